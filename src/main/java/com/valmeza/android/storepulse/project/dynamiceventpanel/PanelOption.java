/*
 * Serializable Gson model of one choice among a panel's options, holding an id, display text and
 * the "default" field.
 */
package com.valmeza.android.storepulse.project.dynamiceventpanel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PanelOption implements Serializable {
    @SerializedName("panelId")
    private String panelId;
    @SerializedName("displayText")
    private String displayText;
    @SerializedName("default")
    private String defaultFlag;

    public String getPanelId() {
        return this.panelId;
    }

    public PanelOption() {
    }

    public PanelOption(String panel) {
        this.defaultFlag = panel;
    }

    public String getDisplayText() {
        return displayText;
    }

    /**
     * Equality uses only the "default" field, which is also what the one-argument constructor
     * sets. So new PanelOption(x) equals any option whose default is x, regardless of id or text,
     * and two options without one are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof PanelOption))
            return false;
        PanelOption other = (PanelOption) obj;
        boolean isEqual;
        if (defaultFlag != null) {
            isEqual = (defaultFlag.equals(other.defaultFlag));
        } else {
            isEqual = (other.defaultFlag == null);
        }
        return isEqual;
    }
}

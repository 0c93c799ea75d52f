/*
 * Gson model of one dynamic event panel from an event panel list. It holds the panel's type and
 * category, display text and image, and the services and parameters behind it, all as raw strings
 * except domainId. Only id, type, category and text have getters here. The id-only constructor
 * builds a key that matches a full panel through equals.
 */
package com.valmeza.android.storepulse.project.dynamiceventpanel;

import com.google.gson.annotations.SerializedName;

public class EventPanel {
    @SerializedName("panelType")
    private String panelType;
    @SerializedName("panelId")
    private String panelId;
    @SerializedName("displayText")
    private String displayText;
    @SerializedName("serviceData")
    private String serviceData;
    @SerializedName("serviceParams")
    private String serviceParams;
    @SerializedName("dataService")
    private String dataService;
    @SerializedName("postAction")
    private String postAction;
    @SerializedName("displayImage")
    private String displayImage;
    @SerializedName("boxId")
    private String boxId;
    @SerializedName("dataServiceParams")
    private String dataServiceParams;
    @SerializedName("domainId")
    private Integer domainId;
    @SerializedName("mobileHandler")
    private String mobileHandler;
    @SerializedName("seqNo")
    private String seqNo;
    @SerializedName("defaultFlag")
    private String defaultFlag;
    @SerializedName("svcReference")
    private String svcReference;
    @SerializedName("panelCategory")
    private String panelCategory;

    /**
     * "D" opens a drop-down of options, "RD" a responder; any other type submits at once.
     */
    public String getType() {
        return panelType;
    }

    public String getPanelCategory() {
        return panelCategory;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getPanelId() {
        return panelId;
    }

    public EventPanel() {
    }

    public EventPanel(String panelId) {
        this.panelId = panelId;
    }

    /**
     * Equality is panelId alone, so new EventPanel(id) equals any panel with that id, and
     * List.indexOf or contains can find it. The receiver's panelId must be non-null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof EventPanel))
            return false;
        EventPanel test = (EventPanel) obj;
        return (this.panelId.equals(test.panelId));
    }
}

/*
 * Describes one panel entry as Gson builds it from JSON: box, button, panel and domain identifiers
 * with display text, image, service and action fields. It implements Serializable, so whole
 * instances can go through Java serialization, and equality depends on the box id alone.
 */
package com.valmeza.android.storepulse.model.pulse.pannel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PanelItem implements Serializable {

    @SerializedName("boxId")
    private String boxId;
    @SerializedName("displayText")
    private String displayText;
    @SerializedName("panelType")
    private String panelType;
    @SerializedName("buttonId")
    private String buttonId;
    @SerializedName("serviceData")
    private String serviceData;
    @SerializedName("takeAction")
    private String takeAction;
    @SerializedName("panelId")
    private String panelId;

    /**
     * domainId is a primitive int, so a missing key leaves it at 0 rather than null.
     */
    @SerializedName("domainId")
    private int domainId;
    @SerializedName("displayImage")
    private String displayImage;
    @SerializedName("svcReference")
    private String svcReference;
    @SerializedName("postAction")
    private String postAction;
    @SerializedName("defaultFlag")
    private String defaultFlag;
    @SerializedName("seqNo")
    private String seqNo;

    public String getBoxId() {
        return boxId;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getPanelType() {
        return panelType;
    }
    public String getButtonId() {
        return buttonId;
    }
    public String getServiceData() {
        return serviceData;
    }
    public String getTakeAction() {
        return takeAction;
    }

    public String getPanelId() {
        return panelId;
    }

    /**
     * Two items are equal when their box ids match ignoring case, e.g. "B12" and "b12". Every
     * other field, panelId included, is ignored, and an argument that is not a PanelItem gives
     * false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PanelItem){
            return getBoxId().equalsIgnoreCase(((PanelItem) obj).getBoxId());
        }
        return false;
    }
}

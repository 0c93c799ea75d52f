/*
 * Groups an action's numeric code, its description and a selected item into one Serializable
 * value. The values are filled through the only constructor and can be changed later through
 * setters. No field carries a @SerializedName annotation.
 */
package com.valmeza.android.storemanager.timecard.model;

import java.io.Serializable;

public class RSMTimeCardAddActionCommonModel  implements Serializable {


    private String actionCodeDesc;
    private int actionCode;
    private String selectedItem;

    public String getActionCodeDesc() {
        return actionCodeDesc;
    }

    public void setActionCodeDesc(String actionCodeDesc) {
        this.actionCodeDesc = actionCodeDesc;
    }

    public int getActionCode() {
        return actionCode;
    }

    public void setActionCode(int actionCode) {
        this.actionCode = actionCode;
    }

    public String getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(String selectedItem) {
        this.selectedItem = selectedItem;
    }

    /**
     * Because this is the only constructor, every instance starts with all three values supplied,
     * though the strings may still be null since nothing checks them.
     */
    public RSMTimeCardAddActionCommonModel(String actionCodeDesc, int actionCode, String selectedItem) {
        this.actionCodeDesc = actionCodeDesc;
        this.actionCode = actionCode;
        this.selectedItem = selectedItem;
    }
}

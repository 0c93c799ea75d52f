/*
 * Holds a success message together with an isUpdateSchedule flag and an isInnerSuccessMessage
 * flag, each mapped to its JSON key by Gson and exposed through plain accessors.
 */
package com.valmeza.android.storemanager.roster.phone.model;

import com.google.gson.annotations.SerializedName;

public class RSMDeleteIndv {
    @SerializedName("isUpdateSchedule")
    private boolean isUpdateSchedule;
    @SerializedName("successMessage")
    private String successMessage;
    @SerializedName("isInnerSuccessMessage")
    private boolean isInnerSuccessMessage;

    /**
     * This is the only constructor. With no no-argument constructor, Gson creates instances
     * without running any constructor, so fields missing from the JSON stay null or false.
     */
    public RSMDeleteIndv(boolean isUpdateSchedule, String successMessage, boolean isInnerSuccessMessage) {
        this.isUpdateSchedule = isUpdateSchedule;
        this.successMessage = successMessage;
        this.isInnerSuccessMessage = isInnerSuccessMessage;
    }

    public boolean isUpdateSchedule() {
        return isUpdateSchedule;
    }

    public void setUpdateSchedule(boolean updateSchedule) {
        isUpdateSchedule = updateSchedule;
    }

    public String getSuccessMessage() {
        return successMessage;
    }

    public void setSuccessMessage(String successMessage) {
        this.successMessage = successMessage;
    }

    public boolean isInnerSuccessMessage() {
        return isInnerSuccessMessage;
    }

    public void setInnerSuccessMessage(boolean innerSuccessMessage) {
        isInnerSuccessMessage = innerSuccessMessage;
    }

}

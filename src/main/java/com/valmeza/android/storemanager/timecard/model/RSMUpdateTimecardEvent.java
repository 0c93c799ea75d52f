/*
 * Bundles three values given together to the constructor: an update-schedule flag, a success
 * message and an inner-success-message flag. Setters can change each value afterwards. The
 * @SerializedName keys fix the JSON names when Gson reads or writes the object.
 */
package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMUpdateTimecardEvent implements Serializable {
    @SerializedName("isUpdateSchedule")
    private boolean isUpdateSchedule;
    @SerializedName("successMessage")
    private String successMessage;
    @SerializedName("isInnerSuccessMessage")
    private boolean isInnerSuccessMessage;

    /**
     * This is the only constructor and it takes no default, so every caller must supply all three
     * values; successMessage is stored exactly as given, including null.
     */
    public RSMUpdateTimecardEvent(boolean isUpdateSchedule, String successMessage, boolean isInnerSuccessMessage) {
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

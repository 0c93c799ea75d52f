/*
 * Pairs an associate record with one weekly request and tracks, for each entry, whether it is
 * selected for bulk editing, whether its status was changed, and the new status text. It is plain
 * state, read and written through getters and setters, and Gson can also map it.
 */
package com.valmeza.android.storemanager.requestcalendar.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;

import java.io.Serializable;

public class RSMBulkRequestData implements Serializable {

    public boolean isSelectedForBulkEdit() {
        return isSelectedForBulkEdit;
    }

    public void setSelectedForBulkEdit(boolean selectedForBulkEdit) {
        isSelectedForBulkEdit = selectedForBulkEdit;
    }

    /**
     * A primitive boolean, so an entry starts unselected, and a missing JSON key also reads as
     * false.
     */
    @SerializedName("isSelectedForBulkEdit")
    private boolean isSelectedForBulkEdit;

    @SerializedName("isSelectedForBulkEdit")
    public void setEditedRequestStatus(String editedRequestStatus) {
        this.editedRequestStatus = editedRequestStatus;
    }

    @SerializedName("isStatusEdited")
    private boolean isStatusEdited;
    /**
     * Stays null until setEditedRequestStatus is called or the JSON supplies it. isStatusEdited is
     * a separate flag, and that setter does not set it.
     */
    @SerializedName("editedRequestStatus")
    private String editedRequestStatus;
    
    @SerializedName("associateData")
    private RSMSchActiveUsersData associateData;
    @SerializedName("requestData")
    private RSMWeeklyRequestData requestData;



    public boolean isStatusEdited() {
        return isStatusEdited;
    }

    public void setStatusEdited(boolean statusEdited) {
        isStatusEdited = statusEdited;
    }

    public String getEditedRequestStatus() {
        return editedRequestStatus;
    }

    public RSMSchActiveUsersData getAssociateData() {
        return associateData;
    }

    public void setAssociateData(RSMSchActiveUsersData associateData) {
        this.associateData = associateData;
    }

    public RSMWeeklyRequestData getRequestData() {
        return requestData;
    }

    public void setRequestData(RSMWeeklyRequestData requestData) {
        this.requestData = requestData;
    }

}

/*
 * Carries the outcome of an open-shift edit as a serializable value: whether the schedule was
 * updated, a success message, and a flag that the constructor takes as successFromJSON.
 */
package com.valmeza.android.storemanager.openshifts.phone.model;

import java.io.Serializable;

public class RSMEditOpenShiftEvent implements Serializable {
    boolean isInnerSuccessMessage;
    String successMessage;
    boolean isUpdateSchedule;




    /**
     * Arguments fill the fields in order: isUpdate goes to isUpdateSchedule, successMessage to
     * successMessage, and successFromJSON to isInnerSuccessMessage, whose name differs from its
     * parameter.
     */
    public RSMEditOpenShiftEvent(boolean isUpdate, String successMessage, boolean successFromJSON){
        this.isUpdateSchedule = isUpdate;
        this.successMessage = successMessage;
        this.isInnerSuccessMessage = successFromJSON;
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

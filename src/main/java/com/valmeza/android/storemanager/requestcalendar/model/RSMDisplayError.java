/*
 * Pairs an error message with an updateData flag; the only constructor takes both, so every
 * instance starts with both set, and the setters can change either later.
 */
package com.valmeza.android.storemanager.requestcalendar.model;

public class RSMDisplayError {
    private String errorMsg;
    private boolean updateData;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public boolean isUpdateData() {
        return updateData;
    }

    public void setUpdateData(boolean updateData) {
        this.updateData = updateData;
    }

    public RSMDisplayError(String errorMsg, boolean updateData) {
        this.errorMsg = errorMsg;
        this.updateData = updateData;
    }
}

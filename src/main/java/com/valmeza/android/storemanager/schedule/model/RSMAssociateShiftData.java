/*
 * Pairs one associate's data with one of their shifts and a staff group id, plus a header flag, as
 * a plain holder filled through its setters.
 */
package com.valmeza.android.storemanager.schedule.model;

/**
 * Shift data of an associate
 */
public class RSMAssociateShiftData {
    RSMSchActiveUsersData associateData;
    RSMScheduleShiftsData shiftData;
    String staffGroupId;
    /**
     * Nothing ties isHeader to the other fields, so a header entry may have null associate or
     * shift data; callers must check before reading them.
     */
    boolean isHeader;

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public String getStaffGroupId() {
        return staffGroupId;
    }

    public void setStaffGroupId(String staffGroupId) {
        this.staffGroupId = staffGroupId;
    }

    public RSMSchActiveUsersData getAssociateData() {
        return associateData;
    }

    public void setAssociateData(RSMSchActiveUsersData associateData) {
        this.associateData = associateData;
    }

    public RSMScheduleShiftsData getShiftData() {
        return shiftData;
    }


    public void setShiftData(RSMScheduleShiftsData shiftData) {
        this.shiftData = shiftData;
    }
}

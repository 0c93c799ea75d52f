/*
 * Holds one row of an open-shifts list. A row is either a header, marked by isHeader and using
 * headerText, or an item with a staff group name, a timing string and its RSMOpenShiftsData. The
 * full constructor fills those five values. startTime and duration are set only through their
 * setters, so they stay 0 until set. For Java serialization to succeed, any non-null
 * RSMOpenShiftsData held here must itself be serializable.
 */
package com.valmeza.android.storemanager.openshifts.phone.model;

import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsData;

import java.io.Serializable;

/**
 * Used in adapter.
 */

public class RSMOpenShiftDataForAdapter implements  Serializable {

    private boolean isHeader;
    private String staffGroupName;
    private String shiftTimings;
    private String headerText;
    private int startTime;
    private int duration;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * No check ties headerText or the item fields to isHeader, so a row can hold both kinds of
     * value.
     */
    public RSMOpenShiftDataForAdapter(boolean isHeader , String staffGrpName , String shiftTimings, String headerText, RSMOpenShiftsData openShiftItem){
        this .isHeader = isHeader;
        this.staffGroupName = staffGrpName;
        this.shiftTimings = shiftTimings;
        this.headerText = headerText;
        this.openShiftDataObj= openShiftItem;
    }

    public RSMOpenShiftsData getOpenShiftDataObj() {
        return openShiftDataObj;
    }

    public void setOpenShiftDataObj(RSMOpenShiftsData openShiftDataObj) {
        this.openShiftDataObj = openShiftDataObj;
    }

    /**
     * It is declared after the methods that use it, but field position has no effect on how the
     * class behaves.
     */
    private RSMOpenShiftsData openShiftDataObj;

    /**
     * Leaves every field at its default: false, null or 0.
     */
    public RSMOpenShiftDataForAdapter(){

    }
    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public String getStaffGroupName() {
        return staffGroupName;
    }

    public void setStaffGroupName(String staffGroupName) {
        this.staffGroupName = staffGroupName;
    }

    public String getShiftTimings() {
        return shiftTimings;
    }

    public void setShiftTimings(String shiftTimings) {
        this.shiftTimings = shiftTimings;
    }

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

}

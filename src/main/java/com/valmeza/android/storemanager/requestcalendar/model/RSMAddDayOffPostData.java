/*
 * Carries a day-off request body for Gson: each field has a @SerializedName key. The class also
 * implements Serializable, so it can go through Java serialization. The fields have package
 * access, so classes in this package can set them directly as well as through the setters. With
 * Gson's default settings, null String and list fields are left out of the JSON, while int fields
 * are always written, as 0 when unset.
 */
package com.valmeza.android.storemanager.requestcalendar.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RSMAddDayOffPostData implements Serializable {

    @SerializedName("availCd")
    String availCd;

    @SerializedName("dueByDateSkey")
    int dueByDateSkey;

    @SerializedName("effDateSkey")
    int effDateSkey;

    @SerializedName("empComment")
    String empComment;

    /**
     * The only field whose Java name differs from its JSON key. Renaming the Java field leaves the
     * key unchanged, but editing the annotation changes the wire format.
     */
    @SerializedName("employeeAvailableHoursDetail")
    List<RSMHoursDetails> hoursDetailsList;

    @SerializedName("endDateSkey")
    int endDateSkey;

    @SerializedName("reqStatusCd")
    String reqStatusCd;

    /**
     * Sent as 0 when never set, since an int cannot be null.
     */
    @SerializedName("leaveReqId")
    int leaveReqId;

    @SerializedName("reasonCd")
    String reasonCd;

    @SerializedName("mgrComment")
    String mgrComment;

    @SerializedName("paidFlag")
    String paidFlag;

    /**
     * startTime and endTime are ints with no range or order check. When not set, they go out as 0.
     */
    @SerializedName("startTime")
    int startTime;

    @SerializedName("endTime")
    int endTime;

    /**
     * paidFlag is a String, not a boolean, so its JSON value is whatever text was set.
     */
    public String getPaidFlag() {
        return paidFlag;
    }

    public void setPaidFlag(String paidFlag) {
        this.paidFlag = paidFlag;
    }

    public String getAvailCd() {
        return availCd;
    }

    public void setAvailCd(String availCd) {
        this.availCd = availCd;
    }

    public int getDueByDateSkey() {
        return dueByDateSkey;
    }

    public void setDueByDateSkey(int dueByDateSkey) {
        this.dueByDateSkey = dueByDateSkey;
    }

    public int getEffDateSkey() {
        return effDateSkey;
    }

    public void setEffDateSkey(int effDateSkey) {
        this.effDateSkey = effDateSkey;
    }

    public String getEmpComment() {
        return empComment;
    }

    public void setEmpComment(String empComment) {
        this.empComment = empComment;
    }

    public String getMgrComment() {
        return mgrComment;
    }

    public void setMgrComment(String mgrComment) {
        this.mgrComment = mgrComment;
    }

    public List<RSMHoursDetails> getHoursDetailsList() {
        return hoursDetailsList;
    }

    public void setHoursDetailsList(List<RSMHoursDetails> hoursDetailsList) {
        this.hoursDetailsList = hoursDetailsList;
    }

    public int getEndDateSkey() {
        return endDateSkey;
    }

    public void setEndDateSkey(int endDateSkey) {
        this.endDateSkey = endDateSkey;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getLeaveReqId() {
        return leaveReqId;
    }

    public void setLeaveReqId(int leaveReqId) {
        this.leaveReqId = leaveReqId;
    }

    public String getReasonCd() {
        return reasonCd;
    }

    public void setReasonCd(String reasonCd) {
        this.reasonCd = reasonCd;
    }

    public String getReqStatusCd() {
        return reqStatusCd;
    }

    public void setReqStatusCd(String reqStatusCd) {
        this.reqStatusCd = reqStatusCd;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }
}

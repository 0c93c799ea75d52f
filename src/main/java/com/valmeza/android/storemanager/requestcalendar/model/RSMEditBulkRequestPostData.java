/*
 * Carries the body of an edit request for Gson to write as JSON: scalar fields for the request,
 * person, dates, times, codes and comments, plus a list of per-date hour entries held as
 * RSMHoursDetails. Callers fill it through setters and hand it to Gson. Nothing in the class
 * checks or links the values, so keeping the dates, times and hour list consistent is up to the
 * caller.
 */
package com.valmeza.android.storemanager.requestcalendar.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RSMEditBulkRequestPostData implements Serializable {
    /**
     * Every int here is primitive, so a field that is never set goes out as 0 instead of being
     * left out of the JSON; only the String and List fields can be omitted, which Gson does for
     * nulls unless serializeNulls is enabled.
     */
    @SerializedName("requestNo")
    private int requestNo;
    @SerializedName("personId")
    private int personId;
    @SerializedName("availCd")
    private String availCd;
    @SerializedName("dueByDateSkey")
    private int dueByDateSkey;
    @SerializedName("effDateSkey")
    private int effDateSkey;
    @SerializedName("empComment")
    private String empComment;
    /**
     * The Java name differs from the JSON key: Gson writes this list under
     * "employeeAvailableHoursDetail", so renaming the field alone does not change the payload.
     */
    @SerializedName("employeeAvailableHoursDetail")
    private List<RSMHoursDetails> hoursDetailsList;
    @SerializedName("endDateSkey")
    private int endDateSkey;
    @SerializedName("endTime")
    private int endTime;
    @SerializedName("leaveReqId")
    private int leaveReqId;
    @SerializedName("mgrComment")
    private String mgrComment;
    @SerializedName("reasonCd")
    private String reasonCd;
    @SerializedName("reqStatusCd")
    private String reqStatusCd;
    @SerializedName("startTime")
    private int startTime;
    /**
     * paidFlag is a String, not a boolean, so Gson writes exactly the text that was set.
     */
    @SerializedName("paidFlag")
    private String paidFlag;

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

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

    /**
     * Stores the caller's list reference, so any change the caller makes to that list before
     * serialization shows up in the JSON.
     */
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

    public int getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(int requestNo) {
        this.requestNo = requestNo;
    }
}

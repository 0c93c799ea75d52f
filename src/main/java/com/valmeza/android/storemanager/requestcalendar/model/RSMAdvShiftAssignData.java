/*
 * Maps one shift assignment record between JSON and Java through Gson @SerializedName keys, and
 * also implements Serializable. It carries identifiers (unit, person, request, shift sequence),
 * timing ints, a status, responder fields and two lists of violation strings. Every accessor
 * stores or returns the value as is, with no derived fields or checks. The lists are shared by
 * reference with the caller.
 */
package com.valmeza.android.storemanager.requestcalendar.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RSMAdvShiftAssignData implements Serializable {


    @SerializedName("unitSkey")
    private int unitSkey;

    @SerializedName("personId")
    private int personId;

    @SerializedName("requestNo")
    private int requestNo;

    @SerializedName("shiftSeqNo")
    private int shiftSeqNo;

    /**
     * iterationType and weekInd are plain ints; no set of allowed values is enforced.
     */
    @SerializedName("iterationType")
    private int iterationType;

    @SerializedName("weekInd")
    private int weekInd;

    /**
     * shiftDate, startTime, endTime and duration are independent ints. Duration is not computed
     * from startTime and endTime here, so the four can disagree if set separately.
     */
    @SerializedName("shiftDate")
    private int shiftDate;

    @SerializedName("startTime")
    private int startTime;

    @SerializedName("endTime")
    private int endTime;

    @SerializedName("duration")
    private int duration;

    @SerializedName("status")
    private String status;

    /**
     * The only long field, so it can hold values beyond the int range that the other numeric
     * fields are limited to.
     */
    @SerializedName("responseDateTime")
    private long responseDateTime;

    @SerializedName("responderName")
    private String responderName;

    @SerializedName("responderNotes")
    private String responderNotes;

    /**
     * When the JSON lacks this key, Gson leaves the list null rather than empty, so readers must
     * check for null before iterating. The same holds for sourceViolations.
     */
    @SerializedName("violations")
    private List<String> violations;

    @SerializedName("sourceViolations")
    private List<String> sourceViolations;

    private String requestType;

    /**
     * violationText and responsePreference have package access rather than private, so classes in
     * this package can reach them without the accessors.
     */
    @SerializedName("violationText")
    String violationText;

    @SerializedName("responsePreference")
    String responsePreference;

    public String getViolationText() {
        return violationText;
    }

    public void setViolationText(String violationText) {
        this.violationText = violationText;
    }

    public String getResponsePreference() {
        return responsePreference;
    }

    public void setResponsePreference(String responsePreference) {
        this.responsePreference = responsePreference;
    }

    public String getResponderName() {
        return responderName;
    }

    public void setResponderName(String responderName) {
        this.responderName = responderName;
    }

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public int getUnitSkey() {
        return unitSkey;
    }

    public void setUnitSkey(int unitSkey) {
        this.unitSkey = unitSkey;
    }

    public int getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(int requestNo) {
        this.requestNo = requestNo;
    }

    public int getShiftSeqNo() {
        return shiftSeqNo;
    }

    public void setShiftSeqNo(int shiftSeqNo) {
        this.shiftSeqNo = shiftSeqNo;
    }

    public int getIterationType() {
        return iterationType;
    }

    public void setIterationType(int iterationType) {
        this.iterationType = iterationType;
    }

    public int getWeekInd() {
        return weekInd;
    }

    public void setWeekInd(int weekInd) {
        this.weekInd = weekInd;
    }

    public int getShiftDate() {
        return shiftDate;
    }

    public void setShiftDate(int shiftDate) {
        this.shiftDate = shiftDate;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public long getResponseDateTime() {
        return responseDateTime;
    }

    public void setResponseDateTime(long responseDateTime) {
        this.responseDateTime = responseDateTime;
    }

    public String getResponderNotes() {
        return responderNotes;
    }

    public void setResponderNotes(String responderNotes) {
        this.responderNotes = responderNotes;
    }

    public List<String> getViolations() {
        return violations;
    }

    public void setViolations(List<String> violations) {
        this.violations = violations;
    }

    public List<String> getSourceViolations() {
        return sourceViolations;
    }

    public void setSourceViolations(List<String> sourceViolations) {
        this.sourceViolations = sourceViolations;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }
}

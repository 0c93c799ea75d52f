/*
 * Holds one associate's weekly punch summary as returned by an API call, with Gson mapping each
 * JSON key to a field and ApiResponse adding whatever its own fields carry. The week's exceptions
 * come in five categories, each as a list of RSMExceptionsBasicDTOData paired with a status
 * string. After them come edit counts, duration and amount totals, and a breakdown by pay type in
 * PayTypes objects. All methods are plain getters and setters, so the object only mirrors the JSON
 * it was read from.
 */
package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.calendar.ApiResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Extending ApiResponse means any fields declared there are read from the same JSON object as the
 * ones below.
 */
public class RSMAssociateWeeklyPunchSummaryData extends ApiResponse implements Serializable {
    /**
     * A missing key leaves every int and double field at 0 and every boolean at false, so a zero
     * here can mean either a real zero or an absent key.
     */
    @SerializedName("personId")
    private int personId; // employee personid

    public boolean isNoPayEmployee() {
        return noPayEmployee;
    }

    public void setNoPayEmployee(boolean noPayEmployee) {
        this.noPayEmployee = noPayEmployee;
    }

    @SerializedName("noPayEmployee")
    private boolean noPayEmployee; // Employee have no pay or not

    public boolean isMinor() {
        return minor;
    }

    public void setMinor(boolean minor) {
        this.minor = minor;
    }

    @SerializedName("minor")
    private boolean minor; // Employee is a minor or not

    @SerializedName("timecardId")
    private int timecardId; // employee timecard id

    @SerializedName("timecardSignStatus")
    private String timecardSignStatus; //current week timecard sign status

    @SerializedName("timecardOtherSignStatus")
    private String timecardOtherSignStatus; //current week timecard other sign status
    /**
     * Each JSON key, such as missedPunches, is bound to a field with a List suffix, so the Java
     * name and the key differ. Renaming the field is harmless only while the annotation keeps the
     * key.
     */
    @SerializedName("missedPunches")
    private List<RSMExceptionsBasicDTOData> missedPunchesList;
    /**
     * Each status string is stored apart from its list, and nothing here derives one from the
     * other, so setting one leaves the other unchanged.
     */
    @SerializedName("missedPunchesStatus")
    private String missedPunchesStatus;
    @SerializedName("warnings")
    private List<RSMExceptionsBasicDTOData> warningsList;
    @SerializedName("warningsStatus")
    private String warningsStatus;
    @SerializedName("errors")
    private List<RSMExceptionsBasicDTOData> errorsList;
    @SerializedName("errorsStatus")
    private String errorsStatus;
    @SerializedName("unschWorks")
    private List<RSMExceptionsBasicDTOData> unschWorksList;
    @SerializedName("unschWorksStatus")
    private String unschWorksStatus;
    @SerializedName("unschAbsences")
    private List<RSMExceptionsBasicDTOData> unschAbsencesList;
    @SerializedName("unschAbsencesStatus")
    private String unschAbsencesStatus;
    /**
     * allEditsApprov is a String, not a boolean, and it is stored independently of the
     * unapprovEdits and disapprovEdits counts below.
     */
    @SerializedName("allEditsApprov")
    private String allEditsApprov;
    @SerializedName("unapprovEdits")
    private int unapprovEdits; // current week timecard un approve edits count
    @SerializedName("disapprovEdits")
    private int disapprovEdits; // current week timecard disapprove edits count

    /**
     * payDurationDec, workDuration and totalAmount are separate doubles read straight from the
     * JSON. None is computed from the payTypes entries, so summing those entries is not guaranteed
     * to reproduce these totals.
     */
    @SerializedName("payDurationDec")
    private double payDurationDec; //pay duration

    @SerializedName("workDuration")
    private double workDuration; //total hours counted
    @SerializedName("totalAmount")
    private double totalAmount; //total amount

    /**
     * Null when the key is absent, so callers must check for null before iterating it.
     */
    @SerializedName("payTypes")
    private List<PayTypes> payTypesList; //totals per pay type

    public double getPayDurationDec() {
        return payDurationDec;
    }

    public void setPayDurationDec(double payDurationDec) {
        this.payDurationDec = payDurationDec;
    }

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public int getTimecardId() {
        return timecardId;
    }

    public void setTimecardId(int timecardId) {
        this.timecardId = timecardId;
    }

    /**
     * The getters hand back the list object held in the field, not a copy, so changes a caller
     * makes to it show up in this summary.
     */
    public List<RSMExceptionsBasicDTOData> getMissedPunchesList() {
        return missedPunchesList;
    }

    /**
     * The setters store the given list as it is; passing null leaves the category with no list at
     * all.
     */
    public void setMissedPunchesList(List<RSMExceptionsBasicDTOData> missedPunchesList) {
        this.missedPunchesList = missedPunchesList;
    }

    public String getMissedPunchesStatus() {
        return missedPunchesStatus;
    }

    public void setMissedPunchesStatus(String missedPunchesStatus) {
        this.missedPunchesStatus = missedPunchesStatus;
    }


    public List<RSMExceptionsBasicDTOData> getWarningsList() {
        return warningsList;
    }

    public void setWarningsList(List<RSMExceptionsBasicDTOData> warningsList) {
        this.warningsList = warningsList;
    }

    public String getWarningsStatus() {
        return warningsStatus;
    }

    public void setWarningsStatus(String warningsStatus) {
        this.warningsStatus = warningsStatus;
    }


    public List<RSMExceptionsBasicDTOData> getErrorsList() {
        return errorsList;
    }

    public void setErrorsList(List<RSMExceptionsBasicDTOData> errorsList) {
        this.errorsList = errorsList;
    }

    public String getErrorsStatus() {
        return errorsStatus;
    }

    public void setErrorsStatus(String errorsStatus) {
        this.errorsStatus = errorsStatus;
    }

    public List<RSMExceptionsBasicDTOData> getUnschWorksList() {
        return unschWorksList;
    }

    public void setUnschWorksList(List<RSMExceptionsBasicDTOData> unschWorksList) {
        this.unschWorksList = unschWorksList;
    }

    public String getUnschWorksStatus() {
        return unschWorksStatus;
    }

    public void setUnschWorksStatus(String unschWorksStatus) {
        this.unschWorksStatus = unschWorksStatus;
    }

    public List<RSMExceptionsBasicDTOData> getUnschAbsencesList() {
        return unschAbsencesList;
    }

    public void setUnschAbsencesList(List<RSMExceptionsBasicDTOData> unschAbsencesList) {
        this.unschAbsencesList = unschAbsencesList;
    }

    public String getUnschAbsencesStatus() {
        return unschAbsencesStatus;
    }

    public void setUnschAbsencesStatus(String unschAbsencesStatus) {
        this.unschAbsencesStatus = unschAbsencesStatus;
    }


    public String getTimecardOtherSignStatus() {
        return timecardOtherSignStatus;
    }

    public void setTimecardOtherSignStatus(String timecardOtherSignStatus) {
        this.timecardOtherSignStatus = timecardOtherSignStatus;
    }

    public String getAllEditsApprov() {
        return allEditsApprov;
    }

    public void setAllEditsApprov(String allEditsApprov) {
        this.allEditsApprov = allEditsApprov;
    }

    public int getUnapprovEdits() {
        return unapprovEdits;
    }

    public void setUnapprovEdits(int unapprovEdits) {
        this.unapprovEdits = unapprovEdits;
    }

    public int getDisapprovEdits() {
        return disapprovEdits;
    }

    public void setDisapprovEdits(int disapprovEdits) {
        this.disapprovEdits = disapprovEdits;
    }

    public String getTimecardSignStatus() {
        return timecardSignStatus;
    }

    public void setTimecardSignStatus(String timecardSignStatus) {
        this.timecardSignStatus = timecardSignStatus;
    }

    public double getWorkDuration() {
        return workDuration;
    }

    public void setWorkDuration(double workDuration) {
        this.workDuration = workDuration;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<PayTypes> getPayTypesList() {
        return payTypesList;
    }

    public void setPayTypesList(List<PayTypes> payTypesList) {
        this.payTypesList = payTypesList;
    }


}

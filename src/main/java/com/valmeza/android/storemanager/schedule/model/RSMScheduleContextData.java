/*
 * Gathers, in one object that Gson maps from a single JSON payload, the parts of a schedule
 * context. These are the core schedule with its shifts (RSMScheduleCoreData), sort and display
 * preferences, weekly summary and state, associate details, alerts and notes, paid-leave and
 * holiday amounts, store events, nearby associates, pre-assignments, and publish and blackout
 * flags. Each part is held exactly as received and exposed through a getter and setter with no
 * logic between them. isSortApplied is the only field without a pinned JSON key.
 */
package com.valmeza.android.storemanager.schedule.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RSMScheduleContextData implements Serializable {
    @SerializedName("schBasicDetails")
    private RSMScheduleCoreData schBasicDetails;
    @SerializedName("sortPref")
    private RSMSortPrefFetchData sortPref;
    @SerializedName("summaryStats")
    private RSMSummaryForWeekData summaryStats;
    @SerializedName("schStateInfo")
    private RSMWeekCoreStatus schStateInfo;
    /**
     * The JSON key localTasks differs from the field name newlocalTasks. The annotation string,
     * not the field name, decides the binding, so renaming the field is harmless but editing the
     * string breaks it.
     */
    @SerializedName("localTasks")
    private List<RSMTaskListData> newlocalTasks;

    @SerializedName("associateAdvDetails")
    private List<RSMSchActiveUsersData> associateAdvDetails ;
    /**
     * Filled from the JSON object under associateAlertAndNotes, keyed by that object's string
     * keys. Its accessors keep the field's m prefix as getmQueryAlert and setmQueryAlert.
     */
    @SerializedName("associateAlertAndNotes")
    private Map<String, RSMAlertsNotesData> mQueryAlert ;
    /**
     * Gson turns each outer JSON key into an Integer, so a key "1042" becomes 1042, and a key that
     * is not a number makes the parse fail. For example, {"1042": {"k": 8.0}} gives
     * get(1042).get("k") equal to 8.0.
     */
    @SerializedName("assocPaidLeaveNHolidayHours")
    private Map<Integer,Map<String, Double>> assocPaidLeaveNHolidayHours ;
    @SerializedName("displayPref")
    private RSMDisplayPrefData displayPref ;
    @SerializedName("predictPayReasonCodes")
    private Map<String, Map<String, String>> predictPayReasonCodes;
    @SerializedName("latestGenShiftId")
    private String latestGenShiftId;
    /**
     * Bound to the JSON key assocateContextInfo exactly as spelled. A payload that spells the key
     * any other way leaves this field null.
     */
    @SerializedName("assocateContextInfo")
    private RSMContextInfoData contextInfoData ;
    @SerializedName("storeEvents")
    private Map<String, Map<String, RSMStoreEvents>> storeEvents;
    /**
     * The null initializer equals the default, so a payload without nearbyAssociates gives null
     * here, not an empty map.
     */
    @SerializedName("nearbyAssociates")
    private Map<String, RSMNearByStoreData> nearbyAssociates = null;
    @SerializedName("schedulePublishStatusMap")
    private Map<String, Boolean> schedulePublishStatusMap;
    /**
     * Outer keys go through the same Integer conversion as assocPaidLeaveNHolidayHours, so only
     * numeric JSON keys parse.
     */
    @SerializedName("preAssignments")
    private Map<Integer, List<RSMTaskListData>> preAssignments;
    @SerializedName("aboveStoreStfGrpIds")
    private List<String> aboveStoreStfGrpIds;
    private boolean isSortApplied;
    /**
     * For a pair of keys, a missing entry at either level gives null rather than false. Unboxing
     * the inner value straight into a boolean therefore throws NullPointerException.
     */
    @SerializedName("blackOutMap")
    private Map<String, Map<String, Boolean>> blackOutMap;


    public Map<Integer,Map<String, Double>> getAssocPaidLeaveNHolidayHours() {
        return assocPaidLeaveNHolidayHours;
    }

    public void setAssocPaidLeaveNHolidayHours(Map<Integer,Map<String, Double>> assocPaidLeaveNHolidayHours) {
        this.assocPaidLeaveNHolidayHours = assocPaidLeaveNHolidayHours;
    }

    public RSMSortPrefFetchData getSortPref() {
        return sortPref;
    }

    public void setSortPref(RSMSortPrefFetchData sortPref) {
        this.sortPref = sortPref;
    }

    public RSMDisplayPrefData getDisplayPref() {
        return displayPref;
    }

    public void setDisplayPref(RSMDisplayPrefData displayPref) {
        this.displayPref = displayPref;
    }

    public Map<String, Map<String, String>> getPredictPayReasonCodes() {
        return predictPayReasonCodes;
    }

    public void setPredictPayReasonCodes(Map<String, Map<String, String>> predictPayReasonCodes) {
        this.predictPayReasonCodes = predictPayReasonCodes;
    }

    public String getLatestGenShiftId() {
        return latestGenShiftId;
    }

    public void setLatestGenShiftId(String latestGenShiftId) {
        this.latestGenShiftId = latestGenShiftId;
    }

    public RSMContextInfoData getContextInfoData() {
        return contextInfoData;
    }

    public void setContextInfoData(RSMContextInfoData contextInfoData) {
        this.contextInfoData = contextInfoData;
    }




    public Map<String, RSMAlertsNotesData> getmQueryAlert() {
        return mQueryAlert;
    }

    public void setmQueryAlert(Map<String, RSMAlertsNotesData> mQueryAlert) {
        this.mQueryAlert = mQueryAlert;
    }



    public RSMSummaryForWeekData getSummaryStats() {
        return summaryStats;
    }

    public void setSummaryStats(RSMSummaryForWeekData summaryStats) {
        this.summaryStats = summaryStats;
    }

    public RSMWeekCoreStatus getSchStateInfo() {
        return schStateInfo;
    }

    public void setSchStateInfo(RSMWeekCoreStatus schStateInfo) {
        this.schStateInfo = schStateInfo;
    }



    public List<RSMSchActiveUsersData> getAssociateAdvDetails() {
        return associateAdvDetails;
    }

    public void setAssociateAdvDetails(List<RSMSchActiveUsersData> associateAdvDetails) {
        this.associateAdvDetails = associateAdvDetails;
    }



    public RSMScheduleCoreData getSchBasicDetails() {
        return schBasicDetails;
    }

    public void setSchBasicDetails(RSMScheduleCoreData schBasicDetails) {
        this.schBasicDetails = schBasicDetails;
    }

    public Map<String, Map<String, RSMStoreEvents>> getStoreEvents() {
        return storeEvents;
    }

    public void setStoreEvents(Map<String, Map<String, RSMStoreEvents>> storeEvents) {
        this.storeEvents = storeEvents;
    }

    public List<RSMTaskListData> getNewlocalTasks() {
        return newlocalTasks;
    }

    public void setNewlocalTasks(List<RSMTaskListData> newlocalTasks) {
        this.newlocalTasks = newlocalTasks;
    }


    public Map<String, RSMNearByStoreData> getNearbyAssociates() {
        return nearbyAssociates;
    }

    public void setNearbyAssociates(Map<String, RSMNearByStoreData> nearbyAssociates) {
        this.nearbyAssociates = nearbyAssociates;
    }

    public Map<String, Boolean> getSchedulePublishStatusMap() {
        return schedulePublishStatusMap;
    }

    public void setSchedulePublishStatusMap(Map<String, Boolean> schedulePublishStatusMap) {
        this.schedulePublishStatusMap = schedulePublishStatusMap;
    }
    public Map<Integer, List<RSMTaskListData>> getPreAssignments() {
        return preAssignments;
    }

    public void setPreAssignments(Map<Integer, List<RSMTaskListData>> preAssignments) {
        this.preAssignments = preAssignments;
    }

    public List<String> getAboveStoreStfGrpIds() {
        return aboveStoreStfGrpIds;
    }

    public void setAboveStoreStfGrpIds(List<String> aboveStoreStfGrpIds) {
        this.aboveStoreStfGrpIds = aboveStoreStfGrpIds;
    }

    public boolean isSortApplied() {
        return isSortApplied;
    }

    public void setSortApplied(boolean sortApplied) {
        isSortApplied = sortApplied;
    }
    public Map<String, Map<String, Boolean>> getBlackOutMap() {
        return blackOutMap;
    }

    public void setBlackOutMap(Map<String, Map<String, Boolean>> blackOutMap) {
        this.blackOutMap = blackOutMap;
    }

}

/*
 * Bundles the JSON payload for one schedule context into a single object, which Gson fills field
 * by field from the annotated keys. It nests other model types such as RSMHeaderDetailsData and
 * the schedule shift and summary classes. It holds no logic: each getter returns the stored
 * reference and each setter replaces it, so callers share the same collections. It does not
 * implement Serializable, so Java serialization of an instance throws NotSerializableException.
 */
package com.valmeza.android.storemanager.schedule.abovestore.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.schedule.model.RSMAlertsNotesData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleCoreData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.model.RSMSummaryForWeekData;
import com.valmeza.android.storemanager.schedule.model.RSMWeekCoreStatus;

import java.util.List;
import java.util.Map;

public class RSMDistMgrScheduleContextData {
    /**
     * Kept as a string. Gson also accepts a JSON number under this key and stores its text.
     */
    @SerializedName("latestGenShiftId")
    private String latestGenShiftId;
    @SerializedName("associateAlertAndNotes")
    private Map<String, RSMAlertsNotesData> associateAlertAndNotes;
    @SerializedName("summaryStats")
    private RSMSummaryForWeekData summaryStats;
    @SerializedName("schStateInfo")
    private RSMWeekCoreStatus schStateInfo;
    @SerializedName("associateAdvDetails")
    private List<RSMSchActiveUsersData> associateAdvDetails;
    @SerializedName("schBasicDetails")
    private RSMScheduleCoreData schBasicDetails;
    /**
     * Read as a plain string. A JSON string or number is accepted here, but a nested object or
     * array under this key makes Gson fail the whole parse.
     */
    @SerializedName("storeEvents")
    private String storeEvents;
    /**
     * Two levels of string keys lead down to string values. Either level may lack a given key, and
     * Map.get then returns null, so lookups need null checks at both steps.
     */
    @SerializedName("predictPayReasonCodes")
    private Map<String, Map<String, String>> predictPayReasonCodes;
    /**
     * Maps a string key to an RSMHeaderDetailsData holding the scheduled, workload and unallocated
     * sub-maps.
     */
    @SerializedName("dayWiseStatsForStaffGrp")
    private Map<String, RSMHeaderDetailsData> dayWiseStatsForStaffGrp;
    /**
     * Each key maps to a list of shifts. A key absent from the map yields null from get rather
     * than an empty list.
     */
    @SerializedName("shiftBasicDetailsMap")
    private Map<String, List<RSMScheduleShiftsData>> shiftBasicDetailsMap;
    /**
     * Held as raw nested maps of Integer rather than as RSMDayWiseTotalScheduledStatistics
     * objects, so each inner value must be a whole number in int range. For example, 42 parses,
     * while 42.5 or 3000000000 makes Gson reject the payload. Values come out boxed, and unboxing
     * a missing one throws NullPointerException.
     */
    @SerializedName("dayWiseTotalScheduledStatistics")
    private Map<String, Map<String, Integer>> dayWiseTotalScheduledStatistics;
    @SerializedName("localTasks")
    private List<RSMTaskListData> localTasks;

    public String getLatestGenShiftId() {
        return latestGenShiftId;
    }

    public void setLatestGenShiftId(String latestGenShiftId) {
        this.latestGenShiftId = latestGenShiftId;
    }

    public Map<String, RSMAlertsNotesData> getAssociateAlertAndNotes() {
        return associateAlertAndNotes;
    }

    public void setAssociateAlertAndNotes(Map<String, RSMAlertsNotesData> associateAlertAndNotes) {
        this.associateAlertAndNotes = associateAlertAndNotes;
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

    public String getStoreEvents() {
        return storeEvents;
    }

    public void setStoreEvents(String storeEvents) {
        this.storeEvents = storeEvents;
    }

    public Map<String, Map<String, String>> getPredictPayReasonCodes() {
        return predictPayReasonCodes;
    }

    public void setPredictPayReasonCodes(Map<String, Map<String, String>> predictPayReasonCodes) {
        this.predictPayReasonCodes = predictPayReasonCodes;
    }

    public Map<String, RSMHeaderDetailsData> getDayWiseStatsForStaffGrp() {
        return dayWiseStatsForStaffGrp;
    }

    public void setDayWiseStatsForStaffGrp(Map<String, RSMHeaderDetailsData> dayWiseStatsForStaffGrp) {
        this.dayWiseStatsForStaffGrp = dayWiseStatsForStaffGrp;
    }

    public Map<String, List<RSMScheduleShiftsData>> getShiftBasicDetailsMap() {
        return shiftBasicDetailsMap;
    }

    public void setShiftBasicDetailsMap(Map<String, List<RSMScheduleShiftsData>> shiftBasicDetailsMap) {
        this.shiftBasicDetailsMap = shiftBasicDetailsMap;
    }

    public Map<String, Map<String, Integer>> getDayWiseTotalScheduledStatistics() {
        return dayWiseTotalScheduledStatistics;
    }

    public void setDayWiseTotalScheduledStatistics(Map<String, Map<String, Integer>> dayWiseTotalScheduledStatistics) {
        this.dayWiseTotalScheduledStatistics = dayWiseTotalScheduledStatistics;
    }

    public List<RSMTaskListData> getLocalTasks() {
        return localTasks;
    }

    public void setLocalTasks(List<RSMTaskListData> localTasks) {
        this.localTasks = localTasks;
    }
}

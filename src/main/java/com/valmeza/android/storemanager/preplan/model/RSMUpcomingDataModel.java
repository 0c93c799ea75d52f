/*
 * Holds the upcoming-period payload that Gson fills from one JSON object, with each field bound to
 * a fixed JSON key by its SerializedName annotation. Renaming a Java field therefore leaves
 * parsing intact, while changing an annotation string leaves that field null. Getters hand back
 * the stored reference and setters replace it without copying, so callers share and can mutate the
 * same lists and maps. A key absent from the JSON leaves its field null, so each getter result
 * needs a null check before iteration.
 */
package com.valmeza.android.storemanager.preplan.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.workpattern.template_calendar.model.FiscalCalendarDay;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Java serialization of an instance also needs every object reachable through its lists and maps
 * to be serializable, which the List and Map field types do not check at compile time.
 */
public class RSMUpcomingDataModel implements Serializable{

    @SerializedName("blackoutDates")
    private List<RSMBlackoutDaysModel> blackoutDaysList;

    /**
     * Uses the same element type as the blackout list, so both lists can be handled by the same
     * code.
     */
    @SerializedName("specialDates")
    private List<RSMBlackoutDaysModel> specialDaysList;

    /**
     * Two-level lookup: the outer key selects an inner map and the inner key selects a single
     * business-hours entry, so a read is get(outer).get(inner) and either step can return null.
     */
    @SerializedName("storeEvents")
    private Map<String , Map<String, RSMBusinessHoursModel>> storeHoursMap;

    @SerializedName("applicableMarketEvents")
    private List<RSMApplicableMarketEventsModel> applicableMarketEventsList;

    @SerializedName("preAssignments")
    private Map<String, Map<String ,RSMPreAssignmentModel>> preAssignmentMap;

    @SerializedName("localTasks")
    private List<RSMLocalTaskModel> localTaskList;

    @SerializedName("minimumCoverageDetails")
    private List<RSMMinimumCoverageDetailsModel> minimumCoverageList;

    @SerializedName("definedWorkloadTasks")
    private List<RSMWorkloadTaskModel> workloadTaskList;

    /**
     * Each key maps to a list of fiscal calendar days, kept in the order of the JSON array.
     */
    @SerializedName("weeksCalendar")
    private Map<String, List<FiscalCalendarDay>> weeksCalendarMap;

    /**
     * A lookup takes two gets, get(outer).get(inner); if the first returns null the second throws
     * NullPointerException.
     */
    @SerializedName("codesetIdVsValueVsDescriptionMap")
    private Map<String, Map<String, String>> codeValueSetMap;

    /**
     * The frequency patterns (by pattern id) that the week's local tasks and store hours name.
     */
    @SerializedName("frequencyPatterns")
    private Map<Integer, RSMFrequencyPatternModel> frequencyPatterns;

    /**
     * Has no matching setter, so the map stays null unless Gson finds its key. Gson converts each
     * JSON object key string to an Integer, so "12" becomes 12, and a non-numeric key fails the
     * whole parse.
     */
    public Map<Integer, RSMFrequencyPatternModel> getFrequencyPatterns() {
        return frequencyPatterns;
    }




    public List<RSMBlackoutDaysModel> getBlackoutDaysList() {
        return blackoutDaysList;
    }

    public void setBlackoutDaysList(List<RSMBlackoutDaysModel> blackoutDaysList) {
        this.blackoutDaysList = blackoutDaysList;
    }

    public List<RSMBlackoutDaysModel> getSpecialDaysList() {
        return specialDaysList;
    }

    public void setSpecialDaysList(List<RSMBlackoutDaysModel> specialDaysList) {
        this.specialDaysList = specialDaysList;
    }

    public Map<String, Map<String, RSMBusinessHoursModel>> getStoreHoursMap() {
        return storeHoursMap;
    }

    public void setStoreHoursMap(Map<String, Map<String, RSMBusinessHoursModel>> storeHoursMap) {
        this.storeHoursMap = storeHoursMap;
    }

    public List<RSMApplicableMarketEventsModel> getApplicableMarketEventsList() {
        return applicableMarketEventsList;
    }

    public void setApplicableMarketEventsList(List<RSMApplicableMarketEventsModel> applicableMarketEventsList) {
        this.applicableMarketEventsList = applicableMarketEventsList;
    }

    public Map<String, Map<String, RSMPreAssignmentModel>> getPreAssignmentMap() {
        return preAssignmentMap;
    }

    public void setPreAssignmentMap(Map<String, Map<String, RSMPreAssignmentModel>> preAssignmentMap) {
        this.preAssignmentMap = preAssignmentMap;
    }

    public List<RSMLocalTaskModel> getLocalTaskList() {
        return localTaskList;
    }

    public void setLocalTaskList(List<RSMLocalTaskModel> localTaskList) {
        this.localTaskList = localTaskList;
    }

    public List<RSMMinimumCoverageDetailsModel> getMinimumCoverageList() {
        return minimumCoverageList;
    }

    public void setMinimumCoverageList(List<RSMMinimumCoverageDetailsModel> minimumCoverageList) {
        this.minimumCoverageList = minimumCoverageList;
    }

    public List<RSMWorkloadTaskModel> getWorkloadTaskList() {
        return workloadTaskList;
    }

    public void setWorkloadTaskList(List<RSMWorkloadTaskModel> workloadTaskList) {
        this.workloadTaskList = workloadTaskList;
    }

    public Map<String, List<FiscalCalendarDay>> getWeeksCalendarMap() {
        return weeksCalendarMap;
    }

    public void setWeeksCalendarMap(Map<String, List<FiscalCalendarDay>> weeksCalendarMap) {
        this.weeksCalendarMap = weeksCalendarMap;
    }

    public Map<String, Map<String, String>> getCodeValueSetMap() {
        return codeValueSetMap;
    }

    public void setCodeValueSetMap(Map<String, Map<String, String>> codeValueSetMap) {
        this.codeValueSetMap = codeValueSetMap;
    }



}

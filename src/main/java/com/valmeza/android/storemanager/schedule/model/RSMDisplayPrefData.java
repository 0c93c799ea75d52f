/*
 * Holds display preferences that Gson fills from JSON, with each field bound by its
 * @SerializedName key: boolean switches for employee, group, day, graph and report items, and
 * String settings for shift styling and availability. Unlike the other schedule model classes
 * here, it does not implement Serializable, so writing it to a Java serialization stream, alone or
 * as a field of a Serializable object, throws a NotSerializableException. The fields have package
 * access, so classes in this package can read or write them directly and bypass the accessors.
 * Each accessor only reads or assigns one field.
 */
package com.valmeza.android.storemanager.schedule.model;

import com.google.gson.annotations.SerializedName;

public class RSMDisplayPrefData {
	/**
	 * Every boolean in this class defaults to false when its key is missing, so reading code
	 * cannot tell an absent key from an explicit false.
	 */
	@SerializedName("showCertifications")
	boolean showCertifications;

	@SerializedName("showProductivity")
	boolean showProductivity;

	/**
	 * Gson reads these flags from JSON true/false or from a string passed through
	 * Boolean.parseBoolean, so "TRUE" gives true, "yes" gives false, and a number such as 1 makes
	 * the parse throw.
	 */
	@SerializedName("showEmpCrossStoreInfo")
	boolean showEmpCrossStoreInfo;

	@SerializedName("showEmployeeType")
	boolean showEmployeeType;

	@SerializedName("showPrimaryJob")
	boolean showPrimaryJob;

	@SerializedName("showMinorIndicator")
	boolean showMinorIndicator;

	@SerializedName("showEmpCrossDeptInfo")
	boolean showEmpCrossDeptInfo;

	/**
	 * showGroupDemandStats and showGroupUnallocatedStats are independent fields, so both, either
	 * or neither may be true.
	 */
	@SerializedName("showGroupDemandStats")
	boolean showGroupDemandStats;

	@SerializedName("showGroupUnallocatedStats")
	boolean showGroupUnallocatedStats;

	@SerializedName("showEmpMinMaxHrs")
	boolean showEmpMinMaxHrs;

	@SerializedName("showEmpHrsToGoal")
	boolean showEmpHrsToGoal;

	@SerializedName("showEmpCost")
	boolean showEmpCost;

	@SerializedName("showEmpAvailableHrs")
	boolean showEmpAvailableHrs;

	/**
	 * The String settings from shiftStyle through availability keep the raw JSON text, and nothing
	 * here checks them against a fixed set of values; each is null when its key is absent, so
	 * compare as constant.equals(field) to avoid a NullPointerException.
	 */
	@SerializedName("shiftStyle")
	String shiftStyle;

	/**
	 * shiftStyle and dailyShiftStyle come from separate keys with no link between them, so setting
	 * one leaves the other unchanged.
	 */
	@SerializedName("dailyShiftStyle")
	String dailyShiftStyle;

	@SerializedName("shiftDetail")
	String shiftDetail;

	@SerializedName("taskIndicator")
	String taskIndicator;

	/**
	 * Held as text, not an int colour, and this class does no parsing into a colour value.
	 */
	@SerializedName("shiftTextColor")
	String shiftTextColor;

	@SerializedName("shiftMealDetail")
	String shiftMealDetail;

	@SerializedName("shiftCrossStore")
	String shiftCrossStore;

	@SerializedName("shiftCrossDept")
	String shiftCrossDept;

	@SerializedName("shiftActuals")
	String shiftActuals;

	@SerializedName("availability")
	String availability;

	/**
	 * The boolean switches resume here after the String settings; on reading, Gson matches by key,
	 * so field order does not affect which value lands where.
	 */
	@SerializedName("showTotalHrs")
	boolean showTotalHrs;

	@SerializedName("showDetailedView")
	boolean showDetailedView;

	@SerializedName("showDayOffTimeOff")
	boolean showDayOffTimeOff;

	@SerializedName("showDayCrossStoreInfo")
	boolean showDayCrossStoreInfo;

	@SerializedName("showDayCrossDeptInfo")
	boolean showDayCrossDeptInfo;

	/**
	 * Each graph-related flag is its own field with no link to the others, e.g.
	 * showCoverageGraphValue can be true while showCoverageGraphGrid is false, so any dependency
	 * between them must be enforced by the code that reads them.
	 */
	@SerializedName("showCoverageGraphGrid")
	boolean showCoverageGraphGrid;

	@SerializedName("showCoverageGraphScale")
	boolean showCoverageGraphScale;

	@SerializedName("showCoverageGraphValue")
	boolean showCoverageGraphValue;

	@SerializedName("showScheduleVsDemandGraph")
	boolean showScheduleVsDemandGraph;

	@SerializedName("showOversShortsGraph")
	boolean showOversShortsGraph;

	@SerializedName("showMinimumCoverageGraph")
	boolean showMinimumCoverageGraph;
	
	/**
	 * The last three flags follow the same rule: false when missing, and true only for JSON true
	 * or a string that Boolean.parseBoolean accepts.
	 */
	@SerializedName("showEvents")
	boolean showEvents;
	
	@SerializedName("showStoreHours")
	boolean showStoreHours;

	@SerializedName("showReportNotes")
	boolean showReportNotes;

	/**
	 * Boolean accessors use the is/set prefix pair, so bean-style tools see properties such as
	 * showCertifications, while Gson ignores the accessors and uses the fields.
	 */
	public boolean isShowCertifications() {
		return showCertifications;
	}

	public void setShowCertifications(boolean showCertifications) {
		this.showCertifications = showCertifications;
	}

	public boolean isShowProductivity() {
		return showProductivity;
	}

	public void setShowProductivity(boolean showProductivity) {
		this.showProductivity = showProductivity;
	}

	public boolean isShowEmpCrossStoreInfo() {
		return showEmpCrossStoreInfo;
	}

	public void setShowEmpCrossStoreInfo(boolean showEmpCrossStoreInfo) {
		this.showEmpCrossStoreInfo = showEmpCrossStoreInfo;
	}

	public boolean isShowPrimaryJob() {
		return showPrimaryJob;
	}

	public void setShowPrimaryJob(boolean showPrimaryJob) {
		this.showPrimaryJob = showPrimaryJob;
	}

	public boolean isShowEmployeeType() {
		return showEmployeeType;
	}

	public void setShowEmployeeType(boolean showEmployeeType) {
		this.showEmployeeType = showEmployeeType;
	}

	public boolean isShowMinorIndicator() {
		return showMinorIndicator;
	}

	public void setShowMinorIndicator(boolean showMinorIndicator) {
		this.showMinorIndicator = showMinorIndicator;
	}

	public boolean isShowEmpCrossDeptInfo() {
		return showEmpCrossDeptInfo;
	}

	public void setShowEmpCrossDeptInfo(boolean showEmpCrossDeptInfo) {
		this.showEmpCrossDeptInfo = showEmpCrossDeptInfo;
	}

	public boolean isShowGroupDemandStats() {
		return showGroupDemandStats;
	}

	public void setShowGroupDemandStats(boolean showGroupDemandStats) {
		this.showGroupDemandStats = showGroupDemandStats;
	}

	public boolean isShowGroupUnallocatedStats() {
		return showGroupUnallocatedStats;
	}

	public void setShowGroupUnallocatedStats(boolean showGroupUnallocatedStats) {
		this.showGroupUnallocatedStats = showGroupUnallocatedStats;
	}

	public boolean isShowEmpMinMaxHrs() {
		return showEmpMinMaxHrs;
	}

	public void setShowEmpMinMaxHrs(boolean showEmpMinMaxHrs) {
		this.showEmpMinMaxHrs = showEmpMinMaxHrs;
	}

	public boolean isShowEmpHrsToGoal() {
		return showEmpHrsToGoal;
	}

	public void setShowEmpHrsToGoal(boolean showEmpHrsToGoal) {
		this.showEmpHrsToGoal = showEmpHrsToGoal;
	}

	public boolean isShowEmpCost() {
		return showEmpCost;
	}

	public void setShowEmpCost(boolean showEmpCost) {
		this.showEmpCost = showEmpCost;
	}

	public boolean isShowEmpAvailableHrs() {
		return showEmpAvailableHrs;
	}

	public void setShowEmpAvailableHrs(boolean showEmpAvailableHrs) {
		this.showEmpAvailableHrs = showEmpAvailableHrs;
	}

	/**
	 * String getters return null for any setting the JSON did not include.
	 */
	public String getShiftStyle() {
		return shiftStyle;
	}

	public void setShiftStyle(String shiftStyle) {
		this.shiftStyle = shiftStyle;
	}

	public String getDailyShiftStyle() {
		return dailyShiftStyle;
	}

	public void setDailyShiftStyle(String dailyShiftStyle) {
		this.dailyShiftStyle = dailyShiftStyle;
	}

	public String getShiftDetail() {
		return shiftDetail;
	}

	public void setShiftDetail(String shiftDetail) {
		this.shiftDetail = shiftDetail;
	}

	public String getTaskIndicator() {
		return taskIndicator;
	}

	public void setTaskIndicator(String taskIndicator) {
		this.taskIndicator = taskIndicator;
	}

	public String getShiftTextColor() {
		return shiftTextColor;
	}

	public void setShiftTextColor(String shiftTextColor) {
		this.shiftTextColor = shiftTextColor;
	}

	public String getShiftMealDetail() {
		return shiftMealDetail;
	}

	public void setShiftMealDetail(String shiftMealDetail) {
		this.shiftMealDetail = shiftMealDetail;
	}

	public String getShiftCrossStore() {
		return shiftCrossStore;
	}

	public void setShiftCrossStore(String shiftCrossStore) {
		this.shiftCrossStore = shiftCrossStore;
	}

	public String getShiftCrossDept() {
		return shiftCrossDept;
	}

	public void setShiftCrossDept(String shiftCrossDept) {
		this.shiftCrossDept = shiftCrossDept;
	}

	public String getShiftActuals() {
		return shiftActuals;
	}

	public void setShiftActuals(String shiftActuals) {
		this.shiftActuals = shiftActuals;
	}

	public String getAvailability() {
		return availability;
	}

	public void setAvailability(String availability) {
		this.availability = availability;
	}

	/**
	 * Setters change only this in-memory object; nothing here writes the change back, so a changed
	 * preference is sent on only if the object is serialized again.
	 */
	public boolean isShowTotalHrs() {
		return showTotalHrs;
	}

	public void setShowTotalHrs(boolean showTotalHrs) {
		this.showTotalHrs = showTotalHrs;
	}

	public boolean isShowDetailedView() {
		return showDetailedView;
	}

	public void setShowDetailedView(boolean showDetailedView) {
		this.showDetailedView = showDetailedView;
	}

	public boolean isShowDayOffTimeOff() {
		return showDayOffTimeOff;
	}

	public void setShowDayOffTimeOff(boolean showDayOffTimeOff) {
		this.showDayOffTimeOff = showDayOffTimeOff;
	}

	public boolean isShowDayCrossStoreInfo() {
		return showDayCrossStoreInfo;
	}

	public void setShowDayCrossStoreInfo(boolean showDayCrossStoreInfo) {
		this.showDayCrossStoreInfo = showDayCrossStoreInfo;
	}

	public boolean isShowDayCrossDeptInfo() {
		return showDayCrossDeptInfo;
	}

	public void setShowDayCrossDeptInfo(boolean showDayCrossDeptInfo) {
		this.showDayCrossDeptInfo = showDayCrossDeptInfo;
	}

	public boolean isShowCoverageGraphGrid() {
		return showCoverageGraphGrid;
	}

	public void setShowCoverageGraphGrid(boolean showCoverageGraphGrid) {
		this.showCoverageGraphGrid = showCoverageGraphGrid;
	}

	public boolean isShowCoverageGraphScale() {
		return showCoverageGraphScale;
	}

	public void setShowCoverageGraphScale(boolean showCoverageGraphScale) {
		this.showCoverageGraphScale = showCoverageGraphScale;
	}

	public boolean isShowCoverageGraphValue() {
		return showCoverageGraphValue;
	}

	public void setShowCoverageGraphValue(boolean showCoverageGraphValue) {
		this.showCoverageGraphValue = showCoverageGraphValue;
	}

	public boolean isShowScheduleVsDemandGraph() {
		return showScheduleVsDemandGraph;
	}

	public void setShowScheduleVsDemandGraph(boolean showScheduleVsDemandGraph) {
		this.showScheduleVsDemandGraph = showScheduleVsDemandGraph;
	}

	public boolean isShowOversShortsGraph() {
		return showOversShortsGraph;
	}

	public void setShowOversShortsGraph(boolean showOversShortsGraph) {
		this.showOversShortsGraph = showOversShortsGraph;
	}

	public boolean isShowMinimumCoverageGraph() {
		return showMinimumCoverageGraph;
	}

	public void setShowMinimumCoverageGraph(boolean showMinimumCoverageGraph) {
		this.showMinimumCoverageGraph = showMinimumCoverageGraph;
	}

	/**
	 * These setters assign without any check, so a caller can set any combination of flags,
	 * including combinations the JSON never sent.
	 */
	public boolean isShowEvents() {
		return showEvents;
	}

	public void setShowEvents(boolean showEvents) {
		this.showEvents = showEvents;
	}

	public boolean isShowStoreHours() {
		return showStoreHours;
	}

	public void setShowStoreHours(boolean showStoreHours) {
		this.showStoreHours = showStoreHours;
	}

	public boolean isShowReportNotes() {
		return showReportNotes;
	}

	public void setShowReportNotes(boolean showReportNotes) {
		this.showReportNotes = showReportNotes;
	}	
	
}

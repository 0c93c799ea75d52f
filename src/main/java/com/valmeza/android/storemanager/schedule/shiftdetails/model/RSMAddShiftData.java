/*
 * Carries one shift's task, timing, staff group and scheduling keys as a Gson-mapped object, where
 * each Java field serializes under the JSON key of the same name. Instances come either from the
 * empty constructor, which Gson can use before filling fields from JSON, or from the all-fields
 * constructor, which stores every argument as given. The class checks nothing: fields are read and
 * replaced one by one through getters and setters. It implements Serializable, so whole instances
 * can also pass through Java object serialization.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMAddShiftData implements Serializable{

	@SerializedName("taskId")
	private int taskId;
	
	@SerializedName("activityType")
	private String activityType;
	
	/**
	 * Start time, end time and duration are stored independently. The class never derives duration
	 * from the two times or checks them against each other, so callers must keep all three
	 * consistent.
	 */
	@SerializedName("startTime")
	private int startTime;
	
	@SerializedName("endTime")
	private int endTime;
	
	@SerializedName("duration")
	private int duration;
	
	
	
	/**
	 * A String, unlike the int task, project and unit keys, so it is sent as a JSON string.
	 */
	@SerializedName("staffGroupId")
	private String staffGroupId;
	
	@SerializedName("rolePreference")
	private int rolePreference;
	
	@SerializedName("taskSkey")
	private int taskSkey;
	
	@SerializedName("projectSkey")
	private int projectSkey;
	
	@SerializedName("unitSkey")
	private int unitSkey;
	
	@SerializedName("genShiftId")
	private int genShiftId;
	
	@SerializedName("shiftSeqNo")
	private int shiftSeqNo;
	
	@SerializedName("weekInd")
	private int weekInd;
	
	@SerializedName("iterationType")
	private int iterationType;
	
	/**
	 * The unit is carried twice: as the String unitId and as the int unitSkey above. Nothing here
	 * links the two values.
	 */
	@SerializedName("unitId")
	private String unitId;

	@SerializedName("taskName")
	private String taskName;

	/**
	 * Leaves every int at 0 and every String at null. A JSON key absent during Gson
	 * deserialization keeps that default.
	 */
	public RSMAddShiftData() {
		
	}

	/**
	 * Arguments are positional and many adjacent ones are ints, so swapping two of them (for
	 * example startTime and endTime) still compiles and silently stores the wrong values.
	 */
	public RSMAddShiftData(int taskId, String activityType, int startTime,
						   int endTime, int duration, String staffGroupId, 
						   int rolePreference, int taskSkey, int projectSkey, 
						   int unitSkey, int genShiftId, int shiftSeqNo, 
						   int weekInd, int iterationType, String unitId,String taskName) {
		// This is the implicit Object constructor call. Removing it changes nothing.
		super();
		this.taskId = taskId;
		this.activityType = activityType;
		this.startTime = startTime;
		this.endTime = endTime;
		this.duration = duration;
		this.staffGroupId = staffGroupId;
		this.rolePreference = rolePreference;
		this.taskSkey = taskSkey;
		this.projectSkey = projectSkey;
		this.unitSkey = unitSkey;
		this.genShiftId = genShiftId;
		this.shiftSeqNo = shiftSeqNo;
		this.weekInd = weekInd;
		this.iterationType = iterationType;
		this.unitId = unitId;
		this.taskName = taskName;
	}

	public int getTaskId() {
		return taskId;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}

	public String getActivityType() {
		return activityType;
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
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

	public String getStaffGroupId() {
		return staffGroupId;
	}

	public void setStaffGroupId(String staffGroupId) {
		this.staffGroupId = staffGroupId;
	}

	public int getRolePreference() {
		return rolePreference;
	}

	public void setRolePreference(int rolePreference) {
		this.rolePreference = rolePreference;
	}

	public int getTaskSkey() {
		return taskSkey;
	}

	public void setTaskSkey(int taskSkey) {
		this.taskSkey = taskSkey;
	}

	public int getProjectSkey() {
		return projectSkey;
	}

	public void setProjectSkey(int projectSkey) {
		this.projectSkey = projectSkey;
	}

	public int getUnitSkey() {
		return unitSkey;
	}

	public void setUnitSkey(int unitSkey) {
		this.unitSkey = unitSkey;
	}

	public int getGenShiftId() {
		return genShiftId;
	}

	public void setGenShiftId(int genShiftId) {
		this.genShiftId = genShiftId;
	}

	public int getShiftSeqNo() {
		return shiftSeqNo;
	}

	public void setShiftSeqNo(int shiftSeqNo) {
		this.shiftSeqNo = shiftSeqNo;
	}

	public int getWeekInd() {
		return weekInd;
	}

	public void setWeekInd(int weekInd) {
		this.weekInd = weekInd;
	}

	public int getIterationType() {
		return iterationType;
	}

	public void setIterationType(int iterationType) {
		this.iterationType = iterationType;
	}

	public String getUnitId() {
		return unitId;
	}

	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}
}

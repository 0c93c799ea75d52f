/*
 * Carries one open-shift request as Gson maps it from JSON. Each field is bound to its key by
 * @SerializedName and has a getter and setter with no other logic. Timing comes as int values for
 * the shift date, its date key, start, end and duration, while requestDate and lastUpdateTime are
 * longs. Request number, type, requester, status, response count and unit identify the request.
 * Several members are typed Object, so their shape is whatever Gson builds from the JSON, while
 * the shift's tasks come as a typed list of RSMOpenShiftTaskListData.
 */
package com.valmeza.android.storemanager.schedule.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.schedule.model.postdata.RSMOpenShiftTaskListData;

import java.io.Serializable;
import java.util.List;

public class RSMSchOpenShiftsData implements Serializable {
    @SerializedName("shiftDate")
    private int shiftDate;
    @SerializedName("shiftDateSkey")
    private int shiftDateSkey;
    /**
     * startTime, endTime and duration are stored independently, and nothing here checks that
     * duration agrees with the other two. Code that edits one of them must update the others
     * itself.
     */
    @SerializedName("startTime")
    private int startTime;
    @SerializedName("endTime")
    private int endTime;
    @SerializedName("duration")
    private int duration;
    /**
     * Because it is declared as Object, requestorNotes receives whatever Gson's default object
     * handling produces for the JSON value: a String, a Double for any number, a Boolean, a List,
     * a Map, or null. The same holds for approverNotes, actionFlag, isDerived,
     * loggedInUserResponseObj, requestDetails and cloneTaskList, so readers must check the runtime
     * type before casting. For example, a JSON 5 arrives as the Double 5.0, not as an Integer.
     */
    @SerializedName("requestorNotes")
    private Object requestorNotes;
    @SerializedName("approverNotes")
    private Object approverNotes;
    @SerializedName("shiftNoteCount")
    private int shiftNoteCount;
    @SerializedName("requestNo")
    private int requestNo;
    @SerializedName("unitSkey")
    private int unitSkey;
    @SerializedName("unitId")
    private String unitId;
    @SerializedName("iterationType")
    private int iterationType;
    @SerializedName("weekInd")
    private int weekInd;
    @SerializedName("shiftSeqNo")
    private int shiftSeqNo;
    @SerializedName("requestType")
    private String requestType;
    @SerializedName("requestorId")
    private int requestorId;
    @SerializedName("requestorName")
    private String requestorName;
    /**
     * requestDate is a long rather than an int, so a value such as 3000000000, which is past int's
     * maximum of 2147483647, binds without overflow. It reads 0 when the key is absent.
     */
    @SerializedName("requestDate")
    private long requestDate;
    @SerializedName("requestStatus")
    private String requestStatus;
    @SerializedName("numResponses")
    private int numResponses;
    @SerializedName("actionFlag")
    private Object actionFlag;
    @SerializedName("isDerived")
    private Object isDerived;
    @SerializedName("staffGrpId")
    private String staffGrpId;
    /**
     * Like requestDate, lastUpdateTime is a long and falls back to 0 when the JSON leaves it out
     * or sends null.
     */
    @SerializedName("lastUpdateTime")
    private long lastUpdateTime;
    @SerializedName("loggedInUserResponseObj")
    private Object loggedInUserResponseObj;
    @SerializedName("requestDetails")
    private Object requestDetails;
    /**
     * The explicit null initializer only repeats Java's default, so taskList stays null, not
     * empty, when the JSON has no taskList key. Callers that iterate it must guard against null.
     * When the key is present, Gson fills the list with RSMOpenShiftTaskListData objects.
     */
    @SerializedName("taskList")
    private List<RSMOpenShiftTaskListData> taskList = null;
    /**
     * cloneTaskList is an untyped Object. Even if its JSON has the same shape as taskList, Gson
     * gives it generic lists and maps rather than RSMOpenShiftTaskListData instances.
     */
    @SerializedName("cloneTaskList")
    private Object cloneTaskList;
    /**
     * genShiftId is an int here, while RSMScheduleContextData holds latestGenShiftId as a String.
     * Comparing the two needs an explicit conversion.
     */
    @SerializedName("genShiftId")
    private int genShiftId;

    public int getShiftDate() {
        return shiftDate;
    }

    public void setShiftDate(int shiftDate) {
        this.shiftDate = shiftDate;
    }

    public int getShiftDateSkey() {
        return shiftDateSkey;
    }

    public void setShiftDateSkey(int shiftDateSkey) {
        this.shiftDateSkey = shiftDateSkey;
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

    public Object getRequestorNotes() {
        return requestorNotes;
    }

    public void setRequestorNotes(Object requestorNotes) {
        this.requestorNotes = requestorNotes;
    }

    public Object getApproverNotes() {
        return approverNotes;
    }

    public void setApproverNotes(Object approverNotes) {
        this.approverNotes = approverNotes;
    }

    public int getShiftNoteCount() {
        return shiftNoteCount;
    }

    public void setShiftNoteCount(int shiftNoteCount) {
        this.shiftNoteCount = shiftNoteCount;
    }

    public int getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(int requestNo) {
        this.requestNo = requestNo;
    }

    public int getUnitSkey() {
        return unitSkey;
    }

    public void setUnitSkey(int unitSkey) {
        this.unitSkey = unitSkey;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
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

    public int getShiftSeqNo() {
        return shiftSeqNo;
    }

    public void setShiftSeqNo(int shiftSeqNo) {
        this.shiftSeqNo = shiftSeqNo;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public int getRequestorId() {
        return requestorId;
    }

    public void setRequestorId(int requestorId) {
        this.requestorId = requestorId;
    }

    public String getRequestorName() {
        return requestorName;
    }

    public void setRequestorName(String requestorName) {
        this.requestorName = requestorName;
    }

    public long getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(long requestDate) {
        this.requestDate = requestDate;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }

    public int getNumResponses() {
        return numResponses;
    }

    public void setNumResponses(int numResponses) {
        this.numResponses = numResponses;
    }

    public Object getActionFlag() {
        return actionFlag;
    }

    public void setActionFlag(Object actionFlag) {
        this.actionFlag = actionFlag;
    }

    public Object getIsDerived() {
        return isDerived;
    }

    public void setIsDerived(Object isDerived) {
        this.isDerived = isDerived;
    }

    public String getStaffGrpId() {
        return staffGrpId;
    }

    public void setStaffGrpId(String staffGrpId) {
        this.staffGrpId = staffGrpId;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public Object getLoggedInUserResponseObj() {
        return loggedInUserResponseObj;
    }

    public void setLoggedInUserResponseObj(Object loggedInUserResponseObj) {
        this.loggedInUserResponseObj = loggedInUserResponseObj;
    }

    public Object getRequestDetails() {
        return requestDetails;
    }

    public void setRequestDetails(Object requestDetails) {
        this.requestDetails = requestDetails;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this object and
     * by every other holder of that list.
     */
    public List<RSMOpenShiftTaskListData> getTaskList() {
        return taskList;
    }

    public void setTaskList(List<RSMOpenShiftTaskListData> taskList) {
        this.taskList = taskList;
    }

    public Object getCloneTaskList() {
        return cloneTaskList;
    }

    public void setCloneTaskList(Object cloneTaskList) {
        this.cloneTaskList = cloneTaskList;
    }

    public int getGenShiftId() {
        return genShiftId;
    }

    public void setGenShiftId(int genShiftId) {
        this.genShiftId = genShiftId;
    }

}

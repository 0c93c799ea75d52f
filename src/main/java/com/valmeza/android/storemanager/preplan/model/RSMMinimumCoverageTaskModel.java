/*
 * Mirrors one task record from JSON as a mutable bean. Gson fills each field from the key named in
 * its annotation, and Java serialization lets the object be stored or handed on whole. No method
 * computes, validates or converts anything: each getter returns its field as last set, or null
 * wherever the JSON left out a key, since no field has an initializer. The declared field types
 * decide what parsing accepts. Integer and Double fields take JSON numbers, and Object fields take
 * any JSON value in whatever form Gson picks for it.
 */
package com.valmeza.android.storemanager.preplan.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Every field is a boxed or reference type, so an absent or null JSON value leaves null. Callers
 * must check before unboxing any Integer or Double result.
 */
public class RSMMinimumCoverageTaskModel implements Serializable {

    @SerializedName("name")
    private String name;
    /**
     * Integer, so Gson rejects a value with a fraction or one beyond the int range, such as
     * 3000000000, with a JsonSyntaxException that fails the whole record.
     */
    @SerializedName("effDate")
    private Integer effDate;
    @SerializedName("endDate")
    private Integer endDate;
    @SerializedName("flexFixed")
    private String flexFixed;
    @SerializedName("description")
    private String description;
    @SerializedName("shortName")
    private String shortName;
    @SerializedName("groupCd")
    private String groupCd;
    @SerializedName("statusCd")
    private String statusCd;
    @SerializedName("priority")
    private Integer priority;
    @SerializedName("taskType")
    private String taskType;
    /**
     * May be null when the JSON has no parent for this task, so compare it with null before
     * unboxing or calling equals on it.
     */
    @SerializedName("parentTaskId")
    private Integer parentTaskId;
    @SerializedName("storeEditInd")
    private String storeEditInd;
    @SerializedName("taskId")
    private Integer taskId;
    @SerializedName("taskBgColor")
    private String taskBgColor;
    /**
     * Declared Object, so Gson picks the runtime type from the JSON: a number comes back as a
     * Double (an id 12 reads as 12.0), a string as a String, an object as a map and an array as a
     * list. Callers must check the type before casting.
     */
    @SerializedName("staffGroupId")
    private Object staffGroupId;
    /**
     * Also Object, with the same runtime types as staffGroupId. Comparing it with an Integer
     * through equals fails even for the same number, since a Double 7.0 never equals an Integer 7.
     */
    @SerializedName("departmentId")
    private Object departmentId;
    @SerializedName("taskSkey")
    private Integer taskSkey;
    @SerializedName("projectSkey")
    private Integer projectSkey;
    @SerializedName("taskImage")
    private String taskImage;
    @SerializedName("taskTemplateCd")
    private String taskTemplateCd;
    @SerializedName("ownerId")
    private Integer ownerId;
    @SerializedName("clientId")
    private String clientId;
    /**
     * Object as well, so a code sent as text is a String, but a numeric one arrives as a Double
     * and needs converting before string use.
     */
    @SerializedName("eventCd")
    private Object eventCd;
    @SerializedName("attachmentName")
    private Object attachmentName;
    @SerializedName("bookMark")
    private String bookMark;
    @SerializedName("linkAppCd")
    private String linkAppCd;
    /**
     * Object typed like the ids above. The keys use the lowercase "id" spelling shown, and Gson
     * matches keys case-sensitively, so the JSON must spell them exactly this way.
     */
    @SerializedName("linkAppGroupid")
    private Object linkAppGroupid;
    @SerializedName("linkAppTaskid")
    private Object linkAppTaskid;
    /**
     * Double, so a fractional value parses here. Integral values up to 2^53 are held exactly, and
     * larger ones may be rounded.
     */
    @SerializedName("lastUpdateTime")
    private Double lastUpdateTime;
    @SerializedName("lastUser")
    private String lastUser;
    @SerializedName("taskFlag")
    private String taskFlag;
    @SerializedName("hazardous")
    private String hazardous;
    @SerializedName("taskFgColor")
    private String taskFgColor;
    @SerializedName("baseTaskInd")
    private String baseTaskInd;
    /**
     * Read only from the servPointTask key. The servPtTask field below has its own key, so a
     * response that sends only one of them leaves the other null.
     */
    @SerializedName("servPointTask")
    private String servPointTask;
    @SerializedName("taskAttr1")
    private String taskAttr1;
    @SerializedName("taskAttr2")
    private String taskAttr2;
    @SerializedName("adjToDemand")
    private String adjToDemand;
    /**
     * Independent of servPointTask above, and neither getter falls back to the other.
     */
    @SerializedName("servPtTask")
    private String servPtTask;
    /**
     * Object like the ids above. It is kept apart from the String statusCd, and nothing here keeps
     * the two in step.
     */
    @SerializedName("status")
    private Object status;
    @SerializedName("taskGroup")
    private String taskGroup;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getEffDate() {
        return effDate;
    }

    public void setEffDate(Integer effDate) {
        this.effDate = effDate;
    }

    public Integer getEndDate() {
        return endDate;
    }

    public void setEndDate(Integer endDate) {
        this.endDate = endDate;
    }

    public String getFlexFixed() {
        return flexFixed;
    }

    public void setFlexFixed(String flexFixed) {
        this.flexFixed = flexFixed;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getGroupCd() {
        return groupCd;
    }

    public void setGroupCd(String groupCd) {
        this.groupCd = groupCd;
    }

    public String getStatusCd() {
        return statusCd;
    }

    public void setStatusCd(String statusCd) {
        this.statusCd = statusCd;
    }

    public Integer getPriority() {
        return priority;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public Integer getParentTaskId() {
        return parentTaskId;
    }

    public void setParentTaskId(Integer parentTaskId) {
        this.parentTaskId = parentTaskId;
    }

    public String getStoreEditInd() {
        return storeEditInd;
    }

    public void setStoreEditInd(String storeEditInd) {
        this.storeEditInd = storeEditInd;
    }

    public Integer getTaskId() {
        return taskId;
    }

    /**
     * Accepts null, unlike the int setter for taskId in the coverage display data.
     */
    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
    }

    public String getTaskBgColor() {
        return taskBgColor;
    }

    public void setTaskBgColor(String taskBgColor) {
        this.taskBgColor = taskBgColor;
    }

    /**
     * Returns the value as Gson stored it, with no conversion to a number type, so a numeric id is
     * a Double here.
     */
    public Object getStaffGroupId() {
        return staffGroupId;
    }

    public void setStaffGroupId(Object staffGroupId) {
        this.staffGroupId = staffGroupId;
    }

    public Object getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(Object departmentId) {
        this.departmentId = departmentId;
    }

    public Integer getTaskSkey() {
        return taskSkey;
    }

    public void setTaskSkey(Integer taskSkey) {
        this.taskSkey = taskSkey;
    }

    public Integer getProjectSkey() {
        return projectSkey;
    }

    public void setProjectSkey(Integer projectSkey) {
        this.projectSkey = projectSkey;
    }

    public String getTaskImage() {
        return taskImage;
    }

    public void setTaskImage(String taskImage) {
        this.taskImage = taskImage;
    }

    public String getTaskTemplateCd() {
        return taskTemplateCd;
    }

    public void setTaskTemplateCd(String taskTemplateCd) {
        this.taskTemplateCd = taskTemplateCd;
    }

    public Integer getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Integer ownerId) {
        this.ownerId = ownerId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public Object getEventCd() {
        return eventCd;
    }

    public void setEventCd(Object eventCd) {
        this.eventCd = eventCd;
    }

    public Object getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(Object attachmentName) {
        this.attachmentName = attachmentName;
    }

    public String getBookMark() {
        return bookMark;
    }

    public void setBookMark(String bookMark) {
        this.bookMark = bookMark;
    }

    public String getLinkAppCd() {
        return linkAppCd;
    }

    public void setLinkAppCd(String linkAppCd) {
        this.linkAppCd = linkAppCd;
    }

    public Object getLinkAppGroupid() {
        return linkAppGroupid;
    }

    public void setLinkAppGroupid(Object linkAppGroupid) {
        this.linkAppGroupid = linkAppGroupid;
    }

    public Object getLinkAppTaskid() {
        return linkAppTaskid;
    }

    public void setLinkAppTaskid(Object linkAppTaskid) {
        this.linkAppTaskid = linkAppTaskid;
    }

    /**
     * May return null, and unboxing that into a double throws NullPointerException.
     */
    public Double getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Double lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getLastUser() {
        return lastUser;
    }

    public void setLastUser(String lastUser) {
        this.lastUser = lastUser;
    }

    public String getTaskFlag() {
        return taskFlag;
    }

    public void setTaskFlag(String taskFlag) {
        this.taskFlag = taskFlag;
    }

    public String getHazardous() {
        return hazardous;
    }

    public void setHazardous(String hazardous) {
        this.hazardous = hazardous;
    }

    public String getTaskFgColor() {
        return taskFgColor;
    }

    public void setTaskFgColor(String taskFgColor) {
        this.taskFgColor = taskFgColor;
    }

    public String getBaseTaskInd() {
        return baseTaskInd;
    }

    public void setBaseTaskInd(String baseTaskInd) {
        this.baseTaskInd = baseTaskInd;
    }

    public String getServPointTask() {
        return servPointTask;
    }

    public void setServPointTask(String servPointTask) {
        this.servPointTask = servPointTask;
    }

    public String getTaskAttr1() {
        return taskAttr1;
    }

    public void setTaskAttr1(String taskAttr1) {
        this.taskAttr1 = taskAttr1;
    }

    public String getTaskAttr2() {
        return taskAttr2;
    }

    public void setTaskAttr2(String taskAttr2) {
        this.taskAttr2 = taskAttr2;
    }

    public String getAdjToDemand() {
        return adjToDemand;
    }

    public void setAdjToDemand(String adjToDemand) {
        this.adjToDemand = adjToDemand;
    }

    public String getServPtTask() {
        return servPtTask;
    }

    public void setServPtTask(String servPtTask) {
        this.servPtTask = servPtTask;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    /**
     * Stored apart from groupCd, and nothing here derives one from the other.
     */
    public String getTaskGroup() {
        return taskGroup;
    }

    public void setTaskGroup(String taskGroup) {
        this.taskGroup = taskGroup;
    }
}

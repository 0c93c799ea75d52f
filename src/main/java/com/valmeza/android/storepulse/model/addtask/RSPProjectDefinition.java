/*
 * Server definition of a project type, read by Gson on top of the BaseResponse fields, that says
 * which sections to show, which options to offer and what limits apply. Most members are plain
 * accessors over JSON fields. setPriorityList sorts items by numeric key code. setUserRespList
 * clears the list it replaces. isPeerUnitAllowed reads an integer flag as a boolean.
 * getProjectResponse lazily creates the ProjectResponse tied to this definition.
 */
package com.valmeza.android.storepulse.model.addtask;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;
import com.valmeza.android.storepulse.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RSPProjectDefinition extends BaseResponse {

    @SerializedName("projType")
    private String projType;

    @SerializedName("unitSelect")
    private String unitSelect;


    @SerializedName("tabUrl")
    private String tabUrl;

    @SerializedName("notes")
    private String notes;

    /**
     * The JSON key is spelled "filesDeatils" and must match the server payload exactly. The
     * accessors keep the same spelling.
     */
    @SerializedName("filesDeatils")
    private String filesDeatils;

    @SerializedName("creatorDepts")
    private String creatorDepts;

    @SerializedName("creatorName")
    private String creatorName;

    /**
     * Integer flag. isPeerUnitAllowed treats only 1 as allowed.
     */
    @SerializedName("allowPeerUnit")
     private int allowPeerUnit;

    @SerializedName("mode")
    private String mode;

    /**
     * Boxed Boolean, so it stays null when the key is absent from the JSON.
     */
    @SerializedName("priority")
     private Boolean priority;

    @SerializedName("projectTitle")
    private String projectTitle;

    @SerializedName("projectTypeDesc")
    private String projectTypeDesc;

    @SerializedName("projectTypeIcon")
    private String projectTypeIcon;

    /**
     * The JSON key says Map, but the field is a list, so Gson expects an array of option objects
     * under "assocProfileDeptMap".
     */
    @SerializedName("assocProfileDeptMap")
    private ArrayList<SelectOption> assocProfileDeptList;

    @SerializedName("rspUsrList")
    private ArrayList<SelectOption> userRespList;

    /**
     * Primitive double, so an absent key leaves it at 0.0.
     */
    @SerializedName("maxAttachSize")
     private double maxAttachSize;

    /**
     * Primitive flags, false when not set.
     */
    @SerializedName("showRspUsr")
    private boolean showRspUsr;

    @SerializedName("multiAssign")
     private boolean multiAssign;

    /**
     * Starts true, unlike the other boolean flags here, which start false.
     */
    @SerializedName("viewRspUser")
     private boolean viewRspUser = true;

    /**
     * Primitive longs, 0 when not set.
     */
    @SerializedName("minValidDate")
    private long minValidDate;

    @SerializedName("maxValidDate")
    private long maxValidDate;

    @SerializedName("dateFormat")
    private String dateFormat;

    @SerializedName("dateTimeFormat")
    private String dateTimeFormat;

    @SerializedName("selectedStartDate")
    private String selectedStartDate;

    @SerializedName("selectedEndDate")
    private String selectedEndDate;

    public ArrayList<SelectOption> getCreatorDeptNameList() {
        return creatorDeptNameList;
    }

    public void setCreatorDeptNameList(ArrayList<SelectOption> creatorDeptNameList) {
        this.creatorDeptNameList = creatorDeptNameList;
    }

    private ArrayList<SelectOption> creatorDeptNameList = new ArrayList<>(0);

    public ArrayList<SelectOption> getAssocProfileDeptList() {
        return assocProfileDeptList;
    }

    public void setAssocProfileDeptList(ArrayList<SelectOption> assocProfileDeptList) {
        this.assocProfileDeptList = assocProfileDeptList;
    }

    /**
     * Gson writes this field directly and skips setPriorityList, so a parsed list keeps server
     * order until the setter is called.
     */
    @SerializedName("priorityList")
    private ArrayList<PriorityItem> priorityList;

    public ArrayList<PriorityItem> getPriorityList() {
        return priorityList;
    }

    /**
     * Sorts the passed list in place before storing it, so the caller's own list is reordered too.
     * Key codes "3", "1", "2" become "1", "2", "3". A null argument throws from Collections.sort.
     */
    public void setPriorityList(ArrayList<PriorityItem> priorityList) {
        Collections.sort(priorityList);
        this.priorityList = priorityList;
    }

    @SerializedName("showPriorityList")
    private Boolean showPriorityList;

    public Boolean getShowPriorityList() {
        return showPriorityList;
    }

    public void setShowPriorityList(Boolean showPriorityList) {
        this.showPriorityList = showPriorityList;
    }

    public String getProjType() {
        return projType;
    }

    public void setProjType(String projType) {
        this.projType = projType;
    }

    public String getUnitSelect() {
        return unitSelect;
    }

    public void setUnitSelect(String unitSelect) {
        this.unitSelect = unitSelect;
    }

    public String getTabUrl() {
        return tabUrl;
    }

    public void setTabUrl(String tabUrl) {
        this.tabUrl = tabUrl;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getFilesDeatils() {
        return filesDeatils;
    }

    public void setFilesDeatils(String filesDeatils) {
        this.filesDeatils = filesDeatils;
    }

    public String getCreatorDepts() {
        return creatorDepts;
    }

    public void setCreatorDepts(String creatorDepts) {
        this.creatorDepts = creatorDepts;
    }

    public String getProjectTitle() {
        return projectTitle;
    }

    public void setProjectTitle(String projectTitle) {
        this.projectTitle = projectTitle;
    }

    public String getProjectTypeDesc() {
        return projectTypeDesc;
    }

    public void setProjectTypeDesc(String projectTypeDesc) {
        this.projectTypeDesc = projectTypeDesc;
    }

    public String getProjectTypeIcon() {
        return projectTypeIcon;
    }

    public void setProjectTypeIcon(String projectTypeIcon) {
        this.projectTypeIcon = projectTypeIcon;
    }

    @SerializedName("isStrValidReqd")
    private String isStrValidReqd;

    /**
     * Returns the raw string from the JSON, not a parsed boolean.
     */
    public String IsStrValidReqd() {
        return isStrValidReqd;
    }

    public void setIsStrValidReqd(String isStrValidReqd) {
        this.isStrValidReqd = isStrValidReqd;
    }

    public long getMinValidDate() {
        return minValidDate;
    }

    public void setMinValidDate(long minValidDate) {
        this.minValidDate = minValidDate;
    }

    public long getMaxValidDate() {
        return maxValidDate;
    }

    public void setMaxValidDate(long maxValidDate) {
        this.maxValidDate = maxValidDate;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public String getDateTimeFormat() {
        return dateTimeFormat;
    }

    public void setDateTimeFormat(String dateTimeFormat) {
        this.dateTimeFormat = dateTimeFormat;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    @SerializedName("startDate")
    private String startDate;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    @SerializedName("endDate")
    private String endDate;

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    @SerializedName("showPrjAttach")
    private Boolean showPrjAttach;

    public Boolean getShowPrjAttach() {
        return showPrjAttach;
    }

    public void setShowPrjAttach(Boolean showPrjAttach) {
        this.showPrjAttach = showPrjAttach;
    }

    @SerializedName("showNotes")
    private Boolean showNotes;

    public Boolean getShowNotes() {
        return showNotes;
    }

    public void setShowNotes(Boolean showNotes) {
        this.showNotes = showNotes;
    }

    @SerializedName("defPriority")
    private String defPriority;

    public String getDefPriority() {
        return defPriority;
    }

    public void setDefPriority(String defPriority) {
        this.defPriority = defPriority;
    }

    /**
     * Returns the boxed value, which may be null. Unboxing it into a boolean without a check
     * throws NullPointerException.
     */
    public Boolean getPriority() {
        return priority;
    }

    public void setPriority(Boolean priority) {
        this.priority = priority;
    }

    public int getAllowPeerUnit() {
        return allowPeerUnit;
    }

    public void setAllowPeerUnit(int allowPeerUnit) {
        this.allowPeerUnit = allowPeerUnit;
    }

    /**
     * Only 1 allows peer units. 0, 2 or any other number returns false.
     */
    public boolean isPeerUnitAllowed() {
        return allowPeerUnit == 1;
    }

    public double getMaxAttachSize() {
        return maxAttachSize;
    }

    public boolean isShowRspUsr() {
        return showRspUsr;
    }

    public ArrayList<SelectOption> getUserRespList() {
        return userRespList;
    }

    /**
     * Empties the previous list in place before storing a different one, so anyone still holding
     * the old reference sees it cleared.
     */
    public void setUserRespList(ArrayList<SelectOption> usersList) {

        // The identity check keeps a call that passes the current list again from clearing the
        // very list being stored.
        if( userRespList != usersList && ! AppUtils.isEmptyList((List) userRespList)){
            userRespList.clear();
        }
        this.userRespList = usersList;
    }

    public boolean isMultiAssign() {
        return multiAssign;
    }

    public boolean isViewRspUser() {
        return viewRspUser;
    }

    public String getSelectedStartDate() {
        return selectedStartDate;
    }

    public void setSelectedStartDate(String selectedStartDate) {
        this.selectedStartDate = selectedStartDate;
    }

    public String getSelectedEndDate() {
        return selectedEndDate;
    }

    public void setSelectedEndDate(String selectedEndDate) {
        this.selectedEndDate = selectedEndDate;
    }

    private ProjectResponse projectResponse;

    /**
     * Creates an empty ProjectResponse on the first call and returns that same instance
     * afterwards. Edits made through it stay on this definition until setProjectResponse replaces
     * it.
     */
    public ProjectResponse getProjectResponse() {
        if (projectResponse == null) {
            projectResponse = new ProjectResponse();
        }
        return projectResponse;
    }

    public void setProjectResponse(ProjectResponse projectResponse) {
        this.projectResponse = projectResponse;
    }

    public void setViewRspUser(boolean viewRspUser) {
        this.viewRspUser = viewRspUser;
    }
}

/*
 * Describes one department read from JSON by Gson: its id, key, type, name, level and parent, a
 * nested list of RSMStaffGroupData, and an isSelected flag. Every method is a getter or setter.
 */
package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RSMDepartments implements Serializable {

    @SerializedName("deptId")
    private String deptId;

    /**
     * Unlike the flag in RSMChecks, this one carries an annotation, so Gson reads isSelected from
     * the JSON and writes the current selection back out when the object is serialized.
     */
    @SerializedName("isSelected")
    private boolean isSelected;

    @SerializedName("deptSkey")
    private Integer deptSkey;

    @SerializedName("deptType")
    private String deptType;

    @SerializedName("deptName")
    private String deptName;

    /**
     * effDate, endDate and deptCat are typed Object, so their runtime type depends on the JSON
     * value, such as String, Double or Map, and must be checked before casting.
     */
    @SerializedName("effDate")
    private Object effDate;

    @SerializedName("endDate")
    private Object endDate;

    @SerializedName("deptLevel")
    private String deptLevel;

    /**
     * parentDept is kept as a plain String; nothing here resolves it to another RSMDepartments
     * object.
     */
    @SerializedName("parentDept")
    private String parentDept;

    @SerializedName("deptCat")
    private Object deptCat;

    /**
     * Each JSON entry under staffGrpList becomes an RSMStaffGroupData object. The list is null
     * when the key is absent, and the getter returns it without copying.
     */
    @SerializedName("staffGrpList")
    private List<RSMStaffGroupData> staffGrpList;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public Integer getDeptSkey() {
        return deptSkey;
    }

    public void setDeptSkey(Integer deptSkey) {
        this.deptSkey = deptSkey;
    }

    public String getDeptType() {
        return deptType;
    }

    public void setDeptType(String deptType) {
        this.deptType = deptType;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public Object getEffDate() {
        return effDate;
    }

    public void setEffDate(Object effDate) {
        this.effDate = effDate;
    }

    public Object getEndDate() {
        return endDate;
    }

    public void setEndDate(Object endDate) {
        this.endDate = endDate;
    }

    public String getDeptLevel() {
        return deptLevel;
    }

    public void setDeptLevel(String deptLevel) {
        this.deptLevel = deptLevel;
    }

    public String getParentDept() {
        return parentDept;
    }

    public void setParentDept(String parentDept) {
        this.parentDept = parentDept;
    }

    public Object getDeptCat() {
        return deptCat;
    }

    public void setDeptCat(Object deptCat) {
        this.deptCat = deptCat;
    }

    public List<RSMStaffGroupData> getStaffGrpList() {
        return staffGrpList;
    }

    public void setStaffGrpList(List<RSMStaffGroupData> staffGrpList) {
        this.staffGrpList = staffGrpList;
    }
}

/*
 * Represents one staff group that Gson reads from JSON, binding each field to its @SerializedName
 * key and exposing getters and setters with no checks. Besides the identity and date fields it
 * holds isSelected and selectedCount, which can come from JSON or be set through the setters.
 * Nothing in the class keeps those two values consistent with each other.
 */
package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMStaffGroupData implements Serializable {

    @SerializedName("staffGroupId")
    private String staffGroupId;

    /**
     * The explicit key keeps the JSON name isSelected, while the accessors drop the prefix and
     * appear as isSelected() and setSelected(). A missing key leaves false.
     */
    @SerializedName("isSelected")
    private boolean isSelected;

    @SerializedName("selectedCount")
    private int selectedCount;

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @SerializedName("name")
    private String name;



    public String getStaffGroupId() {
        return staffGroupId;
    }

    public void setStaffGroupId(String staffGroupId) {
        this.staffGroupId = staffGroupId;
    }





    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    @SerializedName("unitId")


    private String unitId;

    @SerializedName("deptId")

    private String deptId;
    /**
     * Primitive long dates, so effDate and endDate read 0 when their key is absent or null.
     */
    @SerializedName("effDate")
    private long effDate;



    public long getEffDate() {
        return effDate;
    }

    public void setEffDate(long effDate) {
        this.effDate = effDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    @SerializedName("endDate")

    private long endDate;

    /**
     * Typed as Object, so Gson stores whatever shape arrives, such as a List for a JSON array or a
     * map for an object. Callers must check the type before casting.
     */
    @SerializedName("logicalStaffGrpList")


    private Object logicalStaffGrpList;

    public Object getLogicalStaffGrpList() {
        return logicalStaffGrpList;
    }

    public void setLogicalStaffGrpList(Object logicalStaffGrpList) {
        this.logicalStaffGrpList = logicalStaffGrpList;
    }

}

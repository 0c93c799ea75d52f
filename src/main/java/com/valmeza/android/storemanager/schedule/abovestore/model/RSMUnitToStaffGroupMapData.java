/*
 * Links one department ID, unit ID and staff group ID, which Gson reads from upper-case JSON keys.
 * A no-argument constructor defaults all three to empty strings.
 */
package com.valmeza.android.storemanager.schedule.abovestore.model;

import com.google.gson.annotations.SerializedName;

public class RSMUnitToStaffGroupMapData {
    @SerializedName("DEPT_ID")
    String deptId;

    @SerializedName("UNIT_ID")
    String unitId;

    @SerializedName("STAFF_GROUP_ID")
    String staffGroupId;

    /**
     * Gson calls this constructor before filling fields, so a key absent from the JSON leaves its
     * field as an empty string rather than null.
     */
    public RSMUnitToStaffGroupMapData() {
        this("","","");
    }

    public RSMUnitToStaffGroupMapData(String deptId, String unitId, String staffGroupId) {
        this.deptId = deptId;
        this.unitId = unitId;
        this.staffGroupId = staffGroupId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getStaffGroupId() {
        return staffGroupId;
    }

    public void setStaffGroupId(String staffGroupId) {
        this.staffGroupId = staffGroupId;
    }

    /**
     * Prints each ID in single quotes, for example deptId='' for a default instance.
     */
    @Override
    public String toString() {
        return "RSMUnitToStaffGroupMapData{" +
                "deptId='" + deptId + '\'' +
                ", unitId='" + unitId + '\'' +
                ", staffGroupId='" + staffGroupId + '\'' +
                '}';
    }
}

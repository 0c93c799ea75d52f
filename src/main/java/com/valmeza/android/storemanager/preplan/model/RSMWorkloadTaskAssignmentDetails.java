/*
 * Holds one assignment rule of a workload task, as found in RSMWorkloadTaskModel's assignment
 * list. It carries a date range, department and staff group ids, minimum and maximum skill levels
 * and a certification type, all filled from JSON by Gson.
 */
package com.valmeza.android.storemanager.preplan.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Fields are stored exactly as parsed or set. A minimum skill level above the maximum, or an end
 * date before the effective date, is accepted without complaint.
 */
public class RSMWorkloadTaskAssignmentDetails implements Serializable
{

    /**
     * Ids here are strings, while dates, skill levels and certification type are boxed Integers
     * that read back as null when the JSON omits them.
     */
    @SerializedName("distListId")
    private String distListId;
    @SerializedName("effDate")
    private Integer effDate;
    @SerializedName("endDate")
    private Integer endDate;
    @SerializedName("deptId")
    private String deptId;
    @SerializedName("staffGroupId")
    private String staffGroupId;
    @SerializedName("minSkillLevel")
    private Integer minSkillLevel;
    @SerializedName("maxSkillLevel")
    private Integer maxSkillLevel;
    @SerializedName("certificationType")
    private Integer certificationType;

    public String getDistListId() {
        return distListId;
    }

    public void setDistListId(String distListId) {
        this.distListId = distListId;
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

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getStaffGroupId() {
        return staffGroupId;
    }

    public void setStaffGroupId(String staffGroupId) {
        this.staffGroupId = staffGroupId;
    }

    public Integer getMinSkillLevel() {
        return minSkillLevel;
    }

    public void setMinSkillLevel(Integer minSkillLevel) {
        this.minSkillLevel = minSkillLevel;
    }

    public Integer getMaxSkillLevel() {
        return maxSkillLevel;
    }

    public void setMaxSkillLevel(Integer maxSkillLevel) {
        this.maxSkillLevel = maxSkillLevel;
    }

    public Integer getCertificationType() {
        return certificationType;
    }

    public void setCertificationType(Integer certificationType) {
        this.certificationType = certificationType;
    }


}

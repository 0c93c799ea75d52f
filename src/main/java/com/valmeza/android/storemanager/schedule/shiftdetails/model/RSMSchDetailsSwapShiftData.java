/*
 * Describes one employee offered for a shift swap, as Gson reads it from JSON, together with the
 * shift itself, which is parsed from the nested shftObj object into RSMShiftObjectData. The
 * accessors store and hand back values unchanged. The two lists and the nested object are
 * therefore the same instances the parser built, and changes made through them reach this object.
 * Because it extends ApiResponse, Gson also binds the base type's fields from the same JSON
 * object.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.calendar.ApiResponse;

import java.util.List;

public class RSMSchDetailsSwapShiftData extends ApiResponse {

    @SerializedName("empId")
    private String empId;

    @SerializedName("unitId")
    private String unitId;

    @SerializedName("name")
    private String name;

    @SerializedName("phone")
    private String phone;

    @SerializedName("status")
    private String status;

    @SerializedName("staffGrp")
    private String staffGrp;

    @SerializedName("staffGrpId")
    private String staffGrpId;

    /**
     * Both lists stay null, not empty, when their keys are missing, so callers must check for null
     * before iterating.
     */
    @SerializedName("issuesVec")
    private List<String> issuesVec;

    @SerializedName("donIssuesVec")
    private List<String> donIssuesVec;

    /**
     * maxHrs is an int while schedHrs and cost are text, so comparing scheduled hours with maximum
     * hours needs the caller to parse schedHrs first.
     */
    @SerializedName("maxHrs")
    private int maxHrs;

    @SerializedName("schedHrs")
    private String schedHrs;

    @SerializedName("cost")
    private String cost;

    @SerializedName("extend")
    private boolean extend;

    /**
     * The Java name differs from the JSON key shftObj. Renaming the field does not affect parsing,
     * but changing the annotation changes which key is read.
     */
    @SerializedName("shftObj")
    private RSMShiftObjectData mShiftObj;

    public String getGenderCd() {
        return genderCd;
    }

    public void setGenderCd(String genderCd) {
        this.genderCd = genderCd;
    }

    private String genderCd;

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    private String profileImageUrl;

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStaffGrp() {
        return staffGrp;
    }

    public void setStaffGrp(String staffGrp) {
        this.staffGrp = staffGrp;
    }

    public String getStaffGrpId() {
        return staffGrpId;
    }

    public void setStaffGrpId(String staffGrpId) {
        this.staffGrpId = staffGrpId;
    }

    public List<String> getIssuesVec() {
        return issuesVec;
    }

    public void setIssuesVec(List<String> issuesVec) {
        this.issuesVec = issuesVec;
    }

    public List<String> getDonIssuesVec() {
        return donIssuesVec;
    }

    public void setDonIssuesVec(List<String> donIssuesVec) {
        this.donIssuesVec = donIssuesVec;
    }

    public int getMaxHrs() {
        return maxHrs;
    }

    public void setMaxHrs(int maxHrs) {
        this.maxHrs = maxHrs;
    }

    public String getSchedHrs() {
        return schedHrs;
    }

    public void setSchedHrs(String schedHrs) {
        this.schedHrs = schedHrs;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public boolean isExtend() {
        return extend;
    }

    public void setExtend(boolean extend) {
        this.extend = extend;
    }

    public RSMShiftObjectData getmShiftObj() {
        return mShiftObj;
    }

    public void setmShiftObj(RSMShiftObjectData mShiftObj) {
        this.mShiftObj = mShiftObj;
    }


}

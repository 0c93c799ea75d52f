/*
 * Gson maps the fields of RSMCriteriaTemplatePostData to the JSON keys in their annotations. Most
 * template keys match those in RSMCriteriaTemplateData, but the shift is an
 * RSMWorkpatternShiftPostData, and applicableDays and deptId are added. Accessors store and return
 * references without checks or copies.
 */
package com.valmeza.android.storemanager.workpattern.criteria_template.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RSMCriteriaTemplatePostData implements Serializable {

    @SerializedName("templateNo")
    private Integer templateNo;
    @SerializedName("templateName")
    private String templateName;
    @SerializedName("unitId")
    private String unitId;
    @SerializedName("distListId")
    private String distListId;
    @SerializedName("staffGroupId")
    private String staffGroupId;
    @SerializedName("effDate")
    private String effDate;
    @SerializedName("endDate")
    private String endDate;
    @SerializedName("permTempInd")
    private String permTempInd;
    /**
     * Left null unless set. With Gson's default settings a null field is left out of the
     * serialized JSON rather than written as null, so an unset list or deptId produces no key at
     * all.
     */
    @SerializedName("applicableDays")
    private List<Integer> applicableDays = null;
    /**
     * Because deptId is typed as Object, Gson serializes it by the runtime type of the value set,
     * so a String gives a JSON string and an Integer gives a JSON number.
     */
    @SerializedName("deptId")
    private Object deptId = null;
    /**
     * shift is written as a nested JSON object built from the annotated fields of
     * RSMWorkpatternShiftPostData.
     */
    @SerializedName("shift")
    private RSMWorkpatternShiftPostData shift;

    public List<Integer> getApplicableDays() {
        return applicableDays;
    }

    public void setApplicableDays(List<Integer> applicableDays) {
        this.applicableDays = applicableDays;
    }

    public Integer getTemplateNo() {
        return templateNo;
    }

    public void setTemplateNo(Integer templateNo) {
        this.templateNo = templateNo;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getDistListId() {
        return distListId;
    }

    public void setDistListId(String distListId) {
        this.distListId = distListId;
    }

    public String getStaffGroupId() {
        return staffGroupId;
    }

    public void setStaffGroupId(String staffGroupId) {
        this.staffGroupId = staffGroupId;
    }

    public String getEffDate() {
        return effDate;
    }

    public void setEffDate(String effDate) {
        this.effDate = effDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getPermTempInd() {
        return permTempInd;
    }

    public void setPermTempInd(String permTempInd) {
        this.permTempInd = permTempInd;
    }

    public RSMWorkpatternShiftPostData getShift() {
        return shift;
    }

    public void setShift(RSMWorkpatternShiftPostData shift) {
        this.shift = shift;
    }

    public Object getDeptId() {
        return deptId;
    }

    public void setDeptId(Object deptId) {
        this.deptId = deptId;
    }

}

/*
 * Holds the values for one store fixed-shift template request and sends them out as JSON under the
 * key named in each @SerializedName, so a field's Java name can differ from its wire name. The
 * class has setters only: callers fill it in and hand it to Gson serialization. Because it is
 * Serializable it can also go through Java serialization, which succeeds only when whatever is put
 * in shiftDetails and dayDetails is serializable too.
 */
package com.valmeza.android.storemanager.workpattern.store_fixed_shifts.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of the add, copy and update store fixed-shift (generic) template calls. The add, copy and
 * update screens set some values under different names (name/template name, start date/effective
 * from, end date/effective to, resolution mode/resolve type, type/template type, cluster
 * enabled/clustered); each pair writes one field.
 */
public class StoreFixedShiftRequest implements Serializable {

    @SerializedName("templateName")
    private String templateName;
    @SerializedName("templateCode")
    private String templateCode;
    @SerializedName("templateDescription")
    private String templateDescription;
    @SerializedName("templateType")
    private String templateType;
    @SerializedName("unitId")
    private String unitId;
    @SerializedName("unitSkey")
    private String unitSkey;
    @SerializedName("unitType")
    private String unitType;
    @SerializedName("homeUnitId")
    private String homeUnitId;
    @SerializedName("deptId")
    private String deptId;
    @SerializedName("staffGroupId")
    private String staffGroupId;
    /**
     * Sent as a single string, not a list, whatever form the ids take inside it.
     */
    @SerializedName("logicalStaffGroupIds")
    private String logicalStaffGroupIds;
    /**
     * Goes out under the JSON key effDate. Both setStartDate and setEffectiveFrom write it, so
     * whichever runs last decides the value.
     */
    @SerializedName("effDate")
    private Integer startDate;
    /**
     * A boxed Integer, so it can stay null when no end date is set. With Gson's default settings a
     * null field is left out of the JSON rather than written as null.
     */
    @SerializedName("endDate")
    private Integer endDate;
    @SerializedName("rotations")
    private Integer rotations;
    @SerializedName("status")
    private String status;
    @SerializedName("resolveType")
    private String resolveType;
    /**
     * A primitive, so it is always written, and it is false when neither setClustered nor
     * setClusterEnabled has run.
     */
    @SerializedName("clustered")
    private boolean clustered;
    /**
     * Typed as Object, so Gson writes whatever structure is set here according to its runtime
     * type; the same holds for dayDetails.
     */
    @SerializedName("shiftDetails")
    private Object shiftDetails;
    @SerializedName("dayDetails")
    private Object dayDetails;

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setName(String name) {
        this.templateName = name;
    }

    public void setTemplateCode(String templateCode) {
        this.templateCode = templateCode;
    }

    public void setTemplateDescription(String templateDescription) {
        this.templateDescription = templateDescription;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public void setType(String type) {
        this.templateType = type;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setUnitSkey(String unitSkey) {
        this.unitSkey = unitSkey;
    }

    public void setUnitType(String unitType) {
        this.unitType = unitType;
    }

    public void setHomeUnitId(String homeUnitId) {
        this.homeUnitId = homeUnitId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setStaffGroupId(String staffGroupId) {
        this.staffGroupId = staffGroupId;
    }

    public void setLogicalStaffGroupIds(String logicalStaffGroupIds) {
        this.logicalStaffGroupIds = logicalStaffGroupIds;
    }

    public void setStartDate(Integer startDate) {
        this.startDate = startDate;
    }

    public void setEffectiveFrom(Integer effectiveFrom) {
        this.startDate = effectiveFrom;
    }

    public void setEndDate(Integer endDate) {
        this.endDate = endDate;
    }

    public void setEffectiveTo(Integer effectiveTo) {
        this.endDate = effectiveTo;
    }

    public void setRotations(Integer rotations) {
        this.rotations = rotations;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setResolveType(String resolveType) {
        this.resolveType = resolveType;
    }

    public void setResolutionMode(String resolutionMode) {
        this.resolveType = resolutionMode;
    }

    public void setClustered(boolean clustered) {
        this.clustered = clustered;
    }

    public void setClusterEnabled(boolean clusterEnabled) {
        this.clustered = clusterEnabled;
    }

    public void setShiftDetails(Object shiftDetails) {
        this.shiftDetails = shiftDetails;
    }

    public void setDayDetails(Object dayDetails) {
        this.dayDetails = dayDetails;
    }
}

/*
 * Holds one organisational unit that Gson reads from or writes to JSON. Each field is bound to the
 * key named in its @SerializedName annotation and has a plain getter and setter. Besides the
 * unit's own id, key and name, it carries the id and name of a parent unit and of a reference
 * unit, plus category, level and org-level values. Nothing links the fields: each setter
 * overwrites its one field and checks nothing.
 */
package com.valmeza.android.storemanager.schedule.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMReleaseUnitsData implements Serializable {
    @SerializedName("unitId")
    private String unitId;
    @SerializedName("referenceUnitId")
    private String referenceUnitId;
    @SerializedName("referenceUnitName")
    private String referenceUnitName;
    @SerializedName("unitSkey")
    private int unitSkey;
    @SerializedName("unitName")
    private String unitName;
    @SerializedName("parentUnitId")
    private String parentUnitId;
    @SerializedName("parentUnitName")
    private String parentUnitName;
    @SerializedName("unitCategory")
    private String unitCategory;
    @SerializedName("unitLevel")
    private String unitLevel;
    @SerializedName("unitCategoryDescription")
    private String unitCategoryDescription;
    @SerializedName("unitOrgLevel")
    private int unitOrgLevel;
    /**
     * The explicit no-argument constructor lets Gson and callers build an empty instance. All
     * String fields start as null and all int fields as 0 until they are set.
     */
    public RSMReleaseUnitsData(){

    }


    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getReferenceUnitId() {
        return referenceUnitId;
    }

    public void setReferenceUnitId(String referenceUnitId) {
        this.referenceUnitId = referenceUnitId;
    }

    public String getReferenceUnitName() {
        return referenceUnitName;
    }

    public void setReferenceUnitName(String referenceUnitName) {
        this.referenceUnitName = referenceUnitName;
    }

    public int getUnitSkey() {
        return unitSkey;
    }

    public void setUnitSkey(int unitSkey) {
        this.unitSkey = unitSkey;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public String getParentUnitId() {
        return parentUnitId;
    }

    public void setParentUnitId(String parentUnitId) {
        this.parentUnitId = parentUnitId;
    }

    public String getParentUnitName() {
        return parentUnitName;
    }

    public void setParentUnitName(String parentUnitName) {
        this.parentUnitName = parentUnitName;
    }

    public String getUnitCategory() {
        return unitCategory;
    }

    public void setUnitCategory(String unitCategory) {
        this.unitCategory = unitCategory;
    }

    public String getUnitLevel() {
        return unitLevel;
    }

    public void setUnitLevel(String unitLevel) {
        this.unitLevel = unitLevel;
    }

    public int getUnitOrgLevel() {
        return unitOrgLevel;
    }

    public void setUnitOrgLevel(int unitOrgLevel) {
        this.unitOrgLevel = unitOrgLevel;
    }

    public String getUnitCategoryDescription() {
        return unitCategoryDescription;
    }

    public void setUnitCategoryDescription(String unitCategoryDescription) {
        this.unitCategoryDescription = unitCategoryDescription;
    }

}

/*
 * Gson-mapped, Serializable description of a unit: its key, ids and names, plus parent and
 * reference unit ids and names, and category and level data. The getters and setters only store
 * and return values. The two numeric fields are boxed Integers, so a missing key gives null rather
 * than 0.
 */
package com.valmeza.android.storemanager.login.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMUnitBasicDetails implements Serializable {

    /**
     * Boxed, so a missing "unitSkey" yields null. Auto-unboxing the getter's result without a null
     * check would throw.
     */
    @SerializedName("unitSkey")
    private Integer unitSkey;

    @SerializedName("parentUnitId")
    private String parentUnitId;

    @SerializedName("parentUnitName")
    private String parentUnitName;

    @SerializedName("unitCategory")
    private String unitCategory;

    @SerializedName("unitLevel")
    private String unitLevel;

    /**
     * Also boxed, so it is null when the key is absent, unlike the String level in unitLevel.
     */
    @SerializedName("unitOrgLevel")
    private Integer unitOrgLevel;

    @SerializedName("unitCategoryDescription")
    private String unitCategoryDescription;

    @SerializedName("unitId")
    private String unitId;

    /**
     * The reference unit pair is independent of the parent unit pair above; each field maps its
     * own key.
     */
    @SerializedName("referenceUnitId")
    private String referenceUnitId;

    @SerializedName("referenceUnitName")
    private String referenceUnitName;

    @SerializedName("unitName")
    private String unitName;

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

    /**
     * May return null; see the field.
     */
    public Integer getUnitSkey() {
        return unitSkey;
    }

    public void setUnitSkey(Integer unitSkey) {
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

    /**
     * May return null when the JSON omitted "unitOrgLevel".
     */
    public Integer getUnitOrgLevel() {
        return unitOrgLevel;
    }

    public void setUnitOrgLevel(Integer unitOrgLevel) {
        this.unitOrgLevel = unitOrgLevel;
    }

    public String getUnitCategoryDescription() {
        return unitCategoryDescription;
    }

    public void setUnitCategoryDescription(String unitCategoryDescription) {
        this.unitCategoryDescription = unitCategoryDescription;
    }
}

/*
 * Holds one unit record that Gson reads from or writes to JSON, including the isChecked and
 * hasParent flags and the parent and reference unit links. Each field is reached only through its
 * own getter and setter, and no method reads another field, so there is no shared state or call
 * order to keep. Because the class is Serializable, it can also travel whole through Java
 * serialization, which needs every value it holds at that moment to be serializable too.
 */
package com.valmeza.android.storemanager.requestcalendar.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMCurrentUnitData implements Serializable{
    private String code;
    private String name;
    /**
     * Gson reads and writes fields directly rather than through isChecked() or setChecked(), so
     * the JSON key stays "isChecked" whatever the accessors are called.
     */
    @SerializedName("isChecked")
    private boolean isChecked;
    @SerializedName("hasParent")
    private boolean hasParent;
    @SerializedName("unitDisplayName")
    private String unitDisplayName;
    @SerializedName("displayText")
    private String displayText;
    @SerializedName("currStatus")
    private String currStatus;
    @SerializedName("unitId")
    private String unitId;
    @SerializedName("unitCategoryDescription")
    private String unitCategoryDescription;
    /**
     * This is a boxed Integer rather than an int, so a missing or null key leaves null here
     * instead of 0; unboxing it into an int in that case throws a NullPointerException.
     */
    @SerializedName("unitSkey")
    private Integer unitSkey;
    @SerializedName("unitName")
    private String unitName;
    @SerializedName("parentUnitId")
    private String parentUnitId;

    @SerializedName("referenceUnitId")
    private String referenceUnitId;
    /**
     * Declared as Object, so Gson fills it with whatever the JSON holds: a String for a string, a
     * Double for any number, a map for an object, a list for an array, or null.
     */
    @SerializedName("referenceUnitName")
    private Object referenceUnitName;

    /**
     * Typed as Object like referenceUnitName, so readers must check the runtime type before
     * casting.
     */
    @SerializedName("parentUnitName")
    private Object parentUnitName;
    @SerializedName("unitCategory")
    private String unitCategory;
    @SerializedName("unitLevel")
    private String unitLevel;
    /**
     * Boxed like unitSkey, so an absent key shows as null rather than 0.
     */
    @SerializedName("unitOrgLevel")
    private Integer unitOrgLevel;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The parameter is named checked, so the unqualified isChecked on the left refers to the
     * field.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isHasParent() {
        return hasParent;
    }

    public void setHasParent(boolean hasParent) {
        this.hasParent = hasParent;
    }

    public String getUnitDisplayName() {
        return unitDisplayName;
    }

    public void setUnitDisplayName(String unitDisplayName) {
        this.unitDisplayName = unitDisplayName;
    }

    public String getDisplayText() {
        return displayText;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public String getCurrStatus() {
        return currStatus;
    }

    public void setCurrStatus(String currStatus) {
        this.currStatus = currStatus;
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

    /**
     * Returns the raw Object that Gson produced; for a numeric JSON value this is a Double, so 12
     * comes back as 12.0.
     */
    public Object getReferenceUnitName() {
        return referenceUnitName;
    }

    public void setReferenceUnitName(Object referenceUnitName) {
        this.referenceUnitName = referenceUnitName;
    }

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

    public Object getParentUnitName() {
        return parentUnitName;
    }

    public void setParentUnitName(Object parentUnitName) {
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

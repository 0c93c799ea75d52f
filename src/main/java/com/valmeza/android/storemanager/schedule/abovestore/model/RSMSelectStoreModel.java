/*
 * Represents one unit's entry in a selectable list, combining fields that Gson reads from JSON
 * with three local flags for checked state and header rows. The constructors chain: the
 * no-argument one fills every field through the full constructor, and the two-argument one builds
 * on it to set only the publish state and header flag. Because a no-argument constructor exists,
 * Gson calls it first. Any key missing from the JSON therefore keeps the empty string, zero or
 * false set there instead of null.
 */
package com.valmeza.android.storemanager.schedule.abovestore.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMSelectStoreModel implements Serializable {

    @SerializedName("unitId")
    String unitId;

    @SerializedName("referenceUnitId")
    String referenceUnitId;

    @SerializedName("referenceUnitName")
    String referenceUnitName;

    /**
     * The only identifier held as an int. A non-integral or out-of-range JSON number under this
     * key makes Gson reject the parse.
     */
    @SerializedName("unitSkey")
    int unitSkey;

    @SerializedName("unitName")
    String unitName;

    @SerializedName("parentUnitId")
    String parentUnitId;

    @SerializedName("parentUnitName")
    String parentUnitName;

    @SerializedName("unitLevel")
    String unitLevel;

    @SerializedName("unitOrgLevel")
    String unitOrgLevel;

    @SerializedName("openShiftsCount")
    int openShiftsCount;

    @SerializedName("severeAlertsCount")
    int severeAlertsCount;

    @SerializedName("schedulePublished")
    boolean schedulePublished;

    @SerializedName("unitCategoryDescription")
    String unitCategoryDescription;

    boolean isOpenShiftChecked;
    boolean isScheduledShiftChecked;
    boolean isHeader;

    /**
     * Passes sixteen defaults in constructor order: empty strings for text fields, 0 for unitSkey
     * and both counts, and false for every flag.
     */
    public RSMSelectStoreModel() {
        this("","","",0,"","",
                "","","",0, 0,
                false,"",false, false, false);
    }

    /**
     * Starts from the blank defaults and then overwrites two fields. For example, new
     * RSMSelectStoreModel(true, true) gives every text field as an empty string, all counts as 0
     * and both check flags as false, with schedulePublished and isHeader true.
     */
    public RSMSelectStoreModel(boolean schedulePublished, boolean isHeader) {
        // this() resets every field, so the two assignments must follow it or their values would
        // be overwritten by the defaults.
        this();
        this.schedulePublished = schedulePublished;
        this.isHeader = isHeader;
    }

    /**
     * Copies each argument as given, with no null or range checks. Passing null for a string
     * leaves that field null, unlike the empty defaults the other constructors use.
     */
    public RSMSelectStoreModel(String unitId, String referenceUnitId, String referenceUnitName,
                               int unitSkey, String unitName, String parentUnitId, String parentUnitName,
                               String unitLevel, String unitOrgLevel, int openShiftsCount, int severeAlertsCount,
                               boolean schedulePublished, String unitCategoryDescription, boolean isOpenShiftChecked,
                               boolean isScheduledShiftChecked, boolean isHeader) {
        this.unitId = unitId;
        this.referenceUnitId = referenceUnitId;
        this.referenceUnitName = referenceUnitName;
        this.unitSkey = unitSkey;
        this.unitName = unitName;
        this.parentUnitId = parentUnitId;
        this.parentUnitName = parentUnitName;
        this.unitLevel = unitLevel;
        this.unitOrgLevel = unitOrgLevel;
        this.openShiftsCount = openShiftsCount;
        this.severeAlertsCount = severeAlertsCount;
        this.schedulePublished = schedulePublished;
        this.unitCategoryDescription = unitCategoryDescription;
        this.isOpenShiftChecked = isOpenShiftChecked;
        this.isScheduledShiftChecked = isScheduledShiftChecked;
        this.isHeader = isHeader;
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

    public String getUnitLevel() {
        return unitLevel;
    }

    public void setUnitLevel(String unitLevel) {
        this.unitLevel = unitLevel;
    }

    public String getUnitOrgLevel() {
        return unitOrgLevel;
    }

    public void setUnitOrgLevel(String unitOrgLevel) {
        this.unitOrgLevel = unitOrgLevel;
    }

    public int getOpenShiftsCount() {
        return openShiftsCount;
    }

    public void setOpenShiftsCount(int openShiftsCount) {
        this.openShiftsCount = openShiftsCount;
    }

    public int getSevereAlertsCount() {
        return severeAlertsCount;
    }

    public void setSevereAlertsCount(int severeAlertsCount) {
        this.severeAlertsCount = severeAlertsCount;
    }

    public boolean isSchedulePublished() {
        return schedulePublished;
    }

    public void setSchedulePublished(boolean schedulePublished) {
        this.schedulePublished = schedulePublished;
    }

    public String getUnitCategoryDescription() {
        return unitCategoryDescription;
    }

    public void setUnitCategoryDescription(String unitCategoryDescription) {
        this.unitCategoryDescription = unitCategoryDescription;
    }

    public boolean isOpenShiftChecked() {
        return isOpenShiftChecked;
    }

    /**
     * The setter names drop the is prefix while the field keeps it. Gson ignores these methods and
     * binds the field directly.
     */
    public void setOpenShiftChecked(boolean openShiftChecked) {
        isOpenShiftChecked = openShiftChecked;
    }

    public boolean isScheduledShiftChecked() {
        return isScheduledShiftChecked;
    }

    public void setScheduledShiftChecked(boolean scheduledShiftChecked) {
        isScheduledShiftChecked = scheduledShiftChecked;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    /**
     * Lists all sixteen fields, quoting text values. A null string prints as 'null' inside quotes,
     * and an empty one prints as ''.
     */
    @Override
    public String toString() {
        return "RSMSelectStoreModel{" +
                "unitId='" + unitId + '\'' +
                ", referenceUnitId='" + referenceUnitId + '\'' +
                ", referenceUnitName='" + referenceUnitName + '\'' +
                ", unitSkey=" + unitSkey +
                ", unitName='" + unitName + '\'' +
                ", parentUnitId='" + parentUnitId + '\'' +
                ", parentUnitName='" + parentUnitName + '\'' +
                ", unitLevel='" + unitLevel + '\'' +
                ", unitOrgLevel='" + unitOrgLevel + '\'' +
                ", openShiftsCount=" + openShiftsCount +
                ", severeAlertsCount=" + severeAlertsCount +
                ", schedulePublished=" + schedulePublished +
                ", unitCategoryDescription='" + unitCategoryDescription + '\'' +
                ", isOpenShiftChecked=" + isOpenShiftChecked +
                ", isScheduledShiftChecked=" + isScheduledShiftChecked +
                ", isHeader=" + isHeader +
                '}';
    }
}

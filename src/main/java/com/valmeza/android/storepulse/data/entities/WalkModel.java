/*
 * Holds one store-walk record that Gson fills from JSON and Room stores as a row in walkModels,
 * adding walk-specific fields to those inherited from SurveyWalk. The composite primary key
 * formTraceId, modelId and tabCode is declared in the entity annotation, but none of those columns
 * is a field in this class. Apart from the walk name and description, which are URL-decoded on
 * read, the members are plain accessors.
 */
package com.valmeza.android.storepulse.data.entities;

import androidx.room.Entity;
import androidx.room.TypeConverters;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.project.surveys.models.SurveyWalk;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.FormSummary;

import java.net.URLDecoder;

/**
 * Room requires every primary-key column to exist as a field. formTraceId, modelId and tabCode are
 * not declared here, so they have to be inherited from SurveyWalk for the table to build.
 */
@Entity(tableName = "walkModels",
        primaryKeys = {"formTraceId", "modelId", "tabCode"})
@TypeConverters({com.valmeza.android.storepulse.data.converters.StorewalkModelConverters.class,
        com.valmeza.android.storepulse.data.converters.SetConverters.class})
public class WalkModel extends SurveyWalk {

    // These fields carry no @ColumnInfo, so Room names each column after its field, while
    // @SerializedName fixes the JSON key Gson reads.
    @SerializedName("startDate")
    private String startDate;
    @SerializedName("walkImageKey")
    private String walkImageKey;
    @SerializedName("scheduleCategory")
    private String scheduleCategory;
    @SerializedName("announcedVisit")
    private String announcedVisit;
    @SerializedName("walkStartDate")
    private String walkStartDate;
    @SerializedName("walkName")
    private String walkName;
    @SerializedName("profileId")
    private String profileId;
    @SerializedName("walkDescription")
    private String walkDescription;
    @SerializedName("claimDate")
    private String claimDate;
    @SerializedName("displayDate")
    private String displayDate;
    @SerializedName("cutOffTime")
    private long cutOffTime;
    @SerializedName("createdBy")
    private String createdBy;
    @SerializedName("claimFlag")
    private String claimFlag;
    @SerializedName("walkParticipants")
    private String walkParticipants;
    @SerializedName("creatorUnit")
    private String creatorUnit;
    // A nested object rather than text, so storing it as a column depends on a converter listed in
    // the @TypeConverters annotation above.
    @SerializedName("walkSummary")
    private FormSummary walkSummary;


    @SerializedName("showUnlockAll")

    private boolean showUnlockAll;
    @SerializedName("departmentId")
    private String departmentId;
    @SerializedName("assignUnit")
    private String assignUnit;
    @SerializedName("assignUnitName")
    private String assignUnitName;
    @SerializedName("displayApprovalDate")
    private String displayApprovalDate;
    @SerializedName("unitId")
    private String unitId;

    public String getStartDate() {
        return startDate;
    }

    public String getWalkImageKey() {
        return walkImageKey;
    }

    public String getDisplayApprovalDate() {
        return displayApprovalDate;
    }

    public void setDisplayApprovalDate(String displayApprovalDate) {
        this.displayApprovalDate = displayApprovalDate;
    }

    public String getScheduleCategory() {
        return scheduleCategory;
    }

    public String getAnnouncedVisit() {
        return announcedVisit;
    }

    public String getWalkStartDate() {
        return walkStartDate;
    }

    public String getWalkName() {
        // Decodes the stored form-encoded text on every read. For example, "Front%20Store+Walk"
        // becomes "Front Store Walk". If decoding fails, as with a null value or a stray "%" that
        // is not followed by two hex digits, the raw value is returned instead.
        try {
            return URLDecoder.decode(walkName, "UTF-8");
        } catch (Exception ignored) {
        }
        return walkName;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getWalkDescription() {
        try {
            // Decoding works the same way as in getWalkName. Because decoding happens on read,
            // setWalkDescription must be given the encoded form: passing already-decoded text that
            // contains "+" would turn those plus signs into spaces.
            return URLDecoder.decode(walkDescription, "UTF-8");
        } catch (Exception ignored) {
        }
        return walkDescription;
    }

    public String getClaimDate() {
        return claimDate;
    }

    public String getDisplayDate() {
        return displayDate;
    }

    public long getCutOffTime() {
        return cutOffTime;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getClaimFlag() {
        return claimFlag;
    }

    public String getWalkParticipants() {
        return walkParticipants;
    }

    public String getCreatorUnit() {
        return creatorUnit;
    }

    public FormSummary getWalkSummary() {
        return walkSummary;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getAssignUnit() {
        return assignUnit;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getAssignUnitName() {
        return assignUnitName;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setWalkImageKey(String walkImageKey) {
        this.walkImageKey = walkImageKey;
    }

    public void setScheduleCategory(String scheduleCategory) {
        this.scheduleCategory = scheduleCategory;
    }

    public void setAnnouncedVisit(String announcedVisit) {
        this.announcedVisit = announcedVisit;
    }

    public void setWalkStartDate(String walkStartDate) {
        this.walkStartDate = walkStartDate;
    }

    public void setWalkName(String walkName) {
        this.walkName = walkName;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public void setWalkDescription(String walkDescription) {
        this.walkDescription = walkDescription;
    }

    public void setClaimDate(String claimDate) {
        this.claimDate = claimDate;
    }

    public void setDisplayDate(String displayDate) {
        this.displayDate = displayDate;
    }

    public void setCutOffTime(long cutOffTime) {
        this.cutOffTime = cutOffTime;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setClaimFlag(String claimFlag) {
        this.claimFlag = claimFlag;
    }

    public void setWalkParticipants(String walkParticipants) {
        this.walkParticipants = walkParticipants;
    }

    public void setCreatorUnit(String creatorUnit) {
        this.creatorUnit = creatorUnit;
    }

    public void setWalkSummary(FormSummary walkSummary) {
        this.walkSummary = walkSummary;
    }

    public void setShowUnlockAll(boolean showUnlockAll) {
        this.showUnlockAll = showUnlockAll;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setAssignUnit(String assignUnit) {
        this.assignUnit = assignUnit;
    }

    public void setAssignUnitName(String assignUnitName) {
        this.assignUnitName = assignUnitName;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public boolean isShowUnlockAll() {
        return showUnlockAll;
    }


}

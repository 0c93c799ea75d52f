package com.valmeza.android.storemanager.workpattern.associate_template.events;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;

import java.io.Serializable;
import java.util.List;

/**
 * An associate (employee) template: a rotation of weeks of shifts owned by one person, valid from
 * its start (effective) date to its end date (yyyyMMdd). The rotation count is the number of
 * weeks. The active user and staff group are filled in locally from the store's associate list.
 * The screens read some values under more than one name; those getters return the same field.
 */
public class AssociateTemplate implements Serializable {

    @SerializedName("templateNo")
    private int templateNo;
    @SerializedName("templateName")
    private String templateName;
    @SerializedName("personId")
    private int personId;
    @SerializedName("ownerId")
    private int ownerId;
    @SerializedName("assignmentId")
    private int assignmentId;
    @SerializedName("effDate")
    private int startDate;
    @SerializedName("endDate")
    private int endDate;
    @SerializedName("rotations")
    private int rotations;
    @SerializedName("lastUpdated")
    private long lastUpdated;
    @SerializedName("staffGroupId")
    private String staffGroupId;
    @SerializedName("workPatterns")
    private List<WorkPattern> workPatterns;
    @SerializedName("mappedStaff")
    private List<AssociateStaff> mappedStaff;
    @SerializedName("shifts")
    private List<ShiftData> shifts;
    private RSMSchActiveUsersData activeUser;

    public int getTemplateId() {
        return templateNo;
    }

    public int getTemplateNo() {
        return templateNo;
    }

    public int getTemplateNumber() {
        return templateNo;
    }

    public int getMapToData() {
        return templateNo;
    }

    public String getTemplateName() {
        return templateName;
    }

    public int getPersonId() {
        return personId;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public int getAssignmentId() {
        return assignmentId;
    }

    public int getStartDate() {
        return startDate;
    }

    public int getEffectiveDate() {
        return startDate;
    }

    public int getEndDate() {
        return endDate;
    }

    public int getRotations() {
        return rotations;
    }

    public int getRotation() {
        return rotations;
    }

    public int getRotationCount() {
        return rotations;
    }

    public int getNumberOfWeeks() {
        return rotations;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public String getStaffGroupId() {
        return staffGroupId;
    }

    public void setStaffGroupId(String staffGroupId) {
        this.staffGroupId = staffGroupId;
    }

    public List<WorkPattern> getWorkPatterns() {
        return workPatterns;
    }

    public List<WorkPattern> getTemplateWorkPatterns() {
        return workPatterns;
    }

    public List<AssociateStaff> getMappedStaff() {
        return mappedStaff;
    }

    public List<ShiftData> getShifts() {
        return shifts;
    }

    public RSMSchActiveUsersData getActiveUser() {
        return activeUser;
    }

    public RSMSchActiveUsersData getAssociate() {
        return activeUser;
    }

    public void setActiveUser(RSMSchActiveUsersData activeUser) {
        this.activeUser = activeUser;
    }
}

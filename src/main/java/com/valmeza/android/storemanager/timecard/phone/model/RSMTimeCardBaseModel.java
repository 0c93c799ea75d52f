/*
 * Serializable base for a time card row describing one employee: identity, department, job, name
 * and hire fields, plus display state for the row. The mapping constructor copies fourteen profile
 * fields from an RSMSchActiveUsersData through the setters. The header flag, the two image
 * resource ids and both sign status fields keep their defaults until a subclass or caller sets
 * them. Every field is reached only through plain getters and setters, so the class enforces no
 * rules on its values. RSMTimeCardListModel extends it and fills the remaining fields from a
 * weekly punch summary.
 */
package com.valmeza.android.storemanager.timecard.phone.model;

import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;

import java.io.Serializable;

public class RSMTimeCardBaseModel implements Serializable {
    private int personId;
    private String homeDeptId;
    private String primaryStaffGroupId;
    private String jobCode;
    private String  empType;
    private String profileImageURL;
    private String employeeId;
    private String displayName;
    private String lastName;
    private String firstName;
    private String middleName;
    /**
     * Kept as the int returned by RSMSchActiveUsersData.getDateOfHire; no date conversion happens
     * in this class.
     */
    private int dateOfHire;
    private int performanceRating;
    /**
     * Header flag for list display. Neither constructor here sets it, so it stays false until
     * setHeader is called.
     */
    private boolean isHeader;
    /**
     * Drawable resource ids for the audit and signed icons. A value of 0 means no icon, and that
     * is also the value when nothing sets them.
     */
    private int timeCardAuditImageResId = 0;
    private int timeCardSignedImageResId = 0;
    private String genderCd;
    /**
     * Both sign status strings are stored as received. RSMTimeCardListModel's main constructor
     * copies them from the weekly summary and separately maps the self sign status to an icon.
     */
    private String timecardSignStatus;
    private String timecardOtherSignStatus;

    public RSMTimeCardBaseModel() {
    }

    /**
     * schActiveUsersData must be non-null, since each line calls a getter on it. Here the primary
     * staff group id is read from getStaffGroup, while RSMTimeCardListModel reads
     * getPrimaryStaffGroupId, so the two paths fill this field from different getters.
     */
    public RSMTimeCardBaseModel(RSMSchActiveUsersData schActiveUsersData) {
        setPersonId(schActiveUsersData.getPersonId());
        setHomeDeptId(schActiveUsersData.getHomeDeptId());
        setPrimaryStaffGroupId(schActiveUsersData.getStaffGroup());
        setJobCode(schActiveUsersData.getJobCode());
        setEmpType(schActiveUsersData.getEmpType());
        setProfileImageURL(schActiveUsersData.getProfileImageURL());
        setEmployeeId(schActiveUsersData.getEmployeeId());
        setDisplayName(schActiveUsersData.getDisplayName());
        setLastName(schActiveUsersData.getLastName());
        setFirstName(schActiveUsersData.getFirstName());
        setMiddleName(schActiveUsersData.getMiddleName());
        setDateOfHire(schActiveUsersData.getDateOfHire());
        setPerformanceRating(schActiveUsersData.getPerformanceRating());
        setGenderCd(schActiveUsersData.getGenderCd());
    }
    /**
     * Called by RSMTimeCardListModel with the id chosen from the timecard sign status; 0 leaves
     * the row without a signed icon.
     */
    public void setTimeCardSignedImageResId(int timeCardSignedImageResId) {
        this.timeCardSignedImageResId = timeCardSignedImageResId;
    }

    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public String getHomeDeptId() {
        return homeDeptId;
    }

    public void setHomeDeptId(String homeDeptId) {
        this.homeDeptId = homeDeptId;
    }

    public String getPrimaryStaffGroupId() {
        return primaryStaffGroupId;
    }

    public void setPrimaryStaffGroupId(String primaryStaffGroupId) {
        this.primaryStaffGroupId = primaryStaffGroupId;
    }

    public String getJobCode() {
        return jobCode;
    }

    public void setJobCode(String jobCode) {
        this.jobCode = jobCode;
    }

    public String getEmpType() {
        return empType;
    }

    public void setEmpType(String empType) {
        this.empType = empType;
    }

    public String getProfileImageURL() {
        return profileImageURL;
    }

    public void setProfileImageURL(String profileImageURL) {
        this.profileImageURL = profileImageURL;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public int getDateOfHire() {
        return dateOfHire;
    }

    public void setDateOfHire(int dateOfHire) {
        this.dateOfHire = dateOfHire;
    }

    public int getPerformanceRating() {
        return performanceRating;
    }

    public void setPerformanceRating(int performanceRating) {
        this.performanceRating = performanceRating;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public int getTimeCardAuditImageResId() {
        return timeCardAuditImageResId;
    }

    public void setTimeCardAuditImageResId(int timeCardAuditImageResId) {
        this.timeCardAuditImageResId = timeCardAuditImageResId;
    }

    public int getTimeCardSignedImageResId() {
        return timeCardSignedImageResId;
    }

    public String getGenderCd() {
        return genderCd;
    }

    public void setGenderCd(String genderCd) {
        this.genderCd = genderCd;
    }

    public String getTimecardSignStatus() {
        return timecardSignStatus;
    }

    public void setTimecardSignStatus(String timecardSignStatus) {
        this.timecardSignStatus = timecardSignStatus;
    }

    public String getTimecardOtherSignStatus() {
        return timecardOtherSignStatus;
    }

    public void setTimecardOtherSignStatus(String timecardOtherSignStatus) {
        this.timecardOtherSignStatus = timecardOtherSignStatus;
    }
}

/*
 * Holds one associate record that Gson fills from JSON, each field tied to its key by
 * @SerializedName, so a field can be renamed in Java without changing the key it reads. Absent
 * keys leave numbers at 0, booleans false and strings, lists and objects null, and code reading
 * the record has to allow for those defaults. Only some fields have setters; the rest are written
 * only by Gson's reflection or by Java deserialization, so in code they are read-only once the
 * record exists. Java serialization of a record also writes its certification list and context
 * info, which works only if their types are Serializable too.
 */
package com.valmeza.android.storemanager.schedule.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * An active associate of the store as the schedule services list them, with the profile, staff
 * group, hour limits and the schedule context info of the week. It is passed between screens as a
 * Serializable extra.
 */
public class RSMSchActiveUsersData implements Serializable {

    /**
     * An int with no setter, so a record missing this key reads as 0, which cannot be told apart
     * from a real id of 0.
     */
    @SerializedName("personId")
    private int personId;
    @SerializedName("employeeId")
    private String employeeId;
    @SerializedName("systemUserId")
    private String systemUserId;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("middleName")
    private String middleName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("displayName")
    private String displayName;
    /**
     * Has a setter, unlike personId, so it can be changed after loading; a missing key reads as 0.
     */
    @SerializedName("displaySequence")
    private int displaySequence;
    @SerializedName("gender")
    private String gender;
    @SerializedName("genderCd")
    private String genderCd;
    /**
     * Dates here and below are stored as plain ints, with no date type or format applied in this
     * class; an absent key leaves 0.
     */
    @SerializedName("dateOfBirth")
    private int dateOfBirth;
    @SerializedName("dateOfHire")
    private int dateOfHire;
    @SerializedName("effDate")
    private int effDate;
    /**
     * Only a getter, isMinor, reads it, so it keeps what the JSON gave, or false when the key is
     * absent.
     */
    @SerializedName("minor")
    private boolean minor;
    @SerializedName("empType")
    private String empType;
    @SerializedName("empStatus")
    private String empStatus;
    @SerializedName("empStatusCodeDesc")
    private String empStatusCodeDesc;
    /**
     * This start and end pair has getters only, so code cannot move the status range after
     * loading.
     */
    @SerializedName("statusEffectiveDate")
    private int statusEffectiveDate;
    @SerializedName("statusEndDate")
    private int statusEndDate;
    @SerializedName("loginStatus")
    private String loginStatus;
    @SerializedName("homeUnitId")
    private String homeUnitId;
    @SerializedName("homeDeptId")
    private String homeDeptId;
    @SerializedName("department")
    private String department;
    /**
     * The staff group id and the staff group string have separate setters, so changing one leaves
     * the other as it was.
     */
    @SerializedName("primaryStaffGroupId")
    private String primaryStaffGroupId;
    @SerializedName("staffGroup")
    private String staffGroup;
    @SerializedName("staffGroupEffectiveDate")
    private int staffGroupEffectiveDate;
    @SerializedName("staffGroupEndDate")
    private int staffGroupEndDate;
    @SerializedName("securityGroup")
    private String securityGroup;
    @SerializedName("jobCode")
    private String jobCode;
    @SerializedName("jobTitle")
    private String jobTitle;
    @SerializedName("jobTitleCd")
    private String jobTitleCd;
    /**
     * Both job fields are single strings, not lists, so several jobs arrive as one value in
     * whatever form the JSON gives.
     */
    @SerializedName("primaryJobs")
    private String primaryJobs;
    @SerializedName("secondaryJobs")
    private String secondaryJobs;
    @SerializedName("floater")
    private boolean floater;
    /**
     * The hour limits and goal are floats, so fractional hours keep their fraction; maxWorkingDays
     * is a float as well, and none of these has a setter.
     */
    @SerializedName("minDailyHours")
    private float minDailyHours;
    @SerializedName("maxDailyHours")
    private float maxDailyHours;
    @SerializedName("minNormalHours")
    private float minNormalHours;
    @SerializedName("maxNormalHours")
    private float maxNormalHours;
    @SerializedName("maxWorkingDays")
    private float maxWorkingDays;
    @SerializedName("hoursToGoal")
    private float hoursToGoal;
    @SerializedName("productivity")
    private float productivity;
    @SerializedName("skillLevel")
    private int skillLevel;
    @SerializedName("performanceRating")
    private int performanceRating;
    /**
     * The only double in the record; rateType next to it is a free string with no check on its
     * value.
     */
    @SerializedName("baseRate")
    private double baseRate;
    @SerializedName("rateType")
    private String rateType;
    @SerializedName("ssn")
    private String ssn;
    @SerializedName("emailId")
    private String emailId;
    @SerializedName("altEmailId")
    private String altEmailId;
    @SerializedName("homePhone")
    private String homePhone;
    @SerializedName("mobilePhone")
    private String mobilePhone;
    @SerializedName("profileImageURL")
    private String profileImageURL;
    @SerializedName("optedForMealWaiver")
    private boolean optedForMealWaiver;
    /**
     * Gson builds this list from the JSON array; it is null, not empty, when the key is absent.
     */
    @SerializedName("certifications")
    private List<RSMCertificationsData> certifications;
    /**
     * The JSON key is the all-lowercase contextinfo, and Gson matches keys exactly, so a payload
     * spelling it contextInfo leaves this null.
     */
    @SerializedName("contextinfo")
    private RSMContextInfoData contextinfo;
    /**
     * Marks a group header row in the associate lists.
     */
    private boolean header;

    public int getPersonId() {
        return personId;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    /**
     * Overwrites the loaded value in this instance only; no other field is updated with it.
     */
    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getSystemUserId() {
        return systemUserId;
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

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getDisplaySequence() {
        return displaySequence;
    }

    public void setDisplaySequence(int displaySequence) {
        this.displaySequence = displaySequence;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGenderCd() {
        return genderCd;
    }

    public void setGenderCd(String genderCd) {
        this.genderCd = genderCd;
    }

    public int getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(int dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public int getDateOfHire() {
        return dateOfHire;
    }

    public void setDateOfHire(int dateOfHire) {
        this.dateOfHire = dateOfHire;
    }

    public int getEffDate() {
        return effDate;
    }

    public boolean isMinor() {
        return minor;
    }

    public String getEmpType() {
        return empType;
    }

    public String getEmpStatus() {
        return empStatus;
    }

    public void setEmpStatus(String empStatus) {
        this.empStatus = empStatus;
    }

    public String getEmpStatusCodeDesc() {
        return empStatusCodeDesc;
    }

    public void setEmpStatusCodeDesc(String empStatusCodeDesc) {
        this.empStatusCodeDesc = empStatusCodeDesc;
    }

    public int getStatusEffectiveDate() {
        return statusEffectiveDate;
    }

    public int getStatusEndDate() {
        return statusEndDate;
    }

    public String getLoginStatus() {
        return loginStatus;
    }

    public void setLoginStatus(String loginStatus) {
        this.loginStatus = loginStatus;
    }

    public String getHomeUnitId() {
        return homeUnitId;
    }

    public String getHomeDeptId() {
        return homeDeptId;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getPrimaryStaffGroupId() {
        return primaryStaffGroupId;
    }

    public void setPrimaryStaffGroupId(String primaryStaffGroupId) {
        this.primaryStaffGroupId = primaryStaffGroupId;
    }

    public String getStaffGroup() {
        return staffGroup;
    }

    public void setStaffGroup(String staffGroup) {
        this.staffGroup = staffGroup;
    }

    public int getStaffGroupEffectiveDate() {
        return staffGroupEffectiveDate;
    }

    public int getStaffGroupEndDate() {
        return staffGroupEndDate;
    }

    public String getSecurityGroup() {
        return securityGroup;
    }

    public String getJobCode() {
        return jobCode;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getJobTitleCd() {
        return jobTitleCd;
    }

    public String getPrimaryJobs() {
        return primaryJobs;
    }

    public String getSecondaryJobs() {
        return secondaryJobs;
    }

    public boolean isFloater() {
        return floater;
    }

    public float getMinDailyHours() {
        return minDailyHours;
    }

    public float getMaxDailyHours() {
        return maxDailyHours;
    }

    public float getMinNormalHours() {
        return minNormalHours;
    }

    public float getMaxNormalHours() {
        return maxNormalHours;
    }

    public float getMaxWorkingDays() {
        return maxWorkingDays;
    }

    public float getHoursToGoal() {
        return hoursToGoal;
    }

    public float getProductivity() {
        return productivity;
    }

    public int getSkillLevel() {
        return skillLevel;
    }

    public int getPerformanceRating() {
        return performanceRating;
    }

    public double getBaseRate() {
        return baseRate;
    }

    public String getRateType() {
        return rateType;
    }

    public String getSsn() {
        return ssn;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getAltEmailId() {
        return altEmailId;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getProfileImageURL() {
        return profileImageURL;
    }

    public void setProfileImageURL(String profileImageURL) {
        this.profileImageURL = profileImageURL;
    }

    public boolean isOptedForMealWaiver() {
        return optedForMealWaiver;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this record; null when the
     * JSON had no certifications.
     */
    public List<RSMCertificationsData> getCertifications() {
        return certifications;
    }

    /**
     * Null when the JSON had no contextinfo object.
     */
    public RSMContextInfoData getContextinfo() {
        return contextinfo;
    }

    public boolean isHeader() {
        return header;
    }

    /**
     * Lets list code mark a record as a header row; the flag is not transient, so Java
     * serialization keeps it.
     */
    public void setHeader(boolean header) {
        this.header = header;
    }

}

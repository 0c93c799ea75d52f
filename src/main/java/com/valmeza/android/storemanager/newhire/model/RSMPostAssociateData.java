/*
 * Carries one associate record, and PostAssociateCallback.onPostResult hands an instance of it to
 * the listener along with the success flag and integer response. Gson binds each field to the JSON
 * key named in its @SerializedName. Because the class implements Serializable, the whole object
 * can be written through Java object serialization. Compared with RSMAssociateBasicDetails, it
 * adds displaySequence, zoneId and dateOfRehire, and it keeps every date and endDateToUpdate as a
 * String rather than an int. Each getter and setter reads or writes its one field with no
 * validation or conversion.
 */
package com.valmeza.android.storemanager.newhire.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No constructor is declared, so the implicit no-argument one is used. With no field initializers,
 * any key absent from the JSON leaves null for Strings and 0 for numbers.
 */
public class RSMPostAssociateData implements Serializable {

    /**
     * Dates are Strings here, so the JSON text is kept exactly; no parsing or format check happens
     * in this class.
     */
    @SerializedName("dateOfHire")
    private String dateOfHire;
    /**
     * displaySequence has no counterpart in RSMAssociateBasicDetails; it is an int and reads 0
     * when the key is absent.
     */
    @SerializedName("displaySequence")
    private int displaySequence;
    @SerializedName("empType")
    private String empType;

    @SerializedName("employeeId")
    private String employeeId;
    @SerializedName("effDate")
    private String effDate;
    @SerializedName("skillLevel")
    private int skillLevel;
    @SerializedName("dateOfBirth")
    private String dateOfBirth;
    @SerializedName("displayName")
    private String displayName;
    /**
     * zoneId is another field found only in this class, not in RSMAssociateBasicDetails.
     */
    @SerializedName("zoneId")
    private String zoneId;
    @SerializedName("homeDeptId")
    private String homeDeptId;
    @SerializedName("homeUnitId")
    private String homeUnitId;
    @SerializedName("genderCd")
    private String genderCd;
    /**
     * avgRate is a String while baseRate further down is a double, matching the types in
     * RSMAssociateBasicDetails.
     */
    @SerializedName("avgRate")
    private String avgRate;
    @SerializedName("jobTitleCd")
    private String jobTitleCd;
    /**
     * Hour limits are doubles, and 0.0 results both from an absent key and from an explicit zero,
     * so the two cases cannot be told apart afterwards.
     */
    @SerializedName("maxNormalHours")
    private double maxNormalHours;
    /**
     * dateOfRehire appears only in this class; it stays null when the JSON omits it.
     */
    @SerializedName("dateOfRehire")
    private String dateOfRehire;
    @SerializedName("performanceRating")
    private int performanceRating;
    @SerializedName("primaryStaffGroupId")
    private String primaryStaffGroupId;
    @SerializedName("securityGroup")
    private String securityGroup;
    @SerializedName("rateType")
    private String rateType;
    @SerializedName("staffGroup")
    private String staffGroup;
    @SerializedName("department")
    private String department;
    @SerializedName("middleName")
    private String middleName;
    /**
     * endDateToUpdate is a String here but an int in RSMAssociateBasicDetails, so copying between
     * the two classes needs a conversion.
     */
    @SerializedName("endDateToUpdate")
    private String endDateToUpdate;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("wageRateEndDate")
    private String wageRateEndDate;
    @SerializedName("ssn")
    private String ssn;
    @SerializedName("wageRateEffDate")
    private String wageRateEffDate;
    @SerializedName("minNormalHours")
    private double minNormalHours;
    @SerializedName("baseRate")
    private double baseRate;
    @SerializedName("lastName")
    private String lastName;

    /**
     * Accessors from here down each touch one field directly; setters accept any value, including
     * null, and getters return it unchanged.
     */
    public String getDateOfHire() {
        return dateOfHire;
    }

    public void setDateOfHire(String dateOfHire) {
        this.dateOfHire = dateOfHire;
    }

    /**
     * Returns 0 when the JSON had no displaySequence key, the same as an explicit zero.
     */
    public int getDisplaySequence() {
        return displaySequence;
    }

    public void setDisplaySequence(int displaySequence) {
        this.displaySequence = displaySequence;
    }

    public String getEmpType() {
        return empType;
    }

    public void setEmpType(String empType) {
        this.empType = empType;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getEffDate() {
        return effDate;
    }

    public void setEffDate(String effDate) {
        this.effDate = effDate;
    }

    public int getSkillLevel() {
        return skillLevel;
    }

    public void setSkillLevel(int skillLevel) {
        this.skillLevel = skillLevel;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getHomeDeptId() {
        return homeDeptId;
    }

    public void setHomeDeptId(String homeDeptId) {
        this.homeDeptId = homeDeptId;
    }

    public String getHomeUnitId() {
        return homeUnitId;
    }

    public void setHomeUnitId(String homeUnitId) {
        this.homeUnitId = homeUnitId;
    }

    public String getGenderCd() {
        return genderCd;
    }

    public void setGenderCd(String genderCd) {
        this.genderCd = genderCd;
    }

    public String getAvgRate() {
        return avgRate;
    }

    public void setAvgRate(String avgRate) {
        this.avgRate = avgRate;
    }

    public String getJobTitleCd() {
        return jobTitleCd;
    }

    public void setJobTitleCd(String jobTitleCd) {
        this.jobTitleCd = jobTitleCd;
    }

    public double getMaxNormalHours() {
        return maxNormalHours;
    }

    public void setMaxNormalHours(double maxNormalHours) {
        this.maxNormalHours = maxNormalHours;
    }

    /**
     * Returns null when the JSON had no dateOfRehire key and no value was set.
     */
    public String getDateOfRehire() {
        return dateOfRehire;
    }

    public void setDateOfRehire(String dateOfRehire) {
        this.dateOfRehire = dateOfRehire;
    }

    public int getPerformanceRating() {
        return performanceRating;
    }

    public void setPerformanceRating(int performanceRating) {
        this.performanceRating = performanceRating;
    }

    public String getPrimaryStaffGroupId() {
        return primaryStaffGroupId;
    }

    public void setPrimaryStaffGroupId(String primaryStaffGroupId) {
        this.primaryStaffGroupId = primaryStaffGroupId;
    }

    public String getSecurityGroup() {
        return securityGroup;
    }

    public void setSecurityGroup(String securityGroup) {
        this.securityGroup = securityGroup;
    }

    public String getRateType() {
        return rateType;
    }

    public void setRateType(String rateType) {
        this.rateType = rateType;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getEndDateToUpdate() {
        return endDateToUpdate;
    }

    public void setEndDateToUpdate(String endDateToUpdate) {
        this.endDateToUpdate = endDateToUpdate;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * Returns null unless zoneId came from the JSON or was set through setZoneId.
     */
    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getWageRateEndDate() {
        return wageRateEndDate;
    }

    public void setWageRateEndDate(String wageRateEndDate) {
        this.wageRateEndDate = wageRateEndDate;
    }

    public String getStaffGroup() {
        return staffGroup;
    }

    public void setStaffGroup(String staffGroup) {
        this.staffGroup = staffGroup;
    }

    public String getSsn() {
        return ssn;
    }

    public void setSsn(String ssn) {
        this.ssn = ssn;
    }

    public String getWageRateEffDate() {
        return wageRateEffDate;
    }

    public void setWageRateEffDate(String wageRateEffDate) {
        this.wageRateEffDate = wageRateEffDate;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public double getMinNormalHours() {
        return minNormalHours;
    }

    public void setMinNormalHours(double minNormalHours) {
        this.minNormalHours = minNormalHours;
    }

    public double getBaseRate() {
        return baseRate;
    }

    /**
     * Stores the rate as given; zero and negative values are accepted without any check.
     */
    public void setBaseRate(double baseRate) {
        this.baseRate = baseRate;
    }
}

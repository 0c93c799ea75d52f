/*
 * Holds one associate's basic record as a Gson-mapped object. Each field is bound to the JSON key
 * named in its @SerializedName, so JSON with those keys fills the fields, and serializing writes
 * them back under the same keys. The class extends ApiResponse, so an instance can be used
 * wherever that type is expected. An object is built either empty, then filled by Gson or by
 * setters, or in one step through the long constructor. Every accessor reads or writes exactly one
 * field with no checks or conversion, so values stay as parsed or set.
 */
package com.valmeza.android.storemanager.newhire.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.calendar.ApiResponse;

/**
 * The explicit null and zero initializers on the fields take effect when the object is built
 * through the no-argument constructor. A key missing from the JSON therefore leaves that default
 * in place rather than an error.
 */
public class RSMAssociateBasicDetails extends ApiResponse {

    @SerializedName("primaryStaffGroupId")
    private String primaryStaffGroupId  =null;

    @SerializedName("homeUnitId")
    private String homeUnitId  =null;

    @SerializedName("homeDeptId")
    private String homeDeptId  =null;

    /**
     * Kept as a String, so any leading zeros or separators in the JSON value survive unchanged.
     */
    @SerializedName("ssn")
    private String ssn  =null;
    @SerializedName("department")
    private String department =null;

    @SerializedName("staffGroup")
    private String staffGroup  =null;

    @SerializedName("securityGroup")
    private String securityGroup  =null;

    /**
     * Both hour limits are doubles defaulting to 0.0, so fractional hours are kept. No rule here
     * ties the minimum to the maximum; the class stores whatever pair it is given.
     */
    @SerializedName("minNormalHours")
    private double minNormalHours  =0.0;

    @SerializedName("maxNormalHours")
    private double maxNormalHours  =0.0;

    @SerializedName("skillLevel")
    private int skillLevel  =0;

    @SerializedName("performanceRating")
    private int performanceRating  =0;

    @SerializedName("employeeId")
    private String employeeId  =null;

    @SerializedName("lastName")
    private String lastName  =null;

    @SerializedName("firstName")
    private String firstName  =null;

    @SerializedName("middleName")
    private String middleName  =null;

    @SerializedName("displayName")
    private String displayName  =null;

    @SerializedName("empType")
    private String empType  =null;

    @SerializedName("genderCd")
    private String genderCd  =null;

    /**
     * These date fields are ints with no initializer, so they read 0 when absent.
     * RSMPostAssociateData carries the same keys as Strings, so moving a value between the two
     * types needs an explicit conversion.
     */
    @SerializedName("dateOfBirth")
    private int dateOfBirth;

    @SerializedName("dateOfHire")
    private int dateOfHire;

    /**
     * Protected rather than private, like jobTitleCd, so subclasses can read and write it directly
     * without going through the accessors.
     */
    @SerializedName("effDate")
    protected int effDate;

    @SerializedName("wageRateEffDate")
    private int wageRateEffDate;

    @SerializedName("wageRateEndDate")
    private int wageRateEndDate;

    /**
     * baseRate is a double while avgRate below is a String, so the two rates need different
     * handling when compared or formatted.
     */
    @SerializedName("baseRate")
    private double baseRate;

    @SerializedName("rateType")
    private String rateType;

    @SerializedName("avgRate")
    private String avgRate;

    @SerializedName("endDateToUpdate")
    private int endDateToUpdate;

    @SerializedName("jobTitleCd")
    protected String jobTitleCd;

    /**
     * Building through this constructor keeps the field initializers above. A caller using it
     * fills the fields through setters afterwards.
     */
    public RSMAssociateBasicDetails(){

    }

    /**
     * Arguments are positional, and their order differs from the field order; for example,
     * dateOfBirth comes fourth, between homeDeptId and ssn. Adjacent parameters such as effDate,
     * wageRateEffDate and wageRateEndDate share a type, so a swapped argument still compiles.
     * securityGroup has no parameter and stays null until setSecurityGroup is called.
     */
    public RSMAssociateBasicDetails(String primaryStaffGroupId, String homeUnitId, String homeDeptId, int dateOfBirth,
                                    String ssn, String department,String staffGroup,
                                    int dateOfHire, double minNormalHours, double maxNormalHours,
                                    int skillLevel, int performanceRating,
                                    int effDate, int wageRateEffDate, int wageRateEndDate, double baseRate,
                                    String employeeId, String lastName, String firstName, String middleName, String displayName,
                                    String empType, String genderCd, String rateType, String avgRate,
                                    int endDateToUpdate,String jobTitleCd
                                    ) {
        this.primaryStaffGroupId = primaryStaffGroupId;
        this.homeUnitId = homeUnitId;
        this.homeDeptId = homeDeptId;
        this.dateOfBirth = dateOfBirth;
        this.ssn = ssn;
        this.department = department;
        this.staffGroup = staffGroup;
        this.dateOfHire = dateOfHire;
        this.minNormalHours = minNormalHours;
        this.maxNormalHours = maxNormalHours;
        this.skillLevel = skillLevel;
        this.performanceRating = performanceRating;
        this.effDate = effDate;
        this.wageRateEffDate = wageRateEffDate;
        this.wageRateEndDate = wageRateEndDate;
        this.baseRate = baseRate;
        this.employeeId = employeeId;
        this.lastName = lastName;
        this.firstName = firstName;
        this.middleName = middleName;
        this.displayName = displayName;
        this.empType = empType;
        this.genderCd = genderCd;
        this.rateType = rateType;
        this.avgRate = avgRate;
        this.endDateToUpdate = endDateToUpdate;
        this.jobTitleCd = jobTitleCd;
    }

    /**
     * From here on, each accessor maps one-to-one to a field. Setters store the argument as is,
     * including null, and getters return it unchanged.
     */
    public int getEndDateToUpdate() {
        return endDateToUpdate;
    }

    public void setEndDateToUpdate(int endDateToUpdate) {
        this.endDateToUpdate = endDateToUpdate;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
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

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getEmpType() {
        return empType;
    }

    public void setEmpType(String empType) {
        this.empType = empType;
    }

    /**
     * Returns 0 when the JSON had no dateOfBirth key and no value was set, which is the same as an
     * explicit zero.
     */
    public int getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(int dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getSsn() {
        return ssn;
    }

    public void setSsn(String ssn) {
        this.ssn = ssn;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getStaffGroup() {
        return staffGroup;
    }

    public void setStaffGroup(String staffGroup) {
        this.staffGroup = staffGroup;
    }

    public String getSecurityGroup() {
        return securityGroup;
    }

    /**
     * Setting it here is the only way to fill securityGroup, since the full constructor takes no
     * value for it.
     */
    public void setSecurityGroup(String securityGroup) {
        this.securityGroup = securityGroup;
    }

    public int getDateOfHire() {
        return dateOfHire;
    }

    public void setDateOfHire(int dateOfHire) {
        this.dateOfHire = dateOfHire;
    }

    public double getMinNormalHours() {
        return minNormalHours;
    }

    public void setMinNormalHours(double minNormalHours) {
        this.minNormalHours = minNormalHours;
    }

    public double getMaxNormalHours() {
        return maxNormalHours;
    }

    public void setMaxNormalHours(double maxNormalHours) {
        this.maxNormalHours = maxNormalHours;
    }

    public int getSkillLevel() {
        return skillLevel;
    }

    public void setSkillLevel(int skillLevel) {
        this.skillLevel = skillLevel;
    }

    public int getPerformanceRating() {
        return performanceRating;
    }

    public void setPerformanceRating(int performanceRating) {
        this.performanceRating = performanceRating;
    }

    /**
     * Subclasses can also reach the protected effDate field directly, so this getter is not the
     * only read path.
     */
    public int getEffDate() {
        return effDate;
    }

    public void setEffDate(int effDate) {
        this.effDate = effDate;
    }

    public int getWageRateEffDate() {
        return wageRateEffDate;
    }

    public void setWageRateEffDate(int wageRateEffDate) {
        this.wageRateEffDate = wageRateEffDate;
    }

    public int getWageRateEndDate() {
        return wageRateEndDate;
    }

    public void setWageRateEndDate(int wageRateEndDate) {
        this.wageRateEndDate = wageRateEndDate;
    }

    public double getBaseRate() {
        return baseRate;
    }

    public void setBaseRate(double baseRate) {
        this.baseRate = baseRate;
    }

    public String getRateType() {
        return rateType;
    }

    public void setRateType(String rateType) {
        this.rateType = rateType;
    }

    public String getAvgRate() {
        return avgRate;
    }

    public void setAvgRate(String avgRate) {
        this.avgRate = avgRate;
    }

    public String getGenderCd() {
        return genderCd;
    }

    public void setGenderCd(String genderCd) {
        this.genderCd = genderCd;
    }

    public String getPrimaryStaffGroupId() {
        return primaryStaffGroupId;
    }

    public void setPrimaryStaffGroupId(String primaryStaffGroupId) {
        this.primaryStaffGroupId = primaryStaffGroupId;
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

    /**
     * Like effDate, jobTitleCd is protected, so a subclass may change it without this setter or
     * getter being involved.
     */
    public String getJobTitleCd() {
        return jobTitleCd;
    }

    public void setJobTitleCd(String jobTitleCd) {
        this.jobTitleCd = jobTitleCd;
    }
}

/*
 * Carries one associate's employment-status record as parsed from JSON by Gson, with each field
 * bound to its JSON key through @SerializedName. Gson builds an instance through the public no-arg
 * constructor and fills the fields by reflection, so a key missing from the JSON leaves its field
 * at 0 for numbers and null for Strings. The copy constructor and toString cover the same set of
 * fields, which excludes the three String fields declared first. No setter checks its value:
 * ranges, min/max order and agreement between related fields are whatever the caller or the JSON
 * supplies.
 */
package com.valmeza.android.storemanager.roster.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implementing Serializable lets instances go through Java object serialization; every field is a
 * primitive or a String, so nothing else has to be serializable for that to work.
 */
public class RSMAssociateStatusData implements Serializable{
    /**
     * The first three fields are private and reachable only through their accessors. The copy
     * constructor does not copy them, so a copy starts with all three null, and toString leaves
     * them out. They are filled from their own JSON keys, apart from the long fields with similar
     * names further down, and nothing here keeps the two kinds in step.
     */
    @SerializedName("dateOfHireSkey")
    private String dateOfHireSkey;
    @SerializedName("effDateSkey")
    private String effDateSkey;
    @SerializedName("endDateSkey")
    private String endDateSkey;
    /**
     * Each accessor below only reads or writes its field, with no conversion or check.
     */
    public String getDateOfHireSkey() {
        return dateOfHireSkey;
    }
    public void setDateOfHireSkey(String dateOfHireSkey) {
        this.dateOfHireSkey = dateOfHireSkey;
    }
    public String getEffDateSkey() {
        return effDateSkey;
    }
    public void setEffDateSkey(String effDateSkey) {
        this.effDateSkey = effDateSkey;
    }
    public String getEndDateSkey() {
        return endDateSkey;
    }
    public void setEndDateSkey(String endDateSkey) {
        this.endDateSkey = endDateSkey;
    }

    /**
     * From here on the fields are package-private, so classes in the same package can change them
     * directly without going through the setters. Primitive fields stay 0 when the JSON omits the
     * key, so 0 cannot be told apart from a missing value.
     */
    @SerializedName("personId")
    int personId;

    @SerializedName("unitId")
    String unitId;

    /**
     * The date and time fields are longs. Gson reads a JSON number into them only if it fits a
     * long with no fractional part.
     */
    @SerializedName("effDate")
    long effDate;

    @SerializedName("endDate")
    long endDate;

    @SerializedName("dateOfHire")
    long dateOfHire;

    @SerializedName("termDate")
    long termDate;

    @SerializedName("empStatus")
    String empStatus;

    @SerializedName("empType")
    String empType;

    /**
     * Each min/max pair is stored exactly as received. Nothing here requires the min value to be
     * at or below the max value.
     */
    @SerializedName("minNormalHours")
    double minNormalHours;

    @SerializedName("maxNormalHours")
    double maxNormalHours;

    @SerializedName("incHoursInd")
    String incHoursInd;

    @SerializedName("dateOfRehire")
    long dateOfRehire;

    @SerializedName("ownerId")
    long ownerId;

    @SerializedName("clientId")
    String clientId;

    @SerializedName("yrsOfService")
    double yrsOfService;

    @SerializedName("unionInd")
    String unionInd;

    @SerializedName("minOtHours")
    double minOtHours;

    @SerializedName("maxOtHours")
    double maxOtHours;

    @SerializedName("lastUpdateTime")
    long lastUpdateTime;

    @SerializedName("lastUser")
    String lastUser;

    @SerializedName("minDailyHours")
    double minDailyHours;

    @SerializedName("maxDailyHours")
    double maxDailyHours;

    /**
     * This is one of only two int fields. The other is personId.
     */
    @SerializedName("maxWorkingDays")
    int maxWorkingDays;

    @SerializedName("decHoursInd")
    String decHoursInd;

    @SerializedName("seasonalFlag")
    String seasonalFlag;

    @SerializedName("decHoursMin")
    double decHoursMin;

    @SerializedName("incHoursMax")
    double incHoursMax;

    /**
     * The four weekly values are separate fields with their own JSON keys, not an array. Code that
     * loops over them has to name each one.
     */
    @SerializedName("weeklyHours1")
    double weeklyHours1;

    @SerializedName("weeklyHours2")
    double weeklyHours2;

    @SerializedName("weeklyHours3")
    double weeklyHours3;

    @SerializedName("weeklyHours4")
    double weeklyHours4;

    @SerializedName("maxYearlyHours")
    double maxYearlyHours;

    @SerializedName("minYearlyHours")
    double minYearlyHours;

    @SerializedName("homeStore")
    String homeStore;

    @SerializedName("minMonthlyHours")
    double minMonthlyHours;

    @SerializedName("maxMonthlyHours")
    double maxMonthlyHours;

    /**
     * Gson calls this constructor when it deserializes, so every field starts at 0, 0.0 or null
     * before the JSON values are written in.
     */
    public RSMAssociateStatusData() {

    }

    /**
     * Builds a field-by-field copy of another record. The argument must not be null, because the
     * first read of date.personId would throw NullPointerException.
     */
    public RSMAssociateStatusData(RSMAssociateStatusData date) {
        // The copy is shallow: primitives are copied by value, and String fields share the same
        // immutable String objects as the source. Afterwards, a setter call on either object does
        // not affect the other.
        this.personId = date.personId;
        this.unitId = date.unitId;
        this.effDate = date.effDate;
        this.endDate = date.endDate;
        this.dateOfHire = date.dateOfHire;
        this.termDate = date.termDate;
        this.empStatus = date.empStatus;
        this.empType = date.empType;
        this.minNormalHours = date.minNormalHours;
        this.maxNormalHours = date.maxNormalHours;
        this.incHoursInd = date.incHoursInd;
        this.dateOfRehire = date.dateOfRehire;
        this.ownerId = date.ownerId;
        this.clientId = date.clientId;
        this.yrsOfService = date.yrsOfService;
        this.unionInd = date.unionInd;
        this.minOtHours = date.minOtHours;
        this.maxOtHours = date.maxOtHours;
        this.lastUpdateTime = date.lastUpdateTime;
        this.lastUser = date.lastUser;
        this.minDailyHours = date.minDailyHours;
        this.maxDailyHours = date.maxDailyHours;
        this.maxWorkingDays = date.maxWorkingDays;
        this.decHoursInd = date.decHoursInd;
        this.seasonalFlag = date.seasonalFlag;
        this.decHoursMin = date.decHoursMin;
        this.incHoursMax = date.incHoursMax;
        this.weeklyHours1 = date.weeklyHours1;
        this.weeklyHours2 = date.weeklyHours2;
        this.weeklyHours3 = date.weeklyHours3;
        this.weeklyHours4 = date.weeklyHours4;
        this.maxYearlyHours = date.maxYearlyHours;
        this.minYearlyHours = date.minYearlyHours;
        this.homeStore = date.homeStore;
        this.minMonthlyHours = date.minMonthlyHours;
        this.maxMonthlyHours = date.maxMonthlyHours;
    }

    /**
     * Each accessor from here to toString only reads or writes its field.
     */
    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public long getEffDate() {
        return effDate;
    }

    public void setEffDate(long effDate) {
        this.effDate = effDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public long getDateOfHire() {
        return dateOfHire;
    }

    public void setDateOfHire(long dateOfHire) {
        this.dateOfHire = dateOfHire;
    }

    public long getTermDate() {
        return termDate;
    }

    public void setTermDate(long termDate) {
        this.termDate = termDate;
    }

    public String getEmpStatus() {
        return empStatus;
    }

    public void setEmpStatus(String empStatus) {
        this.empStatus = empStatus;
    }

    public String getEmpType() {
        return empType;
    }

    public void setEmpType(String empType) {
        this.empType = empType;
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

    public String getIncHoursInd() {
        return incHoursInd;
    }

    public void setIncHoursInd(String incHoursInd) {
        this.incHoursInd = incHoursInd;
    }

    public long getDateOfRehire() {
        return dateOfRehire;
    }

    public void setDateOfRehire(long dateOfRehire) {
        this.dateOfRehire = dateOfRehire;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public double getYrsOfService() {
        return yrsOfService;
    }

    public void setYrsOfService(double yrsOfService) {
        this.yrsOfService = yrsOfService;
    }

    public String getUnionInd() {
        return unionInd;
    }

    public void setUnionInd(String unionInd) {
        this.unionInd = unionInd;
    }

    public double getMinOtHours() {
        return minOtHours;
    }

    public void setMinOtHours(double minOtHours) {
        this.minOtHours = minOtHours;
    }

    public double getMaxOtHours() {
        return maxOtHours;
    }

    public void setMaxOtHours(double maxOtHours) {
        this.maxOtHours = maxOtHours;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getLastUser() {
        return lastUser;
    }

    public void setLastUser(String lastUser) {
        this.lastUser = lastUser;
    }

    public double getMinDailyHours() {
        return minDailyHours;
    }

    public void setMinDailyHours(double minDailyHours) {
        this.minDailyHours = minDailyHours;
    }

    public double getMaxDailyHours() {
        return maxDailyHours;
    }

    public void setMaxDailyHours(double maxDailyHours) {
        this.maxDailyHours = maxDailyHours;
    }

    public int getMaxWorkingDays() {
        return maxWorkingDays;
    }

    public void setMaxWorkingDays(int maxWorkingDays) {
        this.maxWorkingDays = maxWorkingDays;
    }

    public String getDecHoursInd() {
        return decHoursInd;
    }

    public void setDecHoursInd(String decHoursInd) {
        this.decHoursInd = decHoursInd;
    }

    public String getSeasonalFlag() {
        return seasonalFlag;
    }

    public void setSeasonalFlag(String seasonalFlag) {
        this.seasonalFlag = seasonalFlag;
    }

    public double getDecHoursMin() {
        return decHoursMin;
    }

    public void setDecHoursMin(double decHoursMin) {
        this.decHoursMin = decHoursMin;
    }

    public double getIncHoursMax() {
        return incHoursMax;
    }

    public void setIncHoursMax(double incHoursMax) {
        this.incHoursMax = incHoursMax;
    }

    public double getWeeklyHours1() {
        return weeklyHours1;
    }

    public void setWeeklyHours1(double weeklyHours1) {
        this.weeklyHours1 = weeklyHours1;
    }

    public double getWeeklyHours2() {
        return weeklyHours2;
    }

    public void setWeeklyHours2(double weeklyHours2) {
        this.weeklyHours2 = weeklyHours2;
    }

    public double getWeeklyHours3() {
        return weeklyHours3;
    }

    public void setWeeklyHours3(double weeklyHours3) {
        this.weeklyHours3 = weeklyHours3;
    }

    public double getWeeklyHours4() {
        return weeklyHours4;
    }

    public void setWeeklyHours4(double weeklyHours4) {
        this.weeklyHours4 = weeklyHours4;
    }

    public double getMaxYearlyHours() {
        return maxYearlyHours;
    }

    public void setMaxYearlyHours(double maxYearlyHours) {
        this.maxYearlyHours = maxYearlyHours;
    }

    public double getMinYearlyHours() {
        return minYearlyHours;
    }

    public void setMinYearlyHours(double minYearlyHours) {
        this.minYearlyHours = minYearlyHours;
    }

    public String getHomeStore() {
        return homeStore;
    }

    public void setHomeStore(String homeStore) {
        this.homeStore = homeStore;
    }

    public double getMinMonthlyHours() {
        return minMonthlyHours;
    }

    public void setMinMonthlyHours(double minMonthlyHours) {
        this.minMonthlyHours = minMonthlyHours;
    }

    public double getMaxMonthlyHours() {
        return maxMonthlyHours;
    }

    public void setMaxMonthlyHours(double maxMonthlyHours) {
        this.maxMonthlyHours = maxMonthlyHours;
    }

    /**
     * Lists the same fields the copy constructor copies, in the same order, so comparing a copy
     * with its source in logs shows every copied value.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not. A null unitId prints as
        // unitId='null', and the word null inside the quotes is not an empty string.
        return "RSMAssociateStatusData{" +
                "personId=" + personId +
                ", unitId='" + unitId + '\'' +
                ", effDate=" + effDate +
                ", endDate=" + endDate +
                ", dateOfHire=" + dateOfHire +
                ", termDate=" + termDate +
                ", empStatus='" + empStatus + '\'' +
                ", empType='" + empType + '\'' +
                ", minNormalHours=" + minNormalHours +
                ", maxNormalHours=" + maxNormalHours +
                ", incHoursInd='" + incHoursInd + '\'' +
                ", dateOfRehire=" + dateOfRehire +
                ", ownerId=" + ownerId +
                ", clientId='" + clientId + '\'' +
                ", yrsOfService=" + yrsOfService +
                ", unionInd='" + unionInd + '\'' +
                ", minOtHours=" + minOtHours +
                ", maxOtHours=" + maxOtHours +
                ", lastUpdateTime=" + lastUpdateTime +
                ", lastUser='" + lastUser + '\'' +
                ", minDailyHours=" + minDailyHours +
                ", maxDailyHours=" + maxDailyHours +
                ", maxWorkingDays=" + maxWorkingDays +
                ", decHoursInd='" + decHoursInd + '\'' +
                ", seasonalFlag='" + seasonalFlag + '\'' +
                ", decHoursMin=" + decHoursMin +
                ", incHoursMax=" + incHoursMax +
                ", weeklyHours1=" + weeklyHours1 +
                ", weeklyHours2=" + weeklyHours2 +
                ", weeklyHours3=" + weeklyHours3 +
                ", weeklyHours4=" + weeklyHours4 +
                ", maxYearlyHours=" + maxYearlyHours +
                ", minYearlyHours=" + minYearlyHours +
                ", homeStore='" + homeStore + '\'' +
                ", minMonthlyHours=" + minMonthlyHours +
                ", maxMonthlyHours=" + maxMonthlyHours +
                '}';
    }
}

/*
 * Holds one payroll-release totals record that Gson builds from JSON. Each annotated field is
 * bound to the key named in its @SerializedName, and every field has a plain getter and setter
 * with no validation or derived values. Fields typed Integer, Double or Object stay null when
 * their key is missing or null in the JSON, while the two primitive long fields read 0 instead, so
 * callers must null-check before unboxing. Gson matches fields by name, not by where they sit in
 * the class, so moving declarations around changes nothing.
 */
package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape.
 * Adding, removing or retyping a field changes that value, and instances serialized before the
 * change then fail to read back with an InvalidClassException.
 */
public class RSMPayrollReleaseTotalsData implements Serializable {

    /**
     * Declared as Object so Gson accepts any JSON shape here: a string stays a String, a number
     * becomes a Double, an object becomes a map and an array becomes a List. Callers must check
     * the runtime type before casting.
     */
    @SerializedName("lockStatus")
    private Object lockStatus;
    /**
     * allEditsApprov and signed are kept as the raw strings the server sends, with no conversion
     * to boolean, so comparisons must match the exact text.
     */
    @SerializedName("allEditsApprov")
    private String allEditsApprov;
    @SerializedName("signed")
    private String signed;
    @SerializedName("otherSigned")
    private String otherSigned;

    public String getOtherSigned() {
        return otherSigned;
    }

    public void setOtherSigned(String otherSigned) {
        this.otherSigned = otherSigned;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    private  String displayName;

    @SerializedName("policyId")
    private Object policyId;



    /**
     * Integer fields accept only whole numbers within int range. A fractional or larger value
     * makes Gson throw while parsing, and a missing key leaves null.
     */
    @SerializedName("personId")
    private Integer personId;
    @SerializedName("unitId")

    private String unitId;
    @SerializedName("yearNo")

    private Integer yearNo;
    @SerializedName("periodNo")

    private Integer periodNo;
    /**
     * The period start and end dates are Integer, while payCalcTime and lockTime are long. A
     * server value beyond int range, such as 3000000000, cannot be stored in these fields and
     * fails the parse.
     */
    @SerializedName("periodStartDate")

    private Integer periodStartDate;
    @SerializedName("periodEndDate")

    private Integer periodEndDate;

    @SerializedName("timecardId")
    private Integer timecardId;
    @SerializedName("payStatus")

    private Object payStatus;
    @SerializedName("payTime")

    private Integer payTime;
    @SerializedName("rollupStatus")

    private Object rollupStatus;
    @SerializedName("rollupTime")

    private Integer rollupTime;

    @SerializedName("payCalcStatus")

    private Object payCalcStatus;
    /**
     * This is a primitive long, so a missing key or a JSON null leaves 0 rather than null. A
     * stored 0 therefore cannot be told apart from a value that was never sent.
     */
    @SerializedName("payCalcTime")

    private long payCalcTime;
    @SerializedName("lockTime")

    private long lockTime;

    /**
     * Amounts and decimal durations are Double, so sums of them carry binary floating-point
     * rounding: 0.1 + 0.2 gives 0.30000000000000004.
     */
    @SerializedName("totalAmount")

    private Double totalAmount;
    /**
     * Each pay duration is held twice, as an Integer (payDuration) and as a Double
     * (payDurationDec). Neither is derived from the other, so setting one leaves its partner
     * unchanged and the two can disagree.
     */
    @SerializedName("payDurationDec")

    private Double payDurationDec;
    @SerializedName("payDuration")

    private Integer payDuration;
    @SerializedName("workDurationDec")

    private Double workDurationDec;

    @SerializedName("workDuration")

    private Integer workDuration;

    /**
     * The nh job and nh labor durations follow the same pairing of a Double and an Integer field,
     * each filled independently from its own JSON key.
     */
    @SerializedName("nhJobDurDec")

    private Double nhJobDurDec;
    @SerializedName("nhJobDuration")

    private Integer nhJobDuration;
    @SerializedName("nhLaborDurDec")

    private Double nhLaborDurDec;
    @SerializedName("nhLaborDuration")

    private Integer nhLaborDuration;

    @SerializedName("unschAbsence")

    private Integer unschAbsence;
    @SerializedName("unschWork")

    private Integer unschWork;


    /**
     * Counts are nullable Integers. A check such as errorCount > 0 unboxes the value and throws
     * NullPointerException when the key was absent.
     */
    @SerializedName("errorCount")

    private Integer errorCount;
    @SerializedName("warnCount")

    private Integer warnCount;

    @SerializedName("missedPunchCount")

    private Integer missedPunchCount;

    @SerializedName("processId")

    private Integer processId;

    /**
     * The nw amount and durations repeat the Double/Integer split used for pay and work time, with
     * no link kept between them.
     */
    @SerializedName("nwAmount")

    private Double nwAmount;
    @SerializedName("nwDurationDec")

    private Double nwDurationDec;
    @SerializedName("nwDuration")

    private Integer nwDuration;
    @SerializedName("priorAdjCost")

    private Double priorAdjCost;


    /**
     * priorAdjDuration is a Double with no Integer partner, unlike the other duration fields here.
     */
    @SerializedName("priorAdjDuration")
    private Double priorAdjDuration;



    /**
     * signStatus is stored separately from signed and otherSigned, and nothing in the class keeps
     * these three in step.
     */
    @SerializedName("signStatus")
    private String signStatus;
    @SerializedName("unapprovEdits")
    private Integer unapprovEdits;

    @SerializedName("disapprovEdits")
    private Integer disapprovEdits;
    @SerializedName("warnReviewStatus")
    private String warnReviewStatus;
    @SerializedName("gmspAdj")
    private Double gmspAdj;
    @SerializedName("punchSource")
    private String punchSource;
    /**
     * policyIntId is a typed Integer, while policyId is an untyped Object. Each is filled only
     * from its own key.
     */
    @SerializedName("policyIntId")
    private Integer policyIntId;
    @SerializedName("ruleSetId")
    private Integer ruleSetId;

    /**
     * The accessors below read and write fields directly with no checks. A setter accepts null or
     * negative values, and a getter returns exactly what was last parsed or set.
     */
    public Integer getUnapprovEdits() {
        return unapprovEdits;
    }

    public void setUnapprovEdits(Integer unapprovEdits) {
        this.unapprovEdits = unapprovEdits;
    }

    public Integer getDisapprovEdits() {
        return disapprovEdits;
    }

    public void setDisapprovEdits(Integer disapprovEdits) {
        this.disapprovEdits = disapprovEdits;
    }


    public String getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }



    public Integer getPersonId() {
        return personId;
    }

    public void setPersonId(Integer personId) {
        this.personId = personId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public Integer getYearNo() {
        return yearNo;
    }

    public void setYearNo(Integer yearNo) {
        this.yearNo = yearNo;
    }

    public Integer getPeriodNo() {
        return periodNo;
    }

    public void setPeriodNo(Integer periodNo) {
        this.periodNo = periodNo;
    }

    public Integer getPeriodStartDate() {
        return periodStartDate;
    }

    public void setPeriodStartDate(Integer periodStartDate) {
        this.periodStartDate = periodStartDate;
    }

    public Integer getPeriodEndDate() {
        return periodEndDate;
    }

    public void setPeriodEndDate(Integer periodEndDate) {
        this.periodEndDate = periodEndDate;
    }

    /**
     * Returns the raw Object Gson produced, which may be a String, Double, map, List or null
     * depending on the JSON.
     */
    public Object getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(Object lockStatus) {
        this.lockStatus = lockStatus;
    }

    public String getAllEditsApprov() {
        return allEditsApprov;
    }

    public void setAllEditsApprov(String allEditsApprov) {
        this.allEditsApprov = allEditsApprov;
    }

    public String getSigned() {
        return signed;
    }

    public void setSigned(String signed) {
        this.signed = signed;
    }

    public Integer getTimecardId() {
        return timecardId;
    }

    public void setTimecardId(Integer timecardId) {
        this.timecardId = timecardId;
    }

    public Integer getMissedPunchCount() {
        return missedPunchCount;
    }

    public void setMissedPunchCount(Integer missedPunchCount) {
        this.missedPunchCount = missedPunchCount;
    }

    public Integer getWarnCount() {
        return warnCount;
    }

    public void setWarnCount(Integer warnCount) {
        this.warnCount = warnCount;
    }

    public Integer getErrorCount() {
        return errorCount;
    }

    public void setErrorCount(Integer errorCount) {
        this.errorCount = errorCount;
    }

    public Integer getUnschWork() {
        return unschWork;
    }

    public void setUnschWork(Integer unschWork) {
        this.unschWork = unschWork;
    }

    public Integer getUnschAbsence() {
        return unschAbsence;
    }

    public void setUnschAbsence(Integer unschAbsence) {
        this.unschAbsence = unschAbsence;
    }

    public Integer getNhLaborDuration() {
        return nhLaborDuration;
    }

    public void setNhLaborDuration(Integer nhLaborDuration) {
        this.nhLaborDuration = nhLaborDuration;
    }

    public Double getNhLaborDurDec() {
        return nhLaborDurDec;
    }

    public void setNhLaborDurDec(Double nhLaborDurDec) {
        this.nhLaborDurDec = nhLaborDurDec;
    }

    public Integer getNhJobDuration() {
        return nhJobDuration;
    }

    public void setNhJobDuration(Integer nhJobDuration) {
        this.nhJobDuration = nhJobDuration;
    }

    public Double getNhJobDurDec() {
        return nhJobDurDec;
    }

    public void setNhJobDurDec(Double nhJobDurDec) {
        this.nhJobDurDec = nhJobDurDec;
    }

    public Integer getWorkDuration() {
        return workDuration;
    }

    public void setWorkDuration(Integer workDuration) {
        this.workDuration = workDuration;
    }

    public Double getWorkDurationDec() {
        return workDurationDec;
    }

    public void setWorkDurationDec(Double workDurationDec) {
        this.workDurationDec = workDurationDec;
    }

    public Integer getPayDuration() {
        return payDuration;
    }

    public void setPayDuration(Integer payDuration) {
        this.payDuration = payDuration;
    }

    public Double getPayDurationDec() {
        return payDurationDec;
    }

    public void setPayDurationDec(Double payDurationDec) {
        this.payDurationDec = payDurationDec;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Object getPayCalcStatus() {
        return payCalcStatus;
    }

    public void setPayCalcStatus(Object payCalcStatus) {
        this.payCalcStatus = payCalcStatus;
    }

    /**
     * Returns 0, not null, when the timestamp was absent, because the backing field is a primitive
     * long.
     */
    public long getPayCalcTime() {
        return payCalcTime;
    }

    public void setPayCalcTime(long payCalcTime) {
        this.payCalcTime = payCalcTime;
    }

    public long getLockTime() {
        return lockTime;
    }

    public void setLockTime(long lockTime) {
        this.lockTime = lockTime;
    }

    public Object getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(Object payStatus) {
        this.payStatus = payStatus;
    }

    public Integer getPayTime() {
        return payTime;
    }

    public void setPayTime(Integer payTime) {
        this.payTime = payTime;
    }

    public Object getRollupStatus() {
        return rollupStatus;
    }

    public void setRollupStatus(Object rollupStatus) {
        this.rollupStatus = rollupStatus;
    }

    public Integer getRollupTime() {
        return rollupTime;
    }

    public void setRollupTime(Integer rollupTime) {
        this.rollupTime = rollupTime;
    }

    public Integer getProcessId() {
        return processId;
    }

    public void setProcessId(Integer processId) {
        this.processId = processId;
    }

    public String getWarnReviewStatus() {
        return warnReviewStatus;
    }

    public void setWarnReviewStatus(String warnReviewStatus) {
        this.warnReviewStatus = warnReviewStatus;
    }

    public Double getPriorAdjDuration() {
        return priorAdjDuration;
    }

    public void setPriorAdjDuration(Double priorAdjDuration) {
        this.priorAdjDuration = priorAdjDuration;
    }

    public Double getPriorAdjCost() {
        return priorAdjCost;
    }

    public void setPriorAdjCost(Double priorAdjCost) {
        this.priorAdjCost = priorAdjCost;
    }

    public Integer getNwDuration() {
        return nwDuration;
    }

    public void setNwDuration(Integer nwDuration) {
        this.nwDuration = nwDuration;
    }

    public Double getNwDurationDec() {
        return nwDurationDec;
    }

    public void setNwDurationDec(Double nwDurationDec) {
        this.nwDurationDec = nwDurationDec;
    }

    public Double getNwAmount() {
        return nwAmount;
    }

    public void setNwAmount(Double nwAmount) {
        this.nwAmount = nwAmount;
    }

    /**
     * Like lockStatus, this may hold any decoded JSON shape, so check its type before using it as
     * a number or string.
     */
    public Object getPolicyId() {
        return policyId;
    }

    public void setPolicyId(Object policyId) {
        this.policyId = policyId;
    }

    public Integer getRuleSetId() {
        return ruleSetId;
    }

    public void setRuleSetId(Integer ruleSetId) {
        this.ruleSetId = ruleSetId;
    }

    public Integer getPolicyIntId() {
        return policyIntId;
    }

    public void setPolicyIntId(Integer policyIntId) {
        this.policyIntId = policyIntId;
    }

    public String getPunchSource() {
        return punchSource;
    }

    public void setPunchSource(String punchSource) {
        this.punchSource = punchSource;
    }

    public Double getGmspAdj() {
        return gmspAdj;
    }

    public void setGmspAdj(Double gmspAdj) {
        this.gmspAdj = gmspAdj;
    }

}

/*
 * Holds the full description of one scheduled shift as Gson parses it from the shftObj member of
 * RSMSchDetailsSwapShiftData: identifiers, times, break and lunch counts, skill and performance
 * bounds, costs and minutes. Two small inner classes receive the mealBrkBS and unpaidBrkBs
 * objects. shiftTasks is parsed element by element into RSMShiftTaskData, and breaks is an untyped
 * list. No method computes anything: every getter returns the stored value and every setter
 * overwrites it. Related values such as times and durations, or costs and minutes, stay consistent
 * only if the payload or the caller keeps them so.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Unlike RSMSchDetailsSwapShiftData, it does not extend ApiResponse, so only the keys declared
 * here are bound. Gson skips any other member of the JSON object.
 */
public class RSMShiftObjectData {


    @SerializedName("schStaticData")
    private String schStaticData;

    @SerializedName("deptId")
    private String deptId;

    @SerializedName("logFilePW")
    private String logFilePW;

    /**
     * The two ratios are float, so decimal values are rounded to about seven significant digits,
     * and a missing key leaves 0.0f.
     */
    @SerializedName("ft2ptRatio")
    private float ft2ptRatio;

    @SerializedName("homeDept2DeptRatio")
    private float homeDept2DeptRatio;

    /**
     * The int identifiers default to 0 when absent. A JSON number outside the int range makes Gson
     * fail the whole parse rather than truncate it.
     */
    @SerializedName("shiftId")
    private int shiftId;

    @SerializedName("shiftNumber")
    private int shiftNumber;

    @SerializedName("shiftType")
    private String shiftType;

    /**
     * A separate field beside shiftType. Nothing here copies one into the other, so changing
     * shiftType leaves origShiftType as it was.
     */
    @SerializedName("origShiftType")
    private String origShiftType;

    /**
     * shiftDate is a long and shiftDateSkey an int. Each is filled from its own key, and no code
     * here derives one from the other.
     */
    @SerializedName("shiftDate")
    private long shiftDate;

    @SerializedName("shiftDateSkey")
    private int shiftDateSkey;

    @SerializedName("staffGroupId")
    private String staffGroupId;

    @SerializedName("assignedTo")
    private int assignedTo;

    @SerializedName("priority")
    private int priority;

    /**
     * startTime, endTime and duration are stored independently. After setEndTime(960) on a shift
     * with startTime 480, getDuration() still returns whatever was last set, not a value worked
     * out from the other two.
     */
    @SerializedName("startTime")
    private int startTime;

    @SerializedName("endTime")
    private int endTime;

    @SerializedName("duration")
    private int duration;

    @SerializedName("nonBillPreAsgndur")
    private int nonBillPreAsgndur;

    /**
     * actDuration and nonBillPreAsgndur are kept apart from duration, and none of the three is
     * derived from another here.
     */
    @SerializedName("actDuration")
    private int actDuration;

    @SerializedName("transitions")
    private int transitions;

    @SerializedName("shiftSeqNo")
    private int shiftSeqNo;

    @SerializedName("paidLunchDur")
    private int paidLunchDur;

    @SerializedName("unpaidRP")
    private int unpaidRP;

    /**
     * The counts and totals are each read from their own keys. The class does not check that
     * noOfBreaks matches the size of breaks, or that any total matches any count.
     */
    @SerializedName("noOfLunchs")
    private int noOfLunchs;

    @SerializedName("noOfBreaks")
    private int noOfBreaks;

    @SerializedName("totalBreaks")
    private int totalBreaks;

    @SerializedName("totalLunch")
    private int totalLunch;

    @SerializedName("unpaidBrks")
    private int unpaidBrks;

    /**
     * Only the empty member of the mealBrkBS object is bound, and Gson ignores its other members.
     * If the key is missing the field stays null, so getmMealBrk() needs a null check before
     * isEmpty() is called.
     */
    @SerializedName("mealBrkBS")
    private RSMMealBreakData mMealBrk;

    /**
     * Gson matches the key unpaidBrkBs case-sensitively and reads only its empty member. When the
     * key is absent, the field is null.
     */
    @SerializedName("unpaidBrkBs")
    private RSMUnpaidMealBrksData munpaidMealBrk;

    @SerializedName("shiftPatt")
    private String shiftPatt;

    /**
     * Gson builds each element as an RSMShiftTaskData because the element type is declared. An
     * empty JSON array gives an empty list, and a missing key gives null.
     */
    @SerializedName("shiftTasks")
    private List<RSMShiftTaskData> shiftTasks;

    /**
     * Declared as a raw List, so Gson fills it with its default types: maps for JSON objects,
     * Double for numbers, and String, Boolean or lists otherwise. Callers must cast each element
     * themselves.
     */
    @SerializedName("breaks")
    private List breaks;

    /**
     * Held as raw text. Unlike shiftTasks, it is not parsed into task objects here.
     */
    @SerializedName("paidTasksV")
    private String paidTasksV;

    /**
     * The skill and performance bounds are independent ints. The class does not enforce minSkill
     * <= maxSkill or minPerf <= maxPerf.
     */
    @SerializedName("minSkill")
    private int minSkill;

    @SerializedName("maxSkill")
    private int maxSkill;

    @SerializedName("minPerf")
    private int minPerf;

    @SerializedName("maxPerf")
    private int maxPerf;

    /**
     * All cost values are float, so large amounts lose cents: a JSON 1234567.89 is stored as
     * 1234567.875. Nothing here checks that shiftCost equals any sum of the other costs.
     */
    @SerializedName("shiftCost")
    private float shiftCost;

    @SerializedName("empCost")
    private float empCost;

    @SerializedName("normalCost")
    private float normalCost;

    @SerializedName("premiumCost")
    private float premiumCost;

    @SerializedName("overtimeCost")
    private float overtimeCost;

    @SerializedName("fulltimeCost")
    private float fulltimeCost;

    @SerializedName("parttimeCost")
    private float parttimeCost;

    /**
     * The minute counts are ints kept apart from the cost floats, so changing a minute count does
     * not change any cost.
     */
    @SerializedName("normalMins")
    private int normalMins;

    @SerializedName("overtimeMins")
    private int overtimeMins;

    @SerializedName("premiumMins")
    private int premiumMins;

    @SerializedName("fulltimeMins")
    private int fulltimeMins;

    @SerializedName("parttimeMins")
    private int parttimeMins;

    /**
     * Has the same float precision as the other ratios. A missing key reads as 0.0f, which cannot
     * be told apart from a 0 that was sent.
     */
    @SerializedName("pri2SecRatio")
    private float pri2SecRatio;

    @SerializedName("shiftProcessSB")
    private String shiftProcessSB;

    /**
     * An int here, while the notes and swap types keep unitId as a String. These are different
     * keys, and no conversion links them.
     */
    @SerializedName("unitSkey")
    private int unitSkey;

    @SerializedName("templateId")
    private int templateId;

    @SerializedName("dayNo")
    private int dayNo;

    @SerializedName("workpatternId")
    private int workpatternId;

    public String getSchStaticData() {
        return schStaticData;
    }

    public void setSchStaticData(String schStaticData) {
        this.schStaticData = schStaticData;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getLogFilePW() {
        return logFilePW;
    }

    public void setLogFilePW(String logFilePW) {
        this.logFilePW = logFilePW;
    }

    public float getFt2ptRatio() {
        return ft2ptRatio;
    }

    public void setFt2ptRatio(float ft2ptRatio) {
        this.ft2ptRatio = ft2ptRatio;
    }

    public float getHomeDept2DeptRatio() {
        return homeDept2DeptRatio;
    }

    public void setHomeDept2DeptRatio(float homeDept2DeptRatio) {
        this.homeDept2DeptRatio = homeDept2DeptRatio;
    }

    public int getShiftId() {
        return shiftId;
    }

    public void setShiftId(int shiftId) {
        this.shiftId = shiftId;
    }

    public int getShiftNumber() {
        return shiftNumber;
    }

    public void setShiftNumber(int shiftNumber) {
        this.shiftNumber = shiftNumber;
    }

    public String getShiftType() {
        return shiftType;
    }

    public void setShiftType(String shiftType) {
        this.shiftType = shiftType;
    }

    public String getOrigShiftType() {
        return origShiftType;
    }

    public void setOrigShiftType(String origShiftType) {
        this.origShiftType = origShiftType;
    }

    public long getShiftDate() {
        return shiftDate;
    }

    public void setShiftDate(long shiftDate) {
        this.shiftDate = shiftDate;
    }

    public int getShiftDateSkey() {
        return shiftDateSkey;
    }

    public void setShiftDateSkey(int shiftDateSkey) {
        this.shiftDateSkey = shiftDateSkey;
    }

    public String getStaffGroupId() {
        return staffGroupId;
    }

    public void setStaffGroupId(String staffGroupId) {
        this.staffGroupId = staffGroupId;
    }

    public int getAssignedTo() {
        return assignedTo;
    }

    public void setAssignedTo(int assignedTo) {
        this.assignedTo = assignedTo;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getNonBillPreAsgndur() {
        return nonBillPreAsgndur;
    }

    public void setNonBillPreAsgndur(int nonBillPreAsgndur) {
        this.nonBillPreAsgndur = nonBillPreAsgndur;
    }

    public int getActDuration() {
        return actDuration;
    }

    public void setActDuration(int actDuration) {
        this.actDuration = actDuration;
    }

    public int getTransitions() {
        return transitions;
    }

    public void setTransitions(int transitions) {
        this.transitions = transitions;
    }

    public int getShiftSeqNo() {
        return shiftSeqNo;
    }

    public void setShiftSeqNo(int shiftSeqNo) {
        this.shiftSeqNo = shiftSeqNo;
    }

    public int getPaidLunchDur() {
        return paidLunchDur;
    }

    public void setPaidLunchDur(int paidLunchDur) {
        this.paidLunchDur = paidLunchDur;
    }

    public int getUnpaidRP() {
        return unpaidRP;
    }

    public void setUnpaidRP(int unpaidRP) {
        this.unpaidRP = unpaidRP;
    }

    public int getNoOfLunchs() {
        return noOfLunchs;
    }

    public void setNoOfLunchs(int noOfLunchs) {
        this.noOfLunchs = noOfLunchs;
    }

    public int getNoOfBreaks() {
        return noOfBreaks;
    }

    public void setNoOfBreaks(int noOfBreaks) {
        this.noOfBreaks = noOfBreaks;
    }

    public int getTotalBreaks() {
        return totalBreaks;
    }

    public void setTotalBreaks(int totalBreaks) {
        this.totalBreaks = totalBreaks;
    }

    public int getTotalLunch() {
        return totalLunch;
    }

    public void setTotalLunch(int totalLunch) {
        this.totalLunch = totalLunch;
    }

    public int getUnpaidBrks() {
        return unpaidBrks;
    }

    public void setUnpaidBrks(int unpaidBrks) {
        this.unpaidBrks = unpaidBrks;
    }

    /**
     * Returns the nested instance itself, so calling setEmpty on it changes this shift's data
     * directly.
     */
    public RSMMealBreakData getmMealBrk() {
        return mMealBrk;
    }

    public void setmMealBrk(RSMMealBreakData mMealBrk) {
        this.mMealBrk = mMealBrk;
    }

    public RSMUnpaidMealBrksData getMunpaidMealBrk() {
        return munpaidMealBrk;
    }

    public void setMunpaidMealBrk(RSMUnpaidMealBrksData munpaidMealBrk) {
        this.munpaidMealBrk = munpaidMealBrk;
    }

    public String getShiftPatt() {
        return shiftPatt;
    }

    public void setShiftPatt(String shiftPatt) {
        this.shiftPatt = shiftPatt;
    }

    public List<RSMShiftTaskData> getShiftTasks() {
        return shiftTasks;
    }

    public void setShiftTasks(List<RSMShiftTaskData> shiftTasks) {
        this.shiftTasks = shiftTasks;
    }

    /**
     * Returns the raw list itself. Elements added through it change this object, and the compiler
     * cannot check their type.
     */
    public List getBreaks() {
        return breaks;
    }

    public void setBreaks(List breaks) {
        this.breaks = breaks;
    }

    public String getPaidTasksV() {
        return paidTasksV;
    }

    public void setPaidTasksV(String paidTasksV) {
        this.paidTasksV = paidTasksV;
    }

    public int getMinSkill() {
        return minSkill;
    }

    public void setMinSkill(int minSkill) {
        this.minSkill = minSkill;
    }

    public int getMaxSkill() {
        return maxSkill;
    }

    public void setMaxSkill(int maxSkill) {
        this.maxSkill = maxSkill;
    }

    public int getMinPerf() {
        return minPerf;
    }

    public void setMinPerf(int minPerf) {
        this.minPerf = minPerf;
    }

    public int getMaxPerf() {
        return maxPerf;
    }

    public void setMaxPerf(int maxPerf) {
        this.maxPerf = maxPerf;
    }

    public float getShiftCost() {
        return shiftCost;
    }

    public void setShiftCost(float shiftCost) {
        this.shiftCost = shiftCost;
    }

    public float getEmpCost() {
        return empCost;
    }

    public void setEmpCost(float empCost) {
        this.empCost = empCost;
    }

    public float getNormalCost() {
        return normalCost;
    }

    public void setNormalCost(float normalCost) {
        this.normalCost = normalCost;
    }

    public float getPremiumCost() {
        return premiumCost;
    }

    public void setPremiumCost(float premiumCost) {
        this.premiumCost = premiumCost;
    }

    public float getOvertimeCost() {
        return overtimeCost;
    }

    public void setOvertimeCost(float overtimeCost) {
        this.overtimeCost = overtimeCost;
    }

    public float getFulltimeCost() {
        return fulltimeCost;
    }

    public void setFulltimeCost(float fulltimeCost) {
        this.fulltimeCost = fulltimeCost;
    }

    public float getParttimeCost() {
        return parttimeCost;
    }

    public void setParttimeCost(float parttimeCost) {
        this.parttimeCost = parttimeCost;
    }

    public int getNormalMins() {
        return normalMins;
    }

    public void setNormalMins(int normalMins) {
        this.normalMins = normalMins;
    }

    public int getOvertimeMins() {
        return overtimeMins;
    }

    public void setOvertimeMins(int overtimeMins) {
        this.overtimeMins = overtimeMins;
    }

    public int getPremiumMins() {
        return premiumMins;
    }

    public void setPremiumMins(int premiumMins) {
        this.premiumMins = premiumMins;
    }

    public int getFulltimeMins() {
        return fulltimeMins;
    }

    public void setFulltimeMins(int fulltimeMins) {
        this.fulltimeMins = fulltimeMins;
    }

    public int getParttimeMins() {
        return parttimeMins;
    }

    public void setParttimeMins(int parttimeMins) {
        this.parttimeMins = parttimeMins;
    }

    public float getPri2SecRatio() {
        return pri2SecRatio;
    }

    public void setPri2SecRatio(float pri2SecRatio) {
        this.pri2SecRatio = pri2SecRatio;
    }

    public String getShiftProcessSB() {
        return shiftProcessSB;
    }

    public void setShiftProcessSB(String shiftProcessSB) {
        this.shiftProcessSB = shiftProcessSB;
    }

    public int getUnitSkey() {
        return unitSkey;
    }

    public void setUnitSkey(int unitSkey) {
        this.unitSkey = unitSkey;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public int getDayNo() {
        return dayNo;
    }

    public void setDayNo(int dayNo) {
        this.dayNo = dayNo;
    }

    public int getWorkpatternId() {
        return workpatternId;
    }

    public void setWorkpatternId(int workpatternId) {
        this.workpatternId = workpatternId;
    }

    /**
     * A non-static, package-private inner class, so each instance belongs to an enclosing
     * RSMShiftObjectData and can only be created from inside this package.
     */
    class RSMMealBreakData {
        /**
         * Defaults to false when the nested object omits it, so an empty JSON object {} reads as
         * not empty.
         */
        @SerializedName("empty")
        private boolean empty;

        public boolean isEmpty() {
            return empty;
        }

        public void setEmpty(boolean empty) {
            this.empty = empty;
        }
    }

    /**
     * Same shape as RSMMealBreakData, but a distinct type, so neither can be assigned to the
     * other's field.
     */
    class RSMUnpaidMealBrksData {
        @SerializedName("empty")
        private boolean empty;

        public boolean isEmpty() {
            return empty;
        }

        public void setEmpty(boolean empty) {
            this.empty = empty;
        }
    }


}

/*
 * Carries the server-supplied configuration for the ad hoc task form, which Gson fills from JSON
 * through the @SerializedName keys. The view holders read it through ListItem.getConfig(). The
 * date rows take their picker bounds and display pattern from it. The attachment row takes its
 * showAttach flag, and the repeat-end row takes its endAfterOptions. Nested types describe the
 * daily, weekly, monthly and yearly frequency choices and the occurrence count.
 */
package com.valmeza.android.storepulse.project.schedule.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.addtask.PriorityOption;
import com.valmeza.android.storepulse.model.addtask.SelectOption;

import java.io.Serializable;
import java.util.List;

public class TaskConfig implements Serializable {

    /**
     * These lists stay null when the JSON omits the key, because Gson sets only the keys it finds
     * and does not replace a missing list with an empty one, so callers must handle null.
     */
    @SerializedName("attachTypes")
    private List<String> attachTypes = null;
    @SerializedName("assignType")
    private List<SelectOption> assignType = null;
    @SerializedName("assocProfileDeptMap")
    private List<SelectOption> assocProfileDeptMap = null;
    @SerializedName("rspUsrList")
    private List<SelectOption> rspUsrList = null;
    /**
     * Choices offered for priority; defPriority holds a default as plain text.
     */
    @SerializedName("priorityList")
    private List<PriorityOption> priorityList;
    @SerializedName("fnEndByVal")
    private String fnEndByVal;
    @SerializedName("defPriority")
    private String defPriority;
    @SerializedName("isStrValidReqd")
    private String isStrValidReqd;
    @SerializedName("multiAssign")
    private boolean multiAssign;
    @SerializedName("relFreq")
    private List<SelectOption> relFreq = null;
    @SerializedName("availAdhocFreqOptions")
    private List<SelectOption> availAdhocFreqOptions = null;
    @SerializedName("adhocDailyFreqDefination")
    private DailyFrequency adhocDailyFreqDefination;
    @SerializedName("adhocWeeklyFreqDefination")
    private ScheduleDays adhocWeeklyFreqDefination;
    @SerializedName("adhocMonthlyFreqDefination")
    private MonthlyFrequency adhocMonthlyFreqDefination;
    @SerializedName("adhocYearlyFreqDefination")
    private YearlyFrequency adhocYearlyFreqDefination;
    @SerializedName("adhocOccurFieldName")
    private String adhocOccurFieldName;
    /**
     * Order matters here: the repeat-end row shows entry 0 for the "NE" key and appends entry 1 to
     * the label for "OC", so the list needs at least two entries when those keys occur.
     */
    @SerializedName("endAfterOptions")
    private List<SelectOption> endAfterOptions = null;
    @SerializedName("endAfterOptionsVal")
    private String endAfterOptionsVal;
    @SerializedName("selAvailAdhocFreq")
    private String selAvailAdhocFreq;
    /**
     * Range for the number of occurrences, with its minimum, current and maximum values.
     */
    @SerializedName("occurNumber")
    private OccurrenceRange occurNumber;
    @SerializedName("repeating")
    private boolean repeating;
    @SerializedName("assignUnitType")
    private List<SelectOption> assignUnitType;

    @SerializedName("mode")
    private String mode;
    /**
     * Gson matches the annotation string, not the field name, so "strWlkId" fills workletId;
     * renaming a field leaves parsing unchanged, but each key string must match the JSON exactly.
     */
    @SerializedName("strWlkId")
    private int workletId;
    @SerializedName("stWrkType")
    private String workType;
    @SerializedName("stWkTypeDesc")
    private String workTypeDesc;
    @SerializedName("stWkTypeIcon")
    private String workTypeIcon;
    @SerializedName("stWrkTitle")
    private String workTitle;
    @SerializedName("notes")
    private String notes;
    @SerializedName("attachLst")
    private String attachList;
    @SerializedName("unitCategory")
    private String unitCategory;
    @SerializedName("showPriority")
    private boolean showPriority;
    @SerializedName("maxAttachSize")
    private float maxAttachSize;
    /**
     * Epoch milliseconds: DateViewHolder wraps these in Date to bound the date pickers, after
     * passing them through AppUtils.clearTime.
     */
    @SerializedName("minValidDate")
    private long minValidDate;
    @SerializedName("maxValidDate")
    private long maxValidDate;
    /**
     * A SimpleDateFormat pattern; the date rows format dates with it and leave the text unchanged
     * if the pattern is rejected.
     */
    @SerializedName("dateFormat")
    private String dateFormat;
    @SerializedName("startDate")
    private long startDate;
    @SerializedName("endDate")
    private long endDate;
    /**
     * Controls the attachment row: when false, both the camera and the gallery buttons are hidden.
     */
    @SerializedName("showAttach")
    private boolean showAttach;
    @SerializedName("showNotes")
    private boolean showNotes;
    @SerializedName("allowPeerUnit")
    private int allowPeerUnit;
    @SerializedName("defExecLvl")
    private String defExecLevel;

    @SerializedName("asgToIndUsr")
    private String asgToIndUsr;
    @SerializedName("showDistribution")
    private boolean showDistribution;

    public long getStartDate() {
        return startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public String getNotes() {
        return notes;
    }

    public boolean getShowPriority() {
        return showPriority;
    }

    public float getMaxAttachSize() {
        return maxAttachSize;
    }

    public long getMinValidDate() {
        return minValidDate;
    }

    public long getMaxValidDate() {
        return maxValidDate;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public boolean getShowAttach() {
        return showAttach;
    }

    public boolean getShowNotes() {
        return showNotes;
    }

    public int getAllowPeerUnit() {
        return allowPeerUnit;
    }

    public List<SelectOption> getAssignType() {
        return assignType;
    }

    public String getAsgToIndUsr() {
        return asgToIndUsr;
    }

    public boolean getShowDistribution() {
        return showDistribution;
    }

    public List<SelectOption> getAssocProfileDeptMap() {
        return assocProfileDeptMap;
    }

    public List<SelectOption> getRspUsrList() {
        return rspUsrList;
    }

    public List<PriorityOption> getPriorityList() {
        return priorityList;
    }

    public String getDefPriority() {
        return defPriority;
    }

    public boolean getMultiAssign() {
        return multiAssign;
    }

    public List<SelectOption> getRelFreq() {
        return relFreq;
    }

    public List<SelectOption> getAvailAdhocFreqOptions() {
        return availAdhocFreqOptions;
    }

    public DailyFrequency getAdhocDailyFreqDefination() {
        return adhocDailyFreqDefination;
    }

    public ScheduleDays getAdhocWeeklyFreqDefination() {
        return adhocWeeklyFreqDefination;
    }

    public MonthlyFrequency getAdhocMonthlyFreqDefination() {
        return adhocMonthlyFreqDefination;
    }

    public YearlyFrequency getAdhocYearlyFreqDefination() {
        return adhocYearlyFreqDefination;
    }

    public String getAdhocOccurFieldName() {
        return adhocOccurFieldName;
    }

    public List<SelectOption> getEndAfterOptions() {
        return endAfterOptions;
    }

    public OccurrenceRange getOccurNumber() {
        return occurNumber;
    }

    public boolean getRepeating() {
        return repeating;
    }

    /**
     * assignUnitType is the only field with a setter, so its options can be replaced after
     * parsing; the list passed in is stored as given, not copied.
     */
    public List<SelectOption> getAssignUnitType() {
        return assignUnitType;
    }

    public void setAssignUnitType(List<SelectOption> assignUnitType) {
        this.assignUnitType = assignUnitType;
    }
}

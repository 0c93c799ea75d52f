/*
 * Holds one store fixed-shift template as Gson reads it from the server, filling each field from
 * the key in its @SerializedName. Apart from resolveType, which also has a setter, the class is
 * read through getters only, and several getters are aliases over one field as the class comment
 * lists.
 */
package com.valmeza.android.storemanager.workpattern.store_fixed_shifts.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.workpattern.associate_template.events.AssociateStaff;
import com.valmeza.android.storemanager.workpattern.associate_template.events.ShiftData;
import com.valmeza.android.storemanager.workpattern.associate_template.events.WorkPattern;

import java.io.Serializable;
import java.util.List;

/**
 * A store fixed-shift (generic) template: a rotation of weeks of shifts for a staff group of the
 * unit, valid from its effective date to its end date (yyyyMMdd), with the associates assigned
 * to it per date range. The screens read some values under more than one name (template number
 * as id/template id/template no, name as template name, rotations as rotation/number of weeks,
 * effective date as start date/effective from, end date as effective to); those getters return
 * the same field.
 */
public class StoreFixedShiftData implements Serializable {

    /**
     * Boxed, so it is null when the key is absent; getTemplateId returns it as is, while
     * getTemplateNo and getId unbox it and throw a NullPointerException on null.
     */
    @SerializedName("templateNo")
    private Integer templateNo;
    @SerializedName("templateName")
    private String templateName;
    @SerializedName("templateCode")
    private String templateCode;
    @SerializedName("templateDescription")
    private String templateDescription;
    @SerializedName("templateType")
    private String templateType;
    @SerializedName("unitId")
    private String unitId;
    /**
     * The unit key arrives as text, unlike the numeric template number.
     */
    @SerializedName("unitSkey")
    private String unitSkey;
    @SerializedName("unitType")
    private String unitType;
    @SerializedName("deptId")
    private String deptId;
    @SerializedName("staffGroupId")
    private String staffGroupId;
    @SerializedName("logicalStaffGroupIds")
    private String logicalStaffGroupIds;
    /**
     * A missing date key leaves 0 here, not null, so an absent date can only be told apart from a
     * set one by that 0.
     */
    @SerializedName("effDate")
    private int effDate;
    @SerializedName("endDate")
    private int endDate;
    @SerializedName("rotations")
    private int rotations;
    @SerializedName("associateCount")
    private int associateCount;
    @SerializedName("ownerId")
    private int ownerId;
    @SerializedName("rank")
    private String rank;
    @SerializedName("status")
    private String status;
    @SerializedName("resolveType")
    private String resolveType;
    /**
     * The booleans default to false when the response omits them.
     */
    @SerializedName("clustered")
    private boolean clustered;
    @SerializedName("assignmentEnabled")
    private boolean assignmentEnabled;
    @SerializedName("lastUpdated")
    private long lastUpdated;
    /**
     * Declared as Object, so Gson fills it with its generic maps, lists, strings, numbers (as
     * Double) or booleans; callers must cast or convert it.
     */
    @SerializedName("shiftDetails")
    private Object shiftDetails;
    @SerializedName("dayDetails")
    private Object dayDetails;
    /**
     * The lists are null, not empty, when the response omits their key.
     */
    @SerializedName("shifts")
    private List<ShiftData> shifts;
    @SerializedName("workPatterns")
    private List<WorkPattern> workPatterns;
    @SerializedName("mappedTemplates")
    private List<AssociateStaff> mappedTemplates;
    @SerializedName("templateAssignments")
    private List<AssignmentDatePeriod> templateAssignments;

    /**
     * Returns the boxed template number unchanged, so a missing one comes back as null instead of
     * throwing.
     */
    public Integer getTemplateId() {
        return templateNo;
    }

    /**
     * Unboxes templateNo; call only when the template number is known to be present.
     */
    public int getTemplateNo() {
        return templateNo;
    }

    public int getId() {
        return templateNo;
    }

    public String getTemplateName() {
        return templateName;
    }

    public String getName() {
        return templateName;
    }

    public String getTemplateCode() {
        return templateCode;
    }

    public String getTemplateDescription() {
        return templateDescription;
    }

    public String getTemplateType() {
        return templateType;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUnitSkey() {
        return unitSkey;
    }

    public String getUnitType() {
        return unitType;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getStaffGroupId() {
        return staffGroupId;
    }

    public String getLogicalStaffGroupIds() {
        return logicalStaffGroupIds;
    }

    public int getEffDate() {
        return effDate;
    }

    public int getStartDate() {
        return effDate;
    }

    public int getEffectiveFrom() {
        return effDate;
    }

    public int getEndDate() {
        return endDate;
    }

    public int getEffectiveTo() {
        return endDate;
    }

    public int getRotations() {
        return rotations;
    }

    public int getRotation() {
        return rotations;
    }

    public int getNumberOfWeeks() {
        return rotations;
    }

    public int getAssociateCount() {
        return associateCount;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public String getRank() {
        return rank;
    }

    public String getStatus() {
        return status;
    }

    public String getResolveType() {
        return resolveType;
    }

    /**
     * The only field a caller can change after parsing.
     */
    public void setResolveType(String resolveType) {
        this.resolveType = resolveType;
    }

    public boolean isClustered() {
        return clustered;
    }

    public boolean isAssignmentEnabled() {
        return assignmentEnabled;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public Object getShiftDetails() {
        return shiftDetails;
    }

    public Object getDayDetails() {
        return dayDetails;
    }

    public List<ShiftData> getShifts() {
        return shifts;
    }

    public List<WorkPattern> getWorkPatterns() {
        return workPatterns;
    }

    /**
     * Mapped templates are read as AssociateStaff objects, while work patterns use WorkPattern,
     * whose name also accepts the patternName key.
     */
    public List<AssociateStaff> getMappedTemplates() {
        return mappedTemplates;
    }

    /**
     * Assignment periods, each an associate and a date range; null when the response carries none.
     */
    public List<AssignmentDatePeriod> getTemplateAssignments() {
        return templateAssignments;
    }
}

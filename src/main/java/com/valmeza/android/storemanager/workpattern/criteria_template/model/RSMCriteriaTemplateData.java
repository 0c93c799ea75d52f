/*
 * Gson maps each annotated field of RSMCriteriaTemplateData to the JSON key named in its
 * @SerializedName. Java field names can therefore change freely, but the annotation strings must
 * match the payload exactly. The class only holds values: every getter returns the stored
 * reference and every setter replaces it, with no validation, copying or derived values. Nested
 * values arrive as ShiftData, WorkPattern and AssignmentDatePeriod objects, while dates stay as
 * raw strings. An inner EventCriteria type holds a further set of criteria fields under the same
 * key-mapping rules.
 */
package com.valmeza.android.storemanager.workpattern.criteria_template.model;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storemanager.workpattern.associate_template.events.WorkPattern;
import com.valmeza.android.storemanager.workpattern.associate_template.events.ShiftData;
import com.valmeza.android.storemanager.workpattern.store_fixed_shifts.model.AssignmentDatePeriod;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization needs the runtime type of every field, including ShiftData and the list
 * elements, to be Serializable as well. No serialVersionUID is declared, so the JVM derives one
 * from the class shape, and adding or removing a field changes it.
 */
public class RSMCriteriaTemplateData implements Serializable {

    @SerializedName("templateName")
    private String templateName;
    @SerializedName("unitId")
    private String unitId;
    @SerializedName("distListId")
    private String distListId;
    /**
     * Both dates are kept exactly as the JSON strings; nothing here parses them or checks that
     * effDate comes before endDate.
     */
    @SerializedName("effDate")
    private String effDate;
    @SerializedName("endDate")
    private String endDate;
    @SerializedName("permTempInd")
    private String permTempInd;
    @SerializedName("staffGroupId")
    private String staffGroupId;
    /**
     * Boxed Integer and Long fields such as templateNo and lastUpdateTime stay null when their key
     * is absent, so unboxing the getter result into int or long throws NullPointerException for
     * such payloads.
     */
    @SerializedName("templateNo")
    private Integer templateNo;
    @SerializedName("shift")
    private ShiftData shift;
    @SerializedName("lastUpdateTime")
    private Long lastUpdateTime;
    @SerializedName("lastUser")
    private String lastUser;
    /**
     * The explicit null means a payload without this key leaves getPatterns returning null rather
     * than an empty list; the same holds for templateAssignments.
     */
    @SerializedName("patterns")
    private List<WorkPattern> patterns = null;
    @SerializedName("templateAssignments")
    private List<AssignmentDatePeriod> templateAssignments = null;
    /**
     * Declared as Object, this field takes whatever Gson builds for the JSON value, such as a map
     * for an object, a list for an array or a Double for a number, so callers must check the type
     * and cast.
     */
    @SerializedName("evaluatedShifts")
    private Object evaluatedShifts;

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getDistListId() {
        return distListId;
    }

    public void setDistListId(String distListId) {
        this.distListId = distListId;
    }

    public String getEffDate() {
        return effDate;
    }

    public void setEffDate(String effDate) {
        this.effDate = effDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getPermTempInd() {
        return permTempInd;
    }

    public void setPermTempInd(String permTempInd) {
        this.permTempInd = permTempInd;
    }

    public String getStaffGroupId() {
        return staffGroupId;
    }

    public void setStaffGroupId(String staffGroupId) {
        this.staffGroupId = staffGroupId;
    }

    public Integer getTemplateNo() {
        return templateNo;
    }

    public void setTemplateNo(Integer templateNo) {
        this.templateNo = templateNo;
    }

    public ShiftData getShift() {
        return shift;
    }

    public void setShift(ShiftData shift) {
        this.shift = shift;
    }

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getLastUser() {
        return lastUser;
    }

    public void setLastUser(String lastUser) {
        this.lastUser = lastUser;
    }

    /**
     * Returns the stored list itself, so edits made through it change this object's state.
     */
    public List<WorkPattern> getPatterns() {
        return patterns;
    }

    public void setPatterns(List<WorkPattern> patterns) {
        this.patterns = patterns;
    }

    public List<AssignmentDatePeriod> getTemplateAssignments() {
        return templateAssignments;
    }

    public void setTemplateAssignments(List<AssignmentDatePeriod> templateAssignments) {
        this.templateAssignments = templateAssignments;
    }

    public Object getEvaluatedShifts() {
        return evaluatedShifts;
    }

    public void setEvaluatedShifts(Object evaluatedShifts) {
        this.evaluatedShifts = evaluatedShifts;
    }

    /**
     * As a non-static inner class, each EventCriteria instance holds a reference to an enclosing
     * RSMCriteriaTemplateData and can only be created through one, for example outer.new
     * EventCriteria().
     */
    public class EventCriteria {


        @SerializedName("criteriaNo")
        private Integer criteriaNo;
        @SerializedName("attributeType")
        private String attributeType;
        @SerializedName("criteriaType")
        private String criteriaType;
        @SerializedName("criteriaValue")
        private String criteriaValue;
        @SerializedName("keywordsInCriteria")
        private String keywordsInCriteria;
        @SerializedName("criteriaId")
        private String criteriaId;
        /**
         * keywords is a separate list from the single keywordsInCriteria string; both are kept as
         * given and neither is derived from the other.
         */
        @SerializedName("keywords")
        private List<String> keywords = null;


        public Integer getCriteriaNo() {
            return criteriaNo;
        }

        public void setCriteriaNo(Integer criteriaNo) {
            this.criteriaNo = criteriaNo;
        }

        public String getAttributeType() {
            return attributeType;
        }

        public void setAttributeType(String attributeType) {
            this.attributeType = attributeType;
        }

        public String getCriteriaType() {
            return criteriaType;
        }

        public void setCriteriaType(String criteriaType) {
            this.criteriaType = criteriaType;
        }

        public String getCriteriaValue() {
            return criteriaValue;
        }

        public void setCriteriaValue(String criteriaValue) {
            this.criteriaValue = criteriaValue;
        }

        public String getKeywordsInCriteria() {
            return keywordsInCriteria;
        }

        public void setKeywordsInCriteria(String keywordsInCriteria) {
            this.keywordsInCriteria = keywordsInCriteria;
        }

        public String getCriteriaId() {
            return criteriaId;
        }

        public void setCriteriaId(String criteriaId) {
            this.criteriaId = criteriaId;
        }

        public List<String> getKeywords() {
            return keywords;
        }

        public void setKeywords(List<String> keywords) {
            this.keywords = keywords;
        }
    }
}

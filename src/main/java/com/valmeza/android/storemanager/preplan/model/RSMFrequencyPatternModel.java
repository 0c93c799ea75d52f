/*
 * Holds one frequency pattern parsed from JSON by Gson, combining scalar identifiers with four
 * nested RSMFrequencyPatternEmptyModel objects and a list of integers. Each annotation string is
 * the exact key looked up in the payload, and any key the payload omits leaves its field null.
 */
package com.valmeza.android.storemanager.preplan.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RSMFrequencyPatternModel implements Serializable {

    @SerializedName("patternId")
    private Integer patternId;
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private String type;
    @SerializedName("patternType")
    private String patternType;
    @SerializedName("description")
    private String description;
    @SerializedName("gregorianDays")
    private RSMFrequencyPatternEmptyModel gregorianDays;
    @SerializedName("weeks")
    private RSMFrequencyPatternEmptyModel weeks;
    @SerializedName("periods")
    private RSMFrequencyPatternEmptyModel periods;
    /**
     * The field name and its JSON key share this spelling, and the key must match the payload
     * character for character or the field stays null.
     */
    @SerializedName("quaters")
    private RSMFrequencyPatternEmptyModel quaters;
    /**
     * The explicit null only repeats the default; Gson replaces it when the key is present, so a
     * payload without the key leaves the list null rather than empty and callers must check before
     * iterating.
     */
    @SerializedName("daysApplicableList")
    private List<Integer> daysApplicableList = null;

    public Integer getPatternId() {
        return patternId;
    }

    public void setPatternId(Integer patternId) {
        this.patternId = patternId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPatternType() {
        return patternType;
    }

    public void setPatternType(String patternType) {
        this.patternType = patternType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public RSMFrequencyPatternEmptyModel getGregorianDays() {
        return gregorianDays;
    }

    public void setGregorianDays(RSMFrequencyPatternEmptyModel gregorianDays) {
        this.gregorianDays = gregorianDays;
    }

    public RSMFrequencyPatternEmptyModel getWeeks() {
        return weeks;
    }

    public void setWeeks(RSMFrequencyPatternEmptyModel weeks) {
        this.weeks = weeks;
    }

    public RSMFrequencyPatternEmptyModel getPeriods() {
        return periods;
    }

    public void setPeriods(RSMFrequencyPatternEmptyModel periods) {
        this.periods = periods;
    }

    public RSMFrequencyPatternEmptyModel getQuaters() {
        return quaters;
    }

    public void setQuaters(RSMFrequencyPatternEmptyModel quaters) {
        this.quaters = quaters;
    }

    /**
     * Returns the stored list itself, so adding or removing elements through the result changes
     * this object's state.
     */
    public List<Integer> getDaysApplicableList() {
        return daysApplicableList;
    }

    public void setDaysApplicableList(List<Integer> daysApplicableList) {
        this.daysApplicableList = daysApplicableList;
    }

}

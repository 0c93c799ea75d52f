/*
 * Carries one anchor of a workload task: an effective and end date, a status code and a loosely
 * typed status, and a frequency pattern id. It also holds string codes each paired with an
 * Integer, plus duration and per-shift limits. Every field is storage that Gson fills from its
 * JSON key, and no method checks how the values relate.
 */
package com.valmeza.android.storemanager.preplan.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Numeric fields are boxed Integer rather than int, so a key missing from the JSON reads back as
 * null instead of 0. Unboxing such a getter result into an int throws NullPointerException.
 */
public class RSMWorkloadTaskAnchorModel implements Serializable
{

    /**
     * Gson rejects a JSON number that is not integral or exceeds 2147483647 here, for example 1.5
     * or 3000000000, and the whole payload then fails to parse.
     */
    @SerializedName("effDate")
    private Integer effDate;
    @SerializedName("endDate")
    private Integer endDate;
    @SerializedName("statusCd")
    private String statusCd;
    /**
     * Has the same Integer type as the keys of RSMUpcomingDataModel's frequency-pattern map, so it
     * can serve directly as a lookup key there.
     */
    @SerializedName("freqPatternId")
    private Integer freqPatternId;
    @SerializedName("distListId")
    private String distListId;
    @SerializedName("startByCd")
    private String startByCd;
    /**
     * By their order here, each code pairs with the Integer after it: idealEventCd with
     * idealStart, earliestEventCd with earliestStart, latestEventCd with latestStart, and
     * endEventCd with idealEnd. Nothing requires a pair to be set together.
     */
    @SerializedName("idealEventCd")
    private String idealEventCd;
    @SerializedName("idealStart")
    private Integer idealStart;
    @SerializedName("earliestEventCd")
    private String earliestEventCd;
    @SerializedName("earliestStart")
    private Integer earliestStart;
    @SerializedName("latestEventCd")
    private String latestEventCd;
    @SerializedName("latestStart")
    private Integer latestStart;
    /**
     * taskDuration and minTaskDuration are stored independently, and no check keeps one at or
     * above the other.
     */
    @SerializedName("taskDuration")
    private Integer taskDuration;
    @SerializedName("endEventCd")
    private String endEventCd;
    @SerializedName("idealEnd")
    private Integer idealEnd;
    @SerializedName("maxHrPerSft")
    private Integer maxHrPerSft;
    @SerializedName("minTaskDuration")
    private Integer minTaskDuration;
    /**
     * Typed Object, so Gson keeps whatever JSON shape arrives. A number 1 becomes Double 1.0, a
     * string stays a String and an object becomes a map, so casting the result to Integer throws
     * ClassCastException.
     */
    @SerializedName("status")
    private Object status;

    public Integer getEffDate() {
        return effDate;
    }

    public void setEffDate(Integer effDate) {
        this.effDate = effDate;
    }

    public Integer getEndDate() {
        return endDate;
    }

    public void setEndDate(Integer endDate) {
        this.endDate = endDate;
    }

    public String getStatusCd() {
        return statusCd;
    }

    public void setStatusCd(String statusCd) {
        this.statusCd = statusCd;
    }

    public Integer getFreqPatternId() {
        return freqPatternId;
    }

    public void setFreqPatternId(Integer freqPatternId) {
        this.freqPatternId = freqPatternId;
    }

    public String getDistListId() {
        return distListId;
    }

    public void setDistListId(String distListId) {
        this.distListId = distListId;
    }

    public String getStartByCd() {
        return startByCd;
    }

    public void setStartByCd(String startByCd) {
        this.startByCd = startByCd;
    }

    public String getIdealEventCd() {
        return idealEventCd;
    }

    public void setIdealEventCd(String idealEventCd) {
        this.idealEventCd = idealEventCd;
    }

    public Integer getIdealStart() {
        return idealStart;
    }

    public void setIdealStart(Integer idealStart) {
        this.idealStart = idealStart;
    }

    public String getEarliestEventCd() {
        return earliestEventCd;
    }

    public void setEarliestEventCd(String earliestEventCd) {
        this.earliestEventCd = earliestEventCd;
    }

    public Integer getEarliestStart() {
        return earliestStart;
    }

    public void setEarliestStart(Integer earliestStart) {
        this.earliestStart = earliestStart;
    }

    public String getLatestEventCd() {
        return latestEventCd;
    }

    public void setLatestEventCd(String latestEventCd) {
        this.latestEventCd = latestEventCd;
    }

    public Integer getLatestStart() {
        return latestStart;
    }

    public void setLatestStart(Integer latestStart) {
        this.latestStart = latestStart;
    }

    public Integer getTaskDuration() {
        return taskDuration;
    }

    public void setTaskDuration(Integer taskDuration) {
        this.taskDuration = taskDuration;
    }

    public String getEndEventCd() {
        return endEventCd;
    }

    public void setEndEventCd(String endEventCd) {
        this.endEventCd = endEventCd;
    }

    public Integer getIdealEnd() {
        return idealEnd;
    }

    public void setIdealEnd(Integer idealEnd) {
        this.idealEnd = idealEnd;
    }

    public Integer getMaxHrPerSft() {
        return maxHrPerSft;
    }

    public void setMaxHrPerSft(Integer maxHrPerSft) {
        this.maxHrPerSft = maxHrPerSft;
    }

    public Integer getMinTaskDuration() {
        return minTaskDuration;
    }

    public void setMinTaskDuration(Integer minTaskDuration) {
        this.minTaskDuration = minTaskDuration;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }


}

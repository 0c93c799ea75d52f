/*
 * Holds one week of an availability request. It carries request metadata strings, three duration
 * totals, int date keys, a list of RSMAvailDayModel entries and a map from Integer keys to Boolean
 * flags. Gson fills it from JSON and turns the map's object keys into Integer values. It
 * implements Serializable, and its day entries and HashMap are serializable too. So the whole week
 * can go through Java serialization, provided the list instance is serializable. Its count is read
 * from the list, not the stored field.
 */
package com.valmeza.android.storemanager.requestcalendar.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class RSMAvailWeekModel implements Serializable {
    @SerializedName("requestedOn")
    private String requestedOn;
    @SerializedName("count")
    private int count;
    @SerializedName("rotationValue")
    private int rotationValue;
    /**
     * Holds the day entries. getCount reads this list's size, so it must be non-null before
     * getCount is called.
     */
    @SerializedName("availList")
    private List<RSMAvailDayModel> availList;
    @SerializedName("type")
    private String type;
    @SerializedName("approvedOn")
    private String approvedOn;
    @SerializedName("approvedBy")
    private String approvedBy;
    @SerializedName("status")
    private String status;
    @SerializedName("onCallDur")
    private int onCallDur;
    @SerializedName("prefDur")
    private int prefDur;
    @SerializedName("baseDur")
    private int baseDur;
    @SerializedName("wkStart")
    private String wkStart;
    @SerializedName("requestNo")
    private int requestNo;
    /**
     * Date keys held as int, unlike the long dates in RSMAvailDetailsData.
     */
    @SerializedName("effDateSkey")
    private int effDateSkey;
    @SerializedName("endDateSkey")
    private int endDateSkey;
    /**
     * Declared as HashMap so Gson builds that concrete type. JSON object keys arrive as strings
     * and must parse as integers, or deserialization fails.
     */
    @SerializedName("nonWorkDayMap")
    private HashMap<Integer, Boolean> nonWorkDayMap;

    /**
     * Returns the stored map itself, so changes the caller makes are seen by this model.
     */
    public HashMap<Integer, Boolean> getNonWorkDayMap() {
        return nonWorkDayMap;
    }

    public void setNonWorkDayMap(HashMap<Integer, Boolean> map) {
        this.nonWorkDayMap = map;
    }

    public String getWkStart() {
        return wkStart;
    }

    public void setWkStart(String wkStart) {
        this.wkStart = wkStart;
    }

    public int getBaseDur() {
        return baseDur;
    }

    public void setBaseDur(int baseDur) {
        this.baseDur = baseDur;
    }

    public int getPrefDur() {
        return prefDur;
    }

    public void setPrefDur(int prefDur) {
        this.prefDur = prefDur;
    }

    public int getOnCallDur() {
        return onCallDur;
    }

    public void setOnCallDur(int onCallDur) {
        this.onCallDur = onCallDur;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(String approvedBy) {
        this.approvedBy = approvedBy;
    }

    public String getApprovedOn() {
        return approvedOn;
    }

    public void setApprovedOn(String approvedOn) {
        this.approvedOn = approvedOn;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<RSMAvailDayModel> getAvailList() {
        return availList;
    }

    public void setAvailList(List<RSMAvailDayModel> availList) {
        this.availList = availList;
    }

    public int getRotationValue() {
        return rotationValue;
    }

    public void setRotationValue(int rotationValue) {
        this.rotationValue = rotationValue;
    }

    /**
     * Returns availList.size(), so it follows any additions or removals made through getAvailList.
     * With three day entries it returns 3, whatever the count field holds. A null list throws
     * NullPointerException.
     */
    public int getCount() {
        return availList.size();
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getRequestedOn() {
        return requestedOn;
    }

    public void setRequestedOn(String requestedOn) {
        this.requestedOn = requestedOn;
    }

    public int getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(int requestNo) {
        this.requestNo = requestNo;
    }

    public int getEffDateSkey() {
        return effDateSkey;
    }

    public void setEffDateSkey(int effDateSkey) {
        this.effDateSkey = effDateSkey;
    }

    public int getEndDateSkey() {
        return endDateSkey;
    }

    public void setEndDateSkey(int endDateSkey) {
        this.endDateSkey = endDateSkey;
    }
}

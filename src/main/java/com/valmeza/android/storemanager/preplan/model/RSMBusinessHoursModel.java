/*
 * Serializable Gson bean for one business-hours event of a unit. It holds codes and descriptions,
 * a pattern id, effective and end dates, event time, duration, frequency, start time, owner and
 * client data, and two key fields that default to 0. Several fields are typed Object, so Gson
 * fills them with whatever the JSON holds: String, Double, Boolean, map, list or null. Three more
 * fields have no annotation and are set by code after parsing: a display time string and two
 * flags. Gson maps fields directly, so getter and setter names play no part in the JSON keys.
 */
package com.valmeza.android.storemanager.preplan.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RSMBusinessHoursModel implements Serializable {

    @SerializedName("eventCd")
    private String eventCd;
    /**
     * Typed Object, so a JSON string arrives as a String and a JSON number as a Double; callers
     * must check the runtime type before casting.
     */
    @SerializedName("eventName")
    private Object eventName;
    @SerializedName("eventDescription")
    private String eventDescription;
    @SerializedName("groupCd")
    private Object groupCd;
    @SerializedName("eventCatDescription")
    private Object eventCatDescription;
    @SerializedName("unitId")
    private String unitId;
    @SerializedName("patternId")
    private Integer patternId;
    @SerializedName("effDate")
    private Integer effDate;
    @SerializedName("endDate")
    private Integer endDate;
    @SerializedName("relEventCd")
    private String relEventCd;
    @SerializedName("eventTime")
    private Integer eventTime;
    @SerializedName("duration")
    private Integer duration;
    /**
     * Defaults to 0 rather than null, so a missing key reads back as 0. An explicit JSON null
     * still sets it to null.
     */
    @SerializedName("rwsEventSkey")
    private Integer rwsEventSkey = 0;
    /**
     * Each element is whatever Gson builds for its JSON type; for example, 5 becomes the Double
     * 5.0.
     */
    @SerializedName("attributeValues")
    private ArrayList<Object> attributeValues;
    @SerializedName("ownerId")
    private Integer ownerId;
    @SerializedName("clientId")
    private String clientId;
    /**
     * A Double holds whole numbers exactly up to 2^53, so an integral millisecond count reads back
     * unchanged.
     */
    @SerializedName("lastUpdateTime")
    private Double lastUpdateTime;
    @SerializedName("lastUser")
    private String lastUser;
    @SerializedName("instanceDate")
    private Object instanceDate;
    @SerializedName("frequency")
    private Integer frequency;
    @SerializedName("startTime")
    private Integer startTime;
    /**
     * Follows the same default rule as rwsEventSkey: it is 0 when the key is absent.
     */
    @SerializedName("eventSkey")
    private Integer eventSkey = 0;
    /**
     * Not annotated, so Gson maps it under "displayTime"; it stays null until a caller sets it.
     */
    private String displayTime;
    private boolean isStoreCloseDueToBlackout;
    /**
     * Both flags default to false and have no annotation, so Gson maps them under their field
     * names "isStoreCloseDueToBlackout" and "is24HrStore".
     */
    private boolean is24HrStore = false;

    public String getEventCd() {
        return eventCd;
    }

    public void setEventCd(String eventCd) {
        this.eventCd = eventCd;
    }

    public Object getEventName() {
        return eventName;
    }

    public void setEventName(Object eventName) {
        this.eventName = eventName;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    public Object getGroupCd() {
        return groupCd;
    }

    public void setGroupCd(Object groupCd) {
        this.groupCd = groupCd;
    }

    public Object getEventCatDescription() {
        return eventCatDescription;
    }

    public void setEventCatDescription(Object eventCatDescription) {
        this.eventCatDescription = eventCatDescription;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public Integer getPatternId() {
        return patternId;
    }

    public void setPatternId(Integer patternId) {
        this.patternId = patternId;
    }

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

    public String getRelEventCd() {
        return relEventCd;
    }

    public void setRelEventCd(String relEventCd) {
        this.relEventCd = relEventCd;
    }

    public Integer getEventTime() {
        return eventTime;
    }

    public void setEventTime(Integer eventTime) {
        this.eventTime = eventTime;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Integer getRwsEventSkey() {
        return rwsEventSkey;
    }

    public void setRwsEventSkey(Integer rwsEventSkey) {
        this.rwsEventSkey = rwsEventSkey;
    }

    public ArrayList<Object> getAttributeValues() {
        return attributeValues;
    }

    public void setAttributeValues(ArrayList<Object> attributeValues) {
        this.attributeValues = attributeValues;
    }

    public Integer getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Integer ownerId) {
        this.ownerId = ownerId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public Double getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(Double lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getLastUser() {
        return lastUser;
    }

    public void setLastUser(String lastUser) {
        this.lastUser = lastUser;
    }

    public Object getInstanceDate() {
        return instanceDate;
    }

    public void setInstanceDate(Object instanceDate) {
        this.instanceDate = instanceDate;
    }

    public Integer getFrequency() {
        return frequency;
    }

    public void setFrequency(Integer frequency) {
        this.frequency = frequency;
    }

    public Integer getStartTime() {
        return startTime;
    }

    public void setStartTime(Integer startTime) {
        this.startTime = startTime;
    }

    public Integer getEventSkey() {
        return eventSkey;
    }

    public void setEventSkey(Integer eventSkey) {
        this.eventSkey = eventSkey;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public boolean isStoreCloseDueToBlackout() {
        return isStoreCloseDueToBlackout;
    }

    public void setStoreCloseDueToBlackout(boolean storeCloseDueToBlackout) {
        isStoreCloseDueToBlackout = storeCloseDueToBlackout;
    }

    /**
     * The getter name repeats the "is" prefix of the field. Gson ignores accessor names, so the
     * key stays "is24HrStore".
     */
    public boolean isIs24HrStore() {
        return is24HrStore;
    }

    public void setIs24HrStore(boolean is24HrStore) {
        this.is24HrStore = is24HrStore;
    }
}

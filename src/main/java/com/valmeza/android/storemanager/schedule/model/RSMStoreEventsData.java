/*
 * Groups store-calendar data that Gson parses from one JSON object: two lists of RSMBlackoutData
 * and a two-level map of RSMStoreEvents. The getters and setters hand these collections over by
 * reference.
 */
package com.valmeza.android.storemanager.schedule.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RSMStoreEventsData implements Serializable {

    public List<RSMBlackoutData> getBlackoutDates() {
        return blackoutDates;
    }

    public void setBlackoutDates(List<RSMBlackoutData> blackoutDates) {
        this.blackoutDates = blackoutDates;
    }

    public List<RSMBlackoutData> getSpecialDates() {
        return specialDates;
    }

    public void setSpecialDates(List<RSMBlackoutData> specialDates) {
        this.specialDates = specialDates;
    }

    public Map<String, Map<String, RSMStoreEvents>> getStoreEvents() {
        return storeEvents;
    }

    public void setStoreEvents(Map<String, Map<String, RSMStoreEvents>> storeEvents) {
        this.storeEvents = storeEvents;
    }

    @SerializedName("blackoutDates")
    private List<RSMBlackoutData> blackoutDates;

    @SerializedName("specialDates")
    private List<RSMBlackoutData> specialDates;

    /**
     * A nested map: the outer string key selects an inner map, whose string keys select an
     * RSMStoreEvents. The outer map is null when its key is missing from the JSON, and get on
     * either level returns null for an absent key.
     */
    @SerializedName("storeEvents")
    private Map<String, Map<String, RSMStoreEvents>> storeEvents;
}

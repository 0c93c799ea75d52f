/*
 * Stores one list row, marked by the isHeader flag as a header or not, with its text, event type
 * and data maps. The class checks nothing about which fields a row of either kind sets, and Gson
 * can fill every field from its JSON key.
 */
package com.valmeza.android.storemanager.preplan.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class RSMUpcomingListAdapterModel implements Serializable{

    @SerializedName("isHeader")
    private boolean isHeader;

    @SerializedName("descriptionText")
    private String descriptionText;

    /**
     * Values are typed Object, so readers must cast each entry. When Gson fills the map, JSON
     * numbers come back as Double, nested objects as maps and arrays as lists.
     */
    @SerializedName("listDataMap")
    private Map<String,Object> listDataMap;

    @SerializedName("headerText")
    private String headerText;

    @SerializedName("typeOfEvent")
    private String typeOfEvent;

    /**
     * Unlike the store-hours map in RSMUpcomingDataModel, each key here holds a list of
     * business-hours entries rather than a nested map.
     */
    @SerializedName("storeEventDataMap")
    private Map<String,List<RSMBusinessHoursModel>> storeEventDataMap;

    /**
     * Starts as the empty string rather than null, so it can be displayed or concatenated while
     * unset. A payload without this key keeps the empty string.
     */
    @SerializedName("T_MIndicatorText")
    private String T_MIndicatorText = "";

    /**
     * The pair is isHeader() and setHeader(boolean). The primitive field reads false until set or
     * parsed.
     */
    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    public Map<String,Object> getListDataMap() {
        return listDataMap;
    }

    public void setListDataMap(Map<String,Object> listDataMap) {
        this.listDataMap = listDataMap;
    }

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public String getTypeOfEvent() {
        return typeOfEvent;
    }

    public void setTypeOfEvent(String typeOfEvent) {
        this.typeOfEvent = typeOfEvent;
    }

    public Map<String, List<RSMBusinessHoursModel>> getStoreEventDataMap() {
        return storeEventDataMap;
    }

    public void setStoreEventDataMap(Map<String, List<RSMBusinessHoursModel>> storeEventDataMap) {
        this.storeEventDataMap = storeEventDataMap;
    }

    public String getT_MIndicatorText() {
        return T_MIndicatorText;
    }

    public void setT_MIndicatorText(String t_MIndicatorText) {
        T_MIndicatorText = t_MIndicatorText;
    }

}

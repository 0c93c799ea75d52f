/*
 * Holds one blackout entry as parsed by Gson, each field taken from the JSON key in its annotation
 * and exposed by a plain getter and setter pair. Field declarations are spread between the
 * accessors, which changes nothing for Gson or Java serialization, since both match fields by name
 * rather than by position.
 */
package com.valmeza.android.storemanager.schedule.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Blackout detailed data
 */
public class RSMBlackoutData implements Serializable {

    /**
     * ownerId, year, distListId and the two date keys stay 0 when missing from the JSON.
     */
    @SerializedName("ownerId")
    private int ownerId;

    @SerializedName("clientId")
    private String clientId;

    @SerializedName("unitId")
    private String unitId;

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @SerializedName("year")
    private int year;

    public int getDistListId() {
        return distListId;
    }

    public void setDistListId(int distListId) {
        this.distListId = distListId;
    }

    @SerializedName("distListId")
    private int distListId;

    /**
     * fromDateSkey and toDateSkey are set independently and never compared, so nothing here keeps
     * from at or before to.
     */
    @SerializedName("fromDateSkey")
    private int fromDateSkey;

    public int getFromDateSkey() {
        return fromDateSkey;
    }

    public void setFromDateSkey(int fromDateSkey) {
        this.fromDateSkey = fromDateSkey;
    }

    public int getToDateSkey() {
        return toDateSkey;
    }

    public void setToDateSkey(int toDateSkey) {
        this.toDateSkey = toDateSkey;
    }

    @SerializedName("toDateSkey")
    private int toDateSkey;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @SerializedName("category")
    private String category;
}

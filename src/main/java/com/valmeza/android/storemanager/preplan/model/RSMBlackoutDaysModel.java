/*
 * Serializable Gson bean for a blackout span. It holds owner, client and unit identifiers, a year,
 * a distribution list id, from and to dates in two forms, a category and last-update details.
 * Every field except descriptionText is mapped by its annotation, and boxed fields stay null when
 * their key is missing from the JSON. descriptionText gets no value from the server and is set by
 * code after parsing.
 */
package com.valmeza.android.storemanager.preplan.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMBlackoutDaysModel implements Serializable {

    @SerializedName("ownerId")
    private Integer ownerId;
    @SerializedName("clientId")
    private String clientId;
    @SerializedName("unitId")
    private String unitId;
    @SerializedName("year")
    private Integer year;
    @SerializedName("distListId")
    private Integer distListId;
    /**
     * From and to dates are Long values here and Integer values in the Skey fields. Both pairs are
     * stored as received, and nothing here checks that from comes before to.
     */
    @SerializedName("fromDate")
    private Long fromDate;
    @SerializedName("toDate")
    private Long toDate;
    @SerializedName("fromDateSkey")
    private Integer fromDateSkey;
    @SerializedName("toDateSkey")
    private Integer toDateSkey;
    @SerializedName("category")
    private String category;
    /**
     * A Long here, unlike the Double used for the same key in RSMBusinessHoursModel. A
     * non-integral JSON number for this key fails to parse into a Long.
     */
    @SerializedName("lastUpdateTime")
    private Long lastUpdateTime;
    @SerializedName("lastUser")
    private String lastUser;

    /**
     * Unannotated, so Gson uses the key "descriptionText"; it starts null.
     */
    private String descriptionText;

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

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    public Integer getDistListId() {
        return distListId;
    }

    public void setDistListId(Integer distListId) {
        this.distListId = distListId;
    }

    public Long getFromDate() {
        return fromDate;
    }

    public void setFromDate(Long fromDate) {
        this.fromDate = fromDate;
    }

    public Long getToDate() {
        return toDate;
    }

    public void setToDate(Long toDate) {
        this.toDate = toDate;
    }

    public Integer getFromDateSkey() {
        return fromDateSkey;
    }

    public void setFromDateSkey(Integer fromDateSkey) {
        this.fromDateSkey = fromDateSkey;
    }

    public Integer getToDateSkey() {
        return toDateSkey;
    }

    public void setToDateSkey(Integer toDateSkey) {
        this.toDateSkey = toDateSkey;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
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

    public String getDescriptionText() {
        return descriptionText;
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }
}

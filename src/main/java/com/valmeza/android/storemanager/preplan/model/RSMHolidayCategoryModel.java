/*
 * Holds one holiday category record parsed from JSON by Gson, with each annotation naming the
 * payload key for its field and every boxed field left null when its key is absent.
 */
package com.valmeza.android.storemanager.preplan.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMHolidayCategoryModel implements Serializable {

    @SerializedName("ownerId")
    private Integer ownerId;
    @SerializedName("clientId")
    private String clientId;
    @SerializedName("category")
    private String category;
    @SerializedName("description")
    private String description;
    /**
     * An Integer, so Gson rejects a fractional JSON number such as 12.5 with a parse error rather
     * than rounding it.
     */
    @SerializedName("percAvail")
    private Integer percAvail;
    /**
     * A Double, so an integral JSON number such as 1500 is held as 1500.0, and integers beyond
     * 2^53 lose exact precision.
     */
    @SerializedName("lastUpdateTime")
    private Double lastUpdateTime;
    @SerializedName("lastUser")
    private String lastUser;
    @SerializedName("colorCode")
    private String colorCode;
    /**
     * Kept as the String exactly as sent; nothing in this class parses or validates it.
     */
    @SerializedName("blackOut")
    private String blackOut;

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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getPercAvail() {
        return percAvail;
    }

    public void setPercAvail(Integer percAvail) {
        this.percAvail = percAvail;
    }

    /**
     * Returns the boxed Double, so a caller unboxing it to double throws NullPointerException when
     * the key was absent.
     */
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

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getBlackOut() {
        return blackOut;
    }

    public void setBlackOut(String blackOut) {
        this.blackOut = blackOut;
    }

}

/*
 * Describes one entry in a share request between a source store and a destination store, mapped
 * field by field from JSON by Gson. The source and destination sides each carry their own status,
 * last update time, last user and comment, so the two stores' responses are kept apart rather than
 * merged. Apart from the transient update flag, every field is read from and written to JSON under
 * the key shown, and the accessors add no logic.
 */
package com.valmeza.android.storemanager.roster.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMAltWorkLocShareRequestDetails implements Serializable {
    /**
     * The ids and date keys are boxed Integer, so a key absent from the JSON leaves null, and
     * unboxing one of these getters' results into an int then throws NullPointerException.
     */
    @SerializedName("mappingNo")
    private Integer mappingNo;
    @SerializedName("requestNo")
    private Integer requestNo;
    @SerializedName("unitId")
    private String unitId;
    @SerializedName("unitName")
    private String unitName;
    @SerializedName("effDateSkey")
    private Integer effDateSkey;
    @SerializedName("endDateSkey")
    private Integer endDateSkey;
    @SerializedName("sourceStoreStatus")
    private String sourceStoreStatus;
    @SerializedName("destStoreStatus")
    private String destStoreStatus;
    /**
     * These are boxed Long like the ids above, so they are null, not 0, when the key is missing.
     */
    @SerializedName("sourceStoreLastUpdateTime")
    private Long sourceStoreLastUpdateTime;
    @SerializedName("destStoreLastUpdateTime")
    private Long destStoreLastUpdateTime;
    @SerializedName("sourceStoreLastUser")
    private String sourceStoreLastUser;
    @SerializedName("destStoreLastUser")
    private String destStoreLastUser;
    @SerializedName("empComment")
    private String empComment;
    @SerializedName("sourceStoreComment")
    private String sourceStoreComment;
    @SerializedName("destStoreComment")
    private String destStoreComment;
    /**
     * Being transient keeps this flag out of Java serialization, and out of Gson input and output
     * under Gson's default settings. A freshly deserialized object therefore starts with false,
     * and the value lives only in memory until a caller sets it.
     */
    private transient boolean isStatusUpdated;

    /**
     * The getter uses the boolean "is" form of the name while the setter drops the prefix, so
     * bean-style introspection sees one property named statusUpdated.
     */
    public boolean isStatusUpdated() {
        return isStatusUpdated;
    }

    public void setStatusUpdated(boolean statusUpdated) {
        isStatusUpdated = statusUpdated;
    }

    public Integer getMappingNo() {
        return mappingNo;
    }

    public void setMappingNo(Integer mappingNo) {
        this.mappingNo = mappingNo;
    }

    public Integer getRequestNo() {
        return requestNo;
    }

    public void setRequestNo(Integer requestNo) {
        this.requestNo = requestNo;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public Integer getEffDateSkey() {
        return effDateSkey;
    }

    public void setEffDateSkey(Integer effDateSkey) {
        this.effDateSkey = effDateSkey;
    }

    public Integer getEndDateSkey() {
        return endDateSkey;
    }

    public void setEndDateSkey(Integer endDateSkey) {
        this.endDateSkey = endDateSkey;
    }

    /**
     * Status values are plain strings with no check against a fixed set, so whatever the server
     * sends is stored as is.
     */
    public String getSourceStoreStatus() {
        return sourceStoreStatus;
    }

    public void setSourceStoreStatus(String sourceStoreStatus) {
        this.sourceStoreStatus = sourceStoreStatus;
    }

    public String getDestStoreStatus() {
        return destStoreStatus;
    }

    public void setDestStoreStatus(String destStoreStatus) {
        this.destStoreStatus = destStoreStatus;
    }

    public Long getSourceStoreLastUpdateTime() {
        return sourceStoreLastUpdateTime;
    }

    public void setSourceStoreLastUpdateTime(Long sourceStoreLastUpdateTime) {
        this.sourceStoreLastUpdateTime = sourceStoreLastUpdateTime;
    }

    public Long getDestStoreLastUpdateTime() {
        return destStoreLastUpdateTime;
    }

    public void setDestStoreLastUpdateTime(Long destStoreLastUpdateTime) {
        this.destStoreLastUpdateTime = destStoreLastUpdateTime;
    }

    public String getSourceStoreLastUser() {
        return sourceStoreLastUser;
    }

    public void setSourceStoreLastUser(String sourceStoreLastUser) {
        this.sourceStoreLastUser = sourceStoreLastUser;
    }

    public String getDestStoreLastUser() {
        return destStoreLastUser;
    }

    public void setDestStoreLastUser(String destStoreLastUser) {
        this.destStoreLastUser = destStoreLastUser;
    }

    public String getEmpComment() {
        return empComment;
    }

    public void setEmpComment(String empComment) {
        this.empComment = empComment;
    }

    public String getSourceStoreComment() {
        return sourceStoreComment;
    }

    public void setSourceStoreComment(String sourceStoreComment) {
        this.sourceStoreComment = sourceStoreComment;
    }

    public String getDestStoreComment() {
        return destStoreComment;
    }

    public void setDestStoreComment(String destStoreComment) {
        this.destStoreComment = destStoreComment;
    }
}

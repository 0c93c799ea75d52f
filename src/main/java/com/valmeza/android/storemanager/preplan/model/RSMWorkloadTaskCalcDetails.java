/*
 * Holds the workload calculation settings of one task. These include an effective range, minimum,
 * maximum and base workload values, a method id and index, spread settings, owner, client and task
 * ids, last-update values and three user fields. Gson fills each field from its JSON key, and the
 * class computes nothing, so any rule linking these values lives in the code that reads them.
 */
package com.valmeza.android.storemanager.preplan.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Boxed numeric types keep absent keys visible: a missing minWorkload reads back as null, not 0.0,
 * so code that compares it must null-check before unboxing.
 */
public class RSMWorkloadTaskCalcDetails implements Serializable
{

    @SerializedName("effDate")
    private Integer effDate;
    @SerializedName("endDate")
    private Integer endDate;
    @SerializedName("distListId")
    private String distListId;
    /**
     * minWorkload, maxWorkload and workload are set independently, and nothing clamps one into the
     * range of the others. A workload of 12.0 with bounds 2.0 and 10.0 is kept as 12.0.
     */
    @SerializedName("minWorkload")
    private Double minWorkload;
    @SerializedName("maxWorkload")
    private Double maxWorkload;
    @SerializedName("calcMethodId")
    private Integer calcMethodId;
    @SerializedName("workloadIndex")
    private Double workloadIndex;
    /**
     * roundRule, spreadType and userFld3 are typed Object. Gson stores a JSON number as Double, a
     * string as String, an object as a map and null as null, so callers must test with instanceof
     * before casting.
     */
    @SerializedName("roundRule")
    private Object roundRule;
    @SerializedName("avgTimeCd")
    private String avgTimeCd;
    @SerializedName("workload")
    private Double workload;
    @SerializedName("spreadType")
    private Object spreadType;
    /**
     * spreadStart and spreadEnd are separate Integers with no ordering check between them. A JSON
     * value such as 2.5 or one above 2147483647 in any Integer field here fails the parse.
     */
    @SerializedName("spreadStart")
    private Integer spreadStart;
    @SerializedName("spreadEnd")
    private Integer spreadEnd;
    @SerializedName("spreadBasisKey")
    private Integer spreadBasisKey;
    @SerializedName("calcType")
    private String calcType;
    @SerializedName("ownerId")
    private Integer ownerId;
    @SerializedName("clientId")
    private String clientId;
    /**
     * Repeats a task id alongside RSMWorkloadTaskModel's own taskId, but the two are separate
     * fields and nothing keeps them equal.
     */
    @SerializedName("taskId")
    private Integer taskId;
    /**
     * Double rather than Long, so whole numbers up to 9007199254740992 (2^53) survive exactly,
     * while larger ones lose their low digits.
     */
    @SerializedName("lastUpdateTime")
    private Double lastUpdateTime;
    @SerializedName("lastUser")
    private String lastUser;
    @SerializedName("userFld1")
    private String userFld1;
    @SerializedName("userFld2")
    private String userFld2;
    @SerializedName("userFld3")
    private Object userFld3;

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

    public String getDistListId() {
        return distListId;
    }

    public void setDistListId(String distListId) {
        this.distListId = distListId;
    }

    public Double getMinWorkload() {
        return minWorkload;
    }

    public void setMinWorkload(Double minWorkload) {
        this.minWorkload = minWorkload;
    }

    public Double getMaxWorkload() {
        return maxWorkload;
    }

    public void setMaxWorkload(Double maxWorkload) {
        this.maxWorkload = maxWorkload;
    }

    public Integer getCalcMethodId() {
        return calcMethodId;
    }

    public void setCalcMethodId(Integer calcMethodId) {
        this.calcMethodId = calcMethodId;
    }

    public Double getWorkloadIndex() {
        return workloadIndex;
    }

    public void setWorkloadIndex(Double workloadIndex) {
        this.workloadIndex = workloadIndex;
    }

    public Object getRoundRule() {
        return roundRule;
    }

    public void setRoundRule(Object roundRule) {
        this.roundRule = roundRule;
    }

    public String getAvgTimeCd() {
        return avgTimeCd;
    }

    public void setAvgTimeCd(String avgTimeCd) {
        this.avgTimeCd = avgTimeCd;
    }

    public Double getWorkload() {
        return workload;
    }

    public void setWorkload(Double workload) {
        this.workload = workload;
    }

    public Object getSpreadType() {
        return spreadType;
    }

    public void setSpreadType(Object spreadType) {
        this.spreadType = spreadType;
    }

    public Integer getSpreadStart() {
        return spreadStart;
    }

    public void setSpreadStart(Integer spreadStart) {
        this.spreadStart = spreadStart;
    }

    public Integer getSpreadEnd() {
        return spreadEnd;
    }

    public void setSpreadEnd(Integer spreadEnd) {
        this.spreadEnd = spreadEnd;
    }

    public Integer getSpreadBasisKey() {
        return spreadBasisKey;
    }

    public void setSpreadBasisKey(Integer spreadBasisKey) {
        this.spreadBasisKey = spreadBasisKey;
    }

    public String getCalcType() {
        return calcType;
    }

    public void setCalcType(String calcType) {
        this.calcType = calcType;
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

    public Integer getTaskId() {
        return taskId;
    }

    public void setTaskId(Integer taskId) {
        this.taskId = taskId;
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

    public String getUserFld1() {
        return userFld1;
    }

    public void setUserFld1(String userFld1) {
        this.userFld1 = userFld1;
    }

    public String getUserFld2() {
        return userFld2;
    }

    public void setUserFld2(String userFld2) {
        this.userFld2 = userFld2;
    }

    public Object getUserFld3() {
        return userFld3;
    }

    public void setUserFld3(Object userFld3) {
        this.userFld3 = userFld3;
    }


}

/*
 * Holds one week of availability: a start string, three int durations, status and approval
 * strings, a request number, two date keys, a reason code and the list of RSMAvailDayModelPhone
 * days. Values pass through the setters and getters unchanged, except the count getter, which is
 * worked out from the day list rather than from the stored count field. The list and the map are
 * handed back as the same references that were set, so changes made through them show up in this
 * object.
 */
package com.valmeza.android.storemanager.requestcalendar.availability_phone.add_availbaility.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class RSMAvailWeekModelPhone implements Serializable {

    private String wkStart;
    private int baseDur;
    private int prefDur;
    private int onCallDur;
    private String status;
    private String approvedBy;
    private String approvedOn;
    private String type;
    /**
     * Not copied on set or get; the caller and this object share the same list instance.
     */
    private List<RSMAvailDayModelPhone> availList;
    private int rotationValue;
    /**
     * Written by setCount but never read inside this class, because getCount ignores it.
     */
    private int count;
    private String requestedOn;
    private int requestNo;
    /**
     * effDateSkey and endDateSkey are independent ints; nothing checks that the end comes after
     * the start.
     */
    private int effDateSkey;
    private int endDateSkey;
    private String reasonCd;
    /**
     * Declared as HashMap rather than Map, so the setter only accepts a HashMap or a subclass of
     * it. The Integer keys autobox int day numbers.
     */
    private HashMap<Integer, Boolean> nonWorkDayMap;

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

    public List<RSMAvailDayModelPhone> getAvailList() {
        return availList;
    }

    public void setAvailList(List<RSMAvailDayModelPhone> availList) {
        this.availList = availList;
    }

    public int getRotationValue() {
        return rotationValue;
    }

    public void setRotationValue(int rotationValue) {
        this.rotationValue = rotationValue;
    }

    /**
     * Returns the current size of availList, so a week holding seven days gives 7 whatever
     * setCount last stored. Throws NullPointerException if availList has not been set.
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

    public String getReasonCd() {
        return reasonCd;
    }

    public void setReasonCd(String reasonCd) {
        this.reasonCd = reasonCd;
    }

    public HashMap<Integer, Boolean> getNonWorkDayMap() {
        return nonWorkDayMap;
    }

    public void setNonWorkDayMap(HashMap<Integer, Boolean> nonWorkDayMap) {
        this.nonWorkDayMap = nonWorkDayMap;
    }
}

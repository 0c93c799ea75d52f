/*
 * Describes a single request for bulk validation as a flat JSON body: Gson writes each field under
 * its @SerializedName key, and the class is Serializable for Java serialization. All int fields
 * start at 0 and are always sent, and the String codes start as null. The setters assign values
 * directly, so any range or consistency check happens outside this class.
 */
package com.valmeza.android.storemanager.requestcalendar.model.postdata;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMBulkRequestValidatePostData implements Serializable {
    /**
     * @category @AssociatePersonLookup:associatePersonId
     */
    @SerializedName("personId")
    private int personId;

    /**
     * @category @AvailabilityLookup:availabilityId
     */
    @SerializedName("availCd")
    private String availCd;

    /**
     * @category @OrganizationUnitLookup
     * @value unit id
     */
    @SerializedName("unitId")
    private String unitId;

    /**
     * @category @request@Request Period:Begin
     */
    @SerializedName("effDateSkey")
    private int effDateSkey;

    /**
     * @category @request@Request Period:End
     */
    @SerializedName("endDateSkey")
    private int endDateSkey;


    /**
     * @category @request@startTime
     */
    @SerializedName("startTime")
    private int startTime;

    /**
     * @category @request@endTime
     */
    @SerializedName("endTime")
    private int endTime;

    /**
     * @category RequestReasonLookup
     */
    @SerializedName("reasonCd")
    private String reasonCd;

    /**
     * @category Status:Status
     */
    @SerializedName("reqStatusCd")
    private String reqStatusCd;

    /**
     * Returns 0 when setPersonId was never called, because personId is a primitive int.
     */
    public int getPersonId() {
        return personId;
    }

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public String getAvailCd() {
        return availCd;
    }

    public void setAvailCd(String availCd) {
        this.availCd = availCd;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public int getEffDateSkey() {
        return effDateSkey;
    }

    /**
     * Stores the period start key as given; effDateSkey and endDateSkey are not compared with each
     * other.
     */
    public void setEffDateSkey(int effDateSkey) {
        this.effDateSkey = effDateSkey;
    }

    public int getEndDateSkey() {
        return endDateSkey;
    }

    public void setEndDateSkey(int endDateSkey) {
        this.endDateSkey = endDateSkey;
    }

    /**
     * startTime and endTime are independent ints, and nothing here requires endTime to follow
     * startTime, so callers must set both.
     */
    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns null until set. Under Gson's default settings a null reasonCd is left out of the
     * JSON.
     */
    public String getReasonCd() {
        return reasonCd;
    }

    public void setReasonCd(String reasonCd) {
        this.reasonCd = reasonCd;
    }

    public String getReqStatusCd() {
        return reqStatusCd;
    }

    public void setReqStatusCd(String reqStatusCd) {
        this.reqStatusCd = reqStatusCd;
    }
}

package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of a punch's "audits" list: the id of a timecard audit (RSMTimecardAuditData) that
 * touched the punch.
 */
public class RSMTimecardPunchAudit implements Serializable {

    @SerializedName("auditId")
    private int auditId;

    public int getAuditId() {
        return auditId;
    }

    public void setAuditId(int auditId) {
        this.auditId = auditId;
    }
}

package com.valmeza.android.storemanager.workpattern.associate_template.events;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Body of the add employee template call: the associate, the validity dates (yyyyMMdd) and the
 * number of rotation weeks.
 */
public class AssociateTemplateRequest implements Serializable {

    @SerializedName("personId")
    private int personId;
    @SerializedName("effectiveDate")
    private int effectiveDate;
    @SerializedName("endDate")
    private int endDate;
    @SerializedName("rotations")
    private int rotations;

    public void setPersonId(int personId) {
        this.personId = personId;
    }

    public void setEffectiveDate(int effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public void setEndDate(int endDate) {
        this.endDate = endDate;
    }

    public void setRotations(int rotations) {
        this.rotations = rotations;
    }
}

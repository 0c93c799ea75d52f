/*
 * Receives a Gson-parsed eligibility answer of three booleans: an overall flag and one each for
 * the source and target employee. Each is read through an is-getter, and a key absent from the
 * JSON leaves its flag false.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.model;

import com.google.gson.annotations.SerializedName;

public class RSMPredictabilityPayEligibleResult {

    @SerializedName("eligible")
    private boolean eligible;

    @SerializedName("srcEmpEligible")
    private boolean srcEmpEligible;

    @SerializedName("targetEmpEligible")
    private boolean targetEmpEligible;

    public boolean isEligible() {
        return eligible;
    }

    public void setEligible(boolean eligible) {
    }

    public boolean isSrcEmpEligible() {
        return srcEmpEligible;
    }

    public void setSrcEmpEligible(boolean srcEmpEligible) {
    }

    public boolean isTargetEmpEligible() {
        return targetEmpEligible;
    }

    public void targetEmpEligible(boolean targetEmpEligible) {
    }
}

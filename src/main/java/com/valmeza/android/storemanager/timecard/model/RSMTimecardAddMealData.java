/*
 * Holds the lists of actual and special-pay entries plus a last-update timestamp, decoded by Gson
 * from the keys in @SerializedName. Both lists start null and stay null when their keys are
 * absent, and the getters hand back the stored lists themselves.
 */
package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RSMTimecardAddMealData implements Serializable {
    @SerializedName("actuals")
    private List<Actual> actuals = null;
    @SerializedName("specialPays")

    private List<SpecialPay> specialPays = null;

    public List<SpecialPay> getSpecialPays() {
        return specialPays;
    }

    public void setSpecialPays(List<SpecialPay> specialPays) {
        this.specialPays = specialPays;
    }

    public List<Actual> getActuals() {
        return actuals;
    }

    public void setActuals(List<Actual> actuals) {
        this.actuals = actuals;
    }

    /**
     * Nullable Long, so an absent timestamp is null, and unboxing it into a long throws
     * NullPointerException.
     */
    @SerializedName("lastUpdateTimeLoaded")

    private Long lastUpdateTimeLoaded;

    public Long getLastUpdateTimeLoaded() {
        return lastUpdateTimeLoaded;
    }

    public void setLastUpdateTimeLoaded(Long lastUpdateTimeLoaded) {
        this.lastUpdateTimeLoaded = lastUpdateTimeLoaded;
    }

}

/*
 * Describes one accrual type as four String fields that Gson fills from their annotated keys; the
 * class has only getters and setters and no logic.
 */
package com.valmeza.android.storemanager.timecard.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RSMAccrualTypes implements Serializable {


    /**
     * Package-private and typed as String, so each of these fields is null when its key is
     * missing, and other classes in this package can reach them directly.
     */
    @SerializedName("accrualType")
    String accrualType;

    @SerializedName("accrualName")
    String accrualName;

    @SerializedName("description")
    String description;

    @SerializedName("unitUsage")
    String unitUsage;

    public String getAccrualType() {
        return accrualType;
    }

    public void setAccrualType(String accrualType) {
        this.accrualType = accrualType;
    }

    public String getAccrualName() {
        return accrualName;
    }

    public void setAccrualName(String accrualName) {
        this.accrualName = accrualName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUnitUsage() {
        return unitUsage;
    }

    public void setUnitUsage(String unitUsage) {
        this.unitUsage = unitUsage;
    }
}

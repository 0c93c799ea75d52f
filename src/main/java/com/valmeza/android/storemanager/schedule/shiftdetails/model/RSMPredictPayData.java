package com.valmeza.android.storemanager.schedule.shiftdetails.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A predictability pay reason code for the reason pickers: the code, its description and its
 * reason code type (0 for the first group, any other value for the second). It is stored under
 * "PREDICT_PAY_DROP_DOWN_MODELS" with the keys that ParcelableEntry reads (code as title,
 * description as subtitle), so the tablet pickers read the same list.
 */
public class RSMPredictPayData implements Serializable {

    @SerializedName("title")
    private String key;

    @SerializedName("subtitle")
    private String value;

    @SerializedName("reasonCodeType")
    private int reasonCodeType;

    public RSMPredictPayData() {
    }

    public RSMPredictPayData(String key, String value, int reasonCodeType) {
        this.key = key;
        this.value = value;
        this.reasonCodeType = reasonCodeType;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public int getReasonCodeType() {
        return reasonCodeType;
    }
}

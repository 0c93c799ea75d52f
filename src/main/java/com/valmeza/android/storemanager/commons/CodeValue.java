/*
 * Gson model of one coded entry, whose SerializedName keys map JSON fields to these members; only
 * the code value and its description can be read back.
 */
package com.valmeza.android.storemanager.commons;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CodeValue implements Serializable {
    @SerializedName("codesetId")
    private String codesetId;
    @SerializedName("codeValue")
    private String codeValue;
    @SerializedName("codeDescription")
    private String codeDescription;
    @SerializedName("sequenceNo")
    private Integer sequenceNo;
    @SerializedName("globalizationKey")
    private Object globalizationKey;

    public String getCodeValue() {
        return codeValue;
    }

    public String getCodeDescription() {
        return codeDescription;
    }
}

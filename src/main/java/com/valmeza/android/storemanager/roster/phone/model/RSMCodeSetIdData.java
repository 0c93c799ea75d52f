/*
 * Represents one entry of a code set as read by Gson: a code value with its description, its
 * position in the set and a globalization key, plus an isSelected flag. The empty constructor
 * leaves fields at their defaults for Gson or setters to fill, while the full constructor builds
 * an entry in code. Accessors read and write fields without checks.
 */
package com.valmeza.android.storemanager.roster.phone.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Code Set Id Data class
 */
public class RSMCodeSetIdData implements Serializable {
    @SerializedName("codesetId")
    private String codesetId;

    @SerializedName("codeValue")
    private String codeValue;

    @SerializedName("codeDescription")
    private String codeDescription;

    /**
     * Defaults to 0 when the JSON omits it, so an entry without a sequence number looks the same
     * as one explicitly numbered 0.
     */
    @SerializedName("sequenceNo")
    private int sequenceNo;

    @SerializedName("globalizationKey")
    private String globalizationKey;

    /**
     * If the object is written out with Gson again, a locally changed selection is emitted under
     * this same isSelected key.
     */
    @SerializedName("isSelected")
    private boolean isSelected;

    /**
     * Strings start null and the number starts at zero until Gson or the setters fill them.
     */
    public RSMCodeSetIdData() {
    }

    public RSMCodeSetIdData(String codesetId, String codeValue, String codeDescription, int sequenceNo, String globalizationKey, boolean isSelected) {
        this.codesetId = codesetId;
        this.codeValue = codeValue;
        this.codeDescription = codeDescription;
        this.sequenceNo = sequenceNo;
        this.globalizationKey = globalizationKey;
        this.isSelected = isSelected;
    }

    public String getCodesetId() {
        return codesetId;
    }

    public void setCodesetId(String codesetId) {
        this.codesetId = codesetId;
    }

    public String getCodeValue() {
        return codeValue;
    }

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    public String getCodeDescription() {
        return codeDescription;
    }

    public void setCodeDescription(String codeDescription) {
        this.codeDescription = codeDescription;
    }

    public int getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(int sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    public String getGlobalizationKey() {
        return globalizationKey;
    }

    public void setGlobalizationKey(String globalizationKey) {
        this.globalizationKey = globalizationKey;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}

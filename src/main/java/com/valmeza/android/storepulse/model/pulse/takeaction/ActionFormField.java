/*
 * Describes one form field as the JSON defines it, and also carries state that code sets later: an
 * answer value, an attached file path, an attachment-added flag and an error message. The
 * definition fields have only getters, while those state fields and fldSeq have setters, so one
 * object holds both what was parsed and what was filled in afterwards.
 */
package com.valmeza.android.storepulse.model.pulse.takeaction;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ActionFormField implements Serializable {

    @SerializedName("boxId")
    private String boxId;
    @SerializedName("fldId")
    private String fldId;
    @SerializedName("fldSeq")
    private String fldSeq;
    /**
     * fldMandatory, fldImage and fldImgMandatory default to empty strings, so their getters return
     * "" when the JSON omits the key. Every other string field returns null in that case.
     */
    @SerializedName("fldMandatory")
    private String fldMandatory = "";
    @SerializedName("fldType")
    private String fldType;
    @SerializedName("fldName")
    private String fldName;
    @SerializedName("fldSize")
    private String fldSize;
    @SerializedName("fldRange")
    private String fldRange;
    @SerializedName("fldDefValue")
    private String fldDefValue;
    @SerializedName("fldMask")
    private String fldMask;
    @SerializedName("fldOptions")
    private String fldOptions;
    @SerializedName("fldImage")
    private String fldImage = "";
    @SerializedName("fldExternal")
    private String fldExternal;
    @SerializedName("fldImgMandatory")
    private String fldImgMandatory = "";
    @SerializedName("fldDecimal")
    private String fldDecimal;
    @SerializedName("charSizeRange")
    private String charSizeRange;
    @SerializedName("fldComment")
    private String fldComment;
    @SerializedName("errorMessage")
    private String errorMessage;
    @SerializedName("attachFilePath")
    private String attachFilePath;

    /**
     * A primitive boolean, so it is false when the key is missing and until setAttachmentAdded
     * changes it.
     */
    @SerializedName("attachmentAdded")
    private boolean attachmentAdded;
    @SerializedName("answerValue")
    private String answerValue;


    public String getCharSizeRange() {
        return charSizeRange;
    }

    /**
     * errorMessage, attachFilePath, answerValue and attachmentAdded are mutable. Because the class
     * is Serializable and these fields are not transient, their current values go with the object
     * when it is serialized.
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getFldDecimal() {
        return fldDecimal;
    }

    public String getFldSeq() {
        return fldSeq;
    }

    /**
     * fldSeq is the only definition field with a setter. It stays a string, so "2" and "10"
     * compare as text, not as numbers.
     */
    public void setFldSeq(String fldSeq) {
        this.fldSeq = fldSeq;
    }

    public String getFldMandatory() {
        return fldMandatory;
    }

    public String getFldId() {
        return fldId;
    }

    public String getFldType() {
        return fldType;
    }

    public String getFldName() {
        return fldName;
    }

    public String getFldSize() {
        return fldSize;
    }

    public String getFldRange() {
        return fldRange;
    }

    public String getFldDefValue() {
        return fldDefValue;
    }

    public String getFldMask() {
        return fldMask;
    }

    public String getFldOptions() {
        return fldOptions;
    }

    public String getFldImage() {
        return fldImage;
    }

    public String getFldExternal() {
        return fldExternal;
    }

    public String getFldImgMandatory() {
        return fldImgMandatory;
    }

    public String getAttachFilePath() {
        return attachFilePath;
    }

    public void setAttachFilePath(String attachFilePath) {
        this.attachFilePath = attachFilePath;
    }

    public String getAnswerValue() {
        return answerValue;
    }

    public void setAnswerValue(String answerValue) {
        this.answerValue = answerValue;
    }

    public boolean isAttachmentAdded() {
        return attachmentAdded;
    }

    public void setAttachmentAdded(boolean attachmentAdded) {
        this.attachmentAdded = attachmentAdded;
    }
}

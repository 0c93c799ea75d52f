/*
 * Holds one form that Gson fills from JSON and Room stores in formModels. Rows are keyed by
 * formTraceId, modelId and tabCode, and since those fields are not declared here they come from
 * SurveyWalk. The listed TypeConverters let Room store field types it cannot hold directly, such
 * as formSummary. Most accessors simply read or write a field; the exceptions are that modelName
 * and modelDescription are URL-decoded on read, and isManualTaskAllowed turns the allowManualTask
 * text into a boolean.
 */
package com.valmeza.android.storepulse.data.entities;

import androidx.room.Entity;
import androidx.room.TypeConverters;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.data.converters.SetConverters;
import com.valmeza.android.storepulse.data.converters.StorewalkModelConverters;
import com.valmeza.android.storepulse.project.surveys.models.SurveyWalk;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.FormSummary;

import java.net.URLDecoder;

@Entity(tableName = "formModels",
        primaryKeys = {"formTraceId", "modelId", "tabCode"})
@TypeConverters({StorewalkModelConverters.class, SetConverters.class})
public class FormModel extends SurveyWalk {

    @SerializedName("modelDescription")
    private String modelDescription;

    @SerializedName("modelName")
    private String modelName;

    @SerializedName("modelResponse")
    private String modelResponse;

    @SerializedName("showSummaryPercentage")
    private String showSummaryPercentage;

    @SerializedName("showProgress")
    private String showProgress;

    @SerializedName("showModelPercentage")
    private String showModelPercentage;

    // Filled from the JSON key "percentag", not "percentage", so the payload must use that
    // spelling for the value to arrive.
    @SerializedName("percentag")
    private int percentage;

    @SerializedName("profileDept")
    private String profileDept;

    @SerializedName("endTime")
    private String endTime;

    @SerializedName("langCode")
    private String langCode;

    @SerializedName("allowPartial")
    private String allowPartial;

    @SerializedName("txnCategory")
    private String txnCategory;

    @SerializedName("fileKey")
    private String fileKey;

    @SerializedName("eventEndTime")
    private String eventEndTime;

    @SerializedName("eventStartTime")
    private String eventStartTime;

    // The JSON key "isVaild" fills this field, and it stays text rather than a boolean.
    @SerializedName("isVaild")
    private String isValid;

    @SerializedName("modelCategory")
    private String modelCategory;

    @SerializedName("modelLogo")
    private String modelLogo;

    @SerializedName("lastFetchedTime")
    private long lastFetchedTime;

    @SerializedName("cycleNo")
    private int cycleNo;

    @SerializedName("allowManualTask")
    private String allowManualTask;

    @SerializedName("formSummary")
    private FormSummary formSummary;

    @SerializedName("linkFlag")
    private boolean linkFlag;

    @SerializedName("linkAddFlag")
    private boolean linkAddFlag;

    // Held as a long here, whereas SearchData binds its executionLevel as a string.
    @SerializedName("executionLevel")
    private long executionLevel;

    // Only "Y" or "y" gives true; null, an empty string or any other text gives false. Calling
    // equalsIgnoreCase on the literal means a null field cannot throw.
    public boolean isManualTaskAllowed() {
        return "Y".equalsIgnoreCase(allowManualTask);
    }

    public String getModelDescription() {
        // Decodes percent-escapes and turns '+' into a space, so "Store%20Walk+A" reads as "Store
        // Walk A". Any exception returns the stored text unchanged. That covers a null field,
        // which comes back as null, and a malformed escape such as "%G1".
        try {
            return URLDecoder.decode(modelDescription, "UTF-8");
        } catch (Exception e) {
            return modelDescription;
        }
    }

    // Follows the same decode-or-raw rule as getModelDescription.
    public String getModelName() {
        try {
            return URLDecoder.decode(modelName, "UTF-8");
        } catch (Exception e) {
            return modelName;
        }
    }

    // Unlike name and description, this value is returned exactly as stored, with no decoding.
    public String getModelResponse() {
        return modelResponse;
    }

    public void setModelResponse(String modelResponse) {
        this.modelResponse = modelResponse;
    }

    public String getShowSummaryPercentage() {
        return showSummaryPercentage;
    }

    public void setShowSummaryPercentage(String showSummaryPercentage) {
        this.showSummaryPercentage = showSummaryPercentage;
    }

    public String getShowProgress() {
        return showProgress;
    }

    public void setShowProgress(String showProgress) {
        this.showProgress = showProgress;
    }

    public String getShowModelPercentage() {
        return showModelPercentage;
    }

    public void setShowModelPercentage(String showModelPercentage) {
        this.showModelPercentage = showModelPercentage;
    }

    public int getPercentage() {
        return percentage;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }


    public String getProfileDept() {
        return profileDept;
    }

    public void setProfileDept(String profileDept) {
        this.profileDept = profileDept;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getExecutionLevel() {
        return executionLevel;
    }

    public void setExecutionLevel(long executionLevel) {
        this.executionLevel = executionLevel;
    }
    public String getLangCode() {
        return langCode;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public String getAllowPartial() {
        return allowPartial;
    }

    public void setAllowPartial(String allowPartial) {
        this.allowPartial = allowPartial;
    }

    public String getTxnCategory() {
        return txnCategory;
    }
    public void setTxnCategory(String txnCategory) {
        this.txnCategory = txnCategory;
    }

    public String getFileKey() {
        return fileKey;
    }

    public void setFileKey(String fileKey) {
        this.fileKey = fileKey;
    }

    public String getEventEndTime() {
        return eventEndTime;
    }

    public void setEventEndTime(String eventEndTime) {
        this.eventEndTime = eventEndTime;
    }

    public String getEventStartTime() {
        return eventStartTime;
    }

    public void setEventStartTime(String eventStartTime) {
        this.eventStartTime = eventStartTime;
    }

    // Returns the raw text from the "isVaild" key, so callers must compare strings rather than
    // test a boolean.
    public String isValid() {
        return isValid;
    }

    public void setValid(String valid) {
        isValid = valid;
    }

    // Decoding happens only on read, so a plain value set here can still change when read back.
    // For example, "A+B" reads as "A B", while "50% off" fails to decode and comes back unchanged.
    public void setModelDescription(String modelDescription) {
        this.modelDescription = modelDescription;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getModelCategory() {
        return modelCategory;
    }

    public void setModelCategory(String modelCategory) {
        this.modelCategory = modelCategory;
    }

    public String getModelLogo() {
        return modelLogo;
    }

    public void setModelLogo(String modelLogo) {
        this.modelLogo = modelLogo;
    }

    public long getLastFetchedTime() {
        return lastFetchedTime;
    }

    public void setLastFetchedTime(long lastFetchedTime) {
        this.lastFetchedTime = lastFetchedTime;
    }

    public int getCycleNo() {
        return cycleNo;
    }

    public void setCycleNo(int cycleNo) {
        this.cycleNo = cycleNo;
    }

    // Returns the raw flag; isManualTaskAllowed is the Y/N interpretation of it.
    public String getAllowManualTask() {
        return allowManualTask;
    }

    public void setAllowManualTask(String allowManualTask) {
        this.allowManualTask = allowManualTask;
    }

    // Room persists this object through one of the class-level TypeConverters rather than as a
    // plain column.
    public FormSummary getFormSummary() {
        return formSummary;
    }

    public void setFormSummary(FormSummary formSummary) {
        this.formSummary = formSummary;
    }

    public boolean isLinkFlag() {
        return linkFlag;
    }
    public void setLinkFlag(boolean linkFlag) {
        this.linkFlag = linkFlag;
    }

    public boolean isLinkAddFlag() {
        return linkAddFlag;
    }
    public void setLinkAddFlag(boolean linkAddFlag) {
        this.linkAddFlag = linkAddFlag;
    }

}

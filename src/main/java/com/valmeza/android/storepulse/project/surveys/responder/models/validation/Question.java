/*
 * Base model for a survey question, filled by Gson from JSON. Several fields arrive as JSON
 * strings (answer, options, questionLogo, questionInfo, questionAudio); their getters parse them
 * on first use and cache the result in companion fields. Subclasses override validate, getPoints,
 * createAnswerOptions and getOptionList. They usually call validate here first and keep its rule:
 * errorList is null after a pass and holds messages after a failure. setAttachments,
 * markAttachmentAdded and markNoAttachment set attachmentAdded, which isAnswerRequired reads.
 * Equality and hashing use only questionId.
 */
package com.valmeza.android.storepulse.project.surveys.responder.models.validation;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.storepulse.project.surveys.responder.ResponderUtils;
import com.valmeza.android.storepulse.project.surveys.responder.SurveyLauncher.ResultListener;
import com.valmeza.android.storepulse.project.surveys.responder.storage.ResponseStore;
import com.valmeza.android.storepulse.model.pulse.FileAttachment;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.AnswerOption;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.QuestionAnswer;
import com.valmeza.android.storepulse.project.surveys.responder.models.option.ChoiceOption;
import com.valmeza.android.storepulse.project.surveys.types.common.models.QuestionMedia;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class Question implements Serializable {

    @SerializedName("questionId")
    protected int questionId;

    @SerializedName("questionType")
    protected String questionType = "";

    @SerializedName("groupId")
    protected String groupId;

    @SerializedName("domainId")
    protected String domainId;

    @SerializedName("modelId")
    protected String modelId;

    @SerializedName("questionSubType")
    protected String questionSubType;

    @SerializedName("questionLogo")
    protected String questionLogo;

    @SerializedName("questionInfo")
    protected String questionInfo;

    @SerializedName("questionAudio")
    protected String questionAudio;

    @SerializedName("status")
    protected String status;

    @SerializedName("answer")
    protected String answer;

    @SerializedName("options")
    protected String options;

    @SerializedName("ceationTime")
    protected String creationTime;

    @SerializedName("createdBy")
    protected String createdBy;

    @SerializedName("questionTextPlain")
    protected String questionTextPlain;

    @SerializedName("questionText")
    protected String questionText;

    @SerializedName("isReadOnly")
    protected String isReadOnly;

    @SerializedName("isMandatory")
    protected String isMandatory;

    @SerializedName("commentFlag")
    protected String commentFlag;

    @SerializedName("sequenceNo")
    protected int sequenceNo;

    /**
     * Also accepts "allowAttachment" when deserializing. The "N" initializer applies when neither
     * key is present.
     */
    @SerializedName(value = "attachAllowed", alternate = "allowAttachment")
    protected String attachAllowed = "N";

    @SerializedName("attachments")
    private ArrayList<FileAttachment> attachments;

    @SerializedName("answerChangeListener")
    private ResultListener answerChangeListener;

    public ResultListener getAnswerChangeListener() {
        return answerChangeListener;
    }

    public void setAnswerChangeListener(ResultListener answerChangeListener) {
        this.answerChangeListener = answerChangeListener;
    }

    public ArrayList<FileAttachment> getAttachments() {
        return attachments;
    }

    /**
     * A non-empty list marks an attachment as added, which makes isAnswerRequired return true. Any
     * other list clears the mark.
     */
    public void setAttachments(ArrayList<FileAttachment> attachments) {
        this.attachments = attachments;
        if (!AppUtils.isEmptyList(attachments)) {
            markAttachmentAdded();
        } else {
            markNoAttachment();
        }
    }

    @SerializedName("answerObject")
    private QuestionAnswer answerObject;

    /**
     * Parsed from the answer string according to getEffectiveType and then cached. A failed parse
     * is logged, returns null, and is retried on the next call. setAnswer does not clear an
     * already parsed answerObject.
     */
    public QuestionAnswer getAnswerObject() {
        if (answerObject == null && !TextUtils.isEmpty(answer)) {
            try {
                answerObject = ResponderUtils.parseResponse(getEffectiveType(), answer);
            } catch (Exception e) {
                AppLogger.logException("Question", e);
            }
        }

        return answerObject;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerObject(QuestionAnswer answerObject) {
        this.answerObject = answerObject;
    }

    @SerializedName("quePic")
    private QuestionMedia quePic;

    /**
     * Unlike getQueInfo, a Gson parse failure here is not caught inside this method.
     */
    public QuestionMedia getQuePic() {
        if ((quePic == null) && (!TextUtils.isEmpty(questionLogo))) {
            quePic = new Gson().fromJson(questionLogo, new TypeToken<QuestionMedia>() {
            }.getType());
        }

        return quePic;
    }

    @SerializedName("queInfo")
    private QuestionMedia queInfo;

    /**
     * Built from the questionInfo JSON. Type "L" takes data.link. Type "U" takes a redirect URL
     * whose query holds the data entries plus session and question values; those added keys
     * replace same-named data keys. Any other type, or JSON without a type, is parsed whole with
     * Gson. If a step throws after queInfo is created, the partly filled object stays cached.
     */
    public QuestionMedia getQueInfo() {
        if ((queInfo == null) && (!TextUtils.isEmpty(questionInfo))) {
            try {
                JSONObject json = new JSONObject(questionInfo);
                if (json.has("type")) {
                    queInfo = new QuestionMedia();
                    if ("L".equalsIgnoreCase(json.getString("type"))) {
                        queInfo.setType("L");
                        queInfo.setData(json.getJSONObject("data").getString("link"));
                    } else if ("U".equalsIgnoreCase(json.getString("type"))) {
                        queInfo.setType("U");

                        HashMap<String, String> params = new Gson().fromJson(json.getJSONObject("data").toString(), new TypeToken<HashMap<String, String>>() {
                        }.getType());
                        if (params == null) {
                            params = new HashMap<>();
                        }

                        params.put("domainId", AppUtils.getDomainId(ValmezaApplication.getInstance()));
                        params.put("authToken", AppUtils.getAuthToken(ValmezaApplication.getInstance()));
                        params.put("type", "FORM_QUESTION_INFO");
                        params.put("modelId", getModelId());
                        params.put("questionId", String.valueOf(getQuestionId()));

                        // Server redirect URL carrying the session and question parameters
                        StringBuilder builder = new StringBuilder();
                        builder.append(AppUtils.getServerUrl(ValmezaApplication.getInstance()));
                        builder.append("/service/redirect/redirectUrl");
                        builder.append("?");
                        builder.append(AppUtils.toQueryString(params));

                        queInfo.setData(builder.toString());
                    } else {
                        queInfo = new Gson().fromJson(questionInfo, QuestionMedia.class);
                    }
                } else {
                    queInfo = new Gson().fromJson(questionInfo, QuestionMedia.class);
                }
            } catch (Exception e) {
                AppLogger.logException("getQueInfo", e);
            }
        }

        return queInfo;
    }

    @SerializedName("queAudio")
    private QuestionMedia queAudio;

    public QuestionMedia getQueAudio() {
        if ((queAudio == null) && (!TextUtils.isEmpty(questionAudio))) {
            queAudio = new Gson().fromJson(questionAudio, new TypeToken<QuestionMedia>() {
            }.getType());
        }

        return queAudio;
    }

    /**
     * Null after a passing validate and filled after a failing one. Subclasses create it anew when
     * the base validate leaves it null.
     */
    @SerializedName("errorList")
    protected ArrayList<String> errorList;

    public ArrayList<String> getErrorList() {
        return errorList;
    }

    public int getQuestionId() {
        return questionId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getModelId() {
        return modelId;
    }

    /**
     * For questionType "E", the subtype decides how the answer is parsed; otherwise the type
     * itself is used.
     */
    public String getEffectiveType() {
        String effectiveType = questionType;
        if ("E".equals(effectiveType)) {
            effectiveType = questionSubType;
        }

        return effectiveType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getQuestionSubType() {
        return questionSubType;
    }

    public String getQuestionLogo() {
        return questionLogo;
    }

    public String getQuestionInfo() {
        return questionInfo;
    }

    public String getAnswer() {
        return answer;
    }

    public String getOptions() {
        return options;
    }

    public String getQuestionText() {
        return questionText;
    }

    public String getIsReadOnly() {
        return isReadOnly;
    }

    public String getIsMandatory() {
        return isMandatory;
    }

    public String getCommentFlag() {
        return commentFlag;
    }

    /**
     * Returns "" when there is no answer, while getComment returns null in that case.
     */
    public String getAnswerValue() {
        QuestionAnswer answerObject = getAnswerObject();

        return answerObject != null ? answerObject.getComment() : "";
    }

    public String getAttachAllowed() {
        return attachAllowed;
    }

    public int getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(int sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    @SerializedName("subQuestion")
    protected String subQuestion;

    public String getSubQuestion() {
        return subQuestion;
    }

    @SerializedName("defaultValue")
    protected String defaultValue;

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getQuestionAudio() {
        return questionAudio;
    }

    @SerializedName("externalFlag")
    protected String externalFlag;

    public String getExternalFlag() {
        return externalFlag;
    }

    @SerializedName(value = "attachMandatory")
    protected String attachMandatory = "N";

    public String getAttachMandatory() {
        return attachMandatory;
    }

    @SerializedName(value = "linkAllowed")
    protected String linkAllowed = "N";

    public String getLinkAllowed() {
        return linkAllowed;
    }

    @SerializedName("defaultValueKey")
    protected String defaultValueKey;

    @SerializedName("targetPoints")
    protected double targetPoints;

    public double getTargetPoints() {
        return targetPoints;
    }

    @SerializedName("attachCount")
    protected int attachCount;

    public int getAttachCount() {
        return attachCount;
    }

    @SerializedName("allowedFileTypes")
    protected String allowedFileTypes;

    public String getAllowedFileTypes() {
        return allowedFileTypes;
    }

    public void markNoAttachment() {
        attachmentAdded = "";
    }

    public void markAttachmentAdded() {
        attachmentAdded = "Y";
    }

    @SerializedName("attachmentAdded")
    private String attachmentAdded;

    @SerializedName("violationAllowed")
    private boolean violationAllowed;

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Boolean getViolationAllowed() {
        return violationAllowed;
    }

    /**
     * The saved answer's comment, or null while the question has no answer.
     */
    public String getComment() {
        QuestionAnswer answer = getAnswerObject();
        return answer != null ? answer.getComment() : null;
    }

    /**
     * A read-only question's comment cannot be edited.
     */
    public String getCommentLocked() {
        return isReadOnly;
    }

    /**
     * Adding any attachment makes the question required, even when isMandatory is not "Y".
     */
    public boolean isAnswerRequired() {
        return "Y".equals(isMandatory) || "Y".equals(attachMandatory) ||
                "Y".equals(attachmentAdded);
    }


    /**
     * Synchronized on this question. Null answers are ignored; anything else goes to a new
     * ResponseStore bound to this question.
     */
    public synchronized <T> void save(boolean userInteracting, T answerObject) {
        if (answerObject != null) {
            new ResponseStore().setQuestion(this).saveAndNotify(answerObject, userInteracting);
        }
    }

    /**
     * Checks only when attachMandatory is "Y". The attachments are read through ResponseStore, not
     * from the attachments field, and at least one must have type "F"; two attachments of other
     * types still fail. A pass sets errorList to null, which discards earlier errors.
     */
    public boolean validate(Context context) {
        if ("Y".equals(attachMandatory)) {
            ArrayList<com.valmeza.android.storepulse.model.pulse.FileAttachment> attachments = new ResponseStore().setQuestion(this).getAnswers();
            if ((attachments == null) || (attachments.size() < 1)) {
                errorList = new ArrayList<>();
                errorList.add(context.getString(R.string.ATTACH_MANDATORY));
                return false;
            }
            int fileCount = 0;
            for (int i = 0; i < attachments.size(); i++) {
                com.valmeza.android.storepulse.model.pulse.FileAttachment attachment = attachments.get(i);
                if (attachment.getType().equals("F")) {
                    fileCount++;
                }
            }
            if (fileCount < 1) {
                errorList = new ArrayList<>();
                errorList.add(context.getString(R.string.ATTACH_MANDATORY));
                return false;
            }
        }
        errorList = null;
        return true;
    }

    @SerializedName("totalPoints")
    protected float totalPoints;

    /**
     * All or nothing: totalPoints is returned when the first response entry has both a non-empty
     * value and a non-empty key; otherwise the result is 0.
     */
    public float getPoints(Context context) {
        float points = 0L;

        QuestionAnswer answerObject = getAnswerObject();
        if ((answerObject != null) && (answerObject.getResponse() != null) && (answerObject.getResponse().size() > 0)) {
            String key = ((AnswerOption) answerObject.getResponse().get(0)).getValue();
            String value = ((AnswerOption) answerObject.getResponse().get(0)).getKey();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                points = totalPoints;
            }
        }

        return points;
    }

    /**
     * Seeds exactly one blank entry; subclasses override this to supply their own layout.
     */
    public ArrayList<?> createAnswerOptions(Context context) {
        ArrayList<AnswerOption> answerOptions = new ArrayList<>(1);
        answerOptions.add(0, new AnswerOption());
        return answerOptions;
    }

    @SerializedName("optionList")
    protected ArrayList<ChoiceOption> optionList;

    /**
     * Parses the options JSON once and caches it. When options is empty, this returns whatever
     * optionList already holds, possibly null. The context is not used here, but overrides need
     * it.
     */
    public ArrayList<ChoiceOption> getOptionList(Context context) {
        if (optionList == null && !TextUtils.isEmpty(options)) {
            optionList = (ArrayList<ChoiceOption>) AppUtils.createGson().fromJson(this
                    .options, new TypeToken<ArrayList<ChoiceOption>>() {
            }.getType());
        }

        return optionList;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Compares only questionId, so instances of different subclasses with the same id are
        // equal, consistent with hashCode.
        if (!(obj instanceof Question)) {
            return false;
        }

        Question question = (Question) obj;
        if (questionId != question.questionId) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return questionId;
    }
}

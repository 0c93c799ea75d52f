/*
 * Builds a FormQuestionResponse from a survey form payload. parseQuestion wraps the element as an
 * org.json object for parseQuestionObject, which binds the form with Gson and rebuilds each
 * "questionList" entry as a subclass that createQuestionModel picks from "questionType". Each
 * question's answer and attachments come either from ResponseStore or from the payload's answer or
 * default value. Payload-derived answers are written back to ResponseStore unless model is true.
 * The Context supplies the server URL, domain id and token for attachment links.
 */
package com.valmeza.android.storepulse.deserializers;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.valmeza.android.storepulse.model.pulse.FileAttachment;
import com.valmeza.android.storepulse.project.surveys.responder.ResponderUtils;
import com.valmeza.android.storepulse.project.surveys.responder.storage.ResponseStore;
import com.valmeza.android.storepulse.project.surveys.responder.models.FormQuestionData;
import com.valmeza.android.storepulse.project.surveys.responder.models.FormQuestionResponse;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.AnswerOption;
import com.valmeza.android.storepulse.project.surveys.responder.models.answer.QuestionAnswer;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.AttachmentQuestion;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.ChoiceQuestion;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.DateQuestion;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.FormattedQuestion;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.MatrixQuestion;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.NumericQuestion;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.PlainQuestion;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.Question;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.MatrixQuestion2;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.SliderQuestion;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.TotalQuestion;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FormQuestionDeserializer implements JsonDeserializer {

    Context context;

    @Override
    public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        return parseQuestion(json, type, context);
    }

    public FormQuestionDeserializer(Context context) {
        this.context = context;
    }

    /**
     * Uses readOnly=false and model=false, so answers are taken from the payload and saved. A
     * logged failure returns null.
     */
    public FormQuestionResponse parseQuestion(JsonElement json, Type typeOfT,
                                              JsonDeserializationContext context)
            throws JsonParseException {
        try {
            JSONObject jsonRoot = new JSONObject(json.toString());
            return parseQuestionObject(jsonRoot, false, false);
        } catch (Exception x) {
            AppLogger.logException("QuestionDeserializer", x);
        }
        return null;
    }

    /**
     * When readOnly is true and model is false, stored answers are loaded. When model is true,
     * nothing is saved. The result is null unless the status is OK or SUCCESS. An exception is
     * logged and the response built so far is returned.
     */
    public FormQuestionResponse parseQuestionObject(JSONObject jsonRoot, boolean readOnly, boolean model) throws Exception {
        FormQuestionResponse questionResponse = null;
        try {
            // has() runs first so getString cannot throw on a missing status. Both comparisons
            // ignore case, so "success" also passes.
            if (jsonRoot.has("status") && (jsonRoot.getString("status").equalsIgnoreCase("OK")
                    || jsonRoot.getString("status").equalsIgnoreCase("SUCCESS"))) {
                questionResponse = new FormQuestionResponse();
                questionResponse.setStatus(jsonRoot.getString("status"));
                JSONObject response = jsonRoot.getJSONObject("response");
                Gson gson = AppUtils.createGson();
                // When questionList exists, the typed list built below replaces the form's
                // questions through setQuestions.
                FormQuestionData form = gson.fromJson(response.toString(), FormQuestionData.class);
                if (response.has("questionList")) {
                    ArrayList<Question> questions = new ArrayList<>();
                    JSONArray questionList = response.getJSONArray("questionList");
                    for (int i = 0; i < questionList.length(); i++) {
                        JSONObject questionObject = questionList.getJSONObject(i);
                        // Re-parsing each entry by its type binds subclass-specific fields. A
                        // missing questionType throws and abandons the remaining questions.
                        Question question = createQuestionModel(questionObject.getString("questionType"), questionObject.toString());
                        // setQuestion is called before every get or save, which ties this store to
                        // the current question.
                        ResponseStore sqResponse = new ResponseStore();
                        if (readOnly && !model) {
                            QuestionAnswer answerResponse = sqResponse.setQuestion(question).getResponse();
                            question.setAnswerObject(answerResponse);
                            // Stored attachments are loaded only for attachment questions ("F") or
                            // where attachments are allowed ("Y").
                            if ("F".equals(question.getEffectiveType()) || "Y".equals(question.getAttachAllowed())) {
                                ArrayList<FileAttachment> attachments = sqResponse.setQuestion(question).getAnswers();
                                question.setAttachments(attachments);
                            }
                        } else if (!TextUtils.isEmpty(question.getAnswer())) {
                            QuestionAnswer answers = ResponderUtils.parseResponse(question.getEffectiveType(), question.getAnswer());
                            if(answers != null && answers.getAttachments() != null) {
                                ArrayList<FileAttachment> attachments = new ArrayList<>();
                                ArrayList<AnswerOption> answerOptions = answers.getAttachments();
                                for (int j = 0; j < answerOptions.size(); j++) {
                                    AnswerOption answerOption = answerOptions.get(j);
                                    // Only options of type "U" or "F" become attachments; any
                                    // other option type is left out of the list.
                                    if ("U".equals(answerOption.getType()) || "F".equals(answerOption.getType())) {
                                        FileAttachment attachment = new FileAttachment();
                                        if ("F".equals(answerOption.getType())) {
                                            // An "F" option points to a server-held file. Its link
                                            // is built from the server URL, domain id, source
                                            // QUESTION_RESPONSE, the encoded value as file key,
                                            // the auth token, and the encoded key as file name.
                                            attachment.setFile(String.format("%1$s/appView/openAttachment.jsp?domainId=%2$s&fileSource=%3$s&fileKey=%4$s&authToken=%5$s&fileName=%6$s", AppUtils.getServerUrl(context), AppUtils.getDomainId(context), "QUESTION_RESPONSE", AppUtils.urlEncode(answerOption.getValue()), AppUtils.getAuthToken(context), AppUtils.urlEncode(answerOption.getKey())));
                                            attachment.setName(answerOption.getKey());
                                        } else {
                                            // A "U" option uses its key as both file and name.
                                            attachment.setFile(answerOption.getKey());
                                            attachment.setName(answerOption.getKey());
                                        }
                                        attachment.setAttachmentKey(answerOption.getValue());
                                        attachment.setQnId(question.getQuestionId());
                                        attachment.setType(answerOption.getType());
                                        attachments.add(attachment);
                                    }
                                }
                                question.setAttachments(attachments);
                                if (!model)
                                    sqResponse.setQuestion(question).saveAnswers(attachments);
                            }
                            question.setAnswerObject(answers);
                            // The answer text is replaced with the Gson form of the parsed object.
                            question.setAnswer(AppUtils.createGson().toJson(answers));
                            if (!model)
                                sqResponse.setQuestion(question).saveResponse(answers);
                        } else if (!TextUtils.isEmpty(question.getDefaultValue()) && isAnswerable(question.getEffectiveType())) {
                            QuestionAnswer answerObject = new QuestionAnswer();
                            ArrayList<AnswerOption> answers = new ArrayList<>();
                            AnswerOption option = new AnswerOption();
                            option.setKey(question.getDefaultValue());
                            option.setValue(question.getDefaultValue());
                            answers.add(option);
                            answerObject.setResponse(answers);
                            question.setAnswerObject(answerObject);
                            if (!model) {
                                sqResponse.setQuestion(question).saveResponse(answerObject);
                            }
                        }
                        // Each question is kept, whether or not any answer was set.
                        questions.add(question);
                    }
                    form.setQuestions(questions);
                }
                questionResponse.setFormQuestionData(form);
                questionResponse.setRaw(jsonRoot.toString());
            }
        } catch (Exception ex) {
            AppLogger.logException("QuestionDeserializer", ex);
        }
        return questionResponse;
    }

    // Picks the question model class by its one-letter type code
    private Question createQuestionModel(String type, String content) {
        Gson gson = AppUtils.createGson();
        // O, M, Y and E share ChoiceQuestion; X and V map to MatrixQuestion while R maps to
        // MatrixQuestion2. Unknown codes fall back to the base Question.
        switch (type) {
            case "T":
                return gson.fromJson(content, FormattedQuestion.class);
            case "L":
                return gson.fromJson(content, PlainQuestion.class);
            case "D":
                return gson.fromJson(content, DateQuestion.class);
            case "N":
                return gson.fromJson(content, NumericQuestion.class);
            case "O":
            case "M":
            case "Y":
            case "E":
                return gson.fromJson(content, ChoiceQuestion.class);
            case "R":
                return gson.fromJson(content, MatrixQuestion2.class);
            case "G":
                return gson.fromJson(content, SliderQuestion.class);
            case "A":
                return gson.fromJson(content, TotalQuestion.class);
            case "F":
                return gson.fromJson(content, AttachmentQuestion.class);
            case "X":
            case "V":
                return gson.fromJson(content, MatrixQuestion.class);
            default:
                return gson.fromJson(content, Question.class);
        }
    }

    /**
     * Only T, D, N and G return true, so defaults are ignored for choice, matrix, slider-total and
     * attachment types.
     */
    private boolean isAnswerable(String type) {
        switch (type) {
            case ("T"):
                return true;
            case ("D"):
                return true;
            case ("N"):
                return true;
            case ("G"):
                return true;
            default:
                return false;
        }
    }
}

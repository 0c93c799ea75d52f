/*
 * Process-wide holder for the survey form currently open in the responder. It keeps the parsed
 * sections, question groups, answers, form category and model, and it serves weights and scores
 * from the same response. Callers get the single instance, can mark it read-only, and then pass a
 * parsed response to applyFirstForm or applyResponse. Unless the instance is read-only, those
 * calls also save the raw payload and the model to GlobalData so that restoreState can rebuild the
 * state later. Getters that read formQuestionData assume a response has already been applied,
 * which isLoaded checks.
 */
package com.valmeza.android.storepulse.project.surveys.responder;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.data.entities.FormModel;
import com.valmeza.android.storepulse.deserializers.FormQuestionDeserializer;
import com.valmeza.android.storepulse.project.surveys.models.PointsScore;
import com.valmeza.android.storepulse.project.surveys.models.SurveyWalk;
import com.valmeza.android.storepulse.project.surveys.responder.models.FormCategory;
import com.valmeza.android.storepulse.project.surveys.responder.models.FormQuestionData;
import com.valmeza.android.storepulse.project.surveys.responder.models.FormQuestionResponse;
import com.valmeza.android.storepulse.project.surveys.responder.models.QuestionGroup;
import com.valmeza.android.storepulse.project.surveys.responder.models.SectionData;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.Question;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.WalkData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class ResponderState {

    private FormCategory formInfo;
    private FormModel formModel;

    private ArrayList<Question> sections;
    private ArrayList<QuestionGroup> questions;
    private ArrayList<QuestionGroup> hiddenQuestions;
    private HashMap<String, SectionData> answers;

    private ArrayList<SurveyWalk> surveyItems;

    private FormQuestionData formQuestionData;

    private boolean readOnly;

    private static ResponderState instance;

    public static ResponderState getInstance() {
        if (instance == null) {
            instance = new ResponderState();
        }
        // Every call resets read-only mode, so a caller that wants read-only behaviour must call
        // setReadOnly(true) after getInstance(), not before.
        instance.setReadOnly(false);
        return instance;
    }

    private ResponderState() {
    }

    /**
     * Re-parses the last saved raw payload and reloads the FORM_MODEL entry, then applies them; a
     * missing or unparsable payload, or any other exception on the way, returns false.
     */
    public boolean restoreState(Context context) {
        try {
            String responderPayload = GlobalData.getInstance()
                    .getString("FormQuestionResponse");

            JSONObject jobj = new JSONObject(responderPayload);
            FormQuestionDeserializer questionDeserializer = new FormQuestionDeserializer(context);
            FormQuestionResponse response = questionDeserializer.parseQuestionObject(jobj, true, false);

            formModel = (FormModel) GlobalData.getInstance().get("FORM_MODEL",
                    new TypeToken<FormModel>() {
                    }.getType());
            return applyResponse(this, response);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Takes the first model in the response as the current form model and, unless read-only,
     * stores the shared instance's model under FORM_MODEL before applying the rest; a null or
     * empty model list keeps the previous model.
     */
    public static boolean applyFirstForm(ResponderState client, FormQuestionResponse response) {

        if (response != null) {
            ArrayList<FormModel> formModels = response.getFormQuestionData().getModels();

            if (formModels != null && formModels.size() > 0) {
                client.formModel = formModels.get(0);
                if (!client.readOnly) {
                    GlobalData.getInstance().put("FORM_MODEL",
                            instance.formModel);
                }
            }

            return applyResponse(client, response);
        }
        return false;
    }

    public static boolean applyResponse(ResponderState client, FormQuestionResponse response) {

        if (response != null) {
            if (!client.readOnly) {
                // The raw JSON is saved so restoreState can re-parse it; skipping this in
                // read-only mode keeps a viewed form from overwriting the saved one.
                GlobalData.getInstance().setString("FormQuestionResponse",
                        response.getRaw());
            }

            FormQuestionData formQuestionData = response.getFormQuestionData();

            // sections and hiddenQuestions are always replaced, even with null, while questions,
            // answers and formInfo keep their previous values when the new response has none; only
            // the first form category is used.
            client.sections = formQuestionData.getQuestions();

            ArrayList<QuestionGroup> questions = formQuestionData.getGroups();
            if (questions != null) {
                client.questions = questions;
            }

            HashMap<String, SectionData> answers = formQuestionData.getSections();
            if (answers != null) {
                client.answers = answers;
            }

            ArrayList<FormCategory> responses = formQuestionData.getFormCategories();
            if (responses != null && responses.size() > 0) {
                client.formInfo = responses.get(0);
            }

            client.hiddenQuestions = formQuestionData.getNavigateGroups();

            client.formQuestionData = formQuestionData;

            return true;
        }
        return false;
    }

    /**
     * Removes the saved payload and the "33" entry from GlobalData and deletes every stored
     * question response through the DAO; the instance's in-memory fields are not reset.
     */
    public static void clearSavedState() {
        GlobalData.getInstance().remove("FormQuestionResponse");

        GlobalData.getInstance().remove("33");
        DataFactory.getInstance().getQuestionResponseDao().deleteAll();
    }

    public boolean isReviewing() {
        // Read-only mode always counts as reviewing; otherwise the saved "isReview" flag decides.
        return readOnly || GlobalData.getInstance().getBoolean("isReview");
    }

    public boolean isFlagYes() {
        // True only for exactly "Y", with case counted; null, empty or any other value gives
        // false.
        if (!TextUtils.isEmpty(formQuestionData.getReadOnly())) {
            return "Y".equals(formQuestionData.getReadOnly());
        }
        return false;
    }

    public void setReviewFlag(boolean flag) {
        // In read-only mode the saved review flag is left unchanged.
        if (readOnly) {
            return;
        }
        GlobalData.getInstance().setBoolean("isReview", flag);
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean isFlagEnabled(boolean state) {
        // true selects the summary-percentage setting and false the model-percentage setting; the
        // chosen one is enabled when it equals "Y", ignoring case.
        return "Y".equalsIgnoreCase(
                state ? formModel.getShowSummaryPercentage() : formModel.getShowModelPercentage()
        );
    }

    public FormModel getFormModel() {
        return formModel;
    }

    public ArrayList<Question> getSections() {
        return sections;
    }

    public ArrayList<QuestionGroup> getQuestions() {
        return questions;
    }

    public HashMap<String, SectionData> getAnswers() {
        return answers;
    }

    public FormCategory getFormInfo() {
        return formInfo;
    }

    public ArrayList<QuestionGroup> getHiddenQuestions() {
        return hiddenQuestions;
    }

    public long getFormTimestamp() {
        return formQuestionData.getFormTraceId();
    }

    public String getFormTitle() {
        return formQuestionData.getToken();
    }

    public String getFormCode() {
        return formQuestionData.getInfoMessage();
    }

    public int getFormId() {
        return formQuestionData.getQuestionStartIndex();
    }

    public boolean isLoaded() {
        return (formQuestionData != null) && (formModel != null);
    }

    public ArrayList<WalkData> getStorewalkItems() {
        return formQuestionData.getViolations();
    }

    public ArrayList<SurveyWalk> getSurveyItems() {
        return surveyItems;
    }

    public float getDefaultWeight() {
        return formQuestionData.getModelPercent();
    }

    /**
     * Uses the group's own percentage and otherwise falls back to the form-wide group percent; for
     * example, with groupPercents {"G1"=25.0}, getWeight("G1") is 25.0 and getWeight("G2") is the
     * fallback.
     */
    public float getWeight(String id) {
        HashMap<String, Float> groupPercents = formQuestionData.getGroupPercents();
        if (groupPercents != null && groupPercents.containsKey(id)) {
            return groupPercents.get(id);
        }
        return formQuestionData.getGroupPercent();
    }

    /**
     * Returns null when there is no score map or the id is not in it.
     */
    public PointsScore getQuestionDetail(String id) {
        HashMap<String, PointsScore> questionsData = formQuestionData.getScores();
        if (questionsData != null && questionsData.containsKey(id)) {
            return questionsData.get(id);
        }
        return null;
    }

    public void setSurveyItems(ArrayList<SurveyWalk> surveyItems) {
        this.surveyItems = surveyItems;
    }
}

/*
 * Gson-mapped payload for one form: the question list plus linked forms, group percentages,
 * scores, violations, question groups, navigation groups, sections, models and categories.
 * Deserialization fills every field; only the question list has a setter, so callers otherwise
 * read these values as the server sent them. Several fields accept two JSON names through
 * alternates, so either spelling fills the same list. Field initializers stay in place when a key
 * is missing, since the class has a no-argument constructor.
 */
package com.valmeza.android.storepulse.project.surveys.responder.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.data.entities.FormModel;
import com.valmeza.android.storepulse.project.surveys.models.ModelLinkedForm;
import com.valmeza.android.storepulse.project.surveys.models.PointsScore;
import com.valmeza.android.storepulse.project.surveys.responder.models.validation.Question;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.WalkData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class FormQuestionData implements Serializable {

    /**
     * Stays 1 when the JSON has no questionStartIndex key.
     */
    @SerializedName("questionStartIndex")
    private int questionStartIndex = 1;

    @SerializedName("questionList")
    private ArrayList<Question> questions;

    @SerializedName("linkedFormList")
    private ArrayList<ModelLinkedForm> linkedForms;

    @SerializedName("groupPercentList")
    private HashMap<String, Float> groupPercents;

    @SerializedName("scoreData")
    private HashMap<String, PointsScore> scores;

    @SerializedName("violationData")
    private ArrayList<WalkData> violations;

    /**
     * Either "questionGroup" or "groupList" in the JSON fills this list.
     */
    @SerializedName(value = "questionGroup", alternate = {"groupList"})
    private ArrayList<QuestionGroup> groups;

    @SerializedName("navigateGroup")
    private ArrayList<QuestionGroup> navigateGroups;

    @SerializedName("token")
    private String token;

    @SerializedName("infoMsg")
    private String infoMessage;

    @SerializedName("formTraceId")
    private String formTraceId;

    @SerializedName("sectionData")
    private HashMap<String, SectionData> sections;

    /**
     * Filled from either "modelData" or "modelList".
     */
    @SerializedName(value = "modelData", alternate = {"modelList"})
    private ArrayList<FormModel> models;

    /**
     * Filled from either "formCategory" or "formCategoryList".
     */
    @SerializedName(value = "formCategory", alternate = {"formCategoryList"})
    private ArrayList<FormCategory> formCategories;

    @SerializedName("groupPercent")
    private float groupPercent = 0f;

    @SerializedName("groupCount")
    private float groupCount = 0f;

    @SerializedName("modelPercent")
    private float modelPercent = 0f;

    @SerializedName("readOnly")
    private String readOnly;

    public int getQuestionStartIndex() {
        return questionStartIndex;
    }

    public ArrayList<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(ArrayList<Question> questions) {
        this.questions = questions;
    }

    public ArrayList<ModelLinkedForm> getLinkedForms() {
        return linkedForms;
    }

    public HashMap<String, Float> getGroupPercents() {
        return groupPercents;
    }

    public HashMap<String, PointsScore> getScores() {
        return scores;
    }

    public ArrayList<WalkData> getViolations() {
        return violations;
    }

    public ArrayList<QuestionGroup> getGroups() {
        return groups;
    }

    public String getToken() {
        return token;
    }

    public String getInfoMessage() {
        return infoMessage;
    }

    public HashMap<String, SectionData> getSections() {
        return sections;
    }

    public ArrayList<FormModel> getModels() {
        return models;
    }

    public ArrayList<FormCategory> getFormCategories() {
        return formCategories;
    }

    public ArrayList<QuestionGroup> getNavigateGroups() {
        return navigateGroups;
    }

    public float getGroupPercent() {
        return groupPercent;
    }

    public float getModelPercent() {
        return modelPercent;
    }

    /**
     * The id arrives as a string and is parsed to a long on each call: "42" gives 42, while null
     * or "" gives 0; a non-numeric string makes Long.parseLong throw NumberFormatException.
     */
    public long getFormTraceId() {
        return !TextUtils.isEmpty(formTraceId) ? Long.parseLong(this.formTraceId) : 0;
    }

    public String getReadOnly() {
        return readOnly;
    }
}

/*
 * Holds a named group of question entries, filled by Gson from the "name" and "questionList" JSON
 * keys; setName lets the name be replaced after parsing.
 */
package com.valmeza.android.storepulse.project.surveys.responder.models.validation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionGroup implements Serializable {

    @SerializedName("name")
    private String name;

    @SerializedName("questionList")
    private ArrayList<NamedItem> questions;

    public QuestionGroup() {
    }

    public ArrayList<NamedItem> getQuestions() {
        return questions;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

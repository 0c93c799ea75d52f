/*
 * Holds a question's answer: a response list whose element type depends on the question, a comment
 * that starts as "", and a list of attachment options.
 */
package com.valmeza.android.storepulse.project.surveys.responder.models.answer;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionAnswer implements Serializable {
    @SerializedName("response")
    private ArrayList<?> response;

    @SerializedName("comment")
    private String comment = "";

    @SerializedName("attachmentResponse")
    private ArrayList<AnswerOption> attachments;

    /**
     * The unchecked cast lets the caller choose the element type; a wrong choice fails only later,
     * with ClassCastException, when an element is used as that type.
     */
    @SuppressWarnings("unchecked")
    public <T> ArrayList<T> getResponse() {
        return (ArrayList<T>) response;
    }

    /**
     * Returns the same list as getResponse, untyped.
     */
    public ArrayList<?> getAnswers() {
        return response;
    }

    public ArrayList<AnswerOption> getAttachments() {
        return attachments;
    }

    public void setAttachments(ArrayList<AnswerOption> attachments) {
        this.attachments = attachments;
    }

    public void setResponse(ArrayList<?> response) {
        this.response = response;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}

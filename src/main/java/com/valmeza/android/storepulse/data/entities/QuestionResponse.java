/*
 * Holds the stored answer to one question, keyed by qnId, with type, subtype and attachments all
 * kept as strings that default to empty. Room builds instances with the no-argument constructor.
 * Equality and hashing depend on qnId alone.
 */
package com.valmeza.android.storepulse.data.entities;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "questionResponse")
public class QuestionResponse {
    @SerializedName("qnId")
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "qnId")
    private int qnId;


    @SerializedName("answer")
    @NonNull
    @ColumnInfo(name = "answer")
    private String answer = "";

    @SerializedName("questionType")
    @NonNull
    @ColumnInfo(name = "questionType")
    private String questionType = "";

    @SerializedName("questionSubType")
    @NonNull
    @ColumnInfo(name = "questionSubType")
    private String questionSubType = "";

    @SerializedName("attachments")
    @NonNull
    @ColumnInfo(name = "attachments")
    private String attachments = "";

    public QuestionResponse() {
        // Empty constructor for Room
    }

    @Ignore
    public QuestionResponse(int qnId) {
        this.qnId = qnId;
    }

    public int getQnId() {
        return qnId;
    }

    public void setQnId(int qnId) {
        this.qnId = qnId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public String getQuestionSubType() {
        return questionSubType;
    }

    public void setQuestionSubType(String questionSubType) {
        this.questionSubType = questionSubType;
    }

    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    /**
     * Two responses with the same qnId are equal even when their answers differ, so a set already
     * holding qnId 42 rejects a second response for 42 whatever its answer.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        QuestionResponse other = (QuestionResponse) obj;
        return this.qnId == other.qnId;
    }

    @Override
    public int hashCode() {
        // The hash is the id itself, so qnId 42 hashes to 42, which stays consistent with equals.
        return qnId;
    }
}

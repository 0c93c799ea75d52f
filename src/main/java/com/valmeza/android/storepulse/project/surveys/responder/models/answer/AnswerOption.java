/*
 * One answer option for a question: the key and value, option id, sub-question id, text and type,
 * and the option's points. Every string starts as "", so a key missing from the JSON leaves ""
 * instead of null. Equality uses the key alone, while ordering parses the option ids as numbers,
 * so two options can sort as equal and still differ under equals.
 */
package com.valmeza.android.storepulse.project.surveys.responder.models.answer;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.util.AppUtils;

import java.io.Serializable;

public class AnswerOption implements Serializable, Comparable {
    @SerializedName("key")
    private String key = "";

    @SerializedName("value")
    private String value = "";

    @SerializedName("optionId")
    private String optionId = "";

    @SerializedName("subQnId")
    private String subQnId = "";

    @SerializedName("subType")
    private String subType = "";

    @SerializedName("type")
    private String type = "";

    @SerializedName("optionPoint")
    private float optionPoint = 0f;

    @SerializedName("subQnText")
    private String subQnText = "";

    /**
     * The cast is unchecked, so comparing with anything other than an AnswerOption throws
     * ClassCastException.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        AnswerOption answerOption = (AnswerOption) o;
        return compareOptionIds(answerOption);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getOptionId() {
        return optionId;
    }

    public void setOptionId(String optionId) {
        this.optionId = optionId;
    }

    public void setSubQnId(String subQnId) {
        this.subQnId = subQnId;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public float getOptionPoint() {
        return optionPoint;
    }

    public void setOptionPoint(float optionPoint) {
        this.optionPoint = optionPoint;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubQnText() {
        return subQnText;
    }

    public void setSubQnText(String subQnText) {
        this.subQnText = subQnText;
    }

    /**
     * Matches on key only, with two null keys counted as equal; value, option id and points play
     * no part.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (!(object instanceof AnswerOption)) {
            return false;
        }

        AnswerOption other = (AnswerOption) object;
        return key != null ? key.equals(other.key) : other.key == null;

    }

    /**
     * Both ids go through AppUtils.parseIntSafe and are compared as integers, so "2" sorts before
     * "10", where string order would put "10" first.
     */
    public int compareOptionIds(@NonNull AnswerOption answerOption) {
        int option1 = AppUtils.parseIntSafe(optionId);
        int option2 = AppUtils.parseIntSafe(answerOption.optionId);
        return Integer.valueOf(option1).compareTo(Integer.valueOf(option2));
    }
}

/*
 * Holds one sub-question's settings as Gson reads them from JSON. Every value, numbers included,
 * is kept as a String, and with no setters a cell can only be filled by parsing. Numeric settings
 * must be converted by whoever reads them.
 */
package com.valmeza.android.storepulse.project.surveys.responder.models.validation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One row (sub-question) of a matrix or rating question, parsed from the question's subQuestion
 * JSON. Its own type, range and step override the question's for "V" and "C" questions.
 */
public class MatrixCell implements Serializable {

    /**
     * Filled from "subQnId" or, when that key is missing, from "id". If both appear, Gson keeps
     * the one read last.
     */
    @SerializedName(value = "subQnId", alternate = {"id"})
    private String subQnId;

    @SerializedName(value = "label", alternate = {"subQnText"})
    private String label;

    @SerializedName(value = "type", alternate = {"subType"})
    private String type;

    @SerializedName("value")
    private String value;

    /**
     * Stays "0" when the JSON has no "points" key, because Gson builds the object with its field
     * initializers first.
     */
    @SerializedName("points")
    private String points = "0";

    /**
     * The JSON calls these stepStart, stepEnd and stepSize, while the getters call them min, max
     * and step value.
     */
    @SerializedName("stepStart")
    private String minValue;

    @SerializedName("stepEnd")
    private String maxValue;

    @SerializedName("stepSize")
    private String stepValue;

    @SerializedName("minNum")
    private String minValueText;

    @SerializedName("maxNum")
    private String maxValueText;

    public String getSubQnId() {
        return subQnId;
    }

    /**
     * Returns the same field as getLabel, and getSubType matches getType, so both key spellings
     * reach callers under either name.
     */
    public String getSubQnText() {
        return label;
    }

    public String getLabel() {
        return label;
    }

    public String getSubType() {
        return type;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public String getPoints() {
        return points;
    }

    public String getMinValue() {
        return minValue;
    }

    public String getMaxValue() {
        return maxValue;
    }

    public String getStepValue() {
        return stepValue;
    }

    public String getMinValueText() {
        return minValueText;
    }

    public String getMaxValueText() {
        return maxValueText;
    }
}

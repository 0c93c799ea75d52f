/*
 * A question subtype that carries display and scoring extras (label, hint, a required flag, a
 * score, PointsScore details and an active flag). These are set through setters and have no JSON
 * annotations. The required flag here is separate from the inherited isAnswerRequired.
 */
package com.valmeza.android.storepulse.project.surveys.responder.models.validation;

import com.valmeza.android.storepulse.project.surveys.models.PointsScore;

public class QuestionExtras extends Question {

    String label;
    String hint;
    private boolean required;
    private int score;
    private PointsScore details;
    boolean active;

    public PointsScore getDetails() {
        return details;
    }

    public void setDetails(PointsScore details) {
        this.details = details;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public int getScore() {
        return score;
    }

    /**
     * The cast drops the fraction toward zero: 7.9 is stored as 7 and -2.5 as -2.
     */
    public void setScore(float score) {
        this.score = (int) score;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}

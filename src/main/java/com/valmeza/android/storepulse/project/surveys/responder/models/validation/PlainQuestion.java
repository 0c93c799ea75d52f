/*
 * Adds no members, so it behaves exactly as Question.
 */
package com.valmeza.android.storepulse.project.surveys.responder.models.validation;

public class PlainQuestion extends Question {
}

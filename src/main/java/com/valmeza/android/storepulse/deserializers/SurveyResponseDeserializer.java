/*
 * Wraps survey data in a SurveyResponse by reading the status and passing the body to
 * SurveyDataDeserializer.parseSurveyDataObject. The response value is read as text and parsed
 * again as a JSON object. It is not URL-decoded here, unlike the path through
 * SurveyDataDeserializer.parseSurveyData.
 */
package com.valmeza.android.storepulse.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.valmeza.android.storepulse.project.surveys.models.SurveyResponse;
import com.valmeza.android.storepulse.util.AppLogger;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * SurveyResponseDeserializer parses survey responses; on status "ok" the
 * response body is parsed as survey data, otherwise it is kept as the status
 * message.
 */

public class SurveyResponseDeserializer  implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        SurveyResponse surveyResponse  = null;
        surveyResponse = parseSurveyResponse(jsonElement, type, jsonDeserializationContext);

        return surveyResponse;
    }

    public SurveyResponse parseSurveyResponse(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        SurveyResponse surveyResponse = null;
        try {

            JSONObject mainJsonObject = new JSONObject(jsonElement.toString());
            surveyResponse = new SurveyResponse();
            // The status value itself is not stored: only the parsed data, or on any other status
            // the response text as the message.
            if ("ok".equalsIgnoreCase(mainJsonObject.getString("status"))) {
                SurveyDataDeserializer deserializer = new SurveyDataDeserializer();
                JSONObject storeJsonObject = new JSONObject(mainJsonObject.getString("response"));
                surveyResponse.setResponse(deserializer.parseSurveyDataObject(storeJsonObject));
            } else {
                surveyResponse.setStatusMessage(mainJsonObject.getString("response"));
            }
        } catch (Exception e) {
            AppLogger.logException("SurveyResponseDeseriali", e);
            // A missing status or response key, or a body that is not a JSON object, throws; the
            // partly built response is dropped so callers get null.
            surveyResponse = null;
        }
        return surveyResponse;
    }

}

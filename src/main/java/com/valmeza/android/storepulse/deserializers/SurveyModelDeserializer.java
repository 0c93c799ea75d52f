/*
 * Turns one survey model element into a SurveyWalk, choosing the concrete class from the keys
 * present. parseSurveyModel reparses the element with org.json and hands it to
 * parseSurveyModelObject. Any exception there is logged and null is returned.
 */
package com.valmeza.android.storepulse.deserializers;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storepulse.data.entities.FormModel;
import com.valmeza.android.storepulse.data.entities.WalkModel;
import com.valmeza.android.storepulse.project.surveys.models.SurveyWalk;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * SurveyModelDeserializer parses a single survey model, either a form model
 * or a walk, into a SurveyWalk.
 */
public class SurveyModelDeserializer  implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        SurveyWalk surveyModel = null;
        surveyModel = parseSurveyModel(jsonElement, type, jsonDeserializationContext);
        return surveyModel;
    }

    public SurveyWalk parseSurveyModel(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        SurveyWalk surveyModel = null;
        try {
            JSONObject surveyModelObject = new JSONObject(jsonElement.toString());
            surveyModel = parseSurveyModelObject(surveyModelObject);
        } catch (Exception e) {
            AppLogger.logException("SurveyModelDeserializer", e);
        }
        return surveyModel;
    }

    private SurveyWalk parseSurveyModelObject(JSONObject surveyModelObject) throws Exception {
        // Starts from a blank SurveyWalk, which is returned unchanged when neither modelName nor
        // walkName is present.
        SurveyWalk formModel = new SurveyWalk();
        Gson gson = AppUtils.createGson();
        if(surveyModelObject.has("modelName")) {
            // The value stored under modelName is read as text and parsed as a FormModel; this key
            // is checked first, so it wins when both exist. Otherwise the walkName value is parsed
            // as a WalkModel.
            formModel = gson.fromJson(surveyModelObject.getString("modelName"),  new TypeToken<FormModel>(){}.getType());
        } else if (surveyModelObject.has("walkName")) {
            formModel = gson.fromJson(surveyModelObject.getString("walkName"),  new TypeToken<WalkModel>(){}.getType());
        }
        return formModel;
    }

}

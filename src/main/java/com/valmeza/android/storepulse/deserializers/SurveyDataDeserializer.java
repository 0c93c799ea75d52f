/*
 * Builds a SurveyData from survey JSON that may arrive URL-encoded. parseSurveyData decodes the
 * element's text as UTF-8, parses it with org.json and delegates to parseSurveyDataObject, which
 * other deserializers call directly with an object they have already parsed. Any exception in
 * decoding or parsing is logged and yields null.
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
import com.valmeza.android.storepulse.model.pulse.messaging.RspComment;
import com.valmeza.android.storepulse.project.surveys.models.SurveyData;
import com.valmeza.android.storepulse.project.surveys.models.SurveyWalk;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * SurveyDataDeserializer parses URL-encoded survey data into SurveyData:
 * the last fetch time, the comments and either the form models or the walks.
 */
public class SurveyDataDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        SurveyData surveyDataModel  = null;
        surveyDataModel = parseSurveyData(jsonElement, type, jsonDeserializationContext);
        return surveyDataModel;
    }

    public SurveyData parseSurveyData(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        SurveyData surveyDataModel = null;
        try {
            String surveyDataJson =  URLDecoder.decode(jsonElement.toString(), "UTF-8");
            JSONObject surveyDataObject = new JSONObject(surveyDataJson);
            surveyDataModel = parseSurveyDataObject(surveyDataObject);
        } catch (Exception e) {
            AppLogger.logException("SurveyDataDeserializer", e);
        }
        return surveyDataModel;
    }

    public SurveyData parseSurveyDataObject(JSONObject surveyDataObject) throws Exception {
        SurveyData surveyData = new SurveyData();
        ArrayList<SurveyWalk> walks = null;
        List<RspComment> comments = null;

        Gson gson = AppUtils.createGson();

        // Every key is optional: an absent lastFetchTime leaves the default time, and absent
        // comments stay null.
        if (surveyDataObject.has("lastFetchTime")) {
            // The time arrives as text and is converted with AppUtils.parseLongSafe.
            surveyData.setLastFetchTime(AppUtils.parseLongSafe(surveyDataObject.getString("lastFetchTime")));
        }
        if(surveyDataObject.has("commentDataList")) {
            comments = gson.fromJson(surveyDataObject.getString("commentDataList"), new TypeToken<List<RspComment>>() {
            }.getType());
        }


        // The server sends either form models or walks.
        if (surveyDataObject.has("modelList")) {
            // Form models and walks both land in the same walks field as SurveyWalk entries.
            // modelList is checked first, so it wins when both keys exist; with neither key, walks
            // is set to null.
            walks = gson.fromJson(surveyDataObject.getString("modelList"),  new TypeToken<ArrayList<FormModel>>(){}.getType());
        } else if (surveyDataObject.has("walkList")){
            walks = gson.fromJson(surveyDataObject.getString("walkList"), new TypeToken<ArrayList<WalkModel>>(){}.getType());
        }

        surveyData.setWalks(walks);
        surveyData.setComments(comments);

        return surveyData;
    }

}

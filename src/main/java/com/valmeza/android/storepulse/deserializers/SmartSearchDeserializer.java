/*
 * Turns a smart search reply into a SmartSearchModel and, as a side effect, writes the received
 * search entries to local storage through the search data DAO from DataFactory. deserialize hands
 * the Gson element to parseSearch, which reparses its text with org.json and passes the object to
 * parseSearchObject for the field extraction.
 */
package com.valmeza.android.storepulse.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.storepulse.model.pulse.smartsearch.SmartSearchData;
import com.valmeza.android.storepulse.model.pulse.smartsearch.SmartSearchModel;
import com.valmeza.android.storepulse.project.search.model.SearchData;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * SmartSearchDeserializer parses smart search responses into a
 * SmartSearchModel and stores the received search data.
 */

public class SmartSearchDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        return parseSearch(jsonElement, type, jsonDeserializationContext);
    }

    /**
     * A failure while reparsing the element as org.json is logged and null is returned; failures
     * inside parseSearchObject are caught there instead.
     */
    public SmartSearchModel parseSearch(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
        SmartSearchModel smartSearchModel = null;
        try {
            JSONObject storeJsonObject = new JSONObject(jsonElement.toString());
            smartSearchModel = parseSearchObject(storeJsonObject);
        } catch (Exception e) {
            AppLogger.logException("SearchDataDeserializer", e);
        }
        return smartSearchModel;
    }

    public SmartSearchModel parseSearchObject(JSONObject jsonPanelListObject) throws Exception {
        SmartSearchModel SearchDataDeserializerModel = new SmartSearchModel();
        try {
            SmartSearchData smartSearchData = new SmartSearchData();
            // Read first: if response or its searchData array is missing, the exception skips all
            // later steps and an empty model comes back, without searchReference either.
            String JSONData = jsonPanelListObject.getJSONObject("response").getJSONArray("searchData").toString();
            if (jsonPanelListObject.has("searchReference")){
                SearchDataDeserializerModel.setSearchReference(jsonPanelListObject.getString("searchReference"));
            }
            ArrayList<SearchData> searchDataList = AppUtils.createGson().fromJson(JSONData, new TypeToken<ArrayList<SearchData>>() {
            }.getType());
            // Rows are inserted only when the list is not empty, and before the model is filled,
            // so storage is written even if the caller later discards the model.
            if(!AppUtils.isEmptyList(searchDataList)){
                DataFactory.getInstance().getSearchDataDao().insertAll(searchDataList);
            }
            smartSearchData.setSearchDataList(searchDataList);
            SearchDataDeserializerModel.setSmartSearchData(smartSearchData);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return SearchDataDeserializerModel;
    }
}

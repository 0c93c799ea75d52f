/*
 * Turns a category list reply into a CategoryListResponse and, as a side effect, saves every
 * category it finds to the local database. deserialize re-reads the Gson element as an org.json
 * object and hands it to parseResponseObject, which accepts only a status of OK in any letter
 * case. The response field is itself a JSON string holding an object of objects. Each inner value
 * is parsed into a DocumentCategory, its child ids are comma-wrapped, and the whole batch goes to
 * insertCategories in one call. Failures are logged and yield null, so callers get null both for a
 * non-OK status and for malformed input.
 */
package com.valmeza.android.storepulse.project.docrepo.deserializers;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.storepulse.project.docrepo.models.CategoryListResponse;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentCategory;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class CategoryResponseDeserializer implements JsonDeserializer<CategoryListResponse> {
    private static final String TAG = "a";
    Context context;

    public CategoryResponseDeserializer(Context context) {
        this.context = context;
    }

    public CategoryListResponse deserialize(JsonElement json, Type type, JsonDeserializationContext jdc) throws JsonParseException {
        CategoryListResponse follow = null;
        try {
            // Converting through toString lets the parsing below use org.json's opt lookups, which
            // return defaults for missing keys rather than throwing.
            JSONObject jsonObject = new JSONObject(json.toString());
            follow = parseResponseObject(jsonObject);
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
        return follow;
    }

    private CategoryListResponse parseResponseObject(JSONObject object) {
        try {
            if (object != null && "OK".equalsIgnoreCase(object.optString("status"))) {
                CategoryListResponse priaResponse = new CategoryListResponse();
                //sets the status of response
                priaResponse.setStatus(object.optString("status"));
                //sets the raw response string
                String responseTypePrw = object.optString("response");
                priaResponse.setResponse(responseTypePrw);
                // An empty response string keeps the status and raw text but writes nothing to the
                // database.
                if (!TextUtils.isEmpty(responseTypePrw)) {
                    JSONObject jsonObjectResponse = new JSONObject(responseTypePrw);
                    Iterator<String> indexes = jsonObjectResponse.keys();
                    ArrayList<DocumentCategory> documentCategories = new ArrayList<>(0);
                    Gson gson = AppUtils.createGson();
                    while (indexes.hasNext()) {
                        JSONObject jsonObjectIdx = jsonObjectResponse.optJSONObject(indexes.next());
                        if (jsonObjectIdx != null) {
                            Iterator<String> catIds = jsonObjectIdx.keys();
                            while (catIds.hasNext()) {
                                DocumentCategory documentCategory = gson.fromJson(jsonObjectIdx.optString(catIds.next()), DocumentCategory.class);
                                if (documentCategory != null) {
                                    // wrap child ids in commas for the LIKE lookup by child id
                                    if (!TextUtils.isEmpty(documentCategory.getChildIds()))
                                        documentCategory.setChildIds("," + documentCategory.getChildIds() + ",");
                                    documentCategories.add(documentCategory);
                                }
                            }
                        }
                    }
                    // The insert runs only after every category has been parsed, so an exception
                    // thrown earlier saves nothing and returns null.
                    DataFactory.getInstance().getDocRepoDao().insertCategories(documentCategories);

                }
                return priaResponse;
            }
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
        return null;
    }
}

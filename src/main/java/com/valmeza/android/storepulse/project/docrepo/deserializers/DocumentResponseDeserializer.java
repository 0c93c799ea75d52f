/*
 * Turns a document tree reply into a DocumentTreeResponse and saves the documents it lists to the
 * local database. Only a status of OK in any letter case is handled. The whole object is first
 * mapped by Gson, then the raw response.docMap object supplies one JSON entry per document id. The
 * tree's content list decides which entries are read and in what order, and the documents that
 * parse are inserted together with insertDocuments. Failures are logged rather than thrown.
 */
package com.valmeza.android.storepulse.project.docrepo.deserializers;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentModel;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentTree;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentTreeResponse;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class DocumentResponseDeserializer implements JsonDeserializer<DocumentTreeResponse> {
    private static final String TAG = "b";
    Context context;

    public DocumentResponseDeserializer(Context context) {
        this.context = context;
    }

    public DocumentTreeResponse deserialize(JsonElement json, Type type, JsonDeserializationContext jdc) throws JsonParseException {
        DocumentTreeResponse follow = null;
        try {
            JSONObject jsonObject = new JSONObject(json.toString());
            follow = parseDocumentResponse(jsonObject);
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
        return follow;
    }

    private DocumentTreeResponse parseDocumentResponse(JSONObject object) {
        DocumentTreeResponse documentTreeResponse = null;
        try {
            if (object != null && "OK".equalsIgnoreCase(object.optString("status"))) {
                Gson gson = AppUtils.createGson();
                // The tree is assigned before the document step, so if saving documents throws,
                // the caught exception still leaves this parsed tree as the return value.
                documentTreeResponse = gson.fromJson(object.toString(), DocumentTreeResponse.class);
                if (documentTreeResponse != null && documentTreeResponse.getResponse() != null) {
                    // docMap is read from the raw org.json object alongside the Gson-mapped tree.
                    JSONObject jsonObjectResponse = object.optJSONObject("response");
                    if (jsonObjectResponse != null) {
                        JSONObject docMap = jsonObjectResponse.optJSONObject("docMap");
                        if (docMap != null) {
                            DocumentTree documentResponse = documentTreeResponse.getResponse();
                            // An empty content list saves nothing, though the tree is still
                            // returned.
                            if (!AppUtils.isEmptyList(documentResponse.getContent())) {
                                //creating list of documents content
                                ArrayList<DocumentModel> documentModels = new ArrayList<>(0);
                                for (int contentId : documentResponse.getContent()) {
                                    // JSON keys are strings, so each id is looked up as text:
                                    // content id 42 reads docMap["42"]. An id with no entry gives
                                    // an empty string, which Gson turns into null, and the check
                                    // below skips it.
                                    DocumentModel documentModel = gson.fromJson(docMap.optString(String.valueOf(contentId)), DocumentModel.class);
                                    if (documentModel != null) {
                                        documentModels.add(documentModel);
                                    }
                                }
                                //inserting all the documents into the database.
                                DataFactory.getInstance().getDocRepoDao().insertDocuments(documentModels);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
        return documentTreeResponse;
    }
}

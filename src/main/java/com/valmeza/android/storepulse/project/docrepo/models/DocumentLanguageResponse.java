/*
 * Response envelope that parses the response array into DocumentLanguage entries. It exposes the
 * list as parsed, or null when the payload omits it.
 */
package com.valmeza.android.storepulse.project.docrepo.models;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

import java.util.ArrayList;

public class DocumentLanguageResponse extends BaseResponse {

    @SerializedName("response")
    ArrayList<DocumentLanguage> languageArrayList;

    public ArrayList<DocumentLanguage> getLanguageArrayList() {
        return languageArrayList;
    }
}

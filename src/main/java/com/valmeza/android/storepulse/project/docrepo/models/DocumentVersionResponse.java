/*
 * Response envelope for a version-history call whose response array parses into DocumentVersion
 * entries. The getter and setter hand over the list itself, without copying.
 */
package com.valmeza.android.storepulse.project.docrepo.models;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

import java.util.ArrayList;

public class DocumentVersionResponse extends BaseResponse {
    @SerializedName("response")
    private ArrayList<DocumentVersion> response;

    public ArrayList<DocumentVersion> getResponse() {
        return this.response;
    }

    public void setResponse(ArrayList<DocumentVersion> response) {
        this.response = response;
    }
}

/*
 * Envelope for a document-details call. Its response object pairs the document setup with a map of
 * per-profile permissions, both under upper-case JSON keys.
 */
package com.valmeza.android.storepulse.project.docrepo.models;

import com.google.gson.annotations.SerializedName;
import com.valmeza.android.storepulse.model.BaseResponse;

import java.io.Serializable;
import java.util.HashMap;

public class DocumentDetailsResponse extends BaseResponse {

    @SerializedName("response")
    private DetailsBody response;

    public DetailsBody getResponse() {
        return response;
    }

    public class DetailsBody implements Serializable {

        @SerializedName("DOCSETUP")
        DocumentDetails docSetup;

        /**
         * Values use the same ProfilePermission type as DocumentPermissionResponse, so entries
         * from either call can be handled by the same code.
         */
        @SerializedName("DOCPERMISSION")
        HashMap<String, DocumentPermissionResponse.ProfilePermission> docPermission;


        public DocumentDetails getDocSetup() {
            return docSetup;
        }

        public HashMap<String, DocumentPermissionResponse.ProfilePermission> getDocPermission() {
            return docPermission;
        }
    }
}

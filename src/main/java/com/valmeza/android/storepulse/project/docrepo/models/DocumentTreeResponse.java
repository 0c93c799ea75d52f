/*
 * Gson envelope for a tree fetch, carrying the DocumentTree of content and dir ids plus a status
 * and last fetch time. Only the tree has a getter.
 */
package com.valmeza.android.storepulse.project.docrepo.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DocumentTreeResponse implements Serializable {

    @SerializedName("lastFetchTime")
    long lastFetchTime;

    @SerializedName("status")
    String status;

    @SerializedName("response")
    DocumentTree response;

    public DocumentTree getResponse() {
        return response;
    }
}

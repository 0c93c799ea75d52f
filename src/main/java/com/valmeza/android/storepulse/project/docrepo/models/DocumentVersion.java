/*
 * Gson model for one entry in a document's version history. Only the description, uploader,
 * version number and upload date have getters. File key, size, name, type and access key are
 * parsed but not exposed. The upload date stays the raw string from the payload.
 */
package com.valmeza.android.storepulse.project.docrepo.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DocumentVersion implements Serializable {

    @SerializedName("uploadDate")
    private String uploadDate;

    @SerializedName("uploadedBy")
    private String uploadedBy;

    @SerializedName("fileVersion")
    private int fileVersion;

    @SerializedName("versionDescription")
    private String versionDescription;

    /**
     * This is a primitive double, so a missing size reads as 0.0 rather than null.
     */
    @SerializedName("fileSize")
    private double fileSize;

    @SerializedName("fileKey")
    private int fileKey;

    @SerializedName("docAccessKey")
    private String docAccessKey;

    @SerializedName("fileName")
    private String fileName;

    @SerializedName("fileType")
    private String fileType;

    public String getVersionDescription() {
        return this.versionDescription;
    }
    public String getUploadedBy() {
        return this.uploadedBy;
    }
    public int getFileVersion() {
        return this.fileVersion;
    }
    public String getUploadDate() {
        return this.uploadDate;
    }
}

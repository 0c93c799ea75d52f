/*
 * Gson model for the full setup of one document, as returned inside a details response. Apart from
 * the tag list it is read-only. Compared with DocumentModel it adds a language code, a free-form
 * attribute map and a numeric size. It reads lock state from status instead of a separate status
 * code.
 */
package com.valmeza.android.storepulse.project.docrepo.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class DocumentDetails implements Serializable {

    @SerializedName("docId")
    private int docId;
    @SerializedName("desc")
    private String description;
    @SerializedName("lockedBy")
    private String lockedBy;
    @SerializedName("status")
    private String status;
    @SerializedName("docAccessKey")
    private String docAccessKey;
    @SerializedName("type")
    private String type;
    /**
     * This is a boxed Double, so a size missing from the JSON stays null rather than 0. Callers
     * that unbox it must check for null first.
     */
    @SerializedName("size")
    private Double size;
    /**
     * Arbitrary string key/value pairs sent by the server. The field is null when the JSON has no
     * attributes entry.
     */
    @SerializedName("attributes")
    private HashMap<String, String> attributes;
    @SerializedName("createdBy")
    private String createdBy;
    @SerializedName("name")
    private String name;
    @SerializedName("ext")
    private String ext;
    @SerializedName("iconPath")
    private String iconPath;
    @SerializedName("creationTime")
    private String creationTime;
    @SerializedName("docLangCode")
    private String langCode;
    @SerializedName("catId")
    private int catId;
    @SerializedName("parentDocId")
    private int parentDocId;
    @SerializedName("version")
    private int version;
    /**
     * Stays null until Gson finds a tags array or setTags is called, so an absent list can be told
     * apart from an empty one.
     */
    @SerializedName("tags")
    private ArrayList<String> tags = null;

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }


    public String getDescription() {
        return description;
    }

    public String getLockedBy() {
        return lockedBy;
    }

    public String getStatus() {
        return status;
    }

    public String getDocAccessKey() {
        return docAccessKey;
    }

    public String getType() {
        return type;
    }

    public Double getSize() {
        return size;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public String getName() {
        return name;
    }

    public String getLangCode() {
        return langCode;
    }

    public int getCatId() {
        return catId;
    }

    public int getDocId() {
        return docId;
    }

    /**
     * Case-insensitive match on status, so "L" and "l" both count as locked. A null status is not
     * locked, because the constant is the receiver of equalsIgnoreCase.
     */
    public boolean isLocked() {
        return "L".equalsIgnoreCase(getStatus());
    }

    public int getParentDocId() {
        return parentDocId;
    }

    public HashMap<String, String> getAttributes() {
        return attributes;
    }
}

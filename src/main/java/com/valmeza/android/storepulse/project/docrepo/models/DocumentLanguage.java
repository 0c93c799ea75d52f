/*
 * Holds a language code and a display name, which Gson can fill from several field names, and
 * compares languages by code alone, ignoring case.
 */
package com.valmeza.android.storepulse.project.docrepo.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A language a document can be uploaded in: its code (e.g. "en_US") and display name. Two
 * languages are equal when their codes are.
 */
public class DocumentLanguage implements Serializable {

    /**
     * Gson accepts the code under "langCode" or "code", and accepts the name below under
     * "langName", "name" or "description".
     */
    @SerializedName(value = "langCode", alternate = {"code"})
    private String langCode;

    @SerializedName(value = "langName", alternate = {"name", "description"})
    private String displayName;

    public DocumentLanguage(String langCode) {
        this.langCode = langCode;
    }

    public DocumentLanguage(String langCode, String displayName) {
        this.langCode = langCode;
        this.displayName = displayName;
    }

    public String getLangCode() {
        return langCode;
    }

    public String getCode() {
        return langCode;
    }

    public String getKey() {
        return langCode;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public boolean equals(Object obj) {
        // So "en_US" equals "EN_us"; a language whose code is null equals nothing, not even
        // itself.
        return obj instanceof DocumentLanguage && langCode != null && langCode.equalsIgnoreCase(((DocumentLanguage) obj).langCode);
    }

    @Override
    public int hashCode() {
        // Lower-cases the code so that codes differing only in letter case hash alike.
        return langCode != null ? langCode.toLowerCase().hashCode() : 0;
    }
}

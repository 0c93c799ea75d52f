/*
 * Room type converters that keep DocumentPermissions in a JSON string column with Gson; reading
 * falls back to a new default DocumentPermissions when the stored text cannot be parsed, instead
 * of failing the query.
 */
package com.valmeza.android.storepulse.project.docrepo.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.valmeza.android.storepulse.project.docrepo.models.DocumentPermissions;

public class DocumentConverter {

    @TypeConverter
    public static DocumentPermissions parseDocument(String document) {
        try {
            return new Gson().fromJson(document,
                    DocumentPermissions.class);
        } catch (Exception e) {
            return new DocumentPermissions();
        }
    }

    @TypeConverter
    public static String serializeDocument(DocumentPermissions documentPermissions) {
        return new Gson().toJson(documentPermissions);
    }
}

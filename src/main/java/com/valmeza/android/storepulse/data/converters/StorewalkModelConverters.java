/*
 * Lets Room keep one FormSummary in a text column as a Gson JSON object, and turns unreadable
 * stored text into a default FormSummary.
 */
package com.valmeza.android.storepulse.data.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.valmeza.android.storepulse.project.surveys.types.storewalk.models.FormSummary;

public class StorewalkModelConverters {
    @TypeConverter
    public static FormSummary stringToStorewalkModel(String data) {
        Gson gson = new Gson();
        try {
            return gson.fromJson(data, FormSummary.class);
        } catch (Exception e) {
            // The fallback is a FormSummary made with its no-argument constructor.
            return new FormSummary();
        }
    }

    @TypeConverter
    public static String storewalkModelToString(FormSummary model) {
        return new Gson().toJson(model);
    }
}

/*
 * Room type converters that keep a list of strings as one JSON array string, using Gson in both
 * directions.
 */
package com.valmeza.android.storepulse.project.docrepo.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class StringListConverter {
    @TypeConverter
    public static ArrayList<String> parseStringList(String value) {
        // The anonymous TypeToken subclass keeps the ArrayList<String> element type, which a plain
        // class literal would lose to erasure.
        Type listType = new TypeToken<ArrayList<String>>() {
        }.getType();
        return new Gson().fromJson(value, listType);
    }

    @TypeConverter
    public static String serializeStringList(ArrayList<String> instanceImages) {
        return new Gson().toJson(instanceImages);
    }
}

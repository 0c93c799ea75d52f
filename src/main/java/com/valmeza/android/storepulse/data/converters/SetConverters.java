/*
 * Lets Room keep a Set of strings in one text column as a Gson JSON array, and turns unreadable
 * stored text into an empty HashSet.
 */
package com.valmeza.android.storepulse.data.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.Set;

public class SetConverters {
    @TypeConverter
    public static Set<String> stringToSet(String data) {
        Gson gson = new Gson();
        Type listType = new TypeToken<Set<String>>() {
        }.getType();
        try {
            // Because the target is a Set, repeated strings in the stored array come back as a
            // single element.
            return gson.fromJson(data, listType);
        } catch (Exception e) {
            return new HashSet<>();
        }
    }

    @TypeConverter
    public static String setToString(Set<String> someObjects) {
        return new Gson().toJson(someObjects);
    }
}

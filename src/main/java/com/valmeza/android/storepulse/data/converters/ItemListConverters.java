/*
 * Lets Room keep an ArrayList of SearchData in one text column as a Gson JSON array, and turns
 * unreadable stored text into an empty list.
 */
package com.valmeza.android.storepulse.data.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storepulse.project.search.model.SearchData;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ItemListConverters {

    @TypeConverter
    public static ArrayList<SearchData> stringToItemList(String data) {
        Gson gson = new Gson();
        // Without this runtime type token Gson would not know to build SearchData elements.
        Type listType = new TypeToken<ArrayList<SearchData>>() {
        }.getType();
        try {
            return gson.fromJson(data, listType);
        } catch (Exception e) {
            // An unparseable column value is treated as no items rather than crashing the row
            // read.
            return new ArrayList<>(0);
        }
    }

    @TypeConverter
    public static String itemListToString(ArrayList<SearchData> someObjects) {
        return new Gson().toJson(someObjects);
    }
}

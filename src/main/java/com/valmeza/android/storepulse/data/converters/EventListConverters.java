/*
 * Lets Room keep an ArrayList of PanelOption in one text column by writing it to a JSON array with
 * Gson and reading it back.
 */
package com.valmeza.android.storepulse.data.converters;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storepulse.project.dynamiceventpanel.PanelOption;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class EventListConverters {
    @TypeConverter
    public static ArrayList<PanelOption> stringToEventList(String data) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
        // builds PanelOption objects rather than generic maps.
        Type listType = new TypeToken<ArrayList<PanelOption>>() {
        }.getType();
        try {
            return gson.fromJson(data, listType);
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    @TypeConverter
    public static String eventListToString(ArrayList<PanelOption> someObjects) {
        return new Gson().toJson(someObjects);
    }
}

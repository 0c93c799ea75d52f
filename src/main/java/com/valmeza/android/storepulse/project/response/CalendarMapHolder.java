/*
 * Holds a two-level map read from the "calHashMap" JSON key: string keys lead to inner
 * string-to-string maps, and both levels keep insertion order because they are LinkedHashMaps.
 */
package com.valmeza.android.storepulse.project.response;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;

public class CalendarMapHolder {
    @SerializedName("calHashMap")
    final private LinkedHashMap<String, LinkedHashMap<String, String>> calHashMap = new LinkedHashMap<>(0);

    public LinkedHashMap<String, LinkedHashMap<String, String>> getCalHashMap() {
        return calHashMap;
    }
}

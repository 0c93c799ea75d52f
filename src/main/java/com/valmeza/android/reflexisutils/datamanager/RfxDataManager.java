package com.valmeza.android.reflexisutils.datamanager;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.valmeza.android.reflexisutils.setup.ValmezaUtility;

import java.lang.reflect.Type;

/**
 * A named store of values, kept in the secured preferences file of the same name. The file is
 * opened on each access, so instances can be made before ValmezaUtility.init; until then getters
 * return their defaults and setters store nothing.
 */
public class RfxDataManager {

    private final String widgetName;

    public RfxDataManager(@NonNull String widgetName) {
        this.widgetName = widgetName;
    }

    @Nullable
    private SharedPreferences getPreferences() {
        Context context = ValmezaUtility.getAppContext();
        if (context == null) {
            return null;
        }
        return SecuredSharedPreferences.getPrefs(context, widgetName);
    }

    /**
     * Stores value as JSON of the given type; null removes the key.
     */
    public <T> void put(Type type, String key, T value) {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return;
        }
        if (value == null) {
            preferences.edit().remove(key).apply();
        } else {
            preferences.edit().putString(key, new Gson().toJson(value, type)).apply();
        }
    }

    /**
     * Reads a value stored by put with the same type; null when nothing is stored.
     */
    @Nullable
    public <T> T get(Type type, String key) {
        String json = getString(key);
        if (json == null || json.isEmpty()) {
            return null;
        }
        return new Gson().fromJson(json, type);
    }

    public void setString(String key, String value) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }

    @Nullable
    public String getString(String key) {
        SharedPreferences preferences = getPreferences();
        return preferences != null ? preferences.getString(key, null) : null;
    }

    public void setBoolean(String key, boolean value) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences preferences = getPreferences();
        return preferences != null ? preferences.getBoolean(key, defaultValue) : defaultValue;
    }

    public void setInt(String key, int value) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            preferences.edit().putInt(key, value).apply();
        }
    }

    public int getInt(String key, int defaultValue) {
        SharedPreferences preferences = getPreferences();
        return preferences != null ? preferences.getInt(key, defaultValue) : defaultValue;
    }
}

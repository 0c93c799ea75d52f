/*
 * Key-value store kept in a SecuredSharedPreferences file named "SM_TEMP_DATA", in which each
 * value is written as a string. Ints and booleans go through toString, objects through a Gson
 * built by RemoteApi.createGson, and the typed getters parse the string back. One lazily created
 * instance holds the Context that each call uses to reopen the preferences. Writes use the
 * asynchronous apply, and the getData, putData, removeData and getValue methods only forward to
 * the matching get, put and remove methods.
 */
package com.valmeza.android.storemanager.commons.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valmeza.android.reflexisutils.datamanager.SecuredSharedPreferences;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;

import java.lang.reflect.Type;

/**
 * <b>Persistence storage</b> class for storing values which are temporarily to be accessed.
 * <p> Caution: This class is meant for storing values that are temporarily to be accessed like request states
 * etc.
 * </p>
 */
public class TempDataStore {


    /**
     * Created either by init, which RSMApplication.onCreate calls with the application context, or
     * lazily by getInstance.
     */
    private static TempDataStore instance;

    private Context context;

    private TempDataStore() {
    }


    public static TempDataStore getInstance() {
        if (instance == null) {
            init(RSMApplication.getInstance());
        }
        return instance;
    }

    /**
     * Calling init again keeps the existing instance but replaces its context, so later reads and
     * writes use the newest context.
     */
    public static void init(Context appContext) {
        if (instance == null) {
            instance = new TempDataStore();
        }
        instance.setContext(appContext);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void clear() {
        SharedPreferences tempDataStore = SecuredSharedPreferences.getPrefs(context, "SM_TEMP_DATA", Context.MODE_PRIVATE);
        tempDataStore.edit().clear().apply();
    }

    /**
     * The type argument lets Gson serialise generic data such as lists correctly; the resulting
     * JSON is stored through storeValue like any other string.
     */
    public <T> void putObject(Type type, String key, T data) {
        Gson gson = RemoteApi.createGson();
        String datastring = gson.toJson(data, type);
        storeValue(key, datastring);
    }

    /**
     * Returns null when the key is missing or its text is empty; otherwise Gson parses the text
     * into the given type, which should match the one used when it was stored.
     */
    public <T> T getObject(Type type, String key) {
        String datastring = getString(key);
        if (TextUtils.isEmpty(datastring)) return null;
        Gson gson = RemoteApi.createGson();
        return gson.fromJson(datastring, type);
    }


    /**
     * Removes the item if it is present
     *
     * @param key
     */
    public void remove(String key) {
        SharedPreferences tempDataStore = SecuredSharedPreferences.getPrefs(context, "SM_TEMP_DATA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = tempDataStore.edit();
        // Only a key that is present is removed, so removing an absent key does nothing.
        if (contains(key)) {
            editor.remove(key).apply();
        }
    }

    public void putString(String key, String value) {
        storeValue(key, value);
    }

    public void putInt(String key, int value) {
        String intstring = Integer.toString(value);
        storeValue(key, intstring);
    }

    public void putBoolean(String key, boolean value) {
        String boolstring = Boolean.toString(value);
        storeValue(key, boolstring);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        String retvalue = defaultValue;
        SharedPreferences tempDataStore = SecuredSharedPreferences.getPrefs(context, "SM_TEMP_DATA", Context.MODE_PRIVATE);
        // A missing key returns defaultValue, and a stored blank string also falls back to
        // defaultValue.
        if (!contains(key)) return defaultValue;
        String datastring = tempDataStore.getString(key, "");
        if (!CommonUtils.isNullOrBlank(datastring)) {
            retvalue = datastring;
        }
        return retvalue;
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        int retvalue = defaultValue;
        SharedPreferences tempDataStore = SecuredSharedPreferences.getPrefs(context, "SM_TEMP_DATA", Context.MODE_PRIVATE);
        if (!contains(key)) return defaultValue;
        String datastring = tempDataStore.getString(key, "");
        if (!CommonUtils.isNullOrBlank(datastring)) {
            // Integer.parseInt throws NumberFormatException if the key holds non-numeric text, for
            // example a value written with putString("k", "abc").
            retvalue = Integer.parseInt(datastring);
        }
        return retvalue;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, Boolean defaultValue) {
        Boolean retvalue = defaultValue;
        SharedPreferences tempDataStore = SecuredSharedPreferences.getPrefs(context, "SM_TEMP_DATA", Context.MODE_PRIVATE);
        if (!contains(key)) return defaultValue;
        String datastring = tempDataStore.getString(key, "");
        if (!CommonUtils.isNullOrBlank(datastring)) {
            // Boolean.parseBoolean returns true only for "true", ignoring case, so stored text
            // such as "1" or "yes" reads as false.
            retvalue = Boolean.parseBoolean(datastring);
        }
        return retvalue;
    }


    public boolean contains(String key) {
        SharedPreferences tempDataStore = SecuredSharedPreferences.getPrefs(context, "SM_TEMP_DATA", Context.MODE_PRIVATE);
        return tempDataStore.contains(key);
    }

    private void storeValue(String key, String value) {
        SharedPreferences tempDataStore = SecuredSharedPreferences.getPrefs(context, "SM_TEMP_DATA", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = tempDataStore.edit();
        // A value that CommonUtils.isNullOrBlank accepts is not written, so putting an empty
        // string leaves any earlier value under that key in place instead of clearing it.
        if (!CommonUtils.isNullOrBlank(value))
            editor.putString(key, value).apply();
    }

    public <T> T getData(Type type, String key) {
        return getObject(type, key);
    }

    public <T> void putData(Type type, String key, T data) {
        putObject(type, key, data);
    }

    public void putData(String key, String value) {
        putString(key, value);
    }

    public void putData(String key, int value) {
        putInt(key, value);
    }

    public void removeData(String key) {
        remove(key);
    }

    public String getValue(String key) {
        return getString(key);
    }

    public static String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";

}

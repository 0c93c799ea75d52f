/*
 * Keeps app-wide values in one SharedPreferences file, opened through
 * SecuredSharedPreferences.getPrefs under the TEMP_DATA name, behind a lazily created singleton.
 * Every value is stored as a string. The typed setters convert with toString, and put serializes
 * objects to JSON with the Gson from AppUtils.createGson. The matching getters parse the string
 * back and fall back to a default when the key is absent or its string is empty. All reads and
 * writes pass through containsKey and putValue against that one file, so a getter must match the
 * format its setter wrote: text written by setBoolean makes getInt throw. clearData wipes every
 * key at once.
 */
package com.valmeza.android.storepulse.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.reflexisutils.datamanager.SecuredSharedPreferences;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.PrefKeys;

import java.lang.reflect.Type;

/**
 * Callers reach the one shared instance through getInstance; the constants below name entries in
 * the single preference file, so all of them share one key space.
 */
public class GlobalData {
    /**
     * Created on first use and kept afterwards; createInstance may later swap its context.
     */
    private static GlobalData ourInstance;
    /**
     * Name of the preference file passed to every getPrefs call, computed once through
     * PrefKeys.getKey when the class loads.
     */
    private static final String TEMP_DATA = PrefKeys.getKey("TEMP_DATA");
    /**
     * Keys are short numeric strings; two constants holding the same string would read and write
     * the same entry, so a new key needs a string not used here.
     */
    public static final String PANEL_LIST = "1";
    public static final String USER_DATA = "2";
    public static final String USER_HOME = "3";
    public static final String USER_CURRENT_HOME = "4";
    public static final String USER_PAST_UNIT_ID = "5";
    public static final String USER_PAST_DEPT_ID = "6";
    public static final String USER_PAST_DEPT_NAME = "7";
    public static final String USER_DEPARTMENTS = "8";
    public static final String USER_CURRENT_DEPARTMENTS = "9";
    public static final String SWITCHABLE_UNITS = "10";
    public static final String MSG_TYPE_LIST = "11";
    public static final String RSP_SESSION_TIMEOUT = "12";
    public static final String NETWORK_FIELD_MAP = "13";
    public static final String PRIORITY_LIST = "14";
    public static final String STATUS_LIST = "15";
    public static final String DEFAULT_PRIORITY = "16";
    public static final String TAB_SEQUENCE_LIST = "17";
    public static final String USER_ID = "18";
    public static final String USER_PASSWORD = "19";
    public static final String USER_NAME = "20";
    public static final String SHOW_FEED_DUE_BY = "21";
    public static final String COMMENT_READ_ON_VIEW = "23";
    public static final String FETCH_BY_START_DATE = "24";
    public static final String DEFAULT_SORT_ORDER = "25";
    public static final String ALL_UNIT_HIERARCHY = "26";
    public static final String TASK_RESPONSIBLE_USER = "27";
    public static final String WALK_TYPES = "28";
    public static final String DISTRIBUTION_LIST = "29";
    public static final String USER_LIST = "30";
    public static final String FORM_MODEL_STATUS = "31";
    public static final String WALK_MODEL_STATUS = "32";
    public static final String VIOLATION_DATA = "33";
    public static final String PROFILE_DEPT_LIST = "34";
    public static final String WALK_PERMIT_LIST = "35";
    public static final String USER_PROFILE_MAP = "36";
    public static final String USER_DEPT_MAP = "37";
    public static final String SEARCH_PARAMS = "38";
    public static final String FAVORITE_FEEDS = "39";
    public static final String ACTION_TYPE_R = "40";
    public static final String ACTION_TYPE_C = "41";
    public static final String CALENDER_VIEW_TYPE = "42";
    public static final String CALENDER_SOURCE_ID = "43";
    public static final String VALIDATION_LIST = "44";
    public static final String ORG_EXECUTION_LEVEL_MAP = "45";
    public static final String DEF_ORG_EXECUTION_LEVEL = "46";
    public static final String ORG_STRUCT_DATA = "47";
    public static final String EXE_UNIT_DATA = "48";
    public static final String SELECTED_ORG_LVL = "49";
    public static final String DATE_RANGE = "50";
    public static final String LANG_CHANGED = "51";
    public static final String LAST_INTERACTION = "52";
    public static final String GEO_FENCE_HOME_UNIT = "53";
    public static final String GEO_FENCE_ANY_UNIT = "54";
    public static final String LOCATION_ALERT_SHOWN = "55";
    public static final String LOCATION_ALERT_STILL_VISIBLE = "56";
    public static final String GPS_DISABLE_ALERT_SHOWN = "58";
    public static final String unitLatitude = "59";
    public static final String unitLongitude = "60";
    public static final String unitRadius = "61";
    public static final String FISCAL_CAL_LIMIT = "62";
    public static final String LSC_FISCAL_PROJECT_DATA = "63";
    public static final String LSC_FISCAL_LEGEND_DATA = "64";
    public static final String LSC_FISCAL_PRIORITY_DATA = "65";
    public static final String LSC_FISCAL_ORG_DATA = "66";
    public static final String LSC_FISCAL_DEPT_DATA = "67";
    public static final String LSC_FISCAL_UNIT_DATA = "68";
    public static final String LSC_FISCAL_PROFILE_DATA = "69";
    public static final String PULSE_DATE_FORMAT = "70";
    public static final String LSC_FISCAL_SELECTED_ORG_PROF = "71";
    /**
     * Unlike the numbered keys, this and the other PROJECT_TYPE and DOCUMENT constants use their
     * own name as the stored key.
     */
    public static final String PROJECT_TYPE_LIST_CAL_MYPROJ = "PROJECT_TYPE_LIST_CAL_MYPROJ";
    public static final String PROJECT_TYPE_LIST_CAL_STOREPROJ = "PROJECT_TYPE_LIST_CAL_STOREPROJ";
    public static final String LSC_FISCAL_SELECTED_ORG_UNIT = "72";
    public static final String LSC_FISCAL_SELECTED_ORG_DEPT = "73";
    public static final String FISCAL_WEEK_DATA = "74";
    public static final String LSC_FISCAL_PERM = "75";
    public static final String FISCAL_CAL_PERM = "76";
    public static final String EXTERNAL_INPUT_LOCKED = "77";
    public static final String LOCKED_INPUT_TYPE = "78";
    public static final String BROADCAST_MESSAGE_REFRESH_RATE = "79";
    public static final String ALLOW_WITHOUT_GPS = "80";
    public static final String GEO_FENCE_TIMEOUT = "81";
    public static final String AUTO_REFRESH_TIME = "82";
    public static final String ALLOWED_DOMAIN_LIST = "83";
    public static final String DISABLE_TRAY = "84";
    public static final String ENABLE_GEO_FENCE = "85";
    public static final String EXT_ANDROID_APP_ID = "86";
    public static final String EXT_ANDROID_APP_NAME = "87";
    public static final String LOG_LEVEL = "88";
    public static final String GALLERY_IN_ADD_TASK = "89";
    public static final String GALLERY_IN_STORE_WALK = "90";
    public static final String GALLERY_IN_FORMS = "91";
    public static final String GALLERY_IN_PRJ_CMT = "92";
    public static final String GALLERY_IN_FORM_CMT = "93";
    public static final String GALLERY_IN_BOX_FORM = "94";
    public static final String APP_WATERMARK = "95";
    public static final String NOTES_WATERMARK = "96";
    public static final String ALLOW_TEMP_UNIT_CONTROL = "97";
    public static final String DEF_TEMP_UNIT = "98";
    public static final String PROVIDER_RTM = "99";
    public static final String ENABLE_TOUCH_ID = "100";
    public static final String ENABLE_APP_PERSISTENCE = "101";
    public static final String ENABLE_SCREENSHOT = "102";
    public static final String VIOLATION_TAGS = "103";
    public static final String FISCAL_CURRENT_YEAR = "104";
    public static final String ENABLE_ERICA = "105";
    public static final String REFERER_RSP_PARAM = "106";
    public static final String REFERER_RTM_PARAM = "107";
    public static final String ATTACHMENT_SIZE = "108";
    public static final String HIDE_DEPT_CHANGE = "109";
    public static final String SUPPORTED_VERSION = "110";
    public static final String ENABLE_ANDROID_PULL_NOTIFICATION = "111";
    public static final String PROVIDER_LIST = "112";
    public static final String COMMENT_CODE = "113";
    public static final String RESOURCE_DATA_FETCH = "114";
    public static final String LAST_FEED_REFRESH_TIME = "115";
    public static final String LAST_MSG_REFRESH_TIME = "116";
    public static final String PROJECT_TYPE_LIST_MAP_STOREPROJ = "PROJECT_TYPE_LIST_MAP_STOREPROJ";
    public static final String PROJECT_TYPE_LIST_MAP_MYPROJ = "PROJECT_TYPE_LIST_MAP_MYPROJ";
    public static final String PROJECT_TYPE_LIST_INC  = "PROJECT_TYPE_LIST_INC";
    public static final String PROJECT_TYPE_LIST_MAP_INC  = "PROJECT_TYPE_LIST_MAP_INC";
    public static final String DOCUMENT_LANG_LIST = "DOCUMENT_LANG_LIST";
    public static final String DOCUMENT_ICON_LIST = "DOCUMENT_ICON_LIST";
    /**
     * Context for every getPrefs call; it is set only by createInstance, which every path to an
     * instance goes through.
     */
    private Context mContext;

    /**
     * Private, so instances only come from createInstance.
     */
    private GlobalData() {
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * Falls back to ValmezaApplication.getInstance() as the context when no instance exists yet,
     * so callers need no context of their own; later calls return the same object.
     */
    public static GlobalData getInstance() {
        if (ourInstance == null) {
            createInstance(ValmezaApplication.getInstance());
        }
        return ourInstance;
    }

    /**
     * Creates the instance only once but always replaces its context, so every following getPrefs
     * call uses the context from the latest call.
     */
    public static void createInstance(Context context) {
        if (ourInstance == null) {
            ourInstance = new GlobalData();
        }
        ourInstance.setContext(context);
    }

    /**
     * Removes every entry in the TEMP_DATA file, whichever constant it was stored under; apply()
     * updates the in-memory copy at once and writes to disk in the background.
     */
    public void clearData() {
        SecuredSharedPreferences.getPrefs(mContext, TEMP_DATA, Context.MODE_PRIVATE).edit().clear().apply();
    }

    /**
     * Serializes val to JSON, e.g. a list of "a" and "b" is stored as the text ["a","b"]; a null
     * val becomes the JSON text "null", which get turns back into null.
     */
    public <T>void put(String key, T val) {
        putValue(key, AppUtils.createGson().toJson(val));
    }

    /**
     * type must describe the stored JSON, for example a Gson TypeToken type for a generic list;
     * the result is null when the key is absent or its string is empty.
     */
    public <T>T get(String key, Type type) {
        String dat = getString(key);
        Object data = null;
        if (!TextUtils.isEmpty(dat)) {
            data = AppUtils.createGson().fromJson(dat, type);
        }
        // Unchecked cast: if T does not match type, the error surfaces as a ClassCastException
        // where the caller uses the result, not here.
        return (T)data;
    }

    public void remove(String key) {
        SharedPreferences sharedPreferences = SecuredSharedPreferences.getPrefs(mContext, TEMP_DATA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The editor is only used when the key exists, so removing an absent key does nothing.
        if (containsKey(key)) {
            editor.remove(key).apply();
        }
    }

    /**
     * Goes through putValue, so an empty string is not written and any earlier value under the key
     * stays.
     */
    public void setString(String key, String val) {
        putValue(key, val);
    }

    /**
     * Stored as decimal text, e.g. 42 becomes "42", which getInt, getLong and getFloat can all
     * parse.
     */
    public void setInt(String key, int val) {
        putValue(key, Integer.toString(val));
    }

    /**
     * Stored as "true" or "false" and read back by getBoolean through Boolean.parseBoolean.
     */
    public void setBoolean(String key, boolean val) {
        putValue(key, Boolean.toString(val));
    }
    public void setFloat(String key, float val) {
        putValue(key, Float.toString(val));
    }
    public void setLong(String key, long val) {
        putValue(key, Long.toString(val));
    }

    public String getString(String key) {
        return getString(key, "");
    }

    /**
     * Returns defaultString both for a missing key and for an empty stored string, so callers
     * cannot tell these cases apart.
     */
    public String getString(String key, String defaultString) {
        SharedPreferences sharedPreferences = SecuredSharedPreferences.getPrefs(mContext, TEMP_DATA, Context.MODE_PRIVATE);
        if (containsKey(key)) {
            String str = sharedPreferences.getString(key, "");
            if (!AppUtils.isEmptyOrNull(str)) {
                return str;
            }
        }
        return defaultString;
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    /**
     * Parses the stored text; a value that is not an integer, such as "true" from setBoolean or
     * "1.5" from setFloat, makes Integer.parseInt throw NumberFormatException.
     */
    public int getInt(String key, int defaultInt) {
        SharedPreferences sharedPreferences = SecuredSharedPreferences.getPrefs(mContext, TEMP_DATA, Context.MODE_PRIVATE);
        if (containsKey(key)) {
            String str = sharedPreferences.getString(key, "");
            if (!AppUtils.isEmptyOrNull(str)) {
                return Integer.parseInt(str);
            }
        }
        return defaultInt;
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * Boolean.parseBoolean yields true only for "true" in any letter case, so any other non-empty
     * stored text reads as false, not as defaultBool.
     */
    public boolean getBoolean(String key, boolean defaultBool) {
        SharedPreferences sharedPreferences = SecuredSharedPreferences.getPrefs(mContext, TEMP_DATA, Context.MODE_PRIVATE);
        if (containsKey(key)) {
            String str = sharedPreferences.getString(key, "");
            if (!AppUtils.isEmptyOrNull(str)) {
                return Boolean.parseBoolean(str);
            }
        }
        return defaultBool;
    }

    /**
     * Has no overload with a default: a missing or empty entry gives 0, and text written by setInt
     * such as "42" parses to 42.0.
     */
    public float getFloat(String key) {
        SharedPreferences sharedPreferences = SecuredSharedPreferences.getPrefs(mContext, TEMP_DATA, Context.MODE_PRIVATE);
        if (containsKey(key)) {
            String str = sharedPreferences.getString(key, "");
            if (!AppUtils.isEmptyOrNull(str)) {
                return Float.parseFloat(str);
            }
        }
        return 0;
    }

    /**
     * Returns 0 when the entry is missing or empty; a stored float like "1.5" makes Long.parseLong
     * throw NumberFormatException.
     */
    public long getLong(String key) {
        SharedPreferences sharedPreferences = SecuredSharedPreferences.getPrefs(mContext, TEMP_DATA, Context.MODE_PRIVATE);
        if (containsKey(key)) {
            String str = sharedPreferences.getString(key, "");
            if (!AppUtils.isEmptyOrNull(str)) {
                return Long.parseLong(str);
            }
        }
        return 0;
    }

    /**
     * Every getter and remove call this before touching an entry.
     */
    public boolean containsKey(String key) {
        SharedPreferences sharedPreferences = SecuredSharedPreferences.getPrefs(mContext, TEMP_DATA, Context.MODE_PRIVATE);
        return sharedPreferences.contains(key);
    }

    /**
     * The single write path for put and all typed setters.
     */
    private void putValue(String key, String value) {
        SharedPreferences sharedPreferences = SecuredSharedPreferences.getPrefs(mContext, TEMP_DATA, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Values that AppUtils.isEmptyOrNull rejects are skipped, so writing an empty value never
        // clears a key; remove is the way to delete one.
        if (!AppUtils.isEmptyOrNull(value)) {
            editor.putString(key, value).apply();
        }
    }
}

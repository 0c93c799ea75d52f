/*
 * Turns the server's setup response into values in the GlobalData store and reads them back for
 * the rest of the app. parseSetup walks the PULSE_SETUP array and writes one GlobalData entry per
 * known key. It passes the MOBILE_ATTRIBUTES value to applyConfigItems, which sends theme colours
 * to applyThemeColors and photo-library flags to enableFormFlags. The getters only read
 * GlobalData, so they return stored or default values until parseSetup has run. Each setup element
 * is handled inside its own try block, so a bad element is logged and the rest still apply.
 */
package com.valmeza.android.storepulse.project.login;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.model.pulse.feed.FeedBadge;
import com.valmeza.android.storepulse.styling.ThemeStyler;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contains the properties that define the behaviour of the Pulse app.
 * <p>
 * Use getInstance to create/retrieve the singleton instance of this class.
 */
public final class PulseSettings {

    /**
     * Created lazily by getInstance, whose synchronization makes concurrent first calls share one
     * instance.
     */
    private static PulseSettings instance;

    private PulseSettings() {
    }

    public static synchronized PulseSettings getInstance() {
        if (instance == null) {
            instance = new PulseSettings();
        }

        return instance;
    }


    /**
     * Expects a JSON object whose "response" member holds a "PULSE_SETUP" string containing a JSON
     * array of key/value objects. Malformed outer JSON throws JSONException to the caller. A
     * "status" of "ER", a missing member or an empty setup string leaves GlobalData untouched.
     */
    public void parseSetup(String response) throws JSONException {

        JSONObject responseJson = new JSONObject(response);

        if (responseJson.has("response") &&
                !"ER".equals(responseJson.optString("status"))) {
            JSONObject data = responseJson.getJSONObject("response");
            if (data.has("PULSE_SETUP")) {
                // The setup arrives as a string and is parsed a second time into an array.
                String setupString = data.getString("PULSE_SETUP");
                if (!AppUtils.isEmptyOrNull(setupString)) {
                    JSONArray setupJson = new JSONArray(setupString);
                    for (int i = 0; i < setupJson.length(); i++) {
                        try {
                            // Null entries are skipped; an entry that is not an object fails the
                            // cast and is logged by the catch below.
                            if (setupJson.isNull(i)) {
                                continue;
                            }

                            JSONObject setupElement = (JSONObject) setupJson.get(i);
                            String propertyName = setupElement.getString("key");
                            switch (propertyName) {
                                case "SESSION_TIMEOUT":
                                    // Without a value nothing is written, and a non-numeric value
                                    // throws NumberFormatException, which the element's catch
                                    // logs. The sessionTimeOut item in applyConfigItems also
                                    // writes key "12", so whichever comes later in the array wins.
                                    if (setupElement.has("value")) {
                                        int sessionTimeout =
                                                Integer.parseInt(setupElement.getString("value"));
                                        GlobalData.getInstance().setInt("12",
                                                sessionTimeout);
                                    }
                                    break;

                                case "SHOW_FEED_DUE_BY":
                                    GlobalData.getInstance().setBoolean("21",
                                            "Y".equalsIgnoreCase(setupElement.getString("value")));
                                    break;

                                case "COMMENT_READ_ON_VIEW":
                                    // Inverted test: every value except "N" gives true, matching
                                    // the default of true in isCommentReadOnView.
                                    GlobalData.getInstance().setBoolean("23",
                                            !"N".equalsIgnoreCase(setupElement.getString("value")));
                                    break;

                                case "FETCH_BY_START_DATE":
                                    GlobalData.getInstance().setBoolean("24",
                                            "Y".equalsIgnoreCase(setupElement.optString("value")));
                                    break;

                                case "PRIORITY":
                                    // The value is a JSON array of badge strings, each mapped to
                                    // FeedBadge by Gson. Key "14" gets the badges whose priority
                                    // is 1. Key "16" gets the priority of a badge whose colour
                                    // equals DEFAULT_BADGE_COLOR, and if several match, the last
                                    // one wins.
                                    String priority = setupElement.getString("value");
                                    if (!AppUtils.isEmptyOrNull(priority)) {
                                        ArrayList<FeedBadge> priorityBadges =
                                                new ArrayList<>(0);
                                        try {
                                            JSONArray badges = new JSONArray(priority);
                                            for (int j = 0; j < badges.length(); j++) {
                                                Gson gson = new Gson();
                                                FeedBadge priorityBadge = gson.fromJson(badges.getString(j), FeedBadge.class);
                                                // collect badges with priority 1
                                                if (priorityBadge.getPriority() == 1) {
                                                    priorityBadges.add(priorityBadge);
                                                }
                                                // check to see if a priority badge is default
                                                if (priorityBadge.getColor().equalsIgnoreCase(Constants.DEFAULT_BADGE_COLOR)) {
                                                    GlobalData.getInstance().setInt("16",
                                                            priorityBadge.getPriority());
                                                }
                                            }

                                            // save the collected badges
                                            GlobalData.getInstance().put("14",
                                                    priorityBadges);

                                        } catch (JSONException ex) {
                                            // A malformed array stores an empty list and
                                            // DEFAULT_BADGE_PRIORITY; Gson parse errors are not
                                            // JSONException and fall to the element's catch
                                            // instead.
                                            AppLogger.logException(
                                                    PulseSettings.class.getSimpleName(), ex);
                                            GlobalData.getInstance().put("14",
                                                    new ArrayList<FeedBadge>(1));
                                            GlobalData.getInstance().setInt("16",
                                                    Constants.DEFAULT_BADGE_PRIORITY);
                                        }
                                    }
                                    break;

                                case "BROADCAST_MESSAGE":
                                    String broadcastJson = setupElement.getString("value");
                                    if (!AppUtils.isEmptyOrNull(broadcastJson)) {
                                        // refreshRate defaults to 300 when absent; getRefreshRate
                                        // reads key "82", not this key.
                                        JSONObject messageData = new JSONObject(broadcastJson);
                                        GlobalData.getInstance()
                                                .setInt("79",
                                                        messageData.optInt("refreshRate", 300));
                                    }
                                    break;

                                case "CALENDAR_TYPE":
                                    String calendarType = setupElement.getString("value");
                                    if (!AppUtils.isEmptyOrNull(calendarType)) {
                                        // Only "F", in any case, gives true, which
                                        // isFiscalCalendar then reports.
                                        GlobalData.getInstance().setBoolean(
                                                "76",
                                                "F".equalsIgnoreCase(calendarType));
                                    }
                                    break;

                                case "DATE_RANGE":
                                    int dateRange =
                                            AppUtils.parseIntSafe(setupElement.getString("value"));
                                    // Values outside 1 to 30 fall back to 6, and one is added
                                    // before storing: "10" stores 11, while "0" or "45" store 7,
                                    // the same as the default of getDateRange.
                                    if (dateRange <= 0 || dateRange > 30) {
                                        dateRange = 6;
                                    }
                                    GlobalData.getInstance()
                                            .setInt("50", dateRange + 1);
                                    break;
                                case "MOBILE_ATTRIBUTES":
                                    // A failure inside applyConfigItems skips its remaining items
                                    // and is logged by the catch below.
                                    applyConfigItems(setupElement.optString("value", ""));
                            }
                        } catch (Exception ignored) {
                            AppLogger.logException(PulseSettings.class.getSimpleName(), ignored);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads a JSON array of objects with "id" and "value" and writes one GlobalData entry per
     * known id; entries without "id" or with an unknown id are ignored. A JSONException from any
     * item stops the loop and propagates to parseSetup, which also skips the attachment default at
     * the end.
     */
    private void applyConfigItems(String value) throws JSONException {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        // Records whether an ATTACHMENT_SIZE item parsed, which decides whether the default is
        // written after the loop.
        boolean isAttachmentSizeUpdated = false;
        JSONArray configItems = new JSONArray(value);
        for (int i = 0; i < configItems.length(); i++) {
            JSONObject json = configItems.getJSONObject(i);
            if (json.has("id")) {
                switch (json.getString("id")) {
                    case "sessionTimeOut":
                        int sessionTimeout = Integer.parseInt(json.getString("value"));
                        GlobalData.getInstance().setInt("12", sessionTimeout);
                        break;

                    case "ALLOWED_DOMAIN_LIST":
                        // Elements are joined with commas and the trailing comma is cut: ["x","y"]
                        // stores "x,y", and an empty array stores an empty string.
                        JSONArray domains = json.getJSONArray("value");
                        StringBuilder domainListBuilder = new StringBuilder();
                        if (domains != null) {
                            for (int j = 0; j < domains.length(); j++) {
                                domainListBuilder.append(domains.getString(j)).append(",");
                            }
                            if (!TextUtils.isEmpty(domainListBuilder.toString())) {
                                domainListBuilder = new StringBuilder(domainListBuilder.substring(0, domainListBuilder.length() - 1));
                            }
                        }
                        GlobalData.getInstance().setString("83",
                                domainListBuilder.toString());
                        break;

                    case "ALLOW_WITHOUT_GPS":
                        GlobalData.getInstance().setBoolean("80",
                                "Y".equalsIgnoreCase(json.getString("value")));
                        break;

                    case "GEO_FENCE_TIMEOUT":
                        GlobalData.getInstance().setInt("81",
                                AppUtils.parseIntSafe(json.getString("value")));
                        break;

                    case "ENABLE_GEO_FENCE":
                        GlobalData.getInstance()
                                .setBoolean("85",
                                        "Y".equalsIgnoreCase(json.getString("value")));
                        break;
                    case "AUTO_REFRESH_TIME":
                        GlobalData.getInstance()
                                .setInt("82",
                                        AppUtils.parseIntSafe(json.getString("value")));
                        break;
                    case "EXT_ANDROID_APPID":
                        String packageName = json.getString("value");
                        GlobalData.getInstance()
                                .setString("86", packageName);
                        String name = json.getString("name");
                        GlobalData.getInstance()
                                .setString("87", name);
                        break;
                    case "DISABLE_TRAY":
                        GlobalData.getInstance()
                                .setBoolean("84",
                                        "Y".equalsIgnoreCase(json.getString("value")));
                        break;
                    case "APP_WATERMARK":
                        // The item's presence alone turns the flag on; its value is not read.
                        GlobalData.getInstance().setBoolean("95", true);
                        break;
                    case "DISABLE_PHOTO_LIBRARY":
                        // Flags are only ever set to true, so one turned on earlier stays on.
                        enableFormFlags(json);
                        break;
                    case "DEF_TEMP_UNIT":
                        GlobalData.getInstance().setString("98", json.optString("value"));
                        break;
                    case "ALLOW_TEMP_UNIT_CONTROL":
                        // optBoolean gives false when the value is missing or cannot be read as a
                        // boolean.
                        GlobalData.getInstance().setBoolean("97",
                                json.optBoolean("value"));
                        break;
                    case "ENABLE_TOUCH_ID":
                        GlobalData.getInstance().setBoolean("100",
                                "Y".equalsIgnoreCase(json.getString("value")));
                        break;
                    case "ENABLE_APP_PERSISTENCE":
                        GlobalData.getInstance().setBoolean("101",
                                "Y".equalsIgnoreCase(json.getString("value")));
                        break;
                    case "ENABLE_SCREENSHOT":
                        GlobalData.getInstance().setBoolean("102",
                                "Y".equalsIgnoreCase(json.getString("value")));
                        break;

                    case "ATTACHMENT_SIZE":
                        // Reset for each item, so the last ATTACHMENT_SIZE item decides: "5000"
                        // stores 5000. "abc" or a missing value throws NumberFormatException,
                        // leaves the flag false and lets the default below be written.
                        isAttachmentSizeUpdated = false;
                        try {
                            GlobalData.getInstance().setLong("108", Integer.valueOf(json.optString("value")));
                            isAttachmentSizeUpdated = true;
                        } catch (NumberFormatException e) {
                        }
                        break;
                    case "ENABLE_ERICA":
                        GlobalData.getInstance().setBoolean("105",
                                "Y".equalsIgnoreCase(json.getString("value")));
                        break;

                    case "THEME_COLOR":
                        applyThemeColors(json);
                        break;
                    case "SUPPORTED_VERSION":
                        GlobalData.getInstance().setString("110",
                                json.getString("value"));
                        break;
                    case "ENABLE_ANDROID_PULL_NOTIFICATION":
                        GlobalData.getInstance().setBoolean("111",
                                "Y".equalsIgnoreCase(json.getString("value")));
                        break;
                    case "LOG_LEVEL":
                        String logLevel = json.optString("value");
                        // Only ERROR, DEBUG and VERBOSE change key "88"; any other level leaves it
                        // as it was, but the logger is reloaded either way.
                        switch (logLevel) {
                            case "ERROR":
                                GlobalData.getInstance().setInt("88", Log.ERROR);
                                break;
                            case "DEBUG":
                                GlobalData.getInstance().setInt("88", Log.DEBUG);
                                break;
                            case "VERBOSE":
                                GlobalData.getInstance().setInt("88", Log.VERBOSE);
                                break;
                        }
                        AppLogger.reloadLogLevel();
                }
            }
        }
        if(!isAttachmentSizeUpdated){
            // Written whenever no ATTACHMENT_SIZE item parsed, including when the array has none.
            GlobalData.getInstance().setLong("108", 1048576L);
        }
    }

    /**
     * Merges the keys of every object in the value array into one map, later duplicates
     * overwriting earlier ones, and saves it through ThemeStyler. An absent or empty array still
     * saves an empty map.
     */
    private void applyThemeColors(JSONObject json) throws JSONException {
        HashMap<String, String> map = new HashMap<>(0);
        if (json != null) {
            JSONArray colors = json.optJSONArray("value");
            if (colors != null && colors.length() > 0) {
                for (int i = 0; i < colors.length(); i++) {
                    JSONObject color = colors.optJSONObject(i);
                    // Array entries that are not objects are skipped.
                    if (color != null) {
                        Iterator<String> keys = color.keys();
                        while (keys.hasNext()) {
                            String key = keys.next();
                            map.put(key, color.getString(key));
                        }
                    }
                }
            }
        }
        ThemeStyler.getInstance().saveColors(ValmezaApplication.getInstance(), map);
        AppLogger.debug("", "");
    }


    /**
     * Turns each name listed in a JSON array value into a true GlobalData flag, one key per name.
     * A non-array value or an empty array does nothing, and unknown names are ignored. A missing
     * value throws from json.get and is logged here rather than passed on.
     */
    private void enableFormFlags(JSONObject json) {
        // DISABLE_PHOTO_LIBRARY - [ADDTASK, STOREWALK, FORMS, PRJ_CMT, FORM_CMT, BOX_FORM]
        try {
            JSONArray items = null;
            if (json.get("value") instanceof JSONArray) {
                items = json.optJSONArray("value");
            }
            if (items == null || items.length() == 0) {
                return;
            }

            for (int i = 0; i < items.length(); i++) {
                String flag = items.getString(i);
                switch (flag) {
                    case "ADDTASK":
                        GlobalData.getInstance().setBoolean("89", true);
                        break;
                    case "STOREWALK":
                        GlobalData.getInstance().setBoolean("90", true);
                        break;
                    case "FORMS":
                        GlobalData.getInstance().setBoolean("91", true);
                        break;
                    case "PRJ_CMT":
                        GlobalData.getInstance().setBoolean("92", true);
                        break;
                    case "FORM_CMT":
                        GlobalData.getInstance().setBoolean("93", true);
                        break;
                    case "BOX_FORM":
                        GlobalData.getInstance().setBoolean("94", true);
                        break;
                }
            }
        } catch (JSONException e) {
            AppLogger.logException(PulseSettings.class.getSimpleName(), e);
        }
    }

    // Settings getters

    public int getSessionTimeout() {
        // Written by both the SESSION_TIMEOUT element and the sessionTimeOut config item.
        return GlobalData.getInstance().getInt("12");
    }

    public int getDateRange() {
        // Falls back to 7 until parseSetup stores a range, the same value an out-of-range
        // DATE_RANGE produces.
        return GlobalData.getInstance().getInt("50", 7);
    }

    public int getRefreshRate() {
        // Returns the AUTO_REFRESH_TIME value, not the BROADCAST_MESSAGE refresh rate.
        return GlobalData.getInstance().getInt("82");
    }

    public int getPriority() {
        // Holds the priority of a badge with the default colour, or DEFAULT_BADGE_PRIORITY after a
        // malformed PRIORITY list.
        return GlobalData.getInstance().getInt("16");
    }

    public int getGeoFenceTimeout() {
        return GlobalData.getInstance().getInt("81");
    }

    public String getAppId() {
        return GlobalData.getInstance().getString("86");
    }

    public String getAppName() {
        return GlobalData.getInstance().getString("87");
    }

    public String getAllowedDomains() {
        return GlobalData.getInstance().getString("83");
    }

    public String getTempUnit() {
        return GlobalData.getInstance().getString("98");
    }


    public boolean isFeedDueByShown() {
        return GlobalData.getInstance().getBoolean("21");
    }

    public boolean isCommentReadOnView() {
        // Defaults to true, like any COMMENT_READ_ON_VIEW value other than "N".
        return GlobalData.getInstance().getBoolean("23", true);
    }

    public boolean isFetchByStartDate() {
        return GlobalData.getInstance().getBoolean("24");
    }

    public boolean isFiscalCalendar() {
        return GlobalData.getInstance().getBoolean("76");
    }

    public boolean isTrayDisabled() {
        return GlobalData.getInstance().getBoolean("84");
    }

    public boolean isGpsAllowedWithout() {
        // Defaults to true until an ALLOW_WITHOUT_GPS item is received.
        return GlobalData.getInstance().getBoolean("80", true);
    }

    public boolean isGeoFenceEnabled() {
        return GlobalData.getInstance().getBoolean("85");
    }

    public boolean isWatermarkEnabled() {
        // Becomes true once any APP_WATERMARK item has been applied.
        return GlobalData.getInstance().getBoolean("95");
    }

    public boolean isTouchIdEnabled() {
        return GlobalData.getInstance().getBoolean("100", false);
    }

    public boolean isTempUnitControlAllowed() {
        return GlobalData.getInstance().getBoolean("97", false);
    }

    public boolean isEricaEnabled() {
        return GlobalData.getInstance().getBoolean("105", false);
    }

    public long getAttachmentSize() {
        // Holds the last parsed ATTACHMENT_SIZE value, or 1048576 once a config list without one
        // has been applied.
        return GlobalData.getInstance().getLong("108");
    }
}

/*
 * Turns server JSON, and data cached in TempDataStore, into the maps, lists and model objects the
 * rest of the app reads, and writes login-time UI configuration back into TempDataStore. Most
 * parsers start from an empty result, fill it inside a try block and log any failure through
 * AppLogger, so callers get an empty or partly filled result instead of an exception. Many lookups
 * read shared TempDataStore keys such as CONTEXT_MOBILE_CALENDAR, ALL_TASK_LIST,
 * LOGIN_CONTEXT_DATA and HOME_UNIT_ID, so they only give useful answers after those keys have been
 * stored. The IS_ABOVE_STORE_LOGIN flag written by saveAboveStoreLogin is what
 * getHomeUnitIdForUser, getUnitIdForShift and getUnitIdForOpenShift branch on. applyLoginUiConfig
 * writes defaults first and then overrides them from the uicMap section.
 */
package com.valmeza.android.storemanager.commons;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.calendar.AssocAvailColour;
import com.valmeza.android.storemanager.calendar.CalendarDayEntry;
import com.valmeza.android.storemanager.calendar.LandingConfig;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.login.model.RSMManagerWebViews;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.login.model.RSMUiCustomizationData;
import com.valmeza.android.storemanager.login.model.RSMUnitOrgLevelDAO;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsData;
import com.valmeza.android.storemanager.preplan.model.RSMCertificationMapModel;
import com.valmeza.android.storemanager.preplan.model.RSMStoreEventsContextModel;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCodeValueData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRosterContextWeekCalendarData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMWeekCalendarData;
import com.valmeza.android.storemanager.roster.phone.model.RSMCodeSetIdData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.switchstore.model.RSMUserRoleProfileMappingData;
import com.valmeza.android.storemanager.timecard.model.RSMAccrualTypes;
import com.valmeza.android.storemanager.timecard.model.RSMActivityCodeModel;
import com.valmeza.android.storemanager.timecard.model.RSMChecks;
import com.valmeza.android.storemanager.timecard.model.RSMDepartments;
import com.valmeza.android.storemanager.timecard.model.RSMPayCodeData;
import com.valmeza.android.storemanager.timecard.model.RSMReleaseCheckSets;
import com.valmeza.android.storemanager.timecard.model.RSMStaffGroupData;
import com.valmeza.android.storemanager.timecard.phone.model.RSMTimeCardPunchDevice;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers and a single constant field, so nothing needs to be created or set up
 * here; the only prior state the methods need is the TempDataStore keys they read.
 */
public class StoreManagerJsonUtils {
    /**
     * Produces a tag of the form $StoreManagerJsonUtils$; every AppLogger.error call in the class
     * passes it, except the one in isOsVersionSupported, which passes its own tag.
     */
    private static final String logTag = "$" + StoreManagerJsonUtils.class.getSimpleName() + "$";

    /**
     * Maps a copy type name to its numeric code: MGR_COPY gives 6, SYS_COPY gives 5, WKINPROG_COPY
     * gives 7, and any other non-null name gives 0. The match is case-sensitive, and equals is
     * called on the argument, so a null name throws NullPointerException instead of returning 0.
     */
    public static int getCopyTypeCode(String copyTypeCode) {
        int code = 0;

        if (copyTypeCode.equals("MGR_COPY"))
            code = 6;
        else if (copyTypeCode.equals("SYS_COPY"))
            code = 5;
        else if (copyTypeCode.equals("WKINPROG_COPY"))
            code = 7;

        return code;
    }

    /**
     * Returns the java.util.Calendar day-of-week constant, 1 for Sunday through 7 for Saturday, of
     * the first entry in the cached mobile calendar. It returns 0 when the calendar is absent or
     * empty, or when the first dateKey does not parse, because each of those raises an exception
     * that is logged and swallowed.
     */
    public static int getCalendarDayOfWeek() {

        int startOfWeek = 0;
        try {
            Type typeCalendarDayEntry = new TypeToken<List<CalendarDayEntry>>(){}.getType();
            // The list is requested by its generic Type so TempDataStore can rebuild a
            // List<CalendarDayEntry>; the unchecked cast depends on the value having been stored
            // with that shape.
            List<CalendarDayEntry> calendarData = (List<CalendarDayEntry>) TempDataStore.getInstance().getObject(typeCalendarDayEntry, "CONTEXT_MOBILE_CALENDAR");

            Calendar c = Calendar.getInstance();
            // dateKey is expected to print as eight digits in yyyyMMdd order; String.valueOf turns
            // it into the text that is parsed, and any other shape throws ParseException, leaving
            // 0 as the result.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date date = dateFormat.parse(String.valueOf(calendarData.get(0).getDateKey()));
            c.setTime(date);
            startOfWeek = c.get(Calendar.DAY_OF_WEEK);
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return startOfWeek;
    }

    /**
     * Looks up the day number of the calendar entry whose dateKey, as text, equals entryKey. There
     * is no break in the loop, so if two entries share a key the later one's day number wins. No
     * match, or an unreadable calendar, gives 0. findCalendarEntryValue does the same lookup but
     * stops at the first match.
     */
    public static int getCalendarEntryValue(String entryKey) {

        int dayNumber = 0;
        try {
            Type typeCalendarDayEntry = new TypeToken<List<CalendarDayEntry>>(){}.getType();
            List<CalendarDayEntry> calendarData = (List<CalendarDayEntry>) TempDataStore.getInstance().getObject(typeCalendarDayEntry, "CONTEXT_MOBILE_CALENDAR");

            int i = 0;
            for (i = 0; i < calendarData.size(); i++) {
                if (String.valueOf(calendarData.get(i).getDateKey()).equals(entryKey))
                    dayNumber = calendarData.get(i).getDayNumber();
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return dayNumber;
    }

    /**
     * Same lookup as getCalendarEntryValue, but it returns the first matching entry's day number.
     * entryKey is the receiver of equals, so a null key throws inside the try and yields 0.
     */
    public static int findCalendarEntryValue(String entryKey) {

        int dayNumber = 0;
        try {
            Type typeCalendarDayEntry = new TypeToken<List<CalendarDayEntry>>() {
            }.getType();
            List<CalendarDayEntry> calendarData = (List<CalendarDayEntry>) TempDataStore.getInstance().getObject(typeCalendarDayEntry, "CONTEXT_MOBILE_CALENDAR");

            for (int i = 0; i < calendarData.size(); i++) {
                if (entryKey.equals(String.valueOf(calendarData.get(i).getDateKey()))) {
                    dayNumber = calendarData.get(i).getDayNumber();
                    break;
                }
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return dayNumber;
    }

    /**
     * Returns a four-character year string for the entry whose dateKey matches entryKey, or an
     * empty string when none matches or the calendar cannot be read.
     */
    public static String getCalendarEntryYear(String entryKey) {

        String year = "";
        try {
            Type typeCalendarDayEntry = new TypeToken<List<CalendarDayEntry>>(){}.getType();
            List<CalendarDayEntry> calendarData = (List<CalendarDayEntry>) TempDataStore.getInstance().getObject(typeCalendarDayEntry, "CONTEXT_MOBILE_CALENDAR");

            int i = 0;
            for (i = 0; i < calendarData.size(); i++) {
                if (entryKey.equals(String.valueOf(calendarData.get(i).getDateKey()))) {
                    // Only the first two digits of yearCode are kept and prefixed with "20": if
                    // yearCode prints as XYnn, the result is "20XY". A yearCode that prints with
                    // fewer than two characters makes substring throw, which is logged and leaves
                    // the empty string.
                    year = "20" + String.valueOf(calendarData.get(i).getYearCode()).substring(0, 2);
                    break;
                }
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return year;
    }

    /**
     * Deserializes the task array with Gson into RSMTaskListData objects and maps each task id, as
     * text, to its short name. Duplicate ids keep the last task's short name. If the array cannot
     * be deserialized, the map stays empty.
     */
    public static Map<String, String> parseTaskShortNames(JSONArray rtTaskList) {

        Map<String, String> taskShortNames = new HashMap<String, String>();
        try {

            Gson gson = new Gson();

            Type listTypeTaskNames = new TypeToken<List<RSMTaskListData>>() {
            }.getType();
            List<RSMTaskListData> listTaskNames = gson.fromJson(rtTaskList.toString(), listTypeTaskNames);

            int i = 0;
            for (i = 0; i < listTaskNames.size(); i++) {
                taskShortNames.put(String.valueOf(listTaskNames.get(i).getTaskId()), listTaskNames.get(i).getShortName());
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return taskShortNames;
    }

    /**
     * Works like parseTaskShortNames, but maps each task id to the task's full name instead of its
     * short name.
     */
    public static Map<String, String> parseTaskNames(JSONArray rtTaskList) {

        Map<String, String> taskNames = new HashMap<String, String>();
        try {

            Gson gson = new Gson();

            Type listTypeTaskNames = new TypeToken<List<RSMTaskListData>>() {
            }.getType();
            List<RSMTaskListData> listTaskNames = gson.fromJson(rtTaskList.toString(), listTypeTaskNames);

            int i = 0;
            for (i = 0; i < listTaskNames.size(); i++) {
                taskNames.put(String.valueOf(listTaskNames.get(i).getTaskId()), listTaskNames.get(i).getName());
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return taskNames;
    }

    /**
     * Resolves a task id to its short name in up to three steps. It tries the caller's map first,
     * then the cached ALL_TASK_LIST, and then ALL_LOCAL_TASK_LIST, but only when the first list is
     * null or empty. A task found nowhere gives an empty string. Ids are compared as text, so "12"
     * matches a task whose id prints as 12.
     */
    public static String resolveTaskShortName(String taskId, Map<String, String> taskShortNames) {

        // taskId is the receiver of equals before the blank check, so callers must pass a non-null
        // id; "0" and blank ids skip every lookup and return the empty string.
        String taskShortName = "";
        List<RSMTaskListData> listTaskShortNames;
        // non-zero task numbers only
        if (!taskId.equals("0") && !CommonUtils.isNullOrBlank(taskId)) {

            // The caller-supplied map wins over both stored lists whenever it has the key, even if
            // the stored value is empty.
            if (taskShortNames.containsKey(taskId))
                taskShortName = taskShortNames.get(taskId);
            else {
                Type listTypeTaskShortNames = new TypeToken<List<RSMTaskListData>>() {
                }.getType();
                // The cached list is read by generic Type and cast unchecked, as with the calendar
                // list; it is searched linearly and the first task with a matching id is used.
                listTaskShortNames = (List<RSMTaskListData>) TempDataStore.getInstance().getObject(listTypeTaskShortNames, "ALL_TASK_LIST");

                if (!CommonUtils.isCollectionEmpty(listTaskShortNames)) {
                    for (RSMTaskListData taskData : listTaskShortNames) {
                        if (String.valueOf(taskData.getTaskId()).equals(taskId)) {
                            taskShortName = taskData.getShortName();
                            break;
                        }
                    }
                } else {
                    // The local list is consulted only when ALL_TASK_LIST is missing or empty, not
                    // when that list exists but lacks this id; in that case the result stays
                    // empty.
                    Type listTypeLocalTaskShortNames = new TypeToken<List<RSMTaskListData>>() {
                    }.getType();
                    listTaskShortNames = (List<RSMTaskListData>) TempDataStore.getInstance().getObject(listTypeLocalTaskShortNames, "ALL_LOCAL_TASK_LIST");

                    if (!CommonUtils.isCollectionEmpty(listTaskShortNames)) {
                        for (RSMTaskListData taskData : listTaskShortNames) {
                            if (String.valueOf(taskData.getTaskId()).equals(taskId)) {
                                taskShortName = taskData.getShortName();
                                break;
                            }
                        }
                    }
                }
            }
        } // end of non-zero task number

        return taskShortName;
    }

    /**
     * Builds one list with all activity types first, sorted by name, followed by all tasks, sorted
     * by name and tagged with activity type "T". Each key of rtActivities becomes an entry whose
     * activity type is the key and whose name is the value's text. The two lists are joined only
     * after both sorts succeed. So any failure, such as an entry without a name making the
     * comparator throw, returns an empty list.
     */
    public static List<RSMTaskListData> mergeTaskLists(JSONArray rtTaskList, JSONObject rtActivities) {

        List<RSMTaskListData> currentShift = new ArrayList<RSMTaskListData>();
        List<RSMTaskListData> tasks = new ArrayList<RSMTaskListData>();
        List<RSMTaskListData> activities = new ArrayList<RSMTaskListData>();

        try {
            Iterator<?> keys = rtActivities.keys();

            while (keys.hasNext()) {
                RSMTaskListData activity = new RSMTaskListData();
                String key = (String) keys.next();
                // get returns the raw value, so a number or nested object still becomes a name
                // through toString, and a JSON null becomes the text null.
                Object val = rtActivities.get(key);

                activity.setActivityType(key);
                activity.setName(val.toString());

                activities.add(activity);
            }
            // TaskNameComparator calls getName on both entries, so every activity needs a non-null
            // name for this sort to finish.
            Collections.sort(activities, new TaskNameComparator());

            Gson gson = new Gson();
            Type listTypeTask = new TypeToken<List<RSMTaskListData>>() {
            }.getType();

            List<RSMTaskListData> listTasks = gson.fromJson(rtTaskList.toString(), listTypeTask);
            for (RSMTaskListData task : listTasks) {
                // Tasks from the array are tagged "T" so they can be told apart from activities,
                // whose type is their JSON key.
                task.setActivityType("T");
            }
            Collections.sort(listTasks, new TaskNameComparator());

            // Activities are added ahead of tasks, and this order sets the order of the merged
            // list the caller receives.
            tasks.addAll(activities);
            tasks.addAll(listTasks);
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

       return tasks;
    }

    /**
     * Builds only the activity part of mergeTaskLists: one RSMTaskListData per key, with the key
     * as activity type and the value's text as name, sorted by name. Unlike mergeTaskLists,
     * entries are added before the sort. So if sorting throws, the list comes back filled but in
     * key-iteration order rather than empty.
     */
    public static List<RSMTaskListData> parseActivityTypes(JSONObject rtActivities) {
        List<RSMTaskListData> activities = new ArrayList<RSMTaskListData>();

        try {

            Iterator<?> keys = rtActivities.keys();

            while (keys.hasNext()) {
                RSMTaskListData activity = new RSMTaskListData();
                String key = (String) keys.next();
                Object val = rtActivities.get(key);

                activity.setActivityType(key);
                activity.setName(val.toString());

                activities.add(activity);
            }
            Collections.sort(activities, new TaskNameComparator());
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
       return activities;
    }

    /**
     * Reads the certificationsMap object and lets Gson map each key to an
     * RSMCertificationMapModel. A missing section or malformed JSON leaves the empty map.
     * loadCertifications builds a similar map from LOGIN_CONTEXT_DATA, but keys it by
     * certification id instead of by JSON key.
     */
    public static Map<String, RSMCertificationMapModel> parseCertificationsMap(String result) {
        Map<String, RSMCertificationMapModel> certificationMap = new HashMap<String, RSMCertificationMapModel>();
        try {

            JSONObject rtCertDescMap = (new JSONObject(result)).getJSONObject("certificationsMap");

            Gson gson = new Gson();
            Type listType = new TypeToken<Map<String, RSMCertificationMapModel>>() {
            }.getType();
            certificationMap = gson.fromJson(rtCertDescMap.toString(), listType);
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return certificationMap;
    }

    /**
     * Returns the RWS_STAFF_ROTA entries of codeValueMap as code-value objects. When that code set
     * is absent, the list stays empty without logging. A missing codeValueMap is logged and also
     * gives an empty list.
     */
    public static List<RSMCodeValueData> parseRotaCodeValues(String contextData) {
        List<RSMCodeValueData> rotaCodes = new ArrayList<RSMCodeValueData>();
        try {

            JSONObject json = (new JSONObject(contextData)).getJSONObject("codeValueMap");

            if (json.has("RWS_STAFF_ROTA")) {
                JSONArray rtRotaCode = json.getJSONArray("RWS_STAFF_ROTA");

                Gson gson = new Gson();

                Type listType = new TypeToken<List<RSMCodeValueData>>() {
                }.getType();
                rotaCodes = gson.fromJson(rtRotaCode.toString(), listType);
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return rotaCodes;
    }

    /**
     * Gson-maps the groupAttributeBasicDetailsMap object into unit org level entries keyed by
     * their JSON keys. This is the same map type that saveAboveStoreLogin reads back from
     * ATTR_BASIC_DETAILS_MAP.
     */
    public static Map<String, RSMUnitOrgLevelDAO> parseGroupAttributeDetails(String rtGroupAttributeUnitLevel) {
        Map<String, RSMUnitOrgLevelDAO> unitOrgCodes = new HashMap<String, RSMUnitOrgLevelDAO>();

        try {

            JSONObject rtGroupAttributeBasicDetailsMap = (new JSONObject(rtGroupAttributeUnitLevel)).getJSONObject("groupAttributeBasicDetailsMap");
            Gson gson = new Gson();
            Type listType = new TypeToken<Map<String, RSMUnitOrgLevelDAO>>() {
            }.getType();
            unitOrgCodes = gson.fromJson(rtGroupAttributeBasicDetailsMap.toString(), listType);
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return unitOrgCodes;
    }

    /**
     * Stores IS_ABOVE_STORE_LOGIN: whether the current unit's org level (UNIT_ORG_LEVEL) is above
     * the store level, the deepest org level of ATTR_BASIC_DETAILS_MAP.
     */
    public static void saveAboveStoreLogin() {
        // There is no try block here, so if the stored map cannot be obtained, the exception
        // reaches the caller and IS_ABOVE_STORE_LOGIN is not written.
        Map<String, RSMUnitOrgLevelDAO> orgLevels = (Map<String, RSMUnitOrgLevelDAO>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, RSMUnitOrgLevelDAO>>() {}.getType(), "ATTR_BASIC_DETAILS_MAP");
        // Starting at 0 means an empty map leaves storeLevel at 0, so no non-negative unit level
        // can count as above the store.
        int storeLevel = 0;
        for (RSMUnitOrgLevelDAO level : orgLevels.values()) storeLevel = Math.max(storeLevel, level.getUnitOrgLevel());
        // Example: stored levels 1, 2 and 3 give storeLevel 3; a UNIT_ORG_LEVEL of 2 then stores
        // true, while a UNIT_ORG_LEVEL of 3 stores false, since only a strictly smaller level is
        // above the store.
        TempDataStore.getInstance().putBoolean("IS_ABOVE_STORE_LOGIN", TempDataStore.getInstance().getInt("UNIT_ORG_LEVEL") < storeLevel);
    }

    /**
     * Copies every top-level key of the object into a string map, using getString for each value.
     * A value that getString rejects stops the copy, so the map then holds only the pairs read
     * before it.
     */
    public static Map<String, String> jsonToStringMap(JSONObject json) {

        Map<String, String> config = new HashMap<String, String>();

        try {

            Iterator<?> jsonKeys = json.keys();

            while (jsonKeys.hasNext()) {
                String key = (String) jsonKeys.next();
                String value = json.getString(key);

                config.put(key, value);
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

        return config;
    }

    /**
     * Maps staffGroupId to name for each element of the staffGroups array. A later element with
     * the same id overwrites an earlier one. An element lacking either field ends parsing, keeping
     * the pairs read so far.
     */
    public static Map<String, String> parseStaffGroupNames(JSONObject rtStaffGroups) {

        Map<String, String> staffGroupNames = new HashMap<String, String>();
        try {
            JSONArray rtList = rtStaffGroups.getJSONArray("staffGroups");
            int strCount = rtList.length();
            int i = 0;
            for (i = 0; i < strCount; i++) {
                String groupId = rtList.getJSONObject(i).getString("staffGroupId");
                String name = rtList.getJSONObject(i).getString("name");
                staffGroupNames.put(groupId, name);
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return staffGroupNames;
    }

    /**
     * Lists staff group names in array order and keeps duplicates. A missing staffGroups array or
     * name field ends parsing, keeping the names collected so far.
     */
    public static List<String> parseStaffGroupNameList(String rtStaffGroups) {

        List<String> staffGroupNames = new ArrayList<String>();
        try {
            JSONObject json = (new JSONObject(rtStaffGroups));
            JSONArray rtList = json.getJSONArray("staffGroups");
            for (int i = 0; i < rtList.length(); i++) {
                String staffGroupName = rtList.getJSONObject(i).getString("name");
                staffGroupNames.add(staffGroupName);
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return staffGroupNames;
    }

    /**
     * Finds the id of the staff group whose name equals the given one exactly, including case. The
     * loop has no break, so with duplicate names the last match wins. No match gives an empty
     * string.
     */
    public static String getStaffGroupIdByName(String rtStaffGroups, String name) {

        String staffGroupId = "";
        try {
            JSONArray rtList = new JSONObject(rtStaffGroups).getJSONArray("staffGroups");

            for (int i = 0; i < rtList.length(); i++) {

                JSONObject staffObj = rtList.getJSONObject(i);
                if (staffObj != null && staffObj.getString("name").equals(name))
                    staffGroupId = staffObj.getString("staffGroupId");
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return staffGroupId;
    }

    /**
     * Does the same search as getStaffGroupIdByName, but over the departments array: it matches
     * deptName and returns deptId. The last match wins, and an empty string means no department
     * had that name.
     */
    public static String getDeptIdByName(String rtDepartments, String deptName) {

        String deptId = "";
        try {
            JSONArray rtList = new JSONObject(rtDepartments).getJSONArray("departments");

            for (int i = 0; i < rtList.length(); i++) {

                JSONObject deptObj = rtList.getJSONObject(i);
                if (deptObj != null && deptObj.getString("deptName").equals(deptName))
                    deptId = deptObj.getString("deptId");
            }

        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return deptId;
    }

    /**
     * Collects the staffGroupId of each element of the staffGroups array in order, with duplicates
     * kept. Parsing stops at the first element without an id.
     */
    public static List<String> parseStaffGroupIds(String rtDailySignInStaffGroups) {

        List<String> staffGroupIds = new ArrayList<String>();
        try {
            JSONObject json = (new JSONObject(rtDailySignInStaffGroups));
            JSONArray rtList = json.getJSONArray("staffGroups");
            for (int i = 0; i < rtList.length(); i++) {
                String staffGroupName = rtList.getJSONObject(i).getString("staffGroupId");
                staffGroupIds.add(staffGroupName);
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return staffGroupIds;
    }

    /**
     * Looks the pay code up in the cached PAY_CODE_DESC map and returns its description. It
     * returns null when the map is not stored, when the code has no entry, or when the entry's
     * description is itself null.
     */
    public static String getPayCodeDescription(String payCode) {

        Type typePayCodeEntryList = new TypeToken<Map<String, RSMPayCodeData>>(){}.getType();
        Map<String, RSMPayCodeData> payCodeEntryMap = (Map<String, RSMPayCodeData>) TempDataStore.getInstance().getObject(typePayCodeEntryList, "PAY_CODE_DESC");
        if (payCodeEntryMap != null) {
            RSMPayCodeData payCodeDataInfo = payCodeEntryMap.get(payCode);
            return payCodeDataInfo == null ? null : payCodeDataInfo.getDescription();
        }
        return null;
    }

    /**
     * Translates a department id through the cached DEPT_MAP and falls back to the id itself when
     * there is no entry, so an unknown id is shown as is. The map is not null-checked, so DEPT_MAP
     * has to be stored before this is called.
     */
    public static String getDeptDisplayName(String deptId) {
        Type typeMap = new TypeToken<Map<String, String>>() {}.getType();
        Map<String, String> deptMap = (Map<String, String>) TempDataStore.getInstance().getObject(typeMap, "DEPT_MAP");
        String deptDispName = deptMap.get(deptId);
        if (deptDispName != null)
            return deptDispName;
        else
            return deptId;
    }

    /**
     * Translates a staff group id through the cached STAFF_GROUP_MAP, falling back to the id when
     * there is no entry. Like getDeptDisplayName, it needs the map to be stored already.
     */
    public static String getStaffGroupDisplayName(String staffGroupId) {
        Type typeMap = new TypeToken<Map<String, String>>() {}.getType();
        Map<String, String> staffGroupMap = (Map<String, String>) TempDataStore.getInstance().getObject(typeMap, "STAFF_GROUP_MAP");
        String staffGroupDispName = staffGroupMap.get(staffGroupId);
        if (staffGroupDispName != null)
            return staffGroupDispName;
        else
            return staffGroupId;
    }

    /**
     * Gson-maps punchReasonCodeDescMap into code-to-description strings; a missing section or
     * malformed JSON gives an empty map.
     */
    public static Map<String, String> parsePunchReasonCodes(String result) {
        Map<String, String> punchCodes = new HashMap<String, String>();
        try {

            JSONObject rtPunchDescMap = (new JSONObject(result)).getJSONObject("punchReasonCodeDescMap");

            Gson gson = new Gson();
            Type listType = new TypeToken<Map<String, String>>() {
            }.getType();
            punchCodes = gson.fromJson(rtPunchDescMap.toString(), listType);
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return punchCodes;
    }

    /**
     * Works like parsePunchReasonCodes, but reads specialPayReasonCodeDescMap.
     */
    public static Map<String, String> parseSpecialPayReasonCodes(String result) {
        Map<String, String> punchCodes = new HashMap<String, String>();
        try {

            JSONObject rtSplPayRsnDesc = (new JSONObject(result)).getJSONObject("specialPayReasonCodeDescMap");

            Gson gson = new Gson();
            Type listType = new TypeToken<Map<String, String>>() {
            }.getType();
            punchCodes = gson.fromJson(rtSplPayRsnDesc.toString(), listType);
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return punchCodes;
    }

    /**
     * Builds code-to-description entries only for transaction types listed in
     * unitTransactionTypes. A key of transactionTypeDescMap is kept when some element of that
     * array, printed as text, equals it. Keys "1" and "2" then get localized resource strings
     * instead of the server text. Example: unitTransactionTypes [1, 3] with descriptions for "1",
     * "2" and "3" gives "1" with the localized label, "3" with its server text, and no entry for
     * "2".
     */
    public static Map<String, String> parseTransactionTypeDescriptions(String result, Context mContext) {
        Map<String, String> transactionDescriptions = new HashMap<String, String>();
        try {

            JSONObject json = new JSONObject(result);
            JSONObject rtTransactionTypeDescMap = (json).getJSONObject("transactionTypeDescMap");
            JSONArray rtUnitTransactionTypes = (json).getJSONArray("unitTransactionTypes");

            Iterator<?> keys = rtTransactionTypeDescMap.keys();

            while (keys.hasNext()) {
                String key = (String) keys.next();
                String val = "";
                try {
                    // A value that is a JSON object is kept as its JSON text; any other value
                    // makes getJSONObject throw, and the catch falls back to getString.
                    val = rtTransactionTypeDescMap.getJSONObject(key)
                            .toString();
                } catch (Exception e) {
                    val = rtTransactionTypeDescMap.getString(key);
                }
                if (val != null) {

                    String value = "";
                    int i = 0;
                    // The whole unit type array is scanned for each description key; a type listed
                    // twice only rewrites the same entry with the same value.
                    for (i = 0; i < rtUnitTransactionTypes.length(); i++) {
                        if (String.valueOf(rtUnitTransactionTypes.getInt(i)).equals(key)) {
                            value = val;
                            if (key.equals("1"))
                                value = mContext.getResources().getString(R.string.R_1000000000369);
                            else if (key.equals("2"))
                                value = mContext.getResources().getString(R.string.R_1000000000530);

                            transactionDescriptions.put(key, value);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return transactionDescriptions;

    }

    /**
     * Prefers payCodeList and falls back to paycodes only when payCodeList is missing or JSON
     * null. Whichever list is used is turned into a map by RfxCollectionUtils, given the property
     * name payCode. When neither key is present, the map stays empty.
     */
    public static Map<String, RSMPayCodeData> parsePayCodes(String result) {
        Map<String, RSMPayCodeData> payCodes = new HashMap<String, RSMPayCodeData>();

        try {
            JSONObject json = (new JSONObject(result));
            if (!json.isNull("payCodeList")) {

                JSONArray rtPayCodeList = json.getJSONArray("payCodeList");

                Gson gson = new Gson();
                Type listType = new TypeToken<List<RSMPayCodeData>>() {
                }.getType();
                List<RSMPayCodeData> listPayCodes = gson.fromJson(rtPayCodeList.toString(), listType);
                payCodes = RfxCollectionUtils.getHashMapFromListKeyedByProperty(listPayCodes, "payCode");

            } else if (!json.isNull("paycodes")) {
                JSONArray rtPayCodeListNew = json.getJSONArray("paycodes");

                Gson gson = new Gson();
                Type listType = new TypeToken<List<RSMPayCodeData>>() {
                }.getType();
                List<RSMPayCodeData> listPayCodes = gson.fromJson(rtPayCodeListNew.toString(), listType);
                payCodes = RfxCollectionUtils.getHashMapFromListKeyedByProperty(listPayCodes, "payCode");
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return payCodes;
    }

    /**
     * Gson-maps payTypeDescMap into pay type code-to-description strings; a missing section gives
     * an empty map.
     */
    public static Map<String, String> parsePayTypeDescriptions(String result) {
        Map<String, String> payTypes = new HashMap<String, String>();
        try {

            JSONObject rtPayTypeDescMap = (new JSONObject(result)).getJSONObject("payTypeDescMap");

            Gson gson = new Gson();
            Type listType = new TypeToken<Map<String, String>>() {
            }.getType();
            payTypes = gson.fromJson(rtPayTypeDescMap.toString(), listType);
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return payTypes;

    }

    /**
     * Gson-maps payCategoryDescMap into pay category code-to-description strings; a missing
     * section gives an empty map.
     */
    public static Map<String, String> parsePayCategoryDescriptions(String result) {
        Map<String, String> payCategories = new HashMap<String, String>();
        try {

            JSONObject rtPayCategoryDescMap = (new JSONObject(result)).getJSONObject("payCategoryDescMap");

            Gson gson = new Gson();
            Type listType = new TypeToken<Map<String, String>>() {
            }.getType();
            payCategories = gson.fromJson(rtPayCategoryDescMap.toString(), listType);
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return payCategories;

    }

    /**
     * Gson-maps accrualUnitsDescMap into accrual unit code-to-description strings; a missing
     * section gives an empty map.
     */
    public static Map<String, String> parseAccrualUnitDescriptions(String result) {
        Map<String, String> accrualUnitDescriptions = new HashMap<String, String>();
        try {

            JSONObject json = (new JSONObject(result)).getJSONObject("accrualUnitsDescMap");

            Gson gson = new Gson();
            Type listType = new TypeToken<Map<String, String>>() {
            }.getType();
            accrualUnitDescriptions = gson.fromJson(json.toString(), listType);
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return accrualUnitDescriptions;
    }

    /**
     * Deserializes the accrualTypes array and indexes it with RfxCollectionUtils by the
     * accrualType property. The helper's result is cast to HashMap before being returned.
     */
    public static Map<String, RSMAccrualTypes> parseAccrualTypes(String result) {
        Map<String, RSMAccrualTypes> accrualTypes = new HashMap<String, RSMAccrualTypes>();
        try {
            JSONArray rtAccrualTypes = (new JSONObject(result)).getJSONArray("accrualTypes");

            Gson gson = new Gson();
            Type listType = new TypeToken<List<RSMAccrualTypes>>() {
            }.getType();
            List<RSMAccrualTypes> listAccrualTypes = gson.fromJson(rtAccrualTypes.toString(), listType);
            accrualTypes = (HashMap<String, RSMAccrualTypes>) RfxCollectionUtils.
                    <String, RSMAccrualTypes>getHashMapFromListKeyedByProperty(listAccrualTypes, "accrualType");
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return accrualTypes;
    }

    /**
     * Returns the stored HOME_UNIT_NAME when unitId equals the stored HOME_UNIT_ID, and otherwise
     * returns unitId unchanged. If reading the store throws, the result becomes an empty string
     * rather than the id.
     */
    public static String getHomeUnitName(String unitId) {
        String unitName = unitId;

        try {
            if (TempDataStore.getInstance().getString("HOME_UNIT_ID").equals(unitId))
                unitName = TempDataStore.getInstance().getString("HOME_UNIT_NAME");
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
            unitName = "";
        }

        return unitName;
    }

    /**
     * Picks the unit a user belongs to. When IS_ABOVE_STORE_LOGIN is set, the user's own home unit
     * is used. Otherwise the login's HOME_UNIT_ID is used for every user. Any failure returns an
     * empty string.
     */
    public static String getHomeUnitIdForUser(RSMSchActiveUsersData userData) {
        String unitId = "";

        try {

            if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN"))
                unitId = userData.getHomeUnitId();
            else
                unitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

        return unitId;
    }

    /**
     * Gson-maps timecardWarnReviewStatusDescMap into status code-to-description strings; a missing
     * section gives an empty map.
     */
    public static Map<String, String> parseTimecardWarnReviewStatuses(String result) {
        Map<String, String> warnReviewStatuses = new HashMap<String, String>();

        try {

            JSONObject rtTwrsDescMap = (new JSONObject(result)).getJSONObject("timecardWarnReviewStatusDescMap");

            Gson gson = new Gson();
            Type listType = new TypeToken<Map<String, String>>() {
            }.getType();
            warnReviewStatuses = gson.fromJson(rtTwrsDescMap.toString(), listType);
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return warnReviewStatuses;
    }

    /**
     * Flattens the checks of every release check set into one list and indexes that list by the
     * checkRuleId property through RfxCollectionUtils. Sets whose checks are null or empty are
     * skipped. A missing releaseCheckSets array gives an empty map.
     */
    public static Map<Integer, RSMChecks> parseReleaseChecks(String result) {
        Map<Integer, RSMChecks> mapCheckSets = new HashMap<Integer, RSMChecks>();
        try {

            JSONArray rtReleaseCheckSets = (new JSONObject(result)).getJSONArray("releaseCheckSets");

            Gson gson = new Gson();
            Type listType = new TypeToken<List<RSMReleaseCheckSets>>() {
            }.getType();
            List<RSMReleaseCheckSets> listReleaseCheckSets = gson.fromJson(rtReleaseCheckSets.toString(), listType);
            List<RSMChecks> checkSets = new ArrayList<RSMChecks>();

            for (RSMReleaseCheckSets checkSet : listReleaseCheckSets) {
                if (!CommonUtils.isCollectionEmpty(checkSet.getChecks()))
                    checkSets.addAll(checkSet.getChecks());
            }
            mapCheckSets = (Map) RfxCollectionUtils.getHashMapFromListKeyedByProperty(checkSets, "checkRuleId");
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return mapCheckSets;

    }

    /**
     * Fills a UserProfile field by field from userBasicDetails. Fields are read in a fixed order,
     * and the first missing or mistyped one stops the rest, so the profile can come back partly
     * filled instead of empty.
     */
    public static UserProfile parseUserBasicDetails(String contextData) {
        UserProfile userProfile = new UserProfile();

        try {
            JSONObject rtUserBasicDetails = (new JSONObject(contextData)).getJSONObject("userBasicDetails");

            userProfile.setUserId(rtUserBasicDetails.getString("userId"));
            userProfile.setUserName(rtUserBasicDetails.getString("userName"));
            userProfile.setEmailId(rtUserBasicDetails.getString("emailId"));
            userProfile.setUnitId((rtUserBasicDetails.getString("unitId")));
            userProfile.setProfileId((rtUserBasicDetails.getString("profileId")));
            userProfile.setDeptId(rtUserBasicDetails.getString("deptId"));
            userProfile.setTelNo(rtUserBasicDetails.getString("telNo"));
            // profileLevel is read with getInt, so it must be numeric or numeric text; every other
            // field is read as text.
            userProfile.setProfileLevel(rtUserBasicDetails.getInt("profileLevel"));

        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

        return userProfile;
    }

    /**
     * Gson-maps timecardAuditActionDescMap into action code-to-description strings; a missing
     * section gives an empty map.
     */
    public static Map<String, String> parseTimecardAuditActions(String result) {
        Map<String, String> auditActions = new HashMap<String, String>();

        try {
            JSONObject rtAadMap = (new JSONObject(result)).getJSONObject("timecardAuditActionDescMap");

            Gson gson = new Gson();
            Type listType = new TypeToken<Map<String, String>>() {
            }.getType();
            auditActions = gson.fromJson(rtAadMap.toString(), listType);
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return auditActions;
    }

    /**
     * Deserializes the activityCodes array and indexes it by the activityCode property through
     * RfxCollectionUtils; a missing array gives an empty map.
     */
    public static Map<String, RSMActivityCodeModel> parseActivityCodes(String result) {

        Map<String, RSMActivityCodeModel> activityCodes = new HashMap<String, RSMActivityCodeModel>();

        try {
            JSONArray json = (new JSONObject(result)).getJSONArray("activityCodes");

            Gson gson = new Gson();
            Type listType = new TypeToken<List<RSMActivityCodeModel>>() {
            }.getType();
            List<RSMActivityCodeModel> listActCodes = gson.fromJson(json.toString(), listType);
            activityCodes = RfxCollectionUtils.getHashMapFromListKeyedByProperty
                    (listActCodes, "activityCode");
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

        return activityCodes;
    }

    /**
     * Gson-maps jobCodeDescMap into job code-to-description strings; a missing section gives an
     * empty map.
     */
    public static Map<String, String> parseJobCodeDescriptions(String result) {

        Map<String, String> jobCodes = new HashMap<String, String>();

        try {
            JSONObject json = (new JSONObject(result)).getJSONObject("jobCodeDescMap");

            Gson gson = new Gson();
            Type listType = new TypeToken<Map<String, String>>() {
            }.getType();
            jobCodes = gson.fromJson(json.toString(), listType);
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

        return jobCodes;
    }

    /**
     * Gson-maps earnCodeDescMap into earn code-to-description strings; a missing section gives an
     * empty map.
     */
    public static Map<String, String> parseEarnCodeDescriptions(String result) {

        Map<String, String> earnCodes = new HashMap<String, String>();

        try {
            JSONObject json = (new JSONObject(result)).getJSONObject("earnCodeDescMap");

            Gson gson = new Gson();
            Type listType = new TypeToken<Map<String, String>>() {
            }.getType();
            earnCodes = gson.fromJson(json.toString(), listType);
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

        return earnCodes;
    }

    /**
     * Gson-deserializes the departments array in order. A missing array leaves the empty list that
     * was created first.
     */
    public static ArrayList<RSMDepartments> parseDepartments(String result) {
        ArrayList<RSMDepartments> departments = new ArrayList<RSMDepartments>();
        try {
            JSONArray json = (new JSONObject(result)).getJSONArray("departments");

            Gson gson = new Gson();
            Type listType = new TypeToken<List<RSMDepartments>>() {
            }.getType();
            departments = gson.fromJson(json.toString(), listType);
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return departments;
    }

    /**
     * Builds departments by hand from the cached LOGIN_CONTEXT_DATA string, including each
     * department's staffGrpList as RSMStaffGroupData with only id and name set. Departments
     * completed before a missing field are kept; the one that fails and all after it are dropped.
     */
    public static ArrayList<RSMDepartments> loadLoginDepartments(RSMApplication mApp) {
        ArrayList<RSMDepartments> departments = new ArrayList<RSMDepartments>();

        try {
            Type type = new TypeToken<String>() {
            }.getType();
            // LOGIN_CONTEXT_DATA is fetched as a plain String through the generic getObject, the
            // same way loadMetricDescriptions, loadStoreEvents and loadCertifications read it.
            String rtLoginContext = (String) TempDataStore.getInstance().getObject(type, "LOGIN_CONTEXT_DATA");
            JSONObject json = new JSONObject(rtLoginContext);
            JSONArray rtDepartments = json.getJSONArray("departments");
            for (int i = 0; i < rtDepartments.length(); i++) {
                RSMDepartments department = new RSMDepartments();
                JSONObject rtDept = (JSONObject) rtDepartments.get(i);
                department.setDeptId(rtDept.getString("deptId"));
                // deptSkey is read with getInt, so it must be numeric; the other department fields
                // are read as text.
                department.setDeptSkey(rtDept.getInt("deptSkey"));
                department.setDeptName(rtDept.getString("deptName"));

                List<RSMStaffGroupData> staffGroupList = new ArrayList<RSMStaffGroupData>();

                // Every department must carry a staffGrpList array; one without it ends the loop
                // at that department, before the department is added.
                JSONArray rtStaffGroupList = ((JSONObject) rtDepartments.get(i)).getJSONArray("staffGrpList");
                for (int j = 0; j < rtStaffGroupList.length(); j++) {
                    JSONObject rtStaff = (JSONObject) rtStaffGroupList.get(j);
                    RSMStaffGroupData staffData = new RSMStaffGroupData();
                    staffData.setStaffGroupId(rtStaff.getString("staffGroupId"));
                    staffData.setName(rtStaff.getString("name"));
                    staffGroupList.add(staffData);
                }
                department.setStaffGrpList(staffGroupList);
                departments.add(department);
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

        return departments;
    }

    /**
     * Maps deptId to deptName for each department; a later duplicate id overwrites an earlier one.
     */
    public static HashMap<String, String> parseDepartmentNames(String result) {
        HashMap<String, String> departmentMap = new HashMap<String, String>();
        try {

            JSONArray rtDepartments = (new JSONObject(result)).getJSONArray("departments");

            for (int i = 0; i < rtDepartments.length(); i++) {
                JSONObject rtDept = (JSONObject) rtDepartments.get(i);
                departmentMap.put(rtDept.getString("deptId"), rtDept.getString("deptName"));
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

        return departmentMap;
    }

    /**
     * Gson-deserializes the staffGroups array into RSMStaffGroupData in array order. Fields
     * missing from an element are left at their defaults instead of stopping the parse.
     */
    public static ArrayList<RSMStaffGroupData> parseStaffGroups(String contextData) {

        ArrayList<RSMStaffGroupData> listStaffGroupData = new ArrayList<RSMStaffGroupData>();

        try {

            JSONArray json = (new JSONObject(contextData)).getJSONArray("staffGroups");

            Gson gson = new Gson();
            Type listType = new TypeToken<List<RSMStaffGroupData>>() {
            }.getType();
            listStaffGroupData = gson.fromJson(json.toString(), listType);

        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return listStaffGroupData;
    }

    /**
     * Builds staff groups by hand, keyed by staffGroupId, with unit, department and effective and
     * end dates. Unlike parseStaffGroups, every one of the six fields is required, and effDate and
     * endDate must be numeric because they are read with getLong. Duplicate ids keep the last
     * group.
     */
    public static Map<String, RSMStaffGroupData> parseStaffGroupMap(String contextData) {

        Map<String, RSMStaffGroupData> staffGroupMap = new HashMap<String, RSMStaffGroupData>();

        try {

            JSONArray json = (new JSONObject(contextData)).getJSONArray("staffGroups");

            for (int i = 0; i < json.length(); i++) {
                RSMStaffGroupData staffData = new RSMStaffGroupData();
                JSONObject rtStaff = (JSONObject) json.get(i);

                String staffGroupId = rtStaff.getString("staffGroupId");
                staffData.setStaffGroupId(staffGroupId);
                staffData.setName(rtStaff.getString("name"));
                staffData.setUnitId(rtStaff.getString("unitId"));
                staffData.setDeptId(rtStaff.getString("deptId"));
                staffData.setEffDate(rtStaff.getLong("effDate"));
                staffData.setEndDate(rtStaff.getLong("endDate"));
                staffGroupMap.put(staffGroupId, staffData);
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return staffGroupMap;
    }

    /**
     * Converts each week list of the roster context into RSMWeekCalendarData. It copies fiscal
     * week and year, start date, formatted start date and weekday name, and derives a formatted
     * end date. The LinkedHashMap result keeps the input's key order. A failure stops the
     * conversion: weeks already put are returned, and the failing week's list is lost.
     */
    public static LinkedHashMap<String, ArrayList<RSMWeekCalendarData>> toWeekCalendarData(LinkedHashMap<String, ArrayList<RSMRosterContextWeekCalendarData>> rosterContextWeeksList) {
        LinkedHashMap<String, ArrayList<RSMWeekCalendarData>> weeksCalendarData = new LinkedHashMap<String, ArrayList<RSMWeekCalendarData>>();
        try {
            for (Map.Entry<String, ArrayList<RSMRosterContextWeekCalendarData>> entry : rosterContextWeeksList.entrySet()) {
                ArrayList<RSMRosterContextWeekCalendarData> rosterFiscalWeekCalList = entry.getValue();
                ArrayList<RSMWeekCalendarData> weekCalendarDataList = new ArrayList<RSMWeekCalendarData>();
                for (int i = 0; i < rosterFiscalWeekCalList.size(); i++) {
                    RSMWeekCalendarData rsmWeekCalendarData = new RSMWeekCalendarData();
                    rsmWeekCalendarData.setFiscalWeek(rosterFiscalWeekCalList.get(i).getFiscalWeek());
                    rsmWeekCalendarData.setFiscalYear(rosterFiscalWeekCalList.get(i).getFiscalYear());
                    rsmWeekCalendarData.setCalendarStartDate(rosterFiscalWeekCalList.get(i).getCalendarDate());
                    rsmWeekCalendarData.setFormattedStartDate(rosterFiscalWeekCalList.get(i).getFormattedDate());
                    rsmWeekCalendarData.setWeekDayName(rosterFiscalWeekCalList.get(i).getWeekDayName());
                    // The end date comes from DateUtils.endOfWeek applied to the start date taken
                    // as epoch milliseconds. It is then formatted with the DateFormats.usDate4
                    // pattern in the device's default locale.
                    Date endOfWeek = DateUtils.endOfWeek(new Date(rsmWeekCalendarData.getCalendarStartDate()));
                    rsmWeekCalendarData.setFormattedEndDate(new SimpleDateFormat(DateFormats.usDate4, Locale.getDefault()).format(endOfWeek));
                    weekCalendarDataList.add(rsmWeekCalendarData);
                }
                weeksCalendarData.put(entry.getKey(), weekCalendarDataList);
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return weeksCalendarData;
    }

    /**
     * Returns the reason descriptions from RWS_TIMEOFF_RSN_P for type "D", and from
     * RWS_TIMEOFF_RSN_T for type "T". Any other type, or input without codeValueMap, returns null
     * rather than an empty list. When the type is valid but its code set is missing, the list was
     * already created, so it comes back empty.
     */
    public static List<String> parseTimeOffReasons(String resultData, String type) {

        List<String> timeOffReasons = null;

        try {
            JSONObject rtCodeValueMap = (new JSONObject(resultData)).getJSONObject("codeValueMap");

            if ("D".equals(type)) {

                timeOffReasons = new ArrayList<String>();
                JSONArray rtTimeOffRequestReasons = rtCodeValueMap.getJSONArray("RWS_TIMEOFF_RSN_P");

                int i = 0;
                for (i = 0; i < rtTimeOffRequestReasons.length(); i++) {
                    timeOffReasons.add(rtTimeOffRequestReasons.getJSONObject(i).getString("codeDescription"));
                }
            } else if ("T".equals(type)) {

                timeOffReasons = new ArrayList<String>();
                JSONArray rtTimeOffRequestReasons = rtCodeValueMap.getJSONArray("RWS_TIMEOFF_RSN_T");

                int i = 0;
                for (i = 0; i < rtTimeOffRequestReasons.length(); i++) {
                    timeOffReasons.add(rtTimeOffRequestReasons.getJSONObject(i).getString("codeDescription"));
                }
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

        return timeOffReasons;
    }

    /**
     * Gson-maps timecardAuditTypeDescMap into audit type code-to-description strings; a missing
     * section gives an empty map.
     */
    public static Map<String, String> parseTimecardAuditTypes(String result) {
        Map<String, String> auditTypes = new HashMap<String, String>();

        try {

            JSONObject rtAtdMap = (new JSONObject(result)).getJSONObject("timecardAuditTypeDescMap");
            Gson gson = new Gson();
            Type listType = new TypeToken<Map<String, String>>() {
            }.getType();
            auditTypes = gson.fromJson(rtAtdMap.toString(), listType);
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return auditTypes;
    }

    /**
     * Gson-maps timecardAuditSourceDescMap into audit source code-to-description strings; a
     * missing section gives an empty map.
     */
    public static Map<String, String> parseTimecardAuditSources(String result) {
        Map<String, String> auditSources = new HashMap<String, String>();

        try {

            JSONObject rtAasDescMap = (new JSONObject(result)).getJSONObject("timecardAuditSourceDescMap");

            Gson gson = new Gson();
            Type listType = new TypeToken<Map<String, String>>() {
            }.getType();
            auditSources = gson.fromJson(rtAasDescMap.toString(), listType);
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return auditSources;
    }

    /**
     * Gson-maps timecardAuditReviewStatusDescMap into review status code-to-description strings; a
     * missing section gives an empty map.
     */
    public static Map<String, String> parseTimecardAuditReviewStatuses(String result) {
        Map<String, String> reviewAuditStatuses = new HashMap<String, String>();

        try {
            JSONObject rtArsDescMap = (new JSONObject(result)).getJSONObject("timecardAuditReviewStatusDescMap");

            Gson gson = new Gson();
            Type listType = new TypeToken<Map<String, String>>() {
            }.getType();
            reviewAuditStatuses = gson.fromJson(rtArsDescMap.toString(), listType);
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return reviewAuditStatuses;
    }

    /**
     * Gson-maps errorCodeDescMap into error code-to-description strings; a missing section gives
     * an empty map.
     */
    public static Map<String, String> parseErrorCodeDescriptions(String contextData) {
        Map<String, String> errorCodes = new HashMap<String, String>();

        try {

            JSONObject rtErrDescMap = (new JSONObject(contextData)).getJSONObject("errorCodeDescMap");

            Gson gson = new Gson();
            Type listType = new TypeToken<Map<String, String>>() {
            }.getType();
            errorCodes = gson.fromJson(rtErrDescMap.toString(), listType);
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return errorCodes;
    }

    /**
     * Gson-maps reviewWarningReasonCodeDescMap into reason code-to-description strings; a missing
     * section gives an empty map.
     */
    public static Map<String, String> parseReviewWarningReasonCodes(String contextData) {
        Map<String, String> resultReasonCodeDescMap = new HashMap<String, String>();
        try {
            JSONObject json = (new JSONObject(contextData)).getJSONObject("reviewWarningReasonCodeDescMap");

            Gson gson = new Gson();
            Type listType = new TypeToken<Map<String, String>>() {
            }.getType();
            resultReasonCodeDescMap = gson.fromJson(json.toString(), listType);

        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

        return resultReasonCodeDescMap;
    }

    /**
     * Gson-maps entryModeDescMap into entry mode code-to-description strings; a missing section
     * gives an empty map.
     */
    public static Map<String, String> parseEntryModeDescriptions(String contextData) {
        Map<String, String> entryModes = new HashMap<String, String>();
        try {
            JSONObject rtEntryModeDescMap = (new JSONObject(contextData)).getJSONObject("entryModeDescMap");

            Gson gson = new Gson();
            Type listType = new TypeToken<Map<String, String>>() {
            }.getType();
            entryModes = gson.fromJson(rtEntryModeDescMap.toString(), listType);

        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return entryModes;
    }

    /**
     * Gson-maps acceptModeDescMap into accept mode code-to-description strings; a missing section
     * gives an empty map.
     */
    public static Map<String, String> parseAcceptModeDescriptions(String contextData) {
        Map<String, String> acceptModes = new HashMap<String, String>();

        try {
            JSONObject rtEntryModeDescMap = (new JSONObject(contextData)).getJSONObject("acceptModeDescMap");

            Gson gson = new Gson();
            Type listType = new TypeToken<Map<String, String>>() {
            }.getType();
            acceptModes = gson.fromJson(rtEntryModeDescMap.toString(), listType);

        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return acceptModes;
    }

    /**
     * Maps each punch device key to the description of its device type. For every entry of
     * deviceDetailsMap, its deviceTypeId is matched against the keys of deviceTypeDetailsMap, and
     * the matching type's description is stored. Devices whose type has no entry are left out.
     * Example: device D1 with deviceTypeId 3, and type 3 described as Clock, gives D1 mapped to
     * Clock.
     */
    public static Map<String, String> parseDeviceTypeDescriptions(String result) {
        Map<String, String> deviceTypes = new HashMap<String, String>();

        try {
            JSONObject json = new JSONObject(result);

            JSONObject rtPunchDeviceDetails = (json).getJSONObject("deviceDetailsMap");

            Iterator<?> keys = rtPunchDeviceDetails.keys();

            // deviceTypeDetailsMap is required even when deviceDetailsMap is empty; without it the
            // method logs and returns the empty map.
            JSONObject rtDevTypeDetails = json.getJSONObject("deviceTypeDetailsMap");

            while (keys.hasNext()) {
                String key = (String) keys.next();
                JSONObject val = rtPunchDeviceDetails.getJSONObject(key);
                String deviceTypeId = val.getString("deviceTypeId");

                // fresh iterator per device so every device is matched against all device types
                Iterator<?> keysd = rtDevTypeDetails.keys();

                while (keysd.hasNext()) {
                    String keyDev = (String) keysd.next();
                    if (keyDev.equals(deviceTypeId)) {
                        JSONObject deviceType = rtDevTypeDetails.getJSONObject(keyDev);
                        String description = deviceType.getString("description");
                        deviceTypes.put(key, description);
                    }
                }
            }

        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return deviceTypes;


    }

    /**
     * Gson-maps deviceDetailsMap into punch device models, keyed by the same device keys that
     * parseDeviceTypeDescriptions uses.
     */
    public static Map<String, RSMTimeCardPunchDevice> parsePunchDevices(String result) {

        Map<String, RSMTimeCardPunchDevice> punchDevices = new HashMap<String, RSMTimeCardPunchDevice>();
        try {
            JSONObject rtPunchDeviceDetails = (new JSONObject(result)).getJSONObject("deviceDetailsMap");

            Gson gson = new Gson();
            Type listType = new TypeToken<Map<String, RSMTimeCardPunchDevice>>() {
            }.getType();
            punchDevices = gson.fromJson(rtPunchDeviceDetails.toString(), listType);
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

        return punchDevices;
    }

    /**
     * Reads currentUnit.unitOrgLevel and returns 0 when the section is missing or the value is not
     * numeric.
     */
    public static int parseCurrentUnitOrgLevel(String result) {

        int currentUnitOrgLevel = 0;
        try {
            JSONObject rtCurrentUnit = (new JSONObject(result)).getJSONObject("currentUnit");
            currentUnitOrgLevel = rtCurrentUnit.getInt("unitOrgLevel");
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

        return currentUnitOrgLevel;
    }

    /**
     * Gson-deserializes unitTransactionTypes as Integers; this is the same array that
     * parseTransactionTypeDescriptions uses to filter descriptions.
     */
    public static List<Integer> parseUnitTransactionTypes(String result) {

        List<Integer> unitTransactionTypes = new ArrayList<Integer>();
        try {
            JSONArray json = (new JSONObject(result)).getJSONArray("unitTransactionTypes");

            Gson gson = new Gson();
            Type listType = new TypeToken<ArrayList<Integer>>() {
            }.getType();
            unitTransactionTypes = gson.fromJson(json.toString(), listType);
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return unitTransactionTypes;
    }

    /**
     * Walks every key of actionSetMap and returns the actionSetName of the entry whose key equals
     * actionSetId, or an empty string when none does. equals is called on each key, so a null
     * actionSetId simply matches nothing.
     */
    public static String getActionSetNameById(String actionSetId, String result) {
        String actionSetName = "";

        try {

            JSONObject rtActionSetMap = (new JSONObject(result)).getJSONObject("actionSetMap");
            Iterator<?> keys = rtActionSetMap.keys();

            while (keys.hasNext()) {
                String key = (String) keys.next();

                if (key.equals(actionSetId)) {
                    JSONObject rtActionSet = rtActionSetMap.getJSONObject(key);
                    actionSetName = rtActionSet.getString("actionSetName");
                }
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return actionSetName;

    }

    /**
     * Gson-deserializes a code value array as given. Unlike parseCodeValueData, an element with
     * missing fields still becomes an object with those fields left at defaults.
     */
    public static ArrayList<RSMCodeValueData> parseCodeValues(JSONArray rtCodeMap) {
        ArrayList<RSMCodeValueData> codeValues = new ArrayList<RSMCodeValueData>();
        try {

            Gson gson = new Gson();
            Type listType = new TypeToken<ArrayList<RSMCodeValueData>>() {
            }.getType();
            codeValues = gson.fromJson(rtCodeMap.toString(), listType);
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return codeValues;
    }

    /**
     * Gson-deserializes the userProfileList array into role-to-profile mappings; a missing array
     * gives an empty list.
     */
    public static ArrayList<RSMUserRoleProfileMappingData> parseUserRoleProfiles(String result) {
        ArrayList<RSMUserRoleProfileMappingData> roleProfiles = new ArrayList<RSMUserRoleProfileMappingData>();

        try {
            JSONArray json = (new JSONObject(result)).getJSONArray("userProfileList");

            Gson gson = new Gson();
            Type listType = new TypeToken<List<RSMUserRoleProfileMappingData>>() {
            }.getType();
            roleProfiles = gson.fromJson(json.toString(), listType);

        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

        return roleProfiles;
    }

    /**
     * Applies the rule of getHomeUnitIdForUser to a scheduled shift: above-store logins use the
     * shift's own unit, and other logins use HOME_UNIT_ID.
     */
    public static String getUnitIdForShift(RSMScheduleShiftsData shiftData) {
        String unitId = "";

        try {

            if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN"))
                unitId = shiftData.getUnitId();
            else
                unitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

        return unitId;
    }

    /**
     * Applies the same rule to an open shift: above-store logins use the open shift's own unit,
     * and other logins use HOME_UNIT_ID.
     */
    public static String getUnitIdForOpenShift(RSMOpenShiftsData openShiftData) {
        String unitId = "";

        try {

            if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN"))
                unitId = openShiftData.getUnitId();
            else
                unitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

        return unitId;
    }

    /**
     * Maps each storeEventDetailsMap key to that event's name, reading from an already parsed
     * object. loadStoreEvents reads the same section from LOGIN_CONTEXT_DATA into full models.
     */
    public static Map<String, String> parseStoreEventNames(JSONObject serverResult) {

        Map<String, String> storeEvents = new HashMap<String, String>();

        try {

            JSONObject rtStoreEventDetailsMap = serverResult.getJSONObject("storeEventDetailsMap");
            Iterator<?> keys = rtStoreEventDetailsMap.keys();

            while (keys.hasNext()) {
                String key = (String) keys.next();
                JSONObject rtEvent = rtStoreEventDetailsMap.getJSONObject(key);
                String name = rtEvent.getString("name");
                storeEvents.put(key, name);
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

        return storeEvents;
    }

    /**
     * Maps each group attribute key to its description. The inner try limits a bad entry to that
     * one key: it is logged and the loop moves on. A missing groupAttributeBasicDetailsMap is
     * caught by the outer try and gives an empty map.
     */
    public static HashMap<String, String> parseGroupAttributeDescriptions(String result) {

        HashMap<String, String> attribDesc = new HashMap<String, String>();

        try {
            JSONObject rtJson = (new JSONObject(result)).getJSONObject("groupAttributeBasicDetailsMap");
            Iterator<?> keys = rtJson.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                JSONObject rtList;
                try {
                    rtList = rtJson.getJSONObject(key);
                    String desc = rtList.getString("description");
                    attribDesc.put(key, desc);
                } catch (JSONException ex) {
                    AppLogger.error(logTag, ex);
                }
            }

        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

        return attribDesc;
    }

    /**
     * Reads currentUnit.unitSkey and returns 0 when the section is missing or the value is not
     * numeric.
     */
    public static int parseCurrentUnitSkey(String result) {
        int unitSkey = 0;

        try {
            JSONObject rtCurrentUnit = (new JSONObject(result)).getJSONObject("currentUnit");
            unitSkey = rtCurrentUnit.getInt("unitSkey");
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

        return unitSkey;
    }

    /**
     * Builds employee type labels from the RWS_EMP_TYPE code set. The server text of codes F and
     * FT is replaced by one localized string, and that of P and PT by another. Other codes keep
     * their codeDescription. When codeValueMap or RWS_EMP_TYPE is missing, the four codes F, FT, P
     * and PT get the localized labels as defaults.
     */
    public static HashMap<String, String> parseEmployeeTypeLabels(String rtContextData, Context mContext) {
        HashMap<String, String> employeeTypeMap = new HashMap<String, String>();

        try {
            JSONObject rtContextDataObj = new JSONObject(rtContextData);
            if (rtContextDataObj.has("codeValueMap")) {
                JSONObject rtCodeValueMapObj = rtContextDataObj.getJSONObject("codeValueMap");
                if (rtCodeValueMapObj.has("RWS_EMP_TYPE")) {
                    JSONArray rtEmplopyeeTypeList = rtCodeValueMapObj.getJSONArray("RWS_EMP_TYPE");
                    for (int i = 0; i < rtEmplopyeeTypeList.length(); i++) {
                        JSONObject rtEmplopyeeType = rtEmplopyeeTypeList.getJSONObject(i);
                        // codeValue is read again for each comparison; an entry without codeValue
                        // ends the loop, keeping the labels mapped so far.
                        if (rtEmplopyeeType.getString("codeValue").equals("F") || rtEmplopyeeType.getString("codeValue").equals("FT"))
                            employeeTypeMap.put(rtEmplopyeeType.getString("codeValue"), mContext.getResources().getString(R.string.R_1000000000439));
                        else if (rtEmplopyeeType.getString("codeValue").equals("P") || rtEmplopyeeType.getString("codeValue").equals("PT"))
                            employeeTypeMap.put(rtEmplopyeeType.getString("codeValue"), mContext.getResources().getString(R.string.R_1000000000438));
                        else
                            employeeTypeMap.put(rtEmplopyeeType.getString("codeValue"), rtEmplopyeeType.getString("codeDescription"));
                    }
                } else {
                    employeeTypeMap.put("F", mContext.getResources().getString(R.string.R_1000000000439));
                    employeeTypeMap.put("FT", mContext.getResources().getString(R.string.R_1000000000439));
                    employeeTypeMap.put("P", mContext.getResources().getString(R.string.R_1000000000438));
                    employeeTypeMap.put("PT", mContext.getResources().getString(R.string.R_1000000000438));
                }
            } else {
                employeeTypeMap.put("F", mContext.getResources().getString(R.string.R_1000000000439));
                employeeTypeMap.put("FT", mContext.getResources().getString(R.string.R_1000000000439));
                employeeTypeMap.put("P", mContext.getResources().getString(R.string.R_1000000000438));
                employeeTypeMap.put("PT", mContext.getResources().getString(R.string.R_1000000000438));
            }

        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

        return employeeTypeMap;
    }

    /**
     * Collects the descriptions of metrics whose metricGenType is "F" from LOGIN_CONTEXT_DATA,
     * keyed by metricSkey instead of by JSON key. Only JSONException is caught, so any other
     * exception reaches the caller.
     */
    public static Map<Integer, String> loadMetricDescriptions(RSMApplication mApp) {

        Map<Integer, String> mapMetricDescriptions = new HashMap<Integer, String>();

        try {
            Type type = new TypeToken<String>() {
            }.getType();
            String rtLoginContext = (String) TempDataStore.getInstance().getObject(type, "LOGIN_CONTEXT_DATA");
            JSONObject json = new JSONObject(rtLoginContext);
            JSONObject metricMap = json.getJSONObject("metricBasicDetails");

            Iterator<?> keys = metricMap.keys();

            while (keys.hasNext()) {
                String key = (String) keys.next();
                JSONObject val = metricMap.getJSONObject(key);

                if ("F".equals(val.getString("metricGenType"))) {
                    int metricSkey = val.getInt("metricSkey");
                    String metricDescription = val.getString("metricDescription");

                    mapMetricDescriptions.put(metricSkey, metricDescription);
                }
            }

        } catch (JSONException ex) {
            AppLogger.error(logTag, ex);
        }

        return mapMetricDescriptions;
    }

    /**
     * Builds a full RSMStoreEventsContextModel for every storeEventDetailsMap entry of
     * LOGIN_CONTEXT_DATA, keyed by JSON key. All seven fields are required, and ownerId must be
     * numeric. As in loadMetricDescriptions, only JSONException is caught, and the entries built
     * before a failure are kept.
     */
    public static Map<String, RSMStoreEventsContextModel> loadStoreEvents(RSMApplication mApp) {
        Map<String, RSMStoreEventsContextModel> mapStoreEvents = new HashMap<String, RSMStoreEventsContextModel>();

        try {
            Type type = new TypeToken<String>() {
            }.getType();
            String rtLoginContext = (String) TempDataStore.getInstance().getObject(type, "LOGIN_CONTEXT_DATA");
            JSONObject json = new JSONObject(rtLoginContext);
            JSONObject storeEventDetailsMap = json.getJSONObject("storeEventDetailsMap");

            Iterator<?> keys = storeEventDetailsMap.keys();

            while (keys.hasNext()) {
                String key = (String) keys.next();
                JSONObject val = storeEventDetailsMap.getJSONObject(key);

                RSMStoreEventsContextModel model = new RSMStoreEventsContextModel();
                model.setCategory(val.getString("category"));
                model.setOwnerId(val.getInt("ownerId"));
                model.setClientId(val.getString("clientId"));
                model.setEntityCd(val.getString("entityCd"));
                model.setName(val.getString("name"));
                model.setDescription(val.getString("description"));
                model.setGroupCd(val.getString("groupCd"));

                mapStoreEvents.put(key, model);
            }

        } catch (JSONException ex) {
            AppLogger.error(logTag, ex);
        }

        return mapStoreEvents;
    }

    /**
     * Reads display flags from the fifth element of the array, at index 4. If the array has fewer
     * than five elements, or the element lacks a flag, the flags not yet read keep the values the
     * new object was created with. Each of the eight flags is read with getBoolean.
     */
    public static RSMUiCustomizationData parseUiCustomization(JSONArray uicArray) {
        RSMUiCustomizationData rsmUiCustomizationData = new RSMUiCustomizationData();

        JSONObject rtUicObj;
        try {
            rtUicObj = uicArray.getJSONObject(4);
            rsmUiCustomizationData.setApplyScheduleRoundToWorkload(rtUicObj.getBoolean("applyScheduleRoundToWorkload"));
            rsmUiCustomizationData.setShowScheduleEfficiency(rtUicObj.getBoolean("showScheduleEfficiency"));
            rsmUiCustomizationData.setShowBudget(rtUicObj.getBoolean("showBudget"));
            rsmUiCustomizationData.setShowUnallocated(rtUicObj.getBoolean("showUnallocated"));
            rsmUiCustomizationData.setShowScheduleCost(rtUicObj.getBoolean("showScheduleCost"));
            rsmUiCustomizationData.setShowDemand(rtUicObj.getBoolean("showDemand"));
            rsmUiCustomizationData.setShowScheduled(rtUicObj.getBoolean("showScheduled"));
            rsmUiCustomizationData.setShowRQS(rtUicObj.getBoolean("showRQS"));

        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }


        return rsmUiCustomizationData;
    }


    /**
     * Deserializes the code set named by rtCodeValueKey under codeValueMap and indexes it by
     * codeValue, with later duplicates winning. On any failure the partly filled map is replaced
     * by a new empty one, so callers see either the whole set or nothing.
     */
    public static Map<String, CodeValue> parseCodeValueItems(String rtCodeValueKey, String rtContextData) {
        List<CodeValue> rtCodeValues;

        Map<String, CodeValue> mapCodeValues = new HashMap<String, CodeValue>();
        try {
            JSONObject rtContextDataJsonObj = new JSONObject(rtContextData);

            JSONObject rtCodeValueMapObj = rtContextDataJsonObj.getJSONObject("codeValueMap");

            JSONArray rtCodeValues_ = rtCodeValueMapObj.getJSONArray(rtCodeValueKey);

            Gson gson = new Gson();
            Type listType1 = new TypeToken<List<CodeValue>>() {
            }.getType();
            rtCodeValues = gson.fromJson(rtCodeValues_.toString(), listType1);

            for (CodeValue cv : rtCodeValues) {
                mapCodeValues.put(cv.getCodeValue(), cv);
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
            mapCodeValues = new HashMap<String, CodeValue>();
        }
        return mapCodeValues;
    }

    /**
     * Builds certification models from LOGIN_CONTEXT_DATA, keyed by certificationId instead of by
     * JSON key, so two entries with the same certification id keep only the last. clientId,
     * lastUpdateTime and lastUser are passed on as raw JSON values, so a JSON null arrives as
     * JSONObject.NULL rather than as Java null. Only JSONException is caught.
     */
    public static Map<Integer, RSMCertificationMapModel> loadCertifications(RSMApplication mApp) {
        Map<Integer, RSMCertificationMapModel> mapCert = new HashMap<Integer, RSMCertificationMapModel>();

        try {
            Type type = new TypeToken<String>() {
            }.getType();
            String rtLoginContext = (String) TempDataStore.getInstance().getObject(type, "LOGIN_CONTEXT_DATA");
            JSONObject json = new JSONObject(rtLoginContext);
            JSONObject certificationMap = json.getJSONObject("certificationsMap");

            Iterator<?> keys = certificationMap.keys();

            while (keys.hasNext()) {
                String key = (String) keys.next();
                JSONObject val = certificationMap.getJSONObject(key);

                RSMCertificationMapModel certMap = new RSMCertificationMapModel();
                certMap.setOwnerId(val.getInt("ownerId"));
                certMap.setClientId(val.get("clientId"));
                certMap.setCertificationId(val.getInt("certificationId"));
                certMap.setCertificationName(val.getString("certificationName"));
                certMap.setCertificationDesc(val.getString("certificationDesc"));
                certMap.setStateSpecific(val.getBoolean("stateSpecific"));
                certMap.setLastUpdateTime(val.get("lastUpdateTime"));
                certMap.setLastUser(val.get("lastUser"));
                certMap.setUserComments(val.getString("userComments"));
                certMap.setId(val.getInt("id"));
                certMap.setGlobalCertName(val.getString("globalCertName"));
                certMap.setGlobalCertDesc(val.getString("globalCertDesc"));

                mapCert.put(certMap.getCertificationId(), certMap);
            }

        } catch (JSONException ex) {
            AppLogger.error(logTag, ex);
        }

        return mapCert;
    }

    /**
     * Builds code set entries by hand. All five fields are required, and sequenceNo must be
     * numeric. The first incomplete element ends parsing, and the entries before it are kept.
     */
    public static List<RSMCodeSetIdData> parseCodeSetIds(JSONArray jsonArraycodeIds) {
        List<RSMCodeSetIdData> codeSetIds = new ArrayList<RSMCodeSetIdData>();
        try {
            int i = 0;
            for (i = 0; i < jsonArraycodeIds.length(); i++) {
                JSONObject code = jsonArraycodeIds.getJSONObject(i);
                RSMCodeSetIdData codeSetId = new RSMCodeSetIdData();
                codeSetId.setCodesetId(code.getString("codesetId"));
                codeSetId.setCodeValue(code.getString("codeValue"));
                codeSetId.setCodeDescription(code.getString("codeDescription"));
                codeSetId.setSequenceNo(code.getInt("sequenceNo"));
                codeSetId.setGlobalizationKey(code.getString("globalizationKey"));
                codeSetIds.add(codeSetId);
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return codeSetIds;
    }

    /**
     * Same hand parse as parseCodeSetIds, but into RSMCodeValueData, with the same five required
     * fields and the same stop-at-first-failure behavior.
     */
    public static List<RSMCodeValueData> parseCodeValueData(JSONArray jsonArraycodes) {
        List<RSMCodeValueData> codeData = new ArrayList<RSMCodeValueData>();

        int i = 0;
        try {
            for (i = 0; i < jsonArraycodes.length(); i++) {
                JSONObject code = jsonArraycodes.getJSONObject(i);
                RSMCodeValueData codeValue = new RSMCodeValueData();
                codeValue.setCodesetId(code.getString("codesetId"));
                codeValue.setCodeValue(code.getString("codeValue"));
                codeValue.setCodeDescription(code.getString("codeDescription"));
                codeValue.setSequenceNo(code.getInt("sequenceNo"));
                codeValue.setGlobalizationKey(code.getString("globalizationKey"));
                codeData.add(codeValue);
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return codeData;
    }

    /**
     * Converts each element to text with toString: numbers become their digits, nested objects
     * their JSON text, and JSON null the word null.
     */
    public static List<String> parseStringArray(JSONArray jsonArray) {
        List<String> strArray = new ArrayList<String>();

        int i = 0;
        try {
            for (i = 0; i < jsonArray.length(); i++) {
                strArray.add(jsonArray.get(i).toString());
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return strArray;
    }

    /**
     * The reverse of parseValueToDescriptionMap: it maps description to value. So when two codes
     * share a description, only the later code is kept.
     */
    public static Map<String, String> parseDescriptionToValueMap(JSONArray jsonArray) {

        Map<String, String> descToValMap = new HashMap<String, String>();

        try {
            int count = jsonArray.length();

            for (int i = 0; i < count; i++) {
                descToValMap.put(jsonArray.getJSONObject(i).getString("codeDescription"), jsonArray.getJSONObject(i).getString("codeValue"));
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

        return descToValMap;
    }

    /**
     * Maps codeValue to codeDescription for each element; a later duplicate value overwrites an
     * earlier one, and an element missing either field ends parsing.
     */
    public static Map<String, String> parseValueToDescriptionMap(JSONArray jsonArray) {
        Map<String, String> valToDescMap = new HashMap<String, String>();

        try {
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                String codeDesc = jsonArray.getJSONObject(i).getString("codeDescription");
                valToDescMap.put(jsonArray.getJSONObject(i).getString("codeValue"), codeDesc);
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

        return valToDescMap;
    }

    /**
     * Maps RWS_EMP_TYPE codes straight to their codeDescription. Unlike parseEmployeeTypeLabels,
     * it does no localized substitution and adds no defaults when the code set is missing.
     */
    public static Map<String, String> parseEmployeeTypeMap(JSONObject rtContextDataObj) {

        Map<String, String> employeeTypeMap = new HashMap<String, String>();

        try {
            JSONObject rtCodeValueMapObj = rtContextDataObj.getJSONObject("codeValueMap");
            JSONArray rtEmplopyeeTypeList = rtCodeValueMapObj.getJSONArray("RWS_EMP_TYPE");
            int i = 0;
            for (i = 0; i < rtEmplopyeeTypeList.length(); i++) {
                JSONObject rtEmplopyeeType = rtEmplopyeeTypeList.getJSONObject(i);
                employeeTypeMap.put(rtEmplopyeeType.getString("codeValue"), rtEmplopyeeType.getString("codeDescription"));
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

        return employeeTypeMap;
    }

    /**
     * Lists the codeDescription values of DELEGATION_FUNCTION_CATEGORY in array order. A missing
     * codeValueMap or code set gives an empty list without logging.
     */
    public static List<String> parseDelegationFunctionCategories(String responseData) {

        List<String> listFunctionCategoryTypes = new ArrayList<String>();
        try {
            JSONObject rtDataObject = new JSONObject(responseData);
            if (rtDataObject.has("codeValueMap")) {
                JSONObject codeDesc = rtDataObject.getJSONObject("codeValueMap");
                //handle DELEGATION_FUNCTION_CATEGORY
                if (codeDesc.has("DELEGATION_FUNCTION_CATEGORY")) {
                    JSONArray rtCategoryList = codeDesc.getJSONArray("DELEGATION_FUNCTION_CATEGORY");

                    for (int j = 0; j < rtCategoryList.length(); j++) {
                        JSONObject obj = rtCategoryList.getJSONObject(j);
                        listFunctionCategoryTypes.add(obj.getString("codeDescription"));
                    }
                }
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

        return listFunctionCategoryTypes;
    }

    /**
     * Stores UI configuration flags in TempDataStore in two passes. Fixed defaults are written
     * first. Then each section of uicMap that is present and not null overrides the keys it
     * carries, and keys missing from a present section keep their defaults. Some keys, such as
     * SHOW_CERTIFICATION_TAB, ENABLE_LOGGING and SHOW_CERTIFICATION_ICON, are written only when
     * uicMap exists. Failures are logged and not rethrown, so defaults and any overrides applied
     * before the failure stay in place.
     */
    public static void applyLoginUiConfig(String result) throws Exception {

        try {
            // These defaults are written before parsing, so each of these keys holds a value even
            // when result is not valid JSON or has no uicMap.
            TempDataStore.getInstance().putBoolean("SHOW_PAYROLL_NOT_RELEASED", true);
            TempDataStore.getInstance().putBoolean("SHOW_PENDING_REQUEST", true);
            TempDataStore.getInstance().putBoolean("SHOW_SCHEDULE_ALERTS", true);
            TempDataStore.getInstance().putBoolean("SHOW_OPEN_SHIFTS", true);
            // The week counts default to 0 and are replaced only by numPastWeekPayrollStatus and
            // numFutureWeekSchStatus from myStoreToDoContext.
            TempDataStore.getInstance().putInt("NUM_OF_PAST_WEEK_PAYROLL_STATUS", 0);
            TempDataStore.getInstance().putBoolean("SHOW_SHIFT_REQUESTS", true);
            TempDataStore.getInstance().putInt("NUM_OF_FUTRUE_WEEK_SCHEDULE_STATUS", 0);
            TempDataStore.getInstance().putBoolean("SHOW_SCHEDULE_STATUS", true);
            TempDataStore.getInstance().putBoolean("SHOW_TIMECARD_WARNINGS", true);
            TempDataStore.getInstance().putBoolean("AVAILBILITY_TEMPORARY", true);
            TempDataStore.getInstance().putBoolean("AVAILBILITY_PERMANANT", true);
            TempDataStore.getInstance().putBoolean("APPLY_SCHEDULE_ROUND_TO_WORKLOAD", true);
            TempDataStore.getInstance().putBoolean("SHOW_SCHEDULE_EFFICIENCY", true);
            TempDataStore.getInstance().putBoolean("SHOW_BUDGET", true);
            TempDataStore.getInstance().putBoolean("SHOW_UNALLOCATED", true);
            TempDataStore.getInstance().putBoolean("SHOW_SCHEDULE_COST", true);
            TempDataStore.getInstance().putBoolean("SHOW_DEMAND", true);
            TempDataStore.getInstance().putBoolean("SHOW_SCHEDULE", true);
            TempDataStore.getInstance().putBoolean("SHOW_RQS", true);
            TempDataStore.getInstance().putBoolean("SHOW_ACTUAL_COST", true);
            TempDataStore.getInstance().putBoolean("SHOW_ACTUAL_HOURS", true);
            TempDataStore.getInstance().putBoolean("SHOW_HOLIDAY_HRS", false);
            TempDataStore.getInstance().putBoolean("SHOW_AVAILBILITY_TEMPORARY", true);
            TempDataStore.getInstance().putBoolean("SHOW_AVAILBILITY_PERMANANT", true);

            JSONObject result1 = new JSONObject(result);
            // has alone is not enough, because a key present with JSON null would make
            // getJSONObject throw and end the whole method; every section below uses the same pair
            // of checks.
            if (result1.has("uicMap") && (!result1.isNull("uicMap"))) {
                JSONObject rtUIcMapJson = result1.getJSONObject("uicMap");

                if (rtUIcMapJson.has("rtaKeyStats") && (!rtUIcMapJson.isNull("rtaKeyStats"))) {
                    // rtaKeyStats overrides only the actual cost and actual hours flags; its other
                    // keys are ignored.
                    JSONObject rtUicRtaKeyStats = rtUIcMapJson.getJSONObject("rtaKeyStats");

                    if (rtUicRtaKeyStats.has("showActualsCost"))
                        TempDataStore.getInstance().putBoolean("SHOW_ACTUAL_COST", rtUicRtaKeyStats.getBoolean("showActualsCost"));

                    if (rtUicRtaKeyStats.has("showActualHours"))
                        TempDataStore.getInstance().putBoolean("SHOW_ACTUAL_HOURS", rtUicRtaKeyStats.getBoolean("showActualHours"));
                }

                if (rtUIcMapJson.has("myStoreToDoContext") && (!rtUIcMapJson.isNull("myStoreToDoContext")) && rtUIcMapJson.getJSONObject("myStoreToDoContext") != JSONObject.NULL) {
                    // Each to-do flag present in this section replaces its default; a flag left
                    // out keeps the value written at the start.
                    JSONObject myStoreToDoContext = rtUIcMapJson.getJSONObject("myStoreToDoContext");

                    if (myStoreToDoContext.has("showPayrollNotReleased"))
                        TempDataStore.getInstance().putBoolean("SHOW_PAYROLL_NOT_RELEASED", myStoreToDoContext.getBoolean("showPayrollNotReleased"));

                    if (myStoreToDoContext.has("showPendingRequests"))
                        TempDataStore.getInstance().putBoolean("SHOW_PENDING_REQUEST", myStoreToDoContext.getBoolean("showPendingRequests"));

                    if (myStoreToDoContext.has("showScheduleAlerts"))
                        TempDataStore.getInstance().putBoolean("SHOW_SCHEDULE_ALERTS", myStoreToDoContext.getBoolean("showScheduleAlerts"));

                    if (myStoreToDoContext.has("showOpenShifts"))
                        TempDataStore.getInstance().putBoolean("SHOW_OPEN_SHIFTS", myStoreToDoContext.getBoolean("showOpenShifts"));

                    if (myStoreToDoContext.has("numPastWeekPayrollStatus"))
                        TempDataStore.getInstance().putInt("NUM_OF_PAST_WEEK_PAYROLL_STATUS", myStoreToDoContext.getInt("numPastWeekPayrollStatus"));

                    if (myStoreToDoContext.has("showShiftRequests"))
                        TempDataStore.getInstance().putBoolean("SHOW_SHIFT_REQUESTS", myStoreToDoContext.getBoolean("showShiftRequests"));

                    if (myStoreToDoContext.has("numFutureWeekSchStatus"))
                        TempDataStore.getInstance().putInt("NUM_OF_FUTRUE_WEEK_SCHEDULE_STATUS", myStoreToDoContext.getInt("numFutureWeekSchStatus"));

                    if (myStoreToDoContext.has("showScheduleStatus"))
                        TempDataStore.getInstance().putBoolean("SHOW_SCHEDULE_STATUS", myStoreToDoContext.getBoolean("showScheduleStatus"));

                    if (myStoreToDoContext.has("showTimecardWarnings"))
                        TempDataStore.getInstance().putBoolean("SHOW_TIMECARD_WARNINGS", myStoreToDoContext.getBoolean("showTimecardWarnings"));
                }

                if (rtUIcMapJson.has("availibilityPreferences") && (!rtUIcMapJson.isNull("availibilityPreferences"))) {
                    // TEMPORARY and PERMANENT override the AVAILBILITY defaults. These are
                    // separate keys from SHOW_AVAILBILITY_TEMPORARY and
                    // SHOW_AVAILBILITY_PERMANANT, which come from showTemp and showPerm further
                    // down.
                    JSONObject rtUicAvailPref = rtUIcMapJson.getJSONObject("availibilityPreferences");

                    if (rtUicAvailPref.has("TEMPORARY"))
                        TempDataStore.getInstance().putBoolean("AVAILBILITY_TEMPORARY", rtUicAvailPref.getBoolean("TEMPORARY"));

                    if (rtUicAvailPref.has("PERMANENT"))
                        TempDataStore.getInstance().putBoolean("AVAILBILITY_PERMANANT", rtUicAvailPref.getBoolean("PERMANENT"));

                }

                // When employeeContextMenuOptions is missing, true is written to both tab flags.
                // When the section is present but lacks a flag, that key is not written here.
                if (rtUIcMapJson.has("employeeContextMenuOptions") && (!rtUIcMapJson.isNull("employeeContextMenuOptions"))) {
                    JSONObject jsonUicMapJson = rtUIcMapJson.getJSONObject("employeeContextMenuOptions");

                    if (jsonUicMapJson.has("SHOW_CERTIFICATION_TAB"))
                        TempDataStore.getInstance().putBoolean("SHOW_CERTIFICATION_TAB", jsonUicMapJson.getBoolean("SHOW_CERTIFICATION_TAB"));

                    if (jsonUicMapJson.has("SHOW_OPEN_SHIFT_TAB"))
                        TempDataStore.getInstance().putBoolean("SHOW_OPEN_SHIFT_TAB", jsonUicMapJson.getBoolean("SHOW_OPEN_SHIFT_TAB"));

                } else {        //set default
                    TempDataStore.getInstance().putBoolean("SHOW_CERTIFICATION_TAB", true);
                    TempDataStore.getInstance().putBoolean("SHOW_OPEN_SHIFT_TAB", true);
                }

                // A missing permanentAvailEndDateConfig writes false. A present section without
                // ENABLE_WEEK_END_DATE_SELECTION leaves the stored value as it was.
                if (rtUIcMapJson.has("permanentAvailEndDateConfig") && (!rtUIcMapJson.isNull("permanentAvailEndDateConfig"))) {
                    JSONObject rtUicPermanentAvailConfig = rtUIcMapJson.getJSONObject("permanentAvailEndDateConfig");

                    if (rtUicPermanentAvailConfig.has("ENABLE_WEEK_END_DATE_SELECTION"))
                        TempDataStore.getInstance().putBoolean("ENABLE_WEEK_END_DATE_SELECTION", rtUicPermanentAvailConfig.getBoolean("ENABLE_WEEK_END_DATE_SELECTION"));
                } else {
                    TempDataStore.getInstance().putBoolean("ENABLE_WEEK_END_DATE_SELECTION", false);  //default
                }

                // scheduleKeyStats can override eight schedule flags; showScheduled is stored
                // under SHOW_SCHEDULE rather than a key of matching spelling.
                if (rtUIcMapJson.has("scheduleKeyStats") && (!rtUIcMapJson.isNull("scheduleKeyStats"))) {
                    JSONObject rtUicSchKeyStats = rtUIcMapJson.getJSONObject("scheduleKeyStats");

                    if (rtUicSchKeyStats.has("applyScheduleRoundToWorkload"))
                        TempDataStore.getInstance().putBoolean("APPLY_SCHEDULE_ROUND_TO_WORKLOAD", rtUicSchKeyStats.getBoolean("applyScheduleRoundToWorkload"));

                    if (rtUicSchKeyStats.has("showScheduleEfficiency"))
                        TempDataStore.getInstance().putBoolean("SHOW_SCHEDULE_EFFICIENCY", rtUicSchKeyStats.getBoolean("showScheduleEfficiency"));

                    if (rtUicSchKeyStats.has("showBudget"))
                        TempDataStore.getInstance().putBoolean("SHOW_BUDGET", rtUicSchKeyStats.getBoolean("showBudget"));

                    if (rtUicSchKeyStats.has("showUnallocated"))
                        TempDataStore.getInstance().putBoolean("SHOW_UNALLOCATED", rtUicSchKeyStats.getBoolean("showUnallocated"));

                    if (rtUicSchKeyStats.has("showScheduleCost"))
                        TempDataStore.getInstance().putBoolean("SHOW_SCHEDULE_COST", rtUicSchKeyStats.getBoolean("showScheduleCost"));

                    if (rtUicSchKeyStats.has("showDemand"))
                        TempDataStore.getInstance().putBoolean("SHOW_DEMAND", rtUicSchKeyStats.getBoolean("showDemand"));

                    if (rtUicSchKeyStats.has("showScheduled"))
                        TempDataStore.getInstance().putBoolean("SHOW_SCHEDULE", rtUicSchKeyStats.getBoolean("showScheduled"));

                    if (rtUicSchKeyStats.has("showRQS"))
                        TempDataStore.getInstance().putBoolean("SHOW_RQS", rtUicSchKeyStats.getBoolean("showRQS"));
                }

                // The picker values have no defaults above, so they are written only when the
                // section and each key are present.
                if (rtUIcMapJson.has("managerDuationPicker") && (!rtUIcMapJson.isNull("managerDuationPicker"))) {
                    JSONObject JSONObject = rtUIcMapJson.getJSONObject("managerDuationPicker");

                    if (JSONObject.has("defaultDurationInPicker"))
                        TempDataStore.getInstance().putInt("DEFAULT_DURATION_IN_PECKER", JSONObject.getInt("defaultDurationInPicker"));

                    if (JSONObject.has("defaultStartTimeInPicker"))
                        TempDataStore.getInstance().putInt("DEFAULT_START_TIME_IN_PICKER", JSONObject.getInt("defaultStartTimeInPicker"));
                }

                // managerMobileContext is deserialized whole into a LandingConfig and stored as an
                // object under MANAGER_MOBILE_CONTEXT, typed so it can be read back with the same
                // TypeToken.
                if (rtUIcMapJson.has("managerMobileContext") && (!rtUIcMapJson.isNull("managerMobileContext"))) {
                    JSONObject JSONObject = rtUIcMapJson.getJSONObject("managerMobileContext");

                    Gson gson = new Gson();

                    Type listTypeLandingConfig = new TypeToken<LandingConfig>() {
                    }.getType();
                    LandingConfig landingConfig = gson.fromJson(JSONObject.toString(), listTypeLandingConfig);
                    TempDataStore.getInstance().putObject(new TypeToken<LandingConfig>() {
                    }.getType(), "MANAGER_MOBILE_CONTEXT", landingConfig);
                }

                // showBreakRulesOptions is stored with putString, so readers get text even if the
                // server sends a boolean.
                if (rtUIcMapJson.has("breakRuleOptions") && (!rtUIcMapJson.isNull("breakRuleOptions"))) {
                    JSONObject JSONObject = rtUIcMapJson.getJSONObject("breakRuleOptions");

                    if (JSONObject.has("showBreakRulesOptions"))
                        TempDataStore.getInstance().putString("SHOW_BREAK_RULE_OPTIONS", JSONObject.getString("showBreakRulesOptions"));
                }

                // ENABLE_EMPLOYEE_AVAILABLE_HRS controls SHOW_HOLIDAY_HRS, which otherwise keeps
                // the false default written at the start.
                if (rtUIcMapJson.has("empAvailableHrs") && (!rtUIcMapJson.isNull("empAvailableHrs"))) {
                    JSONObject JSONObject = rtUIcMapJson.getJSONObject("empAvailableHrs");

                    if (JSONObject.has("ENABLE_EMPLOYEE_AVAILABLE_HRS"))
                        TempDataStore.getInstance().putBoolean("SHOW_HOLIDAY_HRS", JSONObject.getBoolean("ENABLE_EMPLOYEE_AVAILABLE_HRS"));
                }

                // Within commonDisplayConfiguration, a missing hideOversAndShortsGraphForMobile
                // explicitly writes false. A missing highlightMaxWeeklyViolation writes nothing.
                if (rtUIcMapJson.has("commonDisplayConfiguration") && (!rtUIcMapJson.isNull("commonDisplayConfiguration"))) {
                    JSONObject rtUicCommDispConfig = rtUIcMapJson.getJSONObject("commonDisplayConfiguration");

                    if (rtUicCommDispConfig.has("highlightMaxWeeklyViolation"))
                        TempDataStore.getInstance().putBoolean("HIGHLIGHT_MAX_WEEKLY_VIOLATION", rtUicCommDispConfig.getBoolean("highlightMaxWeeklyViolation"));

                    if (rtUicCommDispConfig.has("hideOversAndShortsGraphForMobile"))
                        TempDataStore.getInstance().putBoolean("HIDE_OVERS_AND_SHORTS_GRAPH_FOR_MOBILE", rtUicCommDispConfig.getBoolean("hideOversAndShortsGraphForMobile"));
                    else
                        TempDataStore.getInstance().putBoolean("HIDE_OVERS_AND_SHORTS_GRAPH_FOR_MOBILE", false);
                }
                
                if(rtUIcMapJson.has("schTemplateDisplayConfig") && (!rtUIcMapJson.isNull("schTemplateDisplayConfig"))){
                    JSONObject rtUicSchGenDispConfig = rtUIcMapJson.getJSONObject("schTemplateDisplayConfig");

                    if (rtUicSchGenDispConfig.has("showScheduleGeneratedWarning"))
                        TempDataStore.getInstance().putBoolean("SHOW_SCHEDULE_GENERATION_WARNING", rtUicSchGenDispConfig.getBoolean("showScheduleGeneratedWarning"));
                }

                // SHOW_EMP_STATUS_IN_FILTER keeps its own name, while setDefaultViewToMonthly is
                // stored as DEFAULT_MONTHLY_VIEW.
                if (rtUIcMapJson.has("StfReqCalDisplayConfiguration") && (!rtUIcMapJson.isNull("StfReqCalDisplayConfiguration"))) {
                    JSONObject rtUicSrcDispConfig = rtUIcMapJson.getJSONObject("StfReqCalDisplayConfiguration");

                    if (rtUicSrcDispConfig.has("SHOW_EMP_STATUS_IN_FILTER"))
                        TempDataStore.getInstance().putBoolean("SHOW_EMP_STATUS_IN_FILTER", rtUicSrcDispConfig.getBoolean("SHOW_EMP_STATUS_IN_FILTER"));
                    if (rtUicSrcDispConfig.has("setDefaultViewToMonthly"))
                        TempDataStore.getInstance().putBoolean("DEFAULT_MONTHLY_VIEW", rtUicSrcDispConfig.getBoolean("setDefaultViewToMonthly"));
                }

                if (rtUIcMapJson.has("mobileGenericConfig") && (!rtUIcMapJson.isNull("mobileGenericConfig"))) {
                    JSONObject rtUicMobGenDispConfig = rtUIcMapJson.getJSONObject("mobileGenericConfig");

                    if (rtUicMobGenDispConfig.has("disableScreenshot"))
                        TempDataStore.getInstance().putBoolean("DISABLE_SCREENSHOT", rtUicMobGenDispConfig.getBoolean("disableScreenshot"));
                }

                // assocAvailColor is deserialized into AssocAvailColour and stored as a typed
                // object under ASSOC_AVAIL_COLOUR.
                if (rtUIcMapJson.has("assocAvailColor") && (!rtUIcMapJson.isNull("assocAvailColor"))) {
                    JSONObject rtAscAvailColorJsonObject = rtUIcMapJson.getJSONObject("assocAvailColor");

                    Gson gson = new Gson();
                    Type assocAvailColour = new TypeToken<AssocAvailColour>() {
                    }.getType();
                    AssocAvailColour assocAvailColor = gson.fromJson(rtAscAvailColorJsonObject.toString(), assocAvailColour);
                    TempDataStore.getInstance().putObject(new TypeToken<AssocAvailColour>() {
                    }.getType(), "ASSOC_AVAIL_COLOUR", assocAvailColor);
                }

                // managerWebViews is deserialized into RSMManagerWebViews and stored as a typed
                // object under MANAGER_WEBVIEWS.
                if (rtUIcMapJson.has("managerWebViews") && (!rtUIcMapJson.isNull("managerWebViews"))) {
                    JSONObject rtManagerWebViewsObject = rtUIcMapJson.getJSONObject("managerWebViews");

                    Gson gson = new Gson();
                    Type listTypeRSMManagerWebViews = new TypeToken<RSMManagerWebViews>() {
                    }.getType();
                    RSMManagerWebViews rsmManagerWebViews = gson.fromJson(rtManagerWebViewsObject.toString(), listTypeRSMManagerWebViews);
                    TempDataStore.getInstance().putObject(new TypeToken<RSMManagerWebViews>() {
                    }.getType(), "MANAGER_WEBVIEWS", rsmManagerWebViews);
                }

                // displayColumnsOnRoster is read here for the job title column and again below for
                // the department column; each block writes only its own flag.
                if (rtUIcMapJson.has("displayColumnsOnRoster") && (!rtUIcMapJson.isNull("displayColumnsOnRoster"))) {
                    JSONObject rtJobTiileColumn = rtUIcMapJson.getJSONObject("displayColumnsOnRoster");
                    if (rtJobTiileColumn.has("showJobTitleColumn"))
                        TempDataStore.getInstance().putBoolean("SHOW_JOB_TITTLE_COLUMN", rtJobTiileColumn.getBoolean("showJobTitleColumn"));
                }

                // hideHoursOnTimeCardRibbon is stored under HIDE_HOURS_DETAIS_IN_TIMECARD; it has
                // no default, so it is written only when present.
                if (rtUIcMapJson.has("displayConfigTimeCardMobile") && (!rtUIcMapJson.isNull("displayConfigTimeCardMobile"))) {
                    JSONObject rtHideDribbonHours = rtUIcMapJson.getJSONObject("displayConfigTimeCardMobile");
                    if (rtHideDribbonHours.has("hideHoursOnTimeCardRibbon"))
                        TempDataStore.getInstance().putBoolean("HIDE_HOURS_DETAIS_IN_TIMECARD", rtHideDribbonHours.getBoolean("hideHoursOnTimeCardRibbon"));
                }

                if (rtUIcMapJson.has("displayColumnsOnRoster") && (!rtUIcMapJson.isNull("displayColumnsOnRoster"))) {
                    JSONObject rtDeptColumn = rtUIcMapJson.getJSONObject("displayColumnsOnRoster");
                    if (rtDeptColumn.has("showDepartmentColumn"))
                        TempDataStore.getInstance().putBoolean("SHOW_DEPARTMENT_COLUMN", rtDeptColumn.getBoolean("showDepartmentColumn"));
                }

                // showPerm and showTemp override the SHOW_AVAILBILITY defaults of true written at
                // the start.
                if (rtUIcMapJson.has("emploayeeAvailabiltiyDetails") && (!rtUIcMapJson.isNull("emploayeeAvailabiltiyDetails"))) {

                    JSONObject rtEmpAvailDetailsConfig = rtUIcMapJson.getJSONObject("emploayeeAvailabiltiyDetails");
                    if (rtEmpAvailDetailsConfig.has("showPerm"))
                        TempDataStore.getInstance().putBoolean("SHOW_AVAILBILITY_PERMANANT", rtEmpAvailDetailsConfig.getBoolean("showPerm"));

                    if (rtEmpAvailDetailsConfig.has("showTemp"))
                        TempDataStore.getInstance().putBoolean("SHOW_AVAILBILITY_TEMPORARY", rtEmpAvailDetailsConfig.getBoolean("showTemp"));
                }

                // ENABLE_LOGGING is set to true only inside the uicMap branch, and is switched off
                // only when deviceLogsConfig.enableMobileLogs is false.
                TempDataStore.getInstance().putBoolean("ENABLE_LOGGING", true);
                if (rtUIcMapJson.has("deviceLogsConfig") && (!rtUIcMapJson.isNull("deviceLogsConfig"))) {
                    JSONObject rtEnableDeviceLogs = rtUIcMapJson.getJSONObject("deviceLogsConfig");

                    if (rtEnableDeviceLogs.has("enableMobileLogs"))
                        TempDataStore.getInstance().putBoolean("ENABLE_LOGGING", rtEnableDeviceLogs.getBoolean("enableMobileLogs"));
                }

                // These two flags are reset to false before scheduleCommonDisplayConfiguration is
                // read, so a missing section or key leaves them false.
                TempDataStore.getInstance().putBoolean("SHOW_CERTIFICATION_ICON", false);
                TempDataStore.getInstance().putBoolean("MAINTAIN_FILTER_SELECTION_IN_SESSION", false);

                if (rtUIcMapJson.has("scheduleCommonDisplayConfiguration") && (!rtUIcMapJson.isNull("scheduleCommonDisplayConfiguration"))) {
                    JSONObject schCommMobPhs3Config = rtUIcMapJson.getJSONObject("scheduleCommonDisplayConfiguration");

                    if (schCommMobPhs3Config.has("showCertificationIcon"))
                        TempDataStore.getInstance().putBoolean("SHOW_CERTIFICATION_ICON", schCommMobPhs3Config.getBoolean("showCertificationIcon"));

                    if (schCommMobPhs3Config.has("maintainFilterSelectionInSession"))
                        TempDataStore.getInstance().putBoolean("MAINTAIN_FILTER_SELECTION_IN_SESSION", schCommMobPhs3Config.getBoolean("maintainFilterSelectionInSession"));
                }

            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);

        }
    }

    /**
     * Copies the two store-wide limits when present and not null. A key absent from result keeps
     * whatever value TempDataStore already holds, since no default is written.
     */
    public static void applyMaxTimeoffConfig(JSONObject result) {
        try {
            if (result.has("MAX_NO_OF_TIMEOFFS_IN_STORE") && (!result.isNull("MAX_NO_OF_TIMEOFFS_IN_STORE")))
                TempDataStore.getInstance().putInt("MAX_NO_OF_TIMEOFFS_IN_STORE", result.getInt("MAX_NO_OF_TIMEOFFS_IN_STORE"));

            if (result.has("MAX_NO_OF_DAYOFFS_IN_STORE") && (!result.isNull("MAX_NO_OF_DAYOFFS_IN_STORE")))
                TempDataStore.getInstance().putInt("MAX_NO_OF_DAYOFFS_IN_STORE", result.getInt("MAX_NO_OF_DAYOFFS_IN_STORE"));

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Builds, for each staff group, a map from logical staff group id to name, keyed by the parent
     * staffGroupId. Each group must carry a logicalStaffGrpList array; the first group without one
     * ends parsing, and the groups before it are kept.
     */
    public static Map<String, Map<String, String>> parseLogicalStaffGroups(String rtStaffGroupDetails) {
        Map<String, Map<String, String>> logicalStaffGroups = new HashMap<>();
        try {
            JSONObject rtStaffGroupDetailsObj = new JSONObject(rtStaffGroupDetails);
            JSONArray rtStaffGroups = rtStaffGroupDetailsObj.getJSONArray("staffGroups");
            for (int i = 0; i < rtStaffGroups.length(); i++) {
                JSONObject rtStaffGroupJsonObj = rtStaffGroups.getJSONObject(i);
                JSONArray rtlLogicalStaffGroupList = rtStaffGroupJsonObj.getJSONArray("logicalStaffGrpList");
                Map<String, String> itemMap = new HashMap<>();

                for (int j = 0; j < rtlLogicalStaffGroupList.length(); j++) {
                    JSONObject rtlLogicalStaffGroupItem = rtlLogicalStaffGroupList.getJSONObject(j);
                    itemMap.put(rtlLogicalStaffGroupItem.getString("logStaffGroupId"), rtlLogicalStaffGroupItem.getString("logStaffGroupName"));
                }
                // The parent is put only after all its items are read, so a failing item drops
                // that whole group along with every group after it.
                logicalStaffGroups.put(rtStaffGroupJsonObj.getString("staffGroupId"), itemMap);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return logicalStaffGroups;
    }

    /**
     * Derives pay code to category from parsePayCodes, so it follows the same choice of
     * payCodeList before paycodes. It returns an empty map when neither key exists.
     */
    public static Map<String, String> parsePayCodeCategories(String rtContextData) {
        Map<String, RSMPayCodeData> payCodeContextMap = parsePayCodes(rtContextData);
        Map<String, String> payCodeCats = new HashMap<>();
        try {
            List<RSMPayCodeData> payCodes = new ArrayList<>(payCodeContextMap.values());
            for (RSMPayCodeData payCode : payCodes) {
                payCodeCats.put(payCode.getPayCode(), payCode.getPayCodeCat());
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return payCodeCats;
    }

    /**
     * Returns the string map stored under requestTypeMap.<requestTypeCode>. A missing
     * requestTypeMap gives an empty map without logging. A missing code under it is logged and
     * also gives an empty map.
     */
    public static Map<String, String> parseRequestTypeMap(String rtContextData, String requestTypeCode) {
        Map<String, String> requestTypeCodeMap = new HashMap<String, String>();
        try {
            JSONObject rtRequestTypeMap = new JSONObject(rtContextData);
            if (rtRequestTypeMap.has("requestTypeMap")) {
                JSONObject rtRequestTypeMapJSONObj = rtRequestTypeMap.getJSONObject("requestTypeMap");
                JSONObject rtRequestTypeCodeMap = rtRequestTypeMapJSONObj.getJSONObject(requestTypeCode);
                Gson gson = new Gson();
                Type listType = new TypeToken<Map<String, String>>() {
                }.getType();
                requestTypeCodeMap = gson.fromJson(rtRequestTypeCodeMap.toString(), listType);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

        return requestTypeCodeMap;
    }

    /**
     * Reads the flat STRING_RESOURCE_MAP JSON from the store and prefixes each key with R_, so key
     * 123 becomes R_123. The result is returned as the only entry of the outer map, under
     * localeKey. A null or blank stored value returns an empty outer map rather than one holding
     * an empty inner map.
     */
    public static Map<String, Map<String, String>> loadStringResourceMap(String localeKey) {
        Map<String, Map<String, String>> globalizedResourceMap = new HashMap<>();

        try {
            String rtStringResourceMap = TempDataStore.getInstance().getString("STRING_RESOURCE_MAP");

            if (!CommonUtils.isNullOrBlank(rtStringResourceMap)) {
                JSONObject rtResourceMap = new JSONObject(rtStringResourceMap);
                Map<String, String> stringResourceMap = new HashMap<>();
                Iterator<?> keys = rtResourceMap.keys();
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    String val = rtResourceMap.getString(key);
                    stringResourceMap.put("R_" + key, val);
                }

                globalizedResourceMap.put(localeKey, stringResourceMap);
            }

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

        return globalizedResourceMap;

    }

    /**
     * Looks up the object named by codeSetId at the top level of the context data and returns its
     * uicSetIdDescriptionMap. If either level is missing, the result is an empty map without
     * logging.
     */
    public static Map<String, String> parseUicSetIdDescriptions(String rtContextData, String codeSetId) {
        Map<String,String> uicSetIdDescriptions = new HashMap<String, String>();
        try {
            JSONObject rtContextDataObject = new JSONObject(rtContextData);

            if(rtContextDataObject.has(codeSetId)) {
                JSONObject rtUicMapDataObject = rtContextDataObject.getJSONObject(codeSetId);
                if (rtUicMapDataObject.has("uicSetIdDescriptionMap")) {
                    JSONObject rtSetIdDescriptionsObject = rtUicMapDataObject.getJSONObject("uicSetIdDescriptionMap");
                    Gson gson = new Gson();
                    Type listType = new TypeToken<Map<String, String>>() {
                    }.getType();
                    uicSetIdDescriptions = gson.fromJson(rtSetIdDescriptionsObject.toString(), listType);
                }
            }
        }
        catch(Exception e){
            AppLogger.error(logTag, e);
        }
        return uicSetIdDescriptions;
    }

    /**
     * Copies each top-level key with getString in the same way as jsonToStringMap, stopping at the
     * first value getString rejects and keeping the pairs read before it.
     */
    public static Map<String, String> jsonToStringMapAll(JSONObject json) {

        Map<String, String> config = new HashMap<String, String>();

        try {

            Iterator<?> jsonKeys = json.keys();

            while (jsonKeys.hasNext()) {
                String key = (String) jsonKeys.next();
                String value = json.getString(key);

                config.put(key, value);
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

        return config;
    }

    /**
     * Returns true only when validateOSConfig.enableOSValidation is true and isOsVersionSupported
     * rejects the device's release; in that case the server's minimum version is also stored under
     * ANDROID_LATEST_VERSION_SUPPORT. A missing uicMap or validateOSConfig returns false. A
     * missing enableOSValidation or androidLastOSVersionSupport is logged and also returns false.
     */
    public static boolean checkOsValidationRequired(String contexData) {
        boolean osValidationRequired = false;
        try {
            JSONObject rtUicMapObj = (new JSONObject(contexData));
            if (rtUicMapObj.has("uicMap") && (!rtUicMapObj.isNull("uicMap"))) {
                JSONObject rtUic = rtUicMapObj.getJSONObject("uicMap");
                if (rtUic.has("validateOSConfig") && (!rtUic.isNull("validateOSConfig"))) {
                    JSONObject rtUicValidateOS = rtUic.getJSONObject("validateOSConfig");
                    if (rtUicValidateOS.getBoolean("enableOSValidation")) {
                        if (!isOsVersionSupported(rtUicValidateOS.getString("androidLastOSVersionSupport"))) {
                            String androidLatestVersionSupport = rtUicValidateOS.getString("androidLastOSVersionSupport");
                            TempDataStore.getInstance().putString("ANDROID_LATEST_VERSION_SUPPORT", androidLatestVersionSupport);
                            osValidationRequired = true;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

        return osValidationRequired;
    }

    /**
     * Compares dot-separated version strings segment by segment as integers and returns 1, -1 or
     * 0. Each pass folds one segment's digits into co1 and co2. A string that has run out
     * contributes 0, so "6" and "6.0" compare equal. Example: "10.1" against "9.3" reads 10 and 9
     * in the first pass and returns 1 at once.
     */
    public static int compareVersionStrings(String str1, String str2) {
        try {
            int i = 0, j = 0;
            int co1 = 0, co2 = 0;
            while (i < str1.length() || j < str2.length()) {
                /***
                 * it will extract the current block of numbers substring(like "6" when 6th OS version will recieved(6.x.0)
                 */

                while (i < str1.length() && str1.charAt(i) != '.') {
                    // Each character's offset from '0' is folded in base 10, so segments are
                    // expected to contain digits only.
                    co1 = co1 * 10 + (str1.charAt(i) - '0');
                    i++;
                }
                while (j < str2.length() && str2.charAt(j) != '.') {
                    co2 = co2 * 10 + (str2.charAt(j) - '0');
                    j++;
                }
                if (co1 > co2) {
                    return 1;

                }
                if (co1 < co2) {
                    return -1;
                }
                // Both accumulators are reset before the next segment, so each pass compares one
                // segment alone, not a running total.
                co1 = 0;
                co2 = 0;
                // Both indexes step past the dot that ended the segment. A shorter string then
                // sits past its end and keeps reading as 0 in later passes, until both strings are
                // exhausted.
                i++;
                j++;
            }
            return 0;
        } catch (Exception e) {
            AppLogger.error(logTag, e);
            return 0;
        }
    }

    /**
     * Returns false only when the required version compares greater than the running
     * Build.VERSION.RELEASE. An empty or "null" requirement, an equal or lower requirement, or any
     * failure keeps the result true. Example: required "12" on a device reporting "11" compares as
     * 1 and returns false.
     */
    public static boolean isOsVersionSupported(String latestVersionOS) {
        boolean isOsValid = true;
        try {
            String currentVersionOS = Build.VERSION.RELEASE;
            if (!(TextUtils.isEmpty(latestVersionOS)) && (!"null".equalsIgnoreCase(latestVersionOS))) {
                if (compareVersionStrings(latestVersionOS, currentVersionOS) == 1)
                    isOsValid = false;
            }
        } catch (Exception e) {
            AppLogger.error("CheckOSVersionValidator", e);
        }
        return isOsValid;
    }

    public static List<RSMCodeValueData> parseGeofenceCodeValues(String resultData) {

        List<RSMCodeValueData> rotaCodes = new ArrayList<>();

        // geofence code values for the primary profile
        try {
            JSONObject json = (new JSONObject(resultData)).getJSONObject("codeValueMap");
            // The code set key depends on the stored primary profile, so a profile id of 7 reads
            // GEOFENCE_7; when no such key exists the list stays empty without logging.
            String CODEVALUE_GEOFENCE = "GEOFENCE_" + TempDataStore.getInstance().getString("PRIMARY_PROFILE_ID");
            JSONArray rtRotaCode;
            if (json.has(CODEVALUE_GEOFENCE)) {
                rtRotaCode = json.getJSONArray(CODEVALUE_GEOFENCE);

                Gson gson = new Gson();

                Type listType = new TypeToken<List<RSMCodeValueData>>() {
                }.getType();
                rotaCodes = gson.fromJson(rtRotaCode.toString(), listType);

            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return rotaCodes;
    }

    /**
     * Orders RSMTaskListData by name with String.compareTo, so the order is case-sensitive and,
     * for ASCII letters, uppercase names sort before lowercase ones. A null name on either side
     * throws NullPointerException.
     */
    public static class TaskNameComparator implements Comparator {

        @Override
        public int compare(Object left, Object right) {
            // Both arguments are cast, so this comparator is only usable on lists of
            // RSMTaskListData; any other element type throws ClassCastException.
            return compareByName((RSMTaskListData) left, (RSMTaskListData) right);
        }

        public int compareByName(RSMTaskListData left, RSMTaskListData right) {
            return left.getName().compareTo(right.getName());
        }
    }
}

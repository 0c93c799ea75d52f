/*
 * Keeps the task filter, search, calendar and sort state for each screen, one instance per key,
 * and turns it into the request parameters of a task query. toQueryParams reads the quick-filter
 * fields, the calendar org-level and unit maps and the sort columns. getDateRange builds a
 * comma-separated list of days for the current fiscal or standard week and caches it in a static
 * field that every instance shares. reset, loadSavedFilter and clearSort each restore part of the
 * state, and clearAll drops every instance together with the cached range.
 */
package com.valmeza.android.storepulse.model.query;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.project.login.PulseSettings;
import com.valmeza.android.storepulse.project.dates.helpers.DateRangeHelper;
import com.valmeza.android.storepulse.project.response.CalendarWeek;
import com.valmeza.android.storepulse.project.response.GroupResponse;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class TaskFilter {

    /**
     * Instances by key; entries stay until clearAll runs.
     */
    private static HashMap<String, TaskFilter> instances = new HashMap<String, TaskFilter>();

    /**
     * Cached result of getDateRange, shared across all keys. An empty value means it has not been
     * built since start or since the last clearAll.
     */
    private static String cachedDateRange = "";

    /* Filters for Advanced Filtering */
    public boolean filtersEnabled;
    public String filterId;
    public String filterSource;
    public String feedTitle;
    public String tags;

    /**
     * These sets feed the messageType, feedTypeId, status and priority parameters; an empty set
     * sends nothing.
     */
    public Set<String> messageTypes;
    public Set<String> feedTypeIds;

    public Set<String> statuses;
    public Set<Integer> priorities;

    public boolean acknowledgeOnly;
    public boolean pinnedOnly;
    public boolean flaggedOnly;
    public boolean followedOnly;

    /**
     * Decides which date range initDateRange builds and whether reset clears the dialog filter
     * maps.
     */
    private final String key;
    public List<String> dateRange;

    public String startDateTime;
    public String endDateTime;
    public String profileId;
    public String assignTo;

    /**
     * When quick filters are sent, 1 gives taskView "TV"; any other value, including the default
     * -1, gives an empty taskView.
     */
    public byte taskViewMode = -1;

    /* Search */
    public String searchText;

    /* Filters for Calendar */
    public LinkedHashMap<String, String> calFilterOrgLevels;
    public LinkedHashMap<String, String> calFilterUnits;

    /* Sorting */
    public boolean sortEnabled;
    /**
     * Filled by SortColumn.applySortColumns; the order of this list is the order of keys in
     * sortBy.
     */
    public ArrayList<SortColumn> sortColumns;

    private TaskFilter(String key) {
        this.key = key;
        filtersEnabled = false;
        feedTitle = "";
        searchText = "";
        messageTypes = new HashSet<>();
        feedTypeIds = new HashSet<>();
        statuses = new HashSet<>();
        priorities = new HashSet<>();
        acknowledgeOnly = false;
        flaggedOnly = false;
        followedOnly = false;
        pinnedOnly = false;
        // Runs before the string fields below are set. It needs only the key, which was assigned
        // first.
        initDateRange();
        startDateTime = "";
        endDateTime = "";
        profileId = "";
        assignTo = "";
        sortEnabled = false;
        sortColumns = new ArrayList<>();
        taskViewMode = -1;
        // On a new object both calendar maps are still null, so this takes the else branch. The
        // same code in reset clears existing maps instead.
        if (this.calFilterOrgLevels != null) {
            this.calFilterOrgLevels.clear();
        } else {
            this.calFilterOrgLevels = new LinkedHashMap<>(0);
        }
        if (this.calFilterUnits != null) {
            this.calFilterUnits.clear();
        } else {
            this.calFilterUnits = new LinkedHashMap<>(0);
        }

        // Also builds the dialog filter maps declared further down. Their fields have no
        // initializers, so nothing later overwrites what this sets.
        clearFilterMaps();
    }

    private void initDateRange() {
        // For key "calendar" the anchor is the last day of the current month and the count is the
        // month's length, e.g. 31 for a 31-day month. Every other key uses today and the day count
        // from PulseSettings.
        if ("calendar".equals(this.key)) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            dateRange = new ArrayList<>(AppUtils.getRecentDateStrings(calendar.getTime(), calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            dateRange = new ArrayList<>(AppUtils.getRecentDateStrings(new Date(),
                    PulseSettings.getInstance().getDateRange()));
        }
    }

    public static TaskFilter getInstance(String key) {
        if (instances == null) {
            instances = new HashMap<>();
        }
        // A missing key or a null entry gets a new filter built with that key.
        if (!instances.containsKey(key) || instances.get(key) == null) {
            instances.put(key, new TaskFilter(key));
        }
        return instances.get(key);
    }

    /**
     * Clearing the cache makes the next getDateRange call recompute. Callers that still hold old
     * instances keep them, but getInstance will build new ones.
     */
    public static void clearAll() {
        cachedDateRange = "";
        instances.clear();
    }

    private void clearFilterMaps() {
        // Resets the filterActive and sortActive flags along with the six maps. The maps are
        // cleared in place, so existing references see them empty.
        this.filterActive = false;
        this.sortActive = false;

        if (this.statusFilters != null) {
            this.statusFilters.clear();
        } else {
            this.statusFilters = new LinkedHashMap<>(0);
        }
        if (this.priorityFilters != null) {
            this.priorityFilters.clear();
        } else {
            this.priorityFilters = new LinkedHashMap<>(0);
        }
        if (this.messageTypeFilters != null) {
            this.messageTypeFilters.clear();
        } else {
            this.messageTypeFilters = new LinkedHashMap<>(0);
        }
        if (this.assignedFilters != null) {
            this.assignedFilters.clear();
        } else {
            this.assignedFilters = new LinkedHashMap<>(0);
        }
        if (this.tagFilters != null) {
            this.tagFilters.clear();
        } else {
            this.tagFilters = new LinkedHashMap<>(0);
        }
        if (this.feedFilters != null) {
            this.feedFilters.clear();
        } else {
            this.feedFilters = new LinkedHashMap<>(0);
        }
    }

    public HashMap<String, String> toQueryParams() {
        HashMap<String, String> params = new HashMap<>(0);
        // With filters disabled nothing from this block is sent, but the calendar and sort
        // parameters below are still added.
        if (this.filtersEnabled) {
            // A SYSTEM filter with an id returns at once with only filterId, so no calendar or
            // sort parameters are added.
            if (!AppUtils.isEmptyOrNull(this.filterId) &&
                    "SYSTEM".equals(this.filterSource)) {
                // System filters
                params.put("filterId", this.filterId);
                return params;
            } else {
                // Quick filtering (build array)
                String statuses = AppUtils.joinStrings(",", this.statuses);
                String priorities = AppUtils.joinIntegers(",", this.priorities);
                String messageTypes = AppUtils.joinStrings(",", this.messageTypes);
                String feedTypeIds = AppUtils.joinStrings(",", this.feedTypeIds);
                if (!AppUtils.isEmptyOrNull(statuses)) {
                    params.put("status", statuses);
                }
                if (!AppUtils.isEmptyOrNull(priorities)) {
                    params.put("priority", priorities);
                }
                if (!AppUtils.isEmptyOrNull(messageTypes)) {
                    params.put("messageType", messageTypes);
                }
                if (!AppUtils.isEmptyOrNull(feedTitle)) {
                    params.put("feedTitle", feedTitle);
                }
                if (!AppUtils.isEmptyOrNull(tags)) {
                    params.put("tags", tags);
                }
                if (!AppUtils.isEmptyOrNull(feedTypeIds)) {
                    params.put("feedTypeId", feedTypeIds);
                }
                // Each of the four flags is sent as "1" only when it is set; a false flag leaves
                // its parameter out.
                if (this.acknowledgeOnly) {
                    params.put("acknowledgeFlag", "1");
                }
                if (this.pinnedOnly) {
                    params.put("pin", "1");
                }
                if (this.flaggedOnly) {
                    params.put("flag", "1");
                }
                if (this.followedOnly) {
                    params.put("follow", "1");
                }
                if (this.taskViewMode == 1) {
                    params.put("taskView", "TV");
                } else {
                    params.put("taskView", "");
                }
            }
        }
        // Filters for Calendar
        if (!AppUtils.isEmptyMap(this.calFilterOrgLevels)) {
            // keySet().toString() gives bracketed text such as "[10, 20]". Spaces are then
            // removed, and AppUtils strips quotes.
            String CALFILTEROrgLevelIds = this.calFilterOrgLevels.keySet().toString();
            CALFILTEROrgLevelIds = AppUtils.stripQuotes(CALFILTEROrgLevelIds).replaceAll(" ", "");

            params.put("calFilterOrgLevel", CALFILTEROrgLevelIds);
            // Units are sent only inside this branch, so a unit map with no org levels sends no
            // calFilterUnit.
            if (!AppUtils.isEmptyMap(this.calFilterUnits)) {
                String CALFILTERUnitIds = this.calFilterUnits.keySet().toString();
                CALFILTERUnitIds = AppUtils.stripQuotes(CALFILTERUnitIds).replaceAll(" ", "");

                params.put("calFilterUnit", CALFILTERUnitIds);
            }
        }
        // Sorting
        if (this.sortEnabled) {
            ArrayList<SortColumn> sortColumns = this.sortColumns;
            StringBuilder sortBy = new StringBuilder();
            StringBuilder sortOrder = new StringBuilder();

            SortColumn sortColumn;
            // Example: two columns, feedTitle|asc and priority|desc, build "feedTitle,priority,"
            // and "asc,desc,". The next lines drop the final comma, giving sortBy
            // "feedTitle,priority" and sortOrder "asc,desc".
            for (int idx = 0; idx < sortColumns.size(); idx++) {
                sortColumn = sortColumns.get(idx);

                sortBy.append(sortColumn.getKey());
                sortBy.append(",");

                sortOrder.append(sortColumn.getSortOrder());
                sortOrder.append(",");
            }
            sortBy = new StringBuilder((sortBy.substring(0, sortBy.length() - 1)));
            sortOrder = new StringBuilder(sortOrder.substring(0, sortOrder.length() - 1));
            params.put("sortBy", sortBy.toString());
            params.put("sortOrder", sortOrder.toString());
        }
        return params;
    }

    /**
     * Joins this instance's dateRange list and writes a comma after every entry, including the
     * last, so ["a","b"] gives "a,b,".
     */
    public String getDateRangeString() {
        String dateRangeString = "";
        StringBuilder dateBuilder = new StringBuilder();
        for (int idx = 0; idx < this.dateRange.size(); idx++) {
            dateBuilder.append(this.dateRange.get(idx));
            dateBuilder.append(",");
        }
        dateRangeString = dateBuilder.toString();

        return dateRangeString;
    }

    /**
     * The range is computed once and then served from the static cache to every instance until
     * clearAll runs.
     */
    public String getDateRange() {
        if (TextUtils.isEmpty(cachedDateRange)) {
            String dateRangeString = "";
            Date startDate = null;
            Date endDate = null;
            List<String> dates_str;
            // Starts true so that when the fiscal calendar is off, the standard-week branch below
            // runs.
            boolean dateError = true;

            // Check if fiscal calendar, enabled
            if (PulseSettings.getInstance().isFiscalCalendar()) {
                try {
                    SimpleDateFormat mSdf;
                    // date format from system settings or default
                    if (!AppUtils.isEmptyOrNull(GlobalData.getInstance().getString("70"))) {
                        mSdf = new SimpleDateFormat(GlobalData.getInstance().getString("70"), Locale.getDefault());
                    } else {
                        mSdf = new SimpleDateFormat(Constants.SRC_FORMAT_DATE, Locale.getDefault());
                    }
                    // get calendar week list
                    java.lang.reflect.Type weekType = new TypeToken<ArrayList<CalendarWeek>>() {
                    }.getType();
                    // The week list is stored under key "74". Any exception in this block, such as
                    // a missing list or an unparseable date, is caught and leaves dateError true,
                    // which falls back to the standard week.
                    ArrayList<CalendarWeek> weeks = GlobalData.getInstance()
                            .get("74", weekType);
                    // find current week index, default to zero (first week) if not found
                    int weekIdx = DateRangeHelper.findWeekIndex(weeks, new Date());
                    // When today falls in no listed week, the first week is used.
                    if (weekIdx == -1) {
                        weekIdx = 0;
                    }
                    CalendarWeek week = weeks.get(weekIdx);
                    startDate = mSdf.parse(week.getStartDate());
                    endDate = mSdf.parse(week.getEndDate());

                    dateError = false;
                } catch (Exception e) {
                    e.printStackTrace();
                    dateError = true;
                }
            }
            // if fiscal calendar disabled, or unable to parse start/end for whatever reason
            // generate from the standard calendar week
            if (dateError) {
                Calendar calendar = Calendar.getInstance();
                // reset hour, minutes, seconds and millis
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.clear(Calendar.MINUTE);
                calendar.clear(Calendar.SECOND);
                calendar.clear(Calendar.MILLISECOND);
                // get start of week
                calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
                // determine start date
                startDate = calendar.getTime();
                // determine end of week
                calendar.add(Calendar.WEEK_OF_YEAR, 1);
                // Example: in a locale whose week starts on Sunday, with today a Wednesday, the
                // start is this week's Sunday at 00:00. Adding one week and taking off one day
                // makes the end the following Saturday, seven days in all.
                calendar.add(Calendar.DAY_OF_WEEK, -1);
                // determine end date
                endDate = calendar.getTime();
            }

            // The start and end go to AppUtils.getDateRange, and the joined list loses its last
            // comma. Math.max keeps an empty list from setting a negative length.
            dates_str = AppUtils.getDateRange(startDate, endDate);
            StringBuilder dateBuilder = new StringBuilder();
            for (int idx = 0; idx < dates_str.size(); idx++) {
                dateBuilder.append(dates_str.get(idx));
                dateBuilder.append(",");
            }
            int lengthToTruncate = 1;
            dateBuilder.setLength(Math.max(dateBuilder.length() - lengthToTruncate, 0));
            dateRangeString = dateBuilder.toString();
            cachedDateRange = dateRangeString;
        }
        return cachedDateRange;
    }

    /* Dialog Filters */

    // StatusFilter: label, status
    public LinkedHashMap<String, String> statusFilters;

    // PriorityFilter: label, priority
    public LinkedHashMap<String, String> priorityFilters;

    // MessageTypeFilter: label, messageType
    public LinkedHashMap<String, String> messageTypeFilters;

    // AssignFilter: label, assignId
    public LinkedHashMap<String, String> assignedFilters;

    // TagFilter
    public LinkedHashMap<String, String> tagFilters;

    // FeedFilter: label, feedId
    public LinkedHashMap<String, String> feedFilters;

    // Quick filters
    public String feedFilterType;
    public String feedFilterName;
    public boolean filterActive;
    public boolean sortActive;

    /**
     * Clears the quick filters, search text, calendar maps and sort. It keeps dateRange, the
     * start/end and assignment fields, and the quick filter name and type. The dialog filter maps
     * are cleared only for the "leadership" key. Sets are replaced with new objects, while the
     * calendar maps are cleared in place.
     */
    public void reset() {
        this.filterId = "";
        this.filterSource = "";
        this.filtersEnabled = false;
        this.feedTitle = "";
        this.tags = "";
        this.searchText = "";

        this.messageTypes = new HashSet<>();
        this.feedTypeIds = new HashSet<>();
        this.statuses = new HashSet<>();
        this.priorities = new HashSet<>();
        this.acknowledgeOnly = false;
        this.flaggedOnly = false;
        this.followedOnly = false;
        this.pinnedOnly = false;
        this.taskViewMode = -1;
        if (this.calFilterOrgLevels != null) {
            this.calFilterOrgLevels.clear();
        } else {
            this.calFilterOrgLevels = new LinkedHashMap<>(0);
        }
        if (this.calFilterUnits != null) {
            this.calFilterUnits.clear();
        } else {
            this.calFilterUnits = new LinkedHashMap<>(0);
        }
        clearSort();

        if ("leadership".equals(this.key)) {
            clearFilterMaps();
        }
    }

    /**
     * Puts the screen's own filter back in place of a quick (named) filter: the filter id becomes
     * the given one and the quick filter's name and type are dropped.
     */
    public void applyFilter(String filterId) {
        this.filterId = filterId != null ? filterId : "";
        this.feedFilterName = "";
        this.feedFilterType = "";
    }

    public void loadSavedFilter(boolean isOrgLevel) {
        // reset runs first, so afterwards the saved org level is the only calendar filter and
        // sorting is off.
        reset();

        if (isOrgLevel) {
            // The group stored under key "46" becomes one org-level entry, level id to group name,
            // both trimmed. toQueryParams then sends that id as calFilterOrgLevel.
            if (GlobalData.getInstance().containsKey("46")) {
                java.lang.reflect.Type orgGroupIdType =
                        new TypeToken<GroupResponse.GroupItem>() {}.getType();
                GroupResponse.GroupItem orgGroup = GlobalData.getInstance().get("46", orgGroupIdType);
                if (orgGroup != null) {
                    this.calFilterOrgLevels.put(orgGroup.getGrpLevel().trim(), orgGroup.getGroupName().trim());
                }
            }
        }
    }

    /**
     * The list is cleared in place, so any holder of the same list object, such as code that read
     * sortColumns earlier, sees it empty too.
     */
    public void clearSort() {
        this.sortEnabled = false;
        this.sortColumns.clear();
    }
}

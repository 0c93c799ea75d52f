/*
 * Shows a list of weeks, grouped under up to three year tabs, from which the user picks a week
 * start date or a week end date, and returns the chosen date string to the launching screen. Week
 * data comes from TempDataStore. When that data is non-empty it is sorted by year key and filtered
 * by WeekSelectAdapter; otherwise weekly dates are generated from the configured first weekday and
 * shown through StringWeekAdapter. The isStartWeek extra picks start or end dates, the title, and
 * whether row text carries a prefix. A tapped row's text is parsed back into a date, and only
 * dates after the shared todayDate are returned with RESULT_OK. The date builders and both
 * adapters overwrite todayDate, so each comparison uses whatever value was written last.
 */
package com.valmeza.android.storemanager.requestcalendar.availability_phone.add_availbaility;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRosterContextWeekCalendarData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMWeekCalendarData;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Setup runs once from onCreate through setUpViews, which wires the year-tab, row and back
 * listeners; everything later happens inside those listeners.
 */
public class RSMSelectWeekActivityPhone extends RSMSuperActivity {

    private static final String logTag = "$" + RSMSelectWeekActivityPhone.class.getSimpleName() + "$";

    /**
     * Weeks of the year tab that is currently open, taken from yearWeekMap by tab index.
     */
    private ArrayList<RSMWeekCalendarData> currentWeeks;
    private ListView weekList;
    /**
     * Date string passed in as SEL_WEEK, or "" when absent; rows whose date equals it show the
     * check mark.
     */
    private String selectedWeek = "";
    /**
     * Generated date strings used when there is no week calendar data.
     */
    private List<String> weekStrings;
    private StringWeekAdapter stringAdapter;
    private WeekSelectAdapter calendarAdapter;
    /**
     * Formatted date that rows and taps are compared against; setUpViews, the two builders and
     * WeekSelectAdapter all overwrite it, with the start or end of the current week depending on
     * mode.
     */
    private String todayDate = null;
    private JSONObject loginContext;
    /**
     * Weeks keyed by year string in ascending key order, so key position 0 belongs to the first
     * tab, 1 to the second and 2 to the third.
     */
    private TreeMap<String, ArrayList<RSMWeekCalendarData>> yearWeekMap;
    /**
     * Indicator views under the three year tabs; a tab click shows its own and hides the other
     * two.
     */
    private View currYearView, nextYearView, nextToNextYearView;
    /**
     * Boxed mode flag, set only from the isStartWeek extra and unboxed throughout, so the
     * launching intent needs extras that carry it.
     */
    private Boolean startWeek;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            @SuppressLint("InflateParams") View actInflater = layoutInflater.inflate(R.layout.rsm_availability_sel_week_phone, null, false);
            View view = wrapWithZoom(actInflater);

            setContentView(view);
            weekStrings = new ArrayList<String>();
            currentWeeks = new ArrayList<>();
            // Parsing the stored login context happens before setUpViews, so if it throws, the
            // catch below logs it and no list or listener is set up.
            this.loginContext = new JSONObject((String) TempDataStore.getInstance()
                    .getObject(new TypeToken<String>() {
                    }.getType(), "LOGIN_CONTEXT_DATA"));

            setUpViews();

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    private void setUpViews() throws Exception {
        ImageButton imgback = (ImageButton) findViewById(R.id.btn_home);
        weekList = (ListView) findViewById(R.id.week_list);
        TextView tv_curr_year = findViewById(R.id.tv_curr_year);
        TextView tv_next_year = findViewById(R.id.tv_next_year);
        TextView tv_next_to_next_year = findViewById(R.id.tv_next_to_next_year);
        currYearView = findViewById(R.id.view_curr_year);
        nextYearView = findViewById(R.id.view_next_year);
        nextToNextYearView = findViewById(R.id.view_next_to_next_year);
        TextView tv_title = findViewById(R.id.tv_title);

        try {
            // Extras are read before any view text is set because the mode flag chooses the title,
            // the date source and the row format.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if (!StringUtils.isNullOrBlank(extras.getString("SEL_WEEK"))) {
                    selectedWeek = extras.getString("SEL_WEEK");
                }
                // getBoolean yields false when the key is missing but other extras exist, which
                // selects end-date mode.
                startWeek = extras.getBoolean("isStartWeek");
            }

            if (startWeek) {
                tv_title.setText(getString(R.string.R_1000000001058));
            } else
                tv_title.setText(getString(R.string.R_1000000000203));

            // Start of the current week at the precision of the usDate4 pattern, used by the tap
            // check before any adapter or builder overwrites it.
            todayDate = new SimpleDateFormat(DateFormats.usDate4, Locale.getDefault())
                    .format(CommonUtils.startOfWeek(new Date()));

            LinkedHashMap<String, ArrayList<RSMRosterContextWeekCalendarData>> rosterWeekCalendarMap = (LinkedHashMap<String, ArrayList<RSMRosterContextWeekCalendarData>>)
                    TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<LinkedHashMap<String, ArrayList<RSMRosterContextWeekCalendarData>>>() {
                    }.getType(), "AVAILABILITY_WEEK_CALENDAR");

            // Converts the stored roster week map into the per-year RSMWeekCalendarData lists that
            // the adapter reads.
            LinkedHashMap<String, ArrayList<RSMWeekCalendarData>> weekCalendarData = StoreManagerJsonUtils.toWeekCalendarData(rosterWeekCalendarMap);

            // Copying into a TreeMap orders the years by string key; with four-digit year keys,
            // string order is the same as numeric order.
            yearWeekMap = new TreeMap<>(weekCalendarData);

            if (!StringUtils.isMapEmpty(yearWeekMap)) {
                // Tab i shows key i, and a click on tab i later loads index i, so labels and
                // loaded weeks stay aligned.
                Object[] keysList = yearWeekMap.keySet().toArray();
                tv_curr_year.setVisibility(View.VISIBLE);
                tv_curr_year.setText((String) keysList[0]);
                currentWeeks = getWeeksForYear(yearWeekMap, 0);
                // A tab with no matching year is set to GONE, so in data mode a click can never
                // ask getWeeksForYear for an index past the last key.
                if (yearWeekMap.size() > 1) {
                    tv_next_year.setVisibility(View.VISIBLE);
                    tv_next_year.setText((String) keysList[1]);
                    if (yearWeekMap.size() > 2) {
                        tv_next_to_next_year.setVisibility(View.VISIBLE);
                        tv_next_to_next_year.setText((String) keysList[2]);
                    } else tv_next_to_next_year.setVisibility(View.GONE);
                } else {
                    tv_next_year.setVisibility(View.GONE);
                    tv_next_to_next_year.setVisibility(View.GONE);
                }
                weekList.setVisibility(View.VISIBLE);
                calendarAdapter = new WeekSelectAdapter(this, R.layout.rsm_avail_selwk_item_phone, currentWeeks, startWeek);
                weekList.setAdapter(calendarAdapter);
            } else {
                // Fallback path: with no stored calendar data, dates for the current year (offset
                // 0) are generated from the configured first weekday.
                if (startWeek) {
                    weekStrings = buildWeekStartDates(0);
                } else {
                    weekStrings = buildWeekEndDates(0);
                }
                stringAdapter = new StringWeekAdapter(this, R.layout.rsm_avail_selwk_item_phone, weekStrings);
                weekList.setAdapter(stringAdapter);

                // Generated mode labels the tabs with the current calendar year and the next two,
                // and leaves their visibility as the layout sets it.
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                tv_curr_year.setText("" + year);
                tv_next_year.setText("" + (year + 1));
                tv_next_to_next_year.setText("" + (year + 2));
            }
            tv_curr_year.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        currYearView.setVisibility(View.VISIBLE);
                        nextYearView.setVisibility(View.GONE);
                        nextToNextYearView.setVisibility(View.GONE);

                        // Chooses the same source as the first setup: stored weeks when the map
                        // has entries, otherwise dates generated for offset 0.
                        if (yearWeekMap != null && yearWeekMap.size() > 0) {
                            currentWeeks = getWeeksForYear(yearWeekMap, 0);
                            calendarAdapter = new WeekSelectAdapter(RSMSelectWeekActivityPhone.this, R.layout.rsm_avail_selwk_item_phone, currentWeeks, startWeek);
                            weekList.setAdapter(calendarAdapter);
                        } else {

                            if (startWeek) {
                                weekStrings = buildWeekStartDates(0);
                            } else {
                                weekStrings = buildWeekEndDates(0);
                            }
                            stringAdapter = new StringWeekAdapter(RSMSelectWeekActivityPhone.this, R.layout.rsm_avail_selwk_item_phone, weekStrings);
                            weekList.setAdapter(stringAdapter);
                        }

                    } catch (Exception ex) {
                        AppLogger.error(logTag, ex);
                    }
                }
            });
            tv_next_year.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        nextYearView.setVisibility(View.VISIBLE);
                        nextToNextYearView.setVisibility(View.GONE);
                        currYearView.setVisibility(View.GONE);
                        // Index 1 is the second year key; this tab is visible in data mode only
                        // when the map holds at least two years.
                        if (yearWeekMap != null && yearWeekMap.size() > 0) {
                            currentWeeks = getWeeksForYear(yearWeekMap, 1);
                            calendarAdapter = new WeekSelectAdapter(RSMSelectWeekActivityPhone.this, R.layout.rsm_avail_selwk_item_phone, currentWeeks, startWeek);
                            weekList.setAdapter(calendarAdapter);
                        } else {
                            // Offset 1 generates dates for the year after the current one.
                            if (startWeek) {
                                weekStrings = buildWeekStartDates(1);
                            } else {
                                weekStrings = buildWeekEndDates(1);
                            }
                            stringAdapter = new StringWeekAdapter(RSMSelectWeekActivityPhone.this, R.layout.rsm_avail_selwk_item_phone, weekStrings);
                            weekList.setAdapter(stringAdapter);
                        }
                    } catch (Exception ex) {
                        AppLogger.error(logTag, ex);
                    }
                }
            });

            tv_next_to_next_year.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        nextToNextYearView.setVisibility(View.VISIBLE);
                        currYearView.setVisibility(View.GONE);
                        nextYearView.setVisibility(View.GONE);
                        // Index 2 is the third year key, reachable only when the map holds three
                        // or more years.
                        if (yearWeekMap != null && yearWeekMap.size() > 0) {
                            currentWeeks = getWeeksForYear(yearWeekMap, 2);
                            calendarAdapter = new WeekSelectAdapter(RSMSelectWeekActivityPhone.this, R.layout.rsm_avail_selwk_item_phone, currentWeeks, startWeek);
                            weekList.setAdapter(calendarAdapter);
                        } else {
                            // Offset 2 generates dates for two years ahead.
                            if (startWeek) {
                                weekStrings = buildWeekStartDates(2);
                            } else {
                                weekStrings = buildWeekEndDates(2);
                            }
                            stringAdapter = new StringWeekAdapter(RSMSelectWeekActivityPhone.this, R.layout.rsm_avail_selwk_item_phone, weekStrings);
                            weekList.setAdapter(stringAdapter);
                        }
                    } catch (Exception ex) {
                        AppLogger.error(logTag, ex);
                    }
                }
            });


            // Turns the tapped row's text back into a date string, so the text format written by
            // the adapters must match what is stripped here.
            this.weekList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    String selText;
                    if (startWeek) {
                        // Start-mode rows from both adapters begin with the prefix string plus one
                        // space, so the date begins at the prefix length plus one.
                        selText = (""
                                + ((TextView) view.findViewById(R.id.TV_text)).getText()).substring(getString(R.string.R_1000000000217).length() + 1);
                    } else {
                        selText = (""
                            + ((TextView) view.findViewById(R.id.TV_text)).getText());
                        // Generated rows carry the prefix in both modes, so it is skipped when present.
                        String prefix = getString(R.string.R_1000000000217) + " ";
                        if (selText.startsWith(prefix)) {
                            selText = selText.substring(prefix.length());
                        }
                    }

                    try {
                        // The comparison is strict, so a date equal to todayDate is refused; for
                        // example, picking the start date of the current week shows the message
                        // instead of returning.
                        Date strDate = new SimpleDateFormat(DateFormats.usDate4, Locale.getDefault()).parse(selText);
                        Date weekStartDate = new SimpleDateFormat(DateFormats.usDate4, Locale.getDefault()).parse(todayDate);
                        if (strDate.after(weekStartDate)) {
                            Intent intent = new Intent();
                            // Result extras use the same keys as the input extras, so the caller
                            // can pass them back when it reopens this screen.
                            intent.putExtra("SEL_WEEK", selText);
                            intent.putExtra("isStartWeek", startWeek);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            showMessage(getString(R.string.R_1000000000051), getString(R.string.R_1000000000171));
                        }
                    } catch (ParseException e) {
                        AppLogger.error(logTag, e);
                    }
                }
            });
            imgback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Routes the home button through onBackPressed, so it also closes without a
                    // result.
                    onBackPressed();
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Returns the list for the index-th year in sorted key order; with keys "2024" and "2025",
     * index 1 gives the 2025 list. An index at or past the key count throws
     * ArrayIndexOutOfBoundsException.
     */
    private ArrayList<RSMWeekCalendarData> getWeeksForYear(TreeMap<String, ArrayList<RSMWeekCalendarData>> yearWeekMap, int index) {
        Object[] keysList = yearWeekMap.keySet().toArray();
        return yearWeekMap.get(keysList[index]);
    }

    /**
     * The year parameter is an offset from the current year, not an absolute year; the result
     * holds up to 52 weekly dates after the current week's start.
     */
    private List<String> buildWeekStartDates(int year) throws Exception {
        List<String> weekStartDates = new ArrayList<>(52);
        GregorianCalendar calendar = (GregorianCalendar) GregorianCalendar.getInstance();

        // Adding the offset before resetting day and month means that, in 2025, offset 2 yields
        // January 1, 2027.
        calendar.add(Calendar.YEAR, year);
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        AppLogger.info(logTag, "First Date :"
                + new SimpleDateFormat(DateFormats.monthDayYearAbbrev,
                Locale.getDefault()).format(calendar.getTime()));
        // With week of month 0 set last, the lenient calendar resolves the chosen weekday in the
        // week before January's week 1, which can fall in the previous December.
        calendar.set(Calendar.WEEK_OF_YEAR, 0);
        calendar.set(Calendar.WEEK_OF_MONTH, 0);
        // Values 1 to 7 map directly onto Calendar.SUNDAY through Calendar.SATURDAY; any other
        // value falls back to 1, Sunday.
        switch (TempDataStore.getInstance().getInt("START_DAY_OF_WEEK")) {
            case 1:
                calendar.set(Calendar.DAY_OF_WEEK, 1);
                break;
            case 2:
                calendar.set(Calendar.DAY_OF_WEEK, 2);
                break;
            case 3:
                calendar.set(Calendar.DAY_OF_WEEK, 3);
                break;
            case 4:
                calendar.set(Calendar.DAY_OF_WEEK, 4);
                break;
            case 5:
                calendar.set(Calendar.DAY_OF_WEEK, 5);
                break;
            case 6:
                calendar.set(Calendar.DAY_OF_WEEK, 6);
                break;
            case 7:
                calendar.set(Calendar.DAY_OF_WEEK, 7);
                break;
            default:
                calendar.set(Calendar.DAY_OF_WEEK, 1);
                break;
        }
        AppLogger.info(logTag, "Last Sunday :"
                + new SimpleDateFormat(DateFormats.monthDayYearAbbrev,
                Locale.getDefault()).format(calendar.getTime()));
        // Overwrites the shared todayDate with the start of the current week, the value the tap
        // check and StringWeekAdapter compare against.
        todayDate = new SimpleDateFormat(DateFormats.usDate4, Locale.getDefault()).format(CommonUtils.startOfWeek(new Date()));
        Date weekStartDate = new SimpleDateFormat(DateFormats.usDate4, Locale.getDefault()).parse(todayDate);
        // Clears the clock time left by getInstance so generated dates are midnight like the
        // parsed week start; otherwise the current week's own start date would compare as after it
        // and be listed.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // 52 iterations cover 357 days from the first date, so the last candidate is 51 weeks
        // after it; for offset 0 late in the year, few or no dates may pass the filter.
        for (int i = 0; i < 52; i++) {
            Date weekDate = calendar.getTime();
            calendar.add(Calendar.DATE, 7);

            // The check and the recorded entry both use the date before advancing.
            if (weekDate.after(weekStartDate)) {
                weekStartDates.add(new SimpleDateFormat(
                        DateFormats.usDate4,
                        Locale.getDefault()).format(weekDate));
            }
        }

        return weekStartDates;
    }

    /**
     * Same walk as buildWeekStartDates, but each date is moved six days later so it is the last
     * day of its week.
     */
    private List<String> buildWeekEndDates(int year) throws Exception {
        List<String> weekEndDates = new ArrayList<>(52);
        GregorianCalendar calendar = (GregorianCalendar) GregorianCalendar.getInstance();

        calendar.add(Calendar.YEAR, year);
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        AppLogger.info(logTag, "First Date :"
                + new SimpleDateFormat(DateFormats.monthDayYearAbbrev,
                Locale.getDefault()).format(calendar.getTime()));
        calendar.set(Calendar.WEEK_OF_YEAR, 0);
        calendar.set(Calendar.WEEK_OF_MONTH, 0);
        switch (TempDataStore.getInstance().getInt("START_DAY_OF_WEEK")) {
            case 1:
                calendar.set(Calendar.DAY_OF_WEEK, 1);
                break;
            case 2:
                calendar.set(Calendar.DAY_OF_WEEK, 2);
                break;
            case 3:
                calendar.set(Calendar.DAY_OF_WEEK, 3);
                break;
            case 4:
                calendar.set(Calendar.DAY_OF_WEEK, 4);
                break;
            case 5:
                calendar.set(Calendar.DAY_OF_WEEK, 5);
                break;
            case 6:
                calendar.set(Calendar.DAY_OF_WEEK, 6);
                break;
            case 7:
                calendar.set(Calendar.DAY_OF_WEEK, 7);
                break;
            default:
                calendar.set(Calendar.DAY_OF_WEEK, 1);
                break;
        }
        // Move from the first day of the week to its last day
        calendar.add(Calendar.DAY_OF_WEEK, 6);
        AppLogger.info(logTag, "Last Saturday :"
                + new SimpleDateFormat(DateFormats.monthDayYearAbbrev,
                Locale.getDefault()).format(calendar.getTime()));
        // The cutoff stays the start of the current week, not its end, so the current week's end
        // date still passes.
        todayDate = new SimpleDateFormat(DateFormats.usDate4, Locale.getDefault()).format(CommonUtils.startOfWeek(new Date()));
        Date weekStartDate = new SimpleDateFormat(DateFormats.usDate4, Locale.getDefault()).parse(todayDate);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < 52; i++) {
            Date weekDate = calendar.getTime();
            calendar.add(Calendar.DATE, 7);
            // For example, with the current week starting Sunday, March 2, the end date Saturday,
            // March 8 is after it and is listed, while March 1 is dropped.
            if (weekDate.after(weekStartDate)) {
                weekEndDates.add(new SimpleDateFormat(
                        DateFormats.usDate4,
                        Locale.getDefault()).format(weekDate));
            }
        }

        return weekEndDates;
    }

    /**
     * Finishing without setResult leaves the caller with Activity.RESULT_CANCELED and no extras.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Shows stored weeks in the current mode, keeping only those on or after the current week's
     * start date (start mode) or end date (end mode).
     */
    private class WeekSelectAdapter extends ArrayAdapter<RSMWeekCalendarData> {
        /**
         * Filtered entries keyed by display position 0 to n-1; getCount and getView read this map
         * rather than the list handed to the superclass.
         */
        private final HashMap<Integer, RSMWeekCalendarData> weeks = new HashMap<>();
        private Context context;

        private boolean startMode;

        /**
         * Comparison is inclusive: in end mode with the current week ending March 8, an entry
         * ending March 8 is kept and one ending March 1 is dropped.
         */
        public WeekSelectAdapter(Context context, int textViewResourceId, List<RSMWeekCalendarData> objects, boolean startWeek) {
            super(context, textViewResourceId, objects);
            try {
                this.startMode = startWeek;
                weeks.clear();
                int counter = 0;
                for (int i = 0; objects != null && i < objects.size(); i++) {
                    if (startMode) {
                        // Writes the outer todayDate on every pass, so after construction in end
                        // mode the tap check compares against the end of the current week.
                        todayDate = new SimpleDateFormat(DateFormats.usDate4, Locale.getDefault()).format(CommonUtils.startOfWeek(new Date()));
                    } else {
                        todayDate = new SimpleDateFormat(DateFormats.usDate4, Locale.getDefault()).format(CommonUtils.endOfWeek(new Date()));
                    }
                    String strDate;
                    if (startMode) {
                        strDate = objects.get(i).getFormattedStartDate();
                    } else {
                        strDate = objects.get(i).getFormattedEndDate();
                    }
                    try {
                        // A date that fails to parse is logged and its entry skipped, and the
                        // positions of later entries close up the gap.
                        Date date = new SimpleDateFormat(DateFormats.usDate4, Locale.getDefault()).parse(strDate);
                        Date weekDate = new SimpleDateFormat(DateFormats.usDate4, Locale.getDefault()).parse(todayDate);
                        if (date.after(weekDate) || date.equals(weekDate)) {
                            weeks.put(counter, objects.get(i));
                            ++counter;
                        }
                    } catch (ParseException e) {
                        AppLogger.error(logTag, e);
                    }
                }
                this.context = context;
            } catch (Exception ex) {
                AppLogger.error(logTag, ex);
            }
        }

        /**
         * Counts only the filtered weeks, so the list never asks for positions outside the map.
         */
        @Override
        public int getCount() {
            return weeks.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A fresh row is inflated on every call, whether or not convertView holds a reusable
            // row.
            LayoutInflater inflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View rowView = inflater.inflate(
                    R.layout.rsm_avail_selwk_item_phone, parent, false);

            final ImageView imCheck = (ImageView) rowView
                    .findViewById(R.id.im_check);

            final TextView tvWeek = (TextView) rowView
                    .findViewById(R.id.TV_text);

            try {
                if (startMode) {
                    // Writes the shared todayDate again each time a row is drawn, so the tap check
                    // sees the value set by the last row drawn.
                    todayDate = new SimpleDateFormat(DateFormats.usDate4, Locale.getDefault()).format(CommonUtils.startOfWeek(new Date()));
                } else {
                    todayDate = new SimpleDateFormat(DateFormats.usDate4, Locale.getDefault()).format(CommonUtils.endOfWeek(new Date()));
                }
                // Looks up by display position in the filtered map; a missing entry leaves the
                // inflated row blank.
                RSMWeekCalendarData weekCalendarData = weeks.get(position);

                if (weekCalendarData != null) {
                    String strDate;
                    if (startMode) {
                        strDate = weekCalendarData.getFormattedStartDate();
                    } else {
                        strDate = weekCalendarData.getFormattedEndDate();
                    }
                    // Only start mode adds the prefix, which the tap handler strips by fixed
                    // length in start mode and by a startsWith check in end mode.
                    if (startMode) {
                        tvWeek.setText(getContext().getString(R.string.R_1000000000217) + " " + strDate);
                    } else {
                        tvWeek.setText(strDate);
                    }

                    // INVISIBLE rather than GONE keeps the icon's space, so row text stays aligned
                    // whether or not it is checked.
                    if (strDate.equals(selectedWeek))
                        imCheck.setVisibility(View.VISIBLE);
                    else
                        imCheck.setVisibility(View.INVISIBLE);
                    try {
                        Date date = new SimpleDateFormat(DateFormats.usDate4, Locale.getDefault()).parse(strDate);
                        Date weekDate = new SimpleDateFormat(DateFormats.usDate4, Locale.getDefault()).parse(todayDate);
                        if (date.after(weekDate) || date.equals(weekDate)) {
                            tvWeek.setTextColor(ContextCompat.getColor(this.getContext(), R.color.rsm_black_color));
                        } else {
                            tvWeek.setTextColor(ContextCompat.getColor(this.getContext(), R.color.rsm_black_color));
                        }
                    } catch (ParseException e) {
                        AppLogger.error(logTag, e);
                    }
                }
            } catch (Exception ex) {
                AppLogger.error(logTag, ex);
            }

            return rowView;
        }
    }

    // Adapter for generated week dates, used when no calendar data is available
    private class StringWeekAdapter extends ArrayAdapter<String> {
        /**
         * Maps each position to the generated date string at the same index.
         */
        private final HashMap<Integer, String> weeks = new HashMap<Integer, String>();

        public StringWeekAdapter(Context context, int textViewResourceId, List<String> objects) {
            super(context, textViewResourceId, objects);
            for (int i = 0; objects != null && i < objects.size(); i++) {
                weeks.put(i, objects.get(i));
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Also inflates a new row for every call, using the activity's inflater.
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View rowView = inflater.inflate(
                    R.layout.rsm_avail_selwk_item_phone, parent, false);

            final ImageView imCheck = rowView
                    .findViewById(R.id.im_check);

            final TextView tvWeek = rowView
                    .findViewById(R.id.TV_text);

            String selDate = weeks.get(position);
            // The prefix is added in both modes, which is why the end-mode tap handler checks for
            // it before parsing.
            tvWeek.setText(getString(R.string.R_1000000000217) + " " + selDate);
            // selectedWeek defaults to "", which no generated date equals, so with no SEL_WEEK
            // extra no row is checked.
            if (selDate.equals(selectedWeek))
                imCheck.setVisibility(View.VISIBLE);
            else
                imCheck.setVisibility(View.INVISIBLE);
            try {
                int[] attrs = {R.color.rsm_dark_grey
                        , R.color.rsm_black_color};

                // Typed array built from the two color resource ids; index 1 is read for rows
                // after todayDate and index 0 for the rest, with black and gray as the defaults.
                TypedArray ta = obtainStyledAttributes(attrs);
                Date date = new SimpleDateFormat(DateFormats.usDate4, Locale.getDefault()).parse(selDate);
                Date weekDate = new SimpleDateFormat(DateFormats.usDate4, Locale.getDefault()).parse(todayDate);
                // Strict comparison with the shared todayDate, the value last written by a builder
                // or by WeekSelectAdapter.
                if (date.after(weekDate)) {
                    tvWeek.setTextColor(ta.getColor(1, Color.BLACK));
                } else {
                    tvWeek.setTextColor(ta.getColor(0, Color.GRAY));
                }
                // Returns the typed array to the system once both possible color reads are done.
                ta.recycle();
            } catch (ParseException e) {
                AppLogger.error(logTag, e);
            }


            return rowView;
        }
    }
}

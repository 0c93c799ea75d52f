/*
 * Lets the user pick a single date or a date range and returns it to the caller as FROM_DATE and
 * TO_DATE extras with RESULT_OK, or RESULT_CANCELED on back. onCreate applies the theme, the
 * secure flag and the API date format, reads the extras and binds the views, then
 * updateCalendarMode shows either the Gregorian CalendarPickerView or the fiscal year, month and
 * week spinners. In the fiscal panel, years and months come from the CalendarMapHolder JSON held
 * in GlobalData, and weeks come from a stored list or from a CalenderService request. The spinner
 * listeners chain year to month to week, and the allowToRetrieveWeekData and monthUserSelected
 * flags decide when a change fetches weeks again. Every result leaves through setResultAndFinish.
 */
package com.valmeza.android.components.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.components.dataservices.CalenderService;
import com.valmeza.android.components.views.calender.CalendarMonth;
import com.valmeza.android.components.views.calender.CalendarPickerView;
import com.valmeza.android.components.views.calender.adapters.StringSpinnerAdapter;
import com.valmeza.android.components.views.calender.adapters.WeekSpinnerAdapter;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.fiscal.helper.FiscalCalendarHelper;
import com.valmeza.android.storepulse.project.response.CalendarMapHolder;
import com.valmeza.android.storepulse.project.response.CalendarWeek;
import com.valmeza.android.storepulse.project.response.QuarterResponse;
import com.valmeza.android.storepulse.project.login.PulseSettings;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.Constants;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Activity to select a single date or a date range, optionally through fiscal year, month and week pickers.
 */
public class DatePickerActivity extends LogoutActivity implements View.OnClickListener {
    /**
     * Backs the week spinner, so spinner positions index straight into it. populateWeekSpinner
     * rebuilds it with an extra entry for week -1 that spans the whole period, and
     * finishWithSelection reads the selected week from it.
     */
    final ArrayList<CalendarWeek> weeks = new ArrayList<>(0);
    /**
     * Static, so it is shared by all instances, and each onCreate replaces it; it parses the start
     * and end strings of the fiscal weeks.
     */
    public static SimpleDateFormat apiDateFormat;
    private final String logTag = DatePickerActivity.class.getSimpleName();
    /**
     * singleMode is true when the SINGLE_MODE extra is present. monthUserSelected turns true after
     * the first month spinner callback, and from then on a year change fetches weeks.
     */
    private boolean singleMode, monthUserSelected;
    private TextView titleView, todayView;
    private CalendarPickerView calendarView;
    private Spinner monthSpinner, yearSpinner, weekSpinner;
    /**
     * selectedYear is a key into the fiscal year map, selectedMonth is a 1-based month number, and
     * selectedWeek is a week spinner position held as text, where "-1" means pick the week by
     * date.
     */
    private String selectedMonth, selectedYear, selectedWeek;
    /**
     * Set only by onRestoreInstanceState; when present, showGregorianView uses its first and last
     * dates in place of the extras.
     */
    private List<Date> selectedDates;
    /**
     * Turns true once a week is selected and false when a fetch starts or the Gregorian view is
     * shown. Spinner callbacks fired while the panel is being filled therefore do not fetch weeks
     * again.
     */
    private boolean allowToRetrieveWeekData;
    private View fiscalView, gregorianView;
    /**
     * Maps each year key to a LinkedHashMap whose values are used as the month labels.
     */
    private CalendarMapHolder fiscalData;
    private View doneButton;
    private SimpleDateFormat dayMonthFormat = new SimpleDateFormat("dd MMM", Locale.getDefault());
    private Date minDate, maxDate;
    /**
     * Static and set only while null, so it keeps the first FROM_DATE received across later
     * instances; populateWeekSpinner preselects the week that contains it.
     */
    private static Date initialFromDate;
    /**
     * Taken from the INTENT_KEY extra; fiscal mode and the saved toggle state both need it to be
     * non-empty.
     */
    private String intentKey;

    /**
     * Static method to create the intent for the activity with passed parameters.
     *
     * @param fromActivity The activity that is requesting the date
     * @param fromDate     Initial from date
     * @param toDate       Initial to date
     * @param minDate      Min selectable date
     * @param maxDate      Max selectable date
     * @param singleMode   Whether to allow multiple dates to be selected or only single date selection
     * @param isDialogMode Whether to display the activity as a dialog
     * @return The intent initialized with available parameters
     */
    public static Intent createIntent(Context fromActivity, Date fromDate, Date toDate, Date minDate, Date maxDate, boolean singleMode, boolean isDialogMode) {

        // Intents built here never carry INTENT_KEY, so isFiscalMode is false for them. A null
        // fromDate puts "now" in both ends, while a non-null fromDate stores toDate as given, even
        // when it is null.
        Intent dateSelPickIntent = new Intent(fromActivity, DatePickerActivity.class);
        Bundle extras = new Bundle();
        if (fromDate != null) {
            extras.putSerializable("FROM_DATE", fromDate);
            extras.putSerializable("TO_DATE", toDate);
        } else {
            extras.putSerializable("FROM_DATE", new Date());
            extras.putSerializable("TO_DATE", new Date());
        }
        // minDate and maxDate are left out when null; showGregorianView uses them only when both
        // are present.
        if (minDate != null) {
            extras.putSerializable("minDate", minDate);
        }

        if (maxDate != null) {
            extras.putSerializable("maxDate", maxDate);
        }

        // The two flags are sent as empty-string extras, and only their presence counts
        // (containsKey).
        if (singleMode) {
            extras.putString("SINGLE_MODE", "");
        }
        if (isDialogMode) {
            extras.putString("DIALOG_MODE", "");
        }
        dateSelPickIntent.putExtras(extras);
        return dateSelPickIntent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme is set before setLayout so that the inflated views take the dialog style on
        // tablets and the picker style elsewhere.
        if (AppUtils.isTablet(this)) {
            setTheme(R.style.MWAppTheme_Dialog);
        } else {
            setTheme(R.style.MWAppTheme_Picker);
        }
        setLayout(R.layout.activity_date_picker, AppUtils.isTablet(this));

        // FLAG_SECURE keeps this window out of screenshots and out of the recent-apps thumbnail.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        // The pattern stored under key "70" takes priority; Constants.DEFAULT_DATE_FORMAT is used
        // when it is empty or missing.
        if (!AppUtils.isEmptyOrNull(GlobalData.getInstance().getString("70"))) {
            apiDateFormat = new SimpleDateFormat(GlobalData.getInstance().getString("70"), Locale.getDefault());
        } else {
            apiDateFormat = new SimpleDateFormat(Constants.DEFAULT_DATE_FORMAT, Locale.getDefault());
        }
        // This must run before updateCalendarMode, which needs singleMode, intentKey and the bound
        // views.
        readExtrasAndBindViews();
        setSupportActionBar(toolbar);
        updateCalendarMode();

    }

    /**
     * Returns a separate preference key for each intentKey, or "" when there is none. A stored
     * true under it means the user has switched to the Gregorian view.
     */
    private String getFiscalShownKey() {
        return !AppUtils.isEmptyOrNull(intentKey) ? "FISCAL_SHOWN" + intentKey : "";
    }

    private boolean isFiscalMode() {
        // Fiscal mode needs both the fiscal-calendar setting and a non-empty intentKey.
        return PulseSettings.getInstance().isFiscalCalendar() && !AppUtils.isEmptyOrNull(intentKey);
    }

    private void readExtrasAndBindViews() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            singleMode = extras.containsKey("SINGLE_MODE");
            intentKey = extras.getString("INTENT_KEY");
            // Only the first FROM_DATE is kept, because the static field is filled only while it
            // is null.
            if (extras.containsKey("FROM_DATE") && initialFromDate == null) {
                initialFromDate = (Date) extras.getSerializable("FROM_DATE");
            }
            if (extras.containsKey("minDate")) {
                minDate = (Date) extras.getSerializable("minDate");
            }
            if (extras.containsKey("maxDate")) {
                maxDate = (Date) extras.getSerializable("maxDate");
            }
            // The value has the form year_month_week written by finishWithSelection. For example
            // "2023_4_2" gives year "2023", month "4" and week position "2"; the value needs at
            // least three parts.
            if (extras.containsKey("SEL_FISCAL_DATA_Y_P_W") &&
                    !AppUtils.isEmptyOrNull(extras.getString("SEL_FISCAL_DATA_Y_P_W"))) {
                String[] split = extras.getString("SEL_FISCAL_DATA_Y_P_W").split("_");
                selectedYear = split[0];
                selectedMonth = split[1];
                selectedWeek = split[2];
            } else {
                // "-1" makes populateWeekSpinner choose the week that contains initialFromDate.
                selectedWeek = "-1";
            }
        }

        doneButton = findViewById(R.id.btnDone);
        doneButton.setOnClickListener(this);

        yearSpinner = (Spinner) findViewById(R.id.year_spinner);
        monthSpinner = (Spinner) findViewById(R.id.month_spinner);
        weekSpinner = (Spinner) findViewById(R.id.week_spinner);
        fiscalView = findViewById(R.id.fiscalCalView);

        gregorianView = findViewById(R.id.gregorianCalView);
        calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);
        todayView = (TextView) findViewById(R.id.tvToday);

        CheckBox monthWeek = (CheckBox) findViewById(R.id.cal_switch);

        // The toggle appears only for range selection in fiscal mode. Its checked state is saved
        // for each intentKey, and every change re-runs updateCalendarMode.
        if (!singleMode && isFiscalMode()) {
            monthWeek.setChecked(GlobalData.getInstance().getBoolean(getFiscalShownKey()));
            monthWeek.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    GlobalData.getInstance().setBoolean(getFiscalShownKey(), isChecked);
                    updateCalendarMode();
                }
            });
        } else {
            monthWeek.setVisibility(View.GONE);
        }

        titleView = (TextView) findViewById(R.id.tvTitle);
    }

    private void updateCalendarMode() {
        if (singleMode) {
            showGregorianView();
        } else {
            // Without an intentKey the Gregorian view is always shown. With one, the fiscal panel
            // appears only while the fiscal setting is on and the saved toggle is false.
            if (!AppUtils.isEmptyOrNull(getFiscalShownKey())) {
                if (PulseSettings.getInstance().isFiscalCalendar() && !GlobalData.getInstance().getBoolean(getFiscalShownKey())) {
                    showFiscalView();
                } else {
                    showGregorianView();
                }
            } else {
                showGregorianView();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the first and last selected dates are saved, and only when at least one date is
        // selected.
        List<Date> calSelectedDates = calendarView.getSelectedDates();
        if (!AppUtils.isEmptyList(calSelectedDates)) {
            outState.putBoolean("allowToRetrieveWeekData", allowToRetrieveWeekData);
            outState.putSerializable("startDate", calSelectedDates.get(0));
            outState.putSerializable("endDate", calSelectedDates.get(calSelectedDates.size() - 1));
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            allowToRetrieveWeekData = savedInstanceState.getBoolean("allowToRetrieveWeekData", false);

            // The saved range is applied only while monthUserSelected is true. It then takes
            // priority over the dates in the extras.
            if (monthUserSelected) {
                Date fDate = (Date) savedInstanceState.getSerializable("startDate");
                Date endDate = (Date) savedInstanceState.getSerializable("endDate");
                selectedDates = new ArrayList<>();
                selectedDates.add(fDate);
                selectedDates.add(endDate);
                showGregorianView();
            }
        }
    }

    /**
     * Shows the fiscal view and loads the data for its year, month and week spinners.
     */
    private void showFiscalView() {
        // Parsed here so that populateYearSpinner and populateMonthSpinner have the year and month
        // map; loadFiscalData parses it again after a load.
        fiscalData = new Gson().fromJson(GlobalData.getInstance().getString("62"), CalendarMapHolder.class);
        fiscalView.setVisibility(View.VISIBLE);
        gregorianView.setVisibility(View.GONE);
        todayView.setVisibility(View.GONE);
        doneButton.setVisibility(View.VISIBLE);

        loadFiscalData();
    }

    private void loadFiscalData() {
        // without stored fiscal calendar data, load it first;
        // otherwise fill the spinners from the stored weeks
        if (AppUtils.isEmptyOrNull(GlobalData.getInstance().getString("62"))) {
            showProgressDialog(getString(R.string.LOADING_TITLE));
            // Loads the fiscal calendar first. In the callback the stored week list under key "74"
            // is read, and the spinner work is posted with runOnUiThread. The progress dialog is
            // dismissed whether or not the spinners get filled.
            new FiscalCalendarHelper().loadFiscalCalendar(this, new FiscalCalendarHelper.OnFiscalDataLoadedListener() {
                @Override
                public void onLoaded() {
                    final ArrayList<CalendarWeek> calendarWeeks = (ArrayList<CalendarWeek>) GlobalData.getInstance().get("74",
                            new TypeToken<ArrayList<CalendarWeek>>() {
                            }.getType());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            fiscalData = new Gson().fromJson(GlobalData.getInstance().getString("62"), CalendarMapHolder.class);
                            if (fiscalData != null && !AppUtils.isEmptyList(calendarWeeks)) {
                                populateYearSpinner(calendarWeeks);
                            }
                            dismissProgressDialog();
                        }
                    });
                }

            });

        } else {
            final ArrayList<CalendarWeek> calendarWeeks = (ArrayList<CalendarWeek>) GlobalData.getInstance()
                    .get("74", new TypeToken<ArrayList<CalendarWeek>>() {
                    }.getType());

            // With no year or month chosen, the month defaults to the month of the first stored
            // week, and the stored weeks fill the week spinner. Otherwise, passing null makes
            // populateMonthSpinner fetch weeks for the chosen year and month.
            if ((AppUtils.isEmptyOrNull(selectedMonth) || AppUtils.isEmptyOrNull(selectedYear))
                    && !AppUtils.isEmptyList(calendarWeeks)) {
                selectedMonth = String.valueOf(calendarWeeks.get(0).getMonthNo());
                populateYearSpinner(calendarWeeks);
            } else {
                populateYearSpinner(null);
            }
        }
    }

    private void populateYearSpinner(final ArrayList<CalendarWeek> calendarWeeks) {
        // The years follow the key order of the map. The index used is that of selectedYear, or of
        // getDefaultYear when none is chosen; -1 leaves the spinner on its first item.
        final ArrayList<String> years = new ArrayList<>(fiscalData.getCalHashMap().keySet());
        int defaultYearIndex;
        if (!AppUtils.isEmptyOrNull(selectedYear)) {
            defaultYearIndex = years.indexOf(selectedYear);
        } else {
            defaultYearIndex = years.indexOf(getDefaultYear());
        }

        if (!AppUtils.isEmptyList(years)) {
            StringSpinnerAdapter yearAdapter = new StringSpinnerAdapter(years);
            yearSpinner.setAdapter(yearAdapter);
            if (defaultYearIndex != -1) {
                yearSpinner.setSelection(defaultYearIndex);
            }
            // Year changes fetch weeks only after the user has picked a month or a week; the
            // callback fired by setSelection during setup does nothing while both flags are false.
            yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (monthUserSelected) {
                        onYearMonthChanged();
                    }
                    if (allowToRetrieveWeekData) {
                        onYearMonthChanged();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            // Passes fetch=true so the week spinner is filled from calendarWeeks or from the
            // server.
            populateMonthSpinner(calendarWeeks, true);
        }
    }

    private void onYearMonthChanged() {
        // The month number is the 1-based spinner position: position 3 gives "4". The month
        // spinner is rebuilt for the new year with fetch=false, the flag is cleared, and then this
        // method makes its own fetch.
        selectedYear = (String) yearSpinner.getSelectedItem();
        selectedMonth = String.valueOf(monthSpinner.getSelectedItemPosition() + 1);
        populateMonthSpinner(null, false);
        allowToRetrieveWeekData = false;
        // get calendar weeks from server
        fetchFiscalWeeks(selectedMonth, selectedYear);
    }

    private void populateMonthSpinner(final ArrayList<CalendarWeek> calendarWeeks, boolean fetch) {
        LinkedHashMap<String, String> months;
        // Looks up the months of selectedYear or the default year. If that entry is empty it falls
        // back to the previous calendar year, so in 2024 it tries "2023". If that is also empty,
        // nothing is updated.
        if (!AppUtils.isEmptyOrNull(selectedYear)) {
            months = fiscalData.getCalHashMap().get(selectedYear);
        } else {
            months = fiscalData.getCalHashMap().get(getDefaultYear());
        }
        if (AppUtils.isEmptyMap(months)) {
            months = fiscalData.getCalHashMap().get(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1));
        }

        if (!AppUtils.isEmptyMap(months)) {
            final ArrayList<String> monthData = new ArrayList<>(months.values());
            StringSpinnerAdapter monthAdapter = new StringSpinnerAdapter(monthData);
            try {
                // Reads Spinner's private mPopup through reflection to limit the dropdown height
                // to 300 pixels. Any failure is only logged, and the spinner keeps its default
                // height.
                Field popupWindowField = Spinner.class.getDeclaredField("mPopup");
                popupWindowField.setAccessible(true);
                ListPopupWindow popupWindow = (ListPopupWindow) popupWindowField.get(monthSpinner);
                popupWindow.setHeight(300);
            } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException | IllegalAccessException e) {
                AppLogger.error(logTag, "Error");
            }
            // The listener is removed before setAdapter and setSelection so that those calls do
            // not run the previous listener.
            monthSpinner.setOnItemSelectedListener(null);
            monthSpinner.setAdapter(monthAdapter);
            // The month is 1-based, so "4" selects position 3. A position outside the month list
            // leaves the adapter's default selection.
            int pos = AppUtils.parseIntSafe(selectedMonth) - 1;
            if (pos >= 0 && monthData.size() > pos) {
                monthSpinner.setSelection(pos);
            }
            monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // After a week has been selected, a month change fetches weeks and resets
                    // selectedWeek to "-1" so the new list picks its week by date.
                    if (allowToRetrieveWeekData) {
                        onYearMonthChanged();
                        selectedWeek = "-1";
                    }
                    monthUserSelected = true;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // When fetch is true, the given weeks fill the week spinner directly; otherwise, or
            // when the list is empty, weeks are requested from the server.
            if (fetch) {
                if (!AppUtils.isEmptyList(calendarWeeks)) {
                    populateWeekSpinner(calendarWeeks);
                } else {
                    fetchFiscalWeeks(selectedMonth, selectedYear);
                }
            }
        }
    }

    private void populateWeekSpinner(final ArrayList<CalendarWeek> calendarWeeks) {
        // Inserts at index 0 of the caller's list a week numbered -1 that runs from the first
        // week's start to the last week's end. The list is then copied into weeks and sorted by
        // CalendarWeek's natural order, which sets the spinner positions.
        CalendarWeek first = calendarWeeks.get(0);
        CalendarWeek last = calendarWeeks.get(calendarWeeks.size() - 1);
        calendarWeeks.add(0, new CalendarWeek(-1, first.getStartDate(), last.getEndDate()));
        weeks.clear();
        weeks.addAll(calendarWeeks);
        Collections.sort(weeks);
        WeekSpinnerAdapter weekAdapter = new WeekSpinnerAdapter(weeks, this);
        weekSpinner.setAdapter(weekAdapter);
        // A week value of -1 selects the week that findWeekIndex finds for initialFromDate, or
        // position 1 when none is found; this needs at least two entries. Any other value is used
        // as a position if it is in range.
        int index = AppUtils.parseIntSafe(selectedWeek);
        if (index == -1) {
            int pos = FiscalCalendarHelper.findWeekIndex(weeks, initialFromDate);
            if (weeks.size() >= 2) {
                weekSpinner.setSelection(pos == -1 ? 1 : pos);
            }
        } else if (index >= 0 && weeks.size() > index) {
            weekSpinner.setSelection(index);
        }
        weekSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Shows the selected week in the header as start - end in "dd MMM" form, such as
                // "03 Apr - 09 Apr". A parse failure is only logged, but the flag is still set.
                CalendarWeek week = weeks.get(weekSpinner.getSelectedItemPosition());
                try {
                    setHeaderTitle(String.format("%s - %s", dayMonthFormat.format(apiDateFormat.parse(week.getStartDate())),
                            dayMonthFormat.format(apiDateFormat.parse(week.getEndDate()))));
                } catch (ParseException e) {
                    AppLogger.logException(logTag, e);
                }

                allowToRetrieveWeekData = true;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    private void fetchFiscalWeeks(String selectedMonth, String selectedYear) {
        // Sends selMonth and selYear along with the domain key, user id, language code and the
        // login token, which fills three parameters.
        HashMap<String, String> params = new HashMap<>();
        params.put("selMonth", selectedMonth);
        params.put("selYear", selectedYear);
        // get calendar weeks from server
        showProgressDialog(getString(R.string.LOADING_TITLE));
        CalenderService calenderService = ApiClient.createService(this, CalenderService.class, AppUtils.getServerUrl(this));
        calenderService.getFiscalData(AppUtils.getDomainKey(this), AppUtils.getLoginAuthToken(), AppUtils.getUserId(),
                AppUtils.getLoginAuthToken(), AppUtils.getLoginAuthToken(), AppUtils.getLangCode(), params, new Callback<String>() {
                    @Override
                    public void success(String s, Response response) {
                        // The JSON body is parsed into QuarterResponse, and a non-empty data list
                        // fills the week spinner. The dialog is dismissed on success and on
                        // failure. A failure only logs, and the week spinner keeps its previous
                        // contents.
                        QuarterResponse quarterResponse = new Gson().fromJson(s, QuarterResponse.class);
                        if (quarterResponse != null) {
                            ArrayList<CalendarWeek> weekResponseArraylist = quarterResponse.getData();
                            if (!AppUtils.isEmptyList(weekResponseArraylist)) {
                                populateWeekSpinner(weekResponseArraylist);
                            }
                        }
                        dismissProgressDialog();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        AppLogger.logException(logTag, error);
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * Shows the gregorian calendar view picker dialog
     */
    private void showGregorianView() {
        allowToRetrieveWeekData = false;
        fiscalView.setVisibility(View.GONE);
        gregorianView.setVisibility(View.VISIBLE);
        todayView.setVisibility(View.VISIBLE);
        doneButton.setVisibility(View.VISIBLE);
        // The start values come from the extras and are replaced by selectedDates when a range has
        // been restored.
        Bundle extras = getIntent().getExtras();
        Date fromDate = null;
        Date toDate = null;
        if (extras != null) {
            if (extras.containsKey("FROM_DATE")) {
                fromDate = (Date) extras.getSerializable("FROM_DATE");
            }
            if (extras.containsKey("TO_DATE")) {
                toDate = (Date) extras.getSerializable("TO_DATE");
            }
        }
        if (selectedDates != null) {
            fromDate = selectedDates.get(0);
            toDate = selectedDates.get(selectedDates.size() - 1);
        }
        // Upper and lower bounds of the selectable range.
        Calendar maxCal = Calendar.getInstance();

        Calendar minCal = Calendar.getInstance();
        // In fiscal mode the bounds run from the year before the smallest fiscal year key to the
        // year after the largest. Without fiscal data the range is one year on each side of today.
        if (isFiscalMode()) {

            fiscalData = new Gson().fromJson(GlobalData.getInstance().getString("62"), CalendarMapHolder.class);
            if (fiscalData != null && !AppUtils.isEmptySet(fiscalData.getCalHashMap().keySet())) {
                ArrayList<String> keys = new ArrayList<>(fiscalData.getCalHashMap().keySet());
                // The keys are sorted as strings, which gives numeric order for four-digit years.
                Collections.sort(keys);
                // For keys "2022" to "2024", yearPoint is 2025. Setting the day to the month's
                // maximum plus one relies on lenient Calendar rolling over: from 15 Mar the
                // maximum becomes 1 Apr 2025. A non-positive result falls back to one year after
                // today.
                int yearPoint = AppUtils.parseIntSafe(keys.get(keys.size() - 1)) + 1;
                if (yearPoint <= 0) {
                    maxCal.add(Calendar.YEAR, 1);
                } else {
                    maxCal.set(Calendar.YEAR, yearPoint);
                }
                maxCal.set(Calendar.DAY_OF_MONTH, maxCal.getActualMaximum(Calendar.DAY_OF_MONTH) + 1);

                // For a first key of "2022" the minimum becomes 2021, on the first day of the
                // current month. A result of 1 or less falls back to one year before today.
                yearPoint = AppUtils.parseIntSafe(keys.get(0)) - 1;
                if (yearPoint <= 1) {
                    minCal.add(Calendar.YEAR, -1);
                } else {
                    minCal.set(Calendar.YEAR, yearPoint);
                }
                minCal.set(Calendar.DAY_OF_MONTH, minCal.getActualMinimum(Calendar.DAY_OF_MONTH));
            } else {
                maxCal.add(Calendar.YEAR, 1);
                maxCal.set(Calendar.DAY_OF_MONTH, maxCal.getActualMaximum(Calendar.DAY_OF_MONTH) + 1);
                minCal.add(Calendar.YEAR, -1);
                minCal.set(Calendar.DAY_OF_MONTH, minCal.getActualMinimum(Calendar.DAY_OF_MONTH));
            }
        } else {

            // The caller's bounds apply only when both are given; a single bound alone is ignored
            // and the default range is used.
            if (minDate != null && maxDate != null) {
                minCal.setTime(minDate);
                maxCal.setTime(maxDate);
            } else {
                maxCal.add(Calendar.YEAR, 1);
                maxCal.set(Calendar.DAY_OF_MONTH, maxCal.getActualMaximum(Calendar.DAY_OF_MONTH) + 1);
                minCal.add(Calendar.YEAR, -1);
                minCal.set(Calendar.DAY_OF_MONTH, minCal.getActualMinimum(Calendar.DAY_OF_MONTH));
            }

        }

        // A local list that hides the field; it always holds two dates. Only a fromDate gives that
        // day twice, and no dates give today twice.
        List<Date> selectedDates = null;
        if (fromDate != null && toDate != null) {
            selectedDates = new ArrayList<>();
            selectedDates.add(fromDate);
            selectedDates.add(toDate);
        } else if (fromDate != null) {
            selectedDates = new ArrayList<>();
            selectedDates.add(fromDate);
            selectedDates.add(fromDate);
        } else {
            selectedDates = new ArrayList<>();
            selectedDates.add(new Date());
            selectedDates.add(new Date());
        }

        // Range mode takes the two-date list. Single mode takes fromDate alone, so the list is
        // unused there.
        if (!singleMode) {
            calendarView.init(minCal.getTime(), maxCal.getTime()).inMode(CalendarPickerView.SelectionMode.RANGE)
                    .withSelectedDates(selectedDates);
            Typeface font = Typeface.createFromAsset(getAssets(), "fonts/open_sans_regular.ttf");
            calendarView.setTypeface(font);

        } else {
            calendarView.init(minCal.getTime(), maxCal.getTime()).inMode(CalendarPickerView.SelectionMode.SINGLE)
                    .withSelectedDate(fromDate);

            Typeface font = Typeface.createFromAsset(getAssets(), "fonts/open_sans_regular.ttf");
            calendarView.setTypeface(font);
        }

        // Final copies for the anonymous listeners below; the month-click listener re-initialises
        // the calendar with these same bounds.
        final Calendar finalMinCal = minCal;
        final Calendar finalMaxCal = maxCal;
        final boolean single = singleMode;
        calendarView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                // Single mode finishes on the first tap. Range mode updates the title and finishes
                // once the selection holds more than one date.
                if (single) {
                    finishWithSelection(new Intent(), new Bundle());
                } else {
                    List<Date> selectedDates = calendarView.getSelectedDates();
                    updateTitle(calendarView.getSelectedDates());
                    if (!AppUtils.isEmptyList(selectedDates) && selectedDates.size() > 1) {
                        finishWithSelection(new Intent(), new Bundle());
                    }
                }
            }

            @Override
            public void onDateUnselected(Date date) {
                updateTitle(calendarView.getSelectedDates());
            }
        });

        calendarView.setOnMonthClickListener(new CalendarPickerView.OnMonthClickListener() {
            @Override
            public void onMonthClick(CalendarMonth calendarMonth) {
                // Clicking a month header in range mode selects the whole month and finishes. For
                // April 2024 the range is 1 Apr to 30 Apr 2024, with the time of day taken from
                // now.
                if (!single && calendarMonth != null) {
                    setHeaderTitle(calendarMonth.getLabel());
                    Calendar startCal = Calendar.getInstance();
                    startCal.set(Calendar.MONTH, calendarMonth.getMonth());
                    startCal.set(Calendar.YEAR, calendarMonth.getYear());

                    Calendar endCal = Calendar.getInstance();
                    endCal.set(Calendar.MONTH, calendarMonth.getMonth());
                    endCal.set(Calendar.YEAR, calendarMonth.getYear());

                    startCal.set(Calendar.DAY_OF_MONTH, startCal.getActualMinimum(Calendar.DAY_OF_MONTH));
                    // the start is already on the first day, so its month cannot have rolled over
                    endCal.set(Calendar.DAY_OF_MONTH, startCal.getActualMaximum(Calendar.DAY_OF_MONTH));

                    ArrayList<Date> dates = new ArrayList<>();
                    dates.add(startCal.getTime());
                    dates.add(endCal.getTime());

                    // The calendar is re-initialised with the month as its selection so that
                    // finishWithSelection can read it back from calendarView.
                    calendarView.init(finalMinCal.getTime(), finalMaxCal.getTime()).inMode(CalendarPickerView.SelectionMode.RANGE)
                            .withSelectedDates(dates);
                    finishWithSelection(new Intent(), new Bundle());
                }
            }
        });
        todayView.setOnClickListener(this);

        updateTitle(calendarView.getSelectedDates());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The title is refreshed when in single mode or when the saved toggle shows the Gregorian
        // view; otherwise only a debug line is logged.
        if (singleMode || GlobalData.getInstance().getBoolean(getFiscalShownKey())) {
            updateTitle(calendarView.getSelectedDates());
        } else {
            AppLogger.debug(logTag, "");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Intent result = new Intent();
        Bundle bundle = new Bundle();

        switch (id) {
            // Today returns today as both ends straight away, without the 31-date check in
            // finishWithSelection.
            case R.id.tvToday:
                bundle.putSerializable("FROM_DATE", new Date());
                bundle.putSerializable("TO_DATE", new Date());
                result.putExtras(bundle);
                setResultAndFinish(Activity.RESULT_OK, result);
                break;
            case R.id.btnDone:
                finishWithSelection(new Intent(), new Bundle());
                break;
        }
    }

    /**
     * Single mode uses "dd MMM yyyy" and range mode uses "dd MMM". One date is shown alone; more
     * dates are shown as first - last, such as "03 Apr - 10 Apr".
     */
    private void updateTitle(List<Date> dates) {
        if (dates != null && dates.size() > 0) {
            SimpleDateFormat sm;
            if (singleMode) {
                sm = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
            } else {
                sm = new SimpleDateFormat("dd MMM", Locale.getDefault());
            }
            try {
                if (dates.size() == 1) {
                    titleView.setText(sm.format(dates.get(0)));
                } else {
                    titleView.setText(sm.format(dates.get(0)) + " - " + sm.format(dates.get(dates.size() - 1)));
                }
            } catch (Exception e) {
                AppLogger.logException(logTag, e);
            }
        }
    }

    private void finishWithSelection(Intent result, Bundle bundle) {
        // This branch runs while the fiscal panel is showing: the result dates are parsed from the
        // selected week. On a parse failure the dates are left out of the bundle, but RESULT_OK is
        // still returned.
        if (isFiscalMode() && !singleMode && !GlobalData.getInstance().getBoolean(getFiscalShownKey())) {
            if (weeks != null && weeks.size() > 0 && weekSpinner.getSelectedItemPosition() != -1) {
                CalendarWeek week = weeks.get(weekSpinner.getSelectedItemPosition());
                try {
                    bundle.putSerializable("FROM_DATE", apiDateFormat.parse(week.getStartDate()));
                    bundle.putSerializable("TO_DATE", apiDateFormat.parse(week.getEndDate()));
                } catch (Exception e) {
                    AppLogger.logException(logTag, e);
                }
            } else {
                bundle.putSerializable("FROM_DATE", new Date());
                bundle.putSerializable("TO_DATE", new Date());
            }
            // Writes year_month_position, for example "2023_4_2", in the form
            // readExtrasAndBindViews parses when a caller passes it back.
            bundle.putString("SEL_FISCAL_DATA_Y_P_W",
                    String.format("%s_%s_%s", selectedYear, selectedMonth, weekSpinner.getSelectedItemPosition()));
        } else {
            List<Date> selectedDates = calendarView.getSelectedDates();
            if (selectedDates != null && selectedDates.size() > 0) {
                // More than 31 selected dates shows a toast and returns without finishing, so the
                // user can change the range.
                if (selectedDates.size() > 31) {
                    AppUtils.showToastMessage(this, getString(R.string.MAX_DATE_RANGE));
                    return;
                }
                bundle.putSerializable("FROM_DATE", selectedDates.get(0));
                bundle.putSerializable("TO_DATE", selectedDates.get(selectedDates.size() - 1));
            } else {
                bundle.putSerializable("FROM_DATE", new Date());
                bundle.putSerializable("TO_DATE", new Date());
            }
        }
        result.putExtras(bundle);
        setResultAndFinish(Activity.RESULT_OK, result);
    }

    @NonNull
    private String getDefaultYear() {
        // Uses the int stored under key "104", or the current calendar year when none is stored.
        return String.valueOf(GlobalData.getInstance().getInt("104", Calendar.getInstance().get(Calendar.YEAR)));
    }


    @Override
    public void onBackPressed() {
        // Back returns RESULT_CANCELED with no data.
        setResultAndFinish(Activity.RESULT_CANCELED, (Intent) null);
    }

    /**
     * Every exit passes through here: the result is set before finish so the caller receives it.
     */
    private void setResultAndFinish(int okCode, Intent result) {
        setResult(okCode, result);
        finish();
    }
}

/*
 * Hosts the calendar screen: a header with previous/next buttons, a tappable title and a filter
 * tick, above a child fragment that shows either a month view (CalendarFragment, view type 2222)
 * or a Gantt chart (GanttChartFragment, view type 3333). The selected month and year, or the Gantt
 * date range, are turned into date strings stored in the shared TaskFilter "calendar" model.
 * FeedListLoader then loads feeds, and onLoaded hands them to the child through CalendarListener.
 * The static dates and dayLabels lists filled by collectDates are read directly by
 * GanttChartFragment. EventBus delivers refresh and update events between onResume and onDestroy.
 */
package com.valmeza.android.storepulse.project.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.components.activities.DatePickerActivity;
import com.valmeza.android.components.data.DataFactory;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.data.entities.PulseFeed;
import com.valmeza.android.storepulse.data.feeds.FeedListLoader;
import com.valmeza.android.storepulse.events.TapToRefreshEvent;
import com.valmeza.android.storepulse.events.UpdateEvent;
import com.valmeza.android.storepulse.model.query.SearchState;
import com.valmeza.android.storepulse.model.query.SortColumn;
import com.valmeza.android.storepulse.model.query.TaskFilter;
import com.valmeza.android.storepulse.project.response.CalendarWeek;
import com.valmeza.android.storepulse.project.response.QuarterResponse;
import com.valmeza.android.storepulse.project.calendar.listeners.CalendarListener;
import com.valmeza.android.storepulse.project.feedpanel.PulseFeedUtils;
import com.valmeza.android.storepulse.project.login.PulseSettings;
import com.valmeza.android.storepulse.project.models.Source;
import com.valmeza.android.storepulse.project.ui.TapToRefreshButton;
import com.valmeza.android.storepulse.util.ActionLauncher;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseAsyncTask;
import com.valmeza.android.storepulse.util.Constants;
import com.reflexisinc.reflexissm41.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * FeedListLoader calls back into onLoading and onLoaded after each fetchCalendarData call.
 */
public class CalendarFragment2 extends CalendarBaseFragment implements FeedListLoader.FeedListListener {

    public static final String TAG = "c";
    /**
     * Both hold yyyyMMdd strings. updateTitle sets them in Gantt mode from the first and last
     * entries of calendarModel.dateRange, and openDatePicker parses them back. They survive
     * rotation through onSaveInstanceState.
     */
    String startDate = "";
    String endDate = "";

    private TapToRefreshButton calendarController;

    private TextView calendarLabel;

    private ImageView tickImage;
    /**
     * Holds the shared TaskFilter "calendar" instance. It is assigned at the end of onCreateView
     * and stays null before that.
     */
    private TaskFilter calendarModel;
    private ImageButton prevButton;
    private ImageButton nextButton;


    public CalendarFragment2() {
    }


    /**
     * The tab title and icon are set on the instance itself. The arguments bundle stays empty.
     */
    public static CalendarFragment2 newInstance(String title, int iconResId) {
        CalendarFragment2 fragment = new CalendarFragment2();
        Bundle args = new Bundle();
        fragment.setTitle(title);
        fragment.setIconResId(iconResId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the foreground, and EventBus throws if an object is
        // registered twice, so the check is needed. Unregistering happens only in onDestroy, so
        // events still arrive while the fragment is paused.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones restoreState reads back.
        outState.putInt("viewType", viewType);
        outState.putInt("CURRENT_MONTH_CAL", month);
        outState.putInt("CURRENT_YEAR_CAL", year);
        outState.putString("strStartDate", startDate);
        outState.putString("strEndDate", endDate);
        outState.putBoolean("showRefresh", calendarController.getRefreshing());
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // A missing viewType reads as 0, which showViewType ignores. A missing month or year falls
        // back to today's, with Calendar.MONTH counted from 0.
        viewType = savedInstanceState.getInt("viewType");
        month = savedInstanceState.getInt("CURRENT_MONTH_CAL", Calendar.getInstance().get(Calendar.MONTH));
        year = savedInstanceState.getInt("CURRENT_YEAR_CAL", Calendar.getInstance().get(Calendar.YEAR));
        startDate = savedInstanceState.getString("strStartDate", startDate);
        endDate = savedInstanceState.getString("strEndDate", endDate);
        // The controller only exists once onCreateView has run.
        if (calendarController != null) {
            calendarController.setRefreshing(savedInstanceState.getBoolean("showRefresh"));
        }
        refreshCalendar(false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View contentView = inflater.inflate(R.layout.fragment_calender_holder, container, false);
        contentView = inflateContainer(inflater, container, contentView);
        // The refreshing flag of this button is what onSaveInstanceState stores under
        // "showRefresh".
        calendarController = new TapToRefreshButton(context, contentView);
        calendarLabel = (TextView) contentView.findViewById(R.id.tvCalender);
        tickImage = (ImageView) contentView.findViewById(R.id.iv_tick);

        prevButton = (ImageButton) contentView.findViewById(R.id.prev);
        nextButton = (ImageButton) contentView.findViewById(R.id.next);
        prevButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the decrement reaches 0, the month becomes 12 and the year drops by one.
                // For example, month 1 in year Y becomes month 12 in year Y-1. The header and
                // child are redrawn before reloadData clears and refetches feeds.
                month -= 1;
                if (month == 0) {
                    month = 12;
                    year -= 1;
                }
                refreshView();
                reloadData();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same redraw-then-reload order as the previous button.
                month += 1;
                refreshView();
                reloadData();
            }
        });

        calendarLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 2222 is the month view, 3333 the Gantt view
                switch (viewType) {
                    case 2222:
                        if (fiscalMode) {
                            openFiscalPicker();
                        } else {
                            // The picked month and year pass through a background task. If either
                            // differs from the current values, the feeds stored for source 2 and
                            // the calendar feed index are deleted first, so the new period does
                            // not show stale rows. The task then applies the choice on the main
                            // thread.
                            AppUtils.showMonthYearPicker(month, year, context, new ActionLauncher.OnDateSetListener() {
                                @Override
                                public void onDateSet(final int month, final int year) {


                                    new BaseAsyncTask<Integer, Void, Integer[]>() {


                                        @Override
                                        protected void onPostExecute(final Integer... strings) {
                                            // onPostExecute runs on the main thread, so the header
                                            // and child can be touched from here.
                                            applySelection(strings);
                                        }


                                        @Override
                                        protected Integer[] doInBackground(Integer... strings) {
                                            // strings[0] and strings[1] are the month and year
                                            // given to executeOnExecutor below. If the user picks
                                            // the current period again, nothing is deleted, and
                                            // setMonthYear also makes no change.
                                            if ((strings[0].intValue() != CalendarFragment2.this.month) || (strings[1].intValue() != CalendarFragment2.this.year)) {
                                                DataFactory.getInstance().getPulseDao().deleteFeedsBySource(2);
                                                DataFactory.getInstance().getCalendarFeedIndexDao().deleteAll();
                                            }
                                            return strings;
                                        }

                                        protected void applySelection(Integer... strings) {
                                            super.onPostExecute(strings);
                                            // setMonthYear does the actual refresh, and only when
                                            // the values differ.
                                            setMonthYear(strings[0].intValue(), strings[1].intValue());
                                        }
                                    }.executeOnExecutor(BaseAsyncTask.DEFAULT_EXECUTOR, month, year);
                                }
                            });
                        }

                        break;
                    case 3333:
                        openDatePicker();
                        break;
                }
            }
        });

        tickImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tick is visible only while a filter is active (see updateControls). Tapping
                // it re-applies filterId and reloads the saved filter, using the
                // permanent-store-projects flag when sourceName matches that config string. Sort
                // columns are applied only when GlobalData key "25" is non-empty. Feeds are then
                // reloaded and listeners notified.
                TaskFilter.getInstance("calendar").applyFilter(filterId);
                boolean isPermStoreWalks = ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_STORE_PROJECTS).equals(sourceName);
                CalendarFragment2.this.calendarModel.loadSavedFilter(isPermStoreWalks);
                if (!TextUtils.isEmpty(GlobalData.getInstance().getString("25"))) {
                    SortColumn.applySortColumns(context, TaskFilter.getInstance("calendar"));
                }
                reloadData();
                notifyFilterChanged();
            }
        });
        setHasOptionsMenu(true);
        // The click listeners above read calendarModel only when tapped, which is after this
        // assignment.
        calendarModel = TaskFilter.getInstance("calendar");
        return contentView;
    }


    @Override
    public void handleActivityResult(int requestCode, android.content.Intent intent) {
        AppLogger.debug(TAG, "onActivityResult");
        // Request code 1313 matches the one openDatePicker uses. Code 1212 only rebuilds the date
        // list, which also triggers a feed fetch.
        switch (requestCode) {
            case 1212: {
                updateDateList();
                break;
            }

            case 1313: {
                handleDatePickerResult(intent);
                break;
            }
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fiscal limits are requested before the first view is built. On a fresh start the child
        // fragment is created and feeds are fetched. After a restore, the child FragmentManager
        // brings back the child it held, so only the title is redrawn.
        calendarController.updateVisibility();
        if (fiscalMode) {
            AppLogger.debug(TAG, "********************* Calling getFiscalCalLimits");
            loadFiscalLimits();
        }
        if (savedInstanceState == null) {
            showViewType(viewType);
            fetchCalendarData();
        }
        updateTitle();
    }

    private void fetchCalendarData() {
        // Each call starts a new loader for the current sourceName. Results come back through
        // onLoading and onLoaded.
        new FeedListLoader().setListener(this).execute(sourceName);
    }

    @Override
    public void updateCalendarDate(boolean reLoadData) {
        super.updateCalendarDate(reLoadData);
        AppLogger.debug(TAG, "********************* Calling updateCalenderDate");

        SimpleDateFormat dateFormatter = null;
        // In fiscal mode the week dates use the pattern stored under GlobalData key "70" when that
        // key is set. Otherwise Constants.DATE_FORMAT is used.
        if (fiscalMode && !AppUtils.isEmptyOrNull(GlobalData.getInstance().getString("70"))) {
            dateFormatter = new SimpleDateFormat(GlobalData.getInstance().getString("70"), Locale.getDefault());
        } else {
            dateFormatter = new SimpleDateFormat(Constants.DATE_FORMAT, Locale.getDefault());
        }

        try {
            // The range runs from the first week's start to the last week's end. Any parse
            // failure, or an empty weeks list, is caught and logged, and in that case setDateRange
            // is not called.
            setDateRange(dateFormatter.parse(weeks.get(0).getStartDate()), dateFormatter.parse(weeks.get(weeks.size() - 1).getEndDate()), reLoadData);
        } catch (Exception ex) {
            AppLogger.logException(TAG, ex);
        }
    }

    @Override
    protected void refreshView() {
        updateTitle();

        // Any view type other than 3333 falls to the month view.
        if (viewType == 3333) {
            showGanttView();
        } else {
            showMonthView();
        }
    }


    private void showMonthView() {
        // Zero month or year is replaced with today's values only outside a fiscal calendar. In
        // fiscal mode the zeros are left for the fiscal data to resolve.
        if ((year == 0 || month == 0)) {
            if (!PulseSettings.getInstance().isFiscalCalendar()) {
                month = Calendar.getInstance().get(Calendar.MONTH);
                year = Calendar.getInstance().get(Calendar.YEAR);
            }
        }
        viewType = 2222;
        refreshCalendar(false);
        // The chosen view type is stored under GlobalData key "42". The child is added under TAG
        // so getCurrentFragment can find it again.
        GlobalData.getInstance().setInt("42", viewType);
        CalendarFragment fragment = CalendarFragment.newInstance();
        getChildFragmentManager().beginTransaction().replace(R.id.content_layout, fragment, TAG).commit();
    }

    private void showGanttView() {
        if ((year == 0 || month == 0)) {
            if (!PulseSettings.getInstance().isFiscalCalendar()) {
                month = Calendar.getInstance().get(Calendar.MONTH);
                year = Calendar.getInstance().get(Calendar.YEAR);
            }
        }
        viewType = 3333;
        GlobalData.getInstance().setInt("42", viewType);
        // Unlike the month view, this path does not call refreshCalendar. The Gantt child receives
        // the filter id and the selected index.
        GanttChartFragment fragment = GanttChartFragment.newInstance(getFilterId(), getSelectedIndex());
        getChildFragmentManager().beginTransaction().replace(R.id.content_layout, fragment, TAG).commit();
    }

    public Fragment getCurrentFragment() {

        // getChildFragmentManager throws when the fragment is not attached, so null is returned
        // instead. Every caller checks for null.
        return isAdded() ? getChildFragmentManager().findFragmentByTag(TAG) : null;
    }

    @Override
    public void setFeedData(final QuarterResponse response, boolean reLoadData) {
        // A null or empty week list leaves the current weeks and screen untouched. The weeks are
        // replaced before updateCalendarDate, because that method reads the first and last
        // entries.
        final ArrayList<CalendarWeek> weeksList = response.getData();

        if (!AppUtils.isEmptyList(weeksList)) {
            weeks.clear();
            weeks.addAll(weeksList);
            updateCalendarDate(reLoadData);
            updateTitle();
            updateDateList();
        }
    }


    public void updateDateList() {
        // Builds the date strings for the current view and always ends by refetching feeds. In
        // Gantt mode, collectDates copies the model's existing range into the static lists. In
        // month mode, the model's dateRange is replaced. Any other view type leaves the model
        // unchanged.
        List<String> dateRange = new ArrayList<>(0);
        StringBuilder webDateBuilder = new StringBuilder(0);
        switch (viewType) {
            case 3333:
                collectDates(dateRange, webDateBuilder);
                break;
            default:
                dateRange = new ArrayList<>(0);
                break;
            case 2222:
                if (fiscalMode) {
                    if (!AppUtils.isEmptyList(fiscalWeeks)) {
                        // The dates count back from the last fiscal week's end date, one string
                        // per fiscal week. When there are no fiscal weeks, the list stays empty,
                        // so the model's dateRange ends up cleared.
                        dateRange = AppUtils.getRecentDateStrings(AppUtils.parseDate(fiscalWeeks.get(fiscalWeeks.size() - 1).getEndDate(), context), fiscalWeeks.size());
                        StringBuilder webDateBuilderTemp = new StringBuilder(0);
                        for (String date : dateRange) {
                            webDateBuilderTemp.append(date).append(",");
                        }
                    }
                } else {
                    Calendar currentCalendar = Calendar.getInstance();
                    // The day is set to 1 before the month and year, so the current day-of-month
                    // cannot overflow the new month. For example, on the 31st, switching to a
                    // 30-day month would otherwise roll into the next month. The day is then moved
                    // to the month's last day, and that day count is passed along, such as 29 for
                    // February in a leap year.
                    currentCalendar.set(Calendar.DAY_OF_MONTH, 1);
                    currentCalendar.set(Calendar.YEAR, year);
                    currentCalendar.set(Calendar.MONTH, month);
                    currentCalendar.set(Calendar.DAY_OF_MONTH, currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                    dateRange = AppUtils.getRecentDateStrings(currentCalendar.getTime(), currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                    for (String date : dateRange) {
                        webDateBuilder.append(date).append(",");
                    }
                }
                // Null until onCreateView assigns it.
                if (calendarModel != null) {
                    this.calendarModel.dateRange.clear();
                    this.calendarModel.dateRange.addAll(dateRange);
                }
                break;
        }
        fetchCalendarData();
    }


    /**
     * Copies the model's dateRange into the caller's list and refills the static dates (raw
     * yyyyMMdd strings) and dayLabels (day-of-month numbers) side by side. For example, the string
     * for the fifth of a month gives the label "5". It also records firstDate and lastDate. A
     * string that fails to parse adds no label but stays in dates.
     */
    public void collectDates(final List<String> dateRange, final StringBuilder webDateBuilder) {
        dateRange.clear();
        dateRange.addAll(new ArrayList<>(this.calendarModel.dateRange));
        if (AppUtils.isEmptyList(CalendarFragment2.dayLabels)) {
            CalendarFragment2.dayLabels = new ArrayList<>();
        }
        if (AppUtils.isEmptyList(CalendarFragment2.dates)) {
            CalendarFragment2.dates = new ArrayList<>();
        }
        // Both static lists are cleared on every call. This also drops the header entry
        // GanttChartFragment inserts at index 0, so that fragment must add it again.
        CalendarFragment2.dates.clear();
        CalendarFragment2.dayLabels.clear();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        CalendarFragment2.dates.addAll(dateRange);
        for (int i = 0; i < dateRange.size(); i++) {
            String date = dateRange.get(i);

            try {
                Date myDate = formatter.parse(date);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(myDate);
                CalendarFragment2.dayLabels.add(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            } catch (ParseException e) {
                AppLogger.logException(TAG, e);
            }

            if (i == 0) {
                CalendarFragment2.firstDate = date;
            }

            if (i == dateRange.size() - 1) {
                CalendarFragment2.lastDate = date;
            }
            webDateBuilder.append(date).append(",");
        }
    }

    private void updateControls() {
        try {
            String id = "";
            String title = "";
            // For the walk-calendar source, the active filter comes from SearchState "CAL"
            // (keyword as id, status as title). Otherwise it comes from the calendar TaskFilter.
            if (ValmezaApplication.getInstance().getString(R.string.mwconfig_PERM_STORE_WALK_CAL).equals(sourceName)) {
                SearchState searchModel = SearchState.getInstance("CAL");
                id = searchModel.keyword;
                title = searchModel.status;
            } else {
                TaskFilter calendarModel = TaskFilter.getInstance("calendar");
                id = calendarModel.filterId;
                title = calendarModel.feedFilterName;
            }

            // A non-empty id means a filter is active. The header then shows the filter title and
            // the tick, and hides navigation and the picker. Without a filter, the date title and
            // navigation come back.
            if (!AppUtils.isEmptyOrNull(id)) {
                tickImage.setVisibility(View.VISIBLE);
                prevButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
                calendarLabel.setClickable(false);
                calendarLabel.setText(title);
            } else {
                tickImage.setVisibility(View.GONE);
                prevButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                calendarLabel.setClickable(true);
                updateTitle();
            }
        } catch (Exception ex) {
            // Any failure while reading the filter state leaves a blank header.
            calendarLabel.setText("");
        }

    }

    private void updateTitle() {
        LinkedHashMap<String, String> subTitle = null;
        String calTitle = "";
        switch (viewType) {
            case 2222:
                // Fiscal titles are looked up by year string, then month string. For example, year
                // Y and month 3 read map "Y", then key "3". A missing year map leaves the title
                // empty.
                if ((fiscalData != null) && (!AppUtils.isEmptyMap(fiscalData.getCalHashMap()))) {
                    subTitle = fiscalData.getCalHashMap().get(String.valueOf(year));
                    if (!AppUtils.isEmptyMap(subTitle)) {
                        calTitle = String.format("%s", subTitle.get(String.valueOf(month)));
                        AppLogger.debug("************************", "****************notNull" + calTitle);
                    } else {
                        AppLogger.debug("************************", "****************subtitle Null");
                    }
                } else {
                    Calendar calendarToDisplay = Calendar.getInstance();
                    // Day 1 is set first so changing the month cannot overflow. The result is
                    // formatted as full month name and year.
                    calendarToDisplay.set(Calendar.DAY_OF_MONTH, 1);
                    calendarToDisplay.set(Calendar.MONTH, month);
                    calendarToDisplay.set(Calendar.YEAR, year);
                    SimpleDateFormat format = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
                    try {
                        calTitle = format.format(calendarToDisplay.getTime());
                    } catch (Exception ex) {

                    }
                }
                break;
            case 3333:
                String displayStartDate = "";
                String displayEndDate = "";
                // The range must hold at least one entry, because these reads sit outside the try
                // block. The first and last entries are also stored into startDate and endDate for
                // openDatePicker and onSaveInstanceState.
                List<String> dateRange = new ArrayList<String>(this.calendarModel.dateRange);
                startDate = dateRange.get(0);
                endDate = dateRange.get(dateRange.size() - 1);
                if (!TextUtils.isEmpty(startDate) && !TextUtils.isEmpty(endDate)) {
                    try {
                        SimpleDateFormat ganttFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                        DateFormat displayFormat = AppUtils.getDateFormat();
                        // Both ends are parsed as yyyyMMdd and shown in the app's date format
                        // joined by " - ". A parse failure leaves the title empty.
                        displayStartDate = displayFormat.format(ganttFormat.parse(startDate));
                        displayEndDate = displayFormat.format(ganttFormat.parse(endDate));
                        calTitle = displayStartDate + " - " + displayEndDate;
                    } catch (Exception ex) {

                    }
                }
                break;
        }

        AppLogger.debug("************************", "****************" + calTitle);
        // A view type other than 2222 or 3333 blanks the label.
        calendarLabel.setText(calTitle);
    }

    private void openDatePicker() {
        // open date picker
        Intent intent = new Intent(context, DatePickerActivity.class);
        Bundle bundle = new Bundle();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        try {
            // If startDate or endDate is empty or unparsable, both bounds fall back to the current
            // moment. The result returns through handleActivityResult with code 1313.
            bundle.putSerializable("FROM_DATE", format.parse(startDate));
            bundle.putSerializable("TO_DATE", format.parse(endDate));
        } catch (Exception ex) {
            bundle.putSerializable("FROM_DATE", new Date());
            bundle.putSerializable("TO_DATE", new Date());
        }
        bundle.putSerializable("INTENT_KEY", "CAL_GNT_KEY");
        bundle.putSerializable("SEL_FISCAL_DATA_Y_P_W", calendarModel.feedFilterType);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1313);
    }

    public void setMonthYear(int month, int year) {
        Fragment currentFragment = getCurrentFragment();

        // change year or month only when user selected new value
        if (currentFragment != null && currentFragment instanceof CalendarListener) {
            // Acts only when a month-view child implementing CalendarListener is attached and the
            // period has changed. refreshCalendar(true) runs before the title, and updateDateList
            // then refetches feeds.
            if (month != CalendarFragment2.this.month || year != CalendarFragment2.this.year) {
                CalendarFragment2.this.month = month;
                CalendarFragment2.this.year = year;
                refreshCalendar(true);
                updateTitle();
                updateDateList();
            }
        }
    }

    private void handleDatePickerResult(Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            Date startDate = null, endDate = null;
            if (bundle != null) {
                if (bundle.containsKey("FROM_DATE")) {
                    startDate = (Date) bundle.getSerializable("FROM_DATE");
                }
                if (bundle.containsKey("TO_DATE")) {
                    endDate = (Date) bundle.getSerializable("TO_DATE");
                }

                // The fiscal year/period/week choice is stored even when no dates come back.
                if (bundle.containsKey("SEL_FISCAL_DATA_Y_P_W")) {
                    calendarModel.feedFilterType = bundle.getString("SEL_FISCAL_DATA_Y_P_W");
                }
            }

            // The range is replaced only when both bounds arrived. updateTitle runs before
            // updateDateList, which reads the new first and last entries.
            if (startDate != null && endDate != null) {
                calendarModel.dateRange = AppUtils.getDateRange(startDate, endDate);
                updateTitle();
                updateDateList();
            }
        }
    }

    private void forwardDataToFragment(List<PulseFeed> data) {
        // The header is updated on every load, so the filter state shown matches the data just
        // received.
        updateControls();
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment != null && currentFragment instanceof CalendarListener) {
            ((CalendarListener) currentFragment).setData(data);
        }
    }

    @Override
    public void onViewTypeChanged(int type) {
        showViewType(type);
        updateTitle();
        fetchCalendarData();
    }

    private void showViewType(int type) {
        switch (type) {
            case 2222:
                showMonthView();
                break;
            case 3333:
                showGanttView();
                break;
        }

    }


    @Override
    public void onLoading(boolean inBackground) {

        // Triggered by each fetchCalendarData call. The inBackground flag is not used.
        loadFeeds("");

    }

    @Override
    public void onLoaded(boolean isEmpty, List<PulseFeed> feeds) {
        // The isEmpty flag is ignored. The child decides from the list itself whether to show its
        // placeholder.
        hideLoading();
        forwardDataToFragment(feeds);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(TapToRefreshEvent event) {
        // Runs on the main thread. Reloads only when TapToRefreshButton.shouldShow accepts the
        // calendar model, then hides the button.
        if (TapToRefreshButton.shouldShow(this.calendarModel)) {
            reloadData();

            if (this.calendarController != null) {
                this.calendarController.hide();
            }
        }
    }

    private void reloadData() {

        // The stored feeds for source 2 are deleted on the executor. Once that finishes, the title
        // and date list are rebuilt and feeds are refetched.
        new BaseAsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                DataFactory.getInstance().getPulseDao().deleteFeedsBySource(2);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                hideLoading();
                updateTitle();
                updateDateList();
            }
        }.executeOnExecutor(BaseAsyncTask.DEFAULT_EXECUTOR);
        // This call runs right after the task is queued, without waiting for the deletion to
        // finish.
        loadFeeds("");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEvent(UpdateEvent event) {

        PulseFeed feed = event.getPulseFeed();

        // Ignores null feeds, feeds hidden from the calendar, and feeds outside the "calendar"
        // date range. Only the walk-calendar source reacts at all.
        if (feed != null && !feed.isHiddenFromCalendar() && PulseFeedUtils.isInDateRange("calendar", feed)) {

            if (Source.isWalkCalSource()) {
                // A new feed with status "N" shows the tap-to-refresh button instead of reloading.
                // Any other change refetches everything for a Gantt child, or asks a month child
                // to refresh with null.
                if (event.isNewCalFeed() && "N".equals(feed.getStatus()) && calendarController != null
                        && TapToRefreshButton.shouldShow(calendarModel)) {
                    calendarController.show();
                } else {
                    Fragment currentFragment = getCurrentFragment();
                    if (currentFragment instanceof GanttChartFragment)
                        fetchCalendarData();
                    else if (currentFragment instanceof CalendarListener)
                        ((CalendarListener) currentFragment).refreshData(null);
                }
            }
        }
    }
}

/*
 * Shows one week of store workload as task rows with per-day totals, two column charts for demand
 * and scheduled values, and a ribbon of summary statistics. Creation reads cached reference lists
 * from TempDataStore. requestWorkloadData then posts one JSON request, and its response flows
 * through handleWorkloadResponse, bindWorkloadStats, buildTaskList, normalizeWorkloads and
 * buildTaskRows. That last step ends by calling fetchWorkloadEntries for a second, interval-level
 * request, which buildWorkloadMaps folds into three maps written back to TempDataStore for the
 * summary screen. Filter, sort and display dialogs all report to onActivityResult under one
 * request code, which reruns applyFilters and buildTaskRows over the data already loaded, while
 * week arrows, the date button and day labels change the week or hand off to the daily view.
 */
package com.valmeza.android.storemanager.workload;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.WorkloadPreferenceApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.RSMWeekDatePickerFragment;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.login.model.RSMUiCustomizationData;
import com.valmeza.android.storemanager.navigation.DrawerToggler;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.schedule.RSMDropDownList;
import com.valmeza.android.storemanager.schedule.model.RSMApplicableTaskData;
import com.valmeza.android.storemanager.schedule.model.RSMDynamicStatisticValue;
import com.valmeza.android.storemanager.schedule.model.RSMWeekStatsData;
import com.valmeza.android.storemanager.timecard.model.RSMDepartments;
import com.valmeza.android.storemanager.timecard.model.RSMStaffGroupData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workload.adapter.WeeklyListAdapter;
import com.valmeza.android.storemanager.workload.dto.TaskWorkload;
import com.valmeza.android.storemanager.workload.dto.WorkloadFilter;
import com.valmeza.android.storemanager.workload.dto.WorkloadNode;
import com.valmeza.android.storemanager.workload.dto.WorkloadResponse;
import com.valmeza.android.storemanager.workload.dto.WorkloadStats;
import com.reflexisinc.reflexissm41.R;
import com.shinobicontrols.charts.CategoryAxis;
import com.shinobicontrols.charts.ChartStyle;
import com.shinobicontrols.charts.ColumnSeries;
import com.shinobicontrols.charts.ColumnSeriesStyle;
import com.shinobicontrols.charts.DataAdapter;
import com.shinobicontrols.charts.DataPoint;
import com.shinobicontrols.charts.NumberAxis;
import com.shinobicontrols.charts.SeriesStyle;
import com.shinobicontrols.charts.ShinobiChart;
import com.shinobicontrols.charts.SimpleDataAdapter;
import com.shinobicontrols.charts.SupportChartFragment;
import com.shinobicontrols.charts.TickStyle;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen to show the RSMWorkload
 */

public class RSMWorkloadFragment extends BaseFragment {

    /**
     * Tag passed to AppLogger and to the screen-view log in onResume; the simple class name is
     * wrapped in dollar signs.
     */
    private static final String logTag = "$" + RSMWorkloadFragment.class.getSimpleName() + "$";

    /**
     * Label handed to RSMDropDownList by showQuickNavigation; tapping it opens that drop-down.
     */
    @Bind(R.id.quickNavigation)
    TextView quickNavigation;

    @Bind(R.id.btn_filter)
    ImageButton btn_filter;

    @Bind(R.id.btn_sort_pref)
    ImageButton btn_sort_pref;

    @Bind(R.id.mainLL)
    LinearLayout mainLL;

    @Bind(R.id.workLoadDetailsLL)
    LinearLayout workLoadDetailsLL;

    @Bind(R.id.dataLL)
    LinearLayout dataLL;

    @Bind(R.id.ib_nav_lines)
    ImageButton mNavLines;

    @Bind(R.id.filter_error_textView)
    TextView filter_error_textView;

    @Bind(R.id.error_textView)
    TextView error_textView;

    @Bind(R.id.task_list)
    RecyclerView task_list;

    @Bind(R.id.btn_cal_year)
    Button btn_cal_year;

    @Bind(R.id.btn_display_pref)
    ImageButton btn_display_pref;

    @Bind(R.id.totalWorkLoadGraphButton)
    Button totalWorkLoadGraphButton;

    /**
     * Seven day-header labels filled in Sunday-to-Saturday field order by populateWeekDays from
     * the first seven dates of the week; tapping one opens the daily view for that date.
     */
    @Bind(R.id.sunday)
    TextView sunday;

    @Bind(R.id.monday)
    TextView monday;

    @Bind(R.id.tuesday)
    TextView tuesday;

    @Bind(R.id.wednesday)
    TextView wednesday;

    @Bind(R.id.thursday)
    TextView thursday;

    @Bind(R.id.friday)
    TextView friday;

    @Bind(R.id.saturday)
    TextView saturday;

    /**
     * Per-day totals written by updateTotals with two decimals each; tvTotal holds the week total
     * from position 7 of each task's values.
     */
    @Bind(R.id.sunTotal)
    TextView sunTotal;

    @Bind(R.id.monTotal)
    TextView monTotal;

    @Bind(R.id.tueTotal)
    TextView tueTotal;

    @Bind(R.id.wedTotal)
    TextView wedTotal;

    @Bind(R.id.thuTotal)
    TextView thuTotal;

    @Bind(R.id.friTotal)
    TextView friTotal;

    @Bind(R.id.satTotal)
    TextView satTotal;

    @Bind(R.id.tvTotal)
    TextView tvTotal;

    @Bind(R.id.workLoadMainLL)
    LinearLayout workLoadMainLL;

    /**
     * Statistic blocks that updateStatistics shows or hides one by one from the flags in the
     * cached UI customization data.
     */
    @Bind(R.id.llDemandStat)
    LinearLayout llDemandStat;

    @Bind(R.id.llScheduleStat)
    LinearLayout llScheduleStat;

    @Bind(R.id.llScheduleCostStat)
    LinearLayout llScheduleCostStat;

    @Bind(R.id.llBudgetStat)
    LinearLayout llBudgetStat;

    @Bind(R.id.llEfficiencyStat)
    LinearLayout llEfficiencyStat;

    @Bind(R.id.tv_demand)
    TextView mDemandTv;

    @Bind(R.id.tv_scheduled)
    TextView mScheduledTv;

    @Bind(R.id.tv_schCost)
    TextView mScheduleCost;

    @Bind(R.id.tv_demo_schCost)
    TextView mDemoScheduledCost;

    @Bind(R.id.tv_demo_budget)
    TextView mDemoBudgetTv;

    @Bind(R.id.tv_budget_cost)
    TextView mBudgetCost;

    @Bind(R.id.tv_efficiency)
    TextView mEfficiencyTv;

    /**
     * Container for the dynamic ribbon items; updateStatistics empties and refills it on every
     * response that carries ribbon stats.
     */
    @Bind(R.id.metricBarExtraLL)
    LinearLayout mMetricBarExtraLL;

    /**
     * Scroll view around the statistics ribbon; its scroll position drives the visibility of the
     * left and right arrow images.
     */
    @Bind(R.id.horizontalSV)
    HorizontalScrollView mHorizontalSV;

    @Bind(R.id.workLoadWebView)
    WebView workLoadWebView;

    /**
     * Arrow images that scroll the ribbon; hidden at creation, then toggled by the scroll listener
     * and by bindWorkloadStats.
     */
    @Bind(R.id.schStatisticsScrollLeft)
    ImageView schStatisticsScrollLeft;

    @Bind(R.id.schStatisticsScrollRight)
    ImageView schStatisticsScrollRight;

    /**
     * Whole metric bar, shown only on versions above KitKat.
     */
    @Bind(R.id.rlDynamicMetricBar)
    RelativeLayout rlDynamicMetricBar;

    private String loginContext;

    private RSMApplication application;

    /**
     * Chart data holders, recreated by renderCharts on each render; the week arrows clear them
     * before a new request, which is why setupCharts creates empty ones before any data exists.
     */
    private DataAdapter<String, Double> workloadAdapter;

    private DataAdapter<String, Double> scheduledAdapter;
    /**
     * Column series created once in onCreateView and reused; each render removes them from their
     * chart before adding them back so a chart never holds the same series twice.
     */
    private ColumnSeries demandSeries;

    private ColumnSeries scheduledSeries;

    /**
     * Task id string to task data from the response; buildTaskRows uses it only to look up child
     * task names.
     */
    private Map<String, RSMTaskListData> taskMap;

    /**
     * Every task that can become a row, keyed by task id as text: stored tasks that have both a
     * department and a staff group, plus the response's local tasks. updateTotals counts only
     * workloads whose key is in here.
     */
    private Map<String, RSMTaskListData> allTaskMap;

    /**
     * Values of allTaskMap sorted by name; the unfiltered path of buildTaskRows walks this list.
     */
    private List<RSMTaskListData> taskList;

    /**
     * After buildTaskList this is the same list object as taskList, so sortTasks reorders both.
     */
    private List<RSMTaskListData> sortedTasks;

    /**
     * Parent task id to its weekly values: positions 0 to 6 are the days in header order and
     * position 7 the week total, as updateTotals reads them. normalizeWorkloads divides them by 4
     * in place.
     */
    private Map<String, List<Double>> taskWorkloads;

    /**
     * Parent task id to a map of child task id to that child's values; rows get children from it
     * only while childTasksShown is true.
     */
    private Map<String, Map<String, List<Double>>> taskSubWorkloads;

    /**
     * Row maps handed to WeeklyListAdapter: each has isHeader, and either dataMap with a
     * WorkloadNode or headerText for a group header.
     */
    private List<Map<String, Object>> rows;

    private WeeklyListAdapter taskAdapter;

    /**
     * Anchor date for the week arithmetic in the arrow handlers; weekStart and weekEnd are the
     * bounds DateUtils derives from it.
     */
    private Date selectedDate;

    private Date weekStart, weekEnd;

    private ShinobiChart demandChart;

    private ShinobiChart scheduledChart;

    private String startDate;

    /**
     * yyyyMMdd dates of the displayed week, set by bindWorkloadStats only when key statistics
     * arrive; chart points and day-label taps index into it by position.
     */
    private List<String> weekDates;

    /**
     * Chart values per day in weekDates order; workload values are already divided by 4, scheduled
     * values are kept as received.
     */
    private List<Double> workloadValues;

    private List<Double> scheduledValues;

    private Map<String, Double> workloadByDate;

    private Map<String, Double> scheduledByDate;

    /**
     * Reference lists loaded in onCreate and passed to the filter dialog; buildTaskList appends
     * local tasks to applicableTasks and sorts all three by name in place.
     */
    private List<RSMApplicableTaskData> applicableTasks;

    private List<RSMDepartments> departments;

    private List<RSMStaffGroupData> staffGroups;

    /**
     * Map returned by the filter dialog; its departmentsList, taskList and staffGroupList entries
     * replace the selected lists below.
     */
    private HashMap<String, Object> filterData;

    /**
     * Selected lists start as full copies of the reference lists; each element carries its own
     * selected flag, which applyFilters reads.
     */
    private ArrayList<RSMDepartments> selectedDepartments;

    private ArrayList<RSMApplicableTaskData> selectedTasks;

    private ArrayList<RSMStaffGroupData> selectedStaffGroups;

    /**
     * Ids and names picked out by applyFilters; they filter rows in buildTaskRows and are also
     * sent as the filter in fetchWorkloadEntries.
     */
    private ArrayList<String> selectedDeptIds;

    private ArrayList<String> selectedTaskNames;

    private ArrayList<String> selectedStaffGroupIds;

    /**
     * Interval-level workload from getWeekWorkloadByGroup keyed by a server string;
     * sortedWorkloadMap is a TreeMap copy so buildWorkloadMaps walks the keys in ascending order.
     */
    private Map<String, List<TaskWorkload>> serverWorkloadMap;

    private Map<String, List<TaskWorkload>> sortedWorkloadMap;

    /**
     * Ids collected while buildWorkloadMaps builds its maps; openSummary sends all three sets to
     * the summary screen.
     */
    private Set<Integer> taskIdSet;

    private Set<String> staffGroupIdSet;

    private Set<String> departmentIdSet;

    /**
     * Task id to description for every task in allTaskMap, sent to the summary screen.
     */
    private Map<Integer, String> postTaskMap;

    /**
     * Weekly values of the tasks that passed the filters in the last grouped pass; their sums
     * become the totals row.
     */
    private HashMap<String, List<Double>> filteredWorkloadMap;

    /**
     * genShiftId of the last response as text; "-1" or blank means no workload, and the value is
     * sent as the version in fetchWorkloadEntries.
     */
    private String workloadVersion = "";

    boolean pendingRefresh = false;

    private String endDate = "";

    /**
     * Routes buildTaskRows to its filtered path; sort and display results also set it, so choosing
     * a sort alone leaves the unfiltered path.
     */
    private boolean filterApplied = false;

    /**
     * Set by a display result and cleared by a filter result; with localTasksShown it makes
     * applyFilters keep every local task whatever its selected flag.
     */
    private boolean displayApplied = false;

    /**
     * When true, buildTaskRows reorders sortedTasks by sortGroupBy before grouping rows.
     */
    private boolean sortApplied = false;

    /**
     * Expected to be "Department", "StaffGroup" or "Task"; onCreateView starts it at "Task", and
     * any other value matches no case in the grouping switches.
     */
    private String sortGroupBy = "";

    /**
     * Blocks a second summary launch until onResume resets it after the summary returns.
     */
    private boolean summaryOpened = false;

    /**
     * Graph the summary opens on: 0 task, 1 staff group, 2 department, 3 total, set by whichever
     * graph button was pressed.
     */
    private int graphPosition;

    private Map<String, String> staffGroupNames;

    private double scheduledHours;

    /**
     * A display result that turns local tasks on also forces this off, so child rows and
     * local-only lists never show together.
     */
    private boolean childTasksShown = true;

    private boolean localTasksShown = false;

    /**
     * Local tasks from the response keyed by task id string; while localTasksShown is true only
     * rows whose id is a key here are listed.
     */
    public Map<String, RSMTaskListData> localTasks;

    private double scheduleEfficiency;

    private ArrayList<Integer> selectedTaskIds;

    /**
     * Same singleton that the TempDataStore.getInstance() calls elsewhere in the class use.
     */
    TempDataStore dataStore = TempDataStore.getInstance();

    /**
     * Both dates are yyyyMMdd strings; onCreateView parses them and widens them to whole-week
     * bounds, so any date inside a week selects that week.
     */
    public static RSMWorkloadFragment newInstance(String weekStartDate, String weekEndDate) {
        RSMWorkloadFragment fragment = new RSMWorkloadFragment();
        Bundle args = new Bundle();
        args.putString("SEL_WEEK_START_DATE", weekStartDate);
        args.putString("SEL_WEEK_END_DATE", weekEndDate);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Resetting summaryOpened here re-enables the graph buttons once the summary activity has
     * returned.
     */
    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.logScreenView(getActivity(),
                getResources().getString(R.string.R_1000000003030), logTag);
        summaryOpened = false;
    }

    /**
     * Reference lists are read before the view exists because onCreateView and buildTaskList rely
     * on them. The selected lists start as full copies so the filter dialog opens with everything
     * in them; if a stored list is missing, addAll throws and the rest is skipped after logging.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            loginContext = TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");

            applicableTasks = TempDataStore.getInstance().getObject(
                    new TypeToken<List<RSMApplicableTaskData>>() {
                    }.getType(), "APPLICABLE_TASK_LIST");

            departments = TempDataStore.getInstance().getObject(
                    new TypeToken<List<RSMDepartments>>() {
                    }.getType(), "DEPARTMENT_LIST");

            staffGroups = TempDataStore.getInstance().getObject(
                    new TypeToken<List<RSMStaffGroupData>>() {
                    }.getType(), "STAFF_GRP_LIST");

            selectedDepartments = new ArrayList<>();
            selectedDepartments.addAll(departments);
            selectedTasks = new ArrayList<>();
            selectedTasks.addAll(applicableTasks);
            selectedStaffGroups = new ArrayList<>();
            selectedStaffGroups.addAll(staffGroups);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.rsm_workload_fragment, container, false);
        View layout = wrapInZoomLayout(view);
        // Views are bound to the inflated layout, not to the zoom wrapper returned at the end;
        // every later step uses these bound fields, so binding has to come first.
        ButterKnife.bind(this, view);
        try {
            demandSeries = new ColumnSeries();
            scheduledSeries = new ColumnSeries();

            staffGroupNames = TempDataStore.getInstance().getObject(
                    new TypeToken<Map<String, String>>() {
                    }.getType(), "STAFF_GROUP_MAP");

            // Empty holders for the three interval maps are stored now because buildWorkloadMaps
            // reads these keys and clears the maps in place instead of creating them.
            dataStore.putObject(new TypeToken<HashMap<String, Map<Integer, Map<Integer, Double>>>>() {
            }.getType(), "WORKLOAD_OUTER_MAP", new HashMap<>());

            dataStore.putObject(new TypeToken<Map<String, Map<Integer, Map<Integer, Double>>>>() {
            }.getType(), "WORKLOAD_OUTER_STAFF_GROUP_MAP", new HashMap<>());

            dataStore.putObject(new TypeToken<Map<String, Map<String, Map<Integer, Double>>>>() {
            }.getType(), "WORKLOAD_OUTER_DEPARTMENT_MAP", new HashMap<>());

            // Details stay invisible until buildTaskRows has rows; the filter, sort and display
            // buttons check this visibility before opening their dialogs.
            workLoadDetailsLL.setVisibility(View.INVISIBLE);
            schStatisticsScrollLeft.setVisibility(View.GONE);
            schStatisticsScrollRight.setVisibility(View.GONE);

            // The metric bar shows only above KitKat, and the scroll listener is attached only
            // from API 23, where View.OnScrollChangeListener exists.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                rlDynamicMetricBar.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mHorizontalSV.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                            // The left arrow shows whenever the ribbon is scrolled away from its
                            // start.
                            if (scrollX == 0)
                                schStatisticsScrollLeft.setVisibility(View.GONE);
                            else
                                schStatisticsScrollLeft.setVisibility(View.VISIBLE);

                            // The right arrow hides once the previous scroll position has reached
                            // the scroll view's maximum scroll amount, and shows otherwise.
                            if (oldScrollX >= mHorizontalSV.getMaxScrollAmount())
                                schStatisticsScrollRight.setVisibility(View.GONE);
                            else
                                schStatisticsScrollRight.setVisibility(View.VISIBLE);
                        }
                    });
                }
            } else {
                rlDynamicMetricBar.setVisibility(View.GONE);
            }

            // Main layouts stay hidden while the week is set up and are made visible at the end,
            // even while the data request is still running.
            mainLL.setVisibility(View.INVISIBLE);
            workLoadMainLL.setVisibility(View.GONE);
            workLoadWebView.setVisibility(View.GONE);

            sortGroupBy = "Task";

            // Flag to indicate that the current screen is the weekly workload view.
            TempDataStore.getInstance().putBoolean("IS_WEEKLY_WORKLOAD", true);

            Bundle bundle = this.getArguments();
            // Arguments give the week; without them the current week is used. Either way
            // SELECTED_DATE is stored in TempDataStore as yyyyMMdd.
            if (bundle != null) {
                startDate = bundle.getString("SEL_WEEK_START_DATE");
                endDate = bundle.getString("SEL_WEEK_END_DATE");
                // Both bounds are widened to full weeks, so a mid-week start string still yields
                // that week's first day for weekStart.
                weekStart = DateUtils.startOfWeek(new SimpleDateFormat(
                        "yyyyMMdd", Locale.getDefault()).parse(startDate));
                weekEnd = DateUtils.endOfWeek(new SimpleDateFormat(
                        "yyyyMMdd", Locale.getDefault()).parse(endDate));
                selectedDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(startDate);
                // With arguments the label shows the passed start date itself; the no-argument
                // branch shows weekStart instead.
                btn_cal_year.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(
                        DateFormats.dayMonthYear, Locale.getDefault()).format(selectedDate));
                TempDataStore.getInstance().putString("SELECTED_DATE",
                        new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(selectedDate));
            } else {
                String currentDate = new SimpleDateFormat("yyyyMMdd",
                        Locale.getDefault()).format(DateUtils.startOfWeek(new Date()));

                selectedDate = new Date();
                weekStart = DateUtils.startOfWeek(selectedDate);
                weekEnd = DateUtils.endOfWeek(selectedDate);
                startDate = new SimpleDateFormat("yyyyMMdd",
                        Locale.getDefault()).format((weekStart));

                endDate = new SimpleDateFormat("yyyyMMdd",
                        Locale.getDefault()).format(weekEnd);

                TempDataStore.getInstance().putString("SELECTED_DATE",
                        new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(selectedDate));
                btn_cal_year.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(
                        DateFormats.dayMonthYear, Locale.getDefault()).format(weekStart));
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            task_list.addItemDecoration(new ListDividerDecoration(getActivity(),
                    LinearLayoutManager.VERTICAL));
            task_list.setLayoutManager(layoutManager);

            // populateWeekDays needs weekStart and weekEnd set above, and setupCharts must run
            // before any response so renderCharts has charts and adapters to fill.
            populateWeekDays();
            setupCharts();

            // A fresh start fetches from the server; a recreated fragment rebuilds from the
            // response cached under WORKLOAD_WHOLE_WEEKLY_DATA by handleWorkloadResponse and sends
            // no request.
            if (null == savedInstanceState) {
                requestActivityRefresh();
                requestWorkloadData();
            } else {
                handleWorkloadResponse(dataStore.getObject(new TypeToken<WorkloadResponse>() {
                }.getType(), "WORKLOAD_WHOLE_WEEKLY_DATA"));
            }

            mainLL.setVisibility(View.VISIBLE);
            workLoadMainLL.setVisibility(View.VISIBLE);

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return layout;
    }


    /**
     * Method that displays the week days
     */
    private void populateWeekDays() {
        // Lists the dates from the start of weekStart's week to the end of weekEnd's week and
        // labels the first seven as "EEE dd"; a list shorter than seven throws mid-way and is
        // logged, leaving the remaining labels unchanged.
        try {
            List<String> list = DateUtils.listDates(DateUtils.
                    startOfWeek(weekStart), DateUtils.endOfWeek(weekEnd));
            if (!CommonUtils.isCollectionEmpty(list)) {
                sunday.setText(CommonUtils.reformatDate(list.get(0),
                        "yyyyMMdd", "EEE dd", context));
                monday.setText(CommonUtils.reformatDate(list.get(1),
                        "yyyyMMdd", "EEE dd", context));
                tuesday.setText(CommonUtils.reformatDate(list.get(2),
                        "yyyyMMdd", "EEE dd", context));
                wednesday.setText(CommonUtils.reformatDate(list.get(3),
                        "yyyyMMdd", "EEE dd", context));
                thursday.setText(CommonUtils.reformatDate(list.get(4),
                        "yyyyMMdd", "EEE dd", context));
                friday.setText(CommonUtils.reformatDate(list.get(5),
                        "yyyyMMdd", "EEE dd", context));
                saturday.setText(CommonUtils.reformatDate(list.get(6),
                        "yyyyMMdd", "EEE dd", context));
            }

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Method that gets called on click of days of the week.
     */
    @OnClick({R.id.sunday, R.id.monday, R.id.tuesday, R.id.wednesday, R.id.thursday, R.id.friday, R.id.saturday})
    void onClickdayNavigation(TextView tv) {
        try {
            // The tapped label maps to its date by position in weekDates, which only
            // bindWorkloadStats fills; if it was never filled the lookup throws and the tap is
            // only logged.
            String date = "";
            switch (tv.getId()) {
                case R.id.sunday:
                    date = weekDates.get(0);
                    break;
                case R.id.monday:
                    date = weekDates.get(1);
                    break;
                case R.id.tuesday:
                    date = weekDates.get(2);
                    break;
                case R.id.wednesday:
                    date = weekDates.get(3);
                    break;
                case R.id.thursday:
                    date = weekDates.get(4);
                    break;
                case R.id.friday:
                    date = weekDates.get(5);
                    break;
                case R.id.saturday:
                    date = weekDates.get(6);
                    break;
            }

            // Switching to the daily view, so the weekly flag is cleared.
            TempDataStore.getInstance().putBoolean("IS_WEEKLY", false);
            Date dayDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(date);
            TempDataStore.getInstance().putString("SELECTED_DATE", date);

            // The daily view gets the same date as both week start and week end, and replaces this
            // fragment on the back stack so Back returns to the week.
            Fragment dialogFragment = new RSMWorkloadDailyViewFragment();
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putString("SEL_WEEK_START_DATE", new SimpleDateFormat(
                    "yyyyMMdd", Locale.getDefault()).format(dayDate));
            bundle.putString("SEL_WEEK_END_DATE", new SimpleDateFormat(
                    "yyyyMMdd", Locale.getDefault()).format(dayDate));
            bundle.putBoolean("IS_WEEKLY", false);
            dialogFragment.setArguments(bundle);
            ft.replace(R.id.containerView, dialogFragment, "dialog");
            ft.addToBackStack(null);
            // commitAllowingStateLoss lets the switch go through even after the activity has saved
            // its state, at the cost of that transaction being lost if the activity is restored.
            ft.commitAllowingStateLoss();


        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Filter, sort and display dialogs all use request code 9999; which extra is present tells
        // their results apart, and the checks below are independent, so one result can trigger
        // several of them.
        if (resultCode == Activity.RESULT_OK && requestCode == 9999) {
            try {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // A filter result turns the display override off and replaces each selected
                    // list that the returned map carries; lists the map lacks keep their previous
                    // contents.
                    if (data.hasExtra("isFilterApplied")) {
                        displayApplied = false;
                        filterApplied = data.getBooleanExtra("isFilterApplied", false);
                        filterData = (HashMap<String, Object>) bundle.getSerializable("filterData");
                        if (filterData != null) {
                            Iterator<Map.Entry<String, Object>> iterator = filterData.entrySet().iterator();
                            while (iterator.hasNext()) {
                                Map.Entry<String, Object> entry = iterator.next();
                                if (entry.getKey().equals("departmentsList")) {
                                    selectedDepartments = (ArrayList<RSMDepartments>) entry.getValue();
                                }
                                if (entry.getKey().equals("taskList")) {
                                    selectedTasks = (ArrayList<RSMApplicableTaskData>) entry.getValue();
                                }

                                if (entry.getKey().equals("staffGroupList")) {
                                    selectedStaffGroups = (ArrayList<RSMStaffGroupData>) entry.getValue();
                                }
                            }
                        }

                        if (filterApplied) {
                            btn_filter.setImageResource(R.drawable.rsm_filter_selected);
                        } else {
                            btn_filter.setImageResource(R.drawable.rsm_filter_unselected);
                        }
                    }

                    // A sort result also sets filterApplied, so buildTaskRows takes the grouped
                    // path even when no filter was chosen.
                    if (data.hasExtra("isSortApplied")) {
                        filterApplied = true;
                        sortGroupBy = data.getStringExtra("sortGroupBy");
                        sortApplied = data.getBooleanExtra("isSortApplied", false);
                    }

                    // A display result sets all three flags. Turning local tasks on turns child
                    // tasks off, and when no tasks are selected it adds every local-selected task
                    // from applicableTasks so the selection is not empty.
                    if (data.hasExtra("isDisplayApplied")) {
                        filterApplied = true;
                        displayApplied = true;
                        sortApplied = true;
                        childTasksShown = data.getBooleanExtra("isChildTaskApplicable", true);
                        localTasksShown = data.getBooleanExtra("isLocalTaskApplicable", false);
                        if (localTasksShown) {
                            childTasksShown = false;
                            if (CommonUtils.isCollectionEmpty(selectedTasks)) {
                                for (RSMApplicableTaskData taskData : applicableTasks) {
                                    if (taskData.isLocaltaskSelected()) {
                                        selectedTasks.add(taskData);
                                    }
                                }
                            }
                        }
                    }
                }

                // Runs for any OK result with this code, rebuilding rows from data already loaded
                // without a new top-level request.
                applyFilters();
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
        }
    }

    private void applyFilters() throws Exception {
        // New lists on every call so ids from an earlier pass never carry over; when filterApplied
        // is false they stay empty, which buildTaskRows reads as no filter.
        selectedDeptIds = new ArrayList<>();
        selectedStaffGroupIds = new ArrayList<>();
        selectedTaskNames = new ArrayList<>();
        selectedTaskIds = new ArrayList<>();

        if (filterApplied) {
            selectedDeptIds.clear();
            selectedStaffGroupIds.clear();
            selectedTaskNames.clear();
            selectedTaskIds.clear();
            int size = selectedDepartments.size();
            for (int i = 0; i < size; i++) {
                if (selectedDepartments.get(i).isSelected()) {
                    selectedDeptIds.add(selectedDepartments.get(i).getDeptId());
                }
            }
            int sz = selectedStaffGroups.size();
            for (int j = 0; j < sz; j++) {
                if (selectedStaffGroups.get(j).isSelected()) {
                    selectedStaffGroupIds.add(selectedStaffGroups.get(j).getStaffGroupId());
                }
            }
            int s = selectedTasks.size();
            for (int t = 0; t < s; t++) {
                // Task selection: with display and local tasks on, any local task counts; with
                // local tasks on alone, a task must be both local and selected; otherwise only the
                // selected flag matters.
                if (localTasksShown && displayApplied) {
                    if (selectedTasks.get(t).isLocaltaskSelected()) {
                        selectedTaskNames.add(selectedTasks.get(t).getName());
                        selectedTaskIds.add(selectedTasks.get(t).getTaskId());
                    }
                } else if (localTasksShown) {
                    if (selectedTasks.get(t).isLocaltaskSelected() && selectedTasks.get(t).isSelected()) {
                        selectedTaskNames.add(selectedTasks.get(t).getName());
                        selectedTaskIds.add(selectedTasks.get(t).getTaskId());
                    }
                } else if (selectedTasks.get(t).isSelected()) {
                    selectedTaskNames.add(selectedTasks.get(t).getName());
                    selectedTaskIds.add(selectedTasks.get(t).getTaskId());
                }
            }
        }

        // The lists are passed in, but buildTaskRows also reads filterApplied, sortApplied and the
        // display flags from fields.
        buildTaskRows(selectedDeptIds, selectedTaskNames, selectedStaffGroupIds);
    }

    private void setupCharts() throws Exception {

        // Both charts live in chart fragments declared in the layout and are looked up by id, so
        // the layout must contain them before this runs.
        SupportChartFragment demand = (SupportChartFragment) getChildFragmentManager().findFragmentById(R.id.demandChart);
        demand.getView().setBackgroundColor(getResources().getColor(R.color.rsm_LightBlue));
        SupportChartFragment scheduled = (SupportChartFragment) getChildFragmentManager().findFragmentById(R.id.scheduledChart);
        scheduled.getView().setBackgroundColor(getResources().getColor(R.color.rsm_LightBlue));

        demandChart = demand.getShinobiChart();
        // Each chart gets its key from a string resource before any axis or style is set.
        demandChart.setTrialKey(getResources().getString(R.string.SHINIOBI_CHART_KEY));
        scheduledChart = scheduled.getShinobiChart();
        scheduledChart.setTrialKey(getResources().getString(R.string.SHINIOBI_CHART_KEY));
        // X axes hide ticks and labels (label size 0, line colored like the background) so only
        // columns show; zero high padding adds no space after the last column.
        CategoryAxis xAxis = new CategoryAxis();
        xAxis.getStyle().getTickStyle().setMajorTicksShown(false);
        xAxis.getStyle().getTickStyle().setMinorTicksShown(false);
        TickStyle tickStyle = new TickStyle();
        tickStyle.setLabelsShown(false);
        tickStyle.setLineColor(ContextCompat.getColor(getActivity(), R.color.rsm_LightBlue));
        tickStyle.setLabelTextSize(0);
        xAxis.getStyle().setTickStyle(tickStyle);
        xAxis.setRangePaddingHigh((Double) 0d);
        demandChart.setXAxis(xAxis);
        NumberAxis yAxis = new NumberAxis();
        yAxis.getStyle().getTickStyle().setMajorTicksShown(false);
        yAxis.getStyle().getTickStyle().setMinorTicksShown(false);
        demandChart.setYAxis(yAxis);
        ChartStyle style = new ChartStyle();
        style.setBackgroundColor(ContextCompat.getColor(getActivity(),
                R.color.rsm_LightBlue));
        style.setPlotAreaBackgroundColor(ContextCompat.getColor(getActivity(),
                R.color.rsm_LightBlue));
        demandChart.setStyle(style);
        CategoryAxis scheduledXaxis = new CategoryAxis();
        scheduledXaxis.getStyle().getTickStyle().setMajorTicksShown(false);
        scheduledXaxis.getStyle().getTickStyle().setMinorTicksShown(false);
        TickStyle scheduledXstyle = new TickStyle();
        scheduledXstyle.setLabelsShown(false);
        scheduledXstyle.setLineColor(ContextCompat.getColor(getActivity(), R.color.rsm_LightBlue));
        scheduledXstyle.setLabelTextSize(0);
        scheduledXaxis.getStyle().setTickStyle(scheduledXstyle);
        scheduledXaxis.setRangePaddingHigh((Double) 0d);
        scheduledChart.setXAxis(scheduledXaxis);
        NumberAxis scheduledYaxis = new NumberAxis();
        scheduledYaxis.getStyle().getTickStyle().setMajorTicksShown(false);
        scheduledYaxis.getStyle().getTickStyle().setMinorTicksShown(false);
        scheduledChart.setYAxis(scheduledYaxis);
        ChartStyle scheduledStyle = new ChartStyle();
        scheduledStyle.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_LightBlue));
        scheduledStyle.setPlotAreaBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_LightBlue));
        scheduledChart.setStyle(scheduledStyle);
        // Removing the series here covers a chart that still holds one; renderCharts repeats these
        // calls before every add.
        demandChart.removeSeries(demandSeries);
        scheduledChart.removeSeries(scheduledSeries);

        // Empty adapters exist from the start so the week arrows can clear them even before the
        // first response.
        workloadAdapter = new SimpleDataAdapter<>();
        scheduledAdapter = new SimpleDataAdapter<>();
    }

    private void requestWorkloadData() throws Exception {
        // Every response-derived map is reset first, so a failed request leaves nothing from the
        // previous week in these fields.
        workloadVersion = "";
        taskMap = new TreeMap<>();
        localTasks = new TreeMap<>();
        taskWorkloads = new TreeMap<>();
        taskSubWorkloads = new TreeMap<>();
        serverWorkloadMap = new TreeMap<>();
        try {
            // One request for the home unit and week start asks for the shift id, weekly values,
            // key statistics, tasks, local tasks and weekly interval data together.
            JsonObject postParams = new JsonObject();
            postParams.addProperty("unitId", TempDataStore.getInstance().getString("HOME_UNIT_ID"));
            postParams.addProperty("workloadDate", startDate);
            postParams.addProperty("fetchGenShiftId", true);
            postParams.addProperty("fetchWeeklyData", true);
            postParams.addProperty("fetchKeyStats", true);
            postParams.addProperty("fetchTasks", true);
            postParams.addProperty("fetchLocalTasks", true);
            postParams.addProperty("fetchWeeklyWorkloadMinsInterval", true);

            WorkloadPreferenceApi api = RemoteApi.createService(WorkloadPreferenceApi.class, UrlSettings.getServerUrl(context), context);
            api.getWorkloadContext(RequestBody.create(MediaType.parse("application/json"),
                    postParams.toString()))
                    .enqueue(new Callback<WorkloadResponse>() {
                        @Override
                        public void onResponse(Call<WorkloadResponse> call,
                                               Response<WorkloadResponse> response) {
                            // The body is used only when RemoteApi.handleResponse returns false
                            // and the body is present; an exception while building the screen is
                            // logged after resetting the title.
                            if (!RemoteApi.handleResponse(getActivity(), response)) {
                                if (null != response.body()) {
                                    try {
                                        handleWorkloadResponse(response.body());
                                    } catch (Exception exception) {
                                        resetActivityTitle("");
                                        AppLogger.error(logTag, exception);
                                    }
                                }
                            }
                            // The title is reset after every response, whether or not its body was
                            // used.
                            resetActivityTitle("");
                        }

                        @Override
                        public void onFailure(Call<WorkloadResponse> call, Throwable t) {
                            // On a network failure only the title is cleared; the screen keeps
                            // whatever it showed before.
                            clearActivityTitle();
                        }
                    });
        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.error(logTag, e);
        }
    }

    private void handleWorkloadResponse(WorkloadResponse workloadResponse) throws Exception {
        // Cached first so a recreated fragment can rebuild from it in onCreateView without a new
        // request.
        dataStore.putObject(new TypeToken<WorkloadResponse>() {
                }.getType(),
                "WORKLOAD_WHOLE_WEEKLY_DATA", workloadResponse);

        workloadVersion = String.valueOf(workloadResponse.getGenShiftId());

        // Shift id "-1" or blank means no workload for the week: details hide, the error text
        // shows, and none of the task data is read.
        if ("-1".equals(workloadVersion) || CommonUtils.isNullOrBlank(workloadVersion)) {
            workLoadDetailsLL.setVisibility(View.GONE);
            error_textView.setVisibility(View.VISIBLE);
            clearActivityTitle();
            return;
        }

        // The task maps are filled before bindWorkloadStats and buildTaskList run, since both read
        // them.
        taskMap = workloadResponse.getTasks();
        WorkloadStats workloadStats = workloadResponse.getKeyStats();
        localTasks = workloadResponse.getLocalTasks();
        taskWorkloads = workloadResponse.getParentTasks();
        taskSubWorkloads = workloadResponse.getChildTasks();
        serverWorkloadMap = workloadResponse.getWeeklyWorkloadMinsInterval();
        bindWorkloadStats(workloadStats);

        buildTaskList();
    }

    private void bindWorkloadStats(WorkloadStats workloadStats) {
        // Starts from detached series and empty value lists so a response without statistics
        // leaves the charts empty instead of showing the previous week.
        demandChart.removeSeries(demandSeries);
        scheduledChart.removeSeries(scheduledSeries);
        workloadValues = new ArrayList<>();
        scheduledValues = new ArrayList<>();
        workloadByDate = new HashMap<>();
        scheduledByDate = new HashMap<>();
        if (null != workloadStats) {
            weekDates = DateUtils.listDates(weekStart, weekEnd);
            Map<String, RSMWeekStatsData> dayStatsMap = null;
            // Only store-level day stats are used, looked up by each yyyyMMdd date of the week;
            // workload is divided by 4 and scheduled kept as is, e.g. workload 32 and scheduled 30
            // give 8 and 30.
            if (!CommonUtils.isMapEmpty(workloadStats.getDayStats().get("STORE"))) {
                dayStatsMap = workloadStats.getDayStats().get("STORE");
                if (null != dayStatsMap) {
                    int weekDatesSize = weekDates.size();
                    for (int i = 0; i < weekDatesSize; i++) {
                        RSMWeekStatsData weekStatsData = dayStatsMap.get(weekDates.get(i));
                        workloadByDate.put(weekDates.get(i), weekStatsData.getWorkload() / 4);
                        workloadValues.add(weekStatsData.getWorkload() / 4);
                        scheduledValues.add(weekStatsData.getScheduled());
                        scheduledByDate.put(weekDates.get(i), weekStatsData.getScheduled());
                    }
                }
            }

            // Week-level store statistics and the dynamic ribbon go to updateStatistics, which
            // also triggers the chart render.
            if (null != workloadStats.getWeekStats().get("STORE")) {
                RSMWeekStatsData weekStatsData = workloadStats.getWeekStats().get("STORE");
                updateStatistics(weekStatsData, workloadStats.getWeekDynamicRibbonStats());
            }

            // The right arrow hides when the ribbon's measured width exceeds its maximum scroll
            // amount; the left arrow always starts hidden because new content sits at its start.
            if (mHorizontalSV.getMeasuredWidth() > mHorizontalSV.getMaxScrollAmount()) {
                schStatisticsScrollRight.setVisibility(View.GONE);
            } else {
                schStatisticsScrollRight.setVisibility(View.VISIBLE);
            }

            schStatisticsScrollLeft.setVisibility(View.GONE);
        } else {
            // Without statistics the texts are blanked, the per-date maps set to null and the
            // efficiency and scheduled hours reset to 0.
            mDemoBudgetTv.setText("");
            mBudgetCost.setText("");
            mEfficiencyTv.setText("");
            mScheduledTv.setText("");
            mDemandTv.setText("");

            workloadByDate = null;
            scheduledByDate = null;

            workloadValues = new ArrayList<>();
            scheduledValues = new ArrayList<>();
            scheduleEfficiency = 0.00;
            scheduledHours = 0.00;
        }
    }

    @SuppressLint("SetTextI18n")
    public void updateStatistics(RSMWeekStatsData weekStatsData, List<RSMDynamicStatisticValue> dynamicRibbonStats) {
        try {
            // Each block is shown or hidden by a flag in the cached UI customization data; if that
            // data is missing the exception is logged and nothing further is updated.
            RSMUiCustomizationData uiCustomizationData = TempDataStore.getInstance().getObject(
                    new TypeToken<RSMUiCustomizationData>() {
                    }.getType(), "UI_CUSTOMIZATION_DETAILS");
            boolean isEnabled = uiCustomizationData.isShowScheduleEfficiency();

            if (isEnabled) {
                llEfficiencyStat.setVisibility(View.VISIBLE);
                scheduleEfficiency = weekStatsData.getScheduleEfficiency();
                // "##.##" keeps at most two decimals and drops trailing zeros, e.g. 62.5 shows as
                // 62.5 and 80.0 as 80.
                DecimalFormat twoDecimalValue = new DecimalFormat("##.##");
                mEfficiencyTv.setText(twoDecimalValue.format(scheduleEfficiency) + " " + getResources().getString(R.string.rsm_percentage));

                // Colors: below 50 red, strictly between 50 and 75 orange, anything else green;
                // e.g. 62.5 is orange while exactly 50 and exactly 75 are green.
                if (weekStatsData.getScheduleEfficiency() < 50) {
                    mEfficiencyTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_Red));
                } else if (weekStatsData.getScheduleEfficiency() > 50
                        && weekStatsData.getScheduleEfficiency() < 75) {
                    mEfficiencyTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_rqs_orange));
                } else {
                    mEfficiencyTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_Green));
                }
            } else {
                llEfficiencyStat.setVisibility(View.GONE);
            }

            if (uiCustomizationData.isShowBudget()) {
                llBudgetStat.setVisibility(View.VISIBLE);
                // Budget is rounded to a whole number; budget cost, when enabled, is rounded to
                // two places behind the currency symbol, otherwise made invisible so the block
                // keeps its layout space.
                mDemoBudgetTv.setText(Math.round(weekStatsData.getBudget()) + getResources().getString(R.string.R_1000000000032));

                if (uiCustomizationData.isShowBudgetCost()) {
                    mBudgetCost.setVisibility(View.VISIBLE);
                    mBudgetCost.setText(DateFormats.currencySymbol + String.valueOf(CommonUtils.roundToScale(weekStatsData.getBudgetCost(), 2)));
                } else {
                    mBudgetCost.setVisibility(View.INVISIBLE);
                }
            } else {
                llBudgetStat.setVisibility(View.GONE);
            }

            if (uiCustomizationData.isShowScheduled()) {
                llScheduleStat.setVisibility(View.VISIBLE);
                scheduledHours = weekStatsData.getScheduled();
                // Scheduled and demand are both divided by 4 before rounding to hours, e.g. 160
                // gives 40; scheduledHours itself keeps the undivided value.
                mScheduledTv.setText(CommonUtils.toRoundedHours(scheduledHours / 4) + " " + getResources().getString(R.string.R_1000000000032));
            } else {
                llScheduleStat.setVisibility(View.GONE);
            }

            if (uiCustomizationData.isShowDemand()) {
                llDemandStat.setVisibility(View.VISIBLE);
                mDemandTv.setText(CommonUtils.toRoundedHours(weekStatsData.getWorkload() / 4)
                        + " " + getResources().getString(R.string.R_1000000000032));
            } else {
                llDemandStat.setVisibility(View.GONE);
            }

            if (uiCustomizationData.isShowScheduleCost()) {
                llScheduleCostStat.setVisibility(View.VISIBLE);
                // Pattern of the default currency format with its currency sign removed and
                // trimmed.
                String pattern = ((DecimalFormat) NumberFormat.getCurrencyInstance()).toPattern().replace("\u00A4", "").trim();
                DecimalFormat formatter = new DecimalFormat(pattern);
                // Remaining budget is budget cost minus schedule cost: negative shows red, zero or
                // more green; e.g. 1000 minus 1100 shows -100 in red.
                double scheduleEffort = weekStatsData.getBudgetCost() - weekStatsData.getScheduleCost();

                if (scheduleEffort < 0) {
                    mScheduleCost.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_Red));
                } else {
                    mScheduleCost.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_Green));
                }

                DecimalFormat twoDecimalValue = new DecimalFormat("##.##");
                mScheduleCost.setText(DateFormats.currencySymbol + twoDecimalValue.format(scheduleEffort));
                mDemoScheduledCost.setText(DateFormats.currencySymbol + twoDecimalValue.format(weekStatsData.getScheduleCost()));
            } else {
                llScheduleCostStat.setVisibility(View.GONE);
            }

            // With no dynamic statistics the extra area becomes a plain light-blue filler, full
            // size with a start margin of 2.
            if (CommonUtils.isCollectionEmpty(dynamicRibbonStats)) {
                mMetricBarExtraLL.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_LightBlue));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.setMarginStart(2);
                mMetricBarExtraLL.setLayoutParams(layoutParams);
            } else {
                List<String> label = new ArrayList<>();
                List<String> values = new ArrayList<>();

                // Only entries flagged to show are kept, as parallel label and value lists read by
                // the same index below.
                for (RSMDynamicStatisticValue statisticValue : dynamicRibbonStats) {
                    if (statisticValue.isShow()) {
                        label.add(statisticValue.getLabel());
                        values.add(statisticValue.getEvaluatedValue());
                    }
                }

                // Old items are removed first so repeated responses do not stack duplicate ribbon
                // items.
                mMetricBarExtraLL.removeAllViews();
                mMetricBarExtraLL.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));

                for (int i = 0; i < label.size(); i++) {
                    LayoutInflater inflaterView = (LayoutInflater) this.context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View itemView = inflaterView.inflate(R.layout.item_metrixbar_extra, null);

                    TextView textView1 = (TextView) itemView.findViewById(R.id.textViewName);
                    textView1.setText(label.get(i));
                    TextView textView2 = (TextView) itemView.findViewById(R.id.textViewValue);
                    textView2.setText(values.get(i));
                    // Each item is 150 pixels wide and full height with a minimum height of 80;
                    // the scroll view gets the same minimum height.
                    itemView.setLayoutParams(new LinearLayout.LayoutParams(150,
                            LinearLayout.LayoutParams.MATCH_PARENT));
                    itemView.setMinimumHeight(80);
                    itemView.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.background_metric_bar));
                    mMetricBarExtraLL.addView(itemView);
                }

                mHorizontalSV.setMinimumHeight(80);
                mHorizontalSV.setSmoothScrollingEnabled(true);
            }

            // Charts render only when scheduled or demand is enabled; otherwise they keep whatever
            // series state they had.
            if (uiCustomizationData.isShowScheduled() || uiCustomizationData.isShowDemand()) {
                renderCharts();
            }

        } catch (Exception exception) {
            AppLogger.error(logTag, exception);
        }
    }

    private void renderCharts() {
        // New adapters each time, and the old series are detached before the new data is attached
        // and added, so each chart shows exactly one series.
        workloadAdapter = new SimpleDataAdapter<>();
        scheduledAdapter = new SimpleDataAdapter<>();

        demandChart.removeSeries(demandSeries);
        scheduledChart.removeSeries(scheduledSeries);

        // Points pair weekDates at i with the value at i, so each value list must be at least as
        // long as weekDates; an empty value list leaves that chart without points.
        if (weekDates.size() > 0 && workloadValues.size() > 0) {
            for (int i = 0; i < weekDates.size(); i++) {
                workloadAdapter.add(new DataPoint<String, Double>(weekDates.get(i), workloadValues.get(i)));
            }
        }

        if (weekDates.size() > 0 && scheduledValues.size() > 0) {
            for (int i = 0; i < weekDates.size(); i++) {
                scheduledAdapter.add(new DataPoint<String, Double>(weekDates.get(i), scheduledValues.get(i)));
            }
        }
        ColumnSeriesStyle demandStyle = new ColumnSeriesStyle();
        demandStyle.setLineShown(false);

        demandStyle.setLineWidth(3.0f);

        // Demand columns use a flat fill with line and area in one fixed color; zero axis widths
        // hide both axes.
        demandStyle.setFillStyle(SeriesStyle.FillStyle.FLAT);
        demandSeries.setStyle(demandStyle);
        demandSeries.setDataAdapter(workloadAdapter);
        demandSeries.getStyle().setLineColor(Color.parseColor("#bc7524"));
        demandSeries.getStyle().setAreaColor(Color.parseColor("#bc7524"));
        demandSeries.setStackId(null);
        demandChart.addSeries(demandSeries);
        demandChart.getLegend().setVisibility(View.GONE);
        demandChart.getYAxis().setWidth(0f);
        demandChart.getXAxis().setWidth(0f);
        demandChart.redrawChart();

        // Scheduled columns get the same styling in their own color.
        ColumnSeriesStyle scheduledStyle = new ColumnSeriesStyle();
        scheduledStyle.setLineShown(false);
        scheduledStyle.setLineWidth(3.0f);
        scheduledStyle.setFillStyle(SeriesStyle.FillStyle.FLAT);
        scheduledSeries.setStyle(scheduledStyle);
        scheduledSeries.setDataAdapter(scheduledAdapter);
        scheduledSeries.getStyle().setLineColor(Color.parseColor("#6b53b8"));
        scheduledSeries.getStyle().setAreaColor(Color.parseColor("#6b53b8"));
        scheduledSeries.setStackId(null);

        scheduledChart.addSeries(scheduledSeries);
        scheduledChart.getLegend().setVisibility(View.GONE);
        scheduledChart.getYAxis().setWidth(0f);
        scheduledChart.getXAxis().setWidth(0f);
        scheduledChart.redrawChart();
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            // Clears chart data and detaches the series after the base teardown; any exception
            // here is only logged.
            if (workloadAdapter != null) {
                workloadAdapter.clear();
            }
            if (scheduledAdapter != null) {
                scheduledAdapter.clear();
            }

            if (demandSeries != null) {
                demandChart.removeSeries(demandSeries);
            }

            if (scheduledSeries != null) {
                scheduledChart.removeSeries(scheduledSeries);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

    }

    /**
     * Comparators over task fields: staff group id, department id and name, each compared as
     * strings in natural order.
     */
    enum SortKey implements Comparator<RSMTaskListData> {
        STAFF_GROUP {
            public int compare(RSMTaskListData e1, RSMTaskListData e2) {
                return e1.getStaffGroupId().compareTo(e2.getStaffGroupId());
            }
        },
        DEPARTMENT {
            public int compare(RSMTaskListData e1, RSMTaskListData e2) {
                return e1.getDepartmentId().compareTo(e2.getDepartmentId());
            }
        },
        TASK {
            public int compare(RSMTaskListData e1, RSMTaskListData e2) {
                return e1.getName().compareTo(e2.getName());
            }
        };

        /**
         * Wraps any comparator in a new one that forwards every call unchanged.
         */
        public static Comparator<RSMTaskListData> adapt(final Comparator<RSMTaskListData> next) {
            return new Comparator<RSMTaskListData>() {
                public int compare(RSMTaskListData e1, RSMTaskListData e2) {
                    return next.compare(e1, e2);
                }
            };
        }

        /**
         * Compares by each key in turn and returns the first non-zero result; e.g. DEPARTMENT then
         * TASK orders (D1,Stock), (D2,Aisle), (D1,Cashier) as (D1,Cashier), (D1,Stock),
         * (D2,Aisle).
         */
        public static Comparator<RSMTaskListData> chain(final SortKey... keys) {
            return new Comparator<RSMTaskListData>() {
                public int compare(RSMTaskListData e1, RSMTaskListData e2) {
                    for (SortKey k : keys) {
                        int cmp = k.compare(e1, e2);
                        if (cmp != 0) {
                            return cmp;
                        }
                    }
                    return 0;
                }
            };
        }
    }

    public void buildTaskList() {
        try {

            // Rebuilds all task collections from the cached full task list plus the response's
            // local tasks, sorts the reference lists, then continues to normalizeWorkloads.
            allTaskMap = new TreeMap<>();
            taskList = new ArrayList<>();
            sortedTasks = new ArrayList<>();
            postTaskMap = new TreeMap<>();
            List<RSMTaskListData> objList = TempDataStore.getInstance().getObject(
                    new TypeToken<List<RSMTaskListData>>() {
                    }.getType(), "ALL_TASK_LIST");

            // Only stored tasks with both a department id and a staff group id become rows, keyed
            // by task id as text.
            for (RSMTaskListData task : objList) {
                if (!CommonUtils.isNullOrBlank(task.getDepartmentId()) && !CommonUtils.isNullOrBlank(task.getStaffGroupId())) {
                    allTaskMap.put(String.valueOf(task.getTaskId()), task);
                }
            }

            if (!CommonUtils.isMapEmpty(localTasks)) {
                // Local tasks are reshaped to match stored tasks: name and description take the
                // task name, the id comes from the map key and the department from deptId. Each is
                // also added to applicableTasks as local-selected so the filter dialog lists it; a
                // local id equal to a stored task's id replaces that task in allTaskMap.
                Iterator<Map.Entry<String, RSMTaskListData>> entryIterator = localTasks.entrySet().iterator();
                while (entryIterator.hasNext()) {
                    Map.Entry<String, RSMTaskListData> entry = entryIterator.next();
                    // This loop variable shadows the taskList field and holds a single local task.
                    RSMTaskListData taskList = entry.getValue();
                    taskList.setName(taskList.getTaskName());
                    taskList.setTaskId(Integer.valueOf(entry.getKey()));
                    taskList.setDepartmentId(taskList.getDeptId());
                    taskList.setDescription(taskList.getTaskName());

                    allTaskMap.put(entry.getKey(), taskList);
                    RSMApplicableTaskData taskData = new RSMApplicableTaskData();
                    taskData.setName(taskList.getTaskName());
                    taskData.setTaskId(taskList.getTaskId());
                    taskData.setLocaltaskSelected(true);
                    taskData.setDescription(taskList.getTaskName());
                    applicableTasks.add(taskData);
                }
            }

            // Reference lists are sorted by name in place, so the dialogs receive them in that
            // order.
            Collections.sort(applicableTasks, new Comparator<RSMApplicableTaskData>() {
                @Override
                public int compare(RSMApplicableTaskData e1, RSMApplicableTaskData e2) {
                    return e1.getName().compareTo(e2.getName());
                }
            });

            Collections.sort(departments, new Comparator<RSMDepartments>() {
                @Override
                public int compare(RSMDepartments e1, RSMDepartments e2) {
                    return e1.getDeptName().compareTo(e2.getDeptName());
                }
            });

            Collections.sort(staffGroups, new Comparator<RSMStaffGroupData>() {
                @Override
                public int compare(RSMStaffGroupData e1, RSMStaffGroupData e2) {
                    return e1.getName().compareTo(e2.getName());
                }
            });

            if (null != allTaskMap) {
                // TreeMap order over string keys is lexical, e.g. "10" before "9"; taskList is
                // resorted by name right after, so only postTaskMap insertion follows that order.
                for (Map.Entry<String, RSMTaskListData> entry : allTaskMap.entrySet()) {
                    postTaskMap.put(Integer.valueOf(entry.getKey()), entry.getValue().getDescription());
                    taskList.add(entry.getValue());
                }

                Collections.sort(taskList, new Comparator<RSMTaskListData>() {
                    @Override
                    public int compare(RSMTaskListData e1, RSMTaskListData e2) {
                        return e1.getName().compareTo(e2.getName());
                    }
                });

                // sortedTasks now refers to the same list, so a later sortTasks call reorders
                // taskList too.
                sortedTasks = taskList;
                error_textView.setVisibility(View.GONE);
                normalizeWorkloads();
            } else {
                workLoadDetailsLL.setVisibility(View.GONE);
                error_textView.setVisibility(View.VISIBLE);
                clearActivityTitle();
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    public void normalizeWorkloads() {
        try {
            // Divides every parent workload value by 4 in place, e.g. [8, 12, ...] becomes [2, 3,
            // ...]; child values in taskSubWorkloads are left as received.
            if (!CommonUtils.isMapEmpty(taskWorkloads)) {
                for (Map.Entry<String, List<Double>> entry : taskWorkloads.entrySet()) {
                    List<Double> workLoadsList = entry.getValue();
                    int wSize = workLoadsList.size();
                    for (int i = 0; i < wSize; i++) {
                        workLoadsList.set(i, workLoadsList.get(i) / 4);
                    }
                }

                // With nothing selected and no filter, buildTaskRows gets fresh empty lists;
                // otherwise it gets the lists applyFilters last built.
                if (CommonUtils.isCollectionEmpty(selectedDeptIds) && CommonUtils.isCollectionEmpty(selectedTaskNames)
                        && CommonUtils.isCollectionEmpty(selectedStaffGroupIds) && !filterApplied) {
                    buildTaskRows(new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>());
                } else {
                    buildTaskRows(selectedDeptIds, selectedTaskNames, selectedStaffGroupIds);
                }
            } else {
                // No parent workloads means nothing to list, so the error text replaces the
                // details.
                workLoadDetailsLL.setVisibility(View.GONE);
                error_textView.setVisibility(View.VISIBLE);
                clearActivityTitle();
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    public void buildTaskRows(List<String> selectedDeptIds, List<String> taskNames, List<String> selectedStaffGpList) {
        try {
            // Holds the group of the last header emitted; it stays empty throughout the unfiltered
            // path.
            String grouped = "";
            // Unfiltered path, taken only when nothing is selected and neither filter nor sort is
            // active: every task in name order that has workload values becomes a row, with no
            // headers.
            if (CommonUtils.isCollectionEmpty(selectedDeptIds) && CommonUtils.isCollectionEmpty(taskNames)
                    && CommonUtils.isCollectionEmpty(selectedStaffGpList) && !filterApplied && !sortApplied) {
                rows = new ArrayList<>();
                for (int i = 0; i < taskList.size(); i++) {
                    if (null != taskWorkloads.get(String.valueOf(taskList.get(i).getTaskId()))) {
                        Map<String, Object> map = new HashMap<>();
                        WorkloadNode row = new WorkloadNode();

                        row.setName(taskList.get(i).getName());
                        row.setLevel(taskList.get(i).getTaskId());
                        row.setCode(taskList.get(i).getStaffGroupId());
                        row.setDescription(taskList.get(i).getDepartmentId());
                        row.setType(taskList.get(i).getTaskGroup());
                        row.setCategory(taskList.get(i).getDescription());

                        if (taskWorkloads.containsKey(String.valueOf(taskList.get(i).getTaskId()))) {
                            row.setValues(taskWorkloads.get(String.valueOf(taskList.get(i).getTaskId())));
                        }

                        // Children are attached only while child tasks are shown and the task has
                        // an entry in taskSubWorkloads; a child id missing from taskMap gets an
                        // empty name.
                        if (childTasksShown && !CommonUtils.isMapEmpty(taskSubWorkloads)
                                && taskSubWorkloads.containsKey(String.valueOf(taskList.get(i).getTaskId()))) {
                            row.setEnabled(true);
                            Map<String, List<Double>> childMap = taskSubWorkloads.get(String.valueOf(taskList.get(i).getTaskId()));
                            List<WorkloadNode> children = new ArrayList<>();
                            for (Map.Entry<String, List<Double>> entry : childMap.entrySet()) {
                                WorkloadNode child = new WorkloadNode();
                                if (taskMap.containsKey(entry.getKey())) {
                                    child.setName(taskMap.get(entry.getKey()).getName());
                                } else {
                                    child.setName("");
                                }
                                child.setValues(entry.getValue());
                                children.add(child);
                            }
                            row.setChildren(children);
                        }

                        map.put("isHeader", false);
                        map.put("dataMap", row);

                        // With local tasks shown, only rows for local task ids are kept; if there
                        // are no local tasks at all, every row is kept.
                        if(localTasksShown && !CommonUtils.isMapEmpty(localTasks)) {
                            if(localTasks.containsKey(String.valueOf(row.getLevel()))) {
                                rows.add(map);
                            }
                        }else{
                            rows.add(map);
                        }
                    }
                }

                // Totals here cover every task in taskWorkloads that is also in allTaskMap, not
                // just the rows listed.
                updateTotals(taskWorkloads);
            } else {

                // Group of the task being processed; "grouped" holds the group of the last header.
                String itemGroup = "";
                // itemGroup is seeded from the task at the head of sortedTasks before sortTasks
                // reorders the list.
                if (sortApplied) {
                    switch (sortGroupBy) {
                        case "Department":
                            itemGroup = sortedTasks.get(0).getDepartmentId();
                            break;
                        case "StaffGroup":
                            itemGroup = sortedTasks.get(0).getStaffGroupId();
                            break;
                        case "Task":
                            itemGroup = sortedTasks.get(0).getName();
                            break;
                    }
                    sortTasks();
                }

                // A fresh map collects values for the totals; rows is reused and emptied.
                filteredWorkloadMap = new HashMap<>();
                rows.clear();
                for (int i = 0; i < sortedTasks.size(); i++) {
                    if (null != taskWorkloads.get(String.valueOf(sortedTasks.get(i).getTaskId()))) {
                        boolean isAdded = true;
                        // A task passes when each non-empty filter list contains its department,
                        // staff group or name; an empty list does not filter on that field.
                        if (selectedDeptIds.size() > 0) {
                            isAdded = selectedDeptIds.contains(sortedTasks.get(i).getDepartmentId());
                        }
                        if (isAdded && selectedStaffGpList.size() > 0) {
                            isAdded = selectedStaffGpList.contains(sortedTasks.get(i).getStaffGroupId());
                        }
                        if (isAdded && taskNames.size() > 0) {
                            isAdded = taskNames.contains(sortedTasks.get(i).getName());
                        }

                        // After the first header, itemGroup follows the current task's group, so a
                        // change of group triggers the next header.
                        if (grouped.length() > 0) {
                            switch (sortGroupBy) {
                                case "Department":
                                    itemGroup = sortedTasks.get(i).getDepartmentId();
                                    break;
                                case "StaffGroup":
                                    itemGroup = sortedTasks.get(i).getStaffGroupId();
                                    break;
                                case "Task":
                                    itemGroup = sortedTasks.get(i).getName();
                                    break;
                            }
                        }
                        // A header map is added when a passing task's group differs from the last
                        // header: department headers show the department's display name, staff
                        // group headers the name from staffGroupNames or the id when none exists.
                        // Grouping by task adds no header row and only records the name.
                        if (!itemGroup.equals(grouped) && isAdded) {
                            Map<String, Object> map = new HashMap<>();
                            switch (sortGroupBy) {
                                case "Department":
                                    map.put("isHeader", true);
                                    grouped = sortedTasks.get(i).getDepartmentId();
                                    map.put("headerText", StoreManagerJsonUtils.getDeptDisplayName(sortedTasks.get(i).getDepartmentId()));
                                    if (localTasksShown && !CommonUtils.isMapEmpty(localTasks)) {
                                        rows.add(map);
                                    } else {
                                        rows.add(map);
                                    }
                                    itemGroup = grouped;
                                    break;
                                case "StaffGroup":
                                    map.put("isHeader", true);
                                    grouped = sortedTasks.get(i).getStaffGroupId();
                                    String headerText = staffGroupNames.get(sortedTasks.get(i).getStaffGroupId());
                                    if (CommonUtils.isNullOrBlank(headerText)) {
                                        headerText = sortedTasks.get(i).getStaffGroupId();
                                    }
                                    map.put("headerText", headerText);
                                    if (localTasksShown && !CommonUtils.isMapEmpty(localTasks)) {
                                        rows.add(map);
                                    } else {
                                        rows.add(map);
                                    }
                                    itemGroup = grouped;
                                    break;
                                case "Task":
                                    map.put("isHeader", false);
                                    grouped = sortedTasks.get(i).getName();
                                    itemGroup = grouped;
                                    break;
                            }
                        }

                        if (isAdded) {
                            Map<String, Object> map = new HashMap<>();
                            WorkloadNode row = new WorkloadNode();

                            row.setName(sortedTasks.get(i).getName());
                            row.setLevel(sortedTasks.get(i).getTaskId());
                            row.setCode(sortedTasks.get(i).getStaffGroupId());
                            row.setDescription(sortedTasks.get(i).getDepartmentId());
                            row.setType(sortedTasks.get(i).getTaskGroup());
                            row.setCategory(sortedTasks.get(i).getDescription());

                            // Values of passing tasks go into filteredWorkloadMap so the totals
                            // row matches the visible rows.
                            if (taskWorkloads.containsKey(String.valueOf(sortedTasks.get(i).getTaskId()))) {
                                filteredWorkloadMap.put(String.valueOf(sortedTasks.get(i).getTaskId()),
                                        taskWorkloads.get(String.valueOf(sortedTasks.get(i).getTaskId())));
                                row.setValues(taskWorkloads.get(String.valueOf(sortedTasks.get(i).getTaskId())));
                            }

                            // The presence check reads taskList at index i while the child map
                            // comes from sortedTasks; after buildTaskList both names refer to one
                            // list.
                            if (childTasksShown && !CommonUtils.isMapEmpty(taskSubWorkloads)
                                    && taskSubWorkloads.containsKey(String.valueOf(taskList.get(i).getTaskId()))) {
                                Map<String, List<Double>> childMap = taskSubWorkloads.get(String.valueOf(sortedTasks.get(i).getTaskId()));
                                List<WorkloadNode> children = new ArrayList<>();

                                for (Map.Entry<String, List<Double>> entry : childMap.entrySet()) {
                                    row.setEnabled(true);
                                    WorkloadNode child = new WorkloadNode();
                                    if (taskMap.containsKey(entry.getKey())) {
                                        child.setName(taskMap.get(entry.getKey()).getName());
                                    } else {
                                        child.setName("");
                                    }
                                    child.setValues(entry.getValue());
                                    children.add(child);
                                }
                                row.setChildren(children);
                            }
                            map.put("isHeader", false);
                            map.put("dataMap", row);
                            // With local tasks shown only local ids are listed; when there are no
                            // local tasks the filter error replaces the data area instead.
                            if (localTasksShown) {
                                if (!CommonUtils.isMapEmpty(localTasks)) {
                                    if (localTasks.containsKey(String.valueOf(row.getLevel()))) {
                                        rows.add(map);
                                    }
                                } else {
                                    dataLL.setVisibility(View.GONE);
                                    filter_error_textView.setVisibility(View.VISIBLE);
                                    clearActivityTitle();
                                }
                            } else {
                                rows.add(map);
                            }
                        }
                    }
                }

                // Totals cover only the tasks that passed the filters.
                updateTotals(filteredWorkloadMap);
            }

            // A new adapter is set on every pass; when no row survives, the filter error replaces
            // the data area and the title is cleared.
            if (!CommonUtils.isCollectionEmpty(rows)) {
                workLoadDetailsLL.setVisibility(View.VISIBLE);
                dataLL.setVisibility(View.VISIBLE);
                error_textView.setVisibility(View.GONE);
                filter_error_textView.setVisibility(View.GONE);
                taskAdapter = new WeeklyListAdapter(getActivity(), rows);
                task_list.setAdapter(taskAdapter);
            } else {
                dataLL.setVisibility(View.GONE);
                filter_error_textView.setVisibility(View.VISIBLE);
                clearActivityTitle();
            }
            // The interval request runs after every rebuild, carrying the current filter lists.
            fetchWorkloadEntries();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @SuppressLint("DefaultLocale")
    public void updateTotals(Map<String, List<Double>> taskWorkloads) {
        // Sums positions 0 to 6 into the day totals and position 7 into the week total for tasks
        // present in allTaskMap; e.g. two tasks with Sunday 2.0 and 1.5 and weeks 10 and 6 give
        // Sunday 3.50 and total 16.00. Each list needs at least eight values.
        Set<String> keys = allTaskMap.keySet();
        double totalSum = 0, sunSum = 0, monSum = 0, tueSum = 0, wedSum = 0,
                thuSum = 0, friSum = 0, satSum = 0;

        for (Map.Entry<String, List<Double>> entry : taskWorkloads.entrySet()) {
            if (keys.contains(entry.getKey())) {
                List<Double> values = entry.getValue();
                totalSum += values.get(7);
                sunSum += values.get(0);
                monSum += values.get(1);
                tueSum += values.get(2);
                wedSum += values.get(3);
                thuSum += values.get(4);
                friSum += values.get(5);
                satSum += values.get(6);
            }
        }

        // String.format uses the default locale here, so the decimal separator follows the device
        // settings.
        tvTotal.setText(String.format("%.2f", totalSum));
        sunTotal.setText(String.format("%.2f", sunSum));
        monTotal.setText(String.format("%.2f", monSum));
        tueTotal.setText(String.format("%.2f", tueSum));
        wedTotal.setText(String.format("%.2f", wedSum));
        thuTotal.setText(String.format("%.2f", thuSum));
        friTotal.setText(String.format("%.2f", friSum));
        satTotal.setText(String.format("%.2f", satSum));
    }

    @OnClick(R.id.quickNavigation)
    void onClickQuickNavigation() {
        showQuickNavigation();
    }

    /**
     * Method to call to show the quick Navigation.
     */
    public void showQuickNavigation() {

        // The drop-down gets the label and the current week strings and targets this fragment with
        // request code 1234; onActivityResult acts only on 9999.
        final FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        DialogFragment dialogFragment = new RSMDropDownList(quickNavigation, startDate, endDate);
        dialogFragment.setTargetFragment(this, 1234);
        dialogFragment.show(ft, "dialog");

    }


    @OnClick(R.id.ib_nav_lines)
    void onNavigationClick(View v) {
        // Records the workload entry as the drawer's current position before toggling; the hosting
        // activity has to implement DrawerToggler for the cast to succeed.
        RSMLandingActivity.currentTag = null;
        RSMLandingActivity.currentPosition = RSMLandingActivity.workloadPosition;
        ((DrawerToggler) getActivity()).toggleDrawer(v);
    }

    //Select calendar date from date picker
    @OnClick(R.id.btn_cal_year)
    void selectCalDate() {
        // The picker receives the date button, the week start and end strings and the
        // FROM_WORKLOAD source tag.
        String weekStartDate = new SimpleDateFormat("yyyyMMdd",
                Locale.getDefault()).format((weekStart));
        new RSMWeekDatePickerFragment(btn_cal_year, weekStartDate, endDate, true, "FROM_WORKLOAD", null)
                .show(getActivity().getSupportFragmentManager(), "");
    }

    //previous week button functionality.
    @OnClick(R.id.btn_previous_week)
    void onPreviousWeekClick() {
        // Charts are cleared at once so the old week's columns do not show while the new request
        // runs.
        workloadAdapter.clear();
        scheduledAdapter.clear();
        demandChart.removeSeries(demandSeries);
        scheduledChart.removeSeries(scheduledSeries);

        // Stepping seven days back from weekStart always lands in the previous week; startOfWeek
        // and endOfWeek then give its bounds and the yyyyMMdd strings follow from them.
        selectedDate = weekStart;
        Calendar cal = Calendar.getInstance();
        cal.setTime(selectedDate);
        cal.add(Calendar.DATE, -7);
        selectedDate = cal.getTime();

        weekStart = DateUtils.startOfWeek(selectedDate);
        weekEnd = DateUtils.endOfWeek(selectedDate);

        startDate = new SimpleDateFormat("yyyyMMdd",
                Locale.getDefault()).format((weekStart));
        endDate = new SimpleDateFormat("yyyyMMdd",
                Locale.getDefault()).format(weekEnd);
        TempDataStore.getInstance().putString("SELECTED_DATE", startDate);

        btn_cal_year.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(
                DateFormats.dayMonthYear, Locale.getDefault()).format(weekStart));
        // applicableTasks is reloaded from the store, dropping the local tasks buildTaskList
        // appended for the old week.
        applicableTasks.clear();

        applicableTasks = TempDataStore.getInstance().getObject(
                new TypeToken<List<RSMApplicableTaskData>>() {
                }.getType(), "APPLICABLE_TASK_LIST");

        // The data area is hidden and shown again within this call; the request completes later in
        // its own callback.
        dataLL.setVisibility(View.GONE);
        notifyActivityAttached(getActivity());
        populateWeekDays();
        try {
            requestWorkloadData();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        dataLL.setVisibility(View.VISIBLE);
    }

    //Next week button functionality.
    @OnClick(R.id.btn_next_week)
    void onNextWeekClick() {
        // Same steps as the previous-week handler, moving seven days forward instead.
        workloadAdapter.clear();
        scheduledAdapter.clear();
        demandChart.removeSeries(demandSeries);
        scheduledChart.removeSeries(scheduledSeries);

        selectedDate = weekStart;
        Calendar cal = Calendar.getInstance();
        cal.setTime(selectedDate);
        cal.add(Calendar.DATE, 7);
        selectedDate = cal.getTime();

        weekStart = DateUtils.startOfWeek(selectedDate);
        weekEnd = DateUtils.endOfWeek(selectedDate);

        startDate = new SimpleDateFormat("yyyyMMdd",
                Locale.getDefault()).format((weekStart));
        TempDataStore.getInstance().putString("SELECTED_DATE", startDate);
        endDate = new SimpleDateFormat("yyyyMMdd",
                Locale.getDefault()).format(weekEnd);

        btn_cal_year.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(
                DateFormats.dayMonthYear, Locale.getDefault()).format(weekStart));
        applicableTasks.clear();
        applicableTasks = TempDataStore.getInstance().getObject(
                new TypeToken<List<RSMApplicableTaskData>>() {
                }.getType(), "APPLICABLE_TASK_LIST");
        dataLL.setVisibility(View.GONE);
        notifyActivityAttached(getActivity());
        populateWeekDays();
        try {
            requestWorkloadData();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        dataLL.setVisibility(View.VISIBLE);
    }

    //Filter button functionality for task list
    @OnClick(R.id.btn_filter)
    void onFilterClick() {
        // Dialogs open only while details are visible, that is after some rows were built; the
        // filter dialog gets the full reference lists and answers through onActivityResult with
        // code 9999.
        if (workLoadDetailsLL.getVisibility() == View.VISIBLE) {
            final FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            DialogFragment dialogFragment = RSMWorkLoadFilterPopup.newInstance(applicableTasks, departments, staffGroups, "week");

            dialogFragment.setTargetFragment(this, 9999);
            dialogFragment.show(ft, "dialog");
        }
    }

    //on click of sort preference button for task list
    @OnClick(R.id.btn_sort_pref)
    void onClickSortPreference() {
        if (workLoadDetailsLL.getVisibility() == View.VISIBLE) {
            final FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            // The sort dialog starts from the current grouping.
            DialogFragment dialogFragment = RSMWorkLoadSortPrefFragment.newInstance(sortGroupBy, "week");
            dialogFragment.setTargetFragment(this, 9999);
            dialogFragment.show(ft, "dialog");
        }
    }

    //on click of display preference button for task list
    @OnClick(R.id.btn_display_pref)
    void onClickDisplayPreferences() {
        if (workLoadDetailsLL.getVisibility() == View.VISIBLE) {
            final FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            // The display dialog starts from the current child and local task flags.
            DialogFragment dialogFragment = RSMWorkLoadDisplayPreferenceFragment.newInstance(true, false, childTasksShown, localTasksShown);
            dialogFragment.setTargetFragment(this, 9999);
            dialogFragment.show(ft, "dialog");
        }
    }

    //sorting tasklist grouped by tasks/department/StaffGroup
    private void sortTasks() {

        // Department and staff group sorts break ties by name; the task sort breaks ties by
        // department. Any other sortGroupBy leaves the order as it is.
        switch (sortGroupBy) {
            case "Department":
                Collections.sort(sortedTasks,
                        SortKey.adapt(SortKey.chain(new SortKey[]{SortKey.DEPARTMENT, SortKey.TASK}))
                );
                break;
            case "StaffGroup":
                Collections.sort(sortedTasks,
                        SortKey.adapt(SortKey.chain(new SortKey[]{SortKey.STAFF_GROUP, SortKey.TASK}))
                );
                break;
            case "Task":
                Collections.sort(sortedTasks,
                        SortKey.adapt(SortKey.chain(new SortKey[]{SortKey.TASK, SortKey.DEPARTMENT}))
                );
                break;
        }
    }

    //open Summary
    private void openSummary() throws Exception {
        // Marks the summary open, then sends the id sets and task map built from the interval data
        // along with the graph position; the sets stay null until buildWorkloadMaps has run.
        summaryOpened = true;
        Intent intent = new Intent(getActivity(), RSMWorkLoadSummaryStatsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("viewType", "weekly");
        bundle.putSerializable("departmentIdSet", (Serializable) departmentIdSet);
        bundle.putSerializable("taskIdSet", (Serializable) taskIdSet);
        bundle.putSerializable("StaffGroupIdSet", (Serializable) staffGroupIdSet);
        bundle.putSerializable("postTaskMap", (Serializable) postTaskMap);
        bundle.putInt("position", graphPosition);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    //Task graph icon clicked
    @OnClick(2131366106)
    void onTaskGraphClick() {
        // Each graph button sets its position, then opens the summary unless it is already open.
        graphPosition = 0;
        if (!summaryOpened) {
            try {
                openSummary();
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
        }
    }

    @OnClick(2131365880)
    void onStaffGroupGraphClick() {
        // Position 1 for this button, then the same guarded launch.
        graphPosition = 1;
        if (!summaryOpened) {
            try {
                openSummary();
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
        }
    }

    @OnClick(2131363153)
    void onDepartmentGraphClick() {
        // Position 2 for this button, then the same guarded launch.
        graphPosition = 2;
        if (!summaryOpened) {
            try {
                openSummary();
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
        }
    }

    @OnClick(R.id.totalWorkLoadGraphButton)
    void totalWorkLoadGraphButton() {
        // Position 3 for the total workload button, then the same guarded launch.
        graphPosition = 3;
        if (!summaryOpened) {
            try {
                openSummary();
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
        }
    }

    private void fetchWorkloadEntries() {
        WorkloadFilter workloadFilter = new WorkloadFilter();
        try {
            // Both maps are reset before the call, so until the response arrives buildWorkloadMaps
            // would find them empty.
            sortedWorkloadMap = new TreeMap<>();
            serverWorkloadMap = new TreeMap<>();

            // The filter lists come from the last applyFilters call and are unset if no filter has
            // been applied yet.
            workloadFilter.setStaffGroupIds(selectedStaffGroupIds);
            workloadFilter.setDepartmentIds(selectedDeptIds);
            workloadFilter.setTaskIds(selectedTaskIds);

            WorkloadPreferenceApi api = RemoteApi.createService(WorkloadPreferenceApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            api.getWeekWorkloadByGroup(TempDataStore.getInstance().getString("HOME_UNIT_ID"),
                    workloadVersion, "none", workloadFilter)
                    .enqueue(new Callback<HashMap<String, List<TaskWorkload>>>() {
                        @Override
                        public void onResponse(Call<HashMap<String, List<TaskWorkload>>> call,
                                               Response<HashMap<String, List<TaskWorkload>>> response) {
                            // On success the body is kept and copied into a TreeMap for key order
                            // before the interval maps are built; the title is cleared in both
                            // outcomes.
                            if (!RemoteApi.handleResponse(getActivity(), response)) {
                                if (null != response.body()) {
                                    serverWorkloadMap = response.body();
                                    sortedWorkloadMap = new TreeMap<>(serverWorkloadMap);
                                    try {
                                        buildWorkloadMaps();
                                    } catch (Exception e) {
                                        AppLogger.error(logTag, e);
                                    }
                                }
                            }
                            clearActivityTitle();
                        }

                        @Override
                        public void onFailure(Call<HashMap<String, List<TaskWorkload>>> call,
                                              Throwable t) {
                            AppLogger.warn(logTag, t.getMessage());
                            clearActivityTitle();
                        }
                    });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @SuppressLint("UseSparseArrays")
    private void buildWorkloadMaps() throws Exception {
        // Reads the three holder maps stored in onCreateView and empties them in place before
        // refilling them from sortedWorkloadMap.
        Map<String, Map<Integer, Map<Integer, Double>>> workloadOuterMap = dataStore.getObject(
                new TypeToken<Map<String, Map<Integer, Map<Integer, Double>>>>() {
                }.getType(), "WORKLOAD_OUTER_MAP");

        workloadOuterMap.clear();

        Map<String, Map<String, Map<Integer, Double>>> workloadOuterStaffGroupMap = dataStore.getObject(
                new TypeToken<Map<String, Map<String, Map<Integer, Double>>>>() {
                }.getType(), "WORKLOAD_OUTER_STAFF_GROUP_MAP");

        workloadOuterStaffGroupMap.clear();

        Map<String, Map<String, Map<Integer, Double>>> workloadOuterDeptMap = dataStore.getObject(
                new TypeToken<Map<String, Map<String, Map<Integer, Double>>>>() {
                }.getType(), "WORKLOAD_OUTER_DEPARTMENT_MAP");

        workloadOuterDeptMap.clear();

        // Id sets are rebuilt on every call for the summary screen.
        taskIdSet = new TreeSet<>();
        staffGroupIdSet = new TreeSet<>();
        departmentIdSet = new TreeSet<>();

        // Each outer key's entries are grouped three ways, by task id, by staff group id and by
        // department id, each into 96 interval slots that start at 0.
        for (Map.Entry<String, List<TaskWorkload>> entry : sortedWorkloadMap.entrySet()) {
            for (TaskWorkload taskWorkload : entry.getValue()) {
                Map<Integer, Map<Integer, Double>> innerTasks = workloadOuterMap.get(entry.getKey());
                if (null == innerTasks) {
                    innerTasks = new HashMap<>();
                    workloadOuterMap.put(entry.getKey(), innerTasks);
                }

                // For tasks a repeated interval overwrites the earlier value, e.g. 2.0 then 1.5 at
                // slot 3 leaves 1.5.
                Map<Integer, Double> taskWl = innerTasks.get(taskWorkload.getTaskId());
                if (null == taskWl) {
                    taskWl = new HashMap<>();
                    for (int i = 0; i < 96; i++) {
                        taskWl.put(i, 0d);
                    }
                    innerTasks.put(taskWorkload.getTaskId(), taskWl);
                    taskIdSet.add(taskWorkload.getTaskId());
                    taskWl.put(taskWorkload.getIntervalTime(), taskWorkload.getWorkload());
                } else {
                    taskWl.put(taskWorkload.getIntervalTime(), taskWorkload.getWorkload());
                    innerTasks.put(taskWorkload.getTaskId(), taskWl);
                }
            }

            // Staffgroup workload data
            for (TaskWorkload taskWorkload : entry.getValue()) {
                Map<String, Map<Integer, Double>> innerTasks = workloadOuterStaffGroupMap.get(entry.getKey());
                if (null == innerTasks) {
                    innerTasks = new HashMap<>();
                    workloadOuterStaffGroupMap.put(entry.getKey(), innerTasks);
                }
                Map<Integer, Double> taskWl = innerTasks.get(taskWorkload.getStaffGroupId());
                if (null == taskWl) {
                    taskWl = new HashMap<>();
                    for (int i = 0; i < 96; i++) {
                        taskWl.put(i, 0d);
                    }
                    innerTasks.put(taskWorkload.getStaffGroupId(), taskWl);
                    staffGroupIdSet.add(taskWorkload.getStaffGroupId());
                    taskWl.put(taskWorkload.getIntervalTime(), taskWorkload.getWorkload());
                } else {
                    // Staff groups add up instead, e.g. two tasks with 2.0 and 1.5 at slot 3 give
                    // 3.5.
                    double totalWLO = taskWl.get(taskWorkload.getIntervalTime()) + taskWorkload.getWorkload();
                    taskWl.put(taskWorkload.getIntervalTime(), totalWLO);
                    innerTasks.put(taskWorkload.getStaffGroupId(), taskWl);
                }
            }

            // Department workload data
            for (TaskWorkload taskWorkload : entry.getValue()) {
                Map<String, Map<Integer, Double>> innerTasks = workloadOuterDeptMap.get(entry.getKey());
                if (null == innerTasks) {
                    innerTasks = new HashMap<>();
                    workloadOuterDeptMap.put(entry.getKey(), innerTasks);
                }
                Map<Integer, Double> taskWl = innerTasks.get(taskWorkload.getDeptId());
                if (null == taskWl) {
                    taskWl = new HashMap<>();
                    for (int i = 0; i < 96; i++) {
                        taskWl.put(i, 0d);
                    }
                    innerTasks.put(taskWorkload.getDeptId(), taskWl);
                    departmentIdSet.add(taskWorkload.getDeptId());
                    taskWl.put(taskWorkload.getIntervalTime(), taskWorkload.getWorkload());
                } else {
                    // Departments add up the same way as staff groups.
                    double totalWLO = taskWl.get(taskWorkload.getIntervalTime()) + taskWorkload.getWorkload();
                    taskWl.put(taskWorkload.getIntervalTime(), totalWLO);
                    innerTasks.put(taskWorkload.getDeptId(), taskWl);
                }
            }
        }
        // Written back under the same keys that onCreateView initialised, so readers of the store
        // see this week's interval data.
        dataStore.putObject(new TypeToken<HashMap<String, Map<Integer, Map<Integer, Double>>>>() {
                }.getType(),
                "WORKLOAD_OUTER_MAP", workloadOuterMap);

        dataStore.putObject(new TypeToken<Map<String, Map<Integer, Map<Integer, Double>>>>() {
                    }.getType(),
                "WORKLOAD_OUTER_STAFF_GROUP_MAP", workloadOuterStaffGroupMap);

        dataStore.putObject(new TypeToken<Map<String, Map<String, Map<Integer, Double>>>>() {
                    }.getType(),
                "WORKLOAD_OUTER_DEPARTMENT_MAP", workloadOuterDeptMap);

        clearActivityTitle();

    }


    @Override
    public void onDetach() {
        super.onDetach();
        // The list adapter is detached first; the resets that follow drop this fragment's
        // references to charts, data and selections.
        if (null != task_list) {
            task_list.setAdapter(null);
        }

        loginContext = null;
        application = null;
        demandChart = null;
        scheduledChart = null;

        demandSeries = null;
        scheduledSeries = null;

        taskMap = null;
        allTaskMap = null;
        taskList = null;
        sortedTasks = null;
        taskWorkloads = null;
        taskSubWorkloads = null;
        rows = null;
        taskAdapter = null;

        selectedDate = null;
        weekStart = null;
        weekEnd = null;
        workloadValues = null;
        scheduledValues = null;
        workloadByDate = null;
        scheduledByDate = null;

        workloadAdapter = null;
        scheduledAdapter = null;

        applicableTasks = null;
        departments = null;
        staffGroups = null;

        filterData = null;
        selectedDepartments = null;
        selectedStaffGroups = null;
        selectedTasks = null;

        selectedDeptIds = null;
        selectedTaskNames = null;
        selectedStaffGroupIds = null;

        serverWorkloadMap = null;
        sortedWorkloadMap = null;

        taskIdSet = null;
        staffGroupIdSet = null;
        departmentIdSet = null;

        postTaskMap = null;
        filteredWorkloadMap = null;
        localTasks = null;
        selectedTaskIds = null;
    }

    @OnClick(R.id.schStatisticsScrollLeft)
    public void onSchStatisticsScrollLeftClicked() {
        // Scrolls the ribbon left by a distance read from a dimension resource and truncated to
        // whole pixels.
        int itemScrollValue = (int) getContext().getResources().getDimension(R.dimen.rsm_schedule_scroll_distance);
        mHorizontalSV.smoothScrollBy(-itemScrollValue, 0);
    }

    @OnClick(R.id.schStatisticsScrollRight)
    public void onSchStatisticsScrollRightClicked() {
        // Scrolls the ribbon right by the same distance.
        int itemScrollValue = (int) getContext().getResources().getDimension(R.dimen.rsm_schedule_scroll_distance);
        mHorizontalSV.smoothScrollBy(itemScrollValue, 0);
    }
}

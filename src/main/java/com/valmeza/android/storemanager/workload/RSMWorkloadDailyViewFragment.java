/*
 * Shows one day of store workload: a per-task grid of interval values, a row of column totals, the
 * day's budget and cost stats, and two small week charts of demand and scheduled values. The grid
 * is split into a fixed name column and a horizontally scrolling value column. onCreate reads
 * cached task, department and staff group lists; onCreateView works out the day, sets up the
 * charts, and either requests the workload from the server or replays the cached response. A
 * response passes through applyWorkloadData to bindWeekData for stats and charts, then through
 * loadTaskList and refreshIntervalData to buildTaskRows, which builds rowData for both list
 * adapters and the group totals for the summary screen. Filter, sort and display dialogs answer
 * through onActivityResult, which updates shared flags such as filterApplied, preferencesChanged,
 * hourly and localTasksOnly before applyFilters rebuilds the rows.
 */
package com.valmeza.android.storemanager.workload;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.navigation.DrawerToggler;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.schedule.RSMDropDownList;
import com.valmeza.android.storemanager.schedule.model.RSMApplicableTaskData;
import com.valmeza.android.storemanager.schedule.model.RSMWeekStatsData;
import com.valmeza.android.storemanager.timecard.model.RSMDepartments;
import com.valmeza.android.storemanager.timecard.model.RSMStaffGroupData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workload.RSMWorkloadFragment.SortKey;
import com.valmeza.android.storemanager.workload.adapter.DailyViewFixedAdapter;
import com.valmeza.android.storemanager.workload.adapter.DailyViewScrollAdapter;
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
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class displays the daily view data
 */

public class RSMWorkloadDailyViewFragment extends BaseFragment implements RSMWeekDatePickerFragment.DateRangeListener, DailyViewFixedAdapter.ToggleListener {
    /**
     * Tag for AppLogger and for the screen-view log in onResume, wrapped in dollar signs.
     */
    private static final String TAG = "$" + RSMWorkloadDailyViewFragment.class.getSimpleName() + "$";
    /**
     * Request code shared by the filter, sort and display dialogs. onActivityResult tells their
     * results apart by the extras present, not by this code.
     */
    private static final int REQUEST_CODE = 9999;
    @Bind(R.id.ib_nav_lines)
    ImageButton mNavLines;
    @Bind(R.id.fixed_task_list)
    RecyclerView fixed_task_list;
    @Bind(R.id.scrollable_task_list)
    RecyclerView scrollable_task_list;
    @Bind(R.id.workLoadDetailsLL)
    LinearLayout workLoadDetailsLL;
    @Bind(R.id.error_textView)
    TextView error_textView;
    @Bind(R.id.totalIntervalLL)
    LinearLayout totalIntervalLL;
    @Bind(R.id.btn_cal_year)
    Button btn_cal_year;
    @Bind(R.id.headerIntervalLL)
    LinearLayout headerIntervalLL;
    @Bind(R.id.tv_efficiency)
    TextView mEfficiencyTv;
    @Bind(R.id.tv_scheduled)
    TextView mScheduled;
    @Bind(R.id.tv_demo_schCost)
    TextView mDemoScheduledCost;
    @Bind(R.id.tv_schCost)
    TextView mScheduleCost;
    @Bind(R.id.tv_demo_budget)
    TextView mDemoBudgetTv;
    @Bind(R.id.tv_budget_cost)
    TextView mBudgetCost;
    @Bind(R.id.tv_demand)
    TextView mDemandTv;
    @Bind(R.id.tv_intervalTotal)
    TextView tv_intervalTotal;
    @Bind(R.id.scrollView)
    HorizontalScrollView scrollView;
    @Bind(R.id.tv_total)
    TextView tv_total;
    @Bind(R.id.quickNavigation)
    TextView quickNavigation;
    @Bind(R.id.btn_filter)
    ImageButton btn_filter;
    @Bind(R.id.totalLL)
    LinearLayout totalLL;
    @Bind(R.id.totalWorkLoadGraphButton)
    Button totalWorkLoadGraphButton;
    @Bind(R.id.tv_title_request)
    TextView titleText;
    @Bind(R.id.dataLL)
    LinearLayout dataLL;
    @Bind(R.id.filter_error_textView)
    TextView filter_error_textView;
    @Bind(R.id.mainLL)
    LinearLayout mainLL;
    @Bind(R.id.totalListLL)
    LinearLayout totalListLL;
    /**
     * weekStartDate is the single day sent to the server as workloadDate and shown on
     * btn_cal_year; previous and next move it by one day. selectedDate chooses which day's STORE
     * stats are shown. weekEndDate is the last date fed to the week charts.
     */
    private Date selectedDate, weekStartDate, weekEndDate;
    /**
     * Only endDateText gets the empty string; startDateText starts null. Once onCreateView has
     * run, both hold yyyyMMdd strings, and startDateText is the start of the week that contains
     * weekStartDate.
     */
    private String startDateText, endDateText = "";
    /**
     * Chart data adapters keyed by yyyyMMdd date strings. They are created once in onCreate and
     * cleared before every refill in updateCharts.
     */
    private DataAdapter<String, Double> demandAdapter;
    private DataAdapter<String, Double> scheduledAdapter;
    /**
     * Tasks offered in the filter dialog. The list is read from the cache in onCreate, extended
     * with the response's local tasks by loadTaskList, and re-read from the cache by previous and
     * next before each new request.
     */
    private List<RSMApplicableTaskData> applicableTasks;
    private List<RSMDepartments> departmentList;
    private List<RSMStaffGroupData> staffGroupList;
    /**
     * The charts are taken from the two child chart fragments in setupCharts. The two series are
     * created once and added to the charts again on each updateCharts.
     */
    private ShinobiChart demandChart, scheduledChart;
    private ColumnSeries demandSeries, scheduledSeries;
    /**
     * These lists run parallel to weekDates, so index i holds the value for weekDates.get(i).
     * Demand is already divided by 4; scheduled is not.
     */
    private List<Double> demandValues, scheduledValues;
    private Map<String, Double> demandByDate, scheduledByDate;
    private List<String> weekDates;
    /**
     * Raw result map from the filter dialog. Only its "departmentsList", "taskList" and
     * "staffGroupList" entries are read.
     */
    private HashMap<String, Object> filterData;
    /**
     * Current filter selections. They start holding every cached department, task and staff group,
     * and are replaced whole by the lists the filter dialog returns.
     */
    private ArrayList<RSMDepartments> departments;
    private ArrayList<RSMStaffGroupData> staffGroups;
    private ArrayList<RSMApplicableTaskData> selectedTasks;
    /**
     * Built by applyFilters from the entries flagged as selected. They stay null until
     * applyFilters runs with filterApplied set.
     */
    private ArrayList<String> selectedDeptIds, selectedTaskNames, selectedStaffGroupIds;
    /*
    Task rows; taskList is sorted by the selected grouping
     */

    private List<RSMTaskListData> taskList, taskListData;
    /*
    Tasks of the workload response by id
     */
    private Map<String, RSMTaskListData> taskMap;

    /**
     * Local tasks from the response, keyed by task id string. loadTaskList rewrites their fields
     * and adds them to the task list. When only local tasks are shown, buildTaskRows keeps a row
     * only if its id is a key here.
     */
    public Map<String, RSMTaskListData> taskFilterMap;
    /*
    Schedule notes count
     */
    private int scheduleNotesCount;
    /*
    Interval totals per task
     */
    private Map<Integer, List<Double>> dailyTaskTotals;
    /*
    Interval totals per staff group
     */
    private Map<String, List<Double>> dailyStaffTotals;
    /*
    Interval totals per department
     */
    private Map<String, List<Double>> dailyDepartmentTotals;
    /*
    Task id to task description
    */
    private Map<Integer, String> postTaskMap;

    //Workload graph btn adpater positions
    private final int TASK_POSITION = 0, STAFF_GROUP_POSITION = 1, DEPARTMENT_POSITION = 2, TOTAL_WORKLOAD_POSITION = 3;

    /**
     * Tab index passed to the summary screen. It is set by the graph button handlers to one of the
     * four position constants.
     */
    private int graphPosition;
    /**
     * Set to this in onCreateView and handed to the fixed adapter, so that row toggles reach
     * onToggle.
     */
    private DailyViewFixedAdapter.ToggleListener rowClickListener;
    private DailyViewFixedAdapter fixedTaskAdapter;
    private DailyViewScrollAdapter scrollableTaskAdapter;
    private TempDataStore dataStore = TempDataStore.getInstance();
    /**
     * Holds "Task", "StaffGroup" or "Department". Any other value leaves taskList unsorted and
     * emits no group headers.
     */
    private String sortGroupBy = "";
    /**
     * Child rows per task, as task id → (child key → interval list). Child keys are looked up in
     * taskMap for their display names. Child lists are used as given, without hourly folding.
     */
    private Map<String, Map<String, List<Double>>> taskStaffIntervals;
    /**
     * filterApplied switches buildTaskRows to the filtered, grouped path, and preferencesChanged
     * also makes it sort and group. displayApplied marks that the last change came from the
     * display dialog, which changes how applyFilters treats local tasks.
     */
    private boolean filterApplied = false, displayApplied = false, preferencesChanged = false;
    /**
     * True shows 24 hourly columns from hourlyIntervalData; false shows 96 quarter-hour columns
     * from intervalData. In both modes each list carries one more trailing value, the day total.
     */
    boolean hourly = true;
    /**
     * Response intervals per task id: 96 quarter-hour values plus a trailing total, 97 entries in
     * all. refreshIntervalData divides that total by 4 in place.
     */
    private Map<String, List<Double>> intervalData;

    /**
     * Same task ids as intervalData, folded to 24 hourly averages plus the total, so 25 entries
     * per list.
     */
    private Map<String, List<Double>> hourlyIntervalData;

    /**
     * graphOpened blocks a second summary launch until onResume. childTasksShown adds staff child
     * rows in hourly mode. localTasksOnly limits rows to the ids in taskFilterMap.
     */
    private boolean graphOpened = false, childTasksShown = true, localTasksOnly = false;

    /**
     * Staff group id to display name, read from the cache for the group header rows.
     */
    private Map<String, String> staffGroupNames;
    /**
     * Rows shared by both adapters, so positions line up across the two columns. Each entry is a
     * map with "isHeader"; header rows add "headerText", and task rows add "dataMap" holding a
     * WorkloadNode.
     */
    private List<Map<String,Object>> rowData;

    /**
     * Delays creating the scrolling adapter until the fixed list has laid out a row. onDestroy and
     * each rebuild drop its pending posts.
     */
    private final Handler scrollAdapterHandler = new Handler();

    /**
     * Reads the cached task, department and staff group lists and prepares the chart objects
     * before any view exists. A failure is only logged, which leaves the later fields null.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            String json = TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");
            applicableTasks = TempDataStore.getInstance().getObject(new TypeToken<List<RSMApplicableTaskData>>() {
            }.getType(), "APPLICABLE_TASK_LIST");
            departmentList = TempDataStore.getInstance().getObject(new TypeToken<List<RSMDepartments>>() {
            }.getType(), "DEPARTMENT_LIST");
            staffGroupList = TempDataStore.getInstance().getObject(new TypeToken<List<RSMStaffGroupData>>() {
            }.getType(), "STAFF_GRP_LIST");
            /*
                Initialize filter list
             */
            departments = new ArrayList<>();
            // The filter lists start as copies that hold every cached entry.
            departments.addAll(departmentList);
            selectedTasks = new ArrayList<>();
            selectedTasks.addAll(applicableTasks);
            // Adapters and series are created once and reused for every day shown. updateCharts
            // and the previous and next handlers only clear and re-add them.
            demandAdapter = new SimpleDataAdapter<>();
            scheduledAdapter = new SimpleDataAdapter<>();
            staffGroups = new ArrayList<>();
            demandSeries = new ColumnSeries();
            scheduledSeries = new ColumnSeries();
            staffGroups.addAll(staffGroupList);

        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.rsm_workload_daily_view_fragment, container, false);
        // The zoom wrapper is what gets returned, but binding uses rootView, where the bound ids
        // live.
        View fragmentView = wrapInZoomLayout(rootView);
        ButterKnife.bind(this, rootView);
        try {
            // Hidden until data arrives; INVISIBLE keeps their space in the layout.
            workLoadDetailsLL.setVisibility(View.INVISIBLE);
            mainLL.setVisibility(View.INVISIBLE);

            staffGroupNames=TempDataStore.getInstance().getObject(new TypeToken<Map<String,String>>(){}.getType(),"STAFF_GROUP_MAP");
            //Retain start date and end date - for daily view
            Bundle bundle = getArguments();
            // With arguments, the given start date becomes weekStartDate, the requested day.
            // selectedDate and startDateText move to the start of that day's week, so the stats
            // shown belong to the week's first day. The total rows stay hidden until buildTaskRows
            // has data.
            if (bundle != null) {
                startDateText = bundle.getString("SEL_WEEK_START_DATE");
                endDateText = bundle.getString("SEL_WEEK_END_DATE");
                weekStartDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(startDateText);
                weekEndDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(endDateText);
                startDateText = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(DateUtils.startOfWeek(weekStartDate));
                selectedDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(startDateText);
                totalLL.setVisibility(View.GONE);
                totalListLL.setVisibility(View.GONE);
                // Formats and then re-parses startDateText, so the stored SELECTED_DATE equals
                // startDateText.
                TempDataStore.getInstance().putString("SELECTED_DATE", new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(startDateText)));
            } else {
                weekStartDate = DateUtils.startOfWeek(new Date());
                selectedDate = new Date();
                weekEndDate = selectedDate;
                startDateText = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStartDate);
                endDateText = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekEndDate);
                TempDataStore.getInstance().putString("SELECTED_DATE", new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(selectedDate));

            }
            //Set default values
            sortGroupBy = "Task";
            // Marks the cached workload state as daily rather than weekly.
            TempDataStore.getInstance().putBoolean("IS_WEEKLY_WORKLOAD", false);

            // Shows the requested day on the date button.
            btn_cal_year.setText(new SimpleDateFormat(DateFormats.weekdayMonthDayYear, Locale.getDefault()).format(weekStartDate));
            // setupCharts reads the chart fragments by id from the child fragment manager, so the
            // layout must declare both as child fragments.
            setupCharts();

            // A fresh fragment calls the server. A recreated one replays the whole response that
            // applyWorkloadData cached, which avoids a second request.
            if (savedInstanceState == null) {
                requestActivityRefresh();
                loadWorkloadFromServer();
            } else {
                WorkloadResponse workloadFromStore = dataStore.getObject(new TypeToken<WorkloadResponse>() {
                }.getType(), "WORKLOAD_WHOLE_DAILY_DATA");
                applyWorkloadData(workloadFromStore);
            }
            mainLL.setVisibility(View.VISIBLE);
            rowClickListener = this;
            /*
        Task list recyclerviewer setup
          */
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mLayoutManager.setSmoothScrollbarEnabled(true);
            fixed_task_list.setLayoutManager(mLayoutManager);
            fixed_task_list.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

            // A grid with one span lays rows out like a vertical linear list.
            LinearLayoutManager mGridlayout = new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false);
            scrollable_task_list.setLayoutManager(mGridlayout);
            scrollable_task_list.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));

            // An array lets each listener reach the other, which a plain local could not do,
            // because the second listener is not yet assigned when the first is created.
            RecyclerView.OnScrollListener[] scrollListeners = new RecyclerView.OnScrollListener[2];

            scrollListeners[0] = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // scrollBy would fire the target list's own listener, which would scroll this
                    // list back and loop. Removing that listener for the duration of the call
                    // stops the echo.
                    fixed_task_list.removeOnScrollListener(scrollListeners[1]);
                    fixed_task_list.scrollBy(dx, dy);
                    fixed_task_list.addOnScrollListener(scrollListeners[1]);
                }
            };

            scrollListeners[1] = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    scrollable_task_list.removeOnScrollListener(scrollListeners[0]);
                    scrollable_task_list.scrollBy(dx, dy);
                    scrollable_task_list.addOnScrollListener(scrollListeners[0]);
                }
            };

            fixed_task_list.addOnScrollListener(scrollListeners[1]);
            scrollable_task_list.addOnScrollListener(scrollListeners[0]);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003031), TAG);
        // Lets the summary open again once the user comes back from it.
        graphOpened = false;
    }

    /*
       Load api for workload
         */
    private void loadWorkloadFromServer() throws Exception {
        taskMap = new TreeMap<>();
        taskFilterMap = new TreeMap<>();
        intervalData = new TreeMap<>();
        taskStaffIntervals = new TreeMap<>();
        try {
            String workloadDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStartDate);
            JsonObject postParam = new JsonObject();
            // The request body holds the home unit id from the cache and the day as yyyyMMdd. Its
            // flags ask for key stats, tasks, local tasks and interval data, but not weekly data.
            postParam.addProperty("unitId", TempDataStore.getInstance().getString("HOME_UNIT_ID"));
            postParam.addProperty("workloadDate", workloadDate);
            postParam.addProperty("fetchGenShiftId", true);
            postParam.addProperty("fetchWeeklyData", false);
            postParam.addProperty("fetchKeyStats", true);
            postParam.addProperty("fetchTasks", true);
            postParam.addProperty("fetchLocalTasks", true);
            postParam.addProperty("fetchWeeklyWorkloadMinsInterval", true);
            WorkloadPreferenceApi lbApiService = RemoteApi.createService(WorkloadPreferenceApi.class, UrlSettings.getServerUrl(context), context);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), postParam.toString());
            // enqueue returns at once. Retrofit delivers onResponse and onFailure on the Android
            // main thread, which is why they can touch views.
            lbApiService.getWorkloadContext(body).enqueue(new Callback<WorkloadResponse>() {
                @Override
                public void onResponse(Call<WorkloadResponse> call, Response<WorkloadResponse> response) {
                    // Retrofit gives a null body for unsuccessful HTTP status codes, so such
                    // replies show the same error as a network failure.
                    if (response.body() != null) {
                        try {
                            applyWorkloadData(response.body());
                        } catch (Exception e) {
                            AppLogger.error(TAG, e);
                            clearActivityTitle();
                        }
                    } else {
                        showLoadError();
                    }
                    // Runs on every response path, including after a failed apply, which has
                    // already called it once.
                    clearActivityTitle();
                }

                @Override
                public void onFailure(Call<WorkloadResponse> call, Throwable t) {
                    showLoadError();
                    clearActivityTitle();
                }
            });
        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Swaps the details area for the error text. It does not touch the charts or the totals.
     */
    private void showLoadError() {
        workLoadDetailsLL.setVisibility(View.GONE);
        error_textView.setVisibility(View.VISIBLE);
    }

    /**
     * Caches the response before the null check, so the replay in onCreateView gets exactly what
     * was last applied, null included. The maps are assigned first because loadTaskList and the
     * row building it starts read them. bindWeekData then fills the stats and charts.
     */
    private void applyWorkloadData(WorkloadResponse response) throws Exception {
        dataStore.putObject(new TypeToken<WorkloadResponse>() {
        }.getType(), "WORKLOAD_WHOLE_DAILY_DATA", response);
        if (response != null) {
            taskMap = response.getTasks();
            taskFilterMap = response.getLocalTasks();
            intervalData = response.getParentTasks();
            taskStaffIntervals = response.getChildTasks();
            bindWeekData(response.getKeyStats());
            loadTaskList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            try {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    //Retrieve Filter flag from filter screen
                    if (data.hasExtra("isFilterApplied")) {
                        // A filter result clears displayApplied, so applyFilters again requires
                        // tasks to be flagged as selected.
                        displayApplied = false;
                        filterApplied = data.getBooleanExtra("isFilterApplied", false);
                        // The cast is unchecked, so the dialog must put a HashMap<String,Object>
                        // under "filterData".
                        filterData = (HashMap<String, Object>) bundle.getSerializable("filterData");
                        if (filterData != null) {
                            for (Map.Entry<String, Object> entry : filterData.entrySet()) {
                                if (entry.getKey().equals("departmentsList")) {
                                    departments = (ArrayList<RSMDepartments>) entry.getValue();
                                }
                                if (entry.getKey().equals("taskList")) {
                                    selectedTasks = (ArrayList<RSMApplicableTaskData>) entry.getValue();
                                }
                                if (entry.getKey().equals("staffGroupList")) {
                                    staffGroups = (ArrayList<RSMStaffGroupData>) entry.getValue();
                                }
                            }
                        }
                        // In both cases the rows are regrouped; only the filter icon depends on
                        // whether a filter is active.
                        if (filterApplied) {
                            preferencesChanged = true;
                            btn_filter.setImageResource(R.drawable.rsm_filter_selected);
                        } else {
                            preferencesChanged = true;
                            btn_filter.setImageResource(R.drawable.rsm_filter_unselected);
                        }
                    }
                    if (data.hasExtra("isSortApplied")) {
                        // A sort result sets filterApplied, so applyFilters recomputes the
                        // selections before the rows are regrouped by the new sortGroupBy.
                        filterApplied = true;
                        sortGroupBy = data.getStringExtra("sortGroupBy");
                        preferencesChanged = data.getBooleanExtra("isSortApplied", false);
                    }
                    if (data.hasExtra("isDisplayApplied")) {
                        hourly = data.getBooleanExtra("isHourly", true);
                        filterApplied = true;
                        displayApplied = true;
                        preferencesChanged = true;
                        childTasksShown = data.getBooleanExtra("isChildTaskApplicable", true);
                        localTasksOnly = data.getBooleanExtra("isLocalTaskApplicable", false);
                        // Showing local tasks only turns child rows off. If no tasks are selected,
                        // every applicable task flagged as local is added to the selection, so the
                        // local rows can pass the task filter.
                        if (localTasksOnly) {
                            childTasksShown = false;
                            if (CommonUtils.isCollectionEmpty(selectedTasks)) {
                                for (RSMApplicableTaskData task : applicableTasks) {
                                    if (task.isLocaltaskSelected()) {
                                        selectedTasks.add(task);
                                    }
                                }
                            }
                        }
                    }
                }
                applyFilters();
            } catch (Exception e) {
                AppLogger.error(TAG, e);
            }
        }
    }

    /**
     * With filterApplied set, rebuilds the three selection lists from the flags on the current
     * departments, staff groups and tasks; otherwise it reuses the lists already held. In both
     * cases buildTaskRows then rebuilds the rows.
     */
    private void applyFilters() {
        if (filterApplied) {
            selectedDeptIds = new ArrayList<>();
            selectedStaffGroupIds = new ArrayList<>();
            selectedTaskNames = new ArrayList<>();
            for (int j = 0; j < departments.size(); j++) {
                if (departments.get(j).isSelected()) {
                    selectedDeptIds.add(departments.get(j).getDeptId());
                }
            }
            for (int j = 0; j < staffGroups.size(); j++) {
                if (staffGroups.get(j).isSelected()) {
                    selectedStaffGroupIds.add(staffGroups.get(j).getStaffGroupId());
                }
            }
            // Three task rules apply. Take tasks A (local, not selected), B (local, selected) and
            // C (not local, selected). After a display result with local-only on, A and B pass.
            // With local-only still on but a later filter result, only B passes. With local-only
            // off, B and C pass.
            for (int j = 0; j < selectedTasks.size(); j++) {
                if (localTasksOnly && displayApplied) {
                    if ((selectedTasks.get(j).isLocaltaskSelected())) {
                        selectedTaskNames.add(selectedTasks.get(j).getName());
                    }
                } else if (localTasksOnly) {
                    if ((selectedTasks.get(j).isLocaltaskSelected() && selectedTasks.get(j).isSelected())) {
                        selectedTaskNames.add(selectedTasks.get(j).getName());
                    }
                } else {
                    if (selectedTasks.get(j).isSelected())
                        selectedTaskNames.add(selectedTasks.get(j).getName());
                }
            }
        }
        buildTaskRows(selectedDeptIds, selectedTaskNames, selectedStaffGroupIds);
    }

    /*
    This method load the tasklist
   */
    public void loadTaskList() {
        try {
            // This local map shadows the field taskMap, which keeps the response's tasks for
            // naming child rows.
            Map<String, RSMTaskListData> taskMap = new TreeMap<>();
            taskListData = new ArrayList<>();
            taskList = new ArrayList<>();
            postTaskMap = new TreeMap<>();
            List<RSMTaskListData> taskListDB = TempDataStore.getInstance().getObject(new TypeToken<List<RSMTaskListData>>() {
            }.getType(), "ALL_TASK_LIST");
            for (RSMTaskListData tasks : taskListDB) {
                if (!CommonUtils.isNullOrBlank(tasks.getDepartmentId()) && !CommonUtils.isNullOrBlank(tasks.getStaffGroupId()))
                    taskMap.put(String.valueOf(tasks.getTaskId()), tasks);
            }
            // Local tasks are normalised in place: taskName becomes name and description, deptId
            // becomes departmentId, and the key becomes the integer taskId. Each one also becomes
            // an applicable task flagged as local, so the filter and display logic can select it.
            if (!CommonUtils.isMapEmpty(taskFilterMap)) {
                for (Map.Entry<String, RSMTaskListData> entry : taskFilterMap.entrySet()) {
                    RSMTaskListData value = entry.getValue();
                    value.setName(value.getTaskName());
                    value.setTaskId(Integer.valueOf(entry.getKey()));
                    value.setDepartmentId(value.getDeptId());
                    value.setDescription(value.getTaskName());
                  /*
                  Add the local tasks to taskmap
                   */
                    taskMap.put(entry.getKey(), value);
                    /*
                  Add the local tasks to applicable tasks
                   */
                    RSMApplicableTaskData task = new RSMApplicableTaskData();
                    task.setName(value.getTaskName());
                    task.setTaskId(value.getTaskId());
                    task.setLocaltaskSelected(true);
                    task.setDescription(value.getTaskName());
                    applicableTasks.add(task);
                }
            }
            /*
       Sort applicable tasks
         */
            Collections.sort(applicableTasks, new Comparator() {
                @Override
                public int compare(Object applicableTasks1, Object applicableTasks2) {
                    return compareApplicableTasks((RSMApplicableTaskData) applicableTasks1, (RSMApplicableTaskData) applicableTasks2);
                }

                public int compareApplicableTasks(RSMApplicableTaskData applicableTasks1, RSMApplicableTaskData applicableTasks2) {
                    return applicableTasks1.getName().compareTo(applicableTasks2.getName());
                }
            });

      /*
          Sort departments
           */
            Collections.sort(departmentList, new Comparator() {
                @Override
                public int compare(Object dept1, Object dept2) {
                    return compareDepartments((RSMDepartments) dept1, (RSMDepartments) dept2);
                }

                public int compareDepartments(RSMDepartments dept1, RSMDepartments dept2) {
                    return dept1.getDeptName().compareTo(dept2.getDeptName());
                }
            });
       /*
          Sort staffgroups
           */
            Collections.sort(staffGroupList, new Comparator() {
                @Override
                public int compare(Object staffGroup1, Object staffGroup2) {
                    return compareStaffGroups((RSMStaffGroupData) staffGroup1, (RSMStaffGroupData) staffGroup2);
                }

                public int compareStaffGroups(RSMStaffGroupData staffGroup1, RSMStaffGroupData staffGroup2) {
                    return staffGroup1.getName().compareTo(staffGroup2.getName());
                }
            });
            // The map iterates keys as strings, so "10" comes before "9". That does not matter
            // because the list is sorted by name below. postTaskMap converts each key back to an
            // integer.
            Iterator it = taskMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry pair = (Map.Entry) it.next();
                postTaskMap.put(Integer.valueOf(pair.getKey().toString()), ((RSMTaskListData) pair.getValue()).getDescription());
                taskListData.add((RSMTaskListData) pair.getValue());
            }
            /*
            Sort tasks
            */
            Collections.sort(taskListData, new Comparator() {
                @Override
                public int compare(Object task1, Object task2) {
                    return compareTaskLists((RSMTaskListData) task1, (RSMTaskListData) task2);
                }

                public int compareTaskLists(RSMTaskListData task1, RSMTaskListData task2) {
                    return task1.getName().compareTo(task2.getName());
                }
            });
            // taskList now points to the same list object as taskListData, so any later sort of
            // taskList also reorders taskListData.
            taskList = taskListData;
            error_textView.setVisibility(View.GONE);
            refreshIntervalData();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Gives both week charts the same look: a category x axis and a number y axis with ticks and
     * labels hidden, on a light blue background. It leaves the charts without series; updateCharts
     * adds them once data exists. It must run after the view exists, because it finds the chart
     * fragments and reads colours through getActivity.
     */
    private void setupCharts() {
        SupportChartFragment supportChartFragmentDemand = (SupportChartFragment) getChildFragmentManager().findFragmentById(R.id.demandChart);
        SupportChartFragment supportChartFragmentScheduled = (SupportChartFragment) getChildFragmentManager().findFragmentById(R.id.scheduledChart);
        demandChart = supportChartFragmentDemand.getShinobiChart();
        demandChart.setTrialKey(getResources().getString(R.string.SHINIOBI_CHART_KEY));
        //Setting up the charts
        scheduledChart = supportChartFragmentScheduled.getShinobiChart();
        scheduledChart.setTrialKey(getResources().getString(R.string.SHINIOBI_CHART_KEY));
        CategoryAxis categoryAxisDemand = new CategoryAxis();
        categoryAxisDemand.getStyle().getTickStyle().setMajorTicksShown(false);
        categoryAxisDemand.getStyle().getTickStyle().setMinorTicksShown(false);
        TickStyle tickStyleDemand = new TickStyle();
        tickStyleDemand.setLabelsShown(false);
        tickStyleDemand.setLineColor(ContextCompat.getColor(getActivity(), R.color.rsm_LightBlue));
        tickStyleDemand.setLabelTextSize(0);
        categoryAxisDemand.getStyle().setTickStyle(tickStyleDemand);
        // No padding follows the last category, so the final column reaches the plot's right edge.
        categoryAxisDemand.setRangePaddingHigh(0.0);
        demandChart.setXAxis(categoryAxisDemand);
        NumberAxis numberAxisDemand = new NumberAxis();
        numberAxisDemand.getStyle().getTickStyle().setMajorTicksShown(false);
        numberAxisDemand.getStyle().getTickStyle().setMinorTicksShown(false);

        demandChart.setYAxis(numberAxisDemand);

        ChartStyle chartStyleDemand = new ChartStyle();
        chartStyleDemand.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_LightBlue));
        chartStyleDemand.setPlotAreaBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_LightBlue));
        demandChart.setStyle(chartStyleDemand);

        CategoryAxis categoryAxisScheduled = new CategoryAxis();
        categoryAxisScheduled.getStyle().getTickStyle().setMajorTicksShown(false);
        categoryAxisScheduled.getStyle().getTickStyle().setMinorTicksShown(false);
        TickStyle tickStyleScheduled = new TickStyle();
        tickStyleScheduled.setLabelsShown(false);
        tickStyleScheduled.setLineColor(ContextCompat.getColor(getActivity(), R.color.rsm_LightBlue));
        tickStyleScheduled.setLabelTextSize(0);
        categoryAxisScheduled.getStyle().setTickStyle(tickStyleScheduled);
        categoryAxisScheduled.setRangePaddingHigh(0.0);
        scheduledChart.setXAxis(categoryAxisScheduled);

        NumberAxis numberAxisScheduled = new NumberAxis();
        numberAxisScheduled.getStyle().getTickStyle().setMajorTicksShown(false);
        numberAxisScheduled.getStyle().getTickStyle().setMinorTicksShown(false);
        scheduledChart.setYAxis(numberAxisScheduled);

        ChartStyle chartStyleScheduled = new ChartStyle();
        chartStyleScheduled.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_LightBlue));
        chartStyleScheduled.setPlotAreaBackgroundColor(ContextCompat.getColor(getActivity(), R.color.rsm_LightBlue));
        scheduledChart.setStyle(chartStyleScheduled);
        demandChart.removeSeries(demandSeries);
        scheduledChart.removeSeries(scheduledSeries);
        demandChart.redrawChart();
    }

    /*
    This method build the workload section in day view
     */
    private void bindWeekData(WorkloadStats weekStats) {
        demandValues = new ArrayList<>();
        scheduledValues = new ArrayList<>();
        demandByDate = new HashMap<>();
        scheduledByDate = new HashMap<>();
        if (weekStats != null) {
            weekDates = DateUtils.datesBetween(DateUtils.startOfWeek(weekStartDate), weekEndDate);
            if (!CommonUtils.isMapEmpty(weekStats.getDayStats().get("STORE"))) {
                Map<String, RSMWeekStatsData> weekStatsData = weekStats.getDayStats().get("STORE");
                for (int i = 0; i < weekDates.size(); i++) {
                    RSMWeekStatsData data = weekStatsData.get(weekDates.get(i));
                    demandByDate.put(weekDates.get(i), data.getWorkload() / 4.0);
                    demandValues.add((data.getWorkload() / 4.0));
                    scheduledValues.add((data.getScheduled()));
                    scheduledByDate.put(weekDates.get(i), data.getScheduled());
                }
            }
            /*
      Get schedule notes count
       */
            if (weekStats.getWeekStats().get("STORE") != null) {
                scheduleNotesCount = weekStats.getWeekStats().get("STORE").getScheduleNotesCount();
            }
            /*
      Show stats of the selected date
       */
            if (!CommonUtils.isMapEmpty(weekStats.getDayStats().get("STORE"))) {
                // The selected day's key is selectedDate formatted as yyyyMMdd, and that day must
                // be present in the STORE map.
                RSMWeekStatsData weekStatsData = weekStats.getDayStats().get("STORE").get(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(selectedDate));
                weekStatsData.setScheduleNotesCount(scheduleNotesCount);
                showWeekStats(weekStatsData);
            }
        } else {
            mDemoBudgetTv.setText("");
            mBudgetCost.setText("");
            mEfficiencyTv.setText("");
            mScheduled.setText("");
            mDemandTv.setText("");
            demandByDate = null;
            scheduledByDate = null;
            demandValues = new ArrayList<>();
            scheduledValues = new ArrayList<>();
        }
    }

    /**
     * Writes the selected day's budget, costs, demand, scheduled hours and efficiency into the
     * stat views. It colours the efficiency and the cost difference, then refreshes the charts.
     */
    @SuppressLint("SetTextI18n")
    public void showWeekStats(RSMWeekStatsData rsmWeekStatsData) {
        DecimalFormat format;
        try {
            format = (DecimalFormat) NumberFormat.getCurrencyInstance();
            String currency = format.toPattern().replace("\u00a4", "").trim();
            format = new DecimalFormat(currency);
            System.out.println();
            double figureEfficiency = rsmWeekStatsData.getScheduleEfficiency();
            double scheduled = rsmWeekStatsData.getScheduled();
            // Despite its name, this is budget cost minus schedule cost, shown in mScheduleCost. A
            // budget cost of 1000 and a schedule cost of 1200 give -200, coloured red; zero or
            // more is green.
            double efficiency = rsmWeekStatsData.getBudgetCost() - rsmWeekStatsData.getScheduleCost();
            mDemoBudgetTv.setText((int) rsmWeekStatsData.getBudget() + " " + getResources().getString(R.string.R_1000000000032));
            mBudgetCost.setText(DateFormats.currencySymbol + String.valueOf(CommonUtils.roundToScale(rsmWeekStatsData.getBudgetCost(), 2)));
            // Colour bands: below 50 is red, above 50 and below 75 is orange, and any other value
            // is green.
            if (rsmWeekStatsData.getScheduleEfficiency() < 50) {
                mEfficiencyTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_Red));
            } else if (rsmWeekStatsData.getScheduleEfficiency() > 50 && rsmWeekStatsData.getScheduleEfficiency() < 75) {
                mEfficiencyTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_rqs_orange));
            } else {
                mEfficiencyTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_Green));
            }
            if (efficiency < 0) {
                mScheduleCost.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_Red));
            } else {
                mScheduleCost.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_Green));
            }
            mScheduleCost.setText(DateFormats.currencySymbol + format.format(CommonUtils.roundToScale(efficiency, 2)));
            // Workload and scheduled values are both divided by 4 before being rounded to hours
            // for display.
            mDemandTv.setText(CommonUtils.toRoundedHours(rsmWeekStatsData.getWorkload() / 4.0) + " " + getResources().getString(R.string.R_1000000000032));
            mScheduled.setText(CommonUtils.toRoundedHours(scheduled / 4.0) + " " + getResources().getString(R.string.R_1000000000032));
            // The pattern ##.## keeps at most two decimals, so 87.456 shows as 87.46 and 90.0 as
            // 90.
            mEfficiencyTv.setText(new DecimalFormat("##.##").format(figureEfficiency) + " " + getResources().getString(R.string.rsm_percentage));
            mDemoScheduledCost.setText(DateFormats.currencySymbol + format.format(CommonUtils.roundToScale(rsmWeekStatsData.getScheduleCost(), 2)));
            updateCharts();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Refills both adapters from weekDates and the value lists, pairing them by index, then
     * restyles the two series and adds them to their charts. When a value list is empty, its
     * adapter stays empty; otherwise the list must be at least as long as weekDates.
     */
    private void updateCharts() {
        demandAdapter.clear();
        scheduledAdapter.clear();
        if (weekDates.size() > 0 && demandValues.size() > 0) {
            for (int i = 0; i < weekDates.size(); i++) {
                demandAdapter.add(new DataPoint(weekDates.get(i), demandValues.get(i)));
            }
        }
        if (weekDates.size() > 0 && scheduledValues.size() > 0) {
            for (int i = 0; i < weekDates.size(); i++) {
                scheduledAdapter.add(new DataPoint(weekDates.get(i), scheduledValues.get(i)));
            }
        }
        // Demand series
        ColumnSeriesStyle demandStyle = new ColumnSeriesStyle();
        demandStyle.setLineShown(false);
        demandStyle.setLineWidth(3f);
        demandStyle.setFillStyle(SeriesStyle.FillStyle.FLAT);
        demandSeries.setStyle(demandStyle);
        demandSeries.setDataAdapter(demandAdapter);
        demandSeries.getStyle().setLineColor(Color.parseColor("#bc7524"));
        demandSeries.getStyle().setAreaColor(Color.parseColor("#bc7524"));
        // A null stack id keeps the column series unstacked.
        demandSeries.setStackId(null);
        // The series is added on every call, so the previous and next handlers remove both series
        // before loading another day.
        demandChart.addSeries(demandSeries);
        demandChart.getLegend().setVisibility(View.GONE);
        // Zero axis widths hide both axes, leaving only the columns.
        demandChart.getYAxis().setWidth(0);
        demandChart.getXAxis().setWidth(0);
        demandChart.redrawChart();
        // Scheduled series
        ColumnSeriesStyle scheduledStyle = new ColumnSeriesStyle();
        scheduledStyle.setLineShown(false);
        scheduledStyle.setLineWidth(3f);
        scheduledStyle.setFillStyle(SeriesStyle.FillStyle.FLAT);
        scheduledSeries.setStyle(scheduledStyle);
        scheduledSeries.setDataAdapter(scheduledAdapter);
        scheduledSeries.getStyle().setLineColor(Color.parseColor("#6b53b8"));
        scheduledSeries.getStyle().setAreaColor(Color.parseColor("#6b53b8"));
        scheduledSeries.setStackId(null);
        scheduledChart.addSeries(scheduledSeries);
        scheduledChart.getLegend().setVisibility(View.GONE);
        scheduledChart.getYAxis().setWidth(0);
        scheduledChart.getXAxis().setWidth(0);
        scheduledChart.redrawChart();
    }

    /*
    Display the total workload of each interval
     */
    @SuppressLint("DefaultLocale")

    private void showIntervalTotals(Map<String, List<Double>> totals) {
        Map<Integer, RSMTaskListData> tasks = new HashMap<>();
        for (RSMTaskListData dataTasks : taskListData) {
            tasks.put(dataTasks.getTaskId(), dataTasks);
        }
        // Cleared first because buildTaskRows calls this once per row, so only the last call's
        // views remain.
        totalIntervalLL.removeAllViews();
        List<Double> intervalTotals = new ArrayList<>();
        LinearLayout.LayoutParams lparams;
        TextView textView;
        List<List<Double>> valuesList = new ArrayList<>();
        for (Map.Entry<String, List<Double>> entry : totals.entrySet()) {
            if (tasks.containsKey(Integer.valueOf(entry.getKey()))) {
                valuesList.add(entry.getValue());
            }
        }
        // Hourly mode sums 25 positions, 24 hours plus the total; quarter-hour mode sums 97.
        if (hourly) {
            for (int i = 0; i < 25; i++) {
                Double sum = 0.0;
                for (int j = 0; j < valuesList.size(); j++) {
                    sum = sum + valuesList.get(j).get(i);
                }
                intervalTotals.add(sum);
            }
        } else {
            for (int i = 0; i < 97; i++) {
                double sum = 0.0;
                for (int j = 0; j < valuesList.size(); j++) {
                    sum = sum + valuesList.get(j).get(i);
                }
                intervalTotals.add(sum);
            }
        }
        tv_total.setText(String.format("%.2f", intervalTotals.get(intervalTotals.size() - 1)));
        // Stops before the last position, which holds the day total shown in tv_total.
        for (int i = 0; i < intervalTotals.size() - 1; i++) {
            textView = new TextView(getActivity());
            // Zero width with weight 1 gives every column an equal share, matching the header
            // layout.
            lparams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            textView.setTextSize(16);
            textView.setWidth(70);
            textView.setHeight(35);
            textView.setGravity(Gravity.CENTER);
            textView.setText(String.format("%.2f", intervalTotals.get(i)));
            textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
            textView.setLayoutParams(lparams);
            totalIntervalLL.addView(textView);
        }
    }
    /*
    Generate time headers in daily view
     */

    private void buildIntervalHeaders() {
        headerIntervalLL.removeAllViews();
        TextView textView;
        int time = 0;
        LinearLayout.LayoutParams lparams;
        if (hourly) {
            for (int i = 0; i < 24; i++) {
                textView = new TextView(getActivity());
                lparams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                textView.setText(CommonUtils.formatClockTime(time, getActivity()));
                time = time + 60;
                textView.setTextSize(14);
                textView.setWidth(70);
                textView.setHeight(32);
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(lparams);
                headerIntervalLL.addView(textView);
            }
        } else {
            for (int i = 0; i < 96; i++) {
                textView = new TextView(getActivity());
                lparams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
                textView.setText(CommonUtils.formatClockTime(time, getActivity()));
                time = time + 15;
                textView.setTextSize(14);
                textView.setWidth(70);
                textView.setHeight(32);
                textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                textView.setGravity(Gravity.CENTER);
                textView.setLayoutParams(lparams);
                headerIntervalLL.addView(textView);
            }
        }
    }

    /*
          Show quick navigation
           */
    public void showQuickNavigation() {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        DialogFragment quickNavigate = new RSMDropDownList(quickNavigation, startDateText, new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekEndDate));
        quickNavigate.setTargetFragment(this, 1234);
        quickNavigate.show(ft, "dialog");
    }

    @OnClick(R.id.quickNavigation)
    void onClickQuickNavigation() {
        showQuickNavigation();
    }

    @OnClick(R.id.ib_nav_lines)
    void onNavigationClick(View button) {
        RSMLandingActivity.currentTag = null;
        RSMLandingActivity.currentPosition = RSMLandingActivity.workloadPosition;
        ((DrawerToggler) getActivity()).toggleDrawer(button);
    }


    @OnClick(R.id.btn_cal_year)
    void selectCalDate() {
        String weekDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStartDate);
        RSMWeekDatePickerFragment weekDateFragment = new RSMWeekDatePickerFragment(btn_cal_year, weekDate, weekDate, true, "FROM_WORKLOAD", this);

        weekDateFragment.show(getActivity().getSupportFragmentManager(), "");
    }


    @Override
    public void onRangeSelected(String startDate, String endDate) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        scrollAdapterHandler.removeCallbacksAndMessages(null);
        demandAdapter.clear();
        scheduledAdapter.clear();
        demandChart.removeSeries(demandSeries);
        scheduledChart.removeSeries(scheduledSeries);
    }

    /**
     * Prepares both interval views of the response and then builds the rows. The trailing total of
     * each quarter-hour list is divided by 4 in place, so a total of 40 becomes 10.0. The task
     * list is re-sorted by name, and every list in hourlyIntervalData is folded to 25 entries.
     * buildTaskRows then runs with either empty lists or the current selections. If the response
     * has no intervals, the error text replaces the details.
     */
    public void refreshIntervalData() {
        hourlyIntervalData = new HashMap<>();
        try {
            if (!CommonUtils.isMapEmpty(intervalData)) {
                // putAll copies the mappings but not the lists, so the division below shows
                // through both maps until the fold replaces each hourly list with a new one.
                hourlyIntervalData.putAll(intervalData);
                error_textView.setVisibility(View.GONE);
                for (Map.Entry<String, List<Double>> interval : intervalData.entrySet()) {
                    interval.getValue().set(interval.getValue().size() - 1, interval.getValue().get(interval.getValue().size() - 1) / 4.0);
                }
                Collections.sort(taskListData, new Comparator() {
                    @Override
                    public int compare(Object task1, Object task2) {
                        return compareTaskLists((RSMTaskListData) task1, (RSMTaskListData) task2);
                    }

                    public int compareTaskLists(RSMTaskListData task1, RSMTaskListData task2) {
                        return task1.getName().compareTo(task2.getName());
                    }
                });
                // taskList is assigned only when it is empty, so after loadTaskList it stays the
                // same list object as taskListData.
                if (CommonUtils.isCollectionEmpty(taskList)) {
                    taskList = taskListData;
                }
                    // Fold the quarter-hour values into hourly averages; the last value is the total
                    for (Map.Entry<String, List<Double>> interval : hourlyIntervalData.entrySet()) {
                        List<Double> hourlyIntervals = interval.getValue();
                        double sum = 0.0;
                        List<Double> values = new ArrayList<>(25);
                        // Trace: entries 0 to 3 are summed; at i = 4 their average goes to index 0
                        // and the sum restarts with entry 4, and so on. Quarter values 2, 2, 4, 4
                        // give 3.0 for the first hour. At i = 96 the average of entries 92 to 95
                        // lands at index 23, and the restarted sum holds only the total, which is
                        // not used.
                        for (int i = 0; i < hourlyIntervals.size(); i++) {
                            if ((i % 4 == 0) && i != 0) {
                                if (i % 4 == 0) {
                                    values.add((i / 4) - 1, (sum / 4));
                                    sum = 0;
                                    sum = sum + hourlyIntervals.get(i);
                                }
                            } else {
                                sum = sum + hourlyIntervals.get(i);
                            }
                        }
                        // Adding at index 24 needs the 24 averages before it, so each list must
                        // have at least 97 entries. A shorter list makes this throw, and the error
                        // ends in the catch below.
                        values.add(24, hourlyIntervals.get(hourlyIntervals.size() - 1));
                        interval.setValue(values);
                    }
                    // With no selections and no filter, the unfiltered rows are built from empty
                    // lists.
                    if (CommonUtils.isCollectionEmpty(selectedDeptIds) && CommonUtils.isCollectionEmpty(selectedTaskNames) && CommonUtils.isCollectionEmpty(selectedStaffGroupIds) && !filterApplied) {
                        buildTaskRows(new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>());
                    } else {
                        buildTaskRows(selectedDeptIds, selectedTaskNames, selectedStaffGroupIds);
                    }
            } else {
                workLoadDetailsLL.setVisibility(View.GONE);
                error_textView.setVisibility(View.VISIBLE);
                clearActivityTitle();
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /*
    This method loads the task rows and adapter
     */
    public void buildTaskRows(List<String> selectedDeptIds, List<String> selectedTaskNames, List<String> selectedStaffGroupIds) {
        try {
            rowData = new ArrayList<>();
            if (CommonUtils.isCollectionEmpty(selectedDeptIds) && CommonUtils.isCollectionEmpty(selectedTaskNames) && CommonUtils.isCollectionEmpty(selectedStaffGroupIds) && !filterApplied && !preferencesChanged) {
                for (int i = 0; i < taskListData.size(); i++) {
                    Map<String,Object> map = new HashMap<>();
                    // The local name shadows the field taskListData, hence this. for reading the
                    // source list.
                    WorkloadNode taskListData = new WorkloadNode();
                    taskListData.setName(this.taskListData.get(i).getName());
                    taskListData.setTaskId(this.taskListData.get(i).getTaskId());
                    taskListData.setStaffGroupId(this.taskListData.get(i).getStaffGroupId());
                    taskListData.setDepartmentId(this.taskListData.get(i).getDepartmentId());
                    taskListData.setTaskGroup(this.taskListData.get(i).getTaskGroup());
                    taskListData.setDescription(this.taskListData.get(i).getDescription());
                    if (!hourly) {
                        // Quarter-hour mode uses the task's 97-entry list, or 97 zeros when the
                        // response has none for it.
                        if (intervalData.containsKey(String.valueOf(this.taskListData.get(i).getTaskId()))) {
                            taskListData.setIntervals(intervalData.get(String.valueOf(this.taskListData.get(i).getTaskId())));
                        } else {
                            List<Double> taskInterval = new ArrayList<>();
                            if (!hourly) {
                                for (int k = 0; k < 97; k++) {
                                    taskInterval.add(k, 0.0);
                                }
                            }
                            taskListData.setIntervals(taskInterval);
                        }
                        // Recomputed for every row over the whole map, and the result is the same
                        // each time.
                        showIntervalTotals(intervalData);
                    } else {
                        if (hourlyIntervalData.containsKey(String.valueOf(this.taskListData.get(i).getTaskId()))) {
                            taskListData.setIntervals(hourlyIntervalData.get(String.valueOf(this.taskListData.get(i).getTaskId())));
                        } else {
                            List<Double> taskInterval = new ArrayList<>();
                            for (int k = 0; k < 25; k++) {
                                taskInterval.add(k, 0.0);
                            }
                            taskListData.setIntervals(taskInterval);
                        }
                        // Child rows exist only in hourly mode, with one child per entry of the
                        // task's staff map. Each child is named through the field taskMap, which
                        // must hold every child key.
                        if (childTasksShown && taskStaffIntervals.containsKey(String.valueOf(this.taskListData.get(i).getTaskId()))) {
                            taskListData.setHasChildren(true);
                            Map<String, List<Double>> staffListMap = taskStaffIntervals.get(String.valueOf(this.taskListData.get(i).getTaskId()));
                            List<WorkloadNode> childNodes = new ArrayList<>();
                            for (Map.Entry<String, List<Double>> staffList : staffListMap.entrySet()) {
                                WorkloadNode staff = new WorkloadNode();
                                staff.setName(taskMap.get(staffList.getKey()).getName());
                                staff.setIntervals(staffList.getValue());
                                childNodes.add(staff);
                            }
                            taskListData.setChildren(childNodes);
                        }
                        showIntervalTotals(hourlyIntervalData);
                    }
                    map.put("isHeader",false);
                    map.put("dataMap",taskListData);
                    if (localTasksOnly && !CommonUtils.isMapEmpty(taskFilterMap)) {
                        if (taskFilterMap.containsKey(String.valueOf(taskListData.getTaskId()))) {
                            rowData.add(map);
                        }
                    } else if (localTasksOnly && CommonUtils.isMapEmpty(taskFilterMap)) {
                        rowData.add(null);
                    } else {
                        rowData.add(map);
                    }
                }
                buildIntervalHeaders();
            } else {
                String currentGroup = "";
                String group = "";
                // The first group value is read before sorting and only serves to differ from the
                // empty currentGroup, so the first included task opens a group. Without
                // preferencesChanged, both values stay empty and no header is emitted.
                if (preferencesChanged) {
                    switch (sortGroupBy) {
                        case "StaffGroup":
                            // taskList must not be empty here.
                            group = taskList.get(0).getStaffGroupId();
                            break;
                        case "Department":
                            group = taskList.get(0).getDepartmentId();
                            break;
                        case "Task":
                            group = taskList.get(0).getName();
                            break;
                    }
                    sortTasksByGroup();
                }

                Map<String, List<Double>> intervals = new HashMap<>();
                rowData.clear();
                for (int i = 0; i < taskList.size(); i++) {
                    // showHeader marks whether the task passes the filters: each non-empty
                    // selection must contain the task's value. For example, with departments {D1}
                    // and task names {A, B}, A in D2 is dropped and B in D1 is kept. The selection
                    // lists must not be null on this path.
                    boolean showHeader = true;
                    if (selectedDeptIds.size() > 0) {
                        showHeader = selectedDeptIds.contains(taskList.get(i).getDepartmentId());
                    }
                    if (showHeader && selectedStaffGroupIds.size() > 0) {
                        showHeader = selectedStaffGroupIds.contains(taskList.get(i).getStaffGroupId());
                    }
                    if (showHeader && selectedTaskNames.size() > 0) {
                        showHeader = selectedTaskNames.contains(taskList.get(i).getName());
                    }
                    // Once a group is open, the group value is re-read from the current task, so a
                    // change of value starts a new group.
                    if (currentGroup.length() > 0) {
                        switch (sortGroupBy) {
                            case "Task":
                                group = taskList.get(i).getName();
                                break;
                            case "StaffGroup":
                                group = taskList.get(i).getStaffGroupId();
                                break;
                            case "Department":
                                group = taskList.get(i).getDepartmentId();
                                break;
                        }
                    }
                    // A new staff group or department adds a header row before the task. For Task
                    // grouping the map is built but not added, so tasks get no headers. For
                    // StaffGroup with A and B in g1 and C in g2, the rows are: header g1, A, B,
                    // header g2, C.
                    if (!group.equals(currentGroup) && showHeader) {
                        Map<String,Object> map = new HashMap<>();
                        switch (sortGroupBy) {
                            case "Task":
                                map.put("isHeader",false);
                                currentGroup = taskList.get(i).getName();
                                group = currentGroup;
                                break;
                            case "StaffGroup":
                                map.put("isHeader",true);
                                currentGroup = taskList.get(i).getStaffGroupId();
                                map.put("headerText",staffGroupNames.get(taskList.get(i).getStaffGroupId()));
                                rowData.add(map);
                                group = currentGroup;
                                break;
                            case "Department":
                                map.put("isHeader",true);
                                group = taskList.get(i).getDepartmentId();
                                map.put("headerText",StoreManagerJsonUtils.getDeptDisplayName(taskList.get(i).getDepartmentId()));
                                rowData.add(map);
                                currentGroup = group;
                                break;
                        }
                    }
                    if (showHeader) {
                        Map<String,Object> map = new HashMap<>();
                        WorkloadNode taskListData = new WorkloadNode();
                        taskListData.setName(taskList.get(i).getName());
                        taskListData.setTaskId(taskList.get(i).getTaskId());
                        taskListData.setStaffGroupId(taskList.get(i).getStaffGroupId());
                        taskListData.setDepartmentId(taskList.get(i).getDepartmentId());
                        taskListData.setTaskGroup(taskList.get(i).getTaskGroup());
                        taskListData.setDescription(taskList.get(i).getDescription());
                        if (!hourly) {
                            // intervals collects only the included tasks, so the totals row
                            // reflects the filter.
                            if (intervalData.containsKey(String.valueOf(taskList.get(i).getTaskId()))) {
                                intervals.put(String.valueOf(taskList.get(i).getTaskId()), intervalData.get(String.valueOf(taskList.get(i).getTaskId())));
                                taskListData.setIntervals(intervalData.get(String.valueOf(taskList.get(i).getTaskId())));
                            } else {
                                List<Double> taskInterval = new ArrayList<>();
                                for (int k = 0; k < 97; k++) {
                                    taskInterval.add(k, 0.0);
                                }
                                taskListData.setIntervals(taskInterval);
                            }
                        } else {
                            if (hourlyIntervalData.containsKey(String.valueOf(taskList.get(i).getTaskId()))) {
                                intervals.put(String.valueOf(taskList.get(i).getTaskId()), hourlyIntervalData.get(String.valueOf(taskList.get(i).getTaskId())));
                                taskListData.setIntervals(hourlyIntervalData.get(String.valueOf(taskList.get(i).getTaskId())));
                            } else {
                                List<Double> taskInterval = new ArrayList<>();
                                for (int k = 0; k < 25; k++) {
                                    taskInterval.add(k, 0.0);
                                }
                                taskListData.setIntervals(taskInterval);
                            }
                            // taskList and this.taskListData are the same list object after
                            // loadTaskList, so both index the same task here.
                            if (childTasksShown && taskStaffIntervals.containsKey(String.valueOf(this.taskListData.get(i).getTaskId()))) {
                                taskListData.setHasChildren(true);
                                Map<String, List<Double>> staffListMap = taskStaffIntervals.get(String.valueOf(taskList.get(i).getTaskId()));
                                List<WorkloadNode> childNodes = new ArrayList<>();
                                for (Map.Entry<String, List<Double>> staffList : staffListMap.entrySet()) {
                                    WorkloadNode staff = new WorkloadNode();
                                    staff.setName(taskMap.get(staffList.getKey()).getName());
                                    staff.setIntervals(staffList.getValue());
                                    childNodes.add(staff);
                                }
                                taskListData.setChildren(childNodes);
                            }
                        }
                        // Totals and headers are rebuilt after each included row, and the last
                        // call covers every included task.
                        showIntervalTotals(intervals);
                        buildIntervalHeaders();
                        map.put("isHeader",false);
                        map.put("dataMap",taskListData);
                        // In local-only mode, a task is kept only if it is a local task. With no
                        // local tasks at all, the data area is hidden and the filter message is
                        // shown.
                        if (localTasksOnly) {
                            if (!CommonUtils.isMapEmpty(taskFilterMap)) {
                                if (taskFilterMap.containsKey(String.valueOf(taskListData.getTaskId()))) {
                                    rowData.add(map);
                                }
                            } else {
                                dataLL.setVisibility(View.GONE);
                                filter_error_textView.setVisibility(View.VISIBLE);
                                clearActivityTitle();
                            }
                        } else {
                            rowData.add(map);
                        }
                    }
                }
            }
            // The fixed adapter is set at once. The scrolling adapter waits 500 ms and retries
            // every 500 ms until the fixed list has a first child, so it can use that row's
            // measured height and the rows of the two columns line up. Earlier posts are dropped,
            // so only the newest rows get an adapter.
            if (!CommonUtils.isCollectionEmpty(rowData)) {
                workLoadDetailsLL.setVisibility(View.VISIBLE);
                dataLL.setVisibility(View.VISIBLE);
                filter_error_textView.setVisibility(View.GONE);

                fixedTaskAdapter = new DailyViewFixedAdapter(getActivity(), rowData, rowClickListener);
                fixed_task_list.setAdapter(fixedTaskAdapter);
                scrollAdapterHandler.removeCallbacksAndMessages(null);
                scrollAdapterHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // rowData becomes null in onDetach, which stops the retries once the
                        // fragment is detached.
                        if (getActivity() == null || rowData == null) {
                            return;
                        }
                        View firstRow = fixed_task_list.getChildAt(0);
                        if (firstRow == null && !rowData.isEmpty()) {
                            scrollAdapterHandler.postDelayed(this, 500);
                            return;
                        }
                        scrollableTaskAdapter = new DailyViewScrollAdapter(getActivity(), rowData, firstRow == null ? 0 : firstRow.getMeasuredHeight());
                        scrollable_task_list.setAdapter(scrollableTaskAdapter);
                    }
                }, 500);
                // The group totals for the summary screen are rebuilt from the new rows.
                accumulateGroupTotals();
                totalListLL.setVisibility(View.VISIBLE);
                totalLL.setVisibility(View.VISIBLE);
                clearActivityTitle();
            } else {
                dataLL.setVisibility(View.GONE);
                filter_error_textView.setVisibility(View.VISIBLE);
                clearActivityTitle();
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Sorts taskList by the chosen key and then a tie-breaker: department then task, staff group
     * then task, or task then department. Because taskList is taskListData, this also reorders
     * taskListData.
     */
    private void sortTasksByGroup() {

        switch (sortGroupBy) {
            case "Department":
                Collections.sort(taskList, SortKey.adapt(SortKey.chain(SortKey.DEPARTMENT, SortKey.TASK)));
                break;
            case "StaffGroup":
                Collections.sort(taskList, SortKey.adapt(SortKey.chain(SortKey.STAFF_GROUP, SortKey.TASK)));
                break;
            case "Task":
                Collections.sort(taskList, SortKey.adapt(SortKey.chain(SortKey.TASK, SortKey.DEPARTMENT)));
                break;
        }
    }

    /*
        method to store the task total
         */
    private void accumulateGroupTotals() {
        try {
            dailyTaskTotals = new TreeMap<>();
            dailyStaffTotals = new TreeMap<>();
            dailyDepartmentTotals = new TreeMap<>();
            List<Double> tasks;

            for (int i = 0, size = rowData.size(); i < size; i++) {
                if (!(boolean) rowData.get(i).get("isHeader")) {
                    WorkloadNode taskListData = (WorkloadNode) rowData.get(i).get("dataMap");
                    if (intervalData.containsKey(String.valueOf(taskListData.getTaskId()))) {
                        // A copy is taken, so removing the total leaves intervalData intact.
                        tasks = new ArrayList<Double>(intervalData.get(String.valueOf(taskListData.getTaskId())));
                        tasks.remove(tasks.size() - 1);
                        dailyTaskTotals.put(taskListData.getTaskId(), tasks);
                    }
                    if (intervalData.containsKey(String.valueOf(taskListData.getTaskId()))) {
                        if (!dailyStaffTotals.containsKey(taskListData.getStaffGroupId())) {
                            tasks = new ArrayList<Double>(intervalData.get(String.valueOf(taskListData.getTaskId())));
                            tasks.remove(tasks.size() - 1);
                            dailyStaffTotals.put(taskListData.getStaffGroupId(), tasks);
                        } else {
                            tasks = new ArrayList<Double>(intervalData.get(String.valueOf(taskListData.getTaskId())));
                            tasks.remove(tasks.size() - 1);
                            List<Double> tempTasks = dailyStaffTotals.get(taskListData.getStaffGroupId());
                            List<Double> temp = new ArrayList<Double>();
                            for (int j = 0; j < tasks.size(); j++) {
                                temp.add(tasks.get(j) + tempTasks.get(j));
                            }
                            dailyStaffTotals.put(taskListData.getStaffGroupId(), temp);
                        }
                    }
                    if (intervalData.containsKey(String.valueOf(taskListData.getTaskId()))) {
                        if (!dailyDepartmentTotals.containsKey(taskListData.getDepartmentId())) {
                            tasks = new ArrayList<Double>(intervalData.get(String.valueOf(taskListData.getTaskId())));
                            tasks.remove(tasks.size() - 1);
                            dailyDepartmentTotals.put(taskListData.getDepartmentId(), tasks);
                        } else {
                            tasks = new ArrayList<Double>(intervalData.get(String.valueOf(taskListData.getTaskId())));
                            tasks.remove(tasks.size() - 1);
                            List<Double> tempTasks = dailyDepartmentTotals.get(taskListData.getDepartmentId());
                            List<Double> temp = new ArrayList<Double>();
                            for (int j = 0; j < tasks.size(); j++) {
                                temp.add(tasks.get(j) + tempTasks.get(j));
                            }
                            dailyDepartmentTotals.put(taskListData.getDepartmentId(), temp);
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @OnClick(R.id.btn_filter)
    void onFilterClick() {
        if (workLoadDetailsLL.getVisibility() == View.VISIBLE) {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            DialogFragment workLoadFilterPopup = RSMWorkLoadFilterPopup.newInstance(applicableTasks, departmentList, staffGroupList, "day");
            workLoadFilterPopup.setTargetFragment(this, REQUEST_CODE);
            workLoadFilterPopup.show(ft, "dialog");
        }
    }

    @OnClick(R.id.btn_sort_pref)
    void onClickSortPreference() {
        if (workLoadDetailsLL.getVisibility() == View.VISIBLE) {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            DialogFragment sortPreferenceFragment = RSMWorkLoadSortPrefFragment.newInstance(sortGroupBy, "day");
            sortPreferenceFragment.setTargetFragment(this, REQUEST_CODE);
            sortPreferenceFragment.show(ft, "dialog");
        }
    }

    @OnClick(R.id.btn_display_pref)
    void onClickDisplayPreference() {
        if (workLoadDetailsLL.getVisibility() == View.VISIBLE) {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            DialogFragment displayPreferenceFragment = RSMWorkLoadDisplayPreferenceFragment.newInstance(false, hourly, childTasksShown, localTasksOnly);
            displayPreferenceFragment.setTargetFragment(this, REQUEST_CODE);
            displayPreferenceFragment.show(ft, "dialog");
        }
    }

    /*
   Previous day click
    */
    @OnClick(R.id.btn_prev)
    void onPreviousWeekClick() {
        try {
            demandAdapter.clear();
            scheduledAdapter.clear();
            demandChart.removeSeries(demandSeries);
            scheduledChart.removeSeries(scheduledSeries);
            demandChart.redrawChart();
            selectedDate = weekStartDate;
            Calendar cal = Calendar.getInstance();
            cal.setTime(selectedDate);
            cal.add(Calendar.DATE, -1);
            selectedDate = cal.getTime();
            weekStartDate = selectedDate;
            weekEndDate = DateUtils.endOfWeek(selectedDate);
            startDateText = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(DateUtils.startOfWeek(weekStartDate));
            endDateText = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekEndDate);
            btn_cal_year.setText(new SimpleDateFormat(DateFormats.weekdayMonthDayYear, Locale.getDefault()).format(selectedDate));
            TempDataStore.getInstance().putString("SELECTED_DATE", startDateText);
            // The cached applicable tasks are re-read, so local tasks added for the previous day
            // are dropped before loadTaskList adds the new ones.
            applicableTasks = TempDataStore.getInstance().getObject(new TypeToken<List<RSMApplicableTaskData>>() {
            }.getType(), "APPLICABLE_TASK_LIST");
            dataLL.setVisibility(View.GONE);
            notifyActivityAttached(getActivity());
            // The request is asynchronous, so dataLL is shown again right away, before the reply
            // arrives.
            loadWorkloadFromServer();
            dataLL.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @OnClick(R.id.btn_next)
    void onNextWeekClick() {
        try {
            demandAdapter.clear();
            scheduledAdapter.clear();
            if (demandSeries != null) {
                demandChart.removeSeries(demandSeries);
            }
            if (scheduledSeries != null) {
                scheduledChart.removeSeries(scheduledSeries);
            }
            demandChart.redrawChart();
            selectedDate = weekStartDate;
            Calendar cal = Calendar.getInstance();
            cal.setTime(selectedDate);
            cal.add(Calendar.DATE, 1);
            selectedDate = cal.getTime();
            weekStartDate = selectedDate;
            weekEndDate = DateUtils.endOfWeek(selectedDate);
            startDateText = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(DateUtils.startOfWeek(weekStartDate));
            TempDataStore.getInstance().putString("SELECTED_DATE", startDateText);
            endDateText = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekEndDate);
            btn_cal_year.setText(new SimpleDateFormat(DateFormats.weekdayMonthDayYear, Locale.getDefault()).format(selectedDate));
            applicableTasks.clear();
            applicableTasks = TempDataStore.getInstance().getObject(new TypeToken<List<RSMApplicableTaskData>>() {
            }.getType(), "APPLICABLE_TASK_LIST");
            dataLL.setVisibility(View.GONE);
            notifyActivityAttached(getActivity());
            loadWorkloadFromServer();
            dataLL.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Method launches work load summary
     */
    private void openWorkLoadSummary() {
        graphOpened = true;
        Intent intent = new Intent(getActivity(), RSMWorkLoadSummaryStatsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("viewType", "daily");
        bundle.putSerializable("postTaskMap", (Serializable) postTaskMap);
        bundle.putSerializable("dailyTaskList", (Serializable) dailyTaskTotals);
        bundle.putSerializable("dailyStaffList", (Serializable) dailyStaffTotals);
        bundle.putSerializable("dailyDepartmentList", (Serializable) dailyDepartmentTotals);
        bundle.putInt("position", graphPosition);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.totalWorkLoadGraphButton)
    void totalWorkLoadGraphButton() {
        // The position is updated even when a summary is already open, but nothing is launched
        // then.
        graphPosition = TOTAL_WORKLOAD_POSITION;
        if (!graphOpened)
            openWorkLoadSummary();
    }

    //Open task level graph
    @OnClick(R.id.taskGraphButton)
    void onTaskGraphClick() {
        graphPosition = TASK_POSITION;
        if (!graphOpened)
            openWorkLoadSummary();
    }

    //Open staffgroup level graph
    @OnClick(R.id.staffGroupButton)
    void onStaffGroupGraphClick() {
        graphPosition = STAFF_GROUP_POSITION;
        if (!graphOpened)
            openWorkLoadSummary();
    }

    //Open department level graph
    @OnClick(R.id.departmentGraphButton)
    void onDepartmentGraphClick() {
        graphPosition = DEPARTMENT_POSITION;
        if (!graphOpened)
            openWorkLoadSummary();
    }

    @Override
    public void onToggle(WorkloadNode workloadNode) {
        fixedTaskAdapter.notifyDataSetChanged();
        scrollableTaskAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fixed_task_list.setAdapter(null);
        scrollable_task_list.setAdapter(null);
        taskListData = null;
        intervalData = null;
        hourlyIntervalData = null;
        taskStaffIntervals = null;
        rowData = null;
        fixedTaskAdapter = null;
        scrollableTaskAdapter = null;
        selectedDate = null;
        weekStartDate = null;
        weekEndDate = null;
        demandAdapter = null;
        scheduledAdapter = null;
        applicableTasks = null;
        departmentList = null;
        staffGroupList = null;
        demandChart = null;
        scheduledChart = null;
        demandSeries = null;
        scheduledSeries = null;
        demandValues = null;
        scheduledValues = null;
        demandByDate = null;
        scheduledByDate = null;
        weekDates = null;
        filterData = null;
        departments = null;
        staffGroups = null;
        selectedTasks = null;
        selectedDeptIds = null;
        selectedTaskNames = null;
        selectedStaffGroupIds = null;
        taskList = null;
        taskMap = null;
        dailyTaskTotals = null;
        dailyStaffTotals = null;
        dailyDepartmentTotals = null;
        postTaskMap = null;
        rowClickListener = null;
        taskFilterMap = null;
    }
}

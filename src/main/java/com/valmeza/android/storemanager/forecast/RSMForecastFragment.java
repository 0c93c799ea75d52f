/*
 * Shows one store week of forecast values per metric and forecast type, with department
 * drill-down, filters, cell edits, recalculation, an audit trail and a chart view. On a fresh
 * start onCreate fetches the metrics, and that callback asks whether the week's forecast was
 * generated; only then is the week's data fetched into forecastWeeklyData. buildAdapterData turns
 * that map and the selected types into rows, and applyFilters binds the two adapters that share
 * them. Edits come back as EventBus messages, which trigger a fresh fetch of the week.
 */
package com.valmeza.android.storemanager.forecast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.ForecastApi;
import com.valmeza.android.storemanager.calendar.LandingConfig;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.RSMWeekDatePickerFragment;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.forecast.adapter.DayForecastAdapter;
import com.valmeza.android.storemanager.forecast.adapter.ForecastDetailsAdapter;
import com.valmeza.android.storemanager.forecast.adapter.WeeklyTotalsAdapter;
import com.valmeza.android.storemanager.forecast.model.RSMEditPopupDataModel;
import com.valmeza.android.storemanager.forecast.model.RSMForecastAdapterData;
import com.valmeza.android.storemanager.forecast.model.RSMForecastEditIntentDataModel;
import com.valmeza.android.storemanager.forecast.model.RSMForecastGenerationStatus;
import com.valmeza.android.storemanager.forecast.model.RSMForecastGraphDriverDisplayModel;
import com.valmeza.android.storemanager.forecast.model.RSMForecastGraphWeeklyListDataModel;
import com.valmeza.android.storemanager.forecast.model.RSMForecastLimitModel;
import com.valmeza.android.storemanager.forecast.model.RSMForecastMetricDataModel;
import com.valmeza.android.storemanager.forecast.model.RSMForecastType;
import com.valmeza.android.storemanager.forecast.model.RSMForecastWiseSortedDataModel;
import com.valmeza.android.storemanager.forecast.model.RSMUnitForecastAuditData;
import com.valmeza.android.storemanager.navigation.DrawerToggler;
import com.valmeza.android.storemanager.schedule.RSMDropDownList;
import com.valmeza.android.storemanager.timecard.model.RSMDepartments;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;
import com.shinobicontrols.charts.AnnotationsManager;
import com.shinobicontrols.charts.CategoryAxis;
import com.shinobicontrols.charts.ChartStyle;
import com.shinobicontrols.charts.DataAdapter;
import com.shinobicontrols.charts.DataPoint;
import com.shinobicontrols.charts.LineSeries;
import com.shinobicontrols.charts.LineSeriesStyle;
import com.shinobicontrols.charts.NumberAxis;
import com.shinobicontrols.charts.Series;
import com.shinobicontrols.charts.ShinobiChart;
import com.shinobicontrols.charts.SimpleDataAdapter;
import com.shinobicontrols.charts.SupportChartFragment;
import com.shinobicontrols.charts.TickMark;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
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

import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Besides View.OnClickListener for the forecast type tiles, the class receives the popup callbacks
 * onOperation and onSubmit, the drill-down toggle from ForecastDetailsAdapter and edit requests
 * from DayForecastAdapter. setupAdapters and applyFilters pass this instance to the adapters for
 * each of those roles.
 */
public class RSMForecastFragment extends BaseFragment implements View.OnClickListener,
        RSMForecastEditControlPopup.ControlPopupCallback, RSMForecastEditControlPopup.PopupListener,
        ForecastDetailsAdapter.DrillDownListener, DayForecastAdapter.EditIntentListener {

    private static final String LOG_TAG = "$" + RSMForecastFragment.class.getSimpleName() + "$";
    /**
     * Argument keys written by newInstance and read in onCreateView. When there is no arguments
     * bundle, onCreateView takes the current-week path instead.
     */
    private static final String SEL_WEEK_START_STR = "SEL_WEEK_START_DATE";
    private static final String SEL_WEEK_END_STR = "SEL_WEEK_END_DATE";
    /**
     * Keys for the week bounds in the saved state. WEEK_START_STR is also the key for the week
     * start handed to the audit trail report.
     */
    private static final String WEEK_START_STR = "weekStartDate";
    private static final String WEEK_END_STR = "weekEndDate";
    /**
     * Codes compared with the comma-separated edit levels and frequencies in computeEditFlags. As
     * edit levels, S feeds the store flags and D the department flags; as frequencies, D allows
     * day cells and W the week total.
     */
    private static final String EDIT_LEVEL_DAY = "D";
    private static final String EDIT_LEVEL_STORE = "S";
    private static final String EDIT_LEVEL_WEEK = "W";
    /**
     * Event code and state sent to getUnitStateMap. The getFORECASTGENERATED flag in the response
     * decides whether the grid or the not-generated message is shown.
     */
    private static final String FORECAST_GENERATED = "FORECAST_GENERATED";
    private static final String GENERATE_FC = "GENERATE_FC";
    /**
     * Type tag paired with M. computeEditFlags looks for it among the planning types when checking
     * M rows, and getWeekValues reads its values as the system side of M.
     */
    private static final String ALPHA_I = "I";

    private static final String TYPE_CODE_RFC = "R";
    private static final String TYPE_CODE_UFC = "U";
    private static final String TYPE_CODE_EFC = "E";
    private static final String TYPE_CODE_STF = "S";
    private static final String TYPE_CODE_PLF = "P";
    private static final String TYPE_CODE_AFC = "F";
    private static final String TYPE_CODE_MFC = "M";
    /**
     * Passed unchanged to RSMWeekDatePickerFragment. PARENT_SKEY_STRING, SEL_FC_TYPECODE_STRING
     * and A_S fill parameters of the edit request in onSubmit, and PICK_DATE_STR is the
     * TempDataStore key under which the shown week is stored.
     */
    private static final String FROM_FORECAST = "FROM_FORECAST";
    private static final String PARENT_SKEY_STRING = "parentSkey";
    private static final String SEL_FC_TYPECODE_STRING = "selFcType";
    private static final String A_S = "S";
    private static final String PICK_DATE_STR = "SELECTED_DATE";
    /**
     * Static, so its value belongs to the class rather than to this instance and survives
     * re-creation. onEditButtonClick toggles it and refreshForecastView reapplies its icon. Both
     * the fresh path of onCreateView and resetFilters set it back to false.
     */
    public static boolean editMode = false;
    /**
     * Read from TempDataStore under UNITSKEY. onRecalculate and the edit parameters pass it as
     * text, and postEditAudit parses it as an int.
     */
    private String unitKey;
    private String profileId;

    private String weekStartDate;
    private String weekEndDate;
    /**
     * Metrics from getMetricBasicDetails. attachForecastLimits gives each one a forecastLimitMap,
     * and the list is sorted by description; buildAdapterData and buildGraphDriverModels both walk
     * it in that order.
     */
    private List<RSMForecastMetricDataModel> forecastMetricDataModelList;

    /**
     * A day inside the shown week. It anchors nothing in the arrow handlers, which start from
     * weekStart, but onCreateView stores it under PICK_DATE_STR.
     */
    private Date wkStrDate;
    /**
     * Maps function codes to "Y" flags; read from TempDataStore in onCreateView.
     * refreshForecastView and the generation status callback use it for the audit icon, while the
     * other methods read the map again themselves.
     */
    private Map<String, String> authorizationMap;

    private ForecastApi forecastService;

    /**
     * All departments, with the STORE pseudo-department at index 0 after a fresh onCreateView. The
     * list is handed to the filter dialog.
     */
    private List<RSMDepartments> departmentList;
    /**
     * Eight types in the fixed order built by getForecastTypes. A tile's tag is its index in this
     * list, so onClick depends on that order.
     */
    private List<RSMForecastType> forecastTypeList;
    /**
     * Types whose rows and chart lines are shown. onClick never removes the last entry.
     */
    private List<RSMForecastType> selectedForecastType;
    /**
     * Filter state returned by the filter dialog. Only the unselected departments hide sub-rows in
     * applyDepartmentFilter; the selected departments list only decides whether that filter runs
     * at all, and the driver list limits which metrics appear.
     */
    private List<RSMDepartments> unSelectedFilterDepartmentList;
    private List<RSMDepartments> selectedFilterDepartmentList;
    private List<RSMForecastMetricDataModel> selectedFilterDriverList;
    /**
     * Today and the end of today's week as yyyyMMdd text, computed once per view creation. The
     * fixed width makes String.compareTo order them like dates, which computeEditFlags relies on.
     */
    private String currentDate;
    private String currentWeekEnd;
    private Map<String, List<RSMForecastGraphDriverDisplayModel>> graphDepartmentDisplayMap; // Metric id -> graph entries for STORE followed by the metric's departments
    private List<RSMForecastGraphDriverDisplayModel> graphDriverDisplayModelsList; // All graph entries of all metrics in display order
    /**
     * Index into graphDriverDisplayModelsList of the entry the chart shows. Every graph navigation
     * method moves it and then calls showGraphDriver.
     */
    private int selectedDriverTitlePosition;
    /**
     * Read again from the child fragment on every renderChart call, and dropped in onDetach.
     */
    private ShinobiChart chart;
    private SupportChartFragment chartFragment;
    private AnnotationsManager annotationsManager;
    /**
     * Departments from DEPARTMENT_LIST, keyed by deptId. It is built from the list as stored when
     * onCreateView starts, before the fresh path may add STORE, which is why
     * buildGraphDriverModels creates the STORE entry itself. Ids missing here get no name in
     * buildAdapterData and no graph entry.
     */
    private Map<String, RSMDepartments> departmentById;
    /**
     * Weekly values keyed by metric id, then department id (STORE for the store-level row), then
     * type tag. Each list holds the seven day values at indexes 0 to 6 and the week total at index
     * 7, which sumDepartmentTotal and renderGraph read.
     */
    private Map<String, Map<String, Map<String, List<Double>>>> forecastWeeklyData;
    @Bind(R.id.webView_LL)
    LinearLayout webView_LL;
    @Bind(R.id.tv_forecast_dropdown)
    TextView mSchDropDown;
    @Bind(R.id.forecast_not_generated_error_tv)
    TextView forecast_not_generated_error_tv;
    @Bind(R.id.forecast_value_ll)
    LinearLayout forecast_value_ll;
    @Bind(R.id.forecastScrollRV)
    RecyclerView scroll_recycler_view;
    @Bind(R.id.forecastFixedRV)
    RecyclerView fixed_recycler_view;
    @Bind(R.id.graphs_week_total_rv)
    RecyclerView graphs_week_total_rv;
    @Bind(R.id.recalculate_button)
    Button recalculate_button;
    @Bind(R.id.btn_edit_forecast)
    ImageButton edit_forecast_button;
    @Bind(R.id.btn_filter)
    ImageButton btn_filter;
    @Bind(R.id.ib_audit_trail_report_icon)
    ImageButton ib_audit_trail_report_icon;
    /**
     * The day header labels, filled by setHeaderDate from currentWeek indexes 0 to 6.
     */
    @Bind(R.id.tv_header_date_day1)
    TextView tv_header_date_day1;
    @Bind(R.id.tv_header_date_day2)
    TextView tv_header_date_day2;
    @Bind(R.id.tv_header_date_day3)
    TextView tv_header_date_day3;
    @Bind(R.id.tv_header_date_day4)
    TextView tv_header_date_day4;
    @Bind(R.id.tv_header_date_day5)
    TextView tv_header_date_day5;
    @Bind(R.id.tv_header_date_day6)
    TextView tv_header_date_day6;
    @Bind(R.id.tv_header_date_day7)
    TextView tv_header_date_day7;
    /**
     * Host for every snackbar shown by updateForecastPage.
     */
    @Bind(R.id.forecastCoordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;
    @Bind(R.id.forecastCalBtn)
    Button mCalDateBtn;
    @Bind(R.id.forecast_native_LL)
    LinearLayout forecast_native_LL;
    @Bind(R.id.ib_nav_lines)
    ImageButton mNavLines;
    @Bind(R.id.mRosterWebview)
    WebView mRosterWebView;
    /**
     * Container of both tile rows. It is hidden whenever the week has no generated forecast.
     */
    @Bind(R.id.forecastTab)
    LinearLayout forecastTabs;
    @Bind(R.id.forecastTab1)
    LinearLayout forecastTab1;
    @Bind(R.id.forecastTab2)
    LinearLayout forecastTab2;
    /**
     * Divider between the two tile rows. setupTabs_second hides it when either row has no
     * permitted tile.
     */
    @Bind(R.id.forecastTabDivider)
    View forecastTabDivider;
    /**
     * The chart panel and the grid panel are swapped by onGraphIconClick, and the week navigation
     * methods switch back to the grid.
     */
    @Bind(R.id.forecastGraphLL)
    LinearLayout forecastGraphLL;
    @Bind(R.id.forecastDriverListLL)
    LinearLayout forecastDriverListLL;
    @Bind(R.id.graphIcon)
    ImageButton graphIcon;

    /**
     * Shows the metric of the charted entry; tapping it opens the driver list popup.
     */
    @Bind(R.id.graph_driver_name_tv)
    TextView graph_driver_name_tv;

    @Bind(R.id.previous_driver_ib)
    ImageButton previous_driver_ib;

    @Bind(R.id.next_driver_ib)
    ImageButton next_driver_ib;

    /**
     * Shows the department of the charted entry, which the department arrows step through.
     */
    @Bind(R.id.graph_department_name_tv)
    TextView graph_department_name_tv;

    @Bind(R.id.next_department_ib)
    ImageButton next_department_ib;

    @Bind(R.id.previous_department_ib)
    ImageButton previous_department_ib;

    @Bind(R.id.main_ll)
    LinearLayout main_ll;

    /**
     * scrollLayoutManager ends up on graphs_week_total_rv, not on the day list; the day list gets
     * its own one-column grid in setupRecyclerView.
     */
    private LinearLayoutManager scrollLayoutManager, fixedLayoutManager;
    private ForecastDetailsAdapter forecastFixedDetailsAdapter;
    private WeeklyTotalsAdapter weeklyTotalsAdapter;
    private DayForecastAdapter forecastScrollDayAdapter;
    /**
     * Seven yyyyMMdd strings for the shown week, set by setHeaderDate. The day column indexes 0 to
     * 6 used in edit models and edit flags point into this list.
     */
    private List<String> currentWeek;
    /**
     * Chart category labels, built by computeWeekLabels from currentWeek.
     */
    private List<String> weekLabels;
    // toggle and walk thru the weeks
    private Date weekStart, weekEnd;

    /**
     * Unfiltered rows. Both adapters hold this list object itself unless a filter produced a new
     * list.
     */
    private List<RSMForecastAdapterData> adapterData = new ArrayList<>();
    /**
     * When its getGraphsInForecastView flag is false, the graph icon is hidden. A null context or
     * a null flag leaves the icon visible.
     */
    private LandingConfig mobileContext;
    /**
     * Drives the filter icon, and decides whether a fresh fetch rebinds the unfiltered adapters.
     */
    private boolean isFilterApplied = false;
    private boolean isGraphVisible;

    /**
     * The week bounds are passed as yyyyMMdd strings. If building the arguments fails, the
     * fragment is returned without arguments, so it opens on the current week.
     */
    public static RSMForecastFragment newInstance(String weekStartDate, String weekEndDate) {
        try {
            RSMForecastFragment fragment = new RSMForecastFragment();
            Bundle bundle = new Bundle();
            bundle.putString(SEL_WEEK_START_STR, weekStartDate);
            bundle.putString(SEL_WEEK_END_STR, weekEndDate);
            fragment.setArguments(bundle);
            return fragment;
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
            return new RSMForecastFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The layout is bound through v, while the zoom wrapper around it is what the method
        // returns as the fragment's view.
        final View v = inflater.inflate(R.layout.forecast_main_fragment, container, false);
        final View zoomed = wrapInZoomLayout(v);
        ButterKnife.bind(this, v);
        // Cached in a field here; updateButtonVisibility, resolveForecastTypeListFromConfig and
        // getForecastTypes read their own copies from TempDataStore.
        authorizationMap = (Map<String, String>) TempDataStore.getInstance().getObject(
                new TypeToken<Map<String, String>>() {
                }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");

        mobileContext = (LandingConfig) TempDataStore.getInstance().getObject(
                new TypeToken<LandingConfig>() {
                }.getType(),
                "MANAGER_MOBILE_CONTEXT");

        // Binding the adapters to the still-empty adapterData gives both lists an adapter before
        // any data exists.
        setupAdapters();
        // Computed once per view creation; computeEditFlags compares the day strings against these
        // two values.
        currentDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        currentWeekEnd = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(DateUtils
                .getWeekEnd(new Date()));

        // STORE pseudo-department named from a string resource. It is inserted into departmentList
        // below when the stored list lacks it.
        RSMDepartments rsmDepartments = new RSMDepartments();
        rsmDepartments.setDeptId("STORE");
        rsmDepartments.setDeptName(getString(R.string.R_1000000000313));

        // Keyed by deptId from the list as stored right now; on a first launch that list does not
        // yet contain STORE.
        departmentById = RfxCollectionUtils.getHashMapFromListKeyedByProperty(
                (ArrayList<RSMDepartments>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMDepartments>>() {
                }.getType(), "DEPARTMENT_LIST"), "deptId");

        // Shows the native grid and hides the web view. updateButtonVisibility may hide the edit
        // button again right after.
        edit_forecast_button.setVisibility(View.VISIBLE);
        btn_filter.setVisibility(View.VISIBLE);
        forecast_native_LL.setVisibility(View.VISIBLE);
        webView_LL.setVisibility(View.GONE);

        try {
            // unitKey feeds recalculation, edit parameters and audit records; profileId becomes
            // the auditor id of edit audits.
            unitKey = TempDataStore.getInstance().getString("UNITSKEY");
            profileId = TempDataStore.getInstance().getString("CURRENT_PROFILE_ID");
            updateButtonVisibility();
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }

        // A null bundle means a fresh start, so the department list, filters and types are built
        // here. Otherwise onCreate has already restored the fields, and only the tiles and grid
        // are redrawn.
        if (savedInstanceState == null) {
            // To add STORE to member variable department List
            departmentList = (List<RSMDepartments>) TempDataStore.getInstance().getObject(
                    new TypeToken<List<RSMDepartments>>() {
                    }.getType(),
                    "DEPARTMENT_LIST");
            // The list is sorted by name first, so the inserted STORE stays at index 0 whatever
            // its name. The extended list is written back, so later reads of DEPARTMENT_LIST
            // include STORE.
            RfxCollectionUtils.sort(departmentList, "deptName");
            // To check STORE exist or not
            boolean isStore = false;
            for (RSMDepartments rd : departmentList) {
                if (rd.getDeptId().equals("STORE")) {
                    isStore = true;
                }
            }
            //STORE does not exist I will add at 0th position
            if (!isStore) {
                departmentList.add(0, rsmDepartments);
                TempDataStore.getInstance().putObject(new TypeToken<List<RSMDepartments>>() {
                }.getType(), "DEPARTMENT_LIST", departmentList);
            }
            editMode = false;
            resetFilters();

            // The order matters: the tiles read each type's selected and permission flags, and
            // syncToGetSelectedForecastTypes then copies the selected types for buildAdapterData.
            forecastTypeList = resolveForecastTypeListFromConfig();
            setupTabs_second(forecastTypeList);
            syncToGetSelectedForecastTypes();
            setupRecyclerView();
            try {
                Bundle bundle = getArguments();
                // Opened from another screen: the given start is normalized with getWeekStart, and
                // the status request starts here. The metric request made in onCreate also ends in
                // fetchUnitForecastGenerationStatus.
                if (bundle != null) {// if invoked from another screen
                    weekStartDate = bundle.getString(SEL_WEEK_START_STR);
                    weekEndDate = bundle.getString(SEL_WEEK_END_STR);
                    weekStart = DateUtils.getWeekStart(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekStartDate));
                    weekEnd = DateUtils.getWeekEnd(new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                            .parse(weekEndDate));
                    wkStrDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekStartDate);
                    setHeaderDate();
                    requestActivityRefresh();
                    fetchUnitForecastGenerationStatus();
                } else {//If invoked from launcher
                    wkStrDate = new Date();
                    weekStart = DateUtils.getWeekStart(wkStrDate);
                    weekEnd = DateUtils.getWeekEnd(wkStrDate);
                    weekStartDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStart);
                    weekEndDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekEnd);
                    mCalDateBtn.setText(getString(R.string.R_1000000000217) + " "
                            + new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault())
                            .format(weekStart));

                    requestActivityRefresh();
                    setHeaderDate();
                    // If the metric response has not arrived yet, the list is null and this call
                    // does nothing.
                    clearMetricSelection();
                }
                // The launcher path stores today and the arguments path stores the given start
                // day, both as yyyyMMdd.
                TempDataStore.getInstance().putString(PICK_DATE_STR, new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(wkStrDate));

            } catch (Exception e) {
                AppLogger.error(LOG_TAG, e);
            }
        } else {
            // Restored: forecastTypeList came from the saved state in onCreate, and
            // refreshForecastView redraws from the saved forecastWeeklyData without any request.
            setupTabs_second(forecastTypeList);
            refreshForecastView();
        }
        return zoomed;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen view under a string resource name each time the fragment resumes.
        CommonUtils.logScreenView(getActivity(),getResources().getString(R.string.R_1000000003099),LOG_TAG);
    }

    /**
     * Adds a blank white tile where a type is not permitted. It keeps the tag i but has no click
     * listener, so findViewWithTag in setupTabs_second can still find and hide that column. Its
     * width is always a sixth of the screen.
     */
    private void addExtraImg(LinearLayout Image, int i) {
        try {


            View roomItem = getLayoutInflater().inflate(R.layout.forecast_type_gridview_item, null);
            int screenWidth = CommonUtils.getScreenWidth();
            roomItem.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 6, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView iv_type = (ImageView) roomItem.findViewById(R.id.iv_type);
            TextView tv = (TextView) roomItem.findViewById(R.id.tv_forecast_type_display_title);
            roomItem.setBackgroundColor(getResources().getColor(R.color.white));
            iv_type.setBackgroundColor(getResources().getColor(R.color.white));
            roomItem.setTag(i);
            tv.setText("");
            Image.addView(roomItem);

        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Builds two tile rows from exactly eight types: indexes 0 to 3 go into forecastTab1 and 4 to
     * 6 into forecastTab2, with index 7 always a blank filler, so each system type sits above its
     * adjusted partner. Permitted tiles get their index as tag and this instance as click
     * listener; unpermitted ones become blanks. Columns and rows with no permitted tile are then
     * hidden. Fewer than eight types throws on get and is logged, leaving the rows as far as they
     * were built.
     */
    private void setupTabs_second(List<RSMForecastType> types) {
        try {
            // Cleared first because onCreateView calls this method again on every view
            // re-creation.
            forecastTab1.removeAllViews();
            forecastTab2.removeAllViews();

            for (int i = 0; i <= 7; i++) {


                View roomItem = getLayoutInflater().inflate(R.layout.forecast_type_gridview_item, null);

                int screenWidth = CommonUtils.getScreenWidth();
                // Screens 2048 px wide or more fit six tiles across; narrower ones fit four.
                if (screenWidth >= 2048) {
                    roomItem.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 6, ViewGroup.LayoutParams.MATCH_PARENT));

                } else {
                    roomItem.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 4, ViewGroup.LayoutParams.MATCH_PARENT));

                }
                ImageView iv_type = (ImageView) roomItem.findViewById(R.id.iv_type);
                TextView tv = (TextView) roomItem.findViewById(R.id.tv_forecast_type_display_title);
                if (i <= 3) {
                    // Selected tiles get the highlight background and a white title; the iv_type
                    // strip always shows the type's own color.
                    if (types.get(i).isSelected()) {

                        roomItem.setBackgroundColor(getResources().getColor(R.color.rsm_avail_base));
                        iv_type.setBackgroundColor(getResources().getColor(types.get(i).getBackground()));
                        tv.setTextColor(getResources().getColor(R.color.white));
                        tv.setText(types.get(i).getDisplayTitle());
                        if (types.get(i).isPermission()) {
                            roomItem.setTag(i);
                            roomItem.setOnClickListener(this);
                            forecastTab1.addView(roomItem);
                        } else {
                            addExtraImg(forecastTab1, i);

                        }

                    } else {
                        iv_type.setBackgroundColor(getResources().getColor(types.get(i).getBackground()));
                        tv.setText(types.get(i).getDisplayTitle());

                        if (types.get(i).isPermission()) {
                            roomItem.setTag(i);
                            roomItem.setOnClickListener(this);
                            forecastTab1.addView(roomItem);
                        } else {
                            addExtraImg(forecastTab1, i);

                        }
                    }


                } else {
                    // Index 7 is the blank placeholder type, so it always becomes a filler tile.
                    if (i < 7) {
                        if (types.get(i).isSelected()) {

                            roomItem.setBackgroundColor(getResources().getColor(R.color.rsm_avail_base));
                            iv_type.setBackgroundColor(getResources().getColor(types.get(i).getBackground()));
                            tv.setTextColor(getResources().getColor(R.color.white));

                            tv.setText(types.get(i).getDisplayTitle());
                            if (types.get(i).isPermission()) {
                                roomItem.setTag(i);
                                roomItem.setOnClickListener(this);
                                forecastTab2.addView(roomItem);

                            } else {
                                addExtraImg(forecastTab2, i);

                            }
                        } else {
                            iv_type.setBackgroundColor(getResources().getColor(types.get(i).getBackground()));
                            tv.setText(types.get(i).getDisplayTitle());

                            if (types.get(i).isPermission()) {
                                roomItem.setTag(i);
                                roomItem.setOnClickListener(this);
                                forecastTab2.addView(roomItem);
                            } else {
                                addExtraImg(forecastTab2, i);

                            }
                        }

                    } else {
                        addExtraImg(forecastTab2, i);
                    }
                }
            }

            // Each column pairs a system type with its adjusted type: 0 with 4, 1 with 5, 2 with
            // 6, 3 with 7. For example, if neither U (1) nor P (5) is permitted, the tiles tagged
            // 1 and 5 are both hidden, keeping the other columns aligned. Tile 7 is never
            // permitted, so column 3/7 disappears whenever A is not permitted.
            if (!types.get(0).isPermission() && !types.get(4).isPermission()) {
                forecastTab1.findViewWithTag(0).setVisibility(View.GONE);
                forecastTab2.findViewWithTag(4).setVisibility(View.GONE);
            }

            if (!types.get(1).isPermission() && !types.get(5).isPermission()) {
                forecastTab1.findViewWithTag(1).setVisibility(View.GONE);
                forecastTab2.findViewWithTag(5).setVisibility(View.GONE);
            }

            if (!types.get(2).isPermission() && !types.get(6).isPermission()) {
                forecastTab1.findViewWithTag(2).setVisibility(View.GONE);
                forecastTab2.findViewWithTag(6).setVisibility(View.GONE);
            }

            if (!types.get(3).isPermission() && !types.get(7).isPermission()) {
                forecastTab1.findViewWithTag(3).setVisibility(View.GONE);
                forecastTab2.findViewWithTag(7).setVisibility(View.GONE);
            }
            // A whole row and the divider are hidden when none of the row's four tiles is
            // permitted. Tile 7 in the second row is never permitted, so only tiles 4 to 6 matter
            // there.
            if (!types.get(0).isPermission() && !types.get(1).isPermission() && !types.get(2).isPermission() && !types.get(3).isPermission()) {
                forecastTabDivider.setVisibility(View.GONE);
                forecastTab1.setVisibility(View.GONE);
            }
            if (!types.get(4).isPermission() && !types.get(5).isPermission() && !types.get(6).isPermission() && !types.get(7).isPermission()) {
                forecastTabDivider.setVisibility(View.GONE);
                forecastTab2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }


    }

    /*
    Resolve all the  types which user would love to view
     */
    private List<RSMForecastType> resolveForecastTypeListFromConfig() {
        // Chooses which single pair starts selected, taking the first match in this order: short
        // term (indexes 0 and 4), period (1 and 5), annual (2 and 6), actuals (3 alone). For
        // example, with the VIEW_STF_PLANNED key absent and VIEW_STF_ADJUSTED set to "Y",
        // getForecastTypes(0, 4, false, true) runs and only S starts selected. Other permitted
        // types still get clickable tiles but start unselected. With no match, or a null map
        // caught below, an empty list is returned.
        List<RSMForecastType> forecastTypeListTemp = new ArrayList<>();
        try {
            Map<String, String> authorizationMap = (Map<String, String>) TempDataStore.getInstance().getObject(
                    new TypeToken<Map<String, String>>() {
                    }.getType(),
                    "CONTEXT_AUTHORIZATION_FN_MAP");

            if ("Y".equals(authorizationMap.get(context.getString(R.string.VIEW_STF_PLANNED)))
                    || "Y".equals(authorizationMap.get(context.getString(R.string.VIEW_STF_ADJUSTED)))) {
                forecastTypeListTemp = getForecastTypes(0, 4, "Y".equals(authorizationMap.get(context.getString(R.string.VIEW_STF_PLANNED)))
                        , "Y".equals(authorizationMap.get(context.getString(R.string.VIEW_STF_ADJUSTED))));

            } else if ("Y".equals(authorizationMap.get(context.getString(R.string.VIEW_PERIOD_PLANNED)))
                    || "Y".equals(authorizationMap.get(context.getString(R.string.VIEW_PERIOD_ADJUSTED)))) {

                forecastTypeListTemp = getForecastTypes(1, 5, "Y".equals(authorizationMap.get(context.getString(R.string.VIEW_PERIOD_PLANNED)))
                        , "Y".equals(authorizationMap.get(context.getString(R.string.VIEW_PERIOD_ADJUSTED))));

            } else if ("Y".equals(authorizationMap.get(context.getString(R.string.VIEW_PANNUAL_PLANNED)))
                    || "Y".equals(authorizationMap.get(context.getString(R.string.VIEW_PANNUAL_ADJUSTED)))) {
                forecastTypeListTemp = getForecastTypes(2, 6, "Y".equals(authorizationMap.get(context.getString(R.string.VIEW_PANNUAL_PLANNED)))
                        , "Y".equals(authorizationMap.get(context.getString(R.string.VIEW_PANNUAL_ADJUSTED))));
            } else if ("Y".equals(authorizationMap.get(context.getString(R.string.VIEW_ACTUALS)))) {

                forecastTypeListTemp = getForecastTypes(3, 7, "Y".equals(authorizationMap.get(context.getString(R.string.VIEW_ACTUALS)))
                        , false);
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
        return forecastTypeListTemp;
    }


    /**
     * Always builds eight types in the fixed order that setupTabs_second and onClick depend on: R,
     * U, E, A, S, P, F and a blank placeholder. Each type gets a title, short name, color,
     * priority string and a permission flag from its own function code. The priorities are single
     * digits, so string comparison orders them numerically: E "1", F "2", U "3", P "4", R "5", S
     * "6", A "9". A null map throws before the first add, so an empty list comes back.
     */
    private List<RSMForecastType> getForecastTypes(int indexFirst, int indexSecond, boolean isSelectedFirst, boolean isSelectedSecond) {
        List<RSMForecastType> forecastType = new ArrayList<>();
        try {
            Map<String, String> authorizationMap = (Map<String, String>) TempDataStore.getInstance().getObject(
                    new TypeToken<Map<String, String>>() {
                    }.getType(),
                    "CONTEXT_AUTHORIZATION_FN_MAP");
            forecastType
                    .add(new RSMForecastType(context.getString(R.string.R_1000000000699),
                            context.getString(R.string.rsm_forecast_type_short_name_short_term_sys),
                            TYPE_CODE_RFC, R.color.rsm_forecast_ST_system, false, "5", "Y".equals(authorizationMap.get(context.getString(R.string.VIEW_STF_PLANNED))
                    )));
            forecastType
                    .add(new RSMForecastType(context.getString(R.string.R_1000000000698),
                            context.getString(R.string.rsm_forecast_type_short_name_period_sys),
                            TYPE_CODE_UFC, R.color.rsm_forecast_period_system, false, "3", "Y".equals(authorizationMap.get(context.getString(R.string.VIEW_PERIOD_PLANNED))
                    )));
            forecastType
                    .add(new RSMForecastType(context.getString(R.string.R_1000000000697),
                            context.getString(R.string.rsm_forecast_type_short_name_annual_sys),
                            TYPE_CODE_EFC, R.color.rsm_forecast_annual_system, false, "1", "Y".equals(authorizationMap.get(context.getString(R.string.VIEW_PANNUAL_PLANNED))
                    )));
            forecastType
                    .add(new RSMForecastType(context.getString(R.string.R_1000000000701),
                            context.getString(R.string.rsm_forecast_type_short_name_actual_TY),
                            "A", R.color.rsm_forecast_annual_TY, false, "9", "Y".equals(authorizationMap.get(context.getString(R.string.VIEW_ACTUALS))
                    )));
            forecastType
                    .add(new RSMForecastType(context.getString(R.string.R_1000000000704),
                            context.getString(R.string.rsm_forecast_type_short_name_short_term_adj),
                            TYPE_CODE_STF,
                            R.color.rsm_forecast_ST_adjusted, false, "6", "Y".equals(authorizationMap.get(context.getString(R.string.VIEW_STF_ADJUSTED))
                    )));
            forecastType
                    .add(new RSMForecastType(context.getString(R.string.R_1000000000703),
                            context.getString(R.string.rsm_forecast_type_short_name_period_adj),
                            TYPE_CODE_PLF,
                            R.color.rsm_forecast_period_adjusted, false,
                            "4", "Y".equals(authorizationMap.get(context.getString(R.string.VIEW_PERIOD_ADJUSTED))
                    )));

            forecastType
                    .add(new RSMForecastType(context.getString(R.string.R_1000000000702),
                            context.getString(R.string.rsm_forecast_type_short_name_annual_adj),
                            TYPE_CODE_AFC,
                            R.color.rsm_forecast_annual_adjusted, false,
                            "2", "Y".equals(authorizationMap.get(context.getString(R.string.VIEW_PANNUAL_ADJUSTED))
                    )));


            // Placeholder at index 7 with no tag and no permission. It keeps the list at eight
            // entries for the tile layout.
            forecastType
                    .add(new RSMForecastType("", "",
                            "", R.color.white, false, "", false));
            // Only these two flags are set; every other type starts unselected, whatever its
            // permission.
            forecastType.get(indexFirst).setSelected(isSelectedFirst);
            forecastType.get(indexSecond).setSelected(isSelectedSecond);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
        return forecastType;
    }

    /**
     * Sets up the layout managers, dividers and the scroll listeners that keep both lists in sync
     */
    private void setupRecyclerView() {
        try {
            fixedLayoutManager = new LinearLayoutManager(getContext());
            scrollLayoutManager = new LinearLayoutManager(getContext());
            fixedLayoutManager.setOrientation(LinearLayout.VERTICAL);
            fixedLayoutManager.setSmoothScrollbarEnabled(true);
            fixed_recycler_view.setLayoutManager(fixedLayoutManager);
            scrollLayoutManager.setOrientation(LinearLayout.VERTICAL);
            scrollLayoutManager.setSmoothScrollbarEnabled(true);
            graphs_week_total_rv.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayout.VERTICAL));
            graphs_week_total_rv.setLayoutManager(scrollLayoutManager);
            fixed_recycler_view.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayout.VERTICAL));
            // The day list uses a one-column grid, while scrollLayoutManager went to
            // graphs_week_total_rv two lines earlier.
            scroll_recycler_view.setLayoutManager(new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false));
            scroll_recycler_view.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayout.VERTICAL));

            // A two-slot array lets each anonymous listener refer to the other before both exist.
            // When one list scrolls, its listener detaches the other list's listener, scrolls that
            // list by the same dx and dy, then reattaches it. Without the detach, the mirrored
            // scroll would fire the other listener and scroll the first list back, looping without
            // end.
            final RecyclerView.OnScrollListener[] dummyListeners = new RecyclerView.OnScrollListener[2];
            dummyListeners[0] = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    fixed_recycler_view.removeOnScrollListener(dummyListeners[1]);
                    fixed_recycler_view.scrollBy(dx, dy);
                    fixed_recycler_view.addOnScrollListener(dummyListeners[1]);
                }
            };
            dummyListeners[1] = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    scroll_recycler_view.removeOnScrollListener(dummyListeners[0]);
                    scroll_recycler_view.scrollBy(dx, dy);
                    scroll_recycler_view.addOnScrollListener(dummyListeners[0]);
                }
            };
            fixed_recycler_view.addOnScrollListener(dummyListeners[1]);
            scroll_recycler_view.addOnScrollListener(dummyListeners[0]);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * This method is responsible for displaying all the contents related to Forecast
     */
    private void refreshForecastView() {
        // Called only on restore, and redraws from the restored fields without any request. An
        // empty forecastWeeklyData means the week has no generated forecast, so the message is
        // shown instead of the grid.
        try {
            setHeaderDate();
            if (!CommonUtils.isMapEmpty(forecastWeeklyData)) {
                updateButtonVisibility();
                btn_filter.setVisibility(View.VISIBLE);
                if ("Y".equals(authorizationMap.get(getString(R.string.ALLOW_FCASTAUDIT_READ)))) {
                    ib_audit_trail_report_icon.setVisibility(View.VISIBLE);
                }
                forecastTabs.setVisibility(View.VISIBLE);
                forecast_value_ll.setVisibility(View.VISIBLE);
                forecast_not_generated_error_tv.setVisibility(View.GONE);

                if (mobileContext != null && mobileContext.getGraphsInForecastView() != null) {
                    if (mobileContext.getGraphsInForecastView()) {
                        graphIcon.setVisibility(View.VISIBLE);
                    } else {
                        graphIcon.setVisibility(View.GONE);
                    }
                } else {
                    graphIcon.setVisibility(View.VISIBLE);
                }
                // setupRecyclerView must run before buildAdapterData, because applyFilters, called
                // at the end of buildAdapterData, sets adapters on these lists.
                setupRecyclerView();
                buildAdapterData();
                // The edit, filter and graph icons are reapplied from the restored flags, since
                // the newly inflated layout starts with its default images.
                if(editMode){
                    edit_forecast_button.setImageResource(R.drawable.rsm_edit_filled);
                }
                if(isFilterApplied){
                    btn_filter.setImageResource(R.drawable.rsm_filter_selected);
                }

                // If the chart was open when the state was saved, it is redrawn at the restored
                // selectedDriverTitlePosition rather than reset to the first entry.
                if(isGraphVisible){
                    graphIcon.setImageResource(R.drawable.rsm_forecast_graphicon_on);
                    forecastGraphLL.setVisibility(View.VISIBLE);
                    forecastDriverListLL.setVisibility(View.GONE);
                    // Methods to set driver details to Graph
                    showGraphDriver();

                }

            } else {
                edit_forecast_button.setVisibility(View.GONE);
                recalculate_button.setVisibility(View.GONE);
                btn_filter.setVisibility(View.GONE);
                ib_audit_trail_report_icon.setVisibility(View.GONE);
                forecastTabs.setVisibility(View.GONE);
                forecast_value_ll.setVisibility(View.GONE);
                forecast_not_generated_error_tv.setVisibility(View.VISIBLE);
                graphIcon.setVisibility(View.GONE);
                forecastGraphLL.setVisibility(View.GONE);
                forecastDriverListLL.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }


    }


    /**
     * Shows the edit button and the recalculate button only when each one's own function code maps
     * to "Y". An empty map hides both.
     */
    private void updateButtonVisibility() {
        try {
            Map<String, String> authorizationMap = (Map<String, String>) TempDataStore.getInstance().getObject(
                    new TypeToken<Map<String, String>>() {
                    }.getType(),
                    "CONTEXT_AUTHORIZATION_FN_MAP");

            if (!CommonUtils.isMapEmpty(authorizationMap) && "Y".equals(authorizationMap.get(getString(R.string.ALLOW_FORECAST_EDIT)))) {
                edit_forecast_button.setVisibility(View.VISIBLE);
            } else {
                edit_forecast_button.setVisibility(View.GONE);
            }
            if (!CommonUtils.isMapEmpty(authorizationMap) && "Y".equals(authorizationMap.get(getString(R.string.ALLOW_FORECAST_RECALCULATE)))) {
                recalculate_button.setVisibility(View.VISIBLE);
            } else {
                recalculate_button.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Runs before onCreateView, so on re-creation the fields restored here are ready when
     * onCreateView redraws the tiles and grid. The service is built once for the server URL. A
     * fresh start begins the request chain: metrics, then generation status, then weekly data.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        requestActivityRefresh();
        forecastService = RemoteApi.createService(ForecastApi.class,
                UrlSettings.getServerUrl(activity), activity);
        try {
            if (savedInstanceState == null) {
                // Fetch the forecast metrics.
                fetchForecastMetrics();
            }

            if (savedInstanceState != null) {
                // Every key read here mirrors one written in onSaveInstanceState.
                // authorizationMap, mobileContext and departmentById are not saved, because
                // onCreateView reads them from TempDataStore again.
                forecastTypeList = (ArrayList<RSMForecastType>) savedInstanceState.getSerializable("forecastTypeList");
                selectedForecastType = (ArrayList<RSMForecastType>) savedInstanceState.getSerializable("selectedForecastType");
                selectedFilterDepartmentList = (ArrayList<RSMDepartments>) savedInstanceState.getSerializable("selectedFilterDepartmentList");
                selectedFilterDriverList = (ArrayList<RSMForecastMetricDataModel>) savedInstanceState.getSerializable("selectedFilterDriverList");
                unSelectedFilterDepartmentList = (ArrayList<RSMDepartments>) savedInstanceState.getSerializable("unSelectedFilterDepartmentList");
                isFilterApplied = savedInstanceState.getBoolean("isFilterApplied");
                weekStartDate =  savedInstanceState.getString(WEEK_START_STR);
                weekEndDate =  savedInstanceState.getString(WEEK_END_STR);
                wkStrDate = (Date) savedInstanceState.getSerializable("wkStrDate");
                departmentList = (List<RSMDepartments>) savedInstanceState.getSerializable("departmentList");
                forecastMetricDataModelList = (ArrayList<RSMForecastMetricDataModel>) savedInstanceState.getSerializable("forecastMetricDataModelList");
                weekStart = (Date) savedInstanceState.getSerializable("wkStartDate");
                weekEnd = (Date) savedInstanceState.getSerializable("wkEndDate");
                graphDepartmentDisplayMap = (Map<String, List<RSMForecastGraphDriverDisplayModel>>) savedInstanceState.getSerializable("graphDepartmentDisplayMap");
                graphDriverDisplayModelsList = (List<RSMForecastGraphDriverDisplayModel>) savedInstanceState.getSerializable("graphDriverDisplayModelsList");
                isGraphVisible = savedInstanceState.getBoolean("isGraphVisible",false);
                selectedDriverTitlePosition = savedInstanceState.getInt("selectedDriverTitlePosition",0);
                forecastWeeklyData = (Map<String, Map<String, Map<String, List<Double>>>>) savedInstanceState.getSerializable("forecastWeeklyData");

            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * The check is needed because onStart runs each time the fragment becomes visible, while
     * unregistering happens only in onDestroy. Events therefore still arrive while the fragment is
     * stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // resetActivityTitle("") is the call every request path makes when it finishes, matching
        // an earlier requestActivityRefresh. It is also issued here, after the view state is
        // restored.
        resetActivityTitle("");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Receives MessageEvents on the main thread, including those posted by postEditForecast. A
     * success that carries a message and is not message-only, or a success with no message,
     * fetches the week again so edits show up. A message-only success only shows a snackbar. A
     * message-only failure still uses the success color; any other failure uses the failure color
     * with the last flag false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateForecastPage(MessageEvent eventPayload) {
        try {
            requestActivityRefresh();
            if (eventPayload.isSuccess()) {
                if (!UrlSettings.isBlankString(eventPayload.getMessage())) {
                    if (eventPayload.isMessageOnly()) {
                        showSnackbar(eventPayload.getMessage(), mCoordinatorLayout, R.color.rsm_banner_success, true);
                    } else {
                        showSnackbar(eventPayload.getMessage(), mCoordinatorLayout, R.color.rsm_banner_success, true);
                        fetchForecastDataForCurrentWeek();

                    }
                } else {
                    fetchForecastDataForCurrentWeek();

                }
            } else {
                if (eventPayload.isMessageOnly()) {
                    showSnackbar(eventPayload.getMessage(), mCoordinatorLayout, R.color.rsm_banner_success, true);
                } else {
                    showSnackbar(eventPayload.getMessage(), mCoordinatorLayout, R.color.rsm_banner_failure, false);

                }
            }
            // Runs on every path, including the catch, because requestActivityRefresh was called
            // at the top.
            resetActivityTitle("");
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
            resetActivityTitle("");
        }


    }


    /**
     * Lists and maps are cast to Serializable for the bundle. adapterData is not saved, because
     * refreshForecastView rebuilds it from forecastWeeklyData and the selected types.
     */
    @Override
    public void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        out.putSerializable("forecastTypeList", (Serializable) forecastTypeList);
        out.putSerializable("selectedForecastType", (Serializable) selectedForecastType);
        out.putSerializable("selectedFilterDepartmentList", (Serializable) selectedFilterDepartmentList);
        out.putSerializable("selectedFilterDriverList", (Serializable) selectedFilterDriverList);
        out.putSerializable("unSelectedFilterDepartmentList", (Serializable) unSelectedFilterDepartmentList);
        out.putBoolean("isFilterApplied",isFilterApplied);
        out.putString( WEEK_START_STR,weekStartDate);
        out.putString(WEEK_END_STR,weekEndDate);
        out.putSerializable("wkStrDate",wkStrDate);
        out.putSerializable("departmentList", (Serializable) departmentList);
        out.putSerializable("forecastMetricDataModelList", (Serializable) forecastMetricDataModelList);
        out.putSerializable("wkStartDate",weekStart);
        out.putSerializable("wkEndDate",weekEnd);
        out.putSerializable("graphDepartmentDisplayMap", (Serializable) graphDepartmentDisplayMap);
        out.putSerializable("graphDriverDisplayModelsList", (Serializable) graphDriverDisplayModelsList);
        out.putBoolean("isGraphVisible",isGraphVisible);
        out.putInt("selectedDriverTitlePosition",selectedDriverTitlePosition);
        out.putSerializable("forecastWeeklyData", (Serializable) forecastWeeklyData);

    }

    /**
     * Reset the Forecast set up for launch action.
     */
    private void resetFilters() {
        // Empties the filter selections and clears the edit, filter and graph flags. The icon
        // change is wrapped in a try because it touches a bound view.
        selectedFilterDriverList = new ArrayList<>();
        selectedFilterDepartmentList = new ArrayList<>();
        unSelectedFilterDepartmentList = new ArrayList<>();
        isFilterApplied=false;
        editMode =false;
        isGraphVisible = false;
        try {
            btn_filter.setImageResource(R.drawable.rsm_filter_unselected);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }


    /**
     * Clear all selected metrics, if a list is present.
     */
    private void clearMetricSelection() {
        try {
            if (!UrlSettings.isEmptyCollection(forecastMetricDataModelList)) {
                for (RSMForecastMetricDataModel metric : forecastMetricDataModelList) {
                    metric.setSelected(false);
                }
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Sync up the local list of selected forecast types with the member collection.
     */
    private void syncToGetSelectedForecastTypes() {
        // The list object is kept when it has entries and recreated when empty. Entries follow
        // forecastTypeList order, so R, U, E and A come before S, P and F; onClick later adds and
        // removes entries in tap order.
        try {
            if (!UrlSettings.isEmptyCollection(selectedForecastType)) {
                selectedForecastType.clear();
            } else {
                selectedForecastType = new ArrayList<>();
            }
            for (RSMForecastType type : forecastTypeList) {
                if (type.isSelected()) {
                    selectedForecastType.add(type);
                }
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Loads the shown week's values for HOME_UNIT_ID and weekStartDate, with an empty list as the
     * third argument. On success the map replaces forecastWeeklyData and the rows are rebuilt. The
     * graph entries are built in a runnable posted with zero delay, so they come after this
     * callback and buildAdapterData have finished. An error response or a failure only ends the
     * refresh state and keeps the old data.
     */
    private void fetchForecastDataForCurrentWeek() {

        try {

            forecastService.getMetricDataMap(TempDataStore.getInstance().getString("HOME_UNIT_ID"), weekStartDate,
                    new ArrayList<String>() {
                    }).enqueue(new Callback<Map<String, Map<String, Map<String, List<Double>>>>>() {
                @Override
                public void onResponse(Call<Map<String, Map<String, Map<String, List<Double>>>>> call, Response<Map<String, Map<String, Map<String, List<Double>>>>> response) {
                    if (!RemoteApi.handleResponse(context, response, false)) {
                        forecastWeeklyData = response.body();
                        // While a filter is active the unfiltered adapters are not rebound here;
                        // buildAdapterData ends in applyFilters, which binds the filtered ones.
                        if(!isFilterApplied) {
                            setupAdapters();
                        }
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                buildGraphDriverModels();
                            }
                        }, 0);

                        buildAdapterData();
                    } else {
                        resetActivityTitle("");
                    }
                }

                @Override
                public void onFailure(Call<Map<String, Map<String, Map<String, List<Double>>>>> call, Throwable t) {
                    AppLogger.warn(LOG_TAG, t.getMessage());
                    resetActivityTitle("");
                }
            });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(LOG_TAG, e);
        }

    }

    /**
     * Asks the server whether a forecast was generated for the unit and week before any values are
     * loaded. A true flag for HOME_UNIT_ID shows the grid controls and triggers
     * fetchForecastDataForCurrentWeek. A false or null flag hides every control and shows the
     * not-generated message. A response with no entry for the unit throws inside the try, which
     * only ends the refresh state and leaves the screen as it was.
     */
    private void fetchUnitForecastGenerationStatus() {
        Map<String, ArrayList<String>> requestMap = new HashMap<>();
        ArrayList<String> eventCodes = new ArrayList<>();
        ArrayList<String> states = new ArrayList<>();
        eventCodes.add(GENERATE_FC);
        states.add(FORECAST_GENERATED);
        requestMap.put("eventCodes", eventCodes);
        requestMap.put("states", states);

        try {
            forecastService.getUnitStateMap(TempDataStore.getInstance().getString("HOME_UNIT_ID"), weekStartDate,
                    requestMap).enqueue(new Callback<Map<String, RSMForecastGenerationStatus>>() {
                @Override
                public void onResponse(Call<Map<String, RSMForecastGenerationStatus>> call, Response<Map<String, RSMForecastGenerationStatus>> response) {
                    if (!RemoteApi.handleResponse(context, response, true)) {
                        Map<String, RSMForecastGenerationStatus> forecastGenerationStatusMap = response.body();
                        try {
                            RSMForecastGenerationStatus rsmForecastGenerationStatus = forecastGenerationStatusMap.get(TempDataStore.getInstance().getString("HOME_UNIT_ID"));
                            // The getter returns a Boolean that can be null; both null and false
                            // take the not-generated branch.
                            if(rsmForecastGenerationStatus.getFORECASTGENERATED()!= null && rsmForecastGenerationStatus.getFORECASTGENERATED()){
                                forecastTabs.setVisibility(View.VISIBLE);
                                fetchForecastDataForCurrentWeek();
                                updateButtonVisibility();
                                btn_filter.setVisibility(View.VISIBLE);
                                if ("Y".equals(authorizationMap.get(getString(R.string.ALLOW_FCASTAUDIT_READ)))) {
                                    ib_audit_trail_report_icon.setVisibility(View.VISIBLE);
                                }
                                forecast_value_ll.setVisibility(View.VISIBLE);
                                forecast_not_generated_error_tv.setVisibility(View.GONE);

                                // Same graph icon rule as refreshForecastView: visible unless the
                                // context flag is present and false.
                                if(mobileContext != null && mobileContext.getGraphsInForecastView() != null) {
                                    if(mobileContext.getGraphsInForecastView()){
                                        graphIcon.setVisibility(View.VISIBLE);
                                    }else {
                                        graphIcon.setVisibility(View.GONE);
                                    }
                                } else {
                                    graphIcon.setVisibility(View.VISIBLE);
                                }
                            } else {
                                edit_forecast_button.setVisibility(View.GONE);
                                recalculate_button.setVisibility(View.GONE);
                                btn_filter.setVisibility(View.GONE);
                                ib_audit_trail_report_icon.setVisibility(View.GONE);
                                forecast_value_ll.setVisibility(View.GONE);
                                forecast_not_generated_error_tv.setVisibility(View.VISIBLE);
                                graphIcon.setVisibility(View.GONE);

                                forecastTabs.setVisibility(View.GONE);
                                resetActivityTitle("");
                            }
                        } catch (Exception e) {
                            resetActivityTitle("");
                            AppLogger.error(LOG_TAG, e);
                        }
                    } else {
                        resetActivityTitle("");
                    }
                }

                @Override
                public void onFailure(Call<Map<String, RSMForecastGenerationStatus>> call, Throwable t) {
                    resetActivityTitle("");
                }
            });

        } catch (Exception e1) {
            AppLogger.error(LOG_TAG, e1);
            resetActivityTitle("");
        }
    }

    /**
     * Builds one row per selected type and metric, looping over types first; the final sort then
     * groups rows by metric description, then type priority, then short name. For example, a
     * metric Sales with R (priority 5) and S (priority 6) selected yields Sales/R before Sales/S.
     * Each row starts expanded and carries department sub-rows, day and week totals, and edit
     * flags. Nothing is built while forecastMetricDataModelList is null.
     */
    private void buildAdapterData() {
        // Cleared in place rather than replaced when it has entries, so adapters still holding
        // this list see the change.
        if (!UrlSettings.isEmptyCollection(adapterData)) {
            adapterData.clear();
        } else {
            adapterData = new ArrayList<>();
        }
        try {
            for (RSMForecastType itrForecastType : selectedForecastType) {
                if (forecastMetricDataModelList != null) {
                    for (RSMForecastMetricDataModel itrForecastMetrics : forecastMetricDataModelList) {
                        RSMForecastAdapterData apdaterDataModel = new RSMForecastAdapterData();
                        apdaterDataModel.setBackground(itrForecastType.getBackground());
                        apdaterDataModel.setShortDesc(itrForecastType.getShortName());
                        apdaterDataModel.setPriority(itrForecastType.getPriority());
                        apdaterDataModel.setTypeTag(itrForecastType.getTag());
                        apdaterDataModel.setMetricData(itrForecastMetrics);
                        apdaterDataModel.setDrillDownTapped(true);
                        List<RSMForecastWiseSortedDataModel> forecastWiseList;
                        // When the metric has no value map, the row keeps null forecast data; the
                        // department filter passes such rows through and clearFilterVisibility
                        // skips them.
                        if (UrlSettings.isEmptyMap(forecastWeeklyData.get(itrForecastMetrics.getMetricId()))) {
                            apdaterDataModel.setForecastData(null);
                        } else {
                            forecastWiseList = new ArrayList<>();
                            // Metric with departments: one sub-row per department id. An id with
                            // no values gets an empty list, or null when that department's map
                            // lacks the tag.
                            if (itrForecastMetrics.getDepartmentIds().size() > 0) {
                                for (String deptKey : itrForecastMetrics.getDepartmentIds()) {
                                    RSMForecastWiseSortedDataModel deptDataModel = new RSMForecastWiseSortedDataModel();
                                    List<Double> rfcData = new ArrayList<>();

                                    if (forecastWeeklyData.containsKey(itrForecastMetrics.getMetricId()) &&
                                            forecastWeeklyData.get(itrForecastMetrics.getMetricId()).containsKey(deptKey)) {
                                        // rfcData holds the values of the row's own type tag,
                                        // whichever type that is.
                                        rfcData = forecastWeeklyData.get(itrForecastMetrics.getMetricId()).get(deptKey).get(itrForecastType.getTag());
                                    }

                                    // System values exist only for S, P, F and M rows; other types
                                    // get an empty list from getWeekValues.
                                    List<Double> systemGeneratedValues = getWeekValues(itrForecastType.getTag(), deptKey, itrForecastMetrics.getMetricId());

                                    if (!CommonUtils.isMapEmpty(departmentById) && departmentById.containsKey(deptKey)) {
                                        deptDataModel.setName(departmentById.get(deptKey).getDeptName());
                                        deptDataModel.setDepartmentDetails(departmentById.get(deptKey));
                                    }
                                    deptDataModel.setId(deptKey);
                                    deptDataModel.setSystemGeneratedWeekData(systemGeneratedValues);
                                    deptDataModel.setWeekData(rfcData);

                                    forecastWiseList.add(deptDataModel);
                                }
                                // Totals are taken before the sub-rows are sorted by name, which
                                // does not change the sums. sumDepartmentTotal returns null as
                                // soon as one department has no values.
                                Double dprt = sumDepartmentTotal((ArrayList) forecastWiseList);
                                apdaterDataModel.setOverAllTotalForDept(dprt);
                                ArrayList list = sumWeekData((ArrayList) forecastWiseList);
                                apdaterDataModel.setColumnTotalForDept(list);
                                // Sub-rows are sorted by department name. A department missing
                                // from departmentById has a null name, which compares as the text
                                // "null".
                                Collections.sort(forecastWiseList, new WiseSortedNameComparator());
                            } else {
                                //when no sub drill down items available
                                RSMForecastWiseSortedDataModel deptDataModel = new RSMForecastWiseSortedDataModel();
                                // Metric without departments: a single STORE sub-row when the map
                                // has a STORE entry; otherwise the list stays empty and no totals
                                // are set.
                                if (forecastWeeklyData.get(itrForecastMetrics.getMetricId()).containsKey("STORE")) {
                                    List<Double> itemDoubleRow = forecastWeeklyData.get(itrForecastMetrics.getMetricId()).get("STORE").get(itrForecastType.getTag());

                                    List<Double> systemGeneratedValues = getWeekValues(itrForecastType.getTag(), "STORE", itrForecastMetrics.getMetricId());
                                    deptDataModel.setSystemGeneratedWeekData(systemGeneratedValues);
                                    deptDataModel.setName("STORE");
                                    deptDataModel.setId("STORE");
                                    deptDataModel.setWeekData(itemDoubleRow);
                                    forecastWiseList.add(deptDataModel);
                                }
                            }
                            apdaterDataModel.setForecastData(forecastWiseList);
                        }
                        // Edit flags index currentWeek, so setHeaderDate must already have run for
                        // the shown week.
                        RSMForecastAdapterData apd = computeEditFlags(apdaterDataModel);
                        adapterData.add(apd); // add to adapterData
                    }
                }
            }
            // applyFilters binds both adapters, either to adapterData itself or to a filtered list
            // built from it.
            applyFilters();
            // Sorting after applyFilters reorders adapterData in place. Adapters that were handed
            // adapterData itself, which happens when no filter is set, show this sorted order.
            Collections.sort(adapterData, forecastSortComparator(ForecastSort.MATRIC_DESC_SORT, ForecastSort.FORECAST_TYPE_PRIORITY, ForecastSort.FORECAST_TYPE_SORT));

        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    // Per-day totals (first 7 values) over all departments
    private ArrayList<Double> sumWeekData(ArrayList<RSMForecastWiseSortedDataModel> forecastWiseList) {
        // Departments without values are skipped. For example, two departments with day 0 values
        // 10 and 5 give 15 at index 0. A null list returns an empty result. An exception, such as
        // a list with fewer than seven values, is logged and the totals found so far are returned.
        ArrayList<Double> newlist = new ArrayList<>();

        try {
            for (int i = 0; i < 7; i++) {
                Double total = 0.0;

                if (forecastWiseList != null) {
                    for (RSMForecastWiseSortedDataModel sortedDataModelsList : forecastWiseList) {

                        if (!UrlSettings.isEmptyCollection(sortedDataModelsList.getWeekData())) {
                            total = total + sortedDataModelsList.getWeekData().get(i);
                        }
                    }
                    newlist.add(i, total);
                }
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
        return newlist;
    }


    // Sum of the week totals (index 7); null when a department has no week data
    @Nullable
    private Double sumDepartmentTotal(ArrayList<RSMForecastWiseSortedDataModel> listTotal) {
        // For example, week totals of 70 and 30 give 100. If the second department has no values,
        // the result is null even though the first had 70. An exception returns the sum reached so
        // far.
        Double total = 0.0;

        try {
            for (RSMForecastWiseSortedDataModel sortedDataModelsList : listTotal) {

                if (!UrlSettings.isEmptyCollection(sortedDataModelsList.getWeekData())) {
                    total = total + sortedDataModelsList.getWeekData().get(7);
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }

        return total;

    }


    // Works out which day cells and week totals are editable from the unit's forecast limits
    private RSMForecastAdapterData computeEditFlags(RSMForecastAdapterData editForecastData) {
        try {
            // Both lists start empty and gain one entry per day only through add(i, …) below. The
            // size of a list therefore tells how many days a matching rule covered.
            List<Boolean> isStoreTag = new ArrayList<>();
            List<Boolean> isDepartmentTag = new ArrayList<>();
            Boolean isStoreTotalTag = false;
            Boolean isDepartmentTotalTag = false;
            Collections.fill(isDepartmentTag,false);
            Collections.fill(isStoreTag,false);

            RSMForecastLimitModel  rsmForecastLimitModel= editForecastData.getMatricData().getForecastLimitMap().get(TempDataStore.getInstance().getInt("UNIT_ORG_LEVEL"));
            if (rsmForecastLimitModel != null && rsmForecastLimitModel.getTypeOfPlanning() != null) {
                String[] typesPlanning = rsmForecastLimitModel.getTypeOfPlanning().split(",");
                String[] typeEditPlanning = rsmForecastLimitModel.getEditLevel().split(",");
                String[] frequencyTypeEditPlanning = rsmForecastLimitModel.getFrequency().split(",");

                for (int i = 0; i < 7; i++) {
                    // Day strings are yyyyMMdd, so compareTo with currentDate orders them as
                    // dates. For example, if today is the shown week's fourth day, days 0 to 3 are
                    // not after today and get false, while days 4 to 6 get true.
                    String itrDate = currentWeek.get(i);
                    for (String typePlan : typesPlanning) {
                        switch (typePlan) {
                            case TYPE_CODE_RFC:
                                if (editForecastData.getTypeTag().equals(TYPE_CODE_STF) && typeEditPlanning != null && typeEditPlanning.length > 0) {
                                    for (String editLevel : typeEditPlanning) {
                                        switch (editLevel) {
                                            case EDIT_LEVEL_STORE:
                                                if(Arrays.asList(frequencyTypeEditPlanning).contains(EDIT_LEVEL_DAY) && !UrlSettings.isEmptyCollection(editForecastData.getForecastData())){
                                                    if(itrDate.compareTo(currentDate) > 0){
                                                        isStoreTag.add(i,true);

                                                    }else {
                                                        isStoreTag.add(i,false);
                                                    }

                                                }
                                                // The week total is checked once, on day 0. It is
                                                // editable only when the shown week begins after the
                                                // end of today's week, so only in future weeks; the
                                                // current week's first day is not after its own end,
                                                // which gives false.
                                                if(i == 0 && Arrays.asList(frequencyTypeEditPlanning).contains(EDIT_LEVEL_WEEK)){
                                                    isStoreTotalTag = itrDate.compareTo(currentWeekEnd) > 0;
                                                }
                                                break;
                                            case EDIT_LEVEL_DAY:
                                                if(Arrays.asList(frequencyTypeEditPlanning).contains(EDIT_LEVEL_DAY) && !UrlSettings.isEmptyCollection(editForecastData.getForecastData())){
                                                    if(itrDate.compareTo(currentDate) > 0){

                                                        isDepartmentTag.add(i,true);

                                                    }else {
                                                        isDepartmentTag.add(i,false);
                                                    }

                                                }
                                                if(i == 0 && Arrays.asList(frequencyTypeEditPlanning).contains(EDIT_LEVEL_WEEK)){
                                                    isDepartmentTotalTag = itrDate.compareTo(currentWeekEnd) > 0;
                                                }
                                                break;
                                        }
                                    }

                                }
                                break;
                            // Same rules as the R case, applied to P rows.
                            case TYPE_CODE_UFC:
                                if (editForecastData.getTypeTag().equals(TYPE_CODE_PLF)  && typeEditPlanning != null && typeEditPlanning.length > 0) {
                                    for (String editLevel : typeEditPlanning) {
                                        switch (editLevel) {
                                            case EDIT_LEVEL_STORE:
                                                if(Arrays.asList(frequencyTypeEditPlanning).contains(EDIT_LEVEL_DAY) && !UrlSettings.isEmptyCollection(editForecastData.getForecastData())){
                                                    if(itrDate.compareTo(currentDate) > 0){
                                                        isStoreTag.add(i,true);

                                                    }else {
                                                        isStoreTag.add(i,false);
                                                    }

                                                }
                                                if(i == 0 && Arrays.asList(frequencyTypeEditPlanning).contains(EDIT_LEVEL_WEEK)){
                                                    isStoreTotalTag = itrDate.compareTo(currentWeekEnd) > 0;
                                                }
                                                break;
                                            case EDIT_LEVEL_DAY:
                                                if(Arrays.asList( frequencyTypeEditPlanning).contains(EDIT_LEVEL_DAY) && !UrlSettings.isEmptyCollection(editForecastData.getForecastData())){
                                                    if(itrDate.compareTo(currentDate) > 0){

                                                        isDepartmentTag.add(i,true);

                                                    }else {
                                                        isDepartmentTag.add(i,false);
                                                    }

                                                }
                                                if(i == 0 && Arrays.asList(frequencyTypeEditPlanning).contains(EDIT_LEVEL_WEEK)){
                                                    isDepartmentTotalTag = itrDate.compareTo(currentWeekEnd) > 0;
                                                }
                                                break;
                                        }
                                    }

                                }
                                break;
                            // Same rules again, applied to F rows.
                            case TYPE_CODE_EFC:
                                if (editForecastData.getTypeTag().equals(TYPE_CODE_AFC)   && typeEditPlanning != null && typeEditPlanning.length > 0) {
                                    for (String editLevel : typeEditPlanning) {
                                        switch (editLevel) {
                                            case EDIT_LEVEL_STORE:
                                                if(Arrays.asList(frequencyTypeEditPlanning).contains(EDIT_LEVEL_DAY) && !UrlSettings.isEmptyCollection(editForecastData.getForecastData())){
                                                    if(itrDate.compareTo(currentDate) > 0){
                                                        isStoreTag.add(i,true);

                                                    }else {
                                                        isStoreTag.add(i,false);
                                                    }

                                                }
                                                if(i == 0 && Arrays.asList(frequencyTypeEditPlanning).contains(EDIT_LEVEL_WEEK)){
                                                    isStoreTotalTag = itrDate.compareTo(currentWeekEnd) > 0;
                                                }
                                                break;
                                            case EDIT_LEVEL_DAY:
                                                if(Arrays.asList(frequencyTypeEditPlanning).contains(EDIT_LEVEL_DAY) && !UrlSettings.isEmptyCollection(editForecastData.getForecastData())){
                                                    if(itrDate.compareTo(currentDate) > 0){
                                                        isDepartmentTag.add(i,true);

                                                    }else {
                                                        isDepartmentTag.add(i,false);
                                                    }

                                                }
                                                if(i == 0 && Arrays.asList(frequencyTypeEditPlanning).contains(EDIT_LEVEL_WEEK)){
                                                    isDepartmentTotalTag = itrDate.compareTo(currentWeekEnd) > 0;
                                                }
                                                break;
                                        }
                                    }

                                }
                                break;
                            case ALPHA_I:
                                if (editForecastData.getTypeTag().equals(TYPE_CODE_MFC) && typeEditPlanning != null && typeEditPlanning.length > 0) {
                                    for (String editLevel : typeEditPlanning) {
                                        switch (editLevel) {
                                            case EDIT_LEVEL_STORE:
                                                if(Arrays.asList(frequencyTypeEditPlanning).contains(EDIT_LEVEL_DAY) && !UrlSettings.isEmptyCollection(editForecastData.getForecastData())){
                                                    if(itrDate.compareTo(currentDate) > 0){
                                                        isStoreTag.add(i,true);

                                                    }else {
                                                        isStoreTag.add(i,false);                                                        }
                                                }
                                                if(i == 0 && Arrays.asList(frequencyTypeEditPlanning).contains(EDIT_LEVEL_WEEK)){
                                                    isStoreTotalTag = itrDate.compareTo(currentWeekEnd) > 0;
                                                }
                                                break;
                                            case EDIT_LEVEL_DAY:
                                                if(Arrays.asList(frequencyTypeEditPlanning).contains(EDIT_LEVEL_DAY) && !UrlSettings.isEmptyCollection(editForecastData.getForecastData())){
                                                    if(itrDate.compareTo(currentDate) > 0){
                                                        isDepartmentTag.add(i,true);

                                                    }else {
                                                        isDepartmentTag.add(i,false);                                                        }
                                                }
                                                if(i == 0 && Arrays.asList(frequencyTypeEditPlanning).contains(EDIT_LEVEL_WEEK)){
                                                    isDepartmentTotalTag = itrDate.compareTo(currentWeekEnd) > 0;
                                                }
                                                break;
                                        }
                                    }

                                }
                                break;
                        }
                    }
                }
            }

            // The casts hold because both lists were created as ArrayList above.
            editForecastData.setStoreEditTags((ArrayList<Boolean>) isStoreTag);
            editForecastData.setDeptEditTags((ArrayList<Boolean>) isDepartmentTag);
            editForecastData.setStoreTotalEditable(isStoreTotalTag);
            editForecastData.setDepartmentTotalEditable(isDepartmentTotalTag);

        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
        return editForecastData;
    }

    // System generated values matching an adjusted forecast type (F->E, P->U, S->R, M->I)
    private List<Double> getWeekValues(String typeTag, String deptKey, String metricId) {
        // Any other tag, a department missing from the metric, or a missing system tag gives an
        // empty list. A metric absent from forecastWeeklyData throws on get; the exception is
        // logged and the empty list is returned. buildAdapterData only calls this method for
        // metrics that have values.
        List<Double> finalList = new ArrayList<>();
        try {
            switch (typeTag) {
                case TYPE_CODE_AFC:
                    if (forecastWeeklyData.get(metricId).containsKey(deptKey) && forecastWeeklyData.get(metricId).get(deptKey).containsKey("E")) {
                        finalList = forecastWeeklyData.get(metricId).get(deptKey).get("E");
                    }
                    break;
                case TYPE_CODE_PLF:
                    if (forecastWeeklyData.get(metricId).containsKey(deptKey) && forecastWeeklyData.get(metricId).get(deptKey).containsKey("U")) {
                        finalList = forecastWeeklyData.get(metricId).get(deptKey).get("U");
                    }
                    break;
                case TYPE_CODE_STF:
                    if (forecastWeeklyData.get(metricId).containsKey(deptKey) && forecastWeeklyData.get(metricId).get(deptKey).containsKey("R")) {
                        finalList = forecastWeeklyData.get(metricId).get(deptKey).get("R");
                    }
                    break;
                case TYPE_CODE_MFC:
                    if (forecastWeeklyData.get(metricId).containsKey(deptKey) && forecastWeeklyData.get(metricId).get(deptKey).containsKey(ALPHA_I)) {
                        finalList = forecastWeeklyData.get(metricId).get(deptKey).get(ALPHA_I);
                    }
                    break;


            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
        return finalList;
    }

    /**
     * Rebuilds currentWeek from weekStartDate and weekEndDate, and sets the week button text and
     * the seven day headers as abbreviated weekday and day of month. It expects at least seven
     * dates: a shorter range throws on get, which is logged and leaves the later headers
     * unchanged. Edit flags, edit requests and the chart all index currentWeek, so the week fields
     * must be updated before this call.
     */
    private void setHeaderDate() {
        try {
            Date wkStartDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekStartDate);
            Date wkEndDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                    .parse(weekEndDate);

            // DateUtils.listDates yields yyyyMMdd strings, as the loop below parses them back with
            // that pattern.
            currentWeek = DateUtils.listDates(wkStartDate, wkEndDate);
            mCalDateBtn.setText(getString(R.string.R_1000000000217) + " "
                    + new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault()).format(wkStartDate));

            for (int i = 0; i < 7; i++) {
                Date dayDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
                        .parse(currentWeek.get(i));
                String headerDate = new SimpleDateFormat("EEE dd", Locale.getDefault()).format(dayDate);


                switch (i) {
                    case 0: {
                        tv_header_date_day1.setText(headerDate);
                        break;
                    }
                    case 1: {
                        tv_header_date_day2.setText(headerDate);
                        break;
                    }
                    case 2: {
                        tv_header_date_day3.setText(headerDate);
                        break;
                    }
                    case 3: {
                        tv_header_date_day4.setText(headerDate);
                        break;
                    }
                    case 4: {
                        tv_header_date_day5.setText(headerDate);
                        break;
                    }
                    case 5: {
                        tv_header_date_day6.setText(headerDate);
                        break;
                    }
                    case 6: {
                        tv_header_date_day7.setText(headerDate);
                        break;
                    }
                }
                // computeWeekLabels rebuilds all seven chart labels from currentWeek on each pass;
                // it reads currentWeek, not the header text.
                computeWeekLabels();
            }


        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }

    }

    /**
     * Formats the seven days of currentWeek with DateFormats.weekdayMonthDay into weekLabels, the
     * category values of the chart's x axis. Only ParseException is caught here; a short or null
     * currentWeek throws up to setHeaderDate, whose catch logs it.
     */
    private void computeWeekLabels() {
        try {
            SimpleDateFormat spf = new SimpleDateFormat(DateFormats.weekdayMonthDay, Locale.getDefault());
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date newDate;
            weekLabels = new ArrayList<>();

            newDate = format.parse(currentWeek.get(0));
            String date = spf.format(newDate);
            weekLabels.add(0, date);

            newDate = format.parse(currentWeek.get(1));
            date = spf.format(newDate);
            weekLabels.add(1, date);

            newDate = format.parse(currentWeek.get(2));
            date = spf.format(newDate);
            weekLabels.add(2, date);

            newDate = format.parse(currentWeek.get(3));
            date = spf.format(newDate);
            weekLabels.add(3, date);

            newDate = format.parse(currentWeek.get(4));
            date = spf.format(newDate);
            weekLabels.add(4, date);

            newDate = format.parse(currentWeek.get(5));
            date = spf.format(newDate);
            weekLabels.add(5, date);

            newDate = format.parse(currentWeek.get(6));
            date = spf.format(newDate);
            weekLabels.add(6, date);


        } catch (ParseException e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * First step of a fresh load. The metrics get their limit maps and are sorted by description
     * before the status request, so every later rebuild sees them in that order with limits
     * attached.
     */
    private void fetchForecastMetrics() {

        try {

            forecastService.getMetricBasicDetails().enqueue(new Callback<ArrayList<RSMForecastMetricDataModel>>() {
                @Override
                public void onResponse(Call<ArrayList<RSMForecastMetricDataModel>> call, Response<ArrayList<RSMForecastMetricDataModel>> response) {
                    if (!RemoteApi.handleResponse(context, response, true)) {
                        forecastMetricDataModelList = response.body();
                        forecastMetricDataModelList = attachForecastLimits(forecastMetricDataModelList);
                        Collections.sort(forecastMetricDataModelList, new MetricDescComparator());
                        fetchUnitForecastGenerationStatus();
                    } else {
                        resetActivityTitle("");
                    }
                }


                @Override
                public void onFailure(Call<ArrayList<RSMForecastMetricDataModel>> call, Throwable t) {
                    AppLogger.warn(LOG_TAG, t.getMessage());
                    resetActivityTitle("");
                }
            });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Builds the chart's navigation data. For each metric the list starts with a STORE entry,
     * followed by one entry per department id known to departmentById; unknown ids are skipped.
     * For example, metric A with d1 and d2 and metric B without departments give the flat list
     * A/STORE, A/d1, A/d2, B/STORE, with A mapped to the first three entries and B to the last.
     * The map lists and the flat list share the same objects, which the arrow handlers rely on for
     * indexOf and ==.
     */
    private void buildGraphDriverModels() {
        try {
            int size = forecastMetricDataModelList.size();
            graphDepartmentDisplayMap = new HashMap<>();
            graphDriverDisplayModelsList = new ArrayList<>();

            for(int i=0; i< size;i++){
                RSMForecastMetricDataModel currentDriver = forecastMetricDataModelList.get(i);
                List<RSMForecastGraphDriverDisplayModel> forecastGraphDriverDisplayModelsList = new ArrayList<>();
                // If a Driver has no associated departments then consider the driver is associated with "STORE"
                if(UrlSettings.isEmptyCollection(currentDriver.getDepartmentIds())){
                    forecastGraphDriverDisplayModelsList.add(new RSMForecastGraphDriverDisplayModel("STORE",getString(R.string.R_1000000000313), currentDriver.getMetricDescription(), currentDriver.getMetricId(),i));
                    graphDepartmentDisplayMap.put(currentDriver.getMetricId(), forecastGraphDriverDisplayModelsList);
                    graphDriverDisplayModelsList.addAll(forecastGraphDriverDisplayModelsList);
                } else { // STORE first, then every known department of the driver
                    forecastGraphDriverDisplayModelsList.add(0,new RSMForecastGraphDriverDisplayModel("STORE",getString(R.string.R_1000000000313), currentDriver.getMetricDescription(), currentDriver.getMetricId(),i));

                    for (String currentDepartmentId : currentDriver.getDepartmentIds()) {
                        // Department details for every department id of a driver
                        RSMDepartments rsmDepartments = departmentById.get(currentDepartmentId);
                        if(rsmDepartments != null){
                            forecastGraphDriverDisplayModelsList.add(new RSMForecastGraphDriverDisplayModel(currentDepartmentId, rsmDepartments.getDeptName(), currentDriver.getMetricDescription(), currentDriver.getMetricId(), i));
                        }
                    }
                    graphDepartmentDisplayMap.put(currentDriver.getMetricId(), forecastGraphDriverDisplayModelsList);
                    graphDriverDisplayModelsList.addAll(forecastGraphDriverDisplayModelsList);
                }
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Indexes each metric's limits by org level, so computeEditFlags, isEditWithinLimit and
     * onSubmit can look them up with UNIT_ORG_LEVEL. When two limits share an org level, the later
     * one wins. A failure on one metric stops the loop, leaving later metrics without a map.
     */
    private List<RSMForecastMetricDataModel> attachForecastLimits(List<RSMForecastMetricDataModel> rsmForecastMetricDataModelList) {
        try {
            for (RSMForecastMetricDataModel forecastMetricDataModel : rsmForecastMetricDataModelList) {
                Map<Integer, RSMForecastLimitModel> forecastLimitMap = new HashMap<>();
                for (RSMForecastLimitModel rsmForecastLimitModel : forecastMetricDataModel.getForecastLimit()) {

                    forecastLimitMap.put(rsmForecastLimitModel.getOrgLevel(), rsmForecastLimitModel);
                }
                forecastMetricDataModel.setForecastLimitMap(forecastLimitMap);
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
        return rsmForecastMetricDataModelList;

    }

    /**
     * Binds both lists to adapterData itself, with this instance in every listener slot. Because
     * both hold the same list object, later in-place changes to adapterData reach both adapters.
     */
    private void setupAdapters() {


        forecastFixedDetailsAdapter = new ForecastDetailsAdapter(getContext(),
                adapterData,
                this,
                this,
                this,
                this);
        fixed_recycler_view.setAdapter(forecastFixedDetailsAdapter);
        forecastScrollDayAdapter = new DayForecastAdapter(getContext(),
                adapterData
                , this, this, this);
        scroll_recycler_view.setAdapter(forecastScrollDayAdapter);
        resetActivityTitle("");

    }


    /**
     * Asks the server to recalculate for the week id that StoreManagerJsonUtils derives from
     * weekStartDate and the calendar year of weekStart, passing unitKey and the constant arguments
     * unchanged. On success the week is fetched again so the new values show.
     */
    @OnClick(R.id.recalculate_button)
    void onRecalculate() {
        try {
            requestActivityRefresh();
            final int weekId = StoreManagerJsonUtils.getCalendarEntryValue(weekStartDate);
            Calendar wkStartDateToGetYear= Calendar.getInstance();
            wkStartDateToGetYear.setTime(weekStart);
            int year = wkStartDateToGetYear.get(Calendar.YEAR);
            MediaType.parse("text/plain");
            Call<String> call = forecastService.getRfcCalculatedMetrics(year, weekId, -1, unitKey, "S", "Y");
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (!RemoteApi.handleResponse(context, response, true)) {
                        fetchForecastDataForCurrentWeek();
                    } else {
                        resetActivityTitle("");
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    AppLogger.warn(LOG_TAG, t.getMessage());
                    resetActivityTitle("");
                }
            });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(LOG_TAG, e);
        }
    }

    @OnClick(R.id.forecastCalBtn)
    void selectCalDate() {
        try {
            // store the selected week start in tempDataStore
            TempDataStore.getInstance().putString(PICK_DATE_STR,weekStartDate);
            RSMWeekDatePickerFragment dateInSelectedWeek = new RSMWeekDatePickerFragment(mCalDateBtn,weekStartDate,weekEndDate,true,FROM_FORECAST, new RSMWeekDatePickerFragment.DateRangeListener() {
                @Override
                public void onRangeSelected(String selectedStartDate, String selectedEndDate) {
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

                        // Equal start and end means a single day was picked, so it is widened to
                        // its week. Otherwise the picked range is used as given, and setHeaderDate
                        // needs it to span at least seven days.
                        if (selectedStartDate.equals(selectedEndDate)) {
                            Date newSelectedDate = sdf.parse(selectedStartDate);
                            weekStart = DateUtils.getWeekStart(newSelectedDate);
                            weekEnd = DateUtils.getWeekEnd(newSelectedDate);
                            weekStartDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStart);
                            weekEndDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekEnd);

                        } else {
                            weekStart = sdf.parse(selectedStartDate);
                            weekEnd = sdf.parse(selectedEndDate);
                            weekStartDate = selectedStartDate;
                            weekEndDate = selectedEndDate;
                        }
                        mCalDateBtn.setText(getString(R.string.R_1000000000217) + " "
                                + new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault()).format(weekStart));
                        setHeaderDate();
                        requestActivityRefresh();
                        // The status request decides whether the new week's values are fetched.
                        // The chart is closed and its icon reset; INVISIBLE keeps the chart's
                        // space reserved, unlike the GONE used by onGraphIconClick.
                        fetchUnitForecastGenerationStatus();
                        isGraphVisible = false;
                        forecastDriverListLL.setVisibility(View.VISIBLE);
                        forecastGraphLL.setVisibility(View.INVISIBLE);
                        graphIcon.setImageResource(R.drawable.rsm_forecast_graphicon_off);

                    } catch (ParseException pe) {
                        AppLogger.error(LOG_TAG, pe);
                    }
                }
            });
            dateInSelectedWeek.show(getActivity().getSupportFragmentManager(), "");
        } catch (Exception e) {

            AppLogger.error(LOG_TAG, e);
        }
    }


    /**
     * Steps back seven days from weekStart and normalizes with getWeekStart and getWeekEnd. For a
     * week starting on day X, X minus 7 falls in the previous week, whose bounds replace both the
     * Date fields and the yyyyMMdd fields. The new start is stored under PICK_DATE_STR before the
     * header is redrawn and the status is requested, and the chart is closed.
     */
    @OnClick(R.id.previous_week_ib)
    void onPreviousWeekClick(View view) {
        try {
            requestActivityRefresh();
            wkStrDate = weekStart;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(wkStrDate);
            calendar.add(Calendar.DATE, -7);
            wkStrDate = calendar.getTime();
            weekStart = DateUtils.getWeekStart(wkStrDate);
            weekEnd = DateUtils.getWeekEnd(wkStrDate);
            weekStartDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStart);
            TempDataStore.getInstance().putString(PICK_DATE_STR,weekStartDate);
            weekEndDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekEnd);
            mCalDateBtn.setText(getString(R.string.R_1000000000217) + " "
                    + new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault()).format(weekStart));
            setHeaderDate();
            fetchUnitForecastGenerationStatus();
            isGraphVisible = false;
            forecastDriverListLL.setVisibility(View.VISIBLE);
            forecastGraphLL.setVisibility(View.INVISIBLE);
            graphIcon.setImageResource(R.drawable.rsm_forecast_graphicon_off);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
            resetActivityTitle("");
        }

    }

    /**
     * Same as onPreviousWeekClick, seven days forward.
     */
    @OnClick(R.id.next_week_ib)
    void onNextWeekClick(View view) {

        try {
            requestActivityRefresh();
            wkStrDate = weekStart;
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(wkStrDate);
            calendar.add(Calendar.DATE, 7);

            wkStrDate = calendar.getTime();
            weekStart = DateUtils.getWeekStart(wkStrDate);
            weekEnd = DateUtils.getWeekEnd(wkStrDate);

            weekStartDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStart);
            TempDataStore.getInstance().putString(PICK_DATE_STR,weekStartDate);

            weekEndDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekEnd);

            mCalDateBtn.setText(getString(R.string.R_1000000000217) + " "
                    + new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault()).format(weekStart));
            setHeaderDate();
            fetchUnitForecastGenerationStatus();
            isGraphVisible = false;
            forecastDriverListLL.setVisibility(View.VISIBLE);
            forecastGraphLL.setVisibility(View.INVISIBLE);
            graphIcon.setImageResource(R.drawable.rsm_forecast_graphicon_off);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
            resetActivityTitle("");
        }
    }

    /**
     * The host activity must implement DrawerToggler; otherwise the cast throws here, outside any
     * try.
     */
    @OnClick(R.id.ib_nav_lines)
    void onNavigationClick(View view) {

        ((DrawerToggler) getActivity()).toggleDrawer(view);

    }

    /**
     * Only acts once the week has values. Flips the static editMode and its icon, then notifies
     * both adapters so every row rebinds under the new mode.
     */
    @OnClick(R.id.btn_edit_forecast)
    void onEditButtonClick(View view) {
        try {
            if(!CommonUtils.isMapEmpty(forecastWeeklyData)){
                requestActivityRefresh();
                if(editMode) {
                    edit_forecast_button.setImageResource(R.drawable.rsm_edit_white);
                    editMode = false;
                }
                else {
                    edit_forecast_button.setImageResource(R.drawable.rsm_edit_filled);
                    editMode = true;
                }
                forecastFixedDetailsAdapter.notifyDataSetChanged();
                forecastScrollDayAdapter.notifyDataSetChanged();
                resetActivityTitle("");
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
            resetActivityTitle("");
        }
    }

    /**
     * Opens the filter dialog with the metrics, the departments and the current selections.
     * Request code 9999 is the one onActivityResult handles with the filter result.
     */
    @OnClick(R.id.btn_filter)
    void onFilterButtonClick(View view) {
        try {
            if(!CommonUtils.isMapEmpty(forecastWeeklyData)){
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                DialogFragment newFragment = RSMForecastFilterFragment.newInstance(forecastMetricDataModelList, departmentList, selectedFilterDepartmentList, selectedFilterDriverList, context);

                newFragment.setTargetFragment(this, 9999);
                newFragment.show(ft, "dialog");

            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Both adapters share the row objects, so the flag is flipped on the row and both are notified
     * to keep the two lists showing the same expansion.
     */
    @Override
    public void onDrillDownRequested(RSMForecastAdapterData forecastData) {
        try {
            forecastData.setDrillDownTapped(!forecastData.isDrillDownTapped());
            forecastFixedDetailsAdapter.notifyDataSetChanged();
            forecastScrollDayAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }


    /**
     * Shows one of three messages: value true picks the first pair, isExceed the second, and
     * otherwise the limit message followed by v and a percent sign. onSubmit uses the last case
     * with the limit's maximum, so 20 shows as "20.0%". Always returns null.
     */
    @Override
    public Void onOperation(double v, boolean value, boolean isExceed) {
        if(value) {
            showMessageDialog(getString(R.string.R_1000000000114), getString(R.string.R_1000000000851));
        } else if (isExceed) {
            showMessageDialog(getString(R.string.R_1000000000706),getString(R.string.R_1000000000857));
        }else{
            showMessageDialog(getString(R.string.R_1000000000706),getString(R.string.R_1000000000800)+" "+v+"%");
        }
        return null;
    }

    /**
     * Opens the audit trail report for the shown week, the current profile and the home unit, with
     * request code 1234, which onActivityResult does not act on.
     */
    @OnClick(R.id.ib_audit_trail_report_icon)
    void onReportIconTapped() {
        try {
            String unitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");
            String profileId = TempDataStore.getInstance().getString("CURRENT_PROFILE_ID");

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(weekStart);
            Intent intentAuditTrailReport = new Intent(getActivity(), RSMAuditTrailReportActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(WEEK_START_STR, weekStartDate);
            bundle.putString("profileId", profileId);
            bundle.putString("unitId", unitId);
            intentAuditTrailReport.putExtras(bundle);
            startActivityForResult(intentAuditTrailReport, 1234);

        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Completes the edit request with the yyyyMMdd date of the tapped column (0 to 6 into
     * currentWeek), then opens the edit activity with request code 6592.
     */
    @Override
    public void onEditRequested(RSMForecastEditIntentDataModel editIntentDataModel) {
        try {
            editIntentDataModel.setDate(currentWeek.get(editIntentDataModel.getColumnNo()));
            Intent intent = new Intent(getActivity(), RMSForecastEditActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("intentDataModel", editIntentDataModel);
            intent.putExtras(bundle);

            startActivityForResult(intent, 6592);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Checks whether the edited value is within the unit's maximum adjustment limit
     */
    private boolean isEditWithinLimit(RSMEditPopupDataModel rsmEditPopupDataModel) {
        // Returns false when there is no limit for UNIT_ORG_LEVEL, when the maximum is zero or
        // less, or when there is no new value; a system value of 0 always passes. Otherwise the
        // bound is sys plus max percent of sys, checked only from above. For example, sys 200 and
        // max 10 give 220: 215 passes, 230 fails, and 50 passes. Exceptions other than
        // NumberFormatException reach the caller.
        boolean flag = false;
        try {
            RSMForecastLimitModel rsmForecastLimitModel =  rsmEditPopupDataModel.getForecastData().getMatricData().getForecastLimitMap().get(TempDataStore.getInstance().getInt("UNIT_ORG_LEVEL"));
            if(rsmForecastLimitModel != null){
                if (rsmForecastLimitModel.getMaxAdjWoa() <= 0) {
                    return false;
                } else {
                    if (rsmEditPopupDataModel.getNewValue() != null) {

                        Double max = (rsmEditPopupDataModel.getSysValue() * rsmForecastLimitModel.getMaxAdjWoa() / 100) + rsmEditPopupDataModel.getSysValue();
                        if (rsmEditPopupDataModel.getSysValue() == 0) {
                            return true;
                        } else if (rsmEditPopupDataModel.getNewValue() <= max) {
                            return true;
                        }
                    }
                }
            }
        }catch (NumberFormatException ne){
            AppLogger.error(LOG_TAG, ne);
            return false;
        }
        return  flag;
    }

    /**
     * Sends an accepted edit and returns whether it was sent, not whether the server stored it;
     * the outcome arrives later as a MessageEvent. A rejected value shows the limit message using
     * the same limit lookup, which throws to the catch when the limit is missing.
     */
    @Override
    public boolean onSubmit(RSMEditPopupDataModel rsmEditPopupDataModel) {
        try {
            boolean respVal = false;
            requestActivityRefresh();
            if(isEditWithinLimit(rsmEditPopupDataModel)){
                Map<String,String> parameters = new HashMap<>();

                String metricKey = rsmEditPopupDataModel.getForecastData().getMatricData().getMetricSkey().toString();
                // cellId joins metricSkey, department, day, type tag and _d (day cell) or _w (week
                // total) with underscores. The department part is the popup's department id only
                // for drilled-down department edits, otherwise 0. For example, metricSkey 12,
                // department 7, type S and a day edit give 12_7_<yyyyMMdd>_S_d. Week totals still
                // use the date at getDateIndex.
                String cellId = "0";
                if(!rsmEditPopupDataModel.isTotalEdit()){
                    if(!rsmEditPopupDataModel.isDept()){
                        cellId = metricKey+"_0_"+ currentWeek.get(rsmEditPopupDataModel.getDateIndex())+"_"+rsmEditPopupDataModel.getForecastData().getTypeTag()+"_d";
                    }else {
                        if(rsmEditPopupDataModel.isDrillDown()){
                            cellId = metricKey+"_"+rsmEditPopupDataModel.getDeptId()+"_"+ currentWeek.get(rsmEditPopupDataModel.getDateIndex())+"_"+rsmEditPopupDataModel.getForecastData().getTypeTag()+"_d";
                        }else{
                            cellId = metricKey+"_0_"+ currentWeek.get(rsmEditPopupDataModel.getDateIndex())+"_"+rsmEditPopupDataModel.getForecastData().getTypeTag()+"_d";
                        }
                    }
                }else {
                    if(!rsmEditPopupDataModel.isDept()){
                        cellId = metricKey+"_0_"+ currentWeek.get(rsmEditPopupDataModel.getDateIndex())+"_"+rsmEditPopupDataModel.getForecastData().getTypeTag()+"_w";
                    }else {
                        if(rsmEditPopupDataModel.isDrillDown()){
                            cellId = metricKey+"_"+rsmEditPopupDataModel.getDeptId()+"_"+ currentWeek.get(rsmEditPopupDataModel.getDateIndex())+"_"+rsmEditPopupDataModel.getForecastData().getTypeTag()+"_w";
                        }else{
                            cellId = metricKey+"_0_"+ currentWeek.get(rsmEditPopupDataModel.getDateIndex())+"_"+rsmEditPopupDataModel.getForecastData().getTypeTag()+"_w";
                        }
                    }
                }

                parameters.put("cellId", cellId);
                parameters.put("newCellValue", String.valueOf(rsmEditPopupDataModel.getNewValue()));
                parameters.put("oldCellValue", rsmEditPopupDataModel.getOldValue().toString());
                parameters.put("sysValue", rsmEditPopupDataModel.getSysValue().toString());
                parameters.put(SEL_FC_TYPECODE_STRING, A_S);
                parameters.put("isBatch", "false");
                parameters.put("distListId", "-1");
                parameters.put(PARENT_SKEY_STRING, unitKey);
                parameters.put("metricSkey", "0");
                // Joins the parameters as key=value& pairs. HashMap gives no fixed order, and a
                // trailing & remains.
                Set<Map.Entry<String, String>> set = parameters.entrySet();
                Iterator<Map.Entry<String, String>> i = set.iterator();
                String arguments = "";
                while (i.hasNext()) {
                    Map.Entry<String, String> mapEntry = i.next();
                    arguments = arguments + mapEntry.getKey() + "=" + mapEntry.getValue() + "&";
                }


                // An old value of 0 goes to EditForecastValue; any other value goes to
                // EditForecastValueForStores.
                if (rsmEditPopupDataModel.getOldValue() == 0) {
                    postEditForecast("servlet/EditForecastValue?" + arguments, rsmEditPopupDataModel);
                } else {
                    postEditForecast("servlet/EditForecastValueForStores?" + arguments, rsmEditPopupDataModel);
                }


                respVal = true;
            } else {
                respVal = false;
                onOperation(rsmEditPopupDataModel.getForecastData().getMatricData().getForecastLimitMap().get(TempDataStore.getInstance().getInt("UNIT_ORG_LEVEL")).getMaxAdjWoa(), false, false);
                resetActivityTitle("");
            }
            return respVal;
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
            resetActivityTitle("");
            return false;
        }
    }

    /**
     * Posts to the server URL plus the relative path and query. A non-empty body posts a success
     * MessageEvent, which updateForecastPage answers with a fresh fetch, and then writes the audit
     * entry. An empty body posts a failure event. Error responses are left to
     * RemoteApi.handleResponse.
     */
    private void postEditForecast(String argument, RSMEditPopupDataModel rsmEditPopupDataModel) {
        try {


            Call<String> call = forecastService.postToUrl(UrlSettings.getServerUrl(activity) + argument);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (!RemoteApi.handleResponse(activity, response, true)) {
                        String passRes = response.body();
                        if (passRes != null && !passRes.isEmpty()) {
                            EventBus.getDefault().post(new MessageEvent(true, getString(R.string.R_1000000000801), false));
                            postEditAudit(rsmEditPopupDataModel);
                        } else {
                            EventBus.getDefault().post(new MessageEvent(false, getString(R.string.R_1000000000802), false));
                        }

                    }
                    resetActivityTitle("");
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    AppLogger.warn(LOG_TAG, t.getMessage());
                    resetActivityTitle("");
                }
            });

        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Saves an audit record keyed metricSkey_department_day_type_editLevel. It uses the popup's
     * department id even where onSubmit put 0 in the cellId. unitKey must parse as an int;
     * otherwise the exception is logged and nothing is sent.
     */
    private void postEditAudit(RSMEditPopupDataModel rsmEditPopupDataModel) {
        try {
            String metricSKey = rsmEditPopupDataModel.getForecastData().getMatricData().getMetricSkey().toString();
            String deptId = rsmEditPopupDataModel.getDeptId();
            String currentFcWeek = currentWeek.get(rsmEditPopupDataModel.getDateIndex());
            String fcTypeCode = rsmEditPopupDataModel.getForecastData().getTypeTag();
            String editLevel = rsmEditPopupDataModel.getDayLevelEditIndicator();
            RSMUnitForecastAuditData forecastAuditData = new RSMUnitForecastAuditData();
            forecastAuditData.setAuditorId(profileId);
            forecastAuditData.setChangedValue(rsmEditPopupDataModel.getNewValue());
            forecastAuditData.setOriginalValue(rsmEditPopupDataModel.getOldValue());
            forecastAuditData.setUnitSkey(Integer.parseInt(unitKey));
            Call<String> forecastAuditCall = forecastService.saveAuditTrail(metricSKey + "_" + deptId + "_" + currentFcWeek + "_" + fcTypeCode + "_" + editLevel, forecastAuditData);
            forecastAuditCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    resetActivityTitle("");
                    RemoteApi.handleResponse(context, response, true);
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    resetActivityTitle("");
                    AppLogger.warn(LOG_TAG, t.getMessage());
                }
            });

        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Tile tags are indexes into forecastTypeList, set by setupTabs_second. Deselecting is refused
     * while the tapped type is the only selected one, so at least one type always stays selected;
     * the rows are rebuilt either way. When the chart is open, it is redrawn at the current
     * position in a zero-delay runnable that runs after the rebuild.
     */
    @Override
    public void onClick(View v) {
        try {
            int index = (int) v.getTag();
            RSMForecastType rsmForecastType = forecastTypeList.get(index);
            if (rsmForecastType.isSelected()) {
                if (selectedForecastType.size() > 1) {
                    // Deselected tiles get a light gray background with black text; selecting a
                    // tile sets the highlight color with white text.
                    v.setBackgroundColor(getResources().getColor(R.color.light_gray));
                    ((TextView) v.findViewById(R.id.tv_forecast_type_display_title)).setTextColor(getResources().getColor(R.color.black));
                    rsmForecastType.setSelected(false);
                    selectedForecastType.remove(rsmForecastType);
                }

                buildAdapterData();
                if(isGraphVisible) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(!UrlSettings.isEmptyCollection(graphDriverDisplayModelsList)){
                                renderGraph(graphDriverDisplayModelsList.get(selectedDriverTitlePosition));
                            }
                        }
                    }, 0);
                }
            } else {
                forecastTypeList.get(index).setSelected(true);
                v.setBackgroundColor(getResources().getColor(R.color.rsm_avail_base));
                ((TextView) v.findViewById(R.id.tv_forecast_type_display_title)).setTextColor(getResources().getColor(R.color.white));
                selectedForecastType.add(rsmForecastType);

                buildAdapterData();
                if(isGraphVisible) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(!UrlSettings.isEmptyCollection(graphDriverDisplayModelsList)){
                                renderGraph(graphDriverDisplayModelsList.get(selectedDriverTitlePosition));
                            }
                        }
                    }, 0);
                }
            }

        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }


    /**
     * Chains the given orders, and the first comparator that finds a difference decides.
     * buildAdapterData uses description, then priority, then short name, so two rows of the same
     * metric with priorities 1 and 5 are ordered by priority.
     */
    public static Comparator<RSMForecastAdapterData> forecastSortComparator(final ForecastSort... forecastSorts) {

        return new Comparator<RSMForecastAdapterData>() {
            public int compare(RSMForecastAdapterData o1, RSMForecastAdapterData o2) {
                for (ForecastSort sort : forecastSorts) {
                    final int compare = sort.compare(o1, o2);
                    if (compare != 0) {
                        return compare;
                    }
                }

                return 0;
            }
        };
    }

    @OnClick(R.id.tv_forecast_dropdown)
    void onSchDropDownClick() {
        showScheduleDropDown();
    }

    /**
     * Opens the drop-down list dialog for the text view, with the shown week bounds as yyyyMMdd
     * and request code 1234.
     */
    public void showScheduleDropDown() {
        try {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
            DialogFragment newFragment = new RSMDropDownList(mSchDropDown, new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStart), new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekEnd));
            newFragment.setTargetFragment(this, 1234);
            newFragment.show(ft, "dialog");
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Only RESULT_OK with request code 9999, from the filter dialog, is handled. The three filter
     * lists are emptied first, then filled from the filterData map when the isFilterApplied extra
     * is present. A reset leaves them empty, makes every department sub-row visible and rebinds
     * both adapters to the unfiltered adapterData.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 9999) {
                try {

                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        if (selectedFilterDepartmentList != null) {
                            selectedFilterDepartmentList.clear();
                        } else {
                            selectedFilterDepartmentList = new ArrayList<>();
                        }
                        if (selectedFilterDriverList != null) {
                            selectedFilterDriverList.clear();
                        } else {
                            selectedFilterDriverList = new ArrayList<>();
                        }
                        if (unSelectedFilterDepartmentList != null) {
                            unSelectedFilterDepartmentList.clear();
                        } else {
                            unSelectedFilterDepartmentList = new ArrayList<>();
                        }
                        if (data.hasExtra("isFilterApplied")) {
                            isFilterApplied = data.getBooleanExtra("isFilterApplied", false);
                            // filterData maps departmentsList, driverList and
                            // unSelectedDepartmentsList to new lists that replace the emptied
                            // ones; a missing key leaves that list empty.
                            HashMap<String, Object> stringObjectHashMap = (HashMap<String, Object>) bundle.getSerializable("filterData");
                            for (Map.Entry<String, Object> entry : stringObjectHashMap.entrySet()) {
                                if (entry.getKey().equals("departmentsList")) {
                                    selectedFilterDepartmentList = (ArrayList<RSMDepartments>) entry.getValue();
                                }
                                if (entry.getKey().equals("driverList")) {
                                    selectedFilterDriverList = (ArrayList<RSMForecastMetricDataModel>) entry.getValue();
                                }
                                if (entry.getKey().equals("unSelectedDepartmentsList")) {
                                    unSelectedFilterDepartmentList = (ArrayList<RSMDepartments>) entry.getValue();
                                }
                            }
                            btn_filter.setImageResource(R.drawable.rsm_filter_selected);
                            // Filters apply to the current adapterData immediately, without a new
                            // request.
                            applyFilters();
                        } else if (data.hasExtra("isResetFilterApplied")) {
                            isFilterApplied = data.getBooleanExtra("isFilterApplied", false);
                            btn_filter.setImageResource(R.drawable.rsm_filter_unselected);
                            clearFilterVisibility();
                            forecastFixedDetailsAdapter = new ForecastDetailsAdapter(getContext(),
                                    adapterData,
                                    this,
                                    this,
                                    this,
                                    this);
                            fixed_recycler_view.setAdapter(forecastFixedDetailsAdapter);
                            forecastScrollDayAdapter = new DayForecastAdapter(getContext(),
                                    adapterData
                                    , this, this, this);
                            scroll_recycler_view.setAdapter(forecastScrollDayAdapter);
                        }
                    }
                } catch (Exception e) {
                    AppLogger.error(LOG_TAG, e);
                }
            }
        }
    }

    /**
     * Undoes the hiding done by applyDepartmentFilter on every sub-row; rows without data are
     * skipped.
     */
    private void clearFilterVisibility() {
        try {
            for(RSMForecastAdapterData rsmForecastAdapterData:adapterData){
                if(rsmForecastAdapterData.getForecastData() != null) {
                    for (RSMForecastWiseSortedDataModel rsmForecastWiseSortedDataModel : rsmForecastAdapterData.getForecastData()) {
                        rsmForecastWiseSortedDataModel.setVisible(true);
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Applies the driver filter first, then the department filter to its result; each step returns
     * its input unchanged when its lists are empty. New adapters are bound to the result, so with
     * no filter they hold adapterData itself.
     */
    private void applyFilters() {
        List<RSMForecastAdapterData> filteredForecastAdapterData;
        try {
            //Apply driver filter
            filteredForecastAdapterData = applyDriverFilter(adapterData);
            //With the Filtered Driver list apply department Filter
            filteredForecastAdapterData =  applyDepartmentFilter(filteredForecastAdapterData);

            forecastFixedDetailsAdapter = new ForecastDetailsAdapter(getContext(),
                    filteredForecastAdapterData,
                    this,
                    this,
                    this,
                    this);
            fixed_recycler_view.setAdapter(forecastFixedDetailsAdapter);
            forecastScrollDayAdapter = new DayForecastAdapter(getContext(),
                    filteredForecastAdapterData
                    , this, this, this);
            scroll_recycler_view.setAdapter(forecastScrollDayAdapter);
            resetActivityTitle("");
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
            resetActivityTitle("");
        }
    }

    /**
     * Keeps every row. Rows without data, and rows with a single sub-row, stay as they are, with
     * that sub-row forced visible so a metric is never left blank. In larger rows, each sub-row
     * whose id matches an unselected department is hidden. The visibility flags change the shared
     * row objects and last until clearFilterVisibility runs or the next rebuild applies the filter
     * again.
     */
    private List<RSMForecastAdapterData> applyDepartmentFilter(List<RSMForecastAdapterData> filteredForecastAdapterData) {
        if(UrlSettings.isEmptyCollection(selectedFilterDepartmentList) && UrlSettings.isEmptyCollection(unSelectedFilterDepartmentList)) return  filteredForecastAdapterData;
        try {
            List<RSMForecastAdapterData> departmentFilteredForecastAdapterData = new ArrayList<>();
            for(RSMForecastAdapterData rsmForecastAdapterData:filteredForecastAdapterData){
                if(rsmForecastAdapterData.getForecastData() == null) {
                    departmentFilteredForecastAdapterData.add(rsmForecastAdapterData);

                } else if (rsmForecastAdapterData.getForecastData().size() == 1) {
                    rsmForecastAdapterData.getForecastData().get(0).setVisible(true);
                    departmentFilteredForecastAdapterData.add(rsmForecastAdapterData);
                } else {
                    for(RSMDepartments unSelectionDepartment: unSelectedFilterDepartmentList){
                        for(RSMForecastWiseSortedDataModel rsmForecastWiseSortedDataModel: rsmForecastAdapterData.getForecastData()){
                            if(rsmForecastWiseSortedDataModel.getId().equals(unSelectionDepartment.getDeptId())){
                                rsmForecastWiseSortedDataModel.setVisible(false);
                            }
                        }
                    }
                    departmentFilteredForecastAdapterData.add(rsmForecastAdapterData);
                }
            }
            return departmentFilteredForecastAdapterData;
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
        return  filteredForecastAdapterData;
    }

    /**
     * Keeps the rows whose metric id is in the selected driver list, ordered by that list and,
     * within a metric, by adapterData order. A metric listed twice in the selection adds its rows
     * twice. An exception returns the unfiltered list.
     */
    private List<RSMForecastAdapterData> applyDriverFilter(List<RSMForecastAdapterData> adapterData) {
        if(UrlSettings.isEmptyCollection(selectedFilterDriverList)) return  adapterData;
        try {
            List<RSMForecastAdapterData> driverFilteredForecastAdapterData = new ArrayList<>();

            for(RSMForecastMetricDataModel rsmForecastMetricDataModel:selectedFilterDriverList){
                for(RSMForecastAdapterData rsmForecastAdapterData:adapterData){
                    if(rsmForecastAdapterData.getMatricData().getMetricId().equals(rsmForecastMetricDataModel.getMetricId() )){
                        driverFilteredForecastAdapterData.add(rsmForecastAdapterData);
                    }
                }
            }
            return driverFilteredForecastAdapterData;
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
        return adapterData;
    }

    /**
     * Only acts once values exist. Opening the chart hides the edit button and starts at the first
     * entry; closing it brings back the grid and the edit button. The chart needs
     * graphDriverDisplayModelsList, which is built after the weekly data arrives.
     */
    @OnClick(R.id.graphIcon)
    void onGraphIconClick() {
        try {
            if(!CommonUtils.isMapEmpty(forecastWeeklyData)){
                if(isGraphVisible){
                    edit_forecast_button.setVisibility(View.VISIBLE);
                    isGraphVisible = false;
                    graphIcon.setImageResource(R.drawable.rsm_forecast_graphicon_off);
                    forecastGraphLL.setVisibility(View.GONE);
                    forecastDriverListLL.setVisibility(View.VISIBLE);
                }else {
                    edit_forecast_button.setVisibility(View.GONE);
                    isGraphVisible = true;

                    graphIcon.setImageResource(R.drawable.rsm_forecast_graphicon_on);
                    forecastGraphLL.setVisibility(View.VISIBLE);
                    forecastDriverListLL.setVisibility(View.GONE);
                    resetGraphDriver();
                }
            }

        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Position 0 is always the STORE entry of the first metric.
     */
    private void resetGraphDriver() {
        selectedDriverTitlePosition = 0;
        showGraphDriver();
    }

    /**
     * Shows the entry's metric and department names, then draws its chart. A missing list or
     * position throws and is logged, and nothing is redrawn.
     */
    private void showGraphDriver() {
        try {
            RSMForecastGraphDriverDisplayModel driverModel = graphDriverDisplayModelsList.get(selectedDriverTitlePosition);
            graph_driver_name_tv.setText(driverModel.getDriverName());
            graph_department_name_tv.setText(driverModel.getDeptName());
            // Method to show the graph
            renderGraph(driverModel);

        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Gathers, for each selected type, the eight values to plot for the entry plus a week total
     * line for the totals list, then draws the chart. A metric with only a STORE entry reads its
     * STORE values. For a metric with departments, the STORE entry sums the departments' lists
     * element by element, and a department entry reads its own list. Missing values become zeros.
     * If a STORE-only metric has values but no STORE key, nothing is added and the chart shows no
     * lines.
     */
    private void renderGraph(RSMForecastGraphDriverDisplayModel driverModel) {

        try {

            Map<String, List<Double>> driverModelListMap = new HashMap<>();
            // Shared all-zero list of eight for missing values. addWeekValues builds a new list
            // rather than changing its inputs, so this instance is never modified.
            List<Double> zeroWeeklyList = Arrays.asList(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0);
            List<RSMForecastGraphWeeklyListDataModel>  rsmForecastGraphWeeklyListDataModels = new ArrayList<>();
            List<RSMForecastGraphDriverDisplayModel> departmentMapList = graphDepartmentDisplayMap.get(driverModel.getDriverId());
            // size counts the metric's entries including STORE, so 1 means STORE alone.
            int size = departmentMapList.size();
            // Driver is only associated with "STORE"
            if(size == 1){
                Map<String,Map<String,List<Double>>> giveMeTypeMap = forecastWeeklyData.get(driverModel.getDriverId());
                if(giveMeTypeMap != null){
                    Map<String, List<Double>> giveMeValuesList = giveMeTypeMap.get(driverModel.getDeptId());
                    if(giveMeValuesList != null){
                        for (RSMForecastType rsmForecastType : selectedForecastType) {

                            List<Double> valuesList = giveMeValuesList.get(rsmForecastType.getTag());
                            if(!UrlSettings.isEmptyCollection(valuesList)){
                                rsmForecastGraphWeeklyListDataModels.add( new RSMForecastGraphWeeklyListDataModel(rsmForecastType.getBackground(), rsmForecastType.getName(), valuesList.get(7),rsmForecastType.getPriority()));
                                driverModelListMap.put(rsmForecastType.getTag(),valuesList);
                            } else {
                                rsmForecastGraphWeeklyListDataModels.add( new RSMForecastGraphWeeklyListDataModel(rsmForecastType.getBackground(), rsmForecastType.getName(), 0.0,rsmForecastType.getPriority()));
                                driverModelListMap.put(rsmForecastType.getTag(),zeroWeeklyList);
                            }
                        }
                    }

                } else {
                    for (RSMForecastType rsmForecastType : selectedForecastType) {

                        rsmForecastGraphWeeklyListDataModels.add( new RSMForecastGraphWeeklyListDataModel(rsmForecastType.getBackground(), rsmForecastType.getName(), 0.0,rsmForecastType.getPriority()));
                        driverModelListMap.put(rsmForecastType.getTag(),zeroWeeklyList);

                    }
                }
            } else { // Driver with departments
                Map<String,Map<String,List<Double>>> giveMeTypeMap = forecastWeeklyData.get(driverModel.getDriverId());
                if(giveMeTypeMap != null){
                    // STORE shows the sum of all department weekly lists
                    if("STORE".equals(driverModel.getDeptId())){
                        for (RSMForecastType rsmForecastType : selectedForecastType) {
                            // A fresh zero list per type keeps one type's totals out of the next.
                            // For example, departments with day 0 values 1 and 2 for type R give 3
                            // at index 0 of the STORE line; a department without values for the
                            // type is skipped.
                            List<Double>  allDepartmentForecastTotal = Arrays.asList(0.0,0.0,0.0,0.0,0.0,0.0,0.0,0.0);
                            // Starts at 1 to skip the STORE entry at index 0 of the metric's list.
                            for(int i=1; i<size;i++){
                                Map<String, List<Double>> deptValuesMap = giveMeTypeMap.get(departmentMapList.get(i).getDeptId());
                                if(deptValuesMap != null){
                                    allDepartmentForecastTotal = addWeekValues(allDepartmentForecastTotal,deptValuesMap.get(rsmForecastType.getTag()));
                                }
                            }

                            driverModelListMap.put(rsmForecastType.getTag(),allDepartmentForecastTotal);
                            rsmForecastGraphWeeklyListDataModels.add( new RSMForecastGraphWeeklyListDataModel(rsmForecastType.getBackground(), rsmForecastType.getName(), allDepartmentForecastTotal.get(7),rsmForecastType.getPriority()));
                        }
                    } else { // If This is Particular Department then only get that particular Department Weeklylist
                        Map<String, List<Double>> giveMeValuesList = giveMeTypeMap.get(driverModel.getDeptId());
                        for (RSMForecastType rsmForecastType : selectedForecastType) {

                            List<Double> valuesList = giveMeValuesList != null ? giveMeValuesList.get(rsmForecastType.getTag()) : null;
                            if(!UrlSettings.isEmptyCollection(valuesList)){
                                rsmForecastGraphWeeklyListDataModels.add( new RSMForecastGraphWeeklyListDataModel(rsmForecastType.getBackground(), rsmForecastType.getName(), valuesList.get(7),rsmForecastType.getPriority()));
                                driverModelListMap.put(rsmForecastType.getTag(),valuesList);
                            } else {
                                rsmForecastGraphWeeklyListDataModels.add( new RSMForecastGraphWeeklyListDataModel(rsmForecastType.getBackground(), rsmForecastType.getName(), 0.0,rsmForecastType.getPriority()));
                                driverModelListMap.put(rsmForecastType.getTag(),zeroWeeklyList);
                            }
                        }
                    }

                } else { // No forecast data for this driver in the selected week
                    for (RSMForecastType rsmForecastType : selectedForecastType) {

                        rsmForecastGraphWeeklyListDataModels.add( new RSMForecastGraphWeeklyListDataModel(rsmForecastType.getBackground(), rsmForecastType.getName(), 0.0,rsmForecastType.getPriority()));
                        driverModelListMap.put(rsmForecastType.getTag(),zeroWeeklyList);

                    }
                }

            }

            // Totals are ordered by priority text, the same single-digit order used for the grid
            // rows.
            Collections.sort(rsmForecastGraphWeeklyListDataModels,new WeeklyPriorityComparator());
            weeklyTotalsAdapter = new WeeklyTotalsAdapter(activity,rsmForecastGraphWeeklyListDataModels );
            graphs_week_total_rv.setAdapter(weeklyTotalsAdapter);


            renderChart(driverModelListMap);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }

    }

    /**
     * Draws one line per type in the map, on the chart inside the child fragment
     * R.id.forecastChart, which the layout must contain. Annotations and lines from the previous
     * entry are removed first. The Y axis padding comes from chartValueRange: the high padding is
     * max/10 and the low padding is min/2. For example, max 400 and min 0 (raised to 50) give
     * paddings 40 and 25. An empty map leaves the Y axis unset and draws nothing.
     */
    private void renderChart(Map<String,List<Double>> driverModelListMap) {

        try{
            chartFragment = (SupportChartFragment) getChildFragmentManager().findFragmentById(R.id.forecastChart);
            chart = chartFragment.getShinobiChart();

            // chart license key from resources
            chart.setTrialKey(getResources().getString(R.string.SHINIOBI_CHART_KEY));

            annotationsManager = chart.getAnnotationsManager();
            annotationsManager.removeAllAnnotations();

            clearChartSeries();

            ChartStyle curStyle = new ChartStyle();
            curStyle.setBackgroundColor(Color.WHITE);
            chart.setStyle(curStyle);

            // A category axis makes the weekday labels in weekLabels the x values of the points.
            CategoryAxis xAxis = new CategoryAxis();
            xAxis.setRangePaddingHigh(.5);
            xAxis.setRangePaddingLow(.2);
            chart.setXAxis(xAxis);

            // Y axis
            NumberAxis axis = new NumberAxis();
            axis.setTickMarkClippingModeHigh(TickMark.ClippingMode.NEITHER_PERSIST);
            axis.getStyle().getTickStyle().setMinorTicksShown(true);
            axis.getStyle().getTickStyle().setMajorTicksShown(true);
            axis.getStyle().getTickStyle().setLabelsShown(true);

            if(!CommonUtils.isMapEmpty(driverModelListMap)) {
                List<Double> getRange = chartValueRange(driverModelListMap);
                axis.setRangePaddingHigh(getRange.get(0)/10);
                axis.setRangePaddingLow(getRange.get(1)/2);
                chart.setYAxis(axis);

                // setting gridline For Y axis
                chart.getYAxis().getStyle().getGridlineStyle().setGridlinesShown(true);

                if (driverModelListMap.size() > 0) {

                    for (Map.Entry<String, List<Double>> entry : driverModelListMap.entrySet()) {
                        DataAdapter seriesData = new SimpleDataAdapter<>();
                        List<Double> forecastValueListToBeGraphed = entry.getValue();

                        // Only indexes 0 to 6 are plotted, each with a text annotation of its
                        // value at category position i; index 7, the week total, appears in the
                        // totals list instead. All seven cases run the same code.
                        for (int i = 0; i < 7; i++) {

                            switch (i) {
                                case 0: {
                                    annotationsManager.addTextAnnotation(forecastValueListToBeGraphed.get(i).toString(), i,
                                            forecastValueListToBeGraphed.get(i), chart.getXAxis(), chart.getYAxis());
                                    seriesData.add(new DataPoint(weekLabels.get(i), forecastValueListToBeGraphed.get(i)));
                                    break;
                                }
                                case 1: {
                                    annotationsManager.addTextAnnotation(forecastValueListToBeGraphed.get(i).toString(), i,
                                            forecastValueListToBeGraphed.get(i), chart.getXAxis(), chart.getYAxis());
                                    seriesData.add(new DataPoint(weekLabels.get(i), forecastValueListToBeGraphed.get(i)));
                                    break;
                                }
                                case 2: {
                                    annotationsManager.addTextAnnotation(forecastValueListToBeGraphed.get(i).toString(), i,
                                            forecastValueListToBeGraphed.get(i), chart.getXAxis(), chart.getYAxis());
                                    seriesData.add(new DataPoint(weekLabels.get(i), forecastValueListToBeGraphed.get(i)));
                                    break;
                                }
                                case 3: {
                                    annotationsManager.addTextAnnotation(forecastValueListToBeGraphed.get(i).toString(), i,
                                            forecastValueListToBeGraphed.get(i), chart.getXAxis(), chart.getYAxis());
                                    seriesData.add(new DataPoint(weekLabels.get(i), forecastValueListToBeGraphed.get(i)));
                                    break;
                                }
                                case 4: {
                                    annotationsManager.addTextAnnotation(forecastValueListToBeGraphed.get(i).toString(), i,
                                            forecastValueListToBeGraphed.get(i), chart.getXAxis(), chart.getYAxis());
                                    seriesData.add(new DataPoint(weekLabels.get(i), forecastValueListToBeGraphed.get(i)));
                                    break;
                                }
                                case 5: {
                                    annotationsManager.addTextAnnotation(forecastValueListToBeGraphed.get(i).toString(), i,
                                            forecastValueListToBeGraphed.get(i), chart.getXAxis(), chart.getYAxis());
                                    seriesData.add(new DataPoint(weekLabels.get(i), forecastValueListToBeGraphed.get(i)));
                                    break;
                                }
                                case 6: {
                                    annotationsManager.addTextAnnotation(forecastValueListToBeGraphed.get(i).toString(), i,
                                            forecastValueListToBeGraphed.get(i), chart.getXAxis(), chart.getYAxis());
                                    seriesData.add(new DataPoint(weekLabels.get(i), forecastValueListToBeGraphed.get(i)));
                                    break;
                                }
                            }

                        }
                        LineSeries lineSeries = new LineSeries();
                        lineSeries.setCrosshairEnabled(true);
                        lineSeries.setDataAdapter(seriesData);

                        LineSeriesStyle style = new LineSeriesStyle();
                        // Set different color of each series
                        String key = entry.getKey();
                        switch (key) {
                            case TYPE_CODE_RFC: { // Short Term System
                                style.setLineColor(ContextCompat.getColor(activity, R.color.rsm_forecast_ST_system));
                                break;
                            }
                            case TYPE_CODE_UFC: {  // Period System
                                style.setLineColor(ContextCompat.getColor(activity, R.color.rsm_forecast_period_system));
                                break;
                            }
                            case TYPE_CODE_EFC: { //Annual System
                                style.setLineColor(ContextCompat.getColor(activity, R.color.rsm_forecast_annual_system));
                                break;
                            }
                            case "A": { // Annual TY
                                style.setLineColor(ContextCompat.getColor(activity, R.color.rsm_forecast_annual_TY));
                                break;
                            }
                            case TYPE_CODE_STF: {// Short Term Adjusted
                                style.setLineColor(ContextCompat.getColor(activity, R.color.rsm_forecast_ST_adjusted));
                                break;
                            }
                            case TYPE_CODE_PLF: { // Period Adjusted
                                style.setLineColor(ContextCompat.getColor(activity, R.color.rsm_forecast_period_adjusted));
                                break;
                            }
                            case TYPE_CODE_AFC: { // Annual Adjusted
                                style.setLineColor(ContextCompat.getColor(activity, R.color.rsm_forecast_annual_adjusted));
                                break;
                            }

                            default: {

                            }

                        }


                        seriesData.notifyDataChanged();
                        style.getPointStyle().setPointsShown(true);
                        lineSeries.setStyle(style);

                        // The chart is redrawn after each line is added, and once more at the end.
                        chart.addSeries(lineSeries);
                        chart.redrawChart();
                    }
                }
            }

        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
        chart.redrawChart();

    }

    // Returns [max of all daily values, min of all daily values (50 when min is 0 and max is not)]
    private List<Double> chartValueRange(Map<String, List<Double>> driverModelListMap) {

        // Considers only the first seven values of each list. For example, maxima 120 and 300 with
        // minima 0 and 40 give max 300 and min 0; the min becomes 50, so the result is [300, 50].
        // A list shorter than seven, or an empty map, throws and the range comes back empty;
        // renderChart only calls this method with a non-empty map.
        List<Double> maxValuesOfTypes = new ArrayList<>();
        List<Double> minValuesOfTypes = new ArrayList<>();
        List<Double> finalRange = new ArrayList<>();
        try {
            if (!UrlSettings.isEmptyMap(driverModelListMap)) {
                for (Map.Entry<String, List<Double>> entry : driverModelListMap.entrySet()) {
                    List<Double> typeDataList = entry.getValue().subList(0, 7);
                    Double maxValue = Collections.max(typeDataList);
                    maxValuesOfTypes.add(maxValue);
                    Double minVal = Collections.min(typeDataList);
                    minValuesOfTypes.add(minVal);
                }
            }
            Double maxDataRange = Collections.max(maxValuesOfTypes);
            Double minDataRange = Collections.min(minValuesOfTypes);

            if (minDataRange == 0 && maxDataRange != 0) {
                minDataRange = 50d;
            }

            finalRange.add(0, maxDataRange);
            finalRange.add(1, minDataRange);

        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
        return finalRange;
    }

    /**
     * Iterates over a copy because removeSeries changes the chart's own series list during the
     * loop.
     */
    private void clearChartSeries() {
        try {
            for (Series series : new ArrayList<>(chart.getSeries())) {
                chart.removeSeries(series);
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    // Adds two weekly lists element-wise; returns list1 when list2 is null
    private List<Double> addWeekValues(List<Double> list1, List<Double> list2) {
        // Expects exactly eight entries. For example, [1,…] plus [2,…] gives 3 at index 0. A
        // second list shorter than eight throws; the exception is logged and list1 is returned, so
        // that department is left out of the sum.
        List<Double> list = new ArrayList<>();
        try {
            if(list2 != null){
                list.add(0,list1.get(0) + list2.get(0));
                list.add(1,list1.get(1) + list2.get(1));
                list.add(2,list1.get(2) + list2.get(2));
                list.add(3,list1.get(3) + list2.get(3));
                list.add(4,list1.get(4) + list2.get(4));
                list.add(5,list1.get(5) + list2.get(5));
                list.add(6,list1.get(6) + list2.get(6));
                list.add(7,list1.get(7) + list2.get(7));
                return  list;

            } else {
                return  list1;
            }
        }catch (Exception e){
            AppLogger.error(LOG_TAG, e);
            return  list1;
        }
    }

    /**
     * Jumps to the STORE entry of the next metric: the current position plus the number of entries
     * left in the current metric. With A/STORE, A/d1, A/d2, B/STORE and A/d1 selected (position 1,
     * index 1 of 3), the result is 3 - 1 + 1 = 3, which is B/STORE. Past the end, the selection
     * stays on the last entry.
     */
    @OnClick(R.id.next_driver_ib)
    void onNextDriverClick() {
        try {
            RSMForecastGraphDriverDisplayModel driverModel = graphDriverDisplayModelsList.get(selectedDriverTitlePosition);
            List<RSMForecastGraphDriverDisplayModel> departmentsList =  graphDepartmentDisplayMap.get(driverModel.getDriverId());
            int size = (departmentsList.size() - departmentsList.indexOf(driverModel))+ selectedDriverTitlePosition;

            if(size >= graphDriverDisplayModelsList.size()) {
                selectedDriverTitlePosition = graphDriverDisplayModelsList.size()-1;
            } else {
                selectedDriverTitlePosition = size;
            }

            showGraphDriver();

        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * From position p at index k of its metric, p - (k + 1) is the last entry of the previous
     * metric, and that metric's first entry is then selected. For example, at B/STORE (position 3,
     * index 0) this gives 2, A/d2, and then A/STORE at 0. Results at or below 0 go to 0, and at
     * position 0 nothing happens.
     */
    @OnClick(R.id.previous_driver_ib)
    void onPreviousDriverClick() {
        try {
            if(selectedDriverTitlePosition>0){

                RSMForecastGraphDriverDisplayModel driverModel = graphDriverDisplayModelsList.get(selectedDriverTitlePosition);
                List<RSMForecastGraphDriverDisplayModel> departmentsList =  graphDepartmentDisplayMap.get(driverModel.getDriverId());
                int size = (departmentsList.indexOf(driverModel)+1);
                int position = selectedDriverTitlePosition - size;
                if(position <= 0) {
                    selectedDriverTitlePosition = 0;
                } else {
                    // get the driver model at the calculated position
                    RSMForecastGraphDriverDisplayModel driverModel1 =  graphDriverDisplayModelsList.get(position);
                    // Get the list of departments for that particular driver
                    List<RSMForecastGraphDriverDisplayModel> departmentsList1 = graphDepartmentDisplayMap.get(driverModel1.getDriverId());
                    // SET THE FIRST DEPARTMENT AS SELECTED DRIVER
                    RSMForecastGraphDriverDisplayModel driverModel2 = departmentsList1.get(0);
                    // GET THE POSITION OF THE SELECTED MODEL
                    selectedDriverTitlePosition = graphDriverDisplayModelsList.indexOf(driverModel2);
                }

                showGraphDriver();
            }

        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }
    /**
     * Opens the driver list over the flat entry list; the chosen index becomes the chart position
     * unchanged.
     */
    @OnClick(R.id.graph_driver_name_tv)
    void showDriverListPopUp() {

        try {
            RSMForecastDriverDropDownPopup rsmForecastDriverDropDownPopup = new RSMForecastDriverDropDownPopup(getActivity(), graph_driver_name_tv,graphDriverDisplayModelsList , new RSMForecastDriverDropDownPopup.OnDriverSelectedListener() {
                @Override
                public void onDriverSelected(int position) {
                    selectedDriverTitlePosition = position;
                    showGraphDriver();
                }
            });
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Moves to the next department of the same metric, found by identity in the metric's list. It
     * stops at the last department without wrapping, and single-entry metrics ignore the tap.
     */
    @OnClick(R.id.next_department_ib)
    void onNextDepartmentClickForGraph() {
        try {
            RSMForecastGraphDriverDisplayModel driverModel = graphDriverDisplayModelsList.get(selectedDriverTitlePosition);
            List<RSMForecastGraphDriverDisplayModel> departmentsList =  graphDepartmentDisplayMap.get(driverModel.getDriverId());
            int size = departmentsList.size();

            if(size != 1){
                int position=0;
                for(RSMForecastGraphDriverDisplayModel rsmForecastGraphDriverDisplayModel:departmentsList) {
                    if(rsmForecastGraphDriverDisplayModel == driverModel){
                        break;
                    } else {
                        ++position;
                    }
                }
                position=position+1;

                if(position < size) {
                    RSMForecastGraphDriverDisplayModel driverModel1 =  departmentsList.get(position);
                    selectedDriverTitlePosition = graphDriverDisplayModelsList.indexOf(driverModel1);
                    showGraphDriver();
                }
            }

        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Mirror of the next-department step; it stops at the STORE entry at index 0.
     */
    @OnClick(R.id.previous_department_ib)
    void onPreviousDepartmentClickForGraph() {
        try {
            RSMForecastGraphDriverDisplayModel driverModel = graphDriverDisplayModelsList.get(selectedDriverTitlePosition);
            List<RSMForecastGraphDriverDisplayModel> departmentsList =  graphDepartmentDisplayMap.get(driverModel.getDriverId());
            int size = departmentsList.size();

            if(size != 1){
                int position=0;
                for(RSMForecastGraphDriverDisplayModel rsmForecastGraphDriverDisplayModel:departmentsList) {
                    if(rsmForecastGraphDriverDisplayModel == driverModel){
                        break;
                    } else {
                        ++position;
                    }
                }
                position=position-1;

                if(position >= 0) {
                    RSMForecastGraphDriverDisplayModel driverModel1 =  departmentsList.get(position);
                    selectedDriverTitlePosition = graphDriverDisplayModelsList.indexOf(driverModel1);
                    showGraphDriver();
                }
            }

        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Clears the adapter listeners, detaches the adapters and drops references to the chart, lists
     * and service. editMode is static and is not reset here.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (forecastFixedDetailsAdapter != null) {
            forecastFixedDetailsAdapter.clearListeners();
        }
        if (forecastScrollDayAdapter != null) {
            forecastScrollDayAdapter.clear();
        }
        graphs_week_total_rv.setAdapter(null);
        fixed_recycler_view.setAdapter(null);
        scroll_recycler_view.setAdapter(null);
        chartFragment = null;
        annotationsManager = null;
        chart = null;
        forecastFixedDetailsAdapter = null;
        forecastScrollDayAdapter = null;
        currentWeek = null;
        weekLabels =null;
        forecastTypeList=null;
        selectedForecastType=null;
        fixedLayoutManager=null;
        scrollLayoutManager=null;
        wkStrDate=null;
        weekStart=null;
        weekEnd=null;
        forecastService =null;
        forecastMetricDataModelList =null;
        departmentList=null;
        adapterData=null;
        selectedFilterDepartmentList=null;
        unSelectedFilterDepartmentList=null;
        selectedFilterDriverList=null;
        graphDepartmentDisplayMap=null;
        graphDriverDisplayModelsList =null;
        weeklyTotalsAdapter=null;
    }

    /**
     * Orders used by forecastSortComparator for grid rows: metric description, type short name and
     * type priority text.
     */
    enum ForecastSort implements Comparator<RSMForecastAdapterData> {

        MATRIC_DESC_SORT {
            @Override
            public int compare(RSMForecastAdapterData leftF, RSMForecastAdapterData rightF) {

                // String.valueOf makes a null description on the left compare as the text "null".
                return String.valueOf(leftF.getMatricData().getMetricDesc()).compareTo(rightF.getMatricData().getMetricDesc());

            }
        },
        FORECAST_TYPE_SORT {
            @Override
            public int compare(RSMForecastAdapterData leftF, RSMForecastAdapterData rightF) {

                return leftF.getShortDesc().compareTo(rightF.getShortDesc());

            }
        },
        FORECAST_TYPE_PRIORITY{
            @Override
            public int compare(RSMForecastAdapterData leftF, RSMForecastAdapterData rightF) {

                // Priorities are single-digit strings, so "3" before "5" matches numeric order.
                return leftF.getPriority().compareTo(rightF.getPriority());

            }
        }
    }

    /**
     * Orders department sub-rows by name. Null names compare as the text "null", and STORE sorts
     * among the departments by its name.
     */
    public class WiseSortedNameComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            RSMForecastWiseSortedDataModel pup1 = (RSMForecastWiseSortedDataModel) o1;
            RSMForecastWiseSortedDataModel pup2 = (RSMForecastWiseSortedDataModel) o2;

            return String.valueOf(pup1.getName()).compareTo(String.valueOf(pup2.getName()));
        }
    }
    /**
     * Orders the week total lines by priority text, so with E and S selected, E ("1") comes before
     * S ("6").
     */
    public class WeeklyPriorityComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            RSMForecastGraphWeeklyListDataModel pup1 = (RSMForecastGraphWeeklyListDataModel) o1;
            RSMForecastGraphWeeklyListDataModel pup2 = (RSMForecastGraphWeeklyListDataModel) o2;

            return String.valueOf(pup1.getPriority()).compareTo(String.valueOf(pup2.getPriority()));
        }
    }
    /**
     * Orders metrics by description for fetchForecastMetrics; null descriptions compare as "null".
     */
    public class MetricDescComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            RSMForecastMetricDataModel pup1 = (RSMForecastMetricDataModel) o1;
            RSMForecastMetricDataModel pup2 = (RSMForecastMetricDataModel) o2;

            return String.valueOf(pup1.getMetricDesc()).compareTo(String.valueOf(pup2.getMetricDesc()));
        }
    }
}

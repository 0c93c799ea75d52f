/*
 * Shows one week's payroll release screen: a grouped list of associates who have timecard check
 * alerts, plus a release button whose look and availability follow the server's release status and
 * the user's authorizations. Loading is a chain of Retrofit callbacks: loadAlertMap fills
 * associateChecks, loadAssociates fetches people missing from the cached associate list,
 * loadReleaseTotals fetches per-person totals, and rebuildPayrollList merges the three into
 * RSMPayrollData rows and then into listItems, the header-and-row maps the adapter shows.
 * loadReleaseVisibility runs alongside that chain and sets only payrollVisibility, releaseEnabled
 * and the release button. Filter, sort and display popups report back through onActivityResult
 * with request code 1234, the search box re-filters in memory, and EventBus messages trigger
 * reloads after a release call.
 */
package com.valmeza.android.storemanager.timecard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.RequestService;
import com.valmeza.android.storemanager.api.TimecardApi;
import com.valmeza.android.storemanager.calendar.ParcelableEntry;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PdfDownloadTask;
import com.valmeza.android.storemanager.commons.RSMWeekDatePickerFragment;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.navigation.DrawerToggler;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestCalendarFilterData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestCalendarFilterModel;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMFetchAssociateRequestDetailsPostData;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMFetchRequestCalendarFilterPostData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMDropDownPopUp;
import com.valmeza.android.storemanager.timecard.adapter.TimecardPayrollAdapter;
import com.valmeza.android.storemanager.timecard.bottom_tabs.RSMTimecardManagerSummaryStatsActivity;
import com.valmeza.android.storemanager.timecard.display_preference.RSMTimecardManagerSummaryDisplayPrefPopup;
import com.valmeza.android.storemanager.timecard.filter.RSMTimecardPayRollFilterPopup;
import com.valmeza.android.storemanager.timecard.legend.PayrollLegendDialog;
import com.valmeza.android.storemanager.timecard.model.RSMChecks;
import com.valmeza.android.storemanager.timecard.model.RSMDepartments;
import com.valmeza.android.storemanager.timecard.model.RSMPayrollData;
import com.valmeza.android.storemanager.timecard.model.RSMPayrollReleaseTotalsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardPayrollVisibility;
import com.valmeza.android.storemanager.timecard.model.RSMUpdateTimecardEvent;
import com.valmeza.android.storemanager.timecard.sort.RSMTimecardManagerSummarySortPopup;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends BaseFragment, which supplies wrapInZoomLayout, notifyActivityAttached,
 * resetActivityTitle, clearActivityTitle, showSnackbar, the keyboard helpers and the context
 * reference used below without a declaration here; what each of those does is defined in that
 * class.
 */
public class RSMTimecardPayRollReleaseFragment extends BaseFragment {

    /**
     * Log tag passed to every AppLogger call in this class.
     */
    private static final String TAG = "$" + RSMTimecardPayRollReleaseFragment.class.getSimpleName() + "$";
    @Bind(R.id.timecard_coordinator_layout)
    CoordinatorLayout mTimecardCoordLayout;
    @Bind(R.id.tv_title_request)
    TextView mTimcardTitle;
    @Bind(R.id.btn_search)
    ImageButton mSearchBtn;
    @Bind(R.id.btn_legend)
    ImageButton mLegendBtn;
    @Bind(R.id.btn_cancel_search)
    Button btnCancelSearch;
    @Bind(R.id.btn_sort)
    ImageButton mSortBtn;
    @Bind(R.id.btn_filter)
    ImageButton mFilterBtn;
    @Bind(R.id.edt_search)
    EditText mSearchEdt;
    @Bind(R.id.btn_more)
    ImageButton mMoreBtn;
    @Bind(R.id.btn_display_list)
    ImageButton mListBtn;
    @Bind(R.id.ll_options)
    LinearLayout mOptionsLL;
    @Bind(R.id.menu_options_left_ll)
    LinearLayout mOptionsLeftLL;
    @Bind(R.id.menu_options_right_ll)
    LinearLayout mOptionsRightLL;
    @Bind(R.id.ib_nav_lines)
    ImageButton mNavLines;
    @Bind(R.id.timecardCalBtn)
    Button mCalDateBtn;
    @Bind(R.id.btn_prev_week)
    ImageButton mPrevWeek;
    @Bind(R.id.btn_next_week)
    ImageButton mNextWeek;
    @Bind(R.id.payRollReleaseRecyclerView)
    RecyclerView payRollReleaseRecyclerView;
    @Bind(R.id.headerBar)
    LinearLayout headerBar;
    @Bind(R.id.errorMsgTV)
    TextView errorMsgTV;
    @Bind(R.id.releaseBtnTV)
    Button releaseBtnTV;
    @Bind(R.id.statisticsBtn)
    LinearLayout statisticsBtn;
    /**
     * The shown week as Date values; weekStartDate is set only in onCreateView, while weekEndDate
     * is also moved by the previous and next week buttons.
     */
    private Date weekStartDate;
    private Date weekEndDate;
    /**
     * The shown week as yyyyMMdd strings; these are what each server request receives, and they
     * are also parsed to int for numeric comparisons and post data.
     */
    private String weekStart;
    private String weekEnd;
    /**
     * Anchor for week navigation: the previous and next buttons shift it by seven days and derive
     * the other week values from the result.
     */
    private Date startDate;
    private RSMRequestCalendarFilterModel filterModel;
    private TimecardPayrollAdapter adapter;
    /**
     * Flat list handed to the adapter: each entry has isHeader true with the label under
     * departmentId, or isHeader false with the RSMPayrollData under payrollList. The code here
     * only clears and refills it and never assigns a new list.
     */
    private List<Map<String, Object>> listItems = new ArrayList<>();
    private JSONObject loginContext;
    private ArrayList<RSMDepartments> departments = new ArrayList<>();
    /**
     * Response of getPayrollReview: personId as a string mapped to that person's check rule ids,
     * also strings. Its keys decide which associates get a row, so rebuildPayrollList needs it set
     * first.
     */
    private Map<String, ArrayList<String>> associateChecks;
    /**
     * Check rules keyed by integer rule id, read from CHECK_RULE_MAP; a check id from the server
     * that is missing here is dropped when rows are built.
     */
    private Map<Integer, RSMChecks> checkRules;
    /**
     * Last totals response; it is kept between loads, so a failed totals request rebuilds the list
     * with the values from the previous load.
     */
    private ArrayList<RSMPayrollReleaseTotalsData> releaseTotals = new ArrayList<>();
    private Map<String, String> staffGroupNames;
    /**
     * Three lists that hold the same row objects: sortedPayroll feeds the department-only view,
     * payrollRecords feeds the filtered and sorted views and the name search, and allPayroll
     * receives every row built and is replaced by search results in the search watcher.
     */
    List<RSMPayrollData> allPayroll = new ArrayList<>();
    List<RSMPayrollData> payrollRecords = new ArrayList<>();
    List<RSMPayrollData> sortedPayroll = new ArrayList<>();
    /**
     * Set true by the list builders once a data row is added; rebuildPayrollList reads it to
     * choose between showing the list and the error message.
     */
    boolean hasVisibleRows = false;
    /**
     * Alternates between 0 and 1 on each press of the more button to pick which half of the option
     * bar is shown.
     */
    private int moreToggleState = 0;
    /**
     * Chooses the builder in rebuildPayrollList: false uses buildDepartmentGroups, true uses
     * buildFilteredList. Both a filter result and any sort result set it true.
     */
    private boolean filterApplied = false;
    /**
     * True after the sort popup reports a sort; it makes the filtered builders seed the group key
     * from the first record.
     */
    private boolean sortApplied = false;
    private HashMap<String, Object> filterData = new HashMap<>();
    private List<RSMSchActiveUsersData> associates;
    /**
     * Starts with both SOFT_ALERT and HARD_ALERT, which the filtered builders treat as no severity
     * limit; the filter popup result replaces it.
     */
    private ArrayList<String> severityFilter = new ArrayList<>();
    /**
     * One RSMChecks per check rule, built in onCreateView and replaced by the filter popup result;
     * entries marked selected become the check id filter.
     */
    private ArrayList<RSMChecks> checkList = new ArrayList<>();
    /**
     * Grouping key for sorting and headers: Department, StaffGroup or JobCode. Any other value
     * matches no branch, so no grouping sort runs.
     */
    private String sortGroupBy = "";
    private Map<String, String> jobCodeNames;
    /**
     * Group key of the most recent header; it is a field, so its value carries over from one list
     * build to the next.
     */
    private String currentGroupKey = "";
    /**
     * Secondary order inside each group: Seniority, Performance_Rating, Alphabetical, Full_Timer
     * or Custom, the last keeping the existing order.
     */
    private String sortType = "";
    private RSMTimecardPayrollVisibility payrollVisibility;
    /**
     * Display preference codes passed to the adapter and to the display preference popup, which
     * can send back a new list.
     */
    private List<String> displayPrefTypes = new ArrayList<>();
    private Map<String, String> authorizationMap;
    private Map<String, String> deptMap;
    /**
     * When true, every list builder keeps only rows whose department id is a key of deptMap.
     */
    private boolean readDeptMgr = false;
    /**
     * Set by loadReleaseVisibility; onReleaseClick does nothing unless it is true.
     */
    private boolean releaseEnabled = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding uses rootView, where the view ids live, while the zoom wrapper around it is what
        // the method returns.
        View rootView = inflater.inflate(R.layout.timecard_payroll_release_fragment, container, false);
        View wrappedView = wrapInZoomLayout(rootView);
        // All setup runs in one try: if any step throws, for example a lookup map that is absent
        // from TempDataStore, the rest is skipped, no data load starts, and the wrapped view is
        // still returned after logging.
        try {
            ButterKnife.bind(this, rootView);
            filterApplied = false;
            // Each lookup is read from the TempDataStore singleton under a fixed key, with a Gson
            // TypeToken giving the generic type the stored value is read as.
            staffGroupNames = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "STAFF_GROUP_MAP");
            checkRules = (Map<Integer, RSMChecks>) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMChecks>>() {
            }.getType(), "CHECK_RULE_MAP");
            jobCodeNames = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<HashMap<String, String>>() {
            }.getType(), "JOB_CODE_DESC_MAP");
            departments = (ArrayList<RSMDepartments>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMDepartments>>() {
            }.getType(), "DEPARTMENT_LIST");
            deptMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "DEPT_MAP");
            // Default display preferences: the employee type and the profile image.
            displayPrefTypes.add("EMP_TYPE");
            displayPrefTypes.add("EMP_PROFILE_IMAGE");

            // Defaults that make the first list group by department and order names alphabetically
            // inside each group.
            sortGroupBy = "Department";
            sortType = "Alphabetical";

            severityFilter.add("SOFT_ALERT");
            severityFilter.add("HARD_ALERT");
            // If the cached associate list is null or empty, the shared list from StringUtils is
            // used, so associates is never left empty here by this step alone.
            associates = (List<RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMSchActiveUsersData>>() {
            }.getType(), "ASSOCIATE_LIST");
            if (RfxCollectionUtils.isEmpty(associates)) {
                associates = StringUtils.getAssociateList();
            }
            // Publishes the associates keyed by personId for other screens; loadAssociates
            // republishes the map after adding people.
            TempDataStore.getInstance().putObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
            }.getType(), "ASSOCIATE_MAP", RfxCollectionUtils.getHashMapFromListKeyedByProperty(associates, "personId"));

            // Copies each rule into a new RSMChecks carrying its map key as the rule id, so
            // checkList entries are separate objects from the checkRules values. Order follows the
            // map's iteration order.
            for (Map.Entry<Integer, RSMChecks> check : checkRules.entrySet()) {
                RSMChecks checks = new RSMChecks();
                checks.setCheckRuleName(check.getValue().getCheckRuleName());
                checks.setSeverityLevel(check.getValue().getSeverityLevel());
                checks.setCheckRuleId(check.getKey());
                checks.setStdCheckId(check.getValue().getStdCheckId());
                checkList.add(checks);
            }

            // Week arguments are yyyyMMdd strings; the Date fields are normalized with startOfWeek
            // and endOfWeek, while startDate keeps the parsed start value as given.
            Date selectedDate = new Date();
            Bundle args = getArguments();
            if (args != null) {
                weekStart = args
                        .getString("SEL_WEEK_START_DATE");
                weekEnd = args
                        .getString("SEL_WEEK_END_DATE");
                weekStartDate = CommonUtils.startOfWeek(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekStart));
                weekEndDate = CommonUtils.endOfWeek(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekEnd));
                startDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekStart);
                TempDataStore.getInstance().putString("SELECTED_DATE", new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(startDate));
                selectedDate = startDate;
            } else {
                // With no arguments the screen opens on the week that contains the day seven days
                // before today, that is, the previous week, and every week value is derived from
                // that shifted date.
                startDate = new Date();
                Calendar cal = Calendar.getInstance();
                cal.setTime(startDate);
                cal.add(Calendar.DATE, -7);
                startDate = CommonUtils.startOfWeek(cal.getTime());
                weekStartDate = CommonUtils.startOfWeek(cal.getTime());
                weekEndDate = CommonUtils.endOfWeek(cal.getTime());
                weekStart = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStartDate);
                weekEnd = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekEndDate);

                selectedDate = CommonUtils.startOfWeek(cal.getTime());
            }

            // Button label is a string resource prefix, a space, and the week start in the
            // dayMonthYear format.
            this.mCalDateBtn.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.dayMonthYear, Locale.getDefault()).format(selectedDate));
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            this.payRollReleaseRecyclerView.setLayoutManager(layoutManager);
            this.payRollReleaseRecyclerView.addItemDecoration(new ListDividerDecoration(getActivity(),
                    LinearLayoutManager.VERTICAL));
            // The login context JSON is later read for userBasicDetails.userId when
            // loadReleaseTotals builds a hierarchy request.
            String loginContextData = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");
            // Filter model scoped to the home unit; its unit id goes into every server call, and
            // myReport N sends loadReleaseTotals down the legacy path.
            filterModel = new RSMRequestCalendarFilterModel();
            filterModel.setUnitId(TempDataStore.getInstance().getString("HOME_UNIT_ID"));
            loginContext = new JSONObject(loginContextData);
            filterModel.setMyReport("N");
            // Authorization flags keyed by function name; values equal to Y grant a feature.
            authorizationMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
            // Only an explicit "Y" turns on the DEPT_MAP restriction of the list builders; a
            // missing entry leaves it off.
            if ("Y".equals(authorizationMap.get(getResources().getString(R.string.READ_DEPT_MGR)))) {
                readDeptMgr = true;
            } else {
                readDeptMgr = false;
            }
            // Starts loading: the release status and the alert map requests are sent
            // independently, so their callbacks can arrive in either order. The search watcher is
            // attached last.
            notifyActivityAttached(getActivity());
            loadReleaseVisibility();
            loadAlertMap();
            addSearchWatcher();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }

        return wrappedView;
    }

    /**
     * Registers this fragment with the event bus.
     */
    @Override
    public void onStart() {
        super.onStart();
        // The check avoids registering twice when onStart runs again, which would make EventBus
        // throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Re-filters by name on every edit of the search box, using rows already in memory rather than
     * a server call.
     */
    private void addSearchWatcher() throws Exception {
        mSearchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text is ignored, so clearing the box leaves the last search result on
                // screen until cancel rebuilds the full list.
                String filterText = s.toString();
                if (filterText.length() > 0) {
                    // The previous result list is emptied, then replaced by a new list of name
                    // matches.
                    allPayroll.clear();
                    try {
                        allPayroll = filterByEmployeeName(filterText);
                    } catch (Exception e) {
                        AppLogger.error(TAG, e);
                    }
                    // Filters come from the current selections: departments and checks marked
                    // selected, and every severity in severityFilter.
                    ArrayList<String> departmentFilter = new ArrayList<>();
                    ArrayList<Integer> checkListFilters = new ArrayList<>();
                    ArrayList<String> severityListFilters = new ArrayList<>();
                    for (RSMDepartments dept : departments) {
                        if (dept.isSelected()) {
                            departmentFilter.add(dept.getDeptId());
                        }
                    }
                    for (RSMChecks alert : checkList) {
                        if (alert.isSelected()) {
                            checkListFilters.add(alert.getCheckRuleId());
                        }
                    }
                    for (String severity : severityFilter) {
                        severityListFilters.add(severity);
                    }
                    try {
                        buildFilteredListFrom(departmentFilter, checkListFilters, severityListFilters, allPayroll);
                    } catch (Exception e) {
                        AppLogger.error(TAG, e);
                    }
                    // The adapter exists only after a rebuild that found visible rows; before that
                    // only listItems changes.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Case-insensitive substring match over payrollRecords, keeping their current order; searching
     * an, for example, matches both Dana and ANDREW because both sides are lowercased first.
     */
    private List<RSMPayrollData> filterByEmployeeName(String filterStr) throws Exception {
        List<RSMPayrollData> filteredData = new ArrayList<>();
        for (RSMPayrollData payrollData : payrollRecords) {
            if (payrollData.getEmployeeName().toLowerCase().contains(filterStr.toLowerCase())) {
                filteredData.add(payrollData);
            }
        }
        return filteredData;
    }

    /**
     * Delivered on the main thread, where the loaders touch views; it reloads both the alert chain
     * and the release status only when the event asks for a schedule update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTimecardEvent(RSMUpdateTimecardEvent message) throws Exception {
        try {
            if (message.isUpdateSchedule()) {
                loadAlertMap();
                loadReleaseVisibility();
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Success with a message shows a green banner and, unless it is banner only, reloads; success
     * with a blank message reloads silently; failure shows a red banner and does not reload. The
     * release calls below post the MessageEvent this handler receives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateTimecard(MessageEvent message) throws Exception {
        try {
            if (message.isSuccess()) {
                if (!UrlSettings.isBlankString(message.getMessage())) {
                    if (message.isBannerOnly()) {
                        showSnackbar(message.getMessage(), mTimecardCoordLayout, R.color.rsm_banner_success, true);
                    } else {
                        showSnackbar(message.getMessage(), mTimecardCoordLayout, R.color.rsm_banner_success, true);
                        loadAlertMap();
                        loadReleaseVisibility();
                    }
                } else {
                    loadAlertMap();
                    loadReleaseVisibility();
                }
            } else {
                showSnackbar(message.getMessage(), mTimecardCoordLayout, R.color.rsm_banner_failure, false);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * This method will be triggered before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters here rather than in onStop, so events keep arriving while the fragment is
        // stopped but not yet destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK && requestCode == 1234) {
            try {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // Key read as it stands, diplayPrefTypeList.
                    if (intent.hasExtra("isDispPrefApplied")) {
                        displayPrefTypes = intent.getStringArrayListExtra("diplayPrefTypeList");
                    }
                    if (intent.hasExtra("isFilterApplied")) {
                        filterApplied = intent.getBooleanExtra("isFilterApplied", false);
                        if (filterApplied) { // If the filter is applied, the selected filter icon is shown
                            mFilterBtn.setImageResource(R.drawable.rsm_filter_selected);
                        } else { // If the filter is not applied, the unselected filter icon is shown
                            mFilterBtn.setImageResource(R.drawable.rsm_filter_unselected);
                        }
                        // The filter map's entries replace the department, check and severity
                        // lists, so the popup's selection flags become the ones the builders read.
                        filterData = (HashMap<String, Object>) bundle.getSerializable("filterData");
                        for (Map.Entry<String, Object> entry : filterData.entrySet()) {
                            if (entry.getKey().equals("departmentsList")) {
                                departments = (ArrayList<RSMDepartments>) entry.getValue();
                            }
                            if (entry.getKey().equals("checkRuleSetDataList")) {
                                checkList = (ArrayList<RSMChecks>) entry.getValue();
                            }
                            if (entry.getKey().equals("checkRuleSeverityList")) {
                                severityFilter = (ArrayList<String>) entry.getValue();
                            }
                        }
                    }
                    // A sort result also sets filterApplied, because only buildFilteredList
                    // honours sortGroupBy and sortType; buildDepartmentGroups always orders by
                    // department and then name.
                    if (intent.hasExtra("isSortApplied")) {
                        filterApplied = true;
                        sortGroupBy = intent.getStringExtra("sortGroupBy");
                        sortType = intent.getStringExtra("sortType");
                        sortApplied = intent.getBooleanExtra("isSortApplied", false);
                    }
                }
                // Rebuilds from data already held, without a new request; it also runs when none
                // of the three extras is present.
                rebuildPayrollList();
            } catch (Exception e) {
                AppLogger.error(TAG, e);
            }
        }
    }

    /**
     * Fetches the release status for the unit and week end and sets the release button's
     * visibility, text, colours and icon, plus releaseEnabled, which onReleaseClick checks.
     */
    private void loadReleaseVisibility() throws Exception {
        try {
            TimecardApi timecardApi = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            timecardApi.getPayrollReleaseStatus(filterModel.getUnitId(), weekEnd).enqueue(new Callback<RSMTimecardPayrollVisibility>() {
                @Override
                public void onResponse(Call<RSMTimecardPayrollVisibility> call, Response<RSMTimecardPayrollVisibility> response) {
                    try {
                        if (!RemoteApi.handleResponse(getActivity(), response)) {
                            payrollVisibility = response.body();
                            // yyyyMMdd strings read as ints keep calendar order, because the
                            // fields have fixed width with the year first, so startWeekDate <
                            // todayDate means the shown week starts before the current week.
                            Date startOfWeek = CommonUtils.startOfWeek(new Date());
                            int startWeekDate = Integer.valueOf(weekStart);
                            int todayDate = Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(startOfWeek));
                            if (payrollVisibility != null && startWeekDate < todayDate) {
                                // a past week's button shows again after a current week hid it
                                releaseBtnTV.setVisibility(View.VISIBLE);
                                if (payrollVisibility.getDISPLAYRELEASE()) {
                                    // Status N with release shown is the only case that enables
                                    // the button.
                                    if (payrollVisibility.getSTATUS().equals("N")) {
                                        releaseEnabled = true;
                                        // The down-arrow look marks the button as opening a menu;
                                        // onReleaseClick tests the same two conditions to decide
                                        // whether to show that menu.
                                        if (payrollVisibility.getDisplayReleaseReady() &&
                                                "Y".equals(authorizationMap.get(context.getString(R.string.DISPLAY_RELEASE_READY)))) {
                                            releaseBtnTV.setBackgroundColor(Color.TRANSPARENT);
                                            releaseBtnTV.setText(R.string.R_1000000000993);
                                            releaseBtnTV.setTextColor(getResources().getColor(R.color.rsm_colorPrimary));
                                            releaseBtnTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
                                        } else {
                                            releaseBtnTV.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.rounded_corner_green_button));
                                            releaseBtnTV.setText(R.string.R_1000000000601);
                                            releaseBtnTV.setTextColor(getResources().getColor(R.color.rsm_white_color));
                                            releaseBtnTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                                        }
                                    } else {
                                        releaseEnabled = false;
                                        releaseBtnTV.setBackgroundColor(Color.TRANSPARENT);
                                        releaseBtnTV.setText(R.string.R_1000000000601);
                                        releaseBtnTV.setTextColor(getResources().getColor(R.color.rsm_grey_color));
                                        releaseBtnTV.setPadding(10, 0, 10, 0);
                                        releaseBtnTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rsm_unpublish_check_green, 0, 0, 0);
                                    }
                                } else {
                                    releaseEnabled = false;
                                    releaseBtnTV.setBackgroundColor(Color.TRANSPARENT);
                                    releaseBtnTV.setText(R.string.R_1000000000601);
                                    releaseBtnTV.setTextColor(getResources().getColor(R.color.rsm_grey_color));
                                    releaseBtnTV.setPadding(10, 0, 10, 0);
                                    releaseBtnTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rsm_unpublish_check_green, 0, 0, 0);
                                }
                            } else {
                                // Current or future week, or no response body: the button is
                                // hidden and disabled.
                                releaseEnabled = false;
                                releaseBtnTV.setBackgroundColor(Color.TRANSPARENT);
                                releaseBtnTV.setText(R.string.R_1000000000377);
                                releaseBtnTV.setVisibility(View.GONE);
                                releaseBtnTV.setTextColor(getResources().getColor(R.color.rsm_grey_color));
                                releaseBtnTV.setPadding(10, 0, 10, 0);
                                releaseBtnTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rsm_unpublish_check_green, 0, 0, 0);
                            }
                        } else {
                            // When handleResponse reports the response as handled, the button is
                            // hidden and releaseEnabled keeps its previous value.
                            releaseBtnTV.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        AppLogger.error(TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<RSMTimecardPayrollVisibility> call, Throwable t) {
                    try {
                        AppLogger.warn(TAG, t.getMessage());
                        clearActivityTitle();
                    } catch (Exception e) {
                        AppLogger.error(TAG, e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Picks the totals request: the legacy unit-wide call unless the reporting hierarchy is
     * enabled and myReport is not N. Both paths end in rebuildPayrollList.
     */
    private void loadReleaseTotals() throws Exception {
        if (!TempDataStore.getInstance().getBoolean("ENABLE_REPORTING_HIERARCHY")) {
            loadReleaseTotalsLegacy();
        } else if (TempDataStore.getInstance().getBoolean("ENABLE_REPORTING_HIERARCHY")
                && filterModel.getMyReport().equals("N")) {
            loadReleaseTotalsLegacy();
        } else if (TempDataStore.getInstance().getBoolean("ENABLE_REPORTING_HIERARCHY")
                && !filterModel.getMyReport().equals("N")) {
            // The hierarchy request covers the shown week, passed as int yyyyMMdd values, and asks
            // for child units by org level without week calendar, special days or all reason
            // codes.
            RSMFetchAssociateRequestDetailsPostData rsmFetchAssociateRequestDetailsPostData = new RSMFetchAssociateRequestDetailsPostData();
            rsmFetchAssociateRequestDetailsPostData.setEffDate(Integer.valueOf(weekStart));
            rsmFetchAssociateRequestDetailsPostData.setEndDate(Integer.valueOf(weekEnd));
            rsmFetchAssociateRequestDetailsPostData.setFetchWeekCalendar(false);
            rsmFetchAssociateRequestDetailsPostData.setFetchChildUnitByOrgLevelMap(true);
            rsmFetchAssociateRequestDetailsPostData.setFetchSpecialDays(false);
            rsmFetchAssociateRequestDetailsPostData.setCodeValues(null);
            RSMFetchRequestCalendarFilterPostData rsmFetchRequestCalendarFilterPostData = new RSMFetchRequestCalendarFilterPostData();
            List<String> requestTypesId = new ArrayList<>();
            // Fixed set of request category ids sent with the lookup filter.
            requestTypesId.add("DO");
            requestTypesId.add("TO");
            requestTypesId.add("AB");
            rsmFetchRequestCalendarFilterPostData.setCategoryIds(requestTypesId);
            rsmFetchRequestCalendarFilterPostData.setDepartmentIds(new ArrayList<>());
            rsmFetchRequestCalendarFilterPostData.setEffDate(Integer.valueOf(weekStart));
            rsmFetchRequestCalendarFilterPostData.setEmployeeIds(new ArrayList<>());
            rsmFetchRequestCalendarFilterPostData.setEndDate(Integer.valueOf(weekEnd));
            rsmFetchRequestCalendarFilterPostData.setHierarchyLocations(false);
            rsmFetchRequestCalendarFilterPostData.setLocationUnitId(filterModel.getUnitId());
            // Manager id is the filter's associate when one is set, otherwise the logged-in user's
            // id from the login context.
            if (StringUtils.isNullOrBlank(filterModel.getAssociateId())) {
                rsmFetchRequestCalendarFilterPostData.setManagerId(loginContext.getJSONObject("userBasicDetails").getString("userId"));
            } else {
                rsmFetchRequestCalendarFilterPostData.setManagerId(filterModel.getAssociateId());
            }
            rsmFetchRequestCalendarFilterPostData.setOrgLevel(filterModel.getOrgLevel());
            rsmFetchRequestCalendarFilterPostData.setReporteeType(filterModel.getMyReport());
            // Only the first selected status code is sent; with none selected, or no status list,
            // the empty string is sent.
            String requestStatusCode = "";
            if (!UrlSettings.isEmptyCollection(filterModel.getStatusList())) {
                for (RSMRequestCalendarFilterData status : filterModel.getStatusList()) {
                    if (status.isSelected()) {
                        requestStatusCode = status.getCode();
                        break;
                    }
                }
            }
            rsmFetchRequestCalendarFilterPostData.setRequestStatus(requestStatusCode);
            rsmFetchAssociateRequestDetailsPostData.setRequestsLookupFilter(rsmFetchRequestCalendarFilterPostData);
            rsmFetchAssociateRequestDetailsPostData.setUnitId(filterModel.getUnitId());
            rsmFetchAssociateRequestDetailsPostData.setFetchAllReasonCodes(false);

            final TimecardApi timecardApi = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            timecardApi.fetchAssociateTimecards(rsmFetchAssociateRequestDetailsPostData).enqueue(new Callback<ArrayList<RSMPayrollReleaseTotalsData>>() {
                @Override
                public void onResponse(Call<ArrayList<RSMPayrollReleaseTotalsData>> call, Response<ArrayList<RSMPayrollReleaseTotalsData>> response) {
                    // The body is stored as returned, then the list is rebuilt from it.
                    releaseTotals = response.body();
                    try {
                        rebuildPayrollList();
                    } catch (Exception e) {
                        AppLogger.error(TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<RSMPayrollReleaseTotalsData>> call, Throwable t) {
                    try {
                        AppLogger.warn(TAG, t.getMessage());
                        rebuildPayrollList();
                    } catch (Exception e) {
                        AppLogger.error(TAG, e);
                    }
                }
            });
        }
    }

    /**
     * Unit-wide totals for weekStart through weekEnd; success stores the body and failure keeps
     * the old totals, and both rebuild the list.
     */
    private void loadReleaseTotalsLegacy() {
        TimecardApi timecardApi = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
        timecardApi.getUnitTimecards(filterModel.getUnitId(), weekStart, weekEnd).enqueue(new Callback<ArrayList<RSMPayrollReleaseTotalsData>>() {
            @Override
            public void onResponse(Call<ArrayList<RSMPayrollReleaseTotalsData>> call, Response<ArrayList<RSMPayrollReleaseTotalsData>> response) {
                releaseTotals = response.body();
                try {
                    rebuildPayrollList();
                } catch (Exception e) {
                    AppLogger.error(TAG, e);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<RSMPayrollReleaseTotalsData>> call, Throwable t) {
                try {
                    AppLogger.warn(TAG, t.getMessage());
                    rebuildPayrollList();
                } catch (Exception e) {
                    AppLogger.error(TAG, e);
                }
            }
        });
    }

    /**
     * First link of the data chain: it fetches each person's check ids and then either loads
     * missing associates or goes straight to totals; the list and header are shown or hidden from
     * this response alone.
     */
    private void loadAlertMap() throws Exception {
        try {
            // Hides the release button at once when the stored week start is not before the
            // current moment, before the status response arrives.
            if (weekStartDate.compareTo(new Date()) >= 0) {
                releaseBtnTV.setVisibility(View.GONE);
            }

            TimecardApi timecardApi = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());

            timecardApi.getPayrollReview(filterModel.getUnitId(), weekEnd).enqueue(new Callback<Map<String, ArrayList<String>>>() {
                @Override
                public void onResponse(Call<Map<String, ArrayList<String>>> call, Response<Map<String, ArrayList<String>>> response) {
                    try {
                        if (!RemoteApi.handleResponse(getActivity(), response)) {
                            // A null or empty map means no person has checks for the week, which
                            // shows the error message instead of the list.
                            associateChecks = response.body();
                            if (associateChecks != null && associateChecks.size() > 0) {
                                // Collects ids that have checks but are not in associates; for
                                // example keys 7 and 9 with only 7 known give a missing list of
                                // [9]. Each key is parsed with Integer.valueOf, so a non-numeric
                                // key throws into the catch below.
                                List<Integer> missingAssociateIds = new ArrayList<>();
                                for (Map.Entry<String, ArrayList<String>> entry : associateChecks.entrySet()) {
                                    boolean isAssociatePresent = false;
                                    for (int i = 0; i < associates.size(); i++) {
                                        if (associates.get(i).getPersonId() == Integer.valueOf(entry.getKey())) {
                                            isAssociatePresent = true;
                                            break;
                                        }
                                    }
                                    if (!isAssociatePresent) {
                                        missingAssociateIds.add(Integer.valueOf(entry.getKey()));
                                    }
                                }
                                // Missing people are fetched first so rebuildPayrollList can build
                                // their rows; loadAssociates calls loadReleaseTotals itself.
                                if (missingAssociateIds.size() > 0) {
                                    try {
                                        loadAssociates(missingAssociateIds);
                                    } catch (Exception e) {
                                        AppLogger.error(TAG, e);
                                    }
                                } else {
                                    try {
                                        loadReleaseTotals();
                                    } catch (Exception e) {
                                        AppLogger.error(TAG, e);
                                    }
                                }
                                // Shows the list area now, before totals arrive;
                                // rebuildPayrollList later hides it again if no row survives
                                // filtering.
                                statisticsBtn.setVisibility(View.VISIBLE);
                                errorMsgTV.setVisibility(View.GONE);
                                payRollReleaseRecyclerView.setVisibility(View.VISIBLE);
                                headerBar.setVisibility(View.VISIBLE);
                                resetActivityTitle("");

                            } else {
                                resetActivityTitle("");
                                statisticsBtn.setVisibility(View.GONE);
                                errorMsgTV.setVisibility(View.VISIBLE);
                                payRollReleaseRecyclerView.setVisibility(View.GONE);
                                headerBar.setVisibility(View.GONE);
                            }
                        } else {
                            resetActivityTitle("");
                            statisticsBtn.setVisibility(View.GONE);
                            errorMsgTV.setVisibility(View.VISIBLE);
                            payRollReleaseRecyclerView.setVisibility(View.GONE);
                            headerBar.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        resetActivityTitle("");
                        AppLogger.error(TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<Map<String, ArrayList<String>>> call, Throwable t) {
                    try {
                        AppLogger.warn(TAG, t.getMessage());
                        clearActivityTitle();
                    } catch (Exception e) {
                        AppLogger.error(TAG, e);
                    }
                }
            });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Fetches active associates for the given person ids and week, adds them to the shared and
     * local lists, republishes ASSOCIATE_MAP, and then continues to the totals step.
     */
    private void loadAssociates(List<Integer> missingAssociateIds) throws Exception {
        try {
            RequestService requestService = RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            requestService.getActiveAssociates(weekStart, weekEnd, missingAssociateIds).enqueue(new Callback<List<RSMSchActiveUsersData>>() {
                @Override
                public void onResponse(Call<List<RSMSchActiveUsersData>> call, Response<List<RSMSchActiveUsersData>> response) {
                    // After a handled error response the new people are not added, but totals
                    // still load, so people without associate data simply get no row.
                    if (!RemoteApi.handleResponse(getActivity(), response)) {
                        StringUtils.getAssociateList().addAll(response.body());
                        associates.addAll(response.body());
                        TempDataStore.getInstance().putObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                        }.getType(), "ASSOCIATE_MAP", RfxCollectionUtils.getHashMapFromListKeyedByProperty(associates, "personId"));
                        try {
                            loadReleaseTotals();
                        } catch (Exception e) {
                            AppLogger.error(TAG, e);
                        }
                    } else {
                        try {
                            loadReleaseTotals();
                        } catch (Exception e) {
                            AppLogger.error(TAG, e);
                        }
                    }
                    resetActivityTitle("");
                }

                @Override
                public void onFailure(Call<List<RSMSchActiveUsersData>> call, Throwable t) {
                    AppLogger.warn(TAG, t.getMessage());

                    try {
                        rebuildPayrollList();
                        resetActivityTitle("");
                    } catch (Exception e) {
                        AppLogger.error(TAG, e);
                    }
                }
            });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Merges associateChecks, associates, releaseTotals and checkRules into row objects, then
     * builds listItems with the grouping or filtered builder and shows either the list or the
     * error message.
     */
    private void rebuildPayrollList() throws Exception {
        try {
            // Resets the flag and the two main lists; allPayroll is not cleared here.
            hasVisibleRows = false;
            sortedPayroll.clear();
            payrollRecords.clear();
            // Keeps, for each person id in associateChecks, the first associate with that
            // personId, in the map's iteration order; ids with no associate get no row.
            List<RSMSchActiveUsersData> filteredAssociates = new ArrayList<>();
            for (Map.Entry<String, ArrayList<String>> checks : associateChecks.entrySet()) {
                for (RSMSchActiveUsersData associate : associates) {
                    if (String.valueOf(associate.getPersonId()).equals(checks.getKey())) {
                        filteredAssociates.add(associate);
                        break;
                    }
                }
            }

            // Sorts the associates list in place by the grouping key; the row order on screen
            // comes from the payroll sorts in the builders.
            if (sortGroupBy.equals("Department")) {
                Collections.sort(associates, new DepartmentComparator());
            } else if (sortGroupBy.equals("StaffGroup")) {
                Collections.sort(associates, new StaffGroupComparator());
            } else if (sortGroupBy.equals("JobCode")) {
                Collections.sort(associates, new JobCodeComparator());
            }
            for (int i = 0; i < filteredAssociates.size(); i++) {
                RSMPayrollData data = new RSMPayrollData();

                data.setDeptId(filteredAssociates.get(i).getHomeDeptId());
                data.setEmployeeName(filteredAssociates.get(i).getDisplayName());
                data.setEmployeeType(filteredAssociates.get(i).getEmpType());
                data.setStaffGroupId(filteredAssociates.get(i).getPrimaryStaffGroupId());
                data.setJobCodeId(filteredAssociates.get(i).getJobCode());
                data.setPerformanceRating(filteredAssociates.get(i).getPerformanceRating());
                data.setEmployeeId(filteredAssociates.get(i).getEmployeeId());
                data.setDateOfHire(filteredAssociates.get(i).getDateOfHire());
                data.setWeekStartDate(weekStart);
                data.setWeekEndDate(weekEnd);
                // Totals come from the first entry with the same personId; with no match the
                // totals fields of the row keep their defaults. If releaseTotals is null, this
                // loop throws into the catch and the remaining rows are not built.
                for (RSMPayrollReleaseTotalsData totals : releaseTotals) {
                    if (totals.getPersonId() == filteredAssociates.get(i).getPersonId()) {
                        data.setTotalAmount(totals.getTotalAmount());
                        data.setWorkDuration(totals.getWorkDuration());
                        data.setSigned(totals.getSigned());
                        data.setOtherSigned(totals.getOtherSigned());
                        data.setAllEditsApprov(totals.getAllEditsApprov());
                        data.setDisapprovEdits(totals.getDisapprovEdits());
                        data.setUnapprovEdits(totals.getUnapprovEdits());
                        break;
                    }
                }
                // Turns each check id into an RSMChecks for this person and week. For example ids
                // [12, 40] where rule 12 has severity W and 40 is not in checkRules give one soft
                // alert and nothing else; any severity other than W counts as hard.
                ArrayList<String> checks = associateChecks.get(String.valueOf(filteredAssociates.get(i).getPersonId()));
                for (int j = 0; j < checks.size(); j++) {
                    if (!StringUtils.isMapEmpty(checkRules) && checkRules.containsKey(Integer.valueOf(checks.get(j)))) {
                        RSMChecks check = new RSMChecks();
                        check.setCheckRuleName(checkRules.get(Integer.valueOf(checks.get(j))).getCheckRuleName());
                        check.setSeverityLevel(checkRules.get(Integer.valueOf(checks.get(j))).getSeverityLevel());
                        check.setCheckRuleId(Integer.valueOf(checks.get(j)));
                        check.setStdCheckId(checkRules.get(Integer.valueOf(checks.get(j))).getStdCheckId());
                        check.setPersonId(filteredAssociates.get(i).getPersonId());
                        check.setWeekStartDate(weekStart);
                        check.setWeekEndDate(weekEnd);
                        if (check.getSeverityLevel().equals("W")) {
                            data.getSoftAlertList().add(check);
                        } else {
                            data.getHardAlertList().add(check);
                        }
                    }
                }
                sortedPayroll.add(data);
                payrollRecords.add(data);
                allPayroll.add(data);
                // The builder runs after each record is added and starts by clearing listItems, so
                // the list present after the last record is the one shown. With no associates
                // matched, no builder runs and hasVisibleRows stays false.
                if (!filterApplied) {
                    buildDepartmentGroups();
                } else {
                    ArrayList<String> departmentFilter = new ArrayList<>();
                    ArrayList<Integer> checkListFilters = new ArrayList<>();
                    for (RSMDepartments dept : departments) {
                        if (dept.isSelected()) {
                            departmentFilter.add(dept.getDeptId());
                        }
                    }
                    for (RSMChecks alert : checkList) {
                        if (alert.isSelected()) {
                            checkListFilters.add(alert.getCheckRuleId());
                        }
                    }
                    buildFilteredList(departmentFilter, checkListFilters, new ArrayList<>(severityFilter));
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }

        // A new adapter is created over listItems on every rebuild that has visible rows; with
        // none, the error message replaces the list.
        if (hasVisibleRows) {
            errorMsgTV.setVisibility(View.GONE);
            statisticsBtn.setVisibility(View.VISIBLE);
            payRollReleaseRecyclerView.setVisibility(View.VISIBLE);
            adapter = new TimecardPayrollAdapter(getActivity(), listItems, displayPrefTypes);
            payRollReleaseRecyclerView.setAdapter(adapter);
        } else {
            statisticsBtn.setVisibility(View.GONE);
            errorMsgTV.setVisibility(View.VISIBLE);
            payRollReleaseRecyclerView.setVisibility(View.GONE);
        }
        clearActivityTitle();
    }

    /**
     * Groups every row under a department header. Rows sorted by department then name with
     * departments 10, 10, 20 give header 10, row, row, header 20, row.
     */
    private void buildDepartmentGroups() throws Exception {
        listItems.clear();
        currentGroupKey = "";

        // Fixed department-then-name order; sortType is not consulted on this path.
        Collections.sort(sortedPayroll, PayrollSort.chainComparator(PayrollSort.chainAllComparators(PayrollSort.DEPARTMENT, PayrollSort.NAME_SORT)));
        for (int i = 0; i < sortedPayroll.size(); i++) {
            // Rows outside deptMap are skipped before the header test, so a department with no
            // visible rows gets no header.
            if (readDeptMgr && !deptMap.containsKey(sortedPayroll.get(i).getDeptId())) {
                continue;
            }
            if (!currentGroupKey.equals(sortedPayroll.get(i).getDeptId())) {
                HashMap<String, Object> headerData = new HashMap<>();
                headerData.put("isHeader", true);
                headerData.put("departmentId", StoreManagerJsonUtils.getDeptDisplayName(sortedPayroll.get(i).getDeptId()));
                currentGroupKey = sortedPayroll.get(i).getDeptId();
                listItems.add(headerData);
            }
            HashMap<String, Object> data = new HashMap<>();
            hasVisibleRows = true;
            data.put("isHeader", false);
            data.put("payrollList", sortedPayroll.get(i));
            listItems.add(data);
        }
    }

    /**
     * Builds listItems from payrollRecords under the check, severity, department and readDeptMgr
     * rules, with a header at each change of the chosen grouping key.
     */
    private void buildFilteredList(List<String> departmentFilter, List<Integer> checkListFilters, List<String> severityFilters) throws Exception {
        listItems.clear();
        // With a sort applied, the group key is seeded from the first record before sorting;
        // payrollRecords must be non-empty here, which holds when rebuildPayrollList calls this
        // after adding a record.
        if (sortApplied) {
            if (sortGroupBy.equals("Department")) {
                currentGroupKey = payrollRecords.get(0).getDeptId();
            } else if (sortGroupBy.equals("StaffGroup")) {
                currentGroupKey = payrollRecords.get(0).getStaffGroupId();
            } else if (sortGroupBy.equals("JobCode")) {
                currentGroupKey = payrollRecords.get(0).getJobCodeId();
            }
        }

        // Sorting happens after the seed, so the seed comes from the unsorted first record and the
        // loop then walks the sorted order.
        sortPayrollRecords();
        String previousGroupKey = "";
        for (int i = 0; i < payrollRecords.size(); i++) {
            List<Integer> checkFilter = new ArrayList<>();
            boolean isChecksFilterSatisfied = true;
            // With no filters, no sort and filterApplied false every row passes and no headers are
            // added; rebuildPayrollList only calls this when filterApplied is true, so there this
            // branch is not taken.
            if (departmentFilter.size() == 0 && checkListFilters.size() == 0 && severityFilters.size() == 0 && !sortApplied && !filterApplied) {
                isChecksFilterSatisfied = true;
            } else {
                // Collects the record's check ids, soft alerts first and then hard alerts.
                if (payrollRecords.get(i).getSoftAlertList().size() > 0) {
                    for (int j = 0; j < payrollRecords.get(i).getSoftAlertList().size(); j++) {
                        checkFilter.add(payrollRecords.get(i).getSoftAlertList().get(j).getCheckRuleId());
                    }
                }
                if (payrollRecords.get(i).getHardAlertList().size() > 0) {
                    for (int j = 0; j < payrollRecords.get(i).getHardAlertList().size(); j++) {
                        checkFilter.add(payrollRecords.get(i).getHardAlertList().get(j).getCheckRuleId());
                    }
                }
                // A record passes if any of its check ids is in the filter. With filter [5],
                // checks [3, 5] pass and [3] fails; a record with no checks never enters the loop
                // and stays passing.
                if (checkListFilters.size() > 0) {
                    for (Integer filter : checkFilter) {
                        isChecksFilterSatisfied = false;
                        if (checkListFilters.contains(filter)) {
                            isChecksFilterSatisfied = true;
                            break;
                        }
                    }
                }
                // The key update is skipped while previousGroupKey is still empty, so the first
                // record compares the seeded or carried-over currentGroupKey against the empty
                // string.
                if (previousGroupKey.length() > 0) {
                    previousGroupKey = currentGroupKey;
                    if (sortGroupBy.equals("Department")) {
                        currentGroupKey = payrollRecords.get(i).getDeptId();
                    } else if (sortGroupBy.equals("StaffGroup")) {
                        currentGroupKey = payrollRecords.get(i).getStaffGroupId();
                    } else if (sortGroupBy.equals("JobCode")) {
                        currentGroupKey = payrollRecords.get(i).getJobCodeId();
                    }
                }

                // A header is added when the key changes, labelled with the department display
                // name, staff group name or job code name. It is appended before the severity,
                // department and readDeptMgr tests, whether or not this record then passes them.
                if (!currentGroupKey.equals(previousGroupKey)) {
                    HashMap<String, Object> headerData = new HashMap<>();
                    headerData.put("isHeader", true);
                    String headerKey = "";
                    if (sortGroupBy.equals("Department")) {
                        previousGroupKey = currentGroupKey;
                        currentGroupKey = payrollRecords.get(i).getDeptId();
                        headerKey = StoreManagerJsonUtils.getDeptDisplayName(payrollRecords.get(i).getDeptId());
                    } else if (sortGroupBy.equals("StaffGroup")) {
                        previousGroupKey = currentGroupKey;
                        currentGroupKey = payrollRecords.get(i).getStaffGroupId();
                        headerKey = staffGroupNames.get(payrollRecords.get(i).getStaffGroupId());
                    } else if (sortGroupBy.equals("JobCode")) {
                        previousGroupKey = currentGroupKey;
                        currentGroupKey = payrollRecords.get(i).getJobCodeId();
                        headerKey = jobCodeNames.get(payrollRecords.get(i).getJobCodeId());
                    }
                    headerData.put("departmentId", headerKey);
                    listItems.add(headerData);
                }
                // Both severities selected leaves the result unchanged; only SOFT_ALERT requires a
                // soft alert, only HARD_ALERT requires a hard alert, and a list with neither
                // leaves it unchanged.
                if (isChecksFilterSatisfied && severityFilters.size() > 0) {
                    if (severityFilters.contains("SOFT_ALERT") && severityFilters.contains("HARD_ALERT")) {
                        isChecksFilterSatisfied = true;
                    } else {
                        if (severityFilters.contains("SOFT_ALERT")) {
                            if (payrollRecords.get(i).getSoftAlertList().size() > 0) {
                                isChecksFilterSatisfied = true;
                            } else {
                                isChecksFilterSatisfied = false;
                            }
                        } else if (severityFilters.contains("HARD_ALERT")) {
                            if (payrollRecords.get(i).getHardAlertList().size() > 0) {
                                isChecksFilterSatisfied = true;
                            } else {
                                isChecksFilterSatisfied = false;
                            }
                        }
                    }
                }
                // A non-empty department filter keeps only rows whose department id it contains.
                if (isChecksFilterSatisfied && departmentFilter.size() > 0) {
                    isChecksFilterSatisfied = departmentFilter.contains(payrollRecords.get(i).getDeptId());
                }
                if (isChecksFilterSatisfied && readDeptMgr) {
                    isChecksFilterSatisfied = deptMap.containsKey(payrollRecords.get(i).getDeptId());
                }
            }
            // Only rows that passed every test become data rows and mark the list as visible.
            if (isChecksFilterSatisfied) {
                hasVisibleRows = true;
                HashMap<String, Object> data = new HashMap<>();
                data.put("isHeader", false);
                data.put("payrollList", payrollRecords.get(i));
                listItems.add(data);
            }
        }
    }

    /**
     * Applies the same rules as buildFilteredList, but over the search results passed in. It sorts
     * payrollRecords, not the list given, so results keep the order filterByEmployeeName produced.
     */
    private void buildFilteredListFrom(List<String> departmentFilter, List<Integer> checkListFilters, List<String> severityFilters, List<RSMPayrollData> allPayroll) throws Exception {
        // The parameter shadows the allPayroll field. With sortApplied true and no search matches,
        // get(0) throws; the search watcher logs it, and listItems has already been cleared, so
        // the adapter is left with an empty list.
        listItems.clear();
        if (sortApplied) {
            if (sortGroupBy.equals("Department")) {
                currentGroupKey = allPayroll.get(0).getDeptId();
            } else if (sortGroupBy.equals("StaffGroup")) {
                currentGroupKey = allPayroll.get(0).getStaffGroupId();
            } else if (sortGroupBy.equals("JobCode")) {
                currentGroupKey = allPayroll.get(0).getJobCodeId();
            }
        }

        // Sorts payrollRecords, which filterByEmployeeName reads, so the next search sees the
        // updated order.
        sortPayrollRecords();
        String previousGroupKey = "";
        for (int i = 0; i < allPayroll.size(); i++) {
            List<Integer> checkFilter = new ArrayList<>();
            boolean isChecksFilterSatisfied = true;
            if (departmentFilter.size() == 0 && checkListFilters.size() == 0 && severityFilters.size() == 0 && !sortApplied && !filterApplied) {
                isChecksFilterSatisfied = true;
            } else {
                if (allPayroll.get(i).getSoftAlertList().size() > 0) {
                    for (int j = 0; j < allPayroll.get(i).getSoftAlertList().size(); j++) {
                        checkFilter.add(allPayroll.get(i).getSoftAlertList().get(j).getCheckRuleId());
                    }
                }
                if (allPayroll.get(i).getHardAlertList().size() > 0) {
                    for (int j = 0; j < allPayroll.get(i).getHardAlertList().size(); j++) {
                        checkFilter.add(allPayroll.get(i).getHardAlertList().get(j).getCheckRuleId());
                    }
                }
                if (checkListFilters.size() > 0) {
                    for (Integer filter : checkFilter) {
                        isChecksFilterSatisfied = false;
                        if (checkListFilters.contains(filter)) {
                            isChecksFilterSatisfied = true;
                            break;
                        }
                    }
                }
                if (previousGroupKey.length() > 0) {
                    previousGroupKey = currentGroupKey;
                    if (sortGroupBy.equals("Department")) {
                        currentGroupKey = allPayroll.get(i).getDeptId();
                    } else if (sortGroupBy.equals("StaffGroup")) {
                        currentGroupKey = allPayroll.get(i).getStaffGroupId();
                    } else if (sortGroupBy.equals("JobCode")) {
                        currentGroupKey = allPayroll.get(i).getJobCodeId();
                    }
                }

                if (!currentGroupKey.equals(previousGroupKey)) {
                    HashMap<String, Object> headerData = new HashMap<>();
                    headerData.put("isHeader", true);
                    String headerKey = "";
                    if (sortGroupBy.equals("Department")) {
                        previousGroupKey = currentGroupKey;
                        currentGroupKey = allPayroll.get(i).getDeptId();
                        headerKey = StoreManagerJsonUtils.getDeptDisplayName(allPayroll.get(i).getDeptId());
                    } else if (sortGroupBy.equals("StaffGroup")) {
                        previousGroupKey = currentGroupKey;
                        currentGroupKey = allPayroll.get(i).getStaffGroupId();
                        headerKey = staffGroupNames.get(allPayroll.get(i).getStaffGroupId());
                    } else if (sortGroupBy.equals("JobCode")) {
                        previousGroupKey = currentGroupKey;
                        currentGroupKey = allPayroll.get(i).getJobCodeId();
                        headerKey = jobCodeNames.get(allPayroll.get(i).getJobCodeId());
                    }
                    headerData.put("departmentId", headerKey);
                    listItems.add(headerData);
                }
                if (isChecksFilterSatisfied && severityFilters.size() > 0) {
                    if (severityFilters.contains("SOFT_ALERT") && severityFilters.contains("HARD_ALERT")) {
                        isChecksFilterSatisfied = true;
                    } else {
                        if (severityFilters.contains("SOFT_ALERT")) {
                            if (allPayroll.get(i).getSoftAlertList().size() > 0) {
                                isChecksFilterSatisfied = true;
                            } else {
                                isChecksFilterSatisfied = false;
                            }
                        } else if (severityFilters.contains("HARD_ALERT")) {
                            if (allPayroll.get(i).getHardAlertList().size() > 0) {
                                isChecksFilterSatisfied = true;
                            } else {
                                isChecksFilterSatisfied = false;
                            }
                        }
                    }
                }
                if (isChecksFilterSatisfied && departmentFilter.size() > 0) {
                    isChecksFilterSatisfied = departmentFilter.contains(allPayroll.get(i).getDeptId());
                }
            }
            // Unlike buildFilteredList, this readDeptMgr test sits outside the else branch, so it
            // applies even when no filter or sort is active.
            if (isChecksFilterSatisfied && readDeptMgr) {
                isChecksFilterSatisfied = deptMap.containsKey(allPayroll.get(i).getDeptId());
            }
            if (isChecksFilterSatisfied) {
                hasVisibleRows = true;
                HashMap<String, Object> data = new HashMap<>();
                data.put("isHeader", false);
                data.put("payrollList", allPayroll.get(i));
                listItems.add(data);
            }
        }
    }

    /**
     * Sorts payrollRecords by the grouping key and then by sortType through chained comparators.
     * For example StaffGroup with Seniority compares staff group ids first and uses date of hire
     * only when they are equal. Collections.sort is stable, so Custom or unknown types keep the
     * current order, and unknown grouping values leave the list as it is.
     */
    private void sortPayrollRecords() throws Exception {
        if (sortGroupBy.equals("Department")) {
            if (sortType.equals("Seniority")) {
                Collections.sort(payrollRecords, PayrollSort.chainComparator(PayrollSort.chainAllComparators(PayrollSort.DEPARTMENT, PayrollSort.SENEROTY_SORT)));
            } else if (sortType.equals("Performance_Rating")) {
                Collections.sort(payrollRecords, PayrollSort.chainComparator(PayrollSort.chainAllComparators(PayrollSort.DEPARTMENT, PayrollSort.PERFORMANCE_RATING)));
            } else if (sortType.equals("Alphabetical")) {
                Collections.sort(payrollRecords, PayrollSort.chainComparator(PayrollSort.chainAllComparators(PayrollSort.DEPARTMENT, PayrollSort.NAME_SORT)));
            } else if (sortType.equals("Full_Timer")) {
                Collections.sort(payrollRecords, PayrollSort.chainComparator(PayrollSort.chainAllComparators(PayrollSort.DEPARTMENT, PayrollSort.FULL_TIMERS)));
            } else if (sortType.equals("Custom")) {
                // Custom order keeps the current sequence
            }
        } else if (sortGroupBy.equals("StaffGroup")) {
            if (sortType.equals("Seniority")) {
                Collections.sort(payrollRecords, PayrollSort.chainComparator(PayrollSort.chainAllComparators(PayrollSort.STAFF_GROUP, PayrollSort.SENEROTY_SORT)));
            } else if (sortType.equals("Performance_Rating")) {
                Collections.sort(payrollRecords, PayrollSort.chainComparator(PayrollSort.chainAllComparators(PayrollSort.STAFF_GROUP, PayrollSort.PERFORMANCE_RATING)));
            } else if (sortType.equals("Alphabetical")) {
                Collections.sort(payrollRecords, PayrollSort.chainComparator(PayrollSort.chainAllComparators(PayrollSort.STAFF_GROUP, PayrollSort.NAME_SORT)));
            } else if (sortType.equals("Full_Timer")) {
                Collections.sort(payrollRecords, PayrollSort.chainComparator(PayrollSort.chainAllComparators(PayrollSort.STAFF_GROUP, PayrollSort.FULL_TIMERS)));
            } else if (sortType.equals("Custom")) {
                // Custom order keeps the current sequence
            }
        } else if (sortGroupBy.equals("JobCode")) {
            // The JobCode branch also sorts associates in place by staff group before ordering the
            // payroll rows by job code.
            Collections.sort(associates, new StaffGroupComparator());
            if (sortType.equals("Seniority")) {
                Collections.sort(payrollRecords, PayrollSort.chainComparator(PayrollSort.chainAllComparators(PayrollSort.JOBCODE, PayrollSort.SENEROTY_SORT)));
            } else if (sortType.equals("Performance_Rating")) {
                Collections.sort(payrollRecords, PayrollSort.chainComparator(PayrollSort.chainAllComparators(PayrollSort.JOBCODE, PayrollSort.PERFORMANCE_RATING)));
            } else if (sortType.equals("Alphabetical")) {
                Collections.sort(payrollRecords, PayrollSort.chainComparator(PayrollSort.chainAllComparators(PayrollSort.JOBCODE, PayrollSort.NAME_SORT)));
            } else if (sortType.equals("Full_Timer")) {
                Collections.sort(payrollRecords, PayrollSort.chainComparator(PayrollSort.chainAllComparators(PayrollSort.JOBCODE, PayrollSort.FULL_TIMERS)));
            } else if (sortType.equals("Custom")) {
                // Custom order keeps the current sequence
            }
        }
    }

    /**
     * Records the timecard position in static fields of RSMLandingActivity before toggling its
     * drawer; a host activity that is not a DrawerToggler throws a ClassCastException, which is
     * logged.
     */
    @OnClick(R.id.ib_nav_lines)
    void onNavigationClick(View v) {
        try {
            RSMLandingActivity.currentTag = null;
            RSMLandingActivity.currentPosition = RSMLandingActivity.timecardPosition;
            ((DrawerToggler) getActivity()).toggleDrawer(v);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @OnClick(R.id.btn_legend)
    void onLegendClick() {
        try {
            // Opens the legend dialog with tag dialog; no result comes back to this fragment.
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            PayrollLegendDialog legendDialog = new PayrollLegendDialog();
            legendDialog.show(ft, "dialog");
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * State 0 switches to the left option group with a right arrow and sets the state to 1; state
     * 1 switches back and sets it to 0.
     */
    @OnClick(R.id.btn_more)
    void onMoreClick() {
        try {
            if (moreToggleState == 0) {
                moreToggleState++;
                // The image is cleared before the new resource is set.
                mMoreBtn.setImageResource(0);
                mMoreBtn.setImageResource(R.drawable.rsm_arrow_right_white);
                mOptionsRightLL.setVisibility(View.GONE);
                mOptionsLeftLL.setVisibility(View.VISIBLE);
            } else {
                mMoreBtn.setImageResource(0);
                mMoreBtn.setImageResource(R.drawable.rsm_arrow_left_white);
                mOptionsLeftLL.setVisibility(View.GONE);
                mOptionsRightLL.setVisibility(View.VISIBLE);
                moreToggleState--;
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Opens the display preference popup with the current codes; its answer returns through
     * onActivityResult with request code 1234.
     */
    @OnClick(R.id.btn_display_list)
    void onDisplayPrefClick() {
        try {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.addToBackStack(getClass().getName());
            DialogFragment frag = new RSMTimecardManagerSummaryDisplayPrefPopup(false, displayPrefTypes);
            frag.setTargetFragment(this, 1234);
            frag.show(ft, "567");
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Opens the sort popup with the current grouping and sort type; the chosen values return
     * through onActivityResult.
     */
    @OnClick(R.id.btn_sort)
    void onSortClick() {
        try {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.addToBackStack(getClass().getName());
            DialogFragment frag = new RSMTimecardManagerSummarySortPopup(false, sortGroupBy, sortType);
            frag.setTargetFragment(this, 1234);
            frag.show(ft, "567");
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Opens the filter popup with the current check list, departments and severities; the new
     * selections return as filterData in onActivityResult.
     */
    @OnClick(R.id.btn_filter)
    void onFilterClick() {
        try {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.addToBackStack(getClass().getName());
            DialogFragment frag = new RSMTimecardPayRollFilterPopup(checkList, departments, severityFilter);
            frag.setTargetFragment(this, 1234);
            frag.show(ft, "567");
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Acts only once a status response exists with release shown and releaseEnabled set, the same
     * conditions that made the button active in loadReleaseVisibility.
     */
    @OnClick(R.id.releaseBtnTV)
    void onReleaseClick() {
        try {
            if (payrollVisibility != null && payrollVisibility.getDISPLAYRELEASE() && releaseEnabled) {
                // When release-ready is shown and authorized, the user chooses between releasing
                // and marking ready from a drop-down anchored on the button; otherwise the press
                // releases at once.
                if (payrollVisibility.getDisplayReleaseReady() &&
                        "Y".equals(authorizationMap.get(context.getString(R.string.DISPLAY_RELEASE_READY)))) {

                    final List<ParcelableEntry> options = new ArrayList<>();
                    options.add(new ParcelableEntry("PAYROLL_RELEASE", getResources().getString(R.string.R_1000000000601), false));
                    options.add(new ParcelableEntry("RELEASE_READY", getResources().getString(R.string.R_1000000001310), false));
                    if (!StringUtils.isCollectionEmpty(options)) {
                        RSMDropDownPopUp rsmDropDownPopUp = new RSMDropDownPopUp(context
                                , releaseBtnTV
                                , ""
                                , options, new RSMDropDownPopUp.ReasonSelectedListener() {
                            @Override
                            public void onReasonSelected(int position, String viewTag) {
                                // Picks the action by the chosen entry's title: PAYROLL_RELEASE
                                // releases, RELEASE_READY marks ready, and any other title does
                                // nothing.
                                switch (options.get(position).getTitle()) {
                                    case "PAYROLL_RELEASE":
                                        publishPayrollRelease();
                                        break;
                                    case "RELEASE_READY":
                                        requestPayrollRelease();
                                        break;
                                }
                            }
                        });
                    }
                } else {
                    publishPayrollRelease();
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Marks the week's payroll ready for release; a non-blank server message is posted as a
     * MessageEvent, which updateTimecard turns into a banner and a reload.
     */
    private void requestPayrollRelease() {
        try {
            notifyActivityAttached(getActivity());
            TimecardApi timecardApi = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            timecardApi.markPayrollReleaseReady(filterModel.getUnitId(), weekEnd).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(getActivity(), response)) {
                            // The message is taken from the JSON body's text; a blank message
                            // posts nothing, so the screen does not reload.
                            String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            if (!StringUtils.isNullOrBlank(message))
                                EventBus.getDefault().post(new MessageEvent(true, message, false));
                        }
                    } catch (Exception e) {
                        AppLogger.error(TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    AppLogger.warn(TAG, t.getMessage());
                }
            });
            // Runs right after the request is queued, without waiting for the response.
            resetActivityTitle("");
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Releases the week's payroll; the response is handled as in requestPayrollRelease, posting
     * any non-blank message for updateTimecard.
     */
    private void publishPayrollRelease() {
        notifyActivityAttached(getActivity());
        TimecardApi timecardApi = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
        timecardApi.releasePayroll(filterModel.getUnitId(), weekEnd).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (!RemoteApi.handleResponse(getActivity(), response)) {
                        String message = RemoteApi.extractMessage(getActivity(), response.body().toString());
                        if (!StringUtils.isNullOrBlank(message))
                            EventBus.getDefault().post(new MessageEvent(true, message, false));
                    }
                } catch (Exception e) {
                    AppLogger.error(TAG, e);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                AppLogger.warn(TAG, t.getMessage());
            }
        });
        resetActivityTitle("");
    }

    /**
     * Opens the week picker on the current week with the caller tag FROM_TIMECARD_PAYROLL,
     * updating the calendar button passed in.
     */
    @OnClick(R.id.timecardCalBtn)
    void selectCalDate() {
        try {
            RSMWeekDatePickerFragment fragment = new RSMWeekDatePickerFragment(mCalDateBtn, weekStart, weekEnd, true, "FROM_TIMECARD_PAYROLL", null);
            fragment.show(getActivity()
                    .getSupportFragmentManager(), "");
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @OnClick(R.id.btn_prev_week)
    void onPreviousWeekClick(View v) {
        try {
            // Seven days before startDate always falls in the previous week, and startOfWeek
            // normalizes it, so each press moves back exactly one week from whatever day startDate
            // held.
            Calendar cal = Calendar.getInstance();
            cal.setTime(startDate);
            cal.add(Calendar.DATE, -7);
            Date prevWeekStartDate = CommonUtils.startOfWeek(cal.getTime());
            this.mCalDateBtn.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.dayMonthYear, Locale.getDefault()).format(prevWeekStartDate));
            startDate = CommonUtils.startOfWeek(prevWeekStartDate);
            weekEndDate = CommonUtils.endOfWeek(prevWeekStartDate);
            weekStart = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(startDate);
            weekEnd = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekEndDate);
            // Stores the new week start where other screens read the selected date, then reloads
            // status and the alert chain for the new week.
            TempDataStore.getInstance().putString("SELECTED_DATE", weekStart);
            notifyActivityAttached(getActivity());
            // Each reload has its own try, so a failure in the status call does not stop the alert
            // chain from loading.
            try {
                loadReleaseVisibility();
            } catch (Exception e) {
                AppLogger.error(TAG, e);
            }
            try {
                loadAlertMap();
            } catch (Exception e) {
                AppLogger.error(TAG, e);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @OnClick(R.id.btn_next_week)
    void onNextWeekClick(View v) {
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(startDate);
            // Mirror of the previous-week handler: seven days forward, normalized to the start of
            // that week, then the same recomputation and reloads.
            cal.add(Calendar.DATE, +7);
            Date nextWeekStartDate = CommonUtils.startOfWeek(cal.getTime());
            this.mCalDateBtn.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.dayMonthYear, Locale.getDefault()).format(nextWeekStartDate));
            startDate = CommonUtils.startOfWeek(nextWeekStartDate);
            weekEndDate = CommonUtils.endOfWeek(nextWeekStartDate);
            weekStart = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(startDate);
            weekEnd = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekEndDate);
            TempDataStore.getInstance().putString("SELECTED_DATE", weekStart);
            notifyActivityAttached(getActivity());
            try {
                loadReleaseVisibility();
            } catch (Exception e) {
                AppLogger.error(TAG, e);
            }
            try {
                loadAlertMap();
            } catch (Exception e) {
                AppLogger.error(TAG, e);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Opens the timecard drop-down dialog for the shown week.
     */
    @OnClick(R.id.dropDownBtn)
    void onDropDownClick() {
        try {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            FragmentTransaction fragTransaction = fm.beginTransaction();
            DialogFragment rsmTimecardDropDown = new RSMTimecardDropDown(weekStart, weekEnd);
            rsmTimecardDropDown.show(fragTransaction, "dialog");
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Method triggered when the search cancel button is pressed.
     */
    @OnClick(R.id.btn_cancel_search)
    void onCancelBtnClick() {
        try {
            hideKeyboard();
            btnCancelSearch.setVisibility(View.GONE);
            mSearchEdt.setVisibility(View.GONE);
            mTimcardTitle.setVisibility(View.VISIBLE);
            mSearchBtn.setVisibility(View.VISIBLE);
            mMoreBtn.setVisibility(View.VISIBLE);
            mLegendBtn.setVisibility(View.VISIBLE);
            mFilterBtn.setVisibility(View.VISIBLE);
            try {
                // Rebuilding from held data restores the full list without the name filter and
                // without a new request.
                rebuildPayrollList();
            } catch (Exception e) {
                AppLogger.error(TAG, e);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Method triggered when the statistics button is pressed.
     */
    @OnClick(R.id.statisticsBtn)
    void onStatisticsClick() {
        try {
            // Opens the summary statistics screen for the shown week on page 2, with no summary
            // object passed.
            Intent intent = new Intent(getActivity(), RSMTimecardManagerSummaryStatsActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("weekStartDate", weekStart);
            b.putString("weekEndDate", weekEnd);
            b.putSerializable("timecardSummary", null);
            b.putInt("position", 0);
            b.putInt("SELECTED_PAGE", 2);
            intent.putExtras(b);
            getActivity().startActivity(intent);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Method triggered when the search button is clicked.
     */
    @OnClick(R.id.btn_search)
    void onSearchClick() {
        try {
            // Clearing the text triggers the watcher with empty text, which it ignores, so the
            // list stays as it was until the user types.
            mSearchEdt.setText("");
            mTimcardTitle.setVisibility(View.GONE);
            mSearchBtn.setVisibility(View.GONE);
            mMoreBtn.setVisibility(View.GONE);
            mLegendBtn.setVisibility(View.GONE);
            mFilterBtn.setVisibility(View.GONE);
            btnCancelSearch.setVisibility(View.VISIBLE);
            mSearchEdt.setVisibility(View.VISIBLE);
            mSearchEdt.setText("");
            mSearchEdt.requestFocus();
            showKeyboard();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Downloads the store release PDF for the week start as an A4 page through PdfDownloadTask,
     * with the request parameters encoded by StringUtils.toQueryString.
     */
    @OnClick(R.id.btn_print_schedule)
    void onPrintScheduleClick() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("weekStartDate", weekStart);
            params.put("pageSize", "A4");
            // The stored session token is sent as a query parameter in the PDF request.
            params.put("authToken", TempDataStore.getInstance().getString("AUTH_TOKEN"));
            String urlToDownload = UrlSettings.getServerUrl(getActivity())
                    + "rta/payroll/store_release_pdf.jsp?"
                    + StringUtils.toQueryString(params);
            new PdfDownloadTask(getActivity(), "TimeCardPayRollRelease",
                    weekStart).execute(urlToDownload);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Comparators over payroll rows, one per sort key, combined by chainAllComparators into a
     * grouping key followed by a secondary key.
     */
    enum PayrollSort implements Comparator<RSMPayrollData> {
        /**
         * Compares date of hire as parsed ints, smaller value first; a value that is not a number
         * throws NumberFormatException during the sort.
         */
        SENEROTY_SORT {
            public int compare(RSMPayrollData o1, RSMPayrollData o2) {
                return Integer.valueOf(o1.getDateOfHire()).compareTo(Integer.valueOf(o2.getDateOfHire()));
            }
        }, NAME_SORT {
            // String order is case-sensitive by UTF-16 code unit, so Zoe sorts before adam because
            // uppercase letters come first.
            public int compare(RSMPayrollData o1, RSMPayrollData o2) {
                return o1.getEmployeeName().compareTo(o2.getEmployeeName());
            }
        }, PERFORMANCE_RATING {
            // Compares performance ratings as parsed ints, lower rating first.
            public int compare(RSMPayrollData o1, RSMPayrollData o2) {
                return Integer.valueOf(o1.getPerformanceRating()).compareTo(Integer.valueOf(o2.getPerformanceRating()));
            }
        }, FULL_TIMERS {
            // Plain string order of the employee type code.
            public int compare(RSMPayrollData o1, RSMPayrollData o2) {
                return o1.getEmployeeType().compareTo(o2.getEmployeeType());
            }
        }, STAFF_GROUP {
            // The id comparators use string order, not numeric: ids 100 and 20 compare by first
            // characters 1 and 2, so 100 sorts first.
            public int compare(RSMPayrollData o1, RSMPayrollData o2) {
                return o1.getStaffGroupId().compareTo(o2.getStaffGroupId());
            }
        }, DEPARTMENT {
            public int compare(RSMPayrollData o1, RSMPayrollData o2) {
                return o1.getDeptId().compareTo(o2.getDeptId());
            }
        }, JOBCODE {
            public int compare(RSMPayrollData o1, RSMPayrollData o2) {
                return o1.getJobCodeId().compareTo(o2.getJobCodeId());
            }
        };

        /**
         * Multiplies by 1, so the returned comparator gives the same order as the one it wraps.
         */
        public static Comparator<RSMPayrollData> chainComparator(final Comparator<RSMPayrollData> comparator) {
            return new Comparator<RSMPayrollData>() {
                public int compare(RSMPayrollData o1,
                                   RSMPayrollData o2) {
                    return 1 * comparator.compare(o1, o2);
                }
            };
        }

        /**
         * Returns the first non-zero result among the given comparators in order, or 0 when all
         * tie, so later comparators only break ties left by earlier ones.
         */
        public static Comparator<RSMPayrollData> chainAllComparators(
                final PayrollSort... methods) {
            return new Comparator<RSMPayrollData>() {
                public int compare(RSMPayrollData o1,
                                   RSMPayrollData o2) {
                    int c;
                    for (PayrollSort method : methods) {
                        c = method.compare(o1, o2);
                        if (c != 0) {
                            return c;
                        }
                    }
                    return 0;
                }
            };
        }
    }

    /**
     * Raw comparator over associates by home department id; anything other than
     * RSMSchActiveUsersData throws a ClassCastException.
     */
    public class DepartmentComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            RSMSchActiveUsersData rsmSchActiveUsersData1 = (RSMSchActiveUsersData) o1;
            RSMSchActiveUsersData rsmSchActiveUsersData2 = (RSMSchActiveUsersData) o2;
            return rsmSchActiveUsersData1.getHomeDeptId().compareTo(rsmSchActiveUsersData2.getHomeDeptId());
        }
    }

    /**
     * Raw comparator over associates by primary staff group id, in string order.
     */
    public class StaffGroupComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            RSMSchActiveUsersData rsmSchActiveUsersData1 = (RSMSchActiveUsersData) o1;
            RSMSchActiveUsersData rsmSchActiveUsersData2 = (RSMSchActiveUsersData) o2;
            return rsmSchActiveUsersData1.getPrimaryStaffGroupId().compareTo(rsmSchActiveUsersData2.getPrimaryStaffGroupId());
        }
    }

    /**
     * Orders associates by job code, in string order.
     */
    public class JobCodeComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            RSMSchActiveUsersData rsmSchActiveUsersData1 = (RSMSchActiveUsersData) o1;
            RSMSchActiveUsersData rsmSchActiveUsersData2 = (RSMSchActiveUsersData) o2;
            // When both job codes are blank, display names decide the order; in every other case
            // the job codes are compared.
            if (UrlSettings.isBlankString(rsmSchActiveUsersData1.getJobCode()) && UrlSettings.isBlankString(rsmSchActiveUsersData2.getJobCode())) {
                return rsmSchActiveUsersData1.getDisplayName().compareTo(rsmSchActiveUsersData2.getDisplayName());
            } else {
                return rsmSchActiveUsersData1.getJobCode().compareTo(rsmSchActiveUsersData2.getJobCode());
            }
        }
    }
}

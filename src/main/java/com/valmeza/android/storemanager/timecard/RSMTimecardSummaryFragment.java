package com.valmeza.android.storemanager.timecard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.RequestService;
import com.valmeza.android.storemanager.api.TimecardApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PdfDownloadTask;
import com.valmeza.android.storemanager.commons.RSMWeekDatePickerFragment;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.WeekDateUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.login.model.RSMUiCustomizationData;
import com.valmeza.android.storemanager.navigation.DrawerToggler;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.adapter.TimecardSummaryAdapter;
import com.valmeza.android.storemanager.timecard.bottom_tabs.RSMTimecardManagerSummaryStatsActivity;
import com.valmeza.android.storemanager.timecard.display_preference.RSMTimecardManagerSummaryDisplayPrefPopup;
import com.valmeza.android.storemanager.timecard.filter.RSMTimecardManagerSummaryFilterPopup;
import com.valmeza.android.storemanager.timecard.legend.TimecardLegendDialog;
import com.valmeza.android.storemanager.timecard.model.RSMAssociateWeeklyPunchSummaryData;
import com.valmeza.android.storemanager.timecard.model.RSMDepartments;
import com.valmeza.android.storemanager.timecard.model.RSMEmployeeType;
import com.valmeza.android.storemanager.timecard.model.RSMJobCode;
import com.valmeza.android.storemanager.timecard.model.RSMReportingHierarchyDao;
import com.valmeza.android.storemanager.timecard.model.RSMStaffGroupData;
import com.valmeza.android.storemanager.timecard.model.RSMUpdateTimecardEvent;
import com.valmeza.android.storemanager.timecard.sort.RSMTimecardManagerSummarySortPopup;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Manager summary of the weekly timecards with errors, missed punches and work hours per associate
 */

public class RSMTimecardSummaryFragment extends BaseFragment {

    /**
     * Tag passed to every AppLogger call here: the simple class name between dollar signs.
     */
    private static final String LOG_TAG = "$"+RSMTimecardSummaryFragment.class.getSimpleName()+"$";
    /**
     * Static, so the value is shared by every instance; loadTimecardSummary issues its request
     * only while it is true, and nothing in this class changes it.
     */
    protected static boolean refreshEnabled = true; // flag for screen refresh

    /**
     * Replaced by a new adapter each time updateTotals finds visible rows; the search listener
     * only calls notifyDataSetChanged on it, so it stays null until the first such updateTotals
     * call.
     */
    private TimecardSummaryAdapter adapter; //adapter for timecard associate list

    /**
     * Loaded in onCreateView, then replaced by reloadAssociates, fetchAssociateDetails and the "N"
     * reportee filter; the comparators sort it in place, so its order is whatever the last build
     * left.
     */
    private List<RSMSchActiveUsersData> associates; // list of associates for a store and department
    /**
     * Punch summaries keyed by person id; only loadTimecardSummary assigns it, so it is null until
     * the first successful response, and the reportee path passes its own map down as a parameter
     * instead of storing it here.
     */
    private Map<Integer, RSMAssociateWeeklyPunchSummaryData> timecardSummaries;

    /**
     * Every entry is either a header map (isHeader true, staffGroupId holding the group display
     * name) or a row map (isHeader false, timecardSummary and schAdvList); the adapter receives
     * this same list object, so clearing or refilling it changes what the adapter holds.
     */
    private List<Map<String,Object>> displayRows = new ArrayList<>(); // details of displaying header and rows in the list
    private Date selectedDate; // selected date
    private Date weekStart; // start date of a week
    private Date weekEnd; // end date of a week
    private String startDateStr; // start date in string format - yyyyMMdd
    private String endDateStr; // end date in string format - yyyyMMdd
    private String loginContextJson; // json string of login data
    private JSONObject loginContext; // json object of login data
    /**
     * Only the search listener fills it, from searchAssociates; every other rebuild works from
     * associates.
     */
    List<RSMSchActiveUsersData> filteredAssociates = new ArrayList<>(); // filtered list of associates in case of search
    /**
     * Not reset by buildAssociateRows or filterAndGroupAssociates, so when it is empty on entry to
     * either and no sort seeds it, no header is ever added during that build.
     */
    private String currentGroupKey = ""; // key of the current group; a header row is added whenever it changes
    /**
     * The first five come from the whole server response, while totalPayHours and totalPayCost are
     * summed only over rows that buildUngroupedList or filterAndGroupAssociates add.
     */
    private double totalMissedPunches=0, totalWarnings = 0, totalErrors=0, totalAbsences=0, totalUnscheduledWorks=0, totalPayHours = 0, totalPayCost = 0; // totals shown below the list
    /**
     * Toggles between 0 and 1 in onMoreClick to track which half of the option buttons is showing.
     */
    private double optionsExpanded = 0;
    /**
     * Reset by refreshAssociateList; updateTotals shows the list only when it is true, and the
     * error message otherwise.
     */
    boolean hasVisibleRows = false; // flag for determining if header and rows are visible to user or not
    private ArrayList<RSMDepartments> departments = new ArrayList<>(); // list of department of assigned to user
    private ArrayList<RSMJobCode> jobCodes = new ArrayList<>(); //list of all job codes
    private ArrayList<RSMEmployeeType> employeeTypes = new ArrayList<>(); // list of all employee types
    private ArrayList<RSMStaffGroupData> staffGroups = new ArrayList<>(); // list of all staff groups
    private List<String> displayPrefs = new ArrayList<>(); // list of selected display preference
    /**
     * Loaded from "DEPT_MAP"; in department-manager view an associate is shown only if its home
     * department is a key here, with the departmentNameMap fallback described below.
     */
    private Map<String, String> departmentMap; // map with department id as key and display name as value
    /**
     * Names for home departments missing from departmentMap, filled by loadDepartmentNames; the
     * first name received for an id is kept.
     */
    private Map<String, String> departmentNameMap;
    private Map<String, String> staffGroupNameMap; // map with staff group id as key and display name as value
    private Map<String, String> jobCodeDescriptions = new HashMap<>(); // map with job code as key and display name as value
    /**
     * Permission flags loaded from "CONTEXT_AUTHORIZATION_FN_MAP"; only the value "Y" grants one,
     * so a missing key counts as denied.
     */
    private Map<String, String> authorizationMap;
    private boolean filterApplied = false; // flag for decision to load full list of assoaciates post applying filter criteria
    private boolean sortApplied = false; // flag for decision to load full list of assoaciates post applying sort paramters
    private String sortType = ""; // selected sort type
    private String sortGroupBy = ""; // selected grouping: department/staff group/job code
    /**
     * Subtotals per group display name, each holding violationsCount, warningsCount, errorsCount,
     * unsAbsenceCount, unsWorkCount, totalHours and totalCost, handed to the adapter. Only
     * buildUngroupedList clears it, and groups that share a display name share one entry.
     */
    private HashMap<String, HashMap<String, Double>> groupTotals = new HashMap<String, HashMap<String, Double>>();
    /**
     * True when authorizationMap grants the department-manager read flag; it limits rows to
     * associates whose home department is in departmentMap.
     */
    private boolean departmentManagerView = false;
    /**
     * Set when the filter dialog returns reportee type "D" or "I"; while true the
     * department-manager restriction is skipped in the row builders.
     */
    private boolean filterByReportee = false;
    /**
     * Stays empty unless the stored UI reportee type is neither "D" nor "I", when onCreateView
     * sets it to "N"; while it differs from defaultReporteeType the builders also accept
     * departments found in departmentNameMap.
     */
    private String filterReporteeType ="";
    private String defaultReporteeType ="";

    @Bind(R.id.btn_display_list)
    ImageButton mListBtn;

    @Bind(R.id.btn_sort)
    ImageButton mSortBtn;

    @Bind(R.id.btn_more)
    ImageButton mMoreBtn;

    @Bind(R.id.btn_filter)
    ImageButton mFilterBtn;

    @Bind(R.id.headerLL)
    LinearLayout headerLL;

    @Bind(R.id.hoursCostTv)
    TextView hoursCostTv;

    @Bind(R.id.payStatsTotalTV)
    TextView payStatsTotalTV;

    @Bind(R.id.ib_nav_lines)
    ImageButton mNavLines;

    @Bind(R.id.tv_title_request)
    TextView mTimcardTitle;

    @Bind(R.id.btn_search)
    ImageButton mSearchBtn;

    @Bind(R.id.btn_cancel_search)
    Button btnCancelSearch;

    @Bind(R.id.edt_search)
    EditText mSearchEdt;

    @Bind(R.id.violationsTotalTV)
    TextView mViolationsTotTV;

    @Bind(R.id.errorsTotalTV)
    TextView mErrorsTotTV;

    @Bind(R.id.warningsTotalTV)
    TextView mWarningsTotTV;

    @Bind(R.id.unschAbsesnceTotalTV)
    TextView mUnscAbsenceTotTV;

    @Bind(R.id.unschWorkTotalTV)
    TextView mUnscWorkTotTV;

    @Bind(R.id.payStatsBtn)
    Button mPayStatsBtn;

    @Bind(R.id.summaryByTypeBtn)
    Button mSummaryByTypeBtn;

    @Bind(R.id.summaryByDayBtn)
    Button mSummaryByDayBtn;

    @Bind(R.id.timecardCalBtn)
    Button mCalDateBtn;

    /**
     * Uses a vertical LinearLayoutManager with dividers, set in onCreateView; its adapter is
     * replaced on each updateTotals call that finds visible rows.
     */
    @Bind(R.id.managerSummaryRecyclerView)
    RecyclerView mTimcardAssociateList;

    @Bind(R.id.btn_legend)
    ImageButton mLegendBtn;

    @Bind(R.id.timecard_coordinator_layout)
    CoordinatorLayout mTimecardCoordLayout;

    @Bind(R.id.btn_prev_week)
    ImageButton mPrevWeek;

    @Bind(R.id.btn_next_week)
    ImageButton mNextWeek;

    @Bind(R.id.tv_timecard_dropdown)
    TextView mTimecardDropdown;

    @Bind(R.id.ll_manager_summary_btn)
    LinearLayout ll_manager_summary_btn;

    @Bind(R.id.ll_options)
    LinearLayout mOptionsLL;

    @Bind(R.id.menu_options_left_ll)
    LinearLayout mOptionsLeftLL;

    @Bind(R.id.menu_options_right_ll)
    LinearLayout mOptionsRightLL;

    @Bind(R.id.llTotal)
    LinearLayout llTotal;

    /**
     * Shown instead of the header, list, buttons and totals whenever no row is visible or the
     * summary request is handled as an error.
     */
    @Bind(R.id.errorMsgTV)
    TextView errorMsgTV;

     // Reload the summary when timecard data has been edited
    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimecardDataEdit(RSMUpdateTimecardEvent timecardEvent) {
        // Runs on the main thread through EventBus; only events flagged isUpdateSchedule trigger a
        // full reload from the server for the current week.
        if (timecardEvent.isUpdateSchedule()) {
            loadTimecardSummary(); // load manager summary view
        }
    }

/**
 * @param layoutInflater layout inflater
 * @param container container view for all views during oncreateview lifecycle
 * @param savedInstanceState saved state instance values recorded during existing of fragment
 * @return view of the fragment being opened
 */

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated unattached; the zoom wrapper around it is what the fragment
        // returns.
        View view = layoutInflater.inflate(R.layout.timecard_summary_fragment, container, false);
        // wrapInZoomLayout comes from BaseFragment; ButterKnife binds against the inner view so
        // the ids resolve in the inflated layout.
        View wrapView = wrapInZoomLayout(view);
        // Any exception in setup is only logged; the wrapper view is still returned, but every
        // step after the failing one is skipped.
        try {
            ButterKnife.bind(this, view);
            // event bus receiver
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

            // set layout manager for the recycler view data list
            mTimcardAssociateList.setLayoutManager(linearLayoutManager);
            mTimcardAssociateList.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            // The search box starts hidden with the title and action buttons shown, the same state
            // onCancelBtnClick restores.
            mSearchEdt.setText("");
            btnCancelSearch.setVisibility(View.GONE);
            mSearchEdt.setVisibility(View.GONE);
            mTimcardTitle.setVisibility(View.VISIBLE);
            mSearchBtn.setVisibility(View.VISIBLE);
            mMoreBtn.setVisibility(View.VISIBLE);
            mLegendBtn.setVisibility(View.VISIBLE);
            mFilterBtn.setVisibility(View.VISIBLE);

            // Values from TempDataStore are read by key and cast unchecked; a missing key leaves
            // the field null, which fails at its first use.
            staffGroupNameMap = (Map<String, String>)TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>(){}.getType(), "STAFF_GROUP_MAP");
            loginContextJson = (String)TempDataStore.getInstance().getObject(new TypeToken<String>() {}.getType(), "LOGIN_CONTEXT_DATA");
            // An invalid or null JSON string throws here, and the outer catch then skips the rest
            // of setup, including the week dates and the search listener.
            loginContext = new JSONObject(loginContextJson);
            // Defaults: employee type and profile image shown, grouping by department and
            // alphabetical sort; the sort popup starts from these values.
            displayPrefs.add("EMP_TYPE");
            displayPrefs.add("EMP_PROFILE_IMAGE");
            sortGroupBy = "Department";
            sortType = "Alphabetical";
            // Reportee type meaning no reportee filter; the row builders compare
            // filterReporteeType against it.
            defaultReporteeType = "N";
            /** Fetching the user's assigned department	**/
            departments = (ArrayList<RSMDepartments>)TempDataStore.getInstance().getObject(new TypeToken<List<RSMDepartments>>(){}.getType(), "DEPARTMENT_LIST");
            staffGroups = (ArrayList<RSMStaffGroupData>)TempDataStore.getInstance().getObject(new TypeToken<List<RSMStaffGroupData>>(){}.getType(), "STAFF_GRP_LIST");
            jobCodeDescriptions = (Map<String, String>)TempDataStore.getInstance().getObject(new TypeToken<HashMap<String, String>>(){}.getType(), "JOB_CODE_DESC_MAP");

            Map<String, String> employeeTypeMap = (Map<String, String>)TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>(){}.getType(), "EMPLOYEE_TYPE_MAP");
            authorizationMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>(){}.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
            departmentMap = (Map<String, String>)TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>(){}.getType(), "DEPT_MAP");

            // Builds the job code list for the filter popup from the description map, in the map's
            // iteration order; a null map throws and the outer catch skips the rest of setup.
            for(Map.Entry<String, String> entry : jobCodeDescriptions.entrySet()) {
                RSMJobCode jobCode = new RSMJobCode();
                jobCode.setJobCode(entry.getKey());
                jobCode.setJobCodeDesc(entry.getValue());
                jobCodes.add(jobCode);
            }

            // Cached associates are used first; CommonUtils.getAssociateList is the fallback when
            // the cache is null or empty.
            associates = (List<RSMSchActiveUsersData>) TempDataStore.getInstance()
                    .getObject(new TypeToken<List<RSMSchActiveUsersData>>() {}.getType(), "ASSOCIATE_LIST");

            if (RfxCollectionUtils.isEmpty(associates)) {
                associates = CommonUtils.getAssociateList();
            }
            // Starts empty on every view creation, so department names looked up for an earlier
            // view are fetched again.
            departmentNameMap = new HashMap<>();
            // cache associates keyed by person id
            TempDataStore.getInstance().putObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {}.getType(), "ASSOCIATE_MAP",
                    RfxCollectionUtils.getHashMapFromListKeyedByProperty(associates, "personId"));

            // Employee types for the filter popup, one per entry of the type map.
            for(Map.Entry<String, String> entry : employeeTypeMap.entrySet()) {
                RSMEmployeeType employeeType = new RSMEmployeeType();
                employeeType.setEmployeeType(entry.getKey());
                employeeType.setEmployeeTypeDesc(entry.getValue());
                employeeTypes.add(employeeType);
            }

            // Writes the three report flags under the "FilterSharedPref" preferences so that
            // exactly one is true: "D" selects direct, "I" indirect, and any other value, null
            // included, selects location. Only that last case sets filterReporteeType to "N".
            String multiSelection = "FilterSharedPref";
            SharedPreferences.Editor editor = (getActivity()).getSharedPreferences(multiSelection, Context.MODE_PRIVATE).edit();
            RSMUiCustomizationData uiData = (RSMUiCustomizationData)TempDataStore.getInstance().getObject(new TypeToken< RSMUiCustomizationData >(){}.getType(), "UI_CUSTOMIZATION_DETAILS" );
            if ("D".equals(uiData.getReporteeType())){
                editor.putBoolean("DIRECT_REPORT", true);
                editor.putBoolean("INDIRECT_REPORT", false);
                editor.putBoolean("LOCATION_REPORT", false);
            } else if ("I".equals(uiData.getReporteeType())) {
                editor.putBoolean("DIRECT_REPORT", false);
                editor.putBoolean("INDIRECT_REPORT", true);
                editor.putBoolean("LOCATION_REPORT", false);
            } else {
                editor.putBoolean("DIRECT_REPORT", false);
                editor.putBoolean("INDIRECT_REPORT", false);
                editor.putBoolean("LOCATION_REPORT", true);
                filterReporteeType= "N";
            }
            // apply writes to disk asynchronously, but the values are already visible to later
            // reads of the same preferences.
            editor.apply();

            // Date and permission failures are logged here so that addSearchListener still runs.
            try {
                Bundle b = getArguments();
                // Caller-supplied week: both strings are yyyyMMdd and are snapped to week bounds
                // through WeekDateUtils, while selectedDate keeps the exact start day. A missing
                // key makes parse throw, leaving weekEnd unset for loadTimecardSummary.
                if (b != null) { // week passed in by the caller
                    startDateStr = b.getString("SEL_WEEK_START_DATE");
                    endDateStr = b.getString("SEL_WEEK_END_DATE");
                    weekStart = WeekDateUtils.startOfWeek(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(startDateStr));
                    weekEnd = WeekDateUtils.endOfWeek(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(endDateStr));
                    selectedDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(startDateStr);
                    TempDataStore.getInstance().putString("SELECTED_DATE", new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(selectedDate));
                    // The button text is a resource label followed by the week start in
                    // DateFormats.dayMonthYear.
                    mCalDateBtn.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.dayMonthYear, Locale.getDefault()).format(weekStart));
                } else { // default to the current week
                    // Without arguments the week containing today is used, and its bounds are
                    // formatted back to yyyyMMdd for the API calls.
                    selectedDate = new Date();
                    weekStart = WeekDateUtils.startOfWeek(selectedDate);
                    weekEnd = WeekDateUtils.endOfWeek(selectedDate);
                    startDateStr = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStart);
                    endDateStr = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekEnd);
                    TempDataStore.getInstance().putString("SELECTED_DATE", new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(selectedDate));
                    mCalDateBtn.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.dayMonthYear, Locale.getDefault()).format(weekStart));
                }
                //Check if Pay Cost Permission is there or not:
                if ("Y".equals(authorizationMap.get(getResources().getString(R.string.MANAGER_SUMMARY_WAGE_PERM_GRAND)))){
                    hoursCostTv.setText(getResources().getString(R.string.R_1000000000402));
                } else {
                    hoursCostTv.setText(getResources().getString(R.string.R_1000000000441));
                }
                // Check if the user is department manager access or not.
                if ("Y".equals(authorizationMap.get((getResources().getString(R.string.READ_DEPT_MGR))))){
                    departmentManagerView = true;
                } else {
                    departmentManagerView = false;
                }
            } catch (Exception e) {
                AppLogger.error(LOG_TAG, e);
            }
            addSearchListener();
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
        return wrapView;
    }

    // Filters the associates by display name while the user types in the search box
    private void addSearchListener() throws Exception {
        // Only onTextChanged acts; the other two callbacks are empty.
        mSearchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int beforeI, int after) {
                try {
                    String filterText = charSequence.toString();
                    // Clearing the text rebuilds nothing, so the rows of the last search stay
                    // until onCancelBtnClick rebuilds the full list.
                    if (filterText.length() > 0) {
                        filteredAssociates.clear();
                        try {
                            // If the search throws, filteredAssociates stays as the empty list
                            // cleared above, and the rows built from it are empty.
                            filteredAssociates = searchAssociates(filterText);
                        } catch (Exception e) {
                            AppLogger.error(LOG_TAG, e);
                        }
                        // update view content
                        if (sortGroupBy.equals("Department")) {
                            Collections.sort(associates, new DepartmentComparator());
                        }
                        else if (sortGroupBy.equals("StaffGroup")) {
                            Collections.sort(associates, new StaffGroupComparator());
                        }
                        else if (sortGroupBy.equals("JobCode")) {
                            Collections.sort(associates, new JobCodeComparator());
                        }
                        // filteredAssociate list with valid associates from filtered list
                        ArrayList<String> deptIds = new ArrayList<>();
                        ArrayList<String> staffGroupIds = new ArrayList<>();
                        ArrayList<String> jobCode = new ArrayList<>();
                        ArrayList<String> empType = new ArrayList<>();
                        for (RSMDepartments rsmDepartments : departments) {
                            if (rsmDepartments.isSelected())
                                deptIds.add(rsmDepartments.getDeptId());
                        }
                        for (RSMStaffGroupData rsmStaffGroupData : staffGroups) {
                            if (rsmStaffGroupData.isSelected())
                                staffGroupIds.add(rsmStaffGroupData.getStaffGroupId());
                        }
                        for (RSMJobCode rsmJobCode : jobCodes) {
                            if (rsmJobCode.isSelected())
                                jobCode.add(rsmJobCode.getJobCode());
                        }
                        for (RSMEmployeeType rsmEmployeeType : employeeTypes) {
                            if (rsmEmployeeType.isSelected())
                                empType.add(rsmEmployeeType.getEmployeeType());
                        }
                        try {
                            // Rows are rebuilt into displayRows from the matches only, with
                            // headers placed wherever the group key changes.
                            filterAndGroupAssociates(deptIds, staffGroupIds, jobCode, empType, filteredAssociates);
                        } catch (Exception e) {
                            AppLogger.error(LOG_TAG, e);
                        }
                        // The adapter holds a reference to displayRows, so notifying it shows the
                        // rebuilt rows; if no adapter exists yet the call throws and the catch
                        // below logs it.
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    AppLogger.error(LOG_TAG, e);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    // Filter and group associates on the basis of filter and sorting results applied from the dialog screen
    private void filterAndGroupAssociates(ArrayList<String> deptIds, ArrayList<String> staffGroupIds, ArrayList<String> jobCode, ArrayList<String> empType, List<RSMSchActiveUsersData> associates) throws Exception {
        // The associates parameter hides the field of the same name, so the loop walks the search
        // matches while sortAssociates, called inside, sorts the field. A row needs isValid plus a
        // summary for the person; group counters restart at each header and are written to
        // groupTotals on every iteration.
        boolean isValid = false;
        // groupTotals is not cleared here, so groups from an earlier build keep their entries.
        displayRows.clear();
        totalPayHours = 0;
        totalPayCost = 0;
        // With a sort applied, the first header key is seeded from the first match; an empty match
        // list makes get(0) throw, which the caller logs.
        if (sortApplied) {
            if (sortGroupBy.equals("Department"))
                currentGroupKey = associates.get(0).getHomeDeptId();
            else if (sortGroupBy.equals("StaffGroup"))
                currentGroupKey = associates.get(0).getPrimaryStaffGroupId();
            else if (sortGroupBy.equals("JobCode"))
                currentGroupKey = associates.get(0).getJobCode();
            sortAssociates();
        }
        // An empty keyId keeps the first iteration from moving currentGroupKey, so the first
        // header depends on the seeded or leftover key. Example with keys A, A, B and a non-empty
        // leftover key: index 0 adds a header for A, index 1 adds none, index 2 adds one for B.
        String keyId = "";
        String groupName = "";
        double violationsCount = 0.0, warningsCount = 0.0, errorsCount = 0.0, unsAbsenceCount = 0.0, unsWorkCount = 0.0, totalHours = 0.0, totalCost = 0.0;
        for (int i = 0; i < associates.size(); i++) {
            if (keyId.length() > 0) {
                keyId = currentGroupKey;
                if (sortGroupBy.equals("Department"))
                    currentGroupKey = associates.get(i).getHomeDeptId();
                else if (sortGroupBy.equals("StaffGroup"))
                    currentGroupKey = associates.get(i).getPrimaryStaffGroupId();
                else if (sortGroupBy.equals("JobCode"))
                    currentGroupKey = associates.get(i).getJobCode();
            }
            // show header if key is not equal to current group
            if (!currentGroupKey.equals(keyId)) {
                // Inside a header, keyId and currentGroupKey both end up as this associate's key,
                // so the next iteration compares against it.
                HashMap<String, Object> item = new HashMap<>();
                item.put("isHeader", true);

                // Department headers take their name from StoreManagerJsonUtils, staff group and
                // job code headers from the maps loaded in onCreateView; a key absent from a map
                // gives a null name.
                if (sortGroupBy.equals("Department")) {
                    keyId = currentGroupKey;
                    currentGroupKey = associates.get(i).getHomeDeptId();
                    groupName = StoreManagerJsonUtils.getDeptDisplayName(associates.get(i).getHomeDeptId());
                } else if (sortGroupBy.equals("StaffGroup")) {
                    keyId = currentGroupKey;
                    currentGroupKey = associates.get(i).getPrimaryStaffGroupId();
                    groupName = staffGroupNameMap.get(associates.get(i).getPrimaryStaffGroupId());
                } else if (sortGroupBy.equals("JobCode")) {
                    keyId = currentGroupKey;
                    currentGroupKey = associates.get(i).getJobCode();
                    groupName = jobCodeDescriptions.get(associates.get(i).getJobCode());
                } else
                    groupName = "";
                item.put("staffGroupId", groupName);
                displayRows.add(item);
                // Counters restart so each group's subtotal covers only its own rows.
                violationsCount = 0.0;
                warningsCount = 0.0;
                errorsCount = 0.0;
                unsAbsenceCount = 0.0;
                unsWorkCount = 0.0;
                totalHours = 0.0;
                totalCost = 0.0;
            }

            // Every associate passes only when nothing is selected and neither a sort nor a filter
            // is applied.
            if (deptIds.size() == 0 && staffGroupIds.size() == 0 && jobCode.size() == 0 && empType.size() == 0 && !sortApplied && !filterApplied) {
                isValid = true;
            } else {
                // Selected dimensions combine with AND and an empty one passes; for example with
                // one selected department and no other selections, only the home department is
                // checked.
                isValid = deptIds.size() > 0 ? deptIds.contains(associates.get(i).getHomeDeptId()) : true;
                if (staffGroupIds.size() > 0)
                    isValid = isValid && staffGroupIds.contains(associates.get(i).getPrimaryStaffGroupId());
                if (jobCode.size() > 0)
                    isValid = isValid && jobCode.contains(associates.get(i).getJobCode());
                if (empType.size() > 0)
                    isValid = isValid && empType.contains(associates.get(i).getEmpType());
            }
            // Department-manager view narrows valid associates to departments in departmentMap
            // unless a reportee filter is on; when filterReporteeType is not "N", departments with
            // a name fetched into departmentNameMap are also accepted.
            if (isValid && departmentManagerView && !filterByReportee){
                isValid = departmentMap.containsKey(associates.get(i).getHomeDeptId());
                if (!isValid && !filterReporteeType.equals(defaultReporteeType))
                    isValid = departmentNameMap.containsKey(associates.get(i).getHomeDeptId());
            }
            if (isValid) {
                // Set for any valid associate, even one with no summary and so no row.
                hasVisibleRows = true;
                // Scans every key for the person id; map keys are unique, so at most one row is
                // added per associate. A null timecardSummaries throws here.
                for (int personId : timecardSummaries.keySet()) {
                    if (associates.get(i).getPersonId() == personId) {
                        HashMap<String, Object> item = new HashMap<>();
                        item.put("timecardSummary", timecardSummaries.get(personId));
                        item.put("isHeader", false);
                        item.put("schAdvList", associates.get(i));
                        // Each counter adds the size of the matching list, and null or empty lists
                        // add nothing; for example error lists of sizes 2 and 1 in one group give
                        // errorsCount 3.0.
                        if (!CommonUtils.isCollectionEmpty(timecardSummaries.get(personId).getUnschWorksList()))
                            unsWorkCount += timecardSummaries.get(personId).getUnschWorksList().size();
                        if (!CommonUtils.isCollectionEmpty(timecardSummaries.get(personId).getUnschAbsencesList()))
                            unsAbsenceCount += timecardSummaries.get(personId).getUnschAbsencesList().size();
                        if (!CommonUtils.isCollectionEmpty(timecardSummaries.get(personId).getErrorsList()))
                            errorsCount += timecardSummaries.get(personId).getErrorsList().size();
                        if (!CommonUtils.isCollectionEmpty(timecardSummaries.get(personId).getWarningsList()))
                            warningsCount += timecardSummaries.get(personId).getWarningsList().size();
                        if (!CommonUtils.isCollectionEmpty(timecardSummaries.get(personId).getMissedPunchesList()))
                            violationsCount += timecardSummaries.get(personId).getMissedPunchesList().size();
                        totalHours += timecardSummaries.get(personId).getPayDurationDec();
                        totalCost += timecardSummaries.get(personId).getTotalAmount();
                        // Only rows that are shown feed the footer pay totals.
                        totalPayHours += timecardSummaries.get(personId).getPayDurationDec();
                        totalPayCost += timecardSummaries.get(personId).getTotalAmount();
                        displayRows.add(item);

                    }
                }
            }
            // Runs for every associate, valid or not, overwriting the group's entry with the
            // running counters, so after the loop each group holds the sums up to its last
            // associate. The containsKey checks always pass because entries are created with all
            // seven keys.
            if (groupTotals.containsKey(groupName)) {
                HashMap<String, Double> itemMap = groupTotals.get(groupName);
                if (itemMap.containsKey("violationsCount"))
                    itemMap.put("violationsCount", violationsCount);
                if (itemMap.containsKey("warningsCount"))
                    itemMap.put("warningsCount", warningsCount);
                if (itemMap.containsKey("errorsCount"))
                    itemMap.put("errorsCount", errorsCount);
                if (itemMap.containsKey("unsAbsenceCount"))
                    itemMap.put("unsAbsenceCount", unsAbsenceCount);
                if (itemMap.containsKey("unsWorkCount"))
                    itemMap.put("unsWorkCount", unsWorkCount);
                if (itemMap.containsKey("totalHours"))
                    itemMap.put("totalHours", totalHours);
                if (itemMap.containsKey("totalCost"))
                    itemMap.put("totalCost", totalCost);
            } else {
                HashMap<String, Double> itemM = new HashMap<String, Double>();
                itemM.put("violationsCount", violationsCount);
                itemM.put("warningsCount", warningsCount);
                itemM.put("errorsCount", errorsCount);
                itemM.put("unsAbsenceCount", unsAbsenceCount);
                itemM.put("unsWorkCount", unsWorkCount);
                itemM.put("totalHours", totalHours);
                itemM.put("totalCost", totalCost);
                groupTotals.put(groupName, itemM);
            }
        }
    }

    // Search associates whose display name contains the given text
    private List<RSMSchActiveUsersData> searchAssociates(String filterText) throws Exception {
        // Case-insensitive substring match on display name over the whole associates field,
        // keeping its order; for example the text "AR" matches any name containing "ar" in any
        // case. A null display name throws, which the caller logs.
        List<RSMSchActiveUsersData> filteredAssociateList = new ArrayList<>();
        for (RSMSchActiveUsersData assoc: associates) {
            if (assoc.getDisplayName().toLowerCase().contains(filterText.toLowerCase())) {
                filteredAssociateList.add(assoc);
            }
        }
        return filteredAssociateList;
    }

    // Unregister event bus receiver
    @Override
    public void onDestroy() {
        // Unregisters only when registered, pairing the register done in onCreateView so events
        // stop reaching a destroyed fragment.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

   /**
     * @param savedInstanceState instance values saved previously during closing of fragment
     * Loads the timecard summary once the activity is created
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Runs after onCreateView, so the week and the cached associates are already set before
        // the first request.
        super.onActivityCreated(savedInstanceState);

        try {
            notifyActivityAttached(getActivity());
            loadTimecardSummary();
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * @param requestCode request code passed from activity. This is the key to access from other activity or fragment
     * @param resultCode indicates success or failure
     * @param data intent object with data to be transferred
     * Implement the receiver for fragment created from another fragment or activity
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The three dialogs use target request code 1234 and the adapter's activities use 1050;
        // only RESULT_OK with 1234 is handled, RESULT_OK with any other code does nothing, and
        // RESULT_CANCELED with any code reloads the week from the server.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case 1234:
                        // A null Intent throws here and the catch at the end logs it.
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            // The new display preferences reach the screen only when updateTotals
                            // next builds an adapter; this branch does not rebuild by itself.
                            if (data.hasExtra("isDispPrefApplied")) {
                                displayPrefs = data.getStringArrayListExtra("diplayPrefTypeList");
                            }
                            // values returned from the filter screen
                            if (data.hasExtra("isFilterApplied")) {
                                // The filter icon shows whether a filter is active.
                                filterApplied = data.getBooleanExtra("isFilterApplied", false);
                                if (filterApplied)
                                    mFilterBtn.setImageResource(R.drawable.rsm_filter_selected);
                                else    mFilterBtn.setImageResource(R.drawable.rsm_filter_unselected);

                                // reporteeType decides the path: "D" or "I" refetch the week
                                // through the reporting hierarchy, "N" applies the chosen
                                // selection lists locally, and a missing or other value changes
                                // nothing further.
                                HashMap<String, Object> filterMap = (HashMap<String, Object>) bundle.getSerializable("filterData");
                                if (!RfxCollectionUtils.isEmpty(filterMap)) {
                                    if (filterMap.containsKey("reporteeType")) {
                                        if ("D".equals(filterMap.get("reporteeType"))) {
                                            // invoke api call to load the reportees of the current managers user id
                                            filterByReportee = true;
                                            loadReportees("D");
                                        } else if ("I".equals(filterMap.get("reporteeType"))) {
                                            filterByReportee = true;
                                            loadReportees("I");
                                        } else if ("N".equals(filterMap.get("reporteeType"))) {
                                            filterByReportee = false;
                                            // The dialog returns whole lists; their isSelected
                                            // flags become the new filter state.
                                            for (Map.Entry<String, Object> entry : filterMap.entrySet()) {
                                                if (entry.getKey().equals("departmentsList")) {
                                                    departments = (ArrayList<RSMDepartments>) entry.getValue();
                                                }
                                                if (entry.getKey().equals("employeeTypeList")) {
                                                    employeeTypes = (ArrayList<RSMEmployeeType>) entry.getValue();
                                                }
                                                if (entry.getKey().equals("jobCodeList")) {
                                                    jobCodes = (ArrayList<RSMJobCode>) entry.getValue();
                                                }
                                                if (entry.getKey().equals("staffGroupList")) {
                                                    staffGroups = (ArrayList<RSMStaffGroupData>) entry.getValue();
                                                }
                                            }
                                            // Rebuilds associates from people whose home
                                            // department is in departmentMap and who have a
                                            // summary; the new order follows the map's key order
                                            // until the next sort.
                                            Map<Integer, RSMSchActiveUsersData> personMap = RfxCollectionUtils.getHashMapFromListKeyedByProperty(associates, "personId");
                                            List<RSMSchActiveUsersData> validAssociates = new ArrayList<>();
                                            associates = new ArrayList<>();
                                            for (int personId : personMap.keySet()) {
                                                if (departmentMap.containsKey(personMap.get(personId).getHomeDeptId())) {
                                                    if (timecardSummaries.containsKey(personId))
                                                        associates.add(personMap.get(personId));
                                                }
                                            }
                                            // refreshAssociateList uses the grouped builder only
                                            // when filterApplied is true.
                                            refreshAssociateList(timecardSummaries);
                                        }
                                    }
                                }
                            }
                            /**Sort Fucntionality post the action button applied from the sort filter
                             */
                            if (data.hasExtra("isSortApplied")) {
                                // A sort result also sets filterApplied so that
                                // refreshAssociateList takes the grouped path; the filter icon is
                                // left as it was.
                                filterApplied = true;
                                sortGroupBy = data.getStringExtra("sortGroupBy");
                                sortType = data.getStringExtra("sortType");
                                sortApplied = data.getBooleanExtra("isSortApplied", false);
                                refreshAssociateList(timecardSummaries);
                            }
                        }
                        break;
                     default:
                        break;
                }
            }
            else if (resultCode == Activity.RESULT_CANCELED) {
                // Cancelled dialogs and activities both reload the week, which also picks up edits
                // made in an opened activity.
                notifyActivityAttached(getActivity());
                loadTimecardSummary();
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /*
    Load reportee list
     */
    private void loadReportees(String reporteeType) {
        // Requests punch summaries for the manager's reportees of the given type ("D" or "I") for
        // the current week, then chains fetchAssociateDetails and loadDepartmentNames. The
        // received map travels down as a parameter; the timecardSummaries field keeps the
        // unit-level data.
        try {
            // requestActivityRefresh is inherited from BaseFragment.
            requestActivityRefresh();
            RSMReportingHierarchyDao dao = new RSMReportingHierarchyDao();
            dao.setEffDate(startDateStr);
            dao.setEndDate(endDateStr);
            // Manager id, home unit and org level come from TempDataStore; the function id and the
            // single category "D" are fixed.
            dao.setManagerId(TempDataStore.getInstance().getString("USER_ID"));
            dao.setFunctionId("LEAVE_APPROVAL");
            dao.setReporteeType(reporteeType);
            dao.setLocationUnitId(TempDataStore.getInstance().getString("HOME_UNIT_ID"));
            dao.setOrgLevel(TempDataStore.getInstance().getInt("UNIT_ORG_LEVEL"));
            List<String> categoryIds = new ArrayList<>();
            categoryIds.add("D");
            dao.setCategoryIds(categoryIds);
            TimecardApi api = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(context), context);
            api.getPunchSummaryByHierarchy(dao).enqueue(new Callback<Map<Integer, RSMAssociateWeeklyPunchSummaryData>>() {
                @Override
                public void onResponse(@NonNull Call<Map<Integer, RSMAssociateWeeklyPunchSummaryData>> call, @NonNull Response<Map<Integer, RSMAssociateWeeklyPunchSummaryData>> response) {
                    // Callers in this class treat a true result from handleResponse as the error
                    // path, so nothing else runs then, the title included.
                    if (!RemoteApi.handleResponse(context, response)) {
                        // A non-empty body resets and re-sums the five counters before loading
                        // associate details; an empty or null body shows the error view through
                        // updateTotals.
                        if (!RfxCollectionUtils.isEmpty(response.body())) {
                            // reset totals
                            totalMissedPunches = 0.0;
                            totalWarnings = 0.0;
                            totalErrors = 0.0;
                            totalAbsences = 0.0;
                            totalUnscheduledWorks = 0.0;

                            if (!RemoteApi.handleResponse(context, response)) {
                                // Same per-person summing as loadTimecardSummary, so the footer
                                // counts cover only the reportees.
                                for (Map.Entry<Integer, RSMAssociateWeeklyPunchSummaryData> entry : response.body().entrySet()) {
                                    int key = entry.getKey();
                                    if (!RfxCollectionUtils.isEmpty(response.body().get(key).getMissedPunchesList()))
                                        totalMissedPunches += response.body().get(key).getMissedPunchesList().size();
                                    if (!RfxCollectionUtils.isEmpty(response.body().get(key).getErrorsList()))
                                        totalErrors += response.body().get(key).getErrorsList().size();
                                    if (!RfxCollectionUtils.isEmpty(response.body().get(key).getWarningsList()))
                                        totalWarnings += response.body().get(key).getWarningsList().size();
                                    if (!RfxCollectionUtils.isEmpty(response.body().get(key).getUnschAbsencesList()))
                                        totalAbsences += response.body().get(key).getUnschAbsencesList().size();
                                    if (!RfxCollectionUtils.isEmpty(response.body().get(key).getUnschWorksList()))
                                        totalUnscheduledWorks += response.body().get(key).getUnschWorksList().size();
                                }
                            }
                            // Load associate details
                            List<Integer> ids = new ArrayList<>(response.body().keySet());
                            fetchAssociateDetails(ids, response.body());
                        }
                        else {
                            // updateTotals sees hasVisibleRows false and shows the error message
                            // instead of the list.
                            hasVisibleRows = false;
                            clearActivityTitle();

                            //update view content
                            updateTotals();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<Map<Integer, RSMAssociateWeeklyPunchSummaryData>> call, @NonNull Throwable t) {
                    // On a network failure only the title is cleared; the list keeps its previous
                    // contents.
                    clearActivityTitle();
               }
            });
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /*
    Fetch details of the given associates
     */
    private void fetchAssociateDetails(List<Integer> ids, Map<Integer, RSMAssociateWeeklyPunchSummaryData> timecardSummaries) {
        // Fetches associate records for the given person ids and week, replaces the associates
        // field with them and continues with loadDepartmentNames using the given summaries; the
        // title is cleared after either outcome.
        try {
            TimecardApi api = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(context), context);
            api.getAssociateSchedules(startDateStr, endDateStr, ids).enqueue(new Callback<List<RSMSchActiveUsersData>>() {
                @Override
                public void onResponse(@NonNull Call<List<RSMSchActiveUsersData>> call,  @NonNull Response<List<RSMSchActiveUsersData>> response) {
                    if (!RemoteApi.handleResponse(context, response)) {
                        // The previous associate list, including people outside the reportee set,
                        // is dropped here.
                        associates = new ArrayList<>(response.body());
                        loadDepartmentNames(timecardSummaries);
                    } // Check for response success
                    clearActivityTitle();
                }

                @Override
                public void onFailure(@NonNull Call<List<RSMSchActiveUsersData>> call, @NonNull Throwable t) {
                    clearActivityTitle();
                }
            });
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    // Looks up the names of departments missing from the department map, then rebuilds the list
    private void loadDepartmentNames(Map<Integer, RSMAssociateWeeklyPunchSummaryData> timecardSummaries) {
        // Collects each distinct home department id that departmentMap lacks; if there is any,
        // their names are fetched into departmentNameMap before rebuilding, otherwise the rebuild
        // runs at once. Either way refreshAssociateList and updateTotals end the chain.
        try {
            ArrayList<String> ids = new ArrayList<>();
            for (RSMSchActiveUsersData associate: associates) {
                if (!departmentMap.containsKey(associate.getHomeDeptId())) {
                    if (!ids.contains(associate.getHomeDeptId()))
                        ids.add(associate.getHomeDeptId());
                }
            }
            // The set holds the same ids as the list, which the contains check already kept free
            // of duplicates.
            Set<String> allids = new HashSet<String>(ids);
            if (allids.size()  >0 ) {
                TimecardApi api = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(context), context);
                api.getDepartmentDetails(allids).enqueue(new Callback<HashMap<String, RSMDepartments>>() {
                    @Override
                    public void onResponse(@NonNull Call<HashMap<String, RSMDepartments>> call, @NonNull Response<HashMap<String, RSMDepartments>> response) {
                        if (!RemoteApi.handleResponse(context, response)) {
                            // Existing names are kept; only new ids are added.
                            for (Map.Entry<String, RSMDepartments> entry : response.body().entrySet()) {
                                if (!departmentNameMap.containsKey(entry.getKey()))
                                    departmentNameMap.put(entry.getKey(), entry.getValue().getDeptName());
                            }
                            // The rebuild waits for the names so that department headers in
                            // buildAssociateRows can fall back to departmentNameMap.
                            refreshAssociateList(timecardSummaries);
                            //update view content
                            updateTotals();
                        } // Check for response success
                        clearActivityTitle();
                    }

                    @Override
                    public void onFailure(@NonNull Call<HashMap<String, RSMDepartments>> call, @NonNull Throwable t) {
                        // On failure the list is not rebuilt and stays as it was.
                        clearActivityTitle();
                    }
                });
            } else {
                refreshAssociateList(timecardSummaries);
                //update view content
                updateTotals();
            }

        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }


    /**
     * navigation drawer click redirection
     */
    @OnClick(R.id.ib_nav_lines)
    void onNavigationClick(View v) {
        try {
            // Clears the landing activity's selected menu item and marks the timecard module
            // before opening the drawer; a host activity that is not a DrawerToggler throws
            // ClassCastException, which is logged.
            RSMLandingActivity.selectedMenuItem = null;
            RSMLandingActivity.currentModule = RSMLandingActivity.timecardModule;
            ((DrawerToggler) getActivity()).toggleDrawer(v);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Shows the timecard legend dialog
     */
    @OnClick(R.id.btn_legend)
    void onLegendClick() {
        try {
            // The legend dialog is shown through a fresh transaction with the tag "dialog".
            FragmentManager fragm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fragm.beginTransaction();
            TimecardLegendDialog legendDialog = new TimecardLegendDialog();
            legendDialog.show(ft, "dialog");
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

  /**
   * Opens the week picker
   */
    @OnClick(R.id.timecardCalBtn)
    void selectCalDate() {
        try {
            // The picker gets the date button and the current week strings plus a "FROM_TIMECARD"
            // flag; this handler itself does not reload.
            RSMWeekDatePickerFragment datePickerDialog = new RSMWeekDatePickerFragment(mCalDateBtn, startDateStr, endDateStr, true, "FROM_TIMECARD", null);
            datePickerDialog.show(getActivity().getSupportFragmentManager(), "");
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

  /**
   * Move back by a week
   * @param view fragment base view
   */
    @OnClick(R.id.btn_prev_week)
    void onPreviousWeekClick(View view) {
        // Starts from weekStart, steps back seven days and snaps to the week bounds, so the result
        // is the full previous week whatever day selectedDate was. Filter and sort settings are
        // kept for the reload.
        try {
            selectedDate = weekStart;
            Calendar cal = Calendar.getInstance();
            cal.setTime(selectedDate);
            cal.add(Calendar.DATE, -7); //previous week
            selectedDate = cal.getTime();
            weekStart = WeekDateUtils.startOfWeek(selectedDate);
            weekEnd = WeekDateUtils.endOfWeek(selectedDate);
            startDateStr = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStart); //Converting week start date to a string in order to pass it to the API as parameter
            // Stores the new week start as "SELECTED_DATE" in yyyyMMdd, the same format
            // onCreateView stores.
            TempDataStore.getInstance().putString("SELECTED_DATE", startDateStr); //Storing the selected week
            endDateStr = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekEnd); //Converting week end date to a string in order to pass it to the API as parameter
            mCalDateBtn.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.dayMonthYear, Locale.getDefault()).format(weekStart));
            notifyActivityAttached(getActivity());
            loadTimecardSummary();
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

  /**
   * Move forward by a week
   * @param view fragment base views
   */
    @OnClick(R.id.btn_next_week)
    void onNextWeekClick(View view) {
        // Same steps as onPreviousWeekClick, but seven days forward.
        try {
            selectedDate = weekStart;
            Calendar cal = Calendar.getInstance();
            cal.setTime(selectedDate);
            cal.add(Calendar.DATE, 7); //next week
            selectedDate = cal.getTime();
            weekStart = WeekDateUtils.startOfWeek(selectedDate);
            weekEnd = WeekDateUtils.endOfWeek(selectedDate);
            startDateStr = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStart); //Converting week start date to a string in order to pass it to the API as parameter
            TempDataStore.getInstance().putString("SELECTED_DATE", startDateStr); //Storing the selected week
            endDateStr = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekEnd); //Converting week end date to a string in order to pass it to the API as parameter
            mCalDateBtn.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.dayMonthYear, Locale.getDefault()).format(weekStart));
            notifyActivityAttached(getActivity());
            loadTimecardSummary();
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Button for Day based visual graph stats view
     */
    @OnClick(R.id.summaryByDayBtn)
    void onDayBtnClick() {
        // Opens the stats activity on position 0 with the week strings and all punch summaries;
        // the type and pay buttons differ only in positions 1 and 2. The cast to Serializable
        // throws if the map type does not implement it, and the catch logs it.
        try {
            Intent intent = new Intent(getActivity(), RSMTimecardManagerSummaryStatsActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("weekStartDate", startDateStr);
            b.putString("weekEndDate", endDateStr);
            b.putSerializable("timecardSummary", (Serializable) timecardSummaries);
            b.putInt("position", 0);
            b.putInt("SELECTED_PAGE", 1);
            intent.putExtras(b);
            getActivity().startActivity(intent);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }
    /**
     * Button to redirect to dropdown options view
     */
    @OnClick( R.id.tv_timecard_dropdown)
    void onDropDownClick() {
        try {
            // The dropdown dialog receives the current week strings.
            FragmentManager fragm = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fragm.beginTransaction();
            RSMTimecardDropDown rsmTimecardDropDown = new RSMTimecardDropDown(startDateStr, endDateStr);
            rsmTimecardDropDown.show(ft, "dialog");

        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }
/**
 * View option button to expand other buttons into view
 */
    @OnClick(R.id.btn_more)
    void onMoreClick() {
        try{
            // Alternates between two states: from 0 it shows the left option group with a right
            // arrow and moves to 1, from 1 it restores the right group with a left arrow and moves
            // back to 0.
            if (optionsExpanded == 0.0 ){
                optionsExpanded = optionsExpanded + 1.0;
                // The image is cleared before the new arrow is set.
                mMoreBtn.setImageResource(0);
                mMoreBtn.setImageResource(R.drawable.rsm_arrow_right_white);
                mOptionsRightLL.setVisibility(View.GONE);
                mOptionsLeftLL.setVisibility(View.VISIBLE);
            } else {
                mMoreBtn.setImageResource(0);
                mMoreBtn.setImageResource(R.drawable.rsm_arrow_left_white);
                mOptionsLeftLL.setVisibility(View.GONE);
                mOptionsRightLL.setVisibility(View.VISIBLE);
                optionsExpanded = optionsExpanded - 1.0;
            }
        } catch(Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }
  /**
   * Button to load the filter dialog view
   */
    @OnClick(R.id.btn_filter)
    void onFilterClick() {
        try {
            // The dialog is added to the back stack and targets this fragment with 1234, so its
            // result arrives in onActivityResult; it receives the current lists, whose isSelected
            // flags carry the active filter.
            final FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.addToBackStack(getClass().getName());
            DialogFragment dialogFragmnet = new RSMTimecardManagerSummaryFilterPopup(departments, jobCodes, employeeTypes, staffGroups);
            dialogFragmnet.setTargetFragment(RSMTimecardSummaryFragment.this, 1234);
            dialogFragmnet.show(ft, "567");
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Button to load the Display Preferences fragment
     */
    @OnClick(R.id.btn_display_list)
    void onDisplayPrefClick() {
        try {
            final FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
            ft.addToBackStack(getClass().getName());
            // The popup starts from displayPrefs and returns the new list as "diplayPrefTypeList"
            // together with "isDispPrefApplied".
            DialogFragment dialogFragment = new RSMTimecardManagerSummaryDisplayPrefPopup(true, displayPrefs);
            dialogFragment.setTargetFragment(RSMTimecardSummaryFragment.this, 1234);
            dialogFragment.show(ft, "567");
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Method to load the Sort dialog view
     */
    @OnClick(R.id.btn_sort)
    void onSortClick() {
        // Unlike the other dialog handlers this one has no try, so an exception here is not caught
        // in this class; the popup starts from the current grouping and sort type and returns them
        // through onActivityResult.
        final FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.addToBackStack(getClass().getName());
        DialogFragment dialogFragment = new RSMTimecardManagerSummarySortPopup(true, sortGroupBy, sortType);
        dialogFragment.setTargetFragment(RSMTimecardSummaryFragment.this, 1234);
        dialogFragment.show(ft, "567");
    }



   /**
     * Method to generate graph in Category based view
     */
    @OnClick(R.id.summaryByTypeBtn)
    void onTypeBtnClick() {
        try {
            // Same launch as onDayBtnClick with position 1.
            Intent intent = new Intent(getActivity(), RSMTimecardManagerSummaryStatsActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("weekStartDate", startDateStr);
            b.putString("weekEndDate", endDateStr);
            b.putSerializable("timecardSummary", (Serializable) timecardSummaries);
            b.putInt("position", 1);
            b.putInt("SELECTED_PAGE", 1);
            intent.putExtras(b);
            getActivity().startActivity(intent);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }
    /**
     * Method  to generate graph in Pay stats fragment
     */
    @OnClick(R.id.payStatsBtn)
    void onPayStatsBtnClick() {
        try {
            // Same launch as onDayBtnClick with position 2.
            Intent intent = new Intent(getActivity(), RSMTimecardManagerSummaryStatsActivity.class);
            Bundle b = new Bundle();
            b.putSerializable("weekStartDate", startDateStr);
            b.putString("weekEndDate", endDateStr);
            b.putSerializable("timecardSummary", (Serializable) timecardSummaries);
            b.putInt("position", 2);
            b.putInt("SELECTED_PAGE", 1);
            intent.putExtras(b);
            getActivity().startActivity(intent);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

   /**
     * Method to cancel the search and go back to default View
     */
    @OnClick(R.id.btn_cancel_search)
    void onCancelBtnClick() {
        try {
        // Restores the header controls hidden by onSearchClick, then rebuilds from the full
        // associates list.
        hideKeyboard();
        btnCancelSearch.setVisibility(View.GONE);
        mSearchEdt.setVisibility(View.GONE);
        mTimcardTitle.setVisibility(View.VISIBLE);
        mSearchBtn.setVisibility(View.VISIBLE);
        mMoreBtn.setVisibility(View.VISIBLE);
        mLegendBtn.setVisibility(View.VISIBLE);
        mFilterBtn.setVisibility(View.VISIBLE);

            // With a filter active the rows come from buildAssociateRows with a null map, which
            // makes it read the timecardSummaries field; otherwise the ungrouped department list
            // is rebuilt.
            if (filterApplied) {
                ArrayList<String> deptIds = new ArrayList<>();
                ArrayList<String> staffGroupIds = new ArrayList<>();
                ArrayList<String> jobCode = new ArrayList<>();
                ArrayList<String> empType = new ArrayList<>();
                for (RSMDepartments rsmDepartments : departments) {
                    if (rsmDepartments.isSelected())
                        deptIds.add(rsmDepartments.getDeptId());
                }
                for (RSMStaffGroupData rsmStaffGroupData : staffGroups) {
                    if (rsmStaffGroupData.isSelected())
                        staffGroupIds.add(rsmStaffGroupData.getStaffGroupId());
                }
                for (RSMJobCode rsmJobCode : jobCodes) {
                    if (rsmJobCode.isSelected())
                        jobCode.add(rsmJobCode.getJobCode());
                }
                for (RSMEmployeeType rsmEmployeeType : employeeTypes) {
                    if (rsmEmployeeType.isSelected())
                        empType.add(rsmEmployeeType.getEmployeeType());
                }
                buildAssociateRows(deptIds, staffGroupIds, jobCode, empType, null);

            } else {
                buildUngroupedList();
            }

            // updateTotals creates a new adapter for the rebuilt rows.
            updateTotals();
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
            // On a failed rebuild the title is cleared and the list keeps whatever displayRows
            // held.
            clearActivityTitle();
        }
    }

   /**
     * Method to load the search view
     */
    @OnClick(R.id.btn_search)
    void onSearchClick() {
        try {
            // Hides the title and action buttons while the search box is open; typing then drives
            // the TextWatcher from addSearchListener.
            mSearchEdt.setText("");
            mTimcardTitle.setVisibility(View.GONE);
            mSearchBtn.setVisibility(View.GONE);
            mMoreBtn.setVisibility(View.GONE);
            mLegendBtn.setVisibility(View.GONE);
            mFilterBtn.setVisibility(View.GONE);
            btnCancelSearch.setVisibility(View.VISIBLE);
            mSearchEdt.setVisibility(View.VISIBLE);
            mSearchEdt.setText("");
            // Focus goes to the box before showKeyboard so the keyboard targets it.
            mSearchEdt.requestFocus();
            showKeyboard();
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Downloads the exception management PDF for the selected week
     */
    @OnClick(R.id.btn_print)
    void onPrintScheduleClick() {
        try {
            // Builds the query for the server PDF page of the current week: start date, A4 page
            // size, the product name from the login context with spaces replaced by %20, and the
            // stored auth token. A login context without the product entry throws, and nothing is
            // downloaded.
            Map<String, String> args = new HashMap<>();

            args.put("weekStartDate", startDateStr);
            args.put("pageSize", "A4");

            args.put("PRODUCT_NAME", loginContext.getJSONObject("productNameMap").getString("RWS").replace(" ", "%20"));
            args.put("authToken", TempDataStore.getInstance().getString("AUTH_TOKEN"));
            String url = UrlSettings.getServerUrl(getActivity());
            // The page path is appended directly to the server URL from UrlSettings, with no
            // separator added.
            url = url + "rta/operations/exceptionManagementPdf.jsp?" + CommonUtils.toQueryString(args);
            // PdfDownloadTask takes the context, a base name and the week start, and the built URL
            // is handed to execute.
            PdfDownloadTask myfile = new PdfDownloadTask(context, "exceptionManagement", startDateStr);
            myfile.execute(url);

        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

  /**
   * Loads the weekly punch summary of the home unit and rebuilds the associate list
   */
    private void loadTimecardSummary() {
        // Requests the unit's punch summaries for the week ending at weekEnd; on success it sums
        // the five counters, stores the map in timecardSummaries and either reloads associates
        // missing from the cached list or rebuilds the rows directly.
        try {
            notifyActivityAttached(getActivity());
            // The login context is parsed again from the stored JSON on every load when the string
            // is not blank.
            if (!CommonUtils.isNullOrBlank(loginContextJson))
                loginContext = new JSONObject(loginContextJson);
            // With refreshEnabled false nothing is requested and the screen keeps its rows.
            if (refreshEnabled) {
                //Building the API request:
                TimecardApi api = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(context), context);
                //Req Parameters - unit Id and week end date:
                Call<Map<Integer, RSMAssociateWeeklyPunchSummaryData>> timecardSummary = api.getUnitPunchSummary(TempDataStore.getInstance().getString("HOME_UNIT_ID"),
                        new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekEnd));

                //API Response:
                timecardSummary.enqueue(new Callback<Map<Integer, RSMAssociateWeeklyPunchSummaryData>>() {
                    @Override
                    public void onResponse(@NonNull Call<Map<Integer, RSMAssociateWeeklyPunchSummaryData>> call, @NonNull Response<Map<Integer, RSMAssociateWeeklyPunchSummaryData>> response) {
                        try{
                            // A true result is the error path: the list, header, buttons and
                            // totals are hidden and the error message shown.
                            if (RemoteApi.handleResponse(context, response)) {
                                headerLL.setVisibility(View.GONE);
                                ll_manager_summary_btn.setVisibility(View.GONE);
                                errorMsgTV.setVisibility(View.VISIBLE);
                                mTimcardAssociateList.setVisibility(View.GONE);
                                llTotal.setVisibility(View.GONE);
                                resetActivityTitle("");
                                return;
                            }
                            //Resetting the vars for calculation of totals:
                            totalMissedPunches = 0.0;
                            totalWarnings = 0.0;
                            totalErrors = 0.0;
                            totalAbsences = 0.0;
                            totalUnscheduledWorks = 0.0;

                            if (RemoteApi.handleResponse(context, response)) {
                                resetActivityTitle("");
                                return;
                            }
                            // Counts are summed over every person in the response, before any
                            // filter; for example one person with 2 missed punches and another
                            // with 1 give totalMissedPunches 3.0.
                            for (Map.Entry<Integer, RSMAssociateWeeklyPunchSummaryData> entry : response.body().entrySet()) {
                                int key = entry.getKey();
                                if (!RfxCollectionUtils.isEmpty(response.body().get(key).getMissedPunchesList())) {
                                    totalMissedPunches += response.body().get(key).getMissedPunchesList().size();
                                }
                                if (!RfxCollectionUtils.isEmpty(response.body().get(key).getErrorsList())) {
                                    totalErrors += response.body().get(key).getErrorsList().size();
                                }
                                if (!RfxCollectionUtils.isEmpty(response.body().get(key).getWarningsList())) {
                                    totalWarnings += response.body().get(key).getWarningsList().size();
                                }
                                if (!RfxCollectionUtils.isEmpty(response.body().get(key).getUnschAbsencesList())) {
                                    totalAbsences += response.body().get(key).getUnschAbsencesList().size();
                                }
                                if (!RfxCollectionUtils.isEmpty(response.body().get(key).getUnschWorksList())) {
                                    totalUnscheduledWorks += response.body().get(key).getUnschWorksList().size();
                                }
                            }
                            // This map becomes the source for the later rebuilds, the stats
                            // screens and the cancel-search path.
                            timecardSummaries = response.body();

                            // Person ids that have a summary but no associate record; each key is
                            // checked against the whole list.
                            List<Integer> missingIds = new ArrayList<>();
                            for (int key : timecardSummaries.keySet()) {
                                boolean keyFound = false;
                                for (int i = 0; i < associates.size(); i++) {
                                    if (associates.get(i).getPersonId() == key) {
                                        keyFound = true;
                                        break;
                                    }
                                }
                                if (!keyFound)
                                    missingIds.add(key);
                            }

                            // Missing records trigger reloadAssociates, which continues the chain;
                            // otherwise the rows are rebuilt right away.
                            if (missingIds.size() > 0) {
                                reloadAssociates(missingIds);
                            } else {
                                refreshAssociateList(timecardSummaries);
                                updateTotals();
                            }
                            // The title is reset once the response is processed, including when
                            // the chain continues asynchronously.
                            resetActivityTitle("");
                        } catch (Exception e) {
                            resetActivityTitle("");
                            AppLogger.error(LOG_TAG, e);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<Map<Integer, RSMAssociateWeeklyPunchSummaryData>> call, @NonNull Throwable t) {
                          // A network failure is logged and the title cleared; rows and totals
                          // stay as they were.
                          AppLogger.warn(LOG_TAG, t.getMessage());
                          clearActivityTitle();
                    }
                });
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

  /**
   * Loads the associates that are missing from the cached list, then rebuilds the list
   * @param missingIds person ids without cached associate data
   */
    private void reloadAssociates(List<Integer> missingIds) {
        // Fetches active associate records for the missing person ids and week, merges them with
        // CommonUtils.getAssociateList and continues with loadDepartmentNames. On an error
        // response or a network failure the rows are rebuilt from the associates already held.
        try {
            RequestService api = RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(context), context);
            Call<List<RSMSchActiveUsersData>> schUserList = api.getActiveAssociates(startDateStr, endDateStr, missingIds);
            schUserList.enqueue(new Callback<List<RSMSchActiveUsersData>>() {
                @Override
                public void onResponse(@NonNull Call<List<RSMSchActiveUsersData>> call, @NonNull Response<List<RSMSchActiveUsersData>> response) {
                    try {
                        if (!RemoteApi.handleResponse(context, response)) { // Create valid and latest list of associate
                            // The new list is whatever getAssociateList returns plus the fetched
                            // records; entries held only in the previous list are not kept.
                            associates.clear();
                            associates = CommonUtils.getAssociateList();
                            associates.addAll(response.body());
                            // cache associates keyed by person id
                            TempDataStore.getInstance().putObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {}.getType(), "ASSOCIATE_MAP",
                                    RfxCollectionUtils.getHashMapFromListKeyedByProperty(associates, "personId"));
                            // Continues with the timecardSummaries field, after the ASSOCIATE_MAP
                            // cache has been refreshed with the merged list.
                            loadDepartmentNames(timecardSummaries);
                        } else {
                            refreshAssociateList(timecardSummaries);
                            updateTotals();
                        }
                        resetActivityTitle("");
                    } catch (Exception e) {
                        resetActivityTitle("");
                        AppLogger.error(LOG_TAG, e);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<List<RSMSchActiveUsersData>> call, @NonNull Throwable t) {
                    // fall back to the cached associates
                    try {
                        AppLogger.warn(LOG_TAG, t.getMessage());
                        refreshAssociateList(timecardSummaries);
                        updateTotals();
                        resetActivityTitle("");
                    } catch (Exception e) {
                        AppLogger.error(LOG_TAG, e);
                    }
                }
            });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(LOG_TAG, e);
        }
    }

  /**
   * Method to match associate with timecard summary and update content
   * @param timecardSummaries Timecard data generated for each Associate
   */
    public void refreshAssociateList(Map<Integer, RSMAssociateWeeklyPunchSummaryData> timecardSummaries) {
        // Public entry point for rebuilding rows from a given summary map; the parameter hides the
        // field, and only buildAssociateRows reads it, since buildUngroupedList uses the field.
        // With no associates it returns before updateTotals, so the screen keeps its previous
        // state.
        try {
            hasVisibleRows = false;
            if (RfxCollectionUtils.isEmpty(associates)) {
                return;
            }
            // Without a filter (sort results also set filterApplied) the list is grouped by
            // department with no selection applied.
            if (filterApplied== false) {
                buildUngroupedList();
            } else  {

                // A first sort by the grouping key makes groups contiguous; buildAssociateRows
                // sorts again through sortAssociates when sortApplied is set. A null sortGroupBy
                // makes the switch throw NullPointerException, which the catch logs before
                // clearing the title.
                switch (sortGroupBy) {
                    case "Department":
                        Collections.sort(associates, new DepartmentComparator());
                        break;
                    case "StaffGroup":
                        Collections.sort(associates, new StaffGroupComparator());
                        break;
                    case "JobCode":
                        Collections.sort(associates, new JobCodeComparator());
                        break;
                }

                // filteredAssociate list with valid associates from filtered list
                ArrayList<String> deptIds = new ArrayList<>();
                // The selected ids of each lookup list become the filter; an empty list means no
                // constraint for that dimension.
                ArrayList<String> staffGroupIds = new ArrayList<>();
                ArrayList<String> jobCode = new ArrayList<>();
                ArrayList<String> empType = new ArrayList<>();
                for (RSMDepartments rsmDepartments : departments) {
                    if (rsmDepartments.isSelected())
                        deptIds.add(rsmDepartments.getDeptId());
                }
                for (RSMStaffGroupData rsmStaffGroupData : staffGroups) {
                    if (rsmStaffGroupData.isSelected())
                        staffGroupIds.add(rsmStaffGroupData.getStaffGroupId());
                }
                for (RSMJobCode rsmJobCode : jobCodes) {
                    if (rsmJobCode.isSelected())
                        jobCode.add(rsmJobCode.getJobCode());
                }
                for (RSMEmployeeType rsmEmployeeType : employeeTypes) {
                    if (rsmEmployeeType.isSelected())
                        empType.add(rsmEmployeeType.getEmployeeType());
                }
                // Passes the parameter map, not the field.
                buildAssociateRows(deptIds, staffGroupIds, jobCode, empType, timecardSummaries);
            }
            //update view content
            updateTotals();

        } catch (Exception e) {
            // On any failure in the rebuild the title is cleared and the previous adapter stays.
            AppLogger.error(LOG_TAG, e);
            clearActivityTitle();

        }
    }

    // Builds the list grouped by department when no filter is applied
    private void buildUngroupedList() throws Exception {
        // Rebuilds displayRows as department groups with no selection filter: clears rows, group
        // key, pay totals and groupTotals, sorts by department then name, and adds a header
        // whenever the home department changes. In department-manager view, associates outside
        // departmentMap are skipped without moving the group key.
        displayRows.clear();
        currentGroupKey = "";
        totalPayHours = 0;
        totalPayCost = 0;
        // Example: home departments 1, 2, 1 sort to 1, 1, 2, giving a header before the first and
        // the third associate.
        Collections.sort(associates, AssociateComparator.ascending(AssociateComparator.chain(AssociateComparator.DEPARTMENT, AssociateComparator.NAME_SORT)));
        groupTotals.clear();
        String groupName = "";
        double violationsCount = 0.0, warningsCount = 0.0, errorsCount = 0.0, unsAbsenceCount = 0.0, unsWorkCount = 0.0, totalHours = 0.0, totalCost = 0.0;
        for (int i = 0; i < associates.size(); i++) {
            boolean sameHeader = currentGroupKey.equals(associates.get(i).getHomeDeptId());
            boolean isValid;
              // Only department-manager view narrows the list; everyone passes otherwise.
              isValid = departmentManagerView ? departmentMap.containsKey(associates.get(i).getHomeDeptId()) : true;
            if (isValid) {
                        /*if the department is not the same as the previous one, this is the first associate in that department:
                            -build a department header*/
                if (!sameHeader) {
                    HashMap<String, Object> item = new HashMap<>();
                    item.put("isHeader", true);
                   // Header label and groupName are both the display name, so two departments
                   // sharing a display name share one groupTotals entry.
                   item.put("staffGroupId", StoreManagerJsonUtils.getDeptDisplayName(associates.get(i).getHomeDeptId()));
                    groupName = StoreManagerJsonUtils.getDeptDisplayName(associates.get(i).getHomeDeptId());
                    currentGroupKey = associates.get(i).getHomeDeptId();

                    displayRows.add(item);
                    violationsCount = 0.0; warningsCount = 0.0; errorsCount = 0.0; unsAbsenceCount = 0.0; unsWorkCount = 0.0;
                    totalHours = 0.0; totalCost= 0.0;
                }
                // add a row for each associate that has a timecard summary
                if (timecardSummaries != null) {
                    for (int personId : timecardSummaries.keySet()) {
                        if (associates.get(i).getPersonId() == personId) {
                            HashMap<String, Object> item = new HashMap<>();
                            // Here hasVisibleRows becomes true only when a real row is added,
                            // unlike in filterAndGroupAssociates.
                            hasVisibleRows = true;
                            item.put("timecardSummary", timecardSummaries.get(personId));
                            item.put("isHeader", false);
                            item.put("schAdvList", associates.get(i));
                            if (!RfxCollectionUtils.isEmpty(timecardSummaries.get(personId).getUnschWorksList()))
                                unsWorkCount += timecardSummaries.get(personId).getUnschWorksList().size();
                            if (!RfxCollectionUtils.isEmpty(timecardSummaries.get(personId).getUnschAbsencesList()))
                                unsAbsenceCount += timecardSummaries.get(personId).getUnschAbsencesList().size();
                            if (!RfxCollectionUtils.isEmpty(timecardSummaries.get(personId).getErrorsList()))
                                errorsCount += timecardSummaries.get(personId).getErrorsList().size();
                            if (!RfxCollectionUtils.isEmpty(timecardSummaries.get(personId).getWarningsList()))
                                warningsCount += timecardSummaries.get(personId).getWarningsList().size();
                            if (!RfxCollectionUtils.isEmpty(timecardSummaries.get(personId).getMissedPunchesList()))
                                violationsCount += timecardSummaries.get(personId).getMissedPunchesList().size();
                            totalHours += timecardSummaries.get(personId).getPayDurationDec();
                            totalCost += timecardSummaries.get(personId).getTotalAmount();
                            // Pay totals cover the added rows; for example 20.5 and 17.0 hours
                            // give totalPayHours 37.5, shown by updateTotals as "37.50".
                            totalPayHours +=timecardSummaries.get(personId).getPayDurationDec();
                            totalPayCost +=timecardSummaries.get(personId).getTotalAmount();
                            displayRows.add(item);
                        }
                    }
                }
                // Written after every valid associate, so each group's entry ends with the sums
                // over all its rows.
                if (groupTotals.containsKey(groupName)) {
                    HashMap<String, Double> itemMap = groupTotals.get(groupName);
                    if (itemMap.containsKey("violationsCount"))
                        itemMap.put("violationsCount", violationsCount);
                    if (itemMap.containsKey("warningsCount"))
                        itemMap.put("warningsCount", warningsCount);
                    if (itemMap.containsKey("errorsCount"))
                        itemMap.put("errorsCount", errorsCount);
                    if (itemMap.containsKey("unsAbsenceCount"))
                        itemMap.put("unsAbsenceCount", unsAbsenceCount);
                    if (itemMap.containsKey("unsWorkCount"))
                        itemMap.put("unsWorkCount", unsWorkCount);
                    if (itemMap.containsKey("totalHours"))
                        itemMap.put("totalHours", totalHours);
                    if (itemMap.containsKey("totalCost"))
                        itemMap.put("totalCost", totalCost);
                } else {
                    HashMap<String, Double> itemM = new HashMap<String, Double>();
                    itemM.put("violationsCount", violationsCount);
                    itemM.put("warningsCount", warningsCount);
                    itemM.put("errorsCount", errorsCount);
                    itemM.put("unsAbsenceCount", unsAbsenceCount);
                    itemM.put("unsWorkCount", unsWorkCount);
                    itemM.put("totalHours", totalHours);
                    itemM.put("totalCost", totalCost);
                    groupTotals.put(groupName, itemM);
                }
            }
        }
    }
    /* Validate Associates on the basis of filter / sort action: */
    private void buildAssociateRows(ArrayList<String> deptIds, ArrayList<String> staffGroupIds, ArrayList<String> jobCode, ArrayList<String> empType, Map<Integer, RSMAssociateWeeklyPunchSummaryData> timecardSummaries) throws Exception {
        // Rebuilds displayRows for the filtered and sorted view: each associate must pass every
        // non-empty selection and the department-manager rule, and a header is added before the
        // first valid associate of each group. It clears neither groupTotals nor the pay totals,
        // so the footer keeps the pay figures from the last build that summed them.
        displayRows.clear();
        // As in filterAndGroupAssociates, a sort seeds the header key from the first associate and
        // then sorts the field; an empty list is already excluded by refreshAssociateList but not
        // by onCancelBtnClick.
        if (sortApplied) {
            if (sortGroupBy.equals("Department"))
                currentGroupKey = associates.get(0).getHomeDeptId();
            else if (sortGroupBy.equals("StaffGroup"))
                currentGroupKey = associates.get(0).getPrimaryStaffGroupId();
            else if (sortGroupBy.equals("JobCode"))
                currentGroupKey = associates.get(0).getJobCode();
            sortAssociates();
        }

        String keyId = "";
        String groupName = "";
        double violationsCount = 0.0, warningsCount = 0.0, errorsCount = 0.0, unsAbsenceCount = 0.0, unsWorkCount = 0.0, totalHours = 0.0, totalCost = 0.0;
        for (int i = 0; i < associates.size(); i++) {
            boolean isValid = false;
            // Callers in this class reach here only with filterApplied true, so the else branch
            // always runs.
            if (deptIds.size() == 0 && staffGroupIds.size() == 0 && jobCode.size() == 0 && empType.size() == 0 && !sortApplied && !filterApplied) {
                isValid = true;
            } else {
                //validate filter action on the list of data
                if (keyId.length() > 0) {
                    keyId = currentGroupKey;
                    if (sortGroupBy.equals("Department"))
                        currentGroupKey = associates.get(i).getHomeDeptId();
                    else if (sortGroupBy.equals("StaffGroup") )
                        currentGroupKey = associates.get(i).getPrimaryStaffGroupId();
                    else if (sortGroupBy.equals("JobCode"))
                        currentGroupKey = associates.get(i).getJobCode();
                }
                // Selections combine with AND and an empty one passes, as in
                // filterAndGroupAssociates.
                if (deptIds.size() > 0) {
                    isValid = deptIds.contains(associates.get(i).getHomeDeptId());
                }
                else isValid = true;
                if (staffGroupIds.size() > 0) {
                    if (isValid) isValid = staffGroupIds.contains(associates.get(i).getPrimaryStaffGroupId());
                }
                if (jobCode.size() > 0) {
                    if (isValid) isValid = jobCode.contains(associates.get(i).getJobCode());
                }
                if (empType.size() > 0) {
                    if (isValid) isValid = empType.contains(associates.get(i).getEmpType());
                }
            }
            // Same department-manager rule as filterAndGroupAssociates, skipped while a reportee
            // filter is on.
            if (isValid && departmentManagerView && !filterByReportee){
                isValid = departmentMap.containsKey(associates.get(i).getHomeDeptId());
                if (!isValid && !filterReporteeType.equals(defaultReporteeType))
                    isValid = departmentNameMap.containsKey(associates.get(i).getHomeDeptId());
            }

            if (isValid){
                hasVisibleRows = true;
                            /*if a header(JobCode/staffgroup/dept) is not the same as the previous department and this is the first associate in that department:
                            -build a header*/
                if (!currentGroupKey.equals(keyId)) {
                    // Headers are added only for valid associates, so a group with no valid
                    // associate gets no header.
                    HashMap<String, Object> item = new HashMap<>();
                    item.put("isHeader", true);

                    if (sortGroupBy.equals("Department")) {
                        keyId = currentGroupKey;
                        currentGroupKey = associates.get(i).getHomeDeptId();
                        // Department headers prefer departmentMap names and fall back to
                        // departmentNameMap; an id found in neither gives a null name.
                        groupName = departmentMap.containsKey(associates.get(i).getHomeDeptId())?departmentMap.get(associates.get(i).getHomeDeptId()): departmentNameMap.get(associates.get(i).getHomeDeptId()) ;

                    } else if (sortGroupBy.equals("StaffGroup")) {
                        keyId = currentGroupKey;
                        currentGroupKey = associates.get(i).getPrimaryStaffGroupId();
                        groupName = staffGroupNameMap.get(associates.get(i).getPrimaryStaffGroupId());

                    } else if (sortGroupBy.equals("JobCode")) {
                        keyId = currentGroupKey;
                        currentGroupKey = associates.get(i).getJobCode();
                        groupName = jobCodeDescriptions.get(associates.get(i).getJobCode());

                    } else
                        groupName = "";
                    item.put("staffGroupId", groupName);
                    displayRows.add(item);

                    violationsCount = 0.0;
                    warningsCount = 0.0;
                    errorsCount = 0.0;
                    unsAbsenceCount = 0.0;
                    unsWorkCount = 0.0;
                    totalHours = 0.0;
                    totalCost = 0.0;
                }
                // add a row for each associate that has a timecard summary
                if (!RfxCollectionUtils.isEmpty(timecardSummaries)) {
                    // The containsKey check skips the key scan for people with no summary.
                    if (timecardSummaries.containsKey(associates.get(i).getPersonId())) {
                        for (int personId : timecardSummaries.keySet()) {
                            if (associates.get(i).getPersonId() == personId) {
                                HashMap<String, Object> item = new HashMap<>();
                                item.put("timecardSummary", timecardSummaries.get(personId));
                                item.put("isHeader", false);
                                item.put("schAdvList", associates.get(i));
                                if (!RfxCollectionUtils.isEmpty(timecardSummaries.get(personId).getUnschWorksList()))
                                    unsWorkCount += timecardSummaries.get(personId).getUnschWorksList().size();
                                if (!RfxCollectionUtils.isEmpty(timecardSummaries.get(personId).getUnschAbsencesList()))
                                    unsAbsenceCount += timecardSummaries.get(personId).getUnschAbsencesList().size();
                                if (!RfxCollectionUtils.isEmpty(timecardSummaries.get(personId).getErrorsList()))
                                    errorsCount += timecardSummaries.get(personId).getErrorsList().size();
                                if (!RfxCollectionUtils.isEmpty(timecardSummaries.get(personId).getWarningsList()))
                                    warningsCount += timecardSummaries.get(personId).getWarningsList().size();
                                if (!RfxCollectionUtils.isEmpty(timecardSummaries.get(personId).getMissedPunchesList()))
                                    violationsCount += timecardSummaries.get(personId).getMissedPunchesList().size();
                                totalHours += timecardSummaries.get(personId).getPayDurationDec();
                                totalCost += timecardSummaries.get(personId).getTotalAmount();
                                displayRows.add(item);
                            }
                        }
                    }
                } else {
                    // A null field here throws, which the caller logs.
                    for (int personId : this.timecardSummaries.keySet()) {
                        if (associates.get(i).getPersonId() == personId) {
                            HashMap<String, Object> item = new HashMap<>();
                            item.put("timecardSummary", this.timecardSummaries.get(personId));
                            item.put("isHeader", false);
                            item.put("schAdvList", associates.get(i));
                            if (!RfxCollectionUtils.isEmpty(this.timecardSummaries.get(personId).getUnschWorksList()))
                                unsWorkCount += this.timecardSummaries.get(personId).getUnschWorksList().size();
                            if (!RfxCollectionUtils.isEmpty(this.timecardSummaries.get(personId).getUnschAbsencesList()))
                                unsAbsenceCount += this.timecardSummaries.get(personId).getUnschAbsencesList().size();
                            if (!RfxCollectionUtils.isEmpty(this.timecardSummaries.get(personId).getErrorsList()))
                                errorsCount += this.timecardSummaries.get(personId).getErrorsList().size();
                            if (!RfxCollectionUtils.isEmpty(this.timecardSummaries.get(personId).getWarningsList()))
                                warningsCount += this.timecardSummaries.get(personId).getWarningsList().size();
                            if (!RfxCollectionUtils.isEmpty(this.timecardSummaries.get(personId).getMissedPunchesList()))
                                violationsCount += this.timecardSummaries.get(personId).getMissedPunchesList().size();
                            totalHours += this.timecardSummaries.get(personId).getPayDurationDec();
                            totalCost += this.timecardSummaries.get(personId).getTotalAmount();
                            displayRows.add(item);
                        }
                    }
                }
                // Written after every valid associate, so each group's entry ends with the sums
                // over all its rows.
                if (groupTotals.containsKey(groupName)) {
                    HashMap<String, Double> itemMap = groupTotals.get(groupName);
                    if (itemMap.containsKey("violationsCount"))
                        itemMap.put("violationsCount", violationsCount);
                    if (itemMap.containsKey("warningsCount"))
                        itemMap.put("warningsCount", warningsCount);
                    if (itemMap.containsKey("errorsCount"))
                        itemMap.put("errorsCount", errorsCount);
                    if (itemMap.containsKey("unsAbsenceCount"))
                        itemMap.put("unsAbsenceCount", unsAbsenceCount);
                    if (itemMap.containsKey("unsWorkCount"))
                        itemMap.put("unsWorkCount", unsWorkCount);
                    if (itemMap.containsKey("totalHours"))
                        itemMap.put("totalHours", totalHours);
                    if (itemMap.containsKey("totalCost"))
                        itemMap.put("totalCost", totalCost);
                } else {
                    HashMap<String, Double> itemM = new HashMap<String, Double>();
                    itemM.put("violationsCount", violationsCount);
                    itemM.put("warningsCount", warningsCount);
                    itemM.put("errorsCount", errorsCount);
                    itemM.put("unsAbsenceCount", unsAbsenceCount);
                    itemM.put("unsWorkCount", unsWorkCount);
                    itemM.put("totalHours", totalHours);
                    itemM.put("totalCost", totalCost);
                    groupTotals.put(groupName, itemM);
                }
            }
        }
    }

    //To sort the list of associates of Timecard summary on the basis of department, job code, and staff group
    private void sortAssociates() throws Exception {
        // Sorts associates by the group key, then by the chosen secondary key; "Custom" and
        // unrecognised values leave the current order untouched. Example: grouping "StaffGroup"
        // with "Seniority" orders by staff group id, then by hire date compared as an integer.
        if (sortGroupBy.equals("Department")) {
            if (sortType.equals("Seniority")) {
                Collections.sort(associates, AssociateComparator.ascending(AssociateComparator.chain(AssociateComparator.DEPARTMENT, AssociateComparator.SENEROTY_SORT)));
            } else if (sortType.equals("Performance_Rating")) {
                Collections.sort(associates, AssociateComparator.ascending(AssociateComparator.chain(AssociateComparator.DEPARTMENT, AssociateComparator.PERFORMANCE_RATING)));
            } else if (sortType.equals("Alphabetical")) {
                Collections.sort(associates, AssociateComparator.ascending(AssociateComparator.chain(AssociateComparator.DEPARTMENT, AssociateComparator.NAME_SORT)));
            } else if (sortType.equals("Full_Timer")) {
                Collections.sort(associates, AssociateComparator.ascending(AssociateComparator.chain(AssociateComparator.DEPARTMENT, AssociateComparator.FULL_TIMERS)));
            } else if (sortType.equals("Custom")) {

            }
        } else if (sortGroupBy.equals("StaffGroup")) {
            if (sortType.equals("Seniority")) {
                Collections.sort(associates, AssociateComparator.ascending(AssociateComparator.chain(AssociateComparator.STAFF_GROUP, AssociateComparator.SENEROTY_SORT)));
            } else if (sortType.equals("Performance_Rating")) {
                Collections.sort(associates, AssociateComparator.ascending(AssociateComparator.chain(AssociateComparator.STAFF_GROUP, AssociateComparator.PERFORMANCE_RATING)));
            } else if (sortType.equals("Alphabetical")) {
                Collections.sort(associates, AssociateComparator.ascending(AssociateComparator.chain(AssociateComparator.STAFF_GROUP, AssociateComparator.NAME_SORT)));
            } else if (sortType.equals("Full_Timer")) {
                Collections.sort(associates, AssociateComparator.ascending(AssociateComparator.chain(AssociateComparator.STAFF_GROUP, AssociateComparator.FULL_TIMERS)));
            } else if (sortType.equals("Custom")) {

            }
        } else if (sortGroupBy.equals("JobCode")) {
            // Collections.sort is stable, so after this staff group pass, associates that tie on
            // job code and the secondary key stay in staff group order; with "Custom" the result
            // is sorted by staff group only.
            Collections.sort(associates, new StaffGroupComparator());
            if (sortType.equals("Seniority")) {
                Collections.sort(associates, AssociateComparator.ascending(AssociateComparator.chain(AssociateComparator.JOBCODE, AssociateComparator.SENEROTY_SORT)));
            } else if (sortType.equals("Performance_Rating")) {
                Collections.sort(associates, AssociateComparator.ascending(AssociateComparator.chain(AssociateComparator.JOBCODE, AssociateComparator.PERFORMANCE_RATING)));
            } else if (sortType.equals("Alphabetical")) {
                Collections.sort(associates, AssociateComparator.ascending(AssociateComparator.chain(AssociateComparator.JOBCODE, AssociateComparator.NAME_SORT)));
            } else if (sortType.equals("Full_Timer")) {
                Collections.sort(associates, AssociateComparator.ascending(AssociateComparator.chain(AssociateComparator.JOBCODE, AssociateComparator.FULL_TIMERS)));
            } else if (sortType.equals("Custom")) {

            }
        }
    }

    //Update timecard values for the screen
    private void updateTotals() {
        // Shows the list or the error message depending on hasVisibleRows, creates a fresh adapter
        // over displayRows, and writes the footer from the total fields. The associate list is
        // cached as "ASSOCIATE_LIST" only while no filter is applied, so a filtered list never
        // replaces the cache.
        try {
            String totalHours = "";
            String totalCost = "";

            if (!filterApplied) {
                TempDataStore.getInstance().putObject(new TypeToken<List<RSMSchActiveUsersData>>() {}.getType(),  "ASSOCIATE_LIST", associates);   // cache the associate list
            }
            if (hasVisibleRows) {
                errorMsgTV.setVisibility(View.GONE);
                mTimcardAssociateList.setVisibility(View.VISIBLE);
                headerLL.setVisibility(View.VISIBLE);
                ll_manager_summary_btn.setVisibility(View.VISIBLE);
                llTotal.setVisibility(View.VISIBLE);
                // The adapter gets the shared displayRows and groupTotals objects and the current
                // display preferences; its startIntent opens activities with request code 1050,
                // whose cancelled result triggers a reload in onActivityResult.
                adapter = new TimecardSummaryAdapter(getActivity(), displayRows, startDateStr,  endDateStr, displayPrefs, groupTotals) {
                    @Override
                    public void startIntent(Intent i) {
                        hideKeyboard();
                        startActivityForResult(i, 1050);
                    }
                };
                mTimcardAssociateList.setAdapter(adapter);
            } else {
                headerLL.setVisibility(View.GONE);
                ll_manager_summary_btn.setVisibility(View.GONE);
                errorMsgTV.setVisibility(View.VISIBLE);
                mTimcardAssociateList.setVisibility(View.GONE);
                llTotal.setVisibility(View.GONE);
            }
            //Updating the totals screen value:
            mViolationsTotTV.setText("");
            mWarningsTotTV.setText("");
            mErrorsTotTV.setText("");
            mUnscAbsenceTotTV.setText("");
            mUnscWorkTotTV.setText("");

            // Counters are doubles, so String.valueOf shows 3 errors as "3.0".
            mViolationsTotTV.setText(String.valueOf(totalMissedPunches));
            mWarningsTotTV.setText(String.valueOf(totalWarnings));
            mErrorsTotTV.setText(String.valueOf(totalErrors));
            mUnscAbsenceTotTV.setText(String.valueOf(totalAbsences));
            mUnscWorkTotTV.setText(String.valueOf(totalUnscheduledWorks));
            // Hours use two decimals in the default locale, for example 37.5 becomes "37.50"; zero
            // becomes "0.00".
            if (totalPayHours != 0.0) {
                totalHours = String.format("%.2f",totalPayHours);
            } else {
                totalHours = "0.00";
            }

            // show the cost next to the hours when the user has the wage permission
            if ("Y".equals(authorizationMap.get(context.getResources().getString(R.string.MANAGER_SUMMARY_WAGE_PERM_GRAND)))){
                // Cost appears only with the wage permission, prefixed with
                // DateFormats.currencySymbol and formatted by CommonUtils.formatDecimal.
                if (totalPayCost != 0.0) {
                    totalCost =  DateFormats.currencySymbol + CommonUtils.formatDecimal(totalPayCost);
                } else {
                    totalCost =  DateFormats.currencySymbol + "0.00";
                }
            }

            // With a cost the footer reads the hours followed by the cost in parentheses, for
            // example "37.50(" then the symbol, the amount and ")"; without the permission it
            // shows only the hours.
            if (totalCost.length()>0) {
                payStatsTotalTV.setText(totalHours + "(" + totalCost + ")");
            } else {
                payStatsTotalTV.setText(totalHours);
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }
/**
 * Event bus receiver for associate list updates; does nothing
 * @param event Current message using event bus
 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAssociateList(MessageEvent event) throws Exception {

    }
// Orders associates by home department
    public class DepartmentComparator implements Comparator {
        /**
         * Raw Comparator, so compare casts both arguments to RSMSchActiveUsersData; home
         * department ids compare as strings and a null id throws. Used for the first grouping sort
         * in refreshAssociateList and in the search listener.
         */
        @Override
        public int compare(Object o1, Object o2) {
            return compareAssociates((RSMSchActiveUsersData)o1,(RSMSchActiveUsersData)o2);
        }

        public int compareAssociates(RSMSchActiveUsersData o1, RSMSchActiveUsersData o2) {
            return o1.getHomeDeptId().compareTo(o2.getHomeDeptId());
        }
    }
 // Orders associates by primary staff group
    public class StaffGroupComparator implements Comparator {
        /**
         * Same casting scheme, comparing primary staff group ids as strings; sortAssociates also
         * uses it as the first pass for job code grouping.
         */
        @Override
        public int compare(Object o1, Object o2) {
            return compareAssociates((RSMSchActiveUsersData)o1,(RSMSchActiveUsersData)o2);
        }

        public int compareAssociates(RSMSchActiveUsersData o1, RSMSchActiveUsersData o2) {
            return o1.getPrimaryStaffGroupId().compareTo(o2.getPrimaryStaffGroupId());
        }
    }
 // Orders associates by job code, by display name when both job codes are blank
    public class JobCodeComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareAssociates((RSMSchActiveUsersData)o1,(RSMSchActiveUsersData)o2);
        }

        public int compareAssociates(RSMSchActiveUsersData o1, RSMSchActiveUsersData o2) {
            // Two blank job codes fall back to display names; otherwise codes compare as strings,
            // so an empty code sorts before any non-empty one.
            if (UrlSettings.isBlankString(o1.getJobCode()) && UrlSettings.isBlankString(o2.getJobCode())) {
                return o1.getDisplayName().compareTo(o2.getDisplayName());
            }
            return o1.getJobCode().compareTo(o2.getJobCode());
        }
    }

    /**
     * Single-key comparators for associates; each constant defines its own compare, and chain and
     * ascending combine them for sortAssociates and buildUngroupedList.
     */
    enum AssociateComparator implements Comparator<RSMSchActiveUsersData> {
        /** Seniority sort */
        SENEROTY_SORT {
            public int compare(RSMSchActiveUsersData o1, RSMSchActiveUsersData o2) {
                return compareAssociates(o1, o2);
            }
            public int compareAssociates(RSMSchActiveUsersData o1, RSMSchActiveUsersData o2) {
                // Hire dates compare as integers, not as text.
                return Integer.valueOf(o1.getDateOfHire()).compareTo(Integer.valueOf(o2.getDateOfHire()));
            }
        },
        /** Display name sort */
        NAME_SORT {
            public int compare(RSMSchActiveUsersData o1, RSMSchActiveUsersData o2) {
                return compareAssociates(o1, o2);
            }
            public int compareAssociates(RSMSchActiveUsersData o1, RSMSchActiveUsersData o2) {
                // String order is case-sensitive, so names starting with an uppercase letter sort
                // before those starting with a lowercase one.
                return o1.getDisplayName().compareTo(o2.getDisplayName());
            }
        },
        /** Sorting comparator on Associates Performance Ratings*/
        PERFORMANCE_RATING {
            public int compare(RSMSchActiveUsersData o1, RSMSchActiveUsersData o2) {
                return compareAssociates(o1, o2);
            }
            public int compareAssociates(RSMSchActiveUsersData o1, RSMSchActiveUsersData o2) {
                // Performance ratings compare as integers, lowest first.
                return Integer.valueOf(o1.getPerformanceRating()).compareTo(Integer.valueOf(o2.getPerformanceRating()));
            }
        },
        /**Sorting comparator on employee type*/
        FULL_TIMERS {
            public int compare(RSMSchActiveUsersData o1, RSMSchActiveUsersData o2) {
                return compareAssociates(o1, o2);
            }
            public int compareAssociates(RSMSchActiveUsersData o1, RSMSchActiveUsersData o2) {
                // Employee types compare as plain strings.
                return o1.getEmpType().compareTo(o2.getEmpType());
            }
        },
        /** Staff group id comparator */
        STAFF_GROUP {
            public int compare(RSMSchActiveUsersData o1, RSMSchActiveUsersData o2) {
                return compareAssociates(o1, o2);
            }
            public int compareAssociates(RSMSchActiveUsersData o1, RSMSchActiveUsersData o2) {
                return o1.getPrimaryStaffGroupId().compareTo(o2.getPrimaryStaffGroupId());
            }
        },
        /** Department Comparator  */
        DEPARTMENT {
            public int compare(RSMSchActiveUsersData o1, RSMSchActiveUsersData o2) {
                return compareAssociates(o1, o2);
            }
            public int compareAssociates(RSMSchActiveUsersData o1, RSMSchActiveUsersData o2) {
                return o1.getHomeDeptId().compareTo(o2.getHomeDeptId());
            }
        },
        /** Job code sort  */
        JOBCODE {
            public int compare(RSMSchActiveUsersData o1, RSMSchActiveUsersData o2) {
                return compareAssociates(o1, o2);
            }
            public int compareAssociates(RSMSchActiveUsersData o1, RSMSchActiveUsersData o2) {
                return o1.getJobCode().compareTo(o2.getJobCode());
            }
        };

        /**
         * Multiplies by 1, so the wrapped comparator's order is returned unchanged.
         */
        public static Comparator<RSMSchActiveUsersData> ascending(final Comparator<RSMSchActiveUsersData> other) {
            return new Comparator<RSMSchActiveUsersData>() {
                public int compare(RSMSchActiveUsersData o1, RSMSchActiveUsersData o2) {
                    return compareAssociates(o1, o2);
                }

                public int compareAssociates(RSMSchActiveUsersData o1, RSMSchActiveUsersData  o2) {
                    return 1 * other.compare(o1, o2);
                }
            };
        }

        /**
         * Applies the keys in order and returns the first non-zero result; with chain(DEPARTMENT,
         * NAME_SORT), associates in the same department are ordered by name. With no keys every
         * pair compares equal.
         */
        public static Comparator<RSMSchActiveUsersData> chain(final AssociateComparator... sortKeys) {
            return new Comparator<RSMSchActiveUsersData>() {
                public int compare(RSMSchActiveUsersData o1, RSMSchActiveUsersData o2) {
                    return compareAssociates(o1, o2);
                }

                public int compareAssociates(RSMSchActiveUsersData o1, RSMSchActiveUsersData o2) {
                    for (AssociateComparator key : sortKeys) {
                        int res = key.compare(o1, o2);
                        if (res != 0)
                            return res;
                    }
                    // all keys are equal
                    return 0;
                }
            };
        }


    }



}

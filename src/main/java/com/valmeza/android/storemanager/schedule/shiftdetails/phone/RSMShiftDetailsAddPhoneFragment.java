/*
 * Shows, for one selected day of a week, the associates who can still be given a shift, and lets
 * the user search them, switch days and open the shift-add screen. onCreateView reads shared data
 * from TempDataStore (staff groups, feature flags, associates, the shift sequence map, publish and
 * authorization maps), parses the week bounds, draws the seven-day strip with bindWeekDates and
 * then calls refreshList. refreshList is the single rebuild path: groupShiftsByAssociate picks the
 * selected day's shifts, buildScheduleItems turns associates into grouped, filtered and sorted
 * rows driven by the filter preferences, and setupAdapter shows them or the error text. Day taps
 * and swipes change selectedDateKey and rerun that path, while the search box filters the built
 * rows in place. The adapter reports back through ScheduleCallback, and openShiftEditor starts the
 * add activity whose OK result closes this fragment.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.ProgressDelayTask;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.customviews.RSMSwipeLinearLayout;
import com.valmeza.android.storemanager.preplan.model.RSMCertificationMapModel;
import com.valmeza.android.storemanager.schedule.adapter.RSMScheduleAddShiftAssociateListPhoneAdapter;
import com.valmeza.android.storemanager.schedule.adapter.RSMScheduleListAdapter;
import com.valmeza.android.storemanager.schedule.model.RSMAvailabilityDetailsData;
import com.valmeza.android.storemanager.schedule.model.RSMCertificationsData;
import com.valmeza.android.storemanager.schedule.model.RSMDailyScheduleData;
import com.valmeza.android.storemanager.schedule.model.RSMDayInfoData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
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
import java.util.Objects;

/**
 * Acts as the list adapter's ScheduleCallback; of the callbacks implemented here, only
 * openShiftEditor does anything. Every rebuild reads selectedDateKey, which must be one of the
 * keys in weekDateKeys for the day strip to show which day is chosen.
 */
@SuppressWarnings("All")
public class RSMShiftDetailsAddPhoneFragment
        extends BaseFragment implements RSMScheduleListAdapter.ScheduleCallback {
    /**
     * Log tag wrapped in dollar signs, passed to AppLogger.error in every catch block.
     */
    private static final String TAG = "$" + RSMShiftDetailsAddPhoneFragment.class.getSimpleName() + "$";
    @Bind(R.id.backButtonIB)
    ImageButton backButtonIB;
    @Bind(R.id.tv_title_request)
    TextView mTitle;
    @Bind(R.id.btn_legend_search)
    ImageButton btnLegendSearch;
    @Bind(R.id.btn_filter)
    ImageButton btnFilter;
    @Bind(R.id.ll_options)
    LinearLayout llOptions;
    @Bind(R.id.headerLL)
    RelativeLayout headerLL;
    @Bind(R.id.searchLL)
    LinearLayout searchLL;
    @Bind(R.id.btn_prev)
    ImageButton btnPrev;
    @Bind(R.id.btn_cal_date)
    Button mCalDateBtn;
    @Bind(R.id.btn_next)
    ImageButton btnNext;
    @Bind(R.id.tv_sch_dropdown)
    EditText mSchDropDown;
    @Bind(R.id.btn_schedule_legends)
    ImageButton btnScheduleLegends;
    @Bind(R.id.btn_add_request)
    ImageButton btnAddRequest;
    @Bind(R.id.textView1)
    TextView textView1;
    @Bind(R.id.tv_rqs_value)
    TextView tvRqsValue;
    @Bind(R.id.textView2)
    TextView textView2;
    @Bind(R.id.tv_efficiency)
    TextView tvEfficiency;
    @Bind(R.id.textView3)
    TextView textView3;
    @Bind(R.id.tv_scheduled_hrs)
    TextView tvScheduledHrs;
    @Bind(R.id.schStatisticsLL)
    LinearLayout schStatisticsLL;
    @Bind(R.id.tvError)
    TextView mErrTV;
    @Bind(R.id.main_ll)
    LinearLayout mainLl;
    @Bind(R.id.reqCoordinatorLayout)
    CoordinatorLayout reqCoordinatorLayout;
    @Bind(R.id.sch_list)
    RecyclerView schList;
    /**
     * Opened on the "FilterSharedPref" file in onCreateView; buildScheduleItems reads its grouping
     * and sorting flags on each rebuild.
     */
    private SharedPreferences preferences;
    @Bind(R.id.ll_weekly_header)
    LinearLayout llWeeklyHeader;
    @Bind(R.id.tv_day1)
    TextView tvDay1;
    @Bind(R.id.tv_date1)
    TextView tvDate1;
    @Bind(R.id.ll_day1)
    LinearLayout llDay1;
    @Bind(R.id.tv_day2)
    TextView tvDay2;
    @Bind(R.id.tv_date2)
    TextView tvDate2;
    @Bind(R.id.ll_day2)
    LinearLayout llDay2;
    @Bind(R.id.tv_day3)
    TextView tvDay3;
    @Bind(R.id.tv_date3)
    TextView tvDate3;
    @Bind(R.id.ll_day3)
    LinearLayout llDay3;
    @Bind(R.id.tv_day4)
    TextView tvDay4;
    @Bind(R.id.tv_date4)
    TextView tvDate4;
    @Bind(R.id.ll_day4)
    LinearLayout llDay4;
    @Bind(R.id.tv_day5)
    TextView tvDay5;
    @Bind(R.id.tv_date5)
    TextView tvDate5;
    @Bind(R.id.ll_day5)
    LinearLayout llDay5;
    @Bind(R.id.tv_day6)
    TextView tvDay6;
    @Bind(R.id.tv_date6)
    TextView tvDate6;
    @Bind(R.id.ll_day6)
    LinearLayout llDay6;
    @Bind(R.id.tv_day7)
    TextView tvDay7;
    @Bind(R.id.tv_date7)
    TextView tvDate7;
    @Bind(R.id.ll_day7)
    LinearLayout llDay7;
    @Bind(R.id.ll_sch_list)
    RSMSwipeLinearLayout llSchList;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.btn_CancelSearch)
    TextView btnCancelSearch;
    @Bind(R.id.edt_search)
    EditText editSearchText;
    /**
     * Stays null until setupAdapter first receives a non-empty list; the search watcher checks it
     * before updating the list.
     */
    private RSMScheduleAddShiftAssociateListPhoneAdapter adapter;
    private Map<String, String> authorizationMap;
    private Map<String, String> staffGroupMap;
    private Map<String, Boolean> publishInfoMap;
    /**
     * Result list for the search box, cleared and refilled on every text change.
     */
    private ArrayList<RSMDailyScheduleData> filteredItems;
    /**
     * Associates read from the store; initAssociates swaps a missing list for an empty one so
     * building never sees null.
     */
    private List<RSMSchActiveUsersData> associates;
    /**
     * Week bounds; day changes are accepted only between these and never before today.
     */
    private Date weekStartDate;
    private Date weekEndDate;
    private Date currentDate;
    private Calendar calendar;
    /**
     * One "yyyyMMdd" key per day from CommonUtils.listDates; positions 0 to 6 map to the seven day
     * labels, so the strip needs at least seven keys.
     */
    private List<String> weekDateKeys;
    /**
     * Selected day as a "yyyyMMdd" string; it is compared with each shift's start date key and
     * used to look up day info maps.
     */
    private String selectedDateKey;
    /**
     * Outer key is a day number, inner key a shift sequence; groupShiftsByAssociate scans every
     * entry of both levels.
     */
    private Map<Integer, Map<Integer, RSMScheduleShiftsData>> shiftSequenceMap;
    /**
     * Selected day's shifts keyed by the associate id as a string; buildScheduleItems looks it up
     * with String.valueOf(personId).
     */
    private Map<String, List<RSMScheduleShiftsData>> shiftsByAssociate;
    /**
     * True only when the product feature map holds exactly "Y" for ALLOW_SPLIT_SHIFTS; decides
     * whether associates with one shift still appear.
     */
    private boolean allowSplitShifts;
    /**
     * Full built row list, reused across rebuilds; the search filter reads it and never changes
     * it.
     */
    private List<RSMDailyScheduleData> scheduleItems;

    /**
     * Both dates must be "yyyyMMdd" strings, because onCreateView parses them with that pattern;
     * the first is also the initial current date.
     */
    public static RSMShiftDetailsAddPhoneFragment newInstance(
            String startDate, String endDate) {
        RSMShiftDetailsAddPhoneFragment fragment = new RSMShiftDetailsAddPhoneFragment();
        Bundle args = new Bundle();
        args.putString("WEEK_START_DATE", startDate);
        args.putString("WEEK_END_DATE", endDate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is wrapped for zooming and the wrapper is what gets returned, but
        // views are bound against the unwrapped root.
        View rootView = inflater.inflate(R.layout.rsm_add_schedule_shift_phone_fragment, container, false);
        View zoomView = wrapInZoomLayout(rootView);
        ButterKnife.bind(this, rootView);
        // Previous and next buttons stay hidden; days are changed through the day strip and swipes
        // instead.
        btnPrev.setVisibility(View.GONE);
        btnNext.setVisibility(View.GONE);
        calendar = Calendar.getInstance();
        filteredItems = new ArrayList<>();
        // All setup runs in one try block, so the first failure (a missing store entry, an
        // unparsable date) is logged and the remaining steps are skipped, yet the view is still
        // returned.
        try {
            Type token = new TypeToken<Map<String, String>>() {
            }.getType();
            staffGroupMap = (Map<String, String>) TempDataStore.getInstance().getObject(token, "STAFF_GROUP_MAP");
            Map<String, String> productFeatureMap = (Map<String, String>) TempDataStore.getInstance().
                    getObject(new TypeToken<Map<String, String>>() {
                    }.getType(), "CONTEXT_PRODUCT_FEATURE_MAP");
            allowSplitShifts = "Y".equals(productFeatureMap.get("ALLOW_SPLIT_SHIFTS"));
            associates = (List<RSMSchActiveUsersData>) TempDataStore.getInstance().
                    getObject(new TypeToken<List<RSMSchActiveUsersData>>() {
                    }.getType(), "ASSOCIATE_LIST");
            shiftSequenceMap = (Map<Integer, Map<Integer, RSMScheduleShiftsData>>) TempDataStore.getInstance().getObject(
                    new TypeToken<Map<Integer, Map<Integer, RSMScheduleShiftsData>>>() {
                    }.getType(), "SHIFT_SEQUENCE_MAP");
            // preferences must be opened before initPreferenceDefaults, which writes through it.
            Bundle args = getArguments();
            preferences = getActivity().getSharedPreferences("FilterSharedPref", Context.MODE_PRIVATE);
            initPreferenceDefaults();
            // With arguments, the week comes from the caller and the current date is the week's
            // first day; without them, today and its surrounding week are used.
            if (args != null) {
                String weekStartDateStr = args.getString("WEEK_START_DATE");
                String weekEndDateStr = args.getString("WEEK_END_DATE");
                weekStartDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekStartDateStr);
                weekEndDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekEndDateStr);
                currentDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekStartDateStr);
            } else {
                Date date = new Date();
                currentDate = date;
                weekStartDate = CommonUtils.startOfWeek(date);
                weekEndDate = CommonUtils.endOfWeek(date);
            }
            // The selected day comes from the store, not from the arguments, so it can differ from
            // currentDate.
            selectedDateKey = TempDataStore.getInstance().getString("SELECTED_DATE");
            // The initial label formats currentDate with weekdayCommaDayMonth. Later day changes
            // switch the label to weekStartDate in monthDayYearAbbrev.
            mCalDateBtn.setText(getString(R.string.R_1000000000217).
                    concat(" ").concat(new SimpleDateFormat(DateFormats.weekdayCommaDayMonth, Locale.getDefault()).format(currentDate)));
            Type typePublishInfo = new TypeToken<Map<String, Boolean>>() {
            }.getType();
            publishInfoMap = (Map<String, Boolean>) TempDataStore.getInstance().getObject(typePublishInfo, "SCHEDULE_PUBLISH_INFO");
            Type typeAuthorization = new TypeToken<Map<String, String>>() {
            }.getType();
            authorizationMap = (Map<String, String>) TempDataStore.getInstance().getObject(typeAuthorization, "CONTEXT_AUTHORIZATION_FN_MAP");
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            layoutManager.setSmoothScrollbarEnabled(true);
            schList.setLayoutManager(layoutManager);
            schList.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            schList.setHasFixedSize(true);
            schList.setDrawingCacheEnabled(true);
            schList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            // The watcher is attached before any adapter exists; its branches skip list updates
            // while adapter is null.
            setupSearchListener();
            // Must run before initAssociates: buildScheduleItems calls highlightWeekDate, which
            // reads weekDateKeys set here.
            bindWeekDates();
            swipeRefreshLayout.setRefreshing(false);
            // Pulling to refresh only stops the spinner; no data is reloaded.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
            // First build of the list, once shifts, associates, preferences and the week strip are
            // ready.
            initAssociates();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        return zoomView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable and focused, otherwise the key listener below never
        // receives the back key; requireNonNull throws if the view is gone.
        Objects.requireNonNull(getView()).setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on key release, so one press closes the fragment once; returning true
                // consumes the event so the activity does not also handle back.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    FragmentTransaction fragmentTransaction = getActivity().
                            getSupportFragmentManager().beginTransaction();
                    // The same removal as onBackClicked: this fragment has to have been added
                    // under the tag "FRAG_TAG".
                    Fragment frag = getActivity().getSupportFragmentManager().findFragmentByTag("FRAG_TAG");
                    fragmentTransaction.remove(frag);
                    fragmentTransaction.commit();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * First collects, across every day and sequence, the shifts whose start date key equals
     * selectedDateKey, then buckets them by assigned associate. For example shifts A and B
     * assigned to 12 and C assigned to 30, all starting on the selected day, give {"12": [A, B],
     * "30": [C]}; shifts on other days are left out. selectedDateKey must be non-null.
     */
    private Map<String, List<RSMScheduleShiftsData>> groupShiftsByAssociate(Map<Integer, Map<Integer, RSMScheduleShiftsData>> data) {
        Map<String, List<RSMScheduleShiftsData>> shiftMap = new HashMap<>();
        List<RSMScheduleShiftsData> shiftsData = new ArrayList<>();
        for (Integer dayNum : data.keySet()) {
            Map<Integer, RSMScheduleShiftsData> shiftForDay = data.get(dayNum);
            for (Integer seq : shiftForDay.keySet()) {
                RSMScheduleShiftsData scheduleShiftsData = shiftForDay.get(seq);
                // compareTo returning 0 is a plain string equality test between the selected key
                // and the shift's start date key.
                if (selectedDateKey.compareTo(String.valueOf(scheduleShiftsData.getStartDateSkey())) == 0) {
                    shiftsData.add(scheduleShiftsData);
                }
            }
        }
        // The first shift for an associate creates the list; later ones append to it.
        for (RSMScheduleShiftsData shift : shiftsData) {
            if (!shiftMap.containsKey(String.valueOf(shift.getAssignedTo()))) {
                List<RSMScheduleShiftsData> shiftList = new ArrayList<>();
                shiftList.add(shift);
                shiftMap.put(String.valueOf(shift.getAssignedTo()), shiftList);
            } else {
                shiftMap.get(String.valueOf(shift.getAssignedTo())).add(shift);
            }
        }
        return shiftMap;
    }

    @OnClick(R.id.btn_legend_search)
    public void onSearchClicked(View v) {
        // Focus goes to the search box first because showKeyboard only acts when the activity has
        // a focused view.
        editSearchText.requestFocus();
        showKeyboard();
        searchLL.setVisibility(View.VISIBLE);
        headerLL.setVisibility(View.GONE);
    }

    /**
     * Closes the search bar and restores the full list.
     */
    @OnClick(R.id.btn_CancelSearch)
    void onCancelSearchClick(View v) {
        try {
            hideKeyboard();
            searchLL.setVisibility(View.GONE);
            headerLL.setVisibility(View.VISIBLE);
            // Clearing the text also fires the watcher's empty-text branch, which rebuilds the
            // list when an adapter exists, before the explicit rebuild below runs.
            editSearchText.setText("");
            refreshList();
            // If no adapter was ever created, this throws and the catch below logs it.
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    @Nullable
    public void hideKeyboard() {
        // Does nothing when no view has focus, since there is no window token to hide the keyboard
        // from.
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().
                    getWindowToken(), 0);
        }
    }

    @Override
    @Nullable
    public void showKeyboard() {
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager)
                            getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            // SHOW_FORCED asks the input method to show the keyboard even without an explicit user
            // request.
            inputMethodManager.showSoftInput(getActivity().getCurrentFocus(),
                    InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Filters the built rows by name prefix as the user types: a row matches when its first, last
     * or display name starts with the typed text, ignoring case. Header rows (no associate data)
     * are held back and added only before their first matching associate. For rows [H1, Ann, Bob,
     * H2, Andy] and "an" the result is [H1, Ann, H2, Andy]; a header whose associates all fail is
     * dropped.
     */
    private void setupSearchListener() {
        editSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(
                    CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    filteredItems.clear();
                    // Pending group header, added only once an associate under it matches
                    RSMDailyScheduleData dayScheduleData = null;
                    for (RSMDailyScheduleData data : scheduleItems) {
                        if (data.getAssociateData() != null) {
                            if ((!StringUtils.isNullOrBlank(data.getAssociateData().getFirstName()) &&
                                    data.getAssociateData().getFirstName().toLowerCase().startsWith(s.toString().toLowerCase())) ||
                                    (!StringUtils.isNullOrBlank(data.getAssociateData().getLastName()) &&
                                            data.getAssociateData().getLastName().toLowerCase().startsWith(s.toString().toLowerCase())) ||
                                    (!StringUtils.isNullOrBlank(data.getAssociateData().getDisplayName()) &&
                                            data.getAssociateData().getDisplayName().toLowerCase().startsWith(s.toString().toLowerCase()))) {
                                if (dayScheduleData != null) {
                                    filteredItems.add(dayScheduleData);
                                }
                                filteredItems.add(data);
                                // Clearing the pending header keeps it from being added again for
                                // later matches in the same group.
                                dayScheduleData = null;
                            }
                        } else {
                            dayScheduleData = data;
                        }
                        // Runs once per scanned row, so the adapter is rebuilt on each partial
                        // result and the last pass leaves the complete filtered list. An empty
                        // result shows the error text and leaves the previous adapter in place.
                        if (adapter != null) {
                            try {
                                setupAdapter(filteredItems);
                            } catch (Exception e) {
                                AppLogger.error(TAG, e);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // Empty text restores the unfiltered list through a full rebuild.
                    filteredItems.clear();
                    if (adapter != null) {
                        try {
                            refreshList();
                        } catch (Exception e) {
                            AppLogger.error(TAG, e);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Replaces a missing associate list with an empty one, so a missing store entry yields an
     * empty list screen instead of a failure in buildScheduleItems.
     */
    public void initAssociates() {
        try {
            if (associates == null) {
                associates = new ArrayList<>();
            }
            refreshList();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Writes a default only for keys that are absent, so filter choices saved earlier survive.
     * isGroupByDept, isSortByEarlierFirst and isLongestFirst get no default here and therefore
     * read as false until set. apply writes in the background, but reads through this preferences
     * object see the new values at once.
     */
    private void initPreferenceDefaults() {
        SharedPreferences.Editor editor = preferences.edit();
        if (!preferences.contains("isSortNone")) {
            editor.putBoolean("isSortNone", false);
        }
        if (!preferences.contains("isSortByAlphabetically")) {
            editor.putBoolean("isSortByAlphabetically", true);
        }
        if (!preferences.contains("isGroupByStaffGrp")) {
            editor.putBoolean("isGroupByStaffGrp", true);
        }
        if (!preferences.contains("isContractedHrs")) {
            editor.putBoolean("isContractedHrs", true);
        }
        if (!preferences.contains("isCertifications")) {
            editor.putBoolean("isCertifications", true);
        }
        if (!preferences.contains("isShiftDetailsStartEnd")) {
            editor.putBoolean("isShiftDetailsStartEnd", true);
        }
        editor.apply();
    }

    /**
     * Rebuilds scheduleItems for selectedDateKey: groups associates by the first grouping flag
     * that is set, fills one row per associate with certifications, meal waiver, availability and
     * that day's shifts, keeps only those who can take another shift, sorts each group, and adds a
     * header per group. Needs shiftsByAssociate and weekDateKeys filled first; any exception
     * aborts the build and is only logged.
     */
    private void buildScheduleItems(List<RSMSchActiveUsersData> associates) {
        try {
            AppLogger.info("Response Time", "Before Schedule List Creation Start : " + CommonUtils.formatTimestamp(new Date()));
            Type certType = new TypeToken<Map<String, RSMCertificationMapModel>>() {}.getType();
            Map<String, RSMCertificationMapModel> certificationMap =
                    (Map<String, RSMCertificationMapModel>)
                            TempDataStore.getInstance().getObject(certType, "CERTIFICATION_MAP");
            // The same list object is kept and cleared, not replaced.
            if (scheduleItems == null) {
                scheduleItems = new ArrayList<>();
            } else if (!scheduleItems.isEmpty()) {
                scheduleItems.clear();
            }
            Map<String, List<RSMSchActiveUsersData>> map = new HashMap<>();
            int size = associates.size();
            // Group key precedence: staff group name, then home department, then display name. If
            // none of these three flags is set, the map stays empty and the screen shows the error
            // text.
            if (preferences.getBoolean("isGroupByStaffGrp", false)) {
                for (int i = 0; i < size; i++) {
                    RSMSchActiveUsersData associateData = associates.get(i);
                    String groupName = staffGroupMap.get(associateData.getPrimaryStaffGroupId());
                    List<RSMSchActiveUsersData> list = map.get(groupName);
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(associateData);
                    map.put(groupName, list);
                }
            } else if (preferences.getBoolean("isGroupByDept", false)) {
                for (int i = 0; i < size; i++) {
                    RSMSchActiveUsersData associateData = associates.get(i);
                    List<RSMSchActiveUsersData> list = map.get(associateData.getHomeDeptId());
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(associateData);
                    map.put(associateData.getHomeDeptId(), list);
                }
            } else if (preferences.getBoolean("isSortNone", false)) {
                for (int i = 0; i < size; i++) {
                    RSMSchActiveUsersData associateData = associates.get(i);
                    List<RSMSchActiveUsersData> list = map.get(associateData.getDisplayName());
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(associateData);
                    map.put(associateData.getDisplayName(), list);
                }
            }
            // Groups appear in ascending order of their key, for example staff group names
            // alphabetically.
            List<String> keyArrayList = new ArrayList<>(map.keySet());
            Collections.sort(keyArrayList);
            // Marks the selected date in the day strip; a key not in weekDateKeys leaves it
            // unmarked.
            highlightWeekDate(selectedDateKey, true);
            List<RSMDailyScheduleData> newItems;
            for (int j = 0, scheduleSize = keyArrayList.size(); j < scheduleSize; j++) {
                List<RSMSchActiveUsersData> list = map.get(keyArrayList.get(j));
                newItems = new ArrayList<>();
                for (int i = 0, simpleAssociateSize = list.size();
                     i < simpleAssociateSize; i++) {
                    RSMSchActiveUsersData simpleAssociateData = list.get(i);
                    RSMDailyScheduleData dsData = new RSMDailyScheduleData();
                    dsData.setHeader(false);
                    dsData.setAssociateData(simpleAssociateData);
                    List<RSMCertificationsData> awardNum18s = new ArrayList<>();
                    // Certification text uses only the first certification: one gives its
                    // description alone, three give that description, " & 2 " and a label. Nothing
                    // is set when the first award type is absent from the certification map.
                    if (!StringUtils.isCollectionEmpty(simpleAssociateData.getCertifications())) {
                        for (RSMCertificationsData certificationsData : simpleAssociateData.getCertifications()) {
                            if (certificationsData.getAwardNum() == 18) {
                                awardNum18s.add(certificationsData);
                            }
                        }
                        if (!StringUtils.isCollectionEmpty(simpleAssociateData.getCertifications())) {
                            if (simpleAssociateData.getCertifications().size() > 1) {
                                if (certificationMap.containsKey(String.valueOf(
                                        simpleAssociateData.getCertifications().get(0).getAwardType()))) {
                                    dsData.setCertifications(certificationMap.get(String.valueOf(
                                            simpleAssociateData.getCertifications().get(0).getAwardType())).
                                            getCertificationDesc() + " & "
                                            + (simpleAssociateData.getCertifications().size() - 1) + " "
                                            + getString(R.string.R_1000000000552));
                                }
                            } else if (certificationMap.containsKey(String.valueOf(
                                    simpleAssociateData.getCertifications().get(0).getAwardType()))) {
                                dsData.setCertifications(certificationMap.get(String.valueOf(
                                        simpleAssociateData.getCertifications().get(0).getAwardType())).
                                        getCertificationDesc());
                            }
                        }
                    }
                    // The meal waiver flag is copied as is onto the row.
                    if (simpleAssociateData.isOptedForMealWaiver()) {
                        dsData.setOptedForMealWaiver(true);
                    } else {
                        dsData.setOptedForMealWaiver(false);
                    }
                    Map<String, RSMDayInfoData> dayInfoDataMap =
                            simpleAssociateData.getContextinfo().getDayInfoData();
                    // With no day info for the selected date the row keeps no status. Each known
                    // availability status maps to a colour, and any other status is still shown
                    // with light grey.
                    if (dayInfoDataMap.get(selectedDateKey) != null) {
                        RSMDayInfoData dayInfoData = dayInfoDataMap.get(selectedDateKey);
                        if (getString(R.string.DAYOFF).equals(dayInfoData.getAvailabilityStatus())) {
                            dsData.setStatus(dayInfoData.getAvailabilityStatus());
                            dsData.setStatusColor(ContextCompat.getColor(getActivity(), R.color.rsm_day_off));
                        } else if (getString(R.string.TIMEOFF).equals(dayInfoData.getAvailabilityStatus())) {
                            dsData.setStatus(dayInfoData.getAvailabilityStatus());
                            dsData.setStatusColor(ContextCompat.getColor(getActivity(), R.color.rsm_time_off));
                        } else if (getString(R.string.AVAILABLE).equals(dayInfoData.getAvailabilityStatus())) {
                            dsData.setStatus(dayInfoData.getAvailabilityStatus());
                            dsData.setStatusColor(ContextCompat.getColor(getActivity(), R.color.rsm_availability_color));
                            // Builds new detail objects carrying only start time and duration, so
                            // the row's list is separate from the associate's.
                            if (!StringUtils.isCollectionEmpty(dayInfoData.getAvailabilityDetails())) {
                                List<RSMAvailabilityDetailsData> list2=new ArrayList<>();
                                for(RSMAvailabilityDetailsData rSMAvailabilityDetailsData:dayInfoData.getAvailabilityDetails()){
                                    RSMAvailabilityDetailsData availabilityDetailsData=new RSMAvailabilityDetailsData();
                                    availabilityDetailsData.setStartTime(rSMAvailabilityDetailsData.getStartTime());
                                    availabilityDetailsData.setDuration(rSMAvailabilityDetailsData.getDuration());
                                    list2.add(availabilityDetailsData);
                                }
                                dsData.setAvailabilityDetailsData(list2);
                            }
                        } else if (getString(R.string.UNAVAILABLE).equals(dayInfoData.getAvailabilityStatus())) {
                            dsData.setStatus(dayInfoData.getAvailabilityStatus());
                            dsData.setStatusColor(ContextCompat.getColor(getActivity(), R.color.rsm_grey_text));
                        } else {
                            dsData.setStatus(dayInfoData.getAvailabilityStatus());
                            dsData.setStatusColor(ContextCompat.getColor(getActivity(), R.color.rsm_light_grey));
                        }
                    }

                    List<RSMScheduleShiftsData> associateShifts = shiftsByAssociate.get(
                            String.valueOf(simpleAssociateData.getPersonId()));
                    // The row's duration is the sum of effective durations, for example 240 and
                    // 180 give 420; associates without shifts that day keep the default.
                    if (!StringUtils.isCollectionEmpty(associateShifts)) {
                        int dailyDuration = 0;
                        for (RSMScheduleShiftsData rsmScheduleShiftsData : associateShifts) {
                            int dayDuration = rsmScheduleShiftsData.getDuration();
                            int effectiveDuration = rsmScheduleShiftsData.getEffectiveDuration();
                            dailyDuration += effectiveDuration;
                        }
                        dsData.setShiftDataList(associateShifts);
                        dsData.setEffectiveDuration(dailyDuration);
                    }
                    // Keep only associates who can still take a shift on the selected day
                    if (!allowSplitShifts) {
                        // Without split shifts only associates with no shift that day are kept;
                        // with split shifts those with none or one, so an associate with two
                        // shifts is left out either way.
                        if (!dsData.isHeader() && StringUtils.isCollectionEmpty(dsData.getShiftDataList())) {
                            newItems.add(dsData);
                        }
                    } else {
                        if (StringUtils.isCollectionEmpty(dsData.getShiftDataList())) {
                            newItems.add(dsData);
                        } else if (!StringUtils.isCollectionEmpty(dsData.getShiftDataList())
                                && dsData.getShiftDataList().size() < 2) {
                            newItems.add(dsData);
                        }
                    }
                }
                // Collections.sort is stable, so each later sort decides the order and ties keep
                // the earlier one: longest-first overrides earlier-first, and alphabetical, on by
                // default, overrides both. When split shifts are off, every kept row has no
                // shifts, so the two shift comparators treat all rows as equal.
                if (preferences.getBoolean("isSortByEarlierFirst", false)) {
                    Collections.sort(newItems, new EarlierFirstComparator());
                }
                if (preferences.getBoolean("isLongestFirst", false)) {
                    Collections.sort(newItems, new LongestFirstComparator());
                }
                // The header takes its id from the group's first associate; department headers are
                // checked before staff group ones, and display-name grouping gets no header.
                RSMSchActiveUsersData simpleAssociateData = list.get(0);
                if (preferences.getBoolean("isGroupByDept", false)) {
                    RSMDailyScheduleData groupByDept = new RSMDailyScheduleData();
                    groupByDept.setHeader(true);
                    groupByDept.setStaffGroupId(simpleAssociateData.getHomeDeptId());
                    scheduleItems.add(groupByDept);
                } else if (preferences.getBoolean("isGroupByStaffGrp", false)) {
                    RSMDailyScheduleData headerData = new RSMDailyScheduleData();
                    headerData.setHeader(true);
                    headerData.setStaffGroupId(simpleAssociateData.getPrimaryStaffGroupId());
                    scheduleItems.add(headerData);
                }
                if (preferences.getBoolean("isSortByAlphabetically", false)) {
                    Collections.sort(newItems, new DisplayNameComparator());
                }
                scheduleItems.addAll(newItems);
                if (!StringUtils.isCollectionEmpty(scheduleItems)) {
                    // A group whose associates were all filtered out leaves only its header at the
                    // end, which is removed so empty groups do not show.
                    if (scheduleItems.get(scheduleItems.size() - 1).isHeader()) {
                        scheduleItems.remove(scheduleItems.size() - 1);
                    }
                }
            }
            AppLogger.info("Response Time", "After Schedule List Creation Start : " + CommonUtils.formatTimestamp(new Date()));
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Orders rows by the duration of their first shift, longest first, with rows without shifts
     * last; for example first shifts of 480 and 240 place 480 first. Uses getDuration, not the
     * effective duration.
     */
    private class LongestFirstComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareByLongestShift((RSMDailyScheduleData) o1, (RSMDailyScheduleData) o2);
        }

        public int compareByLongestShift(RSMDailyScheduleData s1, RSMDailyScheduleData s2) {
            if (StringUtils.isCollectionEmpty(s1.getShiftDataList())) {
                return StringUtils.isCollectionEmpty(s2.getShiftDataList()) ? 0 : 1;
            }
            if (StringUtils.isCollectionEmpty(s2.getShiftDataList())) {
                return -1;
            }
            return Integer.valueOf(s2.getShiftDataList().get(0).getDuration()).compareTo(s1.getShiftDataList().get(0).getDuration());
        }
    }

    /**
     * Orders rows by the start time of their first shift, smallest first, with rows without shifts
     * last.
     */
    private class EarlierFirstComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return compareByEarliestStart((RSMDailyScheduleData) o1, (RSMDailyScheduleData) o2);
        }

        public int compareByEarliestStart(RSMDailyScheduleData s1, RSMDailyScheduleData s2) {
            if (StringUtils.isCollectionEmpty(
                    s1.getShiftDataList())) {
                return StringUtils.isCollectionEmpty(
                        s2.getShiftDataList()) ? 0 : 1;
            }
            if (StringUtils.isCollectionEmpty(
                    s2.getShiftDataList())) {
                return -1;
            }
            return Integer.valueOf(s1.getShiftDataList().get(0).getStartTime()).compareTo(s2.getShiftDataList().get(0).getStartTime());
        }
    }

    /**
     * Uses String.compareTo, which is case-sensitive, so "Zoe" sorts before "adam". A null display
     * name throws, which aborts the build and is logged.
     */
    private class DisplayNameComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return compareByDisplayName((RSMDailyScheduleData) o1, (RSMDailyScheduleData) o2);
        }

        public int compareByDisplayName(RSMDailyScheduleData s1, RSMDailyScheduleData s2) {
            return s1.getAssociateData().getDisplayName().compareTo(s2.getAssociateData().getDisplayName());
        }
    }

    /**
     * The one rebuild path; the steps must run in this order because the build reads
     * shiftsByAssociate and the adapter reads scheduleItems.
     */
    private void refreshList() {
        shiftsByAssociate = groupShiftsByAssociate(shiftSequenceMap);
        buildScheduleItems(associates);
        setupAdapter(scheduleItems);
        resetActivityTitle("");
    }

    /**
     * Each non-empty list creates a fresh adapter with this fragment as callback and re-registers
     * the swipe listener. An empty list hides the list and shows the error text, leaving any
     * previous adapter attached.
     */
    private void setupAdapter(List<RSMDailyScheduleData> scheduleItems) {
        if (!StringUtils.isCollectionEmpty(scheduleItems)) {
            adapter = new RSMScheduleAddShiftAssociateListPhoneAdapter(getActivity(), scheduleItems, this);
            schList.setAdapter(adapter);
            setupSwipeListener();
            schList.setVisibility(View.VISIBLE);
            mErrTV.setVisibility(View.GONE);
        } else {
            schList.setVisibility(View.GONE);
            mErrTV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by the adapter. Reads the chosen associate from the store under "ASSOCIATE_DATA" and
     * opens the add-shift activity only when that associate can take a shift on the selected day,
     * the ALLOW_SHIFT_ADD authorization is "Y", and the associate is not a floater while a partial
     * schedule is published. Request code 4444 is matched in onActivityResult.
     */
    @Override
    public void openShiftEditor(boolean isAddingShift, int sequence) {
        final Type associateData = new TypeToken<RSMSchActiveUsersData>() {
        }.getType();
        RSMSchActiveUsersData activeUsersData = (RSMSchActiveUsersData) TempDataStore.getInstance().
                getObject(associateData, "ASSOCIATE_DATA");
        if (canAddShift(selectedDateKey) && "Y".equals(authorizationMap.get(getString(R.string.ALLOW_SHIFT_ADD)))) {
            if (!(activeUsersData.isFloater() && publishInfoMap.get("PARTIAL_SCHEDULE_PUBLISHED"))) {
                Intent shiftDetailsIntent = new Intent(getActivity(), RSMAddEditScheduleShiftPhoneActivity.class);
                Bundle data = new Bundle();
                data.putString("SELECTED_DATE", selectedDateKey);
                shiftDetailsIntent.putExtras(data);
                startActivityForResult(shiftDetailsIntent, 4444);
            }
        }
    }

    /**
     * This and the following empty callbacks are part of ScheduleCallback; this screen ignores
     * drag, detail, timeline and filter events.
     */
    @Override
    public void moveDragPicker(float diffX, float diffY) {
        // do nothing
    }

    @Override
    public void showDragPicker(float x, float y, List<String> list) {
        // do nothing
    }

    @Override
    public void showAssociateDetails(int index) {
        // do nothing
    }

    @Override
    public void updateShift(int index, String originalShiftDetails,
                            int startTime, int duration, String staffFunction) {
        // do nothing
    }

    @Override
    public void applyDragPicker(
            RSMScheduleShiftsData shiftsData, RSMSchActiveUsersData associateData) {
        // do nothing
    }

    /**
     * Reads the stored associate's day info for dateKey. No entry means no shift can be added.
     * Otherwise a shift is allowed unless the day is a day off or the employee status is any of
     * the listed release, transfer, not-hired, terminated or inactive statuses.
     */
    private boolean canAddShift(String dateKey) {
        Type associateData = new TypeToken<RSMSchActiveUsersData>() {
        }.getType();
        RSMSchActiveUsersData activeUsersData = (RSMSchActiveUsersData)
                TempDataStore.getInstance().getObject(associateData, "ASSOCIATE_DATA");
        Map<String, RSMDayInfoData> dayInfoDataMap =
                activeUsersData.getContextinfo().getDayInfoData();
        if (dayInfoDataMap.get(dateKey) != null) {
            RSMDayInfoData dayInfoData = dayInfoDataMap.get(dateKey);
            return !getString(R.string.DAYOFF).equals(dayInfoData.getAvailabilityStatus())
                    && !getString(R.string.EXCLUSIVE_RELEASE).equals(dayInfoData.getEmployeeStatus())
                    && !getString(R.string.TRANSFERED).equals(dayInfoData.getEmployeeStatus())
                    && !getString(R.string.NOT_HIRED).equals(dayInfoData.getEmployeeStatus())
                    && !getString(R.string.TERMINATED).equals(dayInfoData.getEmployeeStatus())
                    && !getString(R.string.INACTIVE).equals(dayInfoData.getEmployeeStatus())
                    && !getString(R.string.TRANSFERED_TO).equals(dayInfoData.getEmployeeStatus());
        }
        return false;
    }

    @Override
    public void showAssociate() {

    }

    @Override
    public void showTimeline(int index) {
        // do nothing
    }

    @Override
    public void showDayFilter(String id, int startHour, int endHour) {
        // do nothing
    }

    @Override
    public void showAssociateAlert() {
        // do nothing
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the add-shift activity closes this fragment; other results leave
        // it open with the list unchanged.
        if (requestCode == 4444 && resultCode == Activity.RESULT_OK) {
            try {
                onBackClicked();
            } catch (Exception e) {
                AppLogger.error(TAG, e);
            }
        }
    }

    @OnClick(R.id.backButtonIB)
    public void onBackClicked() {
        // Removes the fragment registered as "FRAG_TAG"; commit schedules the removal, so it takes
        // effect after this method returns.
        FragmentTransaction fragmentTransaction =
                getActivity().getSupportFragmentManager().beginTransaction();
        Fragment frag = getActivity().getSupportFragmentManager().
                findFragmentByTag("FRAG_TAG");
        fragmentTransaction.remove(frag);
        fragmentTransaction.commit();
    }

    /**
     * Left swipe moves to the next day, right swipe to the previous one. Either move is accepted
     * only when the new day stays inside the current week and is not before today; otherwise
     * nothing changes.
     */
    private void setupSwipeListener() {
        llSchList.setOnSwipeListener(new RSMSwipeLinearLayout.OnSwipeListener() {
            @Override
            public void onSwipeLeft() {
                try {
                    // Steps from the selected day, not from currentDate, so swipes always count
                    // from the highlighted day.
                    Date currentDate2 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(selectedDateKey);
                    calendar.setTime(currentDate2);
                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                    currentDate = calendar.getTime();
                    // Days are compared as yyyyMMdd integers, which sort in calendar order because
                    // year, month and day digits come in that order.
                    int currentDateSkey =
                            Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(currentDate));
                    int weekEndDateSkey =
                            Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekEndDate));
                    int todayDateSkey =
                            Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()));
                    if (currentDateSkey <= weekEndDateSkey && currentDateSkey >= todayDateSkey) {
                        // The old date is unhighlighted before selectedDateKey changes; the
                        // rebuild highlights the new one.
                        highlightWeekDate(selectedDateKey, false);
                        // The week bounds are recomputed from the new day; since moves stay inside
                        // the week, they describe the same week.
                        weekStartDate = CommonUtils.startOfWeek(currentDate);
                        weekEndDate = CommonUtils.endOfWeek(currentDate);
                        selectedDateKey = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(currentDate);
                        new ProgressDelayTask(getActivity(), 1000L).execute((Void[]) null);
                        mCalDateBtn.setText(getString(R.string.R_1000000000217) + " " +
                                new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault()).format(weekStartDate));
                        bindWeekDates();
                        // The list is hidden until refreshList and setupAdapter show it again for
                        // the new day, or show the error text.
                        schList.setVisibility(View.GONE);
                        refreshList();
                    }
                } catch (Exception e) {
                    AppLogger.error(TAG, e);
                }
            }

            @Override
            public void onSwipeRight() {
                try {
                    Date currentDate2 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(selectedDateKey);
                    calendar.setTime(currentDate2);
                    calendar.add(Calendar.DAY_OF_YEAR, -1);
                    currentDate = calendar.getTime();
                    int currentDateSkey =
                            Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(currentDate));
                    int weekStartDateSkey =
                            Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStartDate));
                    int todayDateSkey =
                            Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()));
                    // Same rules as the left swipe, with the lower bound being the later of week
                    // start and today.
                    if (currentDateSkey >= weekStartDateSkey && currentDateSkey >= todayDateSkey) {
                        highlightWeekDate(selectedDateKey, false);
                        weekStartDate = CommonUtils.startOfWeek(currentDate);
                        weekEndDate = CommonUtils.endOfWeek(currentDate);
                        selectedDateKey = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(currentDate);
                        new ProgressDelayTask(getActivity(), 1000L).execute((Void[]) null);
                        mCalDateBtn.setText(getString(R.string.R_1000000000217) + " " +
                                new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault()).format(weekStartDate));
                        bindWeekDates();
                        schList.setVisibility(View.GONE);
                        refreshList();
                    }
                } catch (Exception e) {
                    AppLogger.error(TAG, e);
                }
            }
        });
    }

    @OnClick({R.id.ll_day1, R.id.ll_day2, R.id.ll_day3, R.id.ll_day4, R.id.ll_day5, R.id.ll_day6,
            R.id.ll_day7})
    public void onViewClicked(View view) {
        // Maps the tapped container to its position in weekDateKeys and selects that day under the
        // same rules as swiping: within the week and not before today. Tapping a past day does
        // nothing.
        try {
            int dateIndex = 0;
            switch (view.getId()) {
                case R.id.ll_day1:
                    dateIndex = 0;
                    break;
                case R.id.ll_day2:
                    dateIndex = 1;
                    break;
                case R.id.ll_day3:
                    dateIndex = 2;
                    break;
                case R.id.ll_day4:
                    dateIndex = 3;
                    break;
                case R.id.ll_day5:
                    dateIndex = 4;
                    break;
                case R.id.ll_day6:
                    dateIndex = 5;
                    break;
                case R.id.ll_day7:
                    dateIndex = 6;
                    break;
                default:
                    dateIndex = 0;
                    break;
            }
            // weekDateKeys must hold at least seven keys; a shorter list throws and is logged.
            Date currentDate2 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekDateKeys.get(dateIndex));
            calendar.setTime(currentDate2);
            currentDate = calendar.getTime();
            int currentDateSkey =
                    Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(currentDate));
            int weekStartDateSkey =
                    Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStartDate));
            int todayDateSkey =
                    Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()));
            int weekEndDateSkey =
                    Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekEndDate));
            if (currentDateSkey >= weekStartDateSkey && currentDateSkey >= todayDateSkey
                    && currentDateSkey <= weekEndDateSkey) {
                highlightWeekDate(selectedDateKey, false);
                weekStartDate = CommonUtils.startOfWeek(currentDate);
                weekEndDate = CommonUtils.endOfWeek(currentDate);
                selectedDateKey = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(currentDate);
                new ProgressDelayTask(getActivity(), 1000L).execute((Void[]) null);
                mCalDateBtn.setText(getString(R.string.R_1000000000217) + " " +
                        new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault()).format(weekStartDate));
                bindWeekDates();
                schList.setVisibility(View.GONE);
                refreshList();
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Finds the date label for dateKey by its position in weekDateKeys; a key outside the week
     * matches no label and nothing changes. isFirst set gives white text on the selected
     * background, otherwise black text with no background.
     */
    private void highlightWeekDate(String dateKey, boolean isFirst) {
        TextView textView;
        switch (weekDateKeys.indexOf(dateKey)) {
            case 0:
                textView = tvDate1;
                break;
            case 1:
                textView = tvDate2;
                break;
            case 2:
                textView = tvDate3;
                break;
            case 3:
                textView = tvDate4;
                break;
            case 4:
                textView = tvDate5;
                break;
            case 5:
                textView = tvDate6;
                break;
            case 6:
                textView = tvDate7;
                break;
            default:
                textView = null;
                break;
        }
        if (isFirst) {
            if (textView != null) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.rsm_white_color));
                textView.setBackground(ContextCompat.getDrawable(context,
                        R.drawable.rsm_schedule_selected_date_header));
            }
        } else {
            if (textView != null) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));
                textView.setBackground(null);
            }
        }
    }

    /**
     * Rebuilds weekDateKeys from the week bounds and fills the seven day and date labels. Each
     * label gets the first letter of the locale's short weekday name and the day of month without
     * a leading zero. Any failure leaves the remaining labels unchanged and is logged.
     */
    private void bindWeekDates() {
        try {
            weekDateKeys = CommonUtils.listDates(weekStartDate, weekEndDate);
            SimpleDateFormat sdfParse = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            SimpleDateFormat weekDayFormat = new SimpleDateFormat("EEE", Locale.getDefault());
            SimpleDateFormat dayOfMonthFormat = new SimpleDateFormat("dd", Locale.getDefault());
            tvDay1.setText(firstLetter(weekDayFormat.format(sdfParse.parse(weekDateKeys.get(0)))));
            tvDate1.setText(dayOfMonth(dayOfMonthFormat.format(sdfParse.parse(weekDateKeys.get(0)))));
            tvDay2.setText(firstLetter(weekDayFormat.format(sdfParse.parse(weekDateKeys.get(1)))));
            tvDate2.setText(dayOfMonth(dayOfMonthFormat.format(sdfParse.parse(weekDateKeys.get(1)))));
            tvDay3.setText(firstLetter(weekDayFormat.format(sdfParse.parse(weekDateKeys.get(2)))));
            tvDate3.setText(dayOfMonth(dayOfMonthFormat.format(sdfParse.parse(weekDateKeys.get(2)))));
            tvDay4.setText(firstLetter(weekDayFormat.format(sdfParse.parse(weekDateKeys.get(3)))));
            tvDate4.setText(dayOfMonth(dayOfMonthFormat.format(sdfParse.parse(weekDateKeys.get(3)))));
            tvDay5.setText(firstLetter(weekDayFormat.format(sdfParse.parse(weekDateKeys.get(4)))));
            tvDate5.setText(dayOfMonth(dayOfMonthFormat.format(sdfParse.parse(weekDateKeys.get(4)))));
            tvDay6.setText(firstLetter(weekDayFormat.format(sdfParse.parse(weekDateKeys.get(5)))));
            tvDate6.setText(dayOfMonth(dayOfMonthFormat.format(sdfParse.parse(weekDateKeys.get(5)))));
            tvDay7.setText(firstLetter(weekDayFormat.format(sdfParse.parse(weekDateKeys.get(6)))));
            tvDate7.setText(dayOfMonth(dayOfMonthFormat.format(sdfParse.parse(weekDateKeys.get(6)))));
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Returns the first character; an empty day name would throw.
     */
    public String firstLetter(String day) {
        return day.substring(0, 1);
    }

    // Drops a leading zero from a two-digit day of month
    public String dayOfMonth(String day) {
        // "07" gives "7" and "17" stays "17"; a lone "0" would throw at charAt(1).
        return day.charAt(0) == '0'
                ? String.valueOf(day.charAt(1)) : day;
    }
}

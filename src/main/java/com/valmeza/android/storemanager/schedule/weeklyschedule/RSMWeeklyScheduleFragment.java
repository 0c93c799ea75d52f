/*
 * Shows one week of schedule data as associate rows, optionally under staff group or department
 * header rows, with day column headers, daily and weekly totals and a bottom bar of buttons with
 * count badges. onCreateView reads the context data, maps and associate list from TempDataStore,
 * then runs setupBottomBar, buildDayHeaders, updateWeekTotals, buildScheduleRows,
 * updateDailyTotals and setupListView in that order, because the later steps index the weekDates
 * list that buildDayHeaders fills. fullScheduleData keeps every built row; displayedScheduleData
 * is the list the adapter shows and the search handler refills. Cell taps and bottom-bar buttons
 * start other activities, and isNavigating blocks repeated navigation until onResume clears it.
 */
package com.valmeza.android.storemanager.schedule.weeklyschedule;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.associatedetails.RSMAssociateDetailsTabActivity;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ActiveUserGroup;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.preplan.model.RSMCertificationMapModel;
import com.valmeza.android.storemanager.schedule.RSMScheduleFragment;
import com.valmeza.android.storemanager.schedule.RSMScheduleTabActivity;
import com.valmeza.android.storemanager.schedule.model.RSMAlertsNotesData;
import com.valmeza.android.storemanager.schedule.model.RSMCertificationsData;
import com.valmeza.android.storemanager.schedule.model.RSMDayInfoData;
import com.valmeza.android.storemanager.schedule.model.RSMReleaseUnitsData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleContextData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleCoreData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.model.RSMSummaryForWeekData;
import com.valmeza.android.storemanager.schedule.model.RSMWeekCoreStatus;
import com.valmeza.android.storemanager.schedule.model.RSMWeekStatsData;
import com.valmeza.android.storemanager.schedule.model.RSMWeeklyScheduleData;
import com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMShiftDetailsTabActivity;
import com.valmeza.android.storemanager.schedule.weeklyschedule.adapter.RSMWeeklyScheduleAdapter;
import com.valmeza.android.storemanager.timecard.model.RSMStaffGroupData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RSMWeeklyScheduleFragment extends BaseFragment implements RSMWeeklyScheduleAdapter.ScheduleListener {

    /**
     * Tag for the AppLogger error calls in this class and for the screen-view log in onResume; the
     * class simple name is wrapped in dollar signs.
     */
    private static final String TAG = "$" + RSMWeeklyScheduleFragment.class.getSimpleName() + "$";
    /**
     * Bound by ButterKnife in onCreateView against the inflated layout, not the zoom wrapper;
     * onDetach detaches its adapter and drops the reference.
     */
    @Bind(R.id.sch_listview)
    RecyclerView mSchListView;
    /**
     * Created in setupListView over displayedScheduleData; showSearchResults only notifies it, so
     * the adapter must keep holding the same list object that filtering refills.
     */
    private RSMWeeklyScheduleAdapter adapter;
    /**
     * Weekly efficiency from the "EFFICIENCY" argument; updateWeekTotals colours and prints it,
     * rounded to two decimals.
     */
    private double efficiency;
    /**
     * Weekly scheduled value from the "SCHEDULED" argument; updateDailyTotals multiplies it by 15
     * before formatting it into the weekly total text.
     */
    private double scheduledTotal;
    /**
     * Scratch value written by fillGroupHeader and fillDeptHeader; it is not reset between
     * headers, so a header whose id has no stats entry shows the efficiency left by the header
     * before it.
     */
    private double groupEfficiency;
    /**
     * Scratch value for the header total; buildScheduleRows resets it to 0.0 before each header,
     * so a header without stats shows a zero total.
     */
    private double groupScheduledHours;
    /**
     * One view per entry of weekDates, in the same order; dayClickListener finds the clicked day
     * by comparing view identity against these entries.
     */
    private TextView[] dayHeaderViews;
    /**
     * Schedule state from the context data; its isEDIT_SC and isPUB_SC flags gate shift editing
     * and whether the tab screens open editable.
     */
    private RSMWeekCoreStatus weekStatus;
    @Bind(R.id.tv_sch_err)
    TextView mSchErrTV;
    /**
     * Every header and associate row in display order as buildScheduleRows produced them;
     * filtering reads from it and never changes it.
     */
    private List<RSMWeeklyScheduleData> fullScheduleData;
    /**
     * List given to the adapter; starts as a copy of fullScheduleData and is cleared and refilled
     * in place by filterSchedule.
     */
    private List<RSMWeeklyScheduleData> displayedScheduleData;
    @Bind(R.id.bottomNavigation)
    HorizontalScrollView mBottomNavSV;
    @Bind(R.id.bottomAlertsLL)
    LinearLayout mBottomAlertsLL;
    @Bind(R.id.bottomOpenShiftsLL)
    LinearLayout mBottomOpenShiftsLL;
    @Bind(R.id.bottomSchNotesLL)
    LinearLayout mBottomSchNotesLL;
    @Bind(R.id.bottomRequestsLL)
    LinearLayout mBottomRequestsLL;
    /**
     * Permission map keyed by string resource values; a feature is granted only when its entry is
     * exactly "Y", so a missing key denies it.
     */
    private Map<String, String> authorizationFnMap;
    private Map<String, String> productFeatureMap;
    /**
     * Iteration type from the schedule basic details; canAddOrEditShift special-cases the values 5
     * and 7.
     */
    private int iterationType;
    @Bind(R.id.bottomCoverageLL)
    LinearLayout mBottomCoverageLL;
    @Bind(R.id.btn_alerts)
    Button mAlertsBtn;
    @Bind(R.id.alerts_count)
    TextView mAlertCount;
    @Bind(R.id.request_count)
    TextView mRequestBadgeCount;
    @Bind(R.id.open_shifts_count)
    TextView mOpenShiftCountTV;
    @Bind(R.id.tv_weekly_total)
    TextView mWeeklyTotalTV;
    @Bind(R.id.tv_weekly_tot_sun)
    TextView mWeeklyTotSunTV;
    @Bind(R.id.tv_weekly_tot_mon)
    TextView mWeeklyTotMonTV;
    @Bind(R.id.tv_weekly_tot_tue)
    TextView mWeeklyTotTueTV;
    @Bind(R.id.tv_weekly_tot_wed)
    TextView mWeeklyTotWedTV;
    @Bind(R.id.tv_weekly_tot_thu)
    TextView mWeeklyTotThuTV;
    @Bind(R.id.tv_weekly_tot_fri)
    TextView mWeeklyTotFriTV;
    @Bind(R.id.tv_weekly_tot_sat)
    TextView mWeeklyTotSatTV;
    @Bind(R.id.marketLeftLL)
    LinearLayout marketLeftLL;
    @Bind(R.id.schTotalLL)
    LinearLayout mSchTotalLL;
    @Bind(R.id.tv_weekly_total_eff)
    TextView mWeeklyTotEffTV;
    @Bind(R.id.scheduleNotesCountTV)
    TextView mScheduleNotesCountTV;
    @Bind(R.id.btn_coverage)
    Button mCoverageBtn;
    @Bind(R.id.btn_open_shifts)
    Button mOpenShiftsBtn;
    @Bind(R.id.btn_store_events)
    Button mStoreEventBtn;
    @Bind(R.id.storeEventsLL)
    LinearLayout mStoreEventsLL;
    @Bind(R.id.btn_requests)
    Button mRequestsBtn;
    @Bind(R.id.btn_pay_alerts)
    Button mPayAlertsBtn;
    @Bind(R.id.scheduleNotesBtn)
    Button mScheduleNotesBtn;
    @Bind(R.id.pay_alerts_count)
    TextView mPayAlertsCountTV;
    @Bind(R.id.payAlertsLL)
    LinearLayout payAlertsLL;
    /**
     * Private preferences whose boolean flags pick how buildScheduleRows groups rows (staff group,
     * department or display name) and whether it sorts them by name.
     */
    private SharedPreferences filterPrefs;
    /**
     * Schedule context read from TempDataStore; when null, onCreateView shows the error text
     * instead of the list and bottom bar.
     */
    private RSMScheduleContextData contextData;
    private boolean isPrecursorSchedule;
    /**
     * Badge counts copied from the store-wide week stats; every tab-opening method forwards them
     * to the tab activity in its extras.
     */
    private int requestCount = 0, openShiftCount = 0, alertCount = 0, scheduleNotesCount = 0, payAlertCount = 0;
    /**
     * Fixed-width year-month-day digit strings, so the plain string comparisons against
     * SELECTED_DATE in the click handlers order them the same way as calendar dates.
     */
    private String weekStartDate = "";
    private String weekEndDate = "";
    /**
     * Dates from the week start to the week end as yyyyMMdd strings; code indexes positions 0 to 6
     * and ties them to the Sun through Sat views and setters, so the range is expected to span
     * seven days.
     */
    private List<String> weekDates;
    /**
     * Blackout flags keyed first by unit id and then by yyyyMMdd date; onShiftAssigned looks up
     * the home unit's entry for the tapped date.
     */
    private Map<String, Map<String, Boolean>> blackoutDaysMap;
    @Bind(R.id.shift_time_ll)
    LinearLayout shiftTimeLL;
    @Bind(R.id.tv_hdr_total)
    TextView tvHdrTotal;
    /**
     * Set to true just before any activity is started and back to false in onResume, so a second
     * tap while the first screen is opening does nothing.
     */
    private boolean isNavigating = false;
    /**
     * Maps a tapped day header to the date at the same index and opens that day's schedule; any
     * exception, such as a missing date, is logged rather than thrown.
     */
    private View.OnClickListener dayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                if (v == dayHeaderViews[0]) {
                    openDailySchedule(weekDates.get(0));
                } else if (v == dayHeaderViews[1]) {
                    openDailySchedule(weekDates.get(1));
                } else if (v == dayHeaderViews[2]) {
                    openDailySchedule(weekDates.get(2));
                } else if (v == dayHeaderViews[3]) {
                    openDailySchedule(weekDates.get(3));
                } else if (v == dayHeaderViews[4]) {
                    openDailySchedule(weekDates.get(4));
                } else if (v == dayHeaderViews[5]) {
                    openDailySchedule(weekDates.get(5));
                } else if (v == dayHeaderViews[6]) {
                    openDailySchedule(weekDates.get(6));
                }
            } catch (Exception e) {
                AppLogger.error(TAG, e);
            }

        }
    };

    /**
     * Packs the week values into the fragment arguments under the same keys onCreateView reads
     * them back with; both dates are expected as yyyyMMdd strings because buildDayHeaders parses
     * them with that pattern.
     */
    public static RSMWeeklyScheduleFragment newInstance(double efficiency, double scheduledTotal, String weekStartDate,
                                                        String weekEndDate, boolean isPrecursorSchedule) {
        RSMWeeklyScheduleFragment fragment = new RSMWeeklyScheduleFragment();
        Bundle args = new Bundle();
        args.putDouble("EFFICIENCY", efficiency);
        args.putDouble("SCHEDULED", scheduledTotal);
        args.putString("weekStartDate", weekStartDate);
        args.putString("weekEndDate", weekEndDate);
        args.putBoolean("isPrecursorSchedule", isPrecursorSchedule);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("EventBus", "onCreateWeekly");
        try {
            setRetainInstance(true);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null != savedInstanceState) {
            try {
                setupListView();
            } catch (Exception e) {
                AppLogger.error(TAG, e);
            }
        }
    }

    /**
     * Stores the value for schedule efficiency, total scheduled and the week dates in the saved state
     *
     * @param outState : Bundle containing scheduled values
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The keys match the argument keys from newInstance, though onCreateView reads its values
        // back from the arguments rather than from this saved state.
        super.onSaveInstanceState(outState);
        //save efficiency and scheduled total
        outState.putDouble("EFFICIENCY", efficiency);
        outState.putDouble("SCHEDULED", scheduledTotal);
        outState.putString("weekStartDate", weekStartDate);
        outState.putString("weekEndDate", weekEndDate);
    }

    /**
     * Creates view hierarchy.
     *
     * @param inflater           : Layout inflater to inflate layout file for the fragment
     * @param container          : Parent view that the fragment's UI should be attached to
     * @param savedInstanceState :If non-null, this fragment is being re-constructed
     *                           from a previous saved state
     * @return : Return the View for the fragment's UI
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is bound and filled, but the wrapper returned by wrapInZoomLayout is
        // what the host attaches; any exception during the build is logged and the partly filled
        // view is still returned.
        View rootView;
        View scheduledRootView = inflater.inflate(R.layout.weekly_schedule_fragment, container, false);
        rootView = wrapInZoomLayout(scheduledRootView);
        try {
            Bundle bundle = getArguments();
            ButterKnife.bind(this, scheduledRootView);
            if (null != bundle) {
                //get efficiency and scheduled total from the arguments
                efficiency = bundle.getDouble("EFFICIENCY");
                scheduledTotal = bundle.getDouble("SCHEDULED");
                weekStartDate = bundle.getString("weekStartDate");
                weekEndDate = bundle.getString("weekEndDate");
                isPrecursorSchedule = bundle.getBoolean("isPrecursorSchedule");
            }
            requestActivityRefresh();
            filterPrefs = getActivity().getSharedPreferences("FilterSharedPref", Context.MODE_PRIVATE);
            // Each TempDataStore read pairs a key with a Gson TypeToken so the stored object comes
            // back with its full generic type; a missing entry gives null here.
            contextData = ((RSMScheduleContextData) TempDataStore.getInstance().getObject(
                    new TypeToken<RSMScheduleContextData>() {
                    }.getType(), "SCHEDULE_CONTEXT_DATA"));

            blackoutDaysMap = ((Map<String, Map<String, Boolean>>) TempDataStore.getInstance().getObject(
                    new TypeToken<Map<String, Map<String, Boolean>>>() {
                    }.getType(), "BLACKOUT_DAYS"));

            productFeatureMap = ((Map<String, String>) TempDataStore.getInstance().getObject(
                    new TypeToken<Map<String, String>>() {
                    }.getType(), "CONTEXT_PRODUCT_FEATURE_MAP"));

            RSMScheduleCoreData schBasicDetails = null;
            RSMSummaryForWeekData summaryStats = null;
            if (null != contextData) {
                // Week status, summary stats and basic details come from the same context;
                // schBasicDetails is dereferenced right away, so a context without basic details
                // fails into the catch below.
                weekStatus = contextData.getSchStateInfo();
                summaryStats = contextData.getSummaryStats();
                schBasicDetails = contextData.getSchBasicDetails();
                iterationType = schBasicDetails.getIterationType();
            }

            Map<String, RSMCertificationMapModel> certificationMap = ((Map<String, RSMCertificationMapModel>) TempDataStore.getInstance().getObject(
                    new TypeToken<Map<String, RSMCertificationMapModel>>() {
                    }.getType(), "CERTIFICATION_MAP"));

            authorizationFnMap = ((Map<String, String>) TempDataStore.getInstance().getObject(
                    new TypeToken<Map<String, String>>() {
                    }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP"));

            // With context data present, the list, totals bar and bottom bar are shown before
            // filling them, so a failure part-way still leaves these sections visible.
            if (null != contextData) {
                mSchErrTV.setVisibility(View.GONE);
                mSchListView.setVisibility(View.VISIBLE);
                mSchTotalLL.setVisibility(View.VISIBLE);
                mBottomNavSV.setVisibility(View.VISIBLE);
                setupBottomBar();
                // Must run before buildScheduleRows and updateDailyTotals, which look up weekDates
                // by index.
                buildDayHeaders();
                //show total and shift hour data
                updateWeekTotals(summaryStats);

                // Repeats the notes visibility rule already applied in setupBottomBar, keyed on
                // the same permission.
                if ("Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_NOTES_READ)))) {
                    mBottomSchNotesLL.setVisibility(View.VISIBLE);
                } else {
                    mBottomSchNotesLL.setVisibility(View.GONE);
                }
                buildScheduleRows(certificationMap, contextData.getmQueryAlert(), summaryStats, schBasicDetails);
                updateDailyTotals(summaryStats);
                //keep a copy of the original data
                displayedScheduleData = new ArrayList<>(fullScheduleData);
                setupListView();
            } else {
                // Without context data only the error text stays visible and no adapter is
                // created.
                resetActivityTitle("");
                mSchListView.setVisibility(View.GONE);
                mSchErrTV.setVisibility(View.VISIBLE);
                mSchTotalLL.setVisibility(View.GONE);
                mBottomNavSV.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }

        return rootView;
    }

    /**
     * Assigns each visible bottom-bar button its position as a tag, which the click handlers pass
     * to the tab activity as SELECTED_TAB. Coverage is always 0 and each permitted button takes
     * the next number in layout order; for example, with alerts denied and open shifts and notes
     * allowed, open shifts gets 1 and notes 2. Hidden buttons get no tag.
     */
    private void setupBottomBar() {
        try {
            int btnIndex = 0;
            mCoverageBtn.setTag(btnIndex++);
            if ("Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_ALERTS_READ)))) {
                mBottomAlertsLL.setVisibility(View.VISIBLE);
                mAlertsBtn.setTag(btnIndex++);
            } else {
                mBottomAlertsLL.setVisibility(View.GONE);
            }
            if ("Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_OPEN_SHIFT_READ)))) {
                mBottomOpenShiftsLL.setVisibility(View.VISIBLE);
                mOpenShiftsBtn.setTag(btnIndex++);
            } else {
                mBottomOpenShiftsLL.setVisibility(View.GONE);
            }
            // show Schedule Notes menu
            if ("Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_NOTES_READ)))) {
                mBottomSchNotesLL.setVisibility(View.VISIBLE);
                mScheduleNotesBtn.setTag(btnIndex++);
            } else {
                mBottomSchNotesLL.setVisibility(View.GONE);
            }
            //show Staff Requests menu
            if ("Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_STAFF_REQ_CALR_READ)))) {
                mBottomRequestsLL.setVisibility(View.VISIBLE);
                mRequestsBtn.setTag(btnIndex++);
            } else {
                mBottomRequestsLL.setVisibility(View.GONE);
            }

            if ("Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_STORE_EVENTS_READ)))) {
                mStoreEventsLL.setVisibility(View.VISIBLE);
                mStoreEventBtn.setTag(btnIndex++);
            } else {
                mStoreEventsLL.setVisibility(View.GONE);
            }
            // Show Pay Alerts for Timecard integrated store
            if (("Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_PROCESS_STORE_RELEASE_READ))) ||
                    "Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_EXCEPTION_MANAGEMENT_READ)))) &&
                    getResources().getBoolean(R.bool.show_timecard)) {
                payAlertsLL.setVisibility(View.VISIBLE);
                // No increment here because pay alerts is the last button to receive an index.
                mPayAlertsBtn.setTag(btnIndex);
            } else {
                payAlertsLL.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Sets up the Recycler View and its adapter
     */
    private void setupListView() {
        // Builds a fresh adapter over displayedScheduleData each time it runs, with the paid leave
        // and holiday hours from the context, this fragment as the click listener and the
        // precursor flag.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        mSchListView.setLayoutManager(layoutManager);
        mSchListView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        adapter = new RSMWeeklyScheduleAdapter(getActivity(), displayedScheduleData, contextData.getAssocPaidLeaveNHolidayHours(), this, isPrecursorSchedule);
        mSchListView.setAdapter(adapter);

        resetActivityTitle("");
        AppLogger.info("Response Time", "Display Time for schedule page: " + DateUtils.formatTimestamp(new Date())
        );
    }

    @Override
    public void onDetach() {
        try {
            super.onDetach();
            if (mSchListView != null) {
                mSchListView.setAdapter(null);
            }
            mSchListView = null;
            displayedScheduleData = null;
            fullScheduleData = null;
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onAttach so no further search events reach a destroyed
        // fragment.
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
            dayClickListener = null;
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
    }

    /**
     * Modify the width of market left section on device orientation
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        float marketLeftLLNewWidth = 0;
        try {
            // register screen width
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            int displayWidth = display.getWidth();
            marketLeftLLNewWidth = getResources().getDimension(R.dimen.rsm_dls_left_section_width);
            float marketRightLLWidth = getResources().getDimension(R.dimen.rsm_dls_right_section_width);
            float marketLeftLLsepWidth = (getResources().getDimension(R.dimen.one_dp)) * 5.0f;
            Paint newPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            float textSize = getResources().getDimension(R.dimen.rsm_textSizeXSmall);
            newPaint.setTextSize(textSize);
            float scheduleListWidth = displayWidth - marketLeftLLNewWidth - marketRightLLWidth;
            float cellWidth = scheduleListWidth / 7;
            float textLength = newPaint.measureText("00:00 am");
            if (cellWidth < textLength + (2 * marketLeftLLsepWidth)) {
                float textLength1 = newPaint.measureText("00:00a");
                float minWidth = (7 * (textLength1 + (2 * marketLeftLLsepWidth)));
                float increaseWidth = minWidth - scheduleListWidth;
                if (increaseWidth > 0) {
                    if (increaseWidth > 0.6 * marketLeftLLNewWidth) {
                        marketLeftLLNewWidth = marketLeftLLNewWidth - increaseWidth;
                    } else {
                        marketLeftLLNewWidth = marketLeftLLNewWidth - increaseWidth;
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
            // Returning here keeps the width from being set to the initial 0 when reading the
            // dimensions or display fails.
            return;
        }
        try {
            marketLeftLL.getLayoutParams().width = (int) marketLeftLLNewWidth;
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Records a screen view labelled with the string resource R.string.R_1000000003025 and
        // this class tag.
        CommonUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003025), TAG);
        try {
            // register screen width
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            int displayWidth = display.getWidth();
            float marketLeftLLNewWidth = getResources().getDimension(R.dimen.rsm_dls_left_section_width);
            float marketRightLLWidth = getResources().getDimension(R.dimen.rsm_dls_right_section_width);
            float marketLeftLLsepWidth = (getResources().getDimension(R.dimen.one_dp)) * 5.0f;
            Paint newPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            float textSize = getResources().getDimension(R.dimen.rsm_textSizeXSmall);
            newPaint.setTextSize(textSize);
            float scheduleListWidth = displayWidth - marketLeftLLNewWidth - marketRightLLWidth;
            float cellWidth = scheduleListWidth / 7;
            float textLength = newPaint.measureText("00:00 am");
            if (cellWidth < textLength + (2 * marketLeftLLsepWidth)) {
                float textLength1 = newPaint.measureText("00:00a");
                float minWidth = (7 * (textLength1 + (2 * marketLeftLLsepWidth)));
                float increaseWidth = minWidth - scheduleListWidth;
                if (increaseWidth > 0) {
                    if (increaseWidth > 0.6 * marketLeftLLNewWidth) {
                        marketLeftLLNewWidth = marketLeftLLNewWidth - increaseWidth;
                    } else {
                        marketLeftLLNewWidth = marketLeftLLNewWidth - increaseWidth;
                    }
                }
            }
            marketLeftLL.getLayoutParams().width = (int) marketLeftLLNewWidth;
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        Log.d("Week Start Date", "Week Start Date : " + weekStartDate);
        isNavigating = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchResultQuery(ActiveUserGroup staffGroup) {
        try {
            requestActivityRefresh();
            if (isAdded()) {
                showSearchResults(staffGroup);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    private void showSearchResults(ActiveUserGroup staffGroup) {
        // A title equal to the string resource R.string.R_1000000000107 restores every row by
        // copying the full list back into the displayed one; any other title is used as the search
        // text.
        if (getString(R.string.R_1000000000107).equals(staffGroup.getTitle())) {
            // show the full data set again
            displayedScheduleData.clear();
            displayedScheduleData.addAll(fullScheduleData);
            adapter.notifyDataSetChanged();
        } else {
            hideKeyboard();
            // filterSchedule refills and returns the same list object the adapter holds, so the
            // assignment does not break the adapter's reference.
            displayedScheduleData = filterSchedule(fullScheduleData, staffGroup.getTitle());
            adapter.notifyDataSetChanged();
        }

        //If filteredList empty, show err msg
        if (CommonUtils.isCollectionEmpty(displayedScheduleData)) {
            mSchListView.setVisibility(View.GONE);
            mSchErrTV.setVisibility(View.VISIBLE);
            if (CommonUtils.isCollectionEmpty(fullScheduleData)) {
                mSchErrTV.setText(getString(R.string.R_1000000000147));
            } else {
                mSchErrTV.setText(getString(R.string.R_1000000000058));
            }
        } else {
            mSchErrTV.setVisibility(View.GONE);
            mSchListView.setVisibility(View.VISIBLE);
        }

        resetActivityTitle("");
    }

    // Filters the loaded schedule rows by staff group name, associate name, primary staff group or employee type
    private List<RSMWeeklyScheduleData> filterSchedule(List<RSMWeeklyScheduleData> fullScheduleList, String searchTerm) {
        // Matching is case-insensitive: the search text is lowercased here and every candidate
        // field is lowercased before the contains test.
        searchTerm = searchTerm.toLowerCase();
        int searchTermLength = searchTerm.length();
        Map<String, String> staffGroupMap = (Map<String, String>) TempDataStore.getInstance().getObject(
                new TypeToken<Map<String, String>>() {
                }.getType(), "STAFF_GROUP_MAP"); // key: staffgroup id Value: staffgroup name
        Map<String, RSMStaffGroupData> staffGrpWithDeptMap = (Map<String, RSMStaffGroupData>) TempDataStore.getInstance().getObject(
                new TypeToken<Map<String, RSMStaffGroupData>>() {
                }.getType(), "STAFF_GROUP_MAP_WITH_DEPT");

        // The displayed list is cleared in place rather than replaced, so the adapter keeps its
        // reference while it is refilled.
        displayedScheduleData.clear();
        int scheduleListSize = fullScheduleList.size();

        String staffGroupName;
        String teamName;
        String empTypeName;
        RSMStaffGroupData staffGroupObj;

        // True while the rows after the current header belong to a staff group whose name contains
        // the search text; each header recalculates it.
        boolean groundMatch = false;

        for (int i = 0; i < scheduleListSize; i++) {

            RSMWeeklyScheduleData scheduleData = fullScheduleList.get(i);
            // A header replaces a previous header that got no associate rows, so empty groups do
            // not pile up. Example: rows H1, a, b, H2, c with only b matching give H1, b, H2
            // during the loop, and the final check drops the trailing H2, leaving H1, b.
            if (scheduleData.isHeader()) {
                // The header's id is looked up in the staff-group-with-department map, whose name
                // is compared against the search text.
                staffGroupObj = staffGrpWithDeptMap.get(scheduleData.getStaffGroupId());
                if (!CommonUtils.isCollectionEmpty(displayedScheduleData)
                        && displayedScheduleData.get(displayedScheduleData.size() - 1).isHeader()) {
                    displayedScheduleData.remove(displayedScheduleData.size() - 1);
                    displayedScheduleData.add(scheduleData);
                } else {
                    displayedScheduleData.add(scheduleData);
                }
                String staffGroupNameLowerCase = staffGroupObj.getName().toLowerCase();
                groundMatch = staffGroupNameLowerCase.contains(searchTerm);
            } else {
                // When the group name matched, every associate under it is kept without checking
                // their own fields.
                if (groundMatch) {
                    // if staffgrp matches then add staff to the search list
                    displayedScheduleData.add(scheduleData);
                } else {
                    //add staff to the list if staff name, staff grp or employee type matches.
                    RSMSchActiveUsersData assocData = scheduleData.getAssociateData();
                    teamName = assocData.getDisplayName();
                    // The primary staff group name is looked up by id from the staff group map and
                    // lowercased here; an id missing from that map throws.
                    staffGroupName = staffGroupMap.get(assocData.getPrimaryStaffGroupId()).toLowerCase();
                    empTypeName = assocData.getEmpType();
                    // An associate is kept when the display name, primary staff group name or
                    // employee type contains the search text; the length checks only skip fields
                    // shorter than the search text, which could not contain it anyway.
                    if ((searchTermLength <= teamName.length()
                            || searchTermLength <= staffGroupName.length()
                            || searchTermLength <= empTypeName.length())
                            && (teamName.toLowerCase().contains(searchTerm)
                            || staffGroupName.toLowerCase().contains(searchTerm)
                            || empTypeName.toLowerCase().contains(searchTerm))) {
                        displayedScheduleData.add(scheduleData);
                    }
                }
            }
        }

        // check if last item in the displayed list is a header, If true remove the same.
        if (!CommonUtils.isCollectionEmpty(displayedScheduleData)
                && displayedScheduleData.get(displayedScheduleData.size() - 1).isHeader()) {
            displayedScheduleData.remove(displayedScheduleData.size() - 1);
        }

        return displayedScheduleData;
    }

    /**
     * Reads the badge counts from the week stats entry keyed "STORE" and shows each badge only for
     * a non-zero count. Without that entry the counts keep their previous values, starting from 0.
     * Null summary stats leave badges and efficiency untouched.
     */
    private void updateWeekTotals(RSMSummaryForWeekData summaryForWeekData) {
        if (null != summaryForWeekData) {
            RSMWeekStatsData weekStatsData = summaryForWeekData.getmWeekStatsData().get("STORE");
            if (null != weekStatsData) {
                requestCount = weekStatsData.getPendingRequestCount();
                openShiftCount = weekStatsData.getOpenShiftCount();
                alertCount = weekStatsData.getScheduleAlertCount();
                scheduleNotesCount = weekStatsData.getScheduleNotesCount();
                payAlertCount = weekStatsData.getPayAlertCount();
            }
            if (requestCount != 0) {
                mRequestBadgeCount.setVisibility(View.VISIBLE); // show circle
                mRequestBadgeCount.setText(String.valueOf(requestCount));
            } else {
                mRequestBadgeCount.setVisibility(View.GONE);
            }
            if (openShiftCount != 0) {
                mOpenShiftCountTV.setVisibility(View.VISIBLE); // show circle
                mOpenShiftCountTV.setText(String.valueOf(openShiftCount));
            } else {
                mOpenShiftCountTV.setVisibility(View.GONE);
            }
            if (alertCount != 0) {
                mAlertCount.setVisibility(View.VISIBLE); // show circle
                mAlertCount.setText(String.valueOf(alertCount));
            } else {
                mAlertCount.setVisibility(View.GONE);
            }
            if (scheduleNotesCount != 0) {
                mScheduleNotesCountTV.setVisibility(View.VISIBLE); // show circle
                mScheduleNotesCountTV.setText(String.valueOf(scheduleNotesCount));
            } else {
                mScheduleNotesCountTV.setVisibility(View.GONE);
            }
            // Handle Pay Alerts label.
            if (payAlertCount != 0) {
                mPayAlertsCountTV.setVisibility(View.VISIBLE); // show circle
                mPayAlertsCountTV.setText(String.valueOf(payAlertCount));
            } else {
                mPayAlertsCountTV.setVisibility(View.GONE);
            }
            // Efficiency
            if (efficiency < 50) {
                mWeeklyTotEffTV.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_Red));
            } else if ((efficiency >= 50) && (efficiency < 75)) {
                mWeeklyTotEffTV.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_rqs_orange));
            } else {
                mWeeklyTotEffTV.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_Green));
            }
            // The value is rounded to two decimals and followed by a space and the percentage
            // resource string.
            mWeeklyTotEffTV.setText(String.valueOf(CommonUtils.roundToScale(efficiency, 2) + " " +
                    getResources().getString(R.string.rsm_percentage)));
        }
    }

    // Builds the clickable day column headers of the week
    private void buildDayHeaders() {
        // Builds one header per date between the week start and end. Each view has width 0 and
        // weight 1, so the headers share the row equally, shows the day as "EEE dd" in the default
        // locale, gets its index as view id and forwards clicks to dayClickListener. A parse
        // failure is logged and leaves weekDates unset.
        try {
            weekDates = DateUtils.listDates(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekStartDate),
                    new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekEndDate));
            dayHeaderViews = new TextView[weekDates.size()];
            for (int i = 0; i < weekDates.size(); i++) {
                dayHeaderViews[i] = new TextView(getActivity());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        0,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                        , 1.0f);
                Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(weekDates.get(i));
                dayHeaderViews[i].setText(new SimpleDateFormat("EEE dd", Locale.getDefault()).format(date));
                dayHeaderViews[i].setTextSize(13.0f);
                dayHeaderViews[i].setId(i);
                dayHeaderViews[i].setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
                dayHeaderViews[i].setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                dayHeaderViews[i].setLayoutParams(params);
                dayHeaderViews[i].setOnClickListener(dayClickListener);
                shiftTimeLL.addView(dayHeaderViews[i]);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    // User Switches To Daily Schedule Upon clicking Day
    private void openDailySchedule(String startDate) {
        // Replaces this fragment in the activity container with the daily schedule for the tapped
        // date and sets IS_WEEKLY to false in TempDataStore for the screens that read it.
        Fragment newFragment = new RSMScheduleFragment();
        TempDataStore.getInstance().putBoolean("IS_WEEKLY", false);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putString("SELECTED_DATE", startDate);
        newFragment.setArguments(bundle);
        transaction.replace(R.id.containerView, newFragment, "dialog");
        // Allowing state loss means a tap after the activity saved its state does not throw,
        // though the switch may then not survive a restore.
        transaction.commitAllowingStateLoss();

    }

    // Shows the scheduled hours of each day and of the week for the store
    public void updateDailyTotals(RSMSummaryForWeekData summaryStats) {
        // Fills the seven daily totals from the "STORE" day stats, where position 0 of weekDates
        // feeds the Sunday view and position 6 the Saturday view. Each scheduled value is
        // multiplied by 15 before formatting; for example, 32 becomes 480. A date missing from the
        // map leaves that day's text unchanged.
        if (summaryStats != null) {
            try {
                Map<String, Map<String, RSMWeekStatsData>> dayTotalMap = summaryStats.getmDayStats();
                if (dayTotalMap.containsKey("STORE")) {
                    RSMWeekStatsData dayStats;
                    Map<String, RSMWeekStatsData> storeTotalMap = dayTotalMap.get("STORE");

                    if (storeTotalMap.containsKey(weekDates.get(0))) {
                        dayStats = storeTotalMap.get(weekDates.get(0));
                        mWeeklyTotSunTV.setText(CommonUtils.formatSignedDuration((long) dayStats.getScheduled() * 15L));
                    }
                    if (storeTotalMap.containsKey(weekDates.get(1))) {
                        dayStats = storeTotalMap.get(weekDates.get(1));
                        mWeeklyTotMonTV.setText(CommonUtils.formatSignedDuration((long) dayStats.getScheduled() * 15L));
                    }
                    if (storeTotalMap.containsKey(weekDates.get(2))) {
                        dayStats = storeTotalMap.get(weekDates.get(2));
                        mWeeklyTotTueTV.setText(CommonUtils.formatSignedDuration((long) dayStats.getScheduled() * 15L));
                    }
                    if (storeTotalMap.containsKey(weekDates.get(3))) {
                        dayStats = storeTotalMap.get(weekDates.get(3));
                        mWeeklyTotWedTV.setText(CommonUtils.formatSignedDuration((long) dayStats.getScheduled() * 15L));
                    }
                    if (storeTotalMap.containsKey(weekDates.get(4))) {
                        dayStats = storeTotalMap.get(weekDates.get(4));
                        mWeeklyTotThuTV.setText(CommonUtils.formatSignedDuration((long) dayStats.getScheduled() * 15L));
                    }
                    if (storeTotalMap.containsKey(weekDates.get(5))) {
                        dayStats = storeTotalMap.get(weekDates.get(5));
                        mWeeklyTotFriTV.setText(CommonUtils.formatSignedDuration((long) dayStats.getScheduled() * 15L));
                    }
                    if (storeTotalMap.containsKey(weekDates.get(6))) {
                        dayStats = storeTotalMap.get(weekDates.get(6));
                        mWeeklyTotSatTV.setText(CommonUtils.formatSignedDuration((long) dayStats.getScheduled() * 15L));
                    }
                }
                // The weekly total is set even when the day stats have no "STORE" entry, since it
                // comes from the scheduledTotal argument.
                mWeeklyTotalTV.setText(CommonUtils.formatSignedDuration((long) scheduledTotal * 15L));
            } catch (Exception ex) {
                AppLogger.error(TAG, ex);
            }
        }
    }

    @SuppressLint("UseSparseArrays")
    public void buildScheduleRows(Map<String, RSMCertificationMapModel> certificationMap, Map<String, RSMAlertsNotesData> alertNotesMapFromDb,
                                  RSMSummaryForWeekData summaryStats, RSMScheduleCoreData schBasicDetails) {
        try {
            List<RSMSchActiveUsersData> filteredIdListStaffGroupWise = (List<RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(
                    new TypeToken<List<RSMSchActiveUsersData>>() {
                    }.getType(), "ASSOCIATE_FILTERED_LIST");
            fullScheduleData = new ArrayList<>();
            //shift data from schBasicDetails
            List<RSMScheduleShiftsData> rsmShiftsData = schBasicDetails.getmShiftsData();
            HashMap<String, List<RSMSchActiveUsersData>> getListMap = new HashMap<>();
            // The flags are checked in this order and the first true one wins; if none is set the
            // map stays empty and no rows are built.
            if (filterPrefs.getBoolean("isGroupByStaffGrp", false)) {
                getListMap = (HashMap<String, List<RSMSchActiveUsersData>>) RfxCollectionUtils.<String, RSMSchActiveUsersData>getHashMapFromListGroupedByProperty(filteredIdListStaffGroupWise, "primaryStaffGroupId");
            } else if (filterPrefs.getBoolean("isGroupByDept", false)) {
                getListMap = (HashMap<String, List<RSMSchActiveUsersData>>) RfxCollectionUtils.<String, RSMSchActiveUsersData>getHashMapFromListGroupedByProperty(filteredIdListStaffGroupWise, "homeDeptId");
            } else if (filterPrefs.getBoolean("isSortNone", false)) {
                // Grouping by display name puts each distinct name in its own group, and no header
                // row is added for this mode.
                getListMap = (HashMap<String, List<RSMSchActiveUsersData>>) RfxCollectionUtils.<String, RSMSchActiveUsersData>getHashMapFromListGroupedByProperty(filteredIdListStaffGroupWise, "displayName");
            }
            List<String> keys = new ArrayList<>(getListMap.keySet());
            // Group keys sort as strings, so numeric ids order by character, for example "10"
            // before "9".
            Collections.sort(keys);
            for (int ktr = 0; ktr < keys.size(); ktr++) {
                List<RSMSchActiveUsersData> list = getListMap.get(keys.get(ktr));
                List<RSMWeeklyScheduleData> scheduleDataRow = new ArrayList<>();
                for (int ptr = 0; ptr < list.size(); ptr++) {
                    RSMSchActiveUsersData associateData = list.get(ptr);
                    RSMWeeklyScheduleData scheduleData = new RSMWeeklyScheduleData();
                    scheduleData.setHeader(false);
                    scheduleData.setAssociateData(associateData);
                    if (!CommonUtils.isCollectionEmpty(associateData.getCertifications())) {
                        // With more than one certification the text is the first award's
                        // description, " & ", the count of the others and the string resource
                        // R.string.R_1000000000552; for example, three certifications give the
                        // first description followed by "& 2". An award type missing from the map
                        // leaves no text.
                        if (associateData.getCertifications().size() > 1) {
                            if (certificationMap.containsKey(String.valueOf(associateData.getCertifications().get(0).getAwardType()))) {
                                scheduleData.setCertifications(certificationMap.get(
                                        String.valueOf(associateData.getCertifications().get(0).getAwardType())).
                                        getCertificationDesc() + " & " + (associateData.getCertifications().size() - 1) +
                                        " " + getString(R.string.R_1000000000552));
                            }
                        } else {
                            if (certificationMap.containsKey(String.valueOf(associateData.getCertifications().get(0).getAwardType()))) {
                                scheduleData.setCertifications(certificationMap.get(String.valueOf(associateData.getCertifications().get(0).getAwardType())).getCertificationDesc());
                            }
                        }
                    }
                    // check if alert icon and note icon should be shown.
                    if (alertNotesMapFromDb.containsKey(String.valueOf(associateData.getPersonId()))) {
                        if (alertNotesMapFromDb.get(String.valueOf(associateData.getPersonId())).getHasAlert()) {
                            scheduleData.setHasAlert(true);
                        }
                        if (alertNotesMapFromDb.get(String.valueOf(associateData.getPersonId())).getHasNote()) {
                            scheduleData.setHasNote(true);
                        }

                    }

                    if (associateData.isOptedForMealWaiver()) {
                        scheduleData.setOptedForMealWaiver(true);
                    } else {
                        scheduleData.setOptedForMealWaiver(false);
                    }

                    // Walks the associate's per-date day info. Shared units take precedence: the
                    // row is marked and the matching weekday flag set. Otherwise release units
                    // mark the row unless the employee status is "RELEASED_FROM"; one unit shows a
                    // label built from its id and name, several show the string resource
                    // R.string.R_1000000000576. Availability status and reason are copied for each
                    // date in weekDates; dates outside the week set no weekday field.
                    if (associateData.getContextinfo() != null) {
                        Map<String, RSMDayInfoData> map = associateData.getContextinfo().getDayInfoData();
                        Set<String> set = map.keySet();
                        Iterator<String> iterator = set.iterator();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            RSMDayInfoData dayInfoData = map.get(key);
                            List<RSMReleaseUnitsData> releaseUnits = dayInfoData.getReleaseUnits();
                            if (!CommonUtils.isCollectionEmpty(dayInfoData.getShareUnits())) {
                                scheduleData.setSharedInfoUnavail(true);
                                if (key.equals(weekDates.get(0))) {
                                    scheduleData.setSharedToStoreSun(true);
                                } else if (key.equals(weekDates.get(1))) {
                                    scheduleData.setSharedToStoreMon(true);
                                } else if (key.equals(weekDates.get(2))) {
                                    scheduleData.setSharedToStoreTue(true);
                                } else if (key.equals(weekDates.get(3))) {
                                    scheduleData.setSharedToStoreWed(true);
                                } else if (key.equals(weekDates.get(4))) {
                                    scheduleData.setSharedToStoreThu(true);
                                } else if (key.equals(weekDates.get(5))) {
                                    scheduleData.setSharedToStoreFri(true);
                                } else if (key.equals(weekDates.get(6))) {
                                    scheduleData.setSharedToStoreSat(true);
                                }
                            } else if (!CommonUtils.isCollectionEmpty(releaseUnits)
                                    && !"RELEASED_FROM".equals(dayInfoData.getEmployeeStatus())) {
                                scheduleData.setReleaseInfoUnavail(true);
                                if (releaseUnits.size() == 1) {
                                    for (RSMReleaseUnitsData releaseUnit : releaseUnits) {
                                        if (key.equals(weekDates.get(0))) {
                                            scheduleData.setReleaseToStoreSun(CommonUtils.formatUnitLabel(releaseUnit.getUnitId(), releaseUnit.getUnitName())
                                            );
                                        } else if (key.equals(weekDates.get(1))) {
                                            scheduleData.setReleaseToStoreMon(CommonUtils.formatUnitLabel(releaseUnit.getUnitId(), releaseUnit.getUnitName())
                                            );
                                        } else if (key.equals(weekDates.get(2))) {
                                            scheduleData.setReleaseToStoreTue(CommonUtils.formatUnitLabel(releaseUnit.getUnitId(), releaseUnit.getUnitName())
                                            );
                                        } else if (key.equals(weekDates.get(3))) {
                                            scheduleData.setReleaseToStoreWed(CommonUtils.formatUnitLabel(releaseUnit.getUnitId(), releaseUnit.getUnitName())
                                            );
                                        } else if (key.equals(weekDates.get(4))) {
                                            scheduleData.setReleaseToStoreThu(CommonUtils.formatUnitLabel(releaseUnit.getUnitId(), releaseUnit.getUnitName())
                                            );
                                        } else if (key.equals(weekDates.get(5))) {
                                            scheduleData.setReleaseToStoreFri(CommonUtils.formatUnitLabel(releaseUnit.getUnitId(), releaseUnit.getUnitName())
                                            );
                                        } else if (key.equals(weekDates.get(6))) {
                                            scheduleData.setReleaseToStoreSat(CommonUtils.formatUnitLabel(releaseUnit.getUnitId(), releaseUnit.getUnitName())
                                            );
                                        }
                                    }
                                } else {
                                    if (key.equals(weekDates.get(0))) {
                                        scheduleData.setReleaseToStoreSun(getString(R.string.R_1000000000576));
                                    } else if (key.equals(weekDates.get(1))) {
                                        scheduleData.setReleaseToStoreMon(getString(R.string.R_1000000000576));
                                    } else if (key.equals(weekDates.get(2))) {
                                        scheduleData.setReleaseToStoreTue(getString(R.string.R_1000000000576));
                                    } else if (key.equals(weekDates.get(3))) {
                                        scheduleData.setReleaseToStoreWed(getString(R.string.R_1000000000576));
                                    } else if (key.equals(weekDates.get(4))) {
                                        scheduleData.setReleaseToStoreThu(getString(R.string.R_1000000000576));
                                    } else if (key.equals(weekDates.get(5))) {
                                        scheduleData.setReleaseToStoreFri(getString(R.string.R_1000000000576));
                                    } else if (key.equals(weekDates.get(6))) {
                                        scheduleData.setReleaseToStoreSat(getString(R.string.R_1000000000576));
                                    }
                                }
                            } else {
                                scheduleData.setReleaseInfoUnavail(false);
                            }

                            if (key.equals(weekDates.get(0))) {
                                scheduleData.setAvailabilityStatusSun(dayInfoData.getAvailabilityStatus());
                                scheduleData.setAvailabilityReasonSun(dayInfoData.getAvailabilityReason());
                            } else if (key.equals(weekDates.get(1))) {
                                scheduleData.setAvailabilityStatusMon(dayInfoData.getAvailabilityStatus());
                                scheduleData.setAvailabilityReasonMon(dayInfoData.getAvailabilityReason());
                            } else if (key.equals(weekDates.get(2))) {
                                scheduleData.setAvailabilityStatusTue(dayInfoData.getAvailabilityStatus());
                                scheduleData.setAvailabilityReasonTue(dayInfoData.getAvailabilityReason());
                            } else if (key.equals(weekDates.get(3))) {
                                scheduleData.setAvailabilityStatusWed(dayInfoData.getAvailabilityStatus());
                                scheduleData.setAvailabilityReasonWed(dayInfoData.getAvailabilityReason());
                            } else if (key.equals(weekDates.get(4))) {
                                scheduleData.setAvailabilityStatusThu(dayInfoData.getAvailabilityStatus());
                                scheduleData.setAvailabilityReasonThu(dayInfoData.getAvailabilityReason());
                            } else if (key.equals(weekDates.get(5))) {
                                scheduleData.setAvailabilityStatusFri(dayInfoData.getAvailabilityStatus());
                                scheduleData.setAvailabilityReasonFri(dayInfoData.getAvailabilityReason());
                            } else if (key.equals(weekDates.get(6))) {
                                scheduleData.setAvailabilityStatusSat(dayInfoData.getAvailabilityStatus());
                                scheduleData.setAvailabilityReasonSat(dayInfoData.getAvailabilityReason());
                            }
                        }

                    }
                    // Keyed by start date: only the first shift found for an associate on a given
                    // date is kept, and later shifts on that date are dropped.
                    Map<Integer, RSMScheduleShiftsData> shiftDataList = new HashMap<>();
                    for (RSMScheduleShiftsData shiftsData : rsmShiftsData) {
                        if (associateData.getPersonId() == shiftsData.getAssignedTo()) {
                            if (!shiftDataList.containsKey(shiftsData.getStartDateSkey())) {
                                shiftDataList.put(shiftsData.getStartDateSkey(), shiftsData);
                            }
                        }
                    }
                    scheduleData.setShiftDataList(shiftDataList);
                    scheduleDataRow.add(scheduleData);
                }
                // The first associate of the group supplies the header's id; grouping produces no
                // empty lists, so index 0 exists.
                RSMSchActiveUsersData staffGroupAssocData = list.get(0);
                if (filterPrefs.getBoolean("isGroupByStaffGrp", false)) {
                    RSMWeeklyScheduleData scheduleData = new RSMWeeklyScheduleData();
                    groupScheduledHours = 0.0;
                    scheduleData.setHeader(true);
                    scheduleData.setStaffGroupId(staffGroupAssocData.getPrimaryStaffGroupId());
                    // header row with the totals of the staff group
                    fillGroupHeader(staffGroupAssocData.getPrimaryStaffGroupId(), scheduleData, summaryStats);
                    fullScheduleData.add(scheduleData);
                } else if (filterPrefs.getBoolean("isGroupByDept", false)) {
                    groupScheduledHours = 0.0;
                    RSMWeeklyScheduleData scheduleData = new RSMWeeklyScheduleData();
                    scheduleData.setHeader(true);
                    // header row with the totals of the department
                    scheduleData.setStaffGroupId(staffGroupAssocData.getHomeDeptId());
                    fillDeptHeader(staffGroupAssocData.getHomeDeptId(), scheduleData, summaryStats);
                    fullScheduleData.add(scheduleData);
                }
                // Only the associate rows within one group are sorted, by display name with
                // case-sensitive String order; the header was already added ahead of them.
                if (filterPrefs.getBoolean("isSortByAlphabetically", false)) {
                    Collections.sort(scheduleDataRow, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            return compareByDisplayName((RSMWeeklyScheduleData) o1, (RSMWeeklyScheduleData) o2);
                        }

                        public int compareByDisplayName(RSMWeeklyScheduleData p1, RSMWeeklyScheduleData p2) {
                            return p1.getAssociateData().getDisplayName().compareTo(p2.getAssociateData().getDisplayName());
                        }

                    });
                }
                // The group's rows are appended after its header, keeping each header directly
                // ahead of its associates.
                fullScheduleData.addAll(scheduleDataRow);
            }

        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }

    }

    //To get efficiency and schedule total
    private void fillGroupHeader(String staffGroupId, RSMWeeklyScheduleData scheduleData, RSMSummaryForWeekData weekStatsData) {
        // Fills a staff group header from the week stats keyed by the group id: rounded
        // efficiency, the scheduled value times 15 as the total, and per-day scheduled text plus
        // "workload (unallocated)" text, each value times 15. For example, a day with workload 40
        // and unallocated 4 formats 600 and 60, and 60 is added to the sum. The weekly cell pairs
        // the group's workload times 15 with that sum.
        if (weekStatsData != null) {
            Map<String, RSMWeekStatsData> staffGroupTotalMap = weekStatsData.getmWeekStatsData();
            double wlHours = 0;
            if (!CommonUtils.isMapEmpty(staffGroupTotalMap)) {
                if (staffGroupTotalMap.containsKey(staffGroupId)) {
                    groupEfficiency = CommonUtils.roundToScale(staffGroupTotalMap.get(staffGroupId).getScheduleEfficiency(), 2);
                    groupScheduledHours = staffGroupTotalMap.get(staffGroupId).getScheduled() * 15.0;
                    wlHours = staffGroupTotalMap.get(staffGroupId).getWorkload() * 15.0;
                }
            }
            scheduleData.setWeekSchEff(groupEfficiency);
            scheduleData.setScheduleHdrTotal(CommonUtils.formatSignedDuration((long) groupScheduledHours));

            //dayStats
            Map<String, Map<String, RSMWeekStatsData>> storeDayStatsMap = weekStatsData.getmDayStats();
            if (!CommonUtils.isMapEmpty(storeDayStatsMap)) {
                Map<String, RSMWeekStatsData> staffGrpWiseStats = storeDayStatsMap.get(staffGroupId);
                // Day values are set only when the group has per-day stats and weekDates is
                // filled; otherwise the header keeps just the week efficiency and total.
                if (!CommonUtils.isMapEmpty(staffGrpWiseStats) && !CommonUtils.isCollectionEmpty(weekDates)) {
                    double unallocatedSum = 0;
                    RSMWeekStatsData dayStats;
                    if (staffGrpWiseStats.containsKey(weekDates.get(0))) {
                        dayStats = staffGrpWiseStats.get(weekDates.get(0));
                        scheduleData.setShiftHdrTotSun(CommonUtils.formatSignedDuration((long) (dayStats.getScheduled() * 15.0)));
                        scheduleData.setDemandUnallocateSun(
                                CommonUtils.formatSignedDuration((long) (dayStats.getWorkload() * 15.0)) + " (" +
                                        CommonUtils.formatSignedDuration((long) (dayStats.getUnallocated() * 15.0)) + ")");
                        unallocatedSum = unallocatedSum + (dayStats.getUnallocated() * 15.0);
                    }
                    if (staffGrpWiseStats.containsKey(weekDates.get(1))) {
                        dayStats = staffGrpWiseStats.get(weekDates.get(1));
                        scheduleData.setShiftHdrTotMon(CommonUtils.formatSignedDuration((long) (dayStats.getScheduled() * 15.0)));
                        scheduleData.setDemandUnallocateMon(
                                CommonUtils.formatSignedDuration((long) (dayStats.getWorkload() * 15.0)) + " (" +
                                        CommonUtils.formatSignedDuration((long) (dayStats.getUnallocated() * 15.0)) + ")");
                        unallocatedSum = unallocatedSum + (dayStats.getUnallocated() * 15.0);
                    }
                    if (staffGrpWiseStats.containsKey(weekDates.get(2))) {
                        dayStats = staffGrpWiseStats.get(weekDates.get(2));
                        scheduleData.setShiftHdrTotTue(CommonUtils.formatSignedDuration((long) (dayStats.getScheduled() * 15.0)));
                        scheduleData.setDemandUnallocateTue(
                                CommonUtils.formatSignedDuration((long) (dayStats.getWorkload() * 15.0)) + " (" +
                                        CommonUtils.formatSignedDuration((long) (dayStats.getUnallocated() * 15.0)) + ")");
                        unallocatedSum = unallocatedSum + (dayStats.getUnallocated() * 15.0);
                    }
                    if (staffGrpWiseStats.containsKey(weekDates.get(3))) {
                        dayStats = staffGrpWiseStats.get(weekDates.get(3));
                        scheduleData.setShiftHdrTotWed(CommonUtils.formatSignedDuration((long) (dayStats.getScheduled() * 15.0)));
                        scheduleData.setDemandUnallocateWed(
                                CommonUtils.formatSignedDuration((long) (dayStats.getWorkload() * 15.0)) + " (" +
                                        CommonUtils.formatSignedDuration((long) (dayStats.getUnallocated() * 15.0)) + ")");
                        unallocatedSum = unallocatedSum + (dayStats.getUnallocated() * 15.0);
                    }
                    if (staffGrpWiseStats.containsKey(weekDates.get(4))) {
                        dayStats = staffGrpWiseStats.get(weekDates.get(4));
                        scheduleData.setShiftHdrTotThu(CommonUtils.formatSignedDuration((long) (dayStats.getScheduled() * 15.0)));
                        scheduleData.setDemandUnallocateThu(
                                CommonUtils.formatSignedDuration((long) (dayStats.getWorkload() * 15.0)) + " (" +
                                        CommonUtils.formatSignedDuration((long) (dayStats.getUnallocated() * 15.0)) + ")");
                        unallocatedSum = unallocatedSum + (dayStats.getUnallocated() * 15.0);
                    }
                    if (staffGrpWiseStats.containsKey(weekDates.get(5))) {
                        dayStats = staffGrpWiseStats.get(weekDates.get(5));
                        scheduleData.setShiftHdrTotFri(CommonUtils.formatSignedDuration((long) (dayStats.getScheduled() * 15.0)));
                        scheduleData.setDemandUnallocateFri(
                                CommonUtils.formatSignedDuration((long) (dayStats.getWorkload() * 15.0)) + " (" +
                                        CommonUtils.formatSignedDuration((long) (dayStats.getUnallocated() * 15.0)) + ")");
                        unallocatedSum = unallocatedSum + (dayStats.getUnallocated() * 15.0);
                    }
                    if (staffGrpWiseStats.containsKey(weekDates.get(6))) {
                        dayStats = staffGrpWiseStats.get(weekDates.get(6));
                        scheduleData.setShiftHdrTotSat(CommonUtils.formatSignedDuration((long) (dayStats.getScheduled() * 15.0)));

                        scheduleData.setDemandUnallocateSat(
                                CommonUtils.formatSignedDuration((long) (dayStats.getWorkload() * 15.0)) + " (" +
                                        CommonUtils.formatSignedDuration((long) (dayStats.getUnallocated() * 15.0)) + ")");
                        unallocatedSum = unallocatedSum + (dayStats.getUnallocated() * 15.0);
                    }
                    scheduleData.setDemandUnallocateTotal(CommonUtils.formatSignedDuration((long) wlHours) + "(" + CommonUtils.formatSignedDuration((long) unallocatedSum) + ")");
                }
            }
        }
    }

    private void fillDeptHeader(String departmentId, RSMWeeklyScheduleData scheduleData, RSMSummaryForWeekData weekStatsData) {
        // Fills a department header using the stats of the first staff group in STAFF_GRP_LIST
        // whose department id matches. That group's id replaces departmentId, so the per-day
        // lookup below also uses the staff group id. With no match the id stays the department id
        // and the header keeps the group values left by the previous header. The weekly cell pairs
        // a formatted 0 with the summed unallocated values.
        if (weekStatsData != null) {
            Map<String, RSMWeekStatsData> staffGrpWiseData = weekStatsData.getmWeekStatsData();
            List<RSMStaffGroupData> staffGroupDataList = (List<RSMStaffGroupData>) TempDataStore.getInstance().getObject(
                    new TypeToken<List<RSMStaffGroupData>>() {
                    }.getType(), "STAFF_GRP_LIST");
            for (RSMStaffGroupData staffData : staffGroupDataList) {
                if (staffData.getDeptId().equals(departmentId)) {
                    departmentId = staffData.getStaffGroupId();
                    groupEfficiency = CommonUtils.roundToScale(staffGrpWiseData.get(departmentId).getScheduleEfficiency(), 2);
                    groupScheduledHours = staffGrpWiseData.get(departmentId).getScheduled() * 15.0;
                    break;
                }
            }
            scheduleData.setWeekSchEff(groupEfficiency);
            scheduleData.setScheduleHdrTotal(CommonUtils.formatSignedDuration((long) groupScheduledHours));
            //dayStats
            Map<String, Map<String, RSMWeekStatsData>> storeDayStatsMap = weekStatsData.getmDayStats();
            if (!CommonUtils.isMapEmpty(storeDayStatsMap)) {
                Map<String, RSMWeekStatsData> staffGrpWiseStats = storeDayStatsMap.get(departmentId);
                if (!CommonUtils.isMapEmpty(staffGrpWiseStats) && !CommonUtils.isCollectionEmpty(weekDates)) {
                    double unallocatedSum = 0;
                    RSMWeekStatsData dayStats;
                    if (staffGrpWiseStats.containsKey(weekDates.get(0))) {
                        dayStats = staffGrpWiseStats.get(weekDates.get(0));
                        scheduleData.setShiftHdrTotSun(CommonUtils.formatSignedDuration((long) (dayStats.getScheduled() * 15.0)));
                        scheduleData.setDemandUnallocateSun(
                                CommonUtils.formatSignedDuration((long) (dayStats.getWorkload() * 15.0)) + " (" +
                                        CommonUtils.formatSignedDuration((long) (dayStats.getUnallocated() * 15.0)) + ")");
                        unallocatedSum = unallocatedSum + (dayStats.getUnallocated() * 15.0);
                    }
                    if (staffGrpWiseStats.containsKey(weekDates.get(1))) {
                        dayStats = staffGrpWiseStats.get(weekDates.get(1));
                        scheduleData.setShiftHdrTotMon(CommonUtils.formatSignedDuration((long) (dayStats.getScheduled() * 15.0)));
                        scheduleData.setDemandUnallocateMon(
                                CommonUtils.formatSignedDuration((long) (dayStats.getWorkload() * 15.0)) + " (" +
                                        CommonUtils.formatSignedDuration((long) (dayStats.getUnallocated() * 15.0)) + ")");
                        unallocatedSum = unallocatedSum + (dayStats.getUnallocated() * 15.0);
                    }
                    if (staffGrpWiseStats.containsKey(weekDates.get(2))) {
                        dayStats = staffGrpWiseStats.get(weekDates.get(2));
                        scheduleData.setShiftHdrTotTue(CommonUtils.formatSignedDuration((long) (dayStats.getScheduled() * 15.0)));
                        scheduleData.setDemandUnallocateTue(
                                CommonUtils.formatSignedDuration((long) (dayStats.getWorkload() * 15.0)) + " (" +
                                        CommonUtils.formatSignedDuration((long) (dayStats.getUnallocated() * 15.0)) + ")");
                        unallocatedSum = unallocatedSum + (dayStats.getUnallocated() * 15.0);
                    }
                    if (staffGrpWiseStats.containsKey(weekDates.get(3))) {
                        dayStats = staffGrpWiseStats.get(weekDates.get(3));
                        scheduleData.setShiftHdrTotWed(CommonUtils.formatSignedDuration((long) (dayStats.getScheduled() * 15.0)));
                        scheduleData.setDemandUnallocateWed(
                                CommonUtils.formatSignedDuration((long) (dayStats.getWorkload() * 15.0)) + " (" +
                                        CommonUtils.formatSignedDuration((long) (dayStats.getUnallocated() * 15.0)) + ")");
                        unallocatedSum = unallocatedSum + (dayStats.getUnallocated() * 15.0);
                    }
                    if (staffGrpWiseStats.containsKey(weekDates.get(4))) {
                        dayStats = staffGrpWiseStats.get(weekDates.get(4));
                        scheduleData.setShiftHdrTotThu(CommonUtils.formatSignedDuration((long) (dayStats.getScheduled() * 15.0)));
                        scheduleData.setDemandUnallocateThu(
                                CommonUtils.formatSignedDuration((long) (dayStats.getWorkload() * 15.0)) + " (" +
                                        CommonUtils.formatSignedDuration((long) (dayStats.getUnallocated() * 15.0)) + ")");
                        unallocatedSum = unallocatedSum + (dayStats.getUnallocated() * 15.0);
                    }
                    if (staffGrpWiseStats.containsKey(weekDates.get(5))) {
                        dayStats = staffGrpWiseStats.get(weekDates.get(5));
                        scheduleData.setShiftHdrTotFri(CommonUtils.formatSignedDuration((long) (dayStats.getScheduled() * 15.0)));
                        scheduleData.setDemandUnallocateFri(
                                CommonUtils.formatSignedDuration((long) (dayStats.getWorkload() * 15.0)) + " (" +
                                        CommonUtils.formatSignedDuration((long) (dayStats.getUnallocated() * 15.0)) + ")");
                        unallocatedSum = unallocatedSum + (dayStats.getUnallocated() * 15.0);
                    }
                    if (staffGrpWiseStats.containsKey(weekDates.get(6))) {
                        dayStats = staffGrpWiseStats.get(weekDates.get(6));
                        scheduleData.setShiftHdrTotSat(CommonUtils.formatSignedDuration((long) (dayStats.getScheduled() * 15.0)));

                        scheduleData.setDemandUnallocateSat(
                                CommonUtils.formatSignedDuration((long) (dayStats.getWorkload() * 15.0)) + " (" +
                                        CommonUtils.formatSignedDuration((long) (dayStats.getUnallocated() * 15.0)) + ")");
                        unallocatedSum = unallocatedSum + (dayStats.getUnallocated() * 15.0);
                    }
                    scheduleData.setDemandUnallocateTotal(CommonUtils.formatSignedDuration((long) 0.0) + "(" + CommonUtils.formatSignedDuration((long) unallocatedSum) + ")");
                }
            }
        }
    }

    // Handle Clicks of Adapter
    @Override
    public void onShiftAssigned(boolean enable, String selectedDate) {
        // Decides what a tapped cell opens, using the shift and associate that TempDataStore holds
        // under SHIFT_DATA and ASSOCIATE_DATA. An editable, non-blacked-out date opens shift
        // details on tab 0 or 2 for an existing shift, or the add screen on tab 6 when adding is
        // permitted. Otherwise an existing shift opens read-only on tab 2, and an empty cell can
        // still open the add screen when the schedule is editable. Both objects are written back
        // to the store afterwards.
        try {
            if (!isNavigating) {
                String selectedUnitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");
                RSMScheduleShiftsData shiftData = ((RSMScheduleShiftsData) TempDataStore.getInstance().getObject(
                        new TypeToken<RSMScheduleShiftsData>() {
                        }.getType(), "SHIFT_DATA"));
                RSMSchActiveUsersData associateData = ((RSMSchActiveUsersData) TempDataStore.getInstance().getObject(
                        new TypeToken<RSMSchActiveUsersData>() {
                        }.getType(), "ASSOCIATE_DATA"));
                // Today's date in yyyyMMdd form, the cut-off before which canAddOrEditShift
                // refuses edits.
                String currentDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());

                Map<String, Boolean> schedulePublishStatusMap = contextData.getSchedulePublishStatusMap();
                boolean isDayBlackedOut = false;
                // Blackout days are keyed by home unit id and then by date. A map without an entry
                // for the home unit leaves the day not blacked out.
                if (!RfxCollectionUtils.isEmpty(blackoutDaysMap) && null != blackoutDaysMap.get(selectedUnitId)
                        && blackoutDaysMap.get(selectedUnitId).containsKey(selectedDate)) {
                    isDayBlackedOut = blackoutDaysMap.get(selectedUnitId).get(selectedDate);
                }
                // If Schedule is Editable And Selected Date >= Current Date
                if (canAddOrEditShift(selectedDate, currentDate, associateData, shiftData)
                        && !isDayBlackedOut) {
                    // If Shift Info is Available
                    if (null != shiftData) {
                        {
                            // The enable flag only picks the starting tab, 0 or 2; in both cases
                            // the advertise flag equals whether this shift is editable.
                            boolean isShiftEditable = isShiftEditable(selectedDate, shiftData);
                            boolean isAdvertise;
                            if (enable) {
                                isAdvertise = isShiftEditable;
                                openShiftDetails(0, isShiftEditable, selectedDate, isAdvertise, "isForRead");
                            } else {
                                isAdvertise = isShiftEditable;
                                openShiftDetails(2, isShiftEditable, selectedDate, isAdvertise, "isForRead");
                            }

                        }
                    } else {
                        // Adding needs an available day, the shift-add permission, and the
                        // associate not being a floater while the schedule is partially published.
                        if ((isDayAvailable(selectedDate)) && "Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_SHIFT_ADD)))
                                && (!(associateData.isFloater()) || !(schedulePublishStatusMap.get("PARTIAL_SCHEDULE_PUBLISHED")))) {
                            openShiftDetails(6, true, selectedDate, false, "isForAdd");
                        }
                    }
                } else {
                    // Shift can not be changed on this date
                    if (null != shiftData) {
                        // A shift that cannot be changed opens read-only, with the advertise flag
                        // taken from canEditSchedule.
                        openShiftDetails(2, false, selectedDate, canEditSchedule(), "isForEdit");
                    } else {
                        // Even when canAddOrEditShift refuses, for example for a past date, an
                        // empty cell can still open the add screen if the week is editable, the
                        // day is not blacked out, the associate is available and the add rules
                        // above hold.
                        if (weekStatus.isEDIT_SC() && !isDayBlackedOut && (isDayAvailable(selectedDate))
                                && ("Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_SHIFT_ADD)))
                                && (!associateData.isFloater() || !schedulePublishStatusMap.get("PARTIAL_SCHEDULE_PUBLISHED")))) {
                            openShiftDetails(6, true, selectedDate, false, "isForAdd");
                        }
                    }
                }
                TempDataStore.getInstance().putObject(new TypeToken<RSMScheduleShiftsData>() {
                }.getType(), "SHIFT_DATA", shiftData);
                TempDataStore.getInstance().putObject(new TypeToken<RSMSchActiveUsersData>() {
                }.getType(), "ASSOCIATE_DATA", associateData);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Returns false only when the schedule is marked partially published and the stored shift's
     * staff group appears in the above-store staff group list; a missing flag, no stored shift or
     * an empty list gives true.
     */
    public boolean canEditSchedule() {
        List<String> aboveStoreStaffGrpList = (List<String>) TempDataStore.getInstance().getObject(
                new TypeToken<List<String>>() {
                }.getType(), "ABOVE_STORE_STAFF_GRP_IDS");
        RSMScheduleShiftsData shiftData = ((RSMScheduleShiftsData) TempDataStore.getInstance().getObject(
                new TypeToken<RSMScheduleShiftsData>() {
                }.getType(), "SHIFT_DATA"));
        if (!contextData.getSchedulePublishStatusMap().containsKey("PARTIAL_SCHEDULE_PUBLISHED") || null == shiftData || CommonUtils.isCollectionEmpty(aboveStoreStaffGrpList) ||
                !(contextData.getSchedulePublishStatusMap().get("PARTIAL_SCHEDULE_PUBLISHED"))) {
            return true;
        } else {
            int index = aboveStoreStaffGrpList.indexOf(shiftData.getStaffGroupId());
            return index < 0;
        }
    }

    private boolean canAddOrEditShift(String selectedDate, String currentDate, RSMSchActiveUsersData associateData, RSMScheduleShiftsData rsmScheduleShiftsData) {
        // Checks the rules in order and the first failing one decides: a date before today, a week
        // without edit rights, an unpublished week unless the iteration type is 7, iteration type
        // 5, associate context info marked not editable, or a shift whose staff group is in the
        // above-store list. Any exception, such as a date that does not parse, is logged and the
        // initial true is returned.
        boolean canEdit = true;
        try {
                List<String> IdList = (List<String>) TempDataStore.getInstance().getObject(
                        new TypeToken<List<String>>() {
                        }.getType(), "ABOVE_STORE_STAFF_GRP_IDS");
                if (new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(selectedDate).
                        compareTo(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(currentDate))
                        < 0) {
                    canEdit = false;
                } else if (!weekStatus.isEDIT_SC()) {
                    canEdit = false;
                } else if (!(weekStatus.isPUB_SC()) && (iterationType != 7)) {
                    canEdit = false;
                } else if ((iterationType == 5)) {
                    canEdit = false;
                } else if (associateData.getContextinfo() != null && !associateData.getContextinfo().isEditable()) {
                    canEdit = false;
                } else if (null != rsmScheduleShiftsData && !CommonUtils.isCollectionEmpty(IdList)) {
                    Integer index = IdList.indexOf((rsmScheduleShiftsData.getStaffGroupId()));
                    canEdit = !(index >= 0);
                } else {
                    canEdit = true;
                }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        return canEdit;
    }

    // User clicks on a Cell to know Shift Details And if such Shift Exists Then to Modify Shift Information
    private void openShiftDetails(int tabSelection, boolean isEditable, String selectedDate, boolean isAdvertise, String flag) {
        // Opens the shift details screen only when shift read permission is "Y"; without it the
        // tap does nothing and isNavigating stays false. The extras carry the starting tab,
        // editability, date, advertise flag and operation code.
        if ("Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_SHIFT_READ)))) {
            isNavigating = true;
            Intent intent = new Intent(getActivity(), RSMShiftDetailsTabActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("SEL_POS", tabSelection);
            bundle.putBoolean("IS_DETAILS_EDITABLE", isEditable);
            bundle.putString("SELECTED_DATE", selectedDate);
            bundle.putBoolean("IS_ADVERTISE", isAdvertise);
            bundle.putString("SHIFT_OPCODE", flag);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    // A shift can be added only on a day with day info where the associate is available and active
    private boolean isDayAvailable(String selectedDate) {
        // Returns false when the stored associate has no day info for the date, or when that day's
        // availability is a day off or the employee status is transferred, transferred to, not
        // hired, terminated, inactive, or an exclusive release as judged by isExclusiveRelease.
        Map<String, RSMDayInfoData> rsmDayShiftsDataMap = ((RSMSchActiveUsersData) TempDataStore.getInstance().getObject(
                new TypeToken<RSMSchActiveUsersData>() {
                }.getType(), "ASSOCIATE_DATA")).getContextinfo().getDayInfoData();
        if (null != rsmDayShiftsDataMap.get(selectedDate)) {
            RSMDayInfoData dayShiftsData = rsmDayShiftsDataMap.get(selectedDate);
            if (getString(R.string.DAYOFF).equals(dayShiftsData.getAvailabilityStatus())
                    || getString(R.string.TRANSFERED).equals(dayShiftsData.getEmployeeStatus())
                    || getString(R.string.NOT_HIRED).equals(dayShiftsData.getEmployeeStatus())
                    || getString(R.string.TERMINATED).equals(dayShiftsData.getEmployeeStatus())
                    || getString(R.string.INACTIVE).equals(dayShiftsData.getEmployeeStatus())
                    || getString(R.string.TRANSFERED_TO).equals(dayShiftsData.getEmployeeStatus())
                    || (isExclusiveRelease(dayShiftsData.getEmployeeStatus()))
                    ) {
                return false;
            }
            return true;
        }
        return false;
    }

    private boolean isExclusiveRelease(String employeeStatus) {
        // The exclusive release status counts only when the split shifts product feature is not
        // "Y"; any exception is logged and reported as not exclusive.
        try {
            if (getString(R.string.EXCLUSIVE_RELEASE).equals(employeeStatus)) {
                // not exclusive when the split shifts product feature is enabled
                if (productFeatureMap.containsKey("ALLOW_SPLIT_SHIFTS") && "Y"
                        .equals(productFeatureMap.get("ALLOW_SPLIT_SHIFTS"))) {
                    return false;
                }
                return true;
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        return false;
    }


    // A shift is not editable for exclusive releases, transfers or when its unit is not the home unit
    private boolean isShiftEditable(String selectedDate, RSMScheduleShiftsData rsmScheduleShiftsData) {
        // A missing day info entry leaves the shift editable; otherwise an exclusive release, a
        // transfer status or a shift unit other than the stored home unit makes it read-only.
        Map<String, RSMDayInfoData> rsmDayShiftsDataMap = ((RSMSchActiveUsersData) TempDataStore.getInstance().getObject(
                new TypeToken<RSMSchActiveUsersData>() {
                }.getType(), "ASSOCIATE_DATA")).getContextinfo().getDayInfoData();
        if (null != rsmDayShiftsDataMap.get(selectedDate)) {
            RSMDayInfoData dayShiftsData = rsmDayShiftsDataMap.get(selectedDate);
            if ((isExclusiveRelease(dayShiftsData.getEmployeeStatus()))
                    || getString(R.string.TRANSFERED).equals(dayShiftsData.getEmployeeStatus())
                    || getString(R.string.TRANSFERED_TO).equals(dayShiftsData.getEmployeeStatus())
                    || !((TempDataStore.getInstance().getString("HOME_UNIT_ID")).equals(rsmScheduleShiftsData.getUnitId()))) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void onAssociateSaved() {
        try {
            if (!isNavigating) {
                if (weekStatus.isEDIT_SC()) {
                    openAssociateDetails(0, true);
                } else {
                    openAssociateDetails(0, false);
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public void onAssociateRemoved() {
        try {
            if (!isNavigating) {
                if (weekStatus.isEDIT_SC()) {
                    openAssociateDetails(2, true);
                } else {
                    openAssociateDetails(2, false);
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    private void openAssociateDetails(int tabSelection, boolean isEditable) {
        // Sets isNavigating before starting the activity so further taps are ignored until
        // onResume.
        isNavigating = true;
        Intent intent = new Intent(getActivity(), RSMAssociateDetailsTabActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("SEL_POS", tabSelection);
        bundle.putBoolean("IS_DETAILS_EDITABLE", isEditable);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // User clicks on View Alerts button
    @OnClick(R.id.btn_alerts)
    void onAlertsClick() {
        try {
            if (!isNavigating) {
                int tabIndex = (Integer) mAlertsBtn.getTag();
                if (TempDataStore.getInstance().getString("SELECTED_DATE").compareTo(weekStartDate) >= 0 &&
                        TempDataStore.getInstance().getString("SELECTED_DATE").compareTo(weekEndDate) <= 0) {
                    openAlertsTab(tabIndex, true);
                } else {
                    openAlertsTab(tabIndex, false);
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    // Open Alerts Tab and pass the current tab to highlight selected Tab
    private void openAlertsTab(int tabSelection, boolean isEditable) {
        // Starts the schedule tab activity at the given tab with the week dates, all five badge
        // counts and the editable flag.
        isNavigating = true;
        Intent intent = new Intent(getActivity(), RSMScheduleTabActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("SELECTED_TAB", tabSelection);
        bundle.putInt("OPEN_SHIFT_COUNT", openShiftCount);
        bundle.putInt("REQUEST_COUNT", requestCount);
        bundle.putInt("ALERTS_COUNT", alertCount);
        bundle.putInt("SCHEDULE_NOTES_COUNT", scheduleNotesCount);
        bundle.putInt("PAY_ALERTS_COUNT", payAlertCount);
        bundle.putString("START_DATE", weekStartDate);
        bundle.putString("END_DATE", weekEndDate);
        bundle.putBoolean("IS_DETAILS_EDITABLE", isEditable);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // User clicks on Coverage button and open Coverage Tab
    @OnClick(R.id.btn_coverage)
    void onCoverageBtnClick() {
        try {
            if (!isNavigating) {
                int tabIndex = (Integer) mCoverageBtn.getTag();
                if (TempDataStore.getInstance().getString("SELECTED_DATE").compareTo(weekStartDate) >= 0 &&
                        TempDataStore.getInstance().getString("SELECTED_DATE").compareTo(weekEndDate) <= 0 &&
                        weekStatus.isEDIT_SC()) {
                    openCoverageTab(tabIndex, true);
                } else {
                    openCoverageTab(tabIndex, false);
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    // Open Coverage Tab and pass the current tab to highlight selected Tab
    private void openCoverageTab(int tabSelection, boolean isEditable) {
        // Starts the schedule tab activity at the coverage tab index with the week dates, counts
        // and editable flag.
        isNavigating = true;
        Intent intent = new Intent(getActivity(), RSMScheduleTabActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("START_DATE", weekStartDate);
        bundle.putString("END_DATE", weekEndDate);
        bundle.putInt("SELECTED_TAB", tabSelection);
        bundle.putInt("OPEN_SHIFT_COUNT", openShiftCount);
        bundle.putInt("REQUEST_COUNT", requestCount);
        bundle.putInt("SCHEDULE_NOTES_COUNT", scheduleNotesCount);
        bundle.putInt("PAY_ALERTS_COUNT", payAlertCount);
        bundle.putBoolean("IS_DETAILS_EDITABLE", isEditable);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // User clicks on View Open Shifts button and open Open Shifts Tab
    @OnClick(R.id.btn_open_shifts)
    void onOpenShiftClick() {
        // Open shifts open editable only when the stored selected date lies within the week and
        // the week has edit rights.
        try {
            if (!isNavigating) {
                int tabIndex = (Integer) mOpenShiftsBtn.getTag();
                if (TempDataStore.getInstance().getString("SELECTED_DATE").compareTo(weekStartDate) >= 0 &&
                        TempDataStore.getInstance().getString("SELECTED_DATE").compareTo(weekEndDate) <= 0 &&
                        weekStatus.isEDIT_SC()) {
                    openOpenShiftsTab(tabIndex, true);
                } else {
                    openOpenShiftsTab(tabIndex, false);
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    // Open Open Shifts Tab and pass the current tab to highlight selected Tab
    private void openOpenShiftsTab(int tabSelection, boolean isEditable) {
        // Shared by the open shifts and store events buttons; each passes its own tag, so the tab
        // index decides which tab appears.
        isNavigating = true;
        Intent intent = new Intent(getActivity(), RSMScheduleTabActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("SELECTED_TAB", tabSelection);
        bundle.putInt("OPEN_SHIFT_COUNT", openShiftCount);
        bundle.putInt("REQUEST_COUNT", requestCount);
        bundle.putInt("ALERTS_COUNT", alertCount);
        bundle.putInt("SCHEDULE_NOTES_COUNT", scheduleNotesCount);
        bundle.putInt("PAY_ALERTS_COUNT", payAlertCount);
        bundle.putString("START_DATE", weekStartDate);
        bundle.putString("END_DATE", weekEndDate);
        bundle.putBoolean("IS_DETAILS_EDITABLE", isEditable);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // User clicks on View Schedule Notes button and open Schedule Notes Tab
    @OnClick(R.id.scheduleNotesBtn)
    void onScheduleNotesClick() {
        // Notes open editable only when the stored selected date lies within the week and the week
        // has edit rights.
        try {
            if (!isNavigating) {
                int tabIndex = (Integer) mScheduleNotesBtn.getTag();
                if (TempDataStore.getInstance().getString("SELECTED_DATE").compareTo(weekStartDate) >= 0 &&
                        TempDataStore.getInstance().getString("SELECTED_DATE").compareTo(weekEndDate) <= 0 &&
                        weekStatus.isEDIT_SC()) {
                    openNotesTab(tabIndex, true);
                } else {
                    openNotesTab(tabIndex, false);
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    // Open Schedule Notes Tab and pass the current tab to highlight selected Tab
    private void openNotesTab(int tabSelection, boolean isEditable) {
        isNavigating = true;
        Intent intent = new Intent(getActivity(), RSMScheduleTabActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("SELECTED_TAB", tabSelection);
        bundle.putInt("OPEN_SHIFT_COUNT", openShiftCount);
        bundle.putInt("REQUEST_COUNT", requestCount);
        bundle.putInt("SCHEDULE_NOTES_COUNT", scheduleNotesCount);
        bundle.putInt("PAY_ALERTS_COUNT", payAlertCount);
        bundle.putString("START_DATE", weekStartDate);
        bundle.putString("END_DATE", weekEndDate);
        bundle.putBoolean("IS_DETAILS_EDITABLE", isEditable);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // User clicks on View Staff Request button and open Staff Request Tab
    @OnClick(R.id.btn_requests)
    void onRequestBtnClick() {
        // Staff requests open editable only when the stored selected date lies within the week and
        // the week has edit rights.
        try {
            if (!isNavigating) {
                int tabIndex = (Integer) mRequestsBtn.getTag();
                if (TempDataStore.getInstance().getString("SELECTED_DATE").compareTo(weekStartDate) >= 0 &&
                        TempDataStore.getInstance().getString("SELECTED_DATE").compareTo(weekEndDate) <= 0 &&
                        weekStatus.isEDIT_SC()) {
                    openRequestsTab(tabIndex, true);
                } else {
                    openRequestsTab(tabIndex, false);
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    // Open Request Tab and pass the current tab to highlight selected Tab
    private void openRequestsTab(int tabSelection, boolean isEditable) {
        isNavigating = true;
        Intent intent = new Intent(getActivity(), RSMScheduleTabActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("SELECTED_TAB", tabSelection);
        bundle.putString("START_DATE", weekStartDate);
        bundle.putString("END_DATE", weekEndDate);
        bundle.putInt("OPEN_SHIFT_COUNT", openShiftCount);
        bundle.putInt("REQUEST_COUNT", requestCount);
        bundle.putInt("ALERTS_COUNT", alertCount);
        bundle.putInt("SCHEDULE_NOTES_COUNT", scheduleNotesCount);
        bundle.putInt("PAY_ALERTS_COUNT", payAlertCount);
        bundle.putBoolean("IS_DETAILS_EDITABLE", isEditable);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // User clicks on Pay Alerts and open Pay Alerts Tab
    @OnClick(R.id.btn_pay_alerts)
    void onPayAlertsClick() {
        // Pay alerts open editable only when the stored selected date lies within the week and the
        // week has edit rights.
        try {
            if (!isNavigating) {
                int tabIndex = (Integer) mPayAlertsBtn.getTag();
                if (TempDataStore.getInstance().getString("SELECTED_DATE").compareTo(weekStartDate) >= 0 &&
                        TempDataStore.getInstance().getString("SELECTED_DATE").compareTo(weekEndDate) <= 0 &&
                        weekStatus.isEDIT_SC()) {
                    openPayAlertsTab(tabIndex, true);
                } else {
                    openPayAlertsTab(tabIndex, false);
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }

    }

    @OnClick(R.id.btn_store_events)
    void onEventClick() {
        // Opens the tab activity at the store events button's tag index, always editable, without
        // a date or edit-right check and without a catch around the tag read.
        if (!isNavigating) {
            int tabIndex = (Integer) mStoreEventBtn.getTag();
            openOpenShiftsTab(tabIndex, true);
        }
    }

    // Open Pay Alerts Tab and pass the current tab to highlight selected Tab
    private void openPayAlertsTab(int tabSelection, boolean isEditable) {
        // Starts the schedule tab activity at the pay alerts tab index with the week dates, all
        // five counts and the editable flag.
        isNavigating = true;
        Intent intent = new Intent(getActivity(), RSMScheduleTabActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("SELECTED_TAB", tabSelection);
        bundle.putString("START_DATE", weekStartDate);
        bundle.putString("END_DATE", weekEndDate);
        bundle.putInt("OPEN_SHIFT_COUNT", openShiftCount);
        bundle.putInt("REQUEST_COUNT", requestCount);
        bundle.putInt("ALERTS_COUNT", alertCount);
        bundle.putInt("SCHEDULE_NOTES_COUNT", scheduleNotesCount);
        bundle.putInt("PAY_ALERTS_COUNT", payAlertCount);
        bundle.putBoolean("IS_DETAILS_EDITABLE", isEditable);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        // Releases the ButterKnife bindings when the view goes away; the retained fragment binds
        // again in the next onCreateView.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}

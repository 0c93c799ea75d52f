/*
 * Builds the one-day schedule screen: onCreateView reads the schedule context, permission map,
 * shift map and associate lists that earlier screens left in TempDataStore, then groups the
 * associates and flattens them into header rows and associate rows. The grouping and sort order
 * come from the flags in the "FilterSharedPref" preferences. The full list stays in scheduleItems.
 * filteredItems is the list the RSMScheduleListAdapter shows, and it is narrowed in place when an
 * ActiveUserGroup search event arrives over EventBus. Taps that the adapter reports through
 * ScheduleCallback, and taps on the bottom-bar buttons, open shift, associate or schedule-tab
 * activities; the isNavigating flag, cleared in onResume, stops most of those taps from starting a
 * second activity. The header TextView and the drag picker come only from bindHeaderViews, and the
 * two listeners come only from newInstance.
 */
package com.valmeza.android.storemanager.schedule;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.ScheduleShiftApi;
import com.valmeza.android.storemanager.associatedetails.RSMAssociateDetailsTabActivity;
import com.valmeza.android.storemanager.calendar.AssocAvailColour;
import com.valmeza.android.storemanager.commons.ActiveUserGroup;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.ScheduleCellState;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.preplan.model.RSMCertificationMapModel;
import com.valmeza.android.storemanager.schedule.activitybasedview.ActivityTaskListener;
import com.valmeza.android.storemanager.schedule.activitybasedview.RSMActivityBasedViewFragment;
import com.valmeza.android.storemanager.schedule.adapter.RSMScheduleListAdapter;
import com.valmeza.android.storemanager.schedule.callback.RefreshListener;
import com.valmeza.android.storemanager.schedule.model.RSMAlertsNotesData;
import com.valmeza.android.storemanager.schedule.model.RSMDailyScheduleData;
import com.valmeza.android.storemanager.schedule.model.RSMDayInfoData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleContextData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.model.RSMSummaryForWeekData;
import com.valmeza.android.storemanager.schedule.model.RSMWeekCoreStatus;
import com.valmeza.android.storemanager.schedule.model.RSMWeekStatsData;
import com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMShiftDetailsTabActivity;
import com.valmeza.android.storemanager.timecard.model.RSMStaffGroupData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.utils.customviews.RSMDragPicker;
import com.reflexisinc.reflexissm41.R;

import java.io.IOException;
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

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment for Schedule screen
 */
public class RSMStoreManagerSchFragment extends BaseFragment implements RSMScheduleListAdapter.ScheduleCallback {

    /**
     * These views are injected by ButterKnife.bind in onCreateView and released by
     * ButterKnife.unbind in onDestroyView. Code that runs outside that window, such as a late
     * network callback, must not assume they are bound.
     */
    @Bind(R.id.sch_listview)
    RecyclerView mSchListView;
    @Bind(R.id.tv_sch_err)
    TextView mSchErrTV;
    @Bind(R.id.tv_bottom_scheduled)
    TextView mScheduledTv;
    @Bind(R.id.tv_bottom_efficiency)
    TextView mSchEfficiencyTv;
    /**
     * updatePermissionButtons always gives this button tag 0, so Coverage always asks
     * RSMScheduleTabActivity for the first tab. The other bottom buttons get their tab index only
     * when they are shown.
     */
    @Bind(R.id.btn_coverage)
    Button mCoverageBtn;
    @Bind(R.id.btn_alerts)
    Button mAlertsBtn;
    @Bind(R.id.alerts_count)
    TextView mAlertCount;
    @Bind(R.id.open_shifts_count)
    TextView mOpenShiftCountTV;
    @Bind(R.id.btn_open_shifts)
    Button mOpenShiftsBtn;
    @Bind(R.id.btn_requests)
    Button mRequestsBtn;
    @Bind(R.id.btn_pay_alerts)
    Button mPayAlertsBtn;
    @Bind(R.id.request_count)
    TextView mRequestBadgeCount;
    @Bind(R.id.pay_alerts_count)
    TextView mPayAlertsCountTV;
    @Bind(R.id.btn_store_events)
    Button mStoreEventsBtn;
    @Bind(R.id.bottomRequestsLL)
    LinearLayout mBottomRequestsLL;
    @Bind(R.id.bottomAlertsLL)
    LinearLayout mBottomAlertsLL;
    @Bind(R.id.bottomOpenShiftsLL)
    LinearLayout mBottomOpenShiftsLL;
    @Bind(R.id.bottomCoverageLL)
    LinearLayout mBottomCoverageLL;
    @Bind(R.id.bottomNavigation)
    HorizontalScrollView mBottomNavSV;
    @Bind(R.id.schTotalLL)
    LinearLayout mSchTotalLL;
    @Bind(R.id.storeEventsLL)
    LinearLayout mStoreEventsLL;
    @Bind(R.id.scheduleNotesBtn)
    Button mScheduleNotesBtn;
    @Bind(R.id.bottomSchNotesLL)
    LinearLayout mBottomSchNotesLL;
    @Bind(R.id.scheduleNotesCountTV)
    TextView mScheduleNotesCountTV;
    /**
     * Receives the 25 hour labels built by addShiftTimeLabels or addLocalizedTimeLabels. Which
     * builder runs depends on the DATE_TIME_FORMAT flag.
     */
    @Bind(R.id.shift_time_ll)
    LinearLayout mShiftTimeLL;
    @Bind(R.id.sch_header_ll)
    LinearLayout mSchHeaderLL;
    @Bind(R.id.sch_recycler_view)
    LinearLayout mSchRecyclerView;
    @Bind(R.id.btn_activity_based_view)
    Button mActivityBasedViewBtn;
    @Bind(R.id.activity_view_container)
    FrameLayout mActivityBaseContainer;
    /**
     * onCreateView shrinks this left column, and the total header below it, by half an hour column
     * each so that the hour labels line up over the timeline.
     */
    @Bind(R.id.marketLeftLL)
    LinearLayout marketLeftLL;
    @Bind(R.id.payAlertsLL)
    LinearLayout payAlertsLL;
    @Bind(R.id.tv_hdr_total)
    TextView tvHdrTotal;
    /**
     * Shows the weekly-view link text. A click on it is forwarded to weekNavigator.onRefresh.
     */
    @Bind(R.id.tv_staff_grp_id)
    TextView tvNavToWeekly;

    /**
     * Starts as the value in the arguments or 0. It is replaced by the schedule context's
     * iteration type whenever that context is present. canEditAssociate treats the values 5 and 7
     * specially.
     */
    private int iterationType = 0;
    /**
     * Also used as the fragment tag of the activity-based view, so that onActivityClick can find
     * and remove the same fragment it added.
     */
    private static final String logTag = "$" + RSMStoreManagerSchFragment.class.getSimpleName() + "$";

    /**
     * Percentage read from the arguments. updateSummaryCounts uses it to pick the text colour and
     * writes it rounded to two places.
     */
    private double efficiency;
    /**
     * Read from the arguments and multiplied by 15 before formatting. That is the same conversion
     * setWorkloadSummary applies to values counted in 15-minute units.
     */
    private double scheduledHours;
    /**
     * Efficiency of the staff group whose header was built last, rounded to two decimals and
     * copied into that header row.
     */
    private double staffWeekEfficiency;

    /**
     * Badge counts for the selected day, filled from the STORE day stats by updateSummaryCounts.
     * openScheduleTab forwards them, and a value of zero hides the matching badge.
     */
    private int pendingRequestCount = 0;
    private int openShiftCount = 0;
    private int alertCount = 0;
    private int scheduleNotesCount = 0;
    private int payAlertCount = 0;
    /**
     * Set just before another activity is started and cleared in onResume. The tap handlers that
     * open activities check it, so a second quick tap cannot launch a second screen.
     */
    private boolean isNavigating = false;
    /**
     * Taken from the schedule context in onCreateView. canEditAssociate, showTimeline and the
     * bottom-button handlers dereference it directly, so they rely on onCreateView having found
     * that context.
     */
    private RSMWeekCoreStatus weekCoreStatus;
    /**
     * Holds the grouping and sort flags ("isGroupByStaffGrp", "isGroupByDept", "isSortNone",
     * "isSortByEarlierFirst" and so on) that buildScheduleList applies.
     */
    private SharedPreferences filterPrefs;
    /**
     * Full flat list of header and associate rows built by buildScheduleList. filteredItems starts
     * as a copy of it, and filterSchedule rebuilds that copy in place so the full list is never
     * altered by a search.
     */
    private List<RSMDailyScheduleData> scheduleItems;
    private List<RSMDailyScheduleData> filteredItems;

    private static final String EFFICIENCY = "EFFICIENCY";
    private static final String SCHEDULED = "SCHEDULED";
    private static final String ITERATION_TYPE = "ITERATION_TYPE";

    /**
     * Day in yyyyMMdd form, read once in onCreate. It is the key into each associate's day info
     * and into the day stats maps, and every date comparison parses it with that pattern.
     */
    private String selectedDate;
    /**
     * Maps permission names to flags. Only the exact value "Y" grants a permission; any other
     * value, or a missing key, hides the matching control.
     */
    private Map<String, String> authorizationFnMap;
    private Map<String, String> contextProductFeatureMap;
    /**
     * Read from the arguments on first creation and passed unchanged to every adapter built here.
     */
    private boolean precursorSchedule;
    /**
     * Supplied only by bindHeaderViews. The drag-picker callbacks use it directly, so
     * bindHeaderViews must run before the adapter reports a drag.
     */
    private RSMDragPicker dragPicker;
    private RefreshListener weekNavigator;
    TextView headerTextView;
    /**
     * Maps the labels stored in the CustomPreferenceOrder preference to the SortOption that
     * compares by that field. It is filled by initSortOptions.
     */
    Map<String, SortOption> sortOptionsByLabel;
    /**
     * True while the activity-based view fragment is on screen in place of the schedule list.
     * onActivityClick flips it.
     */
    private boolean isActivityViewShown;
    private RSMScheduleContextData scheduleContext;
    /**
     * Set only by newInstance. onActivityClick calls onTaskClick when it shows the activity view
     * and onTaskLongClick when it hides it.
     */
    ActivityTaskListener activityBasedViewController;

    public RSMStoreManagerSchFragment() {
    }

    /**
     * The numbers and the precursor flag go into the arguments Bundle, but both listeners are
     * stored straight into fields. They survive configuration changes only because onCreate
     * retains the instance; a fragment that is rebuilt from its arguments alone has no listeners.
     */
    public static RSMStoreManagerSchFragment newInstance(double efficiency, double scheduled, ActivityTaskListener listener, RefreshListener refreshListener,
                                                         boolean isPrecursorSchedule) {
        RSMStoreManagerSchFragment schFragment = new RSMStoreManagerSchFragment();
        schFragment.activityBasedViewController = listener;
        schFragment.weekNavigator = refreshListener;
        Bundle args = new Bundle();
        args.putDouble(EFFICIENCY, efficiency);
        args.putDouble(SCHEDULED, scheduled);
        // The literal key here must match the one read back in onCreateView.
        args.putBoolean("isPrecursorSchedule", isPrecursorSchedule);
        schFragment.setArguments(args);
        return schFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("onResume", "onResume Called");
        // Returning to this fragment after a launched activity closes re-enables the tap handlers.
        isNavigating = false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.d("onAttach", "onAttach Called");
        // EventBus rejects registering the same subscriber twice, so the isRegistered check lets
        // the fragment attach again without an error. It is needed for searchResultQuery to
        // receive events.
        if (!EventBus.getDefault().isRegistered(RSMStoreManagerSchFragment.this)) {
            EventBus.getDefault().register(RSMStoreManagerSchFragment.this);
        }
    }

    @Override
    public void onDetach() {
        try {
            super.onDetach();
            Log.d("onDetach", "onDetach Called");
            // Unregistering here mirrors onAttach, so search events stop once the fragment leaves
            // its activity.
            if (EventBus.getDefault().isRegistered(RSMStoreManagerSchFragment.this)) {
                EventBus.getDefault().unregister(RSMStoreManagerSchFragment.this);
            }
            // Detaching the adapter lets the RecyclerView drop the adapter, which holds this
            // fragment as its callback.
            if (mSchListView!=null) mSchListView.setAdapter(null);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("onCreate", "onCreate Called");
        try {
            // Keeps this instance, together with the listener fields set by newInstance, across
            // configuration changes.
            setRetainInstance(true);
            // Read once here. openScheduleTab and the staff-group header totals read SELECTED_DATE
            // again from the store instead of using this field.
            selectedDate = TempDataStore.getInstance().getString("SELECTED_DATE");
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d("onSaveInstanceState", "onSaveInstanceState Called");
        // Saves the efficiency, the scheduled value and the iteration type under the same keys
        // that newInstance uses for its arguments.
        outState.putDouble(EFFICIENCY, efficiency);
        outState.putDouble(SCHEDULED, scheduledHours);
        outState.putInt(ITERATION_TYPE, iterationType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.store_manager_sch_fragment, container, false);
        // Binds the views against the inflated root first, because the sizing code and the list
        // setup below use them before the zoom wrapper exists.
        ButterKnife.bind(this, rootView);
        // wrapInZoomLayout comes from BaseFragment. Its result is the view this method returns and
        // the one bound again at the end.
        View innerView = wrapInZoomLayout(rootView);

        try {

            // Splits the screen width left after the fixed left and right sections into 24 hour
            // columns and takes half a column off each section. Example: width 1200, left 200,
            // right 100 gives (1200-200-100)/24 = 37.5 and a half column of 18.75, so the left
            // section becomes 181 and the total header 81 after int truncation.
            int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
            float leftSectionWidth = getResources().getDimension(R.dimen.rsm_dls_left_section_width);
            float rightSectionWidth = getResources().getDimension(R.dimen.rsm_dls_right_section_width);
            ViewGroup.LayoutParams params = marketLeftLL.getLayoutParams();
            float timeWidth = (width - leftSectionWidth - rightSectionWidth) / 24;
            timeWidth = timeWidth / 2;
            params.width = (int) (leftSectionWidth - timeWidth);
            tvHdrTotal.getLayoutParams().width = (int) (rightSectionWidth - timeWidth);

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        // Must run before buildScheduleList, whose custom sort looks labels up in
        // sortOptionsByLabel.
        initSortOptions();
        try {
            Log.d("onCreateView", "onCreateView Called");
            AppLogger.info("Response Time", "Before Processing " +
                    "Start StoreManagerSchFragment : " + DateUtils.formatTimestamp(new Date()));

            Bundle args = getArguments();
            filterPrefs = getActivity().getSharedPreferences("FilterSharedPref", Context.MODE_PRIVATE);
            String responseBody = TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");
            // Kept in a field because setupScheduleList, applySearchResult, canEditShift and
            // showTimeline read the paid-leave hours and publish status from it later.
            scheduleContext = TempDataStore.getInstance().getObject(new TypeToken<RSMScheduleContextData>() {
            }.getType(), "SCHEDULE_CONTEXT_DATA");
            contextProductFeatureMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "CONTEXT_PRODUCT_FEATURE_MAP");

            if (savedInstanceState == null) {
                if (args != null) {
                    efficiency = args.getDouble(EFFICIENCY);
                    scheduledHours = args.getDouble(SCHEDULED);
                    precursorSchedule = args.getBoolean("isPrecursorSchedule");
                    if (!CommonUtils.isNullOrBlank(String.valueOf(scheduledHours))) {
                        // The cast applies to scheduledHours before the multiply, so the fraction
                        // is dropped first. Example: 32.7 becomes 32, and 32 × 15 = 480 is passed
                        // to the formatter.
                        long millis = (long) scheduledHours * 15;
                        mScheduledTv.setText(CommonUtils.formatSignedDuration(millis));
                    }
                }

            } else {
                if (args != null) {
                    iterationType = args.getInt(ITERATION_TYPE);
                }
            }
            RSMScheduleContextData scheduleContextData = TempDataStore.getInstance().getObject(new TypeToken<RSMScheduleContextData>() {
            }.getType(), "SCHEDULE_CONTEXT_DATA");
            authorizationFnMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
            // The week status and the iteration type come from the context. Without a context,
            // weekCoreStatus stays null.
            if (scheduleContextData != null) {
                iterationType = scheduleContextData.getSchBasicDetails().getIterationType();
                weekCoreStatus = scheduleContextData.getSchStateInfo();
            }

            List<RSMSchActiveUsersData> listData = TempDataStore.getInstance().getObject
                    (new TypeToken<List<RSMSchActiveUsersData>>() {
                    }.getType(), "ASSOCIATE_FILTERED_LIST");
            // Shown before the list is built. setupScheduleList and the empty-list branches call
            // resetActivityTitle or clearActivityTitle afterwards.
            showLoader();
            //Set permission based fields
            updatePermissionButtons();

            // Text of the link to the weekly view
            final String navigationText = getString(R.string.R_1000000000345);
            tvNavToWeekly.setText(navigationText);

            // When DATE_TIME_FORMAT is set, the hours are numbered 0 to 23 with a localized last
            // label; otherwise a 12-hour a/p sequence is used.
            if (TempDataStore.getInstance().getBoolean("DATE_TIME_FORMAT")) {
                addLocalizedTimeLabels();
            } else {
                addShiftTimeLabels();

            }

            // Three sources, in priority order. If a filter was applied, the filtered associate
            // list from the store is used. If a sort was applied, the same stored list is used.
            // Otherwise the full associate list from the schedule context is used. Each path
            // copies scheduleItems into filteredItems so that later searches never change the full
            // list.
            if (TempDataStore.getInstance().getBoolean("IS_FILTER_APPLIED")) {

                List<RSMSchActiveUsersData> filteredListData = new ArrayList<>();
                // An empty filtered list hides both the list and the totals and shows the no-match
                // message instead.
                if (CommonUtils.isCollectionEmpty(listData)) {
                    mSchListView.setVisibility(View.GONE);
                    mSchTotalLL.setVisibility(View.GONE);
                    mSchErrTV.setVisibility(View.VISIBLE);
                    mSchErrTV.setText(getString(R.string.R_1000000000058));
                    clearActivityTitle();
                } else {
                    mSchTotalLL.setVisibility(View.VISIBLE);
                    filteredListData.addAll(listData);
                    buildScheduleList(filteredListData, scheduleContextData);
                    filteredItems = new ArrayList<>(scheduleItems);
                    setupScheduleList();
                }
            } else if (TempDataStore.getInstance().getBoolean("IS_SORT_APPLIED")) {
                List<RSMSchActiveUsersData> sortedList = new ArrayList<>();
                // The sort flag is one-shot. It is cleared here, so the next creation falls back
                // to the context's full list unless a sort is applied again.
                TempDataStore.getInstance().putBoolean("IS_SORT_APPLIED", false);
                if (CommonUtils.isCollectionEmpty(listData)) {
                    mSchListView.setVisibility(View.GONE);
                    mSchErrTV.setVisibility(View.VISIBLE);
                    clearActivityTitle();
                } else {
                    sortedList.addAll(listData);
                    buildScheduleList(sortedList, scheduleContextData);
                    filteredItems = new ArrayList<>(scheduleItems);
                    setupScheduleList();
                }
            } else if (scheduleContextData != null) {

                List<RSMSchActiveUsersData> activeUsers = scheduleContextData.getAssociateAdvDetails();
                if (!CommonUtils.isCollectionEmpty(activeUsers)) {
                    mSchErrTV.setVisibility(View.GONE);
                    mSchListView.setVisibility(View.VISIBLE);
                    buildScheduleList(activeUsers, scheduleContextData);
                    filteredItems = new ArrayList<>(scheduleItems);
                    setupScheduleList();
                } else {
                    mSchListView.setVisibility(View.GONE);
                    mSchErrTV.setVisibility(View.VISIBLE);
                    clearActivityTitle();
                }
            } else {
                clearActivityTitle();
            }

            if ("Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_NOTES_READ)))) {
                mBottomSchNotesLL.setVisibility(View.VISIBLE);
            } else {
                mBottomSchNotesLL.setVisibility(View.GONE);
            }

            // Badge counts and the efficiency text need the context's summary stats. When the week
            // status reports isGEN_SC, the totals row and the bottom navigation are both hidden.
            if (scheduleContextData != null) {
                updateSummaryCounts(scheduleContextData);
                if (weekCoreStatus.isGEN_SC()) {
                    mSchTotalLL.setVisibility(View.GONE);
                    mBottomNavSV.setVisibility(View.GONE);
                } else {
                    mSchTotalLL.setVisibility(View.VISIBLE);
                    mBottomNavSV.setVisibility(View.VISIBLE);
                }

            } else {
                clearActivityTitle();
            }
            // The store flag records whether the activity view was open. Calling onActivityClick
            // here, while isActivityViewShown is still false, adds that view back after the
            // fragment is recreated.
            if (TempDataStore.getInstance().getBoolean("IS_ACTIVITY_BASED_VIEW_ADDED", false)) {
                onActivityClick();
            }
            AppLogger.info("Response Time", "After Processing End " +
                    "StoreManagerSchFragment : " + DateUtils.formatTimestamp(new Date()));
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        // Binds again against the wrapped view so that the injected fields refer to views inside
        // the hierarchy that is actually returned.
        ButterKnife.bind(this, innerView);
        return innerView;
    }

    /**
     * Shows each bottom button only when its permission is "Y", and tags the shown buttons with
     * consecutive tab indexes after Coverage's 0. Example: alerts denied, open shifts and requests
     * allowed gives open shifts the tag 1 and requests the tag 2. With alerts allowed as well,
     * alerts gets 1, open shifts 2 and requests 3.
     */
    private void updatePermissionButtons() {
        try {
            AppLogger.info("Response Time", "Before Permission Check For Bottom Panel" +
                    " : " + DateUtils.formatTimestamp(new Date()));
            int count = 0;
            mCoverageBtn.setTag(0);
            if ("Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_ALERTS_READ)))) {
                mBottomAlertsLL.setVisibility(View.VISIBLE);
                mAlertsBtn.setTag(1);
                count++;
            } else {
                mBottomAlertsLL.setVisibility(View.GONE);
            }

            if ("Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_OPEN_SHIFT_READ)))) {
                mBottomOpenShiftsLL.setVisibility(View.VISIBLE);
                count++;
                mOpenShiftsBtn.setTag(count);
            } else {
                mBottomOpenShiftsLL.setVisibility(View.GONE);
            }

            if ("Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_NOTES_READ)))) {
                mBottomSchNotesLL.setVisibility(View.VISIBLE);
                count++;
                mScheduleNotesBtn.setTag(count);
            } else {
                mBottomSchNotesLL.setVisibility(View.GONE);
            }

            if ("Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_STAFF_REQ_CALR_READ)))) {
                mBottomRequestsLL.setVisibility(View.VISIBLE);
                count++;
                mRequestsBtn.setTag(count);
            } else {
                mBottomRequestsLL.setVisibility(View.GONE);
            }
            // Pay alerts need either the store-release or the exception-management read
            // permission, and the show_timecard resource must also be true.
            if (("Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_PROCESS_STORE_RELEASE_READ)))
                    || "Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_EXCEPTION_MANAGEMENT_READ)))) && getResources().getBoolean(R.bool.show_timecard)) {
                payAlertsLL.setVisibility(View.VISIBLE);
                count++;
                mPayAlertsBtn.setTag(count);
            } else {
                payAlertsLL.setVisibility(View.GONE);
            }
            // The activity-view button does not take part in the tab count, because it toggles a
            // view inside this fragment and does not open a tab.
            if ("Y".equals(authorizationFnMap.get(getString(R.string.ACTIVITY_VIEW_DAY_SCHEDULE)))) {
                mActivityBasedViewBtn.setVisibility(View.VISIBLE);
            } else {
                mActivityBasedViewBtn.setVisibility(View.GONE);
            }
            AppLogger.info("Response Time", "After Permission Check For Bottom Panel" +
                    " : " + DateUtils.formatTimestamp(new Date()));
        } catch (Exception exp) {
            AppLogger.error(logTag, exp);
        }
    }

    /**
     * Requires filteredItems to be built, scheduleContext to be loaded and, for the adapter's
     * header, bindHeaderViews to have run. canEditAssociate(null) evaluates only the week-level
     * and above-store rules, which gives one edit flag for the whole list.
     */
    private void setupScheduleList() {
        ScrollControlLinearLayoutManager schListLayout = new ScrollControlLinearLayoutManager(getActivity());
        mSchListView.setLayoutManager(schListLayout);
        mSchListView.addItemDecoration(new ListDividerDecoration(getActivity(), LinearLayout.VERTICAL));
        mSchListView.setHasFixedSize(true);
        RSMScheduleListAdapter mAdapter = new RSMScheduleListAdapter(getActivity(), filteredItems,
                scheduleContext.getAssocPaidLeaveNHolidayHours(), this, headerTextView,
                mSchListView, canEditAssociate(null), precursorSchedule);
        mSchListView.setAdapter(mAdapter);

        resetActivityTitle("");
        AppLogger.info("Response Time", "Display Time for schedule page: " + DateUtils.formatTimestamp(new Date()));

    }

    /**
     * Builds 25 labels so that both ends of the day are marked. Index 0 reads "12a", indexes 1 to
     * 11 show their own number and index 12 reads "12p".
     */
    private void addShiftTimeLabels() {
        int nextProgressValue = 1;
        for (int i = 0; i < 25; i++) {

            TextView hoursView = new TextView(getActivity());

            LinearLayout.LayoutParams shiftTimingParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1.0F);

            if (i == 0) {
                hoursView.setText("12a");
            } else if (i == 12) {
                hoursView.setText(i + "p");
            } else {
                hoursView.setText("" + i);
            }
            hoursView.setTextSize(13);
            hoursView.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
            hoursView.setGravity(Gravity.CENTER);
            hoursView.setLayoutParams(shiftTimingParams);
            // Labels after noon restart the count. Index 13 gets 1, index 23 gets 11 and index 24
            // gets 12, shown as "12a" for the following midnight. These values overwrite the text
            // set above.
            if (i > 12) {
                if (nextProgressValue == 12) {
                    hoursView.setText(nextProgressValue + "a");
                } else {
                    hoursView.setText("" + nextProgressValue);
                }
                nextProgressValue++;
            }
            mShiftTimeLL.addView(hoursView);
        }
    }

    /**
     * Uses plain 24-hour numbers 0 to 23. The 25th label is replaced by the rsm_time_picker_0
     * string. A width of 0 with weight 1 shares the row equally among the labels.
     */
    private void addLocalizedTimeLabels() throws Exception {
        for (int i = 0; i < 25; i++) {

            TextView hoursView = new TextView(getActivity());

            LinearLayout.LayoutParams shiftTimingParams = new LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    1.0F);

            hoursView.setText("" + i);

            hoursView.setTextSize(13);
            hoursView.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_black_color));
            hoursView.setGravity(Gravity.CENTER);
            hoursView.setLayoutParams(shiftTimingParams);
            if (i == 24) {
                hoursView.setText(getString(R.string.rsm_time_picker_0));
            }
            mShiftTimeLL.addView(hoursView);
        }

    }

    /**
     * Fills the five badge counts from the STORE entries of the summary stats, then shows each
     * badge only when its count is non-zero. Counts are left at their previous values when the
     * summary or the STORE day entry is missing.
     */
    private void updateSummaryCounts(RSMScheduleContextData finalScheduleContextData) {
        //Populate  summary data
        RSMSummaryForWeekData summaryForWeekData = finalScheduleContextData.getSummaryStats();
        if (summaryForWeekData != null) {
            // The week-level STORE entry supplies the schedule notes count.
            if (summaryForWeekData.getmWeekStatsData().get("STORE") != null) {
                scheduleNotesCount = summaryForWeekData.getmWeekStatsData().get("STORE")
                        .getScheduleNotesCount();
            }
            // The STORE day entry for selectedDate supplies the other counts.
            RSMWeekStatsData dailyData = summaryForWeekData.getmDayStats().get("STORE").get(selectedDate);
            if (dailyData != null) {
                // A non-zero week notes count is written into the day record before it is read
                // back, so the notes badge shows the week total. Example: week 3 and day 0 gives
                // 3; week 0 leaves the day's own count.
                if (scheduleNotesCount != 0) {
                    dailyData.setScheduleNotesCount(scheduleNotesCount);
                }
                pendingRequestCount = dailyData.getPendingRequestCount();
                openShiftCount = dailyData.getOpenShiftCount();
                alertCount = dailyData.getScheduleAlertCount();
                scheduleNotesCount = dailyData.getScheduleNotesCount();
                payAlertCount = dailyData.getPayAlertCount();
            }
        }
        if (pendingRequestCount != 0) {
            mRequestBadgeCount.setVisibility(View.VISIBLE);
            mRequestBadgeCount.setText(String.valueOf(pendingRequestCount));
        } else {
            mRequestBadgeCount.setVisibility(View.GONE);
        }
        if (openShiftCount != 0) {
            mOpenShiftCountTV.setVisibility(View.VISIBLE);
            mOpenShiftCountTV.setText(String.valueOf(openShiftCount));
        } else {
            mOpenShiftCountTV.setVisibility(View.GONE);
        }
        if (alertCount != 0) {
            mAlertCount.setVisibility(View.VISIBLE);
            mAlertCount.setText(String.valueOf(alertCount));
        } else {
            mAlertCount.setVisibility(View.GONE);
        }
        if (scheduleNotesCount != 0) {
            mScheduleNotesCountTV.setVisibility(View.VISIBLE);
            mScheduleNotesCountTV.setText(String.valueOf(scheduleNotesCount));
        } else {
            mScheduleNotesCountTV.setVisibility(View.GONE);
        }
        if (payAlertCount != 0) {
            mPayAlertsCountTV.setVisibility(View.VISIBLE);
            mPayAlertsCountTV.setText(String.valueOf(payAlertCount));
        } else {
            mPayAlertsCountTV.setVisibility(View.GONE);
        }
        // Below 50 the text is red, between 50 and 75 it is orange, and from 75 upwards it is
        // green.
        if (efficiency < 50) {
            mSchEfficiencyTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_Red));

        } else if (efficiency > 50 && efficiency < 75) {
            mSchEfficiencyTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_rqs_orange));
        } else {
            mSchEfficiencyTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.rsm_Green));
        }
        // Rounded to two decimals and followed by the localized percent label, for example "82.35
        // %".
        mSchEfficiencyTv.setText(String.valueOf(CommonUtils.roundToScale(efficiency, 2) + " " + (getResources().getString(R.string.rsm_percentage))));
    }

    /**
     * Builds scheduleItems in four stages. First it groups the associates by the key chosen in the
     * preferences and visits the groups in sorted key order. Then it turns each associate into a
     * row with certifications, alert and note flags, availability colours, shifts and effective
     * duration. Next it sorts the rows, adds a header with totals for staff-group or department
     * grouping, and appends the rows. Any exception is logged, and the rows built so far are kept.
     */
    private void buildScheduleList(List<RSMSchActiveUsersData> listData, RSMScheduleContextData finalScheduleContextData) {
        try {
            AppLogger.info("Response Time", "Before Schedule List Creation Start : " + DateUtils.formatTimestamp(new Date()));
            Map<String, String> staffGroupMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "STAFF_GROUP_MAP");
            Map<String, List<RSMScheduleShiftsData>> listShiftMap1 = TempDataStore.getInstance().getObject(new TypeToken<Map<String, List<RSMScheduleShiftsData>>>() {
            }.getType(), "SHIFT_MAP");
            Map<String, RSMCertificationMapModel> certificationMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, RSMCertificationMapModel>>() {
            }.getType(), "CERTIFICATION_MAP");

            // use shift data from context i.e. process only the mandatory shift.
            List<RSMScheduleShiftsData> shiftsData = finalScheduleContextData.getSchBasicDetails().getmShiftsData();
            Map<String, RSMAlertsNotesData> queryAlert = null;
            RSMSummaryForWeekData mSummaryForWeek = null;
            if (finalScheduleContextData != null) {
                queryAlert = finalScheduleContextData.getmQueryAlert();
                //Summary calculation shift for all staff group
                mSummaryForWeek = finalScheduleContextData.getSummaryStats();
            }

            // Created before the date is parsed, so a malformed selectedDate still leaves an empty
            // list rather than null, and the callers can copy it safely.
            scheduleItems = new ArrayList<>();

            //Sort list by current filter selected
            HashMap<String, List<RSMSchActiveUsersData>> sortedMap = new HashMap<>();
            int listSize = listData.size();

            // The grouping key is the primary staff group, the home department or the display
            // name. If none of the three flags is set, the map stays empty and the loop below
            // produces no rows at all.
            if (filterPrefs.getBoolean("isGroupByStaffGrp", false)) {
                sortedMap = (HashMap<String, List<RSMSchActiveUsersData>>) RfxCollectionUtils.<String, RSMSchActiveUsersData>getHashMapFromListGroupedByProperty(listData, "primaryStaffGroupId");
            } else if (filterPrefs.getBoolean("isGroupByDept", false)) {
                sortedMap = (HashMap<String, List<RSMSchActiveUsersData>>) RfxCollectionUtils.<String, RSMSchActiveUsersData>getHashMapFromListGroupedByProperty(listData, "homeDeptId");
            } else if (filterPrefs.getBoolean("isSortNone", false)) {
                sortedMap = (HashMap<String, List<RSMSchActiveUsersData>>) RfxCollectionUtils.<String, RSMSchActiveUsersData>getHashMapFromListGroupedByProperty(listData, "displayName");

            }
            AppLogger.info("Response Time", "For sorting list according to staffgrp/dept/none : " + DateUtils.formatTimestamp(new Date()));


            // Keys are sorted as strings, so the groups appear in lexical key order, for example
            // "10" before "9".
            List<String> keyList = new ArrayList<>(sortedMap.keySet());
            Collections.sort(keyList);


            String dateWithoutSeparator;
            // Parsing and formatting again with the same yyyyMMdd pattern checks the date. A date
            // that cannot be parsed throws here, and the whole build ends in the catch.
            Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(selectedDate);
            dateWithoutSeparator = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date);

            int sz = keyList.size();
            AppLogger.info("Response Time", "Entering 1st loop : " + DateUtils.formatTimestamp(new Date()));
            for (int i = 0; i < sz; i++) {
                String key = keyList.get(i);
                List<RSMSchActiveUsersData> staffGroupListData = sortedMap.get(key);

                //Get duration sum of shift
                List<RSMDailyScheduleData> listToBeAdded = new ArrayList<>();

                int staffGroupSz = staffGroupListData.size();
                for (int j = 0; j < staffGroupSz; j++) {

                    RSMDailyScheduleData rsmDailyScheduleData = new RSMDailyScheduleData();
                    rsmDailyScheduleData.setHeader(false);
                    RSMSchActiveUsersData rsmSchActiveUsersData = staffGroupListData.get(j);
                    rsmDailyScheduleData.setAssociateData(rsmSchActiveUsersData);

                    // Only the first certification's award type is looked up. Example: three
                    // certifications give "<first description> & 2 " followed by the
                    // R_1000000000552 string. If the award type is not in the map, no
                    // certification text is set.
                    if (!CommonUtils.isCollectionEmpty(rsmSchActiveUsersData.getCertifications())) {
                        if (rsmSchActiveUsersData.getCertifications().size() > 1) {
                            if (certificationMap.containsKey(String.valueOf(rsmSchActiveUsersData.getCertifications().get(0).getAwardType()))) {
                                rsmDailyScheduleData.setCertifications(certificationMap.get(String.valueOf(rsmSchActiveUsersData.getCertifications().get(0).getAwardType()))
                                        .getCertificationDesc() + " & " + (rsmSchActiveUsersData.getCertifications().size() - 1) + " " + getString(R.string.R_1000000000552));
                            }

                        } else {
                            if (certificationMap.containsKey(String.valueOf(rsmSchActiveUsersData.getCertifications().get(0).getAwardType()))) {
                                rsmDailyScheduleData.setCertifications(certificationMap.get(String.valueOf(rsmSchActiveUsersData.getCertifications().get(0).getAwardType())).getCertificationDesc());
                            }
                        }

                    }

                    // The alert and note flags are keyed by person id as a string. Associates with
                    // no entry keep the row's default flags.
                    if (queryAlert.containsKey(String.valueOf(rsmSchActiveUsersData.getPersonId()))) {
                        if (queryAlert.get(String.valueOf(rsmSchActiveUsersData.getPersonId())).getHasAlert()) {
                            rsmDailyScheduleData.setHasAlert(true);
                        }
                        if (queryAlert.get(String.valueOf(rsmSchActiveUsersData.getPersonId())).getHasNote()) {
                            rsmDailyScheduleData.setHasNote(true);
                        }
                    }

                    if (rsmSchActiveUsersData.isOptedForMealWaiver()) {
                        rsmDailyScheduleData.setOptedForMealWaiver(true);
                    } else {
                        rsmDailyScheduleData.setOptedForMealWaiver(false);
                    }

                    // Read once for each associate. A custom colour overrides the fixed resource
                    // colour only when that status's colour is set.
                    AssocAvailColour assocAvailColour = (AssocAvailColour) TempDataStore.getInstance().getObject(new TypeToken
                            <AssocAvailColour>() {
                    }.getType(), "ASSOC_AVAIL_COLOUR");
                    // The status text and the colours depend on the associate's day info for
                    // selectedDate. With no entry for that day, the row gets no status.
                    if (rsmSchActiveUsersData.getContextinfo() != null) {
                        Map<String, RSMDayInfoData> contextInfo = rsmSchActiveUsersData.getContextinfo().getDayInfoData();
                        if (contextInfo.get(selectedDate) != null) {
                            RSMDayInfoData rsmDayInfoData = contextInfo.get(selectedDate);

                            if (getString(R.string.DAYOFF).equals(rsmDayInfoData.getAvailabilityStatus())) {
                                rsmDailyScheduleData.setStatus(rsmDayInfoData.getAvailabilityStatus());
                                rsmDailyScheduleData.setStatusColor(ContextCompat.getColor(getActivity(), R.color.rsm_day_off));
                                if (assocAvailColour != null && assocAvailColour.getDayOffColour() != null) {
                                    rsmDailyScheduleData.setUicStatusColor(assocAvailColour.getDayOffColour());
                                } else {
                                    rsmDailyScheduleData.setUicStatusColor(null);
                                }

                            } else if (getString(R.string.TIMEOFF).equals(rsmDayInfoData.getAvailabilityStatus())) {
                                rsmDailyScheduleData.setStatus(rsmDayInfoData.getAvailabilityStatus());
                                rsmDailyScheduleData.setStatusColor(ContextCompat.getColor(getActivity(), R.color.rsm_time_off));
                                if (assocAvailColour != null && assocAvailColour.getTimeOffColour() != null) {
                                    rsmDailyScheduleData.setUicStatusColor(assocAvailColour.getTimeOffColour());
                                } else {
                                    rsmDailyScheduleData.setUicStatusColor(null);
                                }
                            } else if (getString(R.string.AVAILABLE).equals(rsmDayInfoData.getAvailabilityStatus())) {
                                rsmDailyScheduleData.setStatus(rsmDayInfoData.getAvailabilityStatus());
                                rsmDailyScheduleData.setStatusColor(ContextCompat.getColor(getActivity(), R.color.rsm_availability_color));
                                if (assocAvailColour != null && assocAvailColour.getAvailableColour() != null) {
                                    rsmDailyScheduleData.setUicStatusColor(assocAvailColour.getAvailableColour());
                                } else {
                                    rsmDailyScheduleData.setUicStatusColor(null);
                                }

                            } else if (getString(R.string.UNAVAILABLE).equals(rsmDayInfoData.getAvailabilityStatus())) {
                                rsmDailyScheduleData.setStatus(rsmDayInfoData.getAvailabilityStatus());
                                rsmDailyScheduleData.setStatusColor(ContextCompat.getColor(getActivity(), R.color.rsm_grey_text));
                                if (assocAvailColour != null && assocAvailColour.getUnavailableColour() != null) {
                                    rsmDailyScheduleData.setUicStatusColor(assocAvailColour.getUnavailableColour());
                                } else {
                                    rsmDailyScheduleData.setUicStatusColor(null);
                                }
                            } else {
                                rsmDailyScheduleData.setStatus(rsmDayInfoData.getAvailabilityStatus());
                                rsmDailyScheduleData.setStatusColor(ContextCompat.getColor(getActivity(), R.color.rsm_light_grey));
                                if (assocAvailColour != null) {
                                    rsmDailyScheduleData.setUicStatusColor(null);
                                }


                            }

                        }

                    }

                    // SHIFT_MAP is keyed by person id as a string. An associate with no shifts
                    // keeps a null or empty list, which the sort comparators place last.
                    List<RSMScheduleShiftsData> associateShiftData = listShiftMap1.get(String.valueOf(rsmSchActiveUsersData.getPersonId()));
                    if (!CommonUtils.isCollectionEmpty(associateShiftData)) {
                        for (RSMScheduleShiftsData rsmScheduleShiftsData : associateShiftData) {
                            int dur = rsmScheduleShiftsData.getDuration();

                        }
                        rsmDailyScheduleData.setShiftDataList(associateShiftData);
                    }

                    // Adds up the effective durations of the context's shifts that are assigned to
                    // this person. Example: shifts of 16 and 12 give 28.
                    if (!CommonUtils.isCollectionEmpty(shiftsData)) {
                        Iterator<RSMScheduleShiftsData> shiftIterator = shiftsData.iterator();
                        int eff = 0;

                        while (shiftIterator.hasNext()) {
                            RSMScheduleShiftsData shift = shiftIterator.next();
                            if (rsmSchActiveUsersData.getPersonId() == shift.getAssignedTo()) {
                                eff = eff + shift.getEffectiveDuration();
                            }
                        }
                        rsmDailyScheduleData.setEffectiveDuration(eff);
                    }


                    listToBeAdded.add(rsmDailyScheduleData);
                }

                AppLogger.info("Response Time", "For completing 2nd inner loop : " + DateUtils.formatTimestamp(new Date()));


                // Collections.sort is stable. When both flags are set, the longest-first order
                // wins and shifts of equal length keep the earliest-first order.
                if (filterPrefs.getBoolean("isSortByEarlierFirst", false)) {
                    Collections.sort(listToBeAdded, new EarliestFirstComparator());
                }
                if (filterPrefs.getBoolean("isLongestFirst", false)) {
                    Collections.sort(listToBeAdded, new LongestFirstComparator());
                }

                // The header takes its ids from the group's first associate. Every group holds at
                // least one associate, because it came from grouping a non-empty list.
                RSMSchActiveUsersData firstListItem = staffGroupListData.get(0);
                int totalDuration;
                double totalScheduleDurHrs = 0;
                // A department header stores the department id in its staff group id field.
                // setWorkloadSummary maps that id back to a staff group.
                if (filterPrefs.getBoolean("isGroupByDept", false)) {   //sort by dept then set header

                    RSMDailyScheduleData headerItem = new RSMDailyScheduleData();
                    headerItem.setHeader(true);
                    headerItem.setStaffGroupId(firstListItem.getHomeDeptId());
                    String deptId = firstListItem.getHomeDeptId();


                    totalDuration = 0;

                    // Adds the effective durations of every shift in SHIFT_MAP, whichever
                    // associate it belongs to, whose staff group matches the first associate's
                    // primary staff group.
                    Set<String> primaryStaffGrps = listShiftMap1.keySet();
                    for (String key1 : primaryStaffGrps) {
                        List<RSMScheduleShiftsData> shiftsPerAssoc = listShiftMap1.get(key1);
                        for (RSMScheduleShiftsData rsmScheduleShiftsData : shiftsPerAssoc) {
                            String staffGroupIdShift = rsmScheduleShiftsData.getStaffGroupId();
                            if (firstListItem.getPrimaryStaffGroupId().equals(staffGroupIdShift)) {
                                int durationShift = rsmScheduleShiftsData.getEffectiveDuration();
                                totalDuration = totalDuration + durationShift;
                            }
                        }

                    }

                    headerItem.setDemandUnallocateTotal("");

                    if (mSummaryForWeek != null && !RfxCollectionUtils.isEmpty(mSummaryForWeek.getmWeekStatsData())) {
                        // The (int) casts drop fractions. The header then shows day/week by
                        // dividing the 15-minute counts by 4. Example: a day of 34 and a week of
                        // 160 give 8.5/40 hours in clock form.
                        totalScheduleDurHrs = (int) mSummaryForWeek.getmWeekStatsData().get(firstListItem.getPrimaryStaffGroupId()).getScheduled();
                    }

                    double staffGroupScheduledDurHrs = 0.0d;
                    if (mSummaryForWeek != null && !RfxCollectionUtils.isEmpty(mSummaryForWeek.getmDayStats())) {
                        staffGroupScheduledDurHrs = (int) mSummaryForWeek.getmDayStats().get(firstListItem.getPrimaryStaffGroupId()).get(TempDataStore.getInstance().getString("SELECTED_DATE")).getScheduled();
                    }

                    headerItem.setSchHours(CommonUtils.formatDecimalHoursAsClock(staffGroupScheduledDurHrs / 4) + "/" + CommonUtils.formatDecimalHoursAsClock(totalScheduleDurHrs / 4));

                    setWorkloadSummary(deptId, headerItem, totalDuration, mSummaryForWeek);


                    scheduleItems.add(headerItem);

                } else if (filterPrefs.getBoolean("isGroupByStaffGrp", false)) {

                    RSMDailyScheduleData headerItem = new RSMDailyScheduleData();
                    headerItem.setHeader(true);
                    headerItem.setStaffGroupId(firstListItem.getPrimaryStaffGroupId());
                    String staffGroupId = firstListItem.getPrimaryStaffGroupId();


                    if (mSummaryForWeek != null && mSummaryForWeek.getmDayStats() != null) {
                        Map<String, Map<String, RSMWeekStatsData>> summaryMap = mSummaryForWeek.getmDayStats();
                        if (summaryMap.containsKey(staffGroupId) && !staffGroupId.equals("STORE")) {
                            Map<String, RSMWeekStatsData> dailyStaffGroupSummary = summaryMap.get(staffGroupId);
                            if (dailyStaffGroupSummary.containsKey(dateWithoutSeparator)) {
                                RSMWeekStatsData statsData = dailyStaffGroupSummary.get(dateWithoutSeparator);
                                staffWeekEfficiency = statsData.getScheduleEfficiency();
                                staffWeekEfficiency = CommonUtils.roundToScale(staffWeekEfficiency, 2);
                            }
                        }
                        headerItem.setStaffWeekEff(staffWeekEfficiency);

                    }

                    totalDuration = 0;

                    Set<String> primaryStaffGrps = listShiftMap1.keySet();
                    for (String key1 : primaryStaffGrps) {
                        List<RSMScheduleShiftsData> shiftsPerAssoc = listShiftMap1.get(key1);
                        for (RSMScheduleShiftsData rsmScheduleShiftsData : shiftsPerAssoc) {
                            String staffGroupIdShift = rsmScheduleShiftsData.getStaffGroupId();
                            if (firstListItem.getPrimaryStaffGroupId().equals(staffGroupIdShift)) {
                                int durationShift = rsmScheduleShiftsData.getEffectiveDuration();
                                totalDuration = totalDuration + durationShift;
                            }
                        }

                    }

                    if (mSummaryForWeek != null && !RfxCollectionUtils.isEmpty(mSummaryForWeek.getmWeekStatsData())) {
                        totalScheduleDurHrs = (int) mSummaryForWeek.getmWeekStatsData().get(firstListItem.getPrimaryStaffGroupId()).getScheduled();
                    }

                    double staffGroupScheduledDurHrs = 0.0d;
                    if (mSummaryForWeek != null && !RfxCollectionUtils.isEmpty(mSummaryForWeek.getmDayStats())) {
                        staffGroupScheduledDurHrs = (int) mSummaryForWeek.getmDayStats().get(firstListItem.getPrimaryStaffGroupId()).get(TempDataStore.getInstance().getString("SELECTED_DATE")).getScheduled();
                    }

                    headerItem.setSchHours(CommonUtils.formatDecimalHoursAsClock(staffGroupScheduledDurHrs / 4) + "/" + CommonUtils.formatDecimalHoursAsClock(totalScheduleDurHrs / 4));

                    setWorkloadSummary(staffGroupId, headerItem, totalDuration, mSummaryForWeek);
                    scheduleItems.add(headerItem);

                }

                // An alphabetical sort applied here replaces the earlier shift-based order. Ties
                // keep that order because the sort is stable.
                if (filterPrefs.getBoolean("isSortByAlphabetically", false)) {
                    Collections.sort(listToBeAdded, new AssociateNameComparator());
                }

                // CustomPreferenceOrder is a comma-separated list of labels, such as
                // "Department,Seniority". Each label is turned into its SortOption, and
                // chainComparators uses the later ones only to break ties.
                if (filterPrefs.getBoolean("isSortByCustom", false)) {
                    String globalPreferenceOrder = filterPrefs.getString("CustomPreferenceOrder", null);
                    String[] strPrefs = globalPreferenceOrder.split(",");
                    List<String> sortByCustomisableParameterSelection = TempDataStore.getInstance().getObject(new TypeToken<List<String>>() {
                    }.getType(), "SCHEDULE_SORT_PREF");
                    List<SortOption> comparators = new ArrayList<>();
                    for (String str : strPrefs) {
                        comparators.add(sortOptionsByLabel.get(str));
                    }

                    Collections.sort(listToBeAdded, chainComparators(comparators));

                }
                // The group's rows follow its header, or stand alone when grouping by display
                // name.
                scheduleItems.addAll(listToBeAdded);

            }
            AppLogger.info("Response Time", "Exiting 1st loop : " + DateUtils.formatTimestamp(new Date()));

            AppLogger.info("Response Time", "After Schedule List Creation Start : " + DateUtils.formatTimestamp(new Date()));
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }


    /**
     * Writes "workload (unallocated)" into the header from the group's day stats for selectedDate.
     * When grouping by department, the department id is first swapped for the id of the first
     * staff group in STAFF_GRP_LIST with that department. Nothing is written when the summary, the
     * group or the day entry is missing.
     */
    private void setWorkloadSummary(String staffGroupId, RSMDailyScheduleData headerItem, double totalDuration, RSMSummaryForWeekData summaryForWeek) {
        try {
            if (summaryForWeek != null) {
                // Staff groups are scanned in list order, and the first one whose department
                // matches supplies the id.
                if (filterPrefs.getBoolean("isGroupByDept", false))
                    for (RSMStaffGroupData staffGroupData : (ArrayList<RSMStaffGroupData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMStaffGroupData>>() {
                    }.getType(), "STAFF_GRP_LIST")) {
                        String deptId = staffGroupData.getDeptId();
                        if (deptId.equals(staffGroupId)) {
                            staffGroupId = staffGroupData.getStaffGroupId();
                            break;
                        }
                    }
                Map<String, Map<String, RSMWeekStatsData>> summaryMap = summaryForWeek.getmDayStats();
                if (summaryMap.containsKey(staffGroupId)) {
                    Map<String, RSMWeekStatsData> dailyStaffGroupSummary = summaryMap.get(staffGroupId);
                    RSMWeekStatsData statsData = dailyStaffGroupSummary.get(selectedDate);
                    if (statsData != null) {
                        // Example: a workload of 32 units and 4 unallocated units are passed to
                        // the formatter as 480 and 60.
                        double summaryWorkloadHrs = statsData.getWorkload();
                        double summaryUnaloccatedHrs = statsData.getUnallocated();

                        // Values are counted in 15 minute units
                        headerItem.setDemandUnallocateTotal(CommonUtils.formatSignedDuration((long) summaryWorkloadHrs * 15) + " (" +
                                CommonUtils.formatSignedDuration((long) summaryUnaloccatedHrs * 15) + ")");
                    }
                }

            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }


    /**
     * Rebuilds filteredItems in place from scheduleData by case-insensitive substring match. A
     * header whose staff group name matches brings in all of its rows. Otherwise each row is kept
     * if its display name, staff group name or employee type contains the text. Headers that end
     * up with no rows are dropped. filteredItems must already exist, because it is cleared and
     * returned.
     */
    private List<RSMDailyScheduleData> filterSchedule(List<RSMDailyScheduleData> scheduleData, String charSequence) {
        String filterString = charSequence.toLowerCase();
        int length = filterString.length();
        Map<String, RSMStaffGroupData> staffGroupWithDept = TempDataStore.getInstance().getObject(new TypeToken<Map<String, RSMStaffGroupData>>() {
                }.getType(),
                "STAFF_GROUP_MAP_WITH_DEPT");
        Map<String, String> staffGroupMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
                }.getType(),
                "STAFF_GROUP_MAP");
        // Clearing the shared list also empties the adapter's data until the new adapter is set,
        // since that adapter was given this same list.
        filteredItems.clear();

        boolean isStaffGrp = false;
        int sz = scheduleData.size();
        for (int i = 0; i < sz; i++) {
            RSMDailyScheduleData dailyScheduleData = scheduleData.get(i);
            // A header directly after another header replaces it, so a group with no matching rows
            // leaves no header behind. Example: headers A and B with no match under A keep only B.
            if (dailyScheduleData.isHeader()) {
                RSMStaffGroupData headerText = staffGroupWithDept.get(dailyScheduleData.getStaffGroupId());
                //A previous header without any rows is replaced by the new header
                if (!CommonUtils.isCollectionEmpty(filteredItems) && filteredItems.get(filteredItems.size() - 1).isHeader()) {
                    filteredItems.remove(filteredItems.size() - 1);
                    filteredItems.add(dailyScheduleData);
                } else {
                    filteredItems.add(dailyScheduleData);
                }
                // The header is looked up in STAFF_GROUP_MAP_WITH_DEPT by the id stored on the
                // header row.
                if (headerText.getName().toLowerCase().contains(filterString)) {
                    //If staff group name matches with search string then add all data of this group
                    isStaffGrp = true;
                    continue;
                } else {
                    isStaffGrp = false;
                }

            } else {
                // When the group's name matched, its rows are taken without testing their own
                // fields.
                if (isStaffGrp) {
                    filteredItems.add(dailyScheduleData);
                    continue;
                }

                RSMSchActiveUsersData schActiveUserData = dailyScheduleData.getAssociateData();
                String name = schActiveUserData.getDisplayName().toLowerCase();
                String staffGroup = staffGroupMap.get(schActiveUserData.getPrimaryStaffGroupId()).toLowerCase();
                String jobCode = schActiveUserData.getEmpType().toLowerCase();
                // A query longer than all three strings cannot be contained in any of them.
                // Example: a 10-character query against the name "ann", the group "cashier" and
                // the type "ft" is skipped without any substring tests.
                if (length > name.length() && length > staffGroup.length() && length > jobCode.length()) {
                    continue;
                }

                if (name.contains(filterString) || staffGroup.contains(filterString)
                        || jobCode.contains(filterString)) {
                    filteredItems.add(dailyScheduleData);
                }
            }

        }

        // remove a trailing header that has no rows
        int fsz = filteredItems.size();
        if (fsz > 0 && filteredItems.get(fsz - 1).isHeader()) {
            filteredItems.remove(fsz - 1);
        }

        return filteredItems;
    }

    /**
     * Delivered on the main thread while the fragment is registered between onAttach and onDetach.
     * The isAdded check skips events that arrive while the fragment is not attached, before any
     * views or resources are touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void searchResultQuery(ActiveUserGroup activeUserGroup) {
        try {
            showLoader();
            if (isAdded()) {
                applySearchResult(activeUserGroup);
            }
        } catch (Exception exp) {
            clearActivityTitle();
            AppLogger.error(logTag, exp);
        }

    }

    /**
     * A title equal to the R_1000000000107 string restores the full list. Any other title is used
     * as search text. Both paths build a new adapter over filteredItems and then choose between
     * the list and an error message.
     */
    private void applySearchResult(ActiveUserGroup activeUserGroup) throws Exception {

        if (getString(R.string.R_1000000000107).equals(activeUserGroup.getTitle())) {
            //Display unfiltered data
            filteredItems.clear();
            filteredItems.addAll(scheduleItems);

            RSMScheduleListAdapter mAdapter = new RSMScheduleListAdapter(getActivity(), filteredItems,
                    scheduleContext.getAssocPaidLeaveNHolidayHours(), this, headerTextView,
                    mSchListView, canEditAssociate(null), precursorSchedule);
            mSchListView.setAdapter(mAdapter);

        } else {
            // The keyboard is hidden before filtering so that the results are not covered.
            hideKeyboard();
            filteredItems = filterSchedule(scheduleItems, activeUserGroup.getTitle());

            //Display filtered data
            RSMScheduleListAdapter mAdapter = new RSMScheduleListAdapter(getActivity(), filteredItems,
                    scheduleContext.getAssocPaidLeaveNHolidayHours(), this, headerTextView,
                    mSchListView, canEditAssociate(null), precursorSchedule);
            mSchListView.setAdapter(mAdapter);
        }


        // When nothing is shown, the message tells apart an empty schedule (R_1000000000147) from
        // a search with no match (R_1000000000058).
        if (CommonUtils.isCollectionEmpty(filteredItems)) {
            mSchListView.setVisibility(View.GONE);
            mSchErrTV.setVisibility(View.VISIBLE);
            if (CommonUtils.isCollectionEmpty(scheduleItems)) {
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


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the injected views. A new bind takes place when onCreateView runs again.
        ButterKnife.unbind(this);
    }

    /**
     * Reads the tapped associate and shift from ASSOCIATE_DATA and SHIFT_DATA in the store, then
     * opens the shift details on page 2. For an editable associate, details stay read-only for
     * past days and for today when isEdit is true, but are editable for future days and for today
     * otherwise. Both cases pass isShiftAssignable as the advertise flag.
     */
    @Override
    public void openShiftEditor(boolean isEdit, int pos) {
        try {
            if (!isNavigating) {
                RSMSchActiveUsersData rsmSchActiveUsersData = TempDataStore.getInstance().getObject(new TypeToken<RSMSchActiveUsersData>() {
                }.getType(), "ASSOCIATE_DATA");
                RSMScheduleShiftsData shift = TempDataStore.getInstance().getObject(new TypeToken<RSMScheduleShiftsData>() {
                }.getType(), "SHIFT_DATA");
                Date selectedDate1 = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(selectedDate);

                if (canEditAssociate(rsmSchActiveUsersData)) {
                    boolean isShiftAssignable = isShiftAssignable(selectedDate, shift);

                    // Example: today and isEdit false makes the condition false, so the editable
                    // branch runs. Yesterday makes it true whatever the value of isEdit.
                    if (!selectedDate1.after(CommonUtils.truncateToDay(new Date()))
                            && (!selectedDate1.equals(CommonUtils.truncateToDay(new Date())) || isEdit)) {
                        openShiftDetails(2, false, pos, isShiftAssignable, "isForRead");
                    } else {
                        openShiftDetails(2, isShiftAssignable, pos, isShiftAssignable, "isForRead");
                    }
                } else {
                    // For an associate who cannot be edited, the advertise flag comes from
                    // canEditShift and the op code is "isForEdit".
                    openShiftDetails(2, false, pos, canEditShift(), "isForEdit");
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Returns false only when the partial-publish entry exists and is true, a shift is selected
     * and that shift's staff group is in the non-empty above-store list. Every other case returns
     * true.
     */
    public boolean canEditShift() {
        List<String> aboveStoreGroupIds = TempDataStore.getInstance().getObject(new TypeToken<List<String>>() {
        }.getType(), "ABOVE_STORE_STAFF_GRP_IDS");
        RSMScheduleShiftsData selectedShift = TempDataStore.getInstance().getObject(new TypeToken<RSMScheduleShiftsData>() {
        }.getType(), "SHIFT_DATA");
        if (scheduleContext.getSchedulePublishStatusMap().containsKey("PARTIAL_SCHEDULE_PUBLISHED") &&
                selectedShift != null && !CommonUtils.isCollectionEmpty(aboveStoreGroupIds)) {
            if (scheduleContext.getSchedulePublishStatusMap().get("PARTIAL_SCHEDULE_PUBLISHED")) {
                if (aboveStoreGroupIds.contains(selectedShift.getStaffGroupId())) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Requires the week to report EDIT_SC and either PUB_SC or iteration type 7; iteration type 5
     * then always gives false. With an associate, its context info must also be editable. In every
     * case, a selected shift that belongs to an above-store staff group gives false.
     */
    public boolean canEditAssociate(RSMSchActiveUsersData rsmSchActiveUsersData) {
        List<String> aboveStoreGroupIds = TempDataStore.getInstance().getObject(new TypeToken<List<String>>() {
        }.getType(), "ABOVE_STORE_STAFF_GRP_IDS");
        RSMScheduleShiftsData selectedShift = TempDataStore.getInstance().getObject(new TypeToken<RSMScheduleShiftsData>() {
        }.getType(), "SHIFT_DATA");
        if (weekCoreStatus.isEDIT_SC()) {
            if ((weekCoreStatus.isPUB_SC() || iterationType == 7)) {

                if (iterationType == 5) {
                    return false;
                }


                // Passing null skips the per-associate check, which is how setupScheduleList gets
                // a flag for the whole list.
                if (rsmSchActiveUsersData != null) {
                    if (rsmSchActiveUsersData.getContextinfo().isEditable()) {
                        // Shifts of above store staff groups are not editable here
                        if (selectedShift == null || CommonUtils.isCollectionEmpty(aboveStoreGroupIds) ||
                                aboveStoreGroupIds.indexOf(selectedShift.getStaffGroupId()) < 0) {
                            return true;
                        } else {
                            return false;
                        }

                    } else {
                        return false;
                    }
                }
                if (selectedShift == null || CommonUtils.isCollectionEmpty(aboveStoreGroupIds) ||
                        aboveStoreGroupIds.indexOf(selectedShift.getStaffGroupId()) < 0) {
                    return true;
                } else {
                    return false;
                }
            }
        }

        return false;
    }

    /**
     * Intentionally empty: these two adapter callbacks have no effect on this screen.
     */
    @Override
    public void showAssociateDetails(int scheduleShiftId) {

    }

    @Override
    public void showDayFilter(String date, int columnWidth, int scheduleShiftId) {

    }

    /**
     * Opens the add-shift page (6, "isForAdd") for the tapped position when the associate can take
     * a new shift on selectedDate. A floater is skipped while the partial-publish flag is true.
     */
    @Override
    public void showTimeline(int position) {
        try {
            if (!isNavigating) {
                RSMSchActiveUsersData rsmSchActiveUsersData = (RSMSchActiveUsersData) TempDataStore.getInstance().getObject(new TypeToken<RSMSchActiveUsersData>() {
                }.getType(), "ASSOCIATE_DATA");
                String status = "";
                Map<String, RSMDayInfoData> contextInfo = rsmSchActiveUsersData.getContextinfo().getDayInfoData();
                Map<String, Boolean> schedulePublishStatusMap = scheduleContext.getSchedulePublishStatusMap();
                if (!CommonUtils.isNullOrBlank(selectedDate)) {
                    status = contextInfo.get(selectedDate).getAvailabilityStatus();
                }
                Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(selectedDate);
                // Taken together, the condition allows an add only when the week reports EDIT_SC,
                // the day's status is exactly "AVAILABLE", the date is today or later, and
                // isAssociateEditableOnDay passes. A blank selectedDate leaves the status empty
                // and so blocks the add.
                if (!weekCoreStatus.isEDIT_SC() || !status.equals("AVAILABLE")
                        || (!(date.after(CommonUtils.truncateToDay(new Date()))
                        || (date.equals(CommonUtils.truncateToDay(new Date())) && status.equals("AVAILABLE")
                        && weekCoreStatus.isEDIT_SC()))) || !isAssociateEditableOnDay(selectedDate)) {
                    // no shift can be added for this associate on the selected day
                } else if ("Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_SHIFT_ADD)))) {
                    if (rsmSchActiveUsersData.isFloater()) {
                        if (!schedulePublishStatusMap.get("PARTIAL_SCHEDULE_PUBLISHED")) {
                            openShiftDetails(6, true, position, false, "isForAdd");
                        }
                    } else {
                        openShiftDetails(6, true, position, false, "isForAdd");
                    }
                }
            }

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void showAssociateAlert() {
        try {
            if (!isNavigating) {
                if (weekCoreStatus.isEDIT_SC()) {
                    openAssociateDetails(2, true);
                } else {
                    openAssociateDetails(2, false);
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void showAssociate() {
        try {
            if (!isNavigating) {
                if (weekCoreStatus.isEDIT_SC()) {
                    openAssociateDetails(0, true);
                } else {
                    openAssociateDetails(0, false);
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Sends a modifyShift call for the given shift and op code. Retrofit delivers the enqueue
     * callbacks on the Android main thread, which lets them post events and update the title. Each
     * path calls resetActivityTitle, which follows the showLoader call.
     */
    @Override
    public void updateShift(int shiftId, String opCode, int homeUnitId, int staffGrpId, String associateAlias) {
        Call<ResponseBody> updateShiftCall = RemoteApi.createService(ScheduleShiftApi.class, UrlSettings.getServerUrl(context), context)
                .modifyShift(associateAlias, homeUnitId, staffGrpId, opCode, shiftId);
        showLoader();
        updateShiftCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The message is taken from the body on success and from the error body
                    // otherwise, so a server error text is shown either way.
                    String ogminErrors = response.body() != null ? RemoteApi.extractMessage(context, response.body().string())
                            : RemoteApi.extractMessage(context, response.errorBody().string());
                    resetActivityTitle("");
                    if (!(CommonUtils.isNullOrBlank(ogminErrors))) {
                        // Above-store logins receive the message as a ScheduleCellState event;
                        // other logins receive it as a MessageEvent. A blank message posts
                        // nothing.
                        if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                            EventBus.getDefault().post(new ScheduleCellState(true, ogminErrors, 0, null, false, true));
                        } else {
                            EventBus.getDefault().post(new MessageEvent(true, ogminErrors, false));
                        }
                    }
                } catch (IOException e) {
                    AppLogger.warn(logTag, e.getMessage());
                    resetActivityTitle("");
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                resetActivityTitle("");
            }
        });
    }

    /**
     * Hides the picker first, so it disappears even when nothing is chosen. Option 0 means "swap"
     * and option 1 means "reassign"; any other selection, or a null shift, ends without opening
     * the action dialog.
     */
    @Override
    public void applyDragPicker(RSMScheduleShiftsData shiftsData, RSMSchActiveUsersData activeUsersData) {
        dragPicker.setVisibility(View.GONE);
        if (shiftsData != null) {
            String shiftAction = null;
            if (dragPicker.getSelected() == 0) {
                shiftAction = "swap";
            } else if (dragPicker.getSelected() == 1) {
                shiftAction = "reassign";
            } else {
                // invalid option
                return;
            }
            RSMShiftActionFragment shiftActionDialog = RSMShiftActionFragment.newInstance(shiftsData, activeUsersData, shiftAction);
            shiftActionDialog.show(getActivity().getSupportFragmentManager(), "actionDialog");
        }
    }

    /**
     * The options must be set before the selection is computed. Centering and selecting at the
     * same point gives the starting selection under the finger.
     */
    @Override
    public void showDragPicker(float offsetX, float offsetY, List<String> options) {
        dragPicker.setVisibility(View.VISIBLE);
        dragPicker.setOptions(options);
        dragPicker.setCenter(offsetX, offsetY);
        dragPicker.updateSelection(offsetX, offsetY);
    }

    /**
     * Recomputes the highlighted option as the drag moves. applyDragPicker reads the final choice.
     */
    @Override
    public void moveDragPicker(float x, float y) {
        dragPicker.updateSelection(x, y);
    }

    /**
     * Opens the shift details screen when shift read is allowed
     *
     * @param selPos - selected page to be set
     */
    private void openShiftDetails(int selPos, boolean isDetailsEditable, int position, boolean isAdvertise, String shiftOpCode) {
        // Without the ALLOW_SHIFT_READ permission nothing opens and isNavigating stays false, so
        // the next tap is still handled.
        if ("Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_SHIFT_READ)))) {
            isNavigating = true;
            Intent intent = new Intent(getActivity(), RSMShiftDetailsTabActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("SEL_POS", selPos);
            bundle.putInt("POSITION", position);
            bundle.putBoolean("IS_DETAILS_EDITABLE", isDetailsEditable);
            bundle.putBoolean("IS_ADVERTISE", isAdvertise);
            bundle.putString("SHIFT_OPCODE", shiftOpCode);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * An associate is editable on a day only when day info exists and the day is not a day off.
     * The employee status must also not be transferred, not hired, terminated, inactive,
     * transferred-to, or exclusive release without split shifts. Without day info the result is
     * false.
     */
    private boolean isAssociateEditableOnDay(String selectedDate) {
        boolean isEditable = false;
        RSMSchActiveUsersData rsmSchActiveUsersData = (RSMSchActiveUsersData) TempDataStore.getInstance().getObject(new TypeToken<RSMSchActiveUsersData>() {
        }.getType(), "ASSOCIATE_DATA");
        Map<String, RSMDayInfoData> contextInfo = rsmSchActiveUsersData.getContextinfo().getDayInfoData();
        if (contextInfo.get(selectedDate) != null) {
            RSMDayInfoData rsmDayInfoData = contextInfo.get(selectedDate);
            if (!(getString(R.string.DAYOFF).equals(rsmDayInfoData.getAvailabilityStatus()) ||
                    getString(R.string.TRANSFERED).equals(rsmDayInfoData.getEmployeeStatus()) ||
                    getString(R.string.NOT_HIRED).equals(rsmDayInfoData.getEmployeeStatus()) ||
                    getString(R.string.TERMINATED).equals(rsmDayInfoData.getEmployeeStatus()) ||
                    getString(R.string.INACTIVE).equals(rsmDayInfoData.getEmployeeStatus()) ||
                    getString(R.string.TRANSFERED_TO).equals(rsmDayInfoData.getEmployeeStatus()) ||
                    isExclusiveRelease(rsmDayInfoData.getEmployeeStatus()))) {
                isEditable = true;
            }
        }

        return isEditable;
    }

    /**
     * True only for the EXCLUSIVE_RELEASE status when ALLOW_SPLIT_SHIFTS is not "Y". With split
     * shifts allowed, an exclusive release does not block editing or assignment. Any exception
     * gives false.
     */
    private boolean isExclusiveRelease(String empStatus) {
        try {
            if (getString(R.string.EXCLUSIVE_RELEASE).equals(empStatus)) {
                if (contextProductFeatureMap.containsKey("ALLOW_SPLIT_SHIFTS") && "Y".equals(contextProductFeatureMap.get("ALLOW_SPLIT_SHIFTS")))
                    return false;
                else
                    return true;
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

        return false;
    }

    /**
     * Check if selected shift can be assigned to associate
     */
    private boolean isShiftAssignable(String selectedDate, RSMScheduleShiftsData selectedShift) {
        // The associate is read from the store, not passed in. When no context info or no day
        // entry exists, the shift counts as assignable.
        RSMSchActiveUsersData rsmSchActiveUsersData = (RSMSchActiveUsersData) TempDataStore.getInstance().getObject(new TypeToken<RSMSchActiveUsersData>() {
                                                                                                                    }.getType(),
                "ASSOCIATE_DATA");

        if (rsmSchActiveUsersData.getContextinfo() != null) {
            Map<String, RSMDayInfoData> contextInfo = rsmSchActiveUsersData.getContextinfo().getDayInfoData();
            if (contextInfo.get(selectedDate) != null) {
                RSMDayInfoData rsmDayInfoData = contextInfo.get(selectedDate);
                // Exclusive release without split shifts, transferred and transferred-to all block
                // assignment before the home unit is compared.
                if (isExclusiveRelease(rsmDayInfoData.getEmployeeStatus()) || getString(R.string.TRANSFERED).equals(rsmDayInfoData.getEmployeeStatus()) ||
                        getString(R.string.TRANSFERED_TO).equals(rsmDayInfoData.getEmployeeStatus())) {
                    return false;
                }

                //Shift is assignable only within the home unit
                if ((!TempDataStore.getInstance().getString("HOME_UNIT_ID").equals(selectedShift.getUnitId()))) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Callers pass page 0 for the associate itself and page 2 for alerts. Details are editable
     * only when the week reports EDIT_SC.
     */
    private void openAssociateDetails(int selPos, boolean isDetailsEditable) {

        isNavigating = true;
        Intent intent = new Intent(getActivity(), RSMAssociateDetailsTabActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("SEL_POS", selPos);
        bundle.putBoolean("IS_DETAILS_EDITABLE", isDetailsEditable);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Each bottom button opens RSMScheduleTabActivity at the tab stored in its tag. Details are
     * editable for future days, and for today only when the week reports EDIT_SC.
     */
    @OnClick(R.id.btn_coverage)
    void onCoverageClick() {
        try {
            if (!isNavigating) {
                int selTab = (int) mCoverageBtn.getTag();
                Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(selectedDate);
                if (date.after(CommonUtils.truncateToDay(new Date())) || (date.equals(CommonUtils.truncateToDay(new Date())) && weekCoreStatus.isEDIT_SC())) {
                    openScheduleTab(selTab, true);
                } else {
                    openScheduleTab(selTab, false);
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.btn_alerts)
    void onAlertsClick() {
        try {
            if (!isNavigating) {
                int selTab = (int) mAlertsBtn.getTag();
                Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(selectedDate);
                if (date.after(CommonUtils.truncateToDay(new Date())) || (date.equals(CommonUtils.truncateToDay(new Date())) && weekCoreStatus.isEDIT_SC())) {
                    openScheduleTab(selTab, true);
                } else {
                    openScheduleTab(selTab, false);
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.btn_open_shifts)
    void OnOpenShiftsClick() {
        try {
            if (!isNavigating) {
                int selTab = (int) mOpenShiftsBtn.getTag();
                Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(selectedDate);
                if (date.after(CommonUtils.truncateToDay(new Date())) || (date.equals(CommonUtils.truncateToDay(new Date())) && weekCoreStatus.isEDIT_SC())) {
                    openScheduleTab(selTab, true);
                } else {
                    openScheduleTab(selTab, false);
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Opens the tab activity for a single day, using SELECTED_DATE as both start and end. It
     * passes the badge counts from updateSummaryCounts so the tabs can show them without
     * reloading.
     */
    private void openScheduleTab(int selectedTab, boolean isDetailsEditable) {
        isNavigating = true;
        Intent intent = new Intent(getActivity(), RSMScheduleTabActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("SELECTED_TAB", selectedTab);
        bundle.putString("START_DATE", TempDataStore.getInstance().getString("SELECTED_DATE"));
        bundle.putString("END_DATE", TempDataStore.getInstance().getString("SELECTED_DATE"));
        bundle.putInt("OPEN_SHIFT_COUNT", openShiftCount);
        bundle.putInt("REQUEST_COUNT", pendingRequestCount);
        bundle.putInt("ALERTS_COUNT", alertCount);
        bundle.putInt("SCHEDULE_NOTES_COUNT", scheduleNotesCount);
        bundle.putInt("PAY_ALERTS_COUNT", payAlertCount);
        bundle.putBoolean("IS_DETAILS_EDITABLE", isDetailsEditable);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.scheduleNotesBtn)
    void onScheduleNotesBtnClick() {
        try {
            if (!isNavigating) {
                int selTab = (int) mScheduleNotesBtn.getTag();
                Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(selectedDate);
                if (date.after(CommonUtils.truncateToDay(new Date())) || (date.equals(CommonUtils.truncateToDay(new Date())) && weekCoreStatus.isEDIT_SC())) {
                    openScheduleTab(selTab, true);
                } else {
                    openScheduleTab(selTab, false);
                }
            }

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.btn_requests)
    void onRequestClick() {
        try {
            if (!isNavigating) {
                int selTab = (int) mRequestsBtn.getTag();
                Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(selectedDate);
                if (date.after(CommonUtils.truncateToDay(new Date())) || (date.equals(CommonUtils.truncateToDay(new Date())) && weekCoreStatus.isEDIT_SC())) {
                    openScheduleTab(selTab, true);
                } else {
                    openScheduleTab(selTab, false);
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.btn_pay_alerts)
    void onPayAlertsClick() {
        try {
            if (!isNavigating) {
                int selTab = (int) mPayAlertsBtn.getTag();
                Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(selectedDate);
                if (date.after(CommonUtils.truncateToDay(new Date())) || (date.equals(CommonUtils.truncateToDay(new Date())) && weekCoreStatus.isEDIT_SC())) {
                    openScheduleTab(selTab, true);
                } else {
                    openScheduleTab(selTab, false);
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Toggles between the schedule list and an RSMActivityBasedViewFragment placed in
     * activity_view_container. The choice is saved in the store so that onCreateView can restore
     * it.
     */
    @OnClick(R.id.btn_activity_based_view)
    void onActivityClick() {
        try {
            if (isActivityViewShown) {
                isActivityViewShown = false;
                TempDataStore.getInstance().putBoolean("IS_ACTIVITY_BASED_VIEW_ADDED", false);

                activityBasedViewController.onTaskLongClick();
                mActivityBasedViewBtn.setTextColor(ContextCompat.getColor(context, R.color.rsm_black_color));
                mActivityBaseContainer.setVisibility(View.GONE);
                mSchRecyclerView.setVisibility(View.VISIBLE);
                // The fragment is found by the same logTag used when it was added. If it has
                // already gone, only the views are switched back.
                Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(logTag);
                if (fragment != null)
                    getActivity().getSupportFragmentManager().beginTransaction().remove(fragment).commit();
            } else {
                showLoader();
                isActivityViewShown = true;
                TempDataStore.getInstance().putBoolean("IS_ACTIVITY_BASED_VIEW_ADDED", true);

                activityBasedViewController.onTaskClick();
                mActivityBasedViewBtn.setTextColor(ContextCompat.getColor(context, R.color.rsm_text_blue));
                mSchRecyclerView.setVisibility(View.GONE);
                mActivityBaseContainer.setVisibility(View.VISIBLE);
                Fragment fragment = RSMActivityBasedViewFragment.newInstance();
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // The fragment is added to the activity's fragment manager and placed on the back
                // stack. commitAllowingStateLoss lets this run from onCreateView without failing
                // once the state has been saved.
                fragmentTransaction.add(R.id.activity_view_container, fragment, logTag);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commitAllowingStateLoss();
            }

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * weekNavigator is set only by newInstance. This click hands the switch to the weekly view to
     * that listener.
     */
    @OnClick(R.id.tv_staff_grp_id)
    void onOneClickWeekView() {
        weekNavigator.onRefresh();
    }


    /**
     * The keys must match the labels saved in CustomPreferenceOrder exactly, including case. A
     * label missing from this map yields no SortOption for the custom sort.
     */
    private void initSortOptions() {
        sortOptionsByLabel = new HashMap<>();
        sortOptionsByLabel.put("Department", SortOption.DEPARTMENT);
        sortOptionsByLabel.put("Performance rating", SortOption.PERFORMANCE_RATING);
        sortOptionsByLabel.put("Staff Group", SortOption.STAFF_GROUP);
        sortOptionsByLabel.put("Alphabetically", SortOption.ALPHABETICALLY);
        sortOptionsByLabel.put("Seniority", SortOption.SENIORITY_SORT);
        sortOptionsByLabel.put("Full Timers First", SortOption.FULL_TIMERS);
        sortOptionsByLabel.put("Earliest First", SortOption.EARLIEST_FIRST);
        sortOptionsByLabel.put("Longest First", SortOption.LONGEST_FIRST);
    }

    /**
     * Chains the given sort options; the first one that does not tie decides the order
     */
    public static Comparator<RSMDailyScheduleData> chainComparators(final List<SortOption> orderLabels) {
        // Example: for [DEPARTMENT, SENIORITY], rows in the same department are ordered by hire
        // date. An empty list treats every pair as equal, so the stable sort leaves the order
        // unchanged.
        return new Comparator<RSMDailyScheduleData>() {
            public int compare(RSMDailyScheduleData v1, RSMDailyScheduleData v2) {
                for (SortOption order : orderLabels) {
                    int result = order.compare(v1, v2);
                    if (result != 0)
                        return result;
                }
                return 0;
            }
        };
    }


    /**
     * The only place that sets the header TextView and the drag picker. The header view is handed
     * to each new adapter.
     */
    public void bindHeaderViews(TextView tvHeader, RSMDragPicker dragPicker) {
        headerTextView = tvHeader;
        this.dragPicker = dragPicker;
    }

    public class AssociateNameComparator implements Comparator<RSMDailyScheduleData> {

        public int compare(RSMDailyScheduleData item1, RSMDailyScheduleData item2) {
            // String.compareTo is case-sensitive, so "Zoe" sorts before "adam".
            return item1.getAssociateData().getDisplayName().compareTo(item2.getAssociateData().getDisplayName());
        }
    }

    /**
     * Rows without shifts go last. Other rows compare only their first shift's duration, longest
     * first. Example: durations 32 and 16 put the 32 row ahead.
     */
    public class LongestFirstComparator implements Comparator<RSMDailyScheduleData> {

        public int compare(RSMDailyScheduleData item1, RSMDailyScheduleData item2) {
            if (CommonUtils.isCollectionEmpty(item1.getShiftDataList())) {
                if (!CommonUtils.isCollectionEmpty(item2.getShiftDataList())) {
                    return 1;
                } else {
                    return 0;
                }
            }
            if (CommonUtils.isCollectionEmpty(item2.getShiftDataList())) {
                if (!CommonUtils.isCollectionEmpty(item1.getShiftDataList())) {
                    return -1;
                } else {
                    return 0;
                }
            }

            return Integer.compare(item2.getShiftDataList().get(0).getDuration(), item1.getShiftDataList().get(0).getDuration());
        }
    }

    /**
     * Rows without shifts go last. Other rows compare only their first shift's start time,
     * earliest first.
     */
    public class EarliestFirstComparator implements Comparator<RSMDailyScheduleData> {

        public int compare(RSMDailyScheduleData item1, RSMDailyScheduleData item2) {

            if (CommonUtils.isCollectionEmpty(item1.getShiftDataList())) {
                if (!CommonUtils.isCollectionEmpty(item2.getShiftDataList())) {
                    return 1;
                } else {
                    return 0;
                }
            }
            if (CommonUtils.isCollectionEmpty(item2.getShiftDataList())) {
                if (!CommonUtils.isCollectionEmpty(item1.getShiftDataList())) {
                    return -1;
                } else {
                    return 0;
                }
            }

            return Integer.compare(item1.getShiftDataList().get(0).getStartTime(), item2.getShiftDataList().get(0).getStartTime());
        }
    }

    /**
     * Each constant compares two associate rows by one field in ascending order, except
     * LONGEST_FIRST. chainComparators combines them for the custom sort, and initSortOptions maps
     * the preference labels to them. Header rows carry no associate, so these comparators are
     * applied only to associate rows.
     */
    enum SortOption implements Comparator<RSMDailyScheduleData> {

        SENIORITY_SORT {
            @Override
            public int compare(RSMDailyScheduleData item1, RSMDailyScheduleData item2) {
                // Compares hire dates as integers, so the earliest hire comes first.
                return Integer.valueOf(item1.getAssociateData().getDateOfHire()).compareTo(item2.getAssociateData().getDateOfHire());
            }
        },
        ALPHABETICALLY {
            @Override
            public int compare(RSMDailyScheduleData item1, RSMDailyScheduleData item2) {
                return item1.getAssociateData().getDisplayName().compareTo(item2.getAssociateData().getDisplayName());
            }
        },
        EARLIEST_FIRST {
            @Override
            public int compare(RSMDailyScheduleData item1, RSMDailyScheduleData item2) {
                if (CommonUtils.isCollectionEmpty(item1.getShiftDataList())) {
                    if (!CommonUtils.isCollectionEmpty(item2.getShiftDataList())) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
                if (CommonUtils.isCollectionEmpty(item2.getShiftDataList())) {
                    if (!CommonUtils.isCollectionEmpty(item1.getShiftDataList())) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
                return Integer.compare(item1.getShiftDataList().get(0).getStartTime(), item2.getShiftDataList().get(0).getStartTime());

            }
        },
        LONGEST_FIRST {
            @Override
            public int compare(RSMDailyScheduleData item1, RSMDailyScheduleData item2) {
                if (CommonUtils.isCollectionEmpty(item1.getShiftDataList())) {
                    if (!CommonUtils.isCollectionEmpty(item2.getShiftDataList())) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
                if (CommonUtils.isCollectionEmpty(item2.getShiftDataList())) {
                    if (!CommonUtils.isCollectionEmpty(item1.getShiftDataList())) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
                return Integer.compare(item2.getShiftDataList().get(0).getDuration(), item1.getShiftDataList().get(0).getDuration());
            }
        },
        NAME_SORT {
            @Override
            public int compare(RSMDailyScheduleData item1, RSMDailyScheduleData item2) {
                return item1.getAssociateData().getDisplayName().compareTo(item2.getAssociateData().getDisplayName());
            }
        },
        PERFORMANCE_RATING {
            @Override
            public int compare(RSMDailyScheduleData item1, RSMDailyScheduleData item2) {
                // Lower performance ratings come first.
                return Integer.valueOf(item1.getAssociateData().getPerformanceRating()).compareTo(item2.getAssociateData().getPerformanceRating());
            }
        },
        FULL_TIMERS {
            @Override
            public int compare(RSMDailyScheduleData item1, RSMDailyScheduleData item2) {
                // Compares employee type strings lexically, so the resulting order depends on how
                // those codes are spelled.
                return (item1.getAssociateData().getEmpType().compareTo(item2.getAssociateData().getEmpType()));
            }
        },
        STAFF_GROUP {
            @Override
            public int compare(RSMDailyScheduleData item1, RSMDailyScheduleData item2) {
                return item1.getAssociateData().getPrimaryStaffGroupId().compareTo(item2.getAssociateData().getPrimaryStaffGroupId());
            }
        },
        DEPARTMENT {
            @Override
            public int compare(RSMDailyScheduleData item1, RSMDailyScheduleData item2) {
                return item1.getAssociateData().getHomeDeptId().compareTo(item2.getAssociateData().getHomeDeptId());
            }
        },
        JOBCODE {
            @Override
            public int compare(RSMDailyScheduleData item1, RSMDailyScheduleData item2) {
                return item1.getAssociateData().getJobCode().compareTo(item2.getAssociateData().getJobCode());
            }
        };
    }

    /**
     * Same as LinearLayoutManager, except that vertical scrolling can be switched off.
     * scrollEnabled starts as true.
     */
    public class ScrollControlLinearLayoutManager extends LinearLayoutManager {

        public ScrollControlLinearLayoutManager(Context context) {
            super(context);
        }

        public void setScrollEnabled(boolean flag) {
            this.scrollEnabled = flag;
        }

        private boolean scrollEnabled = true;

        /**
         * Scrolling requires both the local flag and the base manager's own answer.
         */
        @Override
        public boolean canScrollVertically() {
            //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
            return scrollEnabled && super.canScrollVertically();
        }
    }

}

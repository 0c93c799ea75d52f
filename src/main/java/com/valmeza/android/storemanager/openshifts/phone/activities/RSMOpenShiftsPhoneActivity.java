/*
 * Shows the open shifts for the week of the date saved in TempDataStore, grouped under one header
 * per day. refreshData reads the selected date, asks the server for week status, which decides
 * whether the add button shows, and requests the open shifts. Incoming shifts are cached in
 * TempDataStore as a map keyed by shift sequence number, and buildOpenShiftList rebuilds the list
 * from that cache. The filter screen returns chosen staff groups through onActivityResult, which
 * rebuilds the list with the filter applied. EventBus add/delete events also trigger a rebuild.
 */
package com.valmeza.android.storemanager.openshifts.phone.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.WeekPlanApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.ContentView;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.openshifts.OpenShiftsRepository;
import com.valmeza.android.storemanager.openshifts.listener.OpenShiftActionListener;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsData;
import com.valmeza.android.storemanager.openshifts.phone.adapter.OpenShiftListAdapter;
import com.valmeza.android.storemanager.openshifts.phone.details.RSMOpenShiftTabActivityPhone;
import com.valmeza.android.storemanager.openshifts.phone.model.RSMOpenShiftDataForAdapter;
import com.valmeza.android.storemanager.schedule.model.RSMWeekCoreStatus;
import com.valmeza.android.storemanager.timecard.model.RSMStaffGroupData;
import com.valmeza.android.storemanager.utils.AppUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class is responsible for displaying open shifts.
 */
public class RSMOpenShiftsPhoneActivity extends RSMSuperActivity implements OpenShiftActionListener, OpenShiftListAdapter.OnOpenShiftSelectedListener {

    /**
     * Tag passed to AppLogger.error by the catch blocks below.
     */
    private final static String logTag = "$" + RSMOpenShiftsPhoneActivity.class.getSimpleName() + "$";

    @Bind(R.id.rv_openShift_list)
    RecyclerView rvOpenShiftList;
    @Bind(R.id.tv_week_heading)
    TextView tvWeekHeading;
    @Bind(R.id.openShiftErr)
    TextView openShiftErr;
    @Bind(R.id.btn_filter)
    ImageButton btnFilter;
    @Bind(R.id.btn_add_opneShift)
    ImageButton addOpenShiftIB;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.openshift_CoordinatorLayout)
    CoordinatorLayout clOpenShift;

    /**
     * Set from the filter screen's result; while false, buildOpenShiftList ignores
     * selectedStaffGroupIds and lists every shift.
     */
    private boolean filterApplied = false;

    private List<RSMOpenShiftsData> openShifts;
    private List<RSMOpenShiftDataForAdapter> adapterItems;
    /**
     * Staff group id to display name, reloaded on each refresh and used to label each shift row.
     */
    private Map<String, String> staffGroupMap;
    /**
     * Built only in onActivityResult from the groups marked selected; buildOpenShiftList reads it
     * only when filterApplied is true.
     */
    private ArrayList<String> selectedStaffGroupIds;
    private Date selectedDate;
    /**
     * Copied from the week status and passed on to the shift details screen.
     */
    private boolean scheduleEditable = false;
    private ArrayList<RSMStaffGroupData> staffGroups;
    /**
     * Authorization values loaded in onCreate; applyWeekStatus reads the open-shift-add entry,
     * which must be "Y".
     */
    private Map<String, String> authorizationMap;

    @Override
    public void onStart() {
        super.onStart();
        //Register EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //Unregister EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * On shift add or delete event listener.
     *
     * @param event to listen
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShiftAddDeleteEvent(final MessageEvent event) {
        // A success rebuilds the list from the cached shift map rather than fetching again; a
        // failure only shows the red banner.
        if (event.isSuccess()) {
            showSnackbar(event.getMessage(), clOpenShift, R.color.rsm_banner_success, true);
            buildOpenShiftList();
        } else {
            showSnackbar(event.getMessage(), clOpenShift, R.color.rsm_banner_failure, false);
        }
    }

    /**
     * Called when this activity is instantiated.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.activity_rsmopen_shifts, null, false);
            // The inflated layout is wrapped for zoom before being set, and ButterKnife binds
            // after setContentView so the bound views exist.
            setContentView((ContentView) wrapWithZoom(view));
            ButterKnife.bind(this);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            rvOpenShiftList.setLayoutManager(manager);
            rvOpenShiftList.addItemDecoration(new ListDividerDecoration(this, LinearLayoutManager.VERTICAL));
            rvOpenShiftList.setItemAnimator(new DefaultItemAnimator());
            // Starts the first load as soon as the list view is configured; the staff group list
            // below is not needed until the filter button is used.
            refreshData();
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The pull-to-refresh spinner stops at once because refreshData shows its own
                    // loader.
                    swipeRefreshLayout.setRefreshing(false);
                    refreshData();
                }
            });
            staffGroups = TempDataStore.getInstance().getObject(new TypeToken<List<RSMStaffGroupData>>() {
            }.getType(), "STAFF_GRP_LIST");
            authorizationMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
            // Groups are sorted by name and then the extra entry goes to index 0, so it always
            // tops the filter list. Its name and id are the same string, and buildOpenShiftList
            // passes every shift when that id is among the selected ids.
            RfxCollectionUtils.sort(staffGroups, "name");
            RSMStaffGroupData data = new RSMStaffGroupData();
            data.setName(getResources().getString(R.string.R_1000000000434));
            data.setStaffGroupId(getResources().getString(R.string.R_1000000000434));
            data.setSelected(false);
            staffGroups.add(0, data);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
            dismissProgressDialog();
        }
    }

    /**
     * Refresh the open shifts data i.e Fetch open shifts from server again and display them.
     */
    private void refreshData() {
        try {
            // The stored date is yyyyMMdd text; parse failures land in the catch and skip the
            // whole refresh.
            selectedDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(TempDataStore.getInstance().getString("SELECTED_DATE"));
            tvWeekHeading.setText(getString(R.string.R_1000000000217).concat(" ").concat(new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault()).format(selectedDate)));
            staffGroupMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "STAFF_GROUP_MAP");
            // Week status and open shifts load in parallel; the loader shown here is hidden by
            // buildOpenShiftList or dismissed on the empty or failure paths.
            loadWeekStatus(selectedDate);
            showLoader();
            // This activity is passed as the listener, so the fetched shifts arrive through one of
            // its OpenShiftActionListener methods.
            new OpenShiftsRepository(this).loadOpenShiftsForDates(TempDataStore.getInstance().getString("HOME_UNIT_ID"), TempDataStore.getInstance().getString("GEN_SHIFT_ID"), this);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * This method fetches the week status of the selected date.
     */
    private void loadWeekStatus(final Date date) {
        String homeUnitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");
        String startDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(date);
        final RSMOpenShiftsPhoneActivity activity = this;
        RemoteApi.createService(WeekPlanApi.class, UrlSettings.getServerUrl(this), this).getScheduleCoreStatus(homeUnitId, startDate)
                .enqueue(new Callback<RSMWeekCoreStatus>() {
                    @Override
                    public void onResponse(final Call<RSMWeekCoreStatus> call, final Response<RSMWeekCoreStatus> response) {
                        // When RemoteApi.handleResponse returns false the body is applied;
                        // otherwise null is passed, which only dismisses the progress dialog.
                        if (!RemoteApi.handleResponse(activity, response, true)) {
                            applyWeekStatus(response.body());
                        } else {
                            applyWeekStatus(null);
                        }
                    }

                    @Override
                    public void onFailure(final Call<RSMWeekCoreStatus> call, final Throwable t) {
                        // A network failure leaves the add button as it was and only dismisses the
                        // dialog.
                        dismissProgressDialog();
                    }
                });
    }

    /**
     * This method is responsible for applying the week status on ui.
     *
     * @param weekCoreStatus the week status, or null if it could not be loaded
     */
    private void applyWeekStatus(RSMWeekCoreStatus weekCoreStatus) {
        if (weekCoreStatus != null) {
            Date currentDate = CommonUtils.startOfWeek(new Date());
            // The editable flag is saved to TempDataStore too, so other screens can read it
            // without this activity.
            scheduleEditable = weekCoreStatus.isEDIT_SC();
            TempDataStore.getInstance().putBoolean("IS_SCH_EDIT", scheduleEditable);
            // The add button shows only when open-shift adding is authorized ("Y"), the schedule
            // is editable, and the selected date, truncated to the day, is on or after the start
            // of the current week; a date in last week hides it.
            if ("Y".equals(authorizationMap.get(getString(R.string.ALLOW_OPEN_SHIFT_ADD))) && (AppUtils.truncateToDay(selectedDate).after(AppUtils.truncateToDay(currentDate)) || AppUtils.truncateToDay(currentDate).equals(AppUtils.truncateToDay(selectedDate))) && weekCoreStatus.isEDIT_SC()) {
                addOpenShiftIB.setVisibility(View.VISIBLE);
            } else {
                addOpenShiftIB.setVisibility(View.GONE);
            }
        } else {
            dismissProgressDialog();
        }
    }

    /**
     * Callback handled when user fetches open shifts from server.
     *
     * @param openShiftsList the response
     */
    @Override
    public void onDeclineAll(final List<RSMOpenShiftsData> openShiftsList) {
        try {
            // An empty result still stores an empty map, so later rebuilds from the cache find
            // nothing and show the error text instead of stale shifts.
            if (AppUtils.isCollectionEmpty(openShiftsList)) {
                Map<Integer, RSMOpenShiftsData> map = new HashMap<>();
                TempDataStore.getInstance().putObject(new TypeToken<Map<Integer, RSMOpenShiftsData>>() {
                }.getType(), "OPEN_SHIFT_MAP", map);
                openShiftErr.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                dismissProgressDialog();
            } else {
                // Shifts are keyed by shiftSeqNo, so two entries with the same sequence number
                // collapse into one.
                Map<Integer, RSMOpenShiftsData> openShiftsMap = RfxCollectionUtils.getHashMapFromListKeyedByProperty(openShiftsList, "shiftSeqNo");
                TempDataStore.getInstance().putObject(new TypeToken<Map<Integer, RSMOpenShiftsData>>() {
                }.getType(), "OPEN_SHIFT_MAP", openShiftsMap);
                buildOpenShiftList();
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * This method builds the open shifts list for the phone adapter.
     */
    private void buildOpenShiftList() {
        try {
            // The cached map is the single source for the list, which is why events and filter
            // changes can rebuild without a server call.
            Map<Integer, RSMOpenShiftsData> rsmOpenShiftsDataMap = TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMOpenShiftsData>>() {
            }.getType(), "OPEN_SHIFT_MAP");
            if (!AppUtils.isMapEmpty(rsmOpenShiftsDataMap)) {
                openShifts = new ArrayList<>(rsmOpenShiftsDataMap.values());
                adapterItems = new ArrayList<>();
                // Shifts are grouped by startDate, an int in yyyyMMdd form, so the TreeMap's
                // numeric order is also date order and days appear earliest first.
                Map<Integer, List<RSMOpenShiftsData>> openShiftsListMap = RfxCollectionUtils.getHashMapFromListGroupedByProperty(openShifts, "startDate");
                TreeMap<Integer, List<RSMOpenShiftsData>> sortedOpenShiftsListMap = new TreeMap<>(openShiftsListMap);
                int scrollPos = 0;
                boolean isCurrentWeek = isDateInCurrentWeek();
                // Today as a yyyyMMdd int, comparable directly with the group keys; for example a
                // key for the day before today is numerically smaller.
                int currentDate = Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()));
                List<RSMOpenShiftDataForAdapter> tempList = new ArrayList<>();
                for (Map.Entry<Integer, List<RSMOpenShiftsData>> entry : sortedOpenShiftsListMap.entrySet()) {
                    boolean isItemAdded = false;
                    // tempList is reused per day; its rows are copied into adapterItems before the
                    // next clear, so clearing does not remove them from the list.
                    tempList.clear();
                    RSMOpenShiftDataForAdapter headerItem = new RSMOpenShiftDataForAdapter();
                    headerItem.setHeader(true);
                    Date date = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(String.valueOf(entry.getKey()));
                    headerItem.setHeaderText(new SimpleDateFormat(DateFormats.weekdayCommaDayMonth, Locale.getDefault()).format(date));
                    // The header is added before its rows are known and removed again below if the
                    // day ends up with none.
                    adapterItems.add(headerItem);
                    for (RSMOpenShiftsData shiftsData : entry.getValue()) {
                        // Without a filter each shift becomes a row labelled with its group name
                        // and a start-to-end time, the end being startTime plus duration.
                        if (!filterApplied) {
                            RSMOpenShiftDataForAdapter adapterData = new RSMOpenShiftDataForAdapter();
                            adapterData.setStaffGroupName(staffGroupMap.get(shiftsData.getStaffGroupId()));
                            adapterData.setShiftTimings(AppUtils.formatClockTime(shiftsData.getStartTime(), this) + " - " + AppUtils.formatClockTime(shiftsData.getStartTime() + shiftsData.getDuration(), this));
                            adapterData.setOpenShiftDataObj(shiftsData);
                            adapterData.setStartTime(shiftsData.getStartTime());
                            adapterData.setDuration(shiftsData.getDuration());
                            tempList.add(adapterData);
                            isItemAdded = true;
                        } else {
                            // Selecting the catch-all entry added in onCreate lets every shift
                            // through, whatever else is selected.
                            if (selectedStaffGroupIds.contains(getResources().getString(R.string.R_1000000000434))) {
                                RSMOpenShiftDataForAdapter adapterData = new RSMOpenShiftDataForAdapter();
                                adapterData.setStaffGroupName(staffGroupMap.get(shiftsData.getStaffGroupId()));
                                adapterData.setStartTime(shiftsData.getStartTime());
                                adapterData.setDuration(shiftsData.getDuration());
                                adapterData.setShiftTimings(AppUtils.formatClockTime(shiftsData.getStartTime(), this) + " - " + AppUtils.formatClockTime(shiftsData.getStartTime() + shiftsData.getDuration(), this));
                                adapterData.setOpenShiftDataObj(shiftsData);
                                tempList.add(adapterData);
                                isItemAdded = true;
                            } else if (selectedStaffGroupIds.contains(shiftsData.getStaffGroupId())) {
                                RSMOpenShiftDataForAdapter adapterData = new RSMOpenShiftDataForAdapter();
                                adapterData.setStaffGroupName(staffGroupMap.get(shiftsData.getStaffGroupId()));
                                adapterData.setStartTime(shiftsData.getStartTime());
                                adapterData.setDuration(shiftsData.getDuration());
                                adapterData.setShiftTimings(AppUtils.formatClockTime(shiftsData.getStartTime(), this) + " - " + AppUtils.formatClockTime(shiftsData.getStartTime() + shiftsData.getDuration(), this));
                                adapterData.setOpenShiftDataObj(shiftsData);
                                tempList.add(adapterData);
                                isItemAdded = true;
                            }
                        }
                    }
                    // Within a day rows are ordered by group name, then by start time.
                    RfxCollectionUtils.sort(tempList, new String[]{"staffGroupName", "startTime"});
                    adapterItems.addAll(tempList);
                    // For the current week, every earlier day that kept rows moves the scroll
                    // target past its header and its shifts; two earlier days with 3 and 2 shifts
                    // give 4 + 3 = 7, so the view opens at today's group.
                    if (isCurrentWeek && isItemAdded && entry.getKey() < currentDate) {
                        scrollPos += (entry.getValue().size() + 1);
                    }
                    // A day with no rows left after filtering keeps no header.
                    if (!isItemAdded) {
                        adapterItems.remove(headerItem);
                    }
                }
                if (!AppUtils.isCollectionEmpty(adapterItems)) {
                    OpenShiftListAdapter adapter = new OpenShiftListAdapter(this, adapterItems, this);
                    rvOpenShiftList.setAdapter(adapter);
                    // scrollPos stays 0 outside the current week, so other weeks open at the top.
                    rvOpenShiftList.getLayoutManager().scrollToPosition(scrollPos);
                    openShiftErr.setVisibility(View.GONE);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                } else {
                    openShiftErr.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setVisibility(View.GONE);
                }
            } else {
                openShiftErr.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            }
            // Runs on each path that gets this far, including the empty ones; an exception earlier
            // skips it.
            hideLoader("");
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * @return true if the current data is of current week.
     */
    private boolean isDateInCurrentWeek() {
        // Both ends are truncated to the day and checked inclusively, so the first and last day of
        // the week count as inside it.
        Date endDate = AppUtils.truncateToDay(CommonUtils.endOfWeek(new Date()));
        Date startDate = AppUtils.truncateToDay(CommonUtils.startOfWeek(new Date()));
        return !(AppUtils.truncateToDay(selectedDate).before(startDate)
                || AppUtils.truncateToDay(selectedDate).after(endDate));
    }


    /**
     * On add open shift click listener.
     */
    @OnClick(R.id.btn_add_opneShift)
    void onAddOpenShiftClick() {
        try {
            // Started without a result; a new shift is expected to come back through the EventBus
            // add/delete event.
            Intent jumpingIntent = new Intent(this, RSMOpenShiftAddActivityPhone.class);
            startActivity(jumpingIntent);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Required by OpenShiftActionListener; this screen does nothing here.
     */
    @Override
    public void onAssignAll(List<RSMOpenShiftsData> openShiftsList) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the filter screen's request code carries a result to read; results for other
        // request codes, such as the details screen, still fall through to the rebuild below.
        if (requestCode == 123 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // The returned groups replace staffGroups, so the next filter screen opens with
                // the same selections.
                staffGroups = (ArrayList<RSMStaffGroupData>) bundle.getSerializable("SELECTED_STAFF_GRP");
                filterApplied = bundle.getBoolean("IS_FILTER_APPLIED");
                if (filterApplied) {
                    btnFilter.setImageResource(R.drawable.rsm_filter_selected);
                } else {
                    btnFilter.setImageResource(R.drawable.rsm_filter_unselected);
                }
                // Rebuilt from scratch on each filter result, so groups deselected since last time
                // drop out.
                selectedStaffGroupIds = new ArrayList<>();
                for (RSMStaffGroupData data1 : staffGroups) {
                    if (data1.isSelected()) {
                        selectedStaffGroupIds.add(data1.getStaffGroupId());
                    }
                }
                // The loader shown here is hidden at the end of buildOpenShiftList.
                showLoader();
            }
        }
        // Rebuilds from the cached map after every returned activity, with or without result data.
        buildOpenShiftList();
    }


    /**
     * Filter button click listener.
     */
    @OnClick(R.id.btn_filter)
    void onFilterClick() {
        Intent intent = new Intent(this, RSMOpenShiftFilterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("STAFF_GROUP_LIST", staffGroups);
        intent.putExtras(bundle);
        // Request code 123 is what onActivityResult checks to read the filter result.
        startActivityForResult(intent, 123);
    }


    /**
     * On back button click listener.
     */
    @OnClick(R.id.btn_back)
    void onBackButtonPressed() {
        // Result code 1234 is set before finishing, on both the on-screen and the system back
        // path.
        setResult(1234, new Intent());
        finish();
    }

    @Override
    @Nullable
    public void onBackPressed() {
        // Routes the system back key through the same path as the on-screen back button so the
        // result code is set either way.
        onBackButtonPressed();
    }

    /**
     * On open shift tile click listener.
     */
    @Override
    public void onOpenShiftSelected() {
        Intent jumpingIntent = new Intent(this, RSMOpenShiftTabActivityPhone.class);
        // The details screen receives the schedule-editable flag under this key; 1235 is not read
        // back in onActivityResult, but the list is still rebuilt on return.
        jumpingIntent.putExtra("IS_SCHEDULE_PUBLISHED", scheduleEditable);
        startActivityForResult(jumpingIntent, 1235);
    }
}

/*
 * Shows a week of open shifts for several units in a dialog-styled window, with one tab per pinned
 * store. onCreate reads the selected week and unit lists, then requests shifts in batches of four
 * units plus each unit's schedule status. Each shift batch is merged into shiftsByUnit, and the
 * store adapter is built once every unit has arrived. Adapter callbacks drive the rest: pinning
 * adds or removes a tab, a tab shows just its unit, and tapping a shift opens its details. finish
 * posts the current open shift count on the EventBus.
 */
package com.valmeza.android.storemanager.schedule.abovestore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.WeekPlanApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.data.OpenShiftEvent;
import com.valmeza.android.storemanager.openshifts.RSMOpenShiftAddActivity;
import com.valmeza.android.storemanager.openshifts.RSMOpenShiftTabActivity;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsData;
import com.valmeza.android.storemanager.schedule.abovestore.adapter.RSMAboveStoreOpenShiftDaysAdapter;
import com.valmeza.android.storemanager.schedule.abovestore.adapter.RSMAboveStoreOpenShiftStoresAdapter;
import com.valmeza.android.storemanager.schedule.model.RSMWeekCoreStatus;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StyleManager;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own tab listener and both adapters' shift and store listener, so clicks, row
 * layout and pin changes all call back into this class.
 */
public class RSMAboveStoreOpenShiftActivity extends RSMSuperActivity implements TabLayout.OnTabSelectedListener, RSMAboveStoreOpenShiftDaysAdapter.ShiftClickListener, RSMAboveStoreOpenShiftStoresAdapter.StoreListener {
    private static final String logTag = "$" + RSMAboveStoreOpenShiftActivity.class.getSimpleName() + "$";

    /**
     * Holds only the unit of the tab last shown, with the same value shape as shiftsByUnit. It
     * stays null until onTabSelected() first runs.
     */
    Map<String, Map<Integer, List<RSMOpenShiftsData>>> pinnedShiftsByUnit;
    /**
     * Bounds of the week holding SELECTED_DATE, set by setupDates; loadShiftsForUnits sends
     * startDate as the batch request's yyyyMMdd start.
     */
    Date startDate, endDate;
    View rootView;
    private Map<String, String> authorizationFunctions;
    RSMAboveStoreOpenShiftStoresAdapter storesAdapter, pinnedStoresAdapter;
    /**
     * Units whose stores go last in orderByUnit; handed to both adapters and forwarded to the
     * details screen.
     */
    List<String> publishedUnitIds;
    /**
     * Dates of the selected week; entries 0 and 6 are sent as START_DATE and END_DATE, so the list
     * must hold at least seven entries.
     */
    List<String> weekDates;
    List<String> unitIds;
    RSMApplication application;
    /**
     * Screen-wide edit flag from IS_EDITABLE; it gates the add button and is forwarded to the
     * details screen.
     */
    private boolean editable;
    private int loadedCount = 0;
    /**
     * Set on the first onStoreRowLaidOut call so that hideLoader runs at most once from there.
     */
    private boolean loadRequested = false;
    /**
     * Schedule status passed in as SCH_CORE_STATUS and forwarded unchanged to the details screen.
     */
    RSMWeekCoreStatus coreStatus;

    @Bind(R.id.allStoreRelativeLayout)
    RelativeLayout allStoreRelativeLayout;

    @Bind(R.id.recyclerForStores)
    RecyclerView outerRecyclerForWeek;

    @Bind(R.id.tvSunday)
    TextView tvSunday;

    @Bind(R.id.tvMonday)
    TextView tvMonday;
    @Bind(R.id.tvTuesday)
    TextView tvTuesday;
    @Bind(R.id.tvWednesday)
    TextView tvWednesday;
    @Bind(R.id.tvThursday)
    TextView tvThursday;
    @Bind(R.id.tvFriday)
    TextView tvFriday;
    @Bind(R.id.tvSaturday)
    TextView tvSaturday;

    @Bind(R.id.tvNoData)
    TextView tvNoData;
    @Bind(R.id.tvSelectStore)
    TextView tvSelectStore;

    @Bind(R.id.open_shifts_count)
    TextView mOpenShiftsCountTV;

    @Bind(R.id.btn_open_shifts)
    Button btnOpenShifts;

    @Bind(R.id.btn_add_new_open_shifts)
    Button btnAddNewOpenShifts;

    @Bind(R.id.tabIndicatorView)
    View tabIndicatorView;

    @Bind(R.id.tabs)
    TabLayout mSchTabLayout;

    @Bind(R.id.recyclerForPinnedStores)
    RecyclerView recyclerForPinnedStores;

    HashMap<String, Map<Integer, List<RSMOpenShiftsData>>> shiftCache;
    /**
     * Shifts keyed by unit id, then by start date key; filled by each batch response and extended
     * by addOpenShift.
     */
    Map<String, Map<Integer, List<RSMOpenShiftsData>>> shiftsByUnit;
    Map<Integer, List<RSMOpenShiftsData>> shiftsByDay;
    /**
     * Badge count: starts from OPEN_SHIFT_COUNT, grows by one per shift added for a listed unit,
     * and is posted by finish.
     */
    private int openShiftCount = 0;
    /**
     * Edit status per unit from loadOpenShifts; null until that response arrives, and read by
     * isEditableUnit.
     */
    Map<String, RSMWeekCoreStatus> coreStatusByUnit;

    @SuppressLint("UseSparseArrays")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.above_store_open_shift_activity, null, false);
        // The wrapped view replaces rootView, so the wrapper becomes the content view.
        rootView = wrapWithZoom(rootView);
        setContentView(rootView);

        try {
            // Binding must follow setContentView, since the binder finds the views in the window's
            // content.
            ButterKnife.bind(this);
            application = (RSMApplication) getApplicationContext();
            shiftsByUnit = new HashMap<>();
            shiftsByDay = new HashMap<>();
            shiftCache = new HashMap<>();

            //Configure dialog attributes
            configureWindow();

            //Set up the dates of the selected week
            setupDates();
            // setupDates must already have run, because it sets startDate and endDate, which this
            // call and loadShiftsForUnits read.
            weekDates = DateUtils.listDates(startDate, endDate);
            // Authorization flags keyed by function name; only the open shift add flag is read
            // here.
            authorizationFunctions = (Map) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");

            Bundle extras = getIntent().getExtras();
            // Without extras unitIds stays null, so the no-store message is shown instead of
            // loading.
            if (extras != null) {
                publishedUnitIds = (ArrayList) extras.getSerializable("PUBLISHED_STORE_UNIT_IDS");
                unitIds = (ArrayList) extras.getSerializable("UNIT_IDS");
                openShiftCount = extras.getInt("OPEN_SHIFT_COUNT", 0);
                coreStatus = (RSMWeekCoreStatus) extras.getSerializable("SCH_CORE_STATUS");
                editable = extras.getBoolean("IS_EDITABLE");
            }

            // A null unit id only redisplays the count from the extras, or hides the badge when it
            // is zero.
            updateOpenShiftCount(null);

            //Initialize the recycler views
            if (!CommonUtils.isCollectionEmpty(unitIds)) {
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                outerRecyclerForWeek.setLayoutManager(layoutManager);
                // The loader stays up and the list invisible until responses arrive;
                // onStoreRowLaidOut or a failed batch hides the loader.
                showLoader();
                outerRecyclerForWeek.setVisibility(View.INVISIBLE);

                //Request the open shifts in batches of four units
                for (int i = 0; i < unitIds.size(); ) {
                    List<String> unitList = new ArrayList<>();
                    for (int j = 0; j < 4; j++) {
                        if (i < unitIds.size())
                            unitList.add(unitIds.get(i));
                        i++;
                    }
                    loadShiftsForUnits(unitList);
                }
                // The status request runs alongside the shift batches and covers all unit ids in
                // one call.
                loadOpenShifts();
            } else {
                // With no units to load, only the select-store message is shown.
                tvSelectStore.setVisibility(View.VISIBLE);
            }

            // The add button is visible only when ALLOW_OPEN_SHIFT_ADD maps to "Y" and the week is
            // editable; otherwise it keeps its space but is invisible.
            if (("Y").equals(authorizationFunctions.get(getString(R.string.ALLOW_OPEN_SHIFT_ADD)))) {
                if (editable) btnAddNewOpenShifts.setVisibility(View.VISIBLE);
                else btnAddNewOpenShifts.setVisibility(View.INVISIBLE);
            } else btnAddNewOpenShifts.setVisibility(View.INVISIBLE);

            // Registered at the end of setup, so tabs added later by addTab report selection to
            // onTabSelected.
            mSchTabLayout.addOnTabSelectedListener(this);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    private void loadOpenShifts() {
        try {
            WeekPlanApi weekPlanApi = RemoteApi.createService(WeekPlanApi.class, UrlSettings.getServerUrl(this), this);
            String selectedDate = TempDataStore.getInstance().getString("SELECTED_DATE");
            weekPlanApi.getChildUnitsStatus(selectedDate, unitIds).enqueue(new Callback<Map<String, RSMWeekCoreStatus>>() {
                @Override
                public void onResponse(Call<Map<String, RSMWeekCoreStatus>> call, Response<Map<String, RSMWeekCoreStatus>> response) {
                    // The body is copied into coreStatusByUnit only when handleResponse returns
                    // false; otherwise the map keeps its previous value.
                    if (!RemoteApi.handleResponse(getApplicationContext(), response))
                        coreStatusByUnit = new HashMap<>(response.body());
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<Map<String, RSMWeekCoreStatus>> call, Throwable t) {
                    AppLogger.warn(logTag, t.getMessage());
                    dismissProgressDialog();
                }
            });
        } catch (Exception e) {
            dismissProgressDialog();
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void finish() {
        // Posts the final open shift count for EventBus subscribers before closing. onShiftClicked
        // also calls finish, so the event is sent on that path too.
        EventBus.getDefault().post(new OpenShiftEvent(openShiftCount, null, false, true, null, false, true, false, false, false, false, false));
        super.finish();
    }

    private void updateOpenShiftCount(String unitId) {
        try {
            if (CommonUtils.isNullOrBlank(unitId)) {
                if (openShiftCount > 0) {
                    mOpenShiftsCountTV.setText(String.valueOf(openShiftCount));
                    mOpenShiftsCountTV.setVisibility(View.VISIBLE);
                } else mOpenShiftsCountTV.setVisibility(View.GONE);
            } else {
                // Only a shift for a unit listed on this screen bumps the badge; a shift for
                // another unit leaves the count unchanged.
                if (!CommonUtils.isCollectionEmpty(unitIds) && unitIds.contains(unitId)) {
                    openShiftCount += 1;
                    if (openShiftCount > 0) {
                        mOpenShiftsCountTV.setText(String.valueOf(openShiftCount));
                        mOpenShiftsCountTV.setVisibility(View.VISIBLE);
                    } else mOpenShiftsCountTV.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Adds the open shift returned by the add screen to the loaded shifts and updates the open shift count.
     *
     * @param requestCode code of the request that started the add screen
     * @param resultCode  result code returned by the add screen
     * @param data        intent which holds details of the newly created open shift
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 1 from onAddNewOpenShiftClick, with a non-null intent and a
        // result code of 0; any other result is ignored.
        if (requestCode == 1 && data != null) {
            if (resultCode != -1) {
                if (resultCode == 0) {
                    try {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            RSMOpenShiftsData newShift = (RSMOpenShiftsData) bundle.getSerializable("CREATED_OPEN_SHIFT");
                            // addOpenShift runs before the null check; for a null shift it throws
                            // and logs internally, and the count update is then skipped.
                            addOpenShift(newShift);
                            if (newShift != null)
                                updateOpenShiftCount(newShift.getUnitId());
                            // Redraws every store row, since the new shift may belong to any unit.
                            storesAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        AppLogger.error(logTag, e);
                    }
                }
            }
        }
    }

    private void addOpenShift(RSMOpenShiftsData newShift) {
        try {
            // The shift is merged only when its unit already has a day map in shiftsByUnit;
            // otherwise nothing changes.
            Map<Integer, List<RSMOpenShiftsData>> shifts = shiftsByUnit.get(newShift.getUnitId());
            if (shifts != null) {

                // Day lists are keyed by the shift's start date key. A missing or empty list is
                // replaced by a new one holding just this shift; otherwise the shift is appended.
                List<RSMOpenShiftsData> dayShifts = shifts.get(newShift.getStartDateSkey());
                if (CommonUtils.isCollectionEmpty(dayShifts)) {
                    dayShifts = new ArrayList<>();
                    dayShifts.add(newShift);
                    shifts.put(newShift.getStartDateSkey(), dayShifts);
                } else {
                    dayShifts.add(newShift);
                    shifts.put(newShift.getStartDateSkey(), dayShifts);
                }
                // The day map is the same object that orderByUnit put into the map handed to
                // storesAdapter.
                shiftsByUnit.put(newShift.getUnitId(), shifts);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Computes the first and last day of the selected week and shows the day labels.
     */
    private void setupDates() {
        try {

            //Get us the dates of the week
            String dtFormat = "yyyyMMdd";
            // SELECTED_DATE is parsed as yyyyMMdd; a parse failure is caught below and leaves both
            // bounds unset.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dtFormat, Locale.getDefault());
            Date date = simpleDateFormat.parse(TempDataStore.getInstance()
                    .getString("SELECTED_DATE"));
            startDate = DateUtils.startOfWeek(date);
            // The same stored string is parsed again with a new formatter to get the end of the
            // week.
            endDate = DateUtils.endOfWeek(new SimpleDateFormat(dtFormat, Locale.getDefault()).parse(TempDataStore.getInstance()
                    .getString("SELECTED_DATE")));

            //Format and list the dates
            String datePattern = "EEE dd";
            // Label i gets the i-th formatted day, so tvSunday shows the first day from startDate.
            // Fewer than seven dates makes a get throw, which the catch logs, leaving later labels
            // unset.
            List<String> dates = DateUtils.listFormattedDates(startDate, endDate, datePattern);

            //Set the day labels
            tvSunday.setText(dates.get(0));
            tvMonday.setText(dates.get(1));
            tvTuesday.setText(dates.get(2));
            tvWednesday.setText(dates.get(3));
            tvThursday.setText(dates.get(4));
            tvFriday.setText(dates.get(5));
            tvSaturday.setText(dates.get(6));

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Positions and sizes the window relative to the screen height and removes the background dimming.
     */
    private void configureWindow() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int height = displayMetrics.heightPixels;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The y offset is half the screen height. For a 2000 px tall screen, an above-store login
        // in portrait gets a height of 0.870 × 2000 = 1740 px, while another login in landscape
        // gets 0.81 × 2000 = 1620 px.
        params.y = height / 2;
        if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.height = (int) (height * 0.855);
            } else params.height = (int) (height * 0.870);
        } else {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                params.height = (int) (height * 0.81);
            } else params.height = (int) (height * 0.79);
        }
        // Touches outside the window do not close it.
        setFinishOnTouchOutside(false);
    }

    @OnClick(R.id.btn_open_shift_close)
    public void onCloseOpenShiftClick() {
        // The finish override posts the count event before the activity closes.
        finish();
    }

    @OnClick(R.id.btn_add_new_open_shifts)
    public void onAddNewOpenShiftClick() {
        Intent intent = new Intent(this, RSMOpenShiftAddActivity.class);
        Bundle bundle = new Bundle();
        // The add screen gets the week's first and last day and replies through onActivityResult
        // with request code 1.
        bundle.putString("START_DATE", weekDates.get(0));
        bundle.putString("END_DATE", weekDates.get(6));
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    /**
     * Shows the list of all stores and hides the pinned store list.
     */
    @OnClick(R.id.btn_open_shifts)
    public void onOpenShiftButtonClicked() {
        try {
            // Marks the all-stores view active: the indicator view appears and the selected tab's
            // indicator becomes transparent.
            tabIndicatorView.setVisibility(View.VISIBLE);
            allStoreRelativeLayout.setVisibility(View.VISIBLE);
            recyclerForPinnedStores.setVisibility(View.GONE);
            mSchTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getApplicationContext(), R.color.transparent));
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    private void loadShiftsForUnits(List<String> unitList) {
        try {
            WeekPlanApi weekPlanApi = RemoteApi.createService(WeekPlanApi.class, UrlSettings.getServerUrl(this), this);
            Date startDate = this.startDate;
            // The batch request sends the week start as a yyyyMMdd string.
            @SuppressLint("SimpleDateFormat") String startDateAsString = (new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).format(startDate);
            weekPlanApi.listOpenShiftsWithTasks(unitList, startDateAsString).enqueue(new Callback<Map<String, Map<Integer, List<RSMOpenShiftsData>>>>() {
                @Override
                public void onResponse(Call<Map<String, Map<Integer, List<RSMOpenShiftsData>>>> call, Response<Map<String, Map<Integer, List<RSMOpenShiftsData>>>> response) {
                    if (!RemoteApi.handleResponse(RSMAboveStoreOpenShiftActivity.this, response)) {
                        if (!CommonUtils.isMapEmpty(response.body())) {
                            shiftsByUnit.putAll(response.body());
                            outerRecyclerForWeek.setVisibility(View.VISIBLE);
                            // The adapter is built once the map holds as many units as unitIds.
                            // With 10 units in batches of 4, 4 and 2, the first two replies give 8
                            // entries and the third gives 10, in whichever order they come.
                            if (shiftsByUnit.size() == unitIds.size()) {
                                Map<String, Map<Integer, List<RSMOpenShiftsData>>> orderedShifts = orderByUnit(shiftsByUnit);
                                // false marks this as the all-stores list; onTabSelected passes
                                // true for the pinned list.
                                storesAdapter = new RSMAboveStoreOpenShiftStoresAdapter(RSMAboveStoreOpenShiftActivity.this, orderedShifts, weekDates, publishedUnitIds, false, RSMAboveStoreOpenShiftActivity.this, RSMAboveStoreOpenShiftActivity.this);
                                outerRecyclerForWeek.setAdapter(storesAdapter);
                            }
                        } else {
                            // For unable to retrieve shift info
                            outerRecyclerForWeek.setVisibility(View.VISIBLE);
                            tvSelectStore.setText(getString(R.string.R_1000000000058));
                            tvSelectStore.setVisibility(View.VISIBLE);
                        }
                    }
                    dismissProgressDialog();
                }

                @Override
                public void onFailure(Call<Map<String, Map<Integer, List<RSMOpenShiftsData>>>> call, Throwable t) {
                    // For unable to retrieve shift info
                    outerRecyclerForWeek.setVisibility(View.VISIBLE);
                    tvSelectStore.setText(getString(R.string.R_1000000000058));
                    tvSelectStore.setVisibility(View.VISIBLE);
                    // A failed batch hides the loader directly.
                    hideLoader("");
                }
            });
        } catch (Exception e) {
            dismissProgressDialog();
            AppLogger.error(logTag, e);
        }
    }

    private Map<String, Map<Integer, List<RSMOpenShiftsData>>> orderByUnit(Map<String, Map<Integer, List<RSMOpenShiftsData>>> shiftsByUnit) {
        // LinkedHashMap keeps the insertion order below, and that is the order the adapter
        // receives.
        Map<String, Map<Integer, List<RSMOpenShiftsData>>> sortedShiftsByUnit = new LinkedHashMap<>();
        try {
            //Separate the published stores from the others
            Map<String, Map<Integer, List<RSMOpenShiftsData>>> nonPinnedShiftsByUnit = new HashMap<>();
            Map<String, Map<Integer, List<RSMOpenShiftsData>>> pinnedShiftsByUnit = new HashMap<>();
            // Iterating unitIds means a unit absent from the response still gets an entry, with a
            // null value.
            for (String unitId : unitIds) {
                if (publishedUnitIds.contains(unitId))
                    pinnedShiftsByUnit.put(unitId, shiftsByUnit.get(unitId));
                else nonPinnedShiftsByUnit.put(unitId, shiftsByUnit.get(unitId));
            }
            //Add the unpublished stores first and the published ones later
            sortedShiftsByUnit.putAll(nonPinnedShiftsByUnit);
            // Within each group the order comes from a HashMap, so only the split is fixed:
            // unpublished units first, published units last.
            sortedShiftsByUnit.putAll(pinnedShiftsByUnit);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        // On an exception the empty or partly filled map is still returned.
        return sortedShiftsByUnit;
    }

    @Override
    public void onShiftClicked(RSMOpenShiftsData openShift) {
        try {
            // Both today and the start date key are compared as digit strings. Assuming the key is
            // also yyyyMMdd, compareTo orders them as dates, so a shift is editable only if it
            // starts today or later and its unit's EDIT_SC flag is set.
            String todayAsSkey = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
            boolean editable = isEditableUnit(openShift.getUnitId()) && (todayAsSkey.compareTo(String.valueOf(openShift.getStartDateSkey())) <= 0);
            Intent intent = new Intent(RSMAboveStoreOpenShiftActivity.this, RSMOpenShiftTabActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("OPEN_SHIFT_DATA", openShift);
            bundle.putInt("OPEN_SHIFT_COUNT", openShiftCount);
            bundle.putString("START_DATE", weekDates.get(0));
            bundle.putString("END_DATE", weekDates.get(6));
            bundle.putBoolean("IS_DETAILS_EDITABLE", editable);
            bundle.putSerializable("SCH_CORE_STATUS", coreStatus);
            bundle.putSerializable("PUBLISHED_STORE_UNIT_IDS", (ArrayList) publishedUnitIds);
            bundle.putSerializable("UNIT_IDS", (ArrayList) unitIds);
            // this.editable is the screen-wide flag, distinct from the per-shift local value
            // computed above.
            bundle.putBoolean("IS_EDITABLE", this.editable);
            intent.putExtras(bundle);
            // finish posts the count event and closes this screen before the details screen
            // starts.
            finish();
            startActivity(intent);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    private boolean isEditableUnit(String unitId) {
        try {
            // Scans the keys for unitId. Before the status map arrives the scan throws and the
            // catch returns false, so shifts then read as not editable.
            for (String unitKey : coreStatusByUnit.keySet()) {
                final RSMWeekCoreStatus coreStatus = coreStatusByUnit.get(unitKey);
                if (unitKey.equals(unitId))
                    return coreStatus.isEDIT_SC();
            }
            return false;
        } catch (Exception e) {
            AppLogger.error(logTag, e);
            return false;
        }
    }

    @Override
    public void onStoreRowLaidOut() {
        // Only the first laid-out row hides the loader; later calls do nothing.
        if (!loadRequested) {
            loadRequested = true;
            hideLoader("");
        }
    }

    @Override
    public void onStorePinChanged(String unitId, int position, boolean pinned) {
        try {
            // Pinning adds a tab named after the unit id; unpinning removes it.
            if (pinned)
                addTab(unitId);
            else removeTab(unitId);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    private void addTab(String unitId) throws Exception {
        // The custom view shows the unit id, and tab.setText stores the same id, which removeTab
        // and onTabSelected read back as the key.
        TabLayout.Tab tab = mSchTabLayout.newTab();
        View customView = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        TextView textView = customView.findViewById(R.id.tv_title);
        tab.setCustomView(customView);
        tab.setText(unitId);
        textView.setText(unitId);
        mSchTabLayout.addTab(tab);
        StyleManager.getInstance().applyTabIndicatorColor(this, mSchTabLayout);
        // After a tab is added, the all-stores list is shown again rather than the new tab's
        // store.
        onOpenShiftButtonClicked();
    }

    /**
     * A tab matches when its getText() value equals unitId. The store's row is then refreshed so its pin
     * state redraws.
     */
    private void removeTab(String unitId) throws Exception {
        for (int i = 0; i < mSchTabLayout.getTabCount(); i++) {
            final TabLayout.Tab tab = mSchTabLayout.getTabAt(i);
            if (tab.getText().equals(unitId)) {
                mSchTabLayout.removeTab(mSchTabLayout.getTabAt(i));
                mSchTabLayout.addOnTabSelectedListener(this);
                onOpenShiftButtonClicked();
                // indexOfStore maps the unit id back to its row in the all-stores list.
                storesAdapter.notifyItemChanged(storesAdapter.indexOfStore(unitId));
            }
        }
    }

    /**
     * Shows only the unit keyed by the tab's getText() value in the pinned list, hides the full store
     * list, and colours the selected tab indicator.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try {
            // With an existing pinned adapter, its map is emptied and refilled with only the
            // selected unit before the redraw.
            if (pinnedStoresAdapter != null) {
                pinnedShiftsByUnit.clear();
                pinnedShiftsByUnit.put(tab.getText().toString(), shiftsByUnit.get(tab.getText()));
                pinnedStoresAdapter.notifyDataSetChanged();
            } else {
                // Otherwise a new map and pinned-mode adapter are created, holding only the
                // selected unit.
                pinnedShiftsByUnit = new HashMap<>();
                pinnedShiftsByUnit.put(tab.getText().toString(), shiftsByUnit.get(tab.getText()));
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerForPinnedStores.setLayoutManager(linearLayoutManager);
                recyclerForPinnedStores.setAdapter(new RSMAboveStoreOpenShiftStoresAdapter(this, pinnedShiftsByUnit, weekDates, publishedUnitIds, true, this, this));
            }
            // Switches from the all-stores layout to the pinned list and colours the tab
            // indicator, the reverse of onOpenShiftButtonClicked.
            tabIndicatorView.setVisibility(View.INVISIBLE);
            allStoreRelativeLayout.setVisibility(View.GONE);
            recyclerForPinnedStores.setVisibility(View.VISIBLE);
            mSchTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_colorPrimary));
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Repeats the view switch of onTabSelected() without replacing the pinned unit's data.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        try {
            tabIndicatorView.setVisibility(View.INVISIBLE);
            allStoreRelativeLayout.setVisibility(View.GONE);
            recyclerForPinnedStores.setVisibility(View.VISIBLE);
            mSchTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getApplicationContext(), R.color.rsm_colorPrimary));
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }
}

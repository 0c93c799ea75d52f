/*
 * Shows the roster of associates for the user's home unit, or for a store picked from a list when
 * the login is above store level, with search, filtering and grouped section headers. Loads start
 * in onActivityCreated, on swipe refresh and on availability events, and reach onUnitsLoaded and
 * onUsersLoaded through the lookup client's callbacks. onUsersLoaded starts RosterLoadTask, which
 * caches the lists and sorts them before showAssociates hands them to a new adapter. allAssociates
 * is the list that search scans; displayedAssociates is the list given to the adapter, and the
 * header decoration also reads it by position. Values pass to and from other screens through
 * TempDataStore keys, and the filter and store-picker screens report back in onActivityResult
 * under request codes 9999 and 101.
 */
package com.valmeza.android.storemanager.roster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.ListDividerDecoration;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.StickyHeaderDecoration;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.data.AvailabilityChangedEvent;
import com.valmeza.android.storemanager.login.model.RSMUiCustomizationData;
import com.valmeza.android.storemanager.navigation.DrawerToggler;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCodeValueData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCurrentUnitData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRosterContextWeekCalendarData;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMAssociateLookupPostData;
import com.valmeza.android.storemanager.roster.listener.RosterLoadCallback;
import com.valmeza.android.storemanager.roster.phone.RSMAssociateFilterActivity;
import com.valmeza.android.storemanager.roster.phone.RSMRostersDetailsTabActivity;
import com.valmeza.android.storemanager.roster.phone.RSMSearchActivity;
import com.valmeza.android.storemanager.roster.phone.adapter.RSMAssociateRosterAdapter;
import com.valmeza.android.storemanager.roster.phone.model.RSMCodeSetIdData;
import com.valmeza.android.storemanager.schedule.model.RSMDayInfoData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class RSMAssociateRosterFragment extends BaseFragment implements TextWatcher, RosterLoadCallback, RSMAssociateRosterAdapter.OnAssociateClickListener {
    /**
     * Tag for AppLogger and Log output: the simple class name wrapped in dollar signs.
     */
    private static final String logTag = "$" + RSMAssociateRosterFragment.class.getSimpleName() + "$";

    /**
     * Created in onCreateView. Every load, lookup and report request goes through it with this
     * fragment as callback, so it must exist before onActivityCreated starts the first load.
     */
    private RSMAssociateLookupClient rosterPresenter;
    /**
     * Taken from the first key of the unit map in onUnitsLoaded and reused by every later lookup,
     * including the lookup for a newly picked store.
     */
    private int orgLevel;
    /**
     * Unit whose associates are looked up. It is the home unit after onUnitsLoaded and is replaced
     * by the id part of a store label picked in the store screen.
     */
    private String homeUnitId;
    /**
     * Full label last picked in the store screen. It is null until the first pick and is handed
     * back to that screen as its current value.
     */
    private String selectedStoreId;
    /**
     * Source list scanned by search. After RosterLoadTask it holds only the associates that are
     * shown; after a filter result it is a copy of the filtered list.
     */
    private List<RSMSchActiveUsersData> allAssociates;
    /**
     * Maps staff group id to display name and is read from the cache in onCreate. It supplies each
     * associate's staffGroup and the titles of the section headers.
     */
    private Map<String, String> staffGroupNames;
    /**
     * Today's date as yyyyMMdd text, set in onCreateView. The lookup sends it as a number, and
     * onUsersLoaded uses it as the key into each associate's day info.
     */
    private String currentDate;
    private String endDate;
    /**
     * List that showAssociates builds the adapter from and that the sticky headers read by
     * position. Search clears and refills it in place; the other paths replace it with a new list.
     */
    private List<RSMSchActiveUsersData> displayedAssociates = new ArrayList<>();
    /**
     * Labels of every unit in the hierarchy. It is rebuilt only for above-store logins and is
     * passed to the store picker.
     */
    private List<String> storeOptions = new ArrayList();
    private RSMAssociateRosterAdapter rosterAdapter;
    @Bind(R.id.ib_nav_lines)
    ImageButton mNavLinesBtn;
    @Bind(R.id.btn_associate_search)
    ImageButton mAssociateSearchBtn;
    @Bind(R.id.btn_associate_filter)
    ImageButton mAssociateFilterBtn;
    @Bind(R.id.associate_list)
    RecyclerView mAssociateRecyclerView;
    @Bind(R.id.edt_associate_search)
    EditText mAssociateSearchEdt;
    @Bind(R.id.tv_title_request)
    TextView mRosterTitleTv;
    @Bind(R.id.btn_cancel_search)
    TextView mCancelSearch;
    @Bind(R.id.no_data_tv)
    TextView mErrorMsgTv;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.aboveStoreLL)
    RelativeLayout mAboveStoreLL;
    @Bind(R.id.selectStoreTv)
    TextView mSelectStoreTv;
    @Bind(R.id.reqCoordinatorLayout)
    CoordinatorLayout mRosterCoordinatorLayout;
    /**
     * Kept in a field so that onActivityResult can remove it for the no-grouping choice and add it
     * back later.
     */
    private StickyHeaderDecoration stickyDecoration;
    /**
     * Starts at 20 dp and is replaced by the header height dimension in onCreateView, before
     * setupRecyclerView passes it to the decoration.
     */
    public static int headerHeight = CommonUtils.dpToPx(20);
    private String reporteeType;
    /**
     * Set when the filter screen is launched and cleared in onResume, so repeated taps before that
     * screen covers this one open it only once.
     */
    private boolean filterOpen;

    /**
     * Bound to the main looper, so runnables posted to it run on the UI thread after the current
     * event finishes.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A failure here is logged and leaves staffGroupNames null, which the header titles
            // and onUsersLoaded later read.
            staffGroupNames = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "STAFF_GROUP_MAP");
            TempDataStore.getInstance().putInt("START_DAY_OF_WEEK", StoreManagerJsonUtils.getCalendarDayOfWeek());
            // Makes staff group the grouping that RosterLoadTask and the header decoration apply
            // each time this fragment is created.
            TempDataStore.getInstance().putBoolean("ROSTER_GROUP_BY_STAFF_GROUP", true);

        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.roster_list_fragment, container, false);
        try {
            // Fields must be bound first because every later line in this try uses them. A failure
            // skips the rest of the setup and calls clearActivityTitle instead.
            ButterKnife.bind(this, view);
            // Must run before setupRecyclerView, which builds the sticky header decoration with
            // this height.
            headerHeight = (int) getResources().getDimension(R.dimen.rsm_list_header_height);
            rosterPresenter = new RSMAssociateLookupClient(getActivity());
            mCancelSearch.setVisibility(View.GONE);
            mAssociateRecyclerView.setVisibility(View.VISIBLE);
            setupRecyclerView();
            // The fragment is its own TextWatcher, so onTextChanged filters the list on every
            // edit.
            mAssociateSearchEdt.addTextChangedListener(this);
            mSwipeRefreshLayout.setColorSchemeResources(R.color.rsm_colorPrimary);
            // The spinner is stopped at once. The reload runs as a chain: loadUnitHierarchy, then
            // onUnitsLoaded looks up associates, then onUsersLoaded fills the list.
            mSwipeRefreshLayout.setOnRefreshListener(() -> {
                mSwipeRefreshLayout.setRefreshing(false);
                rosterPresenter.loadUnitHierarchy(TempDataStore.getInstance().getString("HOME_UNIT_ID"), this);
            });
            // Both dates are today, so the lookup covers a single day. The yyyyMMdd pattern yields
            // eight digits, which Integer.valueOf in buildLookupPostData turns into an int that
            // orders the same way as the date.
            currentDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
            endDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
            RSMUiCustomizationData customizeModel = (RSMUiCustomizationData) TempDataStore.getInstance().getObject(new TypeToken<RSMUiCustomizationData>() {
            }.getType(), "UI_CUSTOMIZATION_DETAILS");
            if ("D".equals(customizeModel.getReporteeType())) {
                reporteeType = "D";
            } else if ("I".equals(customizeModel.getReporteeType())) {
                reporteeType = "I";
            } else {
                reporteeType = "N";
            }

        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.error(logTag, e);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The filter screen has closed by the time the fragment resumes, so the filter button may
        // launch it again.
        filterOpen = false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs only on a fresh start; when state is restored, no load is started
        // here.
        if (savedInstanceState == null) {
            try {
                // requestActivityRefresh comes from BaseFragment; it is also called in
                // onProfileUpdate and in buildLookupPostData.
                requestActivityRefresh();
                rosterPresenter.loadUnitHierarchy(TempDataStore.getInstance().getString("HOME_UNIT_ID"), this);
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
        }
    }

    /**
     * Sets up the list with a vertical linear layout, a divider and a sticky header decoration.
     * The decoration's callbacks read displayedAssociates and the grouping flags each time headers
     * are drawn.
     */
    private void setupRecyclerView() {
        try {
            mAssociateRecyclerView.setHasFixedSize(true);
            mAssociateRecyclerView.setDrawingCacheEnabled(false);
            mAssociateRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            mAssociateRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            // Section headers follow the grouping currently chosen in the filter screen
            stickyDecoration = new StickyHeaderDecoration(headerHeight, true, new StickyHeaderDecoration.HeaderAdapter() {

                // A row starts a section when it is first or when its grouping key differs from
                // the row above; staff groups A, A, B give headers at positions 0 and 2.
                // Department is checked before staff group, and staff group applies when no flag
                // is set.
                @Override
                public boolean isHeaderPosition(int position) {
                    if (TempDataStore.getInstance().getBoolean("ROSTER_GROUP_BY_DEPARTMENT")) {
                        return position == 0 || !displayedAssociates.get(position).getHomeDeptId().
                                equals(displayedAssociates.get(position - 1).getHomeDeptId());
                    } else if (TempDataStore.getInstance().getBoolean("ROSTER_GROUP_BY_STAFF_GROUP")) {
                        return position == 0 || !displayedAssociates.get(position).getPrimaryStaffGroupId().
                                equals(displayedAssociates.get(position - 1).getPrimaryStaffGroupId());
                    } else if (TempDataStore.getInstance().getBoolean("ROSTER_GROUP_BY_NONE")) {
                        // With no grouping, each change of display name starts a section.
                        // onActivityResult removes this decoration when that choice comes back
                        // from the filter screen.
                        return position == 0 || !displayedAssociates.get(position).getDisplayName().
                                equals(displayedAssociates.get(position - 1).getDisplayName());
                    }
                    return position == 0 || !displayedAssociates.get(position).getPrimaryStaffGroupId().
                            equals(displayedAssociates.get(position - 1).getPrimaryStaffGroupId());
                }

                @Override
                public CharSequence getHeaderText(int pos) {
                    // Returns raw ids rather than names; the no-grouping choice yields an empty
                    // string.
                    if (TempDataStore.getInstance().getBoolean("ROSTER_GROUP_BY_DEPARTMENT")) {
                        return displayedAssociates.get(pos).getHomeDeptId();
                    } else if (TempDataStore.getInstance().getBoolean("ROSTER_GROUP_BY_STAFF_GROUP")) {
                        return displayedAssociates.get(pos).getPrimaryStaffGroupId();
                    } else if (TempDataStore.getInstance().getBoolean("ROSTER_GROUP_BY_NONE")) {
                        return "";
                    }
                    return displayedAssociates.get(pos).getPrimaryStaffGroupId();
                }

                // Titles come from lookups: the department id goes through getDeptDisplayName;
                // otherwise the staff group name comes from staffGroupNames, which gives null for
                // an id with no entry.
                @Override
                public void bindHeader(View header, int pos) {
                    RSMSchActiveUsersData associateData = displayedAssociates.get(pos);
                    TextView tvTitle = (TextView) header.findViewById(R.id.associate_roster_header_tv);
                    if (TempDataStore.getInstance().getBoolean("ROSTER_GROUP_BY_DEPARTMENT")) {
                        tvTitle.setText(StoreManagerJsonUtils.getDeptDisplayName(associateData.getHomeDeptId()));
                    } else if (TempDataStore.getInstance().getBoolean("ROSTER_GROUP_BY_STAFF_GROUP")) {
                        tvTitle.setText(staffGroupNames.get(associateData.getPrimaryStaffGroupId()));
                    } else {
                        tvTitle.setText(staffGroupNames.get(associateData.getPrimaryStaffGroupId()));
                    }


                }

                @Override
                public int getHeaderLayoutId() {
                    return R.layout.associate_roster_header;
                }
            });

            // The divider goes in first, so a count of one afterwards means the sticky decoration
            // is not yet attached. onActivityResult uses the same count test when it adds the
            // decoration back.
            mAssociateRecyclerView.addItemDecoration(new ListDividerDecoration(Objects.requireNonNull(getActivity()), LinearLayoutManager.VERTICAL));
            if (mAssociateRecyclerView.getItemDecorationCount() == 1) {
                mAssociateRecyclerView.addItemDecoration(stickyDecoration);
            }


        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // EventBus throws when the same object is registered twice, so registration is checked
        // first. It lasts from attach to detach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Only logs; restoring state does not start a load here.
     */
    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.d(logTag, "onViewStateRestored");
    }

    /**
     * Receives the unit hierarchy keyed by level as text, sets up the store picker for above-store
     * logins and sends the associate lookup for the home unit. An empty map only calls
     * clearActivityTitle and sends no lookup.
     */
    @Override
    public void onUnitsLoaded(TreeMap<String, List<RSMCurrentUnitData>> storeUnits) {
        try {
            if (!RfxCollectionUtils.isEmpty(storeUnits)) {
                // The TreeMap's first key is the smallest in string order, so keys 3 and 5 give
                // level 3, but keys 10 and 9 give 10. A non-numeric key throws and ends in the
                // catch.
                orgLevel = Integer.valueOf(storeUnits.entrySet().iterator().next().getKey());
                homeUnitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");
                // Above-store users see the home unit as "id - name" and can pick another unit;
                // for other users the picker row is hidden.
                if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                    mAboveStoreLL.setVisibility(View.VISIBLE);
                    mSelectStoreTv.setText(String.format("%s - %s", TempDataStore.getInstance().getString("HOME_UNIT_ID"),
                            TempDataStore.getInstance().getString("HOME_UNIT_NAME")));
                    // Cleared before refilling so a reload does not duplicate entries. Units from
                    // every level are added in key order.
                    storeOptions.clear();
                    for (Map.Entry<String, List<RSMCurrentUnitData>> entry : storeUnits.entrySet()) {
                        List<RSMCurrentUnitData> data = entry.getValue();
                        for (RSMCurrentUnitData unitData : data) {
                            storeOptions.add(CommonUtils.formatUnitLabel(unitData.getUnitId(), unitData.getUnitName()));
                        }
                    }
                } else {
                    mAboveStoreLL.setVisibility(View.GONE);
                }
                // Each load resets homeUnitId to the cached home unit, so a reload queries the
                // home unit even after another store was picked.
                rosterPresenter.lookupAssociates(buildLookupPostData(homeUnitId, orgLevel, reporteeType), this);

            } else {
                clearActivityTitle();
            }
        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.error(logTag, e);
        }
    }

    /**
     * The host activity must implement DrawerToggler; the cast and requireNonNull here are outside
     * any catch.
     */
    @OnClick(R.id.ib_nav_lines)
    public void onNavigationClick(View view) {
        ((DrawerToggler) Objects.requireNonNull(getActivity())).toggleDrawer(view);
    }

    /**
     * Runs on the main thread. When availability has changed, it leaves search mode if the search
     * field is open, restores the header controls and reloads from the unit hierarchy; unchanged
     * events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileUpdate(AvailabilityChangedEvent event) {
        try {
            if (event.isChanged()) {
                if (mAssociateSearchEdt.getVisibility() == View.VISIBLE) {
                    mAssociateSearchEdt.setVisibility(View.GONE);
                    mCancelSearch.setVisibility(View.GONE);
                    mRosterTitleTv.setVisibility(View.VISIBLE);
                    mAssociateFilterBtn.setVisibility(View.VISIBLE);
                    mAssociateSearchBtn.setVisibility(View.VISIBLE);
                }
                requestActivityRefresh();
                rosterPresenter.loadUnitHierarchy(TempDataStore.getInstance().getString("HOME_UNIT_ID"), this);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void successEvent(MessageEvent messageEvent) {
        // Only failures are shown, as a snackbar in the coordinator layout; successful events are
        // ignored.
        if (!messageEvent.isSuccess()) {
            showSnackbar(messageEvent.getMessage(), mRosterCoordinatorLayout, R.color.rsm_banner_failure, false);
        }
    }

    @Override
    public void onUsersLoaded(TreeMap<String, RSMSchActiveUsersData> associateByUuid) {
        try {
            if (!RfxCollectionUtils.isEmpty(associateByUuid)) {
                allAssociates = new ArrayList();
                displayedAssociates = new ArrayList<>();
                Map<String, String> departmentMap = (Map<String, String>) TempDataStore.getInstance()
                        .getObject(new TypeToken<Map<String, String>>(){}.getType(), "DEPT_MAP");
                for (Map.Entry<String, RSMSchActiveUsersData> entry : associateByUuid.entrySet()) {
                    RSMSchActiveUsersData associate = entry.getValue();
                    // Status comes from the day info entry for currentDate. When day info exists
                    // it must hold today's key; otherwise get returns null, the next call throws,
                    // and the whole load ends in the catch without showing the list. Associates
                    // without day info keep their existing status.
                    if (null != associate.getContextinfo() && null != associate.getContextinfo().getDayInfoData()) {
                        RSMDayInfoData infoData = associate.getContextinfo().getDayInfoData().get(currentDate);
                        associate.setEmpStatus(infoData.getEmployeeStatus());
                    }
                    // Names are resolved here so that RosterLoadTask can sort on staffGroup. Ids
                    // missing from the maps give null names.
                    associate.setStaffGroup(staffGroupNames.get(associate.getPrimaryStaffGroupId()));
                    associate.setDepartment(departmentMap.get(associate.getHomeDeptId()));
                    allAssociates.add(associate);
                    if (!"I".equals(associate.getEmpStatus())) {
                        displayedAssociates.add(associate);
                    }
                }
                if (!RfxCollectionUtils.isEmpty(allAssociates)) {
                    RosterLoadTask rosterLoadTask = new RosterLoadTask();
                    // THREAD_POOL_EXECUTOR runs the task in parallel, rather than queued behind
                    // other AsyncTasks on the default serial executor.
                    rosterLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            } else {
                clearActivityTitle();
            }
            // Requested whether or not any associates came back.
            rosterPresenter.downloadReport(homeUnitId, this);
        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.error(logTag, e);
        }

    }

    // Caches the loaded associates and sorts them by the selected grouping off the main thread
    class RosterLoadTask extends AsyncTask<Void, Void, Void> {
        /**
         * Runs off the main thread. It stores the full list, the shown list and a personId-keyed
         * map in TempDataStore, then rebuilds allAssociates from the shown associates and sorts it
         * by the chosen grouping. A failure is logged, and onPostExecute still shows whatever
         * displayedAssociates holds.
         */
        @Override
        protected Void doInBackground(Void... params) {
            try {
                TempDataStore.getInstance().putObject(new TypeToken<List<RSMSchActiveUsersData>>() {
                        }.getType(), "ASSOCIATE_LIST_FOR_REPORTING_HIERARCHY",
                        allAssociates);
                TempDataStore.getInstance().putObject(new TypeToken<List<RSMSchActiveUsersData>>() {
                        }.getType(), "ROSTER_ACTIVE_ASSOCIATE_LIST",
                        displayedAssociates);
                // Built from allAssociates before that list is narrowed below, so the map includes
                // associates with status I.
                TempDataStore.getInstance().putObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                        }.getType(), "ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY",
                        RfxCollectionUtils.getHashMapFromListKeyedByProperty(allAssociates, "personId"));
                // The three puts above must run first because they need the full list; from here
                // on, allAssociates holds only the shown associates and serves as the search
                // source.
                allAssociates.clear();
                allAssociates.addAll(displayedAssociates);
                //Default grouping - Staff Group
                RfxCollectionUtils.sort(allAssociates, new String[]{"staffGroup", "displayName"});
                // Staff group is checked before department here, the opposite order to the header
                // decoration; with neither flag set, display name alone decides the order.
                if (TempDataStore.getInstance().getBoolean("ROSTER_GROUP_BY_STAFF_GROUP")) {
                    displayedAssociates = RfxCollectionUtils.sort(allAssociates, new String[]{"staffGroup", "displayName"});
                } else if (TempDataStore.getInstance().getBoolean("ROSTER_GROUP_BY_DEPARTMENT")) {
                    displayedAssociates = RfxCollectionUtils.sort(allAssociates, new String[]{"homeDeptId", "displayName"});
                } else {
                    displayedAssociates = RfxCollectionUtils.sort(allAssociates, "displayName");

                }
                // sort returns allAssociates itself: the shown list must be its own, or a search
                // would clear the list it searches
                displayedAssociates = new ArrayList<>(displayedAssociates);
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // Runs on the main thread after doInBackground, so the views are touched only
                // here.
                showAssociates(displayedAssociates);

            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
        }
    }

    /**
     * Always calls clearActivityTitle first. Then it either builds a new adapter over the given
     * list, with this fragment receiving row clicks, or, for an empty list, shows the error text
     * in place of the list.
     */
    private void showAssociates(List<RSMSchActiveUsersData> adapterFilterList) {
        try {
            clearActivityTitle();
            if (!RfxCollectionUtils.isEmpty(adapterFilterList)) {
                mErrorMsgTv.setVisibility(View.GONE);
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                mAssociateRecyclerView.setVisibility(View.VISIBLE);
                rosterAdapter = new RSMAssociateRosterAdapter(getActivity(), adapterFilterList, this);
                mAssociateRecyclerView.setAdapter(rosterAdapter);
            } else {
                mErrorMsgTv.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setVisibility(View.GONE);
                mAssociateRecyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick({R.id.selectStoreTv})
    public void onSelectStoreClick() {
        try {
            // Opens the search screen as a store picker; its choice comes back in onActivityResult
            // under request code 101.
            Intent intent = new Intent(getActivity(), RSMSearchActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("TITLE", "SelectStore");
            // storeOptions is an ArrayList, which is Serializable, so the cast holds. The list is
            // empty unless the login is above store level.
            bundle.putSerializable("STORE_LIST", (Serializable) storeOptions);
            intent.putExtras(bundle);
            // The current pick goes through TempDataStore rather than the intent, and it is null
            // before the first pick.
            TempDataStore.getInstance().putString("SELECTED_CODE_VALUE", selectedStoreId);
            startActivityForResult(intent, 101);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick({R.id.btn_associate_search})
    public void onSearchClick() {
        try {
            // Swaps the title and the search and filter buttons for the search field and its
            // cancel button.
            mRosterTitleTv.setVisibility(View.GONE);
            mAssociateFilterBtn.setVisibility(View.GONE);
            mAssociateSearchBtn.setVisibility(View.GONE);
            mCancelSearch.setVisibility(View.VISIBLE);
            mAssociateSearchEdt.setVisibility(View.VISIBLE);
            // Clearing the text fires onTextChanged with an empty query. Every string starts with
            // the empty string, so any associate with a non-blank first name, last name, display
            // name or employee id is listed again.
            mAssociateSearchEdt.setText("");
            showKeyboard();
            mAssociateSearchEdt.requestFocus();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick({R.id.btn_cancel_search})
    public void onCancelSearchClick() {
        try {
            // Posted to the main handler, so the restore runs after the current click finishes.
            mainHandler.post(() -> {
                // Prefers the last filter result. When none is cached, it falls back to the full
                // hierarchy list, which includes associates with status I, sorted by staff group
                // id and then display name. allAssociates is left unchanged.
                displayedAssociates = (List<RSMSchActiveUsersData>) TempDataStore.getInstance()
                    .getObject(new TypeToken<List<RSMSchActiveUsersData>>() { }.getType(),
                            "FILTER_EMP_LIST");
                if (RfxCollectionUtils.isEmpty(displayedAssociates)) {
                    displayedAssociates = (List<RSMSchActiveUsersData>)
                            TempDataStore.getInstance().getObject(new TypeToken<List<RSMSchActiveUsersData>>() { }.getType(),
                                    "ASSOCIATE_LIST_FOR_REPORTING_HIERARCHY");
                    try {
                        RfxCollectionUtils.sort(displayedAssociates, new String[]{"primaryStaffGroupId", "displayName"});
                    } catch (Exception e) {
                        AppLogger.error(logTag, e);
                    }
                }
                mCancelSearch.setVisibility(View.GONE);
                mAssociateSearchEdt.setVisibility(View.GONE);
                mAssociateFilterBtn.setVisibility(View.VISIBLE);
                mAssociateSearchBtn.setVisibility(View.VISIBLE);
                mRosterTitleTv.setVisibility(View.VISIBLE);
                hideKeyboard();
                // A new adapter is built over the restored list.
                showAssociates(displayedAssociates);
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick({R.id.btn_associate_filter})
    public void onFilterClick() {
        try {
            // filterOpen blocks a second launch until onResume clears it.
            if (!filterOpen) {
                filterOpen = true;
                // Request code 9999 is the first case matched in onActivityResult.
                startActivityForResult(new Intent(getActivity(), RSMAssociateFilterActivity.class), 9999);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Handles two screens. The filter result under 9999 is handled whenever data comes back,
     * whatever the result code; the store pick under 101 is handled only for RESULT_OK with data.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 9999 && data != null) {
                boolean resetFilter = false;
                if (data.getExtras() != null) {
                    // getBoolean defaults to false, so a missing flag counts as an applied filter.
                    resetFilter = data.getExtras().getBoolean("RESET_FILTER");
                }
                // A reset restores the cached active list, sorted by staff group id and display
                // name, and marks the filter button unselected. Otherwise the list cached under
                // FILTER_EMP_LIST is shown and the button is marked selected.
                if (resetFilter) {
                    mAssociateFilterBtn.setImageResource(R.drawable.rsm_filter_unselected);
                    displayedAssociates = (List<RSMSchActiveUsersData>)
                            TempDataStore.getInstance().getObject(new TypeToken<List<RSMSchActiveUsersData>>() { }.getType(),
                                    "ROSTER_ACTIVE_ASSOCIATE_LIST");
                    RfxCollectionUtils.sort(displayedAssociates, new String[]{"primaryStaffGroupId", "displayName"});
                } else {
                    mAssociateFilterBtn.setImageResource(R.drawable.rsm_filter_selected);
                    displayedAssociates = (List<RSMSchActiveUsersData>)
                            TempDataStore.getInstance().getObject(new TypeToken<List<RSMSchActiveUsersData>>() { }.getType(),
                                    "FILTER_EMP_LIST");
                }
                // Search now scans a copy of this result, so later typing narrows within the
                // filter and cannot empty this source. A null list from the cache throws here and
                // ends in the catch.
                allAssociates = new ArrayList(displayedAssociates);
                if (!RfxCollectionUtils.isEmpty(displayedAssociates)) {
                    // The no-grouping choice removes the sticky headers. Any other choice adds
                    // them back only when the divider is the sole decoration, so they are never
                    // added twice.
                    if (TempDataStore.getInstance().getBoolean("ROSTER_GROUP_BY_NONE")) {
                        mAssociateRecyclerView.removeItemDecoration(stickyDecoration);
                    } else if (mAssociateRecyclerView.getItemDecorationCount() == 1) {
                        mAssociateRecyclerView.addItemDecoration(stickyDecoration);
                    }
                    // Posted so that the list is rebuilt after this result callback returns.
                    mainHandler.post(() ->
                            showAssociates(displayedAssociates));
                } else {
                    // An empty result shows the error text and leaves the previous adapter
                    // attached but hidden.
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                    mAssociateRecyclerView.setVisibility(View.GONE);
                    mErrorMsgTv.setVisibility(View.VISIBLE);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Cancelled results that reach this branch only log.
                Log.d("Result Canceled", "Result Canceled");
            } else if (resultCode == Activity.RESULT_OK && data != null) {
                String selectedName = "";
                Bundle bundle = data.getExtras();
                if (bundle != null && bundle.containsKey("SELECTED_OPT")) {
                    selectedName = bundle.getString("SELECTED_OPT");
                }
                if (requestCode == 101) {
                    // The label and selectedStoreId take the picked text even when it is blank;
                    // only a non-blank pick starts a lookup.
                    mSelectStoreTv.setText(selectedName);
                    selectedStoreId = selectedName;
                    if (!CommonUtils.isNullOrBlank(selectedName)) {
                        // The unit id is the text before the first space, so "12 - North" gives
                        // 12. orgLevel and reporteeType stay as loaded earlier.
                        homeUnitId = selectedName.split(" ")[0];
                        rosterPresenter.lookupAssociates(buildLookupPostData(homeUnitId, orgLevel, reporteeType), this);
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Parses the response body as JSON and caches the roster context, each part under its own
     * TempDataStore key: the raw text, code lists and maps, carrier names, state and country
     * codes, and the week calendar. A null body only calls clearActivityTitle.
     */
    @Override
    public void onLoadError(okhttp3.ResponseBody response) {
        try {
            if (response == null)
                clearActivityTitle();
            else {
                // string() reads the whole body, which an OkHttp body allows only once.
                // codeValueMap, mobileCarrierOptions, stateCodes, countryCodes and weeksCalendar
                // must exist, because getJSONObject and getJSONArray throw on a missing key;
                // entries stored before such a failure stay cached, and later ones are skipped.
                JSONObject receiveJson = new JSONObject(response.string());
                TempDataStore.getInstance().putObject(new TypeToken<String>() {}.getType(), "ROSTER_CONTEXT_DATA", receiveJson.toString());
                // Optional code sets are cached only when their key is present in codeValueMap.
                if (receiveJson.getJSONObject("codeValueMap").has("LOCALE_CODE")) {
                    TempDataStore.getInstance().putObject(new TypeToken<Map<String, RSMCodeSetIdData>>() {}.getType(), "ROSTER_LOCAL_CODES", RfxCollectionUtils.getHashMapFromListKeyedByProperty(StoreManagerJsonUtils.parseCodeSetIds(receiveJson.getJSONObject("codeValueMap").getJSONArray("LOCALE_CODE")), "codeValue"));
                    TempDataStore.getInstance().putObject(new TypeToken<List<RSMCodeSetIdData>>() {}.getType(), "ROSTER_LOCAL_CODES_LIST", StoreManagerJsonUtils.parseCodeSetIds(receiveJson.getJSONObject("codeValueMap").getJSONArray("LOCALE_CODE")));
                }

                if (receiveJson.getJSONObject("codeValueMap").has("ESS_MSG_PREF")) {
                    List<RSMCodeSetIdData> deliveryList = StoreManagerJsonUtils.parseCodeSetIds(receiveJson.getJSONObject("codeValueMap").getJSONArray("ESS_MSG_PREF"));
                    // Two fixed entries, B for Both and N for None, are appended after the parsed
                    // ones; the description map below adds the same pair.
                    RSMCodeSetIdData codeSetIdData3 = new RSMCodeSetIdData("ESS_MSG_PREF", "B", "Both", 1, "ess_msg_pref.b", false);
                    RSMCodeSetIdData codeSetIdData4 = new RSMCodeSetIdData("ESS_MSG_PREF", "N", "None", 1, "ess_msg_pref.n", false);
                    deliveryList.add(codeSetIdData3);
                    deliveryList.add(codeSetIdData4);
                    TempDataStore.getInstance().putObject(new TypeToken<List<RSMCodeSetIdData>>() {}.getType(), "ROSTER_DELIVERY_PREFERENCES", deliveryList);
                }
                // Carrier names are the keys of the mobileCarrierOptions object.
                TempDataStore.getInstance()
                    .putObject(new TypeToken<List<String>>() {}.getType(), "ROSTER_MOBILE_CARRIER",
                        StoreManagerJsonUtils.parseStringArray(receiveJson.getJSONObject("mobileCarrierOptions").names()));

                TempDataStore.getInstance()
                    .putObject(new TypeToken<List<RSMCodeSetIdData>>() {}.getType(), "ROSTER_STATE_CODES",
                        StoreManagerJsonUtils.parseCodeSetIds(receiveJson.getJSONArray("stateCodes")));

                TempDataStore.getInstance()
                    .putObject(new TypeToken<List<RSMCodeSetIdData>>() {}.getType(), "ROSTER_COUNTRY_CODES",
                        StoreManagerJsonUtils.parseCodeSetIds(receiveJson.getJSONArray("countryCodes")));

                // Maps each description to its code, with Both and None added to match the list
                // above.
                if (receiveJson.getJSONObject("codeValueMap").has("ESS_MSG_PREF")) {
                    Map<String, String> dMap = StoreManagerJsonUtils.parseDescriptionToValueMap(receiveJson.getJSONObject("codeValueMap")
                        .getJSONArray("ESS_MSG_PREF"));
                    dMap.put("Both", "B");
                    dMap.put("None", "N");
                    TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {
                                 }.getType(),
                             "ROSTER_DELIVERY_PREFERENCES_MAP", dMap);
                }
                TempDataStore.getInstance().putObject(new TypeToken<Map<String, RSMCodeSetIdData>>() {}.getType(), "ROSTER_COUNTRY_MAP", StoreManagerJsonUtils.parseDescriptionToValueMap(receiveJson.getJSONArray("countryCodes")));
                TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {}.getType(), "ROSTER_STATE_MAP", StoreManagerJsonUtils.parseDescriptionToValueMap(receiveJson.getJSONArray("stateCodes")));
                if (receiveJson.getJSONObject("codeValueMap").has("LOCALE_CODE")) {
                    TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {}.getType(),
                        "ROSTER_LOCAL_CODES_MAP", StoreManagerJsonUtils.parseDescriptionToValueMap(receiveJson
                            .getJSONObject("codeValueMap").getJSONArray("LOCALE_CODE")));
                }
                if (receiveJson.getJSONObject("codeValueMap").has("RWS_EMP_TYPE")) {
                    TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {
                            }.getType(),
                            "ROSTER_EMP_TYPE", StoreManagerJsonUtils.parseEmployeeTypeMap(receiveJson));
                    TempDataStore.getInstance().putObject(new TypeToken<List<RSMCodeSetIdData>>() {
                            }.getType(),
                            "ROSTER_EMP_TYPE_LIST", StoreManagerJsonUtils.parseCodeSetIds(receiveJson.getJSONObject("codeValueMap").getJSONArray("RWS_EMP_TYPE")));
                }
                if (receiveJson.getJSONObject("codeValueMap").has("RWS_LOCK_REASON")) {
                    TempDataStore.getInstance().putObject(new TypeToken<List<RSMCodeSetIdData>>() {
                            }.getType(),
                            "ROSTER_REASON_LIST", StoreManagerJsonUtils.parseCodeSetIds(receiveJson.getJSONObject("codeValueMap").getJSONArray("RWS_LOCK_REASON")));
                }
                if (receiveJson.getJSONObject("codeValueMap").has("RWS_REQ_STATUS")) {
                    TempDataStore.getInstance().putObject(new TypeToken<List<RSMCodeSetIdData>>() {
                            }.getType(),
                            "ROSTER_REQ_STATUS", StoreManagerJsonUtils.parseCodeSetIds(receiveJson.getJSONObject("codeValueMap").getJSONArray("RWS_REQ_STATUS")));
                    // Unlike the other maps, this one goes from code value to description.
                    TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {}.getType(), "REQUEST_STATUS_MAP", StoreManagerJsonUtils.parseValueToDescriptionMap(receiveJson.getJSONObject("codeValueMap").getJSONArray("RWS_REQ_STATUS")));
                }
                if (receiveJson.getJSONObject("codeValueMap").has("AVL_DEN_RSN_CD")) {
                    TempDataStore.getInstance().putObject(new TypeToken<List<RSMCodeValueData>>() {
                            }.getType(),
                            "ROSTER_AVAIL_REASON", StoreManagerJsonUtils.parseCodeValueData(receiveJson.getJSONObject("codeValueMap").getJSONArray("AVL_DEN_RSN_CD")));
                }
                Gson gson = new Gson();
                Type type = new TypeToken<LinkedHashMap<String, ArrayList<RSMRosterContextWeekCalendarData>>>() {
                }.getType();

                // Gson fills a LinkedHashMap, so the weeks keep the order they have in the JSON.
                LinkedHashMap<String, ArrayList<RSMRosterContextWeekCalendarData>> weeksCalendarMap = gson
                        .fromJson(receiveJson.getJSONObject("weeksCalendar").toString(), type);
                // This Guava TypeToken yields a java.lang.reflect.Type, just as the Gson one does.
                TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<LinkedHashMap<String, ArrayList<RSMRosterContextWeekCalendarData>>>() {
                                              }.getType(),
                                      "AVAILABILITY_WEEK_CALENDAR", weeksCalendarMap);
            }
        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.error(logTag, e);
        }
    }

    private RSMAssociateLookupPostData buildLookupPostData(String storeUnitId, int orgLevel, String reporteeType) {
        RSMAssociateLookupPostData associateLookupPostData = new RSMAssociateLookupPostData();
        try {
            // Called for every lookup, including the one for a picked store.
            requestActivityRefresh();
            List<String> employeeIds = new ArrayList();
            associateLookupPostData.setDepartmentIds(new ArrayList<>());
            List<String> requestStatus = new ArrayList<>();
            requestStatus.add("DO");
            requestStatus.add("TO");
            requestStatus.add("AB");
            associateLookupPostData.setCategoryIds(requestStatus);
            associateLookupPostData.setFunctionId("-1");
            associateLookupPostData.setHierarchyLocations(false);
            associateLookupPostData.setEndDate(Integer.valueOf(endDate));
            associateLookupPostData.setEffDate(Integer.valueOf(currentDate));
            associateLookupPostData.setManagerId(TempDataStore.getInstance().getString("USER_ID"));
            associateLookupPostData.setOrgLevel(orgLevel);
            associateLookupPostData.setReporteeType(reporteeType);
            associateLookupPostData.setLocationUnitId(storeUnitId);
            List<String> employeeStatues = new ArrayList<>();
            employeeStatues.add("A");
            employeeStatues.add("I");
            employeeStatues.add("X");
            associateLookupPostData.setEmployeeStatuses(employeeStatues);
            associateLookupPostData.setRequestStatus("");
            associateLookupPostData.setEmployeeIds(employeeIds);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return associateLookupPostData;
    }

    /**
     * The chosen person reaches the detail screen through TempDataStore under SELECTED_PERSON_ID,
     * and the bundle placed in the intent stays empty. Posting to the main handler hides the
     * keyboard and starts the screen after the click returns.
     */
    @Override
    public void onAssociateClick(int position, final int personId) {
        try {
            mainHandler.post(new Runnable() {
                public void run() {
                    hideKeyboard();
                    Intent intent = new Intent(getActivity(), RSMRostersDetailsTabActivity.class);
                    Bundle bundle = new Bundle();
                    TempDataStore.getInstance().putInt("SELECTED_PERSON_ID", personId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Filters allAssociates into displayedAssociates, the list that showAssociates gave the
     * adapter, and redraws. It reads the field's text rather than s, and does nothing while
     * allAssociates is empty.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        try {
            String search = mAssociateSearchEdt.getText().toString();
            if (!RfxCollectionUtils.isEmpty(allAssociates)) {
                displayedAssociates.clear();
                for (RSMSchActiveUsersData data : allAssociates) {
                    // Case-insensitive prefix match on first name, last name, display name or
                    // employee id. A query of jo matches a first name Joan or an employee id JO7,
                    // but not a last name Major.
                    if ((((!CommonUtils.isNullOrBlank(data.getFirstName()) && data.getFirstName().toLowerCase().startsWith(search.toLowerCase())) || (!CommonUtils.isNullOrBlank(data.getLastName()) && data.getLastName().toLowerCase().startsWith(search.toLowerCase()))) || (!CommonUtils.isNullOrBlank(data.getDisplayName()) && data.getDisplayName().toLowerCase().startsWith(search.toLowerCase()))) || (!CommonUtils.isNullOrBlank(data.getEmployeeId()) && data.getEmployeeId().toLowerCase().startsWith(search.toLowerCase()))) {
                        displayedAssociates.add(data);
                    }
                    rosterAdapter.notifyDataSetChanged();
                }
                // When nothing matches, the list is hidden and the error text shown, and the
                // method returns before the final redraw.
                if (RfxCollectionUtils.isEmpty(displayedAssociates)) {
                    mSwipeRefreshLayout.setVisibility(View.GONE);
                    mAssociateRecyclerView.setVisibility(View.GONE);
                    mErrorMsgTv.setVisibility(View.VISIBLE);
                    return;
                }
                mErrorMsgTv.setVisibility(View.GONE);
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                mAssociateRecyclerView.setVisibility(View.VISIBLE);
                rosterAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * TextWatcher requires these two callbacks; only onTextChanged acts on edits.
     */
    public void afterTextChanged(Editable s) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}

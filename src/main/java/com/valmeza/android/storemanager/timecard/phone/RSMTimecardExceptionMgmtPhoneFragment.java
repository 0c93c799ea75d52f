/*
 * Shows a store unit's week of timecard exceptions on a phone. It settles on a week from the
 * arguments, the shared SELECTED_DATE value or today, fetches the unit's punch summary, tops up
 * the associate cache, then builds four tabs in a pager. The week fields are shared state that the
 * arrows, date picker and title drop-down rewrite, together with SELECTED_DATE in TempDataStore,
 * before calling loadPunchSummary. Loading is a chain of Retrofit callbacks, loadPunchSummary,
 * loadMissingAssociates, fetchAssociates when needed, then buildTabs, begun with
 * requestActivityRefresh and on success ended by clearActivityTitle in setupViewPager.
 */
package com.valmeza.android.storemanager.timecard.phone;

import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.RequestService;
import com.valmeza.android.storemanager.api.TimecardApi;
import com.valmeza.android.storemanager.calendar.ParcelableEntry;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.AppUtils;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.DatePickerPopup;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PdfDownloadTask;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.RSMCustomViewPager;
import com.valmeza.android.storemanager.commons.RSMSwipeRefreshLayout;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.navigation.DrawerToggler;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestCalendarFilterModel;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMDropDownPopUp;
import com.valmeza.android.storemanager.timecard.bottom_tabs.RSMTimecardSummaryByDayFragment;
import com.valmeza.android.storemanager.timecard.bottom_tabs.RSMTimecardSummaryByTypeFragment;
import com.valmeza.android.storemanager.timecard.bottom_tabs.RSMTimecardSummaryPayStats;
import com.valmeza.android.storemanager.timecard.model.RSMAssociateWeeklyPunchSummaryData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMTimecardExceptionMgmtPhoneFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {

    private static final String logTag = "$" + RSMTimecardExceptionMgmtPhoneFragment.class.getSimpleName() + "$";
    /**
     * Replaced by setupViewPager on every build; the instance made in onCreateView is never given
     * to the pager.
     */
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Pager pages in tab order, refilled in place by buildTabs. Index 0 must be the
     * RSMExceptionManagePhoneFragment, because search, cancel and filter handling cast it to that
     * type.
     */
    private ArrayList<PrintOptions> tabFragments;
    /**
     * Null until a week is set; onResume compares a week start against it, and equals against null
     * is false, so a null here always counts as a different week.
     */
    private Date weekStartDate = null;
    private Date weekEndDate = null;
    /**
     * Survives view recreation with the retained instance; onCreateView takes WEEK_START_DATE from
     * the arguments only while this is still blank.
     */
    private String weekStartText = "";
    /**
     * The week's last day as yyyyMMdd; this, not the start, is what the punch summary request
     * sends.
     */
    private String weekEndText = "";
    /**
     * Keyed by associate id; loadMissingAssociates walks its keys to find associates the cache
     * lacks.
     */
    private Map<Integer, RSMAssociateWeeklyPunchSummaryData> punchSummaryMap;
    /**
     * Authorization flags read once in onCreate; null or empty counts as no rights in
     * buildExceptionTypes.
     */
    private Map<String, String> authFnMap;
    /**
     * Entries of the title drop-down, kept across view recreation; buildExceptionTypes adds only
     * while it is empty, so refreshes never duplicate entries.
     */
    private List<ParcelableEntry> exceptionTypes;
    /**
     * When true, loadMissingAssociates takes ids from the punch summary. Nothing in this class
     * sets it back to false.
     */
    private boolean exceptionMode = false;
    /**
     * Parses and formats the yyyyMMdd values this class exchanges: arguments, SELECTED_DATE,
     * picker text and the week texts.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    /**
     * Static, so it is shared by every instance and outlives this fragment; only a non-empty edit
     * or the cancel button changes it.
     */
    public static CharSequence searchText = "";
    /**
     * From the FROM_MY_WORK argument; when true the back button replaces the drawer button and the
     * title drop-down is disabled.
     */
    private boolean fromMyWork = false;
    /**
     * Scratch calendar for week arithmetic, created in onCreateView.
     */
    private Calendar calendar;
    /**
     * Day the arrows step from; it keeps its weekday, so it need not be the week start.
     */
    private Date selectedDate;
    private String selectedDateText;
    private RSMRequestCalendarFilterModel filterModel;
    private Map<String, ArrayList<String>> associateIdMap;
    @Bind(R.id.ib_nav_lines)
    ImageButton ibNavLines;
    @Bind(R.id.ib_back_button)
    ImageButton ibBackButton;
    @Bind(R.id.tv_title_request)
    TextView tvTitleRequest;
    @Bind(R.id.btn_filter)
    ImageButton btnFilter;
    @Bind(R.id.btn_legend)
    ImageButton btnLegend;
    @Bind(R.id.ll_options)
    LinearLayout llOptions;
    @Bind(R.id.headerLL)
    RelativeLayout headerLL;
    @Bind(R.id.btn_prev)
    ImageButton btnPrev;
    @Bind(R.id.btn_cal_date)
    Button btnCalDate;
    @Bind(R.id.btn_next)
    ImageButton btnNext;
    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.main_ll)
    LinearLayout mainLl;
    @Bind(R.id.reqCoordinatorLayout)
    CoordinatorLayout reqCoordinatorLayout;
    @Bind(R.id.viewPager)
    RSMCustomViewPager viewPager;
    @Bind(R.id.releaseBtnTV)
    Button releaseBtnTV;
    @Bind(R.id.swipeRefreshLayout)
    RSMSwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.btn_search)
    ImageButton btn_search;
    @Bind(R.id.btn_CancelSearch)
    TextView btn_CancelSearch;
    @Bind(R.id.searchET)
    EditText searchET;
    @Bind(R.id.searchLL)
    LinearLayout searchLL;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // EventBus throws if one subscriber registers twice, so registration is checked first;
            // any failure is only logged.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        // Keeps this object, and so its week fields and exceptionTypes, across configuration
        // changes while the view is rebuilt.
        setRetainInstance(true);
        authFnMap = (Map<String, String>) TempDataStore.getInstance().getObject
                (new TypeToken<Map<String, String>>() {
                }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
        // Clear cached associate data
        TempDataStore.getInstance().remove("ASSOCIATE_LIST");
        // Dropping list and map together keeps them in step; loadMissingAssociates then finds an
        // empty map and in exceptionMode fetches every associate in the summary.
        TempDataStore.getInstance().remove("ASSOCIATE_MAP");
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the register in onCreate, so no further events reach this
        // instance.
        super.onDestroy();
        try {
            ButterKnife.unbind(this);
            EventBus.getDefault().unregister(this);
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Called on the main thread for each MessageEvent posted to the default bus. Success shows a
     * success banner and reloads through buildExceptionTypes; failure calls clearActivityTitle and
     * shows a failure banner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateScheduleEvent(MessageEvent messageEvent) {
        if (messageEvent.isSuccess()) {
            showSnackbar(messageEvent.getMessage(), reqCoordinatorLayout, R.color.rsm_banner_success, true);
            buildExceptionTypes();
        } else {
            clearActivityTitle();
            showSnackbar(messageEvent.getMessage(), reqCoordinatorLayout, R.color.rsm_banner_failure, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // SELECTED_DATE may have been changed elsewhere; the week is recomputed only when its
            // week start differs from the one held. A missing or unparsable value throws and is
            // only logged.
            Date tempDate = dateFormat.parse(TempDataStore.getInstance().getString("SELECTED_DATE"));
            if (!AppUtils.startOfWeek(tempDate).equals(weekStartDate)) {
                selectedDate = tempDate;

                weekStartDate = AppUtils.startOfWeek(selectedDate);
                weekEndDate = AppUtils.endOfWeek(selectedDate);

                weekStartText = dateFormat.format(weekStartDate);
                weekEndText = dateFormat.format(weekEndDate);

                selectedDateText = dateFormat.format(selectedDate);

                TempDataStore.getInstance().putString("SELECTED_DATE", selectedDateText);

                // The label is a string resource followed by the week start in monthDayYearAbbrev
                // form; every week-changing path builds it the same way.
                btnCalDate.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault()).format(weekStartDate));
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9999 is the request code onActionSelectionClick uses for the filter activity; a result
        // with no Intent is ignored.
        if (requestCode == 9999 && data != null) {
            try {
                // Unless the extras carry RESET_FILTER as true, the filter counts as applied and
                // the icon shows the selected state.
                boolean isReset = false;

                if (data.getExtras() != null) {
                    isReset = data.getExtras().getBoolean("RESET_FILTER");
                }

                if (!isReset) {
                    btnFilter.setImageResource(R.drawable.rsm_filter_selected);
                } else {
                    btnFilter.setImageResource(R.drawable.rsm_filter_unselected);
                }

                // refresh the summary tab to apply the filter
                if (!CommonUtils.isCollectionEmpty(tabFragments)) {
                    // The cast relies on buildTabs putting RSMExceptionManagePhoneFragment first;
                    // commitNow requires transactions not added to the back stack, which these are
                    // not.
                    RSMExceptionManagePhoneFragment fragmentTabPunchSummary = (RSMExceptionManagePhoneFragment)
                            tabFragments.get(0);
                    final FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                    // Detached and attached in two transactions: in one, the fragment manager
                    // cancels the pair out and the tab keeps its old view.
                    ft.detach(fragmentTabPunchSummary).commitNow();
                    getChildFragmentManager().beginTransaction().attach(fragmentTabPunchSummary).commitNow();
                }
            } catch (Exception ex) {
                AppLogger.error(logTag, ex);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound fields point into this inner layout; the view wrapInZoomLayout returns is what
        // onCreateView hands back.
        final View view = inflater.inflate(R.layout.time_card_phone_fragment, container, false);
        ButterKnife.bind(this, view);
        View wrappedView = wrapInZoomLayout(view);
        try {
            // exceptionTypes outlives the view with the retained instance, so it is created only
            // once, while tabFragments starts empty on each view.
            if (exceptionTypes == null) exceptionTypes = new ArrayList<>();
            tabFragments = new ArrayList<>();
            calendar = Calendar.getInstance();
            // An adapter over the still-empty list that is never set on the pager; it only makes
            // pagerAdapter non-null before buildTabs.
            pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tabFragments);
            pagerAdapter.notifyDataSetChanged();
            Bundle args = this.getArguments();
            if (args != null) {
                // Arguments give the week only while weekStartText is blank, so after the user
                // moves weeks a recreated view keeps the chosen week.
                if (args.containsKey("WEEK_START_DATE") && CommonUtils.isNullOrBlank(weekStartText)) {
                    weekStartText = args.getString("WEEK_START_DATE");
                }
                if (args.containsKey("FROM_MY_WORK")) {
                    fromMyWork = args.getBoolean("FROM_MY_WORK");
                }
                // If weekStartText is still blank here, parse throws, the rest of setup is skipped
                // and the error is only logged.
                weekStartDate = dateFormat.parse(weekStartText);
                // A week end already held is kept; otherwise it is the end of the week that starts
                // at weekStartDate.
                weekEndText = CommonUtils.isNullOrBlank(weekEndText)
                        ? new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format
                        (AppUtils.endOfWeek(weekStartDate))
                        : weekEndText;
                weekEndDate = dateFormat.parse(weekEndText);
                // selectedDate starts on the week start rather than on any other day of that week.
                selectedDate = dateFormat.parse(weekStartText);
                selectedDateText = dateFormat.format(selectedDate);

                TempDataStore.getInstance().putString("SELECTED_DATE", selectedDateText);
            } else {
                // Without arguments the shown week is the one containing today, and selectedDate
                // is today itself.
                selectedDate = new Date();
                //now
                weekStartDate = AppUtils.startOfWeek(selectedDate);
                weekEndDate = AppUtils.endOfWeek(selectedDate);

                weekStartText = dateFormat.format(weekStartDate);
                weekEndText = dateFormat.format(weekEndDate);

                selectedDateText = dateFormat.format(selectedDate);

                TempDataStore.getInstance().putString("SELECTED_DATE", selectedDateText);
            }
            btnCalDate.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault()).format(weekStartDate));

            filterModel = new RSMRequestCalendarFilterModel();
            filterModel.setUnitId(TempDataStore.getInstance().getString("HOME_UNIT_ID"));
            filterModel.setMyReport("N");

            swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.rsm_colorPrimary));
            swipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            requestActivityRefresh();
                            swipeRefreshLayout.setRefreshing(false);
                            buildExceptionTypes();
                        }
                    }
            );

            // Opened from My Work, the screen offers back instead of the drawer, and the title
            // loses its click and down arrow so the drop-down cannot open.
            if (fromMyWork) {
                ibNavLines.setVisibility(View.GONE);
                ibBackButton.setVisibility(View.VISIBLE);
                tvTitleRequest.setClickable(false);
                tvTitleRequest.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                ibNavLines.setVisibility(View.VISIBLE);
                ibBackButton.setVisibility(View.GONE);
                tvTitleRequest.setClickable(true);
                tvTitleRequest.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.rsm_arrow_down_small, 0);
            }

            addSearchWatcher();

            // pagerAdapter was assigned above, so only savedInstanceState decides: a restore
            // rebuilds the tabs from the week already held without fetching, and a fresh view goes
            // through buildExceptionTypes and the network chain.
            if (savedInstanceState != null && pagerAdapter != null) {
                buildTabs();
            } else {
                buildExceptionTypes();
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
        return wrappedView;
    }

    /**
     * Fills the title drop-down from authFnMap the first time, then always loads the punch
     * summary. With both flags "Y" the list becomes EXCEPTION_MANAGEMENT then PROCESS_PAYROLL,
     * exceptionMode turns true and the release button is hidden; with only the payroll flag
     * exceptionMode stays as it was. Only the exact value "Y" grants a right.
     */
    private void buildExceptionTypes() {
        if (CommonUtils.isCollectionEmpty(exceptionTypes)) {
            if (!CommonUtils.isMapEmpty(authFnMap)
                    && "Y".equals(authFnMap.get(getString(R.string.ALLOW_EXCEPTION_MANAGEMENT_READ)))) {
                // These literal keys are the same strings as the case labels in onViewClicked.
                exceptionTypes.add(new ParcelableEntry("EXCEPTION_MANAGEMENT", getString(R.string.R_1000000000396), false));
                exceptionMode = true;
                releaseBtnTV.setVisibility(View.GONE);
            }
            if (!CommonUtils.isMapEmpty(authFnMap)
                    && "Y".equals(authFnMap.get(getString(R.string.ALLOW_PROCESS_STORE_RELEASE_READ)))) {
                exceptionTypes.add(new ParcelableEntry("PROCESS_PAYROLL", getString(R.string.R_1000000000397), false));
            }
        }
        loadPunchSummary();
    }

    /**
     * Finishes the whole hosting activity; the back button is visible only when fromMyWork is set.
     */
    @OnClick(R.id.ib_back_button)
    void onBackClick(View v) {
        getActivity().finish();
    }

    /**
     * Swaps the header row for the search bar and focuses the field with the keyboard shown.
     */
    @OnClick(R.id.btn_search)
    void onSearchClick(View v) {
        searchET.requestFocus();
        showKeyboard();
        headerLL.setVisibility(View.GONE);
        searchLL.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_CancelSearch)
    void onCancelSearchClick(View v) {
        try {
            hideKeyboard();
            // setText("") fires the watcher with empty text, which it ignores, so searchText is
            // cleared by hand below and the first tab's counters are reset once.
            searchET.setText("");
            headerLL.setVisibility(View.VISIBLE);
            searchLL.setVisibility(View.GONE);
            requestActivityRefresh();
            searchText = "";
            ((RSMExceptionManagePhoneFragment) tabFragments.get(0)).resetCounters();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    private void addSearchWatcher() throws Exception {
        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                try {
                    // Empty text is skipped, so deleting the last character leaves the previous
                    // searchText in place; only the cancel button clears it.
                    if (s.length() != 0) {
                        searchText = s.toString();
                        ((RSMExceptionManagePhoneFragment) tabFragments.get(0)).resetCounters();
                    }
                } catch (Exception e) {
                    AppLogger.error(logTag, e);
                }
            }
        });
    }

    private void loadPunchSummary() {
        try {
            // Begins the load; on success the matching clearActivityTitle comes from
            // setupViewPager at the end of the chain, and failures call it directly.
            requestActivityRefresh();
            TimecardApi timecardApi = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(context), context);

            timecardApi.getUnitPunchSummary(TempDataStore.getInstance().getString("HOME_UNIT_ID"), weekEndText).enqueue
                    (new Callback<Map<Integer, RSMAssociateWeeklyPunchSummaryData>>() {
                        @Override
                        public void onResponse(Call<Map<Integer, RSMAssociateWeeklyPunchSummaryData>> call, Response<Map<Integer, RSMAssociateWeeklyPunchSummaryData>> response) {
                            try {
                                // The body is used only when handleResponse returns false; on true
                                // this callback does nothing more.
                                if (!RemoteApi.handleResponse(context, response)) {
                                    punchSummaryMap = response.body();

                                    // Also stored under EXCEPTION_MGMT_SUMMARY_MAP in
                                    // TempDataStore, while punchSummaryMap feeds
                                    // loadMissingAssociates.
                                    TempDataStore.getInstance().putObject(new TypeToken<Map<Integer, RSMAssociateWeeklyPunchSummaryData>>() {
                                    }.getType(), "EXCEPTION_MGMT_SUMMARY_MAP", punchSummaryMap);

                                    // A null body reaches loadMissingAssociates; in exceptionMode
                                    // its keySet call throws, and the catch below logs it and
                                    // calls clearActivityTitle.
                                    loadMissingAssociates();
                                }
                            } catch (Exception ex) {
                                clearActivityTitle();
                                AppLogger.error(logTag, ex);
                            }
                        }

                        @Override
                        public void onFailure(Call<Map<Integer, RSMAssociateWeeklyPunchSummaryData>> call, Throwable t) {
                            AppLogger.warn(logTag, t.getMessage());
                            clearActivityTitle();
                        }
                    });
        } catch (Exception ex) {
            clearActivityTitle();
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Runs only from the punch summary callback and ends in exactly one of fetchAssociates or
     * buildTabs. Tabs are therefore built only after the associate cache has been topped up. With
     * exceptionMode on, the ids come from the punch summary; otherwise they come from
     * associateIdMap, and while that map is unset none are fetched.
     */
    private void loadMissingAssociates() {
        List<Integer> missingAssociates = new ArrayList<>();
        // The cache that onCreate cleared, so the first load after creation finds it empty.
        Map<Integer, RSMSchActiveUsersData> associateMap = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance
                ().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
        }.getType(), "ASSOCIATE_MAP");

        // Example in exceptionMode: summary keys 101, 102 and 103 with a cached map holding only
        // 101 give missing ids 102 and 103, which are fetched; with an empty cache all three are
        // fetched; with all three cached, buildTabs runs at once.
        if (exceptionMode) {
            if (!CommonUtils.isMapEmpty(associateMap)) {
                for (int associateId : punchSummaryMap.keySet()) {
                    RSMSchActiveUsersData associate = associateMap.get(associateId);
                    if (associate == null) missingAssociates.add(associateId);
                }
            } else missingAssociates.addAll(punchSummaryMap.keySet());
        } else if (associateIdMap != null) {
            if (!CommonUtils.isMapEmpty(associateMap)) {
                for (String associateId : associateIdMap.keySet()) {
                    // associateIdMap keys are strings and are converted; a non-numeric key throws
                    // NumberFormatException.
                    RSMSchActiveUsersData associate = associateMap.get(Integer.valueOf(associateId));
                    if (associate == null) missingAssociates.add(Integer.valueOf(associateId));
                }
            } else for (String id : associateIdMap.keySet()) missingAssociates.add(Integer.valueOf(id));
        }

        if (!CommonUtils.isCollectionEmpty(missingAssociates)) {
            fetchAssociates(missingAssociates);
        } else buildTabs();
    }

    private void fetchAssociates(List<Integer> associateIdList) {
        try {
            RequestService requestService = RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(context), context);
            // Asks for associates active between the current week texts, limited to the missing
            // ids.
            requestService.getActiveAssociates(weekStartText, weekEndText, associateIdList).
                    enqueue(new Callback<List<RSMSchActiveUsersData>>() {
                        @Override
                        public void onResponse(Call<List<RSMSchActiveUsersData>> call, Response<List<RSMSchActiveUsersData>> response) {
                            try {
                                if (!RemoteApi.handleResponse(context, response)) {
                                    // Indexes the returned associates by personId so they can be
                                    // merged into the Integer-keyed cache.
                                    Map<Integer, RSMSchActiveUsersData> associateHashMap = RfxCollectionUtils.getHashMapFromListKeyedByProperty(response.body(), "personId");
                                    List<RSMSchActiveUsersData> activeAssociateList = (List<RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new
                                            TypeToken<List<RSMSchActiveUsersData>>() {
                                            }.getType(), "ASSOCIATE_LIST");
                                    Map<Integer, RSMSchActiveUsersData> associateMap = (Map<Integer, RSMSchActiveUsersData>)
                                            TempDataStore.getInstance()
                                                    .getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                                                    }.getType(), "ASSOCIATE_MAP");
                                    // An empty cache starts fresh; otherwise the new associates
                                    // are added to what is already there.
                                    if (CommonUtils.isCollectionEmpty(activeAssociateList))
                                        activeAssociateList = new ArrayList<>();
                                    if (CommonUtils.isMapEmpty(associateMap))
                                        associateMap = new HashMap<>();

                                    // The list is appended as is, while putAll replaces map
                                    // entries that share a personId, so an id fetched twice
                                    // appears once in the map but twice in the list.
                                    activeAssociateList.addAll(response.body());
                                    associateMap.putAll(associateHashMap);

                                    // Both keys are written back so the next loadMissingAssociates
                                    // counts these associates as present.
                                    TempDataStore.getInstance().putObject(new
                                            TypeToken<List<RSMSchActiveUsersData>>() {
                                            }.getType(), "ASSOCIATE_LIST", activeAssociateList);
                                    TempDataStore.getInstance().putObject
                                            (new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                                            }.getType(), "ASSOCIATE_MAP", associateMap);
                                    buildTabs();
                                }
                            } catch (Exception ex) {
                                clearActivityTitle();
                                AppLogger.error(logTag, ex);
                            }
                        }

                        @Override
                        public void onFailure(Call<List<RSMSchActiveUsersData>> call, Throwable t) {
                            AppLogger.warn(logTag, t.getMessage());
                            clearActivityTitle();
                        }
                    });
        } catch (Exception ex) {
            clearActivityTitle();
            AppLogger.error(logTag, ex);
        }
    }

    private void buildTabs() {
        try {
            // clear any existing pages
            viewPager.removeAllViews();

            // Fresh tab fragments in a fixed order: exception management first, which other
            // methods cast from index 0, then by day, by type and pay stats. The by-day tab is
            // given the week texts held at this moment.
            ArrayList<PrintOptions> localTabFragments = new ArrayList<>();
            localTabFragments.add(new RSMExceptionManagePhoneFragment().newInstance(getString(R.string.R_1000000002586)));
            localTabFragments.add(new RSMTimecardSummaryByDayFragment().newInstance(getString(R.string.R_1000000002587), weekStartText, weekEndText, null));
            localTabFragments.add(new RSMTimecardSummaryByTypeFragment().newInstance(getString(R.string.R_1000000002588), null));
            localTabFragments.add(new RSMTimecardSummaryPayStats().newInstance(getString(R.string.R_1000000000407), null));
            // The shared list is refilled in place, so the TabPagerAdapter made in onCreateView,
            // which holds it, sees the new pages too.
            tabFragments.clear();
            pagerAdapter = null;
            tabFragments.addAll(localTabFragments);

            addTabs(tabFragments);
            setupViewPager(tabFragments);
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    private void addTabs(ArrayList<PrintOptions> fragments) throws Exception {
        int i;
        int tabsCount = fragments.size();
        // Old tabs are removed first so repeated builds do not stack tabs.
        tabs.removeAllTabs();
        for (i = 0; i < tabsCount; i++) {
            TabLayout.Tab tab = tabs.newTab();
            // Each tab uses a custom layout: tv_title shows the PrintOptions label, and its
            // tabIndicatorView is what onTabSelected and onTabUnselected toggle.
            View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_phone, null);
            TextView tvTitle = tabView.findViewById(R.id.tv_title);
            tab.setCustomView(tabView);

            tabView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            tvTitle.setText(fragments.get(i).getLabel());
            tabs.addTab(tab);
        }
        // This fragment implements TabLayout.OnTabSelectedListener, whose a, b and c methods follow.
        tabs.addOnTabSelectedListener(this);
    }

    private void setupViewPager(ArrayList<PrintOptions> fragments) throws Exception {
        viewPager.removeAllViews();
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments);
        pagerAdapter.notifyDataSetChanged();
        // A limit of four pages on each side keeps all four tab fragments loaded, so switching
        // tabs does not recreate them.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setPagingEnabled(false);
        // Passes tabs.getTabAt(0) to this class's own onTabSelected(). That shows the tab's indicator view and sets
        // the pager page to match.
        onTabSelected(tabs.getTabAt(0));
        // Final step of the load chain started by loadPunchSummary.
        clearActivityTitle();
    }

    /**
     * Shows the selected tab's indicator and moves the pager to that tab's position.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (view != null) {
            view.findViewById(R.id.tabIndicatorView).setVisibility(View.VISIBLE);
        }
        viewPager.setCurrentItem(tab.getPosition());
    }

    /**
     * INVISIBLE rather than GONE keeps the indicator's space, so the tab's layout does not shift
     * when selection moves.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View view = tab.getCustomView();
        if (view != null) {
            view.findViewById(R.id.tabIndicatorView).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The context must implement DrawerToggler, or the cast throws ClassCastException.
     */
    @OnClick(R.id.ib_nav_lines)
    public void onNavClicked(View view) {
        ((DrawerToggler) context).toggleDrawer(view);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Clears the bound view fields when the view goes, since the retained instance outlives its
     * views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.tv_title_request)
    public void onViewClicked() {
        try {
            // The drop-down opens only when buildExceptionTypes found at least one allowed entry.
            if (!CommonUtils.isCollectionEmpty(exceptionTypes)) {
                new RSMDropDownPopUp(context, tvTitleRequest, "",
                        exceptionTypes, new RSMDropDownPopUp.ReasonSelectedListener() {
                    @Override
                    public void onReasonSelected(int position, String value) {
                        switch (exceptionTypes.get(position).getTitle()) {
                            // Exception management resets to the week containing today; buildTabs
                            // shows fresh tabs at once, and loadPunchSummary rebuilds them once
                            // the new week's data is loaded.
                            case "EXCEPTION_MANAGEMENT":
                                requestActivityRefresh();
                                tvTitleRequest.setText(getResources().getString(R.string.R_1000000000396));
                                exceptionMode = true;
                                buildTabs();
                                releaseBtnTV.setVisibility(View.GONE);
                                calendar.setTime(new Date());
                                selectedDate = calendar.getTime();
                                weekStartDate = AppUtils.startOfWeek(selectedDate);
                                weekEndDate = AppUtils.endOfWeek(selectedDate);
                                weekStartText = dateFormat.format(weekStartDate);
                                weekEndText = dateFormat.format(weekEndDate);
                                // SELECTED_DATE stores the week start, while selectedDate keeps
                                // today's date.
                                TempDataStore.getInstance().putString("SELECTED_DATE", dateFormat.format(weekStartDate));
                                btnCalDate.setText(
                                        getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault())
                                                .format(weekStartDate));
                                loadPunchSummary();
                                break;
                            // Process payroll replaces the activity's containerView with the
                            // payroll fragment under the tag "dialog"; commitAllowingStateLoss
                            // commits even after the activity state was saved, at the risk of the
                            // change being lost on restore.
                            case "PROCESS_PAYROLL":
                                Fragment fragment = new RSMProcesspayrollPhoneMainFragment();
                                final FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                final Bundle args = new Bundle();
                                args.putString("SEL_WEEK_START_DATE", weekStartText);
                                args.putString("SEL_WEEK_END_DATE", weekEndText);
                                args.putBoolean("IS_WEEKLY", true);
                                ft.replace(R.id.containerView, fragment, "dialog");
                                ft.commitAllowingStateLoss();
                                break;
                        }
                    }
                });
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    @OnClick(R.id.btn_prev)
    void onPrevArrowClick() {
        requestActivityRefresh();
        // Stored filter preferences are cleared on each week change; requireNonNull throws if the
        // fragment has no activity.
        AppUtils.clearFilterPrefs(Objects.requireNonNull(getActivity()));

        // Steps seven days from selectedDate, not from the week start: a Wednesday moves to the
        // previous Wednesday and the week bounds are recomputed from that day, with Calendar
        // carrying month and year boundaries.
        calendar.setTime(selectedDate);
        calendar.add(Calendar.DATE, -7);
        selectedDate = calendar.getTime();

        weekStartDate = AppUtils.startOfWeek(selectedDate);
        weekEndDate = AppUtils.endOfWeek(selectedDate);

        weekStartText = dateFormat.format(weekStartDate);
        weekEndText = dateFormat.format(weekEndDate);

        TempDataStore.getInstance().putString("SELECTED_DATE", dateFormat.format(weekStartDate));

        btnCalDate.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault()).format(weekStartDate));

        loadPunchSummary();
    }

    @OnClick(R.id.btn_cal_date)
    public void onCalButtonClicked() {
        try {
            // The picker hands back its choice as yyyyMMdd text; if parsing fails the week fields
            // stay as they were and the error is only logged.
            new DatePickerPopup(context, btnCalDate, true, 0, 0, new DatePickerPopup.OnDateSelectedListener() {
                @Override
                public void onDateSelected(String dateText) {
                    try {
                        requestActivityRefresh();
                        AppUtils.clearFilterPrefs(Objects.requireNonNull(getActivity()));
                        Date date = dateFormat.parse(dateText);
                        calendar.setTime(date);
                        selectedDate = calendar.getTime();

                        weekStartDate = AppUtils.startOfWeek(selectedDate);
                        weekEndDate = AppUtils.endOfWeek(selectedDate);

                        weekStartText = dateFormat.format(weekStartDate);
                        weekEndText = dateFormat.format(weekEndDate);
                        // Unlike the arrows, this path also sets selectedDateText, to the week
                        // start, while selectedDate keeps the picked day.
                        selectedDateText = weekStartText;
                        TempDataStore.getInstance().putString("SELECTED_DATE", selectedDateText);
                        btnCalDate.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault()).format(weekStartDate));

                        loadPunchSummary();
                    } catch (Exception e) {
                        AppLogger.error(logTag, e);
                    }
                }
            });
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Mirror of onPrevArrowClick, stepping seven days forward from selectedDate.
     */
    @OnClick(R.id.btn_next)
    void onNextArrowClick() {
        requestActivityRefresh();
        AppUtils.clearFilterPrefs(Objects.requireNonNull(getActivity()));

        calendar.setTime(selectedDate);
        calendar.add(Calendar.DATE, 7);
        selectedDate = calendar.getTime();
        weekStartDate = AppUtils.startOfWeek(selectedDate);
        weekEndDate = AppUtils.endOfWeek(selectedDate);
        weekStartText = dateFormat.format(weekStartDate);
        weekEndText = dateFormat.format(weekEndDate);
        TempDataStore.getInstance().putString("SELECTED_DATE", dateFormat.format(weekStartDate));
        btnCalDate.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault())
                .format(weekStartDate));
        loadPunchSummary();
    }

    /**
     * Opens the filter activity under request code 9999, which onActivityResult checks before
     * updating the icon and refreshing the first tab.
     */
    @OnClick(R.id.btn_filter)
    public void onActionSelectionClick() {
        try {
            Intent intent = new Intent(getActivity(), RSMTimecardFilterActivity.class);
            startActivityForResult(intent, 9999);
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    @OnClick(R.id.btn_print)
    void onPrintClick() {
        try {
            // LOGIN_CONTEXT_DATA holds a JSON string; if it or the nested product name entry is
            // missing, parsing throws and printing stops with a logged error.
            String loginContext = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");
            JSONObject loginContextObj = new JSONObject(loginContext);

            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("weekStartDate", weekStartText);
            paramMap.put("pageSize", "A4");
            // Spaces in the product name become %20 before CommonUtils.toQueryString builds the
            // query.
            paramMap.put("PRODUCT_NAME", loginContextObj.getJSONObject("productNameMap").getString("RWS").replace(" ", "%20"));
            paramMap.put("authToken", TempDataStore.getInstance().getString("AUTH_TOKEN"));

            // The PDF URL carries the week start, page size, product name and token as query
            // parameters.
            String requestUrl = UrlSettings.getServerUrl(getActivity()) + "rta/operations/exceptionManagementPdf.jsp?" + CommonUtils.toQueryString(paramMap);

            PdfDownloadTask downloadController = new PdfDownloadTask(context, "exceptionManagement", weekStartText);
            downloadController.execute(requestUrl);
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * The legend opens as a dialog on the activity's fragment manager, tagged "dialog".
     */
    @OnClick(R.id.btn_legend)
    public void onLegendViewClicked() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        new TimeCardLegendFragment().show(ft, "dialog");
    }

    /**
     * Serves pages straight from the list it was given, which it does not copy, so its count and
     * items follow changes to that list.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        ArrayList<PrintOptions> fragments;

        @Override
        public Fragment getItem(int position) {
            return getTabFragment(position);
        }

        public TabPagerAdapter(FragmentManager fm, ArrayList<PrintOptions> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        /**
         * Returns the element itself, so PrintOptions must be a BaseFragment subtype.
         */
        public BaseFragment getTabFragment(int position) {
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}

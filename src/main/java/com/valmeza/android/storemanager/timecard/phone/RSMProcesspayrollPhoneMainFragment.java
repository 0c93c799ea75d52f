/*
 * Phone screen for reviewing and releasing one store's weekly payroll. It picks a week (from
 * arguments, otherwise the week before the current one), and reloadData starts a chain of
 * asynchronous calls: fetchReleaseMap, then loadAssociates and fetchAssociates for uncached
 * associates, then fetchReleaseTotals, then fetchTotals, which starts fetchPayrollVisibility and
 * rebuilds the two tabbed pages. Week navigation changes the shared date fields and reruns the
 * chain. Release actions post to the server, and the resulting MessageEvent on EventBus triggers a
 * reload. Cross-screen state travels through TempDataStore keys.
 */
package com.valmeza.android.storemanager.timecard.phone;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.RequestService;
import com.valmeza.android.storemanager.api.TimecardApi;
import com.valmeza.android.storemanager.calendar.ParcelableEntry;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.DatePickerPopup;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PdfDownloadTask;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.RSMCustomViewPager;
import com.valmeza.android.storemanager.commons.RSMSwipeRefreshLayout;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.navigation.DrawerToggler;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestCalendarFilterData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestCalendarFilterModel;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMFetchAssociateRequestDetailsPostData;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMFetchRequestCalendarFilterPostData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMDropDownPopUp;
import com.valmeza.android.storemanager.timecard.bottom_tabs.RSMTimecardProcessReleaseStatisticsFragment;
import com.valmeza.android.storemanager.timecard.model.RSMPayrollReleaseTotalsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardPayrollVisibility;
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

public class RSMProcesspayrollPhoneMainFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {
    private static final String logTag = "$" + RSMTimecardExceptionMgmtPhoneFragment.class.getSimpleName() + "$";
    /**
     * Public and static, so it is shared by every instance and outlives this fragment; the search
     * listener sets it from the search box and the cancel handler resets it to empty.
     */
    public static CharSequence searchQuery = "";
    /**
     * The bound views are assigned in onCreateView by ButterKnife.bind and set to null by unbind
     * in onDestroyView, so they are only usable between those two calls.
     */
    @Bind(R.id.ib_nav_lines)
    ImageButton ibNavLines;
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
    /**
     * Recreated on every setupFragments call. It stays null until the first successful totals
     * response, and onCreateView only takes the restore path when it is non-null.
     */
    private FragmentPagerAdapter pagerAdapter;
    /**
     * After setupFragments, index 0 is the summary page that the search code casts to and index 1
     * is the statistics page; the adapter reads this same list object.
     */
    private ArrayList<PrintOptions> pageFragments;
    /**
     * Read once in onCreate; a function is allowed only when its key, taken from a string
     * resource, maps to exactly "Y".
     */
    private Map<String, String> authorizationFnMap;
    /**
     * Filled by reloadData only while empty, so the permission checks that decide its items run on
     * the first load only.
     */
    private List<ParcelableEntry> dropDownItems;
    /**
     * Scratch calendar for the week arithmetic; each use first sets its time, so leftover state
     * does not carry over.
     */
    private Calendar calendar;
    /**
     * Anchor day of the selected week. Prev and next move it by seven days, and the start and end
     * bounds are always recomputed from it through DateUtils.
     */
    private Date weekDate;
    private Date startDate = null;
    private Date endDate = null;
    /**
     * Week bounds as eight-digit yyyyMMdd text. They are sent to the server and also parsed with
     * Integer.valueOf, where numeric order matches date order.
     */
    private String startDateText = "";
    private String endDateText = "";
    private String selectedDateText;
    /**
     * Keys are associate ids as decimal strings, which loadAssociates parses with Integer.valueOf.
     */
    private Map<String, ArrayList<String>> releaseMap;
    /**
     * Uses the default locale for the digits; every date string this class sends or parses goes
     * through this pattern.
     */
    public final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    private ArrayList<RSMPayrollReleaseTotalsData> releaseTotals;
    /**
     * Store summary totals from fetchTotals, passed to the statistics page when pages are rebuilt.
     */
    private Map<String, Double> releaseTotalsMap;
    private RSMTimecardPayrollVisibility payrollVisibility;
    /**
     * Set only by fetchPayrollVisibility and checked by onReleaseClick, so release stays off until
     * a visibility response has enabled it.
     */
    private boolean releaseEnabled = false;
    /**
     * Created in onCreateView with the home unit and reporting type "N"; fetchReleaseTotals picks
     * its endpoint from this reporting type.
     */
    private RSMRequestCalendarFilterModel filterModel;
    /**
     * Parsed from LOGIN_CONTEXT_DATA; the hierarchy branch of fetchReleaseTotals reads the
     * logged-in user id from it.
     */
    private JSONObject loginContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Registering an object that is already registered makes EventBus throw, so the check
            // matters if onCreate runs again for the same object.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        // Retaining the instance keeps fields such as pagerAdapter and releaseTotalsMap across
        // configuration changes; onCreateView relies on this to rebuild pages without a network
        // round trip.
        setRetainInstance(true);
        authorizationFnMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
        }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
        // Clearing the associate caches means the first loadAssociates sees no cached map and
        // requests every id in the release map.
        TempDataStore.getInstance().remove("ASSOCIATE_LIST");
        TempDataStore.getInstance().remove("ASSOCIATE_MAP");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            ButterKnife.unbind(this);
            // Unregistering here pairs with the registration in onCreate, so release results are
            // still delivered while the view is recreated.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Delivered on the main thread because the handler touches views. Release and release-ready
     * success post this event; success shows the success banner and reruns the whole load chain,
     * and failure clears the title and shows the failure banner without reloading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateScheduleEvent(MessageEvent event) {
        if (event.isSuccess()) {
            showSnackbar(event.getMessage(), reqCoordinatorLayout, R.color.rsm_banner_success, true);
            reloadData();
        } else {
            clearActivityTitle();
            showSnackbar(event.getMessage(), reqCoordinatorLayout, R.color.rsm_banner_failure, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The request code matches the one passed to startActivityForResult in
            // onActionSelectionClick.
            case 9999:
                if (data != null) {
                    try {
                        boolean isResetLoad;
                        // With no extras the result counts as not reset, so the icon switches to
                        // the selected state; with null data the icon is left unchanged. No reload
                        // is started here.
                        if (data.getExtras() != null) {
                            isResetLoad = data.getExtras().getBoolean("RESET_FILTER");
                        } else
                            isResetLoad = false;
                        if (isResetLoad)
                            btnFilter.setImageResource(R.drawable.rsm_filter_unselected);
                        else
                            btnFilter.setImageResource(R.drawable.rsm_filter_selected);

                    } catch (Exception e) {
                        AppLogger.error(logTag, e);
                    }
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View cardView = inflater.inflate(R.layout.time_card_phone_fragment, container, false);
        // Binding has to happen on the inflated layout before it is wrapped, because the ids are
        // looked up in cardView; the wrapper is what gets returned.
        ButterKnife.bind(this, cardView);
        cardView = wrapInZoomLayout(cardView);
        try {
            tvTitleRequest.setText(getResources().getString(R.string.R_1000000000397));
            dropDownItems = new ArrayList<>();
            pageFragments = new ArrayList<>();
            calendar = Calendar.getInstance();
            // Both argument keys must hold yyyyMMdd text. If either is missing or malformed, parse
            // throws and the rest of this try block, including the first load, is skipped.
            if (getArguments() != null) {
                startDateText = getArguments().getString("SEL_WEEK_START_DATE");
                endDateText = getArguments().getString("SEL_WEEK_END_DATE");
                startDate = compactDateFormat.parse(startDateText);
                endDate = compactDateFormat.parse(endDateText);
                weekDate = compactDateFormat.parse(startDateText);
                selectedDateText = compactDateFormat.format(weekDate);
                TempDataStore.getInstance().putString("SELECTED_DATE", selectedDateText);

            } else {
                // The first bounds computed from today are overwritten once weekDate has moved
                // back seven days, so the default is the week before the current one. For example,
                // starting on any day of week W gives the same weekday in week W minus one, and
                // that week's DateUtils bounds.
                weekDate = new Date();
                startDate = DateUtils.startOfWeek(weekDate);
                endDate = DateUtils.endOfWeek(weekDate);
                startDateText = compactDateFormat.format(startDate);
                endDateText = compactDateFormat.format(endDate);
                calendar = Calendar.getInstance();
                calendar.setTime(weekDate);
                calendar.add(Calendar.DAY_OF_MONTH, -(7));
                weekDate = calendar.getTime();
                startDate = DateUtils.startOfWeek(weekDate);
                endDate = DateUtils.endOfWeek(weekDate);
                startDateText = compactDateFormat.format(startDate);
                endDateText = compactDateFormat.format(endDate);
                selectedDateText = compactDateFormat.format(startDate);
                TempDataStore.getInstance().putString("SELECTED_DATE", selectedDateText);
            }
            // The LOGIN_CONTEXT_DATA string must be valid JSON, or the JSONObject constructor
            // throws and setup stops here.
            String tempLoginData = TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");
            filterModel = new RSMRequestCalendarFilterModel();
            loginContext = new JSONObject(tempLoginData);
            filterModel.setUnitId(TempDataStore.getInstance().getString("HOME_UNIT_ID"));
            // Reporting type "N" makes fetchReleaseTotals use the unit-level totals endpoint.
            filterModel.setMyReport("N");

            swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.rsm_colorPrimary));
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The swipe spinner is dismissed at once; the reload it triggers continues
                    // asynchronously through the load chain.
                    requestActivityRefresh();
                    swipeRefreshLayout.setRefreshing(false);
                    reloadData();
                }
            });

            SimpleDateFormat dateFormat = new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault());
            // The label is a fixed resource prefix followed by the week start in the abbreviated
            // month-day-year format. The same pattern is repeated wherever the week changes.
            btnCalDate.setText(getString(R.string.R_1000000000217) + " " + dateFormat.format(startDate));
            initSearchListener();
            // A retained instance that already has an adapter rebuilds its pages from the cached
            // totals; any other case runs the full network chain.
            if (savedInstanceState != null && pagerAdapter != null) {
                setupFragments();
            } else {
                reloadData();
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
        return cardView;
    }

    private void reloadData() {
        // With both permissions set to "Y", the list becomes exception management first and
        // process payroll second; with neither it stays empty, and the title click then does
        // nothing.
        if (CommonUtils.isCollectionEmpty(dropDownItems)) {
            if (!CommonUtils.isMapEmpty(authorizationFnMap) && "Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_EXCEPTION_MANAGEMENT_READ))))
                dropDownItems.add(new ParcelableEntry("EXCEPTION_MANAGEMENT", getString(R.string.R_1000000000396), false));
            if (!CommonUtils.isMapEmpty(authorizationFnMap) && "Y".equals(authorizationFnMap.get(getString(R.string.ALLOW_PROCESS_STORE_RELEASE_READ))))
                dropDownItems.add(new ParcelableEntry("PROCESS_PAYROLL", getString(R.string.R_1000000000397), false));
        }
        // The network chain runs on every call even when the dropdown was already built.
        fetchReleaseMap();
    }

    @OnClick(R.id.btn_search)
    void onSearchClick(View view) {
        searchET.requestFocus();
        showKeyboard();
        headerLL.setVisibility(View.GONE);
        searchLL.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_CancelSearch)
    void onCancelSearchClick(View view) {
        try {
            hideKeyboard();
            // Clearing the text fires onTextChanged with length zero, which the listener ignores.
            // The query therefore has to be reset and the summary list repopulated explicitly
            // here.
            searchET.setText("");
            headerLL.setVisibility(View.VISIBLE);
            searchLL.setVisibility(View.GONE);
            searchQuery = "";

            ((RSMPayrollSummaryPhoneFragment) pageFragments.get(0)).populateList();


        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    private void initSearchListener() throws Exception {
        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(final CharSequence sequence, int i, int i1, int i2) {
                try {
                    // An empty sequence is ignored, so deleting all text by hand keeps the last
                    // filter until cancel is pressed. Each non-empty change refilters page 0;
                    // before the first load the list is empty, get(0) throws, and the exception is
                    // only logged.
                    if (sequence.length() != 0) {
                        searchQuery = sequence.toString();
                        ((RSMPayrollSummaryPhoneFragment) pageFragments.get(0)).populateList();
                    }
                } catch (Exception e) {
                    AppLogger.error(logTag, e);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Requests only the associates that are not cached yet. For example, with release-map keys 12
     * and 34 and 12 already in ASSOCIATE_MAP, only 34 is fetched. If nothing is missing, the chain
     * skips straight to fetchReleaseTotals.
     */
    private void loadAssociates() {
        List<Integer> associates = new ArrayList<>();
        Map<Integer, RSMSchActiveUsersData> associateMap = TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
        }.getType(), "ASSOCIATE_MAP");
        if (!CommonUtils.isMapEmpty(associateMap)) {
            for (String idString : releaseMap.keySet()) {
                // Keys must be decimal integers; otherwise NumberFormatException propagates into
                // the onResponse catch of fetchReleaseMap, which stops the chain.
                Integer id = Integer.valueOf(idString);
                if (associateMap.get(id) == null)
                    associates.add(id);
            }
        } else
            for (String idString : releaseMap.keySet()) {
                Integer id = Integer.valueOf(idString);
                associates.add(id);
            }
        if (!CommonUtils.isCollectionEmpty(associates)) {
            fetchAssociates(associates);
        } else {
            fetchReleaseTotals();
        }
    }

    private void fetchAssociates(List<Integer> associatesIds) {
        try {
            RequestService apiService = RemoteApi.createService(RequestService.class, UrlSettings.getServerUrl(context), context);
            // The active-associates request is limited to the selected week's bounds and the ids
            // that were missing.
            Call<List<RSMSchActiveUsersData>> getUsersCall = apiService.getActiveAssociates(startDateText, endDateText, associatesIds);
            getUsersCall.enqueue(new Callback<List<RSMSchActiveUsersData>>() {
                @Override
                public void onResponse(Call<List<RSMSchActiveUsersData>> call, Response<List<RSMSchActiveUsersData>> response) {
                    try {
                        // When RemoteApi.handleResponse returns true, the success path is skipped,
                        // so the chain stops and fetchReleaseTotals is not called.
                        if (!RemoteApi.handleResponse(context, response)) {
                            // Indexing the response by personId lets the next loadAssociates find
                            // these associates by id and skip them.
                            Map<Integer, RSMSchActiveUsersData> associateMap = RfxCollectionUtils.getHashMapFromListKeyedByProperty(response.body(), "personId");
                            List<RSMSchActiveUsersData> associates = TempDataStore.getInstance().getObject(new TypeToken<List<RSMSchActiveUsersData>>() {
                            }.getType(), "ASSOCIATE_LIST");
                            Map<Integer, RSMSchActiveUsersData> associatesMap = TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                            }.getType(), "ASSOCIATE_MAP");

                            // Missing or empty caches get fresh containers so the merge below
                            // always has a target.
                            if (CommonUtils.isCollectionEmpty(associates))
                                associates = new ArrayList<>();
                            if (CommonUtils.isMapEmpty(associatesMap))
                                associatesMap = new HashMap<>();

                            associates.addAll(response.body());
                            associatesMap.putAll(associateMap);

                            TempDataStore.getInstance().putObject(new TypeToken<List<RSMSchActiveUsersData>>() {
                            }.getType(), "ASSOCIATE_LIST", associates);
                            TempDataStore.getInstance().putObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                            }.getType(), "ASSOCIATE_MAP", associatesMap);

                            // Continues the load chain only after both caches have been written.
                            fetchReleaseTotals();
                        }
                    } catch (Exception ex) {
                        requestActivityRefresh();
                        AppLogger.error(logTag, ex);
                    }
                }

                @Override
                public void onFailure(Call<List<RSMSchActiveUsersData>> call, Throwable t) {
                    AppLogger.warn(logTag, t.getMessage());
                    clearActivityTitle();
                }
            });
        } catch (Exception e) {
            clearActivityTitle();
            AppLogger.error(logTag, e);
        }
    }

    private void setupFragments() {
        try {
            // Removing views existing inside Viewpager
            viewPager.removeAllViews();
            ArrayList<PrintOptions> newPageFragments = new ArrayList<>();
            // Fresh page instances are built on every call, carrying the current week's bounds, so
            // pages never show an earlier week's data.
            newPageFragments.add(new RSMPayrollSummaryPhoneFragment().newInstance(getString(R.string.R_1000000000601), startDateText, endDateText));
            newPageFragments.add(new RSMTimecardProcessReleaseStatisticsFragment().newInstance(getString(R.string.R_1000000000406), startDateText, endDateText));
            // The statistics page receives its totals through a static field rather than its
            // arguments; the value left in it is releaseTotalsMap.
            RSMTimecardProcessReleaseStatisticsFragment.timecardTotals = new HashMap<>();
            RSMTimecardProcessReleaseStatisticsFragment.timecardTotals = releaseTotalsMap;
            pageFragments.clear();

            pagerAdapter = null;

            pageFragments.addAll(newPageFragments);
            setupTabs(pageFragments);
            // Tabs must be rebuilt before the pager, because setupViewPager selects tab 0 at its
            // end.
            setupViewPager(pageFragments);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    private void setupTabs(ArrayList<PrintOptions> titles) throws Exception {
        tabs.removeAllTabs();

        for (int index = 0; index < titles.size(); index++) {
            TabLayout.Tab tab = tabs.newTab();
            // Each tab uses a custom view whose tv_title shows the page label and whose
            // tabIndicatorView the selection callbacks toggle.
            View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_phone, null);
            TextView tvTitle = tabView.findViewById(R.id.tv_title);
            tab.setCustomView(tabView);
            tabView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tvTitle.setText(titles.get(index).getLabel());
            tabs.addTab(tab);
        }

        // The listener is attached only after the tabs are added, so the automatic selection of
        // the first added tab is never reported; setupViewPager makes up for it.
        tabs.addOnTabSelectedListener(this);
    }

    private void setupViewPager(ArrayList<PrintOptions> pages) throws Exception {
        viewPager.removeAllViews();
        // The adapter receives pageFragments itself, so it reads the same list that setupFragments
        // clears and refills.
        pagerAdapter = new ProcesspayrollPagerAdapter(getChildFragmentManager(), pages);
        pagerAdapter.notifyDataSetChanged();
        //keeps up to 4 offscreen pages in memory
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(pagerAdapter);
        // ViewPager will not able swipe between fragment
        viewPager.setPagingEnabled(false);

        // Calling the callback by hand shows the first tab's indicator and moves the pager to page
        // 0, which the listener missed during setupTabs.
        onTabSelected(tabs.getTabAt(0));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();

        // Tabs without a custom view skip the indicator but still switch the page.
        if (tabView != null) {
            View selectedView = tabView.findViewById(R.id.tabIndicatorView);
            selectedView.setVisibility(View.VISIBLE);
        }

        //scroll
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();

        if (tabView != null) {
            View selectedView = tabView.findViewById(R.id.tabIndicatorView);
            // INVISIBLE rather than GONE keeps the indicator's space, so tab layout does not shift
            // when the selection changes.
            selectedView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @OnClick(R.id.ib_nav_lines)
    public void onNavClicked(View view) {
        ((DrawerToggler) context).toggleDrawer(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The retained instance outlives its views; onCreateView binds the fields again when a new
        // view is made.
        ButterKnife.unbind(this);
    }


    @OnClick(R.id.tv_title_request)
    public void onViewClicked() {
        try {
            if (!CommonUtils.isCollectionEmpty(dropDownItems)) {
                // The callback receives the position of the chosen entry in dropDownItems, and the
                // entry's title decides the action.
                new RSMDropDownPopUp(context, tvTitleRequest, "", dropDownItems, (reason, label) -> {
                    switch (dropDownItems.get(reason).getTitle()) {
                        case "PROCESS_PAYROLL":
                            requestActivityRefresh();
                            tvTitleRequest.setText(getResources().getString(R.string.R_1000000000397));
                            // Resets to the week before today, the same rule as the no-argument
                            // start, then calls fetchReleaseMap directly so the dropdown list is
                            // not rebuilt.
                            calendar.setTime(new Date());
                            calendar.add(Calendar.DAY_OF_MONTH, -(7));
                            weekDate = calendar.getTime();
                            startDate = DateUtils.startOfWeek(weekDate);
                            endDate = DateUtils.endOfWeek(weekDate);
                            startDateText = compactDateFormat.format(startDate);
                            endDateText = compactDateFormat.format(endDate);
                            TempDataStore.getInstance().putString("SELECTED_DATE", compactDateFormat.format(startDate));
                            btnCalDate.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault()).format(startDate));
                            fetchReleaseMap();
                            break;
                        case "EXCEPTION_MANAGEMENT":
                            requestActivityRefresh();
                            RSMTimecardExceptionMgmtPhoneFragment timecardExceptionMgmtPhoneFragment = new RSMTimecardExceptionMgmtPhoneFragment();
                            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                            Bundle bundle = new Bundle();
                            bundle.putString("SEL_WEEK_START_DATE", startDateText);
                            bundle.putString("SEL_WEEK_END_DATE", endDateText);
                            bundle.putBoolean("IS_WEEKLY", true);
                            // The exception screen replaces this fragment in containerView.
                            // Committing with state loss allows the switch even after the activity
                            // has saved its state, at the cost of that transaction not being
                            // restored.
                            ft.replace(R.id.containerView, timecardExceptionMgmtPhoneFragment, "dialog");
                            ft.commitAllowingStateLoss();
                            break;
                    }
                });
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.btn_prev)
    void onPrevArrowClick() {
        // Filter preferences are cleared on every week change; getActivity must be attached, or
        // requireNonNull throws.
        requestActivityRefresh();
        DateUtils.clearFilterPrefs(Objects.requireNonNull(getActivity()));
        calendar.setTime(weekDate);
        // Moving seven days and then taking the week bounds means any weekday anchor lands in the
        // adjacent week.
        calendar.add(Calendar.DAY_OF_MONTH, -(7));
        weekDate = calendar.getTime();
        startDate = DateUtils.startOfWeek(weekDate);
        endDate = DateUtils.endOfWeek(weekDate);
        startDateText = compactDateFormat.format(startDate);
        endDateText = compactDateFormat.format(endDate);
        TempDataStore.getInstance().putString("SELECTED_DATE", compactDateFormat.format(startDate));
        btnCalDate.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault()).format(startDate));
        reloadData();
    }

    @OnClick(R.id.btn_cal_date)
    public void onCalButtonClicked() {
        try {
            // The picker returns yyyyMMdd text; the picked day becomes the anchor and the week
            // containing it is selected.
            DatePickerPopup popUp = new DatePickerPopup(context, btnCalDate, true, 0, 0, dateString -> {
                try {
                    requestActivityRefresh();
                    DateUtils.clearFilterPrefs(Objects.requireNonNull(getActivity()));
                    Date pickedDate = compactDateFormat.parse(dateString);
                    calendar.setTime(pickedDate);
                    weekDate = calendar.getTime();
                    startDate = DateUtils.startOfWeek(weekDate);
                    endDate = DateUtils.endOfWeek(weekDate);
                    startDateText = compactDateFormat.format(startDate);
                    endDateText = compactDateFormat.format(endDate);
                    // Apart from onCreateView, this is the only path that updates
                    // selectedDateText; the arrow handlers write only the stored SELECTED_DATE.
                    selectedDateText = startDateText;
                    TempDataStore.getInstance().putString("SELECTED_DATE", selectedDateText);
                    btnCalDate.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault()).format(startDate));
                    reloadData();
                } catch (Exception e) {
                    AppLogger.error(logTag, e);
                }

            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.btn_next)
    void onNextArrowClick() {
        requestActivityRefresh();
        DateUtils.clearFilterPrefs(Objects.requireNonNull(getActivity()));
        calendar.setTime(weekDate);
        // Same steps as onPrevArrowClick with the offset reversed.
        calendar.add(Calendar.DAY_OF_MONTH, (+7));
        weekDate = calendar.getTime();
        startDate = DateUtils.startOfWeek(weekDate);
        endDate = DateUtils.endOfWeek(weekDate);
        startDateText = compactDateFormat.format(startDate);
        endDateText = compactDateFormat.format(endDate);
        TempDataStore.getInstance().putString("SELECTED_DATE", compactDateFormat.format(startDate));
        btnCalDate.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault()).format(startDate));
        reloadData();
    }

    @OnClick(R.id.btn_filter)
    public void onActionSelectionClick() {
        try {
            Intent intent = new Intent(getActivity(), RSMTimecardFilterActivity.class);
            // Request code 9999 is what onActivityResult checks to update the filter icon.
            startActivityForResult(intent, 9999);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.btn_print)
    void onPrintClick() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("weekStartDate", startDateText);
            params.put("pageSize", "A4");
            // The week start, a fixed A4 page size and the stored auth token go into the query
            // string of the PDF URL.
            params.put("authToken", TempDataStore.getInstance().getString("AUTH_TOKEN"));
            String path = UrlSettings.getServerUrl(getActivity()) + "rta/payroll/store_release_pdf.jsp?" + CommonUtils.toQueryString(params);
            // The download runs as a task labelled with the week start; this screen does not wait
            // for it.
            new PdfDownloadTask(getActivity(), "TimeCardPayRollRelease", startDateText).execute(path);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.btn_legend)
    public void onLegendViewClicked() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        PayrollLegendFragment legendPhoneFragment = new PayrollLegendFragment();
        // show with a transaction commits it and displays the legend over the current screen.
        legendPhoneFragment.show(ft, "dialog");
    }

    private void fetchReleaseMap() {
        try {
            requestActivityRefresh();
            TimecardApi timecardApi = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            // Keyed by the stored home unit and the week end date; errors are handled by
            // handleResponse, which leaves the chain stopped.
            Call<Map<String, ArrayList<String>>> call = timecardApi.getPayrollReview(TempDataStore.getInstance().getString("HOME_UNIT_ID"), endDateText);
            call.enqueue(new Callback<Map<String, ArrayList<String>>>() {
                @Override
                public void onResponse(Call<Map<String, ArrayList<String>>> call, Response<Map<String, ArrayList<String>>> response) {
                    try {
                        if (!RemoteApi.handleResponse(getActivity(), response)) {
                            releaseMap = response.body();
                            // The map is stored under PAYROLL_RELEASE_MAP before loadAssociates
                            // reads the field.
                            TempDataStore.getInstance().putObject(new TypeToken<Map<String, ArrayList<String>>>() {
                            }.getType(), "PAYROLL_RELEASE_MAP", releaseMap);
                            loadAssociates();
                        }
                    } catch (Exception ex) {
                        resetActivityTitle("");
                        AppLogger.error(logTag, ex);
                    }
                }

                @Override
                public void onFailure(Call<Map<String, ArrayList<String>>> call, Throwable t) {
                    try {
                        AppLogger.warn(logTag, t.getMessage());
                        clearActivityTitle();
                    } catch (Exception e) {
                        AppLogger.error(logTag, e);
                    }
                }
            });
        } catch (Exception e) {
            resetActivityTitle("");
            AppLogger.error(logTag, e);
        }
    }

    private void fetchReleaseTotals() {
        try {
            // Effectively a two-way choice: with the hierarchy flag off, or with reporting type
            // "N", unit totals are loaded; only the hierarchy flag together with another reporting
            // type builds the detailed lookup request.
            if (!TempDataStore.getInstance().getBoolean("ENABLE_REPORTING_HIERARCHY")) {
                fetchUnitReleaseTotals();
            } else if (TempDataStore.getInstance().getBoolean("ENABLE_REPORTING_HIERARCHY") &&
                    filterModel.getMyReport().equals("N")) {
                fetchUnitReleaseTotals();
            } else if (TempDataStore.getInstance().getBoolean("ENABLE_REPORTING_HIERARCHY") &&
                    !filterModel.getMyReport().equals("N")) {
                RSMFetchAssociateRequestDetailsPostData postData = new RSMFetchAssociateRequestDetailsPostData();
                // The week bounds go out as yyyyMMdd integers, the same values as the text fields.
                postData.setEffDate(Integer.valueOf(startDateText));
                postData.setEndDate(Integer.valueOf(endDateText));
                postData.setFetchWeekCalendar(false);
                postData.setFetchChildUnitByOrgLevelMap(true);
                postData.setFetchSpecialDays(false);
                postData.setCodeValues(null);
                RSMFetchRequestCalendarFilterPostData lookupFilter = new RSMFetchRequestCalendarFilterPostData();
                List<String> codes = new ArrayList<>();
                codes.add("DO");
                codes.add("TO");
                codes.add("AB");
                lookupFilter.setCategoryIds(codes);
                lookupFilter.setDepartmentIds(new ArrayList<>());
                lookupFilter.setEffDate(Integer.valueOf(startDateText));
                lookupFilter.setEmployeeIds(new ArrayList<>());
                lookupFilter.setEndDate(Integer.valueOf(endDateText));
                lookupFilter.setHierarchyLocations(false);
                lookupFilter.setLocationUnitId(filterModel.getUnitId());
                // With no associate chosen in the filter, the manager id falls back to the
                // logged-in user's userBasicDetails.userId from the login context.
                if (CommonUtils.isNullOrBlank(filterModel.getAssociateId())) {
                    lookupFilter.setManagerId(loginContext.getJSONObject("userBasicDetails").getString("userId"));
                } else {
                    lookupFilter.setManagerId(filterModel.getAssociateId());
                }
                lookupFilter.setOrgLevel(filterModel.getOrgLevel());
                lookupFilter.setReporteeType(filterModel.getMyReport());
                // Only the first selected status code is sent; with no status list or no
                // selection, the status is an empty string.
                String status = "";
                if (!UrlSettings.isEmptyCollection(filterModel.getStatusList())) {
                    for (RSMRequestCalendarFilterData data : filterModel.getStatusList()) {
                        if (data.isSelected()) {
                            status = data.getCode();
                            break;
                        }
                    }
                }
                lookupFilter.setRequestStatus(status);
                postData.setRequestsLookupFilter(lookupFilter);
                postData.setUnitId(filterModel.getUnitId());
                postData.setFetchAllReasonCodes(false);
                TimecardApi timecardApi = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
                Call<ArrayList<RSMPayrollReleaseTotalsData>> call = timecardApi.fetchAssociateTimecards(postData);
                call.enqueue(new Callback<ArrayList<RSMPayrollReleaseTotalsData>>() {
                    @Override
                    public void onResponse(Call<ArrayList<RSMPayrollReleaseTotalsData>> call, Response<ArrayList<RSMPayrollReleaseTotalsData>> response) {
                        // No handleResponse check is made here; for an unsuccessful response
                        // Retrofit's body() is null, so null is stored, and fetchTotals still
                        // runs.
                        if (!CommonUtils.isCollectionEmpty(releaseTotals))
                            releaseTotals.clear();
                        releaseTotals = response.body();
                        TempDataStore.getInstance().putObject(new TypeToken<List<RSMPayrollReleaseTotalsData>>() {
                        }.getType(), "PAYROLL_RELEASE_TOTALS", releaseTotals);
                        fetchTotals();
                    }

                    @Override
                    public void onFailure(Call<ArrayList<RSMPayrollReleaseTotalsData>> call, Throwable t) {
                        try {
                            AppLogger.warn(logTag, t.getMessage());
                            // Failure still continues to fetchTotals, so the pages are rebuilt
                            // even without release totals.
                            fetchTotals();
                            requestActivityRefresh();
                        } catch (Exception e) {
                            AppLogger.error(logTag, e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Unit-level totals for the filter's unit and week. Both success and failure move on to
     * fetchTotals, so the chain always reaches its last step from here.
     */
    private void fetchUnitReleaseTotals() {
        TimecardApi timecardApi = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
        Call<ArrayList<RSMPayrollReleaseTotalsData>> call = timecardApi.getUnitTimecards(filterModel.getUnitId(), startDateText, endDateText);
        call.enqueue(new Callback<ArrayList<RSMPayrollReleaseTotalsData>>() {
            @Override
            public void onResponse(Call<ArrayList<RSMPayrollReleaseTotalsData>> call, Response<ArrayList<RSMPayrollReleaseTotalsData>> response) {
                // Without a handleResponse check, an unsuccessful response stores a null body
                // under PAYROLL_RELEASE_TOTALS.
                releaseTotals = response.body();
                TempDataStore.getInstance().putObject(new TypeToken<List<RSMPayrollReleaseTotalsData>>() {
                }.getType(), "PAYROLL_RELEASE_TOTALS", releaseTotals);
                fetchTotals();
            }

            @Override
            public void onFailure(Call<ArrayList<RSMPayrollReleaseTotalsData>> call, Throwable t) {
                try {
                    AppLogger.warn(logTag, t.getMessage());
                    fetchTotals();
                } catch (Exception e) {
                    AppLogger.error(logTag, e);
                }
            }
        });
    }

    private void fetchPayrollVisibility() {
        try {
            TimecardApi timecardApi = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            // Release status is looked up by the stored home unit and the week end date.
            Call<RSMTimecardPayrollVisibility> call = timecardApi.getPayrollReleaseStatus(TempDataStore.getInstance().getString("HOME_UNIT_ID"), endDateText);
            call.enqueue(new Callback<RSMTimecardPayrollVisibility>() {
                @Override
                public void onFailure(Call<RSMTimecardPayrollVisibility> call, Throwable t) {
                    try {
                        AppLogger.warn(logTag, t.getMessage());
                        clearActivityTitle();
                    } catch (Exception e) {
                        AppLogger.error(logTag, e);
                    }
                }

                @Override
                public void onResponse(Call<RSMTimecardPayrollVisibility> call, Response<RSMTimecardPayrollVisibility> response) {
                    try {
                        if (!RemoteApi.handleResponse(getActivity(), response)) {
                            payrollVisibility = response.body();
                            Date currentDate = DateUtils.startOfWeek(new Date());
                            // The local int shadows the Date field. Both values are eight-digit
                            // yyyyMMdd numbers, so the week shown counts as past only if its start
                            // is before the current week's start; the current week itself compares
                            // equal and hides the button.
                            int startDate = Integer.valueOf(startDateText);
                            int todayDate = Integer.valueOf(compactDateFormat.format(currentDate));
                            if (payrollVisibility != null && startDate < todayDate) {
                                // Release is enabled only when the server says it should be shown
                                // and the status is exactly "N". With release-ready display also
                                // allowed by permission, the button takes the transparent dropdown
                                // style; otherwise it is the green button.
                                if (payrollVisibility.getDISPLAYRELEASE() && payrollVisibility.getSTATUS().equals("N")) {
                                    releaseEnabled = true;
                                    if (payrollVisibility.getDisplayReleaseReady() &&
                                            "Y".equals(authorizationFnMap.get(context.getString(R.string.DISPLAY_RELEASE_READY)))) {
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
                                releaseBtnTV.setVisibility(View.VISIBLE);

                            } else {
                                // A null body or a week that is not past hides the button and
                                // disables release.
                                releaseEnabled = false;
                                releaseBtnTV.setBackgroundColor(Color.TRANSPARENT);
                                releaseBtnTV.setText(R.string.R_1000000000377);
                                releaseBtnTV.setVisibility(View.GONE);
                                releaseBtnTV.setTextColor(getResources().getColor(R.color.rsm_grey_color));
                                releaseBtnTV.setPadding(10, 0, 10, 0);
                                releaseBtnTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.rsm_unpublish_check_green, 0, 0, 0);
                            }
                        } else {
                            // A response handled as an error only hides the button; releaseEnabled
                            // keeps its previous value.
                            releaseBtnTV.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        AppLogger.error(logTag, e);
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.releaseBtnTV)
    void onReleaseClick() {
        try {
            // Nothing happens unless the last visibility response both showed and enabled release.
            if (payrollVisibility != null && payrollVisibility.getDISPLAYRELEASE() && releaseEnabled) {
                if (payrollVisibility.getDisplayReleaseReady() &&
                        "Y".equals(authorizationFnMap.get(context.getString(R.string.DISPLAY_RELEASE_READY)))) {
                    // With release-ready allowed, the tap opens a two-item chooser; otherwise it
                    // releases directly.
                    List<ParcelableEntry> items = new ArrayList<>();
                    items.add(new ParcelableEntry("PAYROLL_RELEASE", getResources().getString(R.string.R_1000000000601), false));
                    items.add(new ParcelableEntry("RELEASE_READY", getResources().getString(R.string.R_1000000001310), false));
                    if (!CommonUtils.isCollectionEmpty(items)) {
                        new RSMDropDownPopUp(context, releaseBtnTV, "", items, (reason, label) -> {
                            switch (items.get(reason).getTitle()) {
                                case "PAYROLL_RELEASE":
                                    postPayrollRelease();
                                    break;
                                case "RELEASE_READY":
                                    postReleaseReady();
                                    break;
                            }
                        });
                    }
                } else {
                    postPayrollRelease();
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    private void postReleaseReady() {
        try {
            // The progress dialog is shown before the request; RemoteApi and the reload triggered
            // by the success event handle what follows.
            showProgressDialog(getActivity());
            TimecardApi timecardApi = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
            Call<JsonObject> call = timecardApi.markPayrollReleaseReady(filterModel.getUnitId(), endDateText);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        if (!RemoteApi.handleResponse(getActivity(), response)) {
                            String msg = RemoteApi.extractMessage(getActivity(), response.body().toString());
                            // Only a non-blank server message produces the success event, and that
                            // event is what reloads the screen; a blank message leaves the data as
                            // it was.
                            if (!CommonUtils.isNullOrBlank(msg))
                                EventBus.getDefault().post(new MessageEvent(true, msg, false));
                        }
                    } catch (Exception e) {
                        AppLogger.error(logTag, e);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    AppLogger.warn(logTag, t.getMessage());
                }
            });
            // Runs right after enqueue, not when the response arrives.
            resetActivityTitle("");
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    private void postPayrollRelease() {
        showProgressDialog(getActivity());
        TimecardApi timecardApi = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
        // Same flow as postReleaseReady, but calls the release endpoint with the filter's unit and
        // the week end.
        Call<JsonObject> call = timecardApi.releasePayroll(filterModel.getUnitId(), endDateText);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (!RemoteApi.handleResponse(getActivity(), response)) {
                        String msg = RemoteApi.extractMessage(getActivity(), response.body().toString());
                        if (!CommonUtils.isNullOrBlank(msg))
                            EventBus.getDefault().post(new MessageEvent(true, msg, false));
                    }
                } catch (Exception e) {
                    AppLogger.error(logTag, e);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                AppLogger.warn(logTag, t.getMessage());
            }
        });
        // Like postReleaseReady, this title reset runs before the response arrives.
        resetActivityTitle("");
    }

    private void fetchTotals() {
        TimecardApi timecardApi = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
        // Last step of the load chain: the store summary for the home unit and week end.
        Call<Map<String, Double>> call = timecardApi.getPayrollStoreSummary(TempDataStore.getInstance().getString("HOME_UNIT_ID"), endDateText);
        call.enqueue(new Callback<Map<String, Double>>() {
            @Override
            public void onResponse(Call<Map<String, Double>> call, Response<Map<String, Double>> response) {
                try {
                    if (!RemoteApi.handleResponse(getActivity(), response)) {
                        // Totals must be assigned before setupFragments, which passes them to the
                        // statistics page. Visibility is requested in parallel and updates the
                        // release button when it returns.
                        releaseTotalsMap = response.body();
                        fetchPayrollVisibility();
                        setupFragments();
                    }
                    // The title is reset whether or not handleResponse treated the response as an
                    // error; only a handled error skips the page rebuild.
                    resetActivityTitle("");
                } catch (Exception e) {
                    resetActivityTitle("");
                    AppLogger.error(logTag, e);
                }
            }

            @Override
            public void onFailure(Call<Map<String, Double>> call, Throwable t) {
                // On failure the pages are not rebuilt, so the previously shown pages stay on
                // screen.
                clearActivityTitle();
                AppLogger.warn(logTag, t.getMessage());
            }
        });

    }


    /**
     * return pagers pages
     */
    class ProcesspayrollPagerAdapter extends FragmentPagerAdapter {
        /**
         * This is the fragment's pageFragments list itself, so changes made by setupFragments are
         * visible here.
         */
        ArrayList<PrintOptions> pages;

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance; the adapter never creates pages itself.
            return getFragment(position);

        }

        /**
         * Serves the pre-built page list. FragmentPagerAdapter calls getItem only for positions
         * whose fragment the FragmentManager doesn't already hold, looked up by pager id and
         * item id. The item id is tied to each page instance, so rebuilt pages are not reused.
         */
        public ProcesspayrollPagerAdapter(FragmentManager pageFragments, ArrayList<PrintOptions> pages) {
            super(pageFragments);
            this.pages = pages;
        }

        public BaseFragment getFragment(int position) {
            // Positions come from the pager and stay below getCount.
            return pages.get(position);
        }

        @Override
        public int getCount() {
            // Two after setupFragments; zero before the first totals response.
            return pages.size();
        }

        @Override
        public long getItemId(int position) {
            return System.identityHashCode(pages.get(position));
        }
    }

}

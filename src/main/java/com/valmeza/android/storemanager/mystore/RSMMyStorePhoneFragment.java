/*
 * Shows a phone store screen for one week, with two child pages in a tab strip over a pager that
 * cannot be swiped, plus buttons to step or pick the week. startDate and endDate hold the current
 * week. Every week change updates the date button label and the shared "SELECTED_DATE" value, then
 * loadMetricData requests metrics for the home unit and the week start. When a response is
 * handled, the data and associate lists are cached in TempDataStore, populateTabs rebuilds the
 * tabs and pager, and the activity title is reset. EventBus refresh events and a RESULT_OK
 * activity result also trigger a reload or a rebuild.
 */
package com.valmeza.android.storemanager.mystore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.MetricApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.DatePickerPopup;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.RSMCustomViewPager;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.mystore.model.RSMMetricBarPostData;
import com.valmeza.android.storemanager.mystore.model.RSMMetricData;
import com.valmeza.android.storemanager.mystore.model.RSMRefeshDataEvent;
import com.valmeza.android.storemanager.navigation.DrawerToggler;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.schedule.model.RSMNearByStoreData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.AppUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMMyStorePhoneFragment extends BaseFragment implements TabLayout.OnTabSelectedListener {

    private static final String TAG = "$" + RSMMyStorePhoneFragment.class.getSimpleName() + "$";
    @Bind(R.id.tabs)
    TabLayout mSchTabLayout;
    /**
     * Backs both the tab titles and the pager pages, so tab i and page i always refer to the same
     * entry; onPageSelected relies on this.
     */
    private ArrayList<PrintOptions> fragments;
    @Bind(R.id.tcViewPager)
    RSMCustomViewPager mSchViewPager;
    @Bind(R.id.btn_next_week)
    ImageButton mNextWeekBtn;
    @Bind(R.id.btn_prev_week)
    ImageButton mPrevWeekBtn;
    @Bind(R.id.btn_cal_date)
    Button mCalWeekBtn;
    /**
     * The week bounds are always moved together, so they stay one week apart; both are formatted
     * as yyyyMMdd for the child pages.
     */
    public Date startDate;
    public Date endDate;
    @Bind(R.id.btn_legend)
    ImageButton btn_legend;
    /**
     * Holds the cached copy read in onCreateView, then each response body; a response with a null
     * body sets it to null.
     */
    private RSMMetricData metricData;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.mystore_phone_fragment, container, false);
        // Views are bound on mainView, because the ids live there, but the zoom wrapper is what
        // gets returned and shown.
        View zoomableView = wrapInZoomLayout(mainView);
        // Any setup exception is only logged; the wrapper is still returned, possibly with fields
        // left unbound.
        try {
            ButterKnife.bind(this, mainView);
            fragments = new ArrayList<>(0);
            TempDataStore.getInstance().putInt("START_DAY_OF_WEEK", StoreManagerJsonUtils.getCalendarDayOfWeek());
            // The first week shown is the one that contains today.
            startDate = CommonUtils.startOfWeek(new Date());
            endDate = CommonUtils.endOfWeek(new Date());

            mCalWeekBtn.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault()).format(startDate));
            // SELECTED_DATE always holds the week start rather than the tapped day, in yyyyMMdd
            // form (eight digits, year first).
            TempDataStore.getInstance().putString("SELECTED_DATE", new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(startDate));
            RSMLandingActivity.currentPosition = RSMLandingActivity.myStorePosition;
            requestActivityRefresh();
            //init metric data
            metricData = (RSMMetricData) TempDataStore.getInstance().getObject(new TypeToken<RSMMetricData>() {
            }.getType(), "METRIC_DATA");
            // Tabs are built only when this request returns through onResponse; if the first
            // request fails, no tabs appear.
            loadMetricData();
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
        return zoomableView;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebuilds the tabs for the current week without fetching new metrics.
        if (resultCode == Activity.RESULT_OK) {
            populateTabs();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // The check is needed because EventBus throws on double registration, and onStart can run
        // again after onStop while unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppUtils.logScreenView(getActivity(), getResources().getString(R.string.R_1000000003091), TAG);
        // The root view must be focusable and focused so that its key listener receives the back
        // key.
        Objects.requireNonNull(getView()).setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // swallow the release of the back key
                return event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because the handler may reload data and touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefeshData(RSMRefeshDataEvent refreshDataEvent) {
        // A true flag refetches metrics, which later rebuilds the tabs; a false flag only resets
        // the title.
        if (refreshDataEvent.isRefreshData()) {
            loadMetricData();
        } else {
            resetActivityTitle("");
        }
    }

    /**
     * Sends one request that asks for every stat group the post body offers. Retrofit runs the
     * callback on the main thread, so the handlers can update the tabs directly.
     */
    private void loadMetricData() {
        try {
            RSMMetricBarPostData requestBody = new RSMMetricBarPostData();
            requestBody.setFetchDayStats(true);
            requestBody.setFetchWeekStats(true);
            requestBody.setFetchDynamicRibbonStats(true);
            requestBody.setFetchLeaveRequests(true);
            requestBody.setFetchShiftRequestsWithResp(true);
            requestBody.setFetchShiftRequestsWOResp(true);
            requestBody.setFetchScheduleAlerts(true);
            requestBody.setFetchSchStatusForFutureWeeks(true);
            requestBody.setFetchSchAlertForFutureWeeks(true);
            requestBody.setFetchTaUnitPayStatuses(true);
            requestBody.setFetchPayAlerts(true);
            requestBody.setFetchTaUnitActuals(true);
            requestBody.setFetchTaUnitProjected(true);
            requestBody.setFetchIntervalStats(true);


            // Only the week start is sent with the request; endDate never reaches the server.
            String selectedDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(startDate);
            String uniSsb = TempDataStore.getInstance().getString("HOME_UNIT_ID");
            RemoteApi.createService(MetricApi.class, UrlSettings.getServerUrl(getActivity()), getActivity()).getMetrics(uniSsb, selectedDate, requestBody).enqueue(new Callback<RSMMetricData>() {
                @Override
                public void onResponse(Call<RSMMetricData> call, Response<RSMMetricData> response) {
                    try {
                        // When handleResponse returns false, the body is used. Otherwise the
                        // associate map and list are rebuilt from the JSON string cached under
                        // CONTEXT_ASSOCIATE_LIST.
                        if (!RemoteApi.handleResponse(getActivity(), response)) {
                            metricData = response.body();
                            if (metricData != null) {
                                TempDataStore.getInstance().putObject(new TypeToken<RSMMetricData>() {
                                }.getType(), "METRIC_DATA", metricData);
                                // The map is keyed by each associate's personId. If the list is
                                // empty, the previous map and list stay cached.
                                if (!AppUtils.isCollectionEmpty(metricData.getAssociateList())) {
                                    TempDataStore.getInstance().putObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                                    }.getType(), "ASSOCIATE_MAP", RfxCollectionUtils.getHashMapFromListKeyedByProperty(metricData.getAssociateList(), "personId"));
                                    TempDataStore.getInstance().putObject(new TypeToken<List<RSMSchActiveUsersData>>() {
                                    }.getType(), "ASSOCIATE_LIST", metricData.getAssociateList());
                                }
                                // The shift id is cached as text, so readers must parse it back.
                                TempDataStore.getInstance().putString("GEN_SHIFT_ID", String.valueOf(metricData.getmGenShiftId()));
                                TempDataStore.getInstance().putObject(new TypeToken<Map<String, RSMNearByStoreData>>() {
                                }.getType(), "NEARBY_STORE_ASSOCIATE_DATA", metricData.getNearbyAssociates());
                                TempDataStore.getInstance().putObject(new TypeToken<List<String>>() {
                                }.getType(), "ABOVE_STORE_STAFF_GRP_IDS", metricData.getAboveStoreStfGrpIds());
                            }
                        } else {
                            String associateDataListString = TempDataStore.getInstance().getString("CONTEXT_ASSOCIATE_LIST");
                            List<RSMSchActiveUsersData> userDataList = new Gson().fromJson(associateDataListString, new TypeToken<List<RSMSchActiveUsersData>>() {
                            }.getType());
                            TempDataStore.getInstance().putObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                            }.getType(), "ASSOCIATE_MAP", RfxCollectionUtils.getHashMapFromListKeyedByProperty(userDataList, "personId"));
                            TempDataStore.getInstance().putObject(new TypeToken<List<RSMSchActiveUsersData>>() {
                            }.getType(), "ASSOCIATE_LIST", userDataList);
                        }
                        // Both branches end here, so the tabs are rebuilt after every handled
                        // response, including the fallback case.
                        populateTabs();
                        resetActivityTitle("");
                    } catch (Exception ex) {
                        AppLogger.error(TAG, ex);
                    }
                }

                @Override
                public void onFailure(Call<RSMMetricData> call, Throwable t) {
                    AppLogger.warn(TAG, t.getMessage());
                    resetActivityTitle("");
                }
            });
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }

    }


    @OnClick(R.id.ib_nav_lines)
    void onNavigationClick(View view) {
        ((DrawerToggler) getActivity()).toggleDrawer(view);
    }

    /**
     * Creates fresh child page instances every time, passing them the current week bounds. The
     * list must be filled before addTabs and setupViewPager read it. With paging disabled, only
     * tab taps change the page.
     */
    private void populateTabs() {
        this.fragments.clear();
        mSchTabLayout.removeAllTabs();
        String formattedStartDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(startDate);
        String formattedEndDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(endDate);
        this.fragments.add(new RSMMyStoreToDoPhoneFragment().newInstance(getString(R.string.R_1000000002333), formattedStartDate, formattedEndDate));
        this.fragments.add(new RSMMyStoreMetricPhoneFagment().newInstance(getString(R.string.R_1000000002334), formattedStartDate, formattedEndDate));
        mSchViewPager.setPagingEnabled(false);
        addTabs(this.fragments);
        setupViewPager(this.fragments);
    }

    /**
     * Each tab uses an inflated custom view whose title comes from getLabel. The listener is
     * attached only after the tabs are added, so TabLayout's automatic selection of the first
     * added tab does not reach onTabSelected. That is why setupViewPager calls onTabSelected
     * itself.
     */
    private void addTabs(ArrayList<PrintOptions> fragmentsList) {
        for (int i = 0; i < fragmentsList.size(); i++) {
            TabLayout.Tab tabLayout = mSchTabLayout.newTab();
            View tabView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_tab_phone, null);
            TextView tabTitle = (TextView) tabView.findViewById(R.id.tv_title);
            tabLayout.setCustomView(tabView);
            tabTitle.setText(fragmentsList.get(i).getLabel());
            // The tab view is inflated without a parent, so its XML layout params are dropped;
            // these params set wrap width and full height.
            LinearLayout.LayoutParams LytParam = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            tabView.setLayoutParams(LytParam);
            mSchTabLayout.addTab(tabLayout);
        }
        mSchTabLayout.addOnTabSelectedListener(this);
    }

    private void setupViewPager(ArrayList<PrintOptions> fragmentsList) {
        // A new adapter is built over the same list on each rebuild, replacing the pager's
        // previous pages.
        RSMMyStorePhoneFragment.TabPagerAdapter tabadapter = new RSMMyStorePhoneFragment.TabPagerAdapter(getChildFragmentManager(), fragmentsList);
        // With only two pages, a limit of 1 keeps both pages alive when switching between them.
        mSchViewPager.setOffscreenPageLimit(1);
        mSchViewPager.setAdapter(tabadapter);
        mSchViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors a page change into the tab strip. The null checks guard a position that
                // has no tab.
                TabLayout.Tab tabLayout = mSchTabLayout.getTabAt(position);
                PrintOptions printOptions = fragments.get(position);
                if (tabLayout != null && printOptions != null) {
                    tabLayout.select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        // Runs this fragment's own onTabSelected() on the first tab, which shows its indicator and moves the
        // pager to page 0 after every rebuild.
        onTabSelected(mSchTabLayout.getTabAt(0));
    }

    /**
     * Shows the indicator inside the tab's custom view and moves the pager to the page given by
     * tab.getPosition().
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView != null) {
            customView.findViewById(R.id.tabIndicatorView).setVisibility(View.VISIBLE);
        }
        mSchViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView != null) {
            customView.findViewById(R.id.tabIndicatorView).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Serves the already created entries from the list it was given, rather than creating pages on
     * demand.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {
        ArrayList<PrintOptions> tabs;

        public TabPagerAdapter(FragmentManager fragmentManager, ArrayList<PrintOptions> printOptionsArrayList) {
            super(fragmentManager);
            this.tabs = printOptionsArrayList;
        }

        @Override
        public Fragment getItem(int position) {
            return getTab(position);
        }

        /**
         * Each PrintOptions entry is returned as a BaseFragment, so every entry must be one.
         */
        public BaseFragment getTab(int pos) {
            return tabs.get(pos);
        }

        @Override
        public int getCount() {
            return tabs.size();
        }
    }

    @OnClick(R.id.btn_next_week)
    void onNextWeekClick() {
        try {
            notifyActivityAttached(context);
            Calendar startOfWeek = Calendar.getInstance();
            startOfWeek.setTime(startDate);
            startOfWeek.add(Calendar.DATE, 7);
            startDate = startOfWeek.getTime();

            startOfWeek.setTime(endDate);
            startOfWeek.add(Calendar.DATE, 7);
            endDate = startOfWeek.getTime();

            mCalWeekBtn.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault()).format(startDate));
            TempDataStore.getInstance().putString("SELECTED_DATE", new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(startDate));
            loadMetricData();

        } catch (Exception ex1) {
            AppLogger.error(TAG, ex1);
        }
    }

    @OnClick(R.id.btn_prev_week)
    void onPrevClickClick() {
        try {
            notifyActivityAttached(context);
            Calendar endOfWeek = Calendar.getInstance();
            endOfWeek.setTime(startDate);
            endOfWeek.add(Calendar.DATE, -7);
            startDate = endOfWeek.getTime();

            endOfWeek.setTime(this.endDate);
            endOfWeek.add(Calendar.DATE, -7);
            endDate = endOfWeek.getTime();

            mCalWeekBtn.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault()).format(startDate));
            TempDataStore.getInstance().putString("SELECTED_DATE", new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(startDate));
            loadMetricData();
        } catch (Exception ex1) {
            try {
                AppLogger.error(TAG, ex1);
            } catch (Exception ex2) {
                AppLogger.error(TAG, ex2);
            }


        }
    }

    @OnClick(R.id.btn_cal_date)
    public void onCalDateClick() {
        try {
            new DatePickerPopup(context, mCalWeekBtn, true, 0, 0, new DatePickerPopup.OnDateSelectedListener() {
                @Override
                public void onDateSelected(String selectedDate) {
                    try {
                        Date selectedStDt = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(selectedDate);
                        // Any day picked is snapped to its week's start, and the end is derived
                        // from that start, so the bounds stay one week apart.
                        startDate = CommonUtils.startOfWeek(selectedStDt);
                        notifyActivityAttached(context);
                        endDate = CommonUtils.endOfWeek(startDate);
                        mCalWeekBtn.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault()).format(startDate));
                        TempDataStore.getInstance().putString("SELECTED_DATE", new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(startDate));
                        loadMetricData();
                    } catch (Exception ex) {
                        AppLogger.error(TAG, ex);
                    }
                }
            });
        } catch (Exception ex1) {
            AppLogger.error(TAG, ex1);
        }
    }

    @OnClick(R.id.btn_legend)
    void onLegendClick() {
        // Shows the legend as a dialog through the activity's fragment manager, tagged "dialog".
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        MyStoreLegendFragment dialogFrag = new MyStoreLegendFragment();
        dialogFrag.show(ft, "dialog");
    }


}

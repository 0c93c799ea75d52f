/*
 * Shows a floating window of weekly timecard totals for the home unit, with tabbed pages. onCreate
 * sizes the window, reads the authorization map and home unit from TempDataStore, reads the week,
 * summaries and page choice from the intent, then calls loadData. When SELECTED_PAGE is 1, the
 * totals come from the passed summaries and three pages are built at once. Otherwise the totals
 * are fetched from the payroll store summary endpoint, and one statistics page is built in the
 * callback. setupTabs and setupPager read the same pageFragments list, and listeners on the tab
 * layout and the pager keep their positions matched.
 */
package com.valmeza.android.storemanager.timecard.bottom_tabs;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.TimecardApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.timecard.model.RSMAssociateWeeklyPunchSummaryData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StyleManager;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMTimecardManagerSummaryStatsActivity extends RSMSuperActivity implements TabLayout.OnTabSelectedListener {

    /**
     * Wraps the simple class name in dollar signs, giving
     * "$RSMTimecardManagerSummaryStatsActivity$".
     */
    private static final String LOG_TAG = "$" + RSMTimecardManagerSummaryStatsActivity.class.getSimpleName() + "$";
    private String weekStartDate, weekEndDate;
    /**
     * Keyed summaries taken from the intent extra; they feed the page fragments and both local
     * totals.
     */
    private Map<Integer, RSMAssociateWeeklyPunchSummaryData> timecardSummaries;
    private int position;
    @Bind(R.id.tabs)
    TabLayout mTcTabLayout;
    @Bind(R.id.btn_close)
    ImageButton mCloseBtn;
    @Bind(R.id.tcSummaryStatsViewPager)
    ViewPager tcSummaryStatsViewPager;
    @Bind(R.id.tv_ass_unit_name)
    TextView tv_ass_unit_name;
    @Bind(R.id.tv_hours)
    TextView tv_hours;
    @Bind(R.id.tv_cost)
    TextView tv_cost;
    private Map<String, String> authorizationMap;
    /**
     * Pages in tab order; each entry supplies both the tab label through getLabel and the pager's
     * fragment. loadData clears it before refilling.
     */
    private ArrayList<PrintOptions> pageFragments = new ArrayList<>(0);
    /**
     * A value of 1 selects the local three-page view. Any other value, including the default 0
     * when the extra is absent, selects the remote fetch.
     */
    private int selectedPage = 0;
    /**
     * Collect per-entry values in getTotalHours and getTotalCost before they are summed.
     */
    private ArrayList<Double> payHours = new ArrayList<>();
    private ArrayList<Double> payAmounts = new ArrayList<>();
    private Map<String, Double> summaryTotals = new HashMap<>();
    private String homeUnitId = "";
    /**
     * Keys read from the server's totals map for the cost and hours lines.
     */
    private String totalCostKey = "TC_TOTCOST";
    private String totalHoursKey = "TC_TOTHRS";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The view is inflated without a parent and passed through wrapWithZoom before it
            // becomes the content.
            View view = inflater.inflate(R.layout.manager_summary_stats_activity, null, false);
            setContentView(wrapWithZoom(view));

            // Must follow setContentView, because the binder finds each required view in the
            // content and fails when one is missing.
            ButterKnife.bind(this);

            int screenWidth = 0, screenHeight = 0, activityWidth = 0, activityHeight = 0;

            DisplayMetrics dm = getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;

            WindowManager.LayoutParams params = getWindow().getAttributes();

            activityWidth = screenWidth;
            // Height is 83% of the screen, truncated: a 2000 px screen gives 1660, and y is set to
            // 1000.
            activityHeight = (int) (screenHeight * 0.83);

            // Leaves the screen behind the window undimmed; together with finish-on-touch-outside,
            // a tap outside the window closes it.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            params.height = activityHeight;
            params.y = screenHeight/2;

            setFinishOnTouchOutside(true);

            homeUnitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");

            TypeToken<Map<String, String>> summaryTotalTypeToken = new TypeToken<Map<String, String>>() {
            };
            // loadData looks for a "Y" value in this map to decide whether costs are shown.
            authorizationMap = (Map<String, String>) TempDataStore.getInstance()
                    .getObject(summaryTotalTypeToken.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");

            Bundle bundle = getIntent().getExtras();
            // Without extras, the dates and summaries stay null and position and selectedPage stay
            // 0, which sends loadData down the remote branch.
            if (bundle != null) {
                weekStartDate = bundle.getString("weekStartDate");
                weekEndDate = bundle.getString("weekEndDate");
                timecardSummaries = (Map<Integer, RSMAssociateWeeklyPunchSummaryData>) bundle.getSerializable("timecardSummary");
                position = bundle.getInt("position");
                selectedPage = bundle.getInt("SELECTED_PAGE");
            }

            loadData();
            tcSummaryStatsViewPager.setCurrentItem(position);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    @OnClick(R.id.btn_close)
    void onCloseBtnClick() {
        finish();
    }

    /**
     * Fills the header texts and pageFragments. The local branch finishes synchronously, while the
     * remote branch only starts a request and builds the pages once it answers.
     */
    private void loadData() throws Exception {
        pageFragments.clear();
        tv_ass_unit_name.setText(TempDataStore.getInstance().getString("HOME_UNIT_NAME"));
        if (selectedPage == 1) {
            // Cost is shown only when the entry for the wage permission resource equals "Y";
            // otherwise the cost line is blanked.
            if ("Y".equals(authorizationMap.get(getResources().getString(R.string.MANAGER_SUMMARY_WAGE_PERM_EE_LEVEL)))) {
                tv_cost.setText(getString(R.string.R_1000000000635) + " " + DateFormats.currencySymbol + getTotalCost());
            } else {
                tv_cost.setText("");
            }
            // Hours always print with two decimals, so 8 becomes "8.00".
            tv_hours.setText(getString(R.string.R_1000000000636) + " " + String.format("%.2f", getTotalHours()));

            // Three pages in this order (by day, by type, pay stats), all reading the same
            // summaries map.
            pageFragments.add(new RSMTimecardSummaryByDayFragment().newInstance(getString(R.string.R_1000000000404), weekStartDate, weekEndDate, timecardSummaries));
            pageFragments.add(new RSMTimecardSummaryByTypeFragment().newInstance(getString(R.string.R_1000000000405), timecardSummaries));
            pageFragments.add(new RSMTimecardSummaryPayStats().newInstance(getString(R.string.R_1000000000407), timecardSummaries));

            setupTabs(pageFragments);
            setupPager(pageFragments);
        } else {

            // Retrofit's enqueue runs the request asynchronously and delivers the callbacks on the
            // main thread, so the views can be updated there.
            TimecardApi api = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(this), this);
            Call<Map<String, Double>> hours = api.getPayrollStoreSummary(homeUnitId, weekEndDate);
            hours.enqueue(new Callback<Map<String, Double>>() {
                @Override
                public void onResponse(Call<Map<String, Double>> call, Response<Map<String, Double>> response) {
                    try {

                        // When handleResponse returns true, the loader is hidden and no pages are
                        // built.
                        if (RemoteApi.handleResponse(RSMTimecardManagerSummaryStatsActivity.this, response)) {
                            hideLoader("");
                            return;
                        }

                        summaryTotals = response.body();
                        // When CommonUtils.isMapEmpty reports the totals empty, the header texts
                        // keep their previous values, but the statistics page is still added.
                        if (!CommonUtils.isMapEmpty(summaryTotals)) {
                            if ("Y".equals(authorizationMap.get(getResources().getString(R.string.MANAGER_SUMMARY_WAGE_PERM_EE_LEVEL)))) {
                                // Cost is rounded to two places: 123.456 becomes 12345.6, then
                                // 12346, then 123.46.
                                tv_cost.setText(getString(R.string.R_1000000000635) + " " + DateFormats.currencySymbol + String.valueOf(Math.round(summaryTotals.get(totalCostKey) * 100) / 100.0));
                            } else {
                                tv_cost.setText("");
                            }
                            // The hours value is divided by 60 and rounded to two places, then
                            // followed by a unit label: 150 gives 2.5, printed as "2.50".
                            tv_hours.setText(getString(R.string.R_1000000000636) + " " + String.format("%.2f", (double) Math.round(summaryTotals.get(totalHoursKey) / 60 * 100) / 100) + " " + getResources().getString(R.string.R_1000000000441));
                        }

                        pageFragments.add(new RSMTimecardProcessReleaseStatisticsFragment().newInstance(getString(R.string.R_1000000000406), weekStartDate, weekEndDate));
                        // The statistics fragment reads the totals through its static
                        // timecardTotals field, so the response map is shared with it here.
                        RSMTimecardProcessReleaseStatisticsFragment.timecardTotals = new HashMap<String, Double>();
                        RSMTimecardProcessReleaseStatisticsFragment.timecardTotals = summaryTotals;

                        setupTabs(pageFragments);
                        setupPager(pageFragments);
                        hideLoader("");
                    } catch (Exception e) {
                        // Hiding the loader on error keeps it from staying on screen.
                        hideLoader("");
                        AppLogger.error(LOG_TAG, e);
                    }
                }

                @Override
                public void onFailure(Call<Map<String, Double>> call, Throwable t) {
                    try {
                        // On network failure, the pager is built from pageFragments as it stands.
                        // This branch has added nothing to it, so no pages show.
                        dismissProgressDialog();
                        setupTabs(pageFragments);
                        setupPager(pageFragments);
                    } catch (Exception e) {
                        AppLogger.error(LOG_TAG, e);
                    }
                }
            });
        }
    }

    /**
     * Builds one custom tab per page in list order, titled with getLabel, so tab index i matches
     * pager page i. The activity registers itself as the selection listener once the tabs are
     * added.
     */
    private void setupTabs(ArrayList<PrintOptions> pageFragments) throws Exception {
        for (int i = 0; i < pageFragments.size(); i++) {
            TabLayout.Tab tab = mTcTabLayout.newTab(); // Create a new Tab
            final LayoutInflater inflater = LayoutInflater.from(this);
            final View tabView = inflater.inflate(R.layout.custom_tab, null);
            TextView tvTitle = (TextView) tabView.findViewById(R.id.tv_title);

            tab.setCustomView(tabView);
            tvTitle.setText(pageFragments.get(i).getLabel());
            mTcTabLayout.addTab(tab);  // Add tab to the end
        }
        StyleManager.getInstance().applyTabIndicatorColor(this, mTcTabLayout);
        mTcTabLayout.addOnTabSelectedListener(this);
    }

    private void setupPager(final ArrayList<PrintOptions> fragments) throws Exception {
        final TimecardSummaryPagerAdapter viewPagerAdapter = new TimecardSummaryPagerAdapter(getSupportFragmentManager(), fragments);
        // A limit of 11 keeps every page built here (at most three) alive, so switching tabs does
        // not recreate them.
        tcSummaryStatsViewPager.setOffscreenPageLimit(11);
        tcSummaryStatsViewPager.setAdapter(viewPagerAdapter);

        tcSummaryStatsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Mirrors swipes onto the tab strip; onTabSelected does the reverse.
            @Override
            public void onPageSelected(int i) {
                TabLayout.Tab tab = mTcTabLayout.getTabAt(i);
                PrintOptions fragment = pageFragments.get(i);
                if (tab != null && fragment != null) {
                    tab.select();
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab position indexes the same list that backs the pager.
        tcSummaryStatsViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Sums getTotalAmount over every summary and formats the sum with CommonUtils.formatDecimal.
     * With no summaries, the formatted 0.0 is returned.
     */
    public String getTotalCost() {
        if (!CommonUtils.isMapEmpty(timecardSummaries)) {
            for (Map.Entry<Integer, RSMAssociateWeeklyPunchSummaryData> entry : timecardSummaries.entrySet()) {
                Double payAmount = entry.getValue().getTotalAmount();
                payAmounts.add(payAmount);
            }
            Double payCost = 0.0;
            for (int i = 0; i < payAmounts.size(); i++) {
                payCost += payAmounts.get(i);
            }
            return CommonUtils.formatDecimal(payCost);
        }
        return CommonUtils.formatDecimal(0.0);
    }

    /**
     * Sums getPayDurationDec and rounds to two places: 7.5 and 8.256 give 15.756, which becomes
     * 1576 and then 15.76. With no summaries, the result is 0.
     */
    public double getTotalHours() {
        if (!CommonUtils.isMapEmpty(timecardSummaries)) {
            for (Map.Entry<Integer, RSMAssociateWeeklyPunchSummaryData> entry : timecardSummaries.entrySet()) {
                Double payHr = entry.getValue().getPayDurationDec();
                payHours.add(payHr);
            }
            Double totalHrs = 0.0;
            for (int i = 0; i < payHours.size(); i++) {
                totalHrs += payHours.get(i);
            }
            return (double) Math.round(totalHrs * 100) / 100;
        }
        return 0.00;
    }

    /**
     * Serves pages from the list it is given, holding a reference to it, so getCount follows that
     * list's size.
     */
    class TimecardSummaryPagerAdapter extends FragmentPagerAdapter {

        ArrayList<PrintOptions> fragments;

        public TimecardSummaryPagerAdapter(FragmentManager supportFragmentManager,
                                           ArrayList<PrintOptions> pageFragments) {

            super(supportFragmentManager);
            fragments = pageFragments;
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        /**
         * Each PrintOptions entry is returned as a BaseFragment, so the list entries are the
         * pager's fragments themselves.
         */
        public BaseFragment getFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}

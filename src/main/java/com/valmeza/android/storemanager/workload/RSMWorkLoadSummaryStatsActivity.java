/*
 * Shows workload summary graphs in a dialog-sized window with four swipeable pages, one per tab:
 * tasks, staff groups, departments and totals. onCreate sets up the window, reads the ids and
 * daily values from intent extras, builds the page fragments in initTabs, then opens the page
 * given by the position extra. Tabs and pager stay in step through two listeners: onTabSelected
 * moves the pager, and the pager's onPageSelected selects the tab. Any exception during setup is
 * logged rather than thrown, which can leave the screen partly built.
 */
package com.valmeza.android.storemanager.workload;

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
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.utils.StyleManager;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class RSMWorkLoadSummaryStatsActivity extends RSMSuperActivity implements TabLayout.OnTabSelectedListener {
    private static final String logTag = "$" + RSMWorkLoadSummaryStatsActivity.class.getSimpleName() + "$";

    /**
     * Stays empty when there are no extras; with extras it takes the string, or null if the key is
     * absent.
     */
    private String viewType="";

    /**
     * Each item is a page fragment (the adapter returns it as a BaseFragment) and also supplies
     * its tab label; list order fixes both tab and page index.
     */
    private ArrayList<PrintOptions> summaryItems;
    private Map<Integer, List<Double>> dailyTaskMap;
    private Map<String, List<Double>> dailyStaffMap;
    private Map<String, List<Double>> dailyDepartmentMap;
    private Set<Integer> taskIds;
    private Set<String> staffGroupIds;
    private Set<String> departmentIds;
    private Map<Integer, String> postTaskMap = new TreeMap<>();
	/**
	 * Index of the page to open first; 0 without extras.
	 */
	private int position;
    @Bind(R.id.tabs) TabLayout mTcTabLayout;
    @Bind(R.id.btn_close) ImageButton mCloseBtn;
    @Bind(R.id.tcSummaryStatsViewPager)
    ViewPager tcSummaryStatsViewPager;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View end = wrapWithZoom(layoutInflater.inflate(R.layout.workload_summary_stats_activity, null, false));
            // The content view has to be set before ButterKnife.bind(this), since binding looks
            // the views up in the activity window.
            setContentView(end);
            ButterKnife.bind(this);
            summaryItems = new ArrayList<PrintOptions>(0);
            // Empty defaults used when the intent has no extras. With extras, each is replaced by
            // the serialized value, which is null for a missing key.
            dailyTaskMap = new TreeMap<Integer, List<Double>>();
            dailyStaffMap = new TreeMap<String, List<Double>>();
            dailyDepartmentMap = new TreeMap<String, List<Double>>();
            taskIds = new TreeSet<>();
            staffGroupIds = new TreeSet<>();
            departmentIds = new TreeSet<>();

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            int defHeight = metrics.heightPixels;
            WindowManager.LayoutParams params = getWindow().getAttributes();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Window height is 81% of the screen height and y is half of it; a 2000-pixel screen
            // gives 1620 and 1000.
            params.y = defHeight/2;
            params.height = (int) (defHeight * 0.81);
            // Touching outside the window finishes the activity.
            setFinishOnTouchOutside(true);

            Bundle extras = getIntent().getExtras();
            if(extras != null) {
                viewType = extras.getString("viewType");
                taskIds = (Set<Integer>) extras.getSerializable("taskIdSet");
                staffGroupIds = (Set<String>) extras.getSerializable("StaffGroupIdSet");
                departmentIds = (Set<String>) extras.getSerializable("departmentIdSet");
                dailyTaskMap = (Map<Integer, List<Double>>) extras.getSerializable("dailyTaskList");
                dailyStaffMap = (Map<String, List<Double>>) extras.getSerializable("dailyStaffList");
                dailyDepartmentMap = (Map<String, List<Double>>) extras.getSerializable("dailyDepartmentList");
                postTaskMap = (Map<Integer, String>) extras.getSerializable("postTaskMap");
                position = extras.getInt("position");
            }

            // The adapter must exist before setCurrentItem. The resulting page change then selects
            // the matching tab through onPageSelected.
            initTabs();
            tcSummaryStatsViewPager.setCurrentItem(position);
        } catch (Exception e) {
            AppLogger.error(logTag,e);
        }
	}

    @OnClick(R.id.btn_close) void onCloseBtnClick() {
        finish();
    }

    /**
     * Builds the four pages in a fixed order (task, staff group, department, total), each from
     * newInstance called on a fresh object. The total page reuses the task ids and daily task
     * values. Tabs are added before the pager is set up, so tab i and page i refer to the same
     * item.
     */
    private void initTabs() throws Exception {

        summaryItems.clear();
        RSMWorkloadTaskGraphFragment taskGraph = new RSMWorkloadTaskGraphFragment();
        summaryItems.add(taskGraph.newInstance(getString(R.string.R_1000000000864), taskIds, viewType, dailyTaskMap, postTaskMap));
        RSMWorkloadStaffGroupGraphFragment staffGraph = new RSMWorkloadStaffGroupGraphFragment();
        summaryItems.add(staffGraph.newInstance(getString(R.string.R_1000000000865), staffGroupIds, viewType, dailyStaffMap));
        RSMWorkloadDepartmentGraphFragment deptGraph = new RSMWorkloadDepartmentGraphFragment();
        summaryItems.add(deptGraph.newInstance(getString(R.string.R_1000000000866), departmentIds, viewType, dailyDepartmentMap));
        RSMWorkloadTotalGraphFragment totalGraph = new RSMWorkloadTotalGraphFragment();
        summaryItems.add(totalGraph.newInstance(getString(R.string.R_1000000000921), taskIds, viewType, dailyTaskMap));
		addTabs(summaryItems);
        setupViewPager(summaryItems);
    }

    /**
     * Adds a tab with a custom title view for each summary item
     * @throws Exception
     */
    private void addTabs(ArrayList<PrintOptions> data) throws Exception {
        for(int i=0; i<data.size(); i++) {
            TabLayout.Tab tab = mTcTabLayout.newTab();
            View customView = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            TextView txtTabText = (TextView)customView.findViewById(R.id.tv_title);
            tab.setCustomView(customView);
            txtTabText.setText(data.get(i).getLabel());
            mTcTabLayout.addTab(tab);
        }
        // The listener is registered after all tabs exist. TabLayout selects the first added tab
        // on its own, and that selection does not reach onTabSelected.
        StyleManager.getInstance().applyTabIndicatorColor(this, mTcTabLayout);
        mTcTabLayout.addOnTabSelectedListener(this);
    }

    /**
     * Binds the summary items to the view pager and keeps the tabs in sync with it
     *
     * @throws Exception
     */
    private void setupViewPager(ArrayList<PrintOptions> data) throws Exception {
        SummaryPagerAdapter adapter = new SummaryPagerAdapter(getSupportFragmentManager(), data);
        // A limit of 11 exceeds the four pages, so every page, once created, is kept alive rather
        // than destroyed when swiped away.
        tcSummaryStatsViewPager.setOffscreenPageLimit(11);
        tcSummaryStatsViewPager.setAdapter(adapter);
        tcSummaryStatsViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a tab that is already selected reports a reselection, which this class
                // ignores, so the tab and page listeners don't bounce back and forth.
                TabLayout.Tab tab = mTcTabLayout.getTabAt(position);
                PrintOptions printOptions = summaryItems.get(position);
                if (tab != null && printOptions != null) {
                    tab.select();

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Setting the pager to its current item raises no page change, which ends the round trip
        // with onPageSelected.
        tcSummaryStatsViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Holds the same list object as summaryItems, not a copy. FragmentPagerAdapter calls getItem
     * only when the manager has no fragment for that position yet, so the prebuilt fragments are
     * handed over on first display.
     */
    class SummaryPagerAdapter extends FragmentPagerAdapter {
        ArrayList<PrintOptions> fragments;

        public SummaryPagerAdapter(FragmentManager fm, ArrayList<PrintOptions> data) {
            super(fm);
            this.fragments = data;
        }

        public BaseFragment getFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }
    }

    /**
     * Releases the data held by this screen
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter still holds the list object itself, so clearing this field does not empty
        // the pager's data.
        summaryItems = null;
        dailyTaskMap = null;
        dailyStaffMap  = null;
        dailyDepartmentMap  = null;
        taskIds = new TreeSet<>();
        staffGroupIds  = null;
        departmentIds  = null;
        postTaskMap = null;
    }
}

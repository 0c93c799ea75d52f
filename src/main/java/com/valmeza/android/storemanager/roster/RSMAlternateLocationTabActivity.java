/*
 * Shows a single-tab, dialog-sized window for adding work locations for one associate. onCreate
 * inflates and wraps the layout, binds the views, resizes the window and reads the associate from
 * the intent extras. It then calls initTabs, which builds the tab list, adds one tab per entry and
 * attaches a pager over that same list. Tab selection and page selection each drive the other
 * through their listeners, so the strip and the pager stay on the same index.
 */
package com.valmeza.android.storemanager.roster;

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
import com.valmeza.android.storemanager.roster.tabFragments.RSMAddAlternateLocation;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.StyleManager;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class RSMAlternateLocationTabActivity extends RSMSuperActivity
        implements TabLayout.OnTabSelectedListener{

    private static final String logTag = "$" + RSMAlternateLocationTabActivity.class.getSimpleName() + "$";
    @Bind(R.id.tabs)
    TabLayout mTcTabLayout;
    @Bind(R.id.btn_close)
    ImageButton mCloseBtn;
    @Bind(R.id.tcSummaryStatsViewPager)
    ViewPager tcSummaryStatsViewPager;
    /**
     * Each entry serves both as the source of a tab label (getLabel) and as the page fragment
     * itself, and the pager adapter holds this same list object; index i gives both the title of
     * tab i and the fragment for page i.
     */
    private ArrayList<PrintOptions> tabItems;

    private RSMSchActiveUsersData associate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.alternate_worklocation_tab_activity, null, false);
        setContentView(wrapWithZoom(view));
        try {
            // Runs after setContentView so that the bound ids already exist in the window's view
            // tree.
            ButterKnife.bind(this);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            WindowManager.LayoutParams wlp = getWindow().getAttributes();
            // Worked example: a screen 2000 pixels high gives wlp.y = 1000 and wlp.height =
            // (int)(2000 * 0.81) = 1620.
            double heightFactor = 0.81;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            wlp.y = height/2;
            int dialogHeight = (int) (height * heightFactor);
            wlp.height = dialogHeight;
            setFinishOnTouchOutside(true);

            tabItems = new ArrayList<>(0);

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Stays null when the intent carries no extras, and that null is handed to the tab
                // fragment as it is.
                associate = (RSMSchActiveUsersData) bundle.getSerializable("associate");
            }
            initTabs();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    private void initTabs(){
        // Clearing first keeps a repeated call from putting the same tab into the list twice.
        tabItems.clear();
        tabItems.add(RSMAddAlternateLocation.newInstance("Add Work Locations", associate));
        addTabs(tabItems);
        setupPager(tabItems);
    }

    /**
     * Add the tabs to the tablayout and configure styles
     */
    private void addTabs(ArrayList<PrintOptions> items) {
        for (int index = 0; index < items.size(); ++index) {
            TabLayout.Tab t = mTcTabLayout.newTab();

            View vTab = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            TextView mTxtTabTitle = (TextView) vTab.findViewById(R.id.tv_title);
            t.setCustomView(vTab);
            mTxtTabTitle.setText(items.get(index).getLabel());
            mTcTabLayout.addTab(t);
        }
        StyleManager.getInstance().applyTabIndicatorColor(this, mTcTabLayout);
        // Registered after the tabs are added, so the automatic selection of the first added tab
        // does not reach onTabSelected before setupPager has given the pager an adapter.
        mTcTabLayout.addOnTabSelectedListener(this);
    }

    /**
     * Assign the tabs to their respective fragment
     */
    private void setupPager(ArrayList<PrintOptions> items)
    {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), items);
        // With an off-screen limit of 11 the pager keeps up to 11 pages on each side of the
        // current one alive, so the single page built here is never destroyed.
        tcSummaryStatsViewPager.setOffscreenPageLimit(11);
        tcSummaryStatsViewPager.setAdapter(adapter);
        tcSummaryStatsViewPager
                .addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        TabLayout.Tab tab = mTcTabLayout.getTabAt(position);
                        PrintOptions menuItem = tabItems.get(position);
                        if (tab != null && menuItem != null) {
                            // select() calls back into onTabSelected, which asks the pager for the
                            // page it is already showing.
                            tab.select();
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                }
                );

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        tcSummaryStatsViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * getItem returns the fragment instances already held in the list instead of creating new
     * ones; FragmentPagerAdapter asks for a position only when no fragment is attached for it yet.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        ArrayList<PrintOptions> items;

        @Override
        public Fragment getItem(int position) {
            return createFragment(position);
        }

        public TabPagerAdapter(FragmentManager fm, ArrayList<PrintOptions> items) {
            super(fm);
            this.items = items;
        }

        public BaseFragment createFragment(int position){
            return  items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

    }

    @OnClick(R.id.btn_close)
    void onCloseButtonClick() {
        finish();
    }
}

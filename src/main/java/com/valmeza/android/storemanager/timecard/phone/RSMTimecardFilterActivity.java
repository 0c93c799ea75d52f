/*
 * A filter screen that shows three preference pages (filter, sort and display) in a `ViewPager`
 * driven by a `TabLayout` of custom icon tabs, then reports back to the activity that started it.
 * `onCreate` sets the layout, binds the views and only then builds the pages, because building
 * tabs and the pager uses the bound views. Save sets `IS_FILTER_APPLIED` in `TempDataStore`. Reset
 * first clears the stored choices and restores their defaults. Both finish with `RESULT_OK` and a
 * `RESET_FILTER` extra, while cancel and back finish with `RESULT_CANCELED`. Most steps catch and
 * log any exception through `AppLogger`, so a failure leaves a partly built screen instead of
 * crashing.
 */
package com.valmeza.android.storemanager.timecard.phone;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

public class RSMTimecardFilterActivity extends RSMSuperActivity implements TabLayout.OnTabSelectedListener {

    private static final String logTag = "$"
            + RSMTimecardFilterActivity.class.getSimpleName() + "$";
    /**
     * Index `i` in this list is tab `i`, pager page `i`, and the index into both icon arrays.
     */
    private List<BaseFragment> fragments = new ArrayList<>(0);

    /**
     * Indexed by tab position. It needs at least as many entries as `fragments` (three), or
     * `setupTabs` throws, logs the error and stops adding tabs.
     */
    int[] tabIcons = {R.drawable.rsm_ic_filter, R.drawable.rsm_ic_sort_pref, R.drawable.rsm_ic_display_pref_phone};
    /**
     * Of these, only position 0 uses a different drawable from `tabIcons`. The other tabs show
     * selection through the tint and the indicator.
     */
    int[] selectedTabIcons = {R.drawable.rsm_ic_filter_selected, R.drawable.rsm_ic_sort_pref, R.drawable.rsm_ic_display_pref_phone};

    @Bind(R.id.tv_filter_cancel)
    TextView tvFilterCancel;
    @Bind(R.id.tv_filter_title)
    TextView mTitleTv;
    @Bind(R.id.tv_filter_save)
    TextView tvFilterSave;
    @Bind(R.id.headerLL)
    RelativeLayout headerLL;
    @Bind(R.id.filterTabs)
    TabLayout mFilterTabLayout;
    @Bind(R.id.view2)
    View view2;
    @Bind(R.id.viewPager)
    ViewPager mViewPager;
    @Bind(R.id.view3)
    View view3;
    @Bind(R.id.tv_save_filter)
    TextView tvSaveFilter;
    @Bind(R.id.tv_clear_filter)
    TextView tvClearFilter;
    @Bind(R.id.tv_reset_filter)
    TextView tvResetFilter;
    @Bind(R.id.bottomRL)
    RelativeLayout bottomRL;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failure here is only logged, so the activity stays open with whatever was set up
        // before the error.
        try {
            setContentView(R.layout.associate_roster_filter_activity);
            ButterKnife.bind(this);
            initFragments();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }


    @OnClick(R.id.tv_filter_cancel)
    public void onTvFilterCancelClicked() {
        // Routes through `onBackPressed`, so cancel and back both return `RESULT_CANCELED`.
        onBackPressed();
    }

    @OnClick(R.id.tv_filter_save)
    public void onApplyFilter() {
        try {
            // The result reuses the launching intent, so any extras it came with are returned as
            // well, with `RESET_FILTER` merged in.
            Intent returnIntent = getIntent();
            Bundle data = new Bundle();
            // The applied flag goes into the shared store, while `RESET_FILTER` goes only to the
            // caller in the result.
            TempDataStore.getInstance().putBoolean("IS_FILTER_APPLIED", true);
            data.putBoolean("RESET_FILTER", false);
            returnIntent.putExtras(data);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.tv_reset_filter)
    public void onResetClick() {
        // Clears the store before the result is set, so the caller can read the defaults as soon
        // as it gets `RESULT_OK`.
        clearFilterPreferences();
        Intent returnIntent = getIntent();
        Bundle data = new Bundle();
        TempDataStore.getInstance().putBoolean("IS_FILTER_APPLIED", false);
        data.putBoolean("RESET_FILTER", true);
        returnIntent.putExtras(data);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Removes the filter lists, the employee-type flags and the non-default grouping and sort
     * keys. It then writes the defaults: group by department, sort alphabetically, and both
     * display options on. The last two match the value of true that the display page reads when a
     * key is missing.
     */
    private void clearFilterPreferences() {
        TempDataStore.getInstance().remove("FILTER_STAFF_GRP_LIST");
        TempDataStore.getInstance().remove("FILTER_DEPT_LIST");
        TempDataStore.getInstance().remove("FILTER_JOB_CODE_LIST");
        TempDataStore.getInstance().remove("EMP_TYPE_PART_TIME");
        TempDataStore.getInstance().remove("EMP_TYPE_FULL_TIME");
        TempDataStore.getInstance().remove("GROUP_BY_STAFF_GROUP");
        TempDataStore.getInstance().remove("GROUP_BY_JOB_CODE");
        TempDataStore.getInstance().remove("SORT_BY_SENIORITY");
        TempDataStore.getInstance().remove("SORT_BY_PERFORMANCE_RATING");
        TempDataStore.getInstance().remove("SORT_BY_FULL_TIME_FIRST");
        TempDataStore.getInstance().putBoolean("GROUP_BY_DEPARTMENT", true);
        TempDataStore.getInstance().putBoolean("SORT_BY_ALPHABETICAL", true);
        TempDataStore.getInstance().putBoolean("DISPLAY_EMP_TYPE", true);
        TempDataStore.getInstance().putBoolean("DISPLAY_ASSOCIATE_ICON", true);
    }

    /**
     * `clear` keeps the list at exactly three pages. Tabs and pages are built from this one list,
     * so their counts stay equal.
     */
    private void initFragments() {
        try {
            fragments.clear();
            fragments.add(RSMTimecardFilterFragment.newInstance(getString(R.string.R_1000000000264)));
            fragments.add(RSMTimecardSortPrefFragment.newInstance(getString(R.string.R_1000000000287)));
            fragments.add(RSMTimecardDisplayPrefFragment.newInstance(getString(R.string.R_1000000000287)));
            setupTabs(fragments);
            setupViewPager(fragments);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    private void setupViewPager(List<BaseFragment> fragments) {
        try {
            FilterPagerAdapter filterPagerAdapter = new FilterPagerAdapter(getSupportFragmentManager(), fragments);
            mViewPager.setAdapter(filterPagerAdapter);
            // Tab 0 is selected by `TabLayout` while `setupTabs` adds it, before this activity is
            // registered as listener. That selection is never delivered, so it is replayed here to
            // highlight the icon and set the title.
            onTabSelected(mFilterTabLayout.getTabAt(0));
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Keeps the activity's own list, not a copy. Page `i` is `fragments.get(i)`, and `getItem` is
     * asked for a position only when the fragment manager has not already created that page.
     */
    class FilterPagerAdapter extends FragmentPagerAdapter {
        List<BaseFragment> fragments;

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        public FilterPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        public BaseFragment getFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * For each page, this builds a custom tab from `roster_tab_icon` with the unselected icon. The
     * icon is measured with `UNSPECIFIED` specs before any layout pass, so `getMeasuredWidth` is
     * its natural width. The indicator's width is then set to that value, which makes the
     * underline match the icon. For example, an icon that measures 48 px gets a 48 px indicator.
     * The view is inflated without a parent, so its layout params are set by hand.
     */
    private void setupTabs(List<BaseFragment> fragments) {
        try {
            for (int i = 0; i < fragments.size(); i++) {
                TabLayout.Tab tabAt = mFilterTabLayout.newTab();
                View tabView = LayoutInflater.from(this).inflate(R.layout.roster_tab_icon, null);
                ImageView tabImage = tabView.findViewById(R.id.tabIcon);
                View tabIndicator = tabView.findViewById(R.id.tabIndicatorView);
                tabImage.setImageResource(tabIcons[i]);
                tabImage.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                tabAt.setCustomView(tabView);
                tabView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                        , ViewGroup.LayoutParams.MATCH_PARENT));
                tabIndicator.getLayoutParams().width = tabImage.getMeasuredWidth();
                mFilterTabLayout.addTab(tabAt);
            }
            // Registered after every tab exists, so the automatic first selection is not sent
            // here.
            mFilterTabLayout.addOnTabSelectedListener(this);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    // Tab selected: highlight its icon, show its page and title
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try {
            // Tabs without a custom view skip the icon change, but they still switch the page and
            // the title.
            View customView = tab.getCustomView();
            if (customView != null) {
                customView.findViewById(R.id.tabIndicatorView).setVisibility(View.VISIBLE);
                ImageView tabIcon = customView.findViewById(R.id.tabIcon);
                tabIcon.setImageResource(selectedTabIcons[tab.getPosition()]);
                tabIcon.setColorFilter(getResources().getColor(R.color.rsm_avail_selected));
            }
            // The pager follows the tabs only through this call. The tab layout is not linked to
            // the pager here.
            mViewPager.setCurrentItem(tab.getPosition());
            // Position 0 shows the filter title and position 1 the sort title. Any other position
            // shows the third string.
            if (tab.getPosition() == 0) {
                mTitleTv.setText(getResources().getString(R.string.R_1000000000264));
            } else if (tab.getPosition() == 1) {
                mTitleTv.setText(getResources().getString(R.string.R_1000000000287));
            } else {
                mTitleTv.setText(getResources().getString(R.string.R_1000000000328));
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    // Tab unselected: restore its normal icon
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Reverses `onTabSelected`: it hides the indicator, puts back the unselected icon and
        // tints it with the primary colour.
        try {
            View customView = tab.getCustomView();
            if (customView != null) {
                customView.findViewById(R.id.tabIndicatorView).setVisibility(View.INVISIBLE);
                ImageView tabIcon = customView.findViewById(R.id.tabIcon);
                tabIcon.setImageResource(tabIcons[tab.getPosition()]);
                tabIcon.setColorFilter(getResources().getColor(R.color.rsm_colorPrimary));
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

    }

    // Tab reselected: nothing to do
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Changes that the display page has already written to `TempDataStore` stay in place. Only the
     * result code tells the caller that nothing was applied.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent resultIntent = getIntent();
        setResult(Activity.RESULT_CANCELED, resultIntent);
        finish();
    }
}

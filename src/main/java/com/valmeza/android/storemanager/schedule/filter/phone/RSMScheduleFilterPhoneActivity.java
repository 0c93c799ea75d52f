/*
 * Shows the phone screen for schedule filter, sort and display options as three tabbed pages and
 * returns the outcome to the caller. onCreate binds the views, reads the schedule context object
 * from TempDataStore and builds the page list. The list's order (filter, sort, display) is the
 * index used by the tab icons, the titles and every button handler. Tab and pager stay in step
 * through onTabSelected, which moves the pager and restyles the tab. Reset removes stored filter
 * selections, rewrites sort and display flags in the "FilterSharedPref" preferences from the
 * context data, and then finishes. Clear does the same for the current tab only and asks its page
 * to reload.
 */
package com.valmeza.android.storemanager.schedule.filter.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleContextData;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own tab layout. The listener is registered in setupTabLayout only after all tabs
 * are added.
 */
public class RSMScheduleFilterPhoneActivity extends RSMSuperActivity implements TabLayout.OnTabSelectedListener {

    @Bind(R.id.filterTabs)
    TabLayout mFilterTabLayout;

    @Bind(R.id.viewPager)
    ViewPager mViewPager;

    private RSMScheduleContextData contextData;
    /**
     * Opened as the private "FilterSharedPref" file in onCreate. Both save methods write into it
     * and are called only after onCreate has set it.
     */
    private SharedPreferences preferences;

    @Bind(R.id.tv_filter_save)
    TextView mSaveTv;

    @Bind(R.id.tv_filter_cancel)
    TextView mCancelTv;

    @Bind(R.id.tv_filter_title)
    TextView mTitleTv;

    @Bind(R.id.tv_reset_filter)
    TextView mResetFilterTv;

    @Bind(R.id.tv_save_filter)
    TextView mSaveFilterTV;

    @Bind(R.id.tv_clear_filter)
    TextView mClearFilterTV;

    private static final String logTag = "$" + RSMScheduleFilterPhoneActivity.class.getSimpleName()
            + "$";
    /**
     * Holds the three page fragments in tab order. Handlers cast fragments.get(0), get(1) and
     * get(2) to specific page types, so reordering this list breaks those casts.
     */
    private List<PrintOptions> fragments = new ArrayList<>(0);

    /**
     * Indexed by tab position, so each array needs at least as many entries as there are pages.
     * tabIcons holds the unselected images and selectedTabIcons the selected ones; they differ
     * only for the first tab.
     */
    int[] tabIcons = {R.drawable.rsm_ic_filter, R.drawable.rsm_ic_sort_pref,
            R.drawable.rsm_ic_display_pref_phone};
    int[] selectedTabIcons = {R.drawable.rsm_ic_filter_selected, R.drawable.rsm_ic_sort_pref,
            R.drawable.rsm_ic_display_pref_phone};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The layout must be set before ButterKnife.bind, since every bound view is looked up
            // in it. Any exception in this block is logged and the activity stays open with
            // whatever was set up so far.
            setContentView(R.layout.associate_roster_filter_activity);
            ButterKnife.bind(this);
            mSaveFilterTV.setVisibility(View.VISIBLE);
            mClearFilterTV.setVisibility(View.VISIBLE);
            // A limit of 3 keeps all three pages alive while switching tabs, so the pages keep
            // their state and the handlers can call into any of them.
            mViewPager.setOffscreenPageLimit(3);
            preferences = getSharedPreferences("FilterSharedPref",
                    Context.MODE_PRIVATE);

            // The TypeToken supplies the full type to TempDataStore.getObject for the key
            // "SCHEDULE_CONTEXT_DATA". contextData is later read by the reset and clear handlers.
            Type type = new TypeToken<RSMScheduleContextData>() {
            }.getType();
            contextData = (RSMScheduleContextData) TempDataStore.getInstance()
                    .getObject(type, "SCHEDULE_CONTEXT_DATA");

            // Must come after binding, because building the tabs and the pager uses the bound
            // views.
            populateFragments();
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    private void populateFragments() {
        try {
            // Clearing first means the list ends with exactly these three pages in this order.
            fragments.clear();
            // Page order here fixes each page's tab position: 0 filter, 1 sort, 2 display.
            fragments.add(restoredOr(RSMScheduleFilterPhoneFragment.class,
                    new RSMScheduleFilterPhoneFragment()));
            fragments.add(restoredOr(RSMScheduleSortPhoneFragment.class,
                    new RSMScheduleSortPhoneFragment()));
            fragments.add(restoredOr(RSMScheduleDisplayPreferencePhoneFragment.class,
                    new RSMScheduleDisplayPreferencePhoneFragment()));
            // Tabs are built before the adapter is set so that setupViewPager can style tab 0
            // through getTabAt(0).
            setupTabLayout(fragments);
            setupViewPager(fragments);
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    // Returns the instance the fragment manager restored for this page, so the handlers reach the
    // attached fragment.
    private PrintOptions restoredOr(Class<?> type, PrintOptions fresh) {
        // With no fragments attached, as on a first launch, nothing matches and the new instance
        // is used.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (PrintOptions) f;
            }
        }
        return fresh;
    }

    /**
     * The adapter shares the activity's list object, so the pager and the handler lookups use the
     * same instances.
     */
    private void setupViewPager(List<PrintOptions> fragments) {
        try {
            FilterPagerAdapter adapter = new FilterPagerAdapter(getSupportFragmentManager(),
                fragments);

            mViewPager.setAdapter(adapter);
            // TabLayout selects the first added tab itself, but the listener is registered only
            // after all tabs exist, so that selection never reached onTabSelected. Calling it here
            // marks tab 0, shows page 0 and sets the title.
            onTabSelected(mFilterTabLayout.getTabAt(0));
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    private void setupTabLayout(List<PrintOptions> fragments) {
        try {
            // Removing existing tabs first keeps a rebuild from stacking new tabs on earlier ones.
            mFilterTabLayout.removeAllTabs();

            for (int i = 0; i < fragments.size(); i++) {
                final TabLayout.Tab tab = mFilterTabLayout.newTab();
                // Inflating with a null parent drops the layout parameters from the XML root,
                // which is why they are set explicitly on the custom view below.
                View view = LayoutInflater.from(this).inflate(
                    R.layout.roster_tab_icon, null);

                ImageView tabIcon = view.findViewById(R.id.tabIcon);
                View tabindicatorView = view.findViewById(R.id.tabIndicatorView);

                tabIcon.setImageResource(tabIcons[i]);
                // Measuring with UNSPECIFIED gives the icon its natural size before any layout
                // pass, so getMeasuredWidth below returns a real width instead of 0.
                tabIcon.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                tab.setCustomView(view);
                // WRAP_CONTENT width with MATCH_PARENT height lets each tab take its content's
                // width and the tab strip's full height.
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

                // The indicator under the tab is as wide as its icon
                ViewGroup.LayoutParams indicatorTabParams = tabindicatorView.getLayoutParams();

                // The width is in pixels and is changed on the existing params object. For an icon
                // measuring 48 px wide, the indicator becomes 48 px wide.
                indicatorTabParams.width = ((tabIcon.getMeasuredWidth()));

                mFilterTabLayout.addTab(tab);
            }

            // Registered after the loop, so adding tabs raises no callbacks here; setupViewPager
            // makes up for the initial selection.
            mFilterTabLayout.addOnTabSelectedListener(this);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.tv_reset_filter)
    public void onResetClick() {
        // Removes every filter-tab selection, the same keys clearSelectedFilters removes for tab
        // 0. It then rewrites both the sort and the display flags from contextData, whichever tab
        // is showing.
        TempDataStore.getInstance().remove("SELECTED_STAFF_GROUP_LIST");
        TempDataStore.getInstance().remove("SELECTED_DEPARTMENT_LIST");
        TempDataStore.getInstance().remove("SELECTED_STATUS_LIST");
        TempDataStore.getInstance().remove("SELECTED_AVAILABLE_LIST");
        TempDataStore.getInstance().remove("EMP_TYPE_PART_TIME");
        TempDataStore.getInstance().remove("EMP_TYPE_FULL_TIME");
        saveDisplayPrefs(contextData);
        saveSortPrefs(contextData);
        // The launching intent is returned with its extras plus RESET_FILTER set to true, as
        // RESULT_OK. onCancelFilter uses the same result code, so the caller tells the two apart
        // by the flag.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("RESET_FILTER", true);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    // Resets the stored selections of the currently selected tab
    private void clearSelectedFilters() {
        // The selected position is -1 when no tab is selected, and then nothing is cleared. For
        // sort and display, clearing means rewriting the preferences from contextData rather than
        // removing anything.
        if (mFilterTabLayout.getSelectedTabPosition() == 0) {
            TempDataStore.getInstance().remove("SELECTED_STAFF_GROUP_LIST");
            TempDataStore.getInstance().remove("SELECTED_DEPARTMENT_LIST");
            TempDataStore.getInstance().remove("SELECTED_STATUS_LIST");
            TempDataStore.getInstance().remove("SELECTED_AVAILABLE_LIST");
            TempDataStore.getInstance().remove("EMP_TYPE_PART_TIME");
            TempDataStore.getInstance().remove("EMP_TYPE_FULL_TIME");
        } else if (mFilterTabLayout.getSelectedTabPosition() == 1) {
            saveSortPrefs(contextData);
        } else if (mFilterTabLayout.getSelectedTabPosition() == 2) {
            saveDisplayPrefs(contextData);
        }
    }

    @OnClick(R.id.tv_filter_save)
    public void onApplyFilter() {
        // Applies through the filter page at index 0 whichever tab is showing, passing true to
        // applyFilters. A failed cast or call is only logged.
        try {
            ((RSMScheduleFilterPhoneFragment) fragments.get(0)).applyFilters(true);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @OnClick(R.id.tv_filter_cancel)
    public void onCancelFilter() {
        // Cancel reports RESULT_OK with CANCEL_FILTER set to true, whereas the back button reports
        // RESULT_CANCELED with no added flag.
        Intent intent = getIntent();
        Bundle bundle = new Bundle();
        bundle.putBoolean("CANCEL_FILTER", true);
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try {
            // Only tabs with a custom view are restyled; every tab built in setupTabLayout has
            // one.
            View v = tab.getCustomView();

            if (v != null) {
                View tabindicatorView = v.findViewById(R.id.tabIndicatorView);

                tabindicatorView.setVisibility(View.VISIBLE);

                ImageView tabIcon = v.findViewById(R.id.tabIcon);

                // tab.getPosition() indexes selectedTabIcons, so a position past the array end
                // throws and is only logged.
                tabIcon.setImageResource(selectedTabIcons[tab.getPosition()]);
                // The tint applies to the image just set. onTabUnselected replaces it with the
                // primary colour.
                tabIcon.setColorFilter(getResources().getColor(R.color.rsm_avail_selected));
                tabIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            // Moving the pager here is how a tab choice brings up its page.
            mViewPager.setCurrentItem(tab.getPosition());

            // Positions other than 0 to 2 leave the title as it was.
            if (tab.getPosition() == 0) {
                mTitleTv.setText(getResources().getString(R.string.R_1000000000264));
            } else if (tab.getPosition() == 1) {
                mTitleTv.setText(getResources().getString(R.string.R_1000000000287));
            } else if (tab.getPosition() == 2) {
                mTitleTv.setText(getResources().getString(R.string.R_1000000000328));
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        try {
            View v = tab.getCustomView();

            if (v != null) {
                View tabindicatorView = v.findViewById(R.id.tabIndicatorView);

                // INVISIBLE rather than GONE keeps the indicator's space, so the tab's size does
                // not change between states.
                tabindicatorView.setVisibility(View.INVISIBLE);

                ImageView tabIcon = v.findViewById(R.id.tabIcon);

                // Restores the unselected image for this position. Only the first tab's image
                // actually changes; the others differ only in tint.
                tabIcon.setImageResource(tabIcons[tab.getPosition()]);
                tabIcon.setColorFilter(getResources().getColor(R.color.rsm_colorPrimary));
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Choosing the tab that is already selected changes nothing.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onBackPressed() {
        // Back returns the launching intent unchanged with RESULT_CANCELED.
        setResult(RESULT_CANCELED, getIntent());
        finish();
    }

    /**
     * Serves pages straight from the list built in populateFragments, so page i is
     * fragments.get(i) and the count is that list's size.
     */
    class FilterPagerAdapter extends FragmentPagerAdapter {

        List<PrintOptions> fragments;

        public FilterPagerAdapter(FragmentManager fm, List<PrintOptions> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter asks for an item only when the fragment manager holds no
            // fragment for that position yet. Otherwise it reattaches the one it has, which is why
            // restoredOr reuses restored instances.
            return getFragment(position);
        }

        public BaseFragment getFragment(int position) {
            // Every page must extend BaseFragment; any other element fails this cast when the
            // pager asks for it.
            return (BaseFragment) fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Writes display flags derived from ctxData into the shared preferences and sets
     * resetDisplayPref to true in both branches. ctxData itself must be non-null; only its display
     * preference may be null.
     */
    private void saveDisplayPrefs(RSMScheduleContextData ctxData) {
        SharedPreferences.Editor editor = preferences.edit();

        if (ctxData.getDisplayPref() != null) {
            editor.putBoolean("resetDisplayPref", true);
            editor.putBoolean("isCertifications", ctxData.getDisplayPref().isShowCertifications());
            editor.putBoolean("isPrimaryJobs", ctxData.getDisplayPref().isShowPrimaryJob());
            editor.putBoolean("isEmployeeType", ctxData.getDisplayPref().isShowEmployeeType());
            editor.putBoolean("isCrossStoreInfo", ctxData.getDisplayPref().isShowDayCrossStoreInfo());
            editor.putBoolean("isProductivity", ctxData.getDisplayPref().isShowProductivity());
            editor.putBoolean("isContractedHrs", ctxData.getDisplayPref().isShowEmpMinMaxHrs());
            editor.putBoolean("isAvailableHrs", ctxData.getDisplayPref().isShowEmpAvailableHrs());
            editor.putBoolean("isMinorIndicator", ctxData.getDisplayPref().isShowMinorIndicator());
            editor.putBoolean("isGrpStatsDemand", ctxData.getDisplayPref().isShowGroupDemandStats());
            editor.putBoolean("isScheduleCovGraph",
                ctxData.getDisplayPref().isShowScheduleVsDemandGraph());
            editor.putBoolean("isOverShortGraph", ctxData.getDisplayPref().isShowOversShortsGraph());
            editor.putBoolean("isMinimumCoverage", ctxData.getDisplayPref().isShowMinimumCoverageGraph());
            editor.putBoolean("isShiftDetailedView", ctxData.getDisplayPref().isShowDetailedView());

            // Detailed view sets isShiftDetailsStartEnd true and both isShiftDetailsStart and
            // isShiftSummaryView false. Otherwise only isShiftSummaryView is set to true, and the
            // two details keys keep their previously stored values.
            if (ctxData.getDisplayPref().isShowDetailedView()) {
                editor.putBoolean("isShiftDetailsStartEnd", true);
                editor.putBoolean("isShiftDetailsStart", false);
                editor.putBoolean("isShiftSummaryView", false);
            } else {
                editor.putBoolean("isShiftSummaryView", true);
            }

            editor.putBoolean("isEmployeeType", ctxData.getDisplayPref().isShowEmployeeType());
            editor.putBoolean("isCertifications", ctxData.getDisplayPref().isShowCertifications());
            editor.putBoolean("isCrossStoreInfo", ctxData.getDisplayPref().isShowEmpCrossStoreInfo());
            editor.putBoolean("isPrimaryJobs", ctxData.getDisplayPref().isShowPrimaryJob());
            editor.putBoolean("isProductivity", ctxData.getDisplayPref().isShowProductivity());
            editor.putBoolean("isMinorIndicator", ctxData.getDisplayPref().isShowMinorIndicator());
        } else {
            // With no display preference, every flag ends up false except resetDisplayPref and
            // isShiftSummaryView, which end up true.
            editor.putBoolean("resetDisplayPref", true);
            editor.putBoolean("isCertifications", false);
            editor.putBoolean("isPrimaryJobs", false);
            editor.putBoolean("isEmployeeType", false);
            editor.putBoolean("isCrossStoreInfo", false);
            editor.putBoolean("isProductivity", false);
            editor.putBoolean("isContractedHrs", false);
            editor.putBoolean("isAvailableHrs", false);
            editor.putBoolean("isMinorIndicator", false);
            editor.putBoolean("isGrpStatsDemand", false);
            editor.putBoolean("isScheduleCovGraph", false);
            editor.putBoolean("isOverShortGraph", false);
            editor.putBoolean("isMinimumCoverage", false);
            editor.putBoolean("isShiftDetailedView", false);
            editor.putBoolean("isShiftDetailsStartEnd", false);
            editor.putBoolean("isShiftDetailsStart", false);
            editor.putBoolean("isShiftSummaryView", false);
            editor.putBoolean("isShiftSummaryView", true);
            editor.putBoolean("isEmployeeType", false);
            editor.putBoolean("isCertifications", false);
            editor.putBoolean("isCrossStoreInfo", false);
            editor.putBoolean("isPrimaryJobs", false);
            editor.putBoolean("isProductivity", false);
            editor.putBoolean("isMinorIndicator", false);
        }

        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the values are readable right away even though onResetClick finishes immediately
        // afterwards.
        editor.apply();
    }

    /**
     * Turns the context's sort preference into preference flags. groupBy picks exactly one of
     * isSortNone, isGroupByDept and isGroupByStaffGrp; sortBy sets one of four upper-case keys
     * together with its paired flag.
     */
    private void saveSortPrefs(RSMScheduleContextData ctxData) {
        SharedPreferences.Editor editor = preferences.edit();

        if (ctxData.getSortPref() != null) {
            // A blank or unrecognised groupBy writes none of the three keys, leaving their stored
            // values as they were. Matching is exact and case-sensitive, so "Department" matches
            // nothing.
            if (!StringUtils.isNullOrBlank(ctxData.getSortPref().getGroupBy())) {
                if ("none".equals(ctxData.getSortPref().getGroupBy())) {
                    editor.putBoolean("isSortNone", true);
                    editor.putBoolean("isGroupByDept", false);
                    editor.putBoolean("isGroupByStaffGrp", false);
                } else if ("department".equals(ctxData.getSortPref().getGroupBy())) {
                    editor.putBoolean("isSortNone", false);
                    editor.putBoolean("isGroupByDept", true);
                    editor.putBoolean("isGroupByStaffGrp", false);
                } else if ("staffGroup".equals(ctxData.getSortPref().getGroupBy())) {
                    editor.putBoolean("isSortNone", false);
                    editor.putBoolean("isGroupByDept", false);
                    editor.putBoolean("isGroupByStaffGrp", true);
                }
            }

            if (!StringUtils.isNullOrBlank(ctxData.getSortPref().getSortBy())) {
                // Each sort value also sets its paired flag: EARLIEST_FIRST with
                // isSortByEarlierFirst, DISPLAY_NAME with isSortByAlphabetically, LONGEST_FIRST
                // with isLongestFirst, and EMP_TYPE with isFullTimersFirst. For example, groupBy
                // "department" with sortBy "EMP_TYPE" leaves only isGroupByDept, EMP_TYPE and
                // isFullTimersFirst true.
                if ("EARLIEST_FIRST".equals(ctxData.getSortPref().getSortBy())) {
                    editor.putBoolean("EARLIEST_FIRST", true);
                    editor.putBoolean("DISPLAY_NAME", false);
                    editor.putBoolean("LONGEST_FIRST", false);
                    editor.putBoolean("EMP_TYPE", false);
                    editor.putBoolean("isSortByAlphabetically", false);
                    editor.putBoolean("isSortByEarlierFirst", true);
                    editor.putBoolean("isFullTimersFirst", false);
                    editor.putBoolean("isLongestFirst", false);
                } else if ("DISPLAY_NAME".equals(ctxData.getSortPref().getSortBy())) {
                    editor.putBoolean("EARLIEST_FIRST", false);
                    editor.putBoolean("DISPLAY_NAME", true);
                    editor.putBoolean("LONGEST_FIRST", false);
                    editor.putBoolean("EMP_TYPE", false);
                    editor.putBoolean("isSortByAlphabetically", true);
                    editor.putBoolean("isSortByEarlierFirst", false);
                    editor.putBoolean("isFullTimersFirst", false);
                    editor.putBoolean("isLongestFirst", false);
                } else if ("LONGEST_FIRST".equals(ctxData.getSortPref().getSortBy())) {
                    editor.putBoolean("EARLIEST_FIRST", false);
                    editor.putBoolean("DISPLAY_NAME", false);
                    editor.putBoolean("LONGEST_FIRST", true);
                    editor.putBoolean("EMP_TYPE", false);
                    editor.putBoolean("isSortByAlphabetically", false);
                    editor.putBoolean("isSortByEarlierFirst", false);
                    editor.putBoolean("isFullTimersFirst", false);
                    editor.putBoolean("isLongestFirst", true);
                } else if ("EMP_TYPE".equals(ctxData.getSortPref().getSortBy())) {
                    editor.putBoolean("EARLIEST_FIRST", false);
                    editor.putBoolean("DISPLAY_NAME", false);
                    editor.putBoolean("LONGEST_FIRST", false);
                    editor.putBoolean("EMP_TYPE", true);
                    editor.putBoolean("isSortByAlphabetically", false);
                    editor.putBoolean("isSortByEarlierFirst", false);
                    editor.putBoolean("isFullTimersFirst", true);
                    editor.putBoolean("isLongestFirst", false);
                }
            }
        } else {
            // With no sort preference, the defaults are staff-group grouping and sorting by
            // display name.
            editor.putBoolean("isSortNone", false);
            editor.putBoolean("isGroupByDept", false);
            editor.putBoolean("isGroupByStaffGrp", true);
            editor.putBoolean("EARLIEST_FIRST", false);
            editor.putBoolean("DISPLAY_NAME", true);
            editor.putBoolean("LONGEST_FIRST", false);
            editor.putBoolean("EMP_TYPE", false);
            editor.putBoolean("isSortByAlphabetically", true);
            editor.putBoolean("isSortByEarlierFirst", false);
            editor.putBoolean("isFullTimersFirst", false);
            editor.putBoolean("isLongestFirst", false);
        }

        editor.apply();
    }

    @OnClick(R.id.tv_clear_filter)
    public void onClearClicked() {
        // Stored state is cleared first so that the page's reload reads the cleared values. With
        // no tab selected (position -1), nothing happens.
        clearSelectedFilters();

        // Each page reloads through its own method, cast from fragments at the selected index.
        if (mFilterTabLayout.getSelectedTabPosition() == 0) {
            ((RSMScheduleFilterPhoneFragment) fragments.get(0)).reloadFilters();
        } else if (mFilterTabLayout.getSelectedTabPosition() == 1) {
            ((RSMScheduleSortPhoneFragment) fragments.get(1)).loadSortOptions();
        } else if (mFilterTabLayout.getSelectedTabPosition() == 2) {
            ((RSMScheduleDisplayPreferencePhoneFragment) fragments.get(2)).populateSortOptions();
        }
    }

    @OnClick(R.id.tv_save_filter)
    public void onSaveClicked() {
        // Opens the save dialog seeded with the current page's selected name, read from fragments
        // at the tab's index. With no tab selected, nothing opens.
        if (mFilterTabLayout.getSelectedTabPosition() == 0) {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            RSMSaveFilterFragment saveFilterFragment =
                new RSMSaveFilterFragment(((RSMScheduleFilterPhoneFragment) fragments.get(0)).selectedFilterName);
            // show adds the dialog under the tag "saveFilter" and commits the transaction it is
            // given.
            saveFilterFragment.show(ft, "saveFilter");
        } else if (mFilterTabLayout.getSelectedTabPosition() == 1) {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            RSMSaveFilterFragment saveFilterFragment =
                new RSMSaveFilterFragment(((RSMScheduleSortPhoneFragment) fragments.get(1)).selectedPreferenceName);
            saveFilterFragment.show(ft, "saveFilter");
        } else if (mFilterTabLayout.getSelectedTabPosition() == 2) {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            RSMSaveFilterFragment saveFilterFragment =
                new RSMSaveFilterFragment(((RSMScheduleDisplayPreferencePhoneFragment) fragments.get(2)).selectedPreferenceName);
            saveFilterFragment.show(ft, "saveFilter");
        }
    }
}

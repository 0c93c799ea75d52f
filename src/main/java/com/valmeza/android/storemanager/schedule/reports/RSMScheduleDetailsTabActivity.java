/*
 * Hosts a two-page schedule report, a numeric view and a graphical view, each built with the week
 * start and end strings from the launching intent. onCreate binds views and sizes the window, then
 * setUpFragments creates both pages, builds one tab per page and feeds the same list to the pager
 * adapter, so tab position and page index match. Selecting a tab moves the pager, and the pager's
 * page listener selects the matching tab, keeping the two in step.
 */
package com.valmeza.android.storemanager.schedule.reports;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.RSMCustomSinglePageViewPager;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.StyleManager;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class RSMScheduleDetailsTabActivity extends RSMSuperActivity implements TabLayout.OnTabSelectedListener {

    private static final String logTag = "$" + RSMScheduleDetailsTabActivity.class.getSimpleName() + "$";

    @Bind(R.id.tabs)
    TabLayout mSchTabLayout;

    @Bind(R.id.tcViewPager)
    RSMCustomSinglePageViewPager mSchViewPager;

    @Bind(R.id.btn_close)
    ImageButton mCloseBtn;

    /**
     * The order of insertion into this list sets both the tab order and the page order.
     */
    private ArrayList<PrintOptions> fragments;
    private String weekStartDate, weekEndDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The layout is inflated with no parent and wrapped for zooming before being set as
            // content. ButterKnife.bind below must run after this so the ids can be found.
            setContentView(wrapWithZoom(inflater.inflate(R.layout.rsm_schedule_deatials_tab_activity, null, false)));
            try {
                ButterKnife.bind(this);
                CommonUtils.sizeDialogWindow(this);
                fragments = new ArrayList<>(0);
                // Without extras both dates stay null, and both pages are built with null strings.
                if (null != getIntent().getExtras()) {
                    weekStartDate = getIntent().getExtras().getString("WEEK_START_DATE");
                    weekEndDate = getIntent().getExtras().getString("WEEK_END_DATE");
                }
                setUpFragments();

            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
        } catch (Exception e) {
            AppLogger.error(logTag,e);
        }

    }

    @OnClick(R.id.btn_close)
    void onBackBtnClick() {
        finish();
    }

    /**
     * Index 0 is the numeric page and index 1 the graphical page, so the numeric page is the one
     * shown first.
     */
    private void setUpFragments() {
        try {
            fragments.add(RSMScheduleNumericViewFragment.newInstance("Numeric View", weekStartDate, weekEndDate));
            fragments.add(GraphicalViewFragment.newInstance("Graphical View", weekStartDate, weekEndDate));

            setUpTabs(fragments);
            setUpViewPager(fragments);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Each tab gets a custom view whose title is the page's label from newInstance. The listener
     * is added only after all tabs exist, so the first tab's automatic selection during addTab
     * never reaches onTabSelected.
     */
    private void setUpTabs(ArrayList<PrintOptions> list) {
        for (int i = 0; i < list.size(); i++) {
            TabLayout.Tab tab = mSchTabLayout.newTab();

            View view = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_title);
            TextView countTextView = (TextView) view.findViewById(R.id.tv_count);
            TableRow badgeCountLayout = (TableRow) view.findViewById(R.id.badgeCount);

            tab.setCustomView(view);

            textView.setText(list.get(i).getLabel());

            mSchTabLayout.addTab(tab);
        }
        StyleManager.getInstance().applyTabIndicatorColor(this, mSchTabLayout);
        mSchTabLayout.addOnTabSelectedListener(this);
    }

    private void setUpViewPager(ArrayList<PrintOptions> updatedFragments) {
        TabFragmentAdapter mTabFragmentAdapter = new TabFragmentAdapter(getSupportFragmentManager(), updatedFragments);

        this.mSchViewPager.setAdapter(mTabFragmentAdapter);
        this.mSchViewPager.setOffscreenPageLimit(0);


        // The isSelected check skips tabs that already match, because select() calls back into
        // onTabSelected and moves the pager again.
        this.mSchViewPager.setPageSelectedListener(new RSMCustomSinglePageViewPager.PageSelectedListener() {
            @Override
            public void onPageSelected(int index) {
                TabLayout.Tab tab = mSchTabLayout.getTabAt(index);
                if (tab != null && !tab.isSelected()) {
                    tab.select();
                }
            }
        });
        // This is called directly so the pager starts on page 0, since the listener missed the
        // first tab's automatic selection. With an empty list getTabAt returns null, and the
        // resulting exception lands in setUpFragments' catch.
        onTabSelected(mSchTabLayout.getTabAt(0));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // This receives both user tab taps and the direct call from setUpViewPager, so tab must
        // not be null.
        this.mSchViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Serves the prebuilt page instances from the list instead of creating new ones in getItem.
     * getCount is the list size, which is two here.
     */
    class TabFragmentAdapter extends FragmentStatePagerAdapter {
        ArrayList<PrintOptions> fragments;
        @Override
        public Fragment getItem(int index) {
            return getFragment(index);
        }

        public TabFragmentAdapter(FragmentManager fm, ArrayList<PrintOptions> f) {
            super(fm);
            fragments = f;
        }

        public BaseFragment getFragment(int index) {
            return fragments.get(index);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}

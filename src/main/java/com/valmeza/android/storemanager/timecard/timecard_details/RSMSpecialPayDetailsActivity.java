/*
 * Shows one timecard special pay entry in a tabbed pager. The launching intent supplies the entry,
 * the timecard and the week start, and from these an edit page is built, plus a delete page on
 * tablets only, each labelled for its tab. The pages sit in one shared list that feeds both the
 * tab strip and the pager adapter, and the save button forwards to the edit page at index 0. Close
 * simply finishes the activity; on tablets the window attributes are adjusted and
 * setFinishOnTouchOutside(true) is set.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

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
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardSpecialPaysData;
import com.valmeza.android.storemanager.utils.StyleManager;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;

public class RSMSpecialPayDetailsActivity extends RSMSuperActivity implements TabLayout.OnTabSelectedListener {
    private static final String logTag = "$" + RSMSpecialPayDetailsActivity.class.getSimpleName() + "$";
    private RSMTimecardSpecialPaysData specialPayData;
    @Bind(R.id.tabs)
    TabLayout mTcTabLayout;
    @Bind(R.id.tcErrorDetailsViewPager)
    ViewPager mTcViewPager;
    @Bind(R.id.btn_close)
    ImageButton mCloseBtn;
    private String weekStartDate;
    /**
     * Holds the pre-built pages in tab order; the pager adapter shares this same list, and once
     * setupFragments has run, index 0 is always the edit page.
     */
    private ArrayList<PrintOptions> fragments = new ArrayList<>(0);
    private RSMTimecardDetailsData timeCardData;
    @Bind(R.id.btn_save)
    TextView btn_save;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // All of onCreate sits in one try block, so any failure is logged and the activity
            // keeps whatever was set up before it.
            super.onCreate(savedInstanceState);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View contentView = inflater.inflate(R.layout.special_pay_details_activity, null, false);
            // The content is wrapped for zooming first, and ButterKnife.bind runs after
            // setContentView because it looks the views up in the activity's layout.
            setContentView(wrapWithZoom(contentView));
            ButterKnife.bind(this);

            // On tablets the activity is shown as a dialog-like window in the lower part of the screen
            if (getResources().getBoolean(R.bool.isTab)) {
                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                int width = displayMetrics.widthPixels;
                int height = displayMetrics.heightPixels;
                WindowManager.LayoutParams params = getWindow().getAttributes();
                // With a display 2000 pixels tall, y becomes 1000 and the window height 1620.
                params.y = height / 2;
                params.height = (int) (0.81 * (double) height);
                setFinishOnTouchOutside(true);
            }

            Bundle args = getIntent().getExtras();
            // Without extras no pages are built, so the tab strip and the pager stay empty.
            if (args != null) {
                specialPayData = (RSMTimecardSpecialPaysData) args.getSerializable("SPECIAL_DATA");
                timeCardData = (RSMTimecardDetailsData) args.getSerializable("timeCardData");
                weekStartDate = args.getString("weekStartDate");
                setupFragments();
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

    }

    @OnClick(R.id.btn_save)
    void onSaveBtnClick() {
        // Relies on setupFragments having placed the edit page first; the cast fails if another
        // page type is there.
        RSMSpecialPayDetailsEditFragment fragment = (RSMSpecialPayDetailsEditFragment) fragments.get(0);
        fragment.onSaveBtnClick();
    }

    @OnClick(R.id.btn_close)
    void onCloseBtnClick() {
        finish();
    }

    private void setupFragments() throws Exception {
        // Clearing first keeps a repeated call from appending duplicate pages.
        fragments.clear();
        fragments.add(new RSMSpecialPayDetailsEditFragment().newInstance(getString(R.string.R_1000000000096), specialPayData, timeCardData, weekStartDate));

        if (getResources().getBoolean(R.bool.isTab)) {
            fragments.add(new RSMSpecialPayDetailsDeleteFragment().newInstance(getString(R.string.R_1000000000084), specialPayData, timeCardData, weekStartDate));
        }

        // Both steps read the same list, so tab k and page k refer to the same page.
        setupTabs(fragments);
        setupViewPager(fragments);
    }

    private void setupTabs(ArrayList<PrintOptions> list) throws Exception {
        LayoutInflater inflater;
        TabLayout.Tab tab;
        for (int i = 0; i < list.size(); i++) {
            tab = mTcTabLayout.newTab();
            inflater = LayoutInflater.from(this);
            // Each tab gets a custom view whose title text is the page's label.
            View tabView = inflater.inflate(R.layout.custom_tab , null);
            TextView tabTitle = (TextView)tabView.findViewById(R.id.tv_title);
            tab.setCustomView(tabView);
            tabTitle.setText(list.get(i).getLabel());
            mTcTabLayout.addTab(tab);
        }
        StyleManager.getInstance().applyTabIndicatorColor(this, mTcTabLayout);
        mTcTabLayout.addOnTabSelectedListener(this);
    }

    private void setupViewPager(ArrayList<PrintOptions> list) throws Exception {
        SpecialPayPagerAdapter adapter = new SpecialPayPagerAdapter(getSupportFragmentManager(),list);
        mTcViewPager.setAdapter(adapter);
        mTcTabLayout.setupWithViewPager(mTcViewPager);
        mTcViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Serves the pre-built page instances instead of creating new ones in getItem, so each page
     * keeps the arguments given by newInstance.
     */
    class SpecialPayPagerAdapter extends FragmentStatePagerAdapter {
        ArrayList<PrintOptions> fragments;

        public SpecialPayPagerAdapter(FragmentManager fm, ArrayList<PrintOptions> fragments) {
            super(fm);
            // Keeps the caller's list reference, not a copy, so it reads the activity's list.
            this.fragments = fragments;
        }
        @Override
        public Fragment getItem(int i) {
            return getFragment(i);
        }

        public BaseFragment getFragment(int i){
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            PrintOptions fragment = fragments.get(position);
            if(fragment != null)
                return fragment.getLabel();
            return super.getPageTitle(position);
        }
    }
}

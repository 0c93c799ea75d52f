/*
 * Hosts the settings page in a ViewPager with a tab strip and a header title. SettingsPagerAdapter
 * supplies one page, the settings fragment, and its upper-case tab label. getTabTitle gives the
 * plain-case title that the header shows when a page is selected. The back arrow is hidden, and
 * the done button closes the screen through onBackPressed.
 */
package com.valmeza.android.components.activities;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.valmeza.android.account.managers.accountsetting.fragments.RFLXSettingFragment;
import com.valmeza.android.storepulse.util.AppUtils;
import com.reflexisinc.reflexissm41.R;

import java.util.Locale;

/**
 * Settings screen with a single settings tab.
 */

public class RSPSettingActivity extends LogoutActivity {


    ViewPager viewPager;
    SettingsPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_setting, AppUtils.isTablet(this));

        // FLAG_SECURE keeps this screen out of screenshots and the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setContentInsetsAbsolute(0, 0);
        setSupportActionBar(toolbar);


        pagerAdapter = new SettingsPagerAdapter(getSupportFragmentManager());
        viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(pagerAdapter);

        View doneBtn = findViewById(R.id.ibUtilityBtn3);

        // The back arrow is made invisible but still takes its layout space, which leaves the done
        // button as the way out.
        findViewById(R.id.ib_back_navigation).setVisibility(View.INVISIBLE);
        doneBtn.setVisibility(View.VISIBLE);

        doneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        TabLayout tabs = findViewById(R.id.sliding_tabs);
        tabs.setupWithViewPager(viewPager);

        // The header follows the selected page, with its title decoded from HTML text.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setHeaderTitle(AppUtils.decodeHtmlText(getTabTitle(position)));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Sets the header from the tab selected after setupWithViewPager; a position of -1 gives
        // an empty title.
        setHeaderTitle(AppUtils.decodeHtmlText(getTabTitle(tabs.getSelectedTabPosition())));
    }


    private class SettingsPagerAdapter extends FragmentPagerAdapter {
        SettingsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Only position 0 is requested because getCount returns 1; any other position would
            // get a blank Fragment.
            switch (position) {
                case 0:
                    return RFLXSettingFragment.newInstance();
                default:
                    return new Fragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            final Locale l = Locale.getDefault();

            switch (position) {
                case 0:
                    // The tab label is upper-cased with the default locale, unlike the header
                    // title from getTabTitle.
                    return getString(R.string.SETTINGS).toUpperCase(l);
            }

            return null;
        }

        @Override
        public int getCount() {
            return 1;
        }
    }

    /**
     * Plain-case title for the header; positions other than 0 give an empty string rather than
     * null.
     */
    private String getTabTitle(int position) {
        switch (position) {
            case 0:
                return getString(R.string.SETTINGS);
        }

        return "";
    }
}

/*
 * Hosts the schedule detail tabs in a dialog-sized activity. onCreate reads the week range, badge
 * counts and edit flag from the launching Intent. buildTabEntries then picks the tab fragments
 * from stored authorization data, adds one custom tab per fragment and backs the pager with the
 * same list, so tab position and page position match. Selecting a tab moves the pager, and the
 * pager's page callback selects the matching tab, keeping the two in step. Closing finishes the
 * activity and posts a MessageEvent on the default EventBus.
 */
package com.valmeza.android.storemanager.schedule;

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
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.RSMCustomSinglePageViewPager;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.openshifts.RSMOpenShiftsFragment;
import com.valmeza.android.storemanager.requests.RSMRequestsFragment;
import com.valmeza.android.storemanager.schedule.bottom_panel.RSMAlertsFragment;
import com.valmeza.android.storemanager.schedule.bottom_panel.RSMCoverageFragmentNew;
import com.valmeza.android.storemanager.schedule.bottom_panel.RSMPayAlertsFragment;
import com.valmeza.android.storemanager.schedule.bottom_panel.RSMScheduleNotesFragment;
import com.valmeza.android.storemanager.schedule.bottom_panel.RSMStoreEventsFragment;
import com.valmeza.android.storemanager.utils.StyleManager;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RSMScheduleTabActivity extends RSMSuperActivity implements TabLayout.OnTabSelectedListener {

    /**
     * Index into the built tab list, not a fixed tab kind. Optional tabs shift later positions, so
     * index 3 is notes when notes are allowed and requests when they are not.
     */
    private int selectedTab;
    private String startDate;
    private String endDate;
    private String weekStartDate;
    /**
     * Start and end of the week derived from startDate, as yyyyMMdd strings; they stay null if
     * parsing fails, and only the pay alerts tab uses them.
     */
    private String formattedStartDate;
    private String formattedEndDate;
    @Bind(R.id.tabs)
    TabLayout mSchTabLayout;
    @Bind(R.id.btn_close)
    ImageButton mCloseBtn;
    @Bind(R.id.tcViewPager)
    RSMCustomSinglePageViewPager mSchViewPager;
    /**
     * These counts come from the launching Intent and default to 0. Nonzero ones appear as tab
     * badges, and all but alertsCount are also passed to the fragments.
     */
    private int requestCount;
    private int openShiftCount;
    private int alertsCount;
    private int scheduleNotesCount;
    private int payAlertsCount;
    private static final String LOG_TAG = "$" + RSMScheduleTabActivity.class.getSimpleName() + "$";
    /**
     * Tab fragments in display order; the pager adapter keeps a reference to this same list.
     */
    private ArrayList<PrintOptions> tabEntries = new ArrayList<PrintOptions>(0);
    /**
     * Read from IS_DETAILS_EDITABLE, false when absent; forwarded to the fragments that take it.
     */
    private boolean detailsEditable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent and wrapped for zoom before setContentView;
        // ButterKnife.bind(this) then finds the ids inside the wrapper through the content view.
        View inflate = inflater.inflate(R.layout.schedule_tab_fragment, null, false);
        inflate = wrapWithZoom(inflate);
        setContentView(inflate);
        try {
            ButterKnife.bind(this);
            StringUtils.sizeDialogWindow(this);
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                selectedTab = extras.getInt("SELECTED_TAB");
                startDate = extras.getString("START_DATE");
                endDate = extras.getString("END_DATE");
                try {
                    // Both week ends are derived from startDate alone, and END_DATE is not used
                    // here. The string is parsed as yyyyMMdd, passed through
                    // CommonUtils.startOfWeek or endOfWeek, and formatted back the same way.
                    Date startDateObj = CommonUtils.startOfWeek(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(startDate));
                    formattedStartDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(startDateObj);
                    Date endDateObj = CommonUtils.endOfWeek(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(startDate));
                    formattedEndDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(endDateObj);
                } catch (Exception e) {
                    AppLogger.error(LOG_TAG, e);
                }
                // The raw START_DATE string, unlike the formatted pair, goes to the pay alerts tab
                // unchanged.
                weekStartDate = startDate;
                requestCount = extras.getInt("REQUEST_COUNT");
                openShiftCount = extras.getInt("OPEN_SHIFT_COUNT");
                alertsCount = extras.getInt("ALERTS_COUNT");
                scheduleNotesCount = extras.getInt("SCHEDULE_NOTES_COUNT");
                payAlertsCount = extras.getInt("PAY_ALERTS_COUNT");
                detailsEditable = extras.getBoolean("IS_DETAILS_EDITABLE");
            }
            // The tabs and the adapter must exist before the pager and the strip can be moved to
            // selectedTab, which is why this order is needed.
            buildTabEntries();
            mSchViewPager.setCurrentItem(selectedTab);
            mSchTabLayout.setScrollPosition(selectedTab, 0.0F, true);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    @OnClick(R.id.btn_close)
    void onCloseBtnClick() {
        // Finishes before posting; the event carries these fixed arguments and nothing about which
        // tab was open.
        finish();
        EventBus.getDefault().post(new MessageEvent(true, "", false));
    }


    /**
     * Builds the tabs in a fixed order. Coverage, alerts and open shifts always come first. Notes
     * is added if ALLOW_NOTES_READ is "Y", then requests always. Store events is added if its
     * permission is "Y" and IS_WEEKLY is set. Pay alerts is added if RTA_INTEGRATION is set and
     * the auth checks below pass. That gives four to seven tabs.
     */
    private void buildTabEntries() {
        try {
            Type fn_type = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> fnMap = (Map<String, String>) TempDataStore.getInstance().getObject(fn_type, "CONTEXT_AUTHORIZATION_FN_MAP");
            String fnString = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "CONTEXT_AUTH_MAP");

            // CONTEXT_AUTH_MAP is stored as a JSON string. If it cannot be parsed, this throws
            // before any tab is added, the catch below logs it, and no tabs or adapter are set up.
            JSONObject jsonObject = new JSONObject(fnString);
            // Cleared so that a repeated call would not duplicate tabs.
            tabEntries.clear();

            tabEntries.add(RSMCoverageFragmentNew.newInstance(getString(R.string.R_1000000000118), startDate, endDate, openShiftCount, requestCount, scheduleNotesCount, payAlertsCount));
            tabEntries.add(RSMAlertsFragment.newInstance(getString(R.string.R_1000000000082), openShiftCount, requestCount, scheduleNotesCount, payAlertsCount));
            tabEntries.add(RSMOpenShiftsFragment.newInstance(getString(R.string.R_1000000000119), startDate, endDate, openShiftCount, requestCount, scheduleNotesCount, payAlertsCount, detailsEditable));
            if ("Y".equals(fnMap.get(getString(R.string.ALLOW_NOTES_READ)))) {
                tabEntries.add(RSMScheduleNotesFragment.newInstance(getString(R.string.R_1000000000157), startDate, endDate, openShiftCount, requestCount, scheduleNotesCount, payAlertsCount, detailsEditable));
            }
            tabEntries.add(RSMRequestsFragment.newInstance(getString(R.string.R_1000000000007), startDate, endDate, openShiftCount, requestCount, scheduleNotesCount, payAlertsCount, detailsEditable));
            if ("Y".equals(fnMap.get(getString(R.string.ALLOW_STORE_EVENTS_READ))) && TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
                tabEntries.add(RSMStoreEventsFragment.newInstance(getString(R.string.R_1000000000151), startDate, endDate, openShiftCount, requestCount, scheduleNotesCount, payAlertsCount, detailsEditable));
            }
            if(TempDataStore.getInstance().getBoolean("RTA_INTEGRATION")) {
                // Pay alerts needs both PROCESS_STORE_RELEASE and EXCEPTION_MANAGEMENT to carry a
                // READ entry, at least one of them "Y", and the show_timecard resource true. For
                // example, READ values "Y" and "N" pass, while a missing EXCEPTION_MANAGEMENT
                // fails even if the other is "Y".
                if (jsonObject.has("PROCESS_STORE_RELEASE") && jsonObject.getJSONObject("PROCESS_STORE_RELEASE").has("READ") &&
                        jsonObject.has("EXCEPTION_MANAGEMENT") && jsonObject.getJSONObject("EXCEPTION_MANAGEMENT").has("READ") &&
                        ("Y".equals(jsonObject.getJSONObject("PROCESS_STORE_RELEASE").getString("READ")) || "Y".equals(jsonObject.getJSONObject("EXCEPTION_MANAGEMENT").getString("READ"))) &&
                        getResources().getBoolean(R.bool.show_timecard)) {
                    tabEntries.add(RSMPayAlertsFragment.newInstance(getString(R.string.R_1000000000123), weekStartDate, formattedStartDate, formattedEndDate, openShiftCount, scheduleNotesCount, payAlertsCount, requestCount));
                }
            }
            addTabs(tabEntries);
            setupViewPager(tabEntries);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Creates one custom tab view per entry, in list order, so tab i always matches page i.
     */
    private void addTabs(ArrayList<PrintOptions> tabEntries) {
        for (int i = 0; i < tabEntries.size(); i++) {
            TabLayout.Tab fVar = mSchTabLayout.newTab();
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View customView = layoutInflater.inflate(R.layout.custom_tab, null);
            TextView tv_title = (TextView) customView.findViewById(R.id.tv_title);
            TextView tv_count = (TextView) customView.findViewById(R.id.tv_count);
            TableRow tr_badgeCount = (TableRow) customView.findViewById(R.id.badgeCount);
            fVar.setCustomView(customView);
            tv_title.setText(tabEntries.get(i).getLabel());
            // Badges are matched by label text, so a tab shows no badge if its label differs from
            // every string resource checked in updateTabBadge.
            updateTabBadge(tabEntries.get(i).getLabel(), tr_badgeCount, tv_count);
            mSchTabLayout.addTab(fVar);
        }
        StyleManager.getInstance().applyTabIndicatorColor(this, mSchTabLayout);
        // Attached after the loop, so only selections made once every tab exists reach
        // onTabSelected.
        mSchTabLayout.addOnTabSelectedListener(this);

    }

    /**
     * Shows the badge row only for a nonzero count; at zero the row keeps the custom_tab layout's
     * visibility. Labels are compared with the same string resources given to the fragments in
     * buildTabEntries, so the open shifts tab with openShiftCount 5 shows "5".
     */
    private void updateTabBadge(String label, TableRow tr_badgeCount, TextView tv_count) {
        try {
            if (label.equals(getString(R.string.R_1000000000119)) && openShiftCount != 0) {
                tr_badgeCount.setVisibility(View.VISIBLE);
                tv_count.setText(String.valueOf(openShiftCount));
            }
            if (label.equals(getString(R.string.R_1000000000007)) && requestCount != 0) {
                tr_badgeCount.setVisibility(View.VISIBLE);
                tv_count.setText(String.valueOf(requestCount));
            }
            if (label.equals(getString(R.string.R_1000000000082)) && alertsCount != 0) {
                tr_badgeCount.setVisibility(View.VISIBLE);
                tv_count.setText(String.valueOf(alertsCount));
            }
            if (label.equals(getString(R.string.R_1000000000157)) && scheduleNotesCount != 0) {
                tr_badgeCount.setVisibility(View.VISIBLE);
                tv_count.setText(String.valueOf(scheduleNotesCount));
            }
            if (label.equals(getString(R.string.R_1000000000123)) && payAlertsCount != 0) {
                tr_badgeCount.setVisibility(View.VISIBLE);
                tv_count.setText(String.valueOf(payAlertsCount));
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    private void setupViewPager(ArrayList<PrintOptions> tabEntries) {
        // The adapter receives the same list that addTabs just walked, which keeps tab positions
        // and page positions aligned.
        TabPagerAdapter mTabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabEntries);
        mSchViewPager.setAdapter(mTabPagerAdapter);
        mSchViewPager.setOffscreenPageLimit(0);
        mSchViewPager.setPageSelectedListener(new RSMCustomSinglePageViewPager.PageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                TabLayout.Tab tab = mSchTabLayout.getTabAt(position);
                // Selecting a tab calls back into onTabSelected and moves the pager again, so a
                // tab that is already selected is left alone to avoid repeating that round trip.
                if (tab != null && !tab.isSelected()) {
                    tab.select();
                }
            }
        });
        // Moves the pager to the first tab through this activity's own onTabSelected(...). onCreate then calls
        // setCurrentItem(selectedTab), so the requested tab wins.
        onTabSelected(mSchTabLayout.getTabAt(0));
    }

    @Override
    public void onTabSelected(TabLayout.Tab fVar) {
        // Position maps straight to a page because tabs and pages come from the same list in the
        // same order.
        mSchViewPager.setCurrentItem(fVar.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab fVar) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab fVar) {

    }


    /**
     * Serves the prebuilt fragments instead of creating new ones; its list is the activity's
     * tabEntries itself, so the page count is that list's size.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {
        ArrayList<PrintOptions> entries;

        public TabPagerAdapter(FragmentManager fragmentManager, ArrayList<PrintOptions> tabEntries) {
            super(fragmentManager);
            this.entries = tabEntries;
        }

        /**
         * Entries are declared as PrintOptions yet returned as BaseFragment, so PrintOptions is a
         * BaseFragment subtype.
         */
        public BaseFragment getFragment(int position) {
            return entries.get(position);
        }

        @Override
        public int getCount() {
            return entries.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instance at that position, so each page is always the same
            // fragment object built in buildTabEntries.
            return getFragment(position);
        }
    }
}

/*
 * Shows a tablet screen of one associate's details. onCreate reads the extras, shares the
 * associate with the pages through TempDataStore, fills the header and starts an asynchronous
 * alerts request. However that request ends, setupTabs builds the page fragments, their tab views
 * and the pager, then selects the starting tab. Which tabs exist depends on authorization flags,
 * the selected date and the editable flag, so tab indices after the alerts tab shift between
 * users. The tab strip and the pager share the tabFragments list and its order, and each selection
 * also sets AssociateTimecardFragment's static shouldOpenDetails flag.
 */
package com.valmeza.android.storemanager.associatedetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleApi;
import com.valmeza.android.storemanager.associatedetails.model.RSMAssociateAlertsData;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.RSMCustomViewPager;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StyleManager;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Associate details (tablet) for the associate in "PROFILE_DETAILS" or, without it, in
 * "ASSOCIATE_DATA": tabs for the profile (0), schedule (1), alerts (2), notes (3, with notes
 * rights), availability, open shifts (for a day not past, when editable), certifications and the
 * timecard (showing it opens the associate's timecard of the week).
 * "SEL_POS" picks the tab shown first; the tabs are built once the associate's alerts are loaded.
 */
public class RSMAssociateDetailsTabActivity extends RSMSuperActivity implements TabLayout.OnTabSelectedListener {

    private static final String logTag = "$" + RSMAssociateDetailsTabActivity.class.getSimpleName() + "$";

    private TabLayout mTabLayout;
    private RSMCustomViewPager mViewPager;
    private RSMSchActiveUsersData associate;
    /**
     * Filled in setupTabs and handed by reference to TabPagerAdapter, so the pager, the tab strip
     * and onTabSelected all index the same list.
     */
    private ArrayList<PrintOptions> tabFragments = new ArrayList<>();
    private int selectedPosition;
    /**
     * Read from the SELECTED_POS extra and passed only to the notes page.
     */
    private int selectedRow;
    /**
     * Gates the open shifts tab and is passed to the notes and open shifts pages; false when the
     * extra is absent.
     */
    private boolean detailsEditable;
    /**
     * Starts empty so that, if loading fails, the alerts page gets an empty list and its tab shows
     * no badge.
     */
    private List<RSMAssociateAlertsData> alerts = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The request screen's layout is reused; the loop below hides its request-only views,
            // and lookups go through view because the content view is what wrapWithZoom returns.
            View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_request, null, false);
            setContentView(wrapWithZoom(view));
            mTabLayout = (TabLayout) view.findViewById(R.id.tabs);
            mViewPager = (RSMCustomViewPager) view.findViewById(R.id.reqCalViewPager);
            for (int id : new int[]{R.id.requestTypeTV, R.id.requestLL, R.id.detailsLL, R.id.back_btn,
                    R.id.req_leave_of_absence_tv, R.id.tvShiftTime}) {
                view.findViewById(id).setVisibility(View.GONE);
            }
            view.findViewById(R.id.btnReqCalTabClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Missing keys read as 0 and false, so without extras the first tab is asked for
                // and nothing is editable.
                selectedPosition = bundle.getInt("SEL_POS");
                selectedRow = bundle.getInt("SELECTED_POS");
                detailsEditable = bundle.getBoolean("IS_DETAILS_EDITABLE");
                associate = (RSMSchActiveUsersData) bundle.getSerializable("PROFILE_DETAILS");
            }
            // The tab pages read the associate from ASSOCIATE_DATA.
            if (associate != null) {
                TempDataStore.getInstance().putObject(new TypeToken<RSMSchActiveUsersData>() {
                }.getType(), "ASSOCIATE_DATA", associate);
            } else {
                // Without the PROFILE_DETAILS extra, the associate last stored under
                // ASSOCIATE_DATA is used.
                associate = TempDataStore.getInstance().getObject(new TypeToken<RSMSchActiveUsersData>() {
                }.getType(), "ASSOCIATE_DATA");
            }
            showHeader(view);
            // Tabs are built only after the alerts call returns, so the pager stays empty until
            // then.
            loadAlerts();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * If a map is absent its text is left untouched; if the associate's id is not a key, the field
     * is set to null text. Any gender code other than "F", including null, gets the male default
     * picture.
     */
    private void showHeader(View view) {
        ((TextView) view.findViewById(R.id.req_associate_name)).setText(associate.getDisplayName());
        Map<String, String> staffGroupMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
        }.getType(), "STAFF_GROUP_MAP");
        if (staffGroupMap != null) {
            ((TextView) view.findViewById(R.id.req_staff_grp_id_tv)).setText(staffGroupMap.get(associate.getPrimaryStaffGroupId()));
        }
        Map<String, String> employeeTypeMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
        }.getType(), "EMPLOYEE_TYPE_MAP");
        if (employeeTypeMap != null) {
            ((TextView) view.findViewById(R.id.emp_type_tv)).setText(employeeTypeMap.get(associate.getEmpType()));
        }
        ((TextView) view.findViewById(R.id.emp_email_tv)).setText(associate.getEmailId());
        ((ImageView) view.findViewById(R.id.req_details_img)).setImageResource("F".equals(associate.getGenderCd())
                ? R.drawable.rsm_default_profile_pic_female : R.drawable.rsm_default_profile_pic_male);
    }

    /**
     * The alerts tab shows the alerts loaded here; the tabs are built whether or not they load.
     */
    private void loadAlerts() {
        // The loader shown here is hidden in both callbacks before setupTabs runs.
        showLoader();
        RemoteApi.createService(ScheduleApi.class, UrlSettings.getServerUrl(this), this)
                .getAssociateAlerts(StoreManagerJsonUtils.getHomeUnitIdForUser(associate),
                        TempDataStore.getInstance().getString("GEN_SHIFT_ID"), String.valueOf(associate.getPersonId()))
                .enqueue(new Callback<List<RSMAssociateAlertsData>>() {
                    @Override
                    public void onResponse(Call<List<RSMAssociateAlertsData>> call, Response<List<RSMAssociateAlertsData>> response) {
                        hideLoader("");
                        // alerts is replaced only when handleResponse returns false and the body
                        // is non-null; otherwise the earlier list, empty at first, is kept.
                        if (!RemoteApi.handleResponse(RSMAssociateDetailsTabActivity.this, response) && response.body() != null) {
                            alerts = response.body();
                        }
                        setupTabs();
                    }

                    @Override
                    public void onFailure(Call<List<RSMAssociateAlertsData>> call, Throwable t) {
                        hideLoader("");
                        AppLogger.warn(logTag, t.getMessage());
                        setupTabs();
                    }
                });
    }

    /**
     * True only when details are editable and SELECTED_DATE, read as yyyyMMdd, is today or later.
     * The date is compared with today truncated to the day, and "not before" includes equality, so
     * today qualifies. A blank or missing date gives false.
     */
    private boolean openShiftsAllowed() throws Exception {
        String selectedDate = TempDataStore.getInstance().getString("SELECTED_DATE");
        if (CommonUtils.isNullOrBlank(selectedDate)) {
            return false;
        }
        Date selected = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(selectedDate);
        return detailsEditable && !selected.before(CommonUtils.truncateToDay(new Date()));
    }

    private void setupTabs() {
        try {
            Map<String, String> authMap = TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
            // Cleared first so that a repeated call does not append a second set of pages.
            tabFragments.clear();
            // The first three pages are always added, so profile, schedule and alerts keep
            // positions 0 to 2 and the later pages shift. Example: with the availability right and
            // open shifts allowed but no notes right, availability is 3, open shifts 4,
            // certifications 5 and timecard 6.
            tabFragments.add(RSMProfileFragment.newInstance(getString(R.string.R_1000000000092)));
            tabFragments.add(new RSMAssociateSchFragment().newInstance(getString(R.string.R_1000000000005), associate));
            tabFragments.add(RSMAlertsFragment.newInstance(getString(R.string.R_1000000000082), associate, alerts));
            // A missing authorization map, or a value other than "Y", leaves the tab out.
            if (authMap != null && "Y".equals(authMap.get(getString(R.string.ALLOW_NOTES_READ)))) {
                tabFragments.add(new RSMAssociateNotesFragment().newInstance(getString(R.string.R_1000000000095), associate, detailsEditable, selectedRow));
            }
            if (authMap != null && "Y".equals(authMap.get(getString(R.string.ALLOW_EMP_AVLBLTY_EDIT)))) {
                tabFragments.add(new RSMAssociateAvailFragment().newInstance(getString(R.string.R_1000000000051)));
            }
            if (openShiftsAllowed()) {
                tabFragments.add(RSMAssociateOpenShiftsFragment.newInstance(getString(R.string.R_1000000000119),
                        String.valueOf(associate.getPersonId()), detailsEditable));
            }
            tabFragments.add(new RSMCertificationsFragment().newInstance(getString(R.string.R_1000000000081)));
            tabFragments.add(new AssociateTimecardFragment().newInstance(getString(R.string.R_1000000000014)));

            // Old tabs are removed so the strip matches the rebuilt list one to one.
            mTabLayout.removeAllTabs();
            for (PrintOptions page : tabFragments) {
                TabLayout.Tab tab = mTabLayout.newTab();
                View customTab = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
                ((TextView) customTab.findViewById(R.id.tv_title)).setText(page.getLabel());
                TableRow badge = (TableRow) customTab.findViewById(R.id.badgeCount);
                // Only the alerts tab gets a badge, and only when at least one alert loaded; it
                // shows the count, e.g. 3 for three alerts.
                if (page instanceof RSMAlertsFragment && !alerts.isEmpty()) {
                    badge.setVisibility(View.VISIBLE);
                    ((TextView) customTab.findViewById(R.id.tv_count)).setText(String.valueOf(alerts.size()));
                }
                tab.setCustomView(customTab);
                mTabLayout.addTab(tab);
            }
            StyleManager.getInstance().applyTabIndicatorColor(this, mTabLayout);
            mTabLayout.addOnTabSelectedListener(this);
            // With paging turned off on the custom pager, tab selection through onTabSelected is
            // what changes the page.
            mViewPager.setPagingEnabled(false);
            mViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), tabFragments));
            // A SEL_POS at or past the number of tabs falls back to 0; e.g. SEL_POS 6 with six
            // tabs (indices 0 to 5) opens the profile.
            int position = selectedPosition < tabFragments.size() ? selectedPosition : 0;
            // Set here as well because TabLayout selects the first added tab itself before this
            // listener is added. Selecting an already selected tab reports a reselection, so
            // onTabSelected may not run for the start tab.
            AssociateTimecardFragment.shouldOpenDetails = tabFragments.get(position) instanceof AssociateTimecardFragment;
            TabLayout.Tab tab = mTabLayout.getTabAt(position);
            if (tab != null) {
                tab.select();
            }
            mViewPager.setCurrentItem(position);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tab positions match tabFragments indices because the tabs were added in list order; the
        // flag is true only while the timecard page is chosen.
        AssociateTimecardFragment.shouldOpenDetails = tabFragments.get(tab.getPosition()) instanceof AssociateTimecardFragment;
        mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * The pages are the fragments built in setupTabs, in tab order.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * The same list object as tabFragments, not a copy.
         */
        private final ArrayList<PrintOptions> pages;

        TabPagerAdapter(FragmentManager fm, ArrayList<PrintOptions> pages) {
            super(fm);
            this.pages = pages;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the fragment instance built in setupTabs rather than making a new one.
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }
    }
}

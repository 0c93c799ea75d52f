/*
 * Shows one associate's roster details as a row of tabs, each backed by a fragment, with a field
 * that opens a popup to switch to another associate. onCreate reads the associate list, an
 * id-to-associate map and the roster context from TempDataStore, and writes a week calendar and a
 * request status map back to it. It then calls setupTabFragments, which adds one fragment per
 * granted permission, and that calls setupTabs to build the tab views and the pager. Tab clicks,
 * pager swipes and associate changes all lead to onTabSelected or showAssociate, which pass
 * selectedAssociate to the fragment of the selected tab. Fragments call back through the interface
 * methods to show or hide the side add and edit buttons and to refresh the profile image.
 */
package com.valmeza.android.storemanager.roster;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.signature.StringSignature;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.StoreManagerApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.RSMCustomSinglePageViewPager;
import com.valmeza.android.storemanager.commons.UserSearchPopup;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCodeValueData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRosterContextWeekCalendarData;
import com.valmeza.android.storemanager.roster.model.RSMRosterAssociateActivityInterface;
import com.valmeza.android.storemanager.roster.model.RSMRosterTabFragment;
import com.valmeza.android.storemanager.roster.tabFragments.RSMAlternateWorkLocationFragment;
import com.valmeza.android.storemanager.roster.tabFragments.RSMReportingManagerTabFragment;
import com.valmeza.android.storemanager.roster.tabFragments.RSMRosterAccrualFragment;
import com.valmeza.android.storemanager.roster.tabFragments.RSMRosterAttributeTabFragment;
import com.valmeza.android.storemanager.roster.tabFragments.RSMRosterAvailabilityTabFragment;
import com.valmeza.android.storemanager.roster.tabFragments.RSMRosterCertificationsTabFragment;
import com.valmeza.android.storemanager.roster.tabFragments.RSMRosterDelegationFragment;
import com.valmeza.android.storemanager.roster.tabFragments.RSMRosterContactTabFragment;
import com.valmeza.android.storemanager.roster.tabFragments.RSMRosterProfileTabFragment;
import com.valmeza.android.storemanager.roster.tabFragments.RSMRosterReleaseTabFragment;
import com.valmeza.android.storemanager.roster.tabFragments.RSMRosterStaffGroupFragment;
import com.valmeza.android.storemanager.roster.tabFragments.RSMRosterStatusTabFragment;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StyleManager;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class RSMRosterAssociateActivity extends RSMSuperActivity implements TabLayout.OnTabSelectedListener, UserSearchPopup.OnPersonSelectedListener, RSMRosterAssociateActivityInterface {
    /**
     * Tag passed to AppLogger for every log entry written by this class.
     */
    private static final String logTag = "$" + RSMRosterAssociateActivity.class.getSimpleName() + "$";

    //View Bindings
    @Bind(R.id.associate_et)
    EditText associateSelectorET;
    @Bind(R.id.back_btn)
    ImageButton backBtn;
    /**
     * rootView is the inflated layout after wrapWithZoom, and it is the view passed to
     * setContentView.
     */
    View rootView;
    @Bind(R.id.associate_profile_pic_iv)
    ImageView profileImage;
    @Bind(R.id.roster_coordinator_layout)
    CoordinatorLayout coordinatorLayout;
    @Bind(R.id.ib_side_btn)
    ImageButton sideEditBtn;
    @Bind(R.id.ib_side_btn_plus)
    ImageButton sideAddBtn;
    @Bind(R.id.include_layout)
    RelativeLayout includeLayout;

    private StoreManagerApi apiService;
    /**
     * tabFragments and tabTitles are parallel lists: index i holds the fragment and the title of
     * tab i, and it is also page i of the pager.
     */
    private List<RSMRosterTabFragment> tabFragments;
    private List<String> tabTitles;
    @Bind(R.id.tabs)
    TabLayout tabLayout;
    @Bind(R.id.tab_view_pager_vp)
    RSMCustomSinglePageViewPager viewPager;
    private List<RSMSchActiveUsersData> associates;
    /**
     * This map is static, so every instance shares it, and each onCreate replaces it with the map
     * read from TempDataStore.
     */
    public static Map<Integer, RSMSchActiveUsersData> associatesById = new HashMap<>();
    private RSMSchActiveUsersData selectedAssociate;
    /**
     * Set by onConfigurationChanged and cleared by the next onTabSelected, which reads it to
     * decide whether to reload the fragment.
     */
    private boolean configurationChanging = false;
    private Map<String, String> productFeatureMap;
    /**
     * Parsed from the ROSTER_CONTEXT_DATA string in onCreate; setupTabFragments reads omSetupPF
     * from it.
     */
    JSONObject contextData;
    // -1 while no release tab has been added
    private int releaseTabIndex = -1;

    String unitId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup steps share one try block, so an exception at any step is logged and every
        // later step is skipped.
        try {
            rootView = wrapWithZoom(((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R
                    .layout.rsm_roster_associate_fragment, null, false));
            setContentView(rootView);
            // Binding has to come after setContentView, because the views are looked up in the
            // content that was just set.
            ButterKnife.bind(this);
            // Registration is needed for onPublishSchedule to receive events; onDestroy undoes it.
            EventBus.getDefault().register(this);
            apiService = RemoteApi.createService(StoreManagerApi.class, UrlSettings.getServerUrl(this), this);
            Bundle bundle = getIntent().getExtras();
            associates = (List<RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new TypeToken<List<RSMSchActiveUsersData>>() {
            }.getType(), "ASSOCIATE_LIST_FOR_REPORTING_HIERARCHY");
            associatesById = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
            }.getType(), "ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY");
            // The associate comes from the shared map, keyed by the int extra associatePid. This
            // needs both the intent extras and the stored map to be non-null.
            selectedAssociate = associatesById.get(bundle.getInt("associatePid"));

            unitId = bundle.getString("UNITID");
            tabFragments = new ArrayList<>();
            tabTitles = new ArrayList<>();

            productFeatureMap = (Map<String, String>) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<Map<String, String>>() {
            }.getType(), "CONTEXT_PRODUCT_FEATURE_MAP");
            // The value stored under this key is a JSON string, and it is parsed here into an
            // object.
            contextData = new JSONObject((String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "ROSTER_CONTEXT_DATA"));
            Gson gson = new Gson();
            Type weekCalendarDataType = new TypeToken<LinkedHashMap<String, ArrayList<RSMRosterContextWeekCalendarData>>>() {
            }.getType();
            // A LinkedHashMap keeps the weeks in the order their keys appear in the JSON text.
            LinkedHashMap<String, ArrayList<RSMRosterContextWeekCalendarData>> weeksCalendar = gson.fromJson(contextData.getJSONObject("weeksCalendar").toString(), weekCalendarDataType);
            TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<LinkedHashMap<String, ArrayList<RSMRosterContextWeekCalendarData>>>() {
            }.getType(), "AVAILABILITY_WEEK_CALENDAR", weeksCalendar);

            Type codeValueDataType = new TypeToken<List<RSMCodeValueData>>() {
            }.getType();
            // statusCodeValue maps each code value to its description. For example, an entry with
            // codeValue "A" and codeDescription "Approved" adds "A" -> "Approved", and a later
            // entry with the same code replaces the earlier one.
            Map<String, String> statusCodeValue = new HashMap<>();
            // A missing codeValueMap makes getJSONObject throw. The exception is caught here, so
            // the status map stays empty and setup continues.
            try {
                if (contextData.getJSONObject("codeValueMap").has("RWS_REQ_STATUS")) {
                    List<RSMCodeValueData> codeValues = gson.fromJson(contextData.getJSONObject("codeValueMap").getJSONArray("RWS_REQ_STATUS").toString(), codeValueDataType);
                    for (RSMCodeValueData data : codeValues) {
                        statusCodeValue.put(data.getCodeValue(), data.getCodeDescription());
                    }
                }
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
            // This runs before any tab exists. showAssociate then finds no selected tab (position
            // -1) and releaseTabIndex is -1, so only the profile image is updated.
            associateSelectorET.setText(selectedAssociate.getDisplayName());
            showAssociate(selectedAssociate.getPersonId());
            // The side buttons forward to the fragment of the selected tab, because a tab position
            // is also an index into tabFragments.
            sideEditBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tabFragments.get(tabLayout.getSelectedTabPosition()).sideBtnClick("edit");
                }
            });
            sideAddBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tabFragments.get(tabLayout.getSelectedTabPosition()).sideBtnClick("add");
                }
            });
            // The add button stays hidden until a fragment enables it through enableSideAddBtn.
            enableSideAddBtn(false);
            TempDataStore.getInstance().putObject(new com.google.common.reflect.TypeToken<Map<String, String>>() {
            }.getType(), "REQUEST_STATUS_MAP", statusCodeValue);
            setupTabFragments();
            dismissProgressDialog();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Adds tabs in a fixed order, each one only when its permission key maps to "Y" in
     * CONTEXT_AUTHORIZATION_FN_MAP. getString turns each resource id into that key.
     */
    private void setupTabFragments() {
        try {
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            Map<String, String> contextAuthAccessMap = (Map<String, String>) TempDataStore.getInstance().getObject(type, "CONTEXT_AUTHORIZATION_FN_MAP");

            if (!CommonUtils.isMapEmpty(contextAuthAccessMap)) {
                if ("Y".equals(contextAuthAccessMap.get(getString(R.string.ALLOW_PROFILE_DETAILS_READ)))) {
                    tabTitles.add(getString(R.string.R_1000000000021));
                    tabFragments.add(new RSMRosterProfileTabFragment().newInstance(this, selectedAssociate.getPersonId(), getString(R.string.R_1000000000021)));
                }
            }

            if (!CommonUtils.isMapEmpty(contextAuthAccessMap)) {
                if ("Y".equals(contextAuthAccessMap.get(getString(R.string.ALLOW_CONTACT_READ)))) {
                    tabTitles.add(getString(R.string.R_1000000000708));
                    tabFragments.add(new RSMRosterContactTabFragment().newInstance(this, selectedAssociate.getPersonId(), getString(R.string.R_1000000000708)));
                }
            }

            if (!CommonUtils.isMapEmpty(contextAuthAccessMap)) {
                if ("Y".equals(contextAuthAccessMap.get(getString(R.string.ALLOW_CERTIFICATIONS_READ)))) {
                    tabTitles.add(getString(R.string.R_1000000000081));
                    tabFragments.add(new RSMRosterCertificationsTabFragment().newInstance(this, selectedAssociate.getPersonId(), getString(R.string.R_1000000000081)));
                }
            }

            if (!CommonUtils.isMapEmpty(contextAuthAccessMap)) {
                if ("Y".equals(contextAuthAccessMap.get(getString(R.string.ALLOW_STAFF_GROUP_READ)))) {
                    tabTitles.add(getString(R.string.R_1000000000075));
                    tabFragments.add(new RSMRosterStaffGroupFragment().newInstance(this, selectedAssociate.getPersonId(), getString(R.string.R_1000000000075)));
                }
            }

            if (!CommonUtils.isMapEmpty(contextAuthAccessMap)) {
                if ("Y".equals(contextAuthAccessMap.get(getString(R.string.ALLOW_EMP_AVLBLTY_READ)))) {
                    tabTitles.add(getString(R.string.R_1000000000051));
                    tabFragments.add(new RSMRosterAvailabilityTabFragment().newInstance(this, selectedAssociate.getPersonId(), getString(R.string.R_1000000000051)));
                }
            }

            if (!CommonUtils.isMapEmpty(contextAuthAccessMap)) {
                if ("Y".equals(contextAuthAccessMap.get(getString(R.string.ALLOW_READ_STATUS)))) {
                    tabTitles.add(getString(R.string.R_1000000000043));
                    tabFragments.add(new RSMRosterStatusTabFragment().newInstance(this, selectedAssociate.getPersonId(), getString(R.string.R_1000000000043)));
                }
            }

            if (!CommonUtils.isMapEmpty(contextAuthAccessMap)) {
                if ("Y".equals(contextAuthAccessMap.get(getString(R.string.ALLOW_READ_RELEASE)))) {
                    // The size before the add is the index the release tab will take. For example,
                    // if profile, contact, certifications and status are granted but staff group
                    // and availability are not, the size is 4, so releaseTabIndex is 4.
                    releaseTabIndex = tabFragments.size();
                    tabTitles.add(getString(R.string.R_1000000000398));
                    tabFragments.add(new RSMRosterReleaseTabFragment().newInstance(this, selectedAssociate.getPersonId(), getString(R.string.R_1000000000398)));
                }
            }
            // From here on the map is read without the empty check, so a null map throws and the
            // catch below is reached before setupTabs. The accrual tab also needs the
            // RTA_INTEGRATION flag.
            if ("Y".equals(contextAuthAccessMap.get(getString(R.string.ALLOW_READ_ACCRUAL)))
                    && TempDataStore.getInstance().getBoolean("RTA_INTEGRATION")) {
                tabTitles.add(getString(R.string.R_1000000000131));
                tabFragments.add(new RSMRosterAccrualFragment().newInstance(this, selectedAssociate.getPersonId(), getString(R.string.R_1000000000131)));
            }
            if ("Y".equals(contextAuthAccessMap.get(getResources().getString(R.string.ALLOW_READ_ATTRIBUTE)))) {
                tabTitles.add(getResources().getString(R.string.R_1000000000709));
                tabFragments.add(new RSMRosterAttributeTabFragment().newInstance(RSMRosterAssociateActivity.this,
                        selectedAssociate.getPersonId(), getResources().getString(R.string.R_1000000000709)));
            }
            // This tab needs omSetupPF.ENABLE_CROSS_SITE set to "Y" in the roster context, as well
            // as the permission. Its fragment receives the whole associate object instead of a
            // person id.
            if (contextData.has("omSetupPF") &&
                    contextData.getJSONObject("omSetupPF").has("ENABLE_CROSS_SITE") &&
                    "Y".equals(contextData.getJSONObject("omSetupPF").getString("ENABLE_CROSS_SITE")) && "Y".equals(contextAuthAccessMap.get(getResources().getString(R.string.ALLOW_READ_ALTERNATE_WORK_LOCATION)))) {
                tabTitles.add(getResources().getString(R.string.R_1000000001281));
                tabFragments.add(new RSMAlternateWorkLocationFragment().newInstance(RSMRosterAssociateActivity.this,
                        selectedAssociate, getResources().getString(R.string.R_1000000001281)));
            }

            // With the reporting hierarchy on, the associate's reporting managers and delegations.
            if (TempDataStore.getInstance().getBoolean("ENABLE_REPORTING_HIERARCHY")) {
                // Both fragments get the same Bundle instance, and their associate and title come
                // only from these arguments, not from newInstance.
                Bundle args = new Bundle();
                args.putSerializable("associate", selectedAssociate);
                args.putString("title", getString(R.string.R_1000000000024));
                RSMReportingManagerTabFragment managers = new RSMReportingManagerTabFragment();
                managers.setArguments(args);
                tabTitles.add(getString(R.string.R_1000000000100));
                tabFragments.add(managers);
                RSMRosterDelegationFragment delegations = new RSMRosterDelegationFragment();
                delegations.setArguments(args);
                tabTitles.add(getString(R.string.R_1000000000024));
                tabFragments.add(delegations);
            }

            // Tabs are built only after both lists are complete, so tab count and titles match
            // tabFragments.
            setupTabs();

        } catch (Exception e) {
            // Only the exception message is logged, at warning level, and no tabs are built.
            AppLogger.warn(logTag, e.getMessage());
        }

    }

    @OnClick(R.id.back_btn)
    void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Pushes the associate to the selected fragment, updates the profile image, and hides or shows
     * the release tab. Every caller passes selectedAssociate's id, so selAssociate and
     * selectedAssociate refer to the same entry.
     */
    private void showAssociate(int pid) {
        RSMSchActiveUsersData selAssociate = associatesById.get(pid);

        // getSelectedTabPosition returns -1 while no tab exists, as in the first call from
        // onCreate.
        if (tabLayout.getSelectedTabPosition() >= 0) {
            tabFragments.get(tabLayout.getSelectedTabPosition()).setAssociate(selAssociate, this);
            tabFragments.get(tabLayout.getSelectedTabPosition()).onTabSelected(RSMRosterAssociateActivity.this, this);
        }
        if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {
            profileImage.setVisibility(View.VISIBLE);
            if (selAssociate.getProfileImageURL() != null) {
                String urlString = selAssociate.getProfileImageURL();
                // replaceFirst drops the first slash, so "/images/p1.jpg" becomes "images/p1.jpg"
                // before it is joined to the server URL.
                GlideUrl localUrl = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(this), urlString.replaceFirst("\\/", ""));
                // Disk and memory caching are off, and the signature is the current time, so every
                // call fetches the image again instead of showing a cached copy.
                Glide.with(this).load(localUrl).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                        .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                        .into(new BitmapImageViewTarget(profileImage) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                try {
                                    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                                    //Makes the image as circular image
                                    roundedBitmapDrawable.setCircular(true);
                                    profileImage.setImageDrawable(roundedBitmapDrawable);
                                } catch (Exception e) {
                                    AppLogger.error("A", e);
                                }
                            }
                        });
            } else {
                // Only the exact value "FEMALE" selects the female default; null or any other
                // value selects the male one.
                if (selAssociate.getGender() != null && selAssociate.getGender().equals("FEMALE")) {
                    profileImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.rsm_default_profile_pic_female));
                } else {
                    profileImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.rsm_default_profile_pic_male));
                }
            }
        } else {
            profileImage.setVisibility(View.GONE);
        }
        // getTabAt returns null for an index out of range, including -1, so this block runs only
        // when a release tab was added.
        if (tabLayout.getTabAt(releaseTabIndex) != null) {
            if (!UrlSettings.isBlankString(selectedAssociate.getEmpStatus())) {
                if (selAssociate.getEmpStatus().equals("INACTIVE")) {
                    // The tab views are the children of the TabLayout's first child. Hiding child
                    // releaseTabIndex hides only that tab's view; the fragment and its page
                    // remain.
                    ViewGroup mainView = (ViewGroup) tabLayout.getChildAt(0);
                    View secondView = mainView.getChildAt(releaseTabIndex);
                    secondView.setVisibility(View.GONE);
                    // If the hidden tab was selected, selection moves to tab 0 so that the hidden
                    // tab is not the one shown.
                    if (tabLayout.getSelectedTabPosition() == releaseTabIndex)
                        tabLayout.getTabAt(0).select();
                } else {
                    ViewGroup mainView = (ViewGroup) tabLayout.getChildAt(0);
                    View secondView = mainView.getChildAt(releaseTabIndex);
                    secondView.setVisibility(View.VISIBLE);
                }
            } else {
                ViewGroup mainView = (ViewGroup) tabLayout.getChildAt(0);
                View secondView = mainView.getChildAt(releaseTabIndex);
                secondView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Creates one tab per fragment, using a custom view that holds the title at the same index in
     * tabTitles.
     */
    private void setupTabs() {
        for (int i = 0; i < tabFragments.size(); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            final View tabView =
                    getLayoutInflater().inflate(R.layout.custom_tab, tabLayout, false);

            final TextView textView = (TextView) tabView.findViewById(R.id.tv_title);

            tab.setCustomView(tabView);
            textView.setTextSize(16);
            textView.setText(tabTitles.get(i));
            tabLayout.addTab(tab);
        }
        StyleManager.getInstance().applyTabIndicatorColor(this, tabLayout);
        // The listener is added after the tabs, so the selection TabLayout makes when the first
        // tab is added does not reach onTabSelected.
        tabLayout.addOnTabSelectedListener(this);
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(0);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // showAssociate ran in onCreate before any tab existed, so the release tab of an inactive
        // associate is hidden here instead.
        if (!UrlSettings.isBlankString(selectedAssociate.getEmpStatus()) && releaseTabIndex >= 0) {
            if ("INACTIVE".equals(selectedAssociate.getEmpStatus())) {
                ViewGroup mainView = (ViewGroup) tabLayout.getChildAt(0);
                View secondView = mainView.getChildAt(releaseTabIndex);
                secondView.setVisibility(View.GONE);
            }
        }


        // Called directly because the listener missed the first tab's selection. This loads tab
        // 0's fragment and sets the side buttons for it.
        onTabSelected(tabLayout.getTabAt(0));
        // A swipe in the pager selects the matching tab. The isSelected check stops a tab that is
        // already selected from being selected again.
        viewPager.setOnPageSelectedListener(new RSMCustomSinglePageViewPager.PageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                if (tab != null && !tab.isSelected()) {
                    tab.select();
                }
            }
        });
    }

    /**
     * Serves pages from tabFragments and keeps that list pointing at the fragment instances the
     * pager actually shows.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);

        }

        @Override
        public int getCount() {
            return tabFragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // A position beyond the list gets an empty Fragment instead of an exception.
            if (position < tabFragments.size()) {
                return (Fragment) tabFragments.get(position);
            }
            return new Fragment();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every entry in tabFragments must also be a PrintOptions, or this cast fails.
            return ((PrintOptions) tabFragments.get(position)).getLabel();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object ret = super.instantiateItem(container, position);
            // FragmentPagerAdapter can return an existing fragment from the FragmentManager
            // instead of calling getItem. Storing the returned object makes later calls reach the
            // attached instance.
            tabFragments.set(position, (RSMRosterTabFragment) ret);
            tabFragments.get(position).setInterface(RSMRosterAssociateActivity.this);
            tabFragments.get(position).setAssociate(selectedAssociate, RSMRosterAssociateActivity.this);
            return ret;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        configurationChanging = true;
    }

    @OnClick(R.id.associate_et)
    public void onViewClicked() {
        // The popup lists associates and reports the choice through onPersonSelected.
        new UserSearchPopup(this, associateSelectorET, associates, this);
    }

    @Override
    public void onPersonSelected(int pid) {
        // The text and selectedAssociate are updated before showAssociate, which passes
        // selectedAssociate to the selected fragment.
        selectedAssociate = associatesById.get(pid);
        associateSelectorET.setText(selectedAssociate.getDisplayName());
        showAssociate(pid);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * Moves the pager to the tab, then resets the side buttons and reloads the fragment, which can
     * show the buttons again through this interface. For example, after a rotation, selecting tab
     * 2 while the pager is already on 2 skips the reload, but selecting tab 3 reloads it.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int previousItem = viewPager.getCurrentItem();
        viewPager.setCurrentItem(tab.getPosition());
        // After a configuration change, a selection of the tab already shown keeps the current
        // button state and fragment, and only clears the flag.
        if (!configurationChanging || previousItem != tab.getPosition()) {
            configurationChanging = false;
            enableSideAddBtn(false);
            enableSideEditBtn(false);
            tabFragments.get(tab.getPosition()).setAssociate(selectedAssociate, this);
            tabFragments.get(tab.getPosition()).onTabSelected(RSMRosterAssociateActivity.this, this);
        } else {
            configurationChanging = false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void enableSideAddBtn(boolean enable) {
        if (enable) {
            sideAddBtn.setVisibility(View.VISIBLE);
        } else {
            sideAddBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void enableSideEditBtn(boolean enable) {
        if (enable) {
            sideEditBtn.setVisibility(View.VISIBLE);
        } else {
            sideEditBtn.setVisibility(View.GONE);
            toggleEditBtn(false);
        }
    }

    @Override
    public void toggleEditBtn(boolean edit) {
        if (edit) {
            sideEditBtn.setImageResource(R.drawable.rsm_edit_filled);
        } else {
            sideEditBtn.setImageResource(R.drawable.rsm_edit_white);
        }
    }

    /**
     * Delivered on the main thread, so the loader and snackbar are touched safely. The loader is
     * hidden first for every event, including null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishSchedule(MessageEvent event) {
        hideLoader("");
        if (event!=null) {
            if (event.isSuccess()) {
                // A success shows a banner in the success color whatever isPublished returns, and
                // only when the message is not blank. A failure always shows its message in the
                // failure color.
                if (!UrlSettings.isBlankString(event.getMessage()))
                    if (event.isPublished())
                    {
                        showSnackbar(event.getMessage(), coordinatorLayout, R.color.rsm_banner_success, true);
                    } else {
                        showSnackbar(event.getMessage(), coordinatorLayout, R.color.rsm_banner_success, true);
                    }
            } else {
                showSnackbar(event.getMessage(), coordinatorLayout, R.color.rsm_banner_failure, false);
            }
        }
    }

    @Override
    public void refreshAssociateSpinnerImage() {
        showAssociate(selectedAssociate.getPersonId());
    }
}

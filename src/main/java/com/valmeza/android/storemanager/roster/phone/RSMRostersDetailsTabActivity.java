/*
 * Shows one associate's roster details as a pager of permission-gated tabs, under a shared header
 * with edit, save, cancel, add and back buttons. onCreate reads the associate map, authorization
 * map and roster context JSON from TempDataStore and fills the header. loadTabs then builds the
 * tab list, which setupTabLayout and setupViewPager turn into at most three tabs and pages; the
 * remaining tabs go to an ActionSheet whose buttons start a separate operation activity. Each
 * header button reads the selected tab's integer tag and either posts an EventBus event or calls a
 * method on currentFragment. Events received on the main thread between onStart and onDestroy
 * switch the buttons between view and edit states and show snackbars.
 */
package com.valmeza.android.storemanager.roster.phone;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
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
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.commons.ActionSheet;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.RSMCustomSinglePageViewPager;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.data.AvailabilityChangedEvent;
import com.valmeza.android.storemanager.roster.phone.tabfragments.RSMRosterContactFragment;
import com.valmeza.android.storemanager.roster.phone.tabfragments.RSMRosterProfileFragment;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMShiftDetailTabModel;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class RSMRostersDetailsTabActivity extends RSMSuperActivity implements TabLayout.OnTabSelectedListener, ActionSheet.ButtonClickListener {

    /**
     * Log tag passed to every AppLogger.error call in this class.
     */
    private static final String TAG = "$" + RSMRostersDetailsTabActivity.class.getSimpleName() + "$";
    /**
     * Static, so it is shared across instances and readable from other classes. It is set true
     * when the contact tab (id 1) enters edit mode, and false on cancel or when that tab is
     * selected.
     */
    public static boolean contactEditing = false;
    @Bind(R.id.ib_back_btn)
    ImageButton mBackBtn;
    @Bind(R.id.tv_associate_name)
    TextView mAssociateNameTv;
    @Bind(R.id.ibMoreTabs)
    ImageButton mMoreTabsBtn;
    @Bind(R.id.rosterViewPager)
    RSMCustomSinglePageViewPager mRosterViewPager;
    @Bind(R.id.rosterTabs)
    TabLayout mRosterTabLayout;
    @Bind(R.id.profile_pic)
    ImageView mProfilePic;
    @Bind(R.id.btn_edit)
    ImageButton mEditBtn;
    @Bind(R.id.btn_save)
    TextView mSaveBtn;
    @Bind(R.id.btn_cancel)
    TextView mCancelBtn;
    @Bind(R.id.btn_add)
    ImageButton mAddBtn;
    @Bind(R.id.rosterDetailsCoordinatorLayout)
    CoordinatorLayout mRosterCoordinatorL;
    @Bind(R.id.ib_internal_back_btn)
    ImageButton mInternalBackBtn;
    public static boolean sharedFlag = false;
    /**
     * Tabs the user may read, in the order loadTabs adds them. Entries 0 to 2 become strip tabs
     * and pages; later entries appear only in the more-tabs sheet. The list is cleared and
     * refilled on each loadTabs.
     */
    private List<RSMShiftDetailTabModel> tabModels;
    /**
     * setupViewPager assigns each fragment it creates here in turn, so after the loop this holds
     * the fragment built for the last of the first three tab models. The edit, add, cancel, save
     * and internal-back handlers cast it by the selected tab's id.
     */
    private PrintOptions currentFragment;
    /**
     * The adapter most recently installed by setupViewPager; onBackPressed reads the visible
     * page's fragment from it.
     */
    private TabPagerAdapter pagerAdapter;
    /**
     * Counter incremented for each adapter built. Its value goes into that adapter's item ids so
     * the FragmentManager does not hand back fragments from an earlier pager.
     */
    private int pagerGeneration;
    private ActionSheet moreTabsMenu;
    /**
     * Guards onTabSelected's pager switch. It is false only between setCurrentItem and the posted
     * runnable that resets it.
     */
    private boolean tabSelectionEnabled = true;
    /**
     * Set by a successful ProfileUpdatedEvent and cleared by a failed one. While it is true,
     * leaving through either back path posts an AvailabilityChangedEvent.
     */
    private boolean profileUpdated = false;
    /**
     * Tab models keyed by tab id, rebuilt at the end of setupViewPager. The profile and contact
     * branches read their event titles from it under keys 0 and 1.
     */
    private Map<Integer, RSMShiftDetailTabModel> tabModelsById;
    /**
     * Associates keyed by person id. onCreate and updateHeaderDetails look up the header's
     * associate here.
     */
    private Map<Integer, RSMSchActiveUsersData> associatesById;
    /**
     * Permission flags by function name. Only the value "Y" grants; any other value or a missing
     * key denies.
     */
    private Map<String, String> authorizationMap;
    private Map<String, String> productFeatureMap;
    /**
     * Parsed from the stored ROSTER_CONTEXT_DATA string. loadTabs reads
     * omSetupPF.ENABLE_CROSS_SITE from it.
     */
    JSONObject rosterContext;

    @Override
    protected void onStart() {
        // The isRegistered check matters because onStart can run again after onStop while this
        // object is still registered, and EventBus rejects a second register of the same
        // subscriber.
        try {
            super.onStart();
            if (!EventBus.getDefault()
                    .isRegistered(this)) {
                EventBus.getDefault()
                        .register(this);
            }
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }

    }

    @Override
    protected void onDestroy() {
        // Unregistering stops the bus from delivering events to a destroyed activity and drops the
        // bus's reference to it.
        super.onDestroy();
        if (EventBus.getDefault()
                .isRegistered(this)) {
            EventBus.getDefault()
                    .unregister(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. Views must be bound before the header and tabs touch them.
        // associatesById and authorizationMap must be loaded before loadAssociateHeader and
        // onTabSelected read them, and rosterContext must be parsed before loadTabs. An exception
        // at any step is logged and leaves the later steps undone.
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.roster_details_activity);
            ButterKnife.bind(this);
            // Save, cancel and internal back start hidden; onTabSelected sets edit and add for the
            // first tab once the pager is built.
            mSaveBtn.setVisibility(View.GONE);
            mCancelBtn.setVisibility(View.GONE);
            mInternalBackBtn.setVisibility(View.GONE);
            tabModels = new ArrayList<>();
            associatesById = (Map<Integer, RSMSchActiveUsersData>) TempDataStore.getInstance()
                    .getObject(new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                    }.getType(), "ASSOCIATE_MAP_FOR_REPORTING_HIERARCHY");
            authorizationMap = (Map<String, String>) TempDataStore.getInstance()
                    .getObject(new TypeToken<Map<String, String>>() {
                    }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
            // The selected person id indexes the associate map. If no associate is found,
            // loadAssociateHeader hits the null inside its own try and only logs it.
            loadAssociateHeader(associatesById.get(TempDataStore.getInstance()
                    .getInt("SELECTED_PERSON_ID")));
            // Uses Guava's TypeToken rather than Gson's; both produce the java.lang.reflect.Type
            // the store takes.
            productFeatureMap = (Map<String, String>) TempDataStore.getInstance()
                    .getObject(new com.google.common.reflect.TypeToken<Map<String, String>>() {
                    }.getType(), "CONTEXT_PRODUCT_FEATURE_MAP");
            String rosterContextString = (String) TempDataStore.getInstance()
                    .getObject(new TypeToken<String>() {
                    }.getType(), "ROSTER_CONTEXT_DATA");
            // JSONObject throws on text that is not a valid JSON object, so bad context data stops
            // onCreate before loadTabs, leaving the pager empty.
            rosterContext = new JSONObject(rosterContextString);
            loadTabs();
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileUpdate(ProfileUpdatedEvent event) {
        try {
            // Success returns the header to view mode: save and cancel hidden, back and edit
            // shown. When the event asks for it, the header is redrawn from the event's associate
            // data rather than from the stored map.
            if (event.isSuccess()) {
                if (event.isRefreshHeader()) {
                    //refresh the associate data
                    loadAssociateHeader(event.getAssociateData());
                }
                mSaveBtn.setVisibility(View.GONE);
                mCancelBtn.setVisibility(View.GONE);
                mBackBtn.setVisibility(View.VISIBLE);
                mEditBtn.setVisibility(View.VISIBLE);
                profileUpdated = true;
                showSnackbar(event.getMessage(), mRosterCoordinatorL, R.color.rsm_banner_success, true);
            } else {
                profileUpdated = false;
                showSnackbar(event.getMessage(), mRosterCoordinatorL, R.color.rsm_banner_failure, false);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCertificationSuccess(ApiResult result) {
        // On success, returns to the certification list state: back and add are shown and edit is
        // hidden, matching onTabSelected's buttons for that tab. A failure leaves the buttons
        // unchanged and only shows the failure banner.
        if (result.getSuccess()) {
            mSaveBtn.setVisibility(View.GONE);
            mCancelBtn.setVisibility(View.GONE);
            mEditBtn.setVisibility(View.GONE);
            mBackBtn.setVisibility(View.VISIBLE);
            mAddBtn.setVisibility(View.VISIBLE);
            showSnackbar(result.getRespMessage(), mRosterCoordinatorL, R.color.rsm_banner_success, true);
        } else {
            showSnackbar(result.getRespMessage(), mRosterCoordinatorL, R.color.rsm_banner_failure, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateHeaderDetails(PersonUpdate personUpdateEvent) {
        try {
            // When another person was chosen, the header is redrawn from the map and every tab is
            // rebuilt. The rebuild installs a new adapter generation, so the pager creates fresh
            // fragments instead of reusing those built for the previous associate.
            if (personUpdateEvent.getUpdate()) {
                loadAssociateHeader(associatesById.get(personUpdateEvent.getPersonId()));
                loadTabs();
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditCertificationClick(RosterActionState rosterActionState) {
        // Enters the certification edit state. Cancel is shown and add and back are hidden, but
        // save appears only if certification edit is granted in the authorization map.
        if (rosterActionState.getSaveInfo()) {
            if ("Y".equals(authorizationMap.get(getString(R.string.ALLOW_CERTIFICATIONS_EDIT)))) {
                mSaveBtn.setVisibility(View.VISIBLE);
            }
            mAddBtn.setVisibility(View.GONE);
            mBackBtn.setVisibility(View.GONE);
            mCancelBtn.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateScheduleEvent(MessageEvent event) {
        // Only the failure path dismisses the progress dialog; a success leaves the dialog as it
        // is and shows the success banner.
        if (event.isSuccess()) {
            showSnackbar(event.getMessage(), this.mRosterCoordinatorL, R.color.rsm_banner_success, true);
        } else {
            dismissProgressDialog();
            showSnackbar(event.getMessage(), this.mRosterCoordinatorL, R.color.rsm_banner_failure, false);
        }
    }

    private void loadAssociateHeader(RSMSchActiveUsersData rsmSchActiveUsersData) {

        try {
            // If SHOW_PROFILE_ICON is off, the picture view is hidden. If it is on, the remote
            // image is used when a URL is present; otherwise a default picture is chosen by gender
            // code, with "F" giving the female picture and "M" or any other code the male one.
            mAssociateNameTv.setText(rsmSchActiveUsersData.getDisplayName());
            if (((GlobalData.getInstance()
                    .getBoolean("SHOW_PROFILE_ICON")))) {

                //check for profile image, if not available check for gender.
                if (!CommonUtils.isNullOrBlank(rsmSchActiveUsersData.getProfileImageURL())) {
                    // The first slash is removed before the path goes to RemoteApi.buildGlideUrl
                    // with the server URL, e.g. "/img/p.png" becomes "img/p.png". replaceFirst
                    // removes the first slash wherever it occurs, not only at the start.
                    GlideUrl url = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(this),
                            rsmSchActiveUsersData.getProfileImageURL()
                                    .replaceFirst("\\/", ""));
                    // Disk cache off, memory cache skipped and a signature of the current time
                    // give every call a new cache key, so each header load fetches the picture
                    // again and a changed photo shows at once.
                    Glide.with(this)
                            .load(url)
                            .asBitmap()
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                            .signature(new StringSignature(String.valueOf(System.currentTimeMillis())))
                            .into(new BitmapImageViewTarget(this.mProfilePic) {

                                @Override
                                protected void setResource(Bitmap resource) {
                                    try {
                                        RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(),
                                                resource);
                                        circularBitmapDrawable.setCircular(true);
                                        mProfilePic.setImageDrawable(circularBitmapDrawable);
                                    } catch (Exception ex) {
                                        AppLogger.error(TAG, ex);
                                    }
                                }
                            });
                } else if ("F".equals(rsmSchActiveUsersData.getGenderCd())) {
                    mProfilePic.setImageResource(R.drawable.rsm_default_profile_pic_female);
                } else if ("M".equals(rsmSchActiveUsersData.getGenderCd())) {
                    mProfilePic.setImageResource(R.drawable.rsm_default_profile_pic_male);
                } else {
                    mProfilePic.setImageResource(R.drawable.rsm_default_profile_pic_male);
                }
            } else {
                mProfilePic.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
    }

    @SuppressWarnings("unchecked")
    private void loadTabs() {
        try {
            // This local shadows the field and is read fresh from TempDataStore on every rebuild.
            Map<String, String> authorizationMap = (Map<String, String>) TempDataStore.getInstance()
                    .getObject(new TypeToken<Map<String, String>>() {
                    }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
            // Clearing first keeps a second loadTabs from duplicating tabs.
            tabModels.clear();
            if ((!CommonUtils.isMapEmpty(authorizationMap)) && "Y".equals(authorizationMap.get(getString(R.string.ALLOW_PROFILE_DETAILS_READ)))) {
                tabModels.add(new RSMShiftDetailTabModel(getString(R.string.R_1000000000021), 0));
            }
            if ((!CommonUtils.isMapEmpty(authorizationMap)) && "Y".equals(authorizationMap.get(getString(R.string.ALLOW_CONTACT_READ)))) {
                tabModels.add(new RSMShiftDetailTabModel(getString(R.string.R_1000000000708), 1));
            }
            if ((!CommonUtils.isMapEmpty(authorizationMap)) && "Y".equals(authorizationMap.get(getString(R.string.ALLOW_CERTIFICATIONS_READ)))) {
                tabModels.add(new RSMShiftDetailTabModel(getString(R.string.R_1000000000081), 2));
            }
            if ((!CommonUtils.isMapEmpty(authorizationMap)) && "Y".equals(authorizationMap.get(getString(R.string.ALLOW_READ_RELEASE)))) {
                tabModels.add(new RSMShiftDetailTabModel(getString(R.string.R_1000000000398), 3));
            }
            if ((!CommonUtils.isMapEmpty(authorizationMap)) && "Y".equals(authorizationMap.get(getString(R.string.ALLOW_EMP_AVLBLTY_READ)))) {
                tabModels.add(new RSMShiftDetailTabModel(getString(R.string.R_1000000000051), 4));
            }
            if ((!CommonUtils.isMapEmpty(authorizationMap)) && "Y".equals(authorizationMap.get(getString(R.string.ALLOW_STAFF_GROUP_READ)))) {
                tabModels.add(new RSMShiftDetailTabModel(getString(R.string.R_1000000000075), 6));
            }
            if ((!CommonUtils.isMapEmpty(authorizationMap)) && "Y".equals(authorizationMap.get(getString(R.string.ALLOW_READ_STATUS)))) {
                tabModels.add(new RSMShiftDetailTabModel(getString(R.string.R_1000000000043), 5));
            }
            // Accrual needs both the read permission and the RTA_INTEGRATION flag in
            // TempDataStore.
            if ("Y".equals(authorizationMap.get(getString(R.string.ALLOW_READ_ACCRUAL))) && TempDataStore.getInstance()
                    .getBoolean("RTA_INTEGRATION")) {
                tabModels.add(new RSMShiftDetailTabModel(getString(R.string.R_1000000000131), 7));
            }

            if ("Y".equals(authorizationMap.get(getString(R.string.ALLOW_READ_ATTRIBUTE)))) {
                tabModels.add(new RSMShiftDetailTabModel(getString(R.string.R_1000000000709), 8));
            }

            // The three checks run in order, so getJSONObject and getString are only reached when
            // omSetupPF and ENABLE_CROSS_SITE exist and would otherwise throw. Only when that
            // value is "Y" is the alternate-work-location permission checked.
            if (rosterContext.has("omSetupPF") && rosterContext.getJSONObject("omSetupPF")
                    .has("ENABLE_CROSS_SITE") && "Y".equals(rosterContext.getJSONObject("omSetupPF")
                    .getString("ENABLE_CROSS_SITE"))) {
                if ("Y".equals(authorizationMap.get(getString(R.string.ALLOW_READ_ALTERNATE_WORK_LOCATION)))) {
                    tabModels.add(new RSMShiftDetailTabModel(getString(R.string.R_1000000001281), 9));
                }
            }
            // The strip is built before the pager because setupViewPager calls onTabSelected,
            // which reads the tag of the strip's selected tab.
            setupTabLayout(tabModels);
            setupViewPager(tabModels);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    private void setupTabLayout(List<RSMShiftDetailTabModel> tabModelList) {
        // Creates a custom tab view for each of the first three models and tags each tab with its
        // tab id. The header handlers switch on that tag, not on the tab's position.
        try {
            //setup tab layout
            mRosterTabLayout.removeAllTabs();
            // The i < 3 bound caps the strip at three tabs; e.g. five models give three tabs, and
            // setupViewPager shows the More button.
            for (int i = 0; i < tabModelList.size() && i < 3; i++) {
                TabLayout.Tab tabLayout = mRosterTabLayout.newTab();
                View view = LayoutInflater.from(this)
                        .inflate(R.layout.custom_tab_phone, null);
                TextView tvTitle = view.findViewById(R.id.tv_title);
                View indicatorView = view.findViewById(R.id.tabIndicatorView);
                tabLayout.setCustomView(view);
                tvTitle.setText(tabModelList.get(i)
                        .getTabTitle());
                // measure(0, 0) measures unconstrained, so getMeasuredWidth gives the title's
                // natural width, and the indicator bar beneath is sized to the text.
                tvTitle.measure(0, 0);
                view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
                indicatorView.getLayoutParams().width  = tvTitle.getMeasuredWidth();
                tabLayout.setTag(tabModels.get(i)
                        .getTabId());
                mRosterTabLayout.addTab(tabLayout);
            }
            mRosterTabLayout.addOnTabSelectedListener(this);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    private void setupViewPager(List<RSMShiftDetailTabModel> tabModelList) {
        // Builds one fragment per strip tab in the same order, so page i matches tab i. It then
        // installs a new adapter, sets the buttons for tab 0 and keeps the strip in step with
        // swipes.
        try {
            ArrayList<PrintOptions> fragments = new ArrayList<>();
            //setup view pager
            for (int i = 0; i < tabModelList.size() && i < 3; i++) {
                // Each case creates a new fragment instance, titled with a string resource chosen
                // for that tab id.
                switch (tabModelList.get(i)
                        .getTabId()) {
                    case 0:
                        currentFragment = RSMRosterProfileFragment.newInstance(getString(R.string.R_1000000000021));
                        break;
                    case 1:
                        currentFragment = RSMRosterContactFragment.newInstance(getString(R.string.R_1000000000708));
                        break;
                    case 2:
                        currentFragment = RSMRosterCertificationsFragment.newInstance(getString(R.string.R_1000000000081));
                        break;
                    case 3:
                        currentFragment = RSMRosterReleaseFragment.newInstance(getString(R.string.R_1000000000398));
                        break;
                    case 4:
                        currentFragment = RSMRosterAvailabilityFragment.newInstance(getString(R.string.R_1000000000112));
                        break;
                    case 5:
                        currentFragment = RSMRosterStatusFragment.newInstance(getString(R.string.R_1000000000043));
                        break;
                    case 6:
                        currentFragment = RSMRosterStaffGroupFragment.newInstance(getString(R.string.R_1000000000086));
                        break;
                    case 7:
                        currentFragment = RSMRosterAccrualFragment.newInstance(getString(R.string.R_1000000000131));
                        break;
                    case 8:
                        currentFragment = RSMRosterAttributeFragment.newInstance(getString(R.string.R_1000000000709));
                        break;
                    case 9:
                        currentFragment = RSMAlternateWorkLocationFragment.newInstance(getString(R.string.R_1000000001281));
                        break;
                    default:
                        currentFragment = null;
                        break;
                }
                // Only the default case gives null, and every id loadTabs adds has a case, so in
                // practice each strip tab gets a page.
                if (null != currentFragment) {
                    fragments.add(currentFragment);
                }
            }
            // More is shown only when some tab did not fit in the strip, i.e. more than three
            // models.
            if (tabModelList.size() <= 3) {
                mMoreTabsBtn.setVisibility(View.GONE);
            } else {
                mMoreTabsBtn.setVisibility(View.VISIBLE);
            }

            TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
            // Post-increment gives the first adapter generation 0, the next 1, and so on.
            adapter.generation = pagerGeneration++;
            pagerAdapter = adapter;
            mRosterViewPager.setOffscreenPageLimit(0);
            mRosterViewPager.setAdapter(adapter);
            // Called directly to set the header buttons for the first tab. With no permitted tabs,
            // getTabAt(0) is null and this call throws; the catch logs it, and the page listener
            // and tabModelsById are left unset.
            onTabSelected(mRosterTabLayout.getTabAt(0));
            mRosterViewPager.setPageSelectedListener(new RSMCustomSinglePageViewPager.PageSelectedListener() {
                @Override
                public void onPageSelected(int position) {
                    // Keeps the strip in step with the pager. The isSelected check avoids
                    // reselecting a tab that is already selected.
                    TabLayout.Tab tabLayout = mRosterTabLayout.getTabAt(position);
                    if (null != tabLayout && !tabLayout.isSelected()) {
                        tabLayout.select();
                    }
                }
            });

            // Keys come from the tabId property. loadTabs adds each id at most once, so no two
            // models share a key.
            tabModelsById = RfxCollectionUtils.getHashMapFromListKeyedByProperty(tabModels, "tabId");

        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @OnClick(R.id.ib_internal_back_btn)
    public void onIntBackBtnClick() {
        // Leaves an inner screen of the selected tab: save, cancel and this button are hidden,
        // then the tab's fragment is told to go back. Tab ids 0, 1 and 7 have no case and make no
        // fragment call.
        try {
            mSaveBtn.setVisibility(View.GONE);
            mCancelBtn.setVisibility(View.GONE);
            mInternalBackBtn.setVisibility(View.GONE);
            // The tag is the tab id set in setupTabLayout. requireNonNull throws when no tab is
            // selected, and the catch logs it.
            switch ((Integer) Objects.requireNonNull(mRosterTabLayout.getTabAt(mRosterTabLayout.getSelectedTabPosition()))
                    .getTag()) {
                case 2:
                    mEditBtn.setVisibility(View.GONE);
                    mAddBtn.setVisibility(View.VISIBLE);
                    mBackBtn.setVisibility(View.VISIBLE);
                    ((RSMRosterCertificationsFragment) currentFragment).onCancelClick();
                    break;
                case 3:
                    ((RSMRosterReleaseFragment) currentFragment).exitEditMode();
                    break;
                case 4:
                    ((RSMRosterAvailabilityFragment) currentFragment).updateEmptyState();
                    break;
                case 5:
                    ((RSMRosterStatusFragment) currentFragment).showList();
                    break;
                case 6:
                    ((RSMRosterStaffGroupFragment) currentFragment).onCancelClick();
                    break;
                case 8:
                    ((RSMRosterAttributeFragment) currentFragment).cancelEdit();
                    break;
                case 9:
                    ((RSMAlternateWorkLocationFragment) currentFragment).onRefreshAction();
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
    }

    @OnClick(R.id.ib_back_btn)
    public void onBackButtonClick() {
        // A saved profile change is announced through an AvailabilityChangedEvent before the
        // screen closes.
        if (profileUpdated) {
            EventBus.getDefault()
                    .post(new AvailabilityChangedEvent(true, "", true));
        }
        finish();
    }

    @OnClick(R.id.ibMoreTabs)
    public void onMoreBtnClicked() {
        try {
            showMoreTabsMenu(tabModels);
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @OnClick(R.id.tv_associate_name)
    public void onAssociateClick() {
        Intent intent = new Intent(this, RSMAssociateSearchActivity.class);
        // Opens associate search under request code 1234.
        startActivityForResult(intent, 1234);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 comes from startOperationActivity; when that screen returns RESULT_OK,
        // this activity finishes as well.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            try {
                finish();
            } catch (Exception e) {
                AppLogger.error(TAG, e);
            }
        }
    }

    /**
     * Routes save for a tab id. Profile and contact are reached through EventBus events, posted
     * only when hasSubscriberForEvent finds a listener. The other tabs get a direct call on
     * currentFragment, and ids with no case, such as 6 and 7, do nothing.
     */
    public void dispatchTabSave(int currentTab) {
        try {
            switch (currentTab) {
                case 0:
                    if (EventBus.getDefault()
                            .hasSubscriberForEvent(PageTabSettings.class)) {
                        EventBus.getDefault()
                                .post(new PageTabSettings(false, true, tabModelsById.get(currentTab)
                                        .getTabTitle()));
                    }
                    break;
                case 1:
                    if (EventBus.getDefault()
                            .hasSubscriberForEvent(PageTabConfig.class)) {
                        EventBus.getDefault()
                                .post(new PageTabConfig(false, true, tabModelsById.get(currentTab)
                                        .getTabTitle()));
                    }
                    break;
                case 2:
                    ((RSMRosterCertificationsFragment) currentFragment).onSaveClick();
                    break;
                case 3:
                    ((RSMRosterReleaseFragment) currentFragment).save();
                    break;
                case 4:
                    ((RSMRosterAvailabilityFragment) currentFragment).onDataCleared();
                    break;
                case 5:
                    ((RSMRosterStatusFragment) currentFragment).saveChanges();
                    break;
                case 8:
                    ((RSMRosterAttributeFragment) currentFragment).validateAndSave();
                    break;
                case 9:
                    ((RSMAlternateWorkLocationFragment) currentFragment).onRefreshAction();
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
    }

    @OnClick(R.id.btn_edit)
    public void onEditClick() {
        // Puts the header into edit state first, then starts editing in the selected tab by its
        // id.
        try {
            mBackBtn.setVisibility(View.GONE);
            mEditBtn.setVisibility(View.GONE);
            mInternalBackBtn.setVisibility(View.GONE);
            mSaveBtn.setVisibility(View.VISIBLE);
            mCancelBtn.setVisibility(View.VISIBLE);
            switch ((Integer) Objects.requireNonNull(mRosterTabLayout.getTabAt(mRosterTabLayout.getSelectedTabPosition()))
                    .getTag()) {
                case 0:
                    if (EventBus.getDefault()
                            .hasSubscriberForEvent(PageTabSettings.class)) {
                        EventBus.getDefault()
                                .post(new PageTabSettings(true, false, tabModelsById.get(0)
                                        .getTabTitle()));
                    }
                    break;
                case 1:
                    // Marks contact editing before the event goes out, so anything reading the
                    // static flag sees it set.
                    contactEditing = true;
                    if (EventBus.getDefault()
                            .hasSubscriberForEvent(PageTabConfig.class)) {
                        EventBus.getDefault()
                                .post(new PageTabConfig(true, false, tabModelsById.get(1)
                                        .getTabTitle()));
                    }
                    break;
                case 2:
                    ((RSMRosterCertificationsFragment) currentFragment).onEditClick();
                    break;
                case 3:
                    ((RSMRosterReleaseFragment) currentFragment).enterEditMode();
                    break;
                case 4:
                    ((RSMRosterAvailabilityFragment) currentFragment).onListReady();
                    break;
                case 5:
                    ((RSMRosterStatusFragment) currentFragment).startEditing();
                    break;
                case 8:
                    ((RSMRosterAttributeFragment) currentFragment).enterEditMode();
                    break;
                case 9:
                    ((RSMAlternateWorkLocationFragment) currentFragment).onEditAction();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @OnClick(R.id.btn_save)
    public void onSaveClick() {
        // Reads the selected tab's id and delegates. The header returns to view mode later,
        // through the success events, not here.
        int currentTab = (Integer) Objects.requireNonNull(mRosterTabLayout.getTabAt(mRosterTabLayout.getSelectedTabPosition()))
                .getTag();
        dispatchTabSave(currentTab);
    }

    @OnClick(R.id.btn_add)
    public void onAddClick() {
        // Only the certifications tab (id 2) changes the header buttons here; the other tabs just
        // call their fragment's add action.
        switch ((Integer) Objects.requireNonNull(mRosterTabLayout.getTabAt(mRosterTabLayout.getSelectedTabPosition()))
                .getTag()) {
            case 2:
                mAddBtn.setVisibility(View.GONE);
                mBackBtn.setVisibility(View.GONE);
                mInternalBackBtn.setVisibility(View.GONE);
                mSaveBtn.setVisibility(View.VISIBLE);
                mCancelBtn.setVisibility(View.VISIBLE);
                ((RSMRosterCertificationsFragment) currentFragment).onAddClick();
                break;
            case 3:
                ((RSMRosterReleaseFragment) currentFragment).clearForm();
                break;
            case 4:
                ((RSMRosterAvailabilityFragment) currentFragment).openAddAvailability();
                break;
            case 5:
                ((RSMRosterStatusFragment) currentFragment).showAddStatus();
                break;
            case 6:
                ((RSMRosterStaffGroupFragment) currentFragment).onAddClick();
                break;
            case 8:
                ((RSMRosterAttributeFragment) currentFragment).enterAddMode();
                break;
            case 9:
                ((RSMAlternateWorkLocationFragment) currentFragment).openAddWorkLocation();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.btn_cancel)
    public void onCancelClick() {
        try {
            // Save and cancel are hidden for every tab id. For ids 0 and 1 the event is posted
            // without a subscriber check, unlike in onEditClick and dispatchTabSave.
            mSaveBtn.setVisibility(View.GONE);
            mCancelBtn.setVisibility(View.GONE);
            switch ((Integer) Objects.requireNonNull(mRosterTabLayout.getTabAt(mRosterTabLayout.getSelectedTabPosition()))
                    .getTag()) {
                case 0:
                    mEditBtn.setVisibility(View.VISIBLE);
                    mBackBtn.setVisibility(View.VISIBLE);
                    EventBus.getDefault()
                            .post(new PageTabSettings(false, false, tabModelsById.get(0)
                                    .getTabTitle()));
                    break;
                case 1:
                    mEditBtn.setVisibility(View.VISIBLE);
                    mBackBtn.setVisibility(View.VISIBLE);
                    // Clears the static contact flag before posting, matching onEditClick's order.
                    contactEditing = false;
                    EventBus.getDefault()
                            .post(new PageTabConfig(false, false, tabModelsById.get(1)
                                    .getTabTitle()));
                    break;
                case 2:
                    mEditBtn.setVisibility(View.GONE);
                    mAddBtn.setVisibility(View.VISIBLE);
                    mBackBtn.setVisibility(View.VISIBLE);
                    ((RSMRosterCertificationsFragment) currentFragment).onCancelClick();
                    break;
                case 3:
                    ((RSMRosterReleaseFragment) currentFragment).exitEditMode();
                    break;
                case 4:
                    ((RSMRosterAvailabilityFragment) currentFragment).updateEmptyState();
                    break;
                case 5:
                    ((RSMRosterStatusFragment) currentFragment).showList();
                    break;
                case 6:
                    ((RSMRosterStaffGroupFragment) currentFragment).onCancelClick();
                    break;
                case 8:
                    ((RSMRosterAttributeFragment) currentFragment).cancelEdit();
                    break;
                case 9:
                    ((RSMAlternateWorkLocationFragment) currentFragment).onRefreshAction();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    private void showMoreTabsMenu(final List<RSMShiftDetailTabModel> tabs) {
        // Builds an ActionSheet listing each tab from index 3 onward, each button carrying its tab
        // id and routed to this activity's onButtonClick. A last button with id -1 uses its own
        // listener, which only dismisses the sheet.
        try {
            moreTabsMenu = new ActionSheet(this) {

                @Override
                public void addButtons(List<ActionSheetButton> buttons) {
                    // tabs beyond the first three are only reachable from this menu
                    for (int i = 3; i < tabs.size(); i++) {
                        buttons.add(new ActionSheetButton(RSMRostersDetailsTabActivity.this, tabs.get(i)
                                .getTabTitle(), tabs.get(i)
                                .getTabId(), true, RSMRostersDetailsTabActivity.this));
                    }
                    buttons.add(new ActionSheetButton(RSMRostersDetailsTabActivity.this,
                            RSMRostersDetailsTabActivity.this.getString(R.string.R_1000000000107), -1, false,
                            new ButtonClickListener() {
                        @Override
                        public void onButtonClick(int position) {
                            dismiss();
                        }
                    }));
                }
            };
            moreTabsMenu.setTitle("");
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        if (null != tabView) {
            tabView.findViewById(R.id.tabIndicatorView)
                    .setVisibility(View.VISIBLE);
        }
        mSaveBtn.setVisibility(View.GONE);
        mCancelBtn.setVisibility(View.GONE);
        mBackBtn.setVisibility(View.VISIBLE);
        switch ((Integer) Objects.requireNonNull(mRosterTabLayout.getTabAt(mRosterTabLayout.getSelectedTabPosition()))
                .getTag()) {
            case 0:
                if ("Y".equals(authorizationMap.get(getString(R.string.ALLOW_PROFILE_DETAILS_EDIT)))) {
                    mEditBtn.setVisibility(View.VISIBLE);
                } else {
                    mEditBtn.setVisibility(View.GONE);
                }
                mAddBtn.setVisibility(View.GONE);
                break;
            case 1:
                contactEditing = false;
                if ("Y".equals(authorizationMap.get(getString(R.string.ALLOW_CONTACT_EDIT)))) {
                    mEditBtn.setVisibility(View.VISIBLE);
                } else {
                    mEditBtn.setVisibility(View.GONE);
                }
                mAddBtn.setVisibility(View.GONE);
                break;
            case 2:
                if ("Y".equals(authorizationMap.get(getString(R.string.ALLOW_CERTIFICATIONS_ADD)))) {
                    mAddBtn.setVisibility(View.VISIBLE);

                } else {
                    mAddBtn.setVisibility(View.GONE);
                }
                mEditBtn.setVisibility(View.GONE);
                break;
            case 3:
                mEditBtn.setVisibility(View.GONE);
                mAddBtn.setVisibility(View.GONE);
                break;
            case 4:
                mEditBtn.setVisibility(View.GONE);
                mCancelBtn.setVisibility(View.GONE);
                if ("Y".equals(authorizationMap.get(getString(R.string.ALLOW_EMP_AVLBLTY_ADD)))) {
                    mAddBtn.setVisibility(View.VISIBLE);
                } else {
                    mAddBtn.setVisibility(View.GONE);
                }
                break;
            case 5:
                mEditBtn.setVisibility(View.GONE);
                mCancelBtn.setVisibility(View.GONE);
                // These permission booleans are computed but not used; add stays hidden for ids 5
                // and 6.
                boolean isAllowEdit = "Y".equals(authorizationMap.get(getString(R.string.ALLOW_ADD_STATUS)));
                mAddBtn.setVisibility(View.GONE);
                break;
            case 6:
                boolean isAllowAdd = "Y".equals(authorizationMap.get(getString(R.string.ALLOW_STAFF_GROUP_ADD)));
                mAddBtn.setVisibility(View.GONE);
                break;
            case 7:
                mBackBtn.setVisibility(View.VISIBLE);
                mAddBtn.setVisibility(View.GONE);
                mEditBtn.setVisibility(View.GONE);
                break;
            case 8:
                if ("Y".equals(authorizationMap.get(getString(R.string.ALLOW_ADD_ATTRIBUTE)))) {
                    mAddBtn.setVisibility(View.VISIBLE);
                } else {
                    mAddBtn.setVisibility(View.GONE);
                }
                break;
            case 9:
                // Add is shown for the alternate-work-location tab without a permission check.
                mAddBtn.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // switch the pager only once per selection; re-enabled on the next loop pass
        if (tabSelectionEnabled) {
            tabSelectionEnabled = false;
            mRosterViewPager.setCurrentItem(tab.getPosition());
            // While the flag is false, further selections in the same main-thread pass still
            // update the buttons and indicator but do not move the pager. A delay of 0 makes the
            // reset run as a later message, not inline.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tabSelectionEnabled = true;
                }
            }, 0);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Hides the indicator of the tab being left, so only the selected tab's bar is visible.
        View tabView = tab.getCustomView();
        if (null != tabView) {
            tabView.findViewById(R.id.tabIndicatorView)
                    .setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onButtonClick(int position) {
        // Dismisses the sheet first if one has been built. Each case then starts the operation
        // activity with its id and a title, and id 9 also shows the add button.
        if (null != moreTabsMenu) {
            moreTabsMenu.dismiss();
        }
        switch (position) {
            case 0:
                startOperationActivity(0, getString(R.string.R_1000000000021));
                break;
            case 1:
                startOperationActivity(1, getString(R.string.R_1000000000708));
                break;
            case 2:
                startOperationActivity(2, getString(R.string.R_1000000000081));
                break;
            case 3:
                startOperationActivity(3, getString(R.string.R_1000000000398));
                break;
            case 4:
                startOperationActivity(4, getString(R.string.R_1000000000051));
                break;
            case 5:
                startOperationActivity(5, getString(R.string.R_1000000000043));
                break;
            case 6:
                startOperationActivity(6, getString(R.string.R_1000000000075));
                break;
            case 7:
                startOperationActivity(7, getString(R.string.R_1000000000131));
                break;
            case 8:
                startOperationActivity(8, getString(R.string.R_1000000000709));
                break;
            case 9:
                mAddBtn.setVisibility(View.VISIBLE);
                startOperationActivity(9, getString(R.string.R_1000000001281));
                break;
            default:
                break;
        }
    }

    private void startOperationActivity(int tabId, String tabTitle) {
        try {
            // Passes the tab id and title as TAB_ID and TAB_TITLE extras under request code 100,
            // which onActivityResult matches to finish this screen too.
            Intent intent = new Intent(this, RSMRosterOperationActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("TAB_ID", tabId);
            bundle.putString("TAB_TITLE", tabTitle);
            intent.putExtras(bundle);
            startActivityForResult(intent, 100);
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Posts the availability change like the header back button does. The profile or
            // certifications page then gets a cleanup call, and finish closes the screen without
            // super.onBackPressed.
            if (profileUpdated) {
                EventBus.getDefault()
                        .post(new AvailabilityChangedEvent(true, "", true));
            }
            switch ((Integer) Objects.requireNonNull(mRosterTabLayout.getTabAt(mRosterTabLayout.getSelectedTabPosition()))
                    .getTag()) {
                case 0:
                    ((RSMRosterProfileFragment) pagerAdapter.getFragment(mRosterTabLayout.getSelectedTabPosition())).onImagePickerDismissed();
                    break;
                case 1:
                    break;
                case 2:
                    ((RSMRosterCertificationsFragment) pagerAdapter.getFragment(mRosterTabLayout.getSelectedTabPosition())).resetEditMode();
                    break;
                default:
                    break;
            }
            finish();
        } catch (Exception ex) {
            AppLogger.error(TAG, ex);
        }
    }

    /**
     * Pages over a fixed fragment list. FragmentPagerAdapter calls getItem only when the
     * FragmentManager holds no fragment for that item id. Each adapter built by setupViewPager
     * gets its own generation, so a rebuilt pager uses its new fragments.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * Entries are cast to BaseFragment in getFragment, so each must be both a PrintOptions and
         * a BaseFragment.
         */
        ArrayList<PrintOptions> fragments;
        /**
         * Copied from pagerGeneration when the adapter is built; getItemId places it in the high
         * bits.
         */
        long generation;

        public TabPagerAdapter(FragmentManager fm, ArrayList<PrintOptions> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment rather than a new one, so the list must hold one entry
            // per position the pager asks for.
            return getFragment(position);
        }

        @Override
        public long getItemId(int position) {
            // Generation fills the high 32 bits and position the low ones. Generation 2, position
            // 1 gives 2 × 4294967296 + 1 = 8589934593, so ids never repeat across generations for
            // non-negative positions.
            return (generation << 32) + position;
        }

        public BaseFragment getFragment(int position) {
            // The cast throws ClassCastException for any entry that is not a BaseFragment; an
            // out-of-range position throws from the list.
            return (BaseFragment) fragments.get(position);
        }

        @Override
        public int getCount() {
            // One page per built fragment, at most three, matching the strip's tab count.
            return fragments.size();
        }
    }
}

/*
 * Shows an associate's details on a phone as a row of tabs over a swipeable pager. onCreate reads
 * the associate and the authorization map from TempDataStore and the position and edit flag from
 * the intent, fills the header, then fetches notes (when notes reading is allowed) and alerts in
 * sequence, and only the alerts callbacks build the tabs. setupTabs picks tab models by permission
 * and date, addTabs and setupPager each use at most the first three, and the rest are offered
 * through an action sheet that opens RSMAssociateOperationsActivity. EventBus events, received
 * between onStart and onDestroy, show banners and update the notes badge.
 */
package com.valmeza.android.storemanager.associatedetails.phone;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.associatedetails.AssociateTimecardFragment;
import com.valmeza.android.storemanager.associatedetails.RSMAlertsFragment;
import com.valmeza.android.storemanager.associatedetails.RSMAssociateOpenShiftsFragment;
import com.valmeza.android.storemanager.associatedetails.RSMProfileFragment;
import com.valmeza.android.storemanager.associatedetails.model.RSMAssociateAlertsData;
import com.valmeza.android.storemanager.associatedetails.model.RSMAssociateNotesData;
import com.valmeza.android.storemanager.api.ScheduleApi;
import com.valmeza.android.storemanager.commons.ActionSheet;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.RSMCustomSinglePageViewPager;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.data.ScheduleStatus;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMShiftDetailTabModel;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMAssociateDetailsActivityPhone extends RSMSuperActivity implements TabLayout.OnTabSelectedListener, ActionSheet.ButtonClickListener {

    private static final String LOG_TAG = "$" + RSMAssociateDetailsActivityPhone.class.getSimpleName() + "$";
    /**
     * These package-private fields are filled by the generated ViewBinder during ButterKnife.bind
     * in onCreate and are null before that; the binder assigns them directly, so they cannot be
     * private.
     */
    @Bind(R.id.img_associate)
    ImageView mAssProfileImg;
    @Bind(R.id.tv_associate_name)
    TextView mAssNameTV;
    @Bind(R.id.tabs)
    TabLayout mSchTabLayout;
    @Bind(R.id.tcViewPager)
    RSMCustomSinglePageViewPager mSchViewPager;
    @Bind(R.id.ibMoreTabs)
    ImageButton ibMoreTabs;
    @Bind(R.id.btn_back)
    ImageButton btn_back;
    @Bind(R.id.btn_cancel)
    TextView btn_cancel;
    @Bind(R.id.btn_save)
    TextView btn_save;
    @Bind(R.id.phoneScheduleTabsCL)
    CoordinatorLayout phoneScheduleTabsCL;
    @Bind(R.id.scheduleDetailsBtn)
    ImageView scheduleDetailsBtn;
    @Bind(R.id.tv_scheduleType)
    TextView tv_scheduleType;
    /**
     * Set from the notes response; notesCount holds its size and is what the badge reads, staying
     * 0 when notes are not loaded or the call fails.
     */
    List<RSMAssociateNotesData> notes;
    /**
     * Read from TempDataStore under ASSOCIATE_DATA; both network calls and several fragments take
     * their unit and person id from it.
     */
    private RSMSchActiveUsersData associate;
    /**
     * Page index from the SEL_POS extra, 0 when absent; applied to pager and tab strip once tabs
     * exist, and also passed to the notes fragment.
     */
    private int selectedPosition;
    /**
     * Null until the alerts call returns a body; updateBadge and RSMAlertsFragment receive it as
     * is.
     */
    private List<RSMAssociateAlertsData> alerts;
    /**
     * From IS_DETAILS_EDITABLE; only the daily branch of setupTabs reads it, to gate the
     * open-shifts tab.
     */
    private boolean detailsEditable;
    /**
     * Every tab the user may see, in display order; the first three become real tabs and pages,
     * any beyond that are reachable only through moreTabsMenu.
     */
    private List<RSMShiftDetailTabModel> tabModels;
    /**
     * Assigned on each pass of setupPager's loop, so afterwards it holds the fragment for the last
     * of the first three models; the save, cancel and schedule-details handlers cast it.
     */
    private PrintOptions currentFragment;
    /**
     * Recreated on each more-tabs click; onButtonClick and onDestroy dismiss it.
     */
    private ActionSheet moreTabsMenu;
    private int notesCount = 0;
    /**
     * Serves pages from a list it keeps; a position maps straight to a list index, so the list
     * order must match the order in which the tabs were added.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {

        ArrayList<PrintOptions> fragments;

        public TabPagerAdapter(FragmentManager fm, ArrayList<PrintOptions> frags) {
            super(fm);
            this.fragments = frags;
        }

        @Override
        public Fragment getItem(int position) {
            return getFragment(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public BaseFragment getFragment(int position) {
            return fragments.get(position);
        }
    }
    private ArrayList<PrintOptions> fragments = new ArrayList<>(0);

    /**
     * onStart runs on every return to the foreground, and EventBus throws when the same subscriber
     * registers twice, hence the isRegistered check.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    /**
     * Dismisses the action sheet before dropping it and unregisters from EventBus; the catch keeps
     * a failure in either step from escaping teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (moreTabsMenu != null) {
                moreTabsMenu.dismiss();
                moreTabsMenu = null;
            }
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * A successful status shows a success banner and copies its count onto the notes tab badge; a
     * count of 0 leaves the badge as it was rather than hiding it. A failed status shows only the
     * failure banner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateScheduleEvent(ScheduleStatus scheduleStatus) {
        if (scheduleStatus.isSelected()) {
            showSnackbar(scheduleStatus.getLabel(), phoneScheduleTabsCL, R.color.rsm_banner_success, true);
            // Matches on tab text, which addTabs set to the model title, so the badge is found
            // only when the notes tab is among the first three models.
            for(int i=0;i<mSchTabLayout.getTabCount();i++) {
                if (mSchTabLayout.getTabAt(i).getText().equals(getString(R.string.R_1000000000095))){
                    View tabView = mSchTabLayout.getTabAt(i).getCustomView();
                    TextView BadgeCount = tabView.findViewById(R.id.tv_count);
                    TableRow BadgeRow = tabView.findViewById(R.id.badgeCount);
                    if (scheduleStatus.getCount() != 0) {
                        BadgeRow.setVisibility(View.VISIBLE);
                        BadgeCount.setText(String.valueOf(scheduleStatus.getCount()));
                    }
                }
            }
        } else {
            showSnackbar(scheduleStatus.getLabel(), phoneScheduleTabsCL, R.color.rsm_banner_failure, false);
        }

    }
    /**
     * On failure this also closes the progress dialog that onBtnSaveClicked opened before saving a
     * note; a success event does not dismiss it here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateScheduleEvent(MessageEvent messageEvent) {
        if (messageEvent.isSuccess()) {
            showSnackbar(messageEvent.getMessage(), phoneScheduleTabsCL, R.color.rsm_banner_success, true);
        } else {
            dismissProgressDialog();
            showSnackbar(messageEvent.getMessage(), phoneScheduleTabsCL, R.color.rsm_banner_failure, false);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root is inflated with no parent so wrapWithZoom can wrap it before it becomes the
        // content view; ButterKnife.bind must follow setContentView or the required ids would not
        // be found.
        LayoutInflater inflater=(LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        setContentView(RSMAssociateDetailsActivityPhone.this.wrapWithZoom(inflater.inflate(R.layout.associate_details_tab_phone,null,false)));
        try {
            ButterKnife.bind(this);
            // Save, cancel and schedule-details controls start hidden, and nothing in this class
            // makes them visible again.
            btn_save.setVisibility(View.GONE);
            btn_cancel.setVisibility(View.GONE);
            scheduleDetailsBtn.setVisibility(View.GONE);
            btn_back.setVisibility(View.VISIBLE);
            // The anonymous TypeToken subclasses carry the full generic type to the store lookup,
            // which a plain class literal could not express for Map<String, String>.
            associate = (RSMSchActiveUsersData) TempDataStore.getInstance().getObject(new TypeToken<RSMSchActiveUsersData>() {
            }.getType(), "ASSOCIATE_DATA");
            Map<String, String> authMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
            // Without extras, selectedPosition stays 0 and detailsEditable stays false.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                selectedPosition = bundle.getInt("SEL_POS");
                detailsEditable = bundle.getBoolean("IS_DETAILS_EDITABLE");
            }

            if (associate != null) {
                mAssNameTV.setText(associate.getDisplayName());
                //Glide Image

                if(GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")){
                    if(!CommonUtils.isNullOrBlank(associate.getProfileImageURL())){
                        // replaceFirst removes the first slash, so "/img/a.png" becomes
                        // "img/a.png" before it is joined to the server URL.
                        com.bumptech.glide.load.model.GlideUrl photo = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(this),associate.getProfileImageURL().replaceFirst("\\/",""));
                        // Subclassing BitmapImageViewTarget intercepts the decoded bitmap so it
                        // can be shown as a circular drawable instead of the square crop.
                        Glide.with(this).load(photo).asBitmap().centerCrop().into(new com.bumptech.glide.request.target.BitmapImageViewTarget(mAssProfileImg) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                                roundedBitmapDrawable.setCircular(true);
                                mAssProfileImg.setImageDrawable(roundedBitmapDrawable);
                            }
                        });
                    }else{
                        // Only "F" selects the female picture; "M", null and any other code all
                        // get the male picture.
                        if ("F".equals(associate.getGenderCd())) {
                            mAssProfileImg.setImageResource(R.drawable.rsm_default_profile_pic_female);
                        }
                        else if("M".equals(associate.getGenderCd()))
                            mAssProfileImg.setImageResource(R.drawable.rsm_default_profile_pic_male);
                        else
                            mAssProfileImg.setImageResource(R.drawable.rsm_default_profile_pic_male);
                    }
                }else{
                    mAssProfileImg.setVisibility(View.GONE);
                }

            }
            // Created here because setupTabs clears and refills it rather than creating it.
            tabModels = new ArrayList<>();

            // Both branches show the loader. With notes permission, alerts are still loaded,
            // because loadNotes always continues with loadAlerts. Tabs are built only after
            // the alerts call finishes, so notesCount is already known when badges are drawn.
            if ("Y".equals(authMap.get(getString(R.string.ALLOW_NOTES_READ)))) {
                showLoader();
                loadNotes();
            } else {
                showLoader();
                loadAlerts();
            }

        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Requests alerts for the associate's home unit, the shift id stored as GEN_SHIFT_ID and the
     * person id. Success and failure both hide the loader, build the tabs and move to
     * selectedPosition, so tabs still appear when alerts cannot be fetched.
     */
    public void loadAlerts() {

        try {
                RemoteApi.createService(ScheduleApi.class, UrlSettings.getServerUrl(this), RSMAssociateDetailsActivityPhone.this)
                        .getAssociateAlerts(StoreManagerJsonUtils.getHomeUnitIdForUser(associate), TempDataStore.getInstance()
                                .getString("GEN_SHIFT_ID"), String.valueOf(associate.getPersonId()))
                        .enqueue(new Callback<List<RSMAssociateAlertsData>>() {
                            @Override
                            public void onResponse(Call<List<RSMAssociateAlertsData>> call, final Response<List<RSMAssociateAlertsData>> response) {
                                // When handleResponse returns true this callback does nothing
                                // more: the loader is not hidden and no tabs are built.
                                if (!RemoteApi.handleResponse(RSMAssociateDetailsActivityPhone.this, response)) {
                                    hideLoader("");
                                    alerts = response.body();
                                    setupTabs();
                                    // Pager and strip are moved together so both show
                                    // selectedPosition; SEL_POS 1, for example, opens the second
                                    // tab.
                                    mSchViewPager.setCurrentItem(selectedPosition);
                                    mSchTabLayout.setScrollPosition(selectedPosition, 0.0F, true);
                                }
                            }

                            @Override
                            public void onFailure(Call<List<RSMAssociateAlertsData>> call, Throwable t) {
                                // alerts stays null on this path, so the alerts badge stays hidden
                                // and the alerts fragment receives null.
                                hideLoader("");
                                AppLogger.warn(LOG_TAG, t.getMessage());
                                setupTabs();
                                mSchViewPager.setCurrentItem(selectedPosition);
                                mSchTabLayout.setScrollPosition(selectedPosition, 0.0F, true);
                            }
                        });
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * When handleResponse returns true, notes and notesCount keep their earlier values (null and
     * 0), yet loadAlerts still runs, so tabs are built with no notes badge.
     */
    public void loadNotes() {

        try {
            RemoteApi.createService(ScheduleApi.class, UrlSettings.getServerUrl(this), RSMAssociateDetailsActivityPhone.this)
                    .getAssociateNotes(StoreManagerJsonUtils.getHomeUnitIdForUser(associate),
                            TempDataStore.getInstance().getString("GEN_SHIFT_ID"), String.valueOf(associate.getPersonId()))
                    .enqueue(new Callback<List<RSMAssociateNotesData>>() {
                        @Override
                        public void onResponse(Call<List<RSMAssociateNotesData>> call, Response<List<RSMAssociateNotesData>> response) {
                            if (!RemoteApi.handleResponse(RSMAssociateDetailsActivityPhone.this, response)) {
                                notes = response.body();
                                notesCount= response.body().size();
                            }
                            loadAlerts();

                        }

                        @Override
                        public void onFailure(Call<List<RSMAssociateNotesData>> call, Throwable t) {
                            loadAlerts();
                            AppLogger.warn(LOG_TAG, t.getMessage());
                        }
                    });
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }

    }

    @OnClick(R.id.btn_back)
    void  onbackClick() {
        finish();
    }

    /**
     * Rebuilds tabModels and hands it to addTabs and setupPager. The base tabs use ids 0, 1 and 3,
     * notes (2) and availability (4) need "Y" in the authorization map, and open shifts (5) comes
     * last, so ids do not follow display order and the pager switch keys on id, not position.
     */
    private void setupTabs() {
        try {
            Map<String, String> authMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {}.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
            tabModels.clear();
            tabModels.add(new RSMShiftDetailTabModel(getResources().getString(R.string.R_1000000000092), 0));
            tabModels.add(new RSMShiftDetailTabModel(getResources().getString(R.string.R_1000000000082), 1));
            tabModels.add(new RSMShiftDetailTabModel(getResources().getString(R.string.R_1000000000005), 3));

            if (!CommonUtils.isMapEmpty(authMap) && "Y".equals(authMap.get(getString(R.string.ALLOW_NOTES_READ)))) {
                tabModels.add(new RSMShiftDetailTabModel(getString(R.string.R_1000000000095), 2));
            }
            if (!CommonUtils.isMapEmpty(authMap) && "Y".equals(authMap.get(getString(R.string.ALLOW_EMP_AVLBLTY_EDIT)))) {
                tabModels.add(new RSMShiftDetailTabModel(getResources().getString(R.string.R_1000000000051), 4));
            }

            // Dates are compared as yyyyMMdd integers, whose numeric order matches calendar order
            // because year, month and day run from most to least significant. In weekly mode both
            // sides are moved to their week start, so any day of the current week or later
            // qualifies.
            if (TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
                // A missing or malformed SELECTED_DATE throws here and lands in the catch, before
                // addTabs runs, so the strip stays empty.
                Date selectedDate = DateUtils.startOfWeek(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(TempDataStore.getInstance().getString("SELECTED_DATE")));
                int selectedWeek = Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(selectedDate));
                Date currentDate = DateUtils.startOfWeek(new Date());
                int currentCalWeek = Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(currentDate));
                if (selectedWeek >= currentCalWeek) {
                    tabModels.add(new RSMShiftDetailTabModel(getResources().getString(R.string.R_1000000000119), 5));
                }
            }
            else {
                // Unlike the weekly branch, this one compares the selected day itself with today
                // and also requires detailsEditable.
                Date currentDate = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(TempDataStore.getInstance().getString("SELECTED_DATE"));
                if (Integer.valueOf(new SimpleDateFormat("yyyyMMdd",
                        Locale.getDefault()).format(currentDate)) >= Integer.valueOf(new SimpleDateFormat("yyyyMMdd",
                        Locale.getDefault()).format(new Date())) && detailsEditable) {
                    tabModels.add(new RSMShiftDetailTabModel(getResources().getString(R.string.R_1000000000119), 5));
                }
            }

            // addTabs and setupPager both take the first three models in the same order, which
            // keeps each tab index equal to its page index.
            addTabs(tabModels);
            setupPager(tabModels);

        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    private void addTabs(List<RSMShiftDetailTabModel> tabModels) {
        // At most three tabs go on the strip; setupPager uses the same limit and showMoreTabs
        // lists the rest from index 3.
        for (int i = 0; i < tabModels.size() && i < 3; i++) {
            TabLayout.Tab tabConfig = mSchTabLayout.newTab();
            LayoutInflater inflater = LayoutInflater.from(this);
            // Inflating with a null parent discards the root's layout params, which is why they
            // are set explicitly below.
            View customView = inflater.inflate(R.layout.custom_tab_phone, null);
            TextView title = customView.findViewById(R.id.tv_title);
            TextView BadgeCount = customView.findViewById(R.id.tv_count);
            TableRow BadgeRow = customView.findViewById(R.id.badgeCount);
            tabConfig.setCustomView(customView);
            title.setText(tabModels.get(i).getTabTitle());
            // The plain tab text is set as well, even though the custom view is shown, so that
            // updateScheduleEvent can find a tab with getText.
            tabConfig.setText(tabModels.get(i).getTabTitle());
            customView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            updateBadge(tabModels.get(i).getTabTitle(),BadgeRow,BadgeCount);
            mSchTabLayout.addTab(tabConfig);
        }
        // Added after the tabs, so the automatic selection of the first added tab never reaches
        // onTabSelected; setupPager calls it directly for tab 0.
        mSchTabLayout.addOnTabSelectedListener(this);
    }

    /**
     * Picks the badge by comparing the title with the alerts and notes strings; four alerts show
     * "4" on the alerts tab, while a null or empty list or a notes count of 0 leaves the row at
     * its layout default.
     */
    private void updateBadge(String Title,TableRow BadgeRow, TextView BadgeCount) {
        try {
            if (Title.equals(getString(R.string.R_1000000000082))) {
                if(!CommonUtils.isCollectionEmpty(alerts) && alerts.size() != 0) {
                    BadgeRow.setVisibility(View.VISIBLE);
                    BadgeCount.setText(String.valueOf(alerts.size()));
                }
            }
            if (Title.equals(getString(R.string.R_1000000000095)) && notesCount > 0) {
                    BadgeRow.setVisibility(View.VISIBLE);
                    BadgeCount.setText(String.valueOf(notesCount));
            }
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Codes 90 and 91 both close this screen when the launched activity returns RESULT_OK; 90 is
     * the code openOperations uses, and other codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            try {
                switch (requestCode) {
                    case 90:
                        if (resultCode == RESULT_OK) {
                            finish();
                        }
                        break;
                    case 91:
                        if (resultCode == RESULT_OK) {
                            finish();
                        }
                }
            } catch (Exception e) {
                AppLogger.error(LOG_TAG, e);
            }
    }

    /**
     * Maps each of the first three models' tab ids to a fragment. Ids 0 to 5 each have a fragment
     * and any other id is skipped. The adapter, page listener, overflow button and first-tab
     * selection are set on every pass of the loop, so after the last pass the pager holds the full
     * list.
     */
    private void setupPager(List<RSMShiftDetailTabModel> tabModels) {
        ArrayList<PrintOptions> fragments = new ArrayList();
        for (int i = 0; i < tabModels.size() && i < 3; i++) {
            switch (tabModels.get(i).getTabId()) {
                case 0:
                    currentFragment = RSMProfileFragment.newInstance(getString(R.string.R_1000000000092));
                    break;
                case 1:
                    currentFragment = RSMAlertsFragment.newInstance(getString(R.string.R_1000000000082), associate, alerts);
                    break;
                case 2:
                    // The notes fragment receives selectedPosition as its third argument.
                    currentFragment = RSMAssociateNotesFragmentPhone.newInstance(getString(R.string.R_1000000000095), true, selectedPosition);
                    break;
                case 3:
                    currentFragment = RSMAssociateSchFragmentPhone.newInstance(getString(R.string.R_1000000000005), associate);
                    break;
                case 4:
                    currentFragment = RSMAssociateAvailFragmentPhone.newInstance(getString(R.string.R_1000000000051), associate);
                    break;
                case 5:
                    // Open shifts are requested by the associate's person id, passed as a string.
                    currentFragment = RSMAssociateOpenShiftsFragment.newInstance(getString(R.string.R_1000000000119), String.valueOf(associate.getPersonId()), true);
                    break;
                default:
                    currentFragment = null;
                    break;
            }
            if (currentFragment != null) {
                fragments.add(currentFragment);
            }
            TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
            // An offscreen limit of 1 keeps one page on each side of the current one alive.
            mSchViewPager.setOffscreenPageLimit(1);
            mSchViewPager.setAdapter(adapter);
            mSchViewPager.setPageSelectedListener(new RSMCustomSinglePageViewPager.PageSelectedListener() {
                @Override
                public void onPageSelected(int position) {
                    TabLayout.Tab tab = mSchTabLayout.getTabAt(position);
                    // The isSelected check stops a swipe from re-selecting a tab that is already
                    // current, which would call onTabSelected and setCurrentItem again.
                    if (tab != null && !tab.isSelected()) {
                        tab.select();
                        AssociateTimecardFragment.shouldOpenDetails = (position == RSMAssociateDetailsActivityPhone.this.fragments.size() - 1);
                    }
                }
            });
            // More than three models means some tabs are left off the strip, so the overflow
            // button appears; five models, for example, give three tabs and two action-sheet
            // entries.
            if (tabModels.size() <= 3) {
                ibMoreTabs.setVisibility(View.GONE);
            } else {
                ibMoreTabs.setVisibility(View.VISIBLE);
            }
            onTabSelected(mSchTabLayout.getTabAt(0));
        }
    }


    /**
     * Moves the pager to the tab's index and shows that tab's indicator; onTabUnselected hides it
     * with INVISIBLE, so the tab keeps its size.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        AssociateTimecardFragment.shouldOpenDetails = (tab.getPosition() == fragments.size() - 1);
        mSchViewPager.setCurrentItem(tab.getPosition());
        View selectedView = tab.getCustomView();
        if (selectedView != null) {
            selectedView.findViewById(R.id.tabIndicatorView).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View selectedView = tab.getCustomView();
        if (selectedView != null) {
            selectedView.findViewById(R.id.tabIndicatorView).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Acts only when a notes model (id 2) exists; setupTabs adds that id at most once, so
     * cancelEdit runs at most once.
     */
    @OnClick(R.id.btn_cancel)
    public void onBtnCancelClicked() {
        for (int i = 0; i < tabModels.size(); i++) {
            if (tabModels.get(i).getTabId() == 2) {
                ((RSMAssociateNotesFragmentPhone) currentFragment).cancelEdit();
            }
        }
    }

    /**
     * showProgress here is closed by dismissProgressDialog in the MessageEvent handler when the
     * save reports failure.
     */
    @OnClick(R.id.btn_save)
    public void onBtnSaveClicked() {
        for (int i = 0; i < tabModels.size(); i++) {
            if (tabModels.get(i).getTabId() == 2) {
                showProgress(this);
                ((RSMAssociateNotesFragmentPhone) currentFragment).saveNote();
            }
        }
    }


    /**
     * The cast assumes currentFragment is an RSMAssociateSchFragmentPhone.
     */
    @OnClick({R.id.scheduleDetailsBtn, R.id.tv_scheduleType})
    public void onScheduleDetailsClicked() {
        ((RSMAssociateSchFragmentPhone) currentFragment).toggleScheduleType();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * position is the tab id given to each sheet button in showMoreTabs, not a list index; ids 0
     * to 5 open the operations screen with their title, so availability (4) opens with the
     * availability title, and other values only dismiss the sheet.
     */
    @Override
    public void onButtonClick(int position) {
        if (moreTabsMenu != null) {
            moreTabsMenu.dismiss();
        }
        switch (position) {
            case 0:
                openOperations(0, getString(R.string.R_1000000000092));
                break;
            case 1:
                openOperations(1, getString(R.string.R_1000000000082));
                break;

            case 2:
                openOperations(2, getString(R.string.R_1000000000095));
                break;

            case 3:
                openOperations(3, getString(R.string.R_1000000000005));
                break;

            case 4:
                openOperations(4, getString(R.string.R_1000000000051));
                break;
            case 5:
                openOperations(5, getString(R.string.R_1000000000119));
                break;
        }
    }
    /**
     * Always sends editable true and SEL_POS 1 whatever this screen received, and uses request
     * code 90, so an OK result also closes this activity.
     */
    private void openOperations(int tabPosition, @NonNull String title) {
        final Intent intent = new Intent(this, RSMAssociateOperationsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("TAB_ID", tabPosition);
        bundle.putString("TAB_TITLE", title);
        bundle.putBoolean("IS_DETAILS_EDITABLE", true);
        bundle.putInt("SEL_POS", 1);
        intent.putExtras(bundle);
        startActivityForResult(intent, 90);
    }

    @OnClick(R.id.ibMoreTabs)
    public void onIbMoreClicked() {
        showMoreTabs(tabModels);
    }

    /**
     * Builds a new sheet that lists the models from index 3 onward, which addTabs left off the
     * strip, plus a closing button with id -1 whose own listener only dismisses the sheet.
     */
    private void showMoreTabs(final List<RSMShiftDetailTabModel> tabModels) {
        moreTabsMenu = new ActionSheet(this) {

            @Override
            public void addButtons(List<ActionSheetButton> buttons) {
                for (int i = 3; i < tabModels.size(); i++) {
                    buttons.add(new ActionSheetButton(RSMAssociateDetailsActivityPhone.this, tabModels.get(i).getTabTitle(),
                            tabModels.get(i).getTabId(), true, RSMAssociateDetailsActivityPhone.this));
                }
                buttons.add(new ActionSheetButton(RSMAssociateDetailsActivityPhone.this, RSMAssociateDetailsActivityPhone.this.getString(R.string.R_1000000000107),
                        -1, false, new ActionSheet.ButtonClickListener() {
                    @Override
                    public void onButtonClick(int position) {
                        dismiss();
                    }
                }));
            }
        };
        moreTabsMenu.setTitle("");
    }
}

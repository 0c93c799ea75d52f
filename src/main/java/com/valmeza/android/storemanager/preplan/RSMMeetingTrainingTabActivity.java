/*
 * Shows a dialog-sized window of tabs for adding or editing one assignment, and sends one
 * deleteMeetingAssignment request when told to. onCreate reads the stored login context and the
 * intent extras. setupTabs then builds Details, Assign To and Notes fragments, plus Copy To when
 * editing, and addTabs and setupPager build the tab strip and the pager from that one list, so
 * their positions match. The field assignmentData is the shared model. On each page change, the
 * page being left hands its edits back and the page being shown receives the result.
 * notifyImpactChanged sends the request through PreplanApi and closes the window when it succeeds.
 */
package com.valmeza.android.storemanager.preplan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.PreplanApi;
import com.valmeza.android.storemanager.calendar.ApiResponse;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.preplan.listener.ImpactChangeListener;
import com.valmeza.android.storemanager.preplan.model.RSMPreAssignmentDataDetailsModel;
import com.valmeza.android.storemanager.preplan.tabsFragments.RSMAssignToFragment;
import com.valmeza.android.storemanager.preplan.tabsFragments.RSMCopyToFragment;
import com.valmeza.android.storemanager.preplan.tabsFragments.RSMMeetingFragment;
import com.valmeza.android.storemanager.preplan.tabsFragments.RSMUpcomingNotesFragment;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.valmeza.android.storemanager.utils.StyleManager;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.associate_template.adapters.RSMRotationListAdapter;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class RSMMeetingTrainingTabActivity extends RSMSuperActivity implements TabLayout.OnTabSelectedListener, ImpactChangeListener {

    private static final String LOG_TAG = "$" + RSMMeetingTrainingTabActivity.class.getSimpleName() + "$";

    @Bind(R.id.tabs)
    public TabLayout mTcTabLayout;
    @Bind(R.id.tcSummaryStatsViewPager)
    ViewPager tcViewPager;
    @Bind(R.id.btn_close)
    ImageButton mCloseBtn;
    View contentView;
    /**
     * Read from the extras and passed only to the Details tab.
     */
    boolean isEmptyCellTapped;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Ordered tab fragments: index i is tab i and pager page i, which onPageSelected relies on.
     */
    private ArrayList<PrintOptions> tabFragments = new ArrayList<>(0);
    private RSMApplication app;
    JSONObject loginContext;
    String loginContextData;
    /**
     * Starts empty, is replaced by the data extra, and after that by whichever tab last handed
     * back its edits.
     */
    RSMPreAssignmentDataDetailsModel assignmentData = new RSMPreAssignmentDataDetailsModel();
    boolean isMeeting = false;
    boolean isAdd = false;

    String weekStartDate = "";

    /**
     * Position of the page shown before the latest page change; onPageSelected uses it to find the
     * page being left.
     */
    int currentTabPosition = 0;
    /**
     * Sent as the unit id in the request that submitAssignment makes.
     */
    String homeUnitId = "";

    List<RSMSchActiveUsersData> activeUsers = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {

            super.onCreate(savedInstanceState);

            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            /**
             * Inflate main layout for the tabs dialog
             *
             */
            contentView = wrapWithZoom(inflater.inflate(R.layout.meeting_traing_tabs_activity, null, false));

            setContentView(contentView);
            ButterKnife.bind(this);

            final DisplayMetrics metrics = getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;

            // The window height is set to 81% of the screen height and y to half of it; a
            // 2000-pixel-high screen gives a height of 1620 and a y of 1000. The dimming behind
            // the window is also cleared.
            WindowManager.LayoutParams wlp = getWindow().getAttributes();

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            wlp.y = height / 2;
            wlp.height = (int) (height * 0.81);

            // A touch outside the window finishes the activity.
            setFinishOnTouchOutside(true);

            app = (RSMApplication) getApplicationContext();
            /**
             * Get logged in context data
             *
             */
            loginContextData = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");
            // If the stored login context is not valid JSON, this throws, the catch below only
            // logs it, and setupTabs is never reached, so no tabs are built.
            loginContext = new JSONObject(loginContextData);


            Bundle bundle = getIntent().getExtras();

            // Without extras the field defaults above stay. With extras, a missing boolean reads
            // as false and a missing weekstartDate replaces the empty default with null.
            if (bundle != null) {

                assignmentData = (RSMPreAssignmentDataDetailsModel) bundle.get("data");
                isMeeting = bundle.getBoolean("isMeeting");
                isAdd = bundle.getBoolean("isAdd");
                weekStartDate = bundle.getString("weekstartDate");
                isEmptyCellTapped = bundle.getBoolean("isEmptyCellTapped");

            }


            homeUnitId = TempDataStore.getInstance().getString("HOME_UNIT_ID");
            // The store's associates, whom Assign To offers.
            activeUsers = StringUtils.getAssociateList();

            setupTabs();

        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);

        }
    }

    /**
     * Setup and initialize tabs in tabs layout
     *
     */
    private void setupTabs() {
        try {

            tabFragments.clear();

            tabFragments.add(RSMMeetingFragment.newInstance("Details", assignmentData, isMeeting, isAdd, weekStartDate, isEmptyCellTapped));
            tabFragments.add(RSMAssignToFragment.newInstance("Assign To", assignmentData, isMeeting, isAdd, activeUsers));
            tabFragments.add(RSMUpcomingNotesFragment.newInstance("Notes", assignmentData, isMeeting, isAdd));

            // Copy To is added only when isAdd is false, so adding shows three tabs and editing
            // shows four.
            if (!isAdd) {
                tabFragments.add(RSMCopyToFragment.newInstance("Copy To", assignmentData, isMeeting, weekStartDate));
            }

            // Both calls take the same list, which keeps tab positions and page positions equal.
            addTabs(tabFragments);
            setupPager(tabFragments);


        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Close btn click
     *
     */
    @OnClick(R.id.btn_close)
    void onCloseClick() {
        this.finish();
    }

    /**
     * Add tabs to tab layout from tabs array list
     *
     * @param fragments
     */
    private void addTabs(ArrayList<PrintOptions> fragments) {
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tab = mTcTabLayout.newTab();
            // Each tab shows a custom_tab view whose title is the fragment's label, such as
            // Details or Copy To.
            View customTab = LayoutInflater.from(RSMMeetingTrainingTabActivity.this).inflate(R.layout.custom_tab, null);
            TextView title = (TextView) customTab.findViewById(R.id.tv_title);
            tab.setCustomView(customTab);
            title.setText(fragments.get(i).getLabel());
            mTcTabLayout.addTab(tab);
        }
        StyleManager.getInstance().applyTabIndicatorColor(RSMMeetingTrainingTabActivity.this, mTcTabLayout);
        // The listener is added after the tabs, so TabLayout's automatic selection of the first
        // added tab does not reach onTabSelected.
        mTcTabLayout.addOnTabSelectedListener(this);
    }

    /**
     * Setup and initialize tab fragments
     *
     * @param fragments
     */
    private void setupPager(ArrayList<PrintOptions> fragments) {
        // The adapter serves the very fragment objects held in tabFragments, so the calls in
        // onPageSelected reach the pages on screen.
        pagerAdapter = new RSMMeetingTrainingTabActivity.PageAdapter(getSupportFragmentManager(), fragments);
        // A limit of 11 is more than the three or four pages, so no page is destroyed off screen
        // and each keeps its fields while the user moves between tabs.
        tcViewPager.setOffscreenPageLimit(11);
        tcViewPager.setAdapter(pagerAdapter);
        tcViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                TabLayout.Tab tab = mTcTabLayout.getTabAt(position);
                PrintOptions newFragment = tabFragments.get(position);
                // currentTabPosition is updated only at the end of this method, so here it still
                // points at the page being left.
                PrintOptions prevFragment = tabFragments.get(currentTabPosition);

                // Each branch hands back from the page being left, then pushes assignmentData into
                // the page being shown. Details and Assign To hand back only when their
                // validateInput passes; otherwise assignmentData keeps its earlier value and the
                // page still changes. Notes hands back its model without a check.
                if (tab != null && newFragment != null) {


                    // Example: moving from Assign To at 1 to Details at 0 saves the Assign To
                    // edits into its assignmentModel, stores that as assignmentData and gives it
                    // to Details through setPreAssignment.
                    if (newFragment != null && newFragment instanceof RSMMeetingFragment) {

                        if (prevFragment != null && prevFragment instanceof RSMMeetingFragment) {

                            RSMMeetingFragment f = (RSMMeetingFragment) prevFragment;
                            if (f.validateInput()) {
                                f.saveFieldsToModel();
                                assignmentData = ((RSMMeetingFragment) prevFragment).preAssignment;
                            }

                        }

                        if (prevFragment != null && prevFragment instanceof RSMAssignToFragment) {

                            RSMAssignToFragment f = (RSMAssignToFragment) prevFragment;
                            if (f.validateInput()) {
                                f.saveToModel();
                                assignmentData = ((RSMAssignToFragment) prevFragment).assignmentModel;
                            }

                        }

                        if (prevFragment != null && prevFragment instanceof RSMUpcomingNotesFragment) {
                            assignmentData = ((RSMUpcomingNotesFragment) prevFragment).model;
                        }

                        ((RSMMeetingFragment) newFragment).setPreAssignment(assignmentData);

                    } else if (newFragment != null && newFragment instanceof RSMAssignToFragment) {


                        if (prevFragment != null && prevFragment instanceof RSMMeetingFragment) {

                            RSMMeetingFragment f = (RSMMeetingFragment) prevFragment;
                            if (f.validateInput()) {
                                f.saveFieldsToModel();
                                assignmentData = ((RSMMeetingFragment) prevFragment).preAssignment;
                            }

                        }

                        if (prevFragment != null && prevFragment instanceof RSMAssignToFragment) {

                            RSMAssignToFragment f = (RSMAssignToFragment) prevFragment;
                            if (f.validateInput()) {
                                f.saveToModel();
                                assignmentData = ((RSMAssignToFragment) prevFragment).assignmentModel;
                            }

                        }

                        if (prevFragment != null && prevFragment instanceof RSMUpcomingNotesFragment) {
                            assignmentData = ((RSMUpcomingNotesFragment) prevFragment).model;
                        }




                        ((RSMAssignToFragment) newFragment).setAssignmentModel(assignmentData);

                    } else if (newFragment != null && newFragment instanceof RSMUpcomingNotesFragment) {


                        if (prevFragment != null && prevFragment instanceof RSMMeetingFragment) {

                            RSMMeetingFragment f = (RSMMeetingFragment) prevFragment;
                            if (f.validateInput()) {
                                f.saveFieldsToModel();
                                assignmentData = ((RSMMeetingFragment) prevFragment).preAssignment;
                            }

                        }

                        if (prevFragment != null && prevFragment instanceof RSMAssignToFragment) {

                            RSMAssignToFragment f = (RSMAssignToFragment) prevFragment;
                            if (f.validateInput()) {
                                f.saveToModel();
                                assignmentData = ((RSMAssignToFragment) prevFragment).assignmentModel;
                            }

                        }

                        if (prevFragment != null && prevFragment instanceof RSMUpcomingNotesFragment) {
                            assignmentData = ((RSMUpcomingNotesFragment) prevFragment).model;
                        }


                        ((RSMUpcomingNotesFragment) newFragment).setModel(assignmentData);

                    }

                    // Runs for every page, Copy To included: it keeps the tab strip in step with
                    // swipes and records the position for the next change. Copy To matches no
                    // branch above, so arriving at it hands nothing back, and leaving it passes
                    // assignmentData on unchanged.
                    tab.select();
                    currentTabPosition = position;


                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Page adapter
     *
     */
    public class PageAdapter extends FragmentPagerAdapter {
        ArrayList<PrintOptions> fragments;

        public PageAdapter(FragmentManager fm, ArrayList<PrintOptions> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment for the position instead of creating a new one.
            return getFragment(position);
        }

        public BaseFragment getFragment(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tapping a tab moves the pager, which then fires onPageSelected for the hand-back between
        // pages.
        tcViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the shared static flag on RSMRotationListAdapter back to true when this window is
        // destroyed.
        RSMRotationListAdapter.rotationEnabled = true;
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void notifyImpactChanged(int notes) {

        try {

            // The value passed in is forwarded unchanged as the impact argument of the request.
            submitAssignment(notes);


        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }

    }


    private void submitAssignment(int impact) {


        try {


            // The service is built against the configured server URL each time a request is sent.
            PreplanApi api = RemoteApi.createService(PreplanApi.class, UrlSettings.getServerUrl(this), RSMMeetingTrainingTabActivity.this);

            // enqueue runs the call asynchronously, so the callbacks below run after this method
            // has returned.
            Call<JsonObject> submitAssignmentCall = api.deleteMeetingAssignment(homeUnitId, impact);

            submitAssignmentCall.enqueue(new retrofit2.Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    // A false result from RemoteApi.handleResponse is treated as success. Any
                    // non-blank message from the body is posted on the EventBus with a true flag
                    // and RESULT_OK is set. The window finishes whether or not a message was
                    // found.
                    if (!RemoteApi.handleResponse(RSMMeetingTrainingTabActivity.this, response)) {


                        String message = RemoteApi.extractMessage(RSMMeetingTrainingTabActivity.this, response.body().toString());
                        if (!UrlSettings.isBlankString(message)) {
                            EventBus.getDefault().post(new MessageEvent(true, message, false));


                            Intent result = new Intent();

                            RSMMeetingTrainingTabActivity.this.setResult(Activity.RESULT_OK, result);


                        }
                        finish();

                    } else {

                        // Otherwise the error body is read as an ApiResponse, and its message, if
                        // not blank, is posted with a false flag while the window stays open. A
                        // body that fails to read or parse is only logged.
                        try {

                            Gson gson = new GsonBuilder().create();
                            ApiResponse addrespData = gson.fromJson(response.errorBody().string(),
                                    ApiResponse.class);


                            if (!UrlSettings.isBlankString(addrespData.getMessage())) {
                                EventBus.getDefault().post(new MessageEvent(false, addrespData.getMessage(), false));
                            }


                        } catch (Exception e) {
                            AppLogger.error(LOG_TAG, e);
                        }

                    }
                    // The progress dialog is also dismissed on a failed call and when building the
                    // call throws, so every outcome clears it.
                    dismissProgressDialog();


                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A failed call leaves the window open and posts no message.
                    dismissProgressDialog();
                }
            });

        } catch (Exception e) {
            dismissProgressDialog();
            AppLogger.error(LOG_TAG, e);
        }
    }


}

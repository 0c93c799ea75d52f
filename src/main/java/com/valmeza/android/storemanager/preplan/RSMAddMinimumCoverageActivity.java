/*
 * Runs a screen for adding or editing one minimum coverage entry. Its pages are fragments held in
 * one list that drives both the tab strip and the view pager. The intent's request type picks the
 * pages: two for a new entry, or three when editing an entry passed in the intent. Editing first
 * copies that entry into the shared static display data, which the pages are given through this
 * activity's callbacks. Save turns the display data into a request model and sends it with
 * Retrofit, while delete and copy-to-days send the stored entry. Each server reply posts a
 * MessageEvent on EventBus, and the screen closes only when the status code is "1".
 */
package com.valmeza.android.storemanager.preplan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.PreplanApi;
import com.valmeza.android.storemanager.calendar.ApiResponse;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.RSMCustomViewPager;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.preplan.model.RSMMinimumCoverageDetailsModel;
import com.valmeza.android.storemanager.preplan.model.RSMMinimumCoverageDisplayData;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StyleManager;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.template_calendar.model.FiscalCalendarDay;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMAddMinimumCoverageActivity extends RSMSuperActivity implements TabLayout.OnTabSelectedListener,
        RSMCopyToMinimumCoverageTab.DaysSelectedListener, RSMMinimumCoverageDetailsTab.Callbacks {
    private static final String logTag = "$" + RSMAddMinimumCoverageActivity.class.getSimpleName() + "$";
    /**
     * Page fragments in display order. The same list backs the tab strip, the pager adapter and
     * the index casts in onClear, so tab i and page i are the same entry.
     */
    private ArrayList<PrintOptions> tabs = new ArrayList<>(0);
    /**
     * Static, so it outlives this instance and is reachable by class name. onCreate replaces it on
     * every open; onClear either replaces it (add) or rewrites fields of the current object
     * (edit).
     */
    protected static RSMMinimumCoverageDisplayData displayData;
    View rootView;
    @Bind(R.id.tabs)
    TabLayout mSchTabLayout;
    @Bind(R.id.tcViewPager)
    RSMCustomViewPager mSchViewPager;
    /**
     * Staff group id to name, read from TempDataStore. populateDisplayData uses it to fill the
     * group name when editing.
     */
    Map<String, String> staffGroupMap;
    /**
     * Read from the intent and checked in onCreate, onClear and onSave; onSave treats any value
     * other than ADD_MINIMUM_COVERAGE as an edit.
     */
    private String requestType;
    private PreplanApi coverageService;
    /**
     * Fiscal days keyed by week start date string, loaded in onSave for the add path only, just
     * before buildNewModel reads it.
     */
    private Map<String, FiscalCalendarDay> calendarWeeks;
    /**
     * Set only for edits, from the intent's data extra. Save, delete and copy-to-days all work
     * from it, and delete and copy change some of its fields in place before sending.
     */
    private RSMMinimumCoverageDetailsModel existingCoverage;
    private RSMApplication app;
    private SimpleDateFormat compactDateFormat;
    private SimpleDateFormat displayDateFormat;
    /**
     * Week bounds from the intent: copied into the display data for a new entry, and handed to the
     * copy-to page when editing.
     */
    private String weekStartDate;
    private String weekEndDate;
    private FragmentPagerAdapter pagerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = wrapWithZoom(inflater.inflate(R.layout.rsm_upcoming_add_minimum_coverage_activity, null, false));
        setContentView(rootView);
        // Binding needs the content view to be set first, because it looks up the tab layout,
        // pager and close button inside it.
        ButterKnife.bind(this);
        app = (RSMApplication) getApplicationContext();
        compactDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        displayDateFormat = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault());
        configureDialogWindow();
        Intent intent = getIntent();
        requestType = intent.getStringExtra("TYPE_OF_REQUEST");
        weekEndDate = intent.getStringExtra("CURRENT_WEEK_END_DATE");
        weekStartDate = intent.getStringExtra("CURRENT_WEEK_START_DATE");
        // Loaded before the switch below because the edit path calls populateDisplayData, which
        // looks up staff group names in this map.
        staffGroupMap = (Map<String, String>) TempDataStore.getInstance().getObject(
                new TypeToken<Map<String, String>>() {
                }.getType(), "STAFF_GROUP_MAP");
        coverageService = RemoteApi.createService(PreplanApi.class, UrlSettings.getServerUrl(getApplicationContext()),
                getApplicationContext());
        // A fresh object on every open, so values entered during an earlier open of this screen do
        // not carry over.
        displayData = new RSMMinimumCoverageDisplayData();
        // A request type matching neither case adds no pages, leaving an empty tab strip and
        // pager.
        switch (requestType) {
            case "ADD_MINIMUM_COVERAGE":
                displayData.setWeekStartDate(weekStartDate);
                displayData.setWeekEndDate(weekEndDate);
                // Tab order matters: onClear casts index 0 to the details tab and index 1 to the
                // add tab.
                tabs.add(RSMMinimumCoverageDetailsTab.newInstance(getString(R.string.R_1000000000092), requestType, this));
                tabs.add(RSMAddMinimumCoverageTab.newInstance(getString(R.string.R_1000000000118), requestType, this));
                break;
            case "EDIT_MINIMUM_COVERAGE":
                existingCoverage = (RSMMinimumCoverageDetailsModel) intent.getSerializableExtra("data");
                // Without the data extra no pages are added and the display data keeps its
                // defaults.
                if (existingCoverage != null) {
                    populateDisplayData();
                    tabs.add(RSMMinimumCoverageDetailsTab.newInstance(getString(R.string.R_1000000000092), requestType, this));
                    tabs.add(RSMAddMinimumCoverageTab.newInstance(getString(R.string.R_1000000000118), requestType, this));
                    // Only the edit path has the copy-to page, at index 2; it gets the week bounds
                    // and the stored entry's day.
                    tabs.add(RSMCopyToMinimumCoverageTab.newInstance(getString(R.string.R_1000000000973), weekStartDate, weekEndDate,
                            existingCoverage.getDayInd(), this));

                }
                break;
        }

        setupTabs(tabs);
        setupViewPager(tabs);
    }

    /**
     * Maps the stored coverage fields onto the display data's mode flags, the reverse of
     * buildEditedModel; it runs when editing starts and again on clear. It writes only the fields
     * its branches reach, so anything no branch sets keeps the value the display data already
     * held.
     */
    private void populateDisplayData() {
        displayData.setSelectedDay(existingCoverage.getDayInd());
        // Level code S maps to coverageAt SG and T to S; any other code leaves coverageAt
        // unchanged, and only S carries a staff group id and name.
        if ("S".equals(existingCoverage.getCovLevelCd())) {
            // we have the Staff Group as the Coverage level
            displayData.setCoverageAt("SG");
            displayData.setStaffGroupId(existingCoverage.getCovLevelId());
            displayData.setStaffGroupName(staffGroupMap.get(existingCoverage.getCovLevelId()));
        } else if ("T".equals(existingCoverage.getCovLevelCd())) {
            // we have the Individual staff as the Coverage level
            displayData.setCoverageAt("S");
        }

        // A null or non-positive task id means the entry is not tied to a task.
        if (existingCoverage.getTaskId() != null && existingCoverage.getTaskId() > 0) {
            displayData.setCoverageByTask(true);
            displayData.setTaskName(existingCoverage.getTaskName());
            displayData.setTaskId(existingCoverage.getTaskId());
        } else {
            displayData.setCoverageByTask(false);
        }

        // An id of zero or less leaves the display data's certification as it was.
        if (existingCoverage.getCertificationId() > 0) {
            // there is a certification involved
            displayData.setCertificationId(existingCoverage.getCertificationId());
        }

        // Associate count, start event code and start time are copied unchanged, so an anchor
        // offset keeps its sign.
        displayData.setNoOfAssociateRequired(existingCoverage.getCoverage());
        displayData.setStrtEventCd(existingCoverage.getStrtEventCd());
        displayData.setStrtTime(existingCoverage.getStrtTime());

        // Start mode: $ABS marks a specific time, any other code with a non-zero time marks an
        // offset from an anchor event, and a zero time means starting at the event itself. For
        // example, code X with time -30 counts as an anchor start.
        if ("$ABS".equals(existingCoverage.getStrtEventCd())) {
            displayData.setStartAtSpecific(true);
            displayData.setStartAtEvent(false);
            displayData.setStartAtAnchor(false);
        } else if (existingCoverage.getStrtTime() != 0) {
            displayData.setStartAtSpecific(false);
            displayData.setStartAtEvent(false);
            displayData.setStartAtAnchor(true);
        } else {
            displayData.setStartAtSpecific(false);
            displayData.setStartAtEvent(true);
            displayData.setStartAtAnchor(false);

        }

        // End mode, checked in order. An end code of $ABS is a specific end time, and any other
        // non-blank end code is an end at that event. With no end code, the duration fields
        // decide. If both codes are blank, no branch matches and no end field is written.
        if (!UrlSettings.isBlankString(existingCoverage.getEndEventCd())
                && "$ABS".equals(existingCoverage.getEndEventCd())) {
            displayData.setEnd(true);
            displayData.setEndEventCd(existingCoverage.getEndEventCd());
            displayData.setEndTime(existingCoverage.getEndTime());
            displayData.setEndAtSpecific(true);
            displayData.setEndAtEvent(false);
            displayData.setEndAtAnchor(false);
        } else if (!UrlSettings.isBlankString(existingCoverage.getEndEventCd())) {
            displayData.setEnd(true);
            displayData.setEndEventCd(existingCoverage.getEndEventCd());
            displayData.setEndAtSpecific(false);
            displayData.setEndAtEvent(true);
            displayData.setEndAtAnchor(false);
        } else if (UrlSettings.isBlankString(existingCoverage.getEndEventCd())
                && !UrlSettings.isBlankString(existingCoverage.getDurEventCd())
                && !"$ABS".equals(existingCoverage.getDurEventCd())
                && existingCoverage.getDurTime() != 0) {
            // Anchor end is stored in the duration fields. For example, a blank end code with
            // duration code X and duration 15 lands here with endEventCd X and endTime 15.
            displayData.setEnd(true);
            displayData.setEndEventCd(existingCoverage.getDurEventCd());
            displayData.setEndTime(existingCoverage.getDurTime());
            displayData.setEndAtSpecific(false);
            displayData.setEndAtEvent(false);
            displayData.setEndAtAnchor(true);
        } else if (UrlSettings.isBlankString(existingCoverage.getEndEventCd())
                && !UrlSettings.isBlankString(existingCoverage.getDurEventCd())
                && "$ABS".equals(existingCoverage.getDurEventCd())) {
            displayData.setEnd(false);
            // A duration of zero or less leaves sameAsEvent and the specific duration as they
            // were.
            if (existingCoverage.getDurTime() > 0) {
                displayData.setSameAsEvent(false);
                displayData.setDurationSpecificDuration(existingCoverage.getDurTime());
            }
        } else if (UrlSettings.isBlankString(existingCoverage.getEndEventCd())
                && !UrlSettings.isBlankString(existingCoverage.getDurEventCd())
                && !"$ABS".equals(existingCoverage.getDurEventCd())
                && existingCoverage.getDurTime() == 0) {
            // duration is the same as start event
            displayData.setEnd(false);
            displayData.setSameAsEvent(true);
        }
    }

    /**
     * Sets the window's height to 82% of the screen height and its y offset to half the screen
     * height, turns off background dimming, and lets a touch outside close the screen. For a
     * screen 2000 pixels tall, height becomes 1640 and y becomes 1000.
     */
    private void configureDialogWindow() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.y = height / 2;
        double percentage = 0.82;
        layoutParams.height = (int) (height * percentage);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setFinishOnTouchOutside(true);
    }

    /**
     * Sets up the tabs of the tab layout with a custom title view for each tab.
     *
     * @param tabOptions The list from which we instantiate each tab
     */
    private void setupTabs(ArrayList<PrintOptions> tabOptions) {
        // One tab per list entry, in list order, so tab positions line up with pager pages.
        for (int i = 0; i < tabOptions.size(); i++) {
            TabLayout.Tab tab = mSchTabLayout.newTab();
            View tabView = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            TextView txtTabTitle = (TextView) tabView.findViewById(R.id.tv_title);
            tab.setCustomView(tabView);
            txtTabTitle.setText(tabOptions.get(i).getLabel());
            mSchTabLayout.addTab(tab);
        }
        StyleManager.getInstance().applyTabIndicatorColor(this, mSchTabLayout);
        // Added after all tabs exist, so the automatic selection of the first tab while adding
        // does not reach onTabSelected; setupViewPager shows page 0 itself.
        mSchTabLayout.addOnTabSelectedListener(this);
    }

    @OnClick(R.id.close_ib)
    void onCloseClick() {
        finish();
    }

    private void setupViewPager(ArrayList<PrintOptions> tabOptions) {
        try {
            // The adapter holds the same tabs list, so pager pages match tab positions.
            pagerAdapter = new CoverageTabPagerAdapter(getSupportFragmentManager(), tabOptions);
            // Keeps one page on each side of the current one alive; with three pages and the
            // middle one shown, all three stay in memory.
            mSchViewPager.setOffscreenPageLimit(1);
            mSchViewPager.setAdapter(pagerAdapter);
            mSchViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {
                    // nothing to do here
                }

                @Override
                public void onPageSelected(int position) {
                    TabLayout.Tab tabToShow = mSchTabLayout.getTabAt(position);
                    final PrintOptions thisKey = tabs.get(position);
                    if (tabToShow != null && thisKey != null) {
                        tabToShow.select();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // nothing to do here
                }
            });
            // Shows the first page explicitly. With an empty tab list, getTabAt(0) is null, and
            // the exception from calling getPosition on it is caught and logged below.
            onTabSelected(mSchTabLayout.getTabAt(0));
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // not used

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // not used

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Keeps the pager in step when the user taps a tab.
        mSchViewPager.setCurrentItem(tab.getPosition());

    }

    /**
     * Closes the screen without saving.
     */
    @Override
    public void onCancel() {
        finish();
    }

    /**
     * Moves the pager to the tab after the selected one.
     */
    @Override
    public void onNext() {
        // For example, from tab 0 this moves to page 1. From the last tab the position passes the
        // end, and ViewPager clamps it to the last page, so the page stays the same.
        int nextTab = mSchTabLayout.getSelectedTabPosition();
        nextTab = nextTab + 1;
        mSchViewPager.setCurrentItem(nextTab);
    }

    /**
     * Resets the display data and refreshes the details and add tabs.
     */
    @Override
    public void onClear() {
        RSMMinimumCoverageDetailsTab details;
        RSMAddMinimumCoverageTab add;
        // In add mode, a new display data object discards everything entered. In edit mode, the
        // stored entry is copied back over the current object. Both then refresh the first two
        // pages and return to page 0.
        switch (requestType) {
            case "ADD_MINIMUM_COVERAGE":
                displayData = new RSMMinimumCoverageDisplayData();
                details = (RSMMinimumCoverageDetailsTab) tabs.get(0);
                add = (RSMAddMinimumCoverageTab) tabs.get(1);
                details.refresh();
                add.refresh();
                mSchViewPager.setCurrentItem(0);
                break;
            case "EDIT_MINIMUM_COVERAGE":
                populateDisplayData();
                details = (RSMMinimumCoverageDetailsTab) tabs.get(0);
                add = (RSMAddMinimumCoverageTab) tabs.get(1);
                details.refresh();
                add.refresh();
                mSchViewPager.setCurrentItem(0);
                break;
            default:
                break;
        }

    }

    /**
     * Builds the coverage model from the display data and submits it to the server.
     */
    @Override
    public void onSave() {
        // The loader is hidden by the server callbacks, or stays up while the screen closes on
        // success.
        showLoader();
        if (requestType.equals("ADD_MINIMUM_COVERAGE")) {
            // this is a new coverage
            calendarWeeks = (Map<String, FiscalCalendarDay>) app.getAttribute(
                    "FISCAL_WEEK_CALENDAR_M_APPLICATION_KEY");
            saveNewCoverage(buildNewModel());
        } else {
            // we are dealing with an edited coverage

            saveCoverage(buildEditedModel());
        }
    }

    /**
     * Sends the rebuilt model as an update. On status 1 it posts the success message and closes
     * the screen. On any other status it posts the message and hides the loader. When
     * handleResponse returns true or the call fails, it only hides the loader. Add, delete and
     * copy-to-days handle replies the same way.
     */
    private void saveCoverage(final RSMMinimumCoverageDetailsModel model) {
        // The path takes the level id and day of the stored entry, while the model carries the day
        // chosen in the display data, so a changed day travels in the body.
        coverageService.updateMinimumCoverage(existingCoverage.getCovLevelId(), existingCoverage.getDayInd(), model)
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        if (!RemoteApi.handleResponse(getApplicationContext(), response, false)) {
                            ApiResponse resp = response.body();
                            if ("1".equals(resp.getStatusCode())) {
                                // report success and close
                                EventBus.getDefault().post(new MessageEvent(true, resp.getMessage(), false));
                                finish();
                            } else {
                                // report failure and stay here
                                EventBus.getDefault().post(new MessageEvent(false, resp.getMessage(), false));
                                hideLoader("");
                            }
                        } else {
                            hideLoader("");
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        hideLoader("");
                        AppLogger.warn(logTag, t.getMessage());
                    }
                });
    }

    /**
     * Identity and bookkeeping fields come from the stored entry; associate count, day and time
     * fields come from the display data.
     */
    private RSMMinimumCoverageDetailsModel buildEditedModel() {
        RSMMinimumCoverageDetailsModel model = new RSMMinimumCoverageDetailsModel();
        model.setCovCategory(existingCoverage.getCovCategory());
        model.setCovLevelCd(existingCoverage.getCovLevelCd());
        // A level id of STORE is sent as null.
        if (!"STORE".equals(existingCoverage.getCovLevelId())) {
            model.setCovLevelId(existingCoverage.getCovLevelId());
        } else {
            model.setCovLevelId(null);
        }
        model.setCoverage(displayData.getNoOfAssociateRequired());
        model.setCoveredByTask(existingCoverage.getCoveredByTask());
        model.setDayEntrySeq(existingCoverage.getDayEntrySeq());
        model.setDayInd(displayData.getSelectedDay());
        model.setIsRule("N");
        model.setPermTemp(existingCoverage.getPermTemp());
        model.setDistList(existingCoverage.getDistList());
        model.setMinCovId(existingCoverage.getMinCovId());
        model.setSkillCov(existingCoverage.getCertificationId());

        if (existingCoverage.getTaskId() != null && existingCoverage.getTaskId() > 0) {
            model.setTaskId(existingCoverage.getTaskId());
        } else {
            model.setTaskId(null);
        }
        model.setTaskName(existingCoverage.getTaskName());
        model.setUnitId(existingCoverage.getUnitId());
        model.setWeekInd(existingCoverage.getWeekInd());

        // Specific sends $ABS with the time, event sends the event code with time 0, and anchor
        // sends the event code with a signed offset. For example, 30 with modifier BEFORE becomes
        // -30, and with any other modifier it stays 30.
        if (displayData.isStartAtSpecific()) {
            model.setStrtEventCd("$ABS");
            model.setStrtTime(displayData.getStrtTime());
        } else if (displayData.isStartAtEvent()) {
            model.setStrtEventCd(displayData.getStrtEventCd());
            model.setStrtTime(0);
        } else if (displayData.isStartAtAnchor()) {
            int strt = displayData.getStrtTime();
            strt = "BEFORE".equals(displayData.getStartEventModifier()) ? strt * -1 : strt;
            model.setStrtTime(strt);
            model.setStrtEventCd(displayData.getStrtEventCd());
        }

        // With an end set, durTime is zeroed first and only the anchor branch overwrites it,
        // storing the signed offset in the duration fields rather than the end fields. Without an
        // end, the duration either follows the start event with time 0 or uses $ABS with the fixed
        // duration.
        if (displayData.isEnd()) {
            model.setDurTime(0);
            if (displayData.isEndAtSpecific()) {
                model.setEndTime(displayData.getEndTime());
                model.setEndEventCd("$ABS");
            } else if (displayData.isEndAtEvent()) {
                model.setEndTime(0);
                model.setEndEventCd(displayData.getEndEventCd());
            } else if (displayData.isEndAtAnchor()) {
                int dur = displayData.getEndTime();
                dur = "BEFORE".equals(displayData.getEndEventModifier()) ? dur * -1 : dur;
                model.setDurTime(dur);
                model.setDurEventCd(displayData.getEndEventCd());
            }
        } else {
            if (displayData.isSameAsEvent()) {
                model.setDurEventCd(displayData.getStrtEventCd());
                model.setDurTime(0);
            } else {
                model.setDurEventCd("$ABS");
                model.setDurTime(displayData.getDurationSpecificDuration());
            }
        }
        return model;
    }

    @Override
    public void onDelete() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Asks for confirmation first; only the positive button calls deleteMinimumCoverage, and
        // the negative one just closes the dialog.
        builder.setTitle(getString(R.string.R_1000000000084) + "?");
        builder.setMessage(R.string.R_1000000001076);
        builder.setPositiveButton(getString(R.string.R_1000000000139), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // call backend to delete
                deleteMinimumCoverage();
            }
        });
        builder.setNegativeButton(getString(R.string.R_1000000000107), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Sends a deletion request for the existing coverage to the backend.
     */
    private void deleteMinimumCoverage() {
        showLoader();
        // The stored entry itself is the request body, so these display and certification fields
        // are cleared on it in place before sending.
        existingCoverage.setDisplayEndTime(null);
        existingCoverage.setDisplayStartTime(null);
        existingCoverage.setSkillCov(null);
        coverageService.deleteMinimumCoverage(existingCoverage).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call,
                                   Response<ApiResponse> response) {
                if (!RemoteApi.handleResponse(getApplicationContext(), response, false)) {
                    ApiResponse resp = response.body();
                    if ("1".equals(resp.getStatusCode())) {
                        // report success and close
                        EventBus.getDefault().post(new MessageEvent(true, resp.getMessage(), false));
                        finish();
                    } else {
                        // report failure and stay here
                        EventBus.getDefault().post(new MessageEvent(false, resp.getMessage(), false));
                        hideLoader("");
                    }
                } else {
                    hideLoader("");
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                AppLogger.warn(logTag, t.getMessage());
                hideLoader("");
            }
        });
    }

    /**
     * Add a new Coverage to the backend for processing.
     *
     * @param model The model to be added
     */
    private void saveNewCoverage(RSMMinimumCoverageDetailsModel model) {
        // Posts the new entry; replies are handled as in saveCoverage.
        coverageService.addMinimumCoverage(model).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (!RemoteApi.handleResponse(getApplicationContext(), response, false)) {
                    ApiResponse resp = response.body();
                    if ("1".equals(resp.getStatusCode())) {
                        // report success and close
                        EventBus.getDefault().post(new MessageEvent(true, resp.getMessage(), false));
                        finish();
                    } else {
                        // report failure and stay here
                        EventBus.getDefault().post(new MessageEvent(false, resp.getMessage(), false));
                        hideLoader("");
                    }
                } else {
                    hideLoader("");
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                hideLoader("");
                AppLogger.warn(logTag, t.getMessage());
            }
        });
    }

    /**
     * build the model out of the details and add tabs data. We set up the model to be sent to the backend
     *
     * @return The model to be send to the backend
     */
    private RSMMinimumCoverageDetailsModel buildNewModel() {
        RSMMinimumCoverageDetailsModel model = new RSMMinimumCoverageDetailsModel();
        // New entries always use category S and permTemp T. Coverage at SG becomes level code S
        // with the staff group id; anything else becomes level T without a level id being set.
        model.setCovCategory("S");
        if ("SG".equals(displayData.getCoverageAt())) {
            model.setCovLevelCd("S");
            model.setCovLevelId(displayData.getStaffGroupId());
        } else {
            // this means that the coverage is by staff
            model.setCovLevelCd("T");
        }
        model.setCoverage(displayData.getNoOfAssociateRequired());
        model.setDayEntrySeq(0);
        model.setDayInd(displayData.getSelectedDay());
        // end controls: determine which end option was selected
        if (displayData.isEnd()) {
            model.setDurTime(0);
            if (displayData.isEndAtSpecific()) {
                model.setEndTime(displayData.getEndTime());
                model.setEndEventCd(displayData.getEndEventCd());
            } else if (displayData.isEndAtEvent()) {
                model.setEndTime(0);
                model.setEndEventCd(displayData.getEndEventCd());
            } else if (displayData.isEndAtAnchor()) {
                int dur = displayData.getEndTime();
                dur = "BEFORE".equals(displayData.getEndEventModifier()) ? dur * -1 : dur;
                model.setDurTime(dur);
                model.setDurEventCd(displayData.getEndEventCd());
            }
        } else {
            if (displayData.isSameAsEvent()) {
                model.setDurEventCd(displayData.getStrtEventCd());
                model.setDurTime(0);
            } else {
                model.setDurEventCd("$ABS");
                model.setDurTime(displayData.getDurationSpecificDuration());
            }
        }
        model.setIsRule("N");
        model.setPermTemp("T");
        // A certification is sent only when it has both a non-blank name and a positive id.
        if (!UrlSettings.isBlankString(displayData.getCertificationName()) && displayData.getCertificationId() > 0) {
            model.setSkillCov(displayData.getCertificationId());
        }
        // The start event code is copied in every mode; only the time depends on the mode, with
        // the same BEFORE sign rule as the edit path.
        model.setStrtEventCd(displayData.getStrtEventCd());
        if (displayData.isStartAtSpecific()) {
            model.setStrtTime(displayData.getStrtTime());
        } else if (displayData.isStartAtEvent()) {
            model.setStrtTime(0);
        } else if (displayData.isStartAtAnchor()) {
            int strt = displayData.getStrtTime();
            strt = "BEFORE".equals(displayData.getStartEventModifier()) ? strt * -1 : strt;
            model.setStrtTime(strt);
        }
        // The task id is left unset unless it is positive.
        if (displayData.getTaskId() != null && displayData.getTaskId() > 0) {
            model.setTaskId(displayData.getTaskId());
        }
        model.setUnitId(TempDataStore.getInstance().getString("HOME_UNIT_ID"));
        FiscalCalendarDay newWeek = calendarWeeks.get(weekStartDate);
        if (newWeek != null) {
            // Week indicator is fiscal year times 100 plus fiscal week; for example, year 12 and
            // week 5 give 1205. If no fiscal day is keyed by weekStartDate, weekInd stays unset.
            int weekInd = newWeek.getFiscalYear() * 100 + newWeek.getFiscalWeek();
            model.setWeekInd(weekInd);
        }
        return model;
    }

    @Override
    public void onDaysSelected(List<Integer> daysSelected) {
        // The body is a map with the day list under copyToDays and the stored entry under
        // coverage, sent for that entry's unit. The entry is changed in place first, clearing its
        // display times and replacing a STORE level id with null, so those changes remain on
        // existingCoverage afterwards. Replies are handled as in saveCoverage.
        Map<String, Object> params = new HashMap<>();
        params.put("copyToDays", daysSelected);
        existingCoverage.setDisplayStartTime(null);
        existingCoverage.setDisplayEndTime(null);
        if ("STORE".equals(existingCoverage.getCovLevelId())) {
            existingCoverage.setCovLevelId(null);
        }
        params.put("coverage", existingCoverage);
        coverageService.copyMinimumCoverage(existingCoverage.getUnitId(), params).enqueue(
                new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        if (!RemoteApi.handleResponse(getApplicationContext(), response, false)) {
                            ApiResponse resp = response.body();
                            if ("1".equals(resp.getStatusCode())) {
                                // report success and close
                                EventBus.getDefault().post(new MessageEvent(true, resp.getMessage(), false));
                                finish();
                            } else {
                                // report failure and stay here
                                EventBus.getDefault().post(new MessageEvent(false, resp.getMessage(), false));
                                hideLoader("");
                            }
                        } else {
                            hideLoader("");
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        hideLoader("");
                        AppLogger.warn(logTag, t.getMessage());
                    }
                });
    }

    /**
     * Serves the page fragments straight from the shared tabs list, so page count and order follow
     * that list and each entry is returned as a Fragment.
     */
    class CoverageTabPagerAdapter extends FragmentPagerAdapter {
        ArrayList<PrintOptions> fragments;

        public CoverageTabPagerAdapter(FragmentManager manager, ArrayList<PrintOptions> fragmentList) {
            super(manager);
            fragments = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

    }
}

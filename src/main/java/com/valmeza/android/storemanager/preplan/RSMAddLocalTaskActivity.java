/*
 * Runs a dialog-sized tabbed screen that adds, edits or copies a local task. onCreate reads the
 * request type from the intent and, when editing, loads the task into the static displayData that
 * the details tab fragment also reads and writes. It then builds the details, schedule and notes
 * tabs, plus a copy tab when editing. The fragments call back through the listener methods. Saving
 * validates displayData, reuses a frequency pattern whose days match the selected days or has the
 * server create one, and then sends an add or update request. Every server result is posted on
 * EventBus; on success the screen finishes, and otherwise only the loader is hidden.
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.PreplanApi;
import com.valmeza.android.storemanager.calendar.ApiResponse;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.RSMCustomViewPager;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.preplan.model.RSMAddedFrequencyPatternResponce;
import com.valmeza.android.storemanager.preplan.model.RSMFrequencyPatternModel;
import com.valmeza.android.storemanager.preplan.model.RSMLocalTaskDetailsDisplayData;
import com.valmeza.android.storemanager.preplan.model.RSMLocalTaskModel;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StyleManager;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.ParseException;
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

public class RSMAddLocalTaskActivity extends RSMSuperActivity implements TabLayout.OnTabSelectedListener, RSMAddLocalTaskDetailsTabFragment.TaskDetailsListener, RSMCopyAsFragment.CopyListener {

    /**
     * Tag passed to every AppLogger call in this class.
     */
    private static final String logTag = "$" + RSMAddLocalTaskActivity.class.getSimpleName() + "$";

    /**
     * Both view fields are assigned by the binder in ButterKnife.bind and set to null again by its
     * unbind.
     */
    @Bind(R.id.tabs)
    TabLayout mSchTabLayout;
    @Bind(R.id.tcViewPager)
    RSMCustomViewPager mSchViewPager;

    private FragmentPagerAdapter mPagerAdapter;

    View rootView;

    /**
     * Holds "ADD_LOCAL_TASK" or "EDIT_LOCAL_TASK" from the intent; it picks create or update in
     * buildAndSaveTask and decides whether the copy tab exists.
     */
    private String requestType;

    /**
     * The task being edited, taken from the intent; it stays null when adding. Its id is reused
     * for the update, and it is the source of a copy.
     */
    RSMLocalTaskModel localTask;

    /**
     * Renamed deep copy of localTask, built in onCopyRequested and finished in addTaskWithPattern
     * before it is sent.
     */
    private RSMLocalTaskModel copyTask;

    private PreplanApi apiService;

    /**
     * Maps a staff group id to its display name; read from TempDataStore and used only when
     * filling the form from an edited task.
     */
    Map<String, String> staffGroupNames;

    /**
     * Frequency patterns keyed by pattern id, shared through an application attribute; patterns
     * the server creates are added here and written back to that attribute.
     */
    private Map<Integer, RSMFrequencyPatternModel> frequencyPatternMap;
    /**
     * Values of frequencyPatternMap in the map's iteration order, filled once in onCreate.
     */
    List<RSMFrequencyPatternModel> frequencyPatterns;

    /**
     * apiDateFormat turns dates to and from the eight-digit year-month-day integers the task model
     * stores; displayDateFormat is the form's text format.
     */
    private SimpleDateFormat apiDateFormat, displayDateFormat;

    private RSMApplication application;

    /**
     * Tab pages in display order: details, schedule, notes and, when editing, copy. onReset
     * depends on the schedule page being at index 1.
     */
    private ArrayList<PrintOptions> tabFragments = new ArrayList<>(0);
    /**
     * Serves pages straight from the list, so a page index is the same as its tab index.
     */
    class TabFragmentAdapter extends FragmentPagerAdapter {

        ArrayList<PrintOptions> fragments;

        public TabFragmentAdapter(FragmentManager fm, ArrayList<PrintOptions> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int pos) {
            return fragments.get(pos);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * Order matters here: views are bound after setContentView, the pattern map is loaded before
     * any lookup, and the date formats are created before fillFormFromTask uses them. Tabs are
     * built before the pager, because the pager's first selection and its page listener look tabs
     * up by position.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = wrapWithZoom(inflater.inflate(R.layout.rsm_upcoming_add_local_task_add_activity_layout, null, false));
        setContentView(rootView);
        ButterKnife.bind(this);
        configureWindow();
        // TypeToken carries the generic map type into the TempDataStore lookup, which a plain
        // class literal cannot express.
        Type typeStaffGroupMap = new TypeToken<Map<String, String>>() { }.getType();
        staffGroupNames = (Map<String, String>) TempDataStore.getInstance().getObject(typeStaffGroupMap, "STAFF_GROUP_MAP");
        application = (RSMApplication) getApplicationContext();
        // loadFrequencyPatterns iterates this map directly, so the attribute is expected to be set
        // before this screen opens.
        frequencyPatternMap = (Map<Integer, RSMFrequencyPatternModel>) application.getAttribute("FREQUENCY_PATTERN_MAP");
        loadFrequencyPatterns();
        apiService = RemoteApi.createService(PreplanApi.class, UrlSettings.getServerUrl(getApplicationContext()), getApplicationContext());
        apiDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        displayDateFormat = new SimpleDateFormat(DateFormats.usDate3, Locale.getDefault());
        Intent mIntent = getIntent();
        requestType = mIntent.getStringExtra("TYPE_OF_REQUEST");
        String currentWeekStart = mIntent.getStringExtra("CURRENT_WEEK_START_DATE");
        // There is no default branch; any other request type leaves displayData as it is. Adding
        // clears the static displayData so that values from an earlier edit do not carry over into
        // a new task.
        switch (requestType) {
            case "ADD_LOCAL_TASK":
                RSMAddLocalTaskDetailsTabFragment.displayData = null;
                break;
            case "EDIT_LOCAL_TASK":
                localTask = (RSMLocalTaskModel) mIntent.getSerializableExtra("data");
                fillFormFromTask();
                break;
        }
        tabFragments.add(RSMAddLocalTaskDetailsTabFragment.newInstance(getString(R.string.R_1000000000977), requestType, currentWeekStart, RSMAddLocalTaskActivity.this));
        tabFragments.add(RSMLocalTaskScheduleTabFragment.newInstance(getString(R.string.R_1000000000980), requestType, RSMAddLocalTaskActivity.this));
        tabFragments.add(RSMLocalTaskNotesTabFragment.newInstance(getString(R.string.R_1000000000095), requestType, RSMAddLocalTaskActivity.this));
        // The copy tab gets the edited task's start and end dates as the text of their stored
        // integers.
        if (requestType.equals("EDIT_LOCAL_TASK"))
            tabFragments.add(RSMCopyAsFragment.newInstance(getString(R.string.R_1000000001053), localTask.getEffDate().toString(), localTask.getEndDate().toString(), RSMAddLocalTaskActivity.this));
        setupTabs(tabFragments);
        setupViewPager(tabFragments);
    }

    /**
     * Rebuilds the list from scratch, so calling it again does not duplicate entries.
     */
    private void loadFrequencyPatterns() {
        frequencyPatterns = new ArrayList<>();
        for (Map.Entry<Integer, RSMFrequencyPatternModel> entry : frequencyPatternMap.entrySet()) {
            frequencyPatterns.add(entry.getValue());
        }
    }


    // The screen is closed instead of having its state saved.
    @Override
    public void onSaveInstanceState(Bundle outState) {
        finish();
    }

    /**
     * Converts the edited task into displayData for the details tab and runs again on onClearTask
     * to restore the form. Dates go from stored integers to display text, and the start time goes
     * through formatClockTime, which buildAndSaveTask reverses with parseTimeToMinutes.
     * displayData is replaced before any parsing, so a parse failure is logged and leaves the
     * fields after that point unset.
     */
    private void fillFormFromTask() {
        try {
            RSMAddLocalTaskDetailsTabFragment.displayData = new RSMLocalTaskDetailsDisplayData();
            String effDateStr = displayDateFormat.format(apiDateFormat.parse(localTask.getEffDate().toString()));
            String endDateStr = displayDateFormat.format(apiDateFormat.parse(localTask.getEndDate().toString()));
            RSMAddLocalTaskDetailsTabFragment.displayData.setEffDate(effDateStr);
            RSMAddLocalTaskDetailsTabFragment.displayData.setEndDate(endDateStr);
            RSMAddLocalTaskDetailsTabFragment.displayData.setNoOfAssociateRequired(localTask.getAssociatesReqd());
            RSMAddLocalTaskDetailsTabFragment.displayData.setTaskName(localTask.getName());
            RSMAddLocalTaskDetailsTabFragment.displayData.setShortName(localTask.getShortName());
            String startTime = CommonUtils.formatClockTime((long) localTask.getStartTime().intValue(), getApplicationContext());
            RSMAddLocalTaskDetailsTabFragment.displayData.setStartTime(startTime);
            RSMAddLocalTaskDetailsTabFragment.displayData.setDuration(localTask.getTaskDuration());
            RSMAddLocalTaskDetailsTabFragment.displayData.setNotes(localTask.getNotes());
            String deptName = StoreManagerJsonUtils.getDeptDisplayName(localTask.getDeptId());
            RSMAddLocalTaskDetailsTabFragment.displayData.setDeptId(localTask.getDeptId());
            RSMAddLocalTaskDetailsTabFragment.displayData.setDeptName(deptName);
            // The name is null when the id is not in the map; the id is still stored either way.
            String staffGroupName = staffGroupNames.get(localTask.getStaffGroupId());
            RSMAddLocalTaskDetailsTabFragment.displayData.setStaffGroupId(localTask.getStaffGroupId());
            RSMAddLocalTaskDetailsTabFragment.displayData.setStaffGroupName(staffGroupName);
            RSMFrequencyPatternModel pattern = findFrequencyPattern(localTask.getFreqPatternId());
            // When no pattern is found, the selected days are left unset and validation will later
            // ask for them.
            if (pattern != null) {
                List<Integer> selectedDays = new ArrayList<>();
                // Copies the days into a new list, so changing the selection on the form does not
                // change the cached pattern's own list.
                for (Integer day : pattern.getDaysApplicableList()) {
                    selectedDays.add(day);
                }
                RSMAddLocalTaskDetailsTabFragment.displayData.setSelectedDays(selectedDays);
            }
            // The "A" branch clears the person list on both displayData and the task itself; any
            // other value passes the task's own person list to the form.
            if (localTask.getPreassignType().equals("A")) {
                RSMAddLocalTaskDetailsTabFragment.displayData.setAutoAssign(true);
                RSMAddLocalTaskDetailsTabFragment.displayData.setSelectedPersonIds(new ArrayList<>());
                localTask.setPersonIds(new ArrayList<>());
            } else {
                RSMAddLocalTaskDetailsTabFragment.displayData.setAutoAssign(false);
                RSMAddLocalTaskDetailsTabFragment.displayData.setSelectedPersonIds(localTask.getPersonIds());
            }
        } catch (ParseException e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Looks up the edited task's pattern id in the cached map and returns null when no pattern has
     * that id.
     */
    private RSMFrequencyPatternModel findFrequencyPattern(Integer freqPatternId) {
        Map<Integer, RSMFrequencyPatternModel> patterns = this.frequencyPatternMap;
        new RSMFrequencyPatternModel();
        return patterns.get(localTask.getFreqPatternId());
    }

    // Setup tabs for the activity...
    private void setupTabs(ArrayList<PrintOptions> tabFragments) {
        // Adds one custom-view tab per page, labelled with that page's getLabel text.
        for (int i = 0; i < tabFragments.size(); i++) {
            TabLayout.Tab tab = mSchTabLayout.newTab();
            View rootView = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            TextView tv = (TextView) rootView.findViewById(R.id.tv_title);
            tab.setCustomView(rootView);
            tv.setText(tabFragments.get(i).getLabel());
            mSchTabLayout.addTab(tab);
        }
        StyleManager.getInstance().applyTabIndicatorColor(RSMAddLocalTaskActivity.this, mSchTabLayout);
        // The listener is added only after the tabs, so the automatic selection of the first added
        // tab does not reach onTabSelected before the pager has an adapter.
        mSchTabLayout.addOnTabSelectedListener(this);
    }

    // Setup view pager for the activity...
    private void setupViewPager(ArrayList<PrintOptions> tabFragments) {
        try {
            mPagerAdapter = new TabFragmentAdapter(getSupportFragmentManager(), tabFragments);
            // Keeps one page on each side of the current page alive, so switching to a
            // neighbouring tab does not recreate its fragment.
            mSchViewPager.setOffscreenPageLimit(1);
            mSchViewPager.setAdapter(mPagerAdapter);
            mSchViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

                @Override
                public void onPageSelected(int position) {
                    TabLayout.Tab tab = mSchTabLayout.getTabAt(position);
                    PrintOptions po = tabFragments.get(position);
                    if (tab != null && po != null) {
                    	tab.select();
                    }
                }
                @Override
                public void onPageScrollStateChanged(int state) { }
            });
            // Moves the pager to the first page explicitly, since that tab was already selected
            // before the listener was added.
            onTabSelected(mSchTabLayout.getTabAt(0)); // Select first tab...
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        mSchViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Do nothing...
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Do nothing...
    }

    /**
     * Sizes the window against the screen. For a height of 1000 pixels, the window is 820 pixels
     * high and its y offset is 500. Dimming behind the window is turned off, and a touch outside
     * it finishes the screen.
     */
    private void configureWindow() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.y = height / 2;
        wmlp.height = (int) (height * 0.82);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setFinishOnTouchOutside(true);
    }

    @OnClick(R.id.close_ib)
    void onCloseIconClick() {
        finish();
    }

    @Override
    public void onNextRequested() {
        // Moves to the page after the selected tab. On the last page, ViewPager clamps a position
        // past the end to the last page.
        int currentTabPosition = mSchTabLayout.getSelectedTabPosition();
        mSchViewPager.setCurrentItem(currentTabPosition+1);
    }

    /**
     * Asks the schedule page at index 1 to clear its selection; the cast depends on that page
     * order.
     */
    @Override
    public void onReset() {
        ((RSMLocalTaskScheduleTabFragment)tabFragments.get(1)).clearSelection();
    }

    @Override
    public void onCancel() {
        // The loader is shown before validation, and a failed validation hides it again.
        showLoader();
        if (validateForm()) {
            try {
                // A pattern that already matches the selected days is reused; otherwise the server
                // creates one first and saving continues in its callback.
                RSMFrequencyPatternModel matchingPattern = findMatchingPattern();
                if (matchingPattern != null) {
                    saveTaskWithPattern(matchingPattern);
                } else {
                    createFrequencyPattern(false);
                }
            } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
        } else {
            hideLoader("");
        }
    }

    @Override
    public void onClearTask() {
        // Discards the form's edits by reloading displayData from the edited task.
        fillFormFromTask();
    }

    @Override
    public void onDeleteTask() {
        // Confirmation dialog; the delete request is sent only from the positive button.
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle(getString(R.string.R_1000000000084) + "?");
        adb.setMessage(R.string.R_1000000001080);
        adb.setPositiveButton(getString(R.string.R_1000000000139), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showLoader();
                apiService.deleteLocalTask(localTask.getTaskId().intValue()).enqueue(new Callback<ApiResponse>() {

                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse>r) {
                        ApiResponse response = r.body();
                        // Passed as a one-element array so that handleResponse can set the flag
                        // for the caller.
                        boolean disableDefaultRedirectionBehavior[] = {false};
                        // A true result means handleResponse has already dealt with the response,
                        // so this code only hides the loader.
                        boolean hasError = RemoteApi.handleResponse(getApplicationContext(), r, disableDefaultRedirectionBehavior);
                        if (!hasError) {
                            // A status code of "1" posts a success event with the server message
                            // and closes the screen; any other code posts a failure event and
                            // leaves the screen open.
                            if ("1".equals(response.getStatusCode())) {
                                EventBus.getDefault().post(new MessageEvent(true, response.getMessage(), false));
                                finish();
                            } else {
                                EventBus.getDefault().post(new MessageEvent(false, response.getMessage(), false));
                                hideLoader("");
                            }
                        } else {
                            hideLoader("");
                        }
                    }
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        hideLoader("");
                        AppLogger.warn(logTag, t.getMessage());
                    }
                });
            }
        });
        adb.setNegativeButton(getString(R.string.R_1000000000107), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog ad = adb.create();
        ad.show();
    }

    // Creates a frequency pattern for the selected days, then saves or copies the task with it.
    private void createFrequencyPattern(final boolean isCopyTask) {
        // The new pattern comes back under the "frequencyPattern" key of the response's meta info.
        // It is cached in the map and the application attribute before the task is saved or copied
        // with it. A null body only hides the loader.
        apiService.addFrequencyPattern(RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedDays()).enqueue(new Callback<RSMAddedFrequencyPatternResponce>() {
            public void onResponse(Call<RSMAddedFrequencyPatternResponce> call, Response<RSMAddedFrequencyPatternResponce> r) {
                RSMAddedFrequencyPatternResponce response = r.body();
                if (response != null) {
                    RSMFrequencyPatternModel matchingPattern = response.getMetaInfo().get("frequencyPattern");
                    frequencyPatternMap.put(matchingPattern.getPatternId(), matchingPattern);
                    application.setAttribute("FREQUENCY_PATTERN_MAP", frequencyPatternMap);
                    if (!isCopyTask)
                        saveTaskWithPattern(matchingPattern);
                    else
                        addTaskWithPattern(matchingPattern);
                } else {
                    hideLoader("");
                }
            }
            public void onFailure(Call<RSMAddedFrequencyPatternResponce> call, Throwable t) {
                AppLogger.warn(logTag, t.getMessage());
                hideLoader("");
            }
        });
    }

    /**
     * Passes straight through to buildAndSaveTask; both the existing-pattern path and the
     * new-pattern path reach saving through here.
     */
    private void saveTaskWithPattern(final RSMFrequencyPatternModel pattern) {
        buildAndSaveTask(pattern);
    }

    /**
     * Sends the rebuilt task, which carries the edited task's id, and handles the response like
     * create and delete: "1" posts success and finishes, while anything else only hides the
     * loader.
     */
    private void updateLocalTask(RSMLocalTaskModel localTask) {
        apiService.updateLocalTask(localTask).enqueue(new Callback<ApiResponse>() {
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse>r) {
                boolean disableDefaultRedirectionBehavior[] = {false};
                boolean hasError = RemoteApi.handleResponse(getApplicationContext(), r, disableDefaultRedirectionBehavior);
                if (!hasError) {
                    ApiResponse response = r.body();
                    if ("1".equals(response.getStatusCode())) {
                        EventBus.getDefault().post(new MessageEvent(true, response.getMessage(), false));
                        finish();
                    } else {
                        EventBus.getDefault().post(new MessageEvent(false, response.getMessage(), false));
                        hideLoader("");
                    }
                } else {
                    hideLoader("");
                }
            }
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                hideLoader("");
                AppLogger.warn(logTag, t.getMessage());
            }
        });
    }

    /**
     * Builds a new task model from displayData rather than changing the edited one; the task name
     * fills both the name and the description. Each date is parsed from display text and
     * reformatted as eight digits, then turned into an int. The local variable shadows the field,
     * so this.localTask below means the task being edited.
     */
    private void buildAndSaveTask(final RSMFrequencyPatternModel pattern) {
        try {
            RSMLocalTaskModel localTask = new RSMLocalTaskModel();
            localTask.setAssociatesReqd(RSMAddLocalTaskDetailsTabFragment.displayData.getNoOfAssociateRequired());
            localTask.setDeptId(RSMAddLocalTaskDetailsTabFragment.displayData.getDeptId());
            localTask.setDescription(RSMAddLocalTaskDetailsTabFragment.displayData.getTaskName());
            String effDateStr = apiDateFormat.format(displayDateFormat.parse(RSMAddLocalTaskDetailsTabFragment.displayData.getEffDate()));
            String endDateStr = apiDateFormat.format(displayDateFormat.parse(RSMAddLocalTaskDetailsTabFragment.displayData.getEndDate()));
            localTask.setEffDate(Integer.parseInt(effDateStr));
            localTask.setEndDate(Integer.parseInt(endDateStr));
            localTask.setFlexInd("I");
            localTask.setFreqPatternId(pattern.getPatternId());
            localTask.setName(RSMAddLocalTaskDetailsTabFragment.displayData.getTaskName());
            localTask.setNotes(RSMAddLocalTaskDetailsTabFragment.displayData.getNotes());
            // Auto-assign always sends an empty person list; otherwise the people picked on the
            // form are sent.
            if (RSMAddLocalTaskDetailsTabFragment.displayData.isAutoAssign()) {
                localTask.setPreassignType("A");
                localTask.setPersonIds(new ArrayList<>());
            } else {
                localTask.setPreassignType("P");
                localTask.setPersonIds(RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedPersonIds());
            }
            localTask.setShortName(RSMAddLocalTaskDetailsTabFragment.displayData.getShortName());
            localTask.setStaffGroupId(RSMAddLocalTaskDetailsTabFragment.displayData.getStaffGroupId());
            localTask.setStartEventCd("$ABS");
            localTask.setStartTime(CommonUtils.parseTimeToMinutes(RSMAddLocalTaskDetailsTabFragment.displayData.getStartTime(), getApplicationContext()));
            localTask.setStatusCd("A");
            localTask.setTaskDuration(RSMAddLocalTaskDetailsTabFragment.displayData.getDuration());
            localTask.setUnitId(TempDataStore.getInstance().getString("HOME_UNIT_ID"));
            // A new task goes out with id 0 through create; an edit keeps the edited task's id and
            // goes through update.
            if (requestType.equals("ADD_LOCAL_TASK")) {
                localTask.setTaskId(0);
                createLocalTask(localTask);
            }
            else {
                localTask.setTaskId(this.localTask.getTaskId());
                updateLocalTask(localTask);
            }
        } catch (ParseException e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Sends a new task and handles the response the same way as updateLocalTask.
     */
    private void createLocalTask(RSMLocalTaskModel localTask) {
        showLoader();
        apiService.addLocalTask(localTask).enqueue(new Callback<ApiResponse>() {
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> r) {
                boolean disableDefaultRedirectionBehavior[] = {false};
                boolean hasError = RemoteApi.handleResponse(getApplicationContext(), r, disableDefaultRedirectionBehavior);
                if (!hasError) {
                    ApiResponse response = r.body();
                    if ("1".equals(response.getStatusCode())) {
                        EventBus.getDefault().post(new MessageEvent(true, response.getMessage(), false));
                        finish();
                    } else {
                        EventBus.getDefault().post(new MessageEvent(false, response.getMessage(), false));
                        hideLoader("");
                    }
                } else {
                    hideLoader("");
                }
            }
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                hideLoader("");
                AppLogger.warn(logTag, t.getMessage());
            }
        });
    }

    /**
     * Matches on set contents, ignoring order. Selected days [1,3] match a pattern [3,1] but not
     * [1,3,5], which fails the size check. The first match in map iteration order is returned, and
     * null comes back for an empty map or no match.
     */
    private RSMFrequencyPatternModel findMatchingPattern() {
        if (!UrlSettings.isEmptyMap(this.frequencyPatternMap)) {
            for (Map.Entry<Integer, RSMFrequencyPatternModel> entry : this.frequencyPatternMap.entrySet()) {
                if ((entry.getValue().getDaysApplicableList().size() == RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedDays().size()) && (entry.getValue().getDaysApplicableList().containsAll(RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedDays()))) {
                    return entry.getValue();
                }
            }
        }
        return null;
    }

    /**
     * Checks the fields in a fixed order and shows a message only for the first one that fails.
     * Selected people are required only when auto-assign is off.
     */
    private boolean validateForm() {
        boolean validationFlag = false;
        if (UrlSettings.isBlankString(RSMAddLocalTaskDetailsTabFragment.displayData.getTaskName())) {
            showMessage(getString(R.string.R_1000000000696), getString(R.string.R_1000000000981));
        } else if (UrlSettings.isBlankString(RSMAddLocalTaskDetailsTabFragment.displayData.getShortName())) {
            showMessage(getString(R.string.R_1000000000696), getString(R.string.R_1000000000982));
        } else if (RSMAddLocalTaskDetailsTabFragment.displayData.getNoOfAssociateRequired()<=0) {
            showMessage(getString(R.string.R_1000000000696), getString(R.string.R_1000000000983));
        } else if (UrlSettings.isBlankString(RSMAddLocalTaskDetailsTabFragment.displayData.getDeptId())) {
            showMessage(getString(R.string.R_1000000000696), getString(R.string.R_1000000000984));
        } else if (UrlSettings.isBlankString(RSMAddLocalTaskDetailsTabFragment.displayData.getStaffGroupId())) {
            showMessage(getString(R.string.R_1000000000696), getString(R.string.R_1000000000985));
        } else if (UrlSettings.isEmptyCollection(RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedDays())) {
            showMessage(getString(R.string.R_1000000000696), getString(R.string.R_1000000000986));
        } else if (!RSMAddLocalTaskDetailsTabFragment.displayData.isAutoAssign()){
            if (UrlSettings.isEmptyCollection(RSMAddLocalTaskDetailsTabFragment.displayData.getSelectedPersonIds())) {
                showMessage(getString(R.string.R_1000000000696), getString(R.string.R_1000000000987));
            } else {
                validationFlag = true;
            }
        } else {
            validationFlag = true;
        }
        return validationFlag;
    }

    /**
     * Renames a copy of the edited task, then copies it with a pattern for the chosen days. The
     * loop keeps the last matching pattern, not the first.
     */
    @Override
    public void onCopyRequested(List<Integer> selectedDays, String taskName, String shortName) {
        // The Gson round trip builds a separate object graph, so renaming the copy does not touch
        // the task being edited.
        this.copyTask = new Gson().fromJson(new Gson().toJson(this.localTask), RSMLocalTaskModel.class);
        this.copyTask.setName(taskName);
        this.copyTask.setDescription(taskName);
        this.copyTask.setShortName(shortName);
        RSMFrequencyPatternModel matchingPattern = null;
        if (!UrlSettings.isEmptyMap(this.frequencyPatternMap)) {
            for (Map.Entry<Integer, RSMFrequencyPatternModel> entry : this.frequencyPatternMap.entrySet()) {
                if ((entry.getValue().getDaysApplicableList().size() == selectedDays.size()) && (entry.getValue().getDaysApplicableList().containsAll(selectedDays))) {
                    matchingPattern = entry.getValue();
                }
            }
        }
        if (matchingPattern != null) {
            addTaskWithPattern(matchingPattern);
        } else {
            createFrequencyPattern(true);
        }
    }

    /**
     * Prepares the copy for sending: the display times are cleared, the id is set to -1 and the
     * chosen pattern id is applied. The task is sent under the "localTask" key, and the response
     * is handled as in the other requests.
     */
    private void addTaskWithPattern(RSMFrequencyPatternModel pattern) {
        showLoader();
        this.copyTask.setDisplayEndTime(null);
        this.copyTask.setDisplayStartTime(null);
        this.copyTask.setTaskId(-1);
        this.copyTask.setFreqPatternId(pattern.getPatternId());
        Map<String, RSMLocalTaskModel> paramsMap = new HashMap<>();
        paramsMap.put("localTask", this.copyTask);
        apiService.copyLocalTasks(paramsMap).enqueue(new Callback<ApiResponse>() {
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> r) {
                boolean disableDefaultRedirectionBehavior[] = {false};
                boolean hasError = RemoteApi.handleResponse(getApplicationContext(), r, disableDefaultRedirectionBehavior);
                if (!hasError) {
                    ApiResponse response = r.body();
                    if ("1".equals(response.getStatusCode())) {
                        EventBus.getDefault().post(new MessageEvent(true, response.getMessage(), false));
                        finish();
                    } else {
                        EventBus.getDefault().post(new MessageEvent(false, response.getMessage(), false));
                        hideLoader("");
                    }
                } else {
                    hideLoader("");
                }
            }
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                hideLoader("");
                AppLogger.warn(logTag, t.getMessage());
            }
        });
    }

}

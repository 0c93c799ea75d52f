/*
 * Phone screen showing one open shift as a header plus a row of tabs backed by fragments. onCreate
 * reads the selected shift and permission map from TempDataStore, fills the date and time header,
 * decides whether the shift is editable, and builds either the editable or read-only tab list.
 * Each tab list passes through addTabs and setupViewPager, which show at most three tabs and pages
 * and put the rest behind a more button whose action sheet opens a separate activity. EventBus
 * events, child activity results and header buttons then update snackbars, badges, sort state and
 * the shift's times.
 */
package com.valmeza.android.storemanager.openshifts.phone.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.ActionSheet;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.RSMCustomSinglePageViewPager;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.data.ScheduleStatus;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsData;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsTaskData;
import com.valmeza.android.storemanager.openshifts.phone.activities.RSMOpenShiftAddActivityPhone;
import com.valmeza.android.storemanager.openshifts.phone.model.RSMEditOpenShiftEvent;
import com.valmeza.android.storemanager.schedule.model.RSMShiftDetailTabModel;
import com.valmeza.android.storemanager.utils.StringUtils;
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

/**
 * Listens to its own tab layout for selection changes and to its own action sheet for overflow tab
 * choices.
 */
public class RSMOpenShiftTabActivityPhone extends RSMSuperActivity implements TabLayout.OnTabSelectedListener, ActionSheet.ButtonClickListener{

    private static final String logTag = "$" + RSMOpenShiftTabActivityPhone.class.getSimpleName() + "$";

    public static int defaultPosition = -1;

    /**
     * Set from the intent, then overwritten in onCreate by the shift's date: true only for shifts
     * starting today or later.
     */
    private boolean detailsEditable;
    /**
     * Ordered tab descriptors; index in this list matches the tab index and, for the first three,
     * the page index in tabFragments.
     */
    private List<RSMShiftDetailTabModel> tabModels;
    private int position;
    /**
     * Permission flags keyed by resource strings; a tab or edit option counts as allowed only when
     * its value is exactly "Y".
     */
    private Map<String, String> authorizationMap;
    private ActionSheet actionMenu;
    private RSMOpenShiftsData selectedShift;
    /**
     * Week bounds around the shift's start date, as yyyyMMdd strings, passed to the copy and move
     * pages.
     */
    private String startDateKey;
    private String endDateKey;
    @Bind(R.id.reqCoordinatorLayout) CoordinatorLayout reqCoordinatorLayout;
    @Bind(R.id.schDateTV) TextView schDateTV;
    @Bind(R.id.tv_associate_name) TextView tvAssociateName;
    @Bind(R.id.tv_schedule_timing) TextView tvScheduleTiming;
    @Bind(R.id.tabs) TabLayout mSchTabLayout;
    @Bind(R.id.img_associate) ImageView mAssociateImage;
    @Bind(R.id.tcViewPager) RSMCustomSinglePageViewPager mSchViewPager;
    @Bind(R.id.alerts_container) LinearLayout alertsContainer;
    @Bind(R.id.btn_back)   public ImageButton btnBack;
    @Bind(R.id.btn_save)   public TextView btnSave;
    @Bind(R.id.btn_cancel) public TextView btnCancel;
    @Bind(R.id.btn_sort) public ImageButton btnSort;
    @Bind(R.id.ibMoreTabs) ImageButton ibMoreTabs;
    private PrintOptions currentFragment;
    /**
     * Pages for the visible tabs only, so it never holds more than three entries.
     */
    private ArrayList<PrintOptions> tabFragments;
    /**
     * Guard that stops onTabSelected from moving the pager again while a tab change it started is
     * still being handled.
     */
    private boolean tabSelectionEnabled=true;

    /* Sort variables */
    protected boolean sortApplied;
    /**
     * Sort state returned by the sort activity and sent back to it the next time it opens, so it
     * starts on the current choice.
     */
    protected int sortSelection = 0;
    public final int respondersSortCode = 1234;
    public final int defaultSortCode = 4321;
    private boolean schedulePublished;
    /**
     * Title of the last assign or responders tab selected; the sort result is routed to the page
     * with this title.
     */
    private String currentTabTitle = "";

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground but unregistering happens only in
        // onDestroy, so the check avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any open action sheet is dismissed before the activity goes away; failures here are only
        // logged so teardown continues.
        try {
            if (actionMenu != null) {
                actionMenu.dismiss();
                actionMenu = null;
            }

            EventBus.getDefault().unregister(this);
        }catch(Exception ex){
            AppLogger.error(logTag, ex);
        }

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShiftEditEvent(RSMEditOpenShiftEvent event) {
        // The event's update flag chooses both the banner color and the last showSnackbar
        // argument; the message text is shown either way.
        if (event.isUpdateSchedule()) {
            showSnackbar(event.getSuccessMessage(), reqCoordinatorLayout, R.color.rsm_banner_success, true);
        } else {
            showSnackbar(event.getSuccessMessage(), reqCoordinatorLayout, R.color.rsm_banner_failure, false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoteOperationEvent(ScheduleStatus event) {
        // On success the badge on the tab titled R_1000000000095 (the title tab id 3 uses) is
        // refreshed from the event's count: for example a count of 2 shows "2", while 0 hides the
        // badge.
        if (event.isSelected()) {

            showSnackbar(event.getLabel(), reqCoordinatorLayout, R.color.rsm_banner_success, true);
            for (int i = 0; i < mSchTabLayout.getTabCount(); i++) {
                if(mSchTabLayout.getTabAt(i).getText().equals(getString(R.string.R_1000000000095))) {
                    View customView = mSchTabLayout.getTabAt(i).getCustomView();
                    TextView tvCount = customView.findViewById(R.id.tv_count);
                    TableRow badgeCount = customView.findViewById(R.id.badgeCount);
                    if (event.getCount() != 0) {
                        badgeCount.setVisibility(View.VISIBLE);
                        tvCount.setText(String.valueOf(event.getCount()));
                    }else{
                        badgeCount.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            showSnackbar(event.getLabel(), reqCoordinatorLayout, R.color.rsm_banner_failure, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated manually so it can be wrapped by wrapWithZoom before becoming the
        // content view.
        final View contentView = inflater.inflate(R.layout.schedule_tab_phone_activity, null, false);
        setContentView(wrapWithZoom(contentView));

        // Any exception from here on, such as no selected shift in TempDataStore, is logged and
        // the rest of the setup is skipped.
        try {
            ButterKnife.bind(this);

            mAssociateImage.setVisibility(View.GONE);
            tvAssociateName.setText(getResources().getString(R.string.R_1000000000119));

            btnSave.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
            btnBack.setVisibility(View.VISIBLE);

            tabModels = new ArrayList<>();
            Intent refIntent = getIntent();
            if(refIntent != null) {
                schedulePublished = refIntent.getBooleanExtra("IS_SCHEDULE_PUBLISHED", false);
            }
            Bundle bundle = refIntent.getExtras();
            authorizationMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {}.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");

            if (bundle != null) {
                detailsEditable = bundle.getBoolean("IS_DETAILS_EDITABLE");
                position = bundle.getInt("POSITION");
            }

            // The shift to show is taken from TempDataStore rather than the intent, so the caller
            // must store it under SELECTED_OPEN_SHIFT before starting this activity.
            selectedShift = (RSMOpenShiftsData) TempDataStore.getInstance().getObject(new TypeToken<RSMOpenShiftsData>() {}.getType(), "SELECTED_OPEN_SHIFT");

            // The start date value is turned into a string and parsed as yyyyMMdd, giving midnight
            // of that day in the default time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date parsedStartDate = simpleDateFormat.parse(String.valueOf(selectedShift.getStartDate()));
            startDateKey = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(CommonUtils.startOfWeek(parsedStartDate));
            endDateKey = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(CommonUtils.endOfWeek(parsedStartDate));

            schDateTV.setText(new SimpleDateFormat(DateFormats.weekdayCommaDayMonth, Locale.getDefault()).format(parsedStartDate));

            // The end time is the last task's start time plus its duration, in whatever units
            // formatClockTime takes: a last task starting at 600 with duration 120 gives 720. The
            // start time comes from the first task, so the task list must be ordered and
            // non-empty.
            String endTime = StringUtils.formatClockTime((selectedShift.getmSchTaskData().get(selectedShift.getmSchTaskData().size() - 1).getDuration() + selectedShift.getmSchTaskData().get(selectedShift.getmSchTaskData().size() - 1).getStartTime()), this);
            String startTime = StringUtils.formatClockTime(selectedShift.getmSchTaskData().get(0).getStartTime(), this);

            tvScheduleTiming.setText(startTime.concat(" - ").concat(endTime));

            // A shift today parses to midnight, which is already before now, so after() alone
            // would fail; the equality with today's truncated date lets today's shift count as
            // editable.
            if ((parsedStartDate.after(new Date()) || (StringUtils.truncateToDay(new Date()).equals(parsedStartDate)))) {
                detailsEditable = true;
                // The pencil icon appears only when the IS_SCH_EDIT flag is also set, while
                // clickability depends on the date alone; openEditShiftActivity checks both again.
                if (TempDataStore.getInstance().getBoolean("IS_SCH_EDIT")) {
                    tvScheduleTiming.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.edit_pencil_grey, 0);
                }
                tvScheduleTiming.setFocusable(true);
                tvScheduleTiming.setClickable(true);

                TypedValue outValue = new TypedValue();
                // Resolving selectableItemBackground gives the timing text the theme's touch
                // ripple, matching its new clickable state.
                RSMApplication.getAppContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                tvScheduleTiming.setBackgroundResource(outValue.resourceId);
            }else{
                // Past shifts lose the icon, click handling and ripple, so taps on the timing do
                // nothing.
                tvScheduleTiming.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                detailsEditable = false;

                tvScheduleTiming.setFocusable(false);
                tvScheduleTiming.setClickable(false);
                tvScheduleTiming.setBackgroundResource(0);
            }

            // Editable tabs need three things: a current or future shift, ALLOW_OPEN_SHIFT_EDIT
            // set to "Y", and isStaffGroupEditable returning true.
            if (detailsEditable && "Y".equals(authorizationMap.get(getString(R.string.ALLOW_OPEN_SHIFT_EDIT)))) {
                if (!isStaffGroupEditable()) {
                    setupReadOnlyTabs();
                } else {
                    setupEditableTabs();
                }
            } else {
                setupReadOnlyTabs();
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Returns false only when a non-empty list of above-store staff group ids is stored and
     * contains the selected shift's staff group; with no list, an empty list, or no selected shift
     * it returns true.
     */
    public boolean isStaffGroupEditable() {
        List<String> exemptList = (List<String>) TempDataStore.getInstance().getObject(new TypeToken<List<String>>() {}.getType(), "ABOVE_STORE_STAFF_GRP_IDS");
        if (selectedShift != null && !StringUtils.isCollectionEmpty(exemptList)) {
            return !exemptList.contains(selectedShift.getStaffGroupId());
        } else {
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Request codes match the starts in this class: 123 for the edit screen, 999 for the
            // sort screen and 90 for the details operation screen.
            switch (requestCode) {
                case 90:
                    if (resultCode == Activity.RESULT_OK) {
                        finish();
                    }
                    break;
                case 123:
                    if (resultCode == Activity.RESULT_OK) {
                        // After an edit the shift is re-read from OPEN_SHIFT_MAP by its sequence
                        // number, so the map must already hold the updated shift.
                        Map<Integer, RSMOpenShiftsData> map = (Map<Integer, RSMOpenShiftsData>) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMOpenShiftsData>>() {}.getType(), "OPEN_SHIFT_MAP");
                        selectedShift = map.get(selectedShift.getShiftSeqNo());

                        String endTime = StringUtils.formatClockTime((selectedShift.getmSchTaskData().get(selectedShift.getmSchTaskData().size() - 1).getDuration() + selectedShift.getmSchTaskData().get(selectedShift.getmSchTaskData().size() - 1).getStartTime()), this);
                        String startTime = StringUtils.formatClockTime(selectedShift.getmSchTaskData().get(0).getStartTime(), this);

                        tvScheduleTiming.setText(startTime + " - " + endTime);

                        // Tabs are rebuilt from the new shift data using the editability decided
                        // in onCreate.
                        if (detailsEditable) {
                            setupEditableTabs();
                        } else {
                            setupReadOnlyTabs();
                        }

                    }
                    break;
                case 999:
                    try{
                        if (data != null) {
                            Bundle bundle = data.getExtras();
                            if (bundle != null) {
                                sortApplied = bundle.getBoolean("IS_SORT_APPLIED");
                                sortSelection = bundle.getInt("SORT_SELECTION");
                                // The sort result goes to the page the sort was opened from: the
                                // matching tab is found by title and selected, and the page at the
                                // same index receives the new sort. If no tab matches, index 0 is
                                // used.
                                if (currentTabTitle.equals(getString(R.string.R_1000000000116))) {
                                    int assigntabPos = 0;
                                    for (int i = 0; i < mSchTabLayout.getTabCount(); i++) {
                                        if (mSchTabLayout.getTabAt(i).getText().equals(getString(R.string.R_1000000000116))) {
                                            assigntabPos = i;
                                            mSchTabLayout.getTabAt(i).select();
                                            break;
                                        }
                                    }

                                    RSMOpenShiftAssignFragmentPhone assignFragmentPhone = (RSMOpenShiftAssignFragmentPhone)tabFragments.get(assigntabPos);
                                    assignFragmentPhone.onSortSelected(sortApplied, sortSelection);
                                } else if (currentTabTitle.equals(getString(R.string.R_1000000001197))) {
                                    int responsetabPos = 0;
                                    for (int i = 0; i < mSchTabLayout.getTabCount(); i++) {
                                        if (mSchTabLayout.getTabAt(i).getText().equals(getString(R.string.R_1000000001197))) {
                                            responsetabPos = i;
                                            mSchTabLayout.getTabAt(i).select();
                                            break;
                                        }
                                    }

                                    RSMOpenShiftRespondersFragmentPhone responseFragmentPhone = (RSMOpenShiftRespondersFragmentPhone)tabFragments.get(responsetabPos);
                                    responseFragmentPhone.onSortSelected(sortApplied, sortSelection);
                                }
                            }
                        }

                    }catch(Exception ex){
                        AppLogger.error(logTag, ex);
                    }

                    break;
                case 91:
                    if(resultCode == Activity.RESULT_OK){
                        finish();
                    }
                    break;
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Builds the tab list in a fixed order, adding each optional tab only if its permission is "Y"
     * and its extra condition holds: the IS_SCH_EDIT flag for assign, copy and move, and at least
     * one response for responders.
     */
    private void setupEditableTabs() {
        tabModels.clear();
        tabModels.add(new RSMShiftDetailTabModel(getString(R.string.R_1000000000092), 0));

        if ("Y".equals(authorizationMap.get(getString(R.string.ALLOW_OPEN_SHIFT_ASSIGN))) && TempDataStore.getInstance().getBoolean("IS_SCH_EDIT")) {
            tabModels.add(new RSMShiftDetailTabModel(getString(R.string.R_1000000000116), 1));
        }

        if ("Y".equals(authorizationMap.get(getString(R.string.ALLOW_OPEN_SHIFT_ASSIGN))) && selectedShift.getNumOfResponses() > 0) {
            tabModels.add(new RSMShiftDetailTabModel(getString(R.string.R_1000000001197), 2));
        }

        if ("Y".equals(authorizationMap.get(getString(R.string.ALLOW_NOTES_READ)))) {
            tabModels.add(new RSMShiftDetailTabModel(getString(R.string.R_1000000000095), 3));
        }

        if ("Y".equals(authorizationMap.get(getString(R.string.ALLOW_SHIFT_COPY))) && TempDataStore.getInstance().getBoolean("IS_SCH_EDIT")) {
            tabModels.add(new RSMShiftDetailTabModel(getString(R.string.R_1000000000099), 4));
        }

        if ("Y".equals(authorizationMap.get(getString(R.string.ALLOW_SHIFT_MOVE)))&& TempDataStore.getInstance().getBoolean("IS_SCH_EDIT")) {
            tabModels.add(new RSMShiftDetailTabModel(getString(R.string.R_1000000000174), 5));
        }


        addTabs(tabModels);
        setupViewPager(tabModels);
    }


    /**
     * Read-only mode keeps at most details, responders and notes, with no edit flag needed, so it
     * never has more than three tabs or a more button.
     */
    private void setupReadOnlyTabs() {
        try {
            tabModels.clear();
            /* The order of the if clauses sets the order of the tabs. */
            tabModels.add(new RSMShiftDetailTabModel(getString(R.string.R_1000000000092), 0));

            if (selectedShift.getNumOfResponses() > 0) {
                tabModels.add(new RSMShiftDetailTabModel(getString(R.string.R_1000000001197), 2));
            }

            if ("Y".equals(authorizationMap.get(getString(R.string.ALLOW_NOTES_READ)))) {
                tabModels.add(new RSMShiftDetailTabModel(getString(R.string.R_1000000000095), 3));
            }

            addTabs(tabModels);
            setupViewPager(tabModels);
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }

    }

    private void addTabs(List<RSMShiftDetailTabModel> tabModels) {
        // Tabs are rebuilt from scratch each time, since both setup methods may run again after an
        // edit result.
        mSchTabLayout.removeAllTabs();

        // Only the first three models get tabs; with five models, tabs exist for indexes 0 to 2
        // and indexes 3 and 4 are reachable only through the more-tabs sheet.
        for (int i = 0; i < tabModels.size() && i < 3; i++) {
            TabLayout.Tab tab = mSchTabLayout.newTab();
            View myCustomTabView = LayoutInflater.from(this).inflate(R.layout.custom_tab_phone, null);
            TextView tv_title = (TextView) myCustomTabView.findViewById(R.id.tv_title);
            TextView tv_count = (TextView) myCustomTabView.findViewById(R.id.tv_count);
            TableRow tableRow = myCustomTabView.findViewById(R.id.badgeCount);

            tab.setCustomView(myCustomTabView);
            tv_title.setText(tabModels.get(i).getTabTitle());
            // The tab text is set as well as the custom title view because selection handlers and
            // badge updates compare tab.getText() against titles.
            tab.setText(tabModels.get(i).getTabTitle());
            myCustomTabView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
            updateTabBadge(tabModels.get(i).getTabTitle(), tableRow, tv_count);
            mSchTabLayout.addTab(tab);
        }
        mSchTabLayout.addOnTabSelectedListener(this);
    }

    /**
     * Only two titles get badges: R_1000000000095 shows the note count from the shift stored in
     * OPEN_SHIFT_MAP, and R_1000000001197 shows the response count. A zero count leaves the badge
     * as the layout defines it.
     */
    private void updateTabBadge(String tabName, TableRow tableRow, TextView tv_count) {
        try {
            if (tabName.equals(getString(R.string.R_1000000000095))) {
                Map<Integer, RSMOpenShiftsData> shiftMap = (Map<Integer, RSMOpenShiftsData>) TempDataStore.getInstance().getObject(new TypeToken<Map<Integer, RSMOpenShiftsData>>() {}.getType(), "OPEN_SHIFT_MAP");
                if (shiftMap.get(selectedShift.getShiftSeqNo()).getNoteCount() != 0) {
                    tableRow.setVisibility(View.VISIBLE);
                    tv_count.setText(String.valueOf(shiftMap.get(selectedShift.getShiftSeqNo()).getNoteCount()));
                }
            } else if (tabName.equals(getString(R.string.R_1000000001197))) {
                if (selectedShift.getNumOfResponses() > 0) {
                    tableRow.setVisibility(View.VISIBLE);
                    tv_count.setText(String.valueOf(selectedShift.getNumOfResponses()));
                }
            }
        }catch(Exception ex){
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * The page for a tab id (0 details, 1 assign, 2 responders, 3 notes, 4 copy, 5 move), or null
     * for another id.
     */
    static PrintOptions newTabFragment(Context context, int tabId, boolean detailsEditable, int position,
                                       String startDateKey, String endDateKey) {
        PrintOptions currentFragment;
        // Copy and move pages get the week bounds so they can offer other days of the same week;
        // notes get the editable flag and the list position from the intent.
        switch (tabId) {
            case 0:
                currentFragment = RSMOpenShiftDetailsFragment.newInstance(context.getString(R.string.R_1000000000092));
                break;

            case 1:
                currentFragment = RSMOpenShiftAssignFragmentPhone.newInstance(context.getString(R.string.R_1000000000116));
                break;

            case 2:
                currentFragment = RSMOpenShiftRespondersFragmentPhone.newInstance(context.getString(R.string.R_1000000001197));
                break;

            case 3:
                currentFragment = RSMOpenShiftNotesPhoneFragment.newInstance(context.getString(R.string.R_1000000000095), detailsEditable, position);
                break;

            case 4:
                currentFragment = RSMOpenShiftCopyPhoneFragment.newInstance(context.getString(R.string.R_1000000000099), startDateKey, endDateKey, detailsEditable);
                break;

            case 5:
                currentFragment = RSMOpenShiftMovePhoneFragment.newInstance(context.getString(R.string.R_1000000000174), startDateKey, endDateKey, detailsEditable);
                break;
            default:
                currentFragment = null;
                break;
        }
        return currentFragment;
    }

    /**
     * Pages are created for the same first three models that got tabs, so page index and tab index
     * match as long as every id gives a page.
     */
    private void setupViewPager(List<RSMShiftDetailTabModel> tabModels) {
        tabFragments = new ArrayList<>();

        for (int i = 0; i < tabModels.size() && i < 3; i++) {
            currentFragment = newTabFragment(this, tabModels.get(i).getTabId(), detailsEditable, position, startDateKey, endDateKey);
            if (null != currentFragment) {
                tabFragments.add(currentFragment);
            }
        }

        // The more button appears only when some tabs are hidden and the IS_SCH_EDIT flag is set.
        if (tabModels.size() > 3 && TempDataStore.getInstance().getBoolean("IS_SCH_EDIT")) {
            ibMoreTabs.setVisibility(View.VISIBLE);
        } else {
            ibMoreTabs.setVisibility(View.GONE);
        }

        ShiftTabPagerAdapter adapter = new ShiftTabPagerAdapter(getSupportFragmentManager(), tabFragments);
        mSchViewPager.setOffscreenPageLimit(0);
        mSchViewPager.setAdapter(adapter);
        // TabLayout selects the first tab while addTabs adds it, before this activity is attached
        // as a listener, so onTabSelected is called by hand to show its indicator and move the
        // pager.
        final TabLayout.Tab tab = mSchTabLayout.getTabAt(0);
        onTabSelected(tab);

        // Swipes on the pager select the matching tab; the isSelected check avoids a loop with
        // onTabSelected, which moves the pager in turn.
        mSchViewPager.setPageSelectedListener(new RSMCustomSinglePageViewPager.PageSelectedListener() {
            @Override
            public void onPageSelected(int num) {
                final TabLayout.Tab newTab = mSchTabLayout.getTabAt(num);
                if (newTab != null) {
                    if (!newTab.isSelected()) {
                        newTab.select();
                    }
                }
            }
        });
    }

    /**
     * Serves the fixed list of page fragments by index; the count follows the list, so it shows at
     * most three pages.
     */
    class ShiftTabPagerAdapter extends FragmentPagerAdapter {
        ArrayList<PrintOptions> fragments;

        public ShiftTabPagerAdapter(FragmentManager fm, ArrayList<PrintOptions> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        public BaseFragment getFragment(int position) {
            return this.fragments.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return this.getFragment(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }
    }

    /**
     * Lists each hidden tab, from index 3 on, as a button whose id is the tab id, handled by
     * onButtonClick, plus a final button with id -1 that only dismisses the sheet.
     */
    private void showMoreTabsMenu(final List<RSMShiftDetailTabModel> tabModels){
        actionMenu = new ActionSheet(this) {
            @Override
            public void addButtons(List<ActionSheetButton> resultButtonList) {

                for(int i = 3; i< tabModels.size(); i++){
                    resultButtonList.add(new ActionSheetButton(RSMOpenShiftTabActivityPhone.this, tabModels.get(i).getTabTitle(), tabModels.get(i).getTabId(), true, RSMOpenShiftTabActivityPhone.this));
                }
                resultButtonList.add(new ActionSheetButton(RSMOpenShiftTabActivityPhone.this, RSMOpenShiftTabActivityPhone.this.getString(R.string.R_1000000000107), -1, false, new ActionSheet.ButtonClickListener() {
                    @Override
                    public void onButtonClick(int id) {
                        dismiss();
                    }
                }));
            }
        };
        actionMenu.setTitle("");
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        // Tabs other than assign and responders leave currentTabTitle unchanged, so a sort result
        // still targets the last of those two that was shown.
        if (!tab.getText().toString().equals(getString(R.string.R_1000000000116))
                && !tab.getText().toString().equals(getString(R.string.R_1000000001197))) {
            btnSort.setVisibility(View.GONE);
        } else {
            btnSort.setVisibility(View.GONE);
            currentTabTitle = tab.getText().toString();
        }
        // Leaving the notes tab restores the back button and hides save and cancel; this code does
        // not show them on entering it.
        if (!tab.getText().equals(getString(R.string.R_1000000000095))) {
            btnCancel.setVisibility(View.GONE);
            btnSave.setVisibility(View.GONE);
            btnBack.setVisibility(View.VISIBLE);
        }

        View customTabView = tab.getCustomView();

        if (customTabView != null) {
            View view = customTabView.findViewById(R.id.tabIndicatorView);
            view.setVisibility(View.VISIBLE);
        }

        // Moving the pager can lead to onPageSelected, which selects a tab and reaches this method
        // again; the flag blocks that nested pass, and the posted runnable turns it back on once
        // the current main thread message finishes.
        if(tabSelectionEnabled){
            tabSelectionEnabled=false;
            mSchViewPager.setCurrentItem(tab.getPosition());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tabSelectionEnabled=true;
                }
            }, 0);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View customTabView = tab.getCustomView();
        if (customTabView != null) {
            View view = customTabView.findViewById(R.id.tabIndicatorView);
            view.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.btn_back)
    public void onBackButtonClicked() {
        // Result code 1235 is returned to the caller whether the screen closes through the button
        // or the system back key.
        setResult(1235);
        finish();
    }

    @Override
    @Nullable
    public void onBackPressed() {
        onBackButtonClicked();
        super.onBackPressed();
    }

    @OnClick(R.id.btn_sort)
    void onSortClick() {
        // The sort screen gets respondersSortCode (1234) when the responders tab was last shown,
        // otherwise defaultSortCode (4321), plus the current selection; its result returns on
        // request code 999.
        Intent sortIntent = new Intent(this, RSMOpenShiftSortActivity.class);
        int setSortCode = this.defaultSortCode;
        if (currentTabTitle.equals(getString(R.string.R_1000000001197))) {
            setSortCode = this.respondersSortCode;
        }
        sortIntent.putExtra("SORT_CODE", setSortCode);
        sortIntent.putExtra("SORT_SELECTION", sortSelection);
        startActivityForResult(sortIntent, 999);
    }

    @OnClick(R.id.tv_schedule_timing)
    public void onEditTaskIvClicked() {
        openEditShiftActivity();
    }

    @OnClick(R.id.ibMoreTabs)
    public void onIbMoreClicked() {
        showMoreTabsMenu(tabModels);
    }

    @OnClick(R.id.btn_cancel)
    public void onBtnCancelClicked() {
        // The save and cancel handlers find the notes model by tab id 3 and use its index in
        // tabFragments, which relies on both lists holding that tab at the same index.
        for(int i=0; i<tabModels.size(); i++){
            if( tabModels.get(i).getTabId() == 3){
                ((RSMOpenShiftNotesPhoneFragment) tabFragments.get(i)).cancelNote();
            }
        }
    }

    @OnClick(R.id.btn_save)
    public void onBtnSaveClicked() {
        for(int i=0; i<tabModels.size(); i++){
            if( tabModels.get(i).getTabId() == 3){
                ((RSMOpenShiftNotesPhoneFragment) tabFragments.get(i)).saveNote();
            }
        }
    }

    private void openEditShiftActivity() {
        // The edit screen opens only for editable shifts with the IS_SCH_EDIT flag set; its result
        // returns on request code 123 and refreshes the timing and tabs.
        if (detailsEditable && TempDataStore.getInstance().getBoolean("IS_SCH_EDIT")){
            Intent intent = new Intent(this, RSMOpenShiftAddActivityPhone.class);
            intent.putExtra("EDIT_SHIFT_CALL", true);
            startActivityForResult(intent,123);
        }
    }

    /**
     * Opens the screen for a hidden tab with its id, title, editable flag and the list position
     * from this activity's intent. The copy title uses request code 92, all others use 90, and an
     * OK result on 90 closes this activity too.
     */
    private void openDetailsOperation(int position, @NonNull String label) {
        Intent intent =  new Intent(this, RSMOpenShiftDetailsOperationActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("TAB_ID", position);
        bundle.putString("TAB_TITLE", label);
        bundle.putBoolean("IS_DETAILS_EDITABLE", detailsEditable);
        bundle.putInt("SEL_POS", this.position);
        intent.putExtras(bundle);
        if(label.equals(getString(R.string.R_1000000000099))){
            startActivityForResult(intent, 92);
        }
        else {
            startActivityForResult(intent, 90);
        }
    }

    @Override
    public void onButtonClick(int buttonId) {

        if (actionMenu != null) {
            actionMenu.dismiss();
        }
        switch (buttonId) {
            case 0:
                openDetailsOperation(0, getString(R.string.R_1000000000092));
                break;
            case 1:
                openDetailsOperation(1, getString(R.string.R_1000000000097));
                break;
            case 2:
                break;
            case 3:
                openDetailsOperation(3, getString(R.string.R_1000000000095));
                break;
            case 4:
                openDetailsOperation(4, getString(R.string.R_1000000000099));
                break;
            case 5:
                openDetailsOperation(5, getString(R.string.R_1000000000174));
                break;
            default:
                break;
        }
    }
}

/*
 * Shows one open shift in a window with a header (staff group, store, date, the shift and its meal
 * breaks) and a row of tabs whose fragments depend on permissions and on the shift. onCreate
 * inflates and binds the layout, reads shared context from TempDataStore, sizes the window, reads
 * the shift and counts from the intent extras, fills the header, and builds either the editable or
 * the read-only tab set; above-store sessions also fetch active users asynchronously. The tabPages
 * list is shared by the tab strip, the pager adapter and the page listener, and tab i always
 * corresponds to page i. reopenForShift, openAboveStoreActivity and openScheduleTab each finish
 * this activity and start another with extras copied from the current fields.
 */
package com.valmeza.android.storemanager.openshifts;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.WeekPlanApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.openshifts.model.RSMOpenShiftsData;
import com.valmeza.android.storemanager.schedule.RSMScheduleTabActivity;
import com.valmeza.android.storemanager.schedule.abovestore.RSMAboveStoreOpenShiftActivity;
import com.valmeza.android.storemanager.schedule.adapter.RSMShiftDetailsAdapter;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleContextData;
import com.valmeza.android.storemanager.schedule.model.RSMShiftData;
import com.valmeza.android.storemanager.schedule.model.RSMWeekCoreStatus;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StyleManager;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * RSMOpenShiftTabActivity is activity for load screens like edit, delete, move etc. for open shift in tabview.
 */

public class RSMOpenShiftTabActivity extends RSMSuperActivity implements TabLayout.OnTabSelectedListener {
    /**
     * Tag under which every catch block in this class logs its exception.
     */
    private static final String LOG_TAG = "$" + RSMOpenShiftTabActivity.class.getSimpleName() + "$";

    @Bind(R.id.tabs)
    TabLayout mSchTabLayout;
    @Bind(R.id.tcViewPager)
    ViewPager mSchViewPager;
    /**
     * Index taken from the SELECTED_TAB extra; it is the page the pager is moved to after the tabs
     * are built.
     */
    private int selectedTab;
    /**
     * requestCount is passed to the edit, copy, move and delete fragments and back to the schedule
     * screen.
     */
    private int requestCount;
    private int openShiftCount;
    private String startDate;
    private String endDate;
    /**
     * Chooses the tab set: true builds the permission-based edit tabs, false the read-only ones.
     */
    private boolean detailsEditable;
    /**
     * Taken from the schedule context; it is passed to the delete fragment and decides whether the
     * back button opens the schedule as editable.
     */
    private RSMWeekCoreStatus weekStatus;
    private RSMScheduleContextData scheduleContext;
    /**
     * Pages in display order; the same list object is handed to the pager adapter, and each tab
     * setup method clears it before refilling it.
     */
    private ArrayList<PrintOptions> tabPages = new ArrayList<>(0);
    
    @Bind(R.id.btn_open_shift_close)
    ImageButton mReqCloseBtn;
    @Bind(R.id.tv_alert_staff_grp)
    TextView mAlertStaffGrpTV;
    @Bind(R.id.tv_alert_date)
    TextView mAlertDate;
    @Bind(R.id.alert_shift_list)
    RecyclerView mAlertShiftList;
    @Bind(R.id.tv_store_name)
    TextView mStoreName;

    /**
     * The shift shown, read from the OPEN_SHIFT_DATA extra; the header, the tab setup and the
     * badge logic all read it, so it must be set before populateHeader runs.
     */
    public RSMOpenShiftsData openShift;
    /**
     * editable and the two unit-id lists are read from extras only in above-store sessions. They
     * are passed on unchanged to the notes fragment and into the reopen and above-store intents.
     */
    boolean editable = false;
    ArrayList<String> publishedStoreUnitIds;
    ArrayList<String> unitIds;
    /**
     * Replaced, not merged, each time loadActiveUsers gets a non-empty response.
     */
    public List<RSMSchActiveUsersData> activeUsers = new ArrayList<>();
    /**
     * Maps a staff group id, as a string, to the name shown in the header.
     */
    Map<String, String> staffGroupNames;

    /**
     * Only replaces the stored intent so later getIntent calls see it; the extras are read in
     * onCreate, so the screen is not rebuilt here.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View activityLayout = inflater.inflate(R.layout.open_shift_tab, null, false);
        View layout = wrapWithZoom(activityLayout);
        setContentView(layout);

        // Binding runs after setContentView because it looks the views up in the content view. It
        // must also run before populateHeader, which writes to the bound views.
        ButterKnife.bind(this);
        try {
            // If no schedule context is stored, the call on the next line throws and all setup
            // below is skipped, with the exception only logged.
            scheduleContext = (RSMScheduleContextData) TempDataStore.getInstance()
                    .getObject(new TypeToken<RSMScheduleContextData>(){}.getType(), "SCHEDULE_CONTEXT_DATA");
            weekStatus = scheduleContext.getSchStateInfo();

            //get device's height
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            int height = displayMetrics.heightPixels;
            WindowManager.LayoutParams params = getWindow().getAttributes();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Places the window half a screen down, e.g. a screen height of 2000 gives y = 1000.
            params.y = height / 2;

            Type staffGroupNamesMap = new TypeToken<Map<String, String>>() {
            }.getType();
            staffGroupNames = (Map<String, String>) TempDataStore.getInstance().getObject(staffGroupNamesMap, "STAFF_GROUP_MAP");

            // Height fractions are 0.855 landscape and 0.87 portrait for above-store sessions,
            // 0.81 and 0.79 otherwise. For example, a 2000-pixel portrait screen in a store
            // session gives (int)(2000 * 0.79) = 1580.
            if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    params.height = (int) (height * 0.855);
                } else {
                    params.height = (int) (height * 0.87);
                }
            } else {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //handles the screen height for landscape mode
                    params.height = (int) (height * 0.81);
                } else {
                    //handles the screen height for portrait mode
                    params.height = (int) (height * 0.79);
                }

            }
            // Touching outside the window finishes the activity, like the close button.
            setFinishOnTouchOutside(true);
            // Missing keys read as 0 for ints and false for booleans, so without SELECTED_TAB the
            // first page is shown. Without extras, openShift stays null.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                openShift = (RSMOpenShiftsData) extras.getSerializable("OPEN_SHIFT_DATA");//open shift object
                selectedTab = extras.getInt("SELECTED_TAB");//current tab number
                requestCount = extras.getInt("REQUEST_COUNT");//request count
                openShiftCount = extras.getInt("OPEN_SHIFT_COUNT");//open shift count
                startDate = extras.getString("START_DATE");
                endDate = extras.getString("END_DATE");
                detailsEditable = extras.getBoolean("IS_DETAILS_EDITABLE");
                if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                    publishedStoreUnitIds = (ArrayList<String>) extras.getSerializable("PUBLISHED_STORE_UNIT_IDS");
                    unitIds = (ArrayList<String>) extras.getSerializable("UNIT_IDS");
                    editable = extras.getBoolean("IS_EDITABLE");
                }
            }
            // The header is filled before the tabs are built. The active-user fetch only enqueues
            // a request, so tab setup does not wait for it.
            populateHeader();
            if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                loadActiveUsers();
            }
            if (detailsEditable) {
                setupEditTabs();//editable tabs
            } else {
            	setupStandardTabs();//Non-editable tabs
            }
        } catch (Exception error) {
            AppLogger.error(LOG_TAG, error);
        }

    }

    /**
     * Relaunches this screen for another shift and tab, carrying the current dates, counts, flags
     * and unit lists. finish runs first so the current instance closes and the new intent builds
     * the screen from its extras.
     */
    public void reopenForShift(RSMOpenShiftsData openShift, int selectedTab)
    {
        Intent homeIntent = new Intent(RSMOpenShiftTabActivity.this,
                RSMOpenShiftTabActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("SELECTED_TAB", selectedTab);
        bundle.putSerializable("OPEN_SHIFT_DATA", openShift);
        bundle.putInt("OPEN_SHIFT_COUNT", openShiftCount);
        bundle.putString("START_DATE", startDate);
        bundle.putString("END_DATE", endDate);
        bundle.putBoolean("IS_DETAILS_EDITABLE", detailsEditable);
        bundle.putSerializable("PUBLISHED_STORE_UNIT_IDS", publishedStoreUnitIds);
        bundle.putSerializable("UNIT_IDS", unitIds);
        bundle.putBoolean("IS_EDITABLE", editable);

        homeIntent.putExtras(bundle);
        finish();
        startActivity(homeIntent);
    }

    /**
     * Asynchronously fetches users for the shift's unit over startDate..endDate. All three
     * outcomes (handled response, unhandled response, failure) hide the loader.
     */
    private void loadActiveUsers(){
        WeekPlanApi schedulerWeekPlanApi = RemoteApi.createService(WeekPlanApi.class,
                UrlSettings.getServerUrl(RSMOpenShiftTabActivity.this), this);

        schedulerWeekPlanApi.listAssociateAdvancedByDate(openShift.getUnitId(), startDate, endDate).enqueue(new Callback<List<RSMSchActiveUsersData>>() {
            @Override
            public void onResponse(Call<List<RSMSchActiveUsersData>> call, Response<List<RSMSchActiveUsersData>> response) {
                // Only when RemoteApi.handleResponse returns false is the body used; a true result
                // goes to the branch that just hides the loader.
                if (!RemoteApi.handleResponse
                        (getApplicationContext(), response)) {
                    if (!UrlSettings.isEmptyList(response.body())) {
                        activeUsers = new ArrayList<>(response.body());
                        List<RSMSchActiveUsersData> homeDetails = (List<RSMSchActiveUsersData>) TempDataStore.getInstance()
                                .getObject(new TypeToken<List<RSMSchActiveUsersData>>() {
                                }.getType(), "ASSOCIATE_LIST");
                        // The stored associate list is appended after the fetched users, so
                        // fetched entries come first and duplicates are kept.
                        activeUsers.addAll(homeDetails);
                    }
                    hideLoader("");
                } else {
                    hideLoader("");

                }
            }

            @Override
            public void onFailure(Call<List<RSMSchActiveUsersData>> call, Throwable error) {
                AppLogger.warn(LOG_TAG, error.getMessage()) ;
                hideLoader("");
            }
        });
    }

    /**
     * Added tabs based on user authorization
     */
    private void setupStandardTabs(){
        // Read-only tab order is Responders (only with at least one response), then Edit (always),
        // then Notes (only with ALLOW_NOTES_READ set to "Y"). For example, a shift with no
        // responses and notes allowed yields [Edit, Notes], and SELECTED_TAB indexes into that
        // list.
        Map<String, String> functionAuth = (Map<String, String>) TempDataStore.getInstance()
                .getObject(new TypeToken<Map<String, String>>() {
                }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
        tabPages.clear();
        if (openShift.getNumOfResponses() > 0) {
            tabPages.add(new RSMOpenShiftRespondersFragment().newInstance(getString(R.string.R_1000000001197),
                    startDate,
                    endDate,
                    openShift, openShiftCount));
        }

        tabPages.add(new RSMOpenShiftEditFragment().newInstance(getString(R.string.R_1000000000092),
                startDate,
                endDate,
                openShift, openShiftCount, requestCount, detailsEditable));
        // Comparing with "Y".equals means a missing key or null value simply hides the tab instead
        // of throwing.
        if (!StringUtils.isMapEmpty(functionAuth) && "Y".equals(functionAuth.get(getString(R.string.ALLOW_NOTES_READ)))) {
            tabPages.add(new RSMOpenShiftNotesFragment().newInstance(getString(R.string.R_1000000000095),
                    startDate,
                    endDate,
                    openShift, detailsEditable, openShiftCount, unitIds, publishedStoreUnitIds));
        }

        addTabs(tabPages);
        setupPager(tabPages);
    }

    /**
     * Added tabs based on user authorization
     */
    private void setupEditTabs() {
        try {
            Map<String, String> functionAuth = (Map<String, String>) TempDataStore.getInstance()
                    .getObject(new TypeToken<Map<String, String>>() {
                    }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
            // Edit tab order is Edit, Assign, Responders, Notes, Copy and Move, then Delete. Each
            // tab is included only when its permission flag is "Y" or its condition holds, so the
            // index of a tab shifts with the user's permissions.
            tabPages.clear();
            if (!StringUtils.isMapEmpty(functionAuth) && "Y".equals(functionAuth.get(getString(R.string.ALLOW_OPEN_SHIFT_EDIT)))) {
                tabPages.add(new RSMOpenShiftEditFragment().newInstance(getString(R.string.R_1000000000096),
                        startDate,
                        endDate,
                        openShift, openShiftCount, requestCount, detailsEditable));
            }
            if (!StringUtils.isMapEmpty(functionAuth) && "Y".equals(functionAuth.get(getString(R.string.ALLOW_OPEN_SHIFT_ASSIGN)))) {
                tabPages.add(new RSMOpenShiftAssignFragment().newInstance(getString(R.string.R_1000000000116),
                        startDate,
                        endDate,
                        openShift, openShiftCount));
            }
            if (openShift.getNumOfResponses() > 0) {
                tabPages.add(new RSMOpenShiftRespondersFragment().newInstance(getString(R.string.R_1000000001197),
                        startDate,
                        endDate,
                        openShift, openShiftCount));
            }
            if (!StringUtils.isMapEmpty(functionAuth) && "Y".equals(functionAuth.get(getString(R.string.ALLOW_NOTES_READ)))) {
                tabPages.add(new RSMOpenShiftNotesFragment().newInstance(getString(R.string.R_1000000000095),
                        startDate,
                        endDate,
                        openShift, detailsEditable, openShiftCount, unitIds, publishedStoreUnitIds));
            }

            // Copy and Move are offered only when the week containing the shift starts no earlier
            // than the current week.
            DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date todayDate = new Date();
            Date weekStartDate = CommonUtils.startOfWeek(todayDate);
            // The shift start date is parsed as yyyyMMdd; a parse failure jumps to the catch
            // before addTabs and setupPager, leaving no tabs.
            Date shiftStartDate = dateFormat.parse(String.valueOf(openShift.getStartDate()));
            Date shiftWeekStartDate = CommonUtils.startOfWeek(shiftStartDate);

            // Formatting both week starts as yyyyMMdd and converting to int keeps chronological
            // order, since the digits run from year to day, most significant first.
            int weekStartDateValue = Integer.valueOf(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(shiftWeekStartDate));
            int weekDateValue = Integer.valueOf((new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStartDate)));
            if (weekStartDateValue >= weekDateValue) {
                tabPages.add(new RSMOpenShiftsCopyFragment().newInstance(getString(R.string.R_1000000000099),
                        startDate,
                        endDate,
                        openShift, openShiftCount, requestCount, detailsEditable));
                tabPages.add(new RSMOpenShiftsMoveFragment().newInstance(getString(R.string.R_1000000000174),
                        startDate,
                        endDate,
                        openShift, openShiftCount, requestCount, detailsEditable));
            }

            if (!StringUtils.isMapEmpty(functionAuth) && "Y".equals(functionAuth.get(getString(R.string.ALLOW_OPEN_SHIFT_DELETE)))) {
                tabPages.add(new RSMOpenShiftDeleteFragment().newInstance(getString(R.string.R_1000000000084),
                        startDate,
                        endDate,
                        openShift, openShiftCount, requestCount, weekStatus));
            }

            addTabs(tabPages);
            setupPager(tabPages);
        } catch (Exception error) {
            AppLogger.error(LOG_TAG, error);
        }
    }

    /**
     * For each page, inflates a custom tab view, sets its title to the page label and decides
     * whether its badge is shown.
     */
    private void addTabs(ArrayList<PrintOptions> tabPages) {
        for (int pageNum = 0; pageNum < tabPages.size(); pageNum++) {
            TabLayout.Tab tallTab = this.mSchTabLayout.newTab();
            View view = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            TextView title = view.findViewById(R.id.tv_title);//tab name
            TextView badgeCount = view.findViewById(R.id.tv_count);//notes and response count
            TableRow tableRow = view.findViewById(R.id.badgeCount);//tableRow

            tallTab.setCustomView(view);
            title.setText(tabPages.get(pageNum).getLabel());
            updateBadge(tabPages.get(pageNum).getLabel(), tableRow, badgeCount);
            // addTab is called only after the custom view and badge are set, so each tab is added
            // fully prepared.
            this.mSchTabLayout.addTab(tallTab);
        }
        this.mSchViewPager.setCurrentItem(selectedTab);//set current tab while move to activity.tab selected by open shift.
        StyleManager.getInstance().applyTabIndicatorColor(this, this.mSchTabLayout);
        // The listener is registered after all tabs are added, so the automatic selection of the
        // first added tab does not drive the pager.
        this.mSchTabLayout.addOnTabSelectedListener(this);
    }

    /**
     * Updates the badge based on tab name.
     * @param title
     * @param table
     * @param badgeCount
     */

    private void updateBadge(String title, TableRow table, TextView badgeCount) {
        try {
            if (openShift != null) {
                if (title.equals(getString(R.string.R_1000000000095)) && (openShift.getNoteCount() != 0)) {
                    table.setVisibility(View.VISIBLE);//make visible table
                    badgeCount.setText("" + openShift.getNoteCount());//update count
                }
                if (title.equals(getString(R.string.R_1000000001197)) && (openShift.getNumOfResponses() > 0)) {
                    table.setVisibility(View.VISIBLE);//make visible table
                    badgeCount.setText(String.valueOf(openShift.getNumOfResponses()));//update count
                }
            }
        } catch (Exception error) {
            AppLogger.error(LOG_TAG, error);
        }
    }

    private void setupPager(ArrayList<PrintOptions> tabPages) {
        OpenShiftPagerAdapter printDialogPagerAdapter = new OpenShiftPagerAdapter(getSupportFragmentManager(),
                tabPages);
        // The edit set has at most seven pages, so a limit of 6 on each side keeps every page's
        // fragment alive from any position.
        this.mSchViewPager.setOffscreenPageLimit(6);
        this.mSchViewPager.setAdapter(printDialogPagerAdapter);
        this.mSchViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Do nothing
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the tab strip in step with swipes. tab.select calls onTabSelected, which
                // sets the pager to the page it is already on.
                TabLayout.Tab tab = RSMOpenShiftTabActivity.this.mSchTabLayout.getTabAt(i);//position in tabs
                PrintOptions page = RSMOpenShiftTabActivity.this.tabPages.get(i);
                if (tab != null && page != null) {
                    tab.select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // Do nothing
            }

        });
        // Moves the pager to the page of the tab requested by SELECTED_TAB.
        this.mSchViewPager.setCurrentItem(selectedTab);
    }

    /**
     * On back btn click listener
     */

    @OnClick(R.id.tab_btn_back)
    void onBackBtnClick() {
        // Above-store sessions return to the above-store open-shift list. Other sessions return to
        // schedule tab index 2, editable exactly when the week status allows schedule edits. A
        // null weekStatus ends in the catch and nothing happens.
        try {
            if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                openAboveStoreActivity(openShiftCount);
            } else {
                if (weekStatus.isEDIT_SC()) {
                    openScheduleTab(2, true);
                } else {
                    openScheduleTab(2, false);
                }
            }
        } catch (Exception error) {
            AppLogger.error(LOG_TAG, error);
        }
    }

    /**
     * The count parameter shadows the field, so callers decide which count the next screen gets.
     */
    public void openAboveStoreActivity(int openShiftCount) {
        Intent homeIntent = new Intent(RSMOpenShiftTabActivity.this,
                RSMAboveStoreOpenShiftActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("OPEN_SHIFT_COUNT", openShiftCount);
        bundle.putSerializable("PUBLISHED_STORE_UNIT_IDS", publishedStoreUnitIds);
        bundle.putSerializable("UNIT_IDS", unitIds);
        bundle.putBoolean("IS_EDITABLE", editable);
        homeIntent.putExtras(bundle);
        finish();
        startActivity(homeIntent);
    }


    /**
     * Opens the schedule tab screen
     * @param selectedTab
     * @param editable
     */

    private void openScheduleTab(int selectedTab, boolean editable) {

        Intent homeIntent = new Intent(RSMOpenShiftTabActivity.this,
                RSMScheduleTabActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("SELECTED_TAB", selectedTab);
        bundle.putInt("REQUEST_COUNT", requestCount);
        bundle.putInt("OPEN_SHIFT_COUNT", openShiftCount);
        bundle.putString("START_DATE",startDate);
        bundle.putString("END_DATE",endDate);
        bundle.putBoolean("IS_DETAILS_EDITABLE", editable);
        homeIntent.putExtras(bundle);
        finish();
        startActivity(homeIntent);

    }

    /**
     * Close dialog
     */

    @OnClick(R.id.btn_open_shift_close)
    void onCloseBtnClick() {
        finish();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Moves the pager to the tapped tab's position; this relies on tab i and page i being the
        // same entry of tabPages.
        this.mSchViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Do nothing
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Do nothing
    }

    /**
     * Serves the fragments already held in the page list, by position, instead of creating new
     * ones. It keeps the same list reference as tabPages, so changes to that list show in the
     * adapter.
     */
    public class OpenShiftPagerAdapter extends FragmentStatePagerAdapter {
        ArrayList<PrintOptions> pages;

        @Override
        public Fragment getItem(int position) {
            return getPage(position);
        }

        public OpenShiftPagerAdapter(FragmentManager fm,
                ArrayList<PrintOptions> pages) {
            super(fm);
            this.pages = pages;
        }

        public BaseFragment getPage(int position) {
            return this.pages.get(position);
        }

        @Override
        public int getCount() {
            return this.pages.size();
        }
    }

    /**
     * Fills the header with staff group, store name, date and the shift with its meal breaks.
     */
    public void populateHeader() {
        // The list always starts with a row for the shift itself (start time and duration). After
        // it comes one row for each task whose activity type is "M", in task order, so tasks [M,
        // other, M] give three rows: the shift and two breaks.
        try {
            List<RSMShiftData> mSchShiftList = new ArrayList<>();

            // The staff group id is turned into a string before the lookup, because the map keys
            // are strings.
            mAlertStaffGrpTV.setText(staffGroupNames.get(String.valueOf(openShift.getStaffGroupId())));
            // Above-store sessions show the shift's unit id as the store; otherwise the home unit
            // name stored in TempDataStore is shown.
            if (TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN")) {
                if(openShift!=null)
                    mStoreName.setText(openShift.getUnitId());
            } else {
                mStoreName.setText(TempDataStore.getInstance().getString("HOME_UNIT_NAME"));
            }
            SimpleDateFormat inputSdf  = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            if(openShift!=null) {
                // The start date key is parsed as yyyyMMdd and shown in DateFormats.dayMonthYearE;
                // a parse failure ends in the catch, leaving the date and the shift list unset.
                Date date = inputSdf.parse(String.valueOf(openShift.getStartDateSkey()));
                String alertDateToDisplay = new SimpleDateFormat(DateFormats.dayMonthYearE, Locale.getDefault()).format(date);
                mAlertDate.setText(alertDateToDisplay);

                RSMShiftData shift = new RSMShiftData();
                shift.setShiftStartTime(openShift.getStartTime());
                shift.setShiftDuration(openShift.getDuration());
                mSchShiftList.add(shift);

                for (int cnt = 0; cnt < openShift.getmSchTaskData().size(); cnt++) {
                    if ("M".equals(openShift.getmSchTaskData().get(cnt).getActivityType())) {

                        // Each break row copies the task's fields one by one into a new
                        // RSMShiftData, leaving the shift's own data untouched.
                        RSMShiftData breakObj = new RSMShiftData();
                        breakObj.setTaskId(openShift.getmSchTaskData().get(cnt).getTaskId());
                        breakObj.setActivityType(openShift.getmSchTaskData().get(cnt).getActivityType());
                        breakObj.setStartTime(openShift.getmSchTaskData().get(cnt).getStartTime());
                        breakObj.setDuration(openShift.getmSchTaskData().get(cnt).getDuration());
                        breakObj.setStaffGroupId(openShift.getmSchTaskData().get(cnt).getStaffGroupId());
                        breakObj.setRolePreference(openShift.getmSchTaskData().get(cnt).getRolePreference());
                        breakObj.setTaskSkey(openShift.getmSchTaskData().get(cnt).getTaskSkey());
                        breakObj.setProjectSkey(openShift.getmSchTaskData().get(cnt).getProjectSkey());
                        breakObj.setUnitSkey(openShift.getmSchTaskData().get(cnt).getUnitSkey());
                        breakObj.setGenShiftId(openShift.getmSchTaskData().get(cnt).getGenShiftId());
                        breakObj.setShiftSeqNo(openShift.getmSchTaskData().get(cnt).getShiftSeqNo());
                        breakObj.setWeekInd(openShift.getmSchTaskData().get(cnt).getWeekInd());
                        breakObj.setIterationType(openShift.getmSchTaskData().get(cnt).getIterationType());

                        mSchShiftList.add(breakObj);
                    }
                }
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(RSMOpenShiftTabActivity.this);
                mAlertShiftList.setLayoutManager(mLayoutManager);
                RSMShiftDetailsAdapter adapter = new RSMShiftDetailsAdapter(RSMOpenShiftTabActivity.this, mSchShiftList);
                mAlertShiftList.setAdapter(adapter);
            }
        } catch (Exception error) {
            AppLogger.error(LOG_TAG, error);
        }
    }
}

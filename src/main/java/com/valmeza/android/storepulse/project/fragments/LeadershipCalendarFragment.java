/*
 * Drives a leadership calendar screen: a three-page pager (legend, calendar, legend) under a tab
 * strip, plus a web view used instead for calendar type "B". Loading runs in two steps:
 * loadCalendar asks the server for the weeks of the selected or current month, then
 * loadLeaderShipData fetches project data for that date range with the active leadership filters.
 * Results reach the pages as sticky EventBus events, or the web view for type "B". The selected
 * and initial month and year live in static fields, with -1 meaning unset, so they are shared
 * across instances and kept across view recreation. The arrow buttons and the month picker change
 * them and call loadCalendar again, and the Today button can reset them, while a fiscal map parsed
 * from GlobalData supplies month names and year bounds.
 */
package com.valmeza.android.storepulse.project.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valmeza.android.components.activities.BaseActivity;
import com.valmeza.android.components.activities.LSCFilterActivity;
import com.valmeza.android.components.activities.LogoutActivity;
import com.valmeza.android.components.dataservices.CalenderService;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.data.entities.LeadShipProject;
import com.valmeza.android.storepulse.model.login.PermissionResponse;
import com.valmeza.android.storepulse.model.query.TaskFilter;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.deserializers.LeadershipDeserializer;
import com.valmeza.android.storepulse.project.leadership.adapters.LegendAdapter;
import com.valmeza.android.storepulse.project.leadership.events.DateRangeEvent;
import com.valmeza.android.storepulse.project.leadership.events.FilterEvent;
import com.valmeza.android.storepulse.project.leadership.events.ScheduleEvent;
import com.valmeza.android.storepulse.project.dates.helpers.DateRangeHelper;
import com.valmeza.android.storepulse.project.response.CalendarMapHolder;
import com.valmeza.android.storepulse.project.response.CalendarWeek;
import com.valmeza.android.storepulse.project.response.LegendData;
import com.valmeza.android.storepulse.project.response.MenuItem2;
import com.valmeza.android.storepulse.project.response.ProjectDataResponse;
import com.valmeza.android.storepulse.project.response.QuarterResponse;
import com.valmeza.android.storepulse.project.decoration.DividerDecoration;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseFragment2;
import com.valmeza.android.storepulse.util.Constants;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LeadershipCalendarFragment extends BaseFragment2 implements View.OnClickListener , TabLayout.OnTabSelectedListener {
    /**
     * Set to false each time the month picker opens and flipped to true by the month spinner's
     * first selection callback; until then, year spinner callbacks leave the month list alone.
     */
    boolean pickerInteracted;
    /**
     * Module code sent with the permission request in checkPermissions.
     */
    public final String moduleCode = "MAPC";
    /**
     * Number of months in the current fiscal year; changeMonth wraps month numbers at this value
     * and resets it from the fiscal map whenever the year changes. Static, so it is shared by
     * every instance.
     */
    public static int monthsInYear = 12;
    /**
     * Static month and year on screen, with -1 meaning not chosen yet; while either is -1,
     * loadCalendar sends monthFlag 0 instead of a specific month, and the first week of the reply
     * fills them in.
     */
    public static int selectedMonth = -1;
    public static int selectedYear = -1;
    /**
     * First month and year returned after a reset; onTodayClicked compares the selection with
     * these to decide whether a server request is needed.
     */
    public static int initialMonth = -1;
    public static int initialYear = -1;
    private static final String TAG = "b";
    /**
     * Year bounds default to the current year minus and plus two until parseCalendarData replaces
     * them with the smallest and largest years in the fiscal map; maxYear decides which way the
     * fiscal-limit retry steps.
     */
    private int maxYear = Calendar.getInstance().get(Calendar.YEAR) + 2, minYear = Calendar.getInstance().get(Calendar.YEAR) - 2;
    private Toolbar toolbar;
    private LinearLayout customViewContainer;
    /**
     * Calendar type code taken from the legendOptions values, "M", "A" or "B"; static and reset to
     * "M" only on a fresh start. It must be non-null before updateCalendarType or showLeaderData
     * run, since both switch on it or call equals on it.
     */
    private static String selectedCalType;
    private ImageButton projectSwitchButton;
    private ImageButton filterButton;
    /**
     * Pager pages in tab order: index 0 and 2 are legend fragments, index 1 the calendar.
     * setupTabs refills it and the pager adapter holds this same list.
     */
    private final ArrayList<BaseFragment2> fragments = new ArrayList<>(0);
    private ImageButton prevButton, nextButton;
    private TextView monthSelector;
    private TextView todaySelector;
    private WebView dataWebView;
    private RelativeLayout dataContainer;
    private RelativeLayout waterMarkLayout;
    /**
     * Maps a menu label to a calendar type code; the order of the server's sub-menus is kept, so
     * the switch menu lists them in that order.
     */
    private final LinkedHashMap<String, String> legendOptions = new LinkedHashMap<>(0);
    /**
     * Fiscal calendar parsed from GlobalData: year string to an ordered map of month-number string
     * to the month text shown in monthSelector.
     */
    CalendarMapHolder calendarData;
    private CalendarPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    //*to sort the years and make sure they are shown sequentially*//
    public static Comparator<String> yearComparator = new Comparator<String>() {
        @Override
        public int compare(String s1, String s2) {
            return compareNumeric(s1, s2);
        }

        // Parses both strings as integers, so "999" sorts before "1000", which plain string order
        // would reverse; a non-numeric key throws NumberFormatException, which parseCalendarData
        // catches and logs.
        public int compareNumeric(String o1, String o2) {
            Integer i1 = Integer.valueOf(Integer.parseInt(o1));
            Integer i2 = Integer.valueOf(Integer.parseInt(o2));
            return i1.compareTo(i2);
        }
    };

    /**
     * Creates the fragment with an empty arguments Bundle; nothing is passed in, since the
     * selection lives in the static fields.
     */
    public static LeadershipCalendarFragment newInstance() {
        LeadershipCalendarFragment fragment = new LeadershipCalendarFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Builds the user-id watermark sized from the display. With isCalendarOrBottomSheet true it
     * uses the raw screen size. Otherwise it adds 20dp to the height and widens it: landscape
     * doubles the width, while portrait uses the height as the width. Example: a 1080x2400
     * portrait screen gives 2400 wide by 2400 + dpToPx(20) high.
     */
    public static Bitmap createWaterMarkBitmap(Context context, boolean isCalendarOrBottomSheet){
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        if(isCalendarOrBottomSheet){
            return AppUtils.drawWatermark(context, AppUtils.getUserId(), width, height, 1);
        }else {
            int heightToUse =height;
            int widthToUse =width;
            if(context.getResources().getBoolean(R.bool.isLandscape)){
                heightToUse =height + AppUtils.dpToPx(20);
                widthToUse =width *2;
            }else {
                widthToUse =height;
                heightToUse =height + AppUtils.dpToPx(20);
            }
            return AppUtils.drawWatermark(context, AppUtils.getUserId(), widthToUse,heightToUse, 1);
        }
    }

    /**
     * Attaches a legend sheet to view: the dialog and its drag behaviour are built once here, and
     * each click on view fills the sheet for sheetType and shows it.
     */
    public static void showLegendSheet(final Context context, View view, final List<LegendData> legends, final ProjectDataResponse data, final int sheetType) {
        final BottomSheetDialog bottomSheet = new BottomSheetDialog(context);
        View contentView = null;
        // With the watermark key on, outside read-only mode and with a BaseActivity context, the
        // layout is wrapped around a watermark bitmap; otherwise it is inflated plainly, which
        // requires context to be an Activity.
        if(AppUtils.isKeyEnabled() && !AppUtils.isReadOnlyMode() && context instanceof BaseActivity){
            contentView =((BaseActivity)context).wrapWithContainer(R.layout.legend_bottom_sheet, createWaterMarkBitmap(context, true));
        }else{
            contentView = ((Activity) context).getLayoutInflater().inflate(R.layout.legend_bottom_sheet, null);
        }
        bottomSheet.setContentView(contentView);
        // Once the sheet is dragged to STATE_HIDDEN, STATE_COLLAPSED is passed to setState() and the
        // dialog is dismissed.
        final BottomSheetBehavior<View> behavior = BottomSheetBehavior.from((View) contentView.getParent());
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    bottomSheet.dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View view, float v) {

            }
        });


        // Each click refills the sheet from the values captured at setup before showing it; with
        // data null, fillLegendSheet changes nothing and the sheet opens with just its inflated
        // layout.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fillLegendSheet(bottomSheet, context, legends, data, sheetType);
                bottomSheet.show();

            }
        });
    }

    // 1111 and 2222 show server HTML in a web view, 3333 lists the legends
    private static void fillLegendSheet(BottomSheetDialog bottomSheet, Context context, List<LegendData> legends, ProjectDataResponse data, int sheetType) {
        if (data != null) {
            switch (sheetType) {
                case 1111: {
                    WebView wData = (WebView) bottomSheet.findViewById(R.id.bottom_webview);
                    if (wData != null && data.getData() != null) {
                        wData.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        wData.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                        wData.loadDataWithBaseURL(null, data.getData().getWwLgndData(), "text/html", "UTF-8", null);
                        wData.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                case 2222: {
                    WebView wData = (WebView) bottomSheet.findViewById(R.id.bottom_webview);
                    if (wData != null && data.getData() != null) {
                        wData.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                        wData.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                        wData.loadDataWithBaseURL(null, data.getData().getWgLgndData(), "text/html", "UTF-8", null);
                        wData.setVisibility(View.VISIBLE);
                    }

                    break;
                }
                case 3333:
                    RecyclerView bottomSheetRecyclerView = (RecyclerView) bottomSheet.findViewById(R.id.bottom_sheet_recyclerView);
                    if (bottomSheetRecyclerView != null) {
                        bottomSheetRecyclerView.
                                addItemDecoration(new DividerDecoration(context, R.drawable.bg_diver));
                        bottomSheetRecyclerView.setVisibility(View.VISIBLE);
                        bottomSheetRecyclerView.setLayoutManager(new LinearLayoutManager(context));
                        bottomSheetRecyclerView.setHasFixedSize(false);
                        LegendAdapter adapter = new LegendAdapter(legends);
                        bottomSheetRecyclerView.setAdapter(adapter);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate and is undone in onDestroy, so FilterEvent can reach
        // this fragment while its view is being recreated.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every sticky event on the default bus, including the DateRangeEvent and
        // ScheduleEvent posted here, so a later screen does not start from a stale period or
        // schedule.
        EventBus.getDefault().removeAllStickyEvents();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lsc_holder, container, false);
        // Legend options are loaded before the toolbar header is built in refreshCustomHeader,
        // which hides the switch button when only one option exists.
        loadLegendOptions();
        bindViews(view);
        // A fresh start with no saved state clears the static selection and returns to the "M"
        // calendar; on recreation the earlier static values are kept.
        if (savedInstanceState == null) {
            selectedMonth = -1;
            selectedYear = -1;
            initialMonth = -1;
            initialYear = -1;
            selectedCalType = "M";
        }
        // The permission lookup runs alongside the calendar load and only stores its result;
        // nothing here waits for it.
        checkPermissions();
        return view;
    }

    /**
     * Asks the server whether SH_FLD_CRET_PRJ is allowed for moduleCode and caches the reply's
     * data in GlobalData under the same key. Failures are only logged, so any value cached earlier
     * stays in place.
     */
    private void checkPermissions(){
        CalenderService service = ApiClient.createService(context, CalenderService.class, PermissionResponse.class, AppUtils.getBaseUrl());
        service.getUserPermAllowed(AppUtils.getLoginAuthToken(), "SH_FLD_CRET_PRJ", moduleCode, AppUtils.getLangCode(), new retrofit.Callback() {
            @Override
            public void success(Object o, Response response) {
                handlePermissionResponse((PermissionResponse) o, response);
            }

            public void handlePermissionResponse(PermissionResponse result, Response response) {
                if(result != null && result.getData() != null){
                    GlobalData.getInstance().put("SH_FLD_CRET_PRJ", result.getData());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                AppLogger.logException(TAG, error);
            }

        });
    }

    /**
     * Reloads when a FilterEvent with isRefresh arrives. Delivery is on the main thread, so
     * loadCalendar can touch views and show the progress dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FilterEvent event) {
        if (event.isRefresh()) {
            loadCalendar(false);
        }
    }

    private void bindViews(View view) {
        // setupToolbar reads the toolbar from the host through context, so context must be an
        // Activity by the time the view is bound.
        setupToolbar();
        prevButton = view.findViewById(R.id.prev);
        nextButton = view.findViewById(R.id.next);
        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        monthSelector = view.findViewById(R.id.monthSelector);
        monthSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMonthPicker();

            }
        });
        todaySelector = view.findViewById(R.id.todaySelector);
        // On tablets the Today button stays hidden and gets no listener.
        if (AppUtils.isTablet(context)) {
            todaySelector.setVisibility(View.GONE);
        } else {
            todaySelector.setVisibility(View.VISIBLE);
            todaySelector.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTodayClicked();
                }
            });
        }
        tabLayout = (TabLayout) view.findViewById(R.id.tablayout);
        // Three tabs match the three pages built in setupTabs; tabs 0 and 2 start blank and get
        // their labels from the server's header texts in showLeaderData.
        tabLayout.addTab(tabLayout.newTab().setText(""));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.CALENDAR)));
        tabLayout.addTab(tabLayout.newTab().setText(""));
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        tabLayout.addOnTabSelectedListener(this);
        dataContainer = view.findViewById(R.id.lscDataContainer);
        dataWebView = view.findViewById(R.id.lscDataWebView);
        dataWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        waterMarkLayout = view.findViewById(R.id.mainWaterMarkLayout);
        setupWaterMark();
        // setupTabs comes last because setupPager needs viewPager and tabLayout bound above.
        setupTabs();
    }

    private void setupWaterMark() {
        // The watermark is drawn 1.5 times the screen width and 100dp taller than the screen; for
        // example, a 1080 px wide screen gives a 1620 px bitmap.
        if (AppUtils.isKeyEnabled()) {
            ImageView wImageView = waterMarkLayout.findViewById(R.id.waterMarkIv);
            DisplayMetrics dp = context.getResources().getDisplayMetrics();
            int width = dp.widthPixels;
            int height = dp.heightPixels + AppUtils.dpToPx(100);
            width = (int) (width * 1.5);
            wImageView.setImageBitmap(AppUtils.drawWatermark(context, AppUtils.getUserId(), width, height, 0));
            waterMarkLayout.setEnabled(false);
        } else {
            // Without the key the watermark layout is hidden; updateCalendarType shows it again
            // for type "B".
            waterMarkLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the tabs, the web view and selectedCalType are ready before
        // the type is applied and the first load starts.
        updateCalendarType();
        loadCalendar(false);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        try {
            // The toolbar header is rebuilt each time the menu is prepared; any exception is
            // logged so menu preparation carries on.
            refreshCustomHeader();
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    protected void refreshCustomHeader() {
        // Needs setupToolbar to have found customViewContainer; the previous header is removed
        // first, so repeated calls leave exactly one header.
        if (customViewContainer != null && context != null) {
            customViewContainer.removeAllViews();
            View customHeaderView = LayoutInflater.from(context).inflate(R.layout.leader_ship_cal_header, customViewContainer, false);
            customHeaderView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    AppUtils.dpToPx(40)
            ));
            customViewContainer.addView(customHeaderView);
            projectSwitchButton = (ImageButton) customHeaderView.findViewById(R.id.projectSwitch);
            // With a single calendar type there is nothing to switch to, so the switch button is
            // hidden.
            if (legendOptions.size() == 1) {
                projectSwitchButton.setVisibility(View.GONE);
            }
            projectSwitchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProjectMenu(v);
                }
            });
            filterButton = customHeaderView.findViewById(R.id.projectFilter);
            filterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent filterIntent = new Intent(context, LSCFilterActivity.class);
                    // The filter screen receives the current filter state and calendar type; it is
                    // started without a result request, so new filters reach this screen only
                    // through onEvent.
                    filterIntent.putExtra("isFilterApplied", TaskFilter.getInstance("leadership").filtersEnabled);
                    filterIntent.putExtra("SELECTED_CAL_TYPE", selectedCalType);
                    startActivity(filterIntent);
                }
            });
        }
    }

    private void setupToolbar() {
        // Casts context to Activity to find the shared toolbar; the back button calls the host's
        // onBackPressed through a LogoutActivity cast.
        toolbar = ((Activity) context).findViewById(R.id.toolbar);
        customViewContainer = (LinearLayout) toolbar.findViewById(R.id.customViewContainer);
        ImageButton backButton = (ImageButton) toolbar.findViewById(R.id.ib_back_navigation);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((LogoutActivity) context).onBackPressed();
            }
        });
        // Turning the options menu on is what makes the host call onPrepareOptionsMenu, where the
        // custom header is built.
        setHasOptionsMenu(true);
    }

    private void showProjectMenu(View v) {
        PopupMenu popup = new PopupMenu(context, v);
        Menu menu = popup.getMenu();
        // Items are titled with the labels, and the click handler maps a title back through
        // legendOptions; the map keys keep the labels unique.
        for (String key : legendOptions.keySet()) {
            menu.add(key);
        }
        popup.show();
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (legendOptions.get(item.getTitle().toString()) != null) {
                    ((LogoutActivity) context).setTitle(item.getTitle().toString());
                    String calType = legendOptions.get(item.getTitle().toString());
                    // Choosing the type already shown only sets the title; a new type resets the
                    // tab selection and view visibility, then reloads.
                    if (!selectedCalType.equals(calType)) {
                        selectedCalType = legendOptions.get(item.getTitle().toString());
                        updateCalendarType();
                        loadCalendar(false);
                    }
                }
                return false;
            }
        });
    }

    private void updateCalendarType() {
        // Selecting tab 1 first puts the pager back on the calendar page, whatever type is chosen.
        selectFirstMonthTab();
        // "A" shows the data container like "M" but hides the tab strip; "B" clears the leadership
        // filter and swaps the data container for the web view and watermark, where showLeaderData
        // writes notes.
        switch (selectedCalType) {
            case "M":
                tabLayout.setVisibility(View.VISIBLE);
                clearWebView();
                dataContainer.setVisibility(View.VISIBLE);
                break;
            case "A":
                tabLayout.setVisibility(View.GONE);
                clearWebView();
                dataContainer.setVisibility(View.VISIBLE);
                break;
            case "B":
                TaskFilter.getInstance("leadership").reset();
                dataWebView.setVisibility(View.VISIBLE);
                waterMarkLayout.setVisibility(View.VISIBLE);
                dataContainer.setVisibility(View.GONE);
                break;
        }
    }

    private void loadLegendOptions() {
        // The stored JSON is parsed as a MenuItem2 whose sub-menus list the allowed calendars:
        // M_CAL, B_CAL and A_CAL map to type codes "M", "B" and "A", and other ids are skipped.
        // With no stored JSON or no sub-menus, only the leadership calendar is offered.
        String moveTypes = GlobalData.getInstance().getString("75");
        if (!AppUtils.isEmptyOrNull(moveTypes)) {
            MenuItem2 moveType = new Gson().fromJson(moveTypes, MenuItem2.class);
            if (!AppUtils.isEmptyList(moveType.getSubMenus())) {
                // Running again on view recreation puts the same labels again, which replaces map
                // entries rather than duplicating them.
                for (MenuItem2 calType :
                        moveType.getSubMenus()) {
                    switch (calType.getMenuId()) {
                        case "M_CAL":
                            legendOptions.put(getString(R.string.LEADER_CAL), "M");
                            break;
                        case "B_CAL":
                            legendOptions.put(getString(R.string.PLANNING_GUIDANCE), "B");
                            break;
                        case "A_CAL":
                            legendOptions.put(getString(R.string.YEAR_AT_GLANCE), "A");
                            break;
                        default:
                            break;
                    }
                }
            } else {
                legendOptions.put(getString(R.string.LEADER_CAL), "M");
            }
        } else {
            legendOptions.put(getString(R.string.LEADER_CAL), "M");
        }
    }

    private void onTodayClicked() {
        // When the selection still equals the first period loaded, no server request is made; only
        // a DateRangeEvent with null dates and reload true is posted.
        if (selectedYear == initialYear && selectedMonth == initialMonth) {
            postPeriodEvent(null, null, true);
        } else {
            // Otherwise the selection and the initial values all go back to -1, so loadCalendar
            // sends monthFlag 0 and the reply sets a new initial period.
            initialYear = selectedYear = -1;
            initialMonth = selectedMonth = -1;
            loadCalendar(true);
        }
    }

    private void ensureCalendarData() {
        // Without cached fiscal data, DateRangeHelper fetches it and parsing waits for its
        // callback, so calendarData can still be null while the rest of loadCalendar runs; with
        // cached data, parsing is immediate.
        if (AppUtils.isEmptyOrNull(GlobalData.getInstance().getString("62"))) {
            DateRangeHelper helper = new DateRangeHelper();
            helper.requestFiscalData(context, new DateRangeHelper.FiscalDataListener() {
                @Override
                public void onFiscalLoaded() {
                    parseCalendarData();
                }
            });
        } else {
            try {
                parseCalendarData();
            } catch (Exception e) {
                AppLogger.logException(TAG, e);
            }
        }
    }

    /**
     * Parses the cached fiscal map and narrows minYear and maxYear to its smallest and largest
     * year keys. Example: keys "2025", "2023", "2024" sort to 2023, 2024, 2025, giving minYear
     * 2023 and maxYear 2025. A null result or an empty map leaves both bounds unchanged.
     */
    private void parseCalendarData() {
        calendarData = new Gson().fromJson(
                GlobalData.getInstance().getString("62"),
                CalendarMapHolder.class);
        if (calendarData != null && !AppUtils.isEmptyMap(calendarData.getCalHashMap())) {
            Set<String> keys = calendarData.getCalHashMap().keySet();
            ArrayList<String> keyList = new ArrayList<>(keys);
            try {
                Collections.sort(keyList, yearComparator);
                minYear = Integer.parseInt(keyList.get(0));
            } catch (Exception e) {
                AppLogger.logException(TAG, e);
            }
            try {
                maxYear = Integer.parseInt(keyList.get(keyList.size() - 1));
            } catch (Exception e) {
                AppLogger.logException(TAG, e);
            }
            keyList.clear();
        }
        AppLogger.debug(TAG, "");

    }

    /**
     * First step fetches the fiscal weeks for the selected month, or the server's current month
     * when unset; the second step, loadLeaderShipData, fetches data for those weeks.
     * notifyCalendar becomes the DateRangeEvent's reload flag, and only onTodayClicked passes
     * true.
     */
    private void loadCalendar(final boolean notifyCalendar) {
        if (filterButton != null) {
            // The filter icon mirrors the leadership filter state; before refreshCustomHeader has
            // created the button, this step is skipped.
            if (TaskFilter.getInstance("leadership").filtersEnabled) {
                filterButton.setImageResource(R.drawable.ic_action_filter_selected);
            } else {
                filterButton.setImageResource(R.drawable.ic_action_filter);
            }
        }
        ensureCalendarData();
        HashMap<String, String> qConfig = new HashMap<>();
        // Example: year 2024, month 3 sends selMonth=3 and selYear=2024; if either value is -1,
        // only monthFlag=0 is sent.
        if (selectedYear != -1 && selectedMonth != -1) {
            qConfig.put("selMonth", String.valueOf(selectedMonth));
            qConfig.put("selYear", String.valueOf(selectedYear));
        } else {
            qConfig.put("monthFlag", "0");
        }
        // Within this class, the progress dialog is closed in the failure callback, in the
        // empty-weeks branch and by loadWebContent.
        showProgressDialog(getString(R.string.LOADING_TITLE));
        CalenderService service = ApiClient.createService(context, CalenderService.class, AppUtils.getServerUrl(context));
        service.getFiscalData(
                AppUtils.getDomainKey(context),
                AppUtils.getLoginAuthToken(),
                AppUtils.getUserId(),
                AppUtils.getLoginAuthToken(),
                AppUtils.getLoginAuthToken(),
                AppUtils.getLangCode(),
                qConfig, new retrofit.Callback() {
                    @Override
                    public void success(Object o, Response response) {
                        handleFiscalResponse((String) o, response);
                    }

                    // The reply is a JSON list of weeks: the first week gives the month and year
                    // shown, and its start date plus the last week's end date bound the period.
                    public void handleFiscalResponse(String fiscalData, Response response) {
                        AppLogger.debug(TAG, "");
                        QuarterResponse quarterResponse = new Gson().fromJson(fiscalData, QuarterResponse.class);
                        if (quarterResponse != null) {
                            ArrayList<CalendarWeek> calendarWeeks = quarterResponse.getData();
                            if (!AppUtils.isEmptyList(calendarWeeks)) {
                                selectedMonth = calendarWeeks.get(0).getMonthNo();
                                selectedYear = calendarWeeks.get(0).getYear();
                                // The initial period is recorded only once after a reset, so later
                                // month changes do not move the point onTodayClicked compares
                                // against.
                                if (initialYear == -1 || initialMonth == -1) {
                                    initialYear = selectedYear;
                                    initialMonth = selectedMonth;
                                }
                                // Posted sticky, so the latest period stays on the bus for sticky
                                // subscribers that register later, such as pager pages created
                                // after this reply.
                                postPeriodEvent(calendarWeeks.get(0).getStartDate(), calendarWeeks.get(
                                        calendarWeeks.size() - 1).getEndDate(), notifyCalendar);
                                loadLeaderShipData(calendarWeeks);
                            } else {
                                dismissProgressDialog();
                                // An empty week list closes the progress dialog and asks the user
                                // to try again or close.
                                AppUtils.showConfirmDialog(context,
                                        getString(R.string.ERROR), getString(R.string.FISCAL_LIMIT_ERROR),
                                        getString(R.string.TRY_AGAIN), getString(R.string.CLOSE), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The retry steps away from the limit. Past maxYear
                                                // it moves back to month 12 of the previous year;
                                                // otherwise it moves forward to month 1 of the next
                                                // year. Example: a request for 2027 with maxYear
                                                // 2026 retries 2026, month 12.
                                                if (selectedYear > maxYear) {
                                                    selectedYear--;
                                                    selectedMonth = 12;
                                                } else {
                                                    selectedYear++;
                                                    selectedMonth = 1;
                                                }
                                                loadCalendar(false);
                                            }
                                        }, new DialogInterface.OnClickListener() {
                                            // Closing leaves the screen through the host's
                                            // onBackPressed, cast to LogoutActivity.
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                ((LogoutActivity) context).onBackPressed();
                                            }
                                        }, false);

                            }
                        }
                    }

                    // On failure only the dialog is closed; the static selection keeps the
                    // requested month even though nothing was loaded for it.
                    @Override
                    public void failure(RetrofitError error) {
                        AppLogger.debug(TAG, "");
                        dismissProgressDialog();
                    }

                });
    }

    /**
     * Copies the active leadership filter into the query only when filtersEnabled is set. Each
     * map's key set is sent in its string form, for example keys a and b give "[a, b]", passed
     * through AppUtils.stripQuotes and, in most cases, stripped of spaces.
     */
    private void addFilterParams(HashMap<String, String> queryParams) {
        TaskFilter filter = TaskFilter.getInstance("leadership");
        if (filter.filtersEnabled) {
            if (!AppUtils.isEmptyMap(filter.calFilterOrgLevels)) {
                queryParams.put("execLevel", AppUtils.stripQuotes(
                        filter.calFilterOrgLevels.keySet().toString()));
            }
            if (!AppUtils.isEmptyMap(filter.tagFilters)) {
                queryParams.put("projTypes", AppUtils.stripQuotes(filter.tagFilters.keySet().toString()).
                        replaceAll(" ", ""));
            }
            if (!AppUtils.isEmptyMap(filter.calFilterOrgLevels)) {
                queryParams.put("execLevel", AppUtils.stripQuotes(filter.calFilterOrgLevels.keySet().toString()).replaceAll(" ", ""));
            }
            // Field names and parameter names differ here: priorityFilters go out as selLegends,
            // statusFilters as priority, assignedFilters as deptId, feedFilters as profileId and
            // messageTypeFilters as selectView.
            if (!AppUtils.isEmptyMap(filter.priorityFilters)) {
                queryParams.put("selLegends", AppUtils.stripQuotes(filter.priorityFilters.keySet().toString()).replaceAll(" ", ""));
            }
            if (!AppUtils.isEmptyMap(filter.statusFilters)) {
                queryParams.put("priority", AppUtils.stripQuotes(filter.statusFilters.keySet().toString()).replaceAll(" ", ""));
            }
            if (!AppUtils.isEmptyMap(filter.assignedFilters)) {
                queryParams.put("deptId", AppUtils.stripQuotes(filter.assignedFilters.keySet().toString()).replaceAll(" ", ""));
            }
            if (!AppUtils.isEmptyMap(filter.feedFilters)) {
                queryParams.put("profileId", AppUtils.stripQuotes(filter.feedFilters.keySet().toString()).replaceAll(" ", ""));
            }
            if (!AppUtils.isEmptyMap(filter.messageTypeFilters)) {
                queryParams.put("selectView", AppUtils.stripQuotes(filter.messageTypeFilters.keySet().toString()).replaceAll(" ", ""));
            }
            if (!AppUtils.isEmptyOrNull(filter.feedTitle)) {
                queryParams.put("projTitle", filter.feedTitle);
            }
            // filterActive and sortActive are sent as the myCreatedProj and fldCreatedProj flags;
            // when either is false, its parameter is left out rather than sent as false.
            if (filter.filterActive) {
                queryParams.put("myCreatedProj", Constants.TRUE);
            }
            if (filter.sortActive) {
                queryParams.put("fldCreatedProj", Constants.TRUE);
            }
        }
    }

    /**
     * Sets the month title and requests project data for the weeks' date range; it needs a
     * non-empty calendarWeeks, which loadCalendar checks before calling.
     */
    private void loadLeaderShipData(List<CalendarWeek> calendarWeeks) {
        CalenderService service = ApiClient.createService(context, CalenderService.class, AppUtils.getBaseUrl());
        HashMap<String, String> queryParams = new HashMap<>();
        if (calendarData != null && !AppUtils.isEmptyMap(calendarData.getCalHashMap())) {
            // The title uses the last week's year and month number as keys into the fiscal map; if
            // the fiscal data is not parsed yet or lacks that year, the generic calendar title is
            // shown.
            CalendarWeek calendarWeek = calendarWeeks.get(calendarWeeks.size() - 1);
            LinkedHashMap<String, String> months = calendarData.getCalHashMap().get(String.valueOf(calendarWeek.getYear()));
            if (!AppUtils.isEmptyMap(months)) {
                String month = months.get(String.valueOf(calendarWeek.getMonthNo()));
                monthSelector.setText(String.format("%s", month));
            } else {
                monthSelector.setText(getString(R.string.LEADER_CAL));
            }

        } else {
            monthSelector.setText(getString(R.string.LEADER_CAL));
        }
        addFilterParams(queryParams);
        // fromDate is the first week's start and toDate the last week's end, the same bounds
        // posted in the DateRangeEvent.
        queryParams.put("fromDate", calendarWeeks.get(0).getStartDate());
        queryParams.put("toDate", calendarWeeks.get(calendarWeeks.size() - 1).getEndDate());
        queryParams.put("includeExtra", Constants.TRUE);
        // selectedCalType is read when the request is built, so the data matches the type in force
        // at that moment.
        service.getLeaderShipData(AppUtils.getLoginAuthToken(), "", AppUtils.getDomainKey(context), selectedCalType,
                AppUtils.getLangCode(), queryParams, new retrofit.Callback() {
                    @Override
                    public void success(Object o, Response response) {
                        handleLeaderResponse((String) o, response);
                    }

                    public void handleLeaderResponse(String data, Response response) {
                        // The reply is dropped when the fragment is no longer attached, since
                        // showLeaderData calls getString, which needs an attached fragment.
                        if (isAdded()) {
                            ProjectDataResponse projectDataResponse = parseLeaderData(data);
                            showLeaderData(projectDataResponse);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        AppLogger.logException(TAG, error);
                        // A failed request is handled like an empty reply: showLeaderData(null)
                        // posts a ScheduleEvent holding null, even for type "B".
                        showLeaderData(null);
                    }

                });
    }

    /**
     * Uses LeadershipDeserializer for the whole response with identity field naming; any parse
     * error is logged and gives null, which showLeaderData treats as no data.
     */
    private ProjectDataResponse parseLeaderData(String data) {
        ProjectDataResponse projectResponse = null;
        try {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.IDENTITY);
            gsonBuilder.registerTypeAdapter(ProjectDataResponse.class, new LeadershipDeserializer(context));
            projectResponse = gsonBuilder.create().fromJson(data, ProjectDataResponse.class);
        } catch (Exception e) {
            AppLogger.logException(TAG, e);
        }
        return projectResponse;
    }

    private void showLeaderData(ProjectDataResponse response) {
        // Only a non-null reply for type "B" goes to the web view, showing its notes HTML or a
        // no-notes message; every other case, including a null reply, posts a sticky ScheduleEvent
        // for the pager pages.
        if (response != null && selectedCalType.equals("B")) {
            if (response.getData() != null && !AppUtils.isEmptyOrNull(response.getData().getBigIdeasNotes())) {

                loadWebContent(response.getData().getBigIdeasNotes(), false);
            } else {
                loadWebContent(getString(R.string.NO_NOTES_DATA), false);
            }
        } else {
            ScheduleEvent event = new ScheduleEvent(response);
            EventBus.getDefault().postSticky(event);
            if (response != null && response.getData() != null) {
                // Tabs 0 and 2 take their labels from the reply's decoded header texts, blank when
                // absent; tab 1 keeps its calendar label.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    if (tab != null) {
                        switch (i) {
                            case 0:
                                if (!AppUtils.isEmptyOrNull(response.getData().getWwHdrData())) {
                                    tab.setText(AppUtils.decodeHtmlText(response.getData().getWwHdrData()));
                                } else {
                                    tab.setText("");
                                }
                                break;
                            case 1:
                                break;
                            case 2:
                                if (!AppUtils.isEmptyOrNull(response.getData().getWgHdrData())) {
                                    tab.setText(AppUtils.decodeHtmlText(response.getData().getWgHdrData()));
                                } else {
                                    tab.setText("");
                                }
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Only index 1, the calendar tab, has select() called on it.
     */
    private void selectFirstMonthTab() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                switch (i) {
                    case 1:
                        tab.select();
                        break;
                }
            }
        }
    }

    /**
     * A web view that is not already GONE is blanked, which also closes the progress dialog
     * through loadWebContent; after that, the web view and watermark are hidden either way.
     */
    private void clearWebView() {

        if (dataWebView.getVisibility() != View.GONE) {
            dataWebView.clearCache(true);
            dataWebView.clearHistory();
            loadWebContent(null, true);
        }
        waterMarkLayout.setVisibility(View.GONE);
        dataWebView.setVisibility(View.GONE);
    }

    /**
     * With clear true it loads about:blank; otherwise data is rendered as UTF-8 HTML with no base
     * URL. Both paths close the progress dialog, so this is where a type "B" load ends.
     */
    private void loadWebContent(String data, boolean clear) {
        if (clear) {
            dataWebView.loadUrl("about:blank");
        } else {
            dataWebView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        }
        dismissProgressDialog();
    }

    /**
     * Sticky, so the latest period stays on the bus until onDestroy removes sticky events;
     * onTodayClicked passes null dates here.
     */
    private void postPeriodEvent(String startDate, String endDate, boolean notifyCalendar) {
        DateRangeEvent event = new DateRangeEvent(startDate, endDate);
        event.setReload(notifyCalendar);
        EventBus.getDefault().postSticky(event);
    }

    private void setupTabs() {
        // Cleared first so that binding the view again does not append a second set of pages to
        // the field list.
        fragments.clear();
        LegendFragment legendFragment = LegendFragment.newInstance(1111);
        fragments.add(legendFragment);
        // Page 1 is the tablet or phone calendar, chosen by the same AppUtils.isTablet check that
        // hides the Today button.
        if (AppUtils.isTablet(context)) {
            fragments.add(TabletCalendarFragment.newInstance());
        } else {
            fragments.add(PhoneCalendarFragment.newInstance());
        }
        LegendFragment similarFragment = LegendFragment.newInstance(2222);
        fragments.add(similarFragment);
        setupPager(fragments);
    }

    public void setupPager(ArrayList<BaseFragment2> fragments) {
        // The child fragment manager makes the pages children of this fragment; a new adapter is
        // built each time the view is bound.
        pagerAdapter = new LeadershipCalendarFragment.CalendarPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // When a page is swiped in, select() is called on the tab at the same position, as long
                // as a fragment exists at that position.
                TabLayout.Tab tab = tabLayout.getTabAt(position);
                BaseFragment2 f2 = LeadershipCalendarFragment.this.fragments.get(position);
                if (tab != null && f2 != null) {
                    tab.select();
                }
            }
        });
        // The pager opens on page 1, the calendar, through the same onTabSelected() handler that tab events
        // use.
        TabLayout.Tab tab = tabLayout.getTabAt(1);
        onTabSelected(tab);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The pager is moved to the page given by tab.getPosition().
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Shared handler for the prev and next arrows, which bindViews registers with this; other ids
     * are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                changeMonth(1);
                break;
            case R.id.prev:
                changeMonth(-1);
                break;
        }
    }

    /**
     * Steps one month and keeps the year in step. With monthsInYear 12, month 12 of 2024 plus one
     * gives month 1 of 2025, and month 1 of 2024 minus one gives month 12 of 2023. A backward wrap
     * uses the monthsInYear in force before the year changes; the new year's month count replaces
     * it afterwards.
     */
    private void changeMonth(int change) {
        int _selectedMonth = selectedMonth;
        int _selectedYear = selectedYear;
        switch (change) {
            case -1:
                if (_selectedMonth - 1 < 1) {
                    _selectedMonth = monthsInYear;
                    _selectedYear--;
                } else {
                    _selectedMonth--;
                }
                break;
            case 1:
                if (_selectedMonth + 1 > monthsInYear) {
                    _selectedYear++;
                    _selectedMonth = 1;
                } else {
                    _selectedMonth += 1;
                }
                break;
        }
        // When the year changes, monthsInYear is taken from the new year's entry in the fiscal
        // map, or 12 if that year or the map is absent.
        if (selectedYear != _selectedYear) {
            LinkedHashMap<String, String> monthsWithYears = calendarData == null || AppUtils.isEmptyMap(calendarData.getCalHashMap())
                    ? null : calendarData.getCalHashMap().get(String.valueOf(_selectedYear));
            if (!AppUtils.isEmptyMap(monthsWithYears)) {
                monthsInYear = monthsWithYears.size();
                selectedYear = _selectedYear;
            } else {
                monthsInYear = 12;
                selectedYear = _selectedYear;
            }
        }
        // The year is settled before the month is stored, so both are in place when loadCalendar
        // reads them into selMonth and selYear.
        selectedMonth = _selectedMonth;
        loadCalendar(false);
    }

    /**
     * Opens a year and month picker built from the fiscal map; the year spinner lists every fiscal
     * year in numeric order, with the current year preselected.
     */
    private void showMonthPicker() {
        String selectedMonthText;
        if (calendarData == null || AppUtils.isEmptyMap(calendarData.getCalHashMap())
                || calendarData.getCalHashMap().get(String.valueOf(selectedYear)) == null) {
            return;
        }
        pickerInteracted = false;
        View view = LayoutInflater.from(context).inflate(R.layout.fiscal_year_month_picker_layout,
                null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context,
                R.style.MWAppTheme_AppCompatAlertDialogStyle);
        alertDialogBuilder.setView(view);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        final Spinner yearSpinner = (Spinner) view.findViewById(R.id.fiscal_year_picker);
        final Spinner monthSpinner = (Spinner) view.findViewById(R.id.fiscal_month_picker);
        // This needs calendarData parsed and holding an entry for selectedYear; the month list is
        // read from that entry, and the picker does not open without it.
        ArrayList<String> fiscalYears = new ArrayList<>(calendarData.getCalHashMap().keySet());
        Collections.sort(fiscalYears, yearComparator);
        // y is -1 only if selectedYear is not among the keys; the early return above rules that
        // out, so both spinners get a starting selection.
        int y = fiscalYears.indexOf(String.valueOf(selectedYear));
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, new ArrayList(fiscalYears));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearSpinner.setAdapter(adapter);
        if (y != -1) {
            yearSpinner.setSelection(y);
        }

        LinkedHashMap<String, String> monthsWithYears = calendarData.getCalHashMap().get(String.valueOf(selectedYear));
        // The month spinner shows the year's month texts in map order; m is the index of the
        // current month's text and stays 0 when the month number has no entry.
        ArrayList<String> months = new ArrayList(monthsWithYears.values());
        String monthText = monthsWithYears.get(String.valueOf(selectedMonth));
        int m = 0;
        if (monthText != null) {
            selectedMonthText = monthText;
            m = months.indexOf(selectedMonthText);
        }
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, months);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        monthSpinner.setAdapter(adapter);
        if (y != -1) {
            monthSpinner.setSelection(m);
        }
        // The month list is only rebuilt after the month spinner has reported its first selection
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (pickerInteracted) {
                    String item = (String) yearSpinner.getSelectedItem();
                    LinkedHashMap<String, String> moths = calendarData.getCalHashMap().get(item);
                    if (moths != null) {
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, new ArrayList(moths.values()));
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        monthSpinner.setAdapter(adapter);
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Setting an adapter makes the spinner report a selection by itself, so the first month
        // callback marks setup as done instead of standing for a choice; only after it do year
        // changes rebuild the month list.
        monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (!pickerInteracted) {
                    pickerInteracted = true;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        TextView okButton = (TextView) view.findViewById(R.id.btn_apply);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These locals shadow the static fields, hence the class-qualified assignments
                // below. The year comes from the spinner text, and the month number is the spinner
                // position plus one, which assumes the map lists months in order from 1; for
                // example, position 2 becomes month 3. A year text that is not a number is logged
                // and the old year is kept.
                String selectedMonth = (String) monthSpinner.getSelectedItem();

                String selectedYear = (String) yearSpinner.getSelectedItem();
                selectedMonth.split("-");
                try {
                    LeadershipCalendarFragment.selectedYear = Integer.parseInt(selectedYear);
                } catch (Exception e) {
                    AppLogger.logException(TAG, e);
                }
                try {
                    LeadershipCalendarFragment.selectedMonth = monthSpinner.getSelectedItemPosition() + 1;
                } catch (Exception e) {
                    AppLogger.logException(TAG, e);
                }
                AppLogger.debug(TAG, "");
                alertDialog.dismiss();
                // The dialog is closed before reloading, and loadCalendar then reads the new
                // static values.
                loadCalendar(false);
            }
        });
        alertDialog.show();
    }

    /**
     * Serves the prebuilt pages from the list given at construction, so tab index, page index and
     * list index all agree; the count is the list size, three after setupTabs.
     */
    private class CalendarPagerAdapter extends FragmentStatePagerAdapter {
        ArrayList<BaseFragment2> fragments;

        CalendarPagerAdapter(FragmentManager fm, ArrayList<BaseFragment2> fragments) {
            super(fm);
            this.fragments = fragments;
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

    /**
     * Builds the project summary page URL from the base URL, with the project id, unit id, domain
     * id and login token in the query and render=N and fromMob=Y fixed; for example, project id 42
     * gives initId=42.
     */
    public static String buildSummaryUrl(Context context, LeadShipProject project) {
        String url = AppUtils.getBaseUrl() +
                String.format("/RTM/Project/pulsesummary.jsp?render=N&initId=%1$s&unitId=%2$s&domainId=%3$s&authToken=%4$s&fromMob=Y",
                        String.valueOf(project.getProjectId()),
                        AppUtils.getUnitId(),
                        AppUtils.getDomainId(context),
                        AppUtils.getLoginAuthToken());
        return url;
    }
}

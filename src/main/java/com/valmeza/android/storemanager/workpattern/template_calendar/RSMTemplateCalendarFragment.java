/*
 * Shows a yearly template calendar for the home unit. It uses a native grid of template weeks
 * grouped by fiscal month when the fixed-shifts config is on, and otherwise a server page in a
 * WebView. In native mode a fresh start runs a chain of async calls: loadYearList fills yearList,
 * loadSlotCounts stores per-week counts, loadTemplateCalendar fetches the weeks, copies the counts
 * onto them and builds the grid via populateCalendarGrid, and loadChildUnitData runs last. The
 * prev/next buttons, the year picker result and refresh events all re-enter that chain at
 * loadSlotCounts, and the text of btn_cal_year serves as the record of which year is shown.
 * Grouped weeks, year, year list, unit label and child unit data are kept across re-creation
 * through the saved-state bundle.
 */
package com.valmeza.android.storemanager.workpattern.template_calendar;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.api.ScheduleTemplateApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.core.SslErrorWebViewClient;
import com.valmeza.android.storemanager.login.model.RSMManagerWebViews;
import com.valmeza.android.storemanager.navigation.DrawerToggler;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCurrentUnitData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.RSMFunctionDropDown;
import com.valmeza.android.storemanager.workpattern.template_calendar.adapters.RSMTemplateCalendarGridViewAdapter;
import com.valmeza.android.storemanager.workpattern.template_calendar.model.TemplateWeek;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMTemplateCalendarFragment extends BaseFragment {

    private static final String LOG_TAG = '$' + RSMTemplateCalendarFragment.class.getSimpleName() + '$';
    /**
     * Fiscal years from the server keyed by year as a string; only its keys are used, and
     * loadYearList turns them into yearList.
     */
    TreeMap<String, String> yearMap = new TreeMap<>();
    /**
     * Weeks from the latest template response; populateCalendarGrid groups them into
     * entriesByGroup and leaves the grouped map untouched when this list is empty.
     */
    List<TemplateWeek> templateEntries = new ArrayList<>();
    /**
     * Weeks grouped by fiscal month; being a TreeMap, months come out in ascending order for the
     * grid adapter. This map is what gets saved and restored, not templateEntries.
     */
    TreeMap<Integer, List<TemplateWeek>> entriesByGroup = new TreeMap<>();
    Set<Integer> selectedYears = new TreeSet<>();
    /**
     * Years in yearMap's key order, which is string order; for years of equal length that matches
     * numeric order. The prev/next handlers step through this list by index.
     */
    List<Integer> yearList = new ArrayList<>();
    JSONObject loginContext;
    /**
     * Set on fresh creation, on restore and on refresh events; the prev/next and action handlers
     * read the year from btn_cal_year's text instead.
     */
    int year;
    /**
     * Maps a week start date string to a value from the slot-count call; each successful response
     * replaces it whole, and loadTemplateCalendar reads it, so it must be set before the weeks
     * arrive.
     */
    HashMap<String, Integer> slotCounts = new HashMap<>();
    /**
     * Filled by loadChildUnitData, then handed to the action dropdown and to the saved state.
     */
    HashMap<String, List<RSMCurrentUnitData>> childUnitData;
    String webViewUrl = "";
    private RSMApplication application;
    @Bind(R.id.workPatternWebview)
    WebView workPatternWebview;
    @Bind(R.id.btn_prev)
    ImageButton btn_prev;
    @Bind(R.id.btn_next)
    ImageButton btn_next;
    @Bind(R.id.btn_cal_year)
    Button btn_cal_year;
    @Bind(R.id.tv_title_request)
    TextView titleText;
    @Bind(R.id.tv_store_id)
    TextView tv_store_id;
    @Bind(R.id.gridViewList)
    RecyclerView gridViewList;
    @Bind(R.id.btn_action)
    Button btn_action;
    @Bind(R.id.coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;
    @Bind(R.id.btn_legend)
    ImageButton btn_legend;
    @Bind(R.id.errorText)
    TextView errorText;
    @Bind(R.id.nativeLL)
    LinearLayout nativeLL;
    View contentView;
    private View fragmentView;
    private String loginContextData;
    private JSONObject userSwitchDetails;
    private String profileId = "";
    private Map<String, String> userRoleMapping;
    private String unitCategory = "";
    @Bind(R.id.ib_nav_lines)
    ImageButton mNavLines;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception during setup is logged and the wrapped view is still returned, so a
        // failing step leaves the screen as far as setup had got.
        try {
            fragmentView = inflater.inflate(R.layout.template_calendar_main_fragment, container, false);
            contentView = wrapContentView(fragmentView);
            // Binding has to follow inflation and come before every use of the @Bind fields below.
            ButterKnife.bind(this, fragmentView);
            TempDataStore.getInstance().putInt("START_DAY_OF_WEEK", StoreManagerJsonUtils.getCalendarDayOfWeek());
            userSwitchDetails = (JSONObject) TempDataStore.getInstance().getObject(new TypeToken<JSONObject>() {
            }.getType(), "USER_SWITCH_DETAILS");
            userRoleMapping = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "USER_ROLE_MAPPING");
            profileId = userSwitchDetails.getString("profileId");
            // The unit category depends on which role list holds the profile id: the district
            // manager list is checked first, then system admin, and anything else gets the last
            // code. An id in both lists gets the first code. The category is only used in the
            // WebView URL.
            if (userRoleMapping.get(getString(R.string.DistrictManager)).contains(profileId)) {
                unitCategory = "F";
            } else {
                if (userRoleMapping.get(getString(R.string.SystemAdmin)).contains(profileId)) {
                    unitCategory = "C";
                } else {
                    unitCategory = "S";
                }
            }
            //pick configs
            RSMManagerWebViews managerWebViews = (RSMManagerWebViews) TempDataStore.getInstance().
                    getObject(new TypeToken<RSMManagerWebViews>() {
                    }.getType(), "MANAGER_WEBVIEWS");
            // The native grid is used only when a config is stored and has fixed shifts on; a
            // missing config falls through to the web page.
            if (managerWebViews != null && managerWebViews.isFixedShifts()) {
                getArguments();
                // On re-creation the grid is rebuilt from saved data with no network calls,
                // reading the same keys onSaveInstanceState wrote.
                if (savedInstanceState != null) {
                    HashMap<Integer, List<TemplateWeek>> listHashMap = (HashMap<Integer, List<TemplateWeek>>) savedInstanceState.getSerializable("CALENDAR_DATA");
                    // putAll copies the restored HashMap into the TreeMap, which puts the fiscal
                    // months back into sorted order.
                    entriesByGroup.putAll(listHashMap);
                    year = savedInstanceState.getInt("YEAR");
                    yearList = (List<Integer>) savedInstanceState.getSerializable("YEAR_LIST");
                    String unit = savedInstanceState.getString("UNIT");
                    childUnitData = (HashMap<String, List<RSMCurrentUnitData>>) savedInstanceState.getSerializable("CHILD_UNIT_DATA");
                    if (entriesByGroup != null) {
                        populateCalendarGrid();
                    }

                    btn_cal_year.setText(String.valueOf(year));
                    tv_store_id.setText(unit);
                } else {
                    application = (RSMApplication) getActivity().getApplicationContext();
                    loginContextData = (String) TempDataStore.getInstance()
                            .getObject(new TypeToken<String>() {
                            }.getType(), "LOGIN_CONTEXT_DATA");
                    loginContext = new JSONObject(loginContextData);
                    templateEntries.clear();
                    // The starting year is whatever getCalendarEntryYear returns for the current
                    // week's first day formatted as yyyyMMdd, so the week start, not today,
                    // decides it.
                    year = Integer.valueOf(StoreManagerJsonUtils.getCalendarEntryYear(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).
                            format(DateUtils.startOfWeek(new Date()))));
                    entriesByGroup.clear();
                    // The dialog opened here is hidden later by callbacks in the load chain.
                    showProgressDialog(getActivity());
                    btn_cal_year.setText(String.valueOf(year));
                    tv_store_id.setText(TempDataStore.getInstance().getString("HOME_UNIT_ID") + "-" + TempDataStore.getInstance().getString("HOME_UNIT_NAME"));
                    // Starts the fresh-load chain: years, then slot counts for this year, then
                    // weeks, then child units.
                    loadYearList(year);
                }
                // The grid has three columns in landscape and two in portrait; it is set on every
                // view creation because a rotation re-creates the view.
                if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    //If landscape
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                    gridViewList.setLayoutManager(gridLayoutManager);
                } else {
                    //If portrait
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
                    gridViewList.setLayoutManager(gridLayoutManager);
                }
                // updateAssociateList checks this marker and reloads the native grid on success
                // events only when it is set to this value.
                TempDataStore.getInstance().putString("WORK_PATTERN_TEMPLATE_TYPE", "TC");
                btn_legend.setVisibility(View.VISIBLE);
                nativeLL.setVisibility(View.VISIBLE);
                workPatternWebview.setVisibility(View.GONE);
            } else {
                nativeLL.setVisibility(View.GONE);
                btn_legend.setVisibility(View.GONE);
                application = (RSMApplication) getActivity().getApplicationContext();
                loginContextData = (String) TempDataStore.getInstance()
                        .getObject(new TypeToken<String>() {
                        }.getType(), "LOGIN_CONTEXT_DATA");
                // The timestamp parameter makes every request URL distinct; unitCategory is the
                // code chosen from the role lists above.
                webViewUrl = UrlSettings.getServerUrl(getActivity()) + "rws/schedule/template_calendar.jsp?isCorp=N&unitCategory=" + unitCategory + "&_=" + Calendar.getInstance().getTimeInMillis() + "&authToken=" + TempDataStore.getInstance().getString("AUTH_TOKEN");
                workPatternWebview.setVisibility(View.VISIBLE);
                // Clears the cache, SSL choices, history and current content so nothing from an
                // earlier load shows.
                workPatternWebview.clearCache(true);
                workPatternWebview.clearSslPreferences();
                workPatternWebview.clearHistory();
                workPatternWebview.clearView();
                titleText.setText(getString(R.string.R_1000000000015));
                Map<String, String> additionalHttpHeaders = new HashMap<>();
                additionalHttpHeaders.put("Referer", UrlSettings.getServerUrl(getActivity()));
                CookieManager cookieManager = CookieManager.getInstance();
                // The session cookie is set before loadUrl so that the first request carries it.
                cookieManager.setCookie(webViewUrl, TempDataStore.getInstance().getString("JSESSIONID"));
                workPatternWebview.loadUrl(webViewUrl, additionalHttpHeaders);
                // On each page start the WebView is hidden behind the progress dialog. On each
                // finish, jQuery hide calls remove the page's own chrome and then the view is
                // shown again.
                workPatternWebview.setWebViewClient(new SslErrorWebViewClient() {
                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);
                        showProgressDialog(getActivity());
                        workPatternWebview.setVisibility(View.GONE);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        // Hide the page's own header and navigation elements
                        workPatternWebview.loadUrl("javascript:$('#appHeader').hide();");
                        workPatternWebview.loadUrl("javascript:$('.globallinkbar').hide();");
                        workPatternWebview.loadUrl("javascript:$('.titletblbg').hide();");
                        workPatternWebview.loadUrl("javascript:$('.stdcontainerbg').hide();");
                        workPatternWebview.loadUrl("javascript:$('.mhfull-tblouter').hide();");
                        workPatternWebview.loadUrl("javascript:$('.topnavbar').hide();");
                        workPatternWebview.loadUrl("javascript:$('#railRoad').hide();");
                        workPatternWebview.loadUrl("javascript:$('.sidenav-row').hide();");
                        // Shown only after the hide calls are queued, so the page's own header is
                        // not seen first.
                        workPatternWebview.setVisibility(View.VISIBLE);
                        hideProgressDialog("");
                    }
                });
                // The javascript: URLs sent in onPageFinished only run with JavaScript enabled.
                workPatternWebview.getSettings().setJavaScriptEnabled(true);
            }
        } catch (Exception ex) {
            AppLogger.error(LOG_TAG, ex);
        }
        return (contentView);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        try {
            super.onSaveInstanceState(savedInstanceState);
            // Stored as a HashMap because onCreateView casts the saved value back to HashMap
            // before copying it into the TreeMap.
            savedInstanceState.putSerializable("CALENDAR_DATA", new HashMap<>(entriesByGroup));
            savedInstanceState.putSerializable("YEAR_LIST", (Serializable) yearList);
            savedInstanceState.putInt("YEAR", year);
            // The unit label is saved as displayed text, so a restore shows the same id-name pair
            // without reading the store again.
            savedInstanceState.putString("UNIT", tv_store_id.getText().toString());
            savedInstanceState.putSerializable("CHILD_UNIT_DATA", childUnitData);
        } catch (Exception ex) {
            AppLogger.error(LOG_TAG, ex);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // A restored screen starts no load chain, so any progress dialog still showing is hidden
        // here.
        if (savedInstanceState != null) {
            try {
                hideProgressDialog("");
            } catch (Exception ex) {
                AppLogger.error(LOG_TAG, ex);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Pairs with the unregister in onDestroy; between the two, events are delivered to
            // updateAssociateList on the main thread.
            EventBus.getDefault().register(this);
        } catch (Exception ex) {
            AppLogger.error(LOG_TAG, ex);
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            // The isRegistered check makes onDestroy skip unregistering when register did not
            // succeed.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception ex) {
            AppLogger.error(LOG_TAG, ex);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAssociateList(MessageEvent messageEvent) {
        try {
            // A success with a message shows a success banner. Unless the event says not to
            // refresh and the template type is native, it then reloads the year on the button. A
            // success with a blank message only hides the dialog, and a failure shows a failure
            // banner.
            if (messageEvent.isSuccess()) {
                if (!UrlSettings.isBlankString(messageEvent.getMessage())) {
                    if (messageEvent.isNoRefresh()) {
                        showBanner(messageEvent.getMessage(), mCoordinatorLayout, R.color.rsm_banner_success, true);
                    } else {
                        showBanner(messageEvent.getMessage(), mCoordinatorLayout, R.color.rsm_banner_success, true);
                        if (TempDataStore.getInstance().getString("WORK_PATTERN_TEMPLATE_TYPE").equals("TC")) {
                            showProgressDialog(getActivity());
                            templateEntries.clear();
                            entriesByGroup = new TreeMap<>();
                            // Re-reads the year from the button text so the reload stays on the
                            // year the user is viewing.
                            year = Integer.parseInt(btn_cal_year.getText().toString());
                            btn_cal_year.setText(String.valueOf(year));
                            loadSlotCounts(year);
                        }
                    }
                } else {
                    hideProgressDialog("");
                }

            } else {
                showBanner(messageEvent.getMessage(), mCoordinatorLayout, R.color.rsm_banner_failure, false);
            }
        } catch (Exception ex) {
            AppLogger.error(LOG_TAG, ex);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // 1234 is the request code that onClickButton gives the year picker; only OK results
            // carrying extras are acted on.
            if (resultCode == Activity.RESULT_OK && requestCode == 1234) {
                if (null != data.getExtras()) {
                    // Falls back to the current calendar year when the result has no yeardata
                    // extra.
                    int yearInt = data.getIntExtra("yeardata", Calendar.getInstance().get(Calendar.YEAR));
                    showProgressDialog(getActivity());
                    btn_cal_year.setText(String.valueOf(yearInt));
                    // Fetches slot counts for the chosen year, then its template weeks.
                    loadSlotCounts(yearInt);
                }

            }
        } catch (Exception ex) {
            AppLogger.error(LOG_TAG, ex);
        }
    }

    @OnClick(R.id.ib_nav_lines)
    void onNavigationClick(View view) {
        try {
            // The host activity has to implement DrawerToggler; otherwise the cast fails, the
            // error is logged and the drawer does not toggle.
            DrawerToggler drawerToggler = (DrawerToggler) getActivity();
            drawerToggler.toggleDrawer(view);
        } catch (Exception e) {
            AppLogger.error(LOG_TAG, e);
        }
    }

    /**
     * Third step of the chain: it fetches the home unit's template weeks for a year. On success it
     * stamps each week with its slot count, rebuilds the grid and then starts loadChildUnitData.
     * slotCounts must already hold the counts for this year.
     */
    public void loadTemplateCalendar(int yearInt) {
        try {
            ScheduleTemplateApi templateApi = RemoteApi.
                    createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(this.context),
                            this.context);
            final Call<List<TemplateWeek>> call = templateApi.getTemplateWeekMappings(TempDataStore.getInstance().
                    getString("HOME_UNIT_ID"), yearInt);
            call.enqueue(new Callback<List<TemplateWeek>>() {
                @Override
                public void onResponse(Call<List<TemplateWeek>> call, Response<List<TemplateWeek>> response) {
                    // A false result from handleResponse is the path that uses the body; a true
                    // result swaps the grid for the error text.
                    if (!RemoteApi.handleResponse(context, response)) {
                        try {
                            templateEntries.clear();
                            templateEntries = response.body();
                            // Each week's start date, as a string, is compared against every
                            // slot-count key. On a match the count is the value integer-divided by
                            // 10000, so 35000 gives 3 and 9999 gives 0. Weeks with no matching key
                            // keep their shiftCount unchanged.
                            for (int j = 0; j < templateEntries.size(); j++) {
                                for (Map.Entry<String, Integer> slots : slotCounts.entrySet()) {
                                    if (String.valueOf(templateEntries.get(j).getWeekStartDate()).equals(slots.getKey())) {
                                        templateEntries.get(j).setShiftCount(slots.getValue() / 10000);
                                    }
                                }
                            }
                            // The grid is built before the child unit call, so the calendar shows
                            // without waiting for the last request.
                            populateCalendarGrid();
                            loadChildUnitData();
                            errorText.setVisibility(View.GONE);
                            gridViewList.setVisibility(View.VISIBLE);
                            hideProgressDialog("");
                        } catch (Exception e) {
                            hideProgressDialog("");
                            AppLogger.error(LOG_TAG, e);
                        }
                    } else {
                        hideLoader();
                        errorText.setVisibility(View.VISIBLE);
                        gridViewList.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<List<TemplateWeek>> call, Throwable t) {
                    // A network failure only hides the dialog; the grid and error text stay as
                    // they were.
                    hideProgressDialog("");

                }
            });
        } catch (Exception ex) {
            AppLogger.error(LOG_TAG, ex);
            hideProgressDialog("");

        }
    }

    /**
     * Second step of the chain: it stores the week-to-count map for the given year and on success
     * calls loadTemplateCalendar with the same year. An error response shows the error text and
     * stops there, so no weeks are fetched. Here year is the parameter, and the year field is not
     * changed.
     */
    public void loadSlotCounts(int year) throws Exception {
        try {
            ScheduleTemplateApi templateApi = RemoteApi.
                    createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(context),
                            context);
            Call<HashMap<String, Integer>> call = templateApi.
                    getWeekWiseGenShiftIds(year, TempDataStore.getInstance().getString("HOME_UNIT_ID"));
            call.enqueue(new Callback<HashMap<String, Integer>>() {
                @Override
                public void onResponse(Call<HashMap<String, Integer>> call, Response<HashMap<String, Integer>> response) {

                    if (!RemoteApi.handleResponse(context, response)) {
                        slotCounts = response.body();
                        loadTemplateCalendar(year);

                    } else {
                        errorText.setVisibility(View.VISIBLE);
                        gridViewList.setVisibility(View.GONE);
                        hideProgressDialog("");
                    }
                }

                @Override
                public void onFailure(Call<HashMap<String, Integer>> call, Throwable t) {
                    hideProgressDialog("");
                }
            });
        } catch (Exception ex) {
            hideProgressDialog("");
            AppLogger.error(LOG_TAG, ex);
        }
    }

    /**
     * Groups templateEntries by fiscal month into a new TreeMap, keeping response order within
     * each month, then installs a fresh adapter. For example, weeks with months 3, 1, 3 give
     * {1:[second], 3:[first, third]}. When templateEntries is empty the current entriesByGroup is
     * shown as is, which is how a restored screen displays its saved weeks.
     */
    public void populateCalendarGrid() throws Exception {
        try {
            if (!UrlSettings.isEmptyCollection(templateEntries)) {
                entriesByGroup = new TreeMap<>();
                for (int i = 0; i < templateEntries.size(); i++) {
                    if (!entriesByGroup.containsKey(templateEntries.get(i).getFiscalMonth())) {
                        List<TemplateWeek> weeksList = new ArrayList<>();
                        weeksList.add(templateEntries.get(i));
                        entriesByGroup.put(templateEntries.get(i).getFiscalMonth(), weeksList);
                    } else {
                        entriesByGroup.get(templateEntries.get(i).getFiscalMonth()).add(templateEntries.get(i));
                    }
                }
            }
            RSMTemplateCalendarGridViewAdapter gridViewAdapter = new RSMTemplateCalendarGridViewAdapter(getActivity(), entriesByGroup);
            gridViewList.setAdapter(gridViewAdapter);
            hideProgressDialog("");
        } catch (Exception ex) {
            AppLogger.error(LOG_TAG, ex);
        }
    }

    /**
     * First step of a fresh load: it turns each fiscal year key into an Integer in yearList and
     * then loads slot counts for the year passed in. An empty year map ends the chain at this
     * point.
     */
    public void loadYearList(int year) throws Exception {
        try {
            ScheduleTemplateApi templateApi = RemoteApi.
                    createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(context),
                            context);
            Call<TreeMap<String, String>> call = templateApi.getFiscalYears();
            call.enqueue(new Callback<TreeMap<String, String>>() {
                @Override
                public void onResponse(Call<TreeMap<String, String>> call, Response<TreeMap<String, String>> response) {
                    if (!RemoteApi.handleResponse(context, response)) {
                        try {
                            yearMap = response.body();
                            if (!UrlSettings.isMapEmpty(yearMap)) {
                                for (String str : yearMap.keySet()) {
                                    // A non-numeric key makes Integer.valueOf throw; the catch
                                    // logs it, and slot counts are not requested.
                                    yearList.add(Integer.valueOf(str));
                                }
                                loadSlotCounts(year);
                            }
                        } catch (Exception ex) {
                            AppLogger.error(LOG_TAG, ex);
                        }
                    } else {
                        hideLoader();
                        errorText.setVisibility(View.VISIBLE);
                        gridViewList.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(Call<TreeMap<String, String>> call, Throwable t) {
                    hideProgressDialog("");
                }
            });
        } catch (Exception ex) {
            hideProgressDialog("");
            AppLogger.error(LOG_TAG, ex);
        }
    }

    /**
     * Final step of the chain; its result is used only later, when the action dropdown opens or
     * state is saved.
     */
    public void loadChildUnitData() throws Exception {
        try {
            Call<HashMap<String, List<RSMCurrentUnitData>>> callChildUnitData;
            ScheduleTemplateApi templateApi = RemoteApi.
                    createService(ScheduleTemplateApi.class, UrlSettings.getServerUrl(context),
                            context);
            // Supported app versions look up child units by home unit id, and others use the
            // parent unit id with the by-parent call.
            if (CommonUtils.isAppVersionSupported(getContext())) {
                callChildUnitData = templateApi.getChildUnitDetails(TempDataStore.getInstance().getString("HOME_UNIT_ID"));
            } else {
                callChildUnitData = templateApi.getChildUnitDetailsByParent(TempDataStore.getInstance().getString("PARENT_UNIT_ID"));
            }
            callChildUnitData.enqueue(new Callback<HashMap<String, List<RSMCurrentUnitData>>>() {
                @Override
                public void onResponse(Call<HashMap<String, List<RSMCurrentUnitData>>> call, Response<HashMap<String, List<RSMCurrentUnitData>>> response) {
                    if (!RemoteApi.handleResponse(context, response)) {
                        try {
                            childUnitData = response.body();
                        } catch (Exception ex) {
                            AppLogger.error(LOG_TAG, ex);
                        }
                    }
                    // The dialog is hidden whether or not handleResponse dealt with an error.
                    hideProgressDialog("");
                }

                @Override
                public void onFailure(Call<HashMap<String, List<RSMCurrentUnitData>>> call, Throwable t) {
                    hideProgressDialog("");
                }
            });
        } catch (Exception ex) {
            AppLogger.error(LOG_TAG, ex);
            hideProgressDialog("");
        }
    }

    @OnClick(R.id.btn_cal_year)
    void onClickButton() {
        try {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // The picker transaction is added to the back stack under this class's name.
            ft.addToBackStack(RSMTemplateCalendarFragment.this.getClass().getName());
            DialogFragment newFragment = new RSMYearListDropDown(yearList, getActivity());
            // Request code 1234 matches the check in onActivityResult, which loads the chosen
            // year.
            newFragment.setTargetFragment(this, 1234);
            newFragment.show(ft, "567");
        } catch (Exception ex) {
            AppLogger.error(LOG_TAG, ex);
        }
    }

    /**
     * Opens the action dropdown with the shown year, the year list and the child unit data, so
     * those must be loaded for its lists to be filled.
     */
    @OnClick(R.id.btn_action)
    void onActionClickButton() {
        try {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            DialogFragment newFragment = new RSMTemplateCalendarActionDropDown();
            Bundle bundle = new Bundle();
            // The action dropdown reads these keys; year is the year the calendar shows.
            bundle.putInt("year", Integer.parseInt(btn_cal_year.getText().toString()));
            bundle.putSerializable("YearList", (Serializable) yearList);
            bundle.putSerializable("ChildUnitData", childUnitData);
            bundle.putBoolean("ActionClick", true);
            newFragment.setArguments(bundle);
            newFragment.show(ft, "dialog");
        } catch (Exception ex) {
            AppLogger.error(LOG_TAG, ex);
        }
    }

    @OnClick(R.id.tv_fuctions)
    void onClick() {
        try {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            DialogFragment newFragment = new RSMFunctionDropDown();
            newFragment.show(ft, "dialog");
        } catch (Exception ex) {
            AppLogger.error(LOG_TAG, ex);
        }
    }

    @OnClick(R.id.btn_prev)
    void onPrevButtonClick() {
        try {
            // Clears the loaded weeks, then moves to the year before the shown one in yearList.
            // The loop acts on its first pass or not at all. With the shown year at index 1, index
            // 0 is loaded; at index 0, or when the year is absent (indexOf gives -1), nothing
            // loads and the button keeps its text.
            templateEntries.clear();
            entriesByGroup = new TreeMap<>();
            String year = btn_cal_year.getText().toString();
            Integer yearInt = Integer.parseInt(year);
            int yearPos = yearList.indexOf(yearInt);
            for (int i = yearPos; i >= 0; i--) {
                if (i - 1 >= 0) {
                    btn_cal_year.setText(String.valueOf(yearList.get(i - 1)));
                    showProgressDialog(getActivity());
                    loadSlotCounts(yearList.get(i - 1));
                    break;
                }
            }
        } catch (Exception ex) {
            AppLogger.error(LOG_TAG, ex);
        }
    }

    @OnClick(R.id.btn_next)
    void onNextButtonClick() {
        try {
            // From the shown year's index i this loads index i + 1 when it exists. For example,
            // with three years, index 0 loads index 1, while index 2 reaches the end and stops.
            // With an empty yearList the loop exits without loading.
            templateEntries.clear();
            entriesByGroup = new TreeMap<>();
            String year = btn_cal_year.getText().toString();
            Integer yearInt = Integer.parseInt(year);
            int yearPos = yearList.indexOf(yearInt);
            // A year missing from the list (position -1) moves to the first year
            for (int i = yearPos; ; i++) {
                if (i < yearList.size()) {
                    if (i + 1 < yearList.size()) {
                        btn_cal_year.setText(String.valueOf(yearList.get(i + 1)));
                        showProgressDialog(getActivity());
                        loadSlotCounts(yearList.get(i + 1));
                        break;
                    }
                } else {
                    break;
                }
            }

        } catch (Exception ex) {
            AppLogger.error(LOG_TAG, ex);
        }
    }

    @OnClick(R.id.btn_legend)
    void onLegendClick() {
        try {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            DialogFragment newFragment = new LegendDialogFragment();
            newFragment.show(ft, "dialog");
        } catch (Exception ex) {
            AppLogger.error(LOG_TAG, ex);
        }
    }

}

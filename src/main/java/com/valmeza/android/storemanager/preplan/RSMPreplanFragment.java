/*
 * Shows one week of store pre-planning for the home unit in two parts: a server page in a WebView
 * whose surrounding page elements are hidden by injected scripts, and a native grid of sections
 * (holidays, special days, market events, store hours, local tasks, minimum coverage, meetings and
 * trainings, workload) built from one server response. Each week change (first display, previous
 * or next button, week picker) sets startDate and endDate, then rebuilds weekDates and the day
 * labels in updateWeekHeaders, then calls fetchUpcomingData. The fetch callback stores the
 * response in upcomingData and runs buildUpcomingList, which turns it into header and row models
 * for UpcomingListAdapter. Most rows keep a map from the yyyyMMdd strings in weekDates to the
 * cell's model, so weekDates must be filled before rows are built. Taps coming back from the
 * adapter open add or edit activities with request code 1234, and a MessageEvent posted on
 * EventBus can trigger a refetch of the same week.
 */
package com.valmeza.android.storemanager.preplan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmeza.android.storemanager.api.PreplanApi;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.RSMWeekDatePickerFragment;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.core.SslErrorWebViewClient;
import com.valmeza.android.storemanager.navigation.DrawerToggler;
import com.valmeza.android.storemanager.preplan.upcoming.UpcomingListAdapter;
import com.valmeza.android.storemanager.preplan.model.RSMApplicableMarketEventsModel;
import com.valmeza.android.storemanager.preplan.model.RSMBlackoutDaysModel;
import com.valmeza.android.storemanager.preplan.model.RSMBusinessHoursModel;
import com.valmeza.android.storemanager.preplan.model.RSMFrequencyPatternModel;
import com.valmeza.android.storemanager.preplan.model.RSMHolidayCategoryModel;
import com.valmeza.android.storemanager.preplan.model.RSMLocalTaskModel;
import com.valmeza.android.storemanager.preplan.model.RSMMinimumCoverageDetailsModel;
import com.valmeza.android.storemanager.preplan.model.RSMPreAssignmentDataDetailsModel;
import com.valmeza.android.storemanager.preplan.model.RSMPreAssignmentModel;
import com.valmeza.android.storemanager.preplan.model.RSMUpcomingDataModel;
import com.valmeza.android.storemanager.preplan.model.RSMUpcomingListAdapterModel;
import com.valmeza.android.storemanager.preplan.model.RSMWorkloadTaskModel;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.TimeFormatUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.workpattern.template_calendar.model.FiscalCalendarDay;
import com.google.gson.reflect.TypeToken;
import com.reflexisinc.reflexissm41.R;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMPreplanFragment extends BaseFragment implements UpcomingListAdapter.OnUpcomingClickListener {

   private static final String LOG_TAG = "$" + RSMPreplanFragment.class.getSimpleName() + "$";

   @Bind(R.id.coordinator_layout)
   CoordinatorLayout mCoordinatorLayout;

   @Bind(R.id.wv_roster)
   WebView mRosterWebview;

   @Bind(R.id.ib_nav_lines)
   ImageButton mNavLines;

   @Bind(R.id.tv_title_request)
   TextView titleText;

   @Bind(R.id.preplanCalBtn)
   Button preplanCalBtn;

   @Bind(R.id.btn_prev_week)
   ImageButton btn_prev_week;

   @Bind(R.id.btn_next_week)
   ImageButton btn_next_week;

   @Bind(R.id.day1_tv)
   TextView day1_tv;

   @Bind(R.id.day2_tv)
   TextView day2_tv;

   @Bind(R.id.day3_tv)
   TextView day3_tv;

   @Bind(R.id.day4_tv)
   TextView day4_tv;

   @Bind(R.id.day5_tv)
   TextView day5_tv;

   @Bind(R.id.day6_tv)
   TextView day6_tv;

   @Bind(R.id.day7_tv)
   TextView day7_tv;

   @Bind(R.id.upcoming_rv)
   RecyclerView upcoming_rv;

   @Bind(R.id.btn_add_request)
   ImageButton btn_add_request;

   @Bind(R.id.nativeLL)
   LinearLayout nativeLL;

   /**
    * Display list for the adapter in section order, mixing header items and row items. Each
    * buildUpcomingList replaces it with a new list, so the previous adapter keeps its old list
    * untouched.
    */
   private List<RSMUpcomingListAdapterModel> upcomingItems;

   /**
    * Values of frequencyPatternMap copied into a list and handed as a Serializable extra to the
    * store-hours and local-task screens. keepFrequencyPatterns rebuilds it each time the map is
    * republished.
    */
   private List<RSMFrequencyPatternModel> frequencyPatterns;

   /**
    * weekStartDate and weekEndDate are the Date forms of startDate and endDate. currentWeekDate is
    * only a scratch value for the previous and next week arithmetic.
    */
   private Date currentWeekDate, weekStartDate, weekEndDate;
   private RSMUpcomingDataModel upcomingData;
   /**
    * Fiscal days of the fetched weeks, keyed by their dateSkey string. It stays unset until a
    * response carries a weeks calendar, and while UrlSettings.isEmptyMap reports it empty, every
    * fetch asks the server for weekly data again.
    */
   Map<String, FiscalCalendarDay> fiscalWeekCalendar;

   /**
    * Maps a coverage level id to its display name, used for the description of minimum coverage
    * rows. It holds the stored staff groups plus the STORE level.
    */
   Map<String, String> coverageLevelNames;

   /**
    * Holiday categories keyed by category code. They are read to describe holiday and special-day
    * entries and to split special days by their blackout flag.
    */
   private Map<String, RSMHolidayCategoryModel> holidayCategories;
   /**
    * One flag per grid section, each set to true in startNativePlan. buildUpcomingList unboxes
    * them, so a section read there without an entry here would throw.
    */
   private Map<String, Boolean> visibilityFlags;
   /**
    * Whether an empty cell of each section may open its add screen. onEmptySlotClick unboxes
    * these, so every key it reads must be set in startNativePlan.
    */
   private Map<String, Boolean> addPermissions;

   /**
    * Starts empty rather than null because addMarketEventRows looks up each event type here.
    */
   private Map<String, String> driverNames = new HashMap<>();


   /**
    * Uses yyyyMMdd, the format of startDate, endDate, weekDates and the date keys parsed from the
    * response. It is created in startNativePlan, which runs inside onCreateView before any click
    * handler can use it.
    */
   SimpleDateFormat dateFormat = null;

   /**
    * Date strings from startDate through endDate as listed by CommonUtils.listDates. Index 0 is
    * passed as the week start to the add and edit screens, and the day labels and most row maps
    * use these strings as keys.
    */
   private List<String> weekDates;
   /**
    * Frequency patterns by id, merged with the patterns of each response. Local task rows look up
    * their applicable days here.
    */
   private Map<Integer, RSMFrequencyPatternModel> frequencyPatternMap;

   /**
    * startDate and endDate are the yyyyMMdd bounds sent with each fetch, and the source from which
    * updateWeekHeaders rebuilds weekDates.
    */
   private String startDate;
   private String endDate;
   /**
    * Set when a tap opens an edit screen and cleared in onResume, so further taps are ignored
    * until the user comes back to this screen.
    */
   private boolean eventOpen;

   private RSMApplication application;

   /**
    * Retrofit service bound to the configured server URL, created in startNativePlan.
    */
   private PreplanApi preplanApi;

   /**
    * Builds the view, loads the server page into the hidden WebView and starts the native plan in
    * the same pass. The native grid does not wait for the page to finish.
    */
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      super.onCreateView(inflater, container, savedInstanceState);
      final View oldView = inflater.inflate(R.layout.rsm_preplan_fragment, container, false);
      final View newView = wrapInZoomLayout(oldView);
      // Binding searches the inflated layout, not the zoom wrapper that is returned. It must come
      // before the lines below that use the bound fields.
      ButterKnife.bind(this, oldView);
      // Everything starts hidden: the WebView is shown at onPageFinished, and the grid and add
      // button at the end of startNativePlan.
      mRosterWebview.setVisibility(View.GONE);
      nativeLL.setVisibility(View.GONE);
      btn_add_request.setVisibility(View.GONE);
      titleText.setText(getString(R.string.R_1000000000012));
      // Cache, SSL choices, history and current content are cleared so nothing from an earlier
      // load shows before the new one.
      mRosterWebview.clearCache(true);
      mRosterWebview.clearSslPreferences();
      mRosterWebview.clearHistory();
      mRosterWebview.clearView();

      mRosterWebview.setWebViewClient(new SslErrorWebViewClient());
      mRosterWebview.setWebChromeClient(new WebChromeClient());
      // The millisecond timestamp in the _ parameter makes each load URL different, so a cached
      // response for an earlier URL cannot be reused.
      final String reportUrl = UrlSettings.getServerUrl(getActivity()) + "weekplan/preplan.jsp?_="
            + Calendar.getInstance().getTimeInMillis();
      // The Referer header and the CSRF token header accompany this load. The token is the
      // AUTH_TOKEN value kept in TempDataStore.
      Map<String, String> reportExtraHeaders = new HashMap<>();
      reportExtraHeaders.put("Referer", UrlSettings.getServerUrl(getActivity()));
      reportExtraHeaders.put("X-valmeza-csrf-token-X", TempDataStore.getInstance().getString("AUTH_TOKEN"));

      // The stored JSESSIONID value is set as a cookie for the report URL before loading, so the
      // page request carries the app's session.
      CookieManager.getInstance().setCookie(reportUrl, TempDataStore.getInstance().getString("JSESSIONID"));
      mRosterWebview.loadUrl(reportUrl, reportExtraHeaders);

      // Replaces the plain client set above with one that hides the page while it loads and hides
      // parts of it when loading finishes.
      mRosterWebview.setWebViewClient(new SslErrorWebViewClient() {
         @Override
         public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page start notifies the activity and hides the WebView again, including the
            // start caused by the reload below.
            notifyActivityAttached(getActivity());
            mRosterWebview.setVisibility(View.GONE);
         }

         @Override
         public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Each javascript: URL runs in the loaded page and hides one element group with
            // jQuery, so these calls assume the page provides $.
            mRosterWebview.loadUrl("javascript:$('#appHeader').hide();");
            mRosterWebview.loadUrl("javascript:$('.globallinkbar').hide();");
            mRosterWebview.loadUrl("javascript:$('.titletblbg').hide();");
            mRosterWebview.loadUrl("javascript:$('.stdcontainerbg').hide();");
            mRosterWebview.loadUrl("javascript:$('.mhfull-tblouter').hide();");
            mRosterWebview.loadUrl("javascript:$('.topnavbar').hide();");
            mRosterWebview.loadUrl("javascript:$('#sideMenu').hide();");
            // Uses plain DOM instead of jQuery and takes the first element having both classes. If
            // the page has none, the script fails inside the page and only this hiding step is
            // skipped.
            mRosterWebview.loadUrl(
                  "javascript:(function() { " + "document.getElementsByClassName('railRoad jm-td-header-fix')[0].style.display='none'; "
                        + "})()");

            // The WebView is made visible only after the hiding scripts are queued, so the full
            // page is not displayed first.
            mRosterWebview.setVisibility(View.VISIBLE);
            clearActivityTitle();

         }
      });
      mRosterWebview.reload();
      // JavaScript is switched on here; the javascript: calls in onPageFinished run only with it
      // enabled.
      mRosterWebview.getSettings().setJavaScriptEnabled(true);
      startNativePlan();

      return newView;
   }

   /**
    * The native week plan: the current week, every section shown, the add choices of empty cells
    * granted as the add popup grants them (only "N" refuses), then the first load of the week.
    * Coverage levels are staff groups or the store; holiday categories and frequency patterns are
    * the ones the other pre-plan screens read.
    */
   private void startNativePlan() {
      application = (RSMApplication) getActivity().getApplicationContext();
      // All week data requests go through this service, created against the same server URL as the
      // WebView page.
      preplanApi = RemoteApi.createService(PreplanApi.class, UrlSettings.getServerUrl(getActivity()), getActivity());
      dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
      TempDataStore store = TempDataStore.getInstance();
      holidayCategories = store.getObject(new TypeToken<Map<String, RSMHolidayCategoryModel>>() {
      }.getType(), "HOLIDAY_NA_CATEGORY_MAP");
      coverageLevelNames = new HashMap<>();
      Map<String, String> staffGroupNames = store.getObject(new TypeToken<Map<String, String>>() {
      }.getType(), "STAFF_GROUP_MAP");
      // Without stored staff groups, only the STORE level gets a name.
      if (staffGroupNames != null) {
         coverageLevelNames.putAll(staffGroupNames);
      }
      // Put after the staff groups, so this name wins if a staff group also uses the id STORE.
      coverageLevelNames.put("STORE", getString(R.string.R_1000000000313));
      frequencyPatternMap = (Map<Integer, RSMFrequencyPatternModel>) application.getAttribute("FREQUENCY_PATTERN_MAP");
      // A missing attribute is replaced by an empty map, which keepFrequencyPatterns then stores.
      // This way the putAll in the fetch callback has a map to add to.
      keepFrequencyPatterns(frequencyPatternMap == null ? new HashMap<Integer, RSMFrequencyPatternModel>() : frequencyPatternMap);
      visibilityFlags = new HashMap<>();
      // Each of the eight sections read by buildUpcomingList gets a true flag.
      for (String section : new String[]{"HOLIDAYS", "SPECIAL_DAYS", "EVENTS", "STORE_EVENTS", "LOCAL_TASK", "MINIMUM_COVERAGE", "T_M", "WORKLOAD_TASK"}) {
         visibilityFlags.put(section, true);
      }
      // Function authorisations from TempDataStore, keyed by the string resources read below.
      Map<String, String> fnMap = store.getObject(new TypeToken<Map<String, String>>() {
      }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
      addPermissions = new HashMap<>();
      // A value of "Y" gives true, "N" gives false, and a key with no entry yields null, which
      // also gives true.
      addPermissions.put("ADD_HOLIDAY", !"N".equals(fnMap.get(getString(R.string.ALLOW_BLACKOUT_ADD))));
      addPermissions.put("ADD_SPECIAL_DAY", !"N".equals(fnMap.get(getString(R.string.ALLOW_SPECIAL_DAY_ADD))));
      addPermissions.put("ADD_EVENT", !"N".equals(fnMap.get(getString(R.string.ALLOW_MARKET_EVNTS_ADD))));
      addPermissions.put("ADD_LOCAL_TASK", !"N".equals(fnMap.get(getString(R.string.ALLOW_LOCAL_TASK_ADD))));
      addPermissions.put("T_M", !"N".equals(fnMap.get(getString(R.string.ALLOW_MEETING_TRAINING_ADD))));
      addPermissions.put("ADD_MINIMUM_COVERAGE", !"N".equals(fnMap.get(getString(R.string.ALLOW_MINIMUM_COVERAGE_ADD))));

      // The first week is derived from today by CommonUtils.startOfWeek and endOfWeek. Both bounds
      // are then formatted to yyyyMMdd strings for the request.
      weekStartDate = CommonUtils.startOfWeek(new Date());
      weekEndDate = CommonUtils.endOfWeek(weekStartDate);
      startDate = dateFormat.format(weekStartDate);
      endDate = dateFormat.format(weekEndDate);
      nativeLL.setVisibility(View.VISIBLE);
      btn_add_request.setVisibility(View.VISIBLE);
      requestActivityRefresh();
      // updateWeekHeaders must run before fetchUpcomingData because it fills weekDates, which the
      // response callback needs to lay out rows.
      updateWeekHeaders();
      fetchUpcomingData();
   }

   /**
    * Keeps the known frequency patterns, by id, where the add and edit screens read them (the
    * application attribute and TempDataStore, under "FREQUENCY_PATTERN_MAP").
    */
   private void keepFrequencyPatterns(Map<Integer, RSMFrequencyPatternModel> patterns) {
      frequencyPatternMap = patterns;
      // A fresh list is made on each call, so it reflects the merged map after every response.
      frequencyPatterns = new ArrayList<>(patterns.values());
      application.setAttribute("FREQUENCY_PATTERN_MAP", frequencyPatternMap);
      TempDataStore.getInstance().putObject(new TypeToken<Map<Integer, RSMFrequencyPatternModel>>() {
      }.getType(), "FREQUENCY_PATTERN_MAP", frequencyPatternMap);
   }

   /**
    * super.onCreate is wrapped so that an exception in it is logged rather than ending fragment
    * creation.
    */
   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      try {
         super.onCreate(savedInstanceState);
      } catch (Exception e) {
         AppLogger.error(LOG_TAG, e);
      }

   }

   /**
    * The host activity must implement DrawerToggler; any other host makes this cast throw.
    */
   @OnClick(R.id.ib_nav_lines)
   void onNavigationClick(View v) {
      ((DrawerToggler) getActivity()).toggleDrawer(v);
   }

   /**
    * Moves back seven days from the current week start and recomputes both bounds from that day.
    * It records the new start as SELECTED_DATE, then refreshes the labels and fetches the new
    * week.
    */
   @OnClick(R.id.btn_prev_week)
   void previousWeekClick() {
      requestActivityRefresh();
      currentWeekDate = weekStartDate;
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(currentWeekDate);
      // Stepping from weekStartDate rather than from an arbitrary day keeps the arithmetic on the
      // week start; startOfWeek and endOfWeek then derive both bounds from the result.
      calendar.add(Calendar.DATE, -7);
      currentWeekDate = calendar.getTime();
      weekStartDate = CommonUtils.startOfWeek(currentWeekDate);
      weekEndDate = CommonUtils.endOfWeek(currentWeekDate);
      startDate = dateFormat.format(weekStartDate);
      // Stored for other screens that read SELECTED_DATE; selectCalDate writes the same key.
      TempDataStore.getInstance().putString("SELECTED_DATE", startDate);
      endDate = dateFormat.format(weekEndDate);
      updateWeekHeaders();
      fetchUpcomingData();
   }

   /**
    * Follows the same steps as previousWeekClick with +7 days.
    */
   @OnClick(R.id.btn_next_week)
   void nextWeekClick() {
      requestActivityRefresh();
      currentWeekDate = weekStartDate;
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(currentWeekDate);
      calendar.add(Calendar.DATE, 7);
      currentWeekDate = calendar.getTime();
      weekStartDate = CommonUtils.startOfWeek(currentWeekDate);
      weekEndDate = CommonUtils.endOfWeek(currentWeekDate);
      startDate = dateFormat.format(weekStartDate);
      TempDataStore.getInstance().putString("SELECTED_DATE", startDate);
      endDate = dateFormat.format(weekEndDate);
      updateWeekHeaders();
      fetchUpcomingData();
   }

   @OnClick(R.id.preplanCalBtn)
   void selectCalDate() {
      // Written so that SELECTED_DATE matches the range the picker opens on.
      TempDataStore.getInstance().putString("SELECTED_DATE", startDate);
      new RSMWeekDatePickerFragment(preplanCalBtn, startDate, endDate, true, "FROM_UPCOMING",
            new RSMWeekDatePickerFragment.DateRangeListener() {
               @Override
               public void onRangeSelected(String startDateFromPicker, String endDateFromPicker) {
                  try {
                     requestActivityRefresh();
                     startDate = startDateFromPicker;
                     endDate = endDateFromPicker;
                     // Picker strings must be in yyyyMMdd. A string dateFormat cannot parse jumps
                     // to the catch, so neither the labels nor the data are refreshed.
                     weekStartDate = dateFormat.parse(startDateFromPicker);
                     weekEndDate = dateFormat.parse(endDateFromPicker);
                     updateWeekHeaders();
                     fetchUpcomingData();
                  } catch (ParseException e) {
                     AppLogger.error(LOG_TAG, e);
                  }
               }
            }).show(getActivity().getSupportFragmentManager(), "");
   }

   /**
    * Rebuilds weekDates from startDate and endDate, then writes the week title on the calendar
    * button. It fills the seven day labels with the short day name and two-digit day of month in
    * the default locale, for example "Tue 09".
    */
   private void updateWeekHeaders() {
      try {
         Date weekStartingDate = dateFormat.parse(startDate);
         Date weekEndingDate = dateFormat.parse(endDate);
         // weekDates is replaced here and nowhere else, so every week change must pass through
         // this method before rows are built.
         weekDates = CommonUtils.listDates(weekStartingDate, weekEndingDate);
         SimpleDateFormat titleFormat = new SimpleDateFormat(DateFormats.dayMonthYear, Locale.getDefault());
         preplanCalBtn.setText(getString(R.string.R_1000000000217) + " " + titleFormat.format(weekStartingDate));

         // Labels cover only indexes 0 to 6. A longer list leaves the extra dates unlabelled. A
         // shorter one throws at get; the catch logs it and the later labels keep their old text.
         for (int incrementVal = 0; incrementVal < 7; incrementVal++) {
            Date dateText = dateFormat.parse(weekDates.get(incrementVal));
            SimpleDateFormat dateFormatText = new SimpleDateFormat("EEE dd", Locale.getDefault());
            String formattedDate = dateFormatText.format(dateText);
            switch (incrementVal) {
            case 0:
               day1_tv.setText(formattedDate);
               break;

            case 1:
               day2_tv.setText(formattedDate);
               break;

            case 2:
               day3_tv.setText(formattedDate);
               break;

            case 3:
               day4_tv.setText(formattedDate);
               break;

            case 4:
               day5_tv.setText(formattedDate);
               break;

            case 5:
               day6_tv.setText(formattedDate);
               break;

            case 6:
               day7_tv.setText(formattedDate);
               break;

            default:
               break;
            }
         }

      } catch (Exception e) {
         AppLogger.error(LOG_TAG, e);
      }

   }

   /**
    * Requests the week's data for the stored HOME_UNIT_ID from startDate to endDate. It asks for
    * market event code values and, while no fiscal calendar is held, for the weekly data too. The
    * callback updates the shared state and rebuilds the grid.
    */
   private void fetchUpcomingData() {

      Map<String, Object> optionalParams = new HashMap<>();
      ArrayList<String> params = new ArrayList<>();
      params.add("RWS_MKT_EVENT");
      // Once a response with a weeks calendar has filled fiscalWeekCalendar, later requests send
      // fetchWeeklyData false.
      if (UrlSettings.isEmptyMap(fiscalWeekCalendar)) {
         optionalParams.put("fetchWeeklyData", true);
      } else {
         optionalParams.put("fetchWeeklyData", false);

      }

      // codeValues names the code value sets to return; RWS_MKT_EVENT is read back below as the
      // market event type names.
      optionalParams.put("codeValues", params);

      try {
         preplanApi.getUpcomingPreplanData(TempDataStore.getInstance().getString("HOME_UNIT_ID"), startDate, endDate, optionalParams)
               .enqueue(new Callback<RSMUpcomingDataModel>() {

                  @Override
                  public void onResponse(Call<RSMUpcomingDataModel> call, Response<RSMUpcomingDataModel> response) {
                     // The week of a screen the user has already left is not built.
                     if (!isAdded()) {
                        return;
                     }
                     // The body is used only when RemoteApi.handleResponse returns false; a true
                     // result goes straight to resetting the title.
                     if (!RemoteApi.handleResponse(context, response, true)) {
                        upcomingData = response.body();
                        if (!UrlSettings.isEmptyMap(upcomingData.getFrequencyPatterns())) {
                           // Patterns from the response are merged into the kept map, replacing
                           // any with the same id. The map and list are then republished for the
                           // add and edit screens.
                           frequencyPatternMap.putAll(upcomingData.getFrequencyPatterns());
                           keepFrequencyPatterns(frequencyPatternMap);
                        }
                        if (!UrlSettings.isEmptyMap(upcomingData.getWeeksCalendarMap())) {
                           buildFiscalCalendar();
                        }

                        if (!UrlSettings.isEmptyMap(upcomingData.getCodeValueSetMap())) {
                           // driverNames is replaced with the RWS_MKT_EVENT set and also shared as
                           // an application attribute of the same name.
                           driverNames = upcomingData.getCodeValueSetMap().get("RWS_MKT_EVENT");
                           application.setAttribute("RWS_MKT_EVENT", driverNames);
                        }
                        // Rows are rebuilt whether or not the optional parts above were present in
                        // the response.
                        buildUpcomingList();
                     } else {
                        resetActivityTitle("");
                     }
                  }

                  @Override
                  public void onFailure(Call<RSMUpcomingDataModel> call, Throwable t) {
                     AppLogger.warn(LOG_TAG, t.getMessage());
                     // On a network failure the title is reset and the previous grid stays on
                     // screen.
                     resetActivityTitle("");
                  }
               });
      } catch (Exception e) {
         // Covers exceptions thrown while building or enqueuing the call, before any callback
         // runs.
         resetActivityTitle("");
         AppLogger.error(LOG_TAG, e);
      }

   }

   /**
    * Flattens every week list of the response into one new map keyed by dateSkey string and shares
    * it under FISCAL_WEEK_CALENDAR_M_APPLICATION_KEY. A date present in two weeks keeps the entry
    * iterated last.
    */
   private void buildFiscalCalendar() {
      try {
         fiscalWeekCalendar = new HashMap<>();
         Iterator<Map.Entry<String, List<FiscalCalendarDay>>> fiscalWeekCalendarIterator =
               upcomingData.getWeeksCalendarMap().entrySet().iterator();
         while (fiscalWeekCalendarIterator.hasNext()) {
            List<FiscalCalendarDay> weekDates = fiscalWeekCalendarIterator.next().getValue();
            for (FiscalCalendarDay weekDate : weekDates) {
               fiscalWeekCalendar.put(weekDate.getDateSkey().toString(), weekDate);
            }
         }
         application.setAttribute("FISCAL_WEEK_CALENDAR_M_APPLICATION_KEY", fiscalWeekCalendar);
      } catch (Exception e) {
         AppLogger.error(LOG_TAG, e);
      }

   }

   /**
    * A new adapter is created for each build, given the items, this fragment as click listener and
    * the current weekDates.
    */
   private void populateRecyclerView() {
      UpcomingListAdapter upcomingListAdapter = new UpcomingListAdapter(upcomingItems, this, getContext(), weekDates);
      upcoming_rv.setAdapter(upcomingListAdapter);
      resetActivityTitle("");
   }

   /**
    * Builds the sections in a fixed order. Holidays and store events are built even when hidden
    * because their maps feed later steps: blackout dates mark closed store days, and store event
    * times turn relative coverage times into clock times. So addHolidayRows must run before
    * addStoreEventRows, and addStoreEventRows before addMinimumCoverageRows.
    */
   private void buildUpcomingList() {
      upcomingItems = new ArrayList<>();
      //holiday
      Map<String, Object> holidaysMap = addHolidayRows();
      //special days
      Boolean value = visibilityFlags.get("SPECIAL_DAYS");
      if (value) {
         addSpecialDayRows();
      }
      //event
      value = visibilityFlags.get("EVENTS");
      if (value) {
         addMarketEventRows();

      }

      //storeEvents
      Map<String, List<RSMBusinessHoursModel>> storeEventsMap = addStoreEventRows(holidaysMap);

      //local task
      value = visibilityFlags.get("LOCAL_TASK");
      if (value) {
         addLocalTaskRows();
      }

      //min cov
      value = visibilityFlags.get("MINIMUM_COVERAGE");
      if (value) {
         addMinimumCoverageRows(storeEventsMap);
      }

      //T_M
      value = visibilityFlags.get("T_M");
      if (value) {

         addPreAssignmentRows();
      }
      //workload data
      value = visibilityFlags.get("WORKLOAD_TASK");
      if (value) {
         addWorkloadTaskRows();
      }
      populateRecyclerView();
   }

   /**
    * Adds the minimum coverage header and rows. With no entries it adds one empty row so empty
    * cells can still be tapped. Otherwise entries are grouped by coverage level. A level with one
    * entry gets one row, and a level with several gets as many rows as the most entries falling on
    * one date.
    */
   private void addMinimumCoverageRows(Map<String, List<RSMBusinessHoursModel>> storeEventsQuickLookup) {
      //Add min cov Header

      RSMUpcomingListAdapterModel item1 = createHeaderItem(getString(R.string.R_1000000000344));
      upcomingItems.add(item1);
      // The placeholder row has no description and a null cell for each week date.
      if (UrlSettings.isEmptyCollection(upcomingData.getMinimumCoverageList())) {
         RSMUpcomingListAdapterModel item = new RSMUpcomingListAdapterModel();
         item.setHeader(false);
         item.setHeaderText("");
         item.setTypeOfEvent("MINIMUM_COVERAGE");
         Map<String, Object> listDataMap = new TreeMap<>();
         for (String weekDate : weekDates) {
            listDataMap.put(weekDate, null);
         }
         item.setListDataMap(listDataMap);
         upcomingItems.add(item);
         return;
      }
      //collect minCov data
      Map<String, List<RSMMinimumCoverageDetailsModel>> groupedCoverageMap = groupCoverageByLevel(storeEventsQuickLookup);
      for (Map.Entry<String, List<RSMMinimumCoverageDetailsModel>> groupedMinCov : groupedCoverageMap.entrySet()) {
         if (groupedMinCov.getValue().size() > 1) {
            Map<Integer, List<RSMMinimumCoverageDetailsModel>> minCovListMap = groupByDayInd(groupedMinCov.getValue());
            List<RSMUpcomingListAdapterModel> covLevelItemsList = new ArrayList<>();
            // Only the first row created for a level gets the level name; rows added later for the
            // same level have none.
            boolean descriptionSet = true;
            for (Map.Entry<Integer, List<RSMMinimumCoverageDetailsModel>> minCovData : minCovListMap.entrySet()) {
               if (minCovData.getValue().size() > 1) {
                  for (RSMMinimumCoverageDetailsModel minCovModel : minCovData.getValue()) {
                     // The column index is dayInd shifted by START_DAY_OF_WEEK. For example,
                     // dayInd 3 with START_DAY_OF_WEEK 1 gives (3 + 1 - 1) % 7 = 3, and dayInd 7
                     // with START_DAY_OF_WEEK 2 gives 8 % 7 = 1.
                     int index =
                           (minCovModel.getDayInd() + TempDataStore.getInstance().getInt("START_DAY_OF_WEEK") - 1) % 7;
                     String date = weekDates.get(index);
                     boolean dataBound = false;
                     // First fit: the entry goes into the first existing row whose cell for this
                     // date is still null. For example, two entries on one date and one on the
                     // next give two rows: the first holds one entry of each date and the second
                     // holds the remaining one.
                     for (RSMUpcomingListAdapterModel rsmUpcomingListAdapterModel : covLevelItemsList) {
                        if (rsmUpcomingListAdapterModel.getListDataMap().get(date) == null) {
                           rsmUpcomingListAdapterModel.getListDataMap().put(date, minCovModel);
                           dataBound = true;
                           break;
                        }
                     }
                     if (!dataBound) {
                        RSMUpcomingListAdapterModel rowItem = new RSMUpcomingListAdapterModel();
                        if (descriptionSet) {
                           rowItem.setDescriptionText(coverageLevelNames.get(minCovModel.getCovLevelId()));
                           descriptionSet = false;
                        }
                        rowItem.setHeader(false);
                        rowItem.setHeaderText("");
                        rowItem.setTypeOfEvent("MINIMUM_COVERAGE");
                        Map<String, Object> listDataMap = new TreeMap<>();
                        for (String weekDate : weekDates) {
                           listDataMap.put(weekDate, null);
                        }
                        listDataMap.put(date, minCovModel);
                        rowItem.setListDataMap(listDataMap);
                        covLevelItemsList.add(rowItem);
                     }
                  }
               } else {
                  // A day with a single entry follows the same first-fit placement.
                  RSMMinimumCoverageDetailsModel minCovModel = minCovData.getValue().get(0);
                  int index =
                        (minCovData.getValue().get(0).getDayInd() + TempDataStore.getInstance().getInt("START_DAY_OF_WEEK") - 1)
                              % 7;
                  String date = weekDates.get(index);
                  boolean dataBound = false;
                  for (RSMUpcomingListAdapterModel rsmUpcomingListAdapterModel : covLevelItemsList) {
                     if (rsmUpcomingListAdapterModel.getListDataMap().get(date) == null) {
                        rsmUpcomingListAdapterModel.getListDataMap().put(date, minCovModel);
                        dataBound = true;
                        break;
                     }
                  }
                  if (!dataBound) {
                     RSMUpcomingListAdapterModel rowItem = new RSMUpcomingListAdapterModel();
                     rowItem.setHeader(false);
                     rowItem.setHeaderText("");
                     rowItem.setTypeOfEvent("MINIMUM_COVERAGE");
                     Map<String, Object> listDataMap = new TreeMap<>();
                     for (String weekDate : weekDates) {
                        listDataMap.put(weekDate, null);
                     }
                     if (descriptionSet) {
                        rowItem.setDescriptionText(coverageLevelNames.get(minCovModel.getCovLevelId()));
                        descriptionSet = false;
                     }
                     listDataMap.put(date, minCovModel);
                     rowItem.setListDataMap(listDataMap);
                     covLevelItemsList.add(rowItem);
                  }
               }

            }
            // Rows are sorted by description text, and rows lacking one compare as "null". A name
            // such as "Cashiers" therefore sorts ahead of them.
            Collections.sort(covLevelItemsList, new DescriptionComparator());
            upcomingItems.addAll(covLevelItemsList);
         } else {
            // A level with a single entry gets one named row with that entry in its column.
            RSMUpcomingListAdapterModel item = new RSMUpcomingListAdapterModel();
            item.setHeader(false);
            item.setHeaderText("");
            item.setTypeOfEvent("MINIMUM_COVERAGE");
            Map<String, Object> listDataMap = new TreeMap<>();
            for (String weekDate : weekDates) {
               listDataMap.put(weekDate, null);
            }
            int index = (groupedMinCov.getValue().get(0).getDayInd() + TempDataStore.getInstance().getInt("START_DAY_OF_WEEK") - 1)
                  % 7;
            String date = weekDates.get(index);
            RSMMinimumCoverageDetailsModel minCovModel = groupedMinCov.getValue().get(0);
            item.setDescriptionText(coverageLevelNames.get(minCovModel.getCovLevelId()));
            listDataMap.put(date, minCovModel);
            item.setListDataMap(listDataMap);
            upcomingItems.add(item);
         }
      }

   }

   /**
    * Groups entries by dayInd in a TreeMap, so days come out in ascending dayInd order while the
    * entries of one day keep their input order.
    */
   private Map<Integer, List<RSMMinimumCoverageDetailsModel>> groupByDayInd(List<RSMMinimumCoverageDetailsModel> minimumCoverageList) {
      Map<Integer, List<RSMMinimumCoverageDetailsModel>> groupedMinCovMap = new TreeMap<>();
      for (RSMMinimumCoverageDetailsModel minimumCoverageDetailsModel : minimumCoverageList) {
         if (groupedMinCovMap.containsKey(minimumCoverageDetailsModel.getDayInd())) {
            List<RSMMinimumCoverageDetailsModel> minCovList = groupedMinCovMap.get(minimumCoverageDetailsModel.getDayInd());
            minCovList.add(minimumCoverageDetailsModel);
            groupedMinCovMap.put(minimumCoverageDetailsModel.getDayInd(), minCovList);
         } else {
            List<RSMMinimumCoverageDetailsModel> minCovList = new ArrayList<>();
            minCovList.add(minimumCoverageDetailsModel);
            groupedMinCovMap.put(minimumCoverageDetailsModel.getDayInd(), minCovList);
         }
      }
      return groupedMinCovMap;
   }

   /**
    * Fills display start and end times on each coverage entry in place, then groups entries by
    * coverage level id in a TreeMap. The store event list for an entry is looked up in the week
    * column given by dayInd shifted by START_DAY_OF_WEEK, as in the row layout.
    */
   private Map<String, List<RSMMinimumCoverageDetailsModel>> groupCoverageByLevel(
         Map<String, List<RSMBusinessHoursModel>> storeEventsQuickLookup) {
      Map<String, List<RSMMinimumCoverageDetailsModel>> groupedMinCovMap = new TreeMap<>();
      for (RSMMinimumCoverageDetailsModel minimumCoverageDetailsModel : upcomingData.getMinimumCoverageList()) {
         // Looks up the store events of the entry's week column. A date without store hours gives
         // an empty list, so only $ABS times get a display value.
         int dayIndex = (minimumCoverageDetailsModel.getDayInd() + TempDataStore.getInstance().getInt("START_DAY_OF_WEEK") - 1) % 7;
         List<RSMBusinessHoursModel> eventData = storeEventsQuickLookup.get(weekDates.get(dayIndex));
         if (eventData == null) {
            eventData = new ArrayList<>();
         }
         // With $ABS the stored time is formatted as is. With any other code it is an offset from
         // the store event carrying that code: event time 480 and strtTime 30 pass 510 to
         // formatClockTime. If several events match, the last one wins.
         if ("$ABS".equals(minimumCoverageDetailsModel.getStrtEventCd())) {
            minimumCoverageDetailsModel.setDisplayStartTime(
                  TimeFormatUtils.formatClockTime((long) minimumCoverageDetailsModel.getStrtTime(), context));
         } else {
            for (RSMBusinessHoursModel anEventData : eventData) {
               if (anEventData != null && anEventData.getEventCd().equals(minimumCoverageDetailsModel.getStrtEventCd())) {
                  minimumCoverageDetailsModel.setDisplayStartTime(TimeFormatUtils.formatClockTime(
                        (long) (minimumCoverageDetailsModel.getStrtTime() + anEventData.getEventTime()), context));
               }
            }
         }
         // The end comes from endEventCd when that is set. Otherwise it comes from durEventCd, as
         // event time plus durTime. Otherwise it copies whatever start display was set.
         if (!UrlSettings.isBlankString(minimumCoverageDetailsModel.getEndEventCd())) {
            if ("$ABS".equals(minimumCoverageDetailsModel.getEndEventCd())) {
               minimumCoverageDetailsModel.setDisplayEndTime(
                     TimeFormatUtils.formatClockTime((long) minimumCoverageDetailsModel.getEndTime(), context));
            } else {
               for (RSMBusinessHoursModel anEventData : eventData) {
                  if (anEventData != null && anEventData.getEventCd().equals(minimumCoverageDetailsModel.getEndEventCd())) {
                     minimumCoverageDetailsModel.setDisplayEndTime(TimeFormatUtils.formatClockTime(
                           (long) (minimumCoverageDetailsModel.getEndTime() + anEventData.getEventTime()), context));
                  }
               }
            }
         } else if (!UrlSettings.isBlankString(minimumCoverageDetailsModel.getDurEventCd())) {
            if ("$ABS".equals(minimumCoverageDetailsModel.getDurEventCd())) {
               minimumCoverageDetailsModel.setDisplayEndTime(
                     TimeFormatUtils.formatClockTime((long) minimumCoverageDetailsModel.getDurTime(), context));
            } else {
               for (RSMBusinessHoursModel anEventData : eventData) {
                  if (anEventData != null && anEventData.getEventCd().equals(minimumCoverageDetailsModel.getDurEventCd())) {
                     minimumCoverageDetailsModel.setDisplayEndTime(TimeFormatUtils.formatClockTime(
                           (long) (anEventData.getEventTime() + minimumCoverageDetailsModel.getDurTime()), context));
                  }
               }
            }
         } else {
            minimumCoverageDetailsModel.setDisplayEndTime(minimumCoverageDetailsModel.getDisplayStartTime());
         }
         if (groupedMinCovMap.containsKey(minimumCoverageDetailsModel.getCovLevelId())) {
            List<RSMMinimumCoverageDetailsModel> minCovList = groupedMinCovMap.get(minimumCoverageDetailsModel.getCovLevelId());
            minCovList.add(minimumCoverageDetailsModel);
            groupedMinCovMap.put(minimumCoverageDetailsModel.getCovLevelId(), minCovList);
         } else {
            List<RSMMinimumCoverageDetailsModel> minCovList = new ArrayList<>();
            minCovList.add(minimumCoverageDetailsModel);
            groupedMinCovMap.put(minimumCoverageDetailsModel.getCovLevelId(), minCovList);
         }
      }
      return groupedMinCovMap;
   }

   /**
    * Builds one workload row. Each task fills the cell of its dateSkey, and a later task on the
    * same date replaces an earlier one. A dateSkey outside the week adds a key beyond the week's
    * dates.
    */
   private void addWorkloadTaskRows() {
      RSMUpcomingListAdapterModel item = createHeaderItem(getString(R.string.R_1000000000951));
      upcomingItems.add(item);
      RSMUpcomingListAdapterModel upcomingListAdapterModel = new RSMUpcomingListAdapterModel();
      upcomingListAdapterModel.setHeader(false);
      upcomingListAdapterModel.setHeaderText("");
      upcomingListAdapterModel.setTypeOfEvent("WORKLOAD_TASK");
      Map<String, Object> listDataMap = new TreeMap<>();
      for (String weekDate : weekDates) {
         listDataMap.put(weekDate, null);
      }
      if (!UrlSettings.isEmptyCollection(upcomingData.getWorkloadTaskList())) {
         for (RSMWorkloadTaskModel rsmWorkloadTaskModel : upcomingData.getWorkloadTaskList()) {
            listDataMap.put(rsmWorkloadTaskModel.getDateSkey().toString(), rsmWorkloadTaskModel);
         }
      }

      upcomingListAdapterModel.setListDataMap(listDataMap);
      upcomingItems.add(upcomingListAdapterModel);
   }

   /**
    * Builds one row per key of the pre-assignment map. Cells come from the inner map as sent, not
    * prefilled with the week's dates, and a null entry stays a null cell. Non-null entries set the
    * row description and the training or meeting indicator, with the last such entry deciding
    * both.
    */
   private void addPreAssignmentRows() {
      RSMUpcomingListAdapterModel item = createHeaderItem(getString(R.string.R_1000000000950));
      upcomingItems.add(item);

      if (!UrlSettings.isEmptyMap(upcomingData.getPreAssignmentMap())) {
         List<RSMUpcomingListAdapterModel> tmList = new ArrayList<>();
         for (Map.Entry<String, Map<String, RSMPreAssignmentModel>> preAsgnData : upcomingData.getPreAssignmentMap().entrySet()) {
            Map<String, Object> preAsgnDataMap = new TreeMap<>();
            RSMUpcomingListAdapterModel rowItem = new RSMUpcomingListAdapterModel();
            rowItem.setHeader(false);
            rowItem.setHeaderText("");
            rowItem.setTypeOfEvent("T_M");
            String indicatorText = "";
            for (Map.Entry<String, RSMPreAssignmentModel> preAsgn : preAsgnData.getValue().entrySet()) {
               RSMPreAssignmentModel preAsgnModel = preAsgn.getValue();
               if (preAsgnModel != null) {
                  rowItem.setDescriptionText(preAsgnModel.getData().getPreAsgnName());
                  String startTime =
                        TimeFormatUtils.formatClockTime((long) preAsgnModel.getStartTime(), context);
                  // The end display is start plus duration, e.g. start 540 and duration 60 format
                  // 600.
                  String endTime = TimeFormatUtils.formatClockTime(
                        (long) (preAsgnModel.getStartTime() + preAsgnModel.getDuration()), context);
                  // Entity type G shows the training indicator and E the meeting one; any other
                  // type keeps the previous value, which starts empty.
                  if ("G".equals(preAsgnModel.getData().getEntityType())) {
                     indicatorText = getString(R.string.rsm_training_indicator);
                  } else if ("E".equals(preAsgnModel.getData().getEntityType())) {
                     indicatorText = getString(R.string.rsm_meeting_indicator);
                  }
                  preAsgnModel.setDisplayStartTime(startTime);
                  preAsgnModel.setDisplayEndTime(endTime);
                  preAsgnDataMap.put(preAsgn.getKey(), preAsgnModel);
               } else {
                  preAsgnDataMap.put(preAsgn.getKey(), null);
               }
            }
            rowItem.setT_MIndicatorText(indicatorText);
            rowItem.setListDataMap(preAsgnDataMap);

            tmList.add(rowItem);
         }
         Collections.sort(tmList, new DescriptionComparator());
         upcomingItems.addAll(tmList);
      } else {
         RSMUpcomingListAdapterModel item1 = new RSMUpcomingListAdapterModel();
         item1.setHeader(false);
         item1.setHeaderText("");
         item1.setTypeOfEvent("T_M");
         Map<String, Object> listDataMap = new TreeMap<>();
         for (String weekDate : weekDates) {
            listDataMap.put(weekDate, null);
         }
         item1.setListDataMap(listDataMap);
         upcomingItems.add(item1);
      }

   }

   /**
    * Orders rows by description text using String.valueOf, so a null description compares as
    * "null" instead of throwing. The comparison is case-sensitive, with uppercase letters before
    * lowercase. Any object other than RSMUpcomingListAdapterModel fails the cast.
    */
   public class DescriptionComparator implements Comparator {

      @Override
      public int compare(Object o1, Object o2) {
         return (compareDescriptions((RSMUpcomingListAdapterModel) o1, (RSMUpcomingListAdapterModel) o2));
      }

      public int compareDescriptions(RSMUpcomingListAdapterModel e1, RSMUpcomingListAdapterModel e2) {
         return (String.valueOf(e1.getDescriptionText()).compareTo(String.valueOf(e2.getDescriptionText())));
      }

   }

   /**
    * Builds one row per local task, sorted by description. Each task's display times are set in
    * place, and the task fills every column its frequency pattern lists as applicable. Any
    * exception is logged and ends the section after its header, for example a task whose pattern
    * id is not in frequencyPatternMap.
    */
   private void addLocalTaskRows() {

      try {
         RSMUpcomingListAdapterModel item1 = createHeaderItem(getString(R.string.R_1000000000949));
         upcomingItems.add(item1);
         List<RSMLocalTaskModel> localTaskModelList = upcomingData.getLocalTaskList();
         if (!UrlSettings.isEmptyCollection(localTaskModelList)) {

            List<RSMUpcomingListAdapterModel> localTaskList = new ArrayList<>();
            for (RSMLocalTaskModel localTask : localTaskModelList) {
               Map<String, Object> dataMap = new TreeMap<>();
               RSMUpcomingListAdapterModel rowItem = new RSMUpcomingListAdapterModel();
               rowItem.setHeader(false);
               rowItem.setHeaderText("");
               rowItem.setDescriptionText(localTask.getDescription());
               rowItem.setTypeOfEvent("LOCAL_TASK");
               for (String weekDate : weekDates) {
                  dataMap.put(weekDate, null);
               }
               String startTime = TimeFormatUtils.formatClockTime((long) localTask.getStartTime(), context);
               String endTime = TimeFormatUtils.formatClockTime((long) (localTask.getStartTime() + localTask.getTaskDuration()),
                     context);
               localTask.setDisplayStartTime(startTime);
               localTask.setDisplayEndTime(endTime);
               RSMFrequencyPatternModel rsmFrequencyPatternModel = frequencyPatternMap.get(localTask.getFreqPatternId());
               if (!UrlSettings.isEmptyCollection(rsmFrequencyPatternModel.getDaysApplicableList())) {

                  for (Integer indexVal : rsmFrequencyPatternModel.getDaysApplicableList()) {
                     // Applicable days map to columns with the same shift as coverage: with
                     // START_DAY_OF_WEEK 1, days 1 to 6 land in columns 1 to 6 and day 7 lands in
                     // column 0.
                     int index = (indexVal + TempDataStore.getInstance().getInt("START_DAY_OF_WEEK") - 1) % 7;
                     dataMap.put(weekDates.get(index), localTask);
                  }
               }
               rowItem.setListDataMap(dataMap);
               localTaskList.add(rowItem);
            }
            Collections.sort(localTaskList, new DescriptionComparator());
            upcomingItems.addAll(localTaskList);
         } else {
            RSMUpcomingListAdapterModel rowItem = new RSMUpcomingListAdapterModel();
            rowItem.setHeader(false);
            rowItem.setHeaderText("");
            rowItem.setTypeOfEvent("LOCAL_TASK");

            Map<String, Object> listDataMap = new TreeMap<>();
            for (String weekDate : weekDates) {
               listDataMap.put(weekDate, null);
            }

            rowItem.setListDataMap(listDataMap);

            upcomingItems.add(rowItem);
         }
      } catch (Exception e) {
         AppLogger.error(LOG_TAG, e);
      }

   }

   /**
    * Event codes of the entries read as a day's opening (ST01) and closing (ST02) store hours.
    */
   private static final String ST02 = "ST02";
   private static final String ST01 = "ST01";

   /**
    * Builds the store hours row and returns its map of date to event list, which
    * addMinimumCoverageRows uses for coverage times. The row and its header are added only when
    * the section is visible, but the map is built either way. Dates without an ST01 entry stay
    * null, and each filled date gets a list holding the closing entry followed by the opening
    * entry.
    */
   private Map<String, List<RSMBusinessHoursModel>> addStoreEventRows(Map<String, Object> holidaysMap) {

      Boolean value = visibilityFlags.get("STORE_EVENTS");
      if (value) {
         RSMUpcomingListAdapterModel item = createHeaderItem(getString(R.string.R_1000000000441));
         upcomingItems.add(item);
      }
      RSMUpcomingListAdapterModel rowItem = new RSMUpcomingListAdapterModel();
      Map<String, List<RSMBusinessHoursModel>> dataMap = new TreeMap<>();
      rowItem.setHeader(false);
      rowItem.setHeaderText("");
      rowItem.setDescriptionText(getString(R.string.R_1000000000948));
      rowItem.setTypeOfEvent("STORE_EVENTS");
      for (String weekDate : weekDates) {
         dataMap.put(weekDate, null);
      }
      if (!UrlSettings.isEmptyMap(upcomingData.getStoreHoursMap())) {
         for (Map.Entry<String, Map<String, RSMBusinessHoursModel>> storeDataEntry : upcomingData.getStoreHoursMap().entrySet()) {
            List<RSMBusinessHoursModel> listData = new ArrayList<>();
            // holidaysMap is null when addHolidayRows failed, and it holds null values for dates
            // without a holiday, so both cases count as no blackout.
            RSMBlackoutDaysModel blackoutDaysModel =
                  holidaysMap == null ? null : (RSMBlackoutDaysModel) holidaysMap.get(storeDataEntry.getKey());
            RSMBusinessHoursModel storeOpenDetails = storeDataEntry.getValue().get(ST01);
            if (storeOpenDetails == null) {
               continue;
            }
            storeOpenDetails.setDisplayTime(TimeFormatUtils.formatClockTime((long) storeOpenDetails.getStartTime(), context));
            RSMBusinessHoursModel storeCloseDetails = storeDataEntry.getValue().get(ST02);
            if (storeCloseDetails != null) {
               String closeTime;
               // A duration of exactly 1440 marks a 24-hour store: the close shows the open time
               // and both entries are flagged.
               if (storeOpenDetails.getDuration() != 1440) {
                  if ("$ABS".equals(storeCloseDetails.getRelEventCd())) {
                     closeTime = TimeFormatUtils.formatClockTime((long) storeCloseDetails.getStartTime(), context);
                  } else {
                     int openTime = storeOpenDetails.getStartTime();
                     int endTime = storeCloseDetails.getStartTime();
                     // Without $ABS the closing time is relative to opening: open 480 with offset
                     // 600 gives 1080. With open 0, a negative offset wraps, so -60 gives 1380.
                     if (openTime == 0 && endTime < 0) {
                        endTime = endTime + 1440;
                     } else {
                        endTime += openTime;
                     }
                     closeTime = TimeFormatUtils.formatClockTime((long) endTime, context);
                  }
               } else {
                  closeTime = TimeFormatUtils.formatClockTime((long) storeOpenDetails.getStartTime(), context);
                  storeOpenDetails.setIs24HrStore(true);
                  storeCloseDetails.setIs24HrStore(true);
               }
               storeCloseDetails.setDisplayTime(closeTime);
               listData.add(storeCloseDetails);
            } else {
               // Without an ST02 entry, a closing entry is made up from the open time and both
               // entries are flagged 24-hour.
               storeCloseDetails = new RSMBusinessHoursModel();
               storeCloseDetails.setEventCd(ST02);

               String closeTime = TimeFormatUtils.formatClockTime((long) storeOpenDetails.getStartTime(), context);
               storeCloseDetails.setDisplayTime(closeTime);
               storeOpenDetails.setIs24HrStore(true);
               storeCloseDetails.setIs24HrStore(true);

               listData.add(storeCloseDetails);
            }
            if (blackoutDaysModel == null) {
               storeOpenDetails.setStoreCloseDueToBlackout(false);
               storeCloseDetails.setStoreCloseDueToBlackout(false);

            } else {
               storeOpenDetails.setStoreCloseDueToBlackout(true);
               storeCloseDetails.setStoreCloseDueToBlackout(true);
            }

            listData.add(storeOpenDetails);

            dataMap.put(storeDataEntry.getKey(), listData);
         }
      }
      rowItem.setStoreEventDataMap(dataMap);
      if (value) {
         upcomingItems.add(rowItem);
      }
      return dataMap;
   }

   /**
    * Builds one row per market event, sorted by description. The cell model's display description
    * is the event type's name from driverNames, or null when the type is unknown. Each event fills
    * every date from its effective start to end, so dates outside the week become extra keys of
    * the row map. A ParseException ends the section after its header.
    */
   private void addMarketEventRows() {
      try {
         RSMUpcomingListAdapterModel item = createHeaderItem(getString(R.string.R_1000000000151));
         upcomingItems.add(item);
         if (!UrlSettings.isEmptyCollection(upcomingData.getApplicableMarketEventsList())) {
            List<RSMUpcomingListAdapterModel> applicableMarketEventsList = new ArrayList<>();
            for (RSMApplicableMarketEventsModel applicableMarketEvents : upcomingData.getApplicableMarketEventsList()) {

               RSMUpcomingListAdapterModel rowItem = new RSMUpcomingListAdapterModel();
               rowItem.setHeader(false);
               rowItem.setHeaderText("");
               String descriptionCode = applicableMarketEvents.getMktEvntType();
               descriptionCode = driverNames.get(descriptionCode);
               rowItem.setDescriptionText(applicableMarketEvents.getMktEvntDesc());
               applicableMarketEvents.setDisplayDescriptionText(descriptionCode);
               Map<String, Object> dataMap = new TreeMap<>();
               rowItem.setTypeOfEvent("EVENTS");
               for (String weekDate : weekDates) {
                  dataMap.put(weekDate, null);
               }
               List<String> weekDatesFinal = CommonUtils.listDates(dateFormat.parse(applicableMarketEvents.getEffStartDateSkey().toString()),
                     dateFormat.parse(applicableMarketEvents.getEffEndDateSkey().toString()));
               for (String weekDate : weekDatesFinal) {
                  dataMap.put(weekDate, applicableMarketEvents);
               }
               rowItem.setListDataMap(dataMap);
               applicableMarketEventsList.add(rowItem);
            }
            Collections.sort(applicableMarketEventsList, new DescriptionComparator());
            upcomingItems.addAll(applicableMarketEventsList);
         } else {
            RSMUpcomingListAdapterModel rowItem = new RSMUpcomingListAdapterModel();
            rowItem.setHeader(false);
            rowItem.setHeaderText("");
            rowItem.setTypeOfEvent("EVENTS");
            Map<String, Object> listDataMap = new TreeMap<>();
            for (String weekDate : weekDates) {
               listDataMap.put(weekDate, null);
            }
            rowItem.setListDataMap(listDataMap);
            upcomingItems.add(rowItem);
         }

      } catch (ParseException e) {
         AppLogger.error(LOG_TAG, e);
      }

   }

   /**
    * Builds one special-day row holding only entries whose holiday category has blackout flag N.
    * When two entries take the same date, the later one is kept. An exception, such as an unknown
    * category, is logged and drops the row while its header stays.
    */
   private void addSpecialDayRows() {

      try {
         RSMUpcomingListAdapterModel item1 = createHeaderItem(getString(R.string.R_1000000000947));
         upcomingItems.add(item1);
         RSMUpcomingListAdapterModel upcomingListAdapterModel = new RSMUpcomingListAdapterModel();
         upcomingListAdapterModel.setHeader(false);
         upcomingListAdapterModel.setHeaderText("");
         upcomingListAdapterModel.setTypeOfEvent("SPECIAL_DAYS");
         Map<String, Object> listDataMap = new TreeMap<>();
         for (String weekDate : weekDates) {
            listDataMap.put(weekDate, null);
         }
         if (!UrlSettings.isEmptyCollection(upcomingData.getSpecialDaysList())) {

            for (RSMBlackoutDaysModel blackoutDaysModel : upcomingData.getSpecialDaysList()) {
               RSMHolidayCategoryModel rsmHolidayCategoryModel = holidayCategories.get(blackoutDaysModel.getCategory());
               if ("N".equals(rsmHolidayCategoryModel.getBlackOut())) {
                  blackoutDaysModel.setDescriptionText(rsmHolidayCategoryModel.getDescription());

                  if (blackoutDaysModel.getFromDateSkey() == blackoutDaysModel.getToDateSkey()) {
                     listDataMap.put(blackoutDaysModel.getFromDateSkey().toString(), blackoutDaysModel);
                  } else {
                     try {
                        List<String> dates = CommonUtils.listDates(dateFormat.parse(blackoutDaysModel.getFromDateSkey().toString()),
                              dateFormat.parse(blackoutDaysModel.getToDateSkey().toString()));
                        for (String dateVal : dates) {
                           listDataMap.put(dateVal, blackoutDaysModel);
                        }
                     } catch (ParseException e) {
                        AppLogger.error(LOG_TAG, e);
                     }

                  }
               }
            }

         }
         upcomingListAdapterModel.setListDataMap(listDataMap);
         upcomingItems.add(upcomingListAdapterModel);
      } catch (Exception e) {
         AppLogger.error(LOG_TAG, e);
      }

   }

   /**
    * Builds the holiday row from every blackout day, whatever its category flag, and returns its
    * date map for addStoreEventRows even when the section is hidden. It returns null if anything
    * throws, for example on an unknown category code, and the row is then not added.
    */
   @Nullable
   private Map<String, Object> addHolidayRows() {
      try {
         Boolean value = visibilityFlags.get("HOLIDAYS");
         if (value) {
            RSMUpcomingListAdapterModel item = createHeaderItem(getString(R.string.R_1000000000946));
            upcomingItems.add(item);
         }
         RSMUpcomingListAdapterModel rowItem = new RSMUpcomingListAdapterModel();
         rowItem.setHeader(false);
         rowItem.setHeaderText("");
         rowItem.setTypeOfEvent("HOLIDAYS");
         Map<String, Object> listDataMap = new TreeMap<>();
         for (String weekDate : weekDates) {
            listDataMap.put(weekDate, null);
         }
         if (!UrlSettings.isEmptyCollection(upcomingData.getBlackoutDaysList())) {

            for (RSMBlackoutDaysModel blackoutDaysModel : upcomingData.getBlackoutDaysList()) {
               blackoutDaysModel.setDescriptionText(holidayCategories.get(blackoutDaysModel.getCategory()).getDescription());

               if (blackoutDaysModel.getFromDateSkey() == blackoutDaysModel.getToDateSkey()) {
                  listDataMap.put(blackoutDaysModel.getFromDateSkey().toString(), blackoutDaysModel);
               } else {
                  try {
                     List<String> dates = CommonUtils.listDates(dateFormat.parse(blackoutDaysModel.getFromDateSkey().toString()),
                           dateFormat.parse(blackoutDaysModel.getToDateSkey().toString()));
                     for (String dateVal : dates) {
                        listDataMap.put(dateVal, blackoutDaysModel);
                     }
                  } catch (ParseException e) {
                     AppLogger.error(LOG_TAG, e);
                  }

               }
            }
         }
         rowItem.setListDataMap(listDataMap);
         if (value) {
            upcomingItems.add(rowItem);
         }
         return listDataMap;
      } catch (Exception e) {
         AppLogger.error(LOG_TAG, e);
      }

      return null;
   }

   /**
    * Header items carry only their title; no data map is set on them.
    */
   private RSMUpcomingListAdapterModel createHeaderItem(String headerTitle) {
      RSMUpcomingListAdapterModel item = new RSMUpcomingListAdapterModel();
      item.setHeader(true);
      item.setHeaderText(headerTitle);
      return item;
   }

   /**
    * Shows the add popup. Each choice opens its screen with request code 1234 and the week start
    * from weekDates index 0. Minimum coverage also gets index 6 as the week end, and store hours
    * and local tasks also get the frequency pattern list. Unknown choices do nothing.
    */
   @OnClick(R.id.btn_add_request)
   void OnAddIconClick() {
      FragmentManager fragmentManager = activity.getSupportFragmentManager();
      FragmentTransaction transaction = fragmentManager.beginTransaction();

      DialogFragment spreeAddRequestPopup =
            RSMAddNewUpcomingPopup.newInstance(context, new RSMAddNewUpcomingPopup.AddActionListener() {

               @Override
               public void onAddAction(String typeOfRequest) {
                  Intent intent;
                  Bundle bundle = new Bundle();
                  switch (typeOfRequest) {
                  case "ADD_HOLIDAY":
                     intent = new Intent(getActivity(), RSMAddHolidaysActivity.class);
                     bundle.putString("TYPE_OF_REQUEST", "ADD_HOLIDAY");
                     intent.putExtra("CURRENT_WEEK_START_DATE", weekDates.get(0));
                     intent.putExtras(bundle);
                     startActivityForResult(intent, 1234);
                     break;
                  case "ADD_SPECIAL_DAY":
                     intent = new Intent(getActivity(), RSMAddHolidaysActivity.class);
                     bundle.putString("TYPE_OF_REQUEST", "ADD_SPECIAL_DAY");
                     intent.putExtra("CURRENT_WEEK_START_DATE", weekDates.get(0));
                     intent.putExtras(bundle);
                     startActivityForResult(intent, 1234);
                     break;
                  case "ADD_EVENT":
                     intent = new Intent(getActivity(), RSMAddEventsActivity.class);
                     bundle.putString("TYPE_OF_REQUEST", "ADD_EVENT");
                     intent.putExtra("CURRENT_WEEK_START_DATE", weekDates.get(0));
                     intent.putExtras(bundle);
                     startActivityForResult(intent, 1234);
                     break;
                  case "ADD_HOURS":
                     intent = new Intent(getActivity(), RSMAddStoreHoursActivity.class);
                     bundle.putString("TYPE_OF_REQUEST", "ADD_HOURS");
                     bundle.putSerializable("FREQUENCY_PATTERN_LIST", (Serializable) frequencyPatterns);
                     intent.putExtra("CURRENT_WEEK_START_DATE", weekDates.get(0));
                     intent.putExtras(bundle);
                     startActivityForResult(intent, 1234);
                     break;
                  case "ADD_MEETING":
                     intent = new Intent(getActivity(), RSMMeetingTrainingTabActivity.class);
                     bundle.putBoolean("isAdd", true);
                     bundle.putBoolean("isMeeting", true);
                     bundle.putString("weekstartDate", weekDates.get(0));
                     intent.putExtras(bundle);
                     startActivityForResult(intent, 1234);
                     break;
                  case "ADD_TRAINING":
                     intent = new Intent(getActivity(), RSMMeetingTrainingTabActivity.class);
                     bundle.putBoolean("isAdd", true);
                     bundle.putBoolean("isMeeting", false);
                     bundle.putString("weekstartDate", weekDates.get(0));
                     intent.putExtras(bundle);
                     startActivityForResult(intent, 1234);
                     break;
                  case "ADD_LOCAL_TASK":
                     intent = new Intent(getActivity(), RSMAddLocalTaskActivity.class);
                     bundle.putString("TYPE_OF_REQUEST", "ADD_LOCAL_TASK");
                     bundle.putSerializable("FREQUENCY_PATTERN_LIST", (Serializable) frequencyPatterns);
                     intent.putExtra("CURRENT_WEEK_START_DATE", weekDates.get(0));
                     intent.putExtras(bundle);
                     startActivityForResult(intent, 1234);
                     break;
                  case "ADD_MINIMUM_COVERAGE":
                     intent = new Intent(getActivity(), RSMAddMinimumCoverageActivity.class);
                     bundle.putString("TYPE_OF_REQUEST", "ADD_MINIMUM_COVERAGE");
                     intent.putExtra("CURRENT_WEEK_START_DATE", weekDates.get(0));
                     intent.putExtra("CURRENT_WEEK_END_DATE", weekDates.get(6));
                     intent.putExtras(bundle);
                     startActivityForResult(intent, 1234);
                     break;

                  default:
                     break;
                  }

               }
            });
      spreeAddRequestPopup.setTargetFragment(this, 9999);
      spreeAddRequestPopup.show(transaction, "dialog");
   }

   /**
    * Results arriving here only reach the base class; the grid is refreshed through MessageEvent
    * instead.
    */
   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
   }

   /**
    * Handles a MessageEvent. A success with a message shows a success banner and refetches unless
    * the event is informational. A success without a message refetches silently. A failure shows a
    * success-coloured banner when informational, otherwise a failure banner, and then resets the
    * title.
    */
   private void onEventResult(MessageEvent object) {
      requestActivityRefresh();
      if (object.isSuccess()) {
         if (!UrlSettings.isBlankString(object.getMessage())) {
            if (object.isInformational()) {
               showSnackbar(object.getMessage(), mCoordinatorLayout, R.color.rsm_banner_success, true);
            } else {
               showSnackbar(object.getMessage(), mCoordinatorLayout, R.color.rsm_banner_success, true);
               fetchUpcomingData();
            }
         } else {
            fetchUpcomingData();
         }
      } else {
         if (object.isInformational()) {
            showSnackbar(object.getMessage(), mCoordinatorLayout, R.color.rsm_banner_success, true);
         } else {
            showSnackbar(object.getMessage(), mCoordinatorLayout, R.color.rsm_banner_failure, false);
         }
         resetActivityTitle("");
      }
   }

   /**
    * EventBus delivers this on the main thread, so the grid can be rebuilt directly; any exception
    * is logged rather than passed back to EventBus.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   public void updateUpcomingPage(MessageEvent object) {
      try {
         onEventResult(object);
      } catch (Exception e) {
         AppLogger.error(LOG_TAG, e);
      }

   }

   /**
    * The isRegistered check avoids the exception EventBus throws when the same subscriber
    * registers twice on a later onStart. The fragment stays registered until onDestroy, so events
    * posted while it is stopped are still handled.
    */
   @Override
   public void onStart() {
      super.onStart();
      if (!EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().register(this);
      }
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      if (EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().unregister(this);
      }
   }

   /**
    * Returning to this screen re-enables taps blocked by eventOpen.
    */
   @Override
   public void onResume() {
      super.onResume();
      eventOpen = false;
   }

   /**
    * Opens the edit screen for a tapped cell, blocking further taps until onResume except for
    * meetings and trainings. Holidays, special days and events pass the whole row and the column
    * index. Store events pass the tapped date's [close, open] list. Local tasks, coverage and
    * meetings pass the cell's own model at weekDates[index].
    */
   @Override
   public void onItemClick(RSMUpcomingListAdapterModel rsmUpcomingListAdapterModel, int index, String storeEventDate) {
      if (!eventOpen) {
         eventOpen = true;
         Intent intent;
         Bundle bundle = new Bundle();
         switch (rsmUpcomingListAdapterModel.getTypeOfEvent()) {
         case "HOLIDAYS":

            intent = new Intent(getActivity(), RSMAddHolidaysActivity.class);
            bundle.putString("TYPE_OF_REQUEST", "EDIT_HOLIDAY");
            bundle.putSerializable("data", rsmUpcomingListAdapterModel);
            intent.putExtra("CURRENT_WEEK_START_DATE", weekDates.get(0));
            bundle.putInt("columnIndex", index);

            intent.putExtras(bundle);
            startActivityForResult(intent, 1234);
            break;

         case "SPECIAL_DAYS":
            intent = new Intent(getActivity(), RSMAddHolidaysActivity.class);
            bundle.putString("TYPE_OF_REQUEST", "EDIT_SPECIAL_DAY");
            intent.putExtra("CURRENT_WEEK_START_DATE", weekDates.get(0));
            bundle.putSerializable("data", rsmUpcomingListAdapterModel);
            bundle.putInt("columnIndex", index);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1234);
            break;
         case "STORE_EVENTS":
            requestActivityRefresh();
            intent = new Intent(getActivity(), RSMAddStoreHoursActivity.class);
            bundle.putString("TYPE_OF_REQUEST", "EDIT_STORE_EVENTS");
            bundle.putSerializable("FREQUENCY_PATTERN_LIST", (Serializable) frequencyPatterns);
            bundle.putSerializable("data", (Serializable) rsmUpcomingListAdapterModel.getStoreEventDataMap().get(storeEventDate));
            bundle.putInt("columnIndex", index);
            bundle.putString("storeEventEditDate", storeEventDate);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1234);
            break;
         case "EVENTS":
            intent = new Intent(getActivity(), RSMAddEventsActivity.class);
            bundle.putString("TYPE_OF_REQUEST", "EDIT_EVENTS");
            intent.putExtra("CURRENT_WEEK_START_DATE", weekDates.get(0));
            bundle.putSerializable("data", rsmUpcomingListAdapterModel);
            bundle.putInt("columnIndex", index);

            intent.putExtras(bundle);
            startActivityForResult(intent, 1234);
            break;
         case "LOCAL_TASK":
            intent = new Intent(getActivity(), RSMAddLocalTaskActivity.class);
            bundle.putString("TYPE_OF_REQUEST", "EDIT_LOCAL_TASK");
            intent.putExtra("CURRENT_WEEK_START_DATE", weekDates.get(0));
            bundle.putSerializable("data", (Serializable) rsmUpcomingListAdapterModel.getListDataMap().get(weekDates.get(index)));
            bundle.putInt("columnIndex", index);

            intent.putExtras(bundle);
            startActivityForResult(intent, 1234);
            break;
         case "T_M":
            boolean isMeeting = false;
            intent = new Intent(getActivity(), RSMMeetingTrainingTabActivity.class);
            // The cell is cast to RSMPreAssignmentModel, so a T_M tap must land on a filled cell.
            // E opens a meeting; G or any other type opens a training.
            RSMPreAssignmentDataDetailsModel rsmPreAssignmentDataDetailsModel =
                  ((RSMPreAssignmentModel) rsmUpcomingListAdapterModel.getListDataMap().get(weekDates.get(index))).getData();
            if ("E".equals(rsmPreAssignmentDataDetailsModel.getEntityType())) {
               isMeeting = true;
            } else if ("G".equals(rsmPreAssignmentDataDetailsModel.getEntityType())) {
               isMeeting = false;
            }
            bundle.putBoolean("isAdd", false);
            bundle.putBoolean("isMeeting", isMeeting);
            bundle.putSerializable("data", rsmPreAssignmentDataDetailsModel);
            bundle.putString("weekstartDate", weekDates.get(0));
            intent.putExtras(bundle);

            startActivityForResult(intent, 1234);
            // eventOpen is released at once for meetings and trainings, so this case does not
            // block later taps.
            eventOpen = false;
            break;

         case "MINIMUM_COVERAGE":
            intent = new Intent(getActivity(), RSMAddMinimumCoverageActivity.class);
            bundle.putString("TYPE_OF_REQUEST", "EDIT_MINIMUM_COVERAGE");
            intent.putExtra("CURRENT_WEEK_START_DATE", weekDates.get(0));
            intent.putExtra("CURRENT_WEEK_END_DATE", weekDates.get(6));

            bundle.putSerializable("data", (Serializable) rsmUpcomingListAdapterModel.getListDataMap().get(weekDates.get(index)));
            intent.putExtras(bundle);
            startActivityForResult(intent, 1234);
            break;
         default:
            break;
         }
      }

   }

   /**
    * Nothing about the week is saved, so a re-created fragment starts again from the week derived
    * from today in startNativePlan.
    */
   @Override
   public void onSaveInstanceState(Bundle savedInstanceState) {
      super.onSaveInstanceState(savedInstanceState);
   }

   /**
    * Opens the add screen for an empty cell when its section's permission allows. Store events,
    * workload and any other type map to -1 and do nothing. Holidays, special days and events also
    * pass the tapped date as SPECIFIC_DATE_ADD, while local tasks and coverage pass only the week.
    */
   @Override
   public void onEmptySlotClick(String date, String typeOfEvent, String timeSlot) {
      Bundle bundle = new Bundle();
      int tabNumber = -1;
      switch (typeOfEvent) {
      case "HOLIDAYS":
         tabNumber = 0;
         break;
      case "SPECIAL_DAYS":
         tabNumber = 1;
         break;
      case "EVENTS":
         tabNumber = 2;
         break;
      case "LOCAL_TASK":
         tabNumber = 3;
         break;
      case "T_M":
         tabNumber = 4;
         break;
      case "MINIMUM_COVERAGE":
         tabNumber = 5;
         break;
      }
      Intent intent;
      switch (tabNumber) {
      case 0:
         if (addPermissions.get("ADD_HOLIDAY")) {
            intent = new Intent(getActivity(), RSMAddHolidaysActivity.class);
            bundle.putString("TYPE_OF_REQUEST", "ADD_HOLIDAY");
            intent.putExtra("CURRENT_WEEK_START_DATE", weekDates.get(0));
            intent.putExtra("SPECIFIC_DATE_ADD", date);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1234);
         }
         break;
      case 1:
         if (addPermissions.get("ADD_SPECIAL_DAY")) {
            intent = new Intent(getActivity(), RSMAddHolidaysActivity.class);
            bundle.putString("TYPE_OF_REQUEST", "ADD_SPECIAL_DAY");
            intent.putExtra("CURRENT_WEEK_START_DATE", weekDates.get(0));
            intent.putExtra("SPECIFIC_DATE_ADD", date);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1234);
         }
         break;
      case 2:
         if (addPermissions.get("ADD_EVENT")) {
            intent = new Intent(getActivity(), RSMAddEventsActivity.class);
            bundle.putString("TYPE_OF_REQUEST", "ADD_EVENT");
            intent.putExtra("CURRENT_WEEK_START_DATE", weekDates.get(0));
            intent.putExtra("SPECIFIC_DATE_ADD", date);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1234);
         }
         break;
      case 3:
         if (addPermissions.get("ADD_LOCAL_TASK")) {
            intent = new Intent(getActivity(), RSMAddLocalTaskActivity.class);
            bundle.putString("TYPE_OF_REQUEST", "ADD_LOCAL_TASK");
            bundle.putSerializable("FREQUENCY_PATTERN_LIST", (Serializable) frequencyPatterns);
            intent.putExtra("CURRENT_WEEK_START_DATE", weekDates.get(0));
            intent.putExtras(bundle);
            startActivityForResult(intent, 1234);
         }
         break;
      case 4:
         if (addPermissions.get("T_M")) {

            intent = new Intent(getActivity(), RSMMeetingTrainingTabActivity.class);
            bundle.putBoolean("isAdd", true);
            boolean isMeeting = false;
            // The time slot picks the kind: M opens a meeting, and T or anything else opens a
            // training. Here weekstartDate carries the tapped date, not the week start.
            if ("T".equals(timeSlot)) {
               isMeeting = false;
            } else if ("M".equals(timeSlot)) {
               isMeeting = true;
            }
            bundle.putBoolean("isEmptyCellTapped", true);
            bundle.putBoolean("isMeeting", isMeeting);
            bundle.putString("weekstartDate", date);
            intent.putExtras(bundle);
            startActivityForResult(intent, 1234);
         }
         break;
      case 5:
         if (addPermissions.get("ADD_MINIMUM_COVERAGE")) {
            intent = new Intent(getActivity(), RSMAddMinimumCoverageActivity.class);
            bundle.putString("TYPE_OF_REQUEST", "ADD_MINIMUM_COVERAGE");
            intent.putExtra("CURRENT_WEEK_START_DATE", weekDates.get(0));
            intent.putExtra("CURRENT_WEEK_END_DATE", weekDates.get(6));

            intent.putExtras(bundle);
            startActivityForResult(intent, 1234);
         }
         break;

      default:
         break;
      }

   }
}

/*
 * Shows one associate's weekly timecard on a phone: a header of seven day cells plus an "all"
 * cell, the associate's name with previous/next arrows, sign-off buttons, and a tab strip backed
 * by a pager of timecard fragments. `onCreate` reads the selected date, the associate and feature
 * maps, and the permissions from `TempDataStore`, then calls `loadTimecardData`. That call
 * rebuilds the headers, the associate navigation and the associate view, then starts a Retrofit
 * chain: payroll release totals first, then the associate's timecard details, whose success
 * callback rebuilds the tabs and the pager. Day selection, tab indexes and the selected date are
 * shared with the fragments through `TempDataStore` keys and public static fields. Results from
 * the associate picker and the signing screen come back through `onActivityResult`, and
 * `MessageEvent`s posted on EventBus trigger banners and reloads.
 */
package com.valmeza.android.storemanager.timecard.phone;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.TimecardApi;
import com.valmeza.android.storemanager.commons.ActionSheet;
import com.valmeza.android.storemanager.commons.AlertDialogHelper;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.AppUtils;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.ProgressDelayTask;
import com.valmeza.android.storemanager.commons.RSMAssociateSelectionPhoneActivity;
import com.valmeza.android.storemanager.commons.RSMCustomSinglePageViewPager;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestCalendarFilterData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestCalendarFilterModel;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMFetchAssociateRequestDetailsPostData;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMFetchRequestCalendarFilterPostData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMShiftDetailTabModel;
import com.valmeza.android.storemanager.timecard.legend.TimecardDetailsLegendDialog;
import com.valmeza.android.storemanager.timecard.model.RSMAssociateWeeklyPunchSummaryData;
import com.valmeza.android.storemanager.timecard.model.RSMPayrollReleaseTotalsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardWarningsData;
import com.valmeza.android.storemanager.timecard.model.RSMUpdateTimecardEvent;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardAuditFragment;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardDetailsActionsFragment;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardDetailsFragment;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardNotesFragment;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardRawPunchesFragment;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardSpecialPayFragment;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardWarningsFragment;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens to its own `TabLayout` for tab changes and to an `ActionSheet` for button ids. Both
 * paths end in page or activity navigation defined further down.
 */
public class RSMTimecardDetailsPhoneActivity extends RSMSuperActivity implements TabLayout.OnTabSelectedListener, ActionSheet.ButtonClickListener {

    private static final String logTag = "$" + RSMTimecardDetailsPhoneActivity.class.getSimpleName() + "$";
    /**
     * Every date string this screen stores or compares (`SELECTED_DATE`, week bounds, entries of
     * `weekDates`) uses this compact year-month-day pattern. This shared instance is used only in
     * `onCreate`; the other methods build their own formatters.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    /**
     * These tab indexes are static, so they outlive an activity instance and are visible to other
     * classes. `onDestroy` resets them to 0, so the next instance starts on the first tab.
     */
    public static int selectedTabIndex = 0;
    public static int payResultTabIndex = 0;
    public static int notesTabIndex = 0;
    /**
     * One-shot flag read by the pager's page listener in `setupViewPager`. When it is set, the
     * next page change does not overwrite `selectedTabIndex`, and the listener clears the flag.
     */
    public static boolean suppressPageChange = false;
    private List<RSMPayrollReleaseTotalsData> payrollReleaseTotals;
    private List<RSMShiftDetailTabModel> tabModels;
    /**
     * The stacks hold associates before the selected one, so `pop` yields the nearest previous
     * associate. The queues hold associates after it, so `remove` yields the nearest next. The
     * warning variants contain only associates whose punch summary has issues.
     */
    private Stack<Integer> previousAssociateIds;
    private Queue<Integer> nextAssociateIds;
    private Stack<Integer> previousWarningAssociateIds;
    private Queue<Integer> nextWarningAssociateIds;
    /**
     * The dates of the current week as year-month-day strings, filled by `setWeekDayHeaders`.
     * Index 0 to 6 matches the header cells `tvDay1`/`tvDate1` through `tvDay7`/`tvDate7`.
     */
    private List<String> weekDates;
    private ArrayList<String> associateNames;
    private RSMRequestCalendarFilterModel filterModel;
    private JSONObject loginContext;
    private Map<String, String> authFunctionMap;
    private Map<String, String> productFeatureMap;
    List<RSMSchActiveUsersData> associates;
    @Bind(R.id.alerts_container)
    LinearLayout alertsContainer;
    @Bind(R.id.btn_back)
    ImageButton btnBack;
    @Bind(R.id.btn_cal_date)
    Button btnCalDate;
    @Bind(R.id.ib_emp_signed)
    ImageButton btnEmpSigned;
    @Bind(R.id.btn_legend)
    ImageView btnLegend;
    @Bind(R.id.btn_next)
    ImageButton btnNext;
    @Bind(R.id.ib_other_signed)
    ImageButton btnOtherSigned;
    @Bind(R.id.btn_prev)
    ImageButton btnPrev;
    @Bind(R.id.img_associate)
    ImageView imgAssociate;
    @Bind(R.id.ll_day1)
    LinearLayout llDay1;
    @Bind(R.id.ll_day2)
    LinearLayout llDay2;
    @Bind(R.id.ll_day3)
    LinearLayout llDay3;
    @Bind(R.id.ll_day4)
    LinearLayout llDay4;
    @Bind(R.id.ll_day5)
    LinearLayout llDay5;
    @Bind(R.id.ll_day6)
    LinearLayout llDay6;
    @Bind(R.id.ll_day7)
    LinearLayout llDay7;
    @Bind(R.id.ll_dayAll)
    LinearLayout llDayAll;
    @Bind(R.id.llSignedTimecard)
    LinearLayout llSignedTimecard;
    @Bind(R.id.ll_weekly_header)
    LinearLayout llWeeklyHeader;
    @Bind(R.id.coordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;
    private Date selectedDate;
    @Bind(R.id.nextAssociateIV)
    ImageButton nextAssociateIV;
    @Bind(R.id.nextAssociateWithWarningIV)
    ImageButton nextAssociateWithWarningIV;
    @Bind(R.id.previousAssociateIV)
    ImageButton previousAssociateIV;
    @Bind(R.id.previousAssociateWithWarningIV)
    ImageButton previousAssociateWithWarningIV;
    private String selectedDateStr;
    private Calendar cal;
    @Bind(R.id.tabs)
    TabLayout tabs;
    @Bind(R.id.tvActions)
    TextView tvActions;
    @Bind(R.id.tv_associate_name)
    TextView tvAssociateName;
    @Bind(R.id.tv_date1)
    TextView tvDate1;
    @Bind(R.id.tv_date2)
    TextView tvDate2;
    @Bind(R.id.tv_date3)
    TextView tvDate3;
    @Bind(R.id.tv_date4)
    TextView tvDate4;
    @Bind(R.id.tv_date5)
    TextView tvDate5;
    @Bind(R.id.tv_date6)
    TextView tvDate6;
    @Bind(R.id.tv_date7)
    TextView tvDate7;
    @Bind(R.id.tv_dateAll)
    TextView tvDateAll;
    @Bind(R.id.tv_day1)
    TextView tvDay1;
    @Bind(R.id.tv_day2)
    TextView tvDay2;
    @Bind(R.id.tv_day3)
    TextView tvDay3;
    @Bind(R.id.tv_day4)
    TextView tvDay4;
    @Bind(R.id.tv_day5)
    TextView tvDay5;
    @Bind(R.id.tv_day6)
    TextView tvDay6;
    @Bind(R.id.tv_day7)
    TextView tvDay7;
    @Bind(R.id.tv_dayAll)
    TextView tvDayAll;
    @Bind(R.id.tv_sch_dropdown)
    View tvSchDropdown;
    private TimecardApi timecardApi;
    private RSMTimecardDetailsData timecardDetails;
    @Bind(R.id.viewPager)
    RSMCustomSinglePageViewPager viewPager;
    private RSMSchActiveUsersData selectedAssociate;
    private ActionSheet pageListener;
    /**
     * Weekly punch summaries keyed by person id. They decide which associates appear in the
     * warning navigation.
     */
    private Map<Integer, RSMAssociateWeeklyPunchSummaryData> punchSummaries;
    /**
     * Associates keyed by person id. The iteration order of its keys defines the previous/next
     * order for both navigation builders, and `selectedPersonId` must be one of its keys.
     */
    private Map<Integer, RSMSchActiveUsersData> associateMap;
    private TempDataStore dataStore = TempDataStore.getInstance();
    private Date weekStartDate = null;
    private Date weekEndDate = null;
    private String weekStartDateStr = "";
    private String weekEndDateStr = "";
    /**
     * Person whose timecard is shown. It stays -1 unless the launching intent has extras, and
     * every navigation step or picker result replaces it before a reload.
     */
    private int selectedPersonId = -1;
    private int loggedInPersonId = 0;
    /**
     * Lock time of the selected associate taken from the payroll totals. It is reset to 0 on each
     * details load and published as a string under `PAYROLL_RELEASE_LOCK_TIME`.
     */
    private long lockTime = 0;

    /**
     * `onStart` runs every time the activity becomes visible again. EventBus throws if a
     * subscriber is registered twice, hence the check. Registration lasts until `onDestroy`, so
     * events also arrive while the activity is stopped.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Clears the static tab state and the one-shot flag before unregistering, so a later instance
     * of this screen does not inherit this one's selected tab.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        selectedTabIndex = 0;
        payResultTabIndex = 0;
        notesTabIndex = 0;
        suppressPageChange = false;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles `MessageEvent`s on the main thread. Failure shows a red banner and nothing else.
     * Success with `skipReload` shows a green banner and keeps the data as is. Success without it
     * shows the banner only if the message is non-blank, then reloads everything through
     * `loadTimecardData`. An exception is logged and swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAssociateList(MessageEvent messageEvent) {
        try {
            if (messageEvent.isSuccess()) {
                if (messageEvent.isSkipReload()) {
                    showSnackbar(messageEvent.getMessage(), mCoordinatorLayout, R.color.rsm_banner_success, true);
                } else {
                    if(!CommonUtils.isBlankString(messageEvent.getMessage())) {
                        showSnackbar(messageEvent.getMessage(), mCoordinatorLayout, R.color.rsm_banner_success, true);
                    }
                    loadTimecardData();
                }
            } else {
                showSnackbar(messageEvent.getMessage(), mCoordinatorLayout, R.color.rsm_banner_failure, false);
            }
        } catch (Exception e2) {
            AppLogger.error(logTag, e2);
        }
    }


    /**
     * The whole setup runs inside one try. If any step throws, for example parsing a malformed
     * `SELECTED_DATE`, the error is logged and later steps, including the first data load, are
     * skipped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // The layout is inflated by hand so the same root can be wrapped for zoom and also
            // handed to ButterKnife as the search root. Binding must follow inflation, because
            // every field below is null until then.
            final LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.timecard_details_phone_activity, null, false);
            setContentView(wrapWithZoom(view));
            ButterKnife.bind(this, view);
            cal = Calendar.getInstance();
            nextAssociateIds = new LinkedList<>();
            previousAssociateIds = new Stack<>();
            previousWarningAssociateIds = new Stack<>();
            nextWarningAssociateIds = new LinkedList<>();
            tabModels = new ArrayList<>();
            // The associate list is later sorted in place and passed to the picker screen opened
            // from the name label.
            associates = CommonUtils.getAssociateList();
            associateNames = new ArrayList<>();
            // Feature flags such as `TCARD_APPROVAL_MODE` and `TCARD_SIGNOFF_FLOW`, read by the
            // sign-off button logic.
            productFeatureMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "CONTEXT_PRODUCT_FEATURE_MAP");
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Only the person id comes from the extras. The date is taken from `TempDataStore`
                // below, so the caller must have stored `SELECTED_DATE` before launching.
                selectedPersonId = extras.getInt("SELECTED_PERSON_ID", -1);
                selectedDateStr = dataStore.getString("SELECTED_DATE");
                // Parsing and then reformatting normalizes the stored date. The week bounds
                // derived from it are what every request and header uses.
                selectedDate = dateFormat.parse(selectedDateStr);
                weekStartDate = AppUtils.startOfWeek(selectedDate);
                weekEndDate = AppUtils.endOfWeek(selectedDate);
                weekStartDateStr = dateFormat.format(weekStartDate);
                weekEndDateStr = dateFormat.format(weekEndDate);
                selectedDateStr = dateFormat.format(selectedDate);
                dataStore.putString("SELECTED_DATE", selectedDateStr);
                // The screen always opens with the "all days" cell selected, matching the
                // highlighted `tvDateAll` background set next.
                dataStore.putBoolean("DATE_BAR_ALL_SELECTED", true);
                tvDateAll.setBackground(ContextCompat.getDrawable(this, R.drawable.rsm_schedule_selected_date_header));
                // The button label is a string resource followed by the week's start date in the
                // abbreviated month-day-year format. It always names the week's first day, even
                // when the selected date falls later in the week.
                btnCalDate.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault()).format(weekStartDate));
            } else {
                // Without extras the screen falls back to today's week, and `selectedPersonId`
                // keeps its -1 default.
                selectedDate = new Date();
                weekStartDate = AppUtils.startOfWeek(selectedDate);
                weekEndDate = AppUtils.endOfWeek(selectedDate);
                weekStartDateStr = dateFormat.format(weekStartDate);
                weekEndDateStr = dateFormat.format(weekEndDate);
                selectedDateStr = dateFormat.format(selectedDate);
                dataStore.putString("SELECTED_DATE", selectedDateStr);
                dataStore.putBoolean("DATE_BAR_ALL_SELECTED", true);
                tvDateAll.setBackground(ContextCompat.getDrawable(this, R.drawable.rsm_schedule_selected_date_header));
                btnCalDate.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault()).format(weekStartDate));
            }
            // This `timecardApi` instance serves only `loadTimecardDetails`. The other requests
            // create their own service on each call.
            timecardApi = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(this), RSMTimecardDetailsPhoneActivity.this);
            loggedInPersonId = TempDataStore.getInstance().getInt("LOGGED_IN_USER_PERSON_ID");
            authFunctionMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
            }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
            // Both maps must be stored before this screen opens. The navigation builders and
            // `updateSelectedAssociateView` read them without a null check on the map itself.
            associateMap = (Map<Integer, RSMSchActiveUsersData>) dataStore.getObject(
                    new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {
                    }.getType(), "ASSOCIATE_MAP");
            punchSummaries = (Map<Integer, RSMAssociateWeeklyPunchSummaryData>) dataStore.getObject(
                    new TypeToken<Map<Integer, RSMAssociateWeeklyPunchSummaryData>>() {
                    }.getType(), "EXCEPTION_MGMT_SUMMARY_MAP");
            // Sorting by display name orders the picker list; it does not change the previous/next
            // order, which comes from `associateMap`.
            Collections.sort(associates, new DisplayNameComparator());
            associateNames.clear();
            for (int i = 0; i < associates.size(); i++) {
                associateNames.add(associates.get(i).getDisplayName());
            }
            // The login context is kept as a parsed JSON object so the hierarchy branch of
            // `loadPayrollReleaseTotals` can read `userBasicDetails.userId` as a default manager
            // id.
            String loginContextData = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
            }.getType(), "LOGIN_CONTEXT_DATA");
            filterModel = new RSMRequestCalendarFilterModel();
            loginContext = new JSONObject(loginContextData);
            // With `myReport` set to "N", `loadPayrollReleaseTotals` takes the by-unit request
            // even when the reporting hierarchy is enabled.
            filterModel.setMyReport("N");
            // This must be the last step, because it needs the week bounds, the maps,
            // `filterModel` and `authFunctionMap` set above.
            loadTimecardData();
        } catch (Exception e2) {
            AppLogger.error(logTag, e2);
        }
    }

    /**
     * Sets the visibility and the background of the self and other sign-off buttons from the
     * product features and the current `timecardDetails`. The approval mode chooses which buttons
     * may show: "O" other only, "B" both, "S" self only, "N" defers to the sign-off flow. A status
     * code then picks the button's drawable, or hides it for "X" or a blank value. Example: mode
     * "B", other status "S", own status "I" leaves both visible, with the other-signed and
     * self-in-progress drawables. Must run after `timecardDetails` is loaded.
     */
    private void updateSignedButtons() {
        btnEmpSigned.setVisibility(View.GONE);
        btnOtherSigned.setVisibility(View.GONE);
        // Approval mode "N" together with flow "None" means no sign-off at all, so both buttons
        // stay hidden and no status is read.
        if("N".equals(productFeatureMap.get("TCARD_APPROVAL_MODE")) && "None".equals(productFeatureMap.get("TCARD_SIGNOFF_FLOW"))){
            btnEmpSigned.setVisibility(View.GONE);
            btnOtherSigned.setVisibility(View.GONE);
        }
        else {
            if (!"N".equals(productFeatureMap.get("TCARD_APPROVAL_MODE"))) {
                switch (productFeatureMap.get("TCARD_APPROVAL_MODE")) {
                    case "O":
                        btnEmpSigned.setVisibility(View.GONE);
                        btnOtherSigned.setVisibility(View.VISIBLE);
                        break;
                    case "B":
                        btnEmpSigned.setVisibility(View.VISIBLE);
                        btnOtherSigned.setVisibility(View.VISIBLE);
                        break;
                    case "S":
                        btnEmpSigned.setVisibility(View.VISIBLE);
                        btnOtherSigned.setVisibility(View.GONE);
                        break;
                    default:
                        btnEmpSigned.setVisibility(View.GONE);
                        btnOtherSigned.setVisibility(View.GONE);
                }

                // The other-signed status only matters when an approval mode is set. Codes other
                // than U, S, ES and X leave whatever drawable the button already had.
                if (!CommonUtils.isBlankString(timecardDetails.getOtherSigned())) {
                    if (timecardDetails.getOtherSigned().equals("U")) {
                        btnOtherSigned.setBackground(getResources().getDrawable(R.drawable.rsm_other_unsigned_timecard));
                    } else if (timecardDetails.getOtherSigned().equals("S")) {
                        btnOtherSigned.setBackground(getResources().getDrawable(R.drawable.rsm_other_signed_timecard));
                    } else if (timecardDetails.getOtherSigned().equals("ES")) {
                        btnOtherSigned.setBackground(getResources().getDrawable(R.drawable.rsm_other_edited_timecard));
                    } else if (timecardDetails.getOtherSigned().equals("X")) {
                        btnOtherSigned.setVisibility(View.GONE);
                    }
                } else {
                    btnOtherSigned.setVisibility(View.GONE);
                }
            } else {
                if (!"None".equals(productFeatureMap.get("TCARD_SIGNOFF_FLOW"))) {
                    btnEmpSigned.setVisibility(View.VISIBLE);
                    btnOtherSigned.setVisibility(View.GONE);
                }else{
                    btnEmpSigned.setVisibility(View.GONE);
                    btnOtherSigned.setVisibility(View.GONE);
                }
            }


            // This status block runs for every mode except "N"+"None". It can hide the self button
            // that the mode made visible, when the status is "X" or blank.
            if (!UrlSettings.isBlankString(timecardDetails.getSigned())) {
                if (timecardDetails.getSigned().equals("U")) {
                    btnEmpSigned.setBackground(getResources().getDrawable(R.drawable.rsm_self_unsigned_timecard));
                } else if (timecardDetails.getSigned().equals("S")) {
                    btnEmpSigned.setBackground(getResources().getDrawable(R.drawable.rsm_self_signed_timecard));
                } else if (timecardDetails.getSigned().equals("ES")) {
                    btnEmpSigned.setBackground(getResources().getDrawable(R.drawable.rsm_self_edited_timecard));
                } else if (timecardDetails.getSigned().equals("I")) {
                    btnEmpSigned.setBackground(getResources().getDrawable(R.drawable.rsm_self_inprogress_timecard));
                } else if (timecardDetails.getSigned().equals("X")) {
                    btnEmpSigned.setVisibility(View.GONE);
                }
            } else {
                btnEmpSigned.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the signing screen only when a sign-off flow is configured that is neither "None" nor
     * self-only sign-off. Users with the approve-other permission may sign if the timecard is not
     * yet "S". Under self-then-manager flow they must also wait for status "I". Under the three
     * manager flows they may sign at once, and any other flow shows a message. Users with only
     * approve-self may sign any timecard not yet "S". Everyone else gets the message.
     */
    @OnClick(R.id.ib_emp_signed)
    void onSignedTimeCardClick() {
        if (!RfxCollectionUtils.isEmpty(productFeatureMap) &&
                productFeatureMap.containsKey("TCARD_SIGNOFF_FLOW") &&
                !"None".equals(productFeatureMap.get("TCARD_SIGNOFF_FLOW"))&&
                !"TimecardSelfSignOff".equals(productFeatureMap.get("TCARD_SIGNOFF_FLOW"))){
            if ("Y".equals(authFunctionMap.get(getString(R.string.TC_APPROVE_OTHER))) && !timecardDetails.getSigned().equals("S")) {
                if("TimecardSelfSignoffFollowedByManagerSignOff".equals(productFeatureMap.get("TCARD_SIGNOFF_FLOW")) &&
                        timecardDetails.getSigned().equals("I")){
                    // Request code 1234 is matched in `onActivityResult`, which calls
                    // `submitOtherSignOff` when the result carries `isAccepted` true.
                    RSMSignTimecardActivity.start(this, 1234);
                }
                else if("TimecardManagerSignOff".equals(productFeatureMap.get("TCARD_SIGNOFF_FLOW")) ||
                        "TimecardManagerSignOffFollowedBySelfSignOff".equals(productFeatureMap.get("TCARD_SIGNOFF_FLOW")) ||
                        "TimecardNoOrderBothManagerSelfSignOff".equals(productFeatureMap.get("TCARD_SIGNOFF_FLOW"))){
                    RSMSignTimecardActivity.start(this, 1234);
                }
                else
                    showMessage(getResources().getString(R.string.R_1000000000114), getResources().getString(R.string.R_1000000000593));
            } else if ("Y".equals(authFunctionMap.get(getString(R.string.TC_APPROVE_SELF))) && !timecardDetails.getSigned().equals("S")) {
                RSMSignTimecardActivity.start(this, 1234);
            } else {
                showMessage(getResources().getString(R.string.R_1000000000114), getResources().getString(R.string.R_1000000000593));
            }
        }

    }

    /**
     * Sends an "OTHER_APPROVAL" acceptance for the selected associate's timecard over the current
     * week. On a successful response with a non-blank message, it replaces `timecardDetails` with
     * the `updatedTimecard` object from `metaInfo`. The loader is hidden on every path, including
     * failure and exceptions.
     */
    private void submitOtherSignOff() {
        try {
            showLoader();
            RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(this), RSMTimecardDetailsPhoneActivity.this)
                    .acceptTimecard(selectedAssociate.getPersonId(), timecardDetails.getTimecardId(), "OTHER_APPROVAL", weekStartDateStr, weekEndDateStr)
                    .enqueue(new Callback<JsonObject>() {
                        @Override
                        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                            try {
                                // The body is used only when `handleResponse` returns false.
                                // Otherwise `handleResponse` has dealt with the response itself.
                                if (!RemoteApi.handleResponse(RSMTimecardDetailsPhoneActivity.this, response, new boolean[]{false})) {
                                    String message = RemoteApi.extractMessage(RSMTimecardDetailsPhoneActivity.this, response.body().toString());
                                    if (!CommonUtils.isBlankString(message)) {
                                        showSnackbar(message, mCoordinatorLayout, R.color.rsm_banner_success, true);
                                        // Assumes the body has `metaInfo.updatedTimecard`; if it
                                        // is absent, the exception is caught below and the loader
                                        // is still hidden.
                                        JsonObject metaInfo = response.body().get("metaInfo").getAsJsonObject();
                                        JsonObject userObj = metaInfo.get("updatedTimecard").getAsJsonObject();
                                        GsonBuilder builder = new GsonBuilder();
                                        Gson gson = builder.create();
                                        RSMTimecardDetailsData details = gson.fromJson(userObj, RSMTimecardDetailsData.class);
                                        // Other listeners learn that the timecard changed. The
                                        // update event carries success true, an empty message and
                                        // false for its last flag.
                                        EventBus.getDefault().post(new RSMUpdateTimecardEvent(true,"", false));
                                        timecardDetails = details;
                                        // Reloading the totals starts the chain that ends in
                                        // `loadTimecardDetails`, which later replaces
                                        // `timecardDetails` again with the server's copy.
                                        // Meanwhile `updateSignedButtons` shows the state from
                                        // this response.
                                        loadPayrollReleaseTotals();
                                        updateSignedButtons();
                                    }
                                }
                                hideLoader("");
                            } catch (Exception e) {
                                hideLoader("");
                                AppLogger.error(logTag, e);
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonObject> call, Throwable t) {
                            hideLoader("");
                        }
                    });
        } catch (Exception e) {
            hideLoader("");
            AppLogger.error(logTag, e);
        }
    }


    /**
     * Order matters. `setWeekDayHeaders` fills `weekDates`, which day highlighting needs. Both
     * navigation builders read `selectedPersonId`. `updateSelectedAssociateView` sets
     * `selectedAssociate` and the unit id that the totals request reads. The totals call then
     * leads, asynchronously, to the details load and `setupTabs`.
     */
    private void loadTimecardData() throws Exception {
        setWeekDayHeaders();
        buildWarningAssociateNavigation();
        buildAssociateNavigation();
        updateSelectedAssociateView();
        loadPayrollReleaseTotals();
    }

    /**
     * Fills the seven header cells from `weekDates`. Example: a date formats as "EEE" → "Wed" →
     * "W" for the day row, and as "dd" → "07" → "7" for the date row. `listDates` must return at
     * least seven entries; with fewer, `get` throws, the error is logged, and later cells keep
     * their old text.
     */
    private void setWeekDayHeaders() {
        try {
            weekDates = AppUtils.listDates(weekStartDate, weekEndDate);
            SimpleDateFormat sdfIn = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            SimpleDateFormat sdfDayAbbrev = new SimpleDateFormat("EEE", Locale.getDefault());
            SimpleDateFormat sdfMonth = new SimpleDateFormat("dd", Locale.getDefault());
            tvDay1.setText(toDayInitial(sdfDayAbbrev.format(sdfIn.parse(weekDates.get(0)))));
            tvDate1.setText(stripLeadingZero(sdfMonth.format(sdfIn.parse(weekDates.get(0)))));
            tvDay2.setText(toDayInitial(sdfDayAbbrev.format(sdfIn.parse(weekDates.get(1)))));
            tvDate2.setText(stripLeadingZero(sdfMonth.format(sdfIn.parse(weekDates.get(1)))));
            tvDay3.setText(toDayInitial(sdfDayAbbrev.format(sdfIn.parse(weekDates.get(2)))));
            tvDate3.setText(stripLeadingZero(sdfMonth.format(sdfIn.parse(weekDates.get(2)))));
            tvDay4.setText(toDayInitial(sdfDayAbbrev.format(sdfIn.parse(weekDates.get(3)))));
            tvDate4.setText(stripLeadingZero(sdfMonth.format(sdfIn.parse(weekDates.get(3)))));
            tvDay5.setText(toDayInitial(sdfDayAbbrev.format(sdfIn.parse(weekDates.get(4)))));
            tvDate5.setText(stripLeadingZero(sdfMonth.format(sdfIn.parse(weekDates.get(4)))));
            tvDay6.setText(toDayInitial(sdfDayAbbrev.format(sdfIn.parse(weekDates.get(5)))));
            tvDate6.setText(stripLeadingZero(sdfMonth.format(sdfIn.parse(weekDates.get(5)))));
            tvDay7.setText(toDayInitial(sdfDayAbbrev.format(sdfIn.parse(weekDates.get(6)))));
            tvDate7.setText(stripLeadingZero(sdfMonth.format(sdfIn.parse(weekDates.get(6)))));
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Returns only the first character, so the input must be non-empty. Example: "Tue" → "T".
     */
    public String toDayInitial(String stringIn) {
        return stringIn.substring(0, 1);
    }

    /**
     * Drops one leading zero from a two-character day of month: "09" → "9", "10" stays "10". The
     * "dd" pattern always yields two digits, so the second character exists whenever the first is
     * '0'.
     */
    public String stripLeadingZero(String stringIn) {
        return stringIn.charAt(0) == '0' ? String.valueOf(stringIn.charAt(1)) : stringIn;
    }

    /**
     * Turns a header cell on (white text, selected background) or off (black text). `dateKey` is
     * either "DATE_ALL" or a year-month-day string. A string found at index i of `weekDates` maps
     * to cell i+1, and a string not in the week falls back to the "all" cell. When turned off, the
     * "all" cell gets the unselected background, while day cells lose their background entirely.
     */
    private void highlightDateHeader(String dateKey, boolean select) {
        TextView dateTV;
        if (dateKey.equals("DATE_ALL")) {
            dateTV = tvDateAll;
        } else {
            // Example: if `dateKey` is the fourth entry of `weekDates`, `indexOf` returns 3 and
            // `tvDate4` is chosen. If the key is from another week, `indexOf` returns -1 and the
            // default picks `tvDateAll`.
            switch (weekDates.indexOf(dateKey)) {
                case 0:
                    dateTV = tvDate1;
                    break;
                case 1:
                    dateTV = tvDate2;
                    break;
                case 2:
                    dateTV = tvDate3;
                    break;
                case 3:
                    dateTV = tvDate4;
                    break;
                case 4:
                    dateTV = tvDate5;
                    break;
                case 5:
                    dateTV = tvDate6;
                    break;
                case 6:
                    dateTV = tvDate7;
                    break;
                default:
                    dateTV = tvDateAll;
                    break;
            }
        }
        if (select) {
            if( dateTV != null) {
                dateTV.setTextColor(ContextCompat.getColor(this, R.color.rsm_white_color));
                dateTV.setBackground(ContextCompat.getDrawable(this, R.drawable.rsm_schedule_selected_date_header));
            }
        } else {
            if( dateTV != null) {
                dateTV.setTextColor(ContextCompat.getColor(this, R.color.rsm_black_color));
                if (dateKey.equals("DATE_ALL")) {
                    dateTV.setBackground(ContextCompat.getDrawable(this, R.drawable.rsm_schedule_unselected_date_header));
                } else
                    dateTV.setBackground(null);
            }
        }
    }

    /**
     * Splits the keys of `associateMap` around `selectedPersonId`, in the map's iteration order.
     * Keys before it are pushed onto the previous stack; keys after it are queued as next.
     * Example: keys 10, 20, 30, 40 with 30 selected give previous [10, 20] with 20 on top and next
     * [40]. If the selected id is not a key, every associate lands in the previous stack.
     */
    private void buildAssociateNavigation() {
        nextAssociateIds.clear();
        previousAssociateIds.clear();
        boolean firstFound = false;
        for (int associateId : associateMap.keySet()) {
            if (firstFound) {
                nextAssociateIds.add(associateId);
                continue;
            }
            if (selectedPersonId != associateId) {
                previousAssociateIds.add(associateId);
                continue;
            }
            firstFound = true;
        }
    }

    /**
     * Same split as `buildAssociateNavigation`, but keeps only associates whose summary
     * `hasPunchIssues`. If the summary map is null or empty, both warning collections stay empty.
     * Every associate it checks must have a summary entry, because `hasPunchIssues` reads its
     * lists.
     */
    private void buildWarningAssociateNavigation() {
        nextWarningAssociateIds.clear();
        previousWarningAssociateIds.clear();
        boolean firstFound = false;
        for (int associateId : associateMap.keySet()) {
            if (firstFound) {
                if (!RfxCollectionUtils.isEmpty(punchSummaries) && hasPunchIssues(punchSummaries.get(associateId))) {
                    nextWarningAssociateIds.add(associateId);
                }
                continue;
            }
            if (selectedPersonId != associateId) {
                if (!RfxCollectionUtils.isEmpty(punchSummaries) && hasPunchIssues(punchSummaries.get(associateId))) {
                    previousWarningAssociateIds.add(associateId);
                }
                continue;
            }
            firstFound = true;
        }
    }

    /**
     * Resolves `selectedPersonId` to the associate record, publishes it as `SELECTED_ASSOCIATE`,
     * and shows its name and profile icon. The id must be a key of `associateMap`, otherwise
     * `selectedAssociate` is null and the next line throws.
     */
    private void updateSelectedAssociateView() {
        selectedAssociate = associateMap.get(selectedPersonId);
        TempDataStore.getInstance().putObject(new TypeToken<RSMSchActiveUsersData>() {
        }.getType(), "SELECTED_ASSOCIATE", selectedAssociate);
        tvAssociateName.setText(selectedAssociate.getDisplayName());
        // The totals requests read this unit id, so it must be set before
        // `loadPayrollReleaseTotals` runs.
        filterModel.setUnitId(selectedAssociate.getHomeUnitId());
        AppUtils.loadProfileIcon(imgAssociate, selectedAssociate.getProfileImageURL(), selectedAssociate.getGenderCd());
        // The actions label is hidden only when managers view their own timecard without the
        // self-edit permission. Example: logged-in id 42 viewing 42 without "Y" hides it, while
        // viewing 17 shows it.
        if (loggedInPersonId == selectedPersonId && !"Y".equals(authFunctionMap.get(getString(R.string.TC_SELF_EDIT)))) {
            tvActions.setVisibility(View.GONE);
        } else {
            tvActions.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the legend as a dialog fragment under the tag "dialog". Any failure is only logged.
     */
    @OnClick(R.id.btn_legend)
    void onLegendClick() {
        try {
            FragmentManager f = getSupportFragmentManager();
            FragmentTransaction ft = f.beginTransaction();
            new TimecardDetailsLegendDialog().show(ft, "dialog");
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Closes this screen without a result.
     */
    @OnClick(R.id.btn_back)
    public void onBtnBackClicked() {
        finish();
    }


    /**
     * Uses `INVISIBLE` rather than `GONE`, so the arrows keep their space and the name label does
     * not shift. The plain and warning arrows of each side follow the same collection: both
     * previous arrows follow `previousAssociateIds`, and both next arrows follow
     * `nextAssociateIds`.
     */
    public void updateAssociateArrows(){
        if (previousAssociateIds.size() == 0) {
            previousAssociateIV.setVisibility(View.INVISIBLE);
            previousAssociateWithWarningIV.setVisibility(View.INVISIBLE);
        } else {
            previousAssociateIV.setVisibility(View.VISIBLE);
            previousAssociateWithWarningIV.setVisibility(View.VISIBLE);
        }

        if (!(nextAssociateIds.isEmpty())) {
            nextAssociateIV.setVisibility(View.VISIBLE);
            nextAssociateWithWarningIV.setVisibility(View.VISIBLE);
        } else {
            nextAssociateIV.setVisibility(View.INVISIBLE);
            nextAssociateWithWarningIV.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Moves to the nearest earlier associate with punch issues, taken from the top of the warning
     * stack. `loadTimecardData` then rebuilds all four navigation collections around the new
     * `selectedPersonId`, and the arrows are refreshed either way.
     */
    @OnClick(R.id.previousAssociateWithWarningIV)
    public void onPreviousAssociateWithWarningIVClicked() {
        try {
            if (!previousWarningAssociateIds.isEmpty()) {
                if (hasPunchIssues(punchSummaries.get(selectedPersonId))) {
                    nextAssociateIds.add(selectedPersonId);
                }
                selectedPersonId = previousWarningAssociateIds.pop();
                loadTimecardData();
            }
            updateAssociateArrows();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Steps back one associate in `associateMap` order. Example: with previous [10, 20] and 30
     * selected, the click pops 20 and reloads. The rebuild inside `loadTimecardData` then yields
     * previous [10] and next [30, 40].
     */
    @OnClick(R.id.previousAssociateIV)
    public void onPreviousAssociateIVClicked() {
        try {
            if (!previousAssociateIds.isEmpty()) {
                nextAssociateIds.add(selectedPersonId);
                selectedPersonId = previousAssociateIds.pop();
                loadTimecardData();
            }
            updateAssociateArrows();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Moves to the nearest later associate with punch issues, removed from the head of the warning
     * queue, and reloads. The reload recomputes the navigation collections from the new selection.
     */
    @OnClick(R.id.nextAssociateWithWarningIV)
    public void onNextAssociateWithWarningIVClicked() {
        try {
            if (!nextWarningAssociateIds.isEmpty()) {
                if (hasPunchIssues(punchSummaries.get(selectedPersonId))) {
                    previousWarningAssociateIds.add(selectedPersonId);
                }
                selectedPersonId = nextWarningAssociateIds.remove();
                loadTimecardData();
            }
            updateAssociateArrows();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Steps forward one associate, taking the head of the next queue, and reloads all data for
     * that person.
     */
    @OnClick(R.id.nextAssociateIV)
    public void onNextAssociateIVClicked() {
        try {
            if (!nextAssociateIds.isEmpty()) {
                previousAssociateIds.add(selectedPersonId);
                selectedPersonId = nextAssociateIds.remove();
                loadTimecardData();
            }
            updateAssociateArrows();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * True when any of the five lists is non-empty: missed punches, errors, warnings, unscheduled
     * absences or unscheduled work. `punchSummary` must not be null.
     */
    private boolean hasPunchIssues(RSMAssociateWeeklyPunchSummaryData punchSummary) {
        return !(CommonUtils.isCollectionEmpty(punchSummary.getMissedPunchesList()) && CommonUtils.isCollectionEmpty(punchSummary.getErrorsList())
                && CommonUtils.isCollectionEmpty(punchSummary.getWarningsList()) && CommonUtils.isCollectionEmpty(punchSummary.getUnschAbsencesList()) && CommonUtils.isCollectionEmpty(punchSummary.getUnschWorksList()));
    }

    /**
     * Applies the same actions-label rule as `updateSelectedAssociateView`, then opens the picker
     * with the name-sorted associates and the current name pre-selected. The choice comes back to
     * `onActivityResult` under request code 9999.
     */
    @OnClick(R.id.tv_associate_name)
    public void onTvAssociateNameClicked() {
        selectedPersonId = selectedAssociate.getPersonId();
        if (loggedInPersonId == selectedPersonId && !"Y".equals(authFunctionMap.get(getString(R.string.TC_SELF_EDIT)))) {
            tvActions.setVisibility(View.GONE);
        } else {
            tvActions.setVisibility(View.VISIBLE);
        }
        RSMAssociateSelectionPhoneActivity.start(this, getResources().getString(R.string.R_1000000002869), associates,
                tvAssociateName.getText().toString(), 9999);
    }

    /**
     * Handles two request codes. 9999 comes from the associate picker: a non-null
     * `selectedAssociate` extra becomes the new `selectedPersonId` and triggers a full reload.
     * 1234 comes from the signing screen: an `isAccepted` true extra submits the other-party
     * sign-off. Missing data or extras leave the screen unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 9999) {
                if (data == null) {
                    return;
                }
                Bundle b = data.getExtras();
                if (b != null) {
                    RSMSchActiveUsersData user = (RSMSchActiveUsersData) b.getSerializable("selectedAssociate");
                    if (user != null) {
                        selectedPersonId = user.getPersonId();
                        loadTimecardData();
                    }
                }
            } else if (requestCode == 1234 && data != null) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    if (extras.getBoolean("isAccepted"))
                        submitOtherSignOff();
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Opens the actions dialog for the current week start, the loaded timecard and the selected
     * associate's record. `timecardDetails` may still be null if no details load has succeeded
     * yet.
     */
    @OnClick(R.id.tvActions)
    public void onTvActionsClicked() {
        try {
            FragmentManager f = getSupportFragmentManager();
            FragmentTransaction ft = f.beginTransaction();
            new RSMTimecardDetailsActionsFragment().newInstance(weekStartDateStr, timecardDetails, associateMap.get(selectedPersonId)).show(ft, "dialog");
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Only acts once `setupTabs` has filled `tabModels` and the pager has an adapter. If the
     * current tab is the warnings fragment and `REVIEW_WARNING_REASON_CHANGED` is set, the day
     * switch waits behind a confirmation dialog. Otherwise the day changes at once.
     */
    @OnClick({R.id.ll_dayAll, R.id.ll_day1, R.id.ll_day2, R.id.ll_day3,
            R.id.ll_day4, R.id.ll_day5, R.id.ll_day6, R.id.ll_day7})
    public void onViewClicked(final View view) {
        try {
            if (!CommonUtils.isCollectionEmpty(tabModels)) {
                final TimecardPagerAdapter adapter = (TimecardPagerAdapter) viewPager.getAdapter();
                if (adapter != null) {
                    if (adapter.getFragments().get(selectedTabIndex) instanceof RSMTimecardWarningsFragment && dataStore.getBoolean("REVIEW_WARNING_REASON_CHANGED")) {
                        final AlertDialogHelper dialog = new AlertDialogHelper(this);
                        dialog.setTitle(getString(R.string.R_1000000000696));
                        dialog.setMessage(getString(R.string.R_1000000001210));
                        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.R_1000000000718), new AlertDialogHelper.ButtonClickListener() {
                            @Override
                            public void onButtonClick(int which) {
                                dialog.dismiss();
                            }
                        });
                        // Confirming discards the pending review change by clearing the flag, then
                        // switches the day. Cancelling only dismisses the dialog and keeps the
                        // current day.
                        dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.R_1000000000521), new AlertDialogHelper.ButtonClickListener() {
                            @Override
                            public void onButtonClick(int which) {
                                TempDataStore.getInstance().putBoolean("REVIEW_WARNING_REASON_CHANGED", false);
                                selectDayFromView(view);
                                dialog.dismiss();
                            }
                        });
                    } else {
                        selectDayFromView(view);
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Switches the header selection to the tapped day or to "all". It then rebuilds the tabs so
     * the warning badge counts for the new selection, and re-attaches the current fragment.
     */
    private void selectDayFromView(View view) {
        try {
            new ProgressDelayTask(this).execute((Void[]) null);
            int currentDay;
            // Maps the tapped cell to an index into `weekDates`. `ll_dayAll`, or any other id,
            // yields -1, which means "all days".
            switch (view.getId()) {
                case R.id.ll_day1:
                    currentDay = 0;
                    break;
                case R.id.ll_day2:
                    currentDay = 1;
                    break;
                case R.id.ll_day3:
                    currentDay = 2;
                    break;
                case R.id.ll_day4:
                    currentDay = 3;
                    break;
                case R.id.ll_day5:
                    currentDay = 4;
                    break;
                case R.id.ll_day6:
                    currentDay = 5;
                    break;
                case R.id.ll_day7:
                    currentDay = 6;
                    break;
                default:
                    currentDay = -1;
            }
            // Both possible previous highlights are cleared first: the "all" cell and the day
            // stored under `SELECTED_DATE`. This leaves only the new choice highlighted.
            highlightDateHeader("DATE_ALL", false);
            highlightDateHeader(TempDataStore.getInstance().getString("SELECTED_DATE"), false);
            if (currentDay != -1) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
                // The day is taken from `weekDates`, so the recomputed week bounds stay those of
                // the same week. `SELECTED_DATE` and the "all" flag are then updated for the
                // fragments and the badge to read.
                Date selectedDate = sdf.parse(weekDates.get(currentDay));
                cal.setTime(selectedDate);
                this.selectedDate = cal.getTime();
                weekStartDate = AppUtils.startOfWeek(this.selectedDate);
                weekEndDate = AppUtils.endOfWeek(this.selectedDate);
                selectedDateStr = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(this.selectedDate);
                dataStore.putString("SELECTED_DATE", selectedDateStr);
                dataStore.putBoolean("DATE_BAR_ALL_SELECTED", false);
                highlightDateHeader(TempDataStore.getInstance().getString("SELECTED_DATE"), true);
            } else {
                // Choosing "all" sets `selectedDateStr` to the week start and raises the flag, but
                // leaves `SELECTED_DATE` in `TempDataStore` at the previously chosen day.
                selectedDateStr = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(weekStartDate);
                dataStore.putBoolean("DATE_BAR_ALL_SELECTED", true);
                highlightDateHeader("DATE_ALL", true);
            }
            // The current tab position is saved before `addTabs` clears and recreates the tabs, so
            // `addTabs` can move the pager back to it.
            selectedTabIndex = tabs.getSelectedTabPosition();
            addTabs(tabModels);
            refreshCurrentFragment();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Forces the fragment on the current tab to rebuild its view after a day change. `commitNow`
     * runs each transaction synchronously, so the detach has fully finished before the attach
     * starts.
     */
    private void refreshCurrentFragment() {
        try {
            if (!CommonUtils.isCollectionEmpty(tabModels)) {
                TimecardPagerAdapter adapter = (TimecardPagerAdapter) viewPager.getAdapter();
                if (adapter != null) {
                    // The static `selectedTabIndex` is used as the index into the adapter's
                    // fragment list, so it must be within that list's size.
                    PrintOptions fragment = adapter.getFragments().get(selectedTabIndex);
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    // Two transactions: in one, the fragment manager cancels the pair out.
                    ft.detach(fragment).commitNow();
                    getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
                }
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    /**
     * Chooses between two totals requests. When the reporting hierarchy flag is off, or `myReport`
     * is "N", totals are fetched for the unit. Otherwise a request-calendar lookup for the week is
     * built and sent. Whatever the outcome, both callbacks continue to `loadTimecardDetails`. On
     * error or failure, `payrollReleaseTotals` keeps its previous value.
     */
    private void loadPayrollReleaseTotals() {
        try {
            if (!TempDataStore.getInstance().getBoolean("ENABLE_REPORTING_HIERARCHY")) {
                loadPayrollReleaseTotalsByUnit();
            } else if (TempDataStore.getInstance().getBoolean("ENABLE_REPORTING_HIERARCHY") && filterModel.getMyReport().equals("N")) {
                    loadPayrollReleaseTotalsByUnit();
            } else if (TempDataStore.getInstance().getBoolean("ENABLE_REPORTING_HIERARCHY") && !filterModel.getMyReport().equals("N")) {
                    RSMFetchAssociateRequestDetailsPostData postData = new RSMFetchAssociateRequestDetailsPostData();
                    // Week bounds are sent as integers parsed from the year-month-day strings.
                    postData.setEffDate(Integer.valueOf(weekStartDateStr));
                    postData.setEndDate(Integer.valueOf(weekEndDateStr));
                    postData.setFetchWeekCalendar(false);
                    postData.setFetchChildUnitByOrgLevelMap(true);
                    postData.setFetchSpecialDays(false);
                    postData.setCodeValues(null);
                    RSMFetchRequestCalendarFilterPostData requestsLookupFilter = new RSMFetchRequestCalendarFilterPostData();
                    List<String> categoryIds = new ArrayList<String>();
                    categoryIds.add("DO");
                    categoryIds.add("TO");
                    categoryIds.add("AB");
                    requestsLookupFilter.setCategoryIds(categoryIds);
                    requestsLookupFilter.setDepartmentIds(new ArrayList<>());
                    requestsLookupFilter.setEffDate(Integer.valueOf(weekStartDateStr));
                    requestsLookupFilter.setEmployeeIds(new ArrayList<>());
                    requestsLookupFilter.setEndDate(Integer.valueOf(weekEndDateStr));
                    requestsLookupFilter.setHierarchyLocations(false);
                    requestsLookupFilter.setLocationUnitId(filterModel.getUnitId());
                    // With no associate set in the filter model, the manager id falls back to the
                    // logged-in user's id from the login context JSON.
                    if (CommonUtils.isBlankString(filterModel.getAssociateId()))
                        requestsLookupFilter.setManagerId(loginContext.getJSONObject("userBasicDetails").getString("userId"));
                    else
                        requestsLookupFilter.setManagerId(filterModel.getAssociateId());
                    requestsLookupFilter.setOrgLevel(filterModel.getOrgLevel());
                    requestsLookupFilter.setReporteeType(filterModel.getMyReport());
                    // The first selected status in the filter's status list becomes the request
                    // status. With no list, or nothing selected, an empty string is sent.
                    String status = "";
                    if (!UrlSettings.isEmptyCollection(filterModel.getStatusList())) {
                        for (RSMRequestCalendarFilterData filterData : filterModel.getStatusList()) {
                            if (filterData.isSelected()) {
                                status = filterData.getCode();
                                break;
                            }
                        }
                    }
                    showLoader();
                    requestsLookupFilter.setRequestStatus(status);
                    postData.setRequestsLookupFilter(requestsLookupFilter);
                    postData.setUnitId(filterModel.getUnitId());
                    postData.setFetchAllReasonCodes(false);
                    RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(this), RSMTimecardDetailsPhoneActivity.this)
                            .fetchAssociateTimecards(postData).enqueue(new Callback<ArrayList<RSMPayrollReleaseTotalsData>>() {
                        @Override
                        public void onResponse(Call<ArrayList<RSMPayrollReleaseTotalsData>> call, Response<ArrayList<RSMPayrollReleaseTotalsData>> response) {
                            if (!RemoteApi.handleResponse(RSMTimecardDetailsPhoneActivity.this, response)) {
                                payrollReleaseTotals = response.body();
                            }
                            dismissProgressDialog();
                            // The details load starts only after this callback, so the lock-time
                            // lookup there sees the totals from this response.
                            loadTimecardDetails();
                        }

                        @Override
                        public void onFailure(Call<ArrayList<RSMPayrollReleaseTotalsData>> call, Throwable t) {
                            try {
                                AppLogger.warn(logTag, t.getMessage());
                                dismissProgressDialog();
                                loadTimecardDetails();
                            } catch (Exception e) {
                                AppLogger.error(logTag, e);
                            }
                        }
                    });
                }
        } catch (Exception e) {
                AppLogger.error(logTag, e);
            }
    }

    /**
     * Fetches the unit's timecard totals for the current week. It has no own try block: a
     * synchronous throw from building the call propagates to the caller in
     * `loadPayrollReleaseTotals`.
     */
    private void loadPayrollReleaseTotalsByUnit() {
        showLoader();
        RemoteApi
                .createService(TimecardApi.class, UrlSettings.getServerUrl(this), RSMTimecardDetailsPhoneActivity.this)
                .getUnitTimecards(filterModel.getUnitId(), weekStartDateStr, weekEndDateStr).
                enqueue(new Callback<ArrayList<RSMPayrollReleaseTotalsData>>() {
                    @Override
                    public void onResponse(Call<ArrayList<RSMPayrollReleaseTotalsData>> call, Response<ArrayList<RSMPayrollReleaseTotalsData>> response) {
                        if (!RemoteApi.handleResponse(RSMTimecardDetailsPhoneActivity.this, response)) {
                            payrollReleaseTotals = response.body();
                        }
                        dismissProgressDialog();
                        loadTimecardDetails();
                    }

                    @Override
                    public void onFailure(Call<ArrayList<RSMPayrollReleaseTotalsData>> call, Throwable t) {
                        try {
                            AppLogger.warn(logTag, t.getMessage());
                            dismissProgressDialog();
                            loadTimecardDetails();
                        } catch (Exception e) {
                            AppLogger.error(logTag, e);
                        }
                    }
                });
    }


    /**
     * Loads the selected person's timecard for the week ending at `weekEndDateStr` and publishes
     * it to `TempDataStore` for the tab fragments. It takes the lock time from the already-loaded
     * totals, then rebuilds the tabs. On failure the tabs are still rebuilt from whatever
     * `timecardDetails` held before.
     */
    private void loadTimecardDetails() {
        try {
            showLoader();
            timecardApi.getAssociateTimecardDetails(selectedPersonId, Integer.parseInt(weekEndDateStr)).enqueue(new Callback<RSMTimecardDetailsData>() {
                @Override
                public void onResponse(Call<RSMTimecardDetailsData> call, Response<RSMTimecardDetailsData> response) {
                    try {
                        if (!RemoteApi.handleResponse(RSMTimecardDetailsPhoneActivity.this, response)) {
                            timecardDetails = response.body();
                            // The editable flag and the whole details object are stored before
                            // `setupTabs` creates the fragments.
                            TempDataStore.getInstance().putBoolean("IS_TIMECARD_EDITABLE", timecardDetails.isEditable());
                            TempDataStore.getInstance().putObject(new TypeToken<RSMTimecardDetailsData>(){}.getType(), "TIMECARD_DETAILS_DATA", timecardDetails);
                            // If several totals match the person, the last one wins. No match
                            // leaves 0. Example: totals for persons 5 (lock 100) and 7, with 5
                            // selected, store "100".
                            lockTime = 0;
                            if (selectedAssociate != null && !CommonUtils.isCollectionEmpty(payrollReleaseTotals)) {
                                for (RSMPayrollReleaseTotalsData payrollReleaseTotalsData : payrollReleaseTotals) {
                                    if (payrollReleaseTotalsData.getPersonId().intValue() == selectedAssociate.getPersonId()) {
                                        lockTime = payrollReleaseTotalsData.getLockTime();
                                    }
                                }
                            }
                            TempDataStore.getInstance().putString("PAYROLL_RELEASE_LOCK_TIME",String.valueOf(lockTime));
                            // When `handleResponse` returns true, this step is skipped and the
                            // previous tabs stay. The progress dialog is still dismissed in
                            // `finally`.
                            setupTabs();
                        }
                    } catch (Exception e) {
                        AppLogger.error(logTag, e);
                    } finally {
                        dismissProgressDialog();
                    }
                }

                @Override
                public void onFailure(Call<RSMTimecardDetailsData> call, Throwable t) {
                    AppLogger.warn(logTag, t.getMessage());
                    try {
                        setupTabs();
                    } catch (Exception e) {
                        AppLogger.error(logTag, e);
                    }
                    dismissProgressDialog();
                }
            });
        } catch (Exception e) {
            hideLoader("");
            AppLogger.error(logTag, e);
        }
    }

    /**
     * The second argument is the tab id that setupViewPager and onButtonClick switch on, and list
     * order is page order. updateSignedButtons runs first and needs timecardDetails.
     */
    private void setupTabs() throws Exception {
        updateSignedButtons();
        // The tab models are rebuilt from scratch on every details load, so repeated reloads do
        // not add duplicate tabs.
        tabModels.clear();
        RSMShiftDetailTabModel dayTabModel = new RSMShiftDetailTabModel(getString(R.string.R_1000000000014), 0);
        tabModels.add(dayTabModel);
        RSMShiftDetailTabModel punchesTabModel = new RSMShiftDetailTabModel(getString(R.string.R_1000000000161), 1);
        tabModels.add(punchesTabModel);
        RSMShiftDetailTabModel warningsTabModel = new RSMShiftDetailTabModel(getString(R.string.R_1000000000162), 2);
        tabModels.add(warningsTabModel);
        RSMShiftDetailTabModel specialPayTabModel = new RSMShiftDetailTabModel(getString(R.string.R_1000000000163), 3);
        tabModels.add(specialPayTabModel);
        RSMShiftDetailTabModel auditTabModel = new RSMShiftDetailTabModel(getString(R.string.R_1000000000164), 4);
        tabModels.add(auditTabModel);
        RSMShiftDetailTabModel notesTabModel = new RSMShiftDetailTabModel(getString(R.string.R_1000000000095), 5);
        tabModels.add(notesTabModel);
        RSMShiftDetailTabModel payResultTabModel =
                new RSMShiftDetailTabModel(getString(R.string.R_1000000000165), 6);
        tabModels.add(payResultTabModel);
        addTabs(tabModels);
        setupViewPager(tabModels);
    }

    /**
     * Replaces every tab with a custom view holding a title and a badge row. It records which
     * positions hold the notes and pay-result tabs, matched by title text, into the static
     * indexes. It then moves the pager to `selectedTabIndex`. `selectDayFromView` calls it without
     * `setupViewPager`, so the existing fragments are kept.
     */
    private void addTabs(List<RSMShiftDetailTabModel> tabModels) throws Exception {
        tabs.removeAllTabs();
        for (int i = 0; i < tabModels.size(); i++) {
            TabLayout.Tab tab = tabs.newTab();
            View rootView = LayoutInflater.from(this).inflate(R.layout.custom_tab_phone, null);
            TextView tv = (TextView) rootView.findViewById(R.id.tv_title);
            final Typeface typeface = Typeface.DEFAULT;
            tv.setTypeface(typeface);
            TextView count = rootView.findViewById(R.id.tv_count);
            TableRow tr = rootView.findViewById(R.id.badgeCount);
            tab.setCustomView(rootView);
            tv.setText(tabModels.get(i).getTabTitle());
            // Indexes are found by comparing titles with the same string resources used in
            // `setupTabs`, so a changed title there must match here.
            if (tabModels.get(i).getTabTitle().equals(getString(R.string.R_1000000000095))) {
                notesTabIndex = i;
            }
            if (tabModels.get(i).getTabTitle().equals(getString(R.string.R_1000000000165))) {
                payResultTabIndex = i;
            }
            // Only the warnings tab gets a badge; the call is a no-op for the other titles.
            updateWarningBadge(tabModels.get(i).getTabTitle(), tr, count);
            rootView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tabs.addTab(tab);
        }
        viewPager.setCurrentItem(selectedTabIndex);
        tabs.addOnTabSelectedListener(this);
    }

    /**
     * Shows the count of unreviewed warnings (review status "N") on the warnings tab. With "all
     * days" selected, every such warning counts. With a single day, only warnings whose
     * `errorTime`, reformatted to year-month-day, equals `SELECTED_DATE` count. Example: three
     * unreviewed warnings, one on the chosen day, give 3 for "all" and 1 for that day. Nothing
     * changes when there are no warnings.
     */
    private void updateWarningBadge(String title, TableRow tr, TextView count) {
        try {
            if (timecardDetails != null && title.equals(getString(R.string.R_1000000000162))
                    && timecardDetails.getWarnings() != null && timecardDetails.getWarnings().size() > 0) {
                int unReviewedWarningCount = 0;

                if (dataStore.getBoolean("DATE_BAR_ALL_SELECTED")) {
                    for (RSMTimecardWarningsData data : timecardDetails.getWarnings()) {
                        if (data.getReviewStatus().equals("N")) {
                            unReviewedWarningCount++;
                        }
                    }
                } else {
                    for (RSMTimecardWarningsData data : timecardDetails.getWarnings()) {
                        if (data.getReviewStatus().equals("N") && CommonUtils.reformatDate2(String.valueOf(data.getErrorTime()), "yyyyMMddHHmmss", "yyyyMMdd")
                                .equals(TempDataStore.getInstance().getString("SELECTED_DATE"))) {
                            unReviewedWarningCount++;
                        }
                    }
                }

                // Once the warning list is non-empty, the badge is shown even when the count works
                // out to 0.
                tr.setVisibility(View.VISIBLE);
                count.setText(unReviewedWarningCount + "");
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Creates one fragment per tab model, choosing by tab id, in list order. Most day-dependent
     * pages receive `weekStartDateStr`; the audit, notes and pay-result pages receive only their
     * title. It then installs a fresh adapter, restores the selected tab, and keeps the tab strip
     * in sync with page swipes.
     */
    private void setupViewPager(List<RSMShiftDetailTabModel> tabModels) throws Exception {
        List<PrintOptions> fragments = new ArrayList<>();
        for (int i = 0; i < tabModels.size(); i++) {
            PrintOptions fragment = null;
            switch (tabModels.get(i).getTabId()) {
                case 0:
                    fragment = new RSMTimecardDetailsFragment()
                            .newInstance(getString(R.string.R_1000000000014), weekStartDateStr);
                    break;
                case 1:
                    fragment = new RSMTimecardRawPunchesFragment()
                            .newInstance(getString(R.string.R_1000000000161), weekStartDateStr);
                    break;
                case 2:
                    fragment = new RSMTimecardWarningsFragment()
                            .newInstance(getString(R.string.R_1000000000162), weekStartDateStr);
                    break;
                case 3:
                    fragment = new RSMTimecardSpecialPayFragment()
                            .newInstance(getString(R.string.R_1000000000163), weekStartDateStr);
                    break;
                case 4:
                    fragment = new RSMTimecardAuditFragment()
                            .newInstance(getString(R.string.R_1000000000164));
                    break;
                case 5:
                    fragment = new RSMTimecardNotesFragment()
                            .newInstance(getString(R.string.R_1000000000095));
                    break;
                case 6:
                    fragment = new RSMTimecardPayResultPhoneFragment()
                            .newInstance(getString(R.string.R_1000000000165));
                    break;
            }
            // An unknown tab id produces no fragment, which would leave fewer pages than tabs.
            if (fragment != null) {
                fragments.add(fragment);
            }
        }
        TimecardPagerAdapter adapter = new TimecardPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setOffscreenPageLimit(0);
        viewPager.setAdapter(adapter);
        // `onTabSelected` is also called directly, so the saved tab shows its indicator and the
        // pager moves to it, even if the listener did not fire.
        tabs.getTabAt(selectedTabIndex).select();
        onTabSelected(tabs.getTabAt(selectedTabIndex));
        // Normally a page change becomes the new `selectedTabIndex`. With `suppressPageChange`
        // set, that one change is ignored and the flag cleared, so the tab strip re-selects the
        // saved tab. Example: saved index 2, flag set, page 0 shown → index stays 2 and tab 2 is
        // selected again.
        viewPager.setPageSelectedListener(new RSMCustomSinglePageViewPager.PageSelectedListener() {
            @Override
            public void onPageSelected(int position) {
                if (!suppressPageChange) {
                    selectedTabIndex = position;
                } else {
                    suppressPageChange = false;
                }
                TabLayout.Tab tab = tabs.getTabAt(selectedTabIndex);
                if (tab != null && !tab.isSelected()) {
                    tab.select();
                }
            }
        });
    }

    /**
     * Makes the indicator inside the view from tab.getCustomView() visible and moves the pager to the position
     * from tab.getPosition(). The custom tab layout must contain tabIndicatorView, or findViewById returns
     * null and this throws.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        tab.select();
        View rootView = tab.getCustomView();
        if (rootView != null) {
            View tabIndicatorView = rootView.findViewById(R.id.tabIndicatorView);
            tabIndicatorView.setVisibility(View.VISIBLE);
        }
        viewPager.setCurrentItem(tab.getPosition());
    }

    /**
     * Hides the indicator inside the custom tab view. That view must contain `tabIndicatorView`,
     * otherwise the lookup returns null and this throws.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View tabView = tab.getCustomView();
        if (tabView != null) {
            View tabIndicatorView = tabView.findViewById(R.id.tabIndicatorView);
            tabIndicatorView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Button ids 0 to 6 are the same tab ids used in `setupViewPager`. Each opens the more-tabs
     * screen with that id and its matching title, and any other id is ignored. The sheet is
     * dismissed first if one is held.
     */
    @Override
    public void onButtonClick(int id) {
        if (pageListener != null)
            pageListener.dismiss();
        switch (id) {
            case 0:
                openMoreTabsActivity(0, getString(R.string.R_1000000000014));
                break;
            case 1:
                openMoreTabsActivity(1, getString(R.string.R_1000000000161));
                break;
            case 2:
                openMoreTabsActivity(2, getString(R.string.R_1000000000162));
                break;
            case 3:
                openMoreTabsActivity(3, getString(R.string.R_1000000000163));
                break;
            case 4:
                openMoreTabsActivity(4, getString(R.string.R_1000000000164));
                break;
            case 5:
                openMoreTabsActivity(5, getString(R.string.R_1000000000095));
                break;
            case 6:
                openMoreTabsActivity(6, getString(R.string.R_1000000000165));
                break;
            default:
                break;
        }
    }

    /**
     * Passes the tab id, title, week start and person id to the more-tabs screen.
     * `onActivityResult` has no branch for request code 90, so that screen's result causes no
     * action here.
     */
    private void openMoreTabsActivity(int id, @NonNull String tabTitle) {
        Intent anIntent = new Intent(RSMTimecardDetailsPhoneActivity.this, RSMTimeCardMoreTabsActivity.class);
        Bundle args = new Bundle();
        args.putInt("ARG_PARAM_TAB_ID", id);
        args.putString("ARG_PARAM_TAB_TITLE", tabTitle);
        args.putString("ARG_PARAM_WEEK_START_DATE", weekStartDateStr);
        args.putInt("SELECTED_PERSON_ID", selectedPersonId);
        anIntent.putExtras(args);
        startActivityForResult(anIntent, 90);
    }

    /**
     * A fixed list of fragments exposed by position; the page count is the list size.
     * `selectDayFromView` and `refreshCurrentFragment` read the list back through `getFragments`.
     */
    class TimecardPagerAdapter extends FragmentPagerAdapter {
        List<PrintOptions> fragments;

        public TimecardPagerAdapter(FragmentManager fm, List<PrintOptions> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        public List<PrintOptions> getFragments() {
            return fragments;
        }

        /**
         * Returning a `PrintOptions` as a `BaseFragment` compiles only because `PrintOptions` is a
         * `BaseFragment` type.
         */
        public BaseFragment getFragmentAt(int position) {
            return fragments.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return getFragmentAt(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }
    }

    /**
     * Raw `Comparator` used only to sort the associate list. Every element must be an
     * `RSMSchActiveUsersData`, or the cast throws.
     */
    public class DisplayNameComparator implements Comparator {
        @Override
        public int compare(Object arg0, Object arg1) {
            return compareDisplayNames((RSMSchActiveUsersData) arg0, (RSMSchActiveUsersData) arg1);
        }

        public int compareDisplayNames(RSMSchActiveUsersData arg0, RSMSchActiveUsersData arg1) {
            // `String.compareTo` is case-sensitive, so all upper-case initials sort before
            // lower-case ones. For example, "Zoe" comes before "adam". A null display name on the
            // left-hand side throws.
            return arg0.getDisplayName().compareTo(arg1.getDisplayName());
        }
    }
}

/*
 * Shows one associate's timecard for a chosen week: hour totals, release status, sign-off buttons
 * and seven tabbed detail pages, with controls to change the week and the associate. onCreate
 * reads the week and the associate from the intent extras and calls loadWeekData. loadWeekData
 * fetches the week's payroll totals, either for the whole unit or filtered by reporting hierarchy,
 * rebuilds the list of flagged associates, and then calls fetchTimecardDetails, which loads the
 * timecard and redraws the header, totals, sign buttons and tabs. Week changes, the date picker,
 * approvals and event-bus messages all go back through loadWeekData, while associate changes call
 * fetchTimecardDetails directly. Other screens share state through TempDataStore keys and the
 * static dateRange.
 */
package com.valmeza.android.storemanager.timecard.timecard_details;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.storemanager.api.TimecardApi;
import com.valmeza.android.storemanager.commons.MessageEvent;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.PrintOptions;
import com.valmeza.android.storemanager.commons.RSMWeekDatePickerFragment;
import com.valmeza.android.storemanager.commons.TaskDropDownPopup;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseFragment;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.login.model.RSMUiCustomizationData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestCalendarFilterData;
import com.valmeza.android.storemanager.requestcalendar.model.RSMRequestCalendarFilterModel;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMFetchAssociateRequestDetailsPostData;
import com.valmeza.android.storemanager.requestcalendar.model.postdata.RSMFetchRequestCalendarFilterPostData;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.error_details.RSMManagerSummaryErrorDetailsTabActivity;
import com.valmeza.android.storemanager.timecard.error_details.RSMManagerSummaryTabActivity;
import com.valmeza.android.storemanager.timecard.legend.TimecardDetailsLegendDialog;
import com.valmeza.android.storemanager.timecard.model.RSMActivityCodeModel;
import com.valmeza.android.storemanager.timecard.model.RSMPayrollReleaseTotalsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardPayDetailsData;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardWarningsData;
import com.valmeza.android.storemanager.timecard.model.RSMUpdateTimecardEvent;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StyleManager;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.data.GlobalData;
import com.reflexisinc.reflexissm41.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RSMTimecardAssociateDetailsActivity extends RSMSuperActivity implements TabLayout.OnTabSelectedListener,
        RSMWeekDatePickerFragment.DateRangeListener, TimeCardSignedPopup.ApprovalListener {

    /**
     * Tag passed to every AppLogger call in this class, with the simple class name wrapped in '$'
     * signs.
     */
    private static final String logTag = "$" + RSMTimecardAssociateDetailsActivity.class.getSimpleName() + "$";

    @Bind(R.id.tabs) TabLayout mTcTabLayout;
    @Bind(R.id.ib_back_arrow) ImageButton back_arrow;
    @Bind(R.id.tcDetailsViewPager)
    ViewPager mTcViewPager;
    @Bind(R.id.btn_prev_week)
    ImageButton mPrevBtn;
    @Bind(R.id.btn_next_week)
    ImageButton mNextBtn;
    @Bind(R.id.timecardCalBtn) Button mCalDateBtn;
    @Bind(R.id.tv_timecard_dropdown) TextView mTimecardAction;
    @Bind(R.id.textView1) TextView totalHoursTV;
    @Bind(R.id.textView2) TextView hoursWorkedTV;
    @Bind(R.id.textView3) TextView regularHoursTV;
    @Bind(R.id.textView4) TextView overtimeHoursTV;
    @Bind(R.id.textView6) TextView statusTV;
    @Bind(R.id.img_rqs) ImageView statusIV;
    @Bind(R.id.btn_legend) ImageButton mLegendBtn;
    /**
     * Holds the seven pages that setupTabs rebuilds. The same list object is passed to each new
     * TabPagerAdapter, so clearing and refilling it also changes what an existing adapter returns.
     */
    private ArrayList<PrintOptions> tabPages = new ArrayList<>(0);
    /**
     * Taken from the "selectedPage" extra. onBackClick returns to one of two summary screens for 1
     * and 2, and gives a plain RESULT_OK for any other value, including the default 0.
     */
    private int selectedPage = 0;
    /**
     * Public and static so other classes can read the dates shown. It runs from the day before
     * weekStart to the day after weekEnd and is set to null in onDestroy.
     */
    public static List<String> dateRange;
    @Bind(R.id.associateSelectorLL) LinearLayout associateSelectorLL;
    private TimecardApi timecardService;
    private Calendar calendar;
    /**
     * Display names in the same sorted order as scheduleAssociates, so entry i names the same
     * person in both lists. This list feeds the associate dropdown.
     */
    private ArrayList<String> associateNames = new ArrayList<>();
    /**
     * Fallback positions computed by updateWarningAssociates. The warning arrows use them when the
     * current associate has no neighbour to move to.
     */
    private int prevWarningIndex = 0;
    private int nextWarningIndex = 0;
    @Bind(R.id.associateTV) EditText associateNameTV;
    @Bind(R.id.ass_profile_img)
    ImageView ass_profile_img;
    private RSMSchActiveUsersData selectedAssociate;
    @Bind(R.id.nextAssociateIV) ImageView nextAssociateIV;
    @Bind(R.id.previousAssociateIV) ImageView previousAssociateIV;
    @Bind(R.id.nextAssociateWithWarningIV) ImageView nextAssociateWithWarningIV;
    @Bind(R.id.previousAssociateWithWarningIV) ImageView previousAssociateWithWarningIV;
    @Bind(R.id.coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;
    /**
     * The week bounds as yyyyMMdd strings. They are sent to the API as strings or parsed to int,
     * and they are kept in step with weekStart and weekEnd by the week buttons.
     */
    private String weekStartDate, weekEndDate;
    @Bind(R.id.ib_other_signed)
    ImageButton btnOtherSigned;
    @Bind(R.id.ib_emp_signed)
    ImageButton btnEmpSigned;
    /**
     * True when the "IsFromSchedule" extra is set. It hides all four navigation arrows and stops
     * selectAssociate from opening its dropdown.
     */
    private boolean fromSchedule = false;
    /**
     * selectedDate is the anchor that the week buttons move by seven days. weekStart and weekEnd
     * are derived from it through DateUtils.
     */
    private Date selectedDate, weekStart, weekEnd;
    /**
     * The person whose timecard is requested. The warning arrows set it to 0 as a "no move yet"
     * marker, and updateAssociateHeader always resets it from selectedAssociate before a request.
     */
    private int personId;
    /**
     * The last timecard body received. It is null until the first successful response, and
     * onApprove also replaces it with the server's updated copy.
     */
    private RSMTimecardDetailsData timecardDetails;
    /**
     * Feature flags and authorization codes read from TempDataStore in onCreate.
     * updateSignButtons, onSignedTimeCardClick and the self-edit check compare their values with
     * "Y", "N" and the flow names.
     */
    private Map<String, String> productFeatureMap, authFunctionMap;
    @Bind(R.id.llSignedTimecard)
    LinearLayout llSignedTimecard;
    @Bind(R.id.llTimeCardDeatils)
    LinearLayout llTimeCardDeatils;
    @Bind(R.id.llRegularHours)
    LinearLayout llRegularHours;
    @Bind(R.id.llOvertimeHours)
    LinearLayout llOvertimeHours;
    /**
     * Holds the selected associate's home unit and the reportee type "D", "I" or "N". The reportee
     * type decides which request loadWeekData makes.
     */
    private RSMRequestCalendarFilterModel filterModel;
    private JSONObject loginJson;
    /**
     * Per-person totals for the current week, replaced by each response body. It is the source for
     * the warning lists and for payrollLockTime.
     */
    private ArrayList<RSMPayrollReleaseTotalsData> payrollTotals = new ArrayList<>();
    /**
     * scheduleAssociates is every active user sorted by name. warningAssociates holds only the
     * flagged users, in payroll-totals order. allAssociates holds the flagged users plus the
     * selected one, sorted by name.
     */
    private LinkedList<RSMSchActiveUsersData> scheduleAssociates = new LinkedList<>();
    private LinkedList<RSMSchActiveUsersData> warningAssociates = new LinkedList<>();
    private LinkedList<RSMSchActiveUsersData> allAssociates = new LinkedList<>();
    /**
     * The list from CommonUtils.getAssociateList, sorted in place by display name in onCreate.
     */
    private List<RSMSchActiveUsersData> activeUsers;
    private int loggedInPersonId = 0;
    /**
     * Lock time of the selected person's payroll totals entry, or 0 when there is no entry.
     * fetchTimecardDetails stores it in TempDataStore as a string.
     */
    private long payrollLockTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Any exception during setup is logged and setup stops, leaving the screen partly
        // populated.
        try {
            super.onCreate(savedInstanceState);
            LayoutInflater inflater = (LayoutInflater)
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The inflated layout passes through wrapWithZoom before it is set. ButterKnife.bind
            // has to follow setContentView so the ids can be found.
            setContentView(wrapWithZoom(inflater.inflate(R.layout.timecard_associate_details_fragment, null, false)));
            ButterKnife.bind(this);
            // EventBus rejects a second registration of the same subscriber, so the check is made
            // first.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            calendar = Calendar.getInstance();
            timecardService = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(this), this);
            // The loader stays up until a timecard callback in fetchTimecardDetails dismisses it.
            showLoader();

            Intent i = getIntent();
            activeUsers = CommonUtils.getAssociateList();

            Bundle b = i.getExtras();
            if (b != null) {
                fromSchedule = b.getBoolean("IsFromSchedule");
                weekStartDate = b.getString("weekStartDate");
                weekEndDate = b.getString("weekEndDate");
                if (b.containsKey("selectedPage")) {
                    selectedPage = b.getInt("selectedPage");
                }
                // Posted after this activity registered, so its own updateAssociateList also
                // receives this event on the main thread and shows the banner text.
                if (b.containsKey("banner") && b.getBoolean("banner")) {
                    EventBus.getDefault().post(new MessageEvent(true, b.getString("banner_message"), false));
                }

                try {
                    // All three dates come from weekStartDate; the weekEndDate extra is not parsed
                    // here. If parsing fails the dates stay null, c.setTime(weekStart) below
                    // throws, and the outer catch ends setup.
                    weekStart = DateUtils.startOfWeek((new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).parse(weekStartDate));
                    weekEnd = DateUtils.endOfWeek((new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).parse(weekStartDate));
                    selectedDate = (new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).parse(weekStartDate);
                } catch (ParseException pe) {
                    AppLogger.error(logTag, pe);
                }

                associateNames.clear();

                if (fromSchedule) {
                    previousAssociateIV.setVisibility(View.INVISIBLE);
                    nextAssociateIV.setVisibility(View.INVISIBLE);
                    previousAssociateWithWarningIV.setVisibility(View.INVISIBLE);
                    nextAssociateWithWarningIV.setVisibility(View.INVISIBLE);
                    // Clearing the compound drawables removes the associate field's side images
                    // along with the arrows, so the dropdown is not offered.
                    associateNameTV.setCompoundDrawables(null, null, null, null);
                }

                // Pads the week by one day on each side before the dates are listed into
                // dateRange.
                Calendar c = Calendar.getInstance();
                c.setTime(weekStart);
                c.add(Calendar.DATE, -1);

                Date prevDateStr = c.getTime();

                c.setTime(weekEnd);
                c.add(Calendar.DATE, 1);

                Date nextDateStr = c.getTime();

                dateRange = DateUtils.listDatesWithDefaultPattern(prevDateStr, nextDateStr);

                // Sorting first makes associateNames and scheduleAssociates share one name order,
                // which the next and previous arrows step through.
                Collections.sort(activeUsers, new DisplayNameComparator());
                for (int a = 0; a < activeUsers.size(); a++) {
                    associateNames.add(activeUsers.get(a).getDisplayName());
                    scheduleAssociates.add(activeUsers.get(a));
                }
                mCalDateBtn.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.dayMonthYear, Locale.getDefault()).format(weekStart));
                loggedInPersonId = TempDataStore.getInstance().getInt("LOGGED_IN_USER_PERSON_ID");
                // The associate extra is required: getHomeUnitId is called on it a few lines
                // below, and a missing extra ends setup through the catch.
                selectedAssociate = (RSMSchActiveUsersData) b.getSerializable("AssociateDetails");
                productFeatureMap = (Map<String, String>) TempDataStore.getInstance().getObject(new com.google.common.reflect.TypeToken<Map<String, String>>() {
                }.getType(), "CONTEXT_PRODUCT_FEATURE_MAP");
                authFunctionMap = (Map<String, String>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, String>>() {
                }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP");
                // Published for the fragments and dialogs that read SELECTED_ASSOCIATE.
                TempDataStore.getInstance().putObject(new TypeToken<RSMSchActiveUsersData>() {
                }.getType(), "SELECTED_ASSOCIATE", selectedAssociate);

                String loginContextJson = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
                }.getType(), "LOGIN_CONTEXT_DATA");
                filterModel = new RSMRequestCalendarFilterModel();
                filterModel.setUnitId(selectedAssociate.getHomeUnitId());
                // Kept for loadWeekData, which reads userBasicDetails.userId from it when the
                // filter has no associate id.
                loginJson = new JSONObject(loginContextJson);
                RSMUiCustomizationData uiCustomizationData = (RSMUiCustomizationData) TempDataStore.getInstance().getObject(new TypeToken<RSMUiCustomizationData>() {
                }.getType(), "UI_CUSTOMIZATION_DETAILS");

                // Only "D" and "I" are kept. Any other reportee type, including null, becomes "N",
                // which sends loadWeekData to the unit-wide totals request.
                if ("D".equals(uiCustomizationData.getReporteeType())) {
                    filterModel.setMyReport("D");
                } else if ("I".equals(uiCustomizationData.getReporteeType())) {
                    filterModel.setMyReport("I");
                } else {
                    filterModel.setMyReport("N");
                }

                // updateHoursAndStatus checks the same flag and then skips writing the regular and
                // overtime values.
                if (TempDataStore.getInstance().getBoolean("HIDE_HOURS_DETAIS_IN_TIMECARD")) {
                    llOvertimeHours.setVisibility(View.GONE);
                    llRegularHours.setVisibility(View.GONE);
                }

                // Starts the load chain: payroll totals, then warning lists, then timecard
                // details.
                loadWeekData();
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Clears the static so no other class reads this screen's week after it is destroyed.
        dateRange = null;
    }

    /**
     * Redraws the photo, name and action dropdown for selectedAssociate and syncs personId.
     * fetchTimecardDetails calls it before each request, so the header changes before the data
     * arrives.
     */
    private void updateAssociateHeader() throws Exception {
        // Removes the previous associate's photo so it does not show while the new one loads.
        ass_profile_img.setImageDrawable(null);
        if (GlobalData.getInstance().getBoolean("SHOW_PROFILE_ICON")) {
            if (!UrlSettings.isBlankString(selectedAssociate.getProfileImageURL())) {
                // replaceFirst drops the first '/' in the stored image path before it is joined to
                // the server URL.
                final com.bumptech.glide.load.model.GlideUrl url = RemoteApi.buildGlideUrl(UrlSettings.getServerUrl(this), selectedAssociate.getProfileImageURL().replaceFirst("\\/", ""));
                Glide.with(this)
                        .load(url)
                        .asBitmap()
                        .centerCrop()
                        .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(ass_profile_img) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                ass_profile_img.setImageDrawable(circularBitmapDrawable);
                            }
                        });
            } else {
                // With no photo URL, a default picture is set as the background by gender code.
                // "F" gets the female image; "M" and every other code get the male image.
                if ("F".equals(selectedAssociate.getGenderCd())) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        ass_profile_img.setBackgroundResource(R.drawable.rsm_default_profile_pic_female);
                    } else {
                        ass_profile_img.setBackgroundResource(R.drawable.rsm_default_profile_pic_female);
                    }
                } else if ("M".equals(selectedAssociate.getGenderCd())) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        ass_profile_img.setBackgroundResource(R.drawable.rsm_default_profile_pic_male);
                    } else {
                        ass_profile_img.setBackgroundResource(R.drawable.rsm_default_profile_pic_male);
                    }
                } else {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        ass_profile_img.setBackgroundResource(R.drawable.rsm_default_profile_pic_male);
                    } else {
                        ass_profile_img.setBackgroundResource(R.drawable.rsm_default_profile_pic_male);
                    }
                }
            }
        } else {
            // With profile icons switched off, the image view is removed from the layout entirely.
            ass_profile_img.setVisibility(View.GONE);
        }
        associateNameTV.setText(selectedAssociate.getDisplayName());
        this.personId = selectedAssociate.getPersonId();

        // Hides the actions dropdown only when the user is viewing their own timecard and
        // TC_SELF_EDIT is not "Y".
        if ((loggedInPersonId == personId && !"Y".equals(authFunctionMap.get(getString(R.string.TC_SELF_EDIT))))) {
            mTimecardAction.setVisibility(View.GONE);
        } else {
            mTimecardAction.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.timecardCalBtn)
    void selectCalDate() {
        // Opens the week picker with the current week strings. A pick comes back through
        // onRangeSelected on this activity.
        try {
            (new RSMWeekDatePickerFragment(mCalDateBtn, weekStartDate, weekEndDate,
                    true, "FROM_TIMECARD_DETAILS", this)).show(getSupportFragmentManager(), "");
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAssociateList(MessageEvent event) {
        try {
            if (event.isSuccess()) {
                if (CommonUtils.isNullOrBlank(event.getMessage()))
                    return;
                else {
                    if (event.isBannerOnly()) {
                        showSnackbar(event.getMessage(), mCoordinatorLayout, R.color.rsm_banner_success, true);
                    } else {
                        showSnackbar(event.getMessage(), mCoordinatorLayout, R.color.rsm_banner_success, true);
                        loadWeekData();
                    }
                }
            } else {
                showSnackbar(event.getMessage(), mCoordinatorLayout, R.color.rsm_banner_failure, false);
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    @OnClick(R.id.btn_next_week)
    void onNextDayClick() {
        try {
            calendar.setTime(selectedDate);

            calendar.add(Calendar.DATE, 7);
            selectedDate = calendar.getTime();
            weekStart = DateUtils.startOfWeek(selectedDate);
            weekEnd = DateUtils.endOfWeek(selectedDate);

            Calendar c = Calendar.getInstance();
            c.setTime(weekStart);
            c.add(Calendar.DATE, -1);
            Date prevDateStr = c.getTime();

            c.setTime(weekEnd);
            c.add(Calendar.DATE, 1);

            Date nextDateStr = c.getTime();
            dateRange = DateUtils.listDatesWithDefaultPattern(prevDateStr, nextDateStr);
            weekStartDate = (new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).format(weekStart);
            // Shares the new week start under SELECTED_DATE for other screens.
            TempDataStore.getInstance().putString("SELECTED_DATE", weekStartDate);
            weekEndDate = (new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).format(weekEnd);
            mCalDateBtn.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.dayMonthYear, Locale.getDefault()).format(weekStart));
            showLoader();
            loadWeekData();
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    @OnClick(R.id.btn_prev_week)
    void onPrevDayClick() {
        try {
            calendar.setTime(selectedDate);

            calendar.add(Calendar.DATE, -7);
            selectedDate = calendar.getTime();
            weekStart = DateUtils.startOfWeek(selectedDate);
            weekEnd = DateUtils.endOfWeek(selectedDate);

            Calendar c = Calendar.getInstance();
            c.setTime(weekStart);
            c.add(Calendar.DATE, -1);
            Date prevDateStr = c.getTime();

            c.setTime(weekEnd);
            c.add(Calendar.DATE, 1);

            Date nextDateStr = c.getTime();
            dateRange = DateUtils.listDatesWithDefaultPattern(prevDateStr, nextDateStr);
            weekStartDate = (new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).format(weekStart);
            TempDataStore.getInstance().putString("SELECTED_DATE", weekStartDate);
            weekEndDate = (new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).format(weekEnd);
            mCalDateBtn.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.dayMonthYear, Locale.getDefault()).format(weekStart));
            showLoader();
            fetchTimecardDetails();
            loadWeekData();
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    @OnClick(R.id.tv_timecard_dropdown)
    void onActionClick() {
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            RSMTimecardDetailsActionsFragment tab_action_popup_fragment = new RSMTimecardDetailsActionsFragment();
            // newInstance is called on a fresh fragment, and the dialog it returns is shown.
            // timecardDetails may still be null if no timecard has loaded yet.
            tab_action_popup_fragment.newInstance(weekStartDate, timecardDetails, selectedAssociate).show(ft, "dialog");
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    @OnClick(R.id.ib_back_arrow)
    void onBackClick() {
        try {
            // Each branch returns the current week strings with IS_WEEKLY true. Pages 1 and 2 use
            // the same custom result code with an intent naming their summary screen, and any
            // other page uses RESULT_OK.
            if (selectedPage == 1) {
                Intent weeklyOverview = new Intent(getApplicationContext(), RSMManagerSummaryTabActivity.class);
                weeklyOverview.putExtra("SEL_WEEK_START_DATE", weekStartDate);
                weeklyOverview.putExtra("SEL_WEEK_END_DATE", weekEndDate);
                weeklyOverview.putExtra("IS_WEEKLY", true);
                setResult(8888, weeklyOverview);
                finish();
            } else if (selectedPage == 2) {
                Intent weeklyOverview = new Intent(getApplicationContext(), RSMManagerSummaryErrorDetailsTabActivity.class);
                weeklyOverview.putExtra("SEL_WEEK_START_DATE", weekStartDate);
                weeklyOverview.putExtra("SEL_WEEK_END_DATE", weekEndDate);
                weeklyOverview.putExtra("IS_WEEKLY", true);
                setResult(8888, weeklyOverview);
                finish();
            } else {
                Intent weeklyOverview = new Intent();
                weeklyOverview.putExtra("SEL_WEEK_START_DATE", weekStartDate);
                weeklyOverview.putExtra("SEL_WEEK_END_DATE", weekEndDate);
                weeklyOverview.putExtra("IS_WEEKLY", true);
                setResult(RESULT_OK, weeklyOverview);
                finish();
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    @OnClick(R.id.nextAssociateIV)
    void onNextAssociateClick() {
        try {
            for (int index = 0; index < scheduleAssociates.size(); index++) {
                if (scheduleAssociates.get(index).getPersonId() == selectedAssociate.getPersonId()) {
                    int nextPersonIndex = index + 1;
                    if (nextPersonIndex < scheduleAssociates.size()) {
                        selectedAssociate = scheduleAssociates.get(nextPersonIndex);
                        this.personId = selectedAssociate.getPersonId();
                        fetchTimecardDetails();
                        return;
                    }
                }
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    @OnClick(R.id.previousAssociateIV)
    void onPreviousAssociateClick() {
        try {
            for (int index = 0; index < scheduleAssociates.size(); index++) {
                if (scheduleAssociates.get(index).getPersonId() == selectedAssociate.getPersonId()) {
                    int nextPersonIndex = index - 1;
                    if (nextPersonIndex >= 0) {
                        selectedAssociate = scheduleAssociates.get(nextPersonIndex);
                        this.personId = selectedAssociate.getPersonId();
                        fetchTimecardDetails();
                        return;
                    }
                }
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    @OnClick(R.id.nextAssociateWithWarningIV)
    void onNextAssociateWithWarningClick() {
        try {
            // 0 here means no new associate has been chosen yet; the check below relies on that
            // marker.
            personId = 0;
            for (int index = 0; index < warningAssociates.size(); index++) {
                if (warningAssociates.get(index).getPersonId() == selectedAssociate.getPersonId()) {
                    int nextPersonIndex = index + 1;
                    if (nextPersonIndex < warningAssociates.size()) {
                        this.selectedAssociate = warningAssociates.get(nextPersonIndex);
                        this.personId = selectedAssociate.getPersonId();
                        break;
                    }
                }
            }

            if (this.personId == 0 && (!UrlSettings.isEmptyList(warningAssociates)) && warningAssociates.size() > nextWarningIndex) {
                this.selectedAssociate = warningAssociates.get(nextWarningIndex);
                this.personId = selectedAssociate.getPersonId();
            }
            fetchTimecardDetails();
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    @OnClick(R.id.previousAssociateWithWarningIV)
    void onPreviousAssociateWithWarningClick() {
        try {
            personId = 0;
            for (int index = 0; index < warningAssociates.size(); index++) {
                if (warningAssociates.get(index).getPersonId() == selectedAssociate.getPersonId()) {
                    int nextPersonIndex = index - 1;
                    if (nextPersonIndex >= 0) {
                        selectedAssociate = warningAssociates.get(nextPersonIndex);
                        this.personId = selectedAssociate.getPersonId();
                        break;
                    }
                }
            }
            if (this.personId == 0 && (!UrlSettings.isEmptyList(warningAssociates)) && warningAssociates.size() > prevWarningIndex) {
                this.selectedAssociate = warningAssociates.get(prevWarningIndex);
                this.personId = selectedAssociate.getPersonId();
            }
            fetchTimecardDetails();
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    // Collects associates that have missed punches, warnings, errors or unscheduled time,
    // and works out the neighbouring indexes around the selected associate.
    public void updateWarningAssociates() throws Exception {
        // Both lists are rebuilt on each call. When payrollTotals is empty they stay empty, and
        // the two indexes keep their earlier values.
        warningAssociates.clear();
        allAssociates.clear();
        if (!UrlSettings.isEmptyCollection(payrollTotals)) {
            for (int i = 0; i < payrollTotals.size(); i++) {
                for (int j = 0; j < activeUsers.size(); j++) {
                    if (payrollTotals.get(i).getPersonId() == activeUsers.get(j).getPersonId()) {
                        // A person is flagged when any of the five counters is above zero. Only
                        // people found in activeUsers are added, matched by personId.
                        if (payrollTotals.get(i).getMissedPunchCount() > 0 || payrollTotals.get(i).getWarnCount() > 0 || payrollTotals.get(i).getErrorCount() > 0 || payrollTotals.get(i).getUnschAbsence() > 0 || payrollTotals.get(i).getUnschWork() > 0) {
                            warningAssociates.add(activeUsers.get(j));
                            allAssociates.add(activeUsers.get(j));
                        }
                    }
                }
            }

            // The selected associate is added to allAssociates if it is not flagged, so its place
            // among the flagged names can still be found.
            boolean isSelectedListed = false;
            for (int j = 0; j < allAssociates.size(); j++) {
                if (allAssociates.get(j).getPersonId() == selectedAssociate.getPersonId()) {
                    isSelectedListed = true;
                }
            }
            if (!isSelectedListed) {
                allAssociates.add(selectedAssociate);
            }
            // Example: with sorted names Ann, Bob and Cal and Bob selected, j is 1, which gives
            // nextWarningIndex 2 and prevWarningIndex 0.
            Collections.sort(allAssociates, new DisplayNameComparator());
            for (int j = 0; j < allAssociates.size(); j++) {
                if (allAssociates.get(j).getPersonId() == selectedAssociate.getPersonId()) {
                    if (j >= 0 && j < allAssociates.size()) {
                        nextWarningIndex = j + 1;
                        prevWarningIndex = j - 1;
                    }
                }
            }
            if (prevWarningIndex < 0) {
                prevWarningIndex = 0;
            }
            if (nextWarningIndex > warningAssociates.size()) {
                prevWarningIndex = warningAssociates.size() - 1;
            }
        }
    }

    /**
     * Raw comparator that casts both arguments to RSMSchActiveUsersData. String.compareTo is
     * case-sensitive, so "Zoe" sorts before "adam", and a null display name throws.
     */
    public class DisplayNameComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            return compareDisplayNames((RSMSchActiveUsersData) o1, (RSMSchActiveUsersData) o2);
        }

        public int compareDisplayNames(RSMSchActiveUsersData cat1, RSMSchActiveUsersData cat2) {
            return cat1.getDisplayName().compareTo(cat2.getDisplayName());
        }
    }

    @OnClick(R.id.btn_legend)
    void onLegendClick() {
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            TimecardDetailsLegendDialog tab_action_legend_fragment = new TimecardDetailsLegendDialog();
            tab_action_legend_fragment.show(ft, "dialog");
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    /**
     * Central reload for the current person and week. It shows the loader, redraws the header and
     * requests the timecard with weekEndDate parsed as an int. On success it caches the data and
     * redraws totals, sign buttons and tabs. On failure it rebuilds the tabs from the old data. A
     * non-numeric weekEndDate throws before the request goes out and hides the loader.
     */
    private void fetchTimecardDetails() {
        showLoader();
        try {
            updateAssociateHeader();
            timecardService.getAssociateTimecardDetails(personId, Integer.parseInt(weekEndDate))
                    .enqueue(new Callback<RSMTimecardDetailsData>() {

                        @Override
                        public void onResponse(Call<RSMTimecardDetailsData> call, Response<RSMTimecardDetailsData> response) {
                            // A false return from handleResponse is taken to mean the body can be
                            // used.
                            if (!RemoteApi.handleResponse(RSMTimecardAssociateDetailsActivity.this, response)) {
                                timecardDetails = response.body();
                                // Fragments and popups read the timecard, the editable flag and
                                // the lock time from these TempDataStore keys.
                                TempDataStore.getInstance().putObject(new TypeToken<RSMTimecardDetailsData>() {
                                }.getType(), "TIMECARD_DETAILS_DATA", timecardDetails);
                                cacheActivityCodes(timecardDetails.getActivityCodes());
                                TempDataStore.getInstance().putBoolean("IS_TIMECARD_EDITABLE", timecardDetails.isEditable());
                                try {
                                    payrollLockTime = 0;
                                    // If several totals entries match the person, the last one's
                                    // lock time wins. With no match, the stored value stays "0".
                                    if (selectedAssociate != null) {
                                        if (!CommonUtils.isCollectionEmpty(payrollTotals)) {
                                            for (RSMPayrollReleaseTotalsData totalsData : payrollTotals) {
                                                if (totalsData.getPersonId() == selectedAssociate.getPersonId()) {
                                                    payrollLockTime = totalsData.getLockTime();
                                                }
                                            }
                                        }
                                    }

                                    TempDataStore.getInstance().putString("PAYROLL_RELEASE_LOCK_TIME", String.valueOf(payrollLockTime));
                                    updateHoursAndStatus();
                                    // Tabs are rebuilt after timecardDetails is set so the warning
                                    // badge counts the new warnings.
                                    setupTabs();
                                } catch (Exception ex) {
                                    AppLogger.error(logTag, ex);
                                }
                                dismissProgressDialog();
                            } else {
                                dismissProgressDialog();
                            }
                        }

                        @Override
                        public void onFailure(Call<RSMTimecardDetailsData> call, Throwable t) {
                            AppLogger.warn(logTag, t.getMessage());
                            try {
                                setupTabs();
                            } catch (Exception ex) {
                                AppLogger.error(logTag, ex);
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
     * Parses entries of the form code##description##unitIds and merges them into the
     * ACTIVITY_CODE_DESC map, where a new entry replaces an older one with the same code. Example:
     * "A1##Break##" splits into "A1", "Break" and "", so its unit ids are set to "". An entry with
     * fewer than three parts, or a null list, throws before the merge, and that call caches
     * nothing.
     */
    private void cacheActivityCodes(List<String> activityCodes) {
        Map<String, RSMActivityCodeModel> tempMap = new HashMap<>();
        String[] activityDetail;
        try {
            for (int i = 0; i < activityCodes.size(); i++) {
                activityDetail = activityCodes.get(i).split("##", 3);
                RSMActivityCodeModel activityCodeModel = new RSMActivityCodeModel();
                activityCodeModel.setActivityCode(activityDetail[0]);
                activityCodeModel.setDescription(activityDetail[1]);
                if (!UrlSettings.isBlankString(activityDetail[2])) {
                    activityCodeModel.setUnitIds(activityDetail[2]);
                } else {
                    activityCodeModel.setUnitIds("");
                }
                tempMap.put(activityDetail[0], activityCodeModel);
            }
            Map<String, RSMActivityCodeModel> activityCodeDesc = (Map<String, RSMActivityCodeModel>) TempDataStore.getInstance().getObject(new TypeToken<Map<String, RSMActivityCodeModel>>() {
            }.getType(), "ACTIVITY_CODE_DESC");
            if (activityCodeDesc == null) {
                activityCodeDesc = new HashMap<>();
            }
            activityCodeDesc.putAll(tempMap);
            TempDataStore.getInstance().putObject(new TypeToken<Map<String, RSMActivityCodeModel>>() {
            }.getType(), "ACTIVITY_CODE_DESC", activityCodeDesc);
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }


    /**
     * Writes the pay and work totals with an "h" suffix. Regular and overtime hours are summed
     * only from pay details whose category equals the matching string resource; other categories
     * are left out. It then sets the release status and refreshes the sign buttons. A null
     * timecard leaves the header unchanged.
     */
    private void updateHoursAndStatus() throws Exception {
        if (timecardDetails != null) {
            totalHoursTV.setText(CommonUtils.formatSignedDuration(timecardDetails.getPayDuration()) + "h");
            hoursWorkedTV.setText(CommonUtils.formatSignedDuration(timecardDetails.getWorkDuration()) + "h");
            if (timecardDetails.getPayDetails() != null && timecardDetails.getPayDetails().size() > 0) {
                long regularDur = 0, otDur = 0;
                for (RSMTimecardPayDetailsData payDetailsData : timecardDetails.getPayDetails()) {
                    if (payDetailsData.getPayCategory().equals(getString(R.string.rsm_regular_pay))) {
                        regularDur += payDetailsData.getPayDuration();
                    } else if (payDetailsData.getPayCategory().equals(getString(R.string.rsm_overtime_pay))) {
                        otDur += payDetailsData.getPayDuration();
                    }
                }
                if (!TempDataStore.getInstance().getBoolean("HIDE_HOURS_DETAIS_IN_TIMECARD")) {
                    regularHoursTV.setText(CommonUtils.formatSignedDuration(regularDur) + "h");
                    overtimeHoursTV.setText(CommonUtils.formatSignedDuration(otDur) + "h");
                }

            } else {
                // DecimalFormat "##.##" prints 0.0 as "0", so both rows show "0" followed by the
                // R_1000000000032 string.
                String hoursToBeDisplayed = String.valueOf(new DecimalFormat("##.##").format(0.0));
                if (!TempDataStore.getInstance().getBoolean("HIDE_HOURS_DETAIS_IN_TIMECARD")) {
                    regularHoursTV.setText(hoursToBeDisplayed + getString(R.string.R_1000000000032));
                    overtimeHoursTV.setText(hoursToBeDisplayed + getString(R.string.R_1000000000032));
                }
            }
            // A released timecard shows the check icon; any other timecard shows the pending icon.
            if (timecardDetails.isReleased()) {
                statusTV.setText(R.string.R_1000000000377);
                statusIV.setBackgroundResource(R.drawable.rsm_checkgreen);
            } else {
                statusTV.setText(R.string.R_1000000000378);
                statusIV.setBackgroundResource(R.drawable.rsm_ta_pending);
            }
            totalHoursTV.setText(CommonUtils.formatSignedDuration(timecardDetails.getPayDuration()) + "h");
            updateSignButtons();
        }
    }

    /**
     * Both buttons start hidden. Approval mode "B" shows both, "O" shows only the other-signed
     * button, "S" shows only the employee button, and "N" shows them only if the sign-off flow is
     * not "None", in which case only the employee button appears. The signed codes then pick the
     * drawables, and "X" or a blank code hides that button. Example: mode "O" with otherSigned "S"
     * shows only the other-signed button, using its signed image.
     */
    private void updateSignButtons() {
        btnEmpSigned.setVisibility(View.GONE);
        btnOtherSigned.setVisibility(View.GONE);
        if ("N".equals(productFeatureMap.get("TCARD_APPROVAL_MODE")) && "None".equals(productFeatureMap.get("TCARD_SIGNOFF_FLOW"))) {
            btnEmpSigned.setVisibility(View.GONE);
            btnOtherSigned.setVisibility(View.GONE);
        } else {
            if (!"N".equals(productFeatureMap.get("TCARD_APPROVAL_MODE"))) {
                switch (productFeatureMap.get("TCARD_APPROVAL_MODE")) {
                    case "B":
                        btnEmpSigned.setVisibility(View.VISIBLE);
                        btnOtherSigned.setVisibility(View.VISIBLE);
                        break;
                    case "O":
                        btnEmpSigned.setVisibility(View.GONE);
                        btnOtherSigned.setVisibility(View.VISIBLE);
                        break;
                    case "S":
                        btnEmpSigned.setVisibility(View.VISIBLE);
                        btnOtherSigned.setVisibility(View.GONE);
                        break;
                    case "N":
                    default:
                        btnEmpSigned.setVisibility(View.GONE);
                        btnOtherSigned.setVisibility(View.GONE);
                        break;
                }
                if (!CommonUtils.isNullOrBlank(timecardDetails.getOtherSigned())) {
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
                } else {
                    btnEmpSigned.setVisibility(View.GONE);
                    btnOtherSigned.setVisibility(View.GONE);
                }
            }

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

    @OnClick(R.id.ib_emp_signed)
    void onSignedTimeCardClick() {
        if (!RfxCollectionUtils.isEmpty(productFeatureMap) && productFeatureMap.containsKey("TCARD_SIGNOFF_FLOW") && !"None".equals(productFeatureMap.get("TCARD_SIGNOFF_FLOW")) && !"TimecardSelfSignOff".equals(productFeatureMap.get("TCARD_SIGNOFF_FLOW"))) {
            if ("Y".equals(authFunctionMap.get(getString(R.string.TC_APPROVE_OTHER))) && !timecardDetails.getSigned().equals("S")) {
                if ("TimecardSelfSignOffFollowedByManagerSignOff".equals(productFeatureMap.get("TCARD_SIGNOFF_FLOW")) && timecardDetails.getSigned().equals("I")) {
                    new TimeCardSignedPopup(this, this, llTimeCardDeatils);
                } else if ("TimecardManagerSignOff".equals(productFeatureMap.get("TCARD_SIGNOFF_FLOW")) || "TimecardManagerSignOffFollowedBySelfSignOff".equals(productFeatureMap.get("TCARD_SIGNOFF_FLOW")) || "TimecardNoOrderBothManagerSelfSignOff".equals(productFeatureMap.get("TCARD_SIGNOFF_FLOW"))) {
                    new TimeCardSignedPopup(this, this, llTimeCardDeatils);
                } else {
                    showMessage(getResources().getString(R.string.R_1000000000114), getResources().getString(R.string.R_1000000000593));
                }
            } else if ("Y".equals(authFunctionMap.get(getString(R.string.TC_APPROVE_SELF))) && !timecardDetails.getSigned().equals("S")) {
                new TimeCardSignedPopup(this, this, llTimeCardDeatils);
            } else {
                showMessage(getResources().getString(R.string.R_1000000000114), getResources().getString(R.string.R_1000000000593));
            }
        }
    }

    @OnClick(R.id.associateTV)
    @SuppressWarnings("unused")
    void selectAssociate(View view) {
        try {
            // Associates opened from the schedule cannot be switched here.
            if (!fromSchedule) {
                new TaskDropDownPopup(view, this, associateNameTV, associateNames, 0, new TaskDropDownPopup.ItemSelectListener() {

                    @Override
                    public void onItemSelected(String selectedTask, RSMTaskListData taskListData) {
                        associateNameTV.setText(selectedTask);
                        // Matches the picked text against display names, so with duplicate names
                        // the first user in sorted order is chosen.
                        for (int a = 0; a < activeUsers.size(); a++) {
                            if (activeUsers.get(a).getDisplayName().equals(selectedTask)) {
                                selectedAssociate = activeUsers.get(a);
                                TempDataStore.getInstance().putObject(new TypeToken<RSMSchActiveUsersData>() {
                                }.getType(), "SELECTED_ASSOCIATE", selectedAssociate);
                                personId = selectedAssociate.getPersonId();

                                if (loggedInPersonId == personId && !"Y".equals(authFunctionMap.get(getString(R.string.TC_SELF_EDIT)))) {
                                    mTimecardAction.setVisibility(View.GONE);
                                } else {
                                    mTimecardAction.setVisibility(View.VISIBLE);
                                }
                                fetchTimecardDetails();

                                break;
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }


    /**
     * Builds the seven pages in a fixed order. Tab position i opens page i, and updateWarningBadge
     * finds the warnings page by its label, R_1000000000162. Existing tabs are removed first, and
     * a new adapter is set on every call.
     */
    private void setupTabs() throws Exception {
        tabPages.clear();
        tabPages.add(new RSMTimecardDetailsFragment().newInstance(getString(R.string.R_1000000000014), weekStartDate));
        tabPages.add(new RSMTimecardRawPunchesFragment().newInstance(getString(R.string.R_1000000000161), weekStartDate));
        tabPages.add(new RSMTimecardWarningsFragment().newInstance(getString(R.string.R_1000000000162), weekStartDate));
        tabPages.add(new RSMTimecardSpecialPayFragment().newInstance(getString(R.string.R_1000000000163), weekStartDate));
        tabPages.add(new RSMTimecardAuditFragment().newInstance(getString(R.string.R_1000000000164)));
        tabPages.add(new RSMTimecardNotesFragment().newInstance(getString(R.string.R_1000000000095)));
        tabPages.add(new RSMTimecardPayResultsFragment().newInstance(getString(R.string.R_1000000000165)));
        mTcTabLayout.removeAllTabs();
        addTabViews(tabPages);
        setupViewPager(tabPages);
    }

    /**
     * Each tab gets a custom view with a title and a badge row that stays hidden unless
     * updateWarningBadge shows it.
     */
    private void addTabViews(ArrayList<PrintOptions> tabPages) throws Exception {
        for (int a = 0; a < tabPages.size(); a++) {
            TabLayout.Tab tabLayout = mTcTabLayout.newTab();
            View fr = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            TextView tabTitle = (TextView) fr.findViewById(R.id.tv_title);
            tabTitle.setTypeface(Typeface.DEFAULT);
            TextView tabCount = (TextView) fr.findViewById(R.id.tv_count);
            TableRow tabCountBadge = (TableRow) fr.findViewById(R.id.badgeCount);
            tabLayout.setCustomView(fr);
            tabTitle.setText(tabPages.get(a).getLabel());
            updateWarningBadge(tabPages.get(a).getLabel(), tabCountBadge, tabCount);
            mTcTabLayout.addTab(tabLayout);
        }
        StyleManager.getInstance().applyTabIndicatorColor(this, mTcTabLayout);
        mTcViewPager.setCurrentItem(0);
        mTcTabLayout.addOnTabSelectedListener(this);
    }

    /**
     * Counts warnings whose review status is "N". Example: statuses N, Y, N give a badge of "2".
     * The badge appears whenever the list is non-empty, so it can show "0".
     */
    private void updateWarningBadge(String label, TableRow tableRow, TextView textView) {
        try {
            if (timecardDetails != null) {
                if (label.equals(getString(R.string.R_1000000000162))) {
                    if (timecardDetails.getWarnings() != null && timecardDetails.getWarnings().size() > 0) {
                        int count = 0;
                        for (RSMTimecardWarningsData warning : timecardDetails.getWarnings()) {
                            if (warning.getReviewStatus().equals("N")) {
                                count++;
                            }
                        }
                        tableRow.setVisibility(View.VISIBLE);
                        textView.setText(count + "");
                    }
                }
            }
        } catch (Exception ex) {
            AppLogger.error(logTag, ex);
        }
    }

    private void setupViewPager(ArrayList<PrintOptions> tabPages) throws Exception {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), tabPages);
        mTcViewPager.setAdapter(adapter);
        // A swipe selects the matching tab, and onTabSelected moves the pager to that tab. Each
        // side updates the other, so tab and page stay in step.
        mTcViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                TabLayout.Tab tabLayout = mTcTabLayout.getTabAt(position);
                PrintOptions fragment = tabPages.get(position);
                if (tabLayout != null && fragment != null) {
                    tabLayout.select();
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public void onTabSelected(TabLayout.Tab tabLayout) {
        mTcViewPager.setCurrentItem(tabLayout.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onRangeSelected(String startDate, String endDate) {
        try {
            showLoader();
            weekStartDate = startDate;
            weekEndDate = endDate;
            selectedDate = (new SimpleDateFormat("yyyyMMdd", Locale.getDefault())).parse(weekStartDate);
            weekStart = selectedDate;
            mCalDateBtn.setText(getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.dayMonthYear, Locale.getDefault()).format(weekStart));
            loadWeekData();
        } catch (Exception e) {
            AppLogger.error(logTag, e);
        }
    }

    @Override
    public void onApprove() {
        showLoader();
        TimecardApi timecardService = RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(this), this);

        timecardService.acceptTimecard(selectedAssociate.getPersonId(), timecardDetails.getTimecardId(), "OTHER_APPROVAL", weekStartDate, weekEndDate).enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (!RemoteApi.handleResponse(RSMTimecardAssociateDetailsActivity.this, response, new boolean[]{false})) {
                        JsonObject json = response.body();
                        String message = RemoteApi.extractMessage(RSMTimecardAssociateDetailsActivity.this, json.toString());
                        if (!CommonUtils.isNullOrBlank(message)) {
                            showSnackbar(message, mCoordinatorLayout, R.color.rsm_banner_success, true);
                            JsonObject updatedTimecardJsonObj = json.get("metaInfo").getAsJsonObject().get("updatedTimecard").getAsJsonObject();
                            Gson gson = new GsonBuilder().create();
                            RSMTimecardDetailsData updatedTimecard = gson.fromJson(updatedTimecardJsonObj, RSMTimecardDetailsData.class);
                            EventBus.getDefault().post(new RSMUpdateTimecardEvent(true, "", false));
                            timecardDetails = updatedTimecard;
                            loadWeekData();
                            // Redraws the sign buttons from the approval reply at once, before the
                            // reload started above replaces timecardDetails again.
                            updateSignButtons();
                        }
                    }
                    hideLoader("");
                } catch (Exception ex) {
                    hideLoader("");
                    AppLogger.error(logTag, ex);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideLoader("");
            }
        });

    }


    /**
     * Chooses where the week's payroll totals come from. If reporting hierarchy is off, or the
     * reportee type is "N", it uses the unit-wide request. Otherwise it sends a filtered hierarchy
     * request. Every response rebuilds the warning lists and then fetches details, and a failed
     * request still fetches details.
     */
    private void loadWeekData() throws Exception {
        if (!TempDataStore.getInstance().getBoolean("ENABLE_REPORTING_HIERARCHY")) {
            loadPayrollTotals();
        } else if (TempDataStore.getInstance().getBoolean("ENABLE_REPORTING_HIERARCHY") && filterModel.getMyReport().equals("N")) {
            loadPayrollTotals();
        } else if (TempDataStore.getInstance().getBoolean("ENABLE_REPORTING_HIERARCHY") && !filterModel.getMyReport().equals("N")) {

            RSMFetchAssociateRequestDetailsPostData fetchAssociateRequestDetailsPostData = new RSMFetchAssociateRequestDetailsPostData();
            fetchAssociateRequestDetailsPostData.setEffDate(Integer.valueOf(weekStartDate));
            fetchAssociateRequestDetailsPostData.setEndDate(Integer.valueOf(weekEndDate));
            fetchAssociateRequestDetailsPostData.setFetchWeekCalendar(false);
            fetchAssociateRequestDetailsPostData.setFetchChildUnitByOrgLevelMap(true);
            fetchAssociateRequestDetailsPostData.setFetchSpecialDays(false);
            fetchAssociateRequestDetailsPostData.setCodeValues(null);

            RSMFetchRequestCalendarFilterPostData rsmFetchRequestCalendarFilterPostData = new RSMFetchRequestCalendarFilterPostData();
            List<String> categoryIds = new ArrayList<>();
            categoryIds.add("DO");
            categoryIds.add("TO");
            categoryIds.add("AB");

            rsmFetchRequestCalendarFilterPostData.setCategoryIds(categoryIds);
            rsmFetchRequestCalendarFilterPostData.setDepartmentIds(new ArrayList());
            rsmFetchRequestCalendarFilterPostData.setEffDate(Integer.valueOf(weekStartDate));
            rsmFetchRequestCalendarFilterPostData.setEmployeeIds(new ArrayList());
            rsmFetchRequestCalendarFilterPostData.setEndDate(Integer.valueOf(weekEndDate));
            rsmFetchRequestCalendarFilterPostData.setHierarchyLocations(false);
            rsmFetchRequestCalendarFilterPostData.setLocationUnitId(filterModel.getUnitId());

            // With no associate id in the filter, the logged-in user's id from the login context
            // is used as the manager id.
            if (CommonUtils.isNullOrBlank(filterModel.getAssociateId())) {
                rsmFetchRequestCalendarFilterPostData.setManagerId(loginJson.getJSONObject("userBasicDetails").getString("userId"));
            } else {
                rsmFetchRequestCalendarFilterPostData.setManagerId(filterModel.getAssociateId());
            }

            rsmFetchRequestCalendarFilterPostData.setOrgLevel(filterModel.getOrgLevel());
            rsmFetchRequestCalendarFilterPostData.setReporteeType(filterModel.getMyReport());
            String requestStatus = "";
            // Uses the first selected status code, or an empty string when none is selected or the
            // list is empty.
            if (!UrlSettings.isEmptyCollection(filterModel.getStatusList())) {
                for (RSMRequestCalendarFilterData statusGroupFilterData : filterModel.getStatusList()) {
                    if (statusGroupFilterData.isSelected()) {
                        requestStatus = statusGroupFilterData.getCode();
                        break;
                    }
                }
            }

            rsmFetchRequestCalendarFilterPostData.setRequestStatus(requestStatus);
            fetchAssociateRequestDetailsPostData.setRequestsLookupFilter(rsmFetchRequestCalendarFilterPostData);
            fetchAssociateRequestDetailsPostData.setUnitId(filterModel.getUnitId());
            fetchAssociateRequestDetailsPostData.setFetchAllReasonCodes(false);

            RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(RSMTimecardAssociateDetailsActivity.this), RSMTimecardAssociateDetailsActivity.this).fetchAssociateTimecards(fetchAssociateRequestDetailsPostData).enqueue(new Callback<ArrayList<RSMPayrollReleaseTotalsData>>() {

                @Override
                public void onResponse(Call<ArrayList<RSMPayrollReleaseTotalsData>> call, Response<ArrayList<RSMPayrollReleaseTotalsData>> response) {
                    // The body can be null on an error response. Any exception that
                    // updateWarningAssociates throws is caught here, so the details fetch still
                    // runs.
                    payrollTotals = response.body();

                    try {
                        updateWarningAssociates();
                    } catch (Exception ex) {
                        AppLogger.error(logTag, ex);
                    }
                    fetchTimecardDetails();

                }

                @Override
                public void onFailure(Call<ArrayList<RSMPayrollReleaseTotalsData>> call, Throwable t) {
                    try {
                        AppLogger.warn(logTag, t.getMessage());
                        fetchTimecardDetails();
                    } catch (Exception ex) {
                        AppLogger.error(logTag, ex);
                    }
                }
            });
        }
    }

    /**
     * Requests totals for the selected associate's home unit and the current week strings. The
     * callback follows the same steps as the hierarchy request in loadWeekData.
     */
    private void loadPayrollTotals() {
        RemoteApi.createService(TimecardApi.class, UrlSettings.getServerUrl(RSMTimecardAssociateDetailsActivity.this), RSMTimecardAssociateDetailsActivity.this)
                .getUnitTimecards(filterModel.getUnitId(), weekStartDate, weekEndDate).enqueue(new Callback<ArrayList<RSMPayrollReleaseTotalsData>>() {

            @Override
            public void onResponse(Call<ArrayList<RSMPayrollReleaseTotalsData>> call, Response<ArrayList<RSMPayrollReleaseTotalsData>> response) {
                payrollTotals = response.body();
                try {
                    updateWarningAssociates();
                } catch (Exception ex) {
                    AppLogger.error(logTag, ex);
                }
                fetchTimecardDetails();
            }

            @Override
            public void onFailure(Call<ArrayList<RSMPayrollReleaseTotalsData>> call, Throwable t) {
                try {
                    AppLogger.warn(logTag, t.getMessage());
                    fetchTimecardDetails();
                } catch (Exception ex) {
                    AppLogger.error(logTag, ex);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void successBanner() {
    }

    /**
     * Serves the tabPages entries as fragments, each returned as a BaseFragment. Because pages
     * refers to the activity's shared list, the page count follows any rebuild done by setupTabs.
     */
    class TabPagerAdapter extends FragmentStatePagerAdapter {
        ArrayList<PrintOptions> pages;

        @Override
        public Fragment getItem(int position) {
            return getPage(position);
        }

        public TabPagerAdapter(FragmentManager manager, ArrayList<PrintOptions> pages) {
            super(manager);
            this.pages = pages;
        }

        public BaseFragment getPage(int position) {
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }
    }
}

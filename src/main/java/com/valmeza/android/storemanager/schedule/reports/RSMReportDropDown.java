/*
 * Shows a small dialog of schedule report shortcuts at the top right of the screen and opens the
 * report the user picks. onCreateView reads the week start and end dates from the fragment
 * arguments and the schedule context from TempDataStore. It then positions the window and shows or
 * hides each report row according to an authorization map. Each row's handler either starts a
 * dedicated report activity with the dates as extras, or builds a query-string URL for a server
 * report page, passes it through the static RSMScheduleReportWebviewFragment.reportUrl field and
 * starts that screen. The handlers use fields filled in onCreateView, and the dialog dismisses
 * itself once a report has been launched.
 */
package com.valmeza.android.storemanager.schedule.reports;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.DateUtils;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.BaseDialogFragment;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.login.model.RSMManagerWebViews;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleContextData;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The URL handlers use the activity field and the hideProgress method inherited from
 * BaseDialogFragment.
 */
public class RSMReportDropDown extends BaseDialogFragment {
    /**
     * Wraps the simple class name in dollar signs, which gives "$RSMReportDropDown$" as the log
     * tag.
     */
    private static final String logTag = "$" + RSMReportDropDown.class.getSimpleName() + "$";
    /**
     * Copied from the arguments in onCreateView and passed unchanged as an extra to the meal break
     * report.
     */
    private String weekEndDate;
    private RSMApplication application;
    /**
     * Eight-digit yyyyMMdd text. The URL handlers parse it, derive the calendar week and year from
     * it, and also send it unchanged as scheduleDate.
     */
    private String weekStartDate;
    /**
     * The schedule's iteration type, capitalized by CommonUtils; only the weekplan report sends
     * it, as instanceType.
     */
    private String iterationType;
    /**
     * Read once from TempDataStore in onCreateView. The URL handlers take the gen shift id from
     * its basic details, so while it is null those handlers fail inside their try and only log the
     * error.
     */
    private RSMScheduleContextData scheduleContextData;

    /**
     * Each row starts with the visibility set in the layout; applyReportVisibility changes only
     * the rows that its checks reach.
     */
    @Bind(R.id.ll_meal_break_report)
    LinearLayout ll_meal_break_report;
    @Bind(R.id.ll_alert_report)
    LinearLayout ll_alert_report;
    @Bind(R.id.ll_overs_and_shorts_report)
    LinearLayout ll_overs_and_shorts_report;
    @Bind(R.id.tv_overs_and_shorts_report)
    TextView mOverShortsHdr;
    @Bind(R.id.ll_review_schedule_changes_report)
    LinearLayout ll_review_schedule_changes_report;
    @Bind(R.id.ll_weekplan_schedule_report)
    LinearLayout ll_weekplan_schedule_report;
    @Bind(R.id.ll_weekly_employee_schedule_report)
    LinearLayout ll_weekly_employee_schedule_report;
    @Bind(R.id.ll_store_schedule_weekly_report)
    LinearLayout ll_store_schedule_weekly_report;
    @Bind(R.id.ll_notes_report)
    LinearLayout ll_notes_report;

    /**
     * A fragment rebuilt through this constructor reads its week dates back from the arguments
     * that the two-argument constructor sets.
     */
    public RSMReportDropDown() {
    }

    /**
     * The dates are kept in the fragment arguments, so that a rebuilt fragment has them too.
     * weekStartDate must be an eight-digit year-month-day string, because the report handlers
     * parse it with the "yyyyMMdd" pattern.
     */
    @SuppressLint("ValidFragment")
    public RSMReportDropDown(String weekStartDate, String weekEndDate) {
        // These keys must match the ones onCreateView reads back.
        Bundle arguments = new Bundle();
        arguments.putString("WEEK_START_DATE", weekStartDate);
        arguments.putString("WEEK_END_DATE", weekEndDate);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the dialog fragment attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.schedule_report_drop_down_fragment, container, false);
        // Views are bound on the inflated layout; the wrapped view is what the dialog shows
        View wrappedView = wrapWithZoom(view);
        ButterKnife.bind(this, view);
        // Both dates come from the arguments, so they must have been set, which the two-argument
        // constructor does. Without arguments this line throws, and it sits outside the try.
        weekStartDate = getArguments().getString("WEEK_START_DATE");
        weekEndDate = getArguments().getString("WEEK_END_DATE");
        // From here on any failure is only logged. The view is still returned, but the remaining
        // steps, such as window placement and row visibility, are skipped, and the layout defaults
        // stay in place.
        try {
            application = (RSMApplication) getActivity().getApplicationContext();
            Type type = new TypeToken<RSMScheduleContextData>() {
            }.getType();
            // The TypeToken gives TempDataStore the exact type to rebuild the object stored under
            // SCHEDULE_CONTEXT_DATA.
            scheduleContextData = (RSMScheduleContextData) TempDataStore.getInstance().getObject(type, "SCHEDULE_CONTEXT_DATA");

            // A null context or null basic details throws here, which skips the window placement
            // and the visibility rules.
            iterationType = CommonUtils.capitalize(scheduleContextData.getSchBasicDetails().getIterationType());
            Window window = getDialog().getWindow();
            // Pins the dialog to the top right. With this gravity, params.y is an offset down from
            // the top edge, so a value of 100 places the dialog 100 pixels below it.
            window.setGravity(Gravity.TOP | Gravity.RIGHT);
            WindowManager.LayoutParams params = window.getAttributes();
            params.y = 100;
            window.setAttributes(params);
            // Runs after ButterKnife.bind, because it sets visibility on the bound rows.
            applyReportVisibility();

        } catch (Exception exp) {
            AppLogger.error(logTag, exp);
        }
        return wrappedView;
    }

    /**
     * A row is shown only when the authorization map holds exactly "Y" under the key named by the
     * row's string resource; "N", any other value or a missing key hides it. The review, weekplan,
     * weekly employee, notes and overs-and-shorts rows are decided only when IS_WEEKLY is true and
     * the manager views allow schedule reports. Otherwise those rows keep their layout visibility.
     * The store schedule weekly row is never changed here. A null map throws at its first lookup,
     * and onCreateView logs the error.
     */
    private void applyReportVisibility() throws Exception {
        Type typeAuthrization = new TypeToken<Map<String, String>>() {
        }.getType();
        Map<String, String> fuctionMap = (Map<String, String>) (TempDataStore.getInstance().getObject(typeAuthrization, "CONTEXT_AUTHORIZATION_FN_MAP"));
        Type typeManagerReports = new TypeToken<RSMManagerWebViews>() {
        }.getType();
        RSMManagerWebViews mangerViews = (RSMManagerWebViews) (TempDataStore.getInstance().getObject(typeManagerReports, "MANAGER_WEBVIEWS"));
        if (TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
            if (mangerViews != null && mangerViews.isScheduleReports()) {
                // Example: "Y" under this key shows the review row, while "y" or no entry hides
                // it, because "Y".equals is exact and accepts a null value.
                if ("Y".equals(fuctionMap.get(getString(R.string.SCHEDULE_WEEKLY_EDITS)))) {
                    ll_review_schedule_changes_report.setVisibility(View.VISIBLE);
                } else {
                    ll_review_schedule_changes_report.setVisibility(View.GONE);
                }
                if ("Y".equals(fuctionMap.get(getString(R.string.WEEKLY_STORE_SCHEDULE_REPORT)))) {
                    ll_weekplan_schedule_report.setVisibility(View.VISIBLE);
                } else {
                    ll_weekplan_schedule_report.setVisibility(View.GONE);
                }
                if ("Y".equals(fuctionMap.get(getString(R.string.WEEKLY_ASSOCIATE_SCHEDULE_REPORT)))) {
                    ll_weekly_employee_schedule_report.setVisibility(View.VISIBLE);
                } else {
                    ll_weekly_employee_schedule_report.setVisibility(View.GONE);
                }
                if ("Y".equals(fuctionMap.get(getString(R.string.NOTES)))) {
                    ll_notes_report.setVisibility(View.VISIBLE);
                } else {
                    ll_notes_report.setVisibility(View.GONE);
                }
                // When this row is shown, its header text is chosen from two string resources
                // according to IS_WEEKLY, which is read again at this point.
                if ("Y".equals(fuctionMap.get(getString(R.string.SCHEDULE_OVERS_SHORTS)))) {
                    if (TempDataStore.getInstance().getBoolean("IS_WEEKLY")) {
                        mOverShortsHdr.setText(getString(R.string.R_1000000000558));
                    } else {
                        mOverShortsHdr.setText(getString(R.string.R_1000000000559));
                    }
                    ll_overs_and_shorts_report.setVisibility(View.VISIBLE);
                } else {
                    ll_overs_and_shorts_report.setVisibility(View.GONE);
                }
            }
        }
        // The meal break and alert rows are decided on every call, whatever IS_WEEKLY and the
        // manager views say.
        if ("Y".equals(fuctionMap.get(getString(R.string.SCHEDULE_MEALBRK_REPORTS)))) {
            ll_meal_break_report.setVisibility(View.VISIBLE);
        } else {
            ll_meal_break_report.setVisibility(View.GONE);
        }
        if ("Y".equals(fuctionMap.get(getString(R.string.ALERTS)))) {
            ll_alert_report.setVisibility(View.VISIBLE);
        } else {
            ll_alert_report.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ll_meal_break_report)
    void onMealBreakReportClicked(View v) {
        // Opens the meal break report activity with both week dates as extras. There is no try
        // here, so a failure to start the activity is not caught by this method.
        Intent intent = new Intent(getActivity(), RSMMealBreakReportsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("WEEK_END_DATE", weekEndDate);
        bundle.putString("WEEK_START_DATE", weekStartDate);
        intent.putExtras(bundle);
        startActivity(intent);
        dismiss();
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.ll_alert_report)
    void onAlertReportClicked(View v) {
        // The alerts report receives only the week start date.
        Intent intent = new Intent(getActivity(), RSMAlertsReportsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("WEEK_START_DATE", weekStartDate);
        intent.putExtras(bundle);
        startActivity(intent);
        dismiss();
        dismissAllowingStateLoss();
    }

    /**
     * Builds the store schedule URL from the common schedule parameters: the week number and year
     * derived from weekStartDate, the gen shift id, the normalized week start, and the auth token
     * and session id. These are joined as a query string after the server base. Any failure, for
     * example a weekStartDate that does not parse, is only logged, and the dialog stays open.
     */
    @OnClick(R.id.ll_store_schedule_weekly_report)
    void onStoreScheduleWeeklyReportClicked(View v) {
        try {
            // Looks up a fragment tagged "dialog" and queues its removal on this transaction.
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();

            Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("sm", "SCHDHISTORY");
            paramMap.put("mm", "SCHD");
            paramMap.put("viewType", "weekly");
            // StoreManagerJsonUtils derives the week value from the raw start date; it is sent as
            // text, with the matching year in cboYear.
            paramMap.put("cboWeek", String.valueOf(StoreManagerJsonUtils.findCalendarEntryValue(weekStartDate)));
            paramMap.put("cboYear", StoreManagerJsonUtils.getCalendarEntryYear(weekStartDate));
            paramMap.put("cboDay", "");
            paramMap.put("GEN_SHIFT_ID", String.valueOf(scheduleContextData.getSchBasicDetails().getGenShiftId()));
            paramMap.put("cboStaffGroup", "");
            // The start date is parsed as yyyyMMdd, moved to the start of its week by DateUtils
            // and reformatted with DateFormats.usDate5 for SCHED_START_DATE. Text in any other
            // shape throws ParseException here.
            SimpleDateFormat calendarDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date startOfWeekDate = DateUtils.startOfWeek(calendarDateFormat.parse(weekStartDate));
            SimpleDateFormat urlFormat = new SimpleDateFormat(DateFormats.usDate5, Locale.getDefault());

            paramMap.put("SCHED_START_DATE", urlFormat.format(startOfWeekDate));

            paramMap.put("selGenShift", "true");
            paramMap.put("optGenShift", String.valueOf(scheduleContextData.getSchBasicDetails().getGenShiftId()));
            paramMap.put("scheduleDate", weekStartDate);
            // The token and session id are read from TempDataStore at click time, so the URL
            // carries whatever values are current at that moment.
            paramMap.put("authToken", TempDataStore.getInstance().getString("AUTH_TOKEN"));
            paramMap.put("JSESSIONID", TempDataStore.getInstance().getString("JSESSIONID"));
            // The page path is appended directly to the base from UrlSettings, so the base must
            // end with a slash for the path to be valid.
            String url = UrlSettings.getServerUrl(getActivity()) + "weekplan/schedule.jsp?" + CommonUtils.toQueryString(paramMap);
            Intent intent = new Intent(getActivity(),
                    RSMScheduleReportWebviewFragment.class);
            Bundle bundle = new Bundle();
            // The URL travels through a static field on the target class rather than in the
            // intent, so it must be set before startActivity; only the title goes into the extras.
            RSMScheduleReportWebviewFragment.reportUrl = url;
            bundle.putString("title_text", "Store Schedule Weekly Report");
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
            // Dismissed only after startActivity returns, so a failure earlier in the method
            // leaves the list open for another try.
            dismiss();
            hideProgress();

        } catch (Exception exp) {
            AppLogger.error(logTag, exp);
        }
    }


    /**
     * Uses the same common parameters as the store schedule report, plus schedule, viewtime and
     * optView ScheduleDailyOversAndShorts, and sends them to the overs and shorts page.
     */
    @OnClick(R.id.ll_overs_and_shorts_report)
    void onOverAndShortsReportClicked(View v) {
        try {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();

            Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            Map<String, String> paramMap = new HashMap<String, String>();

            paramMap.put("sm", "SCHDHISTORY");
            paramMap.put("mm", "SCHD");
            paramMap.put("viewType", "weekly");
            paramMap.put("cboWeek", String.valueOf(StoreManagerJsonUtils.findCalendarEntryValue(weekStartDate)));
            paramMap.put("cboYear", StoreManagerJsonUtils.getCalendarEntryYear(weekStartDate));
            paramMap.put("day", "");
            paramMap.put("GEN_SHIFT_ID", String.valueOf(scheduleContextData.getSchBasicDetails().getGenShiftId()));
            paramMap.put("cboStaffGroup", "");
            SimpleDateFormat calendarDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date startOfWeekDate = DateUtils.startOfWeek(calendarDateFormat.parse(weekStartDate));
            SimpleDateFormat urlFormat = new SimpleDateFormat(DateFormats.usDate5, Locale.getDefault());

            paramMap.put("SCHED_START_DATE", urlFormat.format(startOfWeekDate));

            paramMap.put("selGenShift", "true");
            paramMap.put("optGenShift", String.valueOf(scheduleContextData.getSchBasicDetails().getGenShiftId()));
            paramMap.put("schedule", weekStartDate);
            paramMap.put("viewtime", "weekly");
            paramMap.put("optView", "ScheduleDailyOversAndShorts");
            paramMap.put("scheduleDate", weekStartDate);
            paramMap.put("cboDay", "");
            paramMap.put("authToken", TempDataStore.getInstance().getString("AUTH_TOKEN"));
            paramMap.put("JSESSIONID", TempDataStore.getInstance().getString("JSESSIONID"));
            // The same base-plus-path rule applies here, with the page under rws/schedule.
            String url = UrlSettings.getServerUrl(getActivity()) + "rws/schedule/sch_overs_and_shorts.jsp?" + CommonUtils.toQueryString(paramMap);
            Intent intent = new Intent(getActivity(),
                    RSMScheduleReportWebviewFragment.class);
            Bundle bundle = new Bundle();
            RSMScheduleReportWebviewFragment.reportUrl = url;
            bundle.putString("title_text", "Overs & Shorts Report");
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
            hideProgress();
            dismiss();
        } catch (Exception exp) {
            AppLogger.error(logTag, exp);
        }
    }

    /**
     * Works like the overs and shorts handler, except for optView ScheduleWeeklyEdits, the page
     * and the title.
     */
    @OnClick(R.id.ll_review_schedule_changes_report)
    void onReviewScheduleChangesReportClicked(View v) {
        try {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();

            Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            Map<String, String> paramMap = new HashMap<String, String>();

            paramMap.put("sm", "SCHDHISTORY");
            paramMap.put("mm", "SCHD");
            paramMap.put("viewType", "weekly");
            paramMap.put("cboWeek", String.valueOf(StoreManagerJsonUtils.findCalendarEntryValue(weekStartDate)));
            paramMap.put("cboYear", StoreManagerJsonUtils.getCalendarEntryYear(weekStartDate));
            paramMap.put("day", "");
            paramMap.put("GEN_SHIFT_ID", String.valueOf(scheduleContextData.getSchBasicDetails().getGenShiftId()));
            paramMap.put("cboStaffGroup", "");
            SimpleDateFormat calendarDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date startOfWeekDate = DateUtils.startOfWeek(calendarDateFormat.parse(weekStartDate));
            SimpleDateFormat urlFormat = new SimpleDateFormat(DateFormats.usDate5, Locale.getDefault());

            paramMap.put("SCHED_START_DATE", urlFormat.format(startOfWeekDate));

            paramMap.put("selGenShift", "true");
            paramMap.put("optGenShift", String.valueOf(scheduleContextData.getSchBasicDetails().getGenShiftId()));
            paramMap.put("schedule", weekStartDate);
            paramMap.put("viewtime", "weekly");
            paramMap.put("optView", "ScheduleWeeklyEdits");
            paramMap.put("scheduleDate", weekStartDate);
            paramMap.put("cboDay", "");
            paramMap.put("authToken", TempDataStore.getInstance().getString("AUTH_TOKEN"));
            paramMap.put("JSESSIONID", TempDataStore.getInstance().getString("JSESSIONID"));
            String url = UrlSettings.getServerUrl(getActivity()) + "rws/schedule/scheduleedits_report.jsp?" + CommonUtils.toQueryString(paramMap);
            Intent intent = new Intent(getActivity(),
                    RSMScheduleReportWebviewFragment.class);
            Bundle bundle = new Bundle();
            RSMScheduleReportWebviewFragment.reportUrl = url;
            bundle.putString("title_text", "Review Schedule Changes Report");
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
            hideProgress();
            dismiss();
        } catch (Exception exp) {
            AppLogger.error(logTag, exp);
        }
    }

    /**
     * The weekplan report takes a much smaller set: scheduleDate, instanceType from iterationType,
     * the calendar entry value in cboDay rather than cboWeek, and the auth token without a session
     * id.
     */
    @OnClick(R.id.ll_weekplan_schedule_report)
    void onWeekplanScheduleReportClicked(View v) {
        try {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();

            Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            Map<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("scheduleDate", weekStartDate);
            paramMap.put("instanceType", iterationType);
            paramMap.put("scheduleDate", weekStartDate);
            // The same week value that the other handlers send as cboWeek goes into cboDay here.
            paramMap.put("cboDay", String.valueOf(StoreManagerJsonUtils.findCalendarEntryValue(weekStartDate)));
            paramMap.put("authToken", TempDataStore.getInstance().getString("AUTH_TOKEN"));
            String url = UrlSettings.getServerUrl(getActivity()) + "rws/schedule/weekplan_schedule_report.jsp?" + CommonUtils.toQueryString(paramMap);
            Intent intent = new Intent(getActivity(),
                    RSMScheduleReportWebviewFragment.class);
            Bundle bundle = new Bundle();
            RSMScheduleReportWebviewFragment.reportUrl = url;
            bundle.putString("title_text", "Weekplan Schedule  Report");
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
            hideProgress();
            dismiss();
        } catch (Exception exp) {
            AppLogger.error(logTag, exp);
        }
    }

    /**
     * Weekly associate schedule: the common weekly parameters with optView
     * WeeklyAssociateScheduleReport, sent to associate_schedule.jsp.
     */
    @OnClick(R.id.ll_weekly_employee_schedule_report)
    void onWeeklyemployeeScheduleReportClicked(View v) {
        try {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();

            Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            Map<String, String> paramMap = new HashMap<String, String>();

            paramMap.put("sm", "SCHDHISTORY");
            paramMap.put("mm", "SCHD");
            paramMap.put("viewType", "weekly");
            paramMap.put("cboWeek", String.valueOf(StoreManagerJsonUtils.findCalendarEntryValue(weekStartDate)));
            paramMap.put("cboYear", StoreManagerJsonUtils.getCalendarEntryYear(weekStartDate));
            paramMap.put("day", "");
            paramMap.put("GEN_SHIFT_ID", String.valueOf(scheduleContextData.getSchBasicDetails().getGenShiftId()));
            paramMap.put("cboStaffGroup", "");
            SimpleDateFormat calendarDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date startOfWeekDate = DateUtils.startOfWeek(calendarDateFormat.parse(weekStartDate));
            SimpleDateFormat urlFormat = new SimpleDateFormat(DateFormats.usDate5, Locale.getDefault());

            paramMap.put("SCHED_START_DATE", urlFormat.format(startOfWeekDate));

            paramMap.put("selGenShift", "true");
            paramMap.put("optGenShift", String.valueOf(scheduleContextData.getSchBasicDetails().getGenShiftId()));
            paramMap.put("schedule", weekStartDate);
            paramMap.put("viewtime", "weekly");
            paramMap.put("optView", "WeeklyAssociateScheduleReport");
            paramMap.put("scheduleDate", weekStartDate);
            paramMap.put("cboDay", "");
            paramMap.put("authToken", TempDataStore.getInstance().getString("AUTH_TOKEN"));
            paramMap.put("JSESSIONID", TempDataStore.getInstance().getString("JSESSIONID"));
            String url = UrlSettings.getServerUrl(getActivity()) + "rws/schedule/associate_schedule.jsp?" + CommonUtils.toQueryString(paramMap);
            Intent intent = new Intent(getActivity(),
                    RSMScheduleReportWebviewFragment.class);
            Bundle bundle = new Bundle();
            RSMScheduleReportWebviewFragment.reportUrl = url;
            bundle.putString("title_text", "Weekly Employee Schedule  Report");
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
            hideProgress();
            dismiss();
        } catch (Exception exp) {
            AppLogger.error(logTag, exp);
        }

    }

    /**
     * Notes: the common weekly parameters with optView ScheduleWeeklyNotes, sent to
     * notes_display.jsp under the title Notes.
     */
    @OnClick(R.id.ll_notes_report)
    void onNotesReportClicked(View v) {
        try {
            FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();

            Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            Map<String, String> paramMap = new HashMap<String, String>();

            paramMap.put("sm", "SCHDHISTORY");
            paramMap.put("mm", "SCHD");
            paramMap.put("viewType", "weekly");
            paramMap.put("cboWeek", String.valueOf(StoreManagerJsonUtils.findCalendarEntryValue(weekStartDate)));
            paramMap.put("cboYear", StoreManagerJsonUtils.getCalendarEntryYear(weekStartDate));
            paramMap.put("day", "");
            paramMap.put("GEN_SHIFT_ID", String.valueOf(scheduleContextData.getSchBasicDetails().getGenShiftId()));
            paramMap.put("cboStaffGroup", "");
            SimpleDateFormat calendarDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            Date startOfWeekDate = DateUtils.startOfWeek(calendarDateFormat.parse(weekStartDate));
            SimpleDateFormat urlFormat = new SimpleDateFormat(DateFormats.usDate5, Locale.getDefault());

            paramMap.put("SCHED_START_DATE", urlFormat.format(startOfWeekDate));

            paramMap.put("selGenShift", "true");
            paramMap.put("optGenShift", String.valueOf(scheduleContextData.getSchBasicDetails().getGenShiftId()));
            paramMap.put("schedule", weekStartDate);
            paramMap.put("viewtime", "weekly");
            paramMap.put("optView", "ScheduleWeeklyNotes");
            paramMap.put("scheduleDate", weekStartDate);
            paramMap.put("cboDay", "");
            paramMap.put("authToken", TempDataStore.getInstance().getString("AUTH_TOKEN"));
            paramMap.put("JSESSIONID", TempDataStore.getInstance().getString("JSESSIONID"));
            String url = UrlSettings.getServerUrl(getActivity()) + "rws/schedule/notes_display.jsp?" + CommonUtils.toQueryString(paramMap);
            Intent intent = new Intent(getActivity(),
                    RSMScheduleReportWebviewFragment.class);
            Bundle bundle = new Bundle();
            RSMScheduleReportWebviewFragment.reportUrl = url;
            bundle.putString("title_text", "Notes");
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
            hideProgress();
            dismiss();
        } catch (Exception exp) {
            // As in the other URL handlers, a failure is only logged, no report opens and the
            // dialog stays on screen.
            AppLogger.error(logTag, exp);
        }
    }
}

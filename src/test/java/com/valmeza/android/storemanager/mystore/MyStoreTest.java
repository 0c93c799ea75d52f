/*
 * Drives the signed-in landing's My Store screen under Robolectric against the StandIn server, and
 * checks both what the screen shows and which requests the server logged. Each test starts from
 * openMyStore, which signs in, takes the fragment in the landing's container and waits until its
 * metrics page has a view. Tests then step weeks with the prev and next buttons, tap bars and
 * to-dos, and inspect the screen or activity each tap opens. Small helpers turn the child pages
 * and their lists into maps and strings. The date helpers count days from the start of the current
 * week, so the expected URLs and texts follow the clock.
 */
package com.valmeza.android.storemanager.mystore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.mystore.details.RSMEfficiencyDetailsFragment;
import com.valmeza.android.storemanager.mystore.details.RSMRQSDetailsFragment;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.schedule.weeklyschedule.RSMWeeklySchedulePhoneFragment;
import com.valmeza.android.storemanager.requests.shiftrequestphone.activities.RSMShiftRequestActivity;
import com.valmeza.android.testsupport.StandIn;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** My Store, the landing's first screen: the week's to-dos and metrics, their drill-downs, the schedule alerts and their filter. */
@RunWith(RobolectricTestRunner.class)
public class MyStoreTest {
    private StandInServer server;
    private RSMLandingActivity landing;
    /**
     * The page helper searches this fragment's child fragment manager, so every tab lookup depends
     * on this field being set in openMyStore.
     */
    private RSMMyStorePhoneFragment myStore;

    @Before
    public void openMyStore() throws Exception {
        server = StandIn.start();
        landing = SignedIn.landing(server);
        myStore = (RSMMyStorePhoneFragment) landing.getSupportFragmentManager().findFragmentById(R.id.containerView);
        // page returns null until a fragment of that type has a view, so this polls until the
        // metrics tab exists; tests that read it at once would otherwise get null.
        StandIn.await(() -> page(RSMMyStoreMetricPhoneFagment.class) != null);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /** Job 18: the week's to-do bars and list, the metrics tab, and the next week. */
    @Test
    public void weekShowsToDosAndMetrics() {
        // ymd(0) is the week's first day as yyyyMMdd, the same form the summary URL ends in.
        String week = ymd(0);
        // contains matches the whole method and path string, so the week in the URL must be
        // exactly ymd(0).
        assertTrue(server.requests().contains("POST /rws/controller/rws/weekplan/mobile/schedule/statistics/advanced/summarystatisticsforweek/phone/0101/" + week + ".json"));
        View toDo = page(RSMMyStoreToDoPhoneFragment.class).getView();
        // the week's undecided requests and its timecards' exceptions (as the schedule's pay alerts list them)
        assertEquals(map("Open Shifts", "4", "Pending Requests", "7", "Timecard Warnings", "5", "Shift Requests", "0", "Schedule Alerts", "4"), bars(toDo));
        assertEquals(Arrays.asList(
                "Schedule cannot be published for week of " + shown(7) + "  as there are 2 severe alerts present in the schedule",
                "Schedule not generated for " + shown(14),
                // an RTA-integrated store: last week's payroll is not released yet
                "Schedule published on " + shown(-7)), toDos(toDo));

        ((TabLayout) myStore.getView().findViewById(R.id.tabs)).getTabAt(1).select();
        // Idling lets the tab selection reach the pager before its current item is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) myStore.getView().findViewById(R.id.tcViewPager)).getCurrentItem());
        // bars keeps display order, but Map equality ignores order, so this compares titles and
        // values only.
        assertEquals(map("RQS", "84.69%", "Efficiency", "83.94%", "Budget", "298h", "Payroll Hours", "45.8h", "Scheduled", "281h00m",
                "Scheduled Cost", "$4215.00", "Demand", "294h00m", "Open shift hours", "24h00m"), bars(page(RSMMyStoreMetricPhoneFagment.class).getView()));

        myStore.getView().findViewById(R.id.btn_next_week).performClick();
        // Waiting for the new Open Shifts value as well as the request makes sure the bars were
        // redrawn with next week's data before they are read.
        StandIn.await(() -> server.requests().toString().contains("/phone/0101/" + ymd(7) + ".json")
                && "1".equals(bars(page(RSMMyStoreToDoPhoneFragment.class).getView()).get("Open Shifts")));
        // The date button shows the label string, a space, then the new week's start (day 7) in
        // the monthDayYearAbbrev pattern.
        assertEquals(landing.getString(R.string.R_1000000000217) + " " + new SimpleDateFormat(DateFormats.monthDayYearAbbrev, Locale.getDefault()).format(day(7)),
                ((TextView) myStore.getView().findViewById(R.id.btn_cal_date)).getText().toString());
        // Seen from next week, the published week is the current one, hence shown(0) here where
        // the first check used shown(-7).
        assertEquals(Arrays.asList("Schedule not generated for " + shown(14), "Schedule not generated for " + shown(21),
                        "Schedule published on " + shown(0)),
                toDos(page(RSMMyStoreToDoPhoneFragment.class).getView()));
        // next week's open shifts offered with responses, and its requests waiting; the shift requests bar opens them
        Map<String, String> next = bars(page(RSMMyStoreToDoPhoneFragment.class).getView());
        assertEquals("3", next.get("Pending Requests"));
        assertEquals("8", next.get("Shift Requests"));
        // bar throws an AssertionError when no laid-out bar has this title, so a missing bar fails
        // here rather than with a null click.
        bar(page(RSMMyStoreToDoPhoneFragment.class).getView(), "Shift Requests").performClick();
        StandIn.started(RSMShiftRequestActivity.class);

        // a to-do opens that week's schedule
        ((RecyclerView) page(RSMMyStoreToDoPhoneFragment.class).getView().findViewById(R.id.todoRecylerView)).getChildAt(0).performClick();
        // Idling commits the fragment transaction the to-do row started, so the container holds
        // the new screen.
        shadowOf(Looper.getMainLooper()).idle();
        // This local does not hide the shown(int) helper, because Java keeps method and variable
        // names apart.
        Fragment shown = landing.getSupportFragmentManager().findFragmentById(R.id.containerView);
        assertEquals(RSMWeeklySchedulePhoneFragment.class, shown.getClass());
    }

    /** Job 18: back from the screen a to-do bar opened, each to-do bar shows once. */
    @Test
    public void backFromPendingRequestsShowsEachBarOnce() {
        bar(page(RSMMyStoreToDoPhoneFragment.class).getView(), "Pending Requests").performClick();
        // The pending requests screen must be committed before back is pressed, or back would act
        // on My Store itself.
        shadowOf(Looper.getMainLooper()).idle();
        landing.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        StandIn.await(() -> page(RSMMyStoreToDoPhoneFragment.class) != null);
        RecyclerView bars = page(RSMMyStoreToDoPhoneFragment.class).getView().findViewById(R.id.metricBarRecylerView);
        // The adapter's item count includes bars scrolled out of view, so a bar added twice on
        // return would still raise it above the five to-do bars.
        assertEquals(5, bars.getAdapter().getItemCount());
    }

    /** A week with no schedule shows the no-data text on both tabs. */
    @Test
    public void weekWithoutScheduleShowsNoData() {
        myStore.getView().findViewById(R.id.btn_prev_week).performClick();
        // Each click is awaited before the next, so the second click steps back from the previous
        // week and lands on ymd(-14).
        StandIn.await(() -> server.requests().toString().contains("/phone/0101/" + ymd(-7) + ".json"));
        myStore.getView().findViewById(R.id.btn_prev_week).performClick();
        // The request can be logged before the page reacts, so the wait also needs the error text
        // to be visible.
        StandIn.await(() -> server.requests().toString().contains("/phone/0101/" + ymd(-14) + ".json")
                && page(RSMMyStoreToDoPhoneFragment.class).getView().findViewById(R.id.tv_sch_err).getVisibility() == View.VISIBLE);
        // Both tabs must show the error text and hide their refreshable content.
        for (Class<? extends Fragment> tab : Arrays.asList(RSMMyStoreToDoPhoneFragment.class, RSMMyStoreMetricPhoneFagment.class)) {
            View page = page(tab).getView();
            assertEquals(View.VISIBLE, page.findViewById(R.id.tv_sch_err).getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.swipeRefreshLayout).getVisibility());
        }
    }

    /** Job 19: the RQS gauge and the efficiency details of a day, stepping to the next day. */
    @Test
    public void metricDrillDowns() {
        View metrics = page(RSMMyStoreMetricPhoneFagment.class).getView();
        bar(metrics, "RQS").performClick();
        RSMRQSDetailsFragment rqs = StandIn.next(RSMRQSDetailsFragment.class);
        // The RQS details show the same value as the metrics bar.
        assertEquals("84.69%", ((TextView) rqs.findViewById(R.id.rqs_value_tv)).getText().toString());
        assertEquals(1, ((android.view.ViewGroup) rqs.findViewById(R.id.rqs_view)).getChildCount());
        // The gauge turns the percentage into a share of 180 degrees: 84.69 × 180 / 100 = 152.442,
        // checked to within 0.01.
        assertEquals(84.69f * 180 / 100f, RSMRQSDetailsFragment.gaugeAngle, 0.01f);

        myStore.getView().findViewById(R.id.btn_next_week).performClick();
        StandIn.await(() -> server.requests().toString().contains("/phone/0101/" + ymd(7) + ".json")
                && "1".equals(bars(page(RSMMyStoreToDoPhoneFragment.class).getView()).get("Open Shifts")));
        // Efficiency is read on next week's data, so its day defaults to day(7).
        bar(page(RSMMyStoreMetricPhoneFagment.class).getView(), "Efficiency").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment details = landing.getSupportFragmentManager().findFragmentById(R.id.containerView);
        assertEquals(RSMEfficiencyDetailsFragment.class, details.getClass());
        View view = details.getView();
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEE, MMM dd yyyy", Locale.getDefault());
        assertEquals(dayFormat.format(day(7)), ((TextView) view.findViewById(R.id.et_cal_date)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.overShortsLL).getVisibility());
        // The interval row must hold 96 children for this day.
        assertEquals(96, ((android.view.ViewGroup) view.findViewById(R.id.timeIntervalLL)).getChildCount());
        view.findViewById(R.id.btn_next).performClick();
        // The date is read without idling the looper, so the test expects the click to update the
        // date directly: day(7) becomes day(8).
        assertEquals(dayFormat.format(day(8)), ((TextView) view.findViewById(R.id.et_cal_date)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.tv_err).getVisibility());
    }

    /** Job 20: the week's schedule alerts by staff group, narrowed to the severe ones by the filter and reset. */
    @Test
    public void scheduleAlertsAndTheirFilter() {
        RSMScheduleAlertsPhoneFragment alerts = openAlerts();
        // The alert list for ymd(0) must be fetched and all six rows bound before the list is
        // checked.
        StandIn.await(() -> server.requests().contains("GET /rws/controller/rws/weekplan/mobile/schedule/alert/list/all/withshiftdeails/0101/" + ymd(0) + ".json")
                && rows(alerts).size() == 6);
        // rows gives a header row as the group name and any other row as "name: message"; an alert
        // with an empty associate name reads ": Front End…".
        assertEquals(Arrays.asList("Cashiers", "Chen, Sam: Minor scheduled after 10 PM", ": Front End is 8 hours short of its workload this week",
                "Rivera, Alex: Scheduled below the weekly minimum hours", "Stockers", "Patel, Jordan: Less than 10 hours of rest before this shift"), rows(alerts));

        RSMScheduleAlertsFilterActivity filter = filter(alerts);
        // The severe box starts checked, so only the non-severe box is cleared here.
        assertTrue(((CheckBox) filter.findViewById(R.id.cbSevere)).isChecked());
        ((CheckBox) filter.findViewById(R.id.cbNonSevere)).setChecked(false);
        filter.findViewById(R.id.btn_Apply).performClick();
        // The filter's result goes back through the landing before the rows are read; keeping only
        // severe alerts leaves one group header with its one alert.
        StandIn.returnResult(landing, filter);
        assertEquals(Arrays.asList("Cashiers", "Chen, Sam: Minor scheduled after 10 PM"), rows(alerts));

        filter = filter(alerts);
        filter.findViewById(R.id.reset_btn).performClick();
        StandIn.returnResult(landing, filter);
        // Reset brings back all six rows, headers included.
        assertEquals(6, rows(alerts).size());
    }

    /** A filter that keeps none of the week's alerts shows the no-data text instead of the list. */
    @Test
    public void filterWithoutMatchingAlertsShowsNoData() {
        myStore.getView().findViewById(R.id.btn_next_week).performClick();
        StandIn.await(() -> server.requests().toString().contains("/phone/0101/" + ymd(7) + ".json")
                && "1".equals(bars(page(RSMMyStoreToDoPhoneFragment.class).getView()).get("Open Shifts")));
        RSMScheduleAlertsPhoneFragment alerts = openAlerts();
        // Next week's list holds three rows before the filter is applied.
        StandIn.await(() -> rows(alerts).size() == 3);
        RSMScheduleAlertsFilterActivity filter = filter(alerts);
        ((CheckBox) filter.findViewById(R.id.cbSevere)).setChecked(false);
        filter.findViewById(R.id.btn_Apply).performClick();
        StandIn.returnResult(landing, filter);
        // With no alert kept, the fragment shows its error text and hides the list container
        // instead of showing an empty list.
        assertEquals(View.VISIBLE, alerts.getView().findViewById(R.id.tvErrorMsg).getVisibility());
        assertEquals(View.GONE, alerts.getView().findViewById(R.id.swipeRefreshLayout).getVisibility());
    }

    private RSMScheduleAlertsPhoneFragment openAlerts() {
        // The cast below throws ClassCastException if the bar opened any other screen.
        bar(page(RSMMyStoreToDoPhoneFragment.class).getView(), "Schedule Alerts").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (RSMScheduleAlertsPhoneFragment) landing.getSupportFragmentManager().findFragmentById(R.id.containerView);
    }

    private RSMScheduleAlertsFilterActivity filter(RSMScheduleAlertsPhoneFragment alerts) {
        alerts.getView().findViewById(R.id.btn_filter).performClick();
        // StandIn.next hands back the filter activity the button started, for the test to drive.
        return StandIn.next(RSMScheduleAlertsFilterActivity.class);
    }

    /** The shown page of the given tab, once it has its view. */
    private <T extends Fragment> T page(Class<T> type) {
        // The first fragment of the type that has a view wins; a page not yet created gives null,
        // which the callers' awaits rely on.
        for (Fragment f : myStore.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
        }
        return null;
    }

    private static Map<String, String> bars(View page) {
        Map<String, String> bars = new LinkedHashMap<>();
        RecyclerView list = page.findViewById(R.id.metricBarRecylerView);
        // getChildCount covers laid-out rows only, so bars scrolled off screen are absent; a
        // repeated title keeps its first position but takes the later value.
        for (int i = 0; i < list.getChildCount(); i++) {
            View bar = list.getChildAt(i);
            bars.put(((TextView) bar.findViewById(R.id.tv_title)).getText().toString(), ((TextView) bar.findViewById(R.id.tv_value)).getText().toString());
        }
        return bars;
    }

    private static View bar(View page, String title) {
        RecyclerView list = page.findViewById(R.id.metricBarRecylerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The title is matched against the text the bar shows, not against a string resource.
            if (title.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError("no bar " + title);
    }

    private static List<String> toDos(View page) {
        List<String> items = new ArrayList<>();
        RecyclerView list = page.findViewById(R.id.todoRecylerView);
        // Like bars, this sees only the to-dos on screen, in order.
        for (int i = 0; i < list.getChildCount(); i++) {
            items.add(((TextView) list.getChildAt(i).findViewById(R.id.todoListItemNameTV)).getText().toString());
        }
        return items;
    }

    /** Each row of the alerts list: a staff group's name, or the associate and the alert's message. */
    private static List<String> rows(RSMScheduleAlertsPhoneFragment alerts) {
        List<String> rows = new ArrayList<>();
        for (View row : SignedIn.rows(alerts.getView().findViewById(R.id.scheduleAlertsRV))) {
            String header = ((TextView) row.findViewById(R.id.alert_header)).getText().toString();
            // Header rows carry a non-empty alert_header; an empty header marks an alert row.
            rows.add(!header.isEmpty() ? header : ((TextView) row.findViewById(R.id.alertReportAssociateName)).getText()
                    + ": " + ((TextView) row.findViewById(R.id.payAlertMessage)).getText());
        }
        return rows;
    }

    private static Date day(int days) {
        Calendar c = Calendar.getInstance();
        // Counting from CommonUtils.startOfWeek makes day(0) the current week's start whatever
        // today is; negative days go back, and Calendar.add carries across months and years.
        c.setTime(CommonUtils.startOfWeek(new Date()));
        c.add(Calendar.DATE, days);
        return c.getTime();
    }

    private static String ymd(int days) {
        // Uses the default locale, like the app's own requests, so the digits and order match the
        // logged URLs.
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(day(days));
    }

    private static String shown(int days) {
        return new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault()).format(day(days));
    }

    private static Map<String, String> map(String... pairs) {
        Map<String, String> m = new LinkedHashMap<>();
        // Reads pairs as key then value, e.g. map("RQS", "84.69%") gives {RQS=84.69%}; an odd
        // count throws ArrayIndexOutOfBoundsException at the last key.
        for (int i = 0; i < pairs.length; i += 2) m.put(pairs[i], pairs[i + 1]);
        return m;
    }
}

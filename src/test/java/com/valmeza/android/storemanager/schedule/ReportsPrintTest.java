/*
 * Checks the tablet schedule's reports drop-down and its print options against a StandIn server.
 * Setup clears FileProvider's cached roots, starts the server, opens the schedule, waits for its
 * child view and reads week 0's manager schedule into week, from which tests compute the rows or
 * text they expect. Reports are reached through report(), which taps a row of the storeAlerts
 * drop-down, and printouts through printOption(), which taps a row of the print options. Report
 * tests read the opened screen's list or the WebView's URL; print tests read the PDF the app
 * writes to the external cache.
 */
package com.valmeza.android.storemanager.schedule;

import static com.valmeza.android.storemanager.schedule.ScheduleScreens.texts;
import static com.valmeza.android.storemanager.schedule.ScheduleScreens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.schedule.reports.RSMAlertsReportsActivity;
import com.valmeza.android.storemanager.schedule.reports.RSMMealBreakReportsActivity;
import com.valmeza.android.storemanager.schedule.reports.RSMScheduleReportWebviewFragment;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.testsupport.StandIn;

import java.io.File;
import java.lang.reflect.Field;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** The schedule reports (job 43) and the printed schedule (job 44), from the tablet's schedule. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class ReportsPrintTest {
    private StandInServer server;
    private RSMLandingActivity landing;
    private RSMScheduleFragment host;
    /**
     * Week 0's MANAGER schedule, read once per test after the server has started; the expected
     * counts and time ranges come from it.
     */
    private JsonObject week;

    @Before
    public void schedule() throws Exception {
        // a new process: the FileProvider forgets the directories of the last test's app
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so it is read with a null receiver; getDeclaredField
        // throws NoSuchFieldException if it is absent, which fails setup for every test.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        server = StandIn.start();
        landing = ScheduleScreens.landing(server);
        host = (RSMScheduleFragment) ScheduleScreens.openSchedule(landing);
        // Only the child view's presence is awaited; the reports and print buttons are on the host
        // itself.
        StandIn.await(() -> host.getChildFragmentManager().findFragmentById(R.id.sch_container) != null);
        week = ScheduleScreens.week(server, 0, "MANAGER");
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    private String range(int start, int duration) {
        // Formats a shift as the app shows it, start and end joined by " - ", the end being start
        // plus duration.
        return CommonUtils.formatClockTime(start, landing) + " - " + CommonUtils.formatClockTime(start + duration, landing);
    }

    /** Picks a report of the reports drop-down. */
    private void report(int row) {
        // The drop-down opens as a DialogFragment tagged "dialog"; the idle lets it attach so the
        // lookup on the next line finds it, and the row id chooses the report.
        view(host, R.id.storeAlerts).performClick();
        ScheduleScreens.idle();
        ((DialogFragment) landing.getSupportFragmentManager().findFragmentByTag("dialog")).getView().findViewById(row).performClick();
    }

    private static List<String> rowTexts(RecyclerView list) {
        // Report lists fill after a server reply, so the adapter is awaited; all texts of all rows
        // are flattened so an assertion can match text in any row.
        StandIn.await(() -> list.getAdapter() != null);
        List<String> shown = new ArrayList<>();
        for (View row : ScheduleScreens.rows(list)) shown.addAll(texts(row));
        return shown;
    }

    /** Job 43: the alerts report lists every alert of the week, the shift alerts among them. */
    @Test
    public void alertsReportListsTheWeeksAlerts() {
        report(R.id.ll_alert_report);
        RSMAlertsReportsActivity alerts = StandIn.next(RSMAlertsReportsActivity.class);
        List<String> shown = rowTexts(alerts.findViewById(R.id.alertReportsList));
        // Passing the list as the message prints every shown text when an alert is missing.
        assertTrue(shown.toString(), shown.contains("Minor scheduled past 10:00 PM"));
        assertTrue(shown.toString(), shown.contains("Shift longer than 8 hours"));
    }

    /** The reports drop-down that a restored process rebuilds from the screen's saved state still opens the week's alerts report. */
    @Test
    public void reportsDropDownKeepsItsWeekWhenTheProcessIsRestored() {
        view(host, R.id.storeAlerts).performClick();
        ScheduleScreens.idle();
        Bundle saved = new Bundle();
        // The state is saved while the drop-down is open, and a new activity is built from the
        // same intent and that bundle, so the fragment manager recreates the dialog. Its alert row
        // must still open a report that shows this week's alert.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(landing, saved);
        RSMLandingActivity restored = Robolectric.buildActivity(RSMLandingActivity.class, landing.getIntent()).setup(saved).get();
        ScheduleScreens.idle();
        ((DialogFragment) restored.getSupportFragmentManager().findFragmentByTag("dialog")).getView().findViewById(R.id.ll_alert_report).performClick();
        RSMAlertsReportsActivity alerts = StandIn.next(RSMAlertsReportsActivity.class);
        assertTrue(rowTexts(alerts.findViewById(R.id.alertReportsList)).contains("Minor scheduled past 10:00 PM"));
    }

    /** Job 43: the meal break report shows each long shift with the meal break the server plans in it. */
    @Test
    public void mealBreakReportShowsTheMealOfLongShifts() {
        report(R.id.ll_meal_break_report);
        RSMMealBreakReportsActivity meals = StandIn.next(RSMMealBreakReportsActivity.class);
        RecyclerView list = meals.findViewById(R.id.mealBreakReportsList);
        StandIn.await(() -> list.getAdapter() != null);
        int withMeal = 0;
        for (View row : ScheduleScreens.rows(list)) {
            TextView meal = row.findViewById(R.id.meal1TimeTV);
            // Rows without meal1TimeTV, or with it empty, are not counted as having a meal.
            if (meal != null && meal.getText().length() > 0) withMeal++;
        }
        int longShifts = 0;
        // the associates' shifts (an open shift has none to take the meal)
        for (JsonElement e : week.getAsJsonArray("shifts")) if (e.getAsJsonObject().get("duration").getAsInt() > 360 && e.getAsJsonObject().get("personId").getAsInt() != 0) longShifts++;
        assertEquals(longShifts, withMeal);
    }

    /** Job 43: the weekly schedule report opens the server's page, which lists each associate's shifts. */
    @Test
    public void serverReportShowsTheWeek() throws Exception {
        report(R.id.ll_store_schedule_weekly_report);
        RSMScheduleReportWebviewFragment page = StandIn.next(RSMScheduleReportWebviewFragment.class);
        // Robolectric's WebView records the URL without loading it, so the test checks the URL's
        // prefix and then fetches the page itself over HTTP.
        String url = shadowOf((WebView) page.findViewById(R.id.wv_roster)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.rwsUrl() + "/weekplan/schedule.jsp?"));
        String html;
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        JsonObject shift = ScheduleScreens.shift(week, 2);
        assertTrue(html.contains("Rivera, Alex"));
        assertTrue(html, html.contains(range(shift.get("startTime").getAsInt(), shift.get("duration").getAsInt())));
    }

    private File printed() {
        // The test reads the printout from this path, under the app's external cache directory.
        return new File(RuntimeEnvironment.getApplication().getExternalCacheDir() + "/StoreManager/StoreManagerPrintFile.pdf");
    }

    /** Picks a printout of the print options. */
    private void printOption(int index) {
        view(host, R.id.btn_print).performClick();
        ScheduleScreens.idle();
        // The print button shows a DialogFragment tagged printOptionFragment; index picks a row of
        // its list, 0 for the week and 2 for one associate's schedule in these tests.
        RecyclerView options = ((DialogFragment) landing.getSupportFragmentManager().findFragmentByTag("printOptionFragment"))
                .getView().findViewById(R.id.print_option_recycler);
        ScheduleScreens.rows(options).get(index).findViewById(R.id.textViewPrintOption).performClick();
        ScheduleScreens.idle();
    }

    /** Job 44: printing the week downloads the server's PDF into the cache and offers it to a viewer through the FileProvider. */
    @Test
    public void printingTheWeekOpensItsPdf() throws Exception {
        printOption(0);
        Intent[] chooser = new Intent[1];
        // The lambda cannot assign a local variable, so the started intent is kept in a
        // one-element array; each poll takes the next started activity until one appears.
        StandIn.await(() -> (chooser[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        // The chooser wraps the view intent, which must carry a PDF type and a content URI whose
        // authority is the app's FileProvider authority.
        Intent view = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", view.getType());
        assertEquals("com.reflexisinc.reflexissm41", view.getData().getAuthority());
        // ISO_8859_1 maps each byte to exactly one char, so the binary file becomes a string in
        // which the header and plain text can be searched.
        String pdf = new String(Files.readAllBytes(printed().toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF"));
        assertTrue(pdf.contains("Rivera, Alex"));
        JsonObject shift = ScheduleScreens.shift(week, 2);
        assertTrue(pdf.contains(range(shift.get("startTime").getAsInt(), shift.get("duration").getAsInt())));
    }

    /** Job 44: an associate's schedule is printed for the associate chosen in the input screen. */
    @Test
    public void printingAnAssociatesSchedule() throws Exception {
        printOption(2);
        DialogFragment input = (DialogFragment) landing.getSupportFragmentManager().findFragmentByTag("printInputDataFragment");
        input.getView().findViewById(R.id.etSelectAssociate).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's content view may wrap its list in other views, so the list is found by
        // searching its tree.
        ListView names = findList(popup.getContentView());
        for (int i = 0; i < names.getCount(); i++) {
            if ("Rivera, Alex".equals(names.getItemAtPosition(i))) shadowOf(names).performItemClick(i);
        }
        // The start and end dates are both set to the week's first day, in the DateFormats.usDate3
        // pattern the input screen uses.
        String from = ScheduleScreens.weekStart(server, 0).format(java.time.format.DateTimeFormatter.ofPattern(DateFormats.usDate3));
        ((TextView) input.getView().findViewById(R.id.etStartDate)).setText(from);
        ((TextView) input.getView().findViewById(R.id.etEndDate)).setText(from);
        ScheduleScreens.idle();
        input.getView().findViewById(R.id.btn_print).performClick();
        // The started activity only signals that the print finished and the file was written; its
        // contents are not checked.
        StandIn.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null);
        String pdf = new String(Files.readAllBytes(printed().toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf, pdf.contains("Schedule of Rivera, Alex"));
    }

    private static ListView findList(View v) {
        // Depth-first search that returns the first ListView found; it returns null when there is
        // none, and the caller's getCount then throws.
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Printing an associate's schedule without choosing the associate asks for one and prints nothing. */
    @Test
    public void associatePrintoutNeedsAnAssociate() {
        printOption(2);
        DialogFragment input = (DialogFragment) landing.getSupportFragmentManager().findFragmentByTag("printInputDataFragment");
        input.getView().findViewById(R.id.btn_print).performClick();
        ScheduleScreens.idle();
        // Printing without an associate must show the R_1000000000610 message, and no PDF file may
        // have been written to the cache.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(landing.getString(R.string.R_1000000000610)));
        assertTrue(!printed().exists());
    }
}

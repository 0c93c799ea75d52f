/*
 * Covers the phone flow of the reports screen under Robolectric against a StandInServer. The flow
 * runs from the report list with its folder header rows, to the input activity a report name
 * opens, to the selection activity each input field opens, and on to the details activity whose
 * web view loads the result. Week labels and the weekStart key are built from
 * CommonUtils.startOfWeek of today, so they follow the clock and the app's week rule rather than
 * fixed dates. Each run is checked both in the runs the server recorded and in the HTML at the web
 * view's URL. The refusal paths check dialog messages and that no reportInvoker request went out.
 */
package com.valmeza.android.storemanager.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.mystore.SignedIn;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.testsupport.StandIn;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** BI reports on a phone: the list, a report's inputs (week, store) and its result page. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    private StandInServer server;
    /**
     * Kept so tests can read expected dialog messages as resource strings through the landing
     * activity.
     */
    private RSMLandingActivity landing;
    private Fragment reports;

    @Before
    public void openReports() throws Exception {
        server = StandIn.start();
        landing = SignedIn.landing(server);
        reports = SignedIn.open(landing, R.string.REPORTS);
        // Waits for the list's adapter, so that reportRows and openReport see laid-out rows.
        StandIn.await(() -> ((RecyclerView) reports.getView().findViewById(R.id.rvReportList)).getAdapter() != null);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /** Job 98: a store report run for last week; the result page shows the week's scheduled hours by day. */
    @Test
    public void runAReportForAWeek() throws Exception {
        // Headers and report names come back in list order, so this pins both the folder order and
        // which reports sit under each folder.
        assertEquals(Arrays.asList("Schedule Reports", "Scheduled Hours by Day", "Schedule Cost by Day", "District Reports", "Open Shifts by Day"), reportRows());
        RSMReportInputActivity input = openReport("Scheduled Hours by Day");
        assertEquals("Scheduled Hours by Day", ((TextView) input.findViewById(R.id.tv_title)).getText().toString());
        // This report's location row is gone, so no store is picked; the run is still expected to
        // carry unitId 0101, as checked below.
        assertEquals(View.GONE, input.findViewById(R.id.locationLL).getVisibility());
        // Last week spans day(-7) to day(-1) counted from the start of the current week, seven
        // days in all. For example, with a week starting on day D, the label reads D-7 " - " D-1
        // in MM/dd/yyyy.
        String lastWeek = shown(-7) + " - " + shown(-1);
        choose(input, R.id.tvWeek, lastWeek);
        assertEquals(lastWeek, ((TextView) input.findViewById(R.id.tvWeek)).getText().toString());

        input.findViewById(R.id.tv_save).performClick();
        RSMReportDetailsActivity details = StandIn.next(RSMReportDetailsActivity.class);
        assertEquals("Scheduled Hours by Day", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        JsonArray runs = server.store().seed("reports.json").getAsJsonArray("runs");
        // Exactly one recorded run shows that one click sent one run request.
        assertEquals(1, runs.size());
        JsonObject run = runs.get(0).getAsJsonObject();
        assertEquals("R100", run.get("reportId").getAsString());
        // weekStart is the same day as shown(-7), in the yyyyMMdd form.
        assertEquals(ymd(-7), run.get("weekStart").getAsString());
        assertEquals("0101", run.get("unitId").getAsString());
        // Fetches the page the web view was pointed at, so the assertions see the report HTML
        // itself and not only its URL.
        String page = page(shadowOf((WebView) details.findViewById(R.id.reports_web_view)).getLastLoadedUrl());
        assertTrue(page, page.contains("0101 - Stand-in Store 101, " + lastWeek));
        // The total row is matched as markup, so a change to the header cells fails this check as
        // well as a change to the figure.
        assertTrue(page, page.contains("<th>Total</th><th>279h</th>"));
    }

    /** A week is required, and a store where the report runs for several; the chosen store's figures come back. */
    @Test
    public void weekAndStoreAreRequired() throws Exception {
        RSMReportInputActivity input = openReport("Open Shifts by Day");
        // Unlike "Scheduled Hours by Day", this report shows the location row, so a store must be
        // picked.
        assertEquals(View.VISIBLE, input.findViewById(R.id.locationLL).getVisibility());
        // With neither field set, saving stops at the week check first.
        input.findViewById(R.id.tv_save).performClick();
        assertEquals(landing.getString(R.string.R_1000000001304), message());
        choose(input, R.id.tvWeek, shown(0) + " - " + shown(6));
        input.findViewById(R.id.tv_save).performClick();
        // With a week but no store, the second message (R_1000000001303) appears, which shows the
        // checks run in week-then-store order.
        assertEquals(landing.getString(R.string.R_1000000001303), message());
        // Neither refused click may have sent a run request.
        assertFalse(server.requests().toString().contains("reportInvoker"));

        // Picks store 0102 rather than the signed-in store, so the page must show the chosen
        // store's figures.
        choose(input, R.id.tvLocation, "0102 - Stand-in Store 102");
        input.findViewById(R.id.tv_save).performClick();
        RSMReportDetailsActivity details = StandIn.next(RSMReportDetailsActivity.class);
        String page = page(shadowOf((WebView) details.findViewById(R.id.reports_web_view)).getLastLoadedUrl());
        assertTrue(page, page.contains("0102 - Stand-in Store 102"));
        assertTrue(page, page.contains("<th>Total</th><th>3</th>"));
    }

    /** Job 98: a run the server refuses (the report was withdrawn after the list came) shows an error and opens no result page. */
    @Test
    public void aRefusedRunShowsAnError() throws Exception {
        RSMReportInputActivity input = openReport("Scheduled Hours by Day");
        choose(input, R.id.tvWeek, shown(-7) + " - " + shown(-1));
        // Removes R100 from every folder of the server's seed after the input screen is already
        // open, so the app still offers the report but the run names a report the seed no longer
        // lists.
        for (JsonElement folder : server.store().seed("reports.json").getAsJsonArray("folders")) {
            JsonArray list = folder.getAsJsonObject().getAsJsonArray("reports");
            // Walks each list backwards, so removing an element does not shift the elements still
            // to be checked.
            for (int i = list.size() - 1; i >= 0; i--) {
                if ("R100".equals(list.get(i).getAsJsonObject().get("id").getAsString())) list.remove(i);
            }
        }
        input.findViewById(R.id.tv_save).performClick();
        // Waits until the run request was sent and either a dialog or a started activity appeared,
        // so the assertions below tell which outcome happened instead of timing out.
        StandIn.await(() -> server.requests().toString().contains("reportInvoker")
                && (ShadowDialog.getLatestDialog() != null || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        // Peek leaves the started-activity queue as it is; null means no result page was opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals(landing.getString(R.string.R_1000000000148), message());
    }

    private List<String> reportRows() {
        List<String> rows = new ArrayList<>();
        // SignedIn.rows yields the list's row views; header rows carry reportHeaderNameTV and
        // report rows carry reportNameTV, and each row adds whichever one it has.
        for (View row : SignedIn.rows(reports.getView().findViewById(R.id.rvReportList))) {
            TextView header = row.findViewById(R.id.reportHeaderNameTV);
            rows.add((header != null ? header : (TextView) row.findViewById(R.id.reportNameTV)).getText().toString());
        }
        return rows;
    }

    /**
     * Clicks the first visible row whose name matches; that click starts RSMReportInputActivity,
     * which StandIn.next hands back.
     */
    private RSMReportInputActivity openReport(String name) {
        RecyclerView list = reports.getView().findViewById(R.id.rvReportList);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.reportNameTV);
            if (text != null && name.equals(text.getText().toString())) {
                text.performClick();
                return StandIn.next(RSMReportInputActivity.class);
            }
        }
        throw new AssertionError("no report " + name);
    }

    /** Opens the field's picker and picks the row with this text. */
    private static void choose(Activity input, int field, String text) {
        input.findViewById(field).performClick();
        // Each field's click starts its own RSMReportInputSelectionActivity, whose rvCommonList
        // holds the choices.
        RSMReportInputSelectionActivity picker = StandIn.next(RSMReportInputSelectionActivity.class);
        RecyclerView list = picker.findViewById(R.id.rvCommonList);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(((TextView) list.getChildAt(i).findViewById(R.id.tvData)).getText().toString())) {
                list.getChildAt(i).performClick();
                // Passes the picker's result back to input so the field shows the choice; without
                // this step the field keeps its old text.
                StandIn.returnResult(input, picker);
                return;
            }
        }
        throw new AssertionError("no choice " + text);
    }

    private static String message() {
        // Idles first so the dialog from the last click is shown; getLatestDialog then gives the
        // newest one, so each call reads the message of the latest refusal.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString();
    }

    /** The page as the web view gets it. */
    private static String page(String url) throws Exception {
        // Reads the whole response with java.net.URL and decodes it as UTF-8; try-with-resources
        // closes the stream.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Counts days from the start of the current week as CommonUtils.startOfWeek gives it, not from
     * today: day(0) is that start and day(6) the sixth day after it.
     */
    private static Date day(int days) {
        Calendar c = Calendar.getInstance();
        c.setTime(CommonUtils.startOfWeek(new Date()));
        c.add(Calendar.DATE, days);
        return c.getTime();
    }

    /**
     * The same day as shown(days), formatted as the yyyyMMdd key the server records in weekStart.
     */
    private static String ymd(int days) {
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(day(days));
    }

    /**
     * The MM/dd/yyyy text that the pickers and input fields show; two of these joined by " - "
     * make a week's label.
     */
    private static String shown(int days) {
        return new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(day(days));
    }
}

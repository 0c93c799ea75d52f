/*
 * Drives the tablet layout of the reports screen under Robolectric against a StandInServer. Each
 * test signs in, opens the reports fragment and waits until its report list has an adapter, then
 * works the grid's rows and the run button in the bottom bar. The first test picks a week from a
 * row's popup dropdown and runs the report, then checks the run the server recorded and the URL
 * the details activity's web view loaded. The second test runs with nothing picked and checks that
 * no run request reached the server.
 */
package com.valmeza.android.storemanager.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.mystore.SignedIn;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** BI reports on a tablet: the report grid, a week picked in the report's row, and the run. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class ReportsTabletTest {
    private StandInServer server;
    /**
     * The fragment that openReports opens; list() and row() look into its view, so it must be set
     * before any test body runs.
     */
    private Fragment reports;

    @Before
    public void openReports() throws Exception {
        server = StandIn.start();
        RSMLandingActivity landing = SignedIn.landing(server);
        reports = SignedIn.open(landing, R.string.REPORTS);
        // Blocks until the list has an adapter so that row() finds laid-out children; reading the
        // list at once could end in the "no report" AssertionError.
        StandIn.await(() -> list().getAdapter() != null);
    }

    @After
    public void stop() {
        // Stops the server after each test, so every test begins with a server from its own
        // StandIn.start().
        StandIn.stop();
    }

    /** Job 98 on a tablet: the row's week from its dropdown, then the run button opens the result. */
    @Test
    public void runAReportFromTheGrid() {
        assertEquals(View.VISIBLE, reports.getView().findViewById(R.id.bottomLL).getVisibility());
        View row = row("Schedule Cost by Day");
        row.findViewById(R.id.reportNameTV).performClick();
        // Clicking the report name opens a popup window whose dropDownList holds the weeks; item 0
        // is the one picked and compared against.
        ListView weeks = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dropDownList);
        String thisWeek = (String) weeks.getAdapter().getItem(0);
        shadowOf(weeks).performItemClick(0);
        // Idles the main looper so the work the item click posted runs and the row is bound again
        // before its texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        // Looks the row up again instead of reusing row, because rebinding may put the report into
        // a different child view.
        assertEquals(thisWeek, ((TextView) row("Schedule Cost by Day").findViewById(R.id.weekSelectionTV)).getText().toString());
        // The location is filled without any pick; this run is expected to go to store 0101.
        assertEquals("0101 - Stand-in Store 101", ((TextView) row("Schedule Cost by Day").findViewById(R.id.locationSelectionTV)).getText().toString());

        // btn_req_save in the bottom bar runs the row that has a week chosen, and StandIn.next
        // returns the activity it started.
        reports.getView().findViewById(R.id.btn_req_save).performClick();
        RSMReportDetailsActivity details = StandIn.next(RSMReportDetailsActivity.class);
        // The server's reports seed records runs in its runs array; the first entry's reportId and
        // unitId show which report and store were sent.
        JsonObject run = server.store().seed("reports.json").getAsJsonArray("runs").get(0).getAsJsonObject();
        assertEquals("R101", run.get("reportId").getAsString());
        assertEquals("0101", run.get("unitId").getAsString());
        // Only the end of the URL is compared, so the check does not depend on the server's host
        // or port.
        assertTrue(shadowOf((WebView) details.findViewById(R.id.reports_web_view)).getLastLoadedUrl().endsWith("/rws/rar/ras/bi/report/view/1.html"));
    }

    /** Running with no report chosen asks for a week and sends nothing. */
    @Test
    public void runWithoutAChoiceAsksForAWeek() {
        reports.getView().findViewById(R.id.btn_req_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The dialog text is compared with the string resource R_1000000001304 rather than a
        // literal, so the check holds for whatever text the resources give.
        assertEquals(reports.getString(R.string.R_1000000001304), message.getText().toString());
        // No reportInvoker entry in the server's request log shows that the button stopped before
        // any run call.
        assertFalse(server.requests().toString().contains("reportInvoker"));
    }

    private RecyclerView list() {
        return reports.getView().findViewById(R.id.rvReportList);
    }

    /**
     * Scans only the RecyclerView's current children, so a report scrolled out of view is not
     * found. Children without a reportNameTV are skipped by the null check, and the first name
     * that matches wins.
     */
    private View row(String name) {
        RecyclerView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.reportNameTV);
            if (text != null && name.equals(text.getText().toString())) return list.getChildAt(i);
        }
        throw new AssertionError("no report " + name);
    }
}

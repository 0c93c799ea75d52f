package com.valmeza.android.storemanager.schedule;

import static com.valmeza.android.storemanager.schedule.ScheduleScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidplot.xy.XYPlot;
import com.androidplot.xy.XYSeries;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.schedule.bottom_panel.RSMAlertsFragment;
import com.valmeza.android.storemanager.schedule.bottom_panel.RSMCoverageFragmentNew;
import com.valmeza.android.storemanager.schedule.bottom_panel.RSMPayAlertsFragment;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardAssociateDetailsActivity;
import com.valmeza.android.storemanager.schedule.bottom_panel.RSMScheduleNotesFragment;
import com.valmeza.android.storemanager.schedule.bottom_panel.RSMStoreEventsFragment;
import com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMAddNotesActivity;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.testsupport.StandIn;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** The schedule panel of the tablet's weekly view: coverage, alerts, store hours (job 37), schedule notes (job 38), pay alerts (job 39). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class SchedulePanelTest {
    private StandInServer server;
    private RSMLandingActivity landing;
    private Fragment weekly;
    /**
     * Read again after the app saves or deletes notes (serverNotes), so it has to be the store's
     * own object and not a snapshot taken at setup.
     */
    private JsonObject week;

    @Before
    public void weeklySchedule() throws Exception {
        server = StandIn.start();
        landing = ScheduleScreens.landing(server);
        RSMScheduleFragment host = (RSMScheduleFragment) ScheduleScreens.openSchedule(landing);
        // The daily child loads asynchronously; until it is attached, findFragmentById returns
        // null and the next line would throw.
        StandIn.await(() -> host.getChildFragmentManager().findFragmentById(R.id.sch_container) != null);
        // marketLeftLL in the daily view is the link that swaps the container's child to the
        // weekly fragment.
        host.getChildFragmentManager().findFragmentById(R.id.sch_container).getView().findViewById(R.id.marketLeftLL).performClick();
        // Idling lets the fragment transaction commit; without it the lookup below would still
        // return the daily fragment.
        ScheduleScreens.idle();
        weekly = host.getChildFragmentManager().findFragmentById(R.id.sch_container);
        week = ScheduleScreens.week(server, 0, "MANAGER");
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /** Taps a button of the weekly view's bottom bar; the panel opens on its tab. */
    private RSMScheduleTabActivity openPanel(int button) {
        ScheduleScreens.view(weekly, button).performClick();
        // The tap starts RSMScheduleTabActivity, and the test takes that started activity to
        // inspect its tabs.
        return StandIn.next(RSMScheduleTabActivity.class);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(RSMScheduleTabActivity panel, Class<T> type) {
        // A one-element array because the lambda can only capture effectively final locals but
        // must hand the match back out.
        Fragment[] found = new Fragment[1];
        StandIn.await(() -> {
            for (Fragment f : panel.getSupportFragmentManager().getFragments()) {
                // Only fragments whose view exists count, so a tab still being created is retried.
                // If several match, the last one in the list wins.
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        // The cast holds because only instances that pass type.isInstance are stored.
        return (T) found[0];
    }

    /** The sum of the coverage tab's "Schedule" series: the people it plots over the week's quarter hours. */
    private double plottedSchedule() {
        RSMCoverageFragmentNew coverage = page(openPanel(R.id.btn_coverage), RSMCoverageFragmentNew.class);
        XYPlot plot = coverage.getView().findViewById(R.id.scheduleVsDemandplot);
        double plotted = 0;
        for (Object s : plot.getRegistry().getSeriesList()) {
            XYSeries series = (XYSeries) s;
            // Every series not titled "Schedule", such as the demand series of the
            // schedule-vs-demand plot, is skipped.
            if (!"Schedule".equals(series.getTitle())) continue;
            // Each Y value is the head count of one quarter hour, so the sum is
            // person-quarter-hours. One 480-minute shift adds 32.
            for (int i = 0; i < series.size(); i++) plotted += series.getY(i).doubleValue();
        }
        return plotted;
    }

    /** Job 37: the coverage tab plots the people scheduled in each quarter hour of the week, from the server's shifts. */
    @Test
    public void coverageTabPlotsTheScheduledPeople() {
        double plotted = plottedSchedule();
        int quarters = 0;
        // Integer division gives the quarters per shift: 480 minutes give 32, and a 50-minute
        // shift would give 3, dropping the remainder.
        for (JsonElement e : week.getAsJsonArray("shifts")) quarters += e.getAsJsonObject().get("duration").getAsInt() / 15;
        // The plot holds doubles, so a small delta is allowed when comparing against the integer
        // count.
        assertEquals(quarters, plotted, 0.001);
    }

    /** With two staff groups filtered, the week's coverage plots the people of both groups. */
    @Test
    public void coverageOfTwoFilteredGroupsPlotsBoth() {
        // Re-read from the landing's container so the filter button belongs to the schedule host
        // that is currently shown.
        RSMScheduleFragment host = (RSMScheduleFragment) ScheduleScreens.shown(landing);
        ScheduleScreens.view(host, R.id.btn_filter).performClick();
        ScheduleScreens.idle();
        // The filter opens as a DialogFragment under the tag "dialog"; its content view holds the
        // staff group list.
        View filter = ((DialogFragment) landing.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        for (String name : new String[]{"Cashiers", "Stockers"}) {
            for (View row : ScheduleScreens.rows(filter.findViewById(R.id.staffGrpList))) {
                // Each name is matched against every row and tapped once, so each of the two
                // groups is toggled exactly one time.
                if (name.equals(((TextView) row.findViewById(R.id.filterText)).getText().toString())) row.findViewById(R.id.selectedItemLL).performClick();
            }
        }
        filter.findViewById(R.id.btnFilterApply).performClick();
        // The associatelookup.json request marks the reload that the filter triggers; waiting for
        // it keeps the plot from being read from the unfiltered data.
        StandIn.await(() -> server.requests().stream().anyMatch(r -> r.endsWith("associatelookup.json")));
        ScheduleScreens.idle();
        // The reload replaces the container's child, so openPanel needs the new weekly fragment.
        weekly = host.getChildFragmentManager().findFragmentById(R.id.sch_container);
        double plotted = plottedSchedule();
        int quarters = 0;
        for (JsonElement e : week.getAsJsonArray("shifts")) {
            // Only shifts whose staffGroupId is not SG11 are counted as the filtered coverage.
            if (!"SG11".equals(e.getAsJsonObject().get("staffGroupId").getAsString())) quarters += e.getAsJsonObject().get("duration").getAsInt() / 15;
        }
        assertEquals(quarters, plotted, 0.001);
    }

    /** Job 37: the alerts tab lists the week's schedule-level alerts (days a staff group is scheduled below its workload). */
    @Test
    public void alertsTabListsTheWeeksScheduleAlerts() {
        RSMAlertsFragment alerts = page(openPanel(R.id.btn_alerts), RSMAlertsFragment.class);
        RecyclerView list = alerts.getView().findViewById(R.id.alertListView);
        StandIn.await(() -> list.getAdapter() != null);
        List<View> rows = ScheduleScreens.rows(list);
        // Requiring more than one row keeps an empty list from passing the loop below without any
        // check.
        assertTrue(rows.size() > 1);
        for (View row : rows) {
            String text = ((TextView) row.findViewById(R.id.scheduleAlertErrorText)).getText().toString();
            assertTrue(text, text.contains("scheduled below workload"));
        }
    }

    /** Job 37: the store events tab shows each day's opening and closing times. */
    @Test
    public void storeEventsTabShowsTheStoreHours() {
        RSMStoreEventsFragment events = page(openPanel(R.id.btn_store_events), RSMStoreEventsFragment.class);
        int[] opens = {R.id.tv_store_open_hrs0, R.id.tv_store_open_hrs1, R.id.tv_store_open_hrs2, R.id.tv_store_open_hrs3,
                R.id.tv_store_open_hrs4, R.id.tv_store_open_hrs5, R.id.tv_store_open_hrs6};
        int[] closes = {R.id.tv_store_close_hrs0, R.id.tv_store_close_hrs1, R.id.tv_store_close_hrs2, R.id.tv_store_close_hrs3,
                R.id.tv_store_close_hrs4, R.id.tv_store_close_hrs5, R.id.tv_store_close_hrs6};
        JsonArray hours = server.store().seed("schedule.json").getAsJsonArray("storeHours");
        // Waits until the first day's opening time is filled, which marks the store hours as
        // bound.
        StandIn.await(() -> !((TextView) events.getView().findViewById(opens[0])).getText().toString().isEmpty());
        for (JsonElement e : hours) {
            JsonObject h = e.getAsJsonObject();
            int day = h.get("day").getAsInt();
            // Each seed entry's day (0–6) indexes both arrays, so a day outside that range would
            // throw. The expected text goes through the same formatter and context as the app's
            // output.
            assertEquals(CommonUtils.formatClockTime(h.get("open").getAsInt(), landing), ((TextView) events.getView().findViewById(opens[day])).getText().toString());
            assertEquals(CommonUtils.formatClockTime(h.get("close").getAsInt(), landing), ((TextView) events.getView().findViewById(closes[day])).getText().toString());
        }
    }

    private List<String> noteTexts(RSMScheduleNotesFragment notes) {
        RecyclerView list = notes.getView().findViewById(R.id.scheduleNotesList);
        StandIn.await(() -> list.getAdapter() != null);
        List<String> shown = new ArrayList<>();
        // Rows come back in adapter order, and tests compare these lists with assertEquals, so
        // order matters as well as content.
        for (View row : ScheduleScreens.rows(list)) shown.add(((TextView) row.findViewById(R.id.tv_notes_text)).getText().toString());
        return shown;
    }

    private List<String> serverNotes() {
        List<String> texts = new ArrayList<>();
        // Notes are returned in the server's array order, so they can be compared with noteTexts.
        for (JsonElement e : week.getAsJsonArray("notes")) texts.add(e.getAsJsonObject().get("noteText").getAsString());
        return texts;
    }

    /** Job 38: the notes tab lists the week's notes; a note written in the editor is saved on the server and listed. */
    @Test
    public void notesTabListsAndAddsScheduleNotes() {
        RSMScheduleTabActivity panel = openPanel(R.id.scheduleNotesBtn);
        RSMScheduleNotesFragment notes = page(panel, RSMScheduleNotesFragment.class);
        assertEquals(serverNotes(), noteTexts(notes));

        notes.getView().findViewById(R.id.btnAddScheduleNotes).performClick();
        RSMAddNotesActivity editor = StandIn.next(RSMAddNotesActivity.class);
        ((EditText) editor.findViewById(R.id.edt_notes)).setText("Extra cashier for the sale");
        editor.findViewById(R.id.btn_note_save).performClick();
        // Passes the editor's result back to the panel. The test then expects the panel to start a
        // fresh RSMScheduleTabActivity, and it reads the notes from that one.
        StandIn.returnResult(panel, editor);
        RSMScheduleTabActivity reopened = StandIn.next(RSMScheduleTabActivity.class);
        assertTrue(serverNotes().contains("Extra cashier for the sale"));
        // The reopened list must match the server's notes, the new one included, in the same
        // order.
        assertEquals(serverNotes(), noteTexts(page(reopened, RSMScheduleNotesFragment.class)));
    }

    /** Job 38: deleting a note after confirming removes it on the server. */
    @Test
    public void deletingANoteRemovesIt() {
        RSMScheduleTabActivity panel = openPanel(R.id.scheduleNotesBtn);
        RSMScheduleNotesFragment notes = page(panel, RSMScheduleNotesFragment.class);
        RecyclerView list = notes.getView().findViewById(R.id.scheduleNotesList);
        StandIn.await(() -> list.getAdapter() != null);
        String first = serverNotes().get(0);
        // laidOut is used instead of rows because the delete button works out its row from its
        // laid-out position.
        ScheduleScreens.laidOut(list).get(0).findViewById(R.id.btn_delete).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.next(RSMScheduleTabActivity.class);
        assertFalse(serverNotes().contains(first));
        // Exactly one note is left, which fits the two notes that emptyNoteIsRefused finds in the
        // seed.
        assertEquals(1, serverNotes().size());
    }

    /** An empty note is not saved: the editor says so and stays open. */
    @Test
    public void emptyNoteIsRefused() {
        RSMScheduleTabActivity panel = openPanel(R.id.scheduleNotesBtn);
        page(panel, RSMScheduleNotesFragment.class).getView().findViewById(R.id.btnAddScheduleNotes).performClick();
        RSMAddNotesActivity editor = StandIn.next(RSMAddNotesActivity.class);
        editor.findViewById(R.id.btn_note_save).performClick();
        ScheduleScreens.idle();
        // isFinishing being false shows the editor stayed open after the refused save.
        assertFalse(editor.isFinishing());
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("The note is empty."));
        // The server still holds the seed's two notes, so nothing was sent.
        assertEquals(2, serverNotes().size());
    }

    private List<View> payAlertRows() {
        RSMPayAlertsFragment pay = page(openPanel(R.id.btn_pay_alerts), RSMPayAlertsFragment.class);
        RecyclerView list = pay.getView().findViewById(R.id.payAlertRecyclerView);
        StandIn.await(() -> list.getAdapter() != null);
        return ScheduleScreens.rows(list);
    }

    private View payAlertRow(List<View> rows, String text) {
        for (View row : rows) {
            // Matches on a prefix, so a row's extra wording after the alert text does not matter.
            if (((TextView) row.findViewById(R.id.payAlertErrorText)).getText().toString().startsWith(text)) return row;
        }
        List<String> shown = new ArrayList<>();
        for (View row : rows) shown.addAll(texts(row));
        // On a miss, every text of every row goes into the failure message to show what was listed
        // instead.
        throw new AssertionError("no pay alert " + text + " in " + shown);
    }

    /** Job 39: the pay alerts tab lists the week's timecard exceptions by associate; Details opens the associate's timecard. */
    @Test
    public void payAlertsTabListsTheWeeksWarnings() {
        List<View> rows = payAlertRows();
        // timecard.json's current week: Rivera's late in, missed out punch and absence, Chen's missed meal, Patel's unscheduled work
        assertEquals(5, rows.size());
        payAlertRow(rows, "Missed meal for Chen, Sam");
        payAlertRow(rows, "Late in for Rivera, Alex").findViewById(R.id.btnDetails).performClick();
        Intent details = StandIn.started(RSMTimecardAssociateDetailsActivity.class);
        // The Details intent carries the associate as a serialized RSMSchActiveUsersData under
        // "AssociateDetails"; its personId must be the seed's 1002.
        assertEquals(1002, ((RSMSchActiveUsersData) details.getSerializableExtra("AssociateDetails")).getPersonId());
    }

    /** Job 39: Fix It applies the store's action set to the exception on the server (an out punch at the shift's end) and opens the associate's timecard. */
    @Test
    public void fixItAppliesTheActionSetOnTheServer() {
        payAlertRow(payAlertRows(), "Missed out punch for Rivera, Alex").findViewById(R.id.btnFixIt).performClick();
        // Fix It must also start the associate's timecard screen; only the start is checked, not
        // its content.
        StandIn.started(RSMTimecardAssociateDetailsActivity.class);
        JsonObject added = null;
        for (JsonElement e : server.store().seed("timecard.json").getAsJsonArray("timecards")) {
            JsonObject tc = e.getAsJsonObject();
            // Only timecard 7001 is inspected. If it were missing, added would stay null and the
            // asserts below would throw.
            if (tc.get("timecardId").getAsInt() != 7001) continue;
            JsonArray punches = tc.getAsJsonArray("punches");
            // The last punch is taken as the one Fix It appended.
            added = punches.get(punches.size() - 1).getAsJsonObject();
        }
        // The day, type and time are compared with the seed's expected out punch for this
        // exception.
        assertEquals(3, added.get("day").getAsInt());
        assertEquals(2, added.get("type").getAsInt());
        assertEquals("1700", added.get("time").getAsString());
    }
}

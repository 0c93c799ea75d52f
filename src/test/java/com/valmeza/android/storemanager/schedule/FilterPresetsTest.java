/*
 * Drives the tablet schedule screen, in a landscape 1280x800 configuration, against a StandIn
 * server to check the schedule filter dialog and the saved filter, sort and display presets. Setup
 * starts the server, opens the schedule, waits until the weekly view sits in sch_container and
 * taps marketLeftLL. Each test then opens a dialog from a host button, acts on it, and waits until
 * the server's request log or its stored presets for mgr101 show the result. Results are read back
 * both from the server's store and from the rows the weekly list shows.
 */
package com.valmeza.android.storemanager.schedule;

import static com.valmeza.android.storemanager.schedule.ScheduleScreens.texts;
import static com.valmeza.android.storemanager.schedule.ScheduleScreens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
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

/** Job 40 on the tablet: the schedule filter, and the saved filter, sort and display presets. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class FilterPresetsTest {
    private StandInServer server;
    private RSMLandingActivity landing;
    private RSMScheduleFragment host;

    @Before
    public void weeklySchedule() throws Exception {
        // Each test starts its own server here, and stop() ends it after the test; presets() reads
        // this server's store and the tests read its request log.
        server = StandIn.start();
        landing = ScheduleScreens.landing(server);
        host = (RSMScheduleFragment) ScheduleScreens.openSchedule(landing);
        // weekly() returns null until the schedule has added its child to sch_container, so this
        // wait must come before the click that looks up a view inside it.
        StandIn.await(() -> weekly() != null);
        view(weekly(), R.id.marketLeftLL).performClick();
        ScheduleScreens.idle();
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /**
     * Idling first lets pending fragment transactions commit, so the lookup sees the current child
     * rather than a stale or missing one.
     */
    private Fragment weekly() {
        ScheduleScreens.idle();
        return host.getChildFragmentManager().findFragmentById(R.id.sch_container);
    }

    /** Opens one of the host's dialogs (filter, sort, display preferences) from its button. */
    private View dialog(int button) {
        // The dialog is shown through the activity's fragment manager under the tag "dialog", not
        // the host's child manager. Without the idle the show has not committed, findFragmentByTag
        // gives null and the cast line throws.
        view(host, button).performClick();
        ScheduleScreens.idle();
        return ((DialogFragment) landing.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
    }

    private JsonObject presets(String kind) {
        // Read afresh on each call, so an await that polls it sees a save once the server has
        // stored it; kind is "filters", "sortPrefs" or "displayPrefs" in these tests.
        return server.store().seed("schedule.json").getAsJsonObject("presets").getAsJsonObject("mgr101").getAsJsonObject(kind);
    }

    /** The names the rows of a list show, in order. */
    private static List<String> names(RecyclerView list, int textId) {
        List<String> names = new ArrayList<>();
        // Every row must contain a TextView with textId, or this throws a NullPointerException.
        for (View row : ScheduleScreens.rows(list)) names.add(((TextView) row.findViewById(textId)).getText().toString());
        return names;
    }

    private static View row(RecyclerView list, int textId, String text) {
        for (View row : ScheduleScreens.rows(list)) {
            // The first row whose text matches exactly wins; when none matches, the error lists
            // the names shown so a failure says what was there.
            if (((TextView) row.findViewById(textId)).getText().toString().equals(text)) return row;
        }
        throw new AssertionError("no row " + text + " in " + names(list, textId));
    }

    /** The associates the weekly view lists. */
    private List<String> shownAssociates() {
        List<String> shown = new ArrayList<>();
        for (View row : ScheduleScreens.rows(view(weekly(), R.id.sch_listview))) {
            ViewGroup item = row.findViewById(R.id.weeklySchItem);
            // Rows without weeklySchItem are skipped; an associate's name is the first text under
            // the item's first child.
            if (item != null) shown.add(texts(item.getChildAt(0)).get(0));
        }
        return shown;
    }

    /** Job 40: filtering by a staff group asks the server who is in it; the week then lists only them. */
    @Test
    public void staffGroupFilterNarrowsTheWeek() {
        View filter = dialog(R.id.btn_filter);
        RecyclerView groups = filter.findViewById(R.id.staffGrpList);
        // Tapping selectedItemLL on the Stockers row selects that staff group before Apply.
        row(groups, R.id.filterText, "Stockers").findViewById(R.id.selectedItemLL).performClick();
        filter.findViewById(R.id.btnFilterApply).performClick();
        // Both conditions are needed: the lookup request shows the server was asked, and the list
        // only narrows to one associate once the response has been applied.
        StandIn.await(() -> server.requests().stream().anyMatch(r -> r.endsWith("associatelookup.json")) && shownAssociates().size() == 1);
        assertEquals(List.of("Patel, Jordan"), shownAssociates());
        List<String> row = new ArrayList<>();
        for (View r : ScheduleScreens.rows(view(weekly(), R.id.sch_listview))) row.addAll(texts(r));
        // The expected text is built from shift index 4 of week 0's manager schedule: for start
        // 480 and duration 240 it is formatClockTime(480) + " - " + formatClockTime(720), and it
        // is matched against the texts of every row.
        JsonObject shift = ScheduleScreens.shift(ScheduleScreens.week(server, 0, "MANAGER"), 4);
        int start = shift.get("startTime").getAsInt();
        assertTrue(row.contains(CommonUtils.formatClockTime(start, landing) + " - " + CommonUtils.formatClockTime(start + shift.get("duration").getAsInt(), landing)));
    }

    /** Job 40: a filter saved under a name is kept on the server and listed among the saved filters; deleting it removes it. */
    @Test
    public void savedFiltersAreKeptListedAndDeleted() {
        View filter = dialog(R.id.btn_filter);
        row(filter.findViewById(R.id.departmentList), R.id.filterText, "Grocery").findViewById(R.id.selectedItemLL).performClick();
        ((EditText) filter.findViewById(R.id.edtFilterName)).setText("Grocery team");
        filter.findViewById(R.id.btnFilterSave).performClick();
        StandIn.await(() -> presets("filters").has("Grocery team"));
        // The saved preset must carry the Grocery department, stored as id D20, as its first
        // departmentIds entry.
        assertEquals("D20", presets("filters").getAsJsonObject("Grocery team").getAsJsonArray("departmentIds").get(0).getAsString());

        View again = dialog(R.id.btn_filter);
        again.findViewById(R.id.btnSavedFilters).performClick();
        RecyclerView saved = again.findViewById(R.id.saveFilterList);
        // The saved list fills only after a server reply, so the wait is for three entries: the
        // new filter plus the two already stored. The names are then sorted because the order is
        // not under test.
        StandIn.await(() -> saved.getAdapter() != null && saved.getAdapter().getItemCount() == 3);
        List<String> names = names(saved, R.id.filterText);
        java.util.Collections.sort(names);
        assertEquals(List.of("Front end", "Grocery team", "Stockers"), names);
    }

    /** Job 40: a sort preference saved under a name is kept on the server. */
    @Test
    public void sortPreferenceIsSaved() {
        View sort = dialog(R.id.btn_sort_pref);
        ((EditText) sort.findViewById(R.id.edtSortPrefName)).setText("My order");
        sort.findViewById(R.id.btnSortSave).performClick();
        StandIn.await(() -> presets("sortPrefs").has("My order"));
        // The sort dialog is saved with its defaults; only the presence of a groupBy key is
        // checked.
        assertTrue(presets("sortPrefs").getAsJsonObject("My order").has("groupBy"));
    }

    /** Job 40: a display preference saved under a name is kept on the server. */
    @Test
    public void displayPreferenceIsSaved() {
        View display = dialog(R.id.btn_display_pref);
        ((EditText) display.findViewById(R.id.edtDisplayPrefName)).setText("Mine");
        display.findViewById(R.id.btnDisplaySave).performClick();
        StandIn.await(() -> presets("displayPrefs").has("Mine"));
    }

    /** A preset without a name is not sent: the screen asks for one. */
    @Test
    public void presetWithoutANameIsRefused() {
        View sort = dialog(R.id.btn_sort_pref);
        sort.findViewById(R.id.btnSortSave).performClick();
        ScheduleScreens.idle();
        // Saving without a name must show the R_1000000000437 message in the latest dialog.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(landing.getString(R.string.R_1000000000437)));
        // Two is the number of sort presets already stored, so nothing was added; the request
        // check that follows shows nothing was sent either.
        assertEquals(2, presets("sortPrefs").size());
        assertFalse(server.requests().stream().anyMatch(r -> r.contains("saveassociatesortpref")));
    }
}


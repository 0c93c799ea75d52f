/*
 * Drives the forecast module under Robolectric against a server from StandIn.start, opening the
 * manager landing and taking its Forecast fragment. The fragment's two recycler views, the fixed
 * driver column and the scrolling day values, are read as "|"-joined row texts. Tests click
 * through the filter dialog or the edit activity, then check both what the views show and what the
 * server's forecast.json store holds afterwards. nextWeek moves the fragment one week on and waits
 * for that week's request and header before a test edits. The server is stopped after each test,
 * so no state carries from one test to the next.
 */
package com.valmeza.android.storemanager.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.preplan.ManagerLanding;
import com.valmeza.android.testsupport.StandIn;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** The week's forecast from the landing's Forecast row: its filter, an edited value and the audit trail. */
@RunWith(RobolectricTestRunner.class)
public class ForecastTest {
    /** Rows: Sales system, Sales adjusted, Transactions system, Transactions adjusted. */
    private static final int TRANSACTIONS_ADJUSTED = 3;
    private StandInServer server;
    private RSMLandingActivity landing;
    private RSMForecastFragment forecast;
    /**
     * The tests index both lists by the same row position, so TRANSACTIONS_ADJUSTED picks the
     * matching row in each.
     */
    private RecyclerView names;
    private RecyclerView days;

    @Before
    public void openForecast() throws Exception {
        server = StandIn.start();
        landing = ManagerLanding.open(server);
        forecast = (RSMForecastFragment) ManagerLanding.module(landing, R.string.FORECAST);
        names = forecast.getView().findViewById(R.id.forecastFixedRV);
        days = forecast.getView().findViewById(R.id.forecastScrollRV);
        // The fragment fills its lists only after the server answers, so rows() run before this
        // wait could see a null adapter or no rows.
        StandIn.await(() -> days.getAdapter() != null && days.getAdapter().getItemCount() > 0);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /**
     * Read after an edit, this holds what the app posted, such as the "adjusted" map and the
     * "audit" list.
     */
    private JsonObject data() {
        return server.store().seed("forecast.json");
    }

    /** Shows next week, whose days all lie after today and so may be edited. */
    private String nextWeek(int day) {
        // getValue() runs from 1 (Monday) to 7 (Sunday), and % 7 turns Sunday into 0, so this
        // lands on the coming Sunday. From a Wednesday (3) it adds 4 days; from a Sunday (0) it
        // adds a full 7.
        LocalDate start = LocalDate.now().plusDays(7 - LocalDate.now().getDayOfWeek().getValue() % 7);
        ManagerLanding.click(forecast.getView().findViewById(R.id.btn_next_week));
        String weekData = "metricdata/map/week/0101/" + start.format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        try {
            // The week's request carries its start date as yyyyMMdd; waiting for it shows the
            // click reached the server.
            StandIn.await(() -> server.requests().stream().anyMatch(r -> r.contains(weekData)));
        } catch (AssertionError e) {
            // On a timeout this rethrows with every request seen and the fragment's texts, so a
            // failure shows what was asked and shown instead.
            throw new AssertionError(weekData + " not asked: " + server.requests() + " shown: " + ManagerLanding.texts(forecast.getView()), e);
        }
        // Waiting for the start day's "EEE dd" header means the view has redrawn with the new
        // week, not merely that the request went out.
        StandIn.await(() -> ManagerLanding.texts(forecast.getView()).contains(start.format(DateTimeFormatter.ofPattern("EEE dd"))));
        // Returns the start plus the given days; with day 2 and a Sunday start this is that week's
        // Tuesday, the suffix of the stored "adjusted" key.
        return start.plusDays(day).format(DateTimeFormatter.ofPattern("yyyyMMdd"));
    }

    /** Job 94: each driver shows its system and adjusted forecast; the filter keeps the chosen drivers. */
    @Test
    public void weekShowsEachDriverAndFilters() {
        // Each entry is label, SS or SA, and the week total, in the fixed order that
        // TRANSACTIONS_ADJUSTED relies on.
        assertEquals(Arrays.asList("Sales|SS|7,560|", "Sales|SA|7,560|", "Transactions|SS|1,195|", "Transactions|SA|1,195|"), ManagerLanding.rows(names));
        // The seven day values sum to the 1,195 total above: 120+140+150+155+170+220+240 = 1195.
        assertEquals("120|140|150|155|170|220|240|", ManagerLanding.rows(days).get(TRANSACTIONS_ADJUSTED));
        // Department rows sit inside a driver row, so they appear in the fragment's full text but
        // not as entries of rows(names).
        assertTrue(ManagerLanding.texts(forecast.getView()).contains("Front End|SS|4,910|"));

        ManagerLanding.click(forecast.getView().findViewById(R.id.btn_filter));
        DialogFragment filter = (DialogFragment) landing.getSupportFragmentManager().findFragmentByTag("dialog");
        ManagerLanding.click(ManagerLanding.row(filter.getView().findViewById(R.id.driverList_RV), "Transactions").findViewById(R.id.selectedItemLL));
        ManagerLanding.click(filter.getView().findViewById(R.id.btnFilterApply));
        // Applying with only a driver chosen shows this message and leaves the dialog open, which
        // is why the next clicks still use the same filter.
        assertEquals(landing.getString(R.string.R_1000000000694), ManagerLanding.message());
        ManagerLanding.click(ManagerLanding.row(filter.getView().findViewById(R.id.departmentList_RV), "Store").findViewById(R.id.selectedItemLL));
        ManagerLanding.click(filter.getView().findViewById(R.id.btnFilterApply));
        // Once the Store department is also chosen, only the two Transactions rows remain in both
        // lists.
        assertEquals(Arrays.asList("Transactions|SS|1,195|", "Transactions|SA|1,195|"), ManagerLanding.rows(names));
        assertEquals(2, ManagerLanding.rows(days).size());
    }

    /** Job 94: with Sales and Front End alone chosen, Sales shows Front End's rows and none of Grocery's. */
    @Test
    public void departmentFilterHidesTheOtherDepartment() {
        // Grocery is present before filtering, so its absence after the filter is a real change.
        assertTrue(ManagerLanding.texts(forecast.getView()).contains("Grocery|SS|"));
        ManagerLanding.click(forecast.getView().findViewById(R.id.btn_filter));
        DialogFragment filter = (DialogFragment) landing.getSupportFragmentManager().findFragmentByTag("dialog");
        ManagerLanding.click(ManagerLanding.row(filter.getView().findViewById(R.id.driverList_RV), "Sales").findViewById(R.id.selectedItemLL));
        ManagerLanding.click(ManagerLanding.row(filter.getView().findViewById(R.id.departmentList_RV), "Front End").findViewById(R.id.selectedItemLL));
        ManagerLanding.click(filter.getView().findViewById(R.id.btnFilterApply));
        // Row 0 is the Sales system row, whose text includes its nested department rows.
        String shown = ManagerLanding.texts(ManagerLanding.row(names, 0));
        assertTrue(shown, shown.startsWith("Sales|SS|7,560|Front End|SS|4,910|"));
        assertFalse(shown, shown.contains("Grocery"));
        assertFalse(ManagerLanding.texts(ManagerLanding.row(days, 0)).contains("300|320|330|"));
    }

    /** Job 95: a day's adjusted value is edited with a note; the edit shows, and so does its audit trail. */
    @Test
    public void valueEditedWithAuditTrail() {
        // Tuesday of next week lies after today, so the cell can be edited; with a Sunday start it
        // is the third column, day3_LL.
        String tuesday = nextWeek(2);
        // Edit mode has to be on before a long click on a day opens the edit screen.
        ManagerLanding.click(forecast.getView().findViewById(R.id.btn_edit_forecast));
        ManagerLanding.row(days, TRANSACTIONS_ADJUSTED).findViewById(R.id.day3_LL).performLongClick();
        RMSForecastEditActivity edit = ManagerLanding.next(landing, RMSForecastEditActivity.class);
        ((EditText) edit.findViewById(R.id.new_value_et)).setText("+15");
        ((EditText) edit.findViewById(R.id.notes_et)).setText("Local event");
        ManagerLanding.click(edit.findViewById(R.id.btn_save_value));
        ManagerLanding.back(landing, edit);
        // Only the third value moves, from 150 to 165; the back step above returns to the landing
        // so the fragment shows the new value.
        StandIn.await(() -> ManagerLanding.rows(days).get(TRANSACTIONS_ADJUSTED).equals("120|140|165|155|170|220|240|"));
        // The edit is stored under "TRANS|STORE|" plus the day's yyyyMMdd date; a delta of 0
        // requires an exact match.
        assertEquals(165, data().getAsJsonObject("adjusted").get("TRANS|STORE|" + tuesday).getAsDouble(), 0);
        // The store already holds one audit entry, so this edit's entry is the second one, at
        // index 1.
        StandIn.await(() -> data().getAsJsonArray("audit").size() == 2);
        JsonObject audit = data().getAsJsonArray("audit").get(1).getAsJsonObject();
        assertEquals("Local event", audit.get("note").getAsString());
        // The audit keeps the value as it was before the edit.
        assertEquals(150, audit.get("originalValue").getAsDouble(), 0);

        // Long-clicking the same cell again opens the edit screen, which now lists the store's
        // edits for that cell.
        ManagerLanding.row(days, TRANSACTIONS_ADJUSTED).findViewById(R.id.day3_LL).performLongClick();
        RMSForecastEditActivity again = ManagerLanding.next(landing, RMSForecastEditActivity.class);
        RecyclerView storeEdits = again.findViewById(R.id.store_audit_record_rv);
        StandIn.await(() -> storeEdits.getAdapter() != null);
        assertTrue(ManagerLanding.rows(storeEdits).get(0).contains("Local event"));
        // the change time shows the day of the edit, as the store's date format writes it
        String changedOn = new SimpleDateFormat(DateFormats.ukDateTime24).format(new Date(audit.get("auditTime").getAsLong())).split(" ")[0];
        assertTrue(ManagerLanding.rows(storeEdits).toString(), ManagerLanding.rows(storeEdits).get(0).contains(changedOn));
        ManagerLanding.click(again.findViewById(R.id.btn_cancel));
        ManagerLanding.back(landing, again);

        // The audit trail report lists the new edit in its first row.
        ManagerLanding.click(forecast.getView().findViewById(R.id.ib_audit_trail_report_icon));
        RSMAuditTrailReportActivity report = ManagerLanding.next(landing, RSMAuditTrailReportActivity.class);
        RecyclerView trail = report.findViewById(R.id.auditTrail_RV);
        StandIn.await(() -> trail.getAdapter() != null);
        assertTrue(ManagerLanding.rows(trail).toString(), ManagerLanding.rows(trail).get(0).contains("Local event"));
    }

    /** What the screens check: a week whose forecast is not generated; an edit without a note or past the limit. */
    @Test
    public void ungeneratedWeekAndRefusedEdits() {
        // Only the move to next week matters here; the returned date is not used.
        nextWeek(0);
        ManagerLanding.click(forecast.getView().findViewById(R.id.btn_edit_forecast));
        ManagerLanding.row(days, TRANSACTIONS_ADJUSTED).findViewById(R.id.day3_LL).performLongClick();
        RMSForecastEditActivity edit = ManagerLanding.next(landing, RMSForecastEditActivity.class);
        ((EditText) edit.findViewById(R.id.new_value_et)).setText("160");
        ManagerLanding.click(edit.findViewById(R.id.btn_save_value));
        // Saving a value with no note is refused with this message.
        assertEquals(landing.getString(R.string.R_1000000000856), ManagerLanding.message());
        ((EditText) edit.findViewById(R.id.notes_et)).setText("Too much");
        ((EditText) edit.findViewById(R.id.new_value_et)).setText("400");
        ManagerLanding.click(edit.findViewById(R.id.btn_save_value));
        // With a note but a value of 400 the save is refused too, and the edit screen stays open.
        assertFalse(edit.isFinishing());
        // Neither refused save wrote anything to the "adjusted" map.
        assertEquals(0, data().getAsJsonObject("adjusted").size());

        ManagerLanding.click(edit.findViewById(R.id.btn_cancel));
        ManagerLanding.back(landing, edit);

        String shownWeek = null;
        // nextWeek already showed week 1, so each click shows week 2 to 5, each starting on the
        // Sunday given by the same formula plus 7 days per week.
        for (int week = 2; week <= 5; week++) {
            shownWeek = LocalDate.now().plusDays(7 * week - LocalDate.now().getDayOfWeek().getValue() % 7).format(DateTimeFormatter.ofPattern("yyyyMMdd"));
            // a generated week has its data asked for once its state has come
            String asked = (week < 5 ? "metricdata/map/week/0101/" : "getUnitStateMap/0101/") + shownWeek;
            ManagerLanding.click(forecast.getView().findViewById(R.id.btn_next_week));
            StandIn.await(() -> server.requests().stream().anyMatch(r -> r.contains(asked)));
        }
        // For week 5, whose forecast is not generated, the error text shows and the value area is
        // hidden.
        StandIn.await(() -> forecast.getView().findViewById(R.id.forecast_not_generated_error_tv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, forecast.getView().findViewById(R.id.forecast_value_ll).getVisibility());
        // shownWeek is reassigned in the loop, so the lambda below needs this unchanging copy.
        String fifthWeek = shownWeek;
        // No week-data request went out for week 5; the app stopped after asking for its state.
        assertTrue(server.requests().stream().noneMatch(r -> r.contains("metricdata/map/week/0101/" + fifthWeek)));
    }
}

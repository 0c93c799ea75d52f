/*
 * Drives the Workload screen under Robolectric against the StandIn server, and checks both what
 * the screen shows and what the server ends up storing. Each test starts from openWorkload, which
 * opens the landing, takes the Workload module and waits until the task list has an adapter and
 * TempDataStore holds the week's workload; every test shares the fields it sets. The tests click
 * through ManagerLanding helpers, then read back row texts, chart series, or the server's seed
 * JSON through preferences. Server writes and screen reloads are polled with StandIn.await rather
 * than asserted at once, because they finish after the click returns.
 */
package com.valmeza.android.storemanager.workload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.reflexisinc.reflexissm41.R;
import com.shinobicontrols.charts.DataAdapter;
import com.shinobicontrols.charts.ShinobiChart;
import com.shinobicontrols.charts.SupportChartFragment;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.preplan.ManagerLanding;
import com.valmeza.android.testsupport.StandIn;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** The week's workload from the landing's Workload row: its tasks, statistics and graphs, a day's view, and the filter, sort and display presets. */
@RunWith(RobolectricTestRunner.class)
public class WorkloadTest {
    private StandInServer server;
    private RSMLandingActivity landing;
    private RSMWorkloadFragment workload;
    private RecyclerView tasks;

    @Before
    public void openWorkload() throws Exception {
        server = StandIn.start();
        landing = ManagerLanding.open(server);
        // The cast holds only if the Workload module is an RSMWorkloadFragment; otherwise setup
        // fails with ClassCastException before any test runs.
        workload = (RSMWorkloadFragment) ManagerLanding.module(landing, R.string.WORKLOAD);
        tasks = workload.getView().findViewById(R.id.task_list);
        // the week's 15-minute workload, which the graphs draw, has come and been kept
        StandIn.await(() -> tasks.getAdapter() != null && TempDataStore.getInstance().getString("WORKLOAD_OUTER_MAP").length() > 2);
    }

    @After
    public void stop() {
        // Stops the server started in openWorkload, so each test gets a fresh server and fresh
        // seed data.
        StandIn.stop();
    }

    /** The y values of a chart's first series, as the charts stand-in holds them. */
    private static List<Double> points(Fragment owner, int chart) {
        // The chart id must name a SupportChartFragment among the owner's child fragments;
        // otherwise the lookup or the cast throws and the test fails there. Only the first series
        // is read.
        ShinobiChart shinobi = ((SupportChartFragment) owner.getChildFragmentManager().findFragmentById(chart)).getShinobiChart();
        DataAdapter<?, ?> data = shinobi.getSeries().get(0).getDataAdapter();
        List<Double> values = new ArrayList<>();
        // Each y value is read as a Number, so integer and decimal values both come back as
        // doubles and compare equal to the literals in the tests.
        for (int i = 0; i < data.size(); i++) values.add(((Number) data.get(i).getY()).doubleValue());
        return values;
    }

    /** Job 96: each task's hours a day, the week's statistics and demand graph, the graphs by task, and one day's view. */
    @Test
    public void weekDayAndGraphs() {
        // Each row is a task, its week total, then seven daily hours. Register's
        // 12+16+16+16+18+24+24 makes the 126.00, and Stocking's 4+5+5+5+6+7+7 makes the 39.00.
        assertEquals(Arrays.asList("Register|126.00|12.00|16.00|16.00|16.00|18.00|24.00|24.00|", "Stocking|39.00|4.00|5.00|5.00|5.00|6.00|7.00|7.00|"),
                ManagerLanding.rows(tasks));
        String shown = ManagerLanding.texts(workload.getView());
        // The week line is the two tasks added together: 126+39 gives 165, and the days give
        // 12+4=16, 16+5=21 and so on, up to 24+7=31.
        assertTrue(shown, shown.contains("165.00|16.00|21.00|21.00|21.00|24.00|31.00|31.00|"));
        // 67.88 % equals 112 / 165 = 0.67878…, rounded to two decimals.
        assertTrue(shown, shown.contains("67.88 %|112 h|"));
        // The demand chart's seven points are the same daily totals that the week line shows.
        assertEquals(Arrays.asList(16.0, 21.0, 21.0, 21.0, 24.0, 31.0, 31.0), points(workload, R.id.demandChart));

        ManagerLanding.click(workload.getView().findViewById(R.id.taskGraphButton));
        RSMWorkLoadSummaryStatsActivity summary = ManagerLanding.next(landing, RSMWorkLoadSummaryStatsActivity.class);
        ViewPager pages = summary.findViewById(R.id.tcSummaryStatsViewPager);
        // The shown page is found by using the pager's current index into the activity's fragment
        // list, so this relies on that list keeping page order.
        Fragment taskGraph = summary.getSupportFragmentManager().getFragments().get(pages.getCurrentItem());
        ShinobiChart chart = ((SupportChartFragment) taskGraph.getChildFragmentManager().findFragmentById(R.id.chart)).getShinobiChart();
        // one series a task, a point a 15-minute interval of the week: the associates it needs
        List<Double> sums = new ArrayList<>();
        for (com.shinobicontrols.charts.Series<?> series : chart.getSeries()) {
            DataAdapter<?, ?> data = series.getDataAdapter();
            // 7 × 96 = 672 points, one for each quarter hour of the week (96 a day).
            assertEquals(7 * 96, data.size());
            double sum = 0;
            for (int i = 0; i < data.size(); i++) sum += ((Number) data.get(i).getY()).doubleValue();
            sums.add(sum);
        }
        // Sorting makes the check independent of the order in which the chart lists its series.
        java.util.Collections.sort(sums);
        // A series sums associates per quarter hour, so four quarters make an hour: Stocking's 39
        // h × 4 = 156 and Register's 126 h × 4 = 504.
        assertEquals(Arrays.asList(156.0, 504.0), sums);
        ManagerLanding.click(summary.findViewById(R.id.btn_close));
        // Returning to the landing keeps the workload fragment's view in place, so the Monday
        // button is found in the same view as before.
        ManagerLanding.back(landing, summary);

        ManagerLanding.click(workload.getView().findViewById(R.id.monday));
        // The day's view replaces what containerView showed, so it is found there by id rather
        // than through the workload fragment.
        RSMWorkloadDailyViewFragment day = (RSMWorkloadDailyViewFragment) landing.getSupportFragmentManager().findFragmentById(R.id.containerView);
        RecyclerView dayTasks = day.getView().findViewById(R.id.fixed_task_list);
        RecyclerView dayIntervals = day.getView().findViewById(R.id.scrollable_task_list);
        StandIn.await(() -> dayTasks.getAdapter() != null);
        // Monday's hours match the third number of each weekly row: Register 16.00 and Stocking
        // 5.00.
        assertEquals(Arrays.asList("Register|16.00|", "Stocking|5.00|"), ManagerLanding.rows(dayTasks));
        // the hour columns come once the task column is laid out
        ManagerLanding.layout(dayTasks);
        // Idling the main looper for 500 ms runs the work the layout posted, which fills the hour
        // columns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Twenty-four hourly cells: nine zeros, then eight cells of 2.00, then seven zeros. The
        // eight cells of 2.00 add up to Monday's 16.00 Register hours.
        assertEquals("0.00|0.00|0.00|0.00|0.00|0.00|0.00|0.00|0.00|2.00|2.00|2.00|2.00|2.00|2.00|2.00|2.00|0.00|0.00|0.00|0.00|0.00|0.00|0.00|",
                ManagerLanding.rows(dayIntervals).get(0));
    }

    /** A day's view in quarter hours, stepped back a day: the rows are those of the day shown. */
    @Test
    public void previousDayInQuarterHours() {
        ManagerLanding.click(workload.getView().findViewById(R.id.monday));
        RSMWorkloadDailyViewFragment day = (RSMWorkloadDailyViewFragment) landing.getSupportFragmentManager().findFragmentById(R.id.containerView);
        RecyclerView dayTasks = day.getView().findViewById(R.id.fixed_task_list);
        StandIn.await(() -> dayTasks.getAdapter() != null);
        ManagerLanding.click(day.getView().findViewById(R.id.btn_display_pref));
        // dialog() is looked up again for each click because the tagged dialog fragment may be a
        // different instance after each change.
        ManagerLanding.click(dialog().getView().findViewById(R.id.rbFifteen));
        ManagerLanding.click(dialog().getView().findViewById(R.id.btnDisplayApply));
        // Stepping back from Monday reloads the day asynchronously, so the rows are awaited rather
        // than asserted.
        ManagerLanding.click(day.getView().findViewById(R.id.btn_prev));
        // Sunday's hours; Monday's rows (Register 16.00, Stocking 5.00) must not stay
        List<String> sunday = Arrays.asList("Register|12.00|", "Stocking|4.00|");
        StandIn.await(() -> sunday.equals(ManagerLanding.rows(dayTasks)));
    }

    private androidx.fragment.app.DialogFragment dialog() {
        // Returns whatever fragment is tagged "dialog" at call time, or null when none is shown.
        return (androidx.fragment.app.DialogFragment) landing.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    private com.google.gson.JsonObject preferences(String kind) {
        // Reads the preferences of one kind as the server holds them in the workload.json seed, so
        // the assertions check what was saved rather than what the screen shows.
        return server.store().seed("workload.json").getAsJsonObject("preferences").getAsJsonObject(kind);
    }

    /** Job 97: a filter is saved and applied, a sort by department saved and applied, a display preset saved and deleted. */
    @Test
    public void filterSortAndDisplayPresets() {
        ManagerLanding.click(workload.getView().findViewById(R.id.btn_filter));
        android.view.View filter = dialog().getView();
        // Register is selected by clicking its row in the filter dialog's task list. That row is
        // the one whose text matches "Register".
        ManagerLanding.click(ManagerLanding.row(filter.findViewById(R.id.taskList), "Register").findViewById(R.id.selectedItemLL));
        ((android.widget.EditText) filter.findViewById(R.id.edtFilterName)).setText("Registers");
        ManagerLanding.click(filter.findViewById(R.id.btnFilterSave));
        StandIn.await(() -> preferences("WKPLAN_WKLD_FILTER_PREF").has("Registers"));
        // The saved filter keeps the chosen tasks by id; Register is task 501.
        assertEquals("[501]", preferences("WKPLAN_WKLD_FILTER_PREF").getAsJsonObject("Registers").get("taskIds").toString());
        ManagerLanding.click(filter.findViewById(R.id.btnFilterApply));
        // With the filter applied, Stocking drops out and only Register's weekly row remains.
        assertEquals(Arrays.asList("Register|126.00|12.00|16.00|16.00|16.00|18.00|24.00|24.00|"), ManagerLanding.rows(tasks));

        ManagerLanding.click(workload.getView().findViewById(R.id.btn_sort_pref));
        android.view.View sort = dialog().getView();
        ManagerLanding.click(sort.findViewById(R.id.rbDepartment));
        ((android.widget.EditText) sort.findViewById(R.id.edtSortPrefName)).setText("Department order");
        ManagerLanding.click(sort.findViewById(R.id.btnSortSave));
        StandIn.await(() -> preferences("WKPLAN_WKLD_SORT_PREF").has("Department order"));
        assertEquals("department", preferences("WKPLAN_WKLD_SORT_PREF").getAsJsonObject("Department order").get("groupBy").getAsString());
        ManagerLanding.click(sort.findViewById(R.id.btnSortApply));
        // Grouping by department adds a header row, "Front End|", which carries no hours. The
        // Registers filter is still in force, so Register is the only task under it.
        assertEquals(Arrays.asList("Front End|", "Register|126.00|12.00|16.00|16.00|16.00|18.00|24.00|24.00|"), ManagerLanding.rows(tasks));

        ManagerLanding.click(workload.getView().findViewById(R.id.btn_display_pref));
        android.view.View display = dialog().getView();
        ((android.widget.EditText) display.findViewById(R.id.edtDisplayPrefName)).setText("Compact");
        ManagerLanding.click(display.findViewById(R.id.btnDisplaySave));
        StandIn.await(() -> preferences("WKPLAN_WKLD_DISP_PREF").has("Compact"));
        ((android.widget.EditText) display.findViewById(R.id.edtDisplayPrefName)).setText("Compact");
        ManagerLanding.click(display.findViewById(R.id.btnDisplayDelete));
        // The deletion is checked on the server before the message is checked.
        StandIn.await(() -> !preferences("WKPLAN_WKLD_DISP_PREF").has("Compact"));
        // the server deletes before it answers: the answer's message comes a moment later
        StandIn.await(() -> {
            try {
                // While no message is available, ManagerLanding.message() can throw
                // NullPointerException; the catch turns that into "not yet" so the poll keeps
                // going.
                return "Preference deleted: Compact".equals(ManagerLanding.message());
            } catch (NullPointerException notAMessage) {
                return false;
            }
        });
    }

    /** What the screens check: a week whose workload is not generated; a preset saved without a name. */
    @Test
    public void ungeneratedWeekAndUnnamedPresets() {
        ManagerLanding.click(workload.getView().findViewById(R.id.btn_sort_pref));
        ManagerLanding.click(dialog().getView().findViewById(R.id.btnSortSave));
        // Saving a sort preset without a name is refused on screen with this string resource.
        assertEquals(landing.getString(R.string.R_1000000000437), ManagerLanding.message());
        ManagerLanding.click(dialog().getView().findViewById(R.id.btnSortClose));
        ManagerLanding.click(workload.getView().findViewById(R.id.btn_display_pref));
        ManagerLanding.click(dialog().getView().findViewById(R.id.btnDisplaySave));
        // Saving a display preset without a name is refused with a different string resource.
        assertEquals(landing.getString(R.string.R_1000000000436), ManagerLanding.message());
        ManagerLanding.click(dialog().getView().findViewById(R.id.btnDispPrefClose));
        // Each preference kind still holds one entry after both refusals.
        assertEquals(1, preferences("WKPLAN_WKLD_SORT_PREF").size());
        assertEquals(1, preferences("WKPLAN_WKLD_DISP_PREF").size());

        // Four steps forward: on each step the screen must ask for that week's 15-minute workload
        // by its generation id.
        for (int week = 1; week <= 4; week++) {
            // a generated week's 15-minute workload is asked for (by its generation id) once its context has come
            String asked = "week/15Min/0101/" + (7000 + week);
            ManagerLanding.click(workload.getView().findViewById(R.id.btn_next_week));
            StandIn.await(() -> server.requests().stream().anyMatch(r -> r.contains(asked)));
        }
        // The fifth step reaches a week with no generated workload. The screen shows its error
        // text and hides the details layout.
        ManagerLanding.click(workload.getView().findViewById(R.id.btn_next_week));
        StandIn.await(() -> workload.getView().findViewById(R.id.error_textView).getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.GONE, workload.getView().findViewById(R.id.workLoadDetailsLL).getVisibility());
    }
}

/*
 * Robolectric tablet tests of the schedule screens: the weekly grid per associate and day, the
 * daily grid with a shift drag, a refused change, the activity list, and the schedule drop-down.
 * Each test signs in at setup, opens Schedule itself and waits until the host shows a child view
 * or an error. Helpers turn the server's seed JSON into expected screen values: shiftOn finds a
 * person's shift on a day, range formats its clock times, and personId maps a shown name back to
 * an id. The daily grid's rows are read from the adapter's private list by reflection, and shifts
 * are changed by calling the adapter's drag-end method directly and then confirming the dialog.
 */
package com.valmeza.android.storemanager.schedule;

import static com.valmeza.android.storemanager.schedule.ScheduleScreens.texts;
import static com.valmeza.android.storemanager.schedule.ScheduleScreens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.schedule.adapter.RSMScheduleListAdapter;
import com.valmeza.android.storemanager.schedule.model.RSMDailyScheduleData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData;
import com.valmeza.android.storemanager.schedule.weeklyschedule.RSMWeeklyScheduleFragment;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.testsupport.StandIn;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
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

/** The tablet schedule: the week per associate and day, the day's grid, and the week's schedule operations. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class TabletScheduleTest {
    private StandInServer server;
    private RSMLandingActivity landing;

    @Before
    public void signedIn() throws Exception {
        server = StandIn.start();
        landing = ScheduleScreens.landing(server);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /** The schedule host (daily view of today first), once its week has loaded. */
    private RSMScheduleFragment open() {
        return loaded((RSMScheduleFragment) ScheduleScreens.openSchedule(landing));
    }

    private RSMScheduleFragment loaded(RSMScheduleFragment host) {
        // Finishes on either outcome: a child fragment for a week with a schedule, or error text
        // for one without, so a test does not hang on an empty week.
        StandIn.await(() -> child(host) != null || ((TextView) view(host, R.id.tvError)).getText().length() > 0);
        return host;
    }

    private static Fragment child(RSMScheduleFragment host) {
        // Idles first so pending child transactions commit before the lookup.
        ScheduleScreens.idle();
        return host.getChildFragmentManager().findFragmentById(R.id.sch_container);
    }

    private int today() {
        // Days since the week's first day. Because weekStart uses previousOrSame, this is always
        // 0–6; a week starting Sunday gives 3 on a Wednesday.
        return (int) ChronoUnit.DAYS.between(ScheduleScreens.weekStart(server, 0), LocalDate.now());
    }

    private String range(JsonObject shift) {
        int start = shift.get("startTime").getAsInt();
        // Start and end are minute counts formatted as clock times. startTime 540 with duration
        // 480 gives the times for 540 and 1020.
        return CommonUtils.formatClockTime(start, landing) + " - " + CommonUtils.formatClockTime(start + shift.get("duration").getAsInt(), landing);
    }

    private int personId(String name) {
        for (JsonElement e : server.store().associates()) {
            // Names must match exactly. A miss throws below, naming the associate the screen
            // showed.
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) return e.getAsJsonObject().get("personId").getAsInt();
        }
        throw new AssertionError("no associate " + name);
    }

    private static JsonObject shiftOn(JsonObject week, int personId, int day) {
        for (JsonElement e : week.getAsJsonArray("shifts")) {
            JsonObject s = e.getAsJsonObject();
            // Returns the first shift for that person and day, or null if there is none.
            if (s.get("personId").getAsInt() == personId && s.get("day").getAsInt() == day) return s;
        }
        return null;
    }

    /** The rows of the daily grid, as its adapter holds them. */
    @SuppressWarnings("unchecked")
    private static List<RSMDailyScheduleData> dailyRows(Fragment daily) throws Exception {
        RSMScheduleListAdapter adapter = (RSMScheduleListAdapter) ((RecyclerView) view(daily, R.id.sch_listview)).getAdapter();
        // Reads the private dataList by reflection; renaming that field makes this throw
        // NoSuchFieldException.
        Field field = RSMScheduleListAdapter.class.getDeclaredField("dataList");
        field.setAccessible(true);
        List<RSMDailyScheduleData> rows = new ArrayList<>();
        // Header rows are dropped, so the count can be compared with the number of associates.
        for (RSMDailyScheduleData row : (List<RSMDailyScheduleData>) field.get(adapter)) if (!row.isHeader()) rows.add(row);
        return rows;
    }

    private static List<RSMScheduleShiftsData> shifts(RSMDailyScheduleData row) {
        // A row without a shift list is treated as having no shifts, so callers can call isEmpty
        // and size safely.
        return row.getShiftDataList() == null ? new ArrayList<RSMScheduleShiftsData>() : row.getShiftDataList();
    }

    private static RSMScheduleShiftsData shiftOf(List<RSMDailyScheduleData> rows, int personId) {
        for (RSMDailyScheduleData row : rows) {
            // The first row of that person that has any shift supplies its first shift.
            if (row.getAssociateData().getPersonId() == personId && !shifts(row).isEmpty()) return shifts(row).get(0);
        }
        return null;
    }

    /** Job 22 (tablet): the daily view's link opens the week: each associate's row shows the shift of each day, the header the week's hours. */
    @Test
    public void weeklyViewShowsEachAssociatesWeek() {
        RSMScheduleFragment host = open();
        // marketLeftLL is the daily view's link to the week; the same child container then holds
        // the weekly fragment.
        view(child(host), R.id.marketLeftLL).performClick();
        Fragment weekly = child(host);
        assertTrue(weekly instanceof RSMWeeklyScheduleFragment);
        JsonObject week = ScheduleScreens.week(server, 0, "MANAGER");
        int rows = 0;
        for (View row : ScheduleScreens.rows(view(weekly, R.id.sch_listview))) {
            ViewGroup item = row.findViewById(R.id.weeklySchItem);
            // Rows without a weeklySchItem, such as headers, are skipped and not counted.
            if (item == null) continue;
            // Child 0 holds the associate's name, which is mapped back to a personId through the
            // seed.
            int personId = personId(texts(item.getChildAt(0)).get(0));
            for (int day = 0; day < 7; day++) {
                JsonObject shift = shiftOn(week, personId, day);
                // Day cells follow the name column, so day d is child d+1.
                List<String> cell = texts(item.getChildAt(day + 1));
                // A day with no shift is expected to be blank if the associate is available;
                // otherwise the cell shows the string resource used for unavailable days.
                String free = ScheduleScreens.available(server, personId, day) ? "" : landing.getString(R.string.R_1000000000209);
                assertEquals(shift == null ? free : range(shift), cell.isEmpty() ? "" : cell.get(0));
            }
            rows++;
        }
        // Every associate in the store must have exactly one weekly row.
        assertEquals(server.store().associates().size(), rows);
        int minutes = 0;
        for (JsonElement e : week.getAsJsonArray("shifts")) minutes += e.getAsJsonObject().get("duration").getAsInt();
        // The header's scheduled total is the sum of all shift durations, run through the same
        // formatter.
        assertEquals(CommonUtils.formatSignedDuration(minutes), ((TextView) view(host, R.id.tv_scheduled)).getText().toString());
    }

    /** Job 23: the daily grid holds the day's shift of each associate; stretching one and confirming saves it on the server and the grid shows it. */
    @Test
    public void dailyGridShowsTheDayAndSavesAStretchedShift() throws Exception {
        RSMScheduleFragment host = open();
        JsonObject week = ScheduleScreens.week(server, 0, "MANAGER");
        List<RSMDailyScheduleData> rows = dailyRows(child(host));
        assertEquals(server.store().associates().size(), rows.size());
        JsonObject stretched = null;
        for (RSMDailyScheduleData row : rows) {
            JsonObject shift = shiftOn(week, row.getAssociateData().getPersonId(), today());
            // Each associate has at most one shift per day, and it must match the server.
            assertEquals(shift == null ? 0 : 1, shifts(row).size());
            if (shift == null) continue;
            assertEquals(shift.get("startTime").getAsInt(), row.getShiftDataList().get(0).getStartTime());
            if (shift.get("startTime").getAsInt() + shift.get("duration").getAsInt() <= 1380) stretched = shift;
        }
        int personId = stretched.get("personId").getAsInt();
        int duration = stretched.get("duration").getAsInt();

        RSMScheduleListAdapter grid = (RSMScheduleListAdapter) ((RecyclerView) view(child(host), R.id.sch_listview)).getAdapter();
        // Calls the adapter's drag-end handler with 60 minutes and the extend-right mode, skipping
        // touch events. This raises a confirm dialog.
        grid.endDrag(60, "EXTEND_RIGHT", shiftOf(rows, personId));
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the reloaded grid shows the longer duration. The seed object is then checked
        // to confirm the server saved it.
        StandIn.await(() -> stretchedTo(host, personId, duration + 60));
        assertEquals(duration + 60, stretched.get("duration").getAsInt());
    }

    private boolean stretchedTo(RSMScheduleFragment host, int personId, int duration) {
        try {
            RSMScheduleShiftsData shown = shiftOf(dailyRows(child(host)), personId);
            return shown != null && shown.getDuration() == duration;
        } catch (Exception notYet) {
            return false;
        }
    }

    /** A change the server refuses (a shift shrunk below an hour) shows its reason and changes nothing. */
    @Test
    public void refusedShiftChangeShowsTheReason() throws Exception {
        RSMScheduleFragment host = open();
        List<RSMDailyScheduleData> rows = dailyRows(child(host));
        RSMScheduleShiftsData shift = null;
        // The last row that has any shift supplies the shift to shrink.
        for (RSMDailyScheduleData row : rows) if (!shifts(row).isEmpty()) shift = shifts(row).get(0);
        int duration = shift.getDuration();
        RSMScheduleListAdapter grid = (RSMScheduleListAdapter) ((RecyclerView) view(child(host), R.id.sch_listview)).getAdapter();
        // Shrinking by duration − 30 leaves 30 minutes, which is under an hour: 480 shrinks by 450
        // to 30.
        grid.endDrag(duration - 30, "SHRINK_RIGHT", shift);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> texts(view(host, R.id.coordinator_layout)).contains("A shift must stay within its day and last at least one hour."));
        // The server's copy, looked up by shiftSeqNo, keeps its original duration.
        assertEquals(duration, ScheduleScreens.shift(ScheduleScreens.week(server, 0, "MANAGER"), shift.getShiftSeqNo()).get("duration").getAsInt());
    }

    /** Job 25: the daily view's activity button lists each task with the day's time scheduled on it. */
    @Test
    public void activityViewShowsEachTasksScheduledTime() {
        // the week's Saturday, picked as the date picker does: each of its tasks has a shift on it (a task none works on is listed for its demand left)
        int day = 6;
        RSMScheduleFragment host = open();
        // Selects the day as a basic ISO date, the format ymd produces.
        host.onDateSelected(ScheduleScreens.ymd(ScheduleScreens.weekStart(server, 0).plusDays(day)));
        view(child(host), R.id.btn_activity_based_view).performClick();
        ScheduleScreens.idle();
        // The activity list is a fragment found by tag on the landing's manager, not inside the
        // schedule host.
        Fragment tasks = landing.getSupportFragmentManager().findFragmentByTag("$RSMStoreManagerSchFragment$");
        RecyclerView list = view(tasks, R.id.activity_based_list);
        StandIn.await(() -> list.getAdapter() != null);
        JsonObject week = ScheduleScreens.week(server, 0, "MANAGER");
        List<String> shown = new ArrayList<>();
        for (View row : ScheduleScreens.rows(list)) {
            // List.toString wraps each texts() result in brackets, which is why the expected
            // strings below are built with them.
            if (row.findViewById(R.id.tv_task_name) != null) shown.add(texts(row.findViewById(R.id.tv_task_name)) + " " + texts(row.findViewById(R.id.tv_task_duration)));
        }
        List<String> expected = new ArrayList<>();
        for (String task : new String[]{"501", "502"}) {
            int minutes = 0;
            boolean listed = false;
            for (JsonElement e : week.getAsJsonArray("shifts")) {
                JsonObject s = e.getAsJsonObject();
                // the work on the task: a shift over 6 hours has a 30-minute meal
                int duration = s.get("duration").getAsInt();
                // the associates' shifts (the open shifts are listed apart)
                if (s.get("day").getAsInt() == day && s.get("taskId").getAsString().equals(task) && s.get("personId").getAsInt() != 0) minutes += duration > 360 ? duration - 30 : duration;
                // a task is listed once any shift of the day works on it, an open shift too
                if (s.get("day").getAsInt() == day && s.get("taskId").getAsString().equals(task)) listed = true;
            }
            // Ids 501 and 502 map to Register and Stocking; building them in that order matches
            // the sorted shown list, because "[Register]" sorts before "[Stocking]".
            if (listed) expected.add("[" + ("501".equals(task) ? "Register" : "Stocking") + "] [" + CommonUtils.formatMinutesAsColonTime(minutes) + "]");
        }
        // Sorting means the adapter's order is not part of the check.
        java.util.Collections.sort(shown);
        assertEquals(expected, shown);
    }

    /** Job 21 (tablet): the drop-down shows the week's state (forecast and workload ready, requests unreviewed) and switches to the workload module. */
    @Test
    public void dropDownSwitchesToTheWorkload() {
        RSMScheduleFragment host = open();
        view(host, R.id.tv_sch_dropdown).performClick();
        ScheduleScreens.idle();
        // The drop-down is a DialogFragment under the tag "dialog"; the test uses its Dialog's
        // views.
        android.app.Dialog dropDown = ((androidx.fragment.app.DialogFragment) landing.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        // ll_list turns visible once the week's state has loaded, so the checks below do not read
        // a half-filled dialog.
        StandIn.await(() -> dropDown.findViewById(R.id.ll_list).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, dropDown.findViewById(R.id.forecastLayout).getVisibility());
        assertEquals(View.VISIBLE, dropDown.findViewById(R.id.workloadLayout).getVisibility());
        assertEquals(View.VISIBLE, dropDown.findViewById(R.id.tv_system_generated_sch).getVisibility());
        dropDown.findViewById(R.id.tv_dropdown_workload).performClick();
        assertTrue(ScheduleScreens.shown(landing) instanceof com.valmeza.android.storemanager.workload.RSMWorkloadFragment);
        // Besides replacing the container, switching must set the landing's static currentScreen
        // to the workload screen.
        assertEquals(RSMLandingActivity.screenWorkload, RSMLandingActivity.currentScreen);
    }
}

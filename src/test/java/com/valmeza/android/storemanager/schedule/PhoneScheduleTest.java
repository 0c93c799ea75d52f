package com.valmeza.android.storemanager.schedule;

import static com.valmeza.android.storemanager.schedule.ScheduleScreens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.schedule.filter.phone.RSMScheduleFilterPhoneActivity;
import com.valmeza.android.storemanager.schedule.weeklyschedule.RSMWeeklySchedulePhoneFragment;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.testsupport.StandIn;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** The phone schedule: the week's shifts a day at a time, its totals, and the schedule versions. */
@RunWith(RobolectricTestRunner.class)
public class PhoneScheduleTest {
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

    private RSMWeeklySchedulePhoneFragment await(RSMWeeklySchedulePhoneFragment screen) {
        StandIn.await(() -> ((RecyclerView) view(screen, R.id.sch_list)).getAdapter() != null
                || ((TextView) view(screen, R.id.tvError)).getText().length() > 0);
        return screen;
    }

    /** The shift times shown on the day's rows, in order. */
    private static List<String> shownTimes(RSMWeeklySchedulePhoneFragment screen) {
        List<String> times = new ArrayList<>();
        for (View row : ScheduleScreens.rows(view(screen, R.id.sch_list))) {
            times.add(((TextView) row.findViewById(R.id.tv_schedule_timing)).getText().toString());
        }
        return times;
    }

    /** What the rows of a day must show: each associate's shift of that day, else Off. */
    private List<String> expectedTimes(JsonObject week, int day) {
        List<String> times = new ArrayList<>();
        List<Integer> scheduled = new ArrayList<>();
        for (JsonElement e : week.getAsJsonArray("shifts")) {
            JsonObject s = e.getAsJsonObject();
            // an open shift (no associate) has no associate's row
            if (s.get("day").getAsInt() == day && s.get("personId").getAsInt() != 0) {
                int start = s.get("startTime").getAsInt();
                times.add(CommonUtils.formatClockTime(start, landing) + " - "
                        + CommonUtils.formatClockTime(start + s.get("duration").getAsInt(), landing));
                scheduled.add(s.get("personId").getAsInt());
            }
        }
        // an associate without a shift is off, or not available that day
        for (JsonElement e : server.store().associates()) {
            int personId = e.getAsJsonObject().get("personId").getAsInt();
            if (!scheduled.contains(personId)) {
                times.add(landing.getString(ScheduleScreens.available(server, personId, day) ? R.string.R_1000000000929 : R.string.R_1000000000209));
            }
        }
        Collections.sort(times);
        return times;
    }

    /** Opens the week, taps the named rows of the filter's staff group list in turn and saves the filter. */
    private RSMWeeklySchedulePhoneFragment filterByStaffGroups(String... names) {
        RSMWeeklySchedulePhoneFragment screen = await((RSMWeeklySchedulePhoneFragment) ScheduleScreens.openSchedule(landing));
        view(screen, R.id.btn_filter).performClick();
        RSMScheduleFilterPhoneActivity filter = StandIn.next(RSMScheduleFilterPhoneActivity.class);
        filter.findViewById(R.id.staff_group_drop_down_tv).performClick();
        ScheduleScreens.idle();
        RecyclerView groups = filter.findViewById(R.id.staff_group_list);
        for (String name : names) {
            for (View row : ScheduleScreens.laidOut(groups)) {
                if (name.equals(((TextView) row.findViewById(R.id.dropDownTv)).getText().toString())) row.performClick();
            }
        }
        filter.findViewById(R.id.tv_filter_save).performClick();
        StandIn.await(filter::isFinishing);
        StandIn.returnResult(landing, filter);
        return screen;
    }

    private static List<String> sorted(List<String> list) {
        Collections.sort(list);
        return list;
    }

    /** Job 22: the drawer's Schedule row shows today's shifts per associate and the week's scheduled hours; a day button shows that day. */
    @Test
    public void weeklyScheduleShowsEachDayAndTheWeekTotal() {
        RSMWeeklySchedulePhoneFragment screen = await((RSMWeeklySchedulePhoneFragment) ScheduleScreens.openSchedule(landing));
        JsonObject week = ScheduleScreens.week(server, 0, "MANAGER");
        int today = (int) ChronoUnit.DAYS.between(ScheduleScreens.weekStart(server, 0), LocalDate.now());
        assertEquals(expectedTimes(week, today), sorted(shownTimes(screen)));
        int minutes = 0;
        for (JsonElement e : week.getAsJsonArray("shifts")) minutes += e.getAsJsonObject().get("duration").getAsInt();
        assertEquals(CommonUtils.formatSignedDuration(minutes), ((TextView) view(screen, R.id.tv_scheduled_hrs)).getText().toString());

        int other = (today + 3) % 7;
        view(screen, new int[]{R.id.ll_day1, R.id.ll_day2, R.id.ll_day3, R.id.ll_day4, R.id.ll_day5, R.id.ll_day6, R.id.ll_day7}[other]).performClick();
        assertEquals(expectedTimes(week, other), sorted(shownTimes(screen)));
    }

    /** Job 21: the version drop-down offers the week's system-generated schedule, which then shows in place of the manager's. */
    @Test
    public void dropDownSwitchesToTheSystemGeneratedSchedule() {
        RSMWeeklySchedulePhoneFragment screen = await((RSMWeeklySchedulePhoneFragment) ScheduleScreens.openSchedule(landing));
        view(screen, R.id.tv_sch_dropdown).performClick();
        ScheduleScreens.idle();
        DialogFragment dropDown = (DialogFragment) landing.getSupportFragmentManager().findFragmentByTag("dialog");
        View list = dropDown.getDialog().findViewById(R.id.ll_list);
        StandIn.await(() -> list.getVisibility() == View.VISIBLE);
        View systemGenerated = dropDown.getDialog().findViewById(R.id.tv_system_generated_sch);
        assertEquals(View.VISIBLE, systemGenerated.getVisibility());
        assertEquals(View.VISIBLE, dropDown.getDialog().findViewById(R.id.tv_manager_sch).getVisibility());

        systemGenerated.performClick();
        ScheduleScreens.idle();
        RSMWeeklySchedulePhoneFragment generated = await((RSMWeeklySchedulePhoneFragment) ScheduleScreens.shown(landing));
        assertTrue(generated != screen);
        int today = (int) ChronoUnit.DAYS.between(ScheduleScreens.weekStart(server, 0), LocalDate.now());
        assertEquals(expectedTimes(ScheduleScreens.week(server, 0, "SYSTEM_GENERATED"), today), sorted(shownTimes(generated)));
        assertTrue(server.requests().contains("GET /rws/controller/rws/weekplan/mobile/schedule/core/mobileweeklyschedulecontext/"
                + ScheduleScreens.ymd(ScheduleScreens.weekStart(server, 0)) + "/SYSTEM_GENERATED/false.json"));
    }

    /** A week the server holds no schedule for says so. */
    @Test
    public void weekWithoutScheduleSaysSo() {
        RSMWeeklySchedulePhoneFragment screen = await((RSMWeeklySchedulePhoneFragment) ScheduleScreens.openSchedule(landing));
        // next week holds the open shifts offered, the week after it has no schedule
        view(screen, R.id.btn_next).performClick();
        StandIn.await(() -> server.requests().toString().contains("mobileweeklyschedulecontext/" + ScheduleScreens.ymd(ScheduleScreens.weekStart(server, 1))));
        view(screen, R.id.btn_next).performClick();
        StandIn.await(() -> ((View) view(screen, R.id.tvError)).getVisibility() == View.VISIBLE);
        assertEquals(landing.getString(R.string.R_1000000000147), ((TextView) view(screen, R.id.tvError)).getText().toString());
    }

    /** Job 40 (phone): filtering by a staff group asks the server who is in it; the day then lists only them. */
    @Test
    public void phoneFilterNarrowsTheDay() {
        RSMWeeklySchedulePhoneFragment screen = filterByStaffGroups("Stockers");
        List<View> rows = ScheduleScreens.rows(view(screen, R.id.sch_list));
        assertTrue(rows.size() > 0);
        JsonObject week = ScheduleScreens.week(server, 0, "MANAGER");
        int today = (int) ChronoUnit.DAYS.between(ScheduleScreens.weekStart(server, 0), LocalDate.now());
        int patelShifts = 0;
        for (JsonElement e : week.getAsJsonArray("shifts")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("personId").getAsInt() == 1004 && s.get("day").getAsInt() == today) patelShifts++;
        }
        assertEquals(Math.max(1, patelShifts), rows.size());
    }

    /** A group picked, then All, then the group again is left out of the filter: the day lists only the other groups. */
    @Test
    public void groupUnpickedAfterAllIsFilteredOut() {
        RSMWeeklySchedulePhoneFragment screen = filterByStaffGroups("Stockers", landing.getString(R.string.R_1000000000434), "Stockers");
        // a row for each shift of today, or one for a day without, of every associate but the stocker
        int today = (int) ChronoUnit.DAYS.between(ScheduleScreens.weekStart(server, 0), LocalDate.now());
        int expected = 0;
        for (JsonElement p : server.store().associates()) {
            int shifts = 0;
            for (JsonElement e : ScheduleScreens.week(server, 0, "MANAGER").getAsJsonArray("shifts")) {
                if (e.getAsJsonObject().get("personId").equals(p.getAsJsonObject().get("personId")) && e.getAsJsonObject().get("day").getAsInt() == today) shifts++;
            }
            if (!"SG20".equals(p.getAsJsonObject().get("staffGroupId").getAsString())) expected += Math.max(1, shifts);
        }
        assertEquals(expected, ScheduleScreens.rows(view(screen, R.id.sch_list)).size());
    }
}

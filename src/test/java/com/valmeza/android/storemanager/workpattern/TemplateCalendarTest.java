/*
 * Drives the template calendar, which maps a work pattern to each week, through its screens and
 * checks the week mappings the server stores. openCalendar signs in, opens Work patterns, switches
 * to the calendar function and waits for the current week's start date. Tests reach the assign and
 * copy screens through action and the edit screen for one week by clicking a date. Where needed,
 * nextYear moves the calendar on a year first. mappings reduces the weekMappings array to the week
 * starts of one unit and pattern, so a test can compare whole sets of weeks.
 */
package com.valmeza.android.storemanager.workpattern;

import static com.valmeza.android.storemanager.workpattern.WorkPatterns.awaitText;
import static com.valmeza.android.storemanager.workpattern.WorkPatterns.click;
import static com.valmeza.android.storemanager.workpattern.WorkPatterns.day;
import static com.valmeza.android.storemanager.workpattern.WorkPatterns.pick;
import static com.valmeza.android.storemanager.workpattern.WorkPatterns.tab;
import static com.valmeza.android.storemanager.workpattern.WorkPatterns.tap;
import static com.valmeza.android.storemanager.workpattern.WorkPatterns.ymd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.workpattern.template_calendar.RSMTemplateCalendarFragment;
import com.valmeza.android.storemanager.workpattern.template_calendar.details.RSMTemplateCalendarBottomTabActivity;
import com.valmeza.android.testsupport.StandIn;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/** Job 105: the template calendar, the work pattern of each week of the year, from the Work patterns functions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class TemplateCalendarTest {
    private StandInServer server;
    /**
     * Kept because the Action drop-down is a fragment of the landing's fragment manager.
     */
    private RSMLandingActivity landing;
    /**
     * Root view of the calendar fragment, where results and refusal messages are awaited.
     */
    private View calendar;

    @Before
    public void openCalendar() throws Exception {
        server = StandIn.start();
        landing = WorkPatterns.landing(server);
        awaitText(WorkPatterns.openWorkPatterns(landing).getView(), "Rivera, Alex");
        calendar = WorkPatterns.function(landing, R.id.ll_template_calendar).getView();
        assertTrue(WorkPatterns.shown(landing) instanceof RSMTemplateCalendarFragment);
        // The current week's start date, in MM/dd/yyyy, shows once the calendar has its weeks.
        awaitText(calendar, day(0, "MM/dd/yyyy"));
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    @Test
    public void assignPatternToWeeksOfNextYear() {
        int year = nextYear();
        View assign = tab(action(R.id.btn_assign), R.string.R_1000000000116).getView();
        // The week numbers load after the screen opens, so the pick is retried until both are
        // offered; passing two items picks both in one list.
        pickWhenOffered(assign.findViewById(R.id.etWeeksList), "1", "2");
        pick(assign.findViewById(R.id.etTemplateList), "Closers");
        tap(assign.findViewById(R.id.btn_assign));
        // The message names the pattern and the count of weeks picked.
        awaitText(calendar, "Closers is mapped to 2 weeks.");
        // weeks 1 and 2 of the year: the first two weeks from its first Sunday
        LocalDate first = LocalDate.of(year, 1, 1).with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY));
        // For example, if January 1 of that year is a Wednesday, week 1 starts on the following
        // Sunday, the 5th, and week 2 on the 12th. Both must map unit 0101 to pattern 302, in
        // ascending order and with no other week.
        assertEquals(Arrays.asList(ymdOf(first), ymdOf(first.plusWeeks(1))), new ArrayList<>(mappings("0101", 302).keySet()));
        awaitText(calendar, "Closers");
    }

    @Test
    public void changePatternOfWeek() {
        // Clicking this week's date opens the edit screen for that week.
        click(calendar, day(0, "MM/dd/yyyy"));
        RSMTemplateCalendarBottomTabActivity edit = StandIn.next(RSMTemplateCalendarBottomTabActivity.class);
        View week = tab(edit, R.string.R_1000000000096).getView();
        // The week shows its current pattern, Openers, before it is changed.
        awaitText(week, "Openers");
        pick(week.findViewById(R.id.tvTemplate), "Weekend cover");
        tap(week.findViewById(R.id.btn_save));
        StandIn.await(edit::isFinishing);
        // mappings holds only the weeks mapped to 303, so get returns null for an unmapped week
        // and the unboxing then fails the test.
        assertEquals(303, (int) mappings("0101", 303).get(ymd(0)));
        awaitText(calendar, "Weekend cover");
    }

    @Test
    public void copyWeeksFromAnotherStore() {
        // The year shown is read first so that the copy takes that same year from the other store.
        String year = ((TextView) calendar.findViewById(R.id.btn_cal_year)).getText().toString();
        View copy = tab(action(R.id.btn_copy_from), R.string.R_1000000000675).getView();
        pick(copy.findViewById(R.id.etLocationList), "0102 - Stand-in Store 102");
        pick(copy.findViewById(R.id.etYearList), year);
        tap(copy.findViewById(R.id.btn_copy));
        awaitText(calendar, "Weekend cover");
        // The copy must map store 0101's current week to pattern 303.
        assertEquals(303, (int) mappings("0101", 303).get(ymd(0)));
    }

    @Test
    public void assignAndCopyRefusals() {
        // The returned year is unused here; only the move to the next year matters.
        nextYear();
        View assign = tab(action(R.id.btn_assign), R.string.R_1000000000116).getView();
        pickWhenOffered(assign.findViewById(R.id.etWeeksList), "3");
        tap(assign.findViewById(R.id.btn_assign));
        // Assigning week 3 without a pattern is refused with this message.
        awaitText(calendar, "Choose a work pattern.");
        // the home store is the store chosen at first
        String year = ((TextView) calendar.findViewById(R.id.btn_cal_year)).getText().toString();
        View copy = tab(action(R.id.btn_copy_from), R.string.R_1000000000675).getView();
        pick(copy.findViewById(R.id.etYearList), year);
        tap(copy.findViewById(R.id.btn_copy));
        // Copying from the store already in use is refused.
        awaitText(calendar, "Choose another store to copy from.");
        // Four is the count of mappings the server starts with, so neither refusal changed them.
        assertEquals(4, server.store().seed("workpattern.json").getAsJsonArray("weekMappings").size());
    }

    @Test
    public void nextYearShowsItsShiftCounts() {
        int year = nextYear();
        // the three store fixed shifts, one shift each, are in force in the first week of that year
        LocalDate first = LocalDate.of(year, 1, 1).with(TemporalAdjusters.nextOrSame(DayOfWeek.SUNDAY));
        String date = first.format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        awaitText(calendar, date);
        // find returns the date's TextView. The loop climbs its ancestors until one holds the
        // schedule icon, since findViewById also searches a view's descendants.
        View week = WorkPatterns.find(calendar, date);
        while (week.findViewById(R.id.schedule_icon) == null) week = (View) week.getParent();
        assertEquals(R.drawable.rsm_schedule_green, shadowOf(week.findViewById(R.id.schedule_icon).getBackground()).getCreatedFromResId());
    }

    /** Shows the next fiscal year and returns it. */
    private int nextYear() {
        TextView shown = calendar.findViewById(R.id.btn_cal_year);
        // The label is plain digits, so adding one gives the year the next button should show.
        int year = Integer.parseInt(shown.getText().toString()) + 1;
        tap(calendar.findViewById(R.id.btn_next));
        assertEquals(String.valueOf(year), shown.getText().toString());
        // Waits until some view shows exactly "1" before the caller goes on.
        awaitText(calendar, "1");
        return year;
    }

    /** The screen the Action drop-down's row opens. */
    private RSMTemplateCalendarBottomTabActivity action(int row) {
        tap(calendar.findViewById(R.id.btn_action));
        // The Action drop-down is found by its tag in the landing's fragment manager.
        DialogFragment actions = (DialogFragment) landing.getSupportFragmentManager().findFragmentByTag("dialog");
        tap(actions.getView().findViewById(row));
        // The chosen row opens a tabbed screen, which is returned once it has started.
        return StandIn.next(RSMTemplateCalendarBottomTabActivity.class);
    }

    /** Picks once the drop-down offers the items (the weeks arrive after the screen opens). */
    private static void pickWhenOffered(View field, String... items) {
        // pick throws AssertionError when an item is missing. Turning that into false lets
        // StandIn.await retry, and each try taps the field again and reads the newest popup.
        StandIn.await(() -> {
            try {
                pick(field, items);
                return true;
            } catch (AssertionError notYet) {
                return false;
            }
        });
    }

    private static int ymdOf(LocalDate date) {
        // BASIC_ISO_DATE gives yyyyMMdd, the int form that the server stores and that ymd
        // produces.
        return Integer.parseInt(date.format(DateTimeFormatter.BASIC_ISO_DATE));
    }

    /** Week start to work pattern of the unit's weeks mapped to the pattern. */
    private TreeMap<Integer, Integer> mappings(String unitId, int templateId) {
        // The TreeMap keeps week starts ascending, which the list comparison relies on, and a week
        // mapped twice appears once.
        TreeMap<Integer, Integer> weeks = new TreeMap<>();
        for (JsonElement e : server.store().seed("workpattern.json").getAsJsonArray("weekMappings")) {
            JsonObject m = e.getAsJsonObject();
            if (unitId.equals(m.get("unitId").getAsString()) && m.get("templateId").getAsInt() == templateId) {
                weeks.put(m.get("weekStart").getAsInt(), templateId);
            }
        }
        return weeks;
    }
}

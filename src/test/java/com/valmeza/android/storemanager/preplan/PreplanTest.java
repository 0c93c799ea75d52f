package com.valmeza.android.storemanager.preplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.preplan.tabsFragments.RSMAssignToFragment;
import com.valmeza.android.storemanager.preplan.tabsFragments.RSMCopyToFragment;
import com.valmeza.android.storemanager.preplan.tabsFragments.RSMMeetingFragment;
import com.valmeza.android.storemanager.preplan.tabsFragments.RSMUpcomingNotesFragment;
import com.valmeza.android.storemanager.utils.TimeUtils;
import com.valmeza.android.testsupport.StandIn;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;

import standin.server.StandInServer;

/** The week's pre-plan and its add, edit and delete screens, from the landing's Pre-Plan row. */
@RunWith(RobolectricTestRunner.class)
public class PreplanTest {
    /** Today's column: the store's weeks start on Sunday. */
    private static final int TODAY = LocalDate.now().getDayOfWeek().getValue() % 7;
    /** The day buttons of a day picker, Sunday first. */
    private static final int[] DAY_BUTTONS = {R.id.btn_copy_sun, R.id.btn_copy_mon, R.id.btn_copy_tue, R.id.btn_copy_wed, R.id.btn_copy_thu, R.id.btn_copy_fri, R.id.btn_copy_sat};
    /**
     * Started fresh for each test and stopped after it; data() reads its seeded preplan.json, so
     * each assertion sees what the screens sent during that test only.
     */
    private StandInServer server;
    /**
     * The landing hosts the drawer, the module's fragment and the add popup. It is also the caller
     * that ManagerLanding.next pauses and ManagerLanding.back resumes.
     */
    private RSMLandingActivity landing;
    /**
     * The fragment the Pre-Plan drawer row shows; the cast throws if that row opens any other
     * fragment.
     */
    private RSMPreplanFragment plan;
    /**
     * The week's list. ManagerLanding.rows binds a fresh holder for every adapter position, so
     * reading it does not depend on which rows are laid out.
     */
    private RecyclerView list;

    /**
     * The order matters: the server must be up before sign-in, and the module must be open before
     * its list exists. The adapter must be set before rows() calls getItemCount on it.
     */
    @Before
    public void openPlan() throws Exception {
        server = StandIn.start();
        landing = ManagerLanding.open(server);
        plan = (RSMPreplanFragment) ManagerLanding.module(landing, R.string.R_1000000000012);
        // The list is looked up once; a later reload of the week is expected to refill this same
        // view rather than replace it.
        list = plan.getView().findViewById(R.id.upcoming_rv);
        // The first load is asynchronous, so the adapter is awaited rather than assumed.
        StandIn.await(() -> list.getAdapter() != null);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    private String shown() {
        // Rows are joined by newlines while fields within a row are joined by "|". A contains
        // check such as "08:00 AM|10:00 PM|Closed|08:00 AM" can therefore match only inside one
        // row, never across two.
        return String.join("\n", ManagerLanding.rows(list));
    }

    /** Waits until the reloaded week shows (or no longer shows) the text. */
    private void awaitShown(String text, boolean shown) {
        try {
            // The check compares two booleans, so with shown false it waits until no row contains
            // the text any more. Because it is a substring test, awaiting "Food drive" gone also
            // covers "Food drive week".
            StandIn.await(() -> shown == shown().contains(text));
        } catch (AssertionError e) {
            // On timeout the error is rethrown with the current rows and the server's requests,
            // which shows whether the save was sent at all or only not yet shown.
            throw new AssertionError((shown ? "not shown: " : "still shown: ") + text + "\n" + shown() + "\n" + server.requests(), e);
        }
    }

    private JsonObject data() {
        // Read again on every call, so later checks see the store as it is now, not as it was when
        // the test began.
        return server.store().seed("preplan.json");
    }

    /**
     * Returns the first entry of the named array whose key, read as a string, equals value, or
     * null if there is none. getAsString turns a number into its text, so "503" matches a numeric
     * taskId of 503. Every entry must carry the key, since get returns null for a missing one and
     * the call on it then throws.
     */
    private JsonObject entry(String list, String key, String value) {
        for (JsonElement e : data().getAsJsonArray(list)) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** Taps the add button and the popup's row. */
    private void addChoice(int row) {
        // The add button shows a dialog fragment tagged "dialog"; the row passed in is a text view
        // inside that dialog, one per kind of entry.
        ManagerLanding.click(plan.getView().findViewById(R.id.btn_add_request));
        DialogFragment popup = (DialogFragment) landing.getSupportFragmentManager().findFragmentByTag("dialog");
        // The click goes through ManagerLanding.click so the main looper idles and the next screen
        // is started before next() looks for it.
        ManagerLanding.click(popup.getDialog().findViewById(row));
    }

    /** Job 86: the week lists each section with the server's entries, a column a day. */
    @Test
    public void weekShowsEachSection() {
        // Each of these rows has seven day cells, one text per cell; an empty cell shows a single
        // space, because collect drops only texts of length zero. The position of "Holiday" among
        // the cells is therefore its day: here index 3, Wednesday.
        List<String> rows = ManagerLanding.rows(list);
        assertTrue(rows.contains(" | | |Holiday| | | |"));
        assertTrue(rows.contains(" | | | | |Sale day|Sale day|"));
        assertTrue(rows.contains("Spring sale|10|Promotion|10|Promotion|"));
        // The multi-field checks use shown() because their text may sit in a row alongside other
        // fields, so an exact row string would be too strict.
        assertTrue(shown().contains("08:00 AM|10:00 PM|Closed|08:00 AM"));
        assertTrue(shown().contains("Floor care|09:00 AM|10:00 AM|1|"));
        assertTrue(shown().contains("Cashiers|10:00 AM|03:00 PM|2|"));
        assertTrue(shown().contains("Team huddle|M|08:00 AM|08:30 AM|2|"));
        // The defined task's workload values; definedTaskWorkloadEdited edits the first of them.
        assertTrue(shown().contains("4.5|6.0|"));
    }

    /** Job 87: a market event is added from the add popup, then edited and deleted from its cell. */
    @Test
    public void marketEventAddedEditedDeleted() {
        addChoice(R.id.add_event_tv);
        // next() pauses the landing first, as Android would, so that the later resume in back() is
        // a real resume.
        RSMAddEventsActivity add = ManagerLanding.next(landing, RSMAddEventsActivity.class);
        ManagerLanding.click(add.findViewById(R.id.event_type_drop_down_et));
        // The type drop-down is a popup; pick waits for it to show, then taps the row whose texts
        // contain the item.
        ManagerLanding.pick("Community event");
        ((EditText) add.findViewById(R.id.event_description_et)).setText("Food drive");
        ManagerLanding.click(add.findViewById(R.id.btn_save));
        // back waits for the add screen to finish itself, hands its result to the landing and
        // resumes it. The week then reloads, which is why the check after it awaits instead of
        // asserting at once.
        ManagerLanding.back(landing, add);
        awaitShown("Food drive", true);
        // The event is held as the store's own object, so the later assertion on its description
        // reads the stored state after the edit.
        JsonObject event = entry("marketEvents", "mktEvntDesc", "Food drive");
        assertEquals("COMMUNITY", event.get("mktEvntType").getAsString());

        // The event was saved with the screen's default dates and is expected in today's column.
        // cell maps the day to the id "day" + (day + 1) + "_parent_ll", so TODAY 3 gives
        // day4_parent_ll.
        ManagerLanding.click(ManagerLanding.cell(list, "Food drive", TODAY));
        RSMAddEventsActivity edit = ManagerLanding.next(landing, RSMAddEventsActivity.class);
        ((EditText) edit.findViewById(R.id.event_description_et)).setText("Food drive week");
        ManagerLanding.click(edit.findViewById(R.id.btn_save));
        ManagerLanding.back(landing, edit);
        awaitShown("Food drive week", true);
        // The same held object is read again, so this passes only if the store updates the entry
        // in place rather than replacing it with a new object.
        assertEquals("Food drive week", event.get("mktEvntDesc").getAsString());

        ManagerLanding.click(ManagerLanding.cell(list, "Food drive week", TODAY));
        RSMAddEventsActivity delete = ManagerLanding.next(landing, RSMAddEventsActivity.class);
        ManagerLanding.click(delete.findViewById(R.id.btn_delete));
        // Delete asks for confirmation; confirm taps the positive button of the dialog on top.
        ManagerLanding.confirm();
        ManagerLanding.back(landing, delete);
        awaitShown("Food drive", false);
        // Looked up under the edited name, because the name "Food drive" had already been replaced
        // by the edit.
        assertEquals(null, entry("marketEvents", "mktEvntDesc", "Food drive week"));
    }

    /** Job 87: the impact typed into the overall impact field is the one saved with the event. */
    @Test
    public void marketEventKeepsTypedImpact() {
        addChoice(R.id.add_event_tv);
        RSMAddEventsActivity add = ManagerLanding.next(landing, RSMAddEventsActivity.class);
        ManagerLanding.click(add.findViewById(R.id.event_type_drop_down_et));
        ManagerLanding.pick("Community event");
        ((EditText) add.findViewById(R.id.event_description_et)).setText("Food drive");
        ((EditText) add.findViewById(R.id.overall_impact_et)).setText("25");
        ManagerLanding.click(add.findViewById(R.id.btn_save));
        ManagerLanding.back(landing, add);
        JsonObject event = entry("marketEvents", "mktEvntDesc", "Food drive");
        // The typed 25 is expected as the dayWeight of the first impact entry, compared exactly
        // with a delta of 0.
        assertEquals(25.0, event.getAsJsonArray("applicableEventsImpact").get(0).getAsJsonObject().get("dayWeight").getAsDouble(), 0);
    }

    /** Job 88: a store-closed day is added today, stretched to the week's end, then deleted; a special day likewise. */
    @Test
    public void holidayAndSpecialDayAddedEditedDeleted() {
        // Formatted as yyyyMMdd to match the store's fromDateSkey.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        // The Saturday of this week, formatted as MM/dd/yyyy to be typed into the end date field.
        // With TODAY 2, a Tuesday, it lies 4 days ahead; on a Saturday, TODAY 6, it is today
        // itself.
        String saturday = LocalDate.now().plusDays(6 - TODAY).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        addChoice(R.id.add_holiday_tv);
        RSMAddHolidaysActivity add = ManagerLanding.next(landing, RSMAddHolidaysActivity.class);
        ManagerLanding.click(add.findViewById(R.id.type_et));
        // No dates are typed here, so the closing is expected to default to today alone, as the
        // fromDateSkey check below confirms.
        ManagerLanding.pick("Store closed");
        ManagerLanding.click(add.findViewById(R.id.btn_save));
        ManagerLanding.back(landing, add);
        awaitShown("Store closed", true);
        // Found by category, because store-closed days carry the category CLOSED; the entry is
        // held so the edit below can be checked on it.
        JsonObject closed = entry("specialDays", "category", "CLOSED");
        assertEquals(today, closed.get("fromDateSkey").getAsString());
        // A store-closed day is saved as a blackout; the special day at the end of this test is
        // saved without one.
        assertTrue(closed.get("blackout").getAsBoolean());

        ManagerLanding.click(ManagerLanding.cell(list, "Store closed", TODAY));
        RSMAddHolidaysActivity edit = ManagerLanding.next(landing, RSMAddHolidaysActivity.class);
        ((TextView) edit.findViewById(R.id.end_date_et)).setText(saturday);
        ManagerLanding.click(edit.findViewById(R.id.btn_save));
        ManagerLanding.back(landing, edit);
        // The stretched end is compared in the store's yyyyMMdd form, while the typed value was
        // MM/dd/yyyy.
        assertEquals(LocalDate.now().plusDays(6 - TODAY).format(DateTimeFormatter.ofPattern("yyyyMMdd")), closed.get("toDateSkey").getAsString());
        // the reloaded week shows the closing through Saturday
        StandIn.await(() -> ManagerLanding.rows(list).stream().anyMatch(row -> row.endsWith("Store closed|")));

        // The closing now runs through Saturday, so its Saturday cell (6) opens the same entry
        // whatever day today is.
        ManagerLanding.click(ManagerLanding.cell(list, "Store closed", 6));
        RSMAddHolidaysActivity delete = ManagerLanding.next(landing, RSMAddHolidaysActivity.class);
        ManagerLanding.click(delete.findViewById(R.id.btn_delete));
        ManagerLanding.confirm();
        ManagerLanding.back(landing, delete);
        awaitShown("Store closed", false);
        // The category lookup now returning null shows that the delete removed the entry rather
        // than shortening it.
        assertEquals(null, entry("specialDays", "category", "CLOSED"));

        // Special days use the same screen class as holidays and are reached through their own
        // popup row.
        addChoice(R.id.add_special_day_tv);
        RSMAddHolidaysActivity special = ManagerLanding.next(landing, RSMAddHolidaysActivity.class);
        ManagerLanding.click(special.findViewById(R.id.type_et));
        ManagerLanding.pick("Inventory day");
        ManagerLanding.click(special.findViewById(R.id.btn_save));
        ManagerLanding.back(landing, special);
        awaitShown("Inventory day", true);
        // A special day such as an inventory day is saved without a blackout, unlike the store
        // closing above.
        assertFalse(entry("specialDays", "category", "INV").get("blackout").getAsBoolean());
    }

    private JsonObject hours(String code, int day) {
        // The date of column day in this week as a yyyyMMdd integer: today minus TODAY is this
        // week's Sunday, and day 7 is next Sunday. Integers of this form order the same way as the
        // dates they stand for.
        int key = Integer.parseInt(LocalDate.now().minusDays(TODAY).plusDays(day).format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        for (JsonElement e : data().getAsJsonArray("storeHours")) {
            JsonObject h = e.getAsJsonObject();
            // Returns the first entry with this event code whose effDate to endDate range, both
            // ends inclusive, covers the day; the list is searched in stored order.
            if (code.equals(h.get("eventCd").getAsString()) && h.get("effDate").getAsInt() <= key && h.get("endDate").getAsInt() >= key) return h;
        }
        // Null when no range of that code covers the day, so callers that chain .get on the result
        // expect hours to be set for that day.
        return null;
    }

    /** Job 89: the week's store hours are set from the add popup, then one day's opening is edited from its cell. */
    @Test
    public void storeHoursAddedAndEdited() {
        // Store hours are added for the whole week from the popup; the edit below changes a single
        // day.
        addChoice(R.id.add_hours_tv);
        RSMAddStoreHoursActivity add = ManagerLanding.next(landing, RSMAddStoreHoursActivity.class);
        ((EditText) add.findViewById(R.id.store_open_time_et)).setText("07:00 AM");
        ((EditText) add.findViewById(R.id.store_close_time_et)).setText("09:00 PM");
        ManagerLanding.click(add.findViewById(R.id.btn_save));
        ManagerLanding.back(landing, add);
        // The awaited text is the new opening and closing pair as the hours row shows them.
        awaitShown("07:00 AM|09:00 PM|", true);
        // Times are stored as minutes from midnight: 21 * 60 = 1260 is 09:00 PM. The ST02 entries
        // hold the closing here and ST01 the opening, as the assertions read them. The wait covers
        // the store update that follows the save.
        StandIn.await(() -> hours("ST02", 0).get("startTime").getAsInt() == 21 * 60);
        assertEquals(7 * 60, hours("ST01", 6).get("startTime").getAsInt());
        // Day 7 is next Sunday, outside the saved week; its closing stays at 22 * 60 = 1320, 10:00
        // PM, so the save must not spill past the week.
        assertEquals(22 * 60, hours("ST02", 7).get("startTime").getAsInt());

        // "09:00 PM" occurs only in the hours row after the save, so the first row containing it
        // is that row; cell 1 is Monday.
        ManagerLanding.click(ManagerLanding.cell(list, "09:00 PM", 1));
        RSMAddStoreHoursActivity edit = ManagerLanding.next(landing, RSMAddStoreHoursActivity.class);
        // The edit screen is expected to open filled with the day's current opening time.
        assertEquals("07:00 AM", ((EditText) edit.findViewById(R.id.store_open_time_et)).getText().toString());
        ((EditText) edit.findViewById(R.id.store_open_time_et)).setText("06:00 AM");
        ManagerLanding.click(edit.findViewById(R.id.btn_save));
        ManagerLanding.back(landing, edit);
        awaitShown("06:00 AM|09:00 PM|", true);
        assertEquals(6 * 60, hours("ST01", 1).get("startTime").getAsInt());
        // Tuesday keeps 7 * 60, so editing one day's cell must change only that day's range.
        assertEquals(7 * 60, hours("ST01", 2).get("startTime").getAsInt());
    }

    /** Job 90: a local task is added (a new frequency pattern for its days), edited and deleted. */
    @Test
    public void localTaskAddedEditedDeleted() {
        // Monday and Wednesday are the picker's day buttons; addPriceAudit waits until the plan
        // shows the task.
        addPriceAudit(R.id.mon_tv, R.id.wed_tv);
        Class<RSMAddLocalTaskDetailsTabFragment> details = RSMAddLocalTaskDetailsTabFragment.class;
        Class<RSMLocalTaskScheduleTabFragment> schedule = RSMLocalTaskScheduleTabFragment.class;
        JsonObject task = entry("localTasks", "name", "Price audit");
        assertEquals("SG20", task.get("staffGroupId").getAsString());
        // "A" is what the auto-assign choice made in addPriceAudit is expected to save.
        assertEquals("A", task.get("preassignType").getAsString());
        // The task refers to its days through a pattern id; the pattern entry holds the days
        // themselves.
        JsonObject pattern = entry("frequencyPatterns", "patternId", task.get("freqPatternId").getAsString());
        // [1,3] is Monday and Wednesday in the Sunday-0 numbering.
        assertEquals("[1,3]", pattern.get("daysApplicableList").toString());

        // Opening from Wednesday's cell must edit the same task that Monday's cell shows.
        ManagerLanding.click(ManagerLanding.cell(list, "Price audit", 3));
        RSMAddLocalTaskActivity edit = ManagerLanding.next(landing, RSMAddLocalTaskActivity.class);
        ((EditText) ManagerLanding.view(edit, details, R.id.number_of_associate_et)).setText("3");
        ManagerLanding.click(ManagerLanding.view(edit, details, R.id.btn_next));
        // Save sits on the notes tab, so the flow steps through the details and schedule tabs with
        // Next, each tap within the same activity.
        ManagerLanding.click(ManagerLanding.view(edit, schedule, R.id.btn_next));
        ManagerLanding.click(ManagerLanding.view(edit, RSMLocalTaskNotesTabFragment.class, R.id.btn_save));
        ManagerLanding.back(landing, edit);
        // No times were set, so start and end both show 12:00 AM; the 3 is the new associate
        // count.
        awaitShown("Price audit|12:00 AM|12:00 AM|3|", true);
        assertEquals(3, entry("localTasks", "name", "Price audit").get("associatesReqd").getAsInt());

        ManagerLanding.click(ManagerLanding.cell(list, "Price audit", 1));
        RSMAddLocalTaskActivity delete = ManagerLanding.next(landing, RSMAddLocalTaskActivity.class);
        ManagerLanding.click(ManagerLanding.view(delete, details, R.id.btn_delete));
        ManagerLanding.confirm();
        ManagerLanding.back(landing, delete);
        awaitShown("Price audit", false);
        assertEquals(null, entry("localTasks", "name", "Price audit"));
    }

    /** Job 90: a copy the server refuses leaves the edited task as it was, so saving the edit still updates that task. */
    @Test
    public void localTaskEditSavedAfterRefusedCopy() {
        // A single day, Monday, so that the copy to Monday below clashes with the task itself.
        addPriceAudit(R.id.mon_tv);
        Class<RSMAddLocalTaskDetailsTabFragment> details = RSMAddLocalTaskDetailsTabFragment.class;
        Class<RSMLocalTaskScheduleTabFragment> schedule = RSMLocalTaskScheduleTabFragment.class;

        ManagerLanding.click(ManagerLanding.cell(list, "Price audit", 1));
        RSMAddLocalTaskActivity edit = ManagerLanding.next(landing, RSMAddLocalTaskActivity.class);
        ((EditText) ManagerLanding.view(edit, details, R.id.number_of_associate_et)).setText("3");
        ManagerLanding.click(ManagerLanding.view(edit, details, R.id.btn_next));
        ManagerLanding.click(ManagerLanding.view(edit, schedule, R.id.btn_next));
        // The copy-as page's day picker gets Monday turned on; with the same name that gives a
        // copy the server refuses.
        toggleDay((RecyclerView) ManagerLanding.view(edit, RSMCopyAsFragment.class, R.id.copy_to_rv), R.id.btn_copy_mon);
        ((EditText) ManagerLanding.view(edit, RSMCopyAsFragment.class, R.id.task_name_et)).setText("Price audit");
        ((EditText) ManagerLanding.view(edit, RSMCopyAsFragment.class, R.id.short_name_et)).setText("AUD");
        ManagerLanding.click(ManagerLanding.view(edit, RSMCopyAsFragment.class, R.id.btn_copy_to));
        // The refusal message is expected among the texts under the plan fragment's view, and is
        // awaited because the reply is asynchronous.
        StandIn.await(() -> ManagerLanding.texts(plan.getView()).contains("A local task with this name already runs on these dates."));

        // Saved from the notes tab after the refusal; the edit is expected to still target the
        // original task.
        ManagerLanding.click(ManagerLanding.view(edit, RSMLocalTaskNotesTabFragment.class, R.id.btn_save));
        ManagerLanding.back(landing, edit);
        // entry returns the first "Price audit" found, which carries the edited count only if the
        // refused copy left the task unchanged.
        assertEquals(3, entry("localTasks", "name", "Price audit").get("associatesReqd").getAsInt());
    }

    /** Job 91: a minimum coverage for a staff group's task is added for Thursday, edited and deleted. */
    @Test
    public void minimumCoverageAddedEditedDeleted() {
        addChoice(R.id.add_minimum_coverage_tv);
        RSMAddMinimumCoverageActivity add = ManagerLanding.next(landing, RSMAddMinimumCoverageActivity.class);
        Class<RSMMinimumCoverageDetailsTab> details = RSMMinimumCoverageDetailsTab.class;
        // Thursday's day button; the saved dayInd below is 4, Thursday in the Sunday-0 numbering.
        ManagerLanding.click(ManagerLanding.view(add, details, R.id.thu_tv));
        ManagerLanding.click(ManagerLanding.view(add, details, R.id.staffGroup_et));
        ManagerLanding.pick("Cashiers");
        // Switches the coverage to a task, which is what makes the task name drop-down below
        // usable.
        ManagerLanding.click(ManagerLanding.view(add, details, R.id.coverage_by_task_tb));
        ManagerLanding.click(ManagerLanding.view(add, details, R.id.task_name_et));
        ManagerLanding.pick("Returns desk");
        ManagerLanding.click(ManagerLanding.view(add, details, R.id.btn_next));
        ((EditText) ManagerLanding.view(add, RSMAddMinimumCoverageTab.class, R.id.number_of_associate_et)).setText("3");
        ManagerLanding.click(ManagerLanding.view(add, RSMAddMinimumCoverageTab.class, R.id.btn_save));
        ManagerLanding.back(landing, add);
        // The task is found by its id text, since entry compares values as strings.
        JsonObject coverage = entry("minimumCoverage", "taskId", "503");
        assertEquals(4, coverage.get("dayInd").getAsInt());
        // SG10 is the group stored for the "Cashiers" pick, as this assertion expects.
        assertEquals("SG10", coverage.get("covLevelId").getAsString());
        // The Cashiers row already holds the seeded coverage (10:00 AM to 03:00 PM, 2); the new
        // one without times is appended in the same row as 12:00 AM to 12:00 AM, 3.
        awaitShown("Cashiers|10:00 AM|03:00 PM|2|12:00 AM|12:00 AM|3|", true);

        // Thursday's cell of the Cashiers row opens the coverage just added, not the seeded one.
        ManagerLanding.click(ManagerLanding.cell(list, "Cashiers", 4));
        RSMAddMinimumCoverageActivity edit = ManagerLanding.next(landing, RSMAddMinimumCoverageActivity.class);
        ManagerLanding.click(ManagerLanding.view(edit, details, R.id.btn_next));
        ((EditText) ManagerLanding.view(edit, RSMAddMinimumCoverageTab.class, R.id.number_of_associate_et)).setText("4");
        ManagerLanding.click(ManagerLanding.view(edit, RSMAddMinimumCoverageTab.class, R.id.btn_save));
        ManagerLanding.back(landing, edit);
        // Checked on the held entry, so the edit must update it in place.
        assertEquals(4, coverage.get("coverage").getAsInt());
        awaitShown("12:00 AM|12:00 AM|4|", true);

        ManagerLanding.click(ManagerLanding.cell(list, "Cashiers", 4));
        RSMAddMinimumCoverageActivity delete = ManagerLanding.next(landing, RSMAddMinimumCoverageActivity.class);
        ManagerLanding.click(ManagerLanding.view(delete, details, R.id.btn_delete));
        ManagerLanding.confirm();
        ManagerLanding.back(landing, delete);
        // Only the new coverage's text is awaited gone; the seeded Cashiers coverage stays in the
        // row.
        awaitShown("12:00 AM|12:00 AM|4|", false);
        assertEquals(null, entry("minimumCoverage", "taskId", "503"));
    }

    /** Job 91: a coverage whose start is switched to an event anchor, the screen left and come back to, is saved anchored to the event then picked. */
    @Test
    public void minimumCoverageAnchoredAfterLeavingTheScreen() {
        addChoice(R.id.add_minimum_coverage_tv);
        RSMAddMinimumCoverageActivity add = ManagerLanding.next(landing, RSMAddMinimumCoverageActivity.class);
        Class<RSMMinimumCoverageDetailsTab> details = RSMMinimumCoverageDetailsTab.class;
        Class<RSMAddMinimumCoverageTab> coverage = RSMAddMinimumCoverageTab.class;
        ManagerLanding.click(ManagerLanding.view(add, details, R.id.thu_tv));
        ManagerLanding.click(ManagerLanding.view(add, details, R.id.staffGroup_et));
        ManagerLanding.pick("Cashiers");
        ManagerLanding.click(ManagerLanding.view(add, details, R.id.btn_next));
        // Switches the start from a clock time to an event anchor, whose event and modifier fields
        // come into play.
        ManagerLanding.click(ManagerLanding.view(add, coverage, R.id.task_start_duration_rb));
        // Leaving and coming back before the event is picked checks that the anchor choice
        // survives a stop and restart of the screen.
        homeAndBack(add);
        ManagerLanding.click(ManagerLanding.view(add, coverage, R.id.task_start_anchor_event_et));
        // The events list is read from the latest popup window, which the tap on the anchor field
        // has just shown.
        ListView events = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.predictabilityReasonList);
        // the store's events by name: Store close, Store open, Truck arrival
        ManagerLanding.click(events.getAdapter().getView(2, null, events).findViewById(R.id.tvPredictPayReason));
        ((EditText) ManagerLanding.view(add, coverage, R.id.number_of_associate_et)).setText("3");
        ManagerLanding.click(ManagerLanding.view(add, coverage, R.id.btn_save));
        ManagerLanding.back(landing, add);
        // The saved coverage is found by its count of 3; TR01 is the code of the third event
        // listed, the one tapped.
        assertEquals("TR01", entry("minimumCoverage", "coverage", "3").get("strtEventCd").getAsString());
    }

    /** Home, then back to the screen: it stops and starts again. */
    private static void homeAndBack(Activity screen) {
        // The calls follow the order Android uses when the user goes home and returns: pause,
        // stop, restart, start, resume. There is no destroy, so the screen's instance and its
        // fields are kept.
        Instrumentation home = ShadowInstrumentation.getInstrumentation();
        home.callActivityOnPause(screen);
        home.callActivityOnStop(screen);
        home.callActivityOnRestart(screen);
        home.callActivityOnStart(screen);
        home.callActivityOnResume(screen);
    }

    /** Taps the row of the drop-down list showing now (events by name, or After then Before). */
    private static void pickRow(int row) {
        // The list comes from the most recent popup window, so the field that opens it must be
        // tapped just before this call.
        ListView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.predictabilityReasonList);
        // A fresh row view is built from the adapter at that position and its text view is tapped,
        // so the tap relies on the adapter attaching its listener in getView.
        ManagerLanding.click(rows.getAdapter().getView(row, null, rows).findViewById(R.id.tvPredictPayReason));
    }

    /** Job 91: a start and an end set before their event, the screen left and come back to, are saved before the event. */
    @Test
    public void minimumCoverageBeforeEventKeptAfterLeavingTheScreen() {
        addChoice(R.id.add_minimum_coverage_tv);
        RSMAddMinimumCoverageActivity add = ManagerLanding.next(landing, RSMAddMinimumCoverageActivity.class);
        Class<RSMMinimumCoverageDetailsTab> details = RSMMinimumCoverageDetailsTab.class;
        Class<RSMAddMinimumCoverageTab> coverage = RSMAddMinimumCoverageTab.class;
        ManagerLanding.click(ManagerLanding.view(add, details, R.id.thu_tv));
        ManagerLanding.click(ManagerLanding.view(add, details, R.id.staffGroup_et));
        ManagerLanding.pick("Cashiers");
        ManagerLanding.click(ManagerLanding.view(add, details, R.id.btn_next));
        ManagerLanding.click(ManagerLanding.view(add, coverage, R.id.task_start_duration_rb));
        ManagerLanding.click(ManagerLanding.view(add, coverage, R.id.task_start_anchor_event_et));
        // Row 2 of the events is the third event by name; row 1 of the modifier list is Before.
        pickRow(2);
        ManagerLanding.click(ManagerLanding.view(add, coverage, R.id.task_start_modifier_et));
        pickRow(1);
        // One step up on the start's offset; the assertion below expects one step to come to 15
        // minutes before the event.
        ManagerLanding.click(ManagerLanding.view(add, coverage, R.id.increase_start_duration_iv));
        // Turns on the end time, then anchors it to an event as the start was.
        ManagerLanding.click(ManagerLanding.view(add, coverage, R.id.end_time_rb));
        ManagerLanding.click(ManagerLanding.view(add, coverage, R.id.task_end_duration_rb));
        ManagerLanding.click(ManagerLanding.view(add, coverage, R.id.task_end_anchor_event_et));
        // Row 0 is the first event by name, again with Before.
        pickRow(0);
        ManagerLanding.click(ManagerLanding.view(add, coverage, R.id.task_end_modifier_et));
        pickRow(1);
        ManagerLanding.click(ManagerLanding.view(add, coverage, R.id.increase_end_duration_iv));
        // Two steps on the end's offset, expected to come to 30 minutes before its event.
        ManagerLanding.click(ManagerLanding.view(add, coverage, R.id.increase_end_duration_iv));
        // Leaving and coming back after every choice is set checks that none of them is reset by
        // the restart.
        homeAndBack(add);
        ((EditText) ManagerLanding.view(add, coverage, R.id.number_of_associate_et)).setText("3");
        ManagerLanding.click(ManagerLanding.view(add, coverage, R.id.btn_save));
        ManagerLanding.back(landing, add);
        JsonObject saved = entry("minimumCoverage", "coverage", "3");
        // Before the event is stored as a negative offset: one step gives -15 and two give -30.
        // Both values are joined into one string so a failure shows them together.
        assertEquals("-15 -30", saved.get("strtTime").getAsInt() + " " + saved.get("durTime").getAsInt());
    }

    /** Adds the local task "Price audit" (2 Stockers of Grocery, auto-assigned) on the given days and waits for the plan to show it. */
    private void addPriceAudit(int... days) {
        // The entry's name, short name, count, department and staff group are all filled in, since
        // the notes tab's save checks the form first (see incompleteFormsAreRefusedBeforeSending).
        addChoice(R.id.add_local_task_tv);
        RSMAddLocalTaskActivity add = ManagerLanding.next(landing, RSMAddLocalTaskActivity.class);
        Class<RSMAddLocalTaskDetailsTabFragment> details = RSMAddLocalTaskDetailsTabFragment.class;
        ((EditText) ManagerLanding.view(add, details, R.id.task_name_et)).setText("Price audit");
        ((EditText) ManagerLanding.view(add, details, R.id.short_name_et)).setText("AUD");
        ((EditText) ManagerLanding.view(add, details, R.id.number_of_associate_et)).setText("2");
        ManagerLanding.click(ManagerLanding.view(add, details, R.id.department_et));
        ManagerLanding.pick("Grocery");
        ManagerLanding.click(ManagerLanding.view(add, details, R.id.staffGroup_et));
        ManagerLanding.pick("Stockers");
        ManagerLanding.click(ManagerLanding.view(add, details, R.id.btn_next));
        Class<RSMLocalTaskScheduleTabFragment> schedule = RSMLocalTaskScheduleTabFragment.class;
        // Each id toggles one day button on the schedule tab, so a repeated id would turn its day
        // off again.
        for (int day : days) ManagerLanding.click(ManagerLanding.view(add, schedule, day));
        // Auto-assign is the choice saved as preassignType "A".
        ManagerLanding.click(ManagerLanding.view(add, schedule, R.id.auto_assign_rb));
        ManagerLanding.click(ManagerLanding.view(add, schedule, R.id.btn_next));
        ManagerLanding.click(ManagerLanding.view(add, RSMLocalTaskNotesTabFragment.class, R.id.btn_save));
        ManagerLanding.back(landing, add);
        // Waiting here lets callers open the task's cells at once without racing the reload.
        awaitShown("Price audit", true);
    }

    /** Taps one day of the day picker of a meeting or training's details. */
    private static void toggleDay(RecyclerView days, int id) {
        // The picker's rows bind only once laid out; its first child holds all seven day buttons,
        // which is why only child 0 is used.
        ManagerLanding.layout(days);
        ManagerLanding.click(days.getChildAt(0).findViewById(id));
    }

    /** Job 92: a training on Mondays is added for two associates, renamed, then deleted. */
    @Test
    public void trainingAddedEditedDeleted() {
        addChoice(R.id.add_training_tv);
        RSMMeetingTrainingTabActivity add = ManagerLanding.next(landing, RSMMeetingTrainingTabActivity.class);
        Class<RSMMeetingFragment> details = RSMMeetingFragment.class;
        // The picker is expected to start with today's day on. Toggling today off and Monday on
        // leaves Monday alone; on a Monday nothing needs changing.
        if (TODAY != 1) {
            RecyclerView days = (RecyclerView) ManagerLanding.view(add, details, R.id.applicableDaysRV);
            toggleDay(days, DAY_BUTTONS[TODAY]);
            toggleDay(days, DAY_BUTTONS[1]);
        }
        ((EditText) ManagerLanding.view(add, details, R.id.et_traingName)).setText("Safety training");
        ((EditText) ManagerLanding.view(add, details, R.id.et_duration)).setText(TimeUtils.formatDurationSpaced(60L));
        ManagerLanding.click(ManagerLanding.view(add, details, R.id.btn_next));
        Class<RSMAssignToFragment> assign = RSMAssignToFragment.class;
        ManagerLanding.click(ManagerLanding.view(add, assign, R.id.et_assignTo));
        ManagerLanding.pick("Rivera, Alex");
        // Both picks go to the same multi-select popup, which stays open between them.
        ManagerLanding.pick("Patel, Jordan");
        ManagerLanding.click(ManagerLanding.view(add, assign, R.id.btn_next));
        Class<RSMUpcomingNotesFragment> notes = RSMUpcomingNotesFragment.class;
        ((EditText) ManagerLanding.view(add, notes, R.id.et_notes)).setText("Bring badges");
        ManagerLanding.click(ManagerLanding.view(add, notes, R.id.btn_save));
        ManagerLanding.back(landing, add);
        JsonObject training = entry("preAssignments", "preAsgnName", "Safety training");
        assertEquals("G", training.get("entityType").getAsString());
        // The two picked associates' ids, in this order.
        assertEquals("[1002,1004]", training.get("personIds").toString());
        assertEquals(3, training.get("frequency").getAsInt());
        // T marks a training in the row, which spans 12:00 AM to 01:00 AM with 2 associates.
        awaitShown("Safety training|T|12:00 AM|01:00 AM|2|", true);

        ManagerLanding.click(ManagerLanding.cell(list, "Safety training", 1));
        RSMMeetingTrainingTabActivity edit = ManagerLanding.next(landing, RSMMeetingTrainingTabActivity.class);
        ((EditText) ManagerLanding.view(edit, details, R.id.et_traingName)).setText("Safety drill");
        ManagerLanding.click(ManagerLanding.view(edit, details, R.id.btn_next));
        ManagerLanding.click(ManagerLanding.view(edit, assign, R.id.btn_next));
        ManagerLanding.click(ManagerLanding.view(edit, notes, R.id.btn_save));
        ManagerLanding.back(landing, edit);
        // Checked on the held entry, so the rename must update it in place.
        assertEquals("Safety drill", training.get("preAsgnName").getAsString());
        awaitShown("Safety drill", true);

        ManagerLanding.click(ManagerLanding.cell(list, "Safety drill", 1));
        RSMMeetingTrainingTabActivity delete = ManagerLanding.next(landing, RSMMeetingTrainingTabActivity.class);
        // No confirm follows this delete: back expects the screen to finish straight after the
        // tap.
        ManagerLanding.click(ManagerLanding.view(delete, details, R.id.btn_delete));
        ManagerLanding.back(landing, delete);
        awaitShown("Safety drill", false);
        assertEquals(null, entry("preAssignments", "preAsgnName", "Safety drill"));
    }

    /** Job 92: days changed after a first Next on Monday (a known pattern) go out with the pattern of the new days. */
    @Test
    public void trainingDaysChangedAfterNextTakeTheirPattern() {
        addChoice(R.id.add_training_tv);
        RSMMeetingTrainingTabActivity add = ManagerLanding.next(landing, RSMMeetingTrainingTabActivity.class);
        Class<RSMMeetingFragment> details = RSMMeetingFragment.class;
        // Held across the tab switch below, so it assumes the details page keeps the same list
        // view.
        RecyclerView days = (RecyclerView) ManagerLanding.view(add, details, R.id.applicableDaysRV);
        if (TODAY != 1) {
            toggleDay(days, DAY_BUTTONS[TODAY]);
            toggleDay(days, DAY_BUTTONS[1]);
        }
        ((EditText) ManagerLanding.view(add, details, R.id.et_traingName)).setText("Safety training");
        ((EditText) ManagerLanding.view(add, details, R.id.et_duration)).setText(TimeUtils.formatDurationSpaced(60L));
        ManagerLanding.click(ManagerLanding.view(add, details, R.id.btn_next));
        // Goes back to the details tab after the first Next, which the javadoc says has already
        // used Monday's known pattern.
        add.mTcTabLayout.getTabAt(0).select();
        // Adds Tuesday to Monday, so the days sent are expected as [1,2].
        toggleDay(days, DAY_BUTTONS[2]);
        ManagerLanding.click(ManagerLanding.view(add, details, R.id.btn_next));
        ManagerLanding.click(ManagerLanding.view(add, RSMAssignToFragment.class, R.id.et_assignTo));
        ManagerLanding.pick("Rivera, Alex");
        ManagerLanding.click(ManagerLanding.view(add, RSMAssignToFragment.class, R.id.btn_next));
        ManagerLanding.click(ManagerLanding.view(add, RSMUpcomingNotesFragment.class, R.id.btn_save));
        ManagerLanding.back(landing, add);
        // The training's frequency holds a pattern id, which is then looked up among the patterns.
        String frequency = entry("preAssignments", "preAsgnName", "Safety training").get("frequency").getAsString();
        assertEquals("[1,2]", entry("frequencyPatterns", "patternId", frequency).get("daysApplicableList").toString());
    }

    /** Job 92: Next on days that no pattern has yet, with the server out of reach, tells the user the days were not taken. */
    @Test
    public void trainingPatternNotRegisteredIsShown() {
        addChoice(R.id.add_training_tv);
        RSMMeetingTrainingTabActivity add = ManagerLanding.next(landing, RSMMeetingTrainingTabActivity.class);
        Class<RSMMeetingFragment> details = RSMMeetingFragment.class;
        RecyclerView days = (RecyclerView) ManagerLanding.view(add, details, R.id.applicableDaysRV);
        if (TODAY != 1) {
            toggleDay(days, DAY_BUTTONS[TODAY]);
            toggleDay(days, DAY_BUTTONS[1]);
        }
        // Monday and Tuesday, a set of days the test expects to have no pattern yet.
        toggleDay(days, DAY_BUTTONS[2]);
        ((EditText) ManagerLanding.view(add, details, R.id.et_traingName)).setText("Safety training");
        ((EditText) ManagerLanding.view(add, details, R.id.et_duration)).setText(TimeUtils.formatDurationSpaced(60L));
        // Stopping the server before Next makes registering the new pattern fail.
        server.stop();
        ManagerLanding.click(ManagerLanding.view(add, details, R.id.btn_next));
        // The trailing "|" that texts appends means the message must end a text view's text, not
        // merely appear inside a longer one.
        String message = landing.getString(R.string.R_1000000000148) + "|";
        // Any showing dialog is searched, not only the latest, since another one may be on top.
        StandIn.await(() -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && ManagerLanding.texts(d.getWindow().getDecorView()).contains(message)));
    }

    /** Job 92: a meeting copied to days of the week that no pattern has yet goes out with the new pattern of those days. */
    @Test
    public void meetingCopiedToNewDaysTakesTheirPattern() {
        // The seeded Team huddle opens from its Monday cell.
        ManagerLanding.click(ManagerLanding.cell(list, "Team huddle", 1));
        RSMMeetingTrainingTabActivity edit = ManagerLanding.next(landing, RSMMeetingTrainingTabActivity.class);
        // Tab 3 is the copy page of the meeting screen.
        edit.mTcTabLayout.getTabAt(3).select();
        Class<RSMCopyToFragment> copy = RSMCopyToFragment.class;
        // Copies by day of the week, which shows the day picker used below.
        ManagerLanding.click(ManagerLanding.view(edit, copy, R.id.rb_weekDay));
        RecyclerView days = (RecyclerView) ManagerLanding.view(edit, copy, R.id.applicableDaysRV);
        toggleDay(days, DAY_BUTTONS[2]);
        // Tuesday and Thursday, expected back as [2,4] in the new pattern.
        toggleDay(days, DAY_BUTTONS[4]);
        ((EditText) ManagerLanding.view(edit, copy, R.id.et_Name)).setText("Team huddle 2");
        ManagerLanding.click(ManagerLanding.view(edit, copy, R.id.btn_copy));
        ManagerLanding.back(landing, edit);
        String frequency = entry("preAssignments", "preAsgnName", "Team huddle 2").get("frequency").getAsString();
        assertEquals("[2,4]", entry("frequencyPatterns", "patternId", frequency).get("daysApplicableList").toString());
    }

    /** Job 93: a defined task's workload for Monday is set from its cell with the keypad. */
    @Test
    public void definedTaskWorkloadEdited() {
        // Column 1 is the first workload value in the row, since setting it turns "4.5|6.0|" into
        // "7.5|6.0|".
        ManagerLanding.click(ManagerLanding.cell(list, "4.5|6.0|", 1));
        android.widget.PopupWindow keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.view.View pad = keypad.getContentView();
        ManagerLanding.click(pad.findViewById(R.id.ll_seven));
        ManagerLanding.click(pad.findViewById(R.id.ll_dot));
        ManagerLanding.click(pad.findViewById(R.id.ll_five));
        // The keypad's shown value is built from the taps: 7, dot, 5.
        assertEquals("7.5", ((TextView) pad.findViewById(R.id.tv_new_value)).getText().toString());
        ManagerLanding.click(pad.findViewById(R.id.btn_set_value));
        awaitShown("7.5|6.0|", true);
        // Found by its workload text; getAsString gives "7.5" for the stored number.
        assertEquals(7.5, entry("definedWorkload", "workload", "7.5").get("workload").getAsDouble(), 0);
        assertFalse(keypad.isShowing());
    }

    /** Forms the screens check before sending: a holiday without a type, a local task without a name, a coverage without a day. */
    @Test
    public void incompleteFormsAreRefusedBeforeSending() {
        // The request count before any form is tried, so sentSince can count only what these forms
        // send.
        int requests = server.requests().size();
        addChoice(R.id.add_holiday_tv);
        RSMAddHolidaysActivity holiday = ManagerLanding.next(landing, RSMAddHolidaysActivity.class);
        ManagerLanding.click(holiday.findViewById(R.id.btn_save));
        // message() reads the app alert's tvMessage, or falls back to the platform alert's
        // message.
        assertEquals(landing.getString(R.string.R_1000000000963), ManagerLanding.message());
        assertFalse(holiday.isFinishing());

        // The holiday screen is left open; the landing's popup is still reached from the paused
        // landing.
        addChoice(R.id.add_local_task_tv);
        RSMAddLocalTaskActivity task = ManagerLanding.next(landing, RSMAddLocalTaskActivity.class);
        ManagerLanding.click(ManagerLanding.view(task, RSMAddLocalTaskDetailsTabFragment.class, R.id.btn_next));
        ManagerLanding.click(ManagerLanding.view(task, RSMLocalTaskScheduleTabFragment.class, R.id.btn_next));
        ManagerLanding.click(ManagerLanding.view(task, RSMLocalTaskNotesTabFragment.class, R.id.btn_save));
        assertEquals(landing.getString(R.string.R_1000000000981), ManagerLanding.message());
        assertFalse(task.isFinishing());

        addChoice(R.id.add_minimum_coverage_tv);
        RSMAddMinimumCoverageActivity coverage = ManagerLanding.next(landing, RSMAddMinimumCoverageActivity.class);
        ManagerLanding.click(ManagerLanding.view(coverage, RSMMinimumCoverageDetailsTab.class, R.id.btn_next));
        ManagerLanding.click(ManagerLanding.view(coverage, RSMAddMinimumCoverageTab.class, R.id.btn_save));
        assertEquals(landing.getString(R.string.R_1000000002897), ManagerLanding.message());
        assertFalse(coverage.isFinishing());
        // Zero pre-plan requests confirms that all three refusals happened before sending.
        assertEquals(0, StandIn.sentSince(server, requests, "/weekplan/web/preplan/"));
    }

    /** The server's refusals (a holiday already set, a local task name already running) show its message; the screen stays. */
    @Test
    public void serverRefusalsAreShownAndTheScreenStays() {
        // Wednesday of this week, the day the seeded Holiday already occupies in
        // weekShowsEachSection's first row.
        String holidayDay = LocalDate.now().minusDays(TODAY).plusDays(3).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        addChoice(R.id.add_holiday_tv);
        RSMAddHolidaysActivity holiday = ManagerLanding.next(landing, RSMAddHolidaysActivity.class);
        ((TextView) holiday.findViewById(R.id.effective_date_et)).setText(holidayDay);
        ((TextView) holiday.findViewById(R.id.end_date_et)).setText(holidayDay);
        ManagerLanding.click(holiday.findViewById(R.id.type_et));
        ManagerLanding.pick("Holiday");
        ManagerLanding.click(holiday.findViewById(R.id.btn_save));
        StandIn.await(() -> ManagerLanding.texts(plan.getView()).contains("This type is already set on these dates."));
        assertFalse(holiday.isFinishing());
        // Still the seed's two special days, so the refused holiday added nothing.
        assertEquals(2, data().getAsJsonArray("specialDays").size());

        addChoice(R.id.add_local_task_tv);
        RSMAddLocalTaskActivity task = ManagerLanding.next(landing, RSMAddLocalTaskActivity.class);
        Class<RSMAddLocalTaskDetailsTabFragment> details = RSMAddLocalTaskDetailsTabFragment.class;
        ((EditText) ManagerLanding.view(task, details, R.id.task_name_et)).setText("Floor care");
        ((EditText) ManagerLanding.view(task, details, R.id.short_name_et)).setText("FLR");
        ((EditText) ManagerLanding.view(task, details, R.id.number_of_associate_et)).setText("1");
        ManagerLanding.click(ManagerLanding.view(task, details, R.id.department_et));
        ManagerLanding.pick("Grocery");
        ManagerLanding.click(ManagerLanding.view(task, details, R.id.staffGroup_et));
        ManagerLanding.pick("Stockers");
        ManagerLanding.click(ManagerLanding.view(task, details, R.id.btn_next));
        ManagerLanding.click(ManagerLanding.view(task, RSMLocalTaskScheduleTabFragment.class, R.id.mon_tv));
        ManagerLanding.click(ManagerLanding.view(task, RSMLocalTaskScheduleTabFragment.class, R.id.auto_assign_rb));
        ManagerLanding.click(ManagerLanding.view(task, RSMLocalTaskScheduleTabFragment.class, R.id.btn_next));
        ManagerLanding.click(ManagerLanding.view(task, RSMLocalTaskNotesTabFragment.class, R.id.btn_save));
        StandIn.await(() -> ManagerLanding.texts(plan.getView()).contains("A local task with this name already runs on these dates."));
        assertFalse(task.isFinishing());
        // Still the one seeded local task after the refusal.
        assertEquals(1, data().getAsJsonArray("localTasks").size());
    }

    /** On a tablet the same week shows, and a holiday without a type is refused in the tablet's alert. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletWeekAndRefusedHoliday() {
        // The qualifiers select resources where isTab is true, so the tablet layouts are the ones
        // under test.
        assertTrue(landing.getResources().getBoolean(R.bool.isTab));
        assertTrue(shown().contains("Floor care|09:00 AM|10:00 AM|1|"));
        addChoice(R.id.add_holiday_tv);
        RSMAddHolidaysActivity holiday = ManagerLanding.next(landing, RSMAddHolidaysActivity.class);
        ManagerLanding.click(holiday.findViewById(R.id.btn_save));
        // On a tablet the refusal is expected in a platform AlertDialog; message() then reads
        // android.R.id.message if tvMessage is absent.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        assertEquals(landing.getString(R.string.R_1000000000963), ManagerLanding.message());
    }
}

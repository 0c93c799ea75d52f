/*
 * Drives the tablet shift-details flow end to end under Robolectric, in a landscape configuration
 * 800dp wide, against a StandInServer whose JSON store the tests edit before opening the screens
 * and read afterwards. A typical test seeds or reshapes today's shifts through ShiftScreens, opens
 * the day's grid with daily(), and reaches the details activity by tapping a row or long-pressing
 * a shift. It then selects a tab with tab(), acts on it, and polls with StandIn.await until the
 * server's JSON and the on-screen text agree. Shift times are minutes from midnight: picking 9:00
 * AM yields a startTime of 540. The helpers read private adapter and view fields by reflection to
 * find rows and shift rectangles.
 */
package com.valmeza.android.storemanager.schedule.shiftdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.schedule.RSMScheduleFragment;
import com.valmeza.android.storemanager.schedule.RSMShiftActionFragment;
import com.valmeza.android.storemanager.schedule.adapter.RSMScheduleListAdapter;
import com.valmeza.android.storemanager.schedule.model.RSMDailyScheduleData;
import com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMShiftDetailsTabActivity;
import com.valmeza.android.testsupport.StandIn;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/** A shift's details and operations on the tablet, opened from the day's grid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class ShiftDetailsTabletTest {
    /**
     * Started fresh before each test and stopped after it. Tests change its JSON store directly,
     * so edits made before daily() are what the app loads.
     */
    private StandInServer server;
    /**
     * The signed-in landing activity from signedIn(). The schedule, the snackbars and the
     * quick-action dialog all hang under it, so snackbar(), openShiftCount() and the long-press
     * tests look there.
     */
    private RSMLandingActivity landing;
    /** The details host opened last, to turn. */
    private ActivityController<RSMShiftDetailsTabActivity> opened;

    /**
     * Order matters: the server must be up before ShiftScreens.landing signs in against it.
     */
    @Before
    public void signedIn() throws Exception {
        server = StandIn.start();
        landing = ShiftScreens.landing(server);
    }

    @After
    public void stop() {
        // Stops through StandIn rather than the field. addNoteFailingIsReported also stops it
        // mid-test, so this call runs a second time there.
        StandIn.stop();
    }

    /** The day's grid (today) once the week has loaded. */
    private Fragment daily() {
        // Opening the schedule loads the week asynchronously. The grid fragment and its adapter
        // appear later, so nothing below may touch them before the await.
        RSMScheduleFragment host = (RSMScheduleFragment) ShiftScreens.openSchedule(landing);
        // A one-element array, because the lambda can capture only effectively final locals and
        // must still hand back the fragment it found.
        Fragment[] grid = new Fragment[1];
        // Polls until the child fragment is attached and its list has an adapter. The assignment
        // inside the condition keeps the last lookup for the return.
        StandIn.await(() -> (grid[0] = host.getChildFragmentManager().findFragmentById(R.id.sch_container)) != null
                && ((RecyclerView) grid[0].getView().findViewById(R.id.sch_listview)).getAdapter() != null);
        return grid[0];
    }

    private static RSMScheduleListAdapter grid(Fragment daily) {
        // Assumes daily() has already returned, so the view and the adapter are non-null.
        return (RSMScheduleListAdapter) ((RecyclerView) daily.getView().findViewById(R.id.sch_listview)).getAdapter();
    }

    @SuppressWarnings("unchecked")
    private static List<RSMDailyScheduleData> rows(Fragment daily) throws Exception {
        // The adapter has no accessor for its rows, so its private dataList field is read by
        // reflection. What comes back is the same list object the adapter holds.
        Field f = RSMScheduleListAdapter.class.getDeclaredField("dataList");
        f.setAccessible(true);
        return (List<RSMDailyScheduleData>) f.get(grid(daily));
    }

    /** Taps the shift of an associate in the day's grid: the details host opens. */
    private RSMShiftDetailsTabActivity openShift(Fragment daily, int personId) throws Exception {
        // Picks the first associate row of personId that has at least one shift. An associate with
        // no shift today ends in the AssertionError below.
        List<RSMDailyScheduleData> rows = rows(daily);
        for (int i = 0; i < rows.size(); i++) {
            RSMDailyScheduleData row = rows.get(i);
            if (!row.isHeader() && row.getAssociateData().getPersonId() == personId && row.getShiftDataList() != null && !row.getShiftDataList().isEmpty()) {
                // Calls the adapter's click handler directly rather than touching a view, so the
                // row need not be on screen.
                grid(daily).onShiftClick(row, false, i);
                // Robolectric records a started activity without creating it. The activity is
                // therefore built from the intent StandIn.started returns for that class and taken
                // through setup(). The controller is kept in opened for the turn tests.
                opened = Robolectric.buildActivity(RSMShiftDetailsTabActivity.class, StandIn.started(RSMShiftDetailsTabActivity.class)).setup();
                return opened.get();
            }
        }
        throw new AssertionError("no shift of " + personId);
    }

    /** Selects the tab with this label and returns its page once shown. */
    private static <T extends Fragment> T tab(RSMShiftDetailsTabActivity details, String label, Class<T> page) {
        com.google.android.material.tabs.TabLayout tabs = details.findViewById(R.id.tabs);
        // Compares each tab's custom title view, not the tab's own text. Every matching tab is
        // selected in turn, so with duplicate labels the last one wins.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (label.equals(((android.widget.TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_title)).getText().toString())) tabs.getTabAt(i).select();
        }
        // Selecting a tab switches pages through the fragment manager. Idling lets that
        // transaction run before the fragments are searched.
        ShiftScreens.idle();
        // Several pages of one class may be attached at once. Only a resumed one counts, so the
        // page actually showing is returned.
        for (Fragment f : details.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.isResumed()) return page.cast(f);
        }
        throw new AssertionError("no page " + label);
    }

    /** The day grid's row view of an associate, scrolled onto the screen. */
    private static View rowView(Fragment daily, int personId) throws Exception {
        RecyclerView list = daily.getView().findViewById(R.id.sch_listview);
        List<RSMDailyScheduleData> rows = rows(daily);
        // A person can match more than one row. Each match is tried until one is laid out after
        // scrolling.
        for (int position = 0; position < rows.size(); position++) {
            if (rows.get(position).isHeader() || rows.get(position).getAssociateData().getPersonId() != personId) continue;
            // RecyclerView creates views only for visible positions. The row is scrolled in and
            // the looper idled so layout binds it before the children are searched.
            list.scrollToPosition(position);
            ShiftScreens.idle();
            // Once the list has scrolled, a child's index and its adapter position differ, so each
            // attached child is mapped back to its adapter position.
            for (int i = 0; i < list.getChildCount(); i++) {
                // Returns the RSMDailyScheduleItemView inside the row, or null if the row holds
                // none.
                if (list.getChildAdapterPosition(list.getChildAt(i)) == position) return find(list.getChildAt(i), com.valmeza.android.storemanager.schedule.RSMDailyScheduleItemView.class);
            }
        }
        throw new AssertionError("no row of " + personId);
    }

    private static View find(View view, Class<?> type) {
        // Searches depth-first, parent before children, and returns the first match. A leaf view
        // that does not match gives null.
        if (type.isInstance(view)) return view;
        // The instanceof check sits in the loop condition, so a non-group view never enters the
        // loop and the casts run only on ViewGroups.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Presses a row's first shift until the picker opens, drags by (dx, dy) and lets go. */
    @SuppressWarnings("unchecked")
    private static void longPressAndDrag(View row, float dx, float dy) throws Exception {
        // shiftRects is private. Its first rectangle belongs to the row's first shift, so the row
        // must have at least one shift or get(0) throws.
        Field rects = row.getClass().getDeclaredField("shiftRects");
        rects.setAccessible(true);
        android.graphics.RectF shift = ((List<android.graphics.RectF>) rects.get(row)).get(0);
        // All three events share this down time, which marks them as one gesture.
        long down = android.os.SystemClock.uptimeMillis();
        // Touches the centre of the shift so the hit test lands inside its rectangle.
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, shift.centerX(), shift.centerY(), 0));
        // Advancing the main looper by a second runs the posted long-press callback, which is past
        // the platform long-press timeout, before any move arrives. Without this step the move and
        // release would read as an ordinary drag.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        long now = android.os.SystemClock.uptimeMillis();
        // Offsets the move by (dx, dy) from the centre. The tests drag down with dy 200 to get the
        // reassign picker, and up with dy -200 to get the swap list.
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(down, now, android.view.MotionEvent.ACTION_MOVE, shift.centerX() + dx, shift.centerY() + dy, 0));
        // Releases at the moved point, so the gesture ends where the drag left it.
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(down, now, android.view.MotionEvent.ACTION_UP, shift.centerX() + dx, shift.centerY() + dy, 0));
        ShiftScreens.idle();
    }

    private String snackbar() {
        // Idles first, so a snackbar posted by a finished request is attached before the texts
        // under the coordinator are gathered. The texts are joined into one string so callers can
        // search it with contains.
        ShiftScreens.idle();
        return String.valueOf(ShiftScreens.texts(landing.findViewById(R.id.coordinator_layout)));
    }

    /** Job 26: a long press on a shift of the day's grid, dragged down, offers its reassignment; the chosen associate gets the shift. */
    @Test
    public void longPressOnAShiftReassignsIt() throws Exception {
        // 1001 gets a shift today and 1004 is freed today, so 1004 is offered in the picker. The
        // returned JsonObject is the server's record, so its personId changes once the server
        // applies the request.
        JsonObject shift = ShiftScreens.todayShift(server, 1001);
        ShiftScreens.offToday(server, 1004);
        Fragment daily = daily();
        // dy 200 drags downward, which opens the reassign picker.
        longPressAndDrag(rowView(daily, 1001), 40, 200);
        // The picker is a fragment added to the landing activity under the tag actionDialog, so it
        // is looked up there and not in the grid.
        RSMShiftActionFragment quick = (RSMShiftActionFragment) landing.getSupportFragmentManager().findFragmentByTag("actionDialog");
        RecyclerView options = quick.getView().findViewById(R.id.shift_swap_list);
        // The picker's list fills after a request, so the adapter is awaited before a row is
        // tapped.
        StandIn.await(() -> options.getAdapter() != null);
        ShiftScreens.tapRow(options, "Patel, Jordan", R.id.btn_assign);
        // Waits for both the server change and the grid reload, so the snackbar is checked only
        // once the grid shows the shift on 1004's row.
        StandIn.await(() -> shift.get("personId").getAsInt() == 1004 && rowHasShift(1004));
        assertTrue(snackbar(), snackbar().contains("Shift reassigned to Patel, Jordan."));
    }

    /** Job 26: dragged up, the long press offers the day's other shifts; the swap exchanges the two associates. */
    @Test
    public void longPressOnAShiftSwapsIt() throws Exception {
        // Both associates work today, so each has a shift to exchange.
        JsonObject mine = ShiftScreens.todayShift(server, 1001);
        JsonObject theirs = ShiftScreens.todayShift(server, 1004);
        // The same press as in the reassign test, but dragged up (dy -200), which opens the swap
        // list instead.
        longPressAndDrag(rowView(daily(), 1001), 40, -200);
        RSMShiftActionFragment quick = (RSMShiftActionFragment) landing.getSupportFragmentManager().findFragmentByTag("actionDialog");
        RecyclerView options = quick.getView().findViewById(R.id.shift_swap_list);
        StandIn.await(() -> options.getAdapter() != null);
        ShiftScreens.tapRow(options, "Patel, Jordan", R.id.btn_swap);
        StandIn.await(() -> snackbar().contains("Shifts swapped."));
        // After the swap the two records have exchanged personIds 1001 and 1004.
        assertEquals(1004, mine.get("personId").getAsInt());
        assertEquals(1001, theirs.get("personId").getAsInt());
    }

    /** The quick reassignment sends no reason: for an associate owed predictability pay the server refuses, and says why. */
    @Test
    public void quickReassignOfAShiftOwedPredictabilityPayIsRefused() throws Exception {
        // The steps match the quick reassign test, except that the shift belongs to 1002.
        JsonObject shift = ShiftScreens.todayShift(server, 1002);
        ShiftScreens.offToday(server, 1004);
        longPressAndDrag(rowView(daily(), 1002), 40, 200);
        RSMShiftActionFragment quick = (RSMShiftActionFragment) landing.getSupportFragmentManager().findFragmentByTag("actionDialog");
        RecyclerView options = quick.getView().findViewById(R.id.shift_swap_list);
        StandIn.await(() -> options.getAdapter() != null);
        ShiftScreens.tapRow(options, "Patel, Jordan", R.id.btn_assign);
        StandIn.await(() -> snackbar().contains("A predictability-pay reason is required for Rivera, Alex."));
        // The shift still carries personId 1002, so the refusal left the server record untouched.
        assertEquals(1002, shift.get("personId").getAsInt());
    }

    /**
     * Reads each tab's custom title view in order. The tests compare this list to check which
     * operations are offered.
     */
    private static List<String> tabs(RSMShiftDetailsTabActivity details) {
        com.google.android.material.tabs.TabLayout tabs = details.findViewById(R.id.tabs);
        List<String> labels = new java.util.ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) labels.add(((android.widget.TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_title)).getText().toString());
        return labels;
    }

    /** Job 27: a tap on a shift of the day's grid opens its details: the associate, the day, the shift's time and a tab for each operation the manager may do. */
    @Test
    public void tapOnAShiftOpensItsDetails() throws Exception {
        JsonObject shift = ShiftScreens.todayShift(server, 1004);
        RSMShiftDetailsTabActivity details = openShift(daily(), 1004);
        // Gathers every text in the activity's window, so the check does not depend on which view
        // shows each value.
        List<String> shown = ShiftScreens.texts(details.getWindow().getDecorView());
        // Today's date is formatted with the app's dayMonthYearE pattern in the default locale.
        // java.sql.Date.valueOf turns the LocalDate into a Date that SimpleDateFormat accepts.
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Patel, Jordan", "Stockers",
                new java.text.SimpleDateFormat(com.valmeza.android.storemanager.commons.DateFormats.dayMonthYearE, java.util.Locale.getDefault())
                        .format(java.sql.Date.valueOf(java.time.LocalDate.now())))));
        RecyclerView shiftList = details.findViewById(R.id.alert_shift_list);
        // startTime is minutes from midnight. formatClockTime renders it with the activity as
        // context, and the first text of the first shift row must contain the result.
        int start = shift.get("startTime").getAsInt();
        assertTrue(ShiftScreens.texts(ShiftScreens.rows(shiftList).get(0)).toString(), ShiftScreens.texts(ShiftScreens.rows(shiftList).get(0)).get(0)
                .contains(com.valmeza.android.storemanager.utils.CommonUtils.formatClockTime(start, details)));
        // The exact order of the twelve tabs for a shift that is not advertised and an associate
        // with no release. releasedAssociateShowsTheStoresReleasedTo and
        // unassignTabLeavesTheAdvertisedShiftOpen check how this set changes.
        assertEquals(java.util.Arrays.asList("Alerts", "Notes", "Edit", "Reassign", "Swap", "Advertise", "Delete", "Unallocate", "Copy", "Move", "Split", "Merge"), tabs(details));
        // The Edit tab, third in the list, is the one selected when the details open.
        assertEquals("Edit", tabs(details).get(((com.google.android.material.tabs.TabLayout) details.findViewById(R.id.tabs)).getSelectedTabPosition()));
    }

    /** Job 35: the alerts tab lists what the server finds wrong with the shift: a minor past 10 PM, a long shift. */
    @Test
    public void alertsTabListsTheShiftsAlerts() throws Exception {
        JsonObject shift = ShiftScreens.todayShift(server, 1003);
        // A start of 1020 is 5:00 PM and a duration of 540 is nine hours, so the shift ends at
        // 2:00 AM the next day. That is past 10 PM and over eight hours, which gives the two
        // alerts. 1003 is the minor, as reassignmentsBreakingTheRulesAreRefused also relies on.
        shift.addProperty("startTime", 1020);
        shift.addProperty("duration", 540);
        RSMShiftDetailsTabActivity details = openShift(daily(), 1003);
        Fragment alerts = tab(details, "Alerts", com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMShiftDetailsAlertsFragment.class);
        RecyclerView list = alerts.getView().findViewById(R.id.sch_details_alert_list);
        // Alerts are fetched after the tab shows, so the list is awaited before its rows are read.
        StandIn.await(() -> list.getAdapter() != null);
        List<String> shown = new java.util.ArrayList<>();
        // Texts from every row are pooled, so the assertion does not depend on the order of the
        // alerts.
        for (View row : ShiftScreens.rows(list)) shown.addAll(ShiftScreens.texts(row));
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Minor scheduled past 10:00 PM", "Shift longer than 8 hours")));
    }

    /** Job 35: an associate released to several stores that day: the label opens the tab listing them. */
    @Test
    public void releasedAssociateShowsTheStoresReleasedTo() throws Exception {
        ShiftScreens.todayShift(server, 1004);
        // Moves the first release in the seeded shifts.json onto today's weekday index, so the
        // associate counts as released today.
        server.store().seed("shifts.json").getAsJsonArray("releases").get(0).getAsJsonObject().addProperty("day", ShiftScreens.today(server));
        RSMShiftDetailsTabActivity details = openShift(daily(), 1004);
        // A release adds a Release Units tab at the end of the tab list.
        assertEquals("Release Units", tabs(details).get(tabs(details).size() - 1));
        // The released label is tapped first. tab() then confirms that the release page is the one
        // resumed.
        ShiftScreens.click(details.findViewById(R.id.tv_released));
        ShiftScreens.idle();
        Fragment release = tab(details, "Release Units", com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMShiftDetailsReleaseFragment.class);
        List<String> shown = new java.util.ArrayList<>();
        for (View row : ShiftScreens.rows(release.getView().findViewById(R.id.releaseInfoRecyclerView))) shown.addAll(ShiftScreens.texts(row));
        System.out.println("RELEASE " + shown);
        // Counts the texts across all rows of the release list: two in total.
        assertEquals(2, shown.size());
    }

    /** Job 36: a note added from the shift's notes tab is saved on the server and listed when the details reopen; deleting it takes it off. */
    @Test
    public void notesTabAddsAndDeletesANote() throws Exception {
        JsonObject shift = ShiftScreens.todayShift(server, 1004);
        RSMShiftDetailsTabActivity details = openShift(daily(), 1004);
        Fragment notes = tab(details, "Notes", com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMShiftDetailsNotesFragment.class);
        // The add button starts a separate RSMAddNotesActivity, which StandIn.next returns once it
        // is started.
        ShiftScreens.click(notes.getView().findViewById(R.id.btn_addnew_notes));
        com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMAddNotesActivity editor =
                StandIn.next(com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMAddNotesActivity.class);
        ((android.widget.EditText) editor.findViewById(R.id.edt_notes)).setText("Cover the dairy aisle");
        // Saving starts a fresh details activity, which is picked up as reopened.
        ShiftScreens.click(editor.findViewById(R.id.btn_note_save));
        RSMShiftDetailsTabActivity reopened = StandIn.next(RSMShiftDetailsTabActivity.class);
        // The new note sits at index 2 of the week's notes, after the two already there. The final
        // assertion relies on the count going back to 2 after the delete.
        JsonObject note = ShiftScreens.week(server).getAsJsonArray("notes").get(2).getAsJsonObject();
        assertEquals("Cover the dairy aisle", note.get("noteText").getAsString());
        // The note is tied to the shift by shiftSeqNo.
        assertEquals(shift.get("shiftSeqNo").getAsInt(), note.get("shiftSeqNo").getAsInt());
        Fragment listed = tab(reopened, "Notes", com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMShiftDetailsNotesFragment.class);
        RecyclerView list = listed.getView().findViewById(R.id.sch_details_notes_list);
        StandIn.await(() -> list.getAdapter() != null);
        // The row's delete button asks for confirmation in a platform AlertDialog, whose positive
        // button is pressed next.
        ShiftScreens.tapRow(list, "Cover the dairy aisle", R.id.btn_delete);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the details to start again before the server's notes are counted.
        StandIn.next(RSMShiftDetailsTabActivity.class);
        assertEquals(2, ShiftScreens.week(server).getAsJsonArray("notes").size());
    }

    /** Job 36: the add-note page's save fails on the network: the user is told, and the note is not taken as saved. */
    @Test
    public void addNoteFailingIsReported() throws Exception {
        ShiftScreens.todayShift(server, 1004);
        // Opens the details first. The fragment's shift is then read back from TempDataStore under
        // SHIFT_DATA.
        RSMShiftDetailsTabActivity details = details(1004);
        // Builds the add-note page as a bare fragment inside the details activity rather than
        // through its own activity. The shift is passed as the serialized SCH_SHIFT_DATA argument.
        android.os.Bundle args = new android.os.Bundle();
        args.putSerializable("SCH_SHIFT_DATA", (java.io.Serializable) com.valmeza.android.storemanager.commons.data.TempDataStore.getInstance().getObject(
                new com.google.gson.reflect.TypeToken<com.valmeza.android.storemanager.schedule.model.RSMScheduleShiftsData>() {
                }.getType(), "SHIFT_DATA"));
        com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMAddNotesFragment notes = new com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMAddNotesFragment();
        notes.setArguments(args);
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        details.getSupportFragmentManager().beginTransaction().add(android.R.id.content, notes).commitNow();
        ((android.widget.EditText) notes.getView().findViewById(R.id.edt_notes)).setText("Cover the dairy aisle");
        // Stopping the server before the save makes the note request fail on the network.
        StandIn.stop();
        ShiftScreens.click(notes.getView().findViewById(R.id.btn_note_save));
        // The error shows in a dialog, not a snackbar, so the latest dialog's texts are polled.
        StandIn.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && ShiftScreens.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Something went wrong. Please try again."));
    }

    /**
     * Goes through the grid tap so that opened is set, which failAfterATurn needs.
     */
    private RSMShiftDetailsTabActivity details(int personId) throws Exception {
        return openShift(daily(), personId);
    }

    private static void confirm() {
        // Idles so the confirmation dialog is showing before it is fetched.
        ShiftScreens.idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Screens use either the platform AlertDialog or the AppCompat one, and both are handled.
        // Any other dialog type fails the cast.
        if (dialog instanceof android.app.AlertDialog) ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        else ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles again so the positive button's handler and its request start before the caller
        // polls.
        ShiftScreens.idle();
    }

    /** Job 28: the edit tab changes the shift's end; the server saves it and the day's grid shows it. */
    @Test
    public void editTabChangesTheShiftsEnd() throws Exception {
        JsonObject shift = ShiftScreens.todayShift(server, 1004);
        // A start of 360 (6:00 AM) for 480 minutes ends at 2:00 PM. Moving the end to 3:00 PM
        // gives 900 - 360 = 540.
        shift.addProperty("startTime", 360);
        shift.addProperty("duration", 480);
        RSMShiftDetailsTabActivity details = details(1004);
        Fragment edit = tab(details, "Edit", com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMShiftDetailsEditFragment.class);
        RecyclerView tasks = edit.getView().findViewById(R.id.edit_shift_recycler);
        // the shift's last task (a shift over 6 hours has its meal between two) ends it
        ShiftScreens.pickTime(ShiftScreens.row(tasks, tasks.getAdapter().getItemCount() - 1).findViewById(R.id.et_end_time), 3, 0, true);
        // Saving asks for confirmation, which confirm() accepts.
        ShiftScreens.click(edit.getView().findViewById(R.id.btn_save_shift));
        confirm();
        StandIn.await(() -> shift.get("duration").getAsInt() == 540 && snackbar().contains("Shift updated."));
    }

    /** Job 28: the edit tab's end moved past midnight, then its start moved later: the shift still runs past midnight, from the new start. */
    @Test
    public void editTabMovesTheStartOfAShiftPastMidnight() throws Exception {
        JsonObject shift = ShiftScreens.todayShift(server, 1004);
        // A start of 1200 (8:00 PM) for 240 minutes ends at midnight. Moving the end to 2:00 AM
        // gives 1560 minutes from the start day, and moving the start to 11:00 PM gives 1380, so
        // the duration becomes 1560 - 1380 = 180.
        shift.addProperty("startTime", 1200);
        shift.addProperty("duration", 240);
        RSMShiftDetailsTabActivity details = details(1004);
        Fragment edit = tab(details, "Edit", com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMShiftDetailsEditFragment.class);
        RecyclerView tasks = edit.getView().findViewById(R.id.edit_shift_recycler);
        // The end is set before the start, so the end already lies past midnight when the start
        // moves.
        ShiftScreens.pickTime(ShiftScreens.row(tasks, 0).findViewById(R.id.et_end_time), 2, 0, false);
        ShiftScreens.pickTime(ShiftScreens.row(tasks, 0).findViewById(R.id.et_start_time), 11, 0, true);
        ShiftScreens.click(edit.getView().findViewById(R.id.btn_save_shift));
        confirm();
        StandIn.await(() -> shift.get("startTime").getAsInt() == 1380 && shift.get("duration").getAsInt() == 180 && snackbar().contains("Shift updated."));
    }

    /** Job 28: at a store login a floater has no unit to pick, and the add tab saves the shift all the same. */
    @Test
    public void addTabAddsAFloatersShift() throws Exception {
        // Marks 1004 as a floater in the server's associate list, then runs the whole add-shift
        // test.
        for (JsonElement a : server.store().associates()) {
            if (a.getAsJsonObject().get("personId").getAsInt() == 1004) a.getAsJsonObject().addProperty("floater", true);
        }
        // Called as a plain method, so it reuses this test's server and landing from signedIn().
        addTabAddsAShift();
    }

    /** Job 28: a tap on the free timeline of an associate opens the add tab; the new shift is saved for that day. */
    @Test
    public void addTabAddsAShift() throws Exception {
        // 1004 has no shift today, so its row's timeline is free to tap.
        ShiftScreens.offToday(server, 1004);
        // and available today (associatedetails.json: the associates' availability by weekday)
        for (JsonElement a : server.store().seed("associatedetails.json").getAsJsonArray("availability")) {
            // Adds today's weekday index to 1004's availability, so 1004 counts as available
            // today.
            if (a.getAsJsonObject().get("personId").getAsInt() == 1004) a.getAsJsonObject().getAsJsonArray("weekdays").add(ShiftScreens.today(server));
        }
        Fragment daily = daily();
        List<RSMDailyScheduleData> rows = rows(daily);
        for (int i = 0; i < rows.size(); i++) {
            // Every row of 1004 gets the timeline click, which starts the details activity with
            // the add page.
            if (!rows.get(i).isHeader() && rows.get(i).getAssociateData().getPersonId() == 1004) grid(daily).onTimelineClick(rows.get(i), i);
        }
        RSMShiftDetailsTabActivity details = StandIn.next(RSMShiftDetailsTabActivity.class);
        // The add page is the first tab here, so its label is read from the tab list instead of
        // being named.
        Fragment add = tab(details, tabs(details).get(0), com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMShiftDetailsAddFragment.class);
        View row = ShiftScreens.row(add.getView().findViewById(R.id.add_shift_recycler), 0);
        // 9:00 AM is 540 minutes and the 1:30 PM end is 810, so the saved duration is 810 - 540 =
        // 270.
        ShiftScreens.pickTime(row.findViewById(R.id.et_start_time), 9, 0, false);
        ShiftScreens.pickTime(row.findViewById(R.id.et_end_time), 1, 30, true);
        ShiftScreens.pick(row.findViewById(R.id.et_task), "Stocking");
        ShiftScreens.click(add.getView().findViewById(R.id.btn_add_shift_save));
        confirm();
        // Waits for exactly one shift on the server and for the grid row to show it before the
        // fields are read.
        StandIn.await(() -> ShiftScreens.shifts(server, 1004, ShiftScreens.today(server)).size() == 1 && rowHasShift(1004));
        JsonObject added = ShiftScreens.shifts(server, 1004, ShiftScreens.today(server)).get(0);
        assertEquals(540, added.get("startTime").getAsInt());
        assertEquals(270, added.get("duration").getAsInt());
        assertEquals(502, added.get("taskId").getAsInt());
    }

    /** Job 29: the delete tab takes the shift off the schedule. */
    @Test
    public void deleteTabDeletesTheShift() throws Exception {
        ShiftScreens.todayShift(server, 1004);
        Fragment delete = tab(details(1004), "Delete", com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMShiftDetailsDeleteFragment.class);
        // No confirm() follows this click; the test waits directly for the server's shift list to
        // empty.
        ShiftScreens.click(delete.getView().findViewById(R.id.btn_open_shift_delete));
        StandIn.await(() -> ShiftScreens.shifts(server, 1004, ShiftScreens.today(server)).isEmpty() && snackbar().contains("Shift deleted."));
    }

    /** The delete tab sends no reason: the server refuses to delete a shift owed predictability pay, and the reason shows. */
    @Test
    public void deletingAShiftOwedPredictabilityPayIsRefused() throws Exception {
        ShiftScreens.todayShift(server, 1002);
        Fragment delete = tab(details(1002), "Delete", com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMShiftDetailsDeleteFragment.class);
        ShiftScreens.click(delete.getView().findViewById(R.id.btn_open_shift_delete));
        StandIn.await(() -> snackbar().contains("A predictability-pay reason is required for Rivera, Alex."));
        // The shift is still on the server, so the refusal deleted nothing.
        assertEquals(1, ShiftScreens.shifts(server, 1002, ShiftScreens.today(server)).size());
    }

    /** The delete fails after the device was turned: the app does not crash, and says so. */
    @Test
    public void deleteFailingAfterATurnIsReported() throws Exception {
        ShiftScreens.todayShift(server, 1004);
        Fragment delete = tab(details(1004), "Delete", com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMShiftDetailsDeleteFragment.class);
        // failAfterATurn is handed the opened controller, so it can turn the details activity
        // around the failing request.
        ShiftScreens.failAfterATurn(server, delete.getView().findViewById(R.id.btn_open_shift_delete), opened);
        StandIn.await(() -> snackbar().contains("Something went wrong. Please try again."));
    }

    /** Job 30: the copy tab copies the shift to another associate of the group for today (a day they work is not offered; with their week empty it is), with a reason for each associate owed predictability pay. */
    @Test
    public void copyTabCopiesTheShiftToAnotherAssociate() throws Exception {
        // 1002's shift runs from 9:00 AM for eight hours. 1003 also works today, so today's button
        // is disabled when 1003 is first picked.
        JsonObject shift = ShiftScreens.todayShift(server, 1002);
        shift.addProperty("startTime", 540);
        shift.addProperty("duration", 480);
        ShiftScreens.todayShift(server, 1003);
        RSMShiftDetailsTabActivity details = details(1002);
        Fragment copy = tab(details, "Copy", com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMShiftDetailsCopyFragment.class);
        // DAY_BUTTONS is indexed by today's weekday from ShiftScreens.today, so this is the button
        // for today.
        View today = copy.getView().findViewById(DAY_BUTTONS[ShiftScreens.today(server)]);
        ShiftScreens.pick(copy.getView().findViewById(R.id.et_select_emp), "Chen, Sam");
        StandIn.await(() -> !today.isEnabled());
        // Sam's week is cleared and Sam picked again: the day is offered once more
        ShiftScreens.offTheWeek(server, 1003);
        // Picking 1003 again makes the tab reload 1003's week, which is now empty.
        ShiftScreens.pick(copy.getView().findViewById(R.id.et_select_emp), "Chen, Sam");
        StandIn.await(today::isEnabled);
        ShiftScreens.click(today);
        ShiftScreens.click(copy.getView().findViewById(R.id.btn_save));
        // giveReasons answers the predictability-pay prompts that the save raises.
        ShiftScreens.giveReasons(details);
        StandIn.await(() -> ShiftScreens.shifts(server, 1003, ShiftScreens.today(server)).size() == 1 && snackbar().contains("Shift copied."));
        // The copy keeps the source shift's start of 540.
        assertEquals(540, ShiftScreens.shifts(server, 1003, ShiftScreens.today(server)).get(0).get("startTime").getAsInt());
        // 1002 still has its shift, which tells a copy from a move.
        assertEquals(1, ShiftScreens.shifts(server, 1002, ShiftScreens.today(server)).size());
    }

    /** Job 30: the move tab gives the shift to another associate of the group: it leaves its associate. */
    @Test
    public void moveTabMovesTheShiftToAnotherAssociate() throws Exception {
        JsonObject shift = ShiftScreens.todayShift(server, 1002);
        shift.addProperty("startTime", 540);
        shift.addProperty("duration", 480);
        // 1003 is freed today, so today can be chosen for the move.
        ShiftScreens.offToday(server, 1003);
        RSMShiftDetailsTabActivity details = details(1002);
        Fragment move = tab(details, "Move", com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMShiftDetailsMoveFragment.class);
        ShiftScreens.pick(move.getView().findViewById(R.id.et_select_emp), "Chen, Sam");
        // Waits for the request for 1003's shifts under the week's genShiftId, so the day button
        // is clicked after that load and not before.
        StandIn.await(() -> server.requests().toString().contains("associateshifts/" + ShiftScreens.week(server).get("genShiftId").getAsString() + "/1003"));
        ShiftScreens.click(move.getView().findViewById(DAY_BUTTONS[ShiftScreens.today(server)]));
        ShiftScreens.click(move.getView().findViewById(R.id.btn_save));
        ShiftScreens.giveReasons(details);
        StandIn.await(() -> ShiftScreens.shifts(server, 1003, ShiftScreens.today(server)).size() == 1 && snackbar().contains("Shift moved."));
        assertTrue(ShiftScreens.shifts(server, 1002, ShiftScreens.today(server)).isEmpty());
    }

    /** Job 31: the swap tab lists the day's other shifts; swapping exchanges the two associates. */
    @Test
    public void swapTabSwapsTwoShifts() throws Exception {
        JsonObject mine = ShiftScreens.todayShift(server, 1001);
        JsonObject theirs = ShiftScreens.todayShift(server, 1004);
        Fragment swap = tab(details(1001), "Swap", com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMShiftDetailsSwapFragment.class);
        RecyclerView list = swap.getView().findViewById(R.id.sch_details_swap_list);
        StandIn.await(() -> list.getAdapter() != null);
        ShiftScreens.tapRow(list, "Patel, Jordan", R.id.btn_swap);
        StandIn.await(() -> snackbar().contains("Shifts swapped."));
        assertEquals(1004, mine.get("personId").getAsInt());
        assertEquals(1001, theirs.get("personId").getAsInt());
    }

    /** Job 31: the reassign tab gives the shift to another associate, with a reason for the associate owed predictability pay. */
    @Test
    public void reassignTabReassignsTheShift() throws Exception {
        // 1002's shift goes to 1004, who is free today. A reason is needed because 1002 is owed
        // predictability pay.
        JsonObject shift = ShiftScreens.todayShift(server, 1002);
        ShiftScreens.offToday(server, 1004);
        RSMShiftDetailsTabActivity details = details(1002);
        Fragment reassign = tab(details, "Reassign", com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMShiftDetailsReassignFragment.class);
        RecyclerView list = reassign.getView().findViewById(R.id.sch_details_reassign_list);
        StandIn.await(() -> list.getAdapter() != null);
        ShiftScreens.tapRow(list, "Patel, Jordan", R.id.btn_assign);
        ShiftScreens.giveReasons(details);
        StandIn.await(() -> shift.get("personId").getAsInt() == 1004 && rowHasShift(1004));
    }

    /** Job 31: the reassign tab's nearby stores list their associates; the shift is given to one of them. */
    @Test
    public void reassignTabGivesTheShiftToANearbyStoresAssociate() throws Exception {
        // No associate is freed here; the taker comes from a nearby store, person 2001.
        JsonObject shift = ShiftScreens.todayShift(server, 1001);
        Fragment reassign = tab(details(1001), "Reassign", com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMShiftDetailsReassignFragment.class);
        RecyclerView list = reassign.getView().findViewById(R.id.sch_details_reassign_list);
        StandIn.await(() -> list.getAdapter() != null);
        // Switches the list to nearby stores. Those rows arrive after a request, so their text is
        // awaited.
        ShiftScreens.click(reassign.getView().findViewById(R.id.nearByStoreReassignBtn));
        StandIn.await(() -> ShiftScreens.rows(list).stream().anyMatch(row -> ShiftScreens.texts(row).contains("Ortiz, Riley")));
        ShiftScreens.tapRow(list, "Ortiz, Riley", R.id.btn_assign);
        StandIn.await(() -> shift.get("personId").getAsInt() == 2001);
    }

    /** The server refuses a reassignment that makes the associate's shifts overlap, or has a minor work past 10 PM; the list warned of both, and the refusal shows. */
    @Test
    public void reassignmentsBreakingTheRulesAreRefused() throws Exception {
        // 1001's shift runs from 900 to 1380 (3:00 PM to 11:00 PM) and 1004's from 840 to 1080
        // (2:00 PM to 6:00 PM), so giving the shift to 1004 overlaps. 1002 and 1003 are freed so
        // they are listed too.
        JsonObject shift = ShiftScreens.todayShift(server, 1001);
        shift.addProperty("startTime", 900);
        shift.addProperty("duration", 480);
        JsonObject other = ShiftScreens.todayShift(server, 1004);
        other.addProperty("startTime", 840);
        other.addProperty("duration", 240);
        ShiftScreens.offToday(server, 1003);
        ShiftScreens.offToday(server, 1002);
        RSMShiftDetailsTabActivity details = details(1001);
        Fragment reassign = tab(details, "Reassign", com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMShiftDetailsReassignFragment.class);
        RecyclerView list = reassign.getView().findViewById(R.id.sch_details_reassign_list);
        StandIn.await(() -> list.getAdapter() != null);
        // The third row of the list carries the overlap warning before anything is sent.
        assertTrue(ShiftScreens.texts(ShiftScreens.row(list, 2)).toString(), ShiftScreens.texts(ShiftScreens.row(list, 2)).contains("The shift overlaps another shift of Patel, Jordan."));
        ShiftScreens.tapRow(list, "Patel, Jordan", R.id.btn_assign);
        // After the overlap refusal the test tries 1003, a minor, whose shift would end at 11:00
        // PM, past 10:00 PM.
        StandIn.await(() -> snackbar().contains("The shift overlaps another shift of Patel, Jordan."));
        ShiftScreens.tapRow(list, "Chen, Sam", R.id.btn_assign);
        ShiftScreens.giveReasons(details);
        StandIn.await(() -> snackbar().contains("Chen, Sam is a minor and may not work past 10:00 PM."));
        // Both refusals leave the shift with 1001.
        assertEquals(1001, shift.get("personId").getAsInt());
    }

    /** Job 32: the split tab keeps the first part with the associate and makes the rest an open shift. */
    @Test
    public void splitTabSplitsTheShift() throws Exception {
        JsonObject shift = ShiftScreens.todayShift(server, 1004);
        // A 6:00 AM shift of 480 minutes. The split asserted below keeps 360 for 240 and creates
        // 600 for 240: two halves meeting at 10:00 AM.
        shift.addProperty("startTime", 360);
        shift.addProperty("duration", 480);
        // Open shifts are those with personId 0. Counting them before the split lets the new one
        // be found at index open afterwards.
        int open = ShiftScreens.shifts(server, 0, ShiftScreens.today(server)).size();
        RSMShiftDetailsTabActivity details = details(1004);
        Fragment split = tab(details, "Split", com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMShiftDetailsSplitFragment.class);
        // Assigns the left part back to 1004 and makes the right part an open shift.
        ShiftScreens.click(split.getView().findViewById(R.id.rb_left_assign));
        ShiftScreens.pick(split.getView().findViewById(R.id.et_left_assign), "Patel, Jordan");
        ShiftScreens.click(split.getView().findViewById(R.id.rbCreateOpenShiftRight));
        ShiftScreens.click(split.getView().findViewById(R.id.split_shift_btn_save));
        ShiftScreens.giveReasons(details);
        StandIn.await(() -> ShiftScreens.shifts(server, 0, ShiftScreens.today(server)).size() == open + 1 && snackbar().contains("Shift split."));
        JsonObject kept = ShiftScreens.shifts(server, 1004, ShiftScreens.today(server)).get(0);
        // The created shift is appended after the open shifts that already existed.
        JsonObject created = ShiftScreens.shifts(server, 0, ShiftScreens.today(server)).get(open);
        assertEquals(java.util.Arrays.asList(360, 240, 600, 240), java.util.Arrays.asList(kept.get("startTime").getAsInt(), kept.get("duration").getAsInt(),
                created.get("startTime").getAsInt(), created.get("duration").getAsInt()));
    }

    /** Job 32: the merge tab joins the shift with the associate's shift that ends where it starts. */
    @Test
    public void mergeTabMergesTwoShifts() throws Exception {
        JsonObject first = ShiftScreens.todayShift(server, 1004);
        // The first shift runs from 360 to 600. Its deep copy gets shiftSeqNo 99 and starts at 600
        // with the same 240 minutes, so it begins where the first ends.
        first.addProperty("startTime", 360);
        first.addProperty("duration", 240);
        JsonObject second = first.deepCopy();
        second.addProperty("shiftSeqNo", 99);
        second.addProperty("startTime", 600);
        // Added straight to the week's shifts array, so the app loads both shifts.
        ShiftScreens.week(server).getAsJsonArray("shifts").add(second);
        RSMShiftDetailsTabActivity details = details(1004);
        Fragment merge = tab(details, "Merge", com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMShiftDetailsMergeFragment.class);
        // Waits for the merge request that names shift 99, so the tab has loaded before the
        // spinner is used.
        StandIn.await(() -> server.requests().toString().contains("mergeshifts/" + ShiftScreens.week(server).get("genShiftId").getAsString() + "/0101/99"));
        ShiftScreens.idle();
        ShiftScreens.pick(merge.getView().findViewById(R.id.spinnerMergeSchShiftStart), "");
        ShiftScreens.click(merge.getView().findViewById(R.id.btn_save_merge_shift));
        ShiftScreens.giveReasons(details);
        StandIn.await(() -> ShiftScreens.shifts(server, 1004, ShiftScreens.today(server)).size() == 1 && snackbar().contains("Shifts merged."));
        // The later record is the one kept: it now starts at 360 and lasts 480, ending at 840 as
        // before.
        assertEquals(360, second.get("startTime").getAsInt());
        assertEquals(480, second.get("duration").getAsInt());
    }

    /** Job 33: unallocating a shift owed predictability pay asks for the reason; the shift stays as an open shift, which the day counts. */
    @Test
    public void unallocateTabMakesTheShiftOpenWithAReason() throws Exception {
        JsonObject shift = ShiftScreens.todayShift(server, 1002);
        RSMShiftDetailsTabActivity details = details(1002);
        Fragment unallocate = tab(details, "Unallocate", com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMShiftDetailsUnallocateFragment.class);
        ShiftScreens.click(unallocate.getView().findViewById(R.id.btn_unallocate));
        ShiftScreens.giveReasons(details);
        // personId 0 marks the shift as open.
        StandIn.await(() -> shift.get("personId").getAsInt() == 0 && snackbar().contains("The shift of Rivera, Alex is now an open shift."));
        // The grid's open-shift count must match the server's count of today's shifts with
        // personId 0. openShiftCount returns null while the label is hidden, and null never equals
        // that count.
        StandIn.await(() -> String.valueOf(ShiftScreens.shifts(server, 0, ShiftScreens.today(server)).size()).equals(openShiftCount()));
    }

    /**
     * Looks up the daily grid again, since it may have been rebuilt after the change.
     */
    private String openShiftCount() {
        Fragment daily = ((RSMScheduleFragment) landing.getSupportFragmentManager().findFragmentById(R.id.containerView))
                .getChildFragmentManager().findFragmentById(R.id.sch_container);
        // The grid may be absent, or have no view, during a reload, so each step is checked.
        android.widget.TextView count = daily == null || daily.getView() == null ? null : daily.getView().findViewById(R.id.open_shifts_count);
        // Falls back to a lookup across the whole landing activity when the grid does not hold the
        // label.
        if (count == null) count = landing.findViewById(R.id.open_shifts_count);
        // A hidden or missing label gives null, so callers never match a stale value.
        return count == null || count.getVisibility() != View.VISIBLE ? null : count.getText().toString();
    }

    /** Job 34: advertising offers the shift to the associates free to take it: they respond. */
    @Test
    public void advertiseTabAdvertisesTheShift() throws Exception {
        JsonObject shift = ShiftScreens.todayShift(server, 1004);
        shift.addProperty("startTime", 360);
        shift.addProperty("duration", 480);
        // 1003 is freed today and is expected among the responses to the advert.
        ShiftScreens.offToday(server, 1003);
        Fragment advertise = tab(details(1004), "Advertise", com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMShiftDetailsAdvertiseFragment.class);
        // The tab's header text is checked before the advertise button is pressed.
        assertEquals("Advertise this shift to other associates?", ((android.widget.TextView) advertise.getView().findViewById(R.id.header_content_tv)).getText().toString());
        ShiftScreens.click(advertise.getView().findViewById(R.id.btn_advertise_shift));
        // requestNo appears on the server record once the advert is made.
        StandIn.await(() -> shift.has("requestNo") && snackbar().contains("Shift advertised."));
        assertEquals("A", shift.get("tradingStatus").getAsString());
        assertTrue(shift.getAsJsonArray("responses").toString(), shift.getAsJsonArray("responses").toString().contains("1003"));
    }

    /** Job 34: an advertised shift offers to unassign its associate: the shift stays, open and still advertised. */
    @Test
    public void unassignTabLeavesTheAdvertisedShiftOpen() throws Exception {
        // advertisedToday gives 1004 a shift that is already advertised.
        JsonObject shift = ShiftScreens.advertisedToday(server, 1004);
        RSMShiftDetailsTabActivity details = details(1004);
        // For an advertised shift the Advertise tab is gone and Unassign is offered.
        assertFalse(tabs(details).contains("Advertise"));
        Fragment unassign = tab(details, "Unassign", com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMShiftDetailsUnassignFragment.class);
        ShiftScreens.click(unassign.getView().findViewById(R.id.btn_unassign_shift));
        StandIn.await(() -> shift.get("personId").getAsInt() == 0 && snackbar().contains("Patel, Jordan is unassigned from the shift."));
        // requestNo stays on the record, so the advert outlives the unassignment.
        assertTrue(shift.has("requestNo"));
    }

    /** The unassignment fails after the device was turned: the app does not crash, and says so. */
    @Test
    public void unassignFailingAfterATurnIsReported() throws Exception {
        ShiftScreens.advertisedToday(server, 1004);
        Fragment unassign = tab(details(1004), "Unassign", com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMShiftDetailsUnassignFragment.class);
        // The same turn-then-fail path as the delete test, through the unassign button.
        ShiftScreens.failAfterATurn(server, unassign.getView().findViewById(R.id.btn_unassign_shift), opened);
        StandIn.await(() -> snackbar().contains("Something went wrong. Please try again."));
    }

    /**
     * One button per weekday from Sunday to Saturday, indexed by ShiftScreens.today(server), which
     * must therefore give 0 to 6.
     */
    private static final int[] DAY_BUTTONS = {R.id.btn_copy_sun, R.id.btn_copy_mon, R.id.btn_copy_tue, R.id.btn_copy_wed, R.id.btn_copy_thu, R.id.btn_copy_fri, R.id.btn_copy_sat};

    /** Whether the day's grid, as now shown, has a shift in the associate's row. */
    private boolean rowHasShift(int personId) {
        try {
            // The grid is looked up afresh on each call, because the schedule reloads after
            // changes.
            Fragment daily = ((RSMScheduleFragment) landing.getSupportFragmentManager().findFragmentById(R.id.containerView))
                    .getChildFragmentManager().findFragmentById(R.id.sch_container);
            // Only the first associate row of personId is checked.
            for (RSMDailyScheduleData row : rows(daily)) {
                if (!row.isHeader() && row.getAssociateData().getPersonId() == personId) return row.getShiftDataList() != null && !row.getShiftDataList().isEmpty();
            }
        } catch (Exception notYet) {
            // While the grid is missing or reloading, the lookup or the reflection throws. That
            // counts as "not yet", so await keeps polling.
            return false;
        }
        // Reached when no row belongs to the person.
        return false;
    }

}

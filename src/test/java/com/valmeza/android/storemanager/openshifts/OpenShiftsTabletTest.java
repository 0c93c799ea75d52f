package com.valmeza.android.storemanager.openshifts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.schedule.RSMScheduleTabActivity;
import com.valmeza.android.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** The tablet's open shifts: next week's page of the schedule's tab screen, and one shift's tab screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class OpenShiftsTabletTest {
    private StandInServer server;
    private RSMScheduleTabActivity schedule;
    private RSMOpenShiftTabActivity shift;
    /** The shift's screen opened last, to leave. */
    private ActivityController<RSMOpenShiftTabActivity> opened;

    @Before
    public void nextWeeksOpenShifts() throws Exception {
        server = StandIn.start();
        schedule = SignedIn.nextWeeksScheduleTabs(server, 2);
        StandIn.await(() -> ((RecyclerView) schedule.findViewById(R.id.mon_weekly_open_shifts_list)).getAdapter() != null);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /** Opens the day's (0 Sunday .. 6 Saturday) first open shift on this tab of its screen. */
    private View open(int dayList, String tab) {
        RecyclerView day = schedule.findViewById(dayList);
        SignedIn.click(SignedIn.row(day, 0).findViewById(R.id.shift_block));
        opened = Robolectric.buildActivity(RSMOpenShiftTabActivity.class, StandIn.started(RSMOpenShiftTabActivity.class)).setup();
        shift = opened.get();
        TabLayout tabs = shift.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tab.contentEquals(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_title)).getText())) {
                tabs.getTabAt(i).select();
                shadowOf(Looper.getMainLooper()).idle();
                ViewPager pager = shift.findViewById(R.id.tcViewPager);
                pager.setCurrentItem(i);
                shadowOf(Looper.getMainLooper()).idle();
                return ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(i).getView();
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    private JsonObject shift(int shiftSeqNo) {
        for (JsonElement e : SignedIn.shifts(server)) {
            if (e.getAsJsonObject().get("shiftSeqNo").getAsInt() == shiftSeqNo) return e.getAsJsonObject();
        }
        return null;
    }

    /** Job 46: each day of the week lists its open shifts, with their times. */
    @Test
    public void listsTheWeeksOpenShiftsByDay() {
        int[] days = {R.id.sun_weekly_open_shifts_list, R.id.mon_weekly_open_shifts_list, R.id.tue_weekly_open_shifts_list,
                R.id.wed_weekly_open_shifts_list, R.id.thu_weekly_open_shifts_list, R.id.fri_weekly_open_shifts_list, R.id.sat_weekly_open_shifts_list};
        for (int i = 0; i < days.length; i++) {
            RecyclerView day = schedule.findViewById(days[i]);
            assertEquals(1, day.getAdapter().getItemCount());
            assertEquals(i % 2 == 0 ? "01:00 PM" : "08:00 AM", ((TextView) SignedIn.row(day, 0).findViewById(R.id.tv_shift_start_time)).getText().toString());
        }
    }

    /** Job 48: the delete page removes the shift from the server. */
    @Test
    public void deletesAnOpenShift() {
        View delete = open(R.id.mon_weekly_open_shifts_list, shiftTab(R.string.R_1000000000084));
        SignedIn.click(delete.findViewById(R.id.btn_open_shift_delete));
        StandIn.await(() -> shift(9009) == null);
    }

    /** Job 49: the copy page copies the shift to a later day; the move page moves it to another. */
    @Test
    public void copiesAndMovesAnOpenShift() {
        View copy = open(R.id.mon_weekly_open_shifts_list, shiftTab(R.string.R_1000000000099));
        SignedIn.click(copy.findViewById(R.id.btn_copy_thu));
        SignedIn.click(copy.findViewById(R.id.btn_save));
        StandIn.await(() -> server.requests().toString().contains("actions/copy"));
        StandIn.await(() -> shift(9121) != null);
        assertEquals("SG10", shift(9121).get("staffGroupId").getAsString());

        View move = open(R.id.mon_weekly_open_shifts_list, shiftTab(R.string.R_1000000000174));
        SignedIn.click(move.findViewById(R.id.btn_copy_sat));
        SignedIn.click(move.findViewById(R.id.btn_save));
        StandIn.await(() -> shift(9009) == null);
        assertEquals(480, shift(9122).get("startTime").getAsInt());
    }

    /** Job 50: the assign page lists who may work the shift; the one confirmed now works it. */
    @Test
    public void assignsAnOpenShift() {
        View assign = open(R.id.tue_weekly_open_shifts_list, shiftTab(R.string.R_1000000000116));
        RecyclerView associates = assign.findViewById(R.id.open_shift_assign_list);
        StandIn.await(() -> associates.getAdapter() != null && associates.getAdapter().getItemCount() > 0);
        for (int i = 0; i < associates.getAdapter().getItemCount(); i++) {
            View row = SignedIn.row(associates, i);
            if ("Chen, Sam".contentEquals(((TextView) row.findViewById(R.id.tv_assign_name)).getText())) {
                SignedIn.click(row.findViewById(R.id.btn_assign_open_shift));
                break;
            }
        }
        SignedIn.alert(schedule.getString(R.string.R_1000000000134)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> shift(9010).get("assignedTo").getAsInt() == 1003);
    }

    /** Job 51: a note added from the notes page is saved on the shift. */
    @Test
    public void addsANote() {
        View notes = open(R.id.mon_weekly_open_shifts_list, shiftTab(R.string.R_1000000000095));
        SignedIn.click(notes.findViewById(R.id.btn_add_open_shifts_notes));
        RSMOpenShiftAddNotesActivity add = StandIn.next(RSMOpenShiftAddNotesActivity.class);
        ((EditText) add.findViewById(R.id.edt_open_shifts_notes)).setText("Bring the keys");
        SignedIn.click(add.findViewById(R.id.btn_open_shift_save));
        StandIn.await(() -> SignedIn.week(server, 1).getAsJsonArray("notes").size() == 3);
        JsonObject note = SignedIn.week(server, 1).getAsJsonArray("notes").get(2).getAsJsonObject();
        assertEquals("Bring the keys", note.get("noteText").getAsString());
        assertEquals(9009, note.get("ownerId").getAsInt());
    }

    /** Job 47: the add screen opens from the open shifts page; saved without a day it asks for one and sends nothing. */
    @Test
    public void addAsksForADay() {
        SignedIn.click(schedule.findViewById(R.id.btn_add_new_open_shifts));
        RSMOpenShiftAddActivity add = StandIn.next(RSMOpenShiftAddActivity.class);
        SignedIn.click(add.findViewById(R.id.btn_open_shift_save));
        SignedIn.alert(add.getString(R.string.R_1000000000540));
        assertEquals(false, server.requests().toString().contains("POST /rws/controller/rws/weekplan/mobile/schedule/openshift/basic"));
    }

    /** Job 48: the edit page's save, confirmed, sends the shift and returns to the schedule's open shifts. */
    @Test
    public void savesAnEditedOpenShift() {
        View edit = open(R.id.mon_weekly_open_shifts_list, shiftTab(R.string.R_1000000000096));
        SignedIn.click(edit.findViewById(R.id.btn_save_open_shift));
        SignedIn.alert(schedule.getString(R.string.R_1000000000142)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(2, StandIn.started(RSMScheduleTabActivity.class).getIntExtra("SELECTED_TAB", -1));
        assertEquals(true, server.requests().toString().contains("PUT /rws/controller/rws/weekplan/mobile/schedule/openshift/basic/0101/"));
        assertEquals(480, shift(9009).get("startTime").getAsInt());
    }

    /** Job 48: the edit's save fails after the user has left the shift's screen: the app does not crash. */
    @Test
    public void editFailingAfterLeavingDoesNotCrash() {
        View edit = open(R.id.mon_weekly_open_shifts_list, shiftTab(R.string.R_1000000000096));
        SignedIn.click(edit.findViewById(R.id.btn_save_open_shift));
        Dialog loader;
        // the server holds the edit while the user leaves; then the network drops, so the edit fails
        synchronized (server.store()) {
            SignedIn.alert(schedule.getString(R.string.R_1000000000142)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            loader = ShadowDialog.getLatestDialog();
            opened.pause().stop().destroy();
            StandIn.stop();
        }
        StandIn.await(() -> !loader.isShowing());
    }

    private String shiftTab(int label) {
        return schedule.getString(label);
    }
}

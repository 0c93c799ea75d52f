/*
 * Opens the phone's open shifts from the landing's drawer and checks the week's list against the
 * shifts the local server holds. Setup waits for My Store to set the schedule id before opening
 * the module, then waits for the list's adapter. rows turns the adapter into one string per row,
 * and openShiftsOnServer counts the server's shifts that nobody is assigned to. Picker screens are
 * driven by tapping rows, and StandIn.returnResult then hands their result back to the screen that
 * opened them. setTime fills a time field through its TimePickerDialog.
 */
package com.valmeza.android.storemanager.openshifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.openshifts.phone.activities.RSMOpenShiftAddActivityPhone;
import com.valmeza.android.storemanager.openshifts.phone.activities.RSMOpenShiftFilterActivity;
import com.valmeza.android.storemanager.openshifts.phone.activities.RSMOpenShiftStaffGroupActivity;
import com.valmeza.android.storemanager.openshifts.phone.activities.RSMOpenShiftTaskActivity;
import com.valmeza.android.storemanager.openshifts.phone.activities.RSMOpenShiftsPhoneActivity;
import com.valmeza.android.testsupport.StandIn;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** The phone's open shifts, opened from the landing's drawer: the week's list, its filter, and adding a shift. */
@RunWith(RobolectricTestRunner.class)
public class OpenShiftsPhoneTest {
    private StandInServer server;
    private RSMOpenShiftsPhoneActivity openShifts;
    private RecyclerView list;

    @Before
    public void openShifts() throws Exception {
        server = StandIn.start();
        RSMLandingActivity landing = SignedIn.landing(server);
        // My Store, the landing's first page, learns the week's schedule id
        StandIn.await(() -> !TempDataStore.getInstance().getString("GEN_SHIFT_ID").isEmpty());
        SignedIn.openModule(landing, R.string.R_1000000000119);
        openShifts = StandIn.next(RSMOpenShiftsPhoneActivity.class);
        list = openShifts.findViewById(R.id.rv_openShift_list);
        // The list is filled after an answer from the server, so its adapter may be missing until
        // then.
        StandIn.await(() -> list.getAdapter() != null);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /** The texts of the list's rows: a day's header, then its shifts as "staff group time". */
    private List<String> rows() {
        // A row whose view type is 0 is a day's header and gives its text. Any other row is a
        // shift and gives its staff group and times joined by a space, such as "Cashiers 08:00 AM
        // - 12:00 PM".
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = SignedIn.row(list, i);
            TextView header = row.findViewById(R.id.textViewHeader);
            rows.add(list.getAdapter().getItemViewType(i) == 0 ? header.getText().toString()
                    : ((TextView) row.findViewById(R.id.tv_staffGrpName)).getText() + " " + ((TextView) row.findViewById(R.id.tv_shiftTimings)).getText());
        }
        return rows;
    }

    /**
     * A shift counts as open when its assignedTo is 0.
     */
    private int openShiftsOnServer() {
        int open = 0;
        for (JsonElement e : SignedIn.shifts(server)) {
            if (e.getAsJsonObject().get("assignedTo").getAsInt() == 0) open++;
        }
        return open;
    }

    /** Job 46: the week's open shifts, each day under its header; the filter keeps one staff group's. */
    @Test
    public void listsTheWeeksOpenShiftsAndFiltersThem() {
        List<String> rows = rows();
        // The 14 rows include both the day headers and the shifts under them.
        assertEquals(14, rows.size());
        assertTrue(rows.toString(), rows.contains("Cashiers 08:00 AM - 12:00 PM"));
        assertTrue(rows.toString(), rows.contains("Stockers 01:00 PM - 09:00 PM"));

        openShifts.findViewById(R.id.btn_filter).performClick();
        RSMOpenShiftFilterActivity filter = StandIn.next(RSMOpenShiftFilterActivity.class);
        RecyclerView groups = filter.findViewById(R.id.rv_staff_group_list);
        // Every row labelled "Stockers" is tapped, not just the first one, because the loop does
        // not stop after a match.
        for (int i = 0; i < groups.getAdapter().getItemCount(); i++) {
            View row = SignedIn.row(groups, i);
            if ("Stockers".contentEquals(((TextView) row.findViewById(R.id.tv_list_item)).getText())) {
                row.findViewById(R.id.ll_list_item).performClick();
            }
        }
        filter.findViewById(R.id.btn_apply).performClick();
        // The filter's result is handed back to the open-shifts screen, which rebuilds its list
        // from it.
        StandIn.returnResult(openShifts, filter);
        rows = rows();
        // The 6 rows are taken as header and shift pairs, three days each with one Stockers shift,
        // so the odd indexes 1, 3 and 5 are the shift rows.
        assertEquals(6, rows.size());
        for (int i = 1; i < rows.size(); i += 2) assertEquals("Stockers 01:00 PM - 09:00 PM", rows.get(i));
    }

    /** Job 47: a new open shift today, its staff group, times and task picked, is saved and listed. */
    @Test
    public void addsAnOpenShift() {
        // The count is taken before the add so the check after saving can look for exactly one
        // more open shift.
        int before = openShiftsOnServer();
        openShifts.findViewById(R.id.btn_add_opneShift).performClick();
        RSMOpenShiftAddActivityPhone add = StandIn.next(RSMOpenShiftAddActivityPhone.class);
        add.findViewById(R.id.et_select_staff).performClick();
        RSMOpenShiftStaffGroupActivity groups = StandIn.next(RSMOpenShiftStaffGroupActivity.class);
        RecyclerView groupList = groups.findViewById(R.id.rv_staff_group_list);
        // Row 1 of the staff-group list is the group shown afterwards as "Front End Leads".
        SignedIn.row(groupList, 1).performClick();
        StandIn.returnResult(add, groups);
        assertEquals("Front End Leads", ((TextView) add.findViewById(R.id.et_select_staff)).getText().toString());

        RecyclerView tasks = add.findViewById(R.id.rv_add_task);
        View task = SignedIn.row(tasks, 0);
        setTime(task.findViewById(R.id.et_start_time), 10, 0);
        setTime(SignedIn.row(tasks, 0).findViewById(R.id.et_end_time), 14, 0);
        SignedIn.row(tasks, 0).findViewById(R.id.et_task).performClick();
        RSMOpenShiftTaskActivity taskPicker = StandIn.next(RSMOpenShiftTaskActivity.class);
        RecyclerView taskList = taskPicker.findViewById(R.id.rv_staff_group_list);
        // The task is found by its name, "Register", and its mainLL view is tapped to select it.
        for (int i = 0; i < taskList.getAdapter().getItemCount(); i++) {
            View row = SignedIn.row(taskList, i);
            if ("Register".contentEquals(((TextView) row.findViewById(R.id.tv_staffGrpName)).getText())) {
                row.findViewById(R.id.mainLL).performClick();
            }
        }
        StandIn.returnResult(add, taskPicker);

        add.findViewById(R.id.btn_save_shift).performClick();
        // After the add screen finishes, the main looper is idled so the open-shifts list can
        // refresh before it is read.
        StandIn.await(add::isFinishing);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, openShiftsOnServer());
        // The new shift is taken to be the last entry of week 0's shifts.
        JsonObject added = last(SignedIn.week(server, 0).getAsJsonArray("shifts"));
        assertEquals("SG11", added.get("staffGroupId").getAsString());
        // Times are minutes from midnight, so a start of 10:00 is 600, and the 10:00 to 14:00 span
        // is a duration of 240.
        assertEquals(600, added.get("startTime").getAsInt());
        assertEquals(240, added.get("duration").getAsInt());
        // the week's schedule id is its first day
        assertEquals(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()), java.time.LocalDate.parse(SignedIn.week(server, 0).get("genShiftId").getAsString(),
                java.time.format.DateTimeFormatter.BASIC_ISO_DATE).plusDays(added.get("day").getAsInt()).format(java.time.format.DateTimeFormatter.BASIC_ISO_DATE));
        // The list shows the same times in 12-hour form, so 10:00 and 14:00 appear as "10:00 AM -
        // 02:00 PM".
        assertTrue(rows().contains("Front End Leads 10:00 AM - 02:00 PM"));
    }

    /**
     * An empty array would make this read index -1 and throw.
     */
    private static JsonObject last(JsonArray array) {
        return array.get(array.size() - 1).getAsJsonObject();
    }

    /**
     * The field is tapped to open its picker, the picker is found as the latest dialog, and its
     * time is set. The positive button is then pressed and the main looper idled, so the field is
     * updated before the caller reads it.
     */
    private static void setTime(View field, int hour, int minute) {
        field.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

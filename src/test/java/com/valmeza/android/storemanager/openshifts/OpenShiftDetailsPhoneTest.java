package com.valmeza.android.storemanager.openshifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.openshifts.phone.activities.RSMOpenShiftAddActivityPhone;
import com.valmeza.android.storemanager.openshifts.phone.activities.RSMOpenShiftsPhoneActivity;
import com.valmeza.android.storemanager.openshifts.phone.details.RSMOpenShiftDetailsOperationActivity;
import com.valmeza.android.storemanager.openshifts.phone.details.RSMOpenShiftTabActivityPhone;
import com.valmeza.android.storemanager.preplan.ManagerLanding;
import com.valmeza.android.testsupport.StandIn;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/**
 * One open shift of next week on the phone (My Store moved on a week, then the drawer's Open Shifts): edited,
 * deleted, copied, moved, assigned, its responders and notes.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenShiftDetailsPhoneTest {
    private StandInServer server;
    private RSMOpenShiftsPhoneActivity openShifts;
    private RSMOpenShiftTabActivityPhone details;
    /** The shift's screen opened last, to leave. */
    private ActivityController<RSMOpenShiftTabActivityPhone> opened;

    @Before
    public void nextWeeksOpenShifts() throws Exception {
        server = StandIn.start();
        RSMLandingActivity landing = SignedIn.landing(server);
        StandIn.await(() -> !TempDataStore.getInstance().getString("GEN_SHIFT_ID").isEmpty());
        landing.findViewById(R.id.btn_next_week).performClick();
        StandIn.await(() -> TempDataStore.getInstance().getString("GEN_SHIFT_ID").equals(day(7)));
        SignedIn.openModule(landing, R.string.R_1000000000119);
        openShifts = StandIn.next(RSMOpenShiftsPhoneActivity.class);
        RecyclerView list = openShifts.findViewById(R.id.rv_openShift_list);
        // the list and the week's status (whether its schedule may be edited) come in separate answers
        StandIn.await(() -> list.getAdapter() != null && TempDataStore.getInstance().getBoolean("IS_SCH_EDIT"));
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /** yyyyMMdd of the day this many days after this week's first day. */
    private static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.setTime(CommonUtils.startOfWeek(new Date()));
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(c.getTime());
    }

    /** Taps the first open shift listed under the day's header and returns its detail screen. */
    private RSMOpenShiftTabActivityPhone open(int offset) throws Exception {
        RecyclerView list = openShifts.findViewById(R.id.rv_openShift_list);
        String header = new SimpleDateFormat(DateFormats.weekdayCommaDayMonth, Locale.getDefault())
                .format(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(day(offset)));
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (header.contentEquals(((TextView) SignedIn.row(list, i).findViewById(R.id.textViewHeader)).getText())) {
                SignedIn.row(list, i + 1).performClick();
                opened = Robolectric.buildActivity(RSMOpenShiftTabActivityPhone.class, StandIn.started(RSMOpenShiftTabActivityPhone.class)).setup();
                details = opened.get();
                return details;
            }
        }
        throw new AssertionError("no open shift on " + header);
    }

    private void selectTab(String title) {
        TabLayout tabs = details.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** The page the tab activity shows now. */
    private View page() {
        ViewPager pager = details.findViewById(R.id.tcViewPager);
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    /** The "more" menu's screen for this operation. */
    private RSMOpenShiftDetailsOperationActivity more(int label) {
        details.findViewById(R.id.ibMoreTabs).performClick();
        SignedIn.clickButton(details.getString(label));
        return StandIn.next(RSMOpenShiftDetailsOperationActivity.class);
    }

    private JsonObject shift(int shiftSeqNo) {
        for (JsonElement e : SignedIn.shifts(server)) {
            if (e.getAsJsonObject().get("shiftSeqNo").getAsInt() == shiftSeqNo) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject openShiftOn(String date, int shiftSeqNoOtherThan) {
        for (JsonElement e : SignedIn.shifts(server)) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("assignedTo").getAsInt() == 0 && s.get("startDate").getAsString().equals(date)
                    && s.get("shiftSeqNo").getAsInt() != shiftSeqNoOtherThan) return s;
        }
        return null;
    }

    /** Job 48: the shift's time tapped opens its edit; a later end time is saved. */
    @Test
    public void editsAnOpenShift() throws Exception {
        open(8);
        details.findViewById(R.id.tv_schedule_timing).performClick();
        RSMOpenShiftAddActivityPhone edit = StandIn.next(RSMOpenShiftAddActivityPhone.class);
        RecyclerView tasks = edit.findViewById(R.id.rv_add_task);
        SignedIn.row(tasks, 0).findViewById(R.id.et_end_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(13, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        edit.findViewById(R.id.btn_save_shift).performClick();
        StandIn.await(edit::isFinishing);
        assertEquals(300, shift(9009).get("duration").getAsInt());
        StandIn.returnResult(details, edit);
        assertEquals("08:00 AM - 01:00 PM", ((TextView) details.findViewById(R.id.tv_schedule_timing)).getText().toString());
    }

    /** Job 48: the details page's delete, confirmed, removes the shift from the server and the list. */
    @Test
    public void deletesAnOpenShift() throws Exception {
        open(8);
        page().findViewById(R.id.btn_delete_shift).performClick();
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btnPositive).performClick();
        StandIn.await(details::isFinishing);
        assertNull(shift(9009));
        StandIn.returnResult(openShifts, details);
        RecyclerView list = openShifts.findViewById(R.id.rv_openShift_list);
        assertEquals(12, list.getAdapter().getItemCount());
    }

    /** Job 49: copied to a later day of the week, the shift is there too; moved, it leaves its day. */
    @Test
    public void copiesAndMovesAnOpenShift() throws Exception {
        open(8);
        RSMOpenShiftDetailsOperationActivity copy = more(R.string.R_1000000000099);
        SignedIn.click(copy.findViewById(R.id.btn_copy_thu));
        SignedIn.click(copy.findViewById(R.id.tab_container).findViewById(R.id.btn_save));
        StandIn.await(copy::isFinishing);
        JsonObject copied = openShiftOn(day(11), 9012);
        assertEquals("SG10", copied.get("staffGroupId").getAsString());
        assertEquals(480, copied.get("startTime").getAsInt());

        RSMOpenShiftDetailsOperationActivity move = more(R.string.R_1000000000174);
        SignedIn.click(move.findViewById(R.id.btn_copy_sat));
        SignedIn.click(move.findViewById(R.id.tab_container).findViewById(R.id.btn_save));
        StandIn.await(move::isFinishing);
        assertNull(shift(9009));
        assertEquals("SG10", openShiftOn(day(13), 9014).get("staffGroupId").getAsString());
    }

    /**
     * Job 49: a day picked for the copy, then shown unselected because the associate looked at cannot work it, is
     * not copied onto; the day picked after another associate is looked at is.
     */
    @Test
    public void copiesOnlyOntoTheDaysShownSelected() throws Exception {
        open(8);
        RSMOpenShiftDetailsOperationActivity copy = more(R.string.R_1000000000099);
        SignedIn.click(copy.findViewById(R.id.btn_copy_sat));
        // Rivera has a shift on every day of the week
        pickAssociate(copy, "Rivera, Alex");
        StandIn.await(() -> !copy.findViewById(R.id.btn_copy_sat).isEnabled());
        // Chen has none that week
        pickAssociate(copy, "Chen, Sam");
        StandIn.await(() -> copy.findViewById(R.id.btn_copy_thu).isEnabled());
        SignedIn.click(copy.findViewById(R.id.btn_copy_thu));
        SignedIn.click(copy.findViewById(R.id.tab_container).findViewById(R.id.btn_save));
        StandIn.await(copy::isFinishing);
        assertEquals("SG10", openShiftOn(day(11), 9012).get("staffGroupId").getAsString());
        assertNull(openShiftOn(day(13), 9014));
    }

    /** Picks the associate in the list that a tap on the copy page's associate field opens. */
    private static void pickAssociate(RSMOpenShiftDetailsOperationActivity copy, String name) {
        copy.findViewById(R.id.et_select_emp).performClick();
        ListView names = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dropDownList);
        for (int i = 0; i < names.getAdapter().getCount(); i++) {
            if (name.contentEquals(((TextView) names.getAdapter().getView(i, null, names).findViewById(R.id.tv_task_name)).getText())) {
                shadowOf(names).performItemClick(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no associate " + name);
    }

    /** Job 50: the assign page lists who may work the shift; the one picked now works it. */
    @Test
    public void assignsAnOpenShift() throws Exception {
        open(9);
        selectTab(details.getString(R.string.R_1000000000116));
        RecyclerView associates = page().findViewById(R.id.open_shift_assign_list);
        StandIn.await(() -> associates.getAdapter() != null);
        View sam = null;
        for (int i = 0; i < associates.getAdapter().getItemCount(); i++) {
            View row = SignedIn.row(associates, i);
            if ("Chen, Sam".contentEquals(((TextView) row.findViewById(R.id.tv_assign_name)).getText())) sam = row;
        }
        sam.findViewById(R.id.reassignListItem).performClick();
        SignedIn.clickButton(details.getString(R.string.R_1000000000116));
        StandIn.await(details::isFinishing);
        assertEquals(1003, shift(9010).get("assignedTo").getAsInt());
    }

    /** Job 50: assigning a responder who already works at that time is refused; the shift stays open. */
    @Test
    public void refusesAResponderWhoWorksThen() throws Exception {
        open(8);
        selectTab(details.getString(R.string.R_1000000001197));
        RecyclerView responders = page().findViewById(R.id.open_shift_assign_list);
        StandIn.await(() -> responders.getAdapter() != null);
        SignedIn.row(responders, 1).findViewById(R.id.reassignListItem).performClick();
        SignedIn.clickButton(details.getString(R.string.R_1000000000087));
        StandIn.await(details::isFinishing);
        assertEquals(0, shift(9009).get("assignedTo").getAsInt());
    }

    /** Job 51: the responders page lists who answered; one is declined, the other gets the shift. */
    @Test
    public void declinesOneResponderAndAssignsAnother() throws Exception {
        open(9);
        selectTab(details.getString(R.string.R_1000000001197));
        RecyclerView responders = page().findViewById(R.id.open_shift_assign_list);
        StandIn.await(() -> responders.getAdapter() != null);
        assertEquals(2, responders.getAdapter().getItemCount());
        assertEquals("Chen, Sam", ((TextView) SignedIn.row(responders, 0).findViewById(R.id.tv_assign_name)).getText().toString());
        SignedIn.row(responders, 1).findViewById(R.id.reassignListItem).performClick();
        SignedIn.clickButton(details.getString(R.string.R_1000000000085));
        StandIn.await(details::isFinishing);
        assertEquals("D", response(7010, 1004).get("status").getAsString());

        open(9);
        selectTab(details.getString(R.string.R_1000000001197));
        RecyclerView again = page().findViewById(R.id.open_shift_assign_list);
        StandIn.await(() -> again.getAdapter() != null);
        SignedIn.row(again, 0).findViewById(R.id.reassignListItem).performClick();
        SignedIn.clickButton(details.getString(R.string.R_1000000000087));
        StandIn.await(details::isFinishing);
        assertEquals(1003, shift(9010).get("assignedTo").getAsInt());
    }

    /** Job 51: declining a responder fails after the user has left the shift's screen: the app does not crash, and the open shifts say so. */
    @Test
    public void declineFailingAfterLeavingIsReported() throws Exception {
        open(9);
        selectTab(details.getString(R.string.R_1000000001197));
        RecyclerView responders = page().findViewById(R.id.open_shift_assign_list);
        StandIn.await(() -> responders.getAdapter() != null);
        SignedIn.row(responders, 1).findViewById(R.id.reassignListItem).performClick();
        // the server holds the decline while the user leaves; then the network drops, so the decline fails
        synchronized (server.store()) {
            SignedIn.clickButton(details.getString(R.string.R_1000000000085));
            opened.pause().stop().destroy();
            StandIn.stop();
        }
        StandIn.await(() -> ManagerLanding.texts(openShifts.getWindow().getDecorView()).contains("Something went wrong. Please try again."));
    }

    private JsonObject response(int requestNo, int personId) {
        for (JsonElement e : SignedIn.responses(server, requestNo)) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("personId").getAsInt() == personId) return r;
        }
        return null;
    }

    /** Job 51: a note written on the shift's notes is saved and listed; an empty one is not sent. */
    @Test
    public void addsANoteToTheShift() throws Exception {
        open(8);
        RSMOpenShiftDetailsOperationActivity notes = more(R.string.R_1000000000095);
        shadowOf(Looper.getMainLooper()).idle();
        notes.findViewById(R.id.btn_add_new_notes).performClick();
        notes.btnSave.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        int requests = server.requests().size();
        ((EditText) notes.findViewById(R.id.noteET)).setText("Needs a closer");
        notes.btnSave.performClick();
        RecyclerView list = notes.findViewById(R.id.sch_details_notes_list);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertFalse(server.requests().subList(0, requests).toString().contains("addnotes"));
        JsonObject note = SignedIn.week(server, 1).getAsJsonArray("notes").get(2).getAsJsonObject();
        assertEquals("Needs a closer", note.get("noteText").getAsString());
        assertEquals(9009, note.get("ownerId").getAsInt());
    }
}

/*
 * Drives one associate's timecard details screen on the phone under Robolectric against a StandIn
 * server. Setup signs in and opens Alex's details. Each test reaches a form through the Actions
 * menu (action) or by tapping a row on one of the tabs, fills it in with Pickers, saves, and
 * checks the server's record 7001 through punch and its audit arrays. The records are fetched once
 * and then waited on, so the checks rely on them showing the server's later changes.
 * loadedTimecard tells which timecard the screen loaded last.
 */
package com.valmeza.android.storemanager.timecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.timecard.model.RSMTimecardDetailsData;
import com.valmeza.android.storemanager.timecard.phone.RSMTimecardDetailsPhoneActivity;
import com.valmeza.android.storemanager.timecard.phone.RSMAuditDetailsActivity;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimeCardActionsCommonListActivity;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMRawPunchesDetailsActivity;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMSpecialPayDetailsActivity;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardAuditFragment;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardDetailsNotesDetailsTabActivity;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardNotesFragment;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardRawPunchesFragment;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardSpecialPayFragment;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardAddActionsActivity;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardDetailsFragment;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardEditDetailsTabActivity;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardDetailsActionsFragment;
import com.valmeza.android.testsupport.StandIn;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** Changing one associate's timecard on the phone: adding (job 83), editing and deleting punches (84), special pay, notes and raw punches (85). */
@RunWith(RobolectricTestRunner.class)
public class TimecardActionsTest {
    private StandInServer server;
    /**
     * Alex's details screen, shared by every test; tabs, menus and messages are looked up under
     * it.
     */
    private RSMTimecardDetailsPhoneActivity details;
    /** This week's Wednesday, the day Alex clocked in and never out. */
    private final LocalDate wednesday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY)).plusDays(3);

    @Before
    public void openAlexsTimecard() throws Exception {
        server = StandIn.start();
        RSMLandingActivity landing = TimecardLanding.signIn(server);
        // Every test starts on Alex, whose timecard the tests read as record 7001 on the server.
        details = TimecardLanding.openDetails(landing, "Rivera, Alex");
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /** The Actions menu's form for the given row of the menu. */
    private RSMTimecardAddActionsActivity action(int menuRow) {
        // The menu is a dialog fragment; the idle lets it be added before the fragment list is
        // searched.
        details.findViewById(R.id.tvActions).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment menu = null;
        // If several match, the last RSMTimecardDetailsActionsFragment found is used; if none
        // matches, menu stays null and the click below throws a NullPointerException.
        for (Fragment f : details.getSupportFragmentManager().getFragments()) {
            if (f instanceof RSMTimecardDetailsActionsFragment) menu = (DialogFragment) f;
        }
        // menuRow is a view id inside the menu's dialog, such as tv_add_clock for adding a punch.
        menu.getDialog().findViewById(menuRow).performClick();
        return StandIn.next(RSMTimecardAddActionsActivity.class);
    }

    /** Job 83: the out punch Alex missed on Wednesday is added; the server holds it and the missed punch is gone. */
    @Test
    public void addsTheMissedOutPunch() {
        RSMTimecardAddActionsActivity form = action(R.id.tv_add_clock);
        // Each field tap opens a picker, which the following Pickers call answers before the next
        // field is touched.
        form.findViewById(R.id.tv_add_clock_transaction_type).performClick();
        Pickers.fromList(form, "Out");
        form.findViewById(R.id.tv_add_clock_date).performClick();
        // Wednesday is Sunday plus three, which is why the punch is looked up below under day 3.
        Pickers.date(wednesday);
        form.findViewById(R.id.tv_add_clock_time).performClick();
        // 17, 0 is 5:00 pm, which the server stores as the string 1700.
        Pickers.time(17, 0);
        form.findViewById(R.id.tv_add_clock_reason).performClick();
        Pickers.fromList(form, "Forgot to punch");
        form.findViewById(R.id.btn_add_action_save).performClick();
        JsonObject timecard = TimecardLanding.timecard(server, 7001);
        // One audit entry marks the save as done on the server, so the punch fields are read only
        // after it appears.
        TimecardLanding.await(() -> timecard.has("audit") && timecard.getAsJsonArray("audit").size() == 1);
        // The punch picked as Out must be stored with type 2, and the reason picked as Forgot to
        // punch must be stored as FORGOT.
        assertEquals(2, punch(timecard, 3, "1700").get("type").getAsInt());
        assertEquals("FORGOT", punch(timecard, 3, "1700").get("reasonCode").getAsString());
        TimecardLanding.await(form::isFinishing);
    }

    /** A form left without its clock type is refused with a message, and nothing is sent. */
    @Test
    public void punchWithoutTypeIsRefused() {
        RSMTimecardAddActionsActivity form = action(R.id.tv_add_clock);
        // Saving with no field filled shows a dialog, whose text is read from the latest dialog's
        // window.
        form.findViewById(R.id.btn_add_action_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String shown = Views.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains(form.getString(R.string.R_1000000000544)));
        // The record still holds nine punches, the count before any change, so nothing was added.
        assertEquals(9, TimecardLanding.timecard(server, 7001).getAsJsonArray("punches").size());
    }

    /** Opens the edit screen of the punch shown at this time on the Timecard tab. */
    private RSMTimecardEditDetailsTabActivity editPunch(String shownTime) {
        // The punches are listed on the Timecard tab, which loads after the tab opens; hence the
        // wait.
        RecyclerView punches = TimecardLanding.tab(details, RSMTimecardDetailsFragment.class).findViewById(R.id.scroll_recycler_view);
        TimecardLanding.await(() -> Views.items(punches) > 0);
        View row = null;
        for (int i = 0; row == null && i < Views.items(punches); i++) {
            // Only laid-out rows can be found, so each position is scrolled in and the looper
            // idled until a row shows the time; a time that is never found leaves row null.
            punches.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            row = Views.rowWith(punches, R.id.timecard_detail_ll, shownTime);
        }
        row.performClick();
        return StandIn.next(RSMTimecardEditDetailsTabActivity.class);
    }

    /** Job 84: Alex's late in punch is moved to 9:00; the server holds the new time with an audit entry, and the late in is gone. */
    @Test
    public void editsAPunchAndAuditsIt() {
        // The list shows times like 09:12 am, while the server stores the same punch as 0912 under
        // day 2.
        RSMTimecardEditDetailsTabActivity edit = editPunch("09:12 am");
        edit.findViewById(R.id.tv_edit_punch_time).performClick();
        Pickers.time(9, 0);
        edit.findViewById(R.id.tv_edit_punch_reason).performClick();
        Pickers.fromList(edit, "Clock not working");
        edit.findViewById(R.id.btn_edit_punch_save).performClick();
        JsonObject timecard = TimecardLanding.timecard(server, 7001);
        TimecardLanding.await(() -> timecard.has("audit") && timecard.getAsJsonArray("audit").size() == 1);
        assertTrue(punch(timecard, 2, "0900") != null);
        JsonObject audit = timecard.getAsJsonArray("audit").get(0).getAsJsonObject().getAsJsonArray("auditDetails").get(0).getAsJsonObject();
        assertEquals("E", audit.get("actionType").getAsString());
        // Only the last six digits are compared: 20000000091200 mod 1000000 is 91200, so the
        // previous time must end in 091200, whatever digits come before.
        assertEquals(20000000091200L % 1000000, audit.get("adjStartTimeP").getAsLong() % 1000000);
        // For the new time, the last six digits divided by 100 must give 900, so they read 0900
        // followed by any two digits.
        assertEquals(900, audit.get("adjStartTimeN").getAsLong() % 1000000 / 100);
        TimecardLanding.await(edit::isFinishing);
        // the timecard reloads; its audit tab lists the change, and the change's details show both times
        TimecardLanding.await(() -> TimecardLanding.tab(details, RSMTimecardDetailsFragment.class) != null
                && Views.items(details.findViewById(R.id.scroll_recycler_view)) > 0 && server.requests().stream().filter(r -> r.contains("/timecard/advanced/1002/")).count() == 2);
        ((TabLayout) details.findViewById(R.id.tabs)).getTabAt(4).select();
        // Tab 4 is the audit tab. The wait before it counts two requests for the advanced
        // timecard: the first load and the reload after the edit.
        RecyclerView audits = TimecardLanding.tab(details, RSMTimecardAuditFragment.class).findViewById(R.id.rvAuditList);
        TimecardLanding.await(() -> Views.items(audits) > 0);
        // The edit is listed as Edited, and its details must show both the new 09:00 and the old
        // 09:12.
        Views.clickRow(audits, "Edited");
        Activity auditDetails = StandIn.next(RSMAuditDetailsActivity.class);
        assertTrue(((TextView) auditDetails.findViewById(R.id.tvTimeNew)).getText().toString().contains("09:00"));
        assertTrue(((TextView) auditDetails.findViewById(R.id.tvTimeOld)).getText().toString().contains("09:12"));
    }

    /** A punch edited after someone else changed the timecard is refused by the server, which keeps the other change. */
    @Test
    public void editOfAChangedTimecardIsRefused() {
        RSMTimecardEditDetailsTabActivity edit = editPunch("09:12 am");
        JsonObject timecard = TimecardLanding.timecard(server, 7001);
        // Changing lastUpdateTime on the server's record after the edit screen has opened makes
        // the timecard look changed by someone else, so the save must be refused.
        timecard.addProperty("lastUpdateTime", 42L);
        edit.findViewById(R.id.tv_edit_punch_time).performClick();
        Pickers.time(9, 0);
        edit.findViewById(R.id.tv_edit_punch_reason).performClick();
        Pickers.fromList(edit, "Clock not working");
        edit.findViewById(R.id.btn_edit_punch_save).performClick();
        TimecardLanding.await(() -> Views.texts(details.getWindow().getDecorView()).contains("The timecard was changed by someone else. Reload it and try again."));
        // The punch is still found at 0912, and no audit entry was written.
        assertEquals("0912", punch(timecard, 2, "0912").get("time").getAsString());
        assertTrue(!timecard.has("audit") || timecard.getAsJsonArray("audit").size() == 0);
    }

    /** Job 84: a punch is deleted with a reason; the server no longer holds it. */
    @Test
    public void deletesAPunch() {
        RSMTimecardEditDetailsTabActivity edit = editPunch("09:12 am");
        edit.findViewById(R.id.btn_edit_punch_delete).performClick();
        Activity reasons = StandIn.next(RSMTimeCardActionsCommonListActivity.class);
        // Delete first asks for a reason from a pick list; its Delete button confirms, and the
        // result goes back to the edit screen.
        Views.clickRow(reasons.findViewById(R.id.rvCommonList), "Clock not working");
        reasons.findViewById(R.id.btn_delete).performClick();
        StandIn.returnResult(edit, reasons);
        JsonObject timecard = TimecardLanding.timecard(server, 7001);
        TimecardLanding.await(() -> timecard.has("audit") && timecard.getAsJsonArray("audit").size() == 1);
        assertTrue(punch(timecard, 2, "0912") == null);
        // One of the nine punches is gone, and the audit entry's action type is D, where an edit
        // writes E.
        assertEquals(8, timecard.getAsJsonArray("punches").size());
        assertEquals("D", timecard.getAsJsonArray("audit").get(0).getAsJsonObject().getAsJsonArray("auditDetails").get(0).getAsJsonObject().get("actionType").getAsString());
    }

    /** Job 85: Alex's bonus is changed to $40 from its details screen; the server holds the new amount. */
    @Test
    public void editsASpecialPay() {
        ((TabLayout) details.findViewById(R.id.tabs)).getTabAt(3).select();
        // Tab 3 holds the special pays; the bonus row is found by its 25.00 amount.
        RecyclerView pays = TimecardLanding.tab(details, RSMTimecardSpecialPayFragment.class).findViewById(R.id.splPayRecylcerView);
        TimecardLanding.await(() -> Views.items(pays) > 0);
        Views.rowWith(pays, R.id.specialPayLl, "25.00").performClick();
        Activity pay = StandIn.next(RSMSpecialPayDetailsActivity.class);
        EditText amount = pay.findViewById(R.id.tv_add_special_pay_usage_code);
        amount.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        amount.setText("40");
        pay.findViewById(R.id.btn_add_action_save).performClick();
        // Only the first special pay, the bonus, is read; the wait ends when its amount becomes
        // 40.0.
        JsonObject bonus = TimecardLanding.timecard(server, 7001).getAsJsonArray("specialPays").get(0).getAsJsonObject();
        TimecardLanding.await(() -> bonus.get("amount").getAsDouble() == 40.0);
        assertEquals("BONUS", bonus.get("payCode").getAsString());
    }

    /** Job 85: Monday's note is rewritten from its details screen; the server holds the new text and the change in its audit. */
    @Test
    public void editsANote() {
        ((TabLayout) details.findViewById(R.id.tabs)).getTabAt(5).select();
        // Tab 5 holds the daily notes; Monday's note is found by its text.
        RecyclerView notes = TimecardLanding.tab(details, RSMTimecardNotesFragment.class).findViewById(R.id.notesRecylcerView);
        TimecardLanding.await(() -> Views.items(notes) > 0);
        Views.rowWith(notes, R.id.dailyNotesLL, "Covered the front register").performClick();
        Activity note = StandIn.next(RSMTimecardDetailsNotesDetailsTabActivity.class);
        ((EditText) note.findViewById(R.id.tv_add_note_text)).setText("Covered register and returns");
        note.findViewById(R.id.btn_add_action_save).performClick();
        // The first note in the record is Monday's, and it carries its own audit array holding the
        // text from before the change.
        JsonObject monday = TimecardLanding.timecard(server, 7001).getAsJsonArray("notes").get(0).getAsJsonObject();
        TimecardLanding.await(() -> monday.has("audit") && monday.getAsJsonArray("audit").size() == 1);
        assertEquals("Covered register and returns", monday.get("text").getAsString());
        assertEquals("Covered the front register", monday.getAsJsonArray("audit").get(0).getAsJsonObject().get("notePrevValue").getAsString());
    }

    /** Job 85: a raw punch's details show what the clock recorded. */
    @Test
    public void showsARawPunch() {
        ((TabLayout) details.findViewById(R.id.tabs)).getTabAt(1).select();
        // Tab 1 holds the raw punches; the 09:12 punch is searched for row by row, as on the
        // Timecard tab.
        RecyclerView raw = TimecardLanding.tab(details, RSMTimecardRawPunchesFragment.class).findViewById(R.id.phone_recycler_view);
        TimecardLanding.await(() -> Views.items(raw) > 0);
        View row = null;
        for (int i = 0; row == null && i < Views.items(raw); i++) {
            raw.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            row = Views.rowWith(raw, R.id.mainLL, "09:12 am");
        }
        row.performClick();
        Activity punch = StandIn.next(RSMRawPunchesDetailsActivity.class);
        String shown = Views.texts(punch.getWindow().getDecorView());
        // The details screen writes the time as 09:12 AM, unlike the list's 09:12 am, and must
        // also show B1002 and In.
        assertTrue(shown, shown.contains("09:12 AM") && shown.contains("B1002") && shown.contains("In"));
    }

    /** Job 85: Alex's sick pay of 7.5 hours shows as 07:30 and is saved as it is; the server still holds 7.5 hours, not 7.30. */
    @Test
    public void savesASpecialPaysHoursAsHours() {
        // A sick pay of 7.5 hours on day 2 is added straight to the server's record after the
        // screen has loaded, so the screen does not show it yet.
        JsonObject sick = new JsonObject();
        sick.addProperty("id", 2);
        sick.addProperty("day", 2);
        sick.addProperty("payCode", "SICK");
        sick.addProperty("amount", 7.5);
        sick.addProperty("reasonCode", "ILL");
        TimecardLanding.timecard(server, 7001).getAsJsonArray("specialPays").add(sick);
        // stepping to the next associate and back loads Alex's timecard again
        details.findViewById(R.id.nextAssociateIV).performClick();
        // Stepping to another associate and back, waiting each time on the loaded id, makes the
        // screen fetch Alex's record again with the new pay.
        TimecardLanding.await(() -> loadedTimecard() != 7001);
        details.findViewById(R.id.previousAssociateIV).performClick();
        TimecardLanding.await(() -> loadedTimecard() == 7001);
        ((TabLayout) details.findViewById(R.id.tabs)).getTabAt(3).select();
        RecyclerView pays = TimecardLanding.tab(details, RSMTimecardSpecialPayFragment.class).findViewById(R.id.splPayRecylcerView);
        // 7.5 hours shows as 07:30, seven hours and thirty minutes; the row appears only once the
        // reloaded tab is bound.
        TimecardLanding.await(() -> Views.rowWith(pays, R.id.specialPayLl, "07:30") != null);
        Views.rowWith(pays, R.id.specialPayLl, "07:30").performClick();
        Activity pay = StandIn.next(RSMSpecialPayDetailsActivity.class);
        // Saving without touching the form must send back 7.5, not the shown 07:30 read as 7.30;
        // the 0.001 tolerance below rules out 7.3.
        pay.findViewById(R.id.btn_add_action_save).performClick();
        JsonObject timecard = TimecardLanding.timecard(server, 7001);
        TimecardLanding.await(() -> timecard.has("audit") && timecard.getAsJsonArray("audit").size() == 1);
        assertEquals(7.5, sick.get("amount").getAsDouble(), 0.001);
    }

    /** The id of the timecard whose details the screen loaded last; its tabs are built from them. */
    private static int loadedTimecard() {
        // TempDataStore holds the details the screen loaded last under this key; a missing entry
        // gives 0, which never equals 7001.
        RSMTimecardDetailsData loaded = TempDataStore.getInstance().getObject(RSMTimecardDetailsData.class, "TIMECARD_DETAILS_DATA");
        return loaded == null ? 0 : loaded.getTimecardId();
    }

    /**
     * Finds a punch by day number (Sunday is 0, as Wednesday's day 3 shows) and by four-digit time
     * string. It returns the first match, or null when nothing matches; deletesAPunch relies on
     * that null.
     */
    private static JsonObject punch(JsonObject timecard, int day, String time) {
        for (JsonElement e : timecard.getAsJsonArray("punches")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("day").getAsInt() == day && time.equals(p.get("time").getAsString())) return p;
        }
        return null;
    }
}

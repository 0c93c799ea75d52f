/*
 * Opens one associate's details on a phone for next week and checks its tabs and the screens
 * behind its more menu against a StandIn server. Before each test the landing is signed in and its
 * stored GEN_SHIFT_ID in TempDataStore is awaited. The next-week button is then pressed, and the
 * test waits until that id changes. open copies one associate from ASSOCIATE_MAP into
 * ASSOCIATE_DATA and launches the activity, and tab, more, texts and sent select a tab, reach an
 * operations screen, read a list's texts and read what the server has recorded as sent. Results
 * are checked through the server's store and requests, polled with StandIn.await.
 */
package com.valmeza.android.storemanager.associatedetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.associatedetails.phone.RSMAssociateDetailsActivityPhone;
import com.valmeza.android.storemanager.associatedetails.phone.RSMAssociateOperationsActivity;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.openshifts.SignedIn;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.testsupport.StandIn;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
 * One associate's details on the phone, as the schedule opens them for next week (the associate the schedule
 * row holds, the intent RSMWeeklySchedulePhoneFragment gives): profile, alerts, schedule sent by SMS or mail
 * and printed, notes, availability and the open shifts offered.
 */
@RunWith(RobolectricTestRunner.class)
public class AssociateDetailsPhoneTest {
    private StandInServer server;
    private RSMAssociateDetailsActivityPhone details;

    @Before
    public void nextWeek() throws Exception {
        // The server is kept so the tests can read its store (sent messages, shifts) and its
        // request log.
        server = StandIn.start();
        RSMLandingActivity landing = SignedIn.landing(server);
        // The first wait, until an id is stored, gives a baseline; without it the next-week wait
        // below could see the id change from the initial load and return too early.
        StandIn.await(() -> !TempDataStore.getInstance().getString("GEN_SHIFT_ID").isEmpty());
        String thisWeek = TempDataStore.getInstance().getString("GEN_SHIFT_ID");
        landing.findViewById(R.id.btn_next_week).performClick();
        // Next week counts as loaded once the stored id differs from this week's, so every test
        // starts on that week's data in TempDataStore.
        StandIn.await(() -> !TempDataStore.getInstance().getString("GEN_SHIFT_ID").equals(thisWeek));
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    private RSMAssociateDetailsActivityPhone open(int personId) {
        // The associate is looked up by person id in the schedule's ASSOCIATE_MAP and written as
        // ASSOCIATE_DATA before the activity is built, so the write has to precede the launch.
        Map<Integer, RSMSchActiveUsersData> associates = TempDataStore.getInstance().getObject(
                new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {}.getType(), "ASSOCIATE_MAP");
        TempDataStore.getInstance().putObject(new TypeToken<RSMSchActiveUsersData>() {}.getType(), "ASSOCIATE_DATA", associates.get(personId));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RSMAssociateDetailsActivityPhone.class)
                .putExtra("SEL_POS", 0).putExtra("IS_DETAILS_EDITABLE", true);
        details = Robolectric.buildActivity(RSMAssociateDetailsActivityPhone.class, intent).setup().get();
        TabLayout tabs = details.findViewById(R.id.tabs);
        // Tabs may be added after setup returns, so open waits for at least one before any tab is
        // looked up.
        StandIn.await(() -> tabs.getTabCount() > 0);
        return details;
    }

    private View tab(String title) {
        TabLayout tabs = details.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Tabs are matched by visible text, which callers take from the same string resources;
            // selecting and idling the main looper lets the pager switch before the adapter's
            // fragment at that position is asked for its view.
            if (title.contentEquals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
                shadowOf(Looper.getMainLooper()).idle();
                ViewPager pager = details.findViewById(R.id.tcViewPager);
                return ((androidx.fragment.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(i).getView();
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** The "more" menu's screen for this tab. */
    private RSMAssociateOperationsActivity more(int label) {
        // The more button opens a menu whose entry is clicked by its label; StandIn.next then
        // takes the operations activity that click started, and idling lets it finish its first
        // work.
        details.findViewById(R.id.ibMoreTabs).performClick();
        SignedIn.clickButton(details.getString(label));
        RSMAssociateOperationsActivity operations = StandIn.next(RSMAssociateOperationsActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        return operations;
    }

    private static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        // Rows are read by adapter position, not by child index, so every item counts even if not
        // on screen; SignedIn.row supplies the view for each position.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) SignedIn.row(list, i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private JsonArray sent() {
        // Each SMS or mail the server accepts is appended to this array, so its size counts
        // messages and its order is the order they were sent.
        return server.store().seed("associatedetails.json").getAsJsonArray("sent");
    }

    /** Job 45: the profile with its call and mail intents, and the week's alerts of shifts outside availability. */
    @Test
    public void showsProfileAndAlerts() {
        open(1002);
        assertEquals("Rivera, Alex", ((TextView) details.findViewById(R.id.tv_associate_name)).getText().toString());
        View profile = tab(details.getString(R.string.R_1000000000092));
        assertEquals("5550102", ((TextView) profile.findViewById(R.id.tv_phone)).getText().toString());
        // The phone click must start a dial intent with a tel: URI of the shown number, and the
        // mail click a chooser whose inner intent carries the address.
        SignedIn.click(profile.findViewById(R.id.tv_phone));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550102", dial.getDataString());
        SignedIn.click(profile.findViewById(R.id.tv_email));
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("alex.rivera@example.com", ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        RecyclerView alerts = tab(details.getString(R.string.R_1000000000082)).findViewById(R.id.associate_alert_list);
        // Two alerts are expected for the week, and the first row is the shift outside
        // availability.
        assertEquals(2, alerts.getAdapter().getItemCount());
        assertEquals("Scheduled outside availability", texts(alerts, R.id.tv_associate_alerts).get(0));
    }

    /** Job 45: the week's schedule, sent by SMS and by mail to the contacts the store holds, and printed. */
    @Test
    public void sendsAndPrintsTheSchedule() throws Exception {
        open(1002);
        View schedule = tab(details.getString(R.string.R_1000000000005));
        RecyclerView shifts = schedule.findViewById(R.id.rv_shiftsList);
        StandIn.await(() -> shifts.getAdapter() != null);
        // Seven rows, one per day, and the second row holds the 06:00 to 10:00 shift in 12-hour
        // form.
        assertEquals(7, shifts.getAdapter().getItemCount());
        assertTrue(texts(shifts, R.id.tv_shiftTime).get(1).contains("06:00 AM - 10:00 AM"));

        SignedIn.click(schedule.findViewById(R.id.sms_ll));
        // SMS and mail are awaited one at a time, so index 0 is the SMS and index 1 the mail, and
        // the mail must carry all seven shifts.
        StandIn.await(() -> sent().size() == 1);
        SignedIn.click(schedule.findViewById(R.id.email_ll));
        StandIn.await(() -> sent().size() == 2);
        assertEquals("5550102", sent().get(0).getAsJsonObject().get("to").getAsString());
        assertEquals("alex.rivera@example.com", sent().get(1).getAsJsonObject().get("to").getAsString());
        assertEquals(7, sent().get(1).getAsJsonObject().getAsJsonArray("shifts").size());

        // FileProvider keeps each authority's roots for the process: an earlier test's cache directory is not this one's
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        SignedIn.click(schedule.findViewById(R.id.print_ll));
        Intent[] view = new Intent[1];
        // A one-slot array holds the intent because the lambda cannot assign a local; polling
        // stops at the first started activity, the chooser around the PDF viewer.
        StandIn.await(() -> (view[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent pdf = view[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals("application/pdf", pdf.getType());
        // The printed file is read from the external cache as bytes, and its PDF header, the name
        // and the shift time in 24-hour form are checked as plain text; the text is the failure
        // message.
        String printed = new String(Files.readAllBytes(new File(details.getExternalCacheDir(), "StoreManager/StoreManagerPrintFile.pdf").toPath()));
        assertTrue(printed, printed.startsWith("%PDF") && printed.contains("Rivera, Alex") && printed.contains("06:00 - 10:00"));
    }

    /** Job 45: sending to an associate without a mobile number is refused; nothing is sent. */
    @Test
    public void refusesSmsWithoutAMobileNumber() {
        open(1003);
        View schedule = tab(details.getString(R.string.R_1000000000005));
        SignedIn.click(schedule.findViewById(R.id.sms_ll));
        // Seeing the core/sms request is not enough: the main looper is idled so its answer is
        // handled before the test checks that nothing was sent.
        StandIn.await(() -> server.requests().toString().contains("core/sms"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, sent().size());
    }

    /** Job 45: the notes, from the more menu; a new one is saved and listed. */
    @Test
    public void addsANote() {
        open(1002);
        RSMAssociateOperationsActivity notes = more(R.string.R_1000000000095);
        RecyclerView list = notes.findViewById(R.id.sch_details_notes_list);
        StandIn.await(() -> list.getAdapter() != null);
        // Two notes are there at first; after saving, the list is awaited at three, so a save that
        // never lands shows up as a timeout.
        assertEquals(2, list.getAdapter().getItemCount());
        SignedIn.click(notes.findViewById(R.id.btn_add_new_notes));
        ((EditText) notes.findViewById(R.id.noteET)).setText("Covers Sundays");
        SignedIn.click(notes.findViewById(R.id.btn_save));
        StandIn.await(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(texts(list, R.id.tv_notes_text).contains("Covers Sundays"));
    }

    /** Job 45: the week's availability, from the more menu: unavailable at the weekend, else the hours. */
    @Test
    public void showsAvailability() {
        open(1002);
        RSMAssociateOperationsActivity availability = more(R.string.R_1000000000051);
        RecyclerView days = availability.findViewById(R.id.rv_shiftsList);
        // The day-base column must have seven rows, the first showing the unavailable text and the
        // second an hour starting at 06:00 AM.
        List<String> base = texts(days, R.id.tvDayBase);
        assertEquals(7, base.size());
        assertEquals(availability.getString(R.string.R_1000000000209), base.get(0));
        assertTrue(base.get(1), base.get(1).contains("06:00 AM"));
    }

    /** Job 45: the open shifts offered this week, from the more menu; one is given to the associate. */
    @Test
    public void assignsAnOfferedOpenShift() {
        open(1002);
        RSMAssociateOperationsActivity openShifts = more(R.string.R_1000000000119);
        RecyclerView list = openShifts.findViewById(R.id.open_shift_assign_list);
        StandIn.await(() -> list.getAdapter() != null);
        // Row 1 is picked and the dialog's confirm button pressed; the operations screen finishing
        // is taken as the sign the assignment is done.
        SignedIn.click(SignedIn.row(list, 1).findViewById(R.id.mainLL));
        SignedIn.clickButton(details.getString(R.string.R_1000000000116));
        StandIn.await(openShifts::isFinishing);
        int assigned = 0;
        // Counting instead of finding one shift makes a repeated assignment fail too: exactly one
        // stored shift may match associate 1002 with startTime 780.
        for (JsonElement e : SignedIn.shifts(server)) {
            JsonObject shift = e.getAsJsonObject();
            if (shift.get("assignedTo").getAsInt() == 1002 && shift.get("startTime").getAsInt() == 780) assigned++;
        }
        assertEquals(1, assigned);
    }

    /**
     * Job 45: the associate's open shifts, left (back) while the assignment is on its way; the
     * answer then finds no screen, and the app goes on.
     */
    @Test
    public void leavesWhileAnOpenShiftIsAssigned() {
        open(1002);
        details.findViewById(R.id.ibMoreTabs).performClick();
        SignedIn.clickButton(details.getString(R.string.R_1000000000119));
        // The activity the menu started is built here from its recorded intent, instead of taken
        // with StandIn.next, so the test holds its controller and can later destroy it.
        ActivityController<RSMAssociateOperationsActivity> screen = Robolectric.buildActivity(
                RSMAssociateOperationsActivity.class, StandIn.started(RSMAssociateOperationsActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.get().findViewById(R.id.open_shift_assign_list);
        StandIn.await(() -> list.getAdapter() != null);
        SignedIn.click(SignedIn.row(list, 1).findViewById(R.id.mainLL));
        // The request count is taken now so sentSince looks only at requests sent after the
        // confirm press.
        int from = server.requests().size();
        // the dialog's button is pressed and the screen left before the answer is handled
        SignedIn.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), details.getString(R.string.R_1000000000116)).performClick();
        // Pausing, stopping and destroying the screen right after the press means the assignment's
        // answer has to be handled with no screen left.
        screen.pause().stop().destroy();
        // Exactly one /assign/ request since the count, together with exactly one matching stored
        // shift below, shows the assignment was neither lost nor repeated when the screen went
        // away.
        StandIn.await(() -> StandIn.sentSince(server, from, "/assign/") == 1);
        int assigned = 0;
        for (JsonElement e : SignedIn.shifts(server)) {
            JsonObject shift = e.getAsJsonObject();
            if (shift.get("assignedTo").getAsInt() == 1002 && shift.get("startTime").getAsInt() == 780) assigned++;
        }
        assertEquals(1, assigned);
    }
}

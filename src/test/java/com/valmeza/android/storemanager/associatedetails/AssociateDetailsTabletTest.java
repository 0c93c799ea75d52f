/*
 * Drives the associate details tab screen on a large landscape tablet configuration, against a
 * local server started fresh for each test. Setup opens next week's schedule tabs, copies
 * associate 1002 from the associate map in TempDataStore into the single-associate slot, and
 * builds the details activity. The tab helper selects a tab by its label and returns the fragment
 * that tab shows. Each test then checks what the tabs display or what reached the server's stored
 * week, and the After hook stops the server.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.openshifts.SignedIn;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMAddNotesActivity;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardAssociateDetailsActivity;
import com.valmeza.android.testsupport.StandIn;

import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/** Job 45 on the tablet: one associate's details as the weekly schedule opens them for next week. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class AssociateDetailsTabletTest {
    /**
     * Set in setup and read by the tests, which compare screen values and saved notes with the
     * week data this server holds.
     */
    private StandInServer server;
    /**
     * The screen under test, fully set up in the Before method and shared by every test and by the
     * tab helper.
     */
    private RSMAssociateDetailsTabActivity details;

    @Before
    public void alexsDetails() throws Exception {
        server = StandIn.start();
        // Opens the weekly schedule's next-week tabs and finishes that screen; the associate map
        // read next is expected to be in TempDataStore after this step.
        SignedIn.nextWeeksScheduleTabs(server, 0).finish();
        // The anonymous TypeToken subclass keeps the generic type, so the stored map comes back
        // with Integer keys and RSMSchActiveUsersData values; the lookup by 1002 below depends on
        // those Integer keys.
        Map<Integer, RSMSchActiveUsersData> associates = TempDataStore.getInstance().getObject(
                new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {}.getType(), "ASSOCIATE_MAP");
        // This must happen before the activity is built, because the details screen is created
        // only afterwards and the associate is passed here, not in the intent.
        TempDataStore.getInstance().putObject(new TypeToken<RSMSchActiveUsersData>() {}.getType(), "ASSOCIATE_DATA", associates.get(1002));
        // The screen opens at selected position 0, with editing allowed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RSMAssociateDetailsTabActivity.class)
                .putExtra("SEL_POS", 0).putExtra("IS_DETAILS_EDITABLE", true);
        // setup() runs the activity through create, start, resume and visible, so its views and
        // tab layout exist on return.
        details = Robolectric.buildActivity(RSMAssociateDetailsTabActivity.class, intent).setup().get();
        TabLayout tabs = details.findViewById(R.id.tabs);
        // The tabs are filled in later than setup returns, so the test waits until at least one
        // exists before any test calls the tab helper.
        StandIn.await(() -> tabs.getTabCount() > 0);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /** Selects the tab with this title and returns its page's fragment. */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T tab(int title, Class<T> page) {
        TabLayout tabs = details.findViewById(R.id.tabs);
        // Each tab has a custom view whose tv_title holds the label; the wanted title is resolved
        // to text and compared with contentEquals, because getText returns a CharSequence rather
        // than a String.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView label = tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_title);
            if (details.getString(title).contentEquals(label.getText())) {
                tabs.getTabAt(i).select();
                // Selecting only queues the page change; idling the main looper lets the fragment
                // work run before the fragment list is searched.
                shadowOf(Looper.getMainLooper()).idle();
                // The first attached fragment of the requested class is returned. If the label
                // matched but no such fragment is attached, the loop goes on over the remaining
                // tabs and ends in the AssertionError below.
                for (Fragment f : details.getSupportFragmentManager().getFragments()) {
                    if (page.isInstance(f)) return (T) f;
                }
            }
        }
        // Reached when no tab label equals the requested title, or when a matching tab shows no
        // fragment of the requested class.
        throw new AssertionError("no tab " + details.getString(title));
    }

    /** The week's schedule by day, and the alerts of its shifts outside availability. */
    @Test
    public void showsScheduleAndAlerts() {
        View schedule = tab(R.string.R_1000000000005, RSMAssociateSchFragment.class).getView();
        RecyclerView monday = schedule.findViewById(R.id.lv_monday);
        // The day lists get their adapters only after the schedule loads, so the row is read after
        // the wait.
        StandIn.await(() -> monday.getAdapter() != null);
        // SignedIn.row picks Monday's first row, which must show the 06:00 AM start.
        assertEquals("06:00 AM", ((TextView) SignedIn.row(monday, 0).findViewById(R.id.tv_sch_time)).getText().toString());
        RecyclerView alerts = tab(R.string.R_1000000000082, RSMAlertsFragment.class).getView().findViewById(R.id.associate_alert_list);
        // The alerts fragment's list must hold exactly two items for this associate's week.
        assertEquals(2, alerts.getAdapter().getItemCount());
    }

    /** The profile with the contacts the store holds, the stored availability, and the timecard tab opening the week's timecard. */
    @Test
    public void showsProfileAvailabilityAndTimecard() {
        View profile = tab(R.string.R_1000000000092, RSMProfileFragment.class).getView();
        assertEquals("5550102", ((TextView) profile.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("alex.rivera@example.com", ((TextView) profile.findViewById(R.id.tv_email)).getText().toString());
        View availability = tab(R.string.R_1000000000051, RSMAssociateAvailFragment.class).getView();
        // The availability text goes in as the assertion message, so a failure prints what Monday
        // actually shows.
        String monday = ((TextView) availability.findViewById(R.id.tv_base_mon1)).getText().toString();
        assertTrue(monday, monday.contains("06:00 AM"));
        // The return value is not used. Selecting this tab is expected to start the timecard
        // activity rather than to show content in place.
        tab(R.string.R_1000000000014, AssociateTimecardFragment.class);
        Intent timecard = StandIn.started(RSMTimecardAssociateDetailsActivity.class);
        // The started intent must carry the same associate, 1002, as a serialized extra.
        assertEquals(1002, ((RSMSchActiveUsersData) timecard.getSerializableExtra("AssociateDetails")).getPersonId());
        // The week start must equal the genShiftId field of week 1 as the server stores it, read
        // as a string.
        assertEquals(SignedIn.week(server, 1).get("genShiftId").getAsString(), timecard.getStringExtra("weekStartDate"));
    }

    /** A note written in the notes editor is saved for the associate. */
    @Test
    public void addsANote() {
        RSMAssociateNotesFragment notes = tab(R.string.R_1000000000095, RSMAssociateNotesFragment.class);
        RecyclerView list = notes.getView().findViewById(R.id.notes_list);
        // The notes list gets its adapter only after loading, and the add button is pressed after
        // that.
        StandIn.await(() -> list.getAdapter() != null);
        SignedIn.click(notes.getView().findViewById(R.id.btn_add_notes));
        RSMAddNotesActivity editor = StandIn.next(RSMAddNotesActivity.class);
        ((EditText) editor.findViewById(R.id.edt_notes)).setText("Covers Sundays");
        SignedIn.click(editor.findViewById(R.id.btn_note_save));
        // The editor's result is delivered back to the details activity, as the system would do
        // when the editor finishes.
        StandIn.returnResult(details, editor);
        // saved, the details open anew on the notes
        RSMAssociateDetailsTabActivity reopened = StandIn.next(RSMAssociateDetailsTabActivity.class);
        TabLayout tabs = reopened.findViewById(R.id.tabs);
        StandIn.await(() -> tabs.getTabCount() > 0);
        // Notes are counted only when both the text and ownerId 1002 match. Expecting exactly 1
        // fails on a missing save and also on a duplicate save.
        int saved = 0;
        for (JsonElement e : SignedIn.week(server, 1).getAsJsonArray("notes")) {
            if ("Covers Sundays".equals(e.getAsJsonObject().get("noteText").getAsString()) && e.getAsJsonObject().get("ownerId").getAsInt() == 1002) saved++;
        }
        assertEquals(1, saved);
    }
}

/*
 * Drives the new-hire tabs on the phone roster inside a Robolectric landing activity, then reads
 * the associate list the local server keeps to see what was saved. Setup starts the server, signs
 * in, opens the roster and its new-hire entry, and waits until both tabs' fields exist.
 * basicDetails fills the first tab and presses Next, and contract fills the second tab and saves,
 * so a test calls them in that order. Each test finishes by stopping the server.
 */
package com.valmeza.android.storemanager.newhire;

import static com.valmeza.android.storemanager.roster.RosterScreens.choose;
import static com.valmeza.android.storemanager.roster.RosterScreens.click;
import static com.valmeza.android.storemanager.roster.RosterScreens.dialogText;
import static com.valmeza.android.storemanager.roster.RosterScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.roster.RSMRosterAssociateActivity;
import com.valmeza.android.storemanager.roster.RosterScreens;
import com.valmeza.android.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** Job 72: a new associate hired through the new-hire tabs the drawer opens. */
@RunWith(RobolectricTestRunner.class)
public class NewHireTest {
    private StandInServer server;
    private RSMLandingActivity landing;
    private Fragment newHire;

    @Before
    public void signedIn() throws Exception {
        server = StandIn.start();
        landing = RosterScreens.landing(server);
        RosterScreens.phoneRoster(landing);
        newHire = RosterScreens.open(landing, R.string.NEW_HIRE);
        // The wait covers both the first tab's last-name field and the second tab's department
        // field, because the helpers look up every view by id from the landing activity.
        StandIn.await(() -> landing.findViewById(R.id.et_last_name) != null && landing.findViewById(R.id.tv_department) != null);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /**
     * Any field, editable or not, is set through TextView, which is the base class of EditText.
     */
    private void set(int id, String value) {
        ((TextView) landing.findViewById(id)).setText(value);
    }

    /**
     * The display name is built from the last name, so "Nguyen" becomes "Nguyen, Riley", which is
     * the name associateHired expects on the server and on the details screen.
     */
    private void basicDetails(String lastName, String employeeId) {
        set(R.id.et_last_name, lastName);
        set(R.id.et_first_name, "Riley");
        set(R.id.et_display_name, lastName + ", Riley");
        set(R.id.et_associate_id, employeeId);
        click(landing.findViewById(R.id.btn_next));
    }

    /**
     * Each picker field is tapped and then the choice is made by its label with choose, so the
     * labels must match the server's lists.
     */
    private void contract() {
        click(landing.findViewById(R.id.tv_department));
        choose("Grocery");
        click(landing.findViewById(R.id.tv_staff_group));
        choose("Stockers");
        click(landing.findViewById(R.id.tv_employee_type));
        choose("FT");
        set(R.id.et_date_of_hire, "12/01/2026");
        click(landing.findViewById(R.id.rb_hourly));
        click(landing.findViewById(R.id.btn_save));
    }

    @Test
    public void associateHired() {
        // The store starts with four associates, so the hire is expected as a fifth entry at index
        // 4 of this array.
        JsonArray associates = server.store().associates();
        basicDetails("Nguyen", "E2001");
        contract();
        StandIn.await(() -> associates.size() == 5);
        JsonObject hired = associates.get(4).getAsJsonObject();
        assertEquals("Nguyen, Riley", hired.get("name").getAsString());
        assertEquals("E2001", hired.get("employeeId").getAsString());
        assertEquals("SG20", hired.get("staffGroupId").getAsString());
        // The "FT" type picked in contract is stored as "F".
        assertEquals("F", hired.get("employeeType").getAsString());
        // A successful save goes on to the new associate's details screen.
        RSMRosterAssociateActivity details = StandIn.next(RSMRosterAssociateActivity.class);
        assertEquals("Nguyen, Riley", ((TextView) details.findViewById(R.id.associate_et)).getText().toString());
    }

    @Test
    public void hireWithoutLastNameOrWithATakenIdIsRefused() {
        // Requests already sent during setup are counted here so that sentSince counts only what
        // this test sends.
        int sent = server.requests().size();
        // An empty last name is refused on the first tab with a dialog, before any newHire request
        // is sent.
        basicDetails("", "E2001");
        assertTrue(dialogText(), dialogText().contains(landing.getString(R.string.R_1000000000787)));
        assertEquals(0, StandIn.sentSince(server, sent, "newHire"));

        // The id E1002 already belongs to an associate in the store, so the server refuses the
        // save and the count stays at four.
        basicDetails("Nguyen", "E1002");
        contract();
        StandIn.await(() -> text(landing.findViewById(android.R.id.content)).contains("Associate id E1002 is already in use."));
        assertEquals(4, server.store().associates().size());
    }
}

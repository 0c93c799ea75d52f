/*
 * Covers the Delegation screen opened from the landing drawer, against a server seeded with two
 * delegations. Setup keeps the seeded delegations array and waits until the list shows both rows.
 * The tests then expect the server's saves and deletions to appear in that same array. The open
 * helper enters the edit screen from a row, and the add helper fills a new delegation with no
 * delegate and saves it. One test edits notes and deletes a row; the other checks validation, the
 * duplicate rejection and a successful add.
 */
package com.valmeza.android.storemanager.delegation;

import static com.valmeza.android.storemanager.roster.RosterScreens.choose;
import static com.valmeza.android.storemanager.roster.RosterScreens.click;
import static com.valmeza.android.storemanager.roster.RosterScreens.dialogText;
import static com.valmeza.android.storemanager.roster.RosterScreens.rows;
import static com.valmeza.android.storemanager.roster.RosterScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.delegation.details.RSMDelegationDetailsAddEditActivity;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.roster.RosterScreens;
import com.valmeza.android.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** Job 73: the store's delegations listed, added, edited and deleted from the drawer's Delegation screen. */
@RunWith(RobolectricTestRunner.class)
public class DelegationTest {
    private StandInServer server;
    private RSMLandingActivity landing;
    private RecyclerView list;
    /**
     * The seeded array the server works on. The tests wait on its size and fields to confirm saves
     * and deletions on the server side.
     */
    private JsonArray delegations;

    @Before
    public void signedIn() throws Exception {
        server = StandIn.start();
        landing = RosterScreens.landing(server);
        // The seed file is loaded into the server's store before the screen opens, so the first
        // fetch returns these two delegations.
        delegations = server.store().seed("delegations.json").getAsJsonArray("delegations");
        Fragment screen = RosterScreens.open(landing, R.string.DELEGATION);
        list = screen.getView().findViewById(R.id.recyclerDelegationList);
        // Waiting for exactly two rows makes sure the list holds the seeded data before any row is
        // clicked.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    private RSMDelegationDetailsAddEditActivity open(String associate) {
        // RosterScreens.row finds the row whose text has the associate's name, and the click goes
        // to the item's whole-row view.
        click(RosterScreens.row(list, associate).findViewById(R.id.llWholeDelegationItem));
        return StandIn.next(RSMDelegationDetailsAddEditActivity.class);
    }

    @Test
    public void delegationsListedEditedAndDeleted() {
        // the delegator, the period, the reason, the delegate (or none)
        assertTrue(rows(list).get(0), rows(list).get(0).startsWith("Lee, Morgan") && rows(list).get(0).endsWith("Vacation Rivera, Alex"));
        assertTrue(rows(list).get(1), rows(list).get(1).startsWith("Patel, Jordan") && rows(list).get(1).endsWith("Training Not delegated"));
        RSMDelegationDetailsAddEditActivity edit = open("Lee, Morgan");
        // The notes field opens an editor. The text is typed there, confirmed with done, and only
        // then does save send the change.
        click(edit.findViewById(R.id.etNotes));
        ((TextView) edit.findViewById(R.id.editTextNotes)).setText("Back on Monday");
        click(edit.findViewById(R.id.btn_done));
        click(edit.findViewById(R.id.btn_save));
        // The first seeded delegation's notes field must hold the new text, which shows the save
        // reached the server.
        StandIn.await(() -> "Back on Monday".equals(delegations.get(0).getAsJsonObject().get("notes").getAsString()));

        RSMDelegationDetailsAddEditActivity delete = open("Patel, Jordan");
        click(delete.findViewById(R.id.btn_delete));
        // The deletion is checked on the server's array first, then on the list's own item count,
        // because the list refreshes after the server answers.
        StandIn.await(() -> delegations.size() == 1);
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
    }

    /** Adds a delegation without delegates for the associate, for today, with the reason. */
    private void add(String associate, String reason) {
        click(landing.findViewById(R.id.btn_add_delegation));
        RSMDelegationDetailsAddEditActivity add = StandIn.next(RSMDelegationDetailsAddEditActivity.class);
        click(add.findViewById(R.id.etAssociateName));
        choose(associate);
        click(add.findViewById(R.id.etReason));
        choose(reason);
        // Switching the delegate toggle saves the delegation without a delegate, as in the seeded
        // row that shows Not delegated.
        click(add.findViewById(R.id.delegateToggle));
        click(add.findViewById(R.id.btn_save));
    }

    @Test
    public void delegationAddedOnceADayPerAssociate() {
        click(landing.findViewById(R.id.btn_add_delegation));
        RSMDelegationDetailsAddEditActivity empty = StandIn.next(RSMDelegationDetailsAddEditActivity.class);
        click(empty.findViewById(R.id.btn_save));
        // Saving an empty form shows a dialog with the validation message, and no save request
        // reaches the server.
        assertTrue(dialogText(), dialogText().contains(empty.getString(R.string.R_1000000001262)));
        assertFalse(server.requests().toString().contains("associateDelegation/save"));

        // This associate already has a seeded delegation, so the server's refusal message must
        // appear and the array must stay at two entries.
        add("Lee, Morgan", "Training");
        StandIn.await(() -> text(landing.findViewById(android.R.id.content)).contains("already has a delegation for these dates"));
        assertEquals(2, delegations.size());

        add("Chen, Sam", "Training");
        // An associate with no delegation is accepted, which appends a third entry to the server's
        // array.
        StandIn.await(() -> delegations.size() == 3);
        JsonObject added = delegations.get(2).getAsJsonObject();
        assertEquals("assoc103", added.get("employeeId").getAsString());
        // The stored reason is the code TRN for the chosen Training reason, and the employee is
        // stored by ID, not by display name.
        assertEquals("TRN", added.get("reason").getAsString());
        StandIn.await(() -> list.getAdapter().getItemCount() == 3);
    }
}

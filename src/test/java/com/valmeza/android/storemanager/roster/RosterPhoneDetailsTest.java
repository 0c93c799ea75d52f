/*
 * Drives the phone layout of an associate's details under Robolectric, then checks what the
 * StandInServer's store holds after each read or edit. Each test signs in through
 * RosterScreens.landing and taps an associate's roster row to reach RSMRostersDetailsTabActivity.
 * Some tabs are opened in place and others through the "more" action sheet. The helpers read
 * records back from the store by person id or member name, so the assertions check what the server
 * saved, not only what the screen shows. Saves and loads finish after the click returns, so most
 * checks go through StandIn.await with a condition.
 */
package com.valmeza.android.storemanager.roster;

import static com.valmeza.android.storemanager.roster.RosterScreens.click;
import static com.valmeza.android.storemanager.roster.RosterScreens.dialogText;
import static com.valmeza.android.storemanager.roster.RosterScreens.layout;
import static com.valmeza.android.storemanager.roster.RosterScreens.rows;
import static com.valmeza.android.storemanager.roster.RosterScreens.text;
import static com.valmeza.android.storemanager.roster.RosterScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;
import java.util.List;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.roster.phone.RSMAlternateLocationUpdatePhoneActivity;
import com.valmeza.android.storemanager.roster.phone.RSMRosterOperationActivity;
import com.valmeza.android.storemanager.roster.phone.RSMSearchActivity;
import com.valmeza.android.storemanager.roster.phone.RSMRostersDetailsTabActivity;
import com.valmeza.android.storemanager.timecard.Pickers;
import com.valmeza.android.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** Jobs 61-70 on a phone: an associate's details tabs, read and edited against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RosterPhoneDetailsTest {
    /**
     * Started afresh for each test in signedIn and stopped in stop(); its store holds the seeded
     * JSON that the helpers below read back.
     */
    private StandInServer server;
    /**
     * Set in signedIn, and set again by profileSavedWithoutLoginRightKeepsLogin after that test
     * changes the login context.
     */
    private RSMLandingActivity landing;

    @Before
    public void signedIn() throws Exception {
        server = StandIn.start();
        // Turns RTA_INTEGRATION on in the seeded login context; this is done before landing() so
        // the change is already in the seed when the manager signs in.
        server.store().seed("login-context.json").getAsJsonObject("productFeatures").addProperty("RTA_INTEGRATION", "Y");
        landing = RosterScreens.landing(server);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /**
     * Scans the store's associates for the entry whose personId equals the argument. An unknown id
     * fails the test with an AssertionError carrying that id, so callers never get null.
     */
    private JsonObject associate(int personId) {
        for (JsonElement e : server.store().associates()) {
            if (e.getAsJsonObject().get("personId").getAsInt() == personId) return e.getAsJsonObject();
        }
        throw new AssertionError(personId);
    }

    /**
     * Reads one keyed object under a top-level member of roster.json, e.g. roster("people",
     * "1002") is person 1002's record. A missing key gives null, which the caller's next get turns
     * into a NullPointerException.
     */
    private JsonObject roster(String member, String key) {
        return server.store().seed("roster.json").getAsJsonObject(member).getAsJsonObject(key);
    }

    /**
     * Reads the array that a person-keyed member of roster.json, such as attributeValues or
     * certifications, holds for one person id. There is no empty fallback here, so a person
     * without an entry gives null.
     */
    private JsonArray ofPerson(String member, String personId) {
        return server.store().seed("roster.json").getAsJsonObject(member).getAsJsonArray(personId);
    }

    /**
     * Finds a list on a screen and returns only once its adapter is set and has at least one item,
     * so the rows read afterwards come from loaded data; a list that stays empty never returns.
     */
    private static RecyclerView list(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Job 61: the profile edited and saved; the photo deleted. */
    @Test
    public void profileSavedAndPhotoDeleted() {
        // phoneDetails opens the roster from the drawer and waits for both the list and
        // ROSTER_CONTEXT_DATA. It then taps the first row whose text starts with this name and
        // returns the details activity that the tap started.
        RSMRostersDetailsTabActivity details = RosterScreens.phoneDetails(landing, "Rivera, Alex");
        assertEquals("Rivera, Alex", ((TextView) details.findViewById(R.id.tv_associate_name)).getText().toString());
        // click() performs the click and then idles the main looper, so the screen is already in
        // edit mode when the name field is changed.
        click(details.findViewById(R.id.btn_edit));
        ((TextView) details.findViewById(R.id.displayNameTv)).setText("Rivera, Alexis");
        click(details.findViewById(R.id.btn_save));
        // The check is on the store, not the screen: associate 1002 is the one opened as Rivera,
        // Alex, and its stored name must now be the edited one.
        StandIn.await(() -> "Rivera, Alexis".equals(associate(1002).get("name").getAsString()));
        // The edit button showing again is the sign that the save has finished, and only then does
        // the photo part start.
        StandIn.await(() -> details.findViewById(R.id.btn_edit).getVisibility() == View.VISIBLE);

        click(details.findViewById(R.id.btn_delete_image));
        // btnPositive in the latest dialog confirms the deletion. Person 1002's stored
        // profileImageURL must then become an empty string.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive));
        StandIn.await(() -> roster("people", "1002").get("profileImageURL").getAsString().isEmpty());
    }

    /** Job 61: a manager who may not change the login saves the profile; the associate's login stays allowed. */
    @Test
    public void profileSavedWithoutLoginRightKeepsLogin() {
        // Sets EDIT to N for PROFILE_ALLOW_LOGIN in the seeded context. signedIn has already
        // landed with the old rights, so the landing is built again to sign in with the changed
        // ones.
        server.store().seed("login-context.json").getAsJsonObject("authorizedFunctions").getAsJsonObject("PROFILE_ALLOW_LOGIN").addProperty("EDIT", "N");
        landing = RosterScreens.landing(server);
        RSMRostersDetailsTabActivity details = RosterScreens.phoneDetails(landing, "Rivera, Alex");
        click(details.findViewById(R.id.btn_edit));
        ((TextView) details.findViewById(R.id.displayNameTv)).setText("Rivera, Alexis");
        click(details.findViewById(R.id.btn_save));
        StandIn.await(() -> "Rivera, Alexis".equals(associate(1002).get("name").getAsString()));
        // The stored loginStatus must still be Y: saving the profile without the right to change
        // the login must not clear it.
        assertEquals("Y", roster("people", "1002").get("loginStatus").getAsString());
    }

    /** Job 61: back on the first tab closes the details. */
    @Test
    public void backOnProfileTabCloses() {
        RSMRostersDetailsTabActivity details = RosterScreens.phoneDetails(landing, "Rivera, Alex");
        // Back is pressed while the first tab is still selected, so the activity itself is
        // expected to finish.
        details.onBackPressed();
        assertTrue(details.isFinishing());
    }

    /** Job 61: a profile without a last name is not sent. */
    @Test
    public void profileWithoutLastNameIsRefused() {
        RSMRostersDetailsTabActivity details = RosterScreens.phoneDetails(landing, "Rivera, Alex");
        // Counts the requests so far; sentSince then counts only the basicDetails requests made
        // after the save click.
        int sent = server.requests().size();
        click(details.findViewById(R.id.btn_edit));
        ((TextView) details.findViewById(R.id.lastNameTv)).setText("");
        click(details.findViewById(R.id.btn_save));
        // dialogText returns an empty string when no dialog has shown, and the dialog's text is
        // the failure message if the resource string is missing.
        assertTrue(dialogText(), dialogText().contains(details.getString(R.string.R_1000000001143)));
        assertEquals("Rivera", associate(1002).get("lastName").getAsString());
        // No basicDetails request went out at all, and the stored last name is still Rivera, so
        // the empty last name was stopped before sending.
        assertEquals(0, StandIn.sentSince(server, sent, "basicDetails"));
    }

    /** Job 62: the contact information and the first emergency contact edited and saved. */
    @Test
    public void contactAndEmergencyContactSaved() {
        RSMRostersDetailsTabActivity details = RosterScreens.phoneDetails(landing, "Rivera, Alex");
        TabLayout tabs = details.findViewById(R.id.rosterTabs);
        // Tab index 1 holds the contact fields; idle() runs the posted tab change before the email
        // field is looked up.
        tabs.getTabAt(1).select();
        RosterScreens.idle();
        // The email is filled after a load, so the field is awaited until it has text before its
        // exact value is compared.
        StandIn.await(() -> ((TextView) details.findViewById(R.id.contactEmailIdTV)).getText().length() > 0);
        assertEquals("alex.rivera@example.com", ((TextView) details.findViewById(R.id.contactEmailIdTV)).getText().toString());
        click(details.findViewById(R.id.btn_edit));
        ((TextView) details.findViewById(R.id.contactEmailIdTV)).setText("alex.r@example.com");
        click(details.findViewById(R.id.btn_save));
        StandIn.await(() -> "alex.r@example.com".equals(roster("contacts", "1002").get("emailId").getAsString()));

        // btnEmergencyInfo1 shows the first emergency contact on the same screen. Its name field
        // is awaited because it fills only after the switch.
        click(details.findViewById(R.id.btnEmergencyInfo1));
        StandIn.await(() -> "Dana Rivera".contentEquals(((TextView) details.findViewById(R.id.emergencyContactNameTv)).getText()));
        click(details.findViewById(R.id.btn_edit));
        ((TextView) details.findViewById(R.id.emergencyContactNameTv)).setText("Dana R. Rivera");
        click(details.findViewById(R.id.btn_save));
        StandIn.await(() -> "Dana R. Rivera".equals(roster("contacts", "1002").get("ec1Name").getAsString()));
        // The email saved first must still be in the record, so saving the emergency contact did
        // not send the old email back.
        assertEquals("alex.r@example.com", roster("contacts", "1002").get("emailId").getAsString());
    }

    /** Jobs 63, 64, 67: employment status, staff groups and leave balances read from the server. */
    @Test
    public void statusStaffGroupsAndBalancesShown() {
        RSMRostersDetailsTabActivity details = RosterScreens.phoneDetails(landing, "Rivera, Alex");
        // phoneTab taps ibMoreTabs, clicks the action-sheet entry with this title in the latest
        // dialog, and returns the RSMRosterOperationActivity that starts. The same class serves
        // each tab, and tv_title shows which one opened.
        RSMRosterOperationActivity status = RosterScreens.phoneTab(details, R.string.R_1000000000043);
        assertEquals(status.getString(R.string.R_1000000000043), ((TextView) status.findViewById(R.id.tv_title)).getText().toString());
        // rows() lays the list out at 1280 by 4000 and joins each row's visible text views with
        // spaces. Exactly one status row with this text is expected.
        assertEquals("[Active - PT 05/15/2018 - 12/31/2099]", rows(list(status, R.id.status_list)).toString());

        RSMRosterOperationActivity groups = RosterScreens.phoneTab(details, R.string.R_1000000000075);
        assertTrue(rows(list(groups, R.id.staff_group_list)).get(0).contains("Cashiers"));

        RSMRosterOperationActivity balances = RosterScreens.phoneTab(details, R.string.R_1000000000131);
        List<String> balanceRows = rows(list(balances, R.id.accrual_recycler));
        // The first balance row must begin with Vacation and contain 11.0; the whole row list is
        // the failure message.
        assertTrue(balanceRows.toString(), balanceRows.get(0).startsWith("Vacation") && balanceRows.get(0).contains("11.0"));
    }

    /** Job 65: an attribute value added. */
    @Test
    public void attributeAdded() {
        RSMRostersDetailsTabActivity details = RosterScreens.phoneDetails(landing, "Rivera, Alex");
        RSMRosterOperationActivity attributes = RosterScreens.phoneTab(details, R.string.R_1000000000709);
        // The one seeded attribute value shows as its value, name and date range in a single row.
        assertEquals("M Shirt size 05/15/2018 - 12/31/2099", rows(list(attributes, R.id.attribute_list)).get(0));
        click(attributes.findViewById(R.id.btn_add));
        // Tapping the name field starts RSMSearchActivity. A row is chosen there, and returnResult
        // delivers that choice back to the attributes screen before the value is typed.
        click(attributes.findViewById(R.id.attributeNameTv));
        RSMSearchActivity names = StandIn.next(RSMSearchActivity.class);
        click(RosterScreens.row(names.findViewById(R.id.associateList), "Forklift trained"));
        StandIn.returnResult(attributes, names);
        ((TextView) attributes.findViewById(R.id.attributeValueEdt)).setText("Y");
        click(attributes.findViewById(R.id.btn_save));
        // Person 1002 starts with one attribute value, so a second entry means the new one was
        // saved; the value is read at index 1.
        StandIn.await(() -> ofPerson("attributeValues", "1002").size() == 2);
        assertEquals("Y", ofPerson("attributeValues", "1002").get(1).getAsJsonObject().get("attributeValue").getAsString());
    }

    /** Job 65: an attribute's effective and end dates picked in its panel and saved with it. */
    @Test
    public void attributeDatesEdited() {
        RSMRostersDetailsTabActivity details = RosterScreens.phoneDetails(landing, "Rivera, Alex");
        RSMRosterOperationActivity attributes = RosterScreens.phoneTab(details, R.string.R_1000000000709);
        // The seeded row is opened and put into edit mode first. Each date field then opens a
        // picker, which Pickers.date sets to the given day.
        click(RosterScreens.row(list(attributes, R.id.attribute_list), "M Shirt size"));
        click(attributes.findViewById(R.id.btn_edit));
        click(attributes.findViewById(R.id.attributeEffDateTv));
        Pickers.date(LocalDate.of(2018, 5, 20));
        click(attributes.findViewById(R.id.attributeEndDateTv));
        Pickers.date(LocalDate.of(2099, 12, 30));
        int sent = server.requests().size();
        click(attributes.findViewById(R.id.btn_save));
        StandIn.await(() -> StandIn.sentSince(server, sent, "employeeAttribute/value.json") == 1);
        JsonObject saved = ofPerson("attributeValues", "1002").get(0).getAsJsonObject();
        // The store keeps each date as one integer with its year, month and day digits in that
        // order, as the expected values for the two picked days show.
        assertEquals(20180520, saved.get("effDate").getAsInt());
        assertEquals(20991230, saved.get("endDate").getAsInt());
    }

    /** Job 66: a certification chosen from the list, added, then the first one deleted; a period ending before it starts is not sent. */
    @Test
    public void certificationAddedAndDeleted() {
        RSMRostersDetailsTabActivity details = RosterScreens.phoneDetails(landing, "Rivera, Alex");
        ((TabLayout) details.findViewById(R.id.rosterTabs)).getTabAt(2).select();
        RosterScreens.idle();
        assertEquals("Food Handler 01/01/2024 - 12/31/2099", rows(list(details, R.id.certificationList)).get(0));
        click(details.findViewById(R.id.btn_add));
        click(details.findViewById(R.id.certificationEdt));
        // certificationEdt starts RSMCertificationListActivity. Forklift Operator is tapped there,
        // and the result is handed back to fill the form.
        RSMCertificationListActivity choices = StandIn.next(RSMCertificationListActivity.class);
        click(RosterScreens.row(choices.findViewById(R.id.associateList), "Forklift Operator"));
        StandIn.returnResult(details, choices);
        ((TextView) details.findViewById(R.id.startDateEdt)).setText("01/01/2026");
        ((TextView) details.findViewById(R.id.endDateEdt)).setText("12/31/2025");
        int sent = server.requests().size();
        click(details.findViewById(R.id.btn_save));
        assertTrue(dialogText(), dialogText().contains(details.getString(R.string.R_1000000000762)));
        assertEquals(0, StandIn.sentSince(server, sent, "associate/certification"));
        ((TextView) details.findViewById(R.id.endDateEdt)).setText("12/31/2027");
        click(details.findViewById(R.id.btn_save));
        StandIn.await(() -> ofPerson("certifications", "1002").size() == 2);
        JsonObject added = ofPerson("certifications", "1002").get(1).getAsJsonObject();
        assertEquals(2, added.get("awardType").getAsInt());
        // "20270101".substring(0, 4) is "2027" and is compared with the first four characters of
        // the stored endDate, so only the year is checked.
        assertEquals("20270101".substring(0, 4), added.get("endDate").getAsString().substring(0, 4));
        // The on-screen list is awaited until it shows both certifications, so the rows searched
        // below include the new one.
        StandIn.await(() -> list(details, R.id.certificationList).getAdapter().getItemCount() == 2);

        // The seeded Food Handler entry at index 0 is selected and deleted. What remains at index
        // 0 must be the added one, with awardType 2.
        click(RosterScreens.row(details.findViewById(R.id.certificationList), "Food Handler"));
        click(details.findViewById(R.id.btn_delete_cert));
        StandIn.await(() -> ofPerson("certifications", "1002").size() == 1);
        assertEquals(2, ofPerson("certifications", "1002").get(0).getAsJsonObject().get("awardType").getAsInt());
    }

    /** Job 68: the associate's availability requests listed, newest last. */
    @Test
    public void availabilityListed() {
        RSMRostersDetailsTabActivity details = RosterScreens.phoneDetails(landing, "Rivera, Alex");
        RSMRosterOperationActivity availability = RosterScreens.phoneTab(details, R.string.R_1000000000051);
        // The row list is the failure message; exactly two availability requests are expected.
        List<String> requests = rows(list(availability, R.id.availability_list));
        assertEquals(requests.toString(), 2, requests.size());
        assertTrue(requests.get(0), requests.get(0).contains("Approved by Lee, Morgan"));
        // The approved request comes first and the associate's own request last, which is the
        // "newest last" order.
        assertTrue(requests.get(1), requests.get(1).contains("Requested by Rivera, Alex"));
    }

    /** Job 69: the store an associate is released to this week, shown on the release tab. */
    @Test
    public void releaseShown() {
        // Patel, Jordan is the associate with a release seeded for this week.
        RSMRostersDetailsTabActivity details = RosterScreens.phoneDetails(landing, "Patel, Jordan");
        RSMRosterOperationActivity release = RosterScreens.phoneTab(details, R.string.R_1000000000398);
        // Waits until the visible content holds the release notes, which shows that the release
        // has loaded before the store field is read.
        StandIn.await(() -> text(release.findViewById(android.R.id.content)).contains("Inventory week"));
        // released_to_spinner is read as a TextView; it must show the target store's code and
        // name.
        assertEquals("0102 - Stand-in Store 102", ((TextView) release.findViewById(R.id.released_to_spinner)).getText().toString());
    }

    /** Job 70: an alternate work-location request listed and one of its stores taken out. */
    @Test
    public void alternateWorkLocationStoreRemoved() {
        // Chen, Sam is the associate seeded with an alternate work-location request.
        RSMRostersDetailsTabActivity details = RosterScreens.phoneDetails(landing, "Chen, Sam");
        RSMRosterOperationActivity locations = RosterScreens.phoneTab(details, R.string.R_1000000001281);
        RecyclerView requests = list(locations, R.id.alternate_work_loc_recycler);
        // The first request row must start with its district and then its one store.
        assertTrue(rows(requests).toString(), rows(requests).get(0).startsWith("District D01 0103 - Stand-in Store 103"));
        click(RosterScreens.row(requests, "District D01"));
        // Tapping the request starts RSMAlternateLocationUpdatePhoneActivity, which lists the
        // request's stores.
        RSMAlternateLocationUpdatePhoneActivity update = StandIn.next(RSMAlternateLocationUpdatePhoneActivity.class);
        View store = RosterScreens.row(list(update, R.id.location_recycler), "0103");
        // The delete button inside store 0103's row is clicked; the person-1003 shareRequests
        // array in the store must then empty.
        click(store.findViewById(R.id.btn_delete));
        // its last store gone, the request goes too
        StandIn.await(() -> ofPerson("shareRequests", "1003").size() == 0);
    }
}

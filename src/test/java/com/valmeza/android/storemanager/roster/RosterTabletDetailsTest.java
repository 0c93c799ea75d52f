/*
 * Drives the tablet layout of the associate details, which the sw800dp landscape qualifiers
 * select, through view, add, edit, delete and refusal flows, checked against the StandInServer's
 * store. tab() must run first in each test: it opens the associate from the tablet roster, selects
 * a tab by title and keeps the RSMRosterAssociateActivity in details, which fragmentView and
 * shown() then read. Several tests change the seeded JSON before tab() so the screen loads the
 * changed data. Others count requests before a save to prove that a refused form was never sent.
 */
package com.valmeza.android.storemanager.roster;

import static com.valmeza.android.storemanager.roster.RosterScreens.choose;
import static com.valmeza.android.storemanager.roster.RosterScreens.click;
import static com.valmeza.android.storemanager.roster.RosterScreens.rows;
import static com.valmeza.android.storemanager.roster.RosterScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.roster.tabFragments.RSMAlternateWorkLocationFragment;
import com.valmeza.android.storemanager.roster.tabFragments.RSMReportingManagerTabFragment;
import com.valmeza.android.storemanager.roster.tabFragments.RSMRosterAttributeTabFragment;
import com.valmeza.android.storemanager.roster.tabFragments.RSMRosterContactTabFragment;
import com.valmeza.android.storemanager.roster.tabFragments.RSMRosterDelegationFragment;
import com.valmeza.android.storemanager.roster.tabFragments.RSMRosterReleaseTabFragment;
import com.valmeza.android.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;

import java.io.FileOutputStream;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import standin.server.StandInServer;

/** Jobs 61, 62, 63, 64, 68, 69, 70, 71 on a tablet: the details tabs that add and change records on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class RosterTabletDetailsTest {
    /**
     * Started afresh in signedIn and stopped in stop(); helpers read the seeded JSON back from its
     * store.
     */
    private StandInServer server;
    private RSMLandingActivity landing;
    /**
     * Set by tab(); fragmentView, shown() and the side buttons all read it, so they work only
     * after tab() has run.
     */
    private RSMRosterAssociateActivity details;

    @Before
    public void signedIn() throws Exception {
        server = StandIn.start();
        // Turns ENABLE_REPORTING_HIERARCHY on in the seeded login context before landing() signs
        // in, so the sign-in sees the changed feature.
        server.store().seed("login-context.json").getAsJsonObject("productFeatures").addProperty("ENABLE_REPORTING_HIERARCHY", "Y");
        landing = RosterScreens.landing(server);
    }

    /**
     * tabletDetails taps the mainLL of the associate's row in the tablet roster and returns the
     * details activity. tabletTab then selects the tab whose custom-view text equals the title,
     * idles, and lays out the content at 1280 wide.
     */
    private View tab(String associate, int title) {
        details = RosterScreens.tabletDetails(landing, associate);
        return RosterScreens.tabletTab(details, title);
    }

    /**
     * Returns the laid-out view of the first fragment of this class among the details activity's
     * fragments. Laying it out gives its children sizes, so rows and text can be read. If no such
     * fragment was added, the test fails with the class as the message.
     */
    private View fragmentView(Class<?> type) {
        for (Fragment f : details.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return RosterScreens.layout(f.getView());
        }
        throw new AssertionError(type);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /**
     * A person with no entry under the member gets a new, empty JsonArray, so size() reads 0
     * instead of failing; adding to that array changes nothing in the store. A stored array is
     * returned as Gson holds it, so tests can grow it in place before the tab loads.
     */
    private JsonArray ofPerson(String member, String personId) {
        JsonObject byPerson = server.store().seed("roster.json").getAsJsonObject(member);
        return byPerson.has(personId) ? byPerson.getAsJsonArray(personId) : new JsonArray();
    }

    /**
     * Lays out the whole content view and joins its visible texts, so an inline message anywhere
     * on the details screen can be matched.
     */
    private String shown() {
        return text(RosterScreens.layout(details.findViewById(android.R.id.content)));
    }

    /** Job 61: a photo taken with the camera uploaded as the associate's profile picture. */
    @Test
    public void profilePhotoUploaded() throws Exception {
        // Chen, Sam is person 1003, whose stored record is checked at the end.
        View tab = tab("Chen, Sam", R.string.R_1000000000021);
        click(tab.findViewById(R.id.edit_pp_tv));
        // The latest dialog lists the photo options; the loop clicks each one whose text equals
        // the resource string. If none matches, nothing is clicked and the camera-intent check
        // below fails.
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = options.getListView();
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            if (details.getString(R.string.R_1000000000713).equals(choices.getAdapter().getItem(i).toString())) {
                Shadows.shadowOf(options).clickOnItem(i);
            }
        }
        RosterScreens.idle();
        // getNextStartedActivity returns the intent the app started, which must be the
        // image-capture action.
        Intent camera = Shadows.shadowOf(details.getApplication()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the camera writes its picture where it was asked to
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // A 40 by 30 PNG is written to the path given in EXTRA_OUTPUT, so a file is there when the
        // result comes back.
        try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result carries an empty data intent, so the picture exists only at the output path.
        Shadows.shadowOf(details).receiveResult(camera, Activity.RESULT_OK, new Intent());
        JsonObject person = server.store().seed("roster.json").getAsJsonObject("people").getAsJsonObject("1003");
        // Waits until person 1003's record gains profileImageBytes, then checks the attachment URL
        // built for that person.
        StandIn.await(() -> person.has("profileImageBytes"));
        assertEquals("/servlet/ViewAttachment?attachmentType=P&personId=1003", person.get("profileImageURL").getAsString());
    }

    /** Job 62: the contact section's email edited and saved; the first emergency contact stays as it was. */
    @Test
    public void contactSavedWithEmergencyContactKept() {
        tab("Rivera, Alex", R.string.R_1000000000708);
        // The contact fragment's own view is used because the email field and apply button live in
        // it.
        View contact = fragmentView(RSMRosterContactTabFragment.class);
        StandIn.await(() -> text(RosterScreens.layout(contact)).contains("alex.rivera@example.com"));
        // ib_side_btn sits on the activity, not the fragment, and is pressed before the email is
        // changed and applied.
        click(details.findViewById(R.id.ib_side_btn));
        ((TextView) contact.findViewById(R.id.email_id_et)).setText("alex.r@example.com");
        click(contact.findViewById(R.id.apply_btn));
        StandIn.await(() -> "alex.r@example.com".equals(contacts().get("emailId").getAsString()));
        // The first emergency contact's name must still be as seeded after only the email was
        // edited.
        assertEquals("Dana Rivera", contacts().get("ec1Name").getAsString());
    }

    /**
     * Reads person 1002's contact record from the store again on each call, so every check sees
     * the current stored state.
     */
    private JsonObject contacts() {
        return server.store().seed("roster.json").getAsJsonObject("contacts").getAsJsonObject("1002");
    }

    /** Job 63: a status's associate type changed and saved; a new status without its working days is not sent. */
    @Test
    public void statusTypeChanged() {
        View tab = tab("Rivera, Alex", R.string.R_1000000000043);
        RecyclerView statuses = tab.findViewById(R.id.recyclerStatusList);
        // Exactly one status is expected before the edit; its row is found by its start-date text.
        StandIn.await(() -> statuses.getAdapter() != null && statuses.getAdapter().getItemCount() == 1);
        click(RosterScreens.row(statuses, "05/15/2018"));
        click(details.findViewById(R.id.ib_side_btn));
        click(tab.findViewById(R.id.associateTypeET));
        // choose() finds the entry in the latest popup by exact text or prefix, then clicks the
        // nearest ancestor that has a click listener, or performs the ListView item click.
        choose("Full Time");
        // The current adapter is kept, so the wait below can see that the tab set a new one,
        // meaning it listed the statuses again after the save.
        RecyclerView.Adapter<?> before = statuses.getAdapter();
        click(tab.findViewById(R.id.btn_save_settings));
        // The stored status's empType must become F after Full Time is chosen.
        StandIn.await(() -> "F".equals(ofPerson("statuses", "1002").get(0).getAsJsonObject().get("empType").getAsString()));
        // the saved status shows, and the tab has listed the statuses again
        StandIn.await(() -> shown().contains("Status updated.") && statuses.getAdapter() != before);

        // ib_side_btn_plus starts a new status form. Saving it untouched must show this resource
        // string in a dialog, send no empstatus request, and leave one stored status.
        click(details.findViewById(R.id.ib_side_btn_plus));
        int sent = server.requests().size();
        click(tab.findViewById(R.id.btn_save_settings));
        assertTrue(RosterScreens.dialogText(), RosterScreens.dialogText().contains(details.getString(R.string.R_1000000001114)));
        assertEquals(0, StandIn.sentSince(server, sent, "empstatus"));
        assertEquals(1, ofPerson("statuses", "1002").size());
    }

    /** Job 64: a second staff group added; one the associate is already in is refused by the server. */
    @Test
    public void staffGroupAdded() {
        View tab = tab("Rivera, Alex", R.string.R_1000000000075);
        StandIn.await(() -> shown().contains("Cashiers"));
        click(details.findViewById(R.id.ib_side_btn_plus));
        click(tab.findViewById(R.id.storeTV));
        // Store 0101 and Cashiers name a group the associate is already in, so the server refuses
        // it and the stored count stays at 1.
        choose("0101");
        click(tab.findViewById(R.id.staffGroupTV));
        choose("Cashiers");
        click(tab.findViewById(R.id.saveBtn));
        StandIn.await(() -> shown().contains("already in this staff group"));
        assertEquals(1, ofPerson("staffGroups", "1002").size());
        click(tab.findViewById(R.id.staffGroupTV));
        // Only the staff group is changed; the store chosen before is kept for the second save.
        choose("Front End Leads");
        click(tab.findViewById(R.id.saveBtn));
        StandIn.await(() -> ofPerson("staffGroups", "1002").size() == 2);
        // The accepted group is appended after the existing one and stored with id SG11.
        assertEquals("SG11", ofPerson("staffGroups", "1002").get(1).getAsJsonObject().get("staffGroupId").getAsString());
    }

    /** Job 68: the pending availability request approved. */
    @Test
    public void availabilityApproved() {
        View tab = tab("Rivera, Alex", R.string.R_1000000000051);
        RecyclerView requests = tab.findViewById(R.id.side_nav_recycle_view);
        // Both requests must be listed, and the first must already be approved.
        StandIn.await(() -> requests.getAdapter() != null && requests.getAdapter().getItemCount() == 2);
        assertTrue(rows(requests).toString(), rows(requests).get(0).contains("Approved by"));
        // The row starting with Dec is the pending request; its main_ll child is clicked, not the
        // row itself.
        click(RosterScreens.row(requests, "Dec").findViewById(R.id.main_ll));
        click(tab.findViewById(R.id.btn_approve));
        // Scans requests.json for request 5001 and passes only once its status is A; if 5001 is
        // absent, the condition stays false.
        StandIn.await(() -> {
            for (com.google.gson.JsonElement r : server.store().seed("requests.json").getAsJsonArray("requests")) {
                if (r.getAsJsonObject().get("requestNo").getAsInt() == 5001) return "A".equals(r.getAsJsonObject().get("requestStatus").getAsString());
            }
            return false;
        });
    }

    /** Job 69: the associate released to another store for next week; the same week again is refused. */
    @Test
    public void releasedToAnotherStore() {
        View tab = tab("Rivera, Alex", R.string.R_1000000000398);
        // The store field must show text before the plus button is used, so the tab has loaded.
        StandIn.await(() -> ((TextView) tab.findViewById(R.id.released_to_spinner)).getText().length() > 0);
        click(details.findViewById(R.id.ib_side_btn_plus));
        releaseNextWeek(tab);
        // Person 1002 had no release, so a single stored entry is the added one, and it is for
        // unit 0102.
        StandIn.await(() -> ofPerson("releases", "1002").size() == 1);
        assertEquals("0102", ofPerson("releases", "1002").get(0).getAsJsonObject().get("unitId").getAsString());

        // The same form is filled and added again for the same week, which the server must refuse,
        // leaving one release.
        click(details.findViewById(R.id.ib_side_btn_plus));
        releaseNextWeek(tab);
        StandIn.await(() -> shown().contains("already released for these weeks"));
        assertEquals(1, ofPerson("releases", "1002").size());
    }

    /** Job 69: a release edited and applied without picking its reason again; its reason and notes stay. */
    @Test
    public void releaseEditedKeepsReason() {
        tab("Patel, Jordan", R.string.R_1000000000398);
        View tab = fragmentView(RSMRosterReleaseTabFragment.class);
        // Waits until the seeded release's reason shows as Coverage, so the form is loaded before
        // editing.
        StandIn.await(() -> "Coverage".contentEquals(((TextView) tab.findViewById(R.id.reason_tv)).getText()));
        click(details.findViewById(R.id.ib_side_btn));
        // Only the frequency is toggled; the reason is not picked again before apply.
        click(tab.findViewById(R.id.freq_2_tv));
        click(tab.findViewById(R.id.apply_btn));
        StandIn.await(() -> shown().contains("Release updated."));
        JsonObject release = ofPerson("releases", "1004").get(0).getAsJsonObject();
        // The stored reason code and notes must match the seed, so applying without re-picking
        // kept them.
        assertEquals("CV", release.get("reason").getAsString());
        assertEquals("Inventory week", release.get("notes").getAsString());
    }

    /** Job 69: a week-long release listed with its end date, six days after its start. */
    @Test
    public void releaseListedWithItsEndDate() {
        tab("Patel, Jordan", R.string.R_1000000000398);
        RecyclerView releases = fragmentView(RSMRosterReleaseTabFragment.class).findViewById(R.id.release_recycler);
        StandIn.await(() -> releases.getAdapter() != null && releases.getAdapter().getItemCount() == 1);
        View row = RosterScreens.row(releases, details.getString(R.string.R_1000000000217));
        DateTimeFormatter shown = DateTimeFormatter.ofPattern("MM/dd/yyyy");
        // replaceAll(".* ", "") removes everything up to the last space, leaving the MM/dd/yyyy
        // start date that follows the label.
        String start = ((TextView) row.findViewById(R.id.eff_date_tv)).getText().toString().replaceAll(".* ", "");
        // The end column must show the same label and a date six days after the start, so a
        // week-long release counts its first and last day.
        assertEquals(details.getString(R.string.R_1000000000217) + " " + LocalDate.parse(start, shown).plusDays(6).format(shown),
                ((TextView) row.findViewById(R.id.end_date_tv)).getText().toString());
    }

    /** Job 69: in a release list longer than its pane, a release further down chosen and then the first; only that one stays marked. */
    @Test
    public void releaseChosenFurtherDown() {
        JsonArray seeded = ofPerson("releases", "1004");
        // Seven deep copies of the first release are appended to the stored array before the tab
        // opens, so eight rows load, more than the pane shows.
        for (int i = 0; i < 7; i++) seeded.add(seeded.get(0).deepCopy());
        tab("Patel, Jordan", R.string.R_1000000000398);
        RecyclerView releases = fragmentView(RSMRosterReleaseTabFragment.class).findViewById(R.id.release_recycler);
        StandIn.await(() -> releases.getAdapter() != null && releases.getAdapter().getItemCount() == 8);
        // Scrolling and idling put row 7 on screen, so findViewHolderForAdapterPosition returns a
        // holder for it.
        releases.scrollToPosition(7);
        RosterScreens.idle();
        click(releases.findViewHolderForAdapterPosition(7).itemView);
        releases.scrollToPosition(0);
        RosterScreens.idle();
        // Row 0 is chosen after row 7, so it must get a background; once row 7 is shown again, its
        // background must be null.
        click(releases.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(releases.findViewHolderForAdapterPosition(0).itemView.getBackground() != null);
        releases.scrollToPosition(7);
        RosterScreens.idle();
        assertEquals(null, releases.findViewHolderForAdapterPosition(7).itemView.getBackground());
    }

    /** Job 69: a release running this week listed first, with next week's below it further down; only the first is marked active. */
    @Test
    public void onlyTheRunningReleaseMarkedActive() {
        JsonArray seeded = ofPerson("releases", "1004");
        for (int i = 0; i < 7; i++) seeded.add(seeded.get(0).deepCopy());
        // Only the first seeded release gets effDay 0; the seven copies keep the seeded value, so
        // only row 0 should show active_tv.
        seeded.get(0).getAsJsonObject().addProperty("effDay", 0);
        tab("Patel, Jordan", R.string.R_1000000000398);
        RecyclerView releases = fragmentView(RSMRosterReleaseTabFragment.class).findViewById(R.id.release_recycler);
        StandIn.await(() -> releases.getAdapter() != null && releases.getAdapter().getItemCount() == 8);
        releases.scrollToPosition(0);
        RosterScreens.idle();
        assertEquals(View.VISIBLE, releases.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.active_tv).getVisibility());
        releases.scrollToPosition(7);
        RosterScreens.idle();
        assertEquals(View.GONE, releases.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.active_tv).getVisibility());
    }

    /** Job 65: in an attribute list longer than the screen, a row further down opened and then another; only that one stays open. */
    @Test
    public void attributeOpenedFurtherDown() {
        JsonArray values = ofPerson("attributeValues", "1002");
        // Ninety-nine copies of the seeded value give 100 attribute rows, more than the screen
        // shows.
        for (int i = 0; i < 99; i++) values.add(values.get(0).deepCopy());
        tab("Rivera, Alex", R.string.R_1000000000709);
        RecyclerView attributes = fragmentView(RSMRosterAttributeTabFragment.class).findViewById(R.id.attributeRecycler);
        StandIn.await(() -> attributes.getAdapter() != null && attributes.getAdapter().getItemCount() == 100);
        attributes.scrollToPosition(99);
        // rows() measures and lays out the list after the scroll, so a holder exists for position
        // 99 before it is read.
        rows(attributes);
        View last = attributes.findViewHolderForAdapterPosition(99).itemView;
        click(last);
        rows(attributes);
        View before = attributes.findViewHolderForAdapterPosition(98).itemView;
        click(before);
        // After row 98 is opened, row 99 must hide its top border and only row 98 show one.
        assertEquals(View.GONE, last.findViewById(R.id.border_top).getVisibility());
        assertEquals(View.VISIBLE, before.findViewById(R.id.border_top).getVisibility());
    }

    /** Fills the release form for store 0102, next week's Tuesday, for coverage, and adds it. */
    private void releaseNextWeek(View tab) {
        ((Spinner) tab.findViewById(R.id.end_week_spinner)).setSelection(1);
        // Idling lets the end-week spinner handle its selection of index 1 before the frequency,
        // store and reason are set.
        RosterScreens.idle();
        click(tab.findViewById(R.id.freq_2_tv));
        click(tab.findViewById(R.id.released_to_spinner));
        // Store 0102 is picked from the drop-down that opens from released_to_spinner.
        choose("0102");
        click(tab.findViewById(R.id.reason_spinner));
        choose("Coverage");
        // The release is added with the end week, frequency, store and reason set above.
        click(tab.findViewById(R.id.add_btn));
    }

    /** Job 70: an alternate work-location request opened, a store not yet decided labelled Requested, and one of its stores taken out; a new request without a description or stores is refused. */
    @Test
    public void alternateWorkLocationStoreRemoved() {
        tab("Chen, Sam", R.string.R_1000000001281);
        View requests = fragmentView(RSMAlternateWorkLocationFragment.class);
        StandIn.await(() -> text(RosterScreens.layout(requests)).contains("District D01"));
        // withText finds the first visible view whose text is exactly District D01; clicking it
        // starts the update activity.
        click(RosterScreens.withText(requests, "District D01"));
        RSMAlternateLocationUpdateActivity update = StandIn.next(RSMAlternateLocationUpdateActivity.class);
        RecyclerView stores = update.findViewById(R.id.location_recycler);
        StandIn.await(() -> stores.getAdapter() != null && stores.getAdapter().getItemCount() == 1);
        // a store not yet decided (N) is labelled as requested, as in the list
        assertEquals("Requested", ((TextView) RosterScreens.row(stores, "0103").findViewById(R.id.status_tv)).getText().toString());
        // Store 0103 is the request's only store, so deleting it must empty person 1003's stored
        // shareRequests.
        click(RosterScreens.row(stores, "0103").findViewById(R.id.btn_delete));
        JsonArray shared = ofPerson("shareRequests", "1003");
        // its last store gone, the request goes too
        StandIn.await(() -> shared.size() == 0);

        // ib_side_btn_plus starts RSMAlternateLocationTabActivity for a new request, which is
        // saved with nothing filled in.
        click(details.findViewById(R.id.ib_side_btn_plus));
        RSMAlternateLocationTabActivity add = StandIn.next(RSMAlternateLocationTabActivity.class);
        int sent = server.requests().size();
        click(RosterScreens.layout(add.findViewById(android.R.id.content)).findViewById(R.id.btn_save));
        // dialogsText joins every dialog shown so far, so the message is found even if another
        // dialog showed after it.
        assertTrue(RosterScreens.dialogsText(), RosterScreens.dialogsText().contains(add.getString(R.string.R_1000000001035)));
        // the form is not sent
        RosterScreens.idle();
        // No sharerequests/add request went out after the count, and person 1003 still has no
        // stored requests.
        assertEquals(0, StandIn.sentSince(server, sent, "sharerequests/add"));
        assertEquals(0, ofPerson("shareRequests", "1003").size());
    }

    /** Job 71: the associate's reporting managers shown; a manager added for a new category, a second one for a category refused. */
    @Test
    public void reportingManagerAdded() {
        tab("Rivera, Alex", R.string.R_1000000000100);
        RecyclerView managers = fragmentView(RSMReportingManagerTabFragment.class).findViewById(R.id.reportingManagerRV);
        // Two managers are seeded, and the first row must name Lee, Morgan.
        StandIn.await(() -> managers.getAdapter() != null && managers.getAdapter().getItemCount() == 2);
        assertTrue(rows(managers).toString(), rows(managers).get(0).contains("Lee, Morgan"));
        // The stored hierarchy array is taken once and checked after each add.
        JsonArray hierarchy = server.store().seed("delegations.json").getAsJsonArray("reportingHierarchy");
        // Operations already has a manager for this associate, so adding Chen, Sam there must show
        // the refusal and leave two entries.
        addManager("Operations", "Chen, Sam");
        StandIn.await(() -> text(details.findViewById(android.R.id.content)).contains("already has a manager in this category"));
        assertEquals(2, hierarchy.size());

        // Training has no manager yet, so the add is kept as the third entry, linking category
        // TRN, manager E1003 (the chosen Chen, Sam) and employee E1002.
        addManager("Training", "Chen, Sam");
        StandIn.await(() -> hierarchy.size() == 3);
        JsonObject added = hierarchy.get(2).getAsJsonObject();
        assertEquals("TRN", added.get("categoryId").getAsString());
        assertEquals("E1003", added.get("managerEntityId").getAsString());
        assertEquals("E1002", added.get("employeeId").getAsString());
    }

    /** Job 71: a manager picked from the associates is dropped when the type is switched to profile, so none is saved. */
    @Test
    public void reportingManagerTypeSwitchedAfterPick() {
        tab("Rivera, Alex", R.string.R_1000000000100);
        JsonArray hierarchy = server.store().seed("delegations.json").getAsJsonArray("reportingHierarchy");
        click(details.findViewById(R.id.ib_side_btn_plus));
        RSMAddEditReportingManagerActicvity add = StandIn.next(RSMAddEditReportingManagerActicvity.class);
        click(add.findViewById(R.id.categoryET));
        choose("Training");
        // The manager list fills after a load, so the field is clicked again on each check until
        // its popup lists Chen, Sam.
        StandIn.await(() -> {
            click(add.findViewById(R.id.selectedOptionET));
            return text(RosterScreens.layout(org.robolectric.Shadows.shadowOf(add.getApplication()).getLatestPopupWindow().getContentView())).contains("Chen, Sam");
        });
        choose("Chen, Sam");
        // profileRB is chosen after the manager was picked, so the save below is expected to send
        // no manager.
        click(add.findViewById(R.id.profileRB));
        click(add.findViewById(R.id.btn_save));
        // Once a reportingHierarchy/add request has gone out, the stored hierarchy must still have
        // two entries.
        StandIn.await(() -> server.requests().toString().contains("reportingHierarchy/add"));
        RosterScreens.idle();
        assertEquals(2, hierarchy.size());
    }

    /** Adds a reporting manager of a category through the add screen, from today. */
    private void addManager(String category, String manager) {
        // The same add screen as above; the category is chosen first, and the manager field is
        // then polled until its popup lists the manager.
        click(details.findViewById(R.id.ib_side_btn_plus));
        RSMAddEditReportingManagerActicvity add = StandIn.next(RSMAddEditReportingManagerActicvity.class);
        click(add.findViewById(R.id.categoryET));
        choose(category);
        StandIn.await(() -> {
            click(add.findViewById(R.id.selectedOptionET));
            return text(RosterScreens.layout(org.robolectric.Shadows.shadowOf(add.getApplication()).getLatestPopupWindow().getContentView())).contains(manager);
        });
        choose(manager);
        // The save is not awaited here; callers wait for either the refusal text or the stored
        // hierarchy to grow.
        click(add.findViewById(R.id.btn_save));
    }

    /** Job 71: the delegations an associate made, on the associate's delegation tab. */
    @Test
    public void associateDelegationsShown() {
        // Lee, Morgan is the associate with one delegation seeded.
        tab("Lee, Morgan", R.string.R_1000000000024);
        RecyclerView delegations = fragmentView(RSMRosterDelegationFragment.class).findViewById(R.id.recyclerDelegationList);
        StandIn.await(() -> delegations.getAdapter() != null && delegations.getAdapter().getItemCount() == 1);
        // The single row must end with the reason and the delegate's name.
        assertTrue(rows(delegations).toString(), rows(delegations).get(0).endsWith("Vacation Rivera, Alex"));
    }

    /** A delegation whose delegate acts in a function the store no longer offers opens, the function named by its id. */
    @Test
    public void delegationOfAnUnofferedFunctionOpens() {
        // The first delegation's first delegatee has its functionId set to PAYROLL before the tab
        // opens, so the screen loads the changed delegation.
        server.store().seed("delegations.json").getAsJsonArray("delegations").get(0).getAsJsonObject().getAsJsonArray("delegateeDetails").get(0).getAsJsonObject().addProperty("functionId", "PAYROLL");
        tab("Lee, Morgan", R.string.R_1000000000024);
        RecyclerView delegations = fragmentView(RSMRosterDelegationFragment.class).findViewById(R.id.recyclerDelegationList);
        StandIn.await(() -> delegations.getAdapter() != null && delegations.getAdapter().getItemCount() == 1);
        // llWholeDelegationItem is the part of the row that opens RSMDelegationDetailsActivity.
        click(delegations.getChildAt(0).findViewById(R.id.llWholeDelegationItem));
        RecyclerView functions = StandIn.next(RSMDelegationDetailsActivity.class).findViewById(R.id.delegationDetailsRecycler);
        // The first function row must start with the raw id PAYROLL.
        assertTrue(rows(functions).toString(), rows(functions).get(0).startsWith("PAYROLL"));
    }
}

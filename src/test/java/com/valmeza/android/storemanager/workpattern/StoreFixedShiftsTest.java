/*
 * Drives the store fixed shifts screens through the app's own views and then checks what the
 * server's store holds afterwards. Each test starts from openStoreFixedShifts, which signs in,
 * opens Work patterns and switches to the store fixed shifts function, and stop ends the server
 * after each test. The helpers open the add screen, fill in a new template, or open the Assign tab
 * of Morning registers. templates reads the genericTemplates array that saves change. Outcomes are
 * checked both in that JSON and in the text awaited on the list view.
 */
package com.valmeza.android.storemanager.workpattern;

import static com.valmeza.android.storemanager.workpattern.WorkPatterns.awaitText;
import static com.valmeza.android.storemanager.workpattern.WorkPatterns.click;
import static com.valmeza.android.storemanager.workpattern.WorkPatterns.day;
import static com.valmeza.android.storemanager.workpattern.WorkPatterns.dialog;
import static com.valmeza.android.storemanager.workpattern.WorkPatterns.pick;
import static com.valmeza.android.storemanager.workpattern.WorkPatterns.tab;
import static com.valmeza.android.storemanager.workpattern.WorkPatterns.tap;
import static com.valmeza.android.storemanager.workpattern.WorkPatterns.template;
import static com.valmeza.android.storemanager.workpattern.WorkPatterns.ymd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.workpattern.store_fixed_shifts.RSMStoreFixedShiftsFragment;
import com.valmeza.android.storemanager.workpattern.store_fixed_shifts.add_store_fixed_shift.RSMAddStoreFixedShiftTemplateActivity;
import com.valmeza.android.storemanager.workpattern.store_fixed_shifts.details.RSMStoreFixedShiftsDetailsTabActivity;
import com.valmeza.android.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/** Job 104: the store fixed shifts, reached from the Work patterns functions: added, and assigned to associates. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class StoreFixedShiftsTest {
    /**
     * Started again for each test; template lookups read its store.
     */
    private StandInServer server;
    /**
     * Root view of the store fixed shifts list; the messages shown after assigning are also
     * awaited under it.
     */
    private View list;

    @Before
    public void openStoreFixedShifts() throws Exception {
        server = StandIn.start();
        RSMLandingActivity landing = WorkPatterns.landing(server);
        // Waiting for an associate's name makes sure the first Work patterns screen has loaded
        // before its functions drop-down is used.
        awaitText(WorkPatterns.openWorkPatterns(landing).getView(), "Rivera, Alex");
        list = WorkPatterns.function(landing, R.id.ll_store_fixed_shifts).getView();
        assertTrue(WorkPatterns.shown(landing) instanceof RSMStoreFixedShiftsFragment);
        // Morning registers is held by the server, so its row appearing means the list data has
        // arrived.
        awaitText(list, "Morning registers");
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    @Test
    public void addStoreFixedShift() {
        // "2" is matched as the drop-down's text, and the save is expected to store it as the
        // number 2 in rotations.
        RSMAddStoreFixedShiftTemplateActivity add = fillNew("2");
        tap(add.findViewById(R.id.btn_save));
        // The store is read only after the add screen finishes, once the save has gone through.
        StandIn.await(add::isFinishing);
        JsonObject created = null;
        // Scans every template and keeps the last one named Evening registers; if none matches,
        // created stays null.
        for (JsonElement e : templates()) {
            if ("Evening registers".equals(e.getAsJsonObject().get("templateName").getAsString())) created = e.getAsJsonObject();
        }
        // The Cashiers pick is expected to be stored as staff group SG10.
        assertEquals("SG10", created.get("staffGroupId").getAsString());
        assertEquals(2, created.get("rotations").getAsInt());
        // effDate is an int of yyyyMMdd digits, and ymd(0) is the first day of the current week in
        // that form.
        assertEquals(ymd(0), created.get("effDate").getAsInt());
        awaitText(list, "Evening registers");
    }

    @Test
    public void clusterOffAgainResolvesToOneAssociate() {
        RSMAddStoreFixedShiftTemplateActivity add = fillNew("1");
        // Two taps leave the cluster toggle as it started, so the saved template must resolve to a
        // single associate.
        tap(add.findViewById(R.id.clusterToggle));
        tap(add.findViewById(R.id.clusterToggle));
        tap(add.findViewById(R.id.btn_save));
        StandIn.await(add::isFinishing);
        // The new template is expected to be appended to the array, so it is taken as the last
        // element.
        JsonObject created = templates().get(templates().size() - 1).getAsJsonObject();
        assertEquals("Evening registers", created.get("templateName").getAsString());
        assertEquals("RESOLVE_TO_SINGLE_ASSOCIATE", created.get("resolveType").getAsString());
    }

    @Test
    public void addChecksName() {
        RSMAddStoreFixedShiftTemplateActivity add = openAdd();
        tap(add.findViewById(R.id.btn_save));
        // With no name entered, saving shows a dialog with this message instead of closing.
        assertTrue(dialog().contains(add.getString(R.string.R_1000000000812)));
        // Three is the count the server starts with, so the refused save added nothing.
        assertEquals(3, templates().size());
    }

    @Test
    public void copyShiftsFromAnotherStoreFixedShift() {
        click(list, "Holiday registers");
        RSMStoreFixedShiftsDetailsTabActivity details = StandIn.next(RSMStoreFixedShiftsDetailsTabActivity.class);
        // The tab is found by its label string, and its page holds the copy-from form.
        View copyFrom = tab(details, R.string.R_1000000000783).getView();
        pick(copyFrom.findViewById(R.id.etTemplateName), "Morning registers");
        tap(copyFrom.findViewById(R.id.btn_save));
        StandIn.await(details::isFinishing);
        // The opened template, 6003, gains the one shift of the source, starting at 420, while the
        // source, 6001, still has a single shift.
        JsonArray shifts = template(server, "genericTemplates", 6003).getAsJsonArray("shifts");
        assertEquals(1, shifts.size());
        assertEquals(420, shifts.get(0).getAsJsonObject().get("startTime").getAsInt());
        assertEquals(1, template(server, "genericTemplates", 6001).getAsJsonArray("shifts").size());
    }

    @Test
    public void assignToAssociate() {
        View assign = assignTab();
        pick(assign.findViewById(R.id.etEmployee), "Chen, Sam");
        ((EditText) assign.findViewById(R.id.etEffectiveDate)).setText(day(7, "MM/dd/yyyy"));
        ((EditText) assign.findViewById(R.id.etEndDate)).setText(day(34, "MM/dd/yyyy"));
        // Both dates were typed as MM/dd/yyyy text: 7 and 34 days after this week's start.
        tap(assign.findViewById(R.id.btn_assign));
        awaitText(list, "Chen, Sam was assigned.");
        // Index 1 is the new period, after the one assignment that template 6001 already holds.
        JsonObject period = template(server, "genericTemplates", 6001).getAsJsonArray("templateAssignments").get(1).getAsJsonObject();
        // 1003 is the person id the server holds for Chen, Sam.
        assertEquals(1003, period.get("personId").getAsInt());
        assertEquals(ymd(7), period.get("effDate").getAsInt());
        assertEquals(ymd(34), period.get("endDate").getAsInt());
    }

    @Test
    public void assignChecksFieldsAndRefusal() {
        View assign = assignTab();
        tap(assign.findViewById(R.id.btn_assign));
        // Assigning with no associate or dates shows this message in a dialog.
        assertTrue(dialog().contains(list.getContext().getString(R.string.R_1000000002869)));
        // Rivera, Alex works this template already
        pick(assign.findViewById(R.id.etEmployee), "Rivera, Alex");
        ((EditText) assign.findViewById(R.id.etEffectiveDate)).setText(day(7, "MM/dd/yyyy"));
        ((EditText) assign.findViewById(R.id.etEndDate)).setText(day(34, "MM/dd/yyyy"));
        tap(assign.findViewById(R.id.btn_assign));
        // The overlapping period is refused with this message, and the template still holds only
        // its one assignment.
        awaitText(list, "Rivera, Alex is already assigned in these dates.");
        assertEquals(1, template(server, "genericTemplates", 6001).getAsJsonArray("templateAssignments").size());
    }

    private RSMAddStoreFixedShiftTemplateActivity openAdd() {
        tap(list.findViewById(R.id.btn_add));
        // The add screen is a new activity, which StandIn.next returns once it has started.
        return StandIn.next(RSMAddStoreFixedShiftTemplateActivity.class);
    }

    /** Opens the add screen with "Evening registers" for the Cashiers and the given rotations filled in. */
    private RSMAddStoreFixedShiftTemplateActivity fillNew(String rotations) {
        RSMAddStoreFixedShiftTemplateActivity add = openAdd();
        tap(add.findViewById(R.id.etName));
        ((EditText) add.findViewById(R.id.etName)).setText("Evening registers");
        pick(add.findViewById(R.id.etStaffGroup), "Cashiers");
        // Rotations is picked by its text, which is why callers pass it as a String.
        pick(add.findViewById(R.id.etRotations), rotations);
        return add;
    }

    private View assignTab() {
        click(list, "Morning registers");
        RSMStoreFixedShiftsDetailsTabActivity details = StandIn.next(RSMStoreFixedShiftsDetailsTabActivity.class);
        // Returns the page of the tab with that label on the details screen of Morning registers.
        return tab(details, R.string.R_1000000001301).getView();
    }

    private JsonArray templates() {
        // Read afresh on each call, so it reflects whatever the app has saved so far.
        return server.store().seed("workpattern.json").getAsJsonArray("genericTemplates");
    }
}

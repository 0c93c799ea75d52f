/*
 * Checks shift templates and criteria templates, each opened from a Work patterns function, on a
 * phone-sized screen. Setup waits for the Work patterns list to load. Each test then switches
 * function through WorkPatterns.function and checks which fragment is shown, adds or edits a
 * template on its own screen, and reads the result from the server's workpattern.json seed.
 * shiftTemplates returns the shift template list once it has loaded, openAdd opens the add screen
 * from a list, and named finds a stored template by its templateName.
 */
package com.valmeza.android.storemanager.workpattern;

import static com.valmeza.android.storemanager.workpattern.WorkPatterns.awaitText;
import static com.valmeza.android.storemanager.workpattern.WorkPatterns.click;
import static com.valmeza.android.storemanager.workpattern.WorkPatterns.dialog;
import static com.valmeza.android.storemanager.workpattern.WorkPatterns.pick;
import static com.valmeza.android.storemanager.workpattern.WorkPatterns.tab;
import static com.valmeza.android.storemanager.workpattern.WorkPatterns.tap;
import static com.valmeza.android.storemanager.workpattern.WorkPatterns.template;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.workpattern.criteria_template.RSMCriteriaTemplateFragment;
import com.valmeza.android.storemanager.workpattern.criteria_template.details.RSMCriteriaTemplateDetailsTabActivity;
import com.valmeza.android.storemanager.workpattern.shift_template.RSMShiftTemplateFragment;
import com.valmeza.android.storemanager.workpattern.shift_template.add_shift_template.RSMAddShiftTemplateActivity;
import com.valmeza.android.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/** Job 103: shift templates and criteria templates, reached from the Work patterns functions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ShiftAndCriteriaTemplatesTest {
    private StandInServer server;
    private RSMLandingActivity landing;

    @Before
    public void openWorkPatterns() throws Exception {
        server = StandIn.start();
        landing = WorkPatterns.landing(server);
        awaitText(WorkPatterns.openWorkPatterns(landing).getView(), "Rivera, Alex");
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    @Test
    public void addShiftTemplate() {
        View list = shiftTemplates();
        RSMAddShiftTemplateActivity add = openAdd(list);
        ((EditText) add.findViewById(R.id.etName)).setText("Weekend close");
        pick(add.findViewById(R.id.etStaffGroup), "Cashiers");
        RecyclerView days = add.findViewById(R.id.applicableDaysRV);
        // Both buttons are on the first applicable-days row. Choosing Sunday and Saturday is
        // stored as applicableDays [0,6].
        tap(days.getChildAt(0).findViewById(R.id.btn_copy_sun));
        tap(days.getChildAt(0).findViewById(R.id.btn_copy_sat));
        pick(add.findViewById(R.id.shiftStartModifierET), "Before");
        pick(add.findViewById(R.id.shiftStartEventET), "Store close");
        pick(add.findViewById(R.id.shiftEndModifierET), "After");
        pick(add.findViewById(R.id.shiftEndEventET), "Store close");
        // The start and end are each made of a modifier and an event picked from lists.
        tap(add.findViewById(R.id.btn_save));
        StandIn.await(add::isFinishing);
        JsonObject created = named("shiftTemplates", "Weekend close");
        // The picked names are stored as codes: Cashiers becomes SG10, and "Before Store close"
        // becomes start code ST02.
        assertEquals("SG10", created.get("staffGroupId").getAsString());
        assertEquals("[0,6]", created.get("applicableDays").toString());
        assertEquals("ST02", created.getAsJsonObject("shift").get("startTimeCode").getAsString());
        awaitText(list, "Weekend close");
    }

    @Test
    public void addShiftTemplateChecksNameAndRefusal() {
        View list = shiftTemplates();
        RSMAddShiftTemplateActivity add = openAdd(list);
        // An empty name stops the save at the name check, with this string resource.
        tap(add.findViewById(R.id.btn_save));
        assertTrue(dialog().contains(add.getString(R.string.R_1000000000812)));
        // a template of that name exists
        ((EditText) add.findViewById(R.id.etName)).setText("Register 8-4");
        pick(add.findViewById(R.id.etStaffGroup), "Cashiers");
        tap(((RecyclerView) add.findViewById(R.id.applicableDaysRV)).getChildAt(0).findViewById(R.id.btn_copy_mon));
        pick(add.findViewById(R.id.shiftStartModifierET), "After");
        pick(add.findViewById(R.id.shiftStartEventET), "Store open");
        pick(add.findViewById(R.id.shiftEndModifierET), "Before");
        pick(add.findViewById(R.id.shiftEndEventET), "Store close");
        tap(add.findViewById(R.id.btn_save));
        // Register 8-4 already exists, so the server refuses the save. The shift template count
        // stays at 3.
        awaitText(list, "A template named Register 8-4 already exists.");
        assertEquals(3, server.store().seed("workpattern.json").getAsJsonArray("shiftTemplates").size());
    }

    @Test
    public void renameAndLockCriteriaTemplate() {
        View list = WorkPatterns.function(landing, R.id.ll_criteria_template).getView();
        // The function click must replace the shown fragment with the criteria template list.
        assertTrue(WorkPatterns.shown(landing) instanceof RSMCriteriaTemplateFragment);
        awaitText(list, "Minor cashier");
        click(list, "Minor cashier");
        RSMCriteriaTemplateDetailsTabActivity details = StandIn.next(RSMCriteriaTemplateDetailsTabActivity.class);
        View basic = tab(details, R.string.R_1000000000778).getView();
        // The name field is tapped before its text is changed, the same way a user would edit it.
        tap(basic.findViewById(R.id.etTemplateName));
        ((EditText) basic.findViewById(R.id.etTemplateName)).setText("Minor cashier evenings");
        tap(basic.findViewById(R.id.btn_save));
        // The rename is stored on criteria template 3001, and the list then shows the new name.
        StandIn.await(details::isFinishing);
        assertEquals("Minor cashier evenings", template(server, "criteriaTemplates", 3001).get("templateName").getAsString());
        awaitText(list, "Minor cashier evenings");

        // The row is reopened by its new name, so this step also checks that the list refreshed.
        click(list, "Minor cashier evenings");
        details = StandIn.next(RSMCriteriaTemplateDetailsTabActivity.class);
        tap(tab(details, R.string.R_1000000000773).getView().findViewById(R.id.tvLockShifts));
        StandIn.await(details::isFinishing);
        // A criteria template holds a single shift object, which is now locked ("L").
        assertEquals("L", template(server, "criteriaTemplates", 3001).getAsJsonObject("shift").get("lockStatus").getAsString());
    }

    private View shiftTemplates() {
        View list = WorkPatterns.function(landing, R.id.ll_shift_template).getView();
        assertTrue(WorkPatterns.shown(landing) instanceof RSMShiftTemplateFragment);
        awaitText(list, "Register 8-4");
        return list;
    }

    private static RSMAddShiftTemplateActivity openAdd(View list) {
        tap(list.findViewById(R.id.btn_add));
        return StandIn.next(RSMAddShiftTemplateActivity.class);
    }

    private JsonObject named(String collection, String name) {
        for (JsonElement e : server.store().seed("workpattern.json").getAsJsonArray(collection)) {
            // Unlike templateOf in the associate tests, a missing name fails the test here at
            // once, with the name in the message.
            if (name.equals(e.getAsJsonObject().get("templateName").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError(name + " is not on the server");
    }
}

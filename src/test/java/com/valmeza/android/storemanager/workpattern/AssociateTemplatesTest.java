/*
 * Checks the associate templates listed under Work patterns, on a phone-sized screen unless a test
 * sets other qualifiers. Setup opens the list and waits for Rivera, Alex's row; tests then reach
 * an add screen through openAdd or a details screen through openDetails. openDetails clicks a row
 * by its period text, for example day(-28, "MM/dd/yyyy") + FOREVER. Each action is driven through
 * WorkPatterns helpers and checked against the employeeTemplates array of the server's
 * workpattern.json seed. Refusals are checked in two places: field checks raise a dialog on
 * screen, while a server refusal appears as text on the list and leaves the count of stored
 * templates at 4.
 */
package com.valmeza.android.storemanager.workpattern;

import static com.valmeza.android.storemanager.workpattern.WorkPatterns.awaitText;
import static com.valmeza.android.storemanager.workpattern.WorkPatterns.click;
import static com.valmeza.android.storemanager.workpattern.WorkPatterns.day;
import static com.valmeza.android.storemanager.workpattern.WorkPatterns.dialog;
import static com.valmeza.android.storemanager.workpattern.WorkPatterns.find;
import static com.valmeza.android.storemanager.workpattern.WorkPatterns.pick;
import static com.valmeza.android.storemanager.workpattern.WorkPatterns.tab;
import static com.valmeza.android.storemanager.workpattern.WorkPatterns.tap;
import static com.valmeza.android.storemanager.workpattern.WorkPatterns.template;
import static com.valmeza.android.storemanager.workpattern.WorkPatterns.ymd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.workpattern.associate_template.add_template.RSMAddAssociateTemplateActivity;
import com.valmeza.android.storemanager.workpattern.associate_template.details.RSMAssociateTemplateDetailsTabActivity;
import com.valmeza.android.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** Job 101: the associate templates of the Work patterns row: added, copied from and to, locked, mapped, unassigned, deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class AssociateTemplatesTest {
    /**
     * Suffix of a period label whose end date is 12/31/2099, the same date that the server stores
     * as 20991231.
     */
    private static final String FOREVER = " - 12/31/2099";
    private StandInServer server;
    private RSMLandingActivity landing;
    private View list;

    @Before
    public void openList() throws Exception {
        server = StandIn.start();
        landing = WorkPatterns.landing(server);
        list = WorkPatterns.openWorkPatterns(landing).getView();
        // The list loads after the fragment opens, so tests start only once Rivera, Alex's row is
        // shown.
        awaitText(list, "Rivera, Alex");
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    @Test
    public void addTemplateMappedToPattern() {
        RSMAddAssociateTemplateActivity add = openAdd();
        // Lee, Morgan was already picked in openAdd; the rotation count and a work pattern are the
        // remaining fields to pick.
        pick(add.findViewById(R.id.etRotations), "2");
        pick(add.findViewById(R.id.etWorkPatterns), "Closers");
        tap(add.findViewById(R.id.btn_save));
        StandIn.await(add::isFinishing);
        // Looked up by personId; person 1001 is the associate whose row ("Lee, Morgan") is awaited
        // at the end.
        JsonObject created = templateOf(1001);
        assertEquals(2, created.get("rotations").getAsInt());
        // A new template starts on ymd(0) and runs to 20991231.
        assertEquals(ymd(0), created.get("effDate").getAsInt());
        assertEquals(20991231, created.get("endDate").getAsInt());
        // The pattern mapping is awaited on its own after the save, and Closers is stored as
        // pattern 302.
        StandIn.await(() -> created.getAsJsonArray("patternIds").size() == 1);
        assertEquals(302, created.getAsJsonArray("patternIds").get(0).getAsInt());
        awaitText(list, "Lee, Morgan");
    }

    @Test
    public void addChecksFieldsAndRefusal() {
        RSMAddAssociateTemplateActivity add = openAdd();
        ((EditText) add.findViewById(R.id.etEmployee)).setText("");
        tap(add.findViewById(R.id.btn_save));
        assertTrue(dialog().contains(add.getString(R.string.R_1000000000811)));
        // With a rotation count now picked, the save stops at the next check, which raises a
        // different message.
        pick(add.findViewById(R.id.etRotations), "1");
        tap(add.findViewById(R.id.btn_save));
        assertTrue(dialog().contains(add.getString(R.string.R_1000000002869)));
        // Rivera, Alex's template already covers these dates
        pick(add.findViewById(R.id.etEmployee), "Rivera, Alex");
        tap(add.findViewById(R.id.btn_save));
        // The server refuses this save, and its reason shows on the list rather than in a dialog.
        awaitText(list, "Rivera, Alex already has a template in these dates.");
        // The refusal added nothing: the seed still holds 4 templates.
        assertEquals(4, server.store().seed("workpattern.json").getAsJsonArray("employeeTemplates").size());
    }

    @Test
    public void deleteTemplate() {
        // The row 56 days back with the open end is template 7003; deleting it removes Patel,
        // Jordan's row.
        RSMAssociateTemplateDetailsTabActivity details = openDetails(day(-56, "MM/dd/yyyy") + FOREVER);
        tap(tab(details, R.string.R_1000000000778).getView().findViewById(R.id.btn_delete));
        // Deletion goes through a confirmation dialog, and confirm presses its positive button.
        confirm();
        StandIn.await(details::isFinishing);
        assertNull(template(server, "employeeTemplates", 7003));
        StandIn.await(() -> find(list, "Patel, Jordan") == null);
    }

    @Test
    public void unassignTemplate() {
        RSMAssociateTemplateDetailsTabActivity details = openDetails(day(-28, "MM/dd/yyyy") + FOREVER);
        tap(tab(details, R.string.R_1000000001298).getView().findViewById(R.id.btn_unassign_shift));
        StandIn.await(details::isFinishing);
        // Unassigning ends template 7001 on ymd(-1). Since that is before ymd(0), the row leaves
        // the list.
        assertEquals(ymd(-1), template(server, "employeeTemplates", 7001).get("endDate").getAsInt());
        StandIn.await(() -> find(list, "Rivera, Alex") == null);
    }

    @Test
    public void lockAllShiftsOfTemplate() {
        RSMAssociateTemplateDetailsTabActivity details = openDetails(day(-28, "MM/dd/yyyy") + FOREVER);
        tap(tab(details, R.string.R_1000000000773).getView().findViewById(R.id.tvLockShifts));
        StandIn.await(details::isFinishing);
        // Every shift of template 7001 must now be locked ("L"); the message on the list reports 2
        // shifts.
        for (JsonElement shift : template(server, "employeeTemplates", 7001).getAsJsonArray("shifts")) {
            assertEquals("L", shift.getAsJsonObject().get("lockStatus").getAsString());
        }
        awaitText(list, "2 shifts were locked.");
    }

    @Test
    public void profileShowsAssociate() {
        RSMAssociateTemplateDetailsTabActivity details = openDetails(day(-28, "MM/dd/yyyy") + FOREVER);
        View profile = tab(details, R.string.R_1000000000021).getView();
        assertEquals("Cashier", ((EditText) profile.findViewById(R.id.etJobTitle)).getText().toString());
        assertEquals("Cashiers", ((EditText) profile.findViewById(R.id.etStaffGroup)).getText().toString());
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletShowsPatternsAndAssociate() {
        // on a tablet in landscape the rows name the work patterns and the details show the associate
        awaitText(list, "Closers and 1 more");
        RSMAssociateTemplateDetailsTabActivity details = openDetails(day(-28, "MM/dd/yyyy") + FOREVER);
        assertEquals(View.VISIBLE, details.findViewById(R.id.detailsLL).getVisibility());
        assertEquals("Rivera, Alex", ((android.widget.TextView) details.findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void mapTemplateToPattern() {
        // The period from day(0) to day(83) opens template 7002.
        RSMAssociateTemplateDetailsTabActivity details = openDetails(day(0, "MM/dd/yyyy") + " - " + day(83, "MM/dd/yyyy"));
        View mapTo = tab(details, R.string.R_1000000000780).getView();
        awaitText(mapTo, "Closers");
        // Clicking Closers toggles it on in the Map To list, so 7002's patternIds become [302].
        click(mapTo, "Closers");
        tap(mapTo.findViewById(R.id.btn_save));
        StandIn.await(() -> template(server, "employeeTemplates", 7002).getAsJsonArray("patternIds").size() == 1);
        assertEquals(302, template(server, "employeeTemplates", 7002).getAsJsonArray("patternIds").get(0).getAsInt());
    }

    @Test
    public void unmapStaysOnMapToWithZeroCount() {
        RSMAssociateTemplateDetailsTabActivity details = openDetails(day(-28, "MM/dd/yyyy") + FOREVER);
        View mapTo = tab(details, R.string.R_1000000000780).getView();
        awaitText(mapTo, "Openers");
        // Openers is already mapped to template 7001, so clicking it toggles the mapping off; the
        // save leaves patternIds empty.
        click(mapTo, "Openers");
        tap(mapTo.findViewById(R.id.btn_save));
        StandIn.await(() -> template(server, "employeeTemplates", 7001).getAsJsonArray("patternIds").size() == 0);
        // Runs the main-looper work still queued after the save, so the tab bar is read in its
        // settled state.
        WorkPatterns.idle();
        // the Map To tab stays chosen and its count shows that no pattern is mapped
        TabLayout tabs = details.findViewById(R.id.tabs);
        View selected = tabs.getTabAt(tabs.getSelectedTabPosition()).getCustomView();
        assertEquals(details.getString(R.string.R_1000000000780), ((TextView) selected.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("0", ((TextView) selected.findViewById(R.id.tv_count)).getText().toString());
    }

    @Test
    public void copyFromAnotherAssociatesTemplate() {
        RSMAssociateTemplateDetailsTabActivity details = openDetails(day(0, "MM/dd/yyyy") + " - " + day(83, "MM/dd/yyyy"));
        View copyFrom = tab(details, R.string.R_1000000000783).getView();
        // The source is Rivera, Alex's open-ended template; copying it into 7002 carries over its
        // 2 rotations, its 2 shifts and pattern 301.
        pick(copyFrom.findViewById(R.id.etEmployee), "Rivera, Alex");
        pick(copyFrom.findViewById(R.id.etTemplate), day(-28, "MM/dd/yyyy") + FOREVER);
        tap(copyFrom.findViewById(R.id.btn_copy));
        StandIn.await(details::isFinishing);
        JsonObject copied = template(server, "employeeTemplates", 7002);
        assertEquals(2, copied.get("rotations").getAsInt());
        assertEquals(2, copied.getAsJsonArray("shifts").size());
        assertEquals(301, copied.getAsJsonArray("patternIds").get(0).getAsInt());
    }

    @Test
    public void copyFromFollowsTheChosenAssociate() {
        RSMAssociateTemplateDetailsTabActivity details = openDetails(day(0, "MM/dd/yyyy") + " - " + day(83, "MM/dd/yyyy"));
        View copyFrom = tab(details, R.string.R_1000000000783).getView();
        EditText template = copyFrom.findViewById(R.id.etTemplate);
        pick(copyFrom.findViewById(R.id.etEmployee), "Rivera, Alex");
        pick(template, day(-28, "MM/dd/yyyy") + FOREVER);
        // choosing another associate drops the first one's template, and the first one's templates stay offered
        pick(copyFrom.findViewById(R.id.etEmployee), "Chen, Sam");
        assertEquals("", template.getText().toString());
        pick(copyFrom.findViewById(R.id.etEmployee), "Rivera, Alex");
        pick(template, day(-28, "MM/dd/yyyy") + FOREVER);
        tap(copyFrom.findViewById(R.id.btn_copy));
        StandIn.await(details::isFinishing);
        assertEquals(2, template(server, "employeeTemplates", 7002).get("rotations").getAsInt());
    }

    @Test
    public void copyToAnotherAssociate() {
        RSMAssociateTemplateDetailsTabActivity details = openDetails(day(-28, "MM/dd/yyyy") + FOREVER);
        View copyTo = tab(details, R.string.R_1000000000782).getView();
        pick(copyTo.findViewById(R.id.etEmployee), "Chen, Sam");
        ((EditText) copyTo.findViewById(R.id.etEffectiveDate)).setText(day(84, "MM/dd/yyyy"));
        ((EditText) copyTo.findViewById(R.id.etEndDate)).setText("12/31/2099");
        pick(copyTo.findViewById(R.id.etRotations), "1");
        // With one rotation, incrementing the first rotation's day makes the copied shift's
        // dayNumber 1.
        tap(copyTo.findViewById(R.id.incrementFirstRotationIV));
        pick(copyTo.findViewById(R.id.etMapTo), "Closers");
        tap(copyTo.findViewById(R.id.btn_copy));
        StandIn.await(details::isFinishing);
        JsonObject copy = null;
        // The copy is found by person 1003 and start date ymd(84). If several match, the last one
        // found wins; if none match, copy stays null.
        for (JsonElement e : server.store().seed("workpattern.json").getAsJsonArray("employeeTemplates")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("personId").getAsInt() == 1003 && t.get("effDate").getAsInt() == ymd(84)) copy = t;
        }
        assertEquals(1, copy.get("rotations").getAsInt());
        assertEquals(1, copy.getAsJsonArray("shifts").get(0).getAsJsonObject().get("dayNumber").getAsInt());
        assertEquals(302, copy.getAsJsonArray("patternIds").get(0).getAsInt());
    }

    @Test
    public void copyChecksFieldsAndRefusal() {
        RSMAssociateTemplateDetailsTabActivity details = openDetails(day(-28, "MM/dd/yyyy") + FOREVER);
        View copyFrom = tab(details, R.string.R_1000000000783).getView();
        // Copying with nothing chosen raises the same field message as an add with no template
        // selected.
        tap(copyFrom.findViewById(R.id.btn_copy));
        assertTrue(dialog().contains(details.getString(R.string.R_1000000002869)));
        // Chen, Sam's template covers the dates chosen
        View copyTo = tab(details, R.string.R_1000000000782).getView();
        pick(copyTo.findViewById(R.id.etEmployee), "Chen, Sam");
        ((EditText) copyTo.findViewById(R.id.etEffectiveDate)).setText(day(7, "MM/dd/yyyy"));
        ((EditText) copyTo.findViewById(R.id.etEndDate)).setText("12/31/2099");
        pick(copyTo.findViewById(R.id.etRotations), "1");
        tap(copyTo.findViewById(R.id.incrementFirstRotationIV));
        pick(copyTo.findViewById(R.id.etMapTo), "Closers");
        tap(copyTo.findViewById(R.id.btn_copy));
        // The server's refusal shows on the list, and the count stays at 4.
        awaitText(list, "Chen, Sam already has a template in these dates.");
        assertEquals(4, server.store().seed("workpattern.json").getAsJsonArray("employeeTemplates").size());
    }

    private RSMAddAssociateTemplateActivity openAdd() {
        tap(list.findViewById(R.id.btn_add));
        RSMAddAssociateTemplateActivity add = StandIn.next(RSMAddAssociateTemplateActivity.class);
        View noPatterns = add.findViewById(R.id.tv_WorkPatternError);
        // the work patterns arrive after the screen opens; the employee's choice offers them
        StandIn.await(() -> {
            pick(add.findViewById(R.id.etEmployee), "Lee, Morgan");
            return noPatterns.getVisibility() == View.GONE;
        });
        return add;
    }

    private RSMAssociateTemplateDetailsTabActivity openDetails(String period) {
        click(list, period);
        // StandIn.next returns the activity that the row click started.
        return StandIn.next(RSMAssociateTemplateDetailsTabActivity.class);
    }

    private JsonObject templateOf(int personId) {
        // Returns the first template for that person, or null when the person has none.
        for (JsonElement e : server.store().seed("workpattern.json").getAsJsonArray("employeeTemplates")) {
            if (e.getAsJsonObject().get("personId").getAsInt() == personId) return e.getAsJsonObject();
        }
        return null;
    }

    private static void confirm() {
        // The dialog may be an AppCompat or a framework AlertDialog, and both expose the positive
        // button through getButton. After the click, the looper is idled so the delete request
        // goes out.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof androidx.appcompat.app.AlertDialog) {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        WorkPatterns.idle();
    }
}

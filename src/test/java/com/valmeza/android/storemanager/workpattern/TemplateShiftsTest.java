/*
 * Exercises the Shifts tab of Rivera, Alex's associate template: adding shifts from a shift
 * template, changing a shift's duration and deleting one. The server's template 7001 is checked
 * after each. openShiftsOfAlexsTemplate opens Work patterns, clicks the template's date-range row
 * and waits for two rows in the shifts grid. pickShiftTemplate goes from a free Tuesday to the add
 * screen and on to the chosen shift template's screen. It keeps the add screen in a field so that
 * a test can pass results back in turn. shiftStarts reduces the stored shifts to day number and
 * start time.
 */
package com.valmeza.android.storemanager.workpattern;

import static com.valmeza.android.storemanager.workpattern.WorkPatterns.awaitText;
import static com.valmeza.android.storemanager.workpattern.WorkPatterns.click;
import static com.valmeza.android.storemanager.workpattern.WorkPatterns.day;
import static com.valmeza.android.storemanager.workpattern.WorkPatterns.dialog;
import static com.valmeza.android.storemanager.workpattern.WorkPatterns.tab;
import static com.valmeza.android.storemanager.workpattern.WorkPatterns.tap;
import static com.valmeza.android.storemanager.workpattern.WorkPatterns.template;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.workpattern.associate_template.details.RSMAssociateTemplateDetailsTabActivity;
import com.valmeza.android.storemanager.workpattern.associate_template.template_shift_details.RSMAddEditAssocaiteShiftTemplateActivity;
import com.valmeza.android.storemanager.workpattern.associate_template.template_shift_details.RSMAddEditAssociateTemplateShiftActivity;
import com.valmeza.android.testsupport.StandIn;

import java.util.Map;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/** Job 102: the shifts of an associate template, added from a shift template and edited, from the template's Shifts tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class TemplateShiftsTest {
    private StandInServer server;
    /**
     * Work patterns list root; refusal messages are awaited under it.
     */
    private View list;
    private RSMAssociateTemplateDetailsTabActivity details;
    /**
     * Shifts grid; row 0 holds the day blocks of rotation 1.
     */
    private RecyclerView grid;
    /**
     * Set by pickShiftTemplate and valid only in tests that call it.
     */
    private RSMAddEditAssociateTemplateShiftActivity add;

    @Before
    public void openShiftsOfAlexsTemplate() throws Exception {
        server = StandIn.start();
        RSMLandingActivity landing = WorkPatterns.landing(server);
        list = WorkPatterns.openWorkPatterns(landing).getView();
        awaitText(list, "Rivera, Alex");
        // The row shows the template's date range, from four weeks before this week's start to the
        // open end.
        click(list, day(-28, "MM/dd/yyyy") + " - 12/31/2099");
        details = StandIn.next(RSMAssociateTemplateDetailsTabActivity.class);
        grid = tab(details, R.string.R_1000000000779).getView().findViewById(R.id.shiftsRV);
        // Grid rows are drawn after the data arrives, and two rows must be present before the
        // tests tap them.
        StandIn.await(() -> grid.getChildCount() == 2);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    @Test
    public void addShiftsFromShiftTemplate() {
        RSMAddEditAssocaiteShiftTemplateActivity fromTemplate = pickShiftTemplate("Register 2-10");
        // the template's days (Monday to Friday of rotation 1) are chosen; Monday has a shift already
        tap(dayButton(fromTemplate, R.id.btn_copy_mon));
        tap(fromTemplate.findViewById(R.id.btn_save_shift));
        StandIn.await(fromTemplate::isFinishing);
        Map<Integer, Integer> starts = shiftStarts();
        // The two existing shifts plus the four added make six, and day numbers 2 to 5 must each
        // start at 840.
        assertEquals(6, starts.size());
        for (int dayNumber = 2; dayNumber <= 5; dayNumber++) assertEquals(840, (int) starts.get(dayNumber));
        // the screens close in turn and the Shifts tab shows the new shifts
        StandIn.returnResult(add, fromTemplate);
        StandIn.returnResult(details, add);
        awaitText(grid, CommonUtils.formatClockTime(840, details));
    }

    @Test
    public void editShiftDuration() {
        tap(grid.getChildAt(0).findViewById(R.id.monShiftBlockLL));
        RSMAddEditAssociateTemplateShiftActivity edit = StandIn.next(RSMAddEditAssociateTemplateShiftActivity.class);
        View entry = tab(edit, R.string.R_1000000000096).getView();
        // One tap on the end increment is expected to make the stored duration 495.
        tap(entry.findViewById(R.id.incrementEndDurationIV));
        tap(entry.findViewById(R.id.btn_save_shift));
        StandIn.await(edit::isFinishing);
        JsonObject shift = template(server, "employeeTemplates", 7001).getAsJsonArray("shifts").get(0).getAsJsonObject();
        assertEquals(495, shift.get("duration").getAsInt());
        StandIn.returnResult(details, edit);
        // The end shown is start 480 plus 495, which is 975, formatted as a clock time by
        // CommonUtils.
        awaitText(grid, CommonUtils.formatClockTime(480 + 495, details));
    }

    @Test
    public void deleteShift() {
        tap(grid.getChildAt(0).findViewById(R.id.monShiftBlockLL));
        RSMAddEditAssociateTemplateShiftActivity edit = StandIn.next(RSMAddEditAssociateTemplateShiftActivity.class);
        // The confirm button on this tab deletes the shift opened from Monday.
        tap(tab(edit, R.string.R_1000000000084).getView().findViewById(R.id.btn_confirm));
        StandIn.await(edit::isFinishing);
        // The TreeMap's string shows that only day 9, starting at 540, is left.
        assertEquals("{9=540}", shiftStarts().toString());
        StandIn.returnResult(details, edit);
        // Waits until no view in the grid shows the deleted shift's 480 start.
        StandIn.await(() -> WorkPatterns.find(grid, CommonUtils.formatClockTime(480, details)) == null);
    }

    @Test
    public void addChecksDaysAndRefusal() {
        RSMAddEditAssocaiteShiftTemplateActivity fromTemplate = pickShiftTemplate("Register 2-10");
        tap(fromTemplate.findViewById(R.id.btn_save_shift));
        // Saving with Monday still chosen is refused, and the two shifts stay as they were.
        awaitText(list, "Rotation 1 already has a shift on that day.");
        assertEquals(2, shiftStarts().size());
        for (int button : new int[]{R.id.btn_copy_mon, R.id.btn_copy_tue, R.id.btn_copy_wed, R.id.btn_copy_thu, R.id.btn_copy_fri}) {
            // Taps every weekday button of rotation 1, after which saving must show the dialog
            // message below.
            tap(dayButton(fromTemplate, button));
        }
        tap(fromTemplate.findViewById(R.id.btn_save_shift));
        assertTrue(dialog().contains(fromTemplate.getString(R.string.R_1000000000813)));
    }

    /** A free day (Tuesday of rotation 1), its From Shift Template tab, and the chosen template's day screen. */
    private RSMAddEditAssocaiteShiftTemplateActivity pickShiftTemplate(String name) {
        // Tuesday of rotation 1 has no shift, so tapping it opens the add screen.
        tap(grid.getChildAt(0).findViewById(R.id.tueShiftBlockLL));
        add = StandIn.next(RSMAddEditAssociateTemplateShiftActivity.class);
        View fromTemplates = tab(add, R.string.R_1000000000772).getView();
        awaitText(fromTemplates, name);
        click(fromTemplates, name);
        RSMAddEditAssocaiteShiftTemplateActivity fromTemplate = StandIn.next(RSMAddEditAssocaiteShiftTemplateActivity.class);
        // Waits for two rotation rows before callers tap their day buttons.
        StandIn.await(() -> ((RecyclerView) fromTemplate.findViewById(R.id.rotationRV)).getChildCount() == 2);
        return fromTemplate;
    }

    private static View dayButton(RSMAddEditAssocaiteShiftTemplateActivity screen, int button) {
        // Row 0 of the rotations list is rotation 1; the button ids differ by weekday.
        return ((RecyclerView) screen.findViewById(R.id.rotationRV)).getChildAt(0).findViewById(button);
    }

    /** Day number to start time of the shifts the server holds for Rivera, Alex's template. */
    private Map<Integer, Integer> shiftStarts() {
        Map<Integer, Integer> starts = new TreeMap<>();
        for (JsonElement e : template(server, "employeeTemplates", 7001).getAsJsonArray("shifts")) {
            // One entry per day number, so a second shift with the same number replaces the first.
            starts.put(e.getAsJsonObject().get("dayNumber").getAsInt(), e.getAsJsonObject().get("startTime").getAsInt());
        }
        return starts;
    }
}

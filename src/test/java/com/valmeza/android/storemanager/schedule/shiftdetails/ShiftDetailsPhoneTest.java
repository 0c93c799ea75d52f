package com.valmeza.android.storemanager.schedule.shiftdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.commons.RSMAssociateSelectionPhoneActivity;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.schedule.shiftdetails.phone.RSMShiftOperationPhoneActivity;
import com.valmeza.android.storemanager.schedule.weeklyschedule.RSMWeeklySchedulePhoneFragment;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.testsupport.StandIn;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** A shift's details and operations on the phone, opened from the day's list of the week. */
@RunWith(RobolectricTestRunner.class)
public class ShiftDetailsPhoneTest {
    private StandInServer server;
    private RSMLandingActivity landing;
    /** The operation screen opened last, to turn. */
    private static ActivityController<RSMShiftOperationPhoneActivity> opened;

    @Before
    public void signedIn() throws Exception {
        server = StandIn.start();
        landing = ShiftScreens.landing(server);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    private String timing(JsonObject shift) {
        int start = shift.get("startTime").getAsInt();
        return CommonUtils.formatClockTime(start, landing) + " - " + CommonUtils.formatClockTime(start + shift.get("duration").getAsInt(), landing);
    }

    /** Taps the shift on today's list of the schedule: its details open. */
    private RSMShiftOperationPhoneActivity details(JsonObject shift) {
        RSMWeeklySchedulePhoneFragment schedule = (RSMWeeklySchedulePhoneFragment) ShiftScreens.openSchedule(landing);
        RecyclerView list = schedule.getView().findViewById(R.id.sch_list);
        StandIn.await(() -> list.getAdapter() != null);
        ShiftScreens.tapRow(list, timing(shift), R.id.shiftLL);
        return StandIn.next(RSMShiftOperationPhoneActivity.class);
    }

    /** The labels of the operations the details offer. */
    private static List<String> operations(RSMShiftOperationPhoneActivity details) {
        ShiftScreens.click(details.findViewById(R.id.ibMoreTabs));
        return ShiftScreens.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** Opens one operation from the details' menu. */
    private static RSMShiftOperationPhoneActivity operation(RSMShiftOperationPhoneActivity details, String label) {
        operations(details);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ShiftScreens.click(find(sheet, label));
        opened = Robolectric.buildActivity(RSMShiftOperationPhoneActivity.class, StandIn.started(RSMShiftOperationPhoneActivity.class)).setup();
        return opened.get();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void positive() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ShiftScreens.click(dialog.findViewById(R.id.btnPositive));
    }

    private String snackbar(RSMShiftOperationPhoneActivity screen) {
        ShiftScreens.idle();
        return String.valueOf(ShiftScreens.texts(screen.findViewById(R.id.reqCoordinatorLayout)));
    }

    /** Job 27 (phone): a tap on a shift of the day's list opens its details: the associate, the day and time, the task; its menu offers the operations. */
    @Test
    public void tapOnAShiftOpensItsDetailsAndOperations() {
        JsonObject shift = ShiftScreens.todayShift(server, 1004);
        RSMShiftOperationPhoneActivity details = details(shift);
        List<String> shown = ShiftScreens.texts(details.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Patel, Jordan"));
        assertTrue(shown.toString(), ((TextView) details.findViewById(R.id.tv_schedule_timing)).getText().toString()
                .endsWith(CommonUtils.formatTime(shift.get("startTime").getAsInt(), details) + " - "
                        + CommonUtils.formatTime(shift.get("startTime").getAsInt() + shift.get("duration").getAsInt(), details)));
        List<String> operations = operations(details);
        operations.removeAll(java.util.Collections.singleton(""));
        assertEquals(java.util.Arrays.asList("Reassign", "Swap", "Notes", "Advertise", "Unallocate", "Copy", "Move", "Split", "Merge", "Delete", "Cancel"), operations);
    }

    /** Job 29 (phone): delete from the menu asks to confirm, then the shift is gone. */
    @Test
    public void deleteTakesTheShiftOff() {
        JsonObject shift = ShiftScreens.todayShift(server, 1004);
        RSMShiftOperationPhoneActivity delete = operation(details(shift), "Delete");
        positive();
        StandIn.await(() -> ShiftScreens.shifts(server, 1004, ShiftScreens.today(server)).isEmpty());
    }

    /** Job 29 (phone): the delete fails after the device was turned: the app does not crash, and says so. */
    @Test
    public void deleteFailingAfterATurnIsReported() {
        operation(details(ShiftScreens.todayShift(server, 1004)), "Delete");
        ShiftScreens.failAfterATurn(server, ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive), opened);
        StandIn.await(() -> ShiftScreens.texts(landing.getWindow().getDecorView()).contains("Something went wrong. Please try again."));
    }

    /** Job 34 (phone): unassigning an advertised shift fails after the device was turned: the app does not crash, and says so. */
    @Test
    public void unassignFailingAfterATurnIsReported() {
        operation(details(ShiftScreens.advertisedToday(server, 1004)), "Unassign");
        ShiftScreens.failAfterATurn(server, ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive), opened);
        StandIn.await(() -> ShiftScreens.texts(landing.getWindow().getDecorView()).contains("Something went wrong. Please try again."));
    }

    /** Picks the first reason for each associate the reason screen names, saves, and hands the result back. */
    private static void giveReasons(RSMShiftOperationPhoneActivity operation) {
        giveReasons(operation, StandIn.next(com.valmeza.android.storemanager.schedule.shiftdetails.phone.RSMPredictPayPhoneActivity.class));
    }

    private static void giveReasons(RSMShiftOperationPhoneActivity operation, com.valmeza.android.storemanager.schedule.shiftdetails.phone.RSMPredictPayPhoneActivity reasons) {
        for (int list : new int[]{R.id.rvSourceList, R.id.rvTargetList}) {
            RecyclerView rv = reasons.findViewById(list);
            if (rv.getAdapter() != null && ((View) rv.getParent()).getVisibility() == View.VISIBLE) ShiftScreens.tapRow(rv, "Business need", R.id.ll_list_item);
        }
        ShiftScreens.click(reasons.findViewById(R.id.btn_save));
        StandIn.returnResult(operation, reasons);
    }

    /** Taps the button with this label on the action sheet shown last. */
    private static void sheet(String label) {
        ShiftScreens.click(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label));
    }

    /** Job 33 (phone): unallocating a shift owed predictability pay asks for the reason on its own screen; the shift stays open. */
    @Test
    public void unallocateAsksForTheReason() {
        JsonObject shift = ShiftScreens.todayShift(server, 1002);
        RSMShiftOperationPhoneActivity unallocate = operation(details(shift), "Unallocate");
        positive();
        giveReasons(unallocate);
        StandIn.await(() -> shift.get("personId").getAsInt() == 0);
    }

    /** Job 31 (phone): reassigning asks for the reason for the associate owed predictability pay, then the shift is the other's. */
    @Test
    public void reassignGivesTheShiftToAnother() {
        JsonObject shift = ShiftScreens.todayShift(server, 1002);
        ShiftScreens.offToday(server, 1004);
        RSMShiftOperationPhoneActivity reassign = operation(details(shift), "Reassign");
        RecyclerView list = reassign.findViewById(R.id.sch_details_reassign_list);
        StandIn.await(() -> list.getAdapter() != null);
        ShiftScreens.tapRow(list, "Patel, Jordan", R.id.reassignListItem);
        sheet("Assign");
        giveReasons(reassign);
        StandIn.await(() -> shift.get("personId").getAsInt() == 1004);
    }

    /** Job 31 (phone): the reason screen, turned while open, still asks for the reason of the associate it names, and hands it back as theirs. */
    @Test
    public void reasonScreenSurvivesATurn() {
        JsonObject shift = ShiftScreens.todayShift(server, 1004);
        shift.addProperty("startTime", 540);
        shift.addProperty("duration", 240);
        ShiftScreens.offToday(server, 1003);
        RSMShiftOperationPhoneActivity reassign = operation(details(shift), "Reassign");
        RecyclerView list = reassign.findViewById(R.id.sch_details_reassign_list);
        StandIn.await(() -> list.getAdapter() != null);
        ShiftScreens.tapRow(list, "Chen, Sam", R.id.reassignListItem);
        sheet("Assign");
        giveReasons(reassign, Robolectric.buildActivity(com.valmeza.android.storemanager.schedule.shiftdetails.phone.RSMPredictPayPhoneActivity.class,
                StandIn.started(com.valmeza.android.storemanager.schedule.shiftdetails.phone.RSMPredictPayPhoneActivity.class)).setup().recreate().get());
        StandIn.await(() -> shift.get("personId").getAsInt() == 1003);
    }

    /** Job 31 (phone): swapping exchanges the associates of two of the day's shifts. */
    @Test
    public void swapExchangesTwoShifts() {
        JsonObject mine = ShiftScreens.todayShift(server, 1001);
        JsonObject theirs = ShiftScreens.todayShift(server, 1004);
        RSMShiftOperationPhoneActivity swap = operation(details(mine), "Swap");
        RecyclerView list = swap.findViewById(R.id.sch_details_swap_list);
        StandIn.await(() -> list.getAdapter() != null);
        ShiftScreens.tapRow(list, "Patel, Jordan", R.id.llWholeSwapItem);
        sheet("Swap");
        StandIn.await(() -> mine.get("personId").getAsInt() == 1004 && theirs.get("personId").getAsInt() == 1001);
    }

    /** Picks the associate on the selection screen that a tap on the field opens. */
    private static void pickAssociate(RSMShiftOperationPhoneActivity operation, View field, String name) {
        ShiftScreens.click(field);
        com.valmeza.android.storemanager.commons.RSMAssociateSelectionPhoneActivity select =
                StandIn.next(com.valmeza.android.storemanager.commons.RSMAssociateSelectionPhoneActivity.class);
        ShiftScreens.tapRow(select.findViewById(R.id.associateRecycler), name, R.id.listItem);
        StandIn.returnResult(operation, select);
    }

    private static final int[] DAY_BUTTONS = {R.id.btn_copy_sun, R.id.btn_copy_mon, R.id.btn_copy_tue, R.id.btn_copy_wed, R.id.btn_copy_thu, R.id.btn_copy_fri, R.id.btn_copy_sat};

    /** Job 30 (phone): copy to another associate of the group who has no shift that week, for today, with the reasons the server asks for. */
    @Test
    public void copyCopiesTheShiftToAnotherAssociate() {
        JsonObject shift = ShiftScreens.todayShift(server, 1002);
        shift.addProperty("startTime", 540);
        shift.addProperty("duration", 480);
        ShiftScreens.offTheWeek(server, 1003);
        RSMShiftOperationPhoneActivity copy = operation(details(shift), "Copy");
        Fragment page = copy.getSupportFragmentManager().findFragmentById(R.id.tab_container);
        pickAssociate(copy, page.getView().findViewById(R.id.et_select_emp), "Chen, Sam");
        View today = page.getView().findViewById(DAY_BUTTONS[ShiftScreens.today(server)]);
        StandIn.await(() -> "Y".equals(today.getTag()));
        ShiftScreens.click(today);
        ShiftScreens.click(copy.findViewById(R.id.btn_save));
        giveReasons(copy);
        StandIn.await(() -> ShiftScreens.shifts(server, 1003, ShiftScreens.today(server)).size() == 1);
        assertEquals(1, ShiftScreens.shifts(server, 1002, ShiftScreens.today(server)).size());
    }

    /** Job 30 (phone): the associate picker, turned while open, still lists the associates and hands back the pick. */
    @Test
    public void associatePickerSurvivesATurn() {
        RSMShiftOperationPhoneActivity copy = operation(details(ShiftScreens.todayShift(server, 1002)), "Copy");
        TextView field = copy.getSupportFragmentManager().findFragmentById(R.id.tab_container).getView().findViewById(R.id.et_select_emp);
        ShiftScreens.click(field);
        RSMAssociateSelectionPhoneActivity select = Robolectric.buildActivity(RSMAssociateSelectionPhoneActivity.class,
                StandIn.started(RSMAssociateSelectionPhoneActivity.class)).setup().recreate().get();
        ShiftScreens.tapRow(select.findViewById(R.id.associateRecycler), "Chen, Sam", R.id.listItem);
        StandIn.returnResult(copy, select);
        assertEquals("Chen, Sam", field.getText().toString());
    }

    /** Job 30 (phone): move gives the shift to another associate of the group who has no shift that week, for today. */
    @Test
    public void moveGivesTheShiftToAnotherAssociate() {
        JsonObject shift = ShiftScreens.todayShift(server, 1002);
        shift.addProperty("startTime", 540);
        shift.addProperty("duration", 480);
        ShiftScreens.offTheWeek(server, 1003);
        RSMShiftOperationPhoneActivity move = operation(details(shift), "Move");
        Fragment page = move.getSupportFragmentManager().findFragmentById(R.id.tab_container);
        pickAssociate(move, page.getView().findViewById(R.id.et_select_emp), "Chen, Sam");
        View today = page.getView().findViewById(DAY_BUTTONS[ShiftScreens.today(server)]);
        StandIn.await(() -> "Y".equals(today.getTag()));
        ShiftScreens.click(today);
        ShiftScreens.click(move.findViewById(R.id.btn_save));
        giveReasons(move);
        StandIn.await(() -> ShiftScreens.shifts(server, 1003, ShiftScreens.today(server)).size() == 1 && ShiftScreens.shifts(server, 1002, ShiftScreens.today(server)).isEmpty());
    }

    /** Job 32 (phone): merge picks the shift that ends where this one starts on its own screen, asks the reason, and joins the two. */
    @Test
    public void mergeJoinsTheAdjacentShift() {
        JsonObject first = ShiftScreens.todayShift(server, 1004);
        first.addProperty("startTime", 360);
        first.addProperty("duration", 240);
        JsonObject second = first.deepCopy();
        second.addProperty("shiftSeqNo", 99);
        second.addProperty("startTime", 600);
        ShiftScreens.week(server).getAsJsonArray("shifts").add(second);
        RSMShiftOperationPhoneActivity merge = operation(details(second), "Merge");
        Fragment page = merge.getSupportFragmentManager().findFragmentById(R.id.tab_container);
        StandIn.await(() -> server.requests().toString().contains("mergeshifts/" + ShiftScreens.week(server).get("genShiftId").getAsString() + "/0101/99"));
        ShiftScreens.click(page.getView().findViewById(R.id.spinnerMergeSchShiftStart));
        com.valmeza.android.storemanager.schedule.shiftdetails.phone.RSMMergeShiftSelectionPhoneActivity pick =
                StandIn.next(com.valmeza.android.storemanager.schedule.shiftdetails.phone.RSMMergeShiftSelectionPhoneActivity.class);
        android.widget.ListView shifts = pick.findViewById(R.id.dropDownList);
        shifts.performItemClick(shifts.getAdapter().getView(0, null, shifts), 0, 0);
        StandIn.returnResult(merge, pick);
        ShiftScreens.click(merge.findViewById(R.id.btn_save));
        giveReasons(merge);
        StandIn.await(() -> ShiftScreens.shifts(server, 1004, ShiftScreens.today(server)).size() == 1);
        assertEquals(360, second.get("startTime").getAsInt());
        assertEquals(480, second.get("duration").getAsInt());
    }

    /** Job 32 (phone): on the split, choosing an open shift for the right half leaves the left half's associate to pick. */
    @Test
    public void splitLeavesTheLeftAssigneeToPick() {
        RSMShiftOperationPhoneActivity split = operation(details(ShiftScreens.todayShift(server, 1004)), "Split");
        View page = split.getSupportFragmentManager().findFragmentById(R.id.tab_container).getView();
        ShiftScreens.click(page.findViewById(R.id.rb_left_assign));
        ShiftScreens.click(page.findViewById(R.id.rbCreateOpenShiftRight));
        assertTrue(page.findViewById(R.id.et_left_assign).isEnabled());
    }

    /** Job 34 (phone): an advertised shift lists the associates who responded; assigning one gives them the shift. */
    @Test
    public void advertisedShiftGoesToAResponder() {
        JsonObject shift = ShiftScreens.todayShift(server, 1004);
        ShiftScreens.offToday(server, 1003);
        shift.addProperty("tradingStatus", "A");
        shift.addProperty("requestNo", 7001);
        shift.addProperty("advertisedBy", 1004);
        com.google.gson.JsonArray responses = new com.google.gson.JsonArray();
        JsonObject response = new JsonObject();
        response.addProperty("personId", 1003);
        response.addProperty("status", "R");
        responses.add(response);
        shift.add("responses", responses);
        RSMShiftOperationPhoneActivity advertised = operation(details(shift), "Advertise");
        RecyclerView responders = advertised.findViewById(R.id.respondersRecyclerView);
        StandIn.await(() -> responders.getAdapter() != null);
        ShiftScreens.tapRow(responders, "Chen, Sam", R.id.llRespondersListItem);
        sheet("Assign");
        StandIn.await(() -> shift.get("personId").getAsInt() == 1003);
        assertTrue(!shift.has("requestNo"));
    }

    /** Job 28 (phone): a tap on the shift's time opens its editor; a later end is saved. */
    @Test
    public void editorChangesTheShiftsEnd() {
        JsonObject shift = ShiftScreens.todayShift(server, 1004);
        shift.addProperty("startTime", 360);
        shift.addProperty("duration", 480);
        RSMShiftOperationPhoneActivity details = details(shift);
        ShiftScreens.click(details.findViewById(R.id.tv_schedule_timing));
        com.valmeza.android.storemanager.schedule.shiftdetails.phone.RSMAddEditScheduleShiftPhoneActivity editor =
                StandIn.next(com.valmeza.android.storemanager.schedule.shiftdetails.phone.RSMAddEditScheduleShiftPhoneActivity.class);
        // the shift's last task (a shift over 6 hours has its meal between two) ends it
        androidx.recyclerview.widget.RecyclerView tasks = editor.findViewById(R.id.rv_add_task);
        ShiftScreens.click(ShiftScreens.row(tasks, tasks.getAdapter().getItemCount() - 1).findViewById(R.id.et_end_time));
        android.app.TimePickerDialog end = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
        end.updateTime(15, 0);
        ShiftScreens.click(end.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        ShiftScreens.click(editor.findViewById(R.id.btn_save_shift));
        StandIn.await(() -> shift.get("duration").getAsInt() == 540);
    }

    /** Job 28 (phone): a new shift for an associate owed no predictability pay, its times and task picked, is saved. */
    @Test
    public void addsAShiftForAnAssociateOwedNoPay() {
        ShiftScreens.offToday(server, 1004);
        RSMWeeklySchedulePhoneFragment schedule = (RSMWeeklySchedulePhoneFragment) ShiftScreens.openSchedule(landing);
        RecyclerView week = schedule.getView().findViewById(R.id.sch_list);
        StandIn.await(() -> week.getAdapter() != null);
        ShiftScreens.click(schedule.getView().findViewById(R.id.btn_add_shift));
        RecyclerView list = landing.getSupportFragmentManager().findFragmentById(R.id.containerView).getView().findViewById(R.id.sch_list);
        StandIn.await(() -> list.getAdapter() != null);
        ShiftScreens.tapRow(list, "Patel, Jordan", R.id.llScheduleDetails);
        com.valmeza.android.storemanager.schedule.shiftdetails.phone.RSMAddEditScheduleShiftPhoneActivity editor =
                StandIn.next(com.valmeza.android.storemanager.schedule.shiftdetails.phone.RSMAddEditScheduleShiftPhoneActivity.class);
        RecyclerView tasks = editor.findViewById(R.id.rv_add_task);
        for (int[] time : new int[][]{{R.id.et_start_time, 10}, {R.id.et_end_time, 14}}) {
            ShiftScreens.row(tasks, 0).findViewById(time[0]).performClick();
            android.app.TimePickerDialog picker = (android.app.TimePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateTime(time[1], 0);
            ShiftScreens.click(picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        }
        ShiftScreens.row(tasks, 0).findViewById(R.id.et_task).performClick();
        com.valmeza.android.storemanager.openshifts.phone.activities.RSMOpenShiftTaskActivity picker =
                StandIn.next(com.valmeza.android.storemanager.openshifts.phone.activities.RSMOpenShiftTaskActivity.class);
        ShiftScreens.tapRow(picker.findViewById(R.id.rv_staff_group_list), "Register", R.id.mainLL);
        StandIn.returnResult(editor, picker);
        ShiftScreens.click(editor.findViewById(R.id.btn_save_shift));
        StandIn.await(() -> ShiftScreens.shifts(server, 1004, ShiftScreens.today(server)).size() == 1);
        assertEquals(600, ShiftScreens.shifts(server, 1004, ShiftScreens.today(server)).get(0).get("startTime").getAsInt());
    }
}

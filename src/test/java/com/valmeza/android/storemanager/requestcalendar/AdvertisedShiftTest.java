/*
 * Works the requests tab of the tablet schedule screen against a StandInServer. details() opens
 * the details of an associate's request, and responders() switches to its last tab, where the
 * people who answered a shift given away are listed. The assign and decline buttons on a responder
 * row are checked through the server's state: the request status from RequestCalendar.status, the
 * shift's assignedTo, and each response's status. The last test builds the schedule activity
 * directly, after storing a schedule context and the TempDataStore values it reads, and then
 * checks an open shift's task tab.
 */
package com.valmeza.android.storemanager.requestcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.utils.StringUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.openshifts.SignedIn;
import com.valmeza.android.storemanager.requests.RSMRequestDetailsTabActivity;
import com.valmeza.android.storemanager.schedule.RSMScheduleFragment;
import com.valmeza.android.storemanager.schedule.RSMScheduleTabActivity;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.schedule.model.RSMScheduleContextData;
import com.valmeza.android.testsupport.StandIn;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/** Job 59: a shift an associate gives away, assigned to a responder or a response declined; an open shift offered. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class AdvertisedShiftTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        server = StandIn.start();
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /** The details of the week's request of this associate, from the schedule's requests tab. */
    private RSMRequestDetailsTabActivity details(RSMScheduleTabActivity schedule, String associate) {
        RecyclerView list = schedule.findViewById(R.id.request_list);
        // Waits until the adapter is set and the name is listed, so indexOf below finds a row
        // position.
        StandIn.await(() -> list.getAdapter() != null && RequestCalendar.texts(list, R.id.tv_associate_name).contains(associate));
        SignedIn.click(SignedIn.row(list, RequestCalendar.texts(list, R.id.tv_associate_name).indexOf(associate)));
        RSMRequestDetailsTabActivity details = StandIn.next(RSMRequestDetailsTabActivity.class);
        // More than one tab shows the request's extra tabs have loaded; responders() then selects
        // the last of them.
        StandIn.await(() -> ((TabLayout) details.findViewById(R.id.tabs)).getTabCount() > 1);
        return details;
    }

    /** The responders tab of the shift given away next week (requests of the schedule's tab screen). */
    private RecyclerView responders(RSMRequestDetailsTabActivity details) {
        TabLayout tabs = details.findViewById(R.id.tabs);
        // The responders list is the last tab, taken by tab count rather than by a fixed index.
        tabs.getTabAt(tabs.getTabCount() - 1).select();
        RecyclerView list = details.findViewById(R.id.shiftAssigneeRecyclerView);
        // Waits for exactly the two responder rows the tests name, so both can be looked up by
        // name.
        StandIn.await(() -> list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        return list;
    }

    private static View responder(RecyclerView list, String name) {
        // Rows are matched by their tv_assign_name text, and the position found is the one
        // SignedIn.row returns.
        return SignedIn.row(list, RequestCalendar.texts(list, R.id.tv_assign_name).indexOf(name));
    }

    /**
     * The server's shift with this shiftSeqNo, or null when none matches.
     */
    private JsonObject shift(int shiftSeqNo) {
        for (JsonElement e : SignedIn.shifts(server)) {
            if (e.getAsJsonObject().get("shiftSeqNo").getAsInt() == shiftSeqNo) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * The status of this person's response to the request, or null when that person has no
     * response.
     */
    private String response(int requestNo, int personId) {
        for (JsonElement e : SignedIn.responses(server, requestNo)) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("personId").getAsInt() == personId) return r.get("status").getAsString();
        }
        return null;
    }

    /** The shift goes to the responder who is free then; the request is approved. */
    @Test
    public void assignsTheShiftToAResponder() {
        // Tab index 4 of next week's schedule is the tab the request list is read from.
        RSMRequestDetailsTabActivity details = details(SignedIn.nextWeeksScheduleTabs(server, 4), "Rivera, Alex");
        assertTrue(RequestCalendar.texts(details.getWindow().getDecorView(), R.id.tvShiftDetails).get(0).endsWith("06:00 AM - 10:00 AM"));
        RecyclerView list = responders(details);
        SignedIn.click(responder(list, "Chen, Sam").findViewById(R.id.btn_assign_open_shift));
        // Assigning approves the request (status A) and finishes the details screen; both are
        // awaited together.
        StandIn.await(() -> "A".equals(RequestCalendar.status(server, 8004)) && details.isFinishing());
        // After the assignment the shift belongs to person 1003, and the other response, person
        // 1004's, is set to D.
        assertEquals(1003, shift(9109).get("assignedTo").getAsInt());
        assertEquals("D", response(8004, 1004));
    }

    /** A responder who works then is refused and nothing changes; that response is declined instead. */
    @Test
    public void refusesABusyResponderAndDeclinesTheResponse() {
        RSMScheduleTabActivity schedule = SignedIn.nextWeeksScheduleTabs(server, 4);
        RSMRequestDetailsTabActivity details = details(schedule, "Rivera, Alex");
        SignedIn.click(responder(responders(details), "Patel, Jordan").findViewById(R.id.btn_assign_open_shift));
        // A refused assign also finishes the details screen, so the test waits for that before
        // reading the server.
        StandIn.await(details::isFinishing);
        // The request stays P and the shift stays with person 1002, which shows the refused assign
        // changed nothing.
        assertEquals("P", RequestCalendar.status(server, 8004));
        assertEquals(1002, shift(9109).get("assignedTo").getAsInt());
        // Opens the request again, because the first details screen has finished.
        RSMRequestDetailsTabActivity again = details(schedule, "Rivera, Alex");
        SignedIn.click(responder(responders(again), "Patel, Jordan").findViewById(R.id.btn_decline_open_shift));
        StandIn.await(() -> "D".equals(response(8004, 1004)) && again.isFinishing());
        // Declining one response leaves the other, person 1003's, at P.
        assertEquals("P", response(8004, 1003));
    }

    /** The responders without violations are listed first to respond first, whatever their names. */
    @Test
    public void listsRespondersInOrderOfResponse() {
        // Gives person 1003's response a responseDateTime 60000 ms later than the other, so
        // ordering by response time puts "Chen, Sam" last even though the name sorts first.
        for (JsonElement e : SignedIn.responses(server, 8004)) {
            JsonObject r = e.getAsJsonObject();
            r.addProperty("responseDateTime", r.get("personId").getAsInt() == 1003 ? 1700000060000L : 1700000000000L);
        }
        RecyclerView list = responders(details(SignedIn.nextWeeksScheduleTabs(server, 4), "Rivera, Alex"));
        assertEquals(Arrays.asList("Patel, Jordan", "Chen, Sam"), RequestCalendar.texts(list, R.id.tv_assign_name));
    }

    /** This week's open shift offered: its details tab lists the shift's tasks with their times. */
    @Test
    public void openShiftOfferShowsItsShift() {
        // Signs in only so the landing screen fills TempDataStore; the schedule screen is then
        // built directly.
        SignedIn.landing(server);
        // Waits until GEN_SHIFT_ID is filled, then uses it as both the context's latestGenShiftId
        // and the intent's START_DATE.
        StandIn.await(() -> !TempDataStore.getInstance().getString("GEN_SHIFT_ID").isEmpty());
        String week = TempDataStore.getInstance().getString("GEN_SHIFT_ID");
        TempDataStore.getInstance().putBoolean("IS_WEEKLY", true);
        // A minimal context parsed from JSON, holding only latestGenShiftId and the EDIT_SC flag
        // set to true.
        RSMScheduleContextData context = new Gson().fromJson("{\"latestGenShiftId\": \"" + week
                + "\", \"schStateInfo\": {\"EDIT_SC\": true}}", RSMScheduleContextData.class);
        // The associate list that sign-in stored under ASSOCIATE_LIST is set as the context's
        // associate details.
        context.setAssociateAdvDetails(TempDataStore.getInstance().getObject(new TypeToken<List<RSMSchActiveUsersData>>() {
        }.getType(), "ASSOCIATE_LIST"));
        // Stored through RSMScheduleFragment's static method before the activity is built, so the
        // context is in place when the activity sets up.
        RSMScheduleFragment.storeScheduleContext(context);
        // SELECTED_TAB 4 is the same tab index the other tests pass to nextWeeksScheduleTabs, and
        // END_DATE is RequestCalendar.day(6).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RSMScheduleTabActivity.class)
                .putExtra("SELECTED_TAB", 4).putExtra("START_DATE", week).putExtra("END_DATE", RequestCalendar.day(6))
                .putExtra("IS_DETAILS_EDITABLE", true);
        RSMScheduleTabActivity schedule = Robolectric.buildActivity(RSMScheduleTabActivity.class, intent).setup().get();
        RSMRequestDetailsTabActivity details = details(schedule, "Lee, Morgan");
        TabLayout tabs = details.findViewById(R.id.tabs);
        // An open shift's offer shows three tabs, and tab 1 is the one expected to hold the
        // shift's tasks.
        assertEquals(3, tabs.getTabCount());
        tabs.getTabAt(1).select();
        // The expected start time goes through StringUtils.formatClockTime with the details
        // activity, so the test does not hard-code the text's format.
        StandIn.await(() -> RequestCalendar.texts(details.getWindow().getDecorView(), R.id.et_start_time).contains(StringUtils.formatClockTime(480L, details)));
        assertTrue(RequestCalendar.texts(details.getWindow().getDecorView(), R.id.et_task).contains("Register"));
    }
}

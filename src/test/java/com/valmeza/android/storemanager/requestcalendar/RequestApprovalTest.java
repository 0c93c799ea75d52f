/*
 * Checks approving and declining requests from the request calendar, one at a time on the phone
 * and in bulk on the tablet. Each test starts the local server and signs in first, and stops the
 * server afterwards. Actions are taken on screens reached through RequestCalendar, and outcomes
 * are read back from the server by request number through RequestCalendar.status(). list() puts
 * the tablet into bulk editing, and check() ticks one associate's rows there. Those two must run
 * in that order before a bulk button is pressed.
 */
package com.valmeza.android.storemanager.requestcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.openshifts.SignedIn;
import com.valmeza.android.testsupport.StandIn;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/** Job 55: days off, time off and availability approved or declined, one at a time and in bulk. */
@RunWith(RobolectricTestRunner.class)
public class RequestApprovalTest {
    /**
     * Set before each test. Its store is what the app reads and what RequestCalendar.status()
     * reads back, so status checks see the app's writes.
     */
    private StandInServer server;
    private RSMLandingActivity landing;

    @Before
    public void signedIn() throws Exception {
        server = StandIn.start();
        landing = SignedIn.landing(server);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /** Phone: a day's request approved from its row's menu; the day's list shows it approved. */
    @Test
    public void phoneApprovesFromTheDay() {
        // Day 2's first row is expected to be request 8005. Its more-options menu is opened, and
        // Approve is chosen there.
        View calendar = RequestCalendar.open(landing, RequestCalendar.day(2)).getView();
        RecyclerView list = RequestCalendar.pickDay(calendar, RequestCalendar.day(2));
        SignedIn.click(SignedIn.row(list, 0).findViewById(R.id.moreOptionsIV));
        SignedIn.clickButton("Approve");
        StandIn.await(() -> "A".equals(RequestCalendar.status(server, 8005)));
        // The day is picked again so the list reloads, and the status texts must be exactly one
        // "Approved".
        StandIn.await(() -> RequestCalendar.texts(RequestCalendar.pickDay(calendar, RequestCalendar.day(2)), R.id.tv_request_status).equals(Arrays.asList("Approved")));
    }

    /** Phone: the pending requests (from today on); a time off declined there leaves the list. */
    @Test
    public void phoneDeclinesFromThePendingList() {
        View calendar = RequestCalendar.open(landing, RequestCalendar.day(2)).getView();
        RequestCalendar.pickDay(calendar, RequestCalendar.day(2));
        SignedIn.click(calendar.findViewById(R.id.btn_legend_request));
        View pending = landing.getSupportFragmentManager().findFragmentById(R.id.containerView).getView();
        RecyclerView list = pending.findViewById(R.id.req_calendar_pending_request_list);
        StandIn.await(() -> list.getAdapter() != null && RequestCalendar.texts(list, R.id.tv_reason).contains("Appointment"));
        // The pending list's size is taken once the Appointment reason shows, and the decline must
        // shrink it by exactly one.
        int before = list.getAdapter().getItemCount();
        // the week's last appointment, Saturday's: pending from today on whatever the day
        int row = RequestCalendar.texts(list, R.id.tv_reason).lastIndexOf("Appointment");
        // Guards that the row found by reason belongs to the expected associate before it is acted
        // on.
        assertEquals("Patel, Jordan", RequestCalendar.texts(list, R.id.tv_associate_name).get(row));
        SignedIn.click(SignedIn.row(list, row).findViewById(R.id.moreOptionsIV));
        SignedIn.clickButton("Decline");
        StandIn.await(() -> "D".equals(RequestCalendar.status(server, 8011)));
        StandIn.await(() -> list.getAdapter().getItemCount() == before - 1);
    }

    /** Tablet list: each of an associate's pending requests (days off and availability) approved in one go, another's declined. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletApprovesAndDeclinesInBulk() {
        View calendar = RequestCalendar.open(landing, RequestCalendar.day(0)).getView();
        RecyclerView list = list(calendar);
        // Every row of Chen, Sam is ticked, so a single approve press covers requests 8007, 8010
        // and 8001 together.
        check(list, "Chen, Sam");
        SignedIn.click(calendar.findViewById(R.id.btn_approve_bulk_request));
        StandIn.await(() -> "A".equals(RequestCalendar.status(server, 8007)) && "A".equals(RequestCalendar.status(server, 8010))
                && "A".equals(RequestCalendar.status(server, 8001)));
        // Once approved, Chen's rows must leave the pending list.
        StandIn.await(() -> !RequestCalendar.texts(list, R.id.associateNameTV).contains("Chen, Sam"));
        // The edit control is tapped again before Rivera's rows are ticked, as list() does before
        // the first selection.
        SignedIn.click(calendar.findViewById(R.id.tv_bulk_req_edit));
        check(list, "Rivera, Alex");
        SignedIn.click(calendar.findViewById(R.id.btn_decline_bulk_request));
        StandIn.await(() -> "D".equals(RequestCalendar.status(server, 8009)) && "D".equals(RequestCalendar.status(server, 5001)));
        // Request 8011, which was not ticked, must keep status R through both bulk actions.
        assertEquals("R", RequestCalendar.status(server, 8011));
    }

    /** Tablet list: a request withdrawn meanwhile refuses the whole bulk approval, and says so. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletBulkApprovalRefusedForAWithdrawnRequest() {
        View calendar = RequestCalendar.open(landing, RequestCalendar.day(0)).getView();
        RecyclerView list = list(calendar);
        check(list, "Rivera, Alex");
        // Removes 8009 straight from the server's store after the rows are ticked, so the app
        // still sends it in the bulk approval.
        server.store().seed("requests.json").getAsJsonArray("requests").remove(RequestCalendar.request(server, 8009));
        SignedIn.click(calendar.findViewById(R.id.btn_approve_bulk_request));
        StandIn.await(() -> RequestCalendar.texts(calendar, R.id.snackBarTitle).contains("Request 8009 no longer exists."));
        // Request 8006 was ticked with 8009 but stays R, so the missing request refused the whole
        // batch.
        assertEquals("R", RequestCalendar.status(server, 8006));
    }

    /** Tablet month: a day of more requests than its cell shows lists them all; one approved there. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletMonthDayListApproves() {
        View calendar = RequestCalendar.open(landing, RequestCalendar.day(6)).getView();
        RequestCalendar.display(landing, calendar, R.id.ll_monthly_view);
        GridView month = calendar.findViewById(R.id.monthlyViewGrid);
        StandIn.await(() -> month.getVisibility() == View.VISIBLE && month.getAdapter() != null);
        // Stays -1 unless some cell's item equals day 6's yyyyMMdd key. If several match, the last
        // one is kept.
        int cell = -1;
        for (int i = 0; i < month.getAdapter().getCount(); i++) {
            if (RequestCalendar.day(6).equals(month.getAdapter().getItem(i))) cell = i;
        }
        // The cell is built afresh with a null convertView, so its texts come from that day's data
        // alone.
        View day = month.getAdapter().getView(cell, null, month);
        assertEquals("2 more", ((TextView) day.findViewById(R.id.plus2TV)).getText().toString());
        SignedIn.click(day.findViewById(R.id.plus2TV));
        RSMRequestListActivity requests = StandIn.next(RSMRequestListActivity.class);
        RecyclerView list = requests.findViewById(R.id.requestListRecycler);
        // The day's list must hold all four requests, although the cell showed only some of them
        // and "2 more".
        assertEquals(4, list.getAdapter().getItemCount());
        int row = RequestCalendar.texts(list, R.id.tv_associate_name).indexOf("Rivera, Alex");
        SignedIn.click(SignedIn.row(list, row).findViewById(R.id.btn_approve));
        // Approving asks for confirmation first, and the dialog's positive button is the one that
        // sends the approval.
        SignedIn.alert(requests.getString(R.string.R_1000000000132)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> "A".equals(RequestCalendar.status(server, 8009)) && requests.isFinishing());
    }

    /** The tablet's list of pending requests, in bulk editing. */
    private RecyclerView list(View calendar) {
        // Switches the tablet display to the list, waits for at least one pending row, then taps
        // edit so rows can be ticked.
        RequestCalendar.display(landing, calendar, R.id.ll_list_view);
        RecyclerView list = calendar.findViewById(R.id.bulk_req_cal_list);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        SignedIn.click(calendar.findViewById(R.id.tv_bulk_req_edit));
        return list;
    }

    /**
     * Ticks the checkbox directly rather than tapping the row, for each row whose associate name
     * matches. A name that matches nothing ticks no rows.
     */
    private static void check(RecyclerView list, String associate) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = SignedIn.row(list, i);
            if (associate.contentEquals(((TextView) row.findViewById(R.id.associateNameTV)).getText())) {
                ((CheckBox) row.findViewById(R.id.checkBox)).setChecked(true);
            }
        }
    }
}

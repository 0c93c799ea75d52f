package com.valmeza.android.storemanager.requestcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.openshifts.SignedIn;
import com.valmeza.android.storemanager.requestcalendar.requestdetails_phone.RSMLeaveBalanceActivityPhone;
import com.valmeza.android.storemanager.requestcalendar.requestdetails_phone.RSMRequestDetailsTabActivityPhone;
import com.valmeza.android.testsupport.StandIn;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/** Job 58: a request's details, the shifts it conflicts with, the associate's leave balances. */
@RunWith(RobolectricTestRunner.class)
public class RequestDetailsTest {
    private StandInServer server;
    private RSMLandingActivity landing;

    @Before
    public void signedIn() throws Exception {
        server = StandIn.start();
        // Signing in needs the running server, so StandIn.start must come first.
        landing = SignedIn.landing(server);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /** The phone's details of the day's time off (its row in the day's list), once loaded. */
    private RSMRequestDetailsTabActivityPhone phoneTimeOff(View calendar) {
        // Selects the same calendar day the phone tests opened the calendar on and returns that
        // day's request list.
        RecyclerView day = RequestCalendar.pickDay(calendar, RequestCalendar.day(3));
        // indexOf gives -1 when no row has this reason, so the row lookup on the next line would
        // then fail.
        int row = RequestCalendar.texts(day, R.id.tv_reason).indexOf("Appointment");
        SignedIn.click(SignedIn.row(day, row).findViewById(R.id.mainLL));
        // The click starts the details activity, and StandIn.next hands back that started activity
        // of the given class.
        RSMRequestDetailsTabActivityPhone details = StandIn.next(RSMRequestDetailsTabActivityPhone.class);
        // The details count as loaded once their approve button exists; the tests act on them only
        // after this.
        StandIn.await(() -> details.findViewById(R.id.approve_button) != null);
        return details;
    }

    /**
     * Selects every tab whose custom view has a title text containing this title; when none
     * matches, the current tab stays selected.
     */
    private static void tab(View screen, String title) {
        TabLayout tabs = screen.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (RequestCalendar.texts(tabs.getTabAt(i).getCustomView(), R.id.tv_title).contains(title)) tabs.getTabAt(i).select();
        }
        StandIn.await(() -> true);
    }

    /** Phone: the time off conflicts with the associate's shift that day; the balances screen lists each kind with what is left. */
    @Test
    public void phoneShowsConflictsAndLeaveBalance() {
        View calendar = RequestCalendar.open(landing, RequestCalendar.day(3)).getView();
        RSMRequestDetailsTabActivityPhone details = phoneTimeOff(calendar);
        View screen = details.getWindow().getDecorView();
        // Some count view on the details shows exactly "1".
        assertTrue(RequestCalendar.texts(screen, R.id.tv_count).contains("1"));
        tab(screen, details.getString(R.string.R_1000000000128));
        RecyclerView conflicts = details.findViewById(R.id.conflicts_list);
        // The adapter can be set after the conflicts load, so the wait checks both that it exists
        // and that it holds exactly one row.
        StandIn.await(() -> conflicts.getAdapter() != null && conflicts.getAdapter().getItemCount() == 1);
        // The conflicting shift's row ends with its time range after " : ".
        assertTrue(RequestCalendar.texts(conflicts, R.id.conflicts_event).get(0).endsWith(" : 10:00 AM - 07:00 PM"));
        // Tapping the reason icon starts the leave balances activity that StandIn.next picks up.
        SignedIn.click(details.findViewById(R.id.reasonIV));
        RSMLeaveBalanceActivityPhone balances = StandIn.next(RSMLeaveBalanceActivityPhone.class);
        RecyclerView list = balances.findViewById(R.id.leave_balance_list);
        // Each leave kind is one row, and the balances in the following check come from the same
        // list in the same order.
        assertEquals(Arrays.asList("Vacation", "Personal"), RequestCalendar.texts(list, R.id.tv_reason_desc));
        // personal: 5 a year, 1 used and the approved day off of next week
        assertEquals("3.0", RequestCalendar.texts(list, R.id.tv_balance).get(1));
    }

    /** Phone: a coworker's day off that starts the day before the time off and runs into its day is among the other requests. */
    @Test
    public void phoneOtherRequestsHoldAnOverlappingDayOff() {
        View calendar = RequestCalendar.open(landing, RequestCalendar.day(3)).getView();
        RSMRequestDetailsTabActivityPhone details = phoneTimeOff(calendar);
        tab(details.getWindow().getDecorView(), details.getString(R.string.R_1000000000129));
        RecyclerView others = details.findViewById(R.id.others_request_list);
        // Exactly one other request is expected, so any further overlapping request would fail the
        // wait.
        StandIn.await(() -> others.getAdapter() != null && others.getAdapter().getItemCount() == 1);
        assertEquals("Patel, Jordan", RequestCalendar.texts(others, R.id.tv_associate_name).get(0));
    }

    /** Phone: the details' approve button approves the time off and closes them. */
    @Test
    public void phoneApprovesFromTheDetails() {
        View calendar = RequestCalendar.open(landing, RequestCalendar.day(3)).getView();
        RSMRequestDetailsTabActivityPhone details = phoneTimeOff(calendar);
        SignedIn.click(details.findViewById(R.id.approve_button));
        // Both must hold: the server store shows status "A" and the details activity is finishing.
        StandIn.await(() -> "A".equals(RequestCalendar.status(server, 8006)) && details.isFinishing());
    }

    /** Phone: deleting a request the associate withdrew meanwhile is refused; the calendar says so. */
    @Test
    public void phoneDeleteOfAWithdrawnRequestIsRefused() {
        View calendar = RequestCalendar.open(landing, RequestCalendar.day(3)).getView();
        RSMRequestDetailsTabActivityPhone details = phoneTimeOff(calendar);
        // The request is removed from the server's seeded store after the details loaded, so the
        // delete reaches a server that no longer has it.
        server.store().seed("requests.json").getAsJsonArray("requests").remove(RequestCalendar.request(server, 8006));
        SignedIn.click(details.findViewById(R.id.delete_button));
        // The refusal message is looked for in the calendar's snackbar, not in the details.
        StandIn.await(() -> RequestCalendar.texts(calendar, R.id.snackBarTitle).contains("No such request."));
        // A refused delete leaves the details open.
        assertTrue(!details.isFinishing());
    }

    /** Tablet: the week's time off card opens its details; conflicts and leave balance tabs. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletShowsConflictsAndLeaveBalance() {
        View calendar = RequestCalendar.open(landing, RequestCalendar.day(0)).getView();
        ViewGroup week = calendar.findViewById(R.id.weeklyViewRL);
        // The week view fills in after loading, so the test waits for an "Appointment" card before
        // scanning it.
        StandIn.await(() -> RequestCalendar.texts(week, R.id.tv_request_reason).contains("Appointment"));
        // Only a child holding both the reason and the associate's name is clicked; a second such
        // child would be clicked too.
        for (int i = 0; i < week.getChildCount(); i++) {
            if (RequestCalendar.texts(week.getChildAt(i), R.id.tv_request_reason).contains("Appointment")
                    && RequestCalendar.texts(week.getChildAt(i), R.id.tv_request_cal_name).contains("Rivera, Alex")) SignedIn.click(week.getChildAt(i));
        }
        RSMRequestDetailsActivity details = StandIn.next(RSMRequestDetailsActivity.class);
        View screen = details.getWindow().getDecorView();
        // The tablet details build their tabs late, so the test waits until there is more than one
        // tab before selecting.
        StandIn.await(() -> screen.findViewById(R.id.tabs) != null && ((TabLayout) screen.findViewById(R.id.tabs)).getTabCount() > 1);
        tab(screen, details.getString(R.string.R_1000000000128));
        // Any conflict text ending in the shift's time range satisfies the wait; the count is not
        // checked here.
        StandIn.await(() -> RequestCalendar.texts(screen, R.id.conflicts_event).stream().anyMatch(t -> t.endsWith(" : 10:00 AM - 07:00 PM")));
        tab(screen, details.getString(R.string.R_1000000000131));
        StandIn.await(() -> RequestCalendar.texts(screen, 0).contains("Vacation"));
    }
}

/*
 * Drives the request calendar's availability screens on phone and tablet under Robolectric, then
 * checks both the screens and what the local server holds afterwards. Each test starts the server
 * and signs in first, and stops the server afterwards. The availability() and baseHours() helpers
 * read the server's requests.json back after each action. availability() finds a person's request,
 * and baseHours() finds the hours row kept under a request number. phoneAvailability() and
 * tabletAvailability() bring the phone add screen and the tablet request card to a set state, and
 * several tests then act from that state.
 */
package com.valmeza.android.storemanager.requestcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.openshifts.SignedIn;
import com.valmeza.android.storemanager.requestcalendar.availability_phone.add_availbaility.RSMAddAvailActionsPhone;
import com.valmeza.android.storemanager.requestcalendar.availability_phone.add_availbaility.RSMAddAvailActivityPhone;
import com.valmeza.android.storemanager.requestcalendar.availability_phone.add_availbaility.RSMAddAvailAssociateActivityPhone;
import com.valmeza.android.storemanager.requestcalendar.availability_phone.add_availbaility.RSMSelectWeekActivityPhone;
import com.valmeza.android.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/** Job 57: availability requests added, viewed, approved, declined, edited and deleted (AvailabilityApi). */
@RunWith(RobolectricTestRunner.class)
public class AvailabilityTest {
    /**
     * Set anew before each test. Its store is what the app is served and also what the assertions
     * read, so each test sees the effect of its own taps there.
     */
    private StandInServer server;
    private RSMLandingActivity landing;

    /**
     * Runs before every test. The server must be started before signing in, because landing() is
     * handed this server.
     */
    @Before
    public void signedIn() throws Exception {
        server = StandIn.start();
        landing = SignedIn.landing(server);
    }

    /**
     * Runs after every test, whether it passed or failed.
     */
    @After
    public void stop() {
        StandIn.stop();
    }

    /** The person's availability request the server holds, or null. */
    private JsonObject availability(int personId) {
        // Scans the requests array in order and returns the first match, so a second matching
        // request of the same person is never seen. Gson hands back the object held inside the
        // array, not a copy.
        for (JsonElement e : server.store().seed("requests.json").getAsJsonArray("requests")) {
            JsonObject r = e.getAsJsonObject();
            // Both personId and requestType must match, so another type of request by the same
            // person is skipped.
            if (r.get("personId").getAsInt() == personId && "AB".equals(r.get("requestType").getAsString())) return r;
        }
        return null;
    }

    /** The hours the server holds for the request, base band, rotation 1. */
    private JsonObject baseHours(int requestNo) {
        // The same scan over the availability array. Only rows whose basePrefOcInd is "BA" count,
        // and null means the request has no such row, as after a delete.
        for (JsonElement e : server.store().seed("requests.json").getAsJsonArray("availability")) {
            JsonObject h = e.getAsJsonObject();
            if (h.get("requestNo").getAsInt() == requestNo && "BA".equals(h.get("basePrefOcInd").getAsString())) return h;
        }
        return null;
    }

    /** The phone's add screen with the associate picked and, from next week, temporary availability all week. */
    private RSMAddAvailActivityPhone phoneAvailability(View calendar, String associate) {
        // Taps the calendar's add button and picks Availability. StandIn.next then returns the add
        // screen that those taps started.
        SignedIn.click(calendar.findViewById(R.id.btn_add_request));
        SignedIn.clickButton("Availability");
        RSMAddAvailActivityPhone add = StandIn.next(RSMAddAvailActivityPhone.class);
        SignedIn.click(add.findViewById(R.id.edtAvailAssociate));
        RSMAddAvailAssociateActivityPhone who = StandIn.next(RSMAddAvailAssociateActivityPhone.class);
        RecyclerView names = who.findViewById(R.id.reasons_recycler_view);
        // Every row whose associate text equals the name is clicked, so a name listed twice would
        // be clicked twice. A name that matches no row leaves the associate unpicked.
        for (int i = 0; i < names.getAdapter().getItemCount(); i++) {
            View row = SignedIn.row(names, i);
            if (associate.contentEquals(((TextView) row.findViewById(R.id.TV_associate)).getText())) SignedIn.click(row);
        }
        // Passes the picker's result back to the add screen, as the system does when a started
        // screen finishes.
        StandIn.returnResult(add, who);
        SignedIn.click(add.findViewById(R.id.edtAvailStartWeek));
        RSMSelectWeekActivityPhone weeks = StandIn.next(RSMSelectWeekActivityPhone.class);
        ListView list = weeks.findViewById(R.id.week_list);
        // A ListView creates its child views only once it is laid out, so it is measured and laid
        // out at a fixed 1080 by 1920 first. Without this, getChildAt(1) would have no row view to
        // click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // this week is refused (availability starts after it): next week
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        // Passes the chosen week back to the add screen before the availability kind is picked.
        StandIn.returnResult(add, weeks);
        // Picks temporary availability, then the all-week toggle. The toggle is marked pressed
        // before its click, as a finger's tap would leave it.
        SignedIn.click(add.findViewById(R.id.r_temp));
        View allWeek = add.findViewById(R.id.all_days_available_toggle);
        allWeek.setPressed(true);
        SignedIn.click(allWeek);
        return add;
    }

    /** Phone: temporary availability, available all week from next week, added for an associate; the server holds it with its hours. */
    @Test
    public void phoneAddsAvailability() {
        // The calendar is opened on this week's day 1, and that day's cell is tapped, before the
        // add flow starts.
        View calendar = RequestCalendar.open(landing, RequestCalendar.day(1)).getView();
        RequestCalendar.pickDay(calendar, RequestCalendar.day(1));
        RSMAddAvailActivityPhone add = phoneAvailability(calendar, "Lee, Morgan");
        SignedIn.click(add.findViewById(R.id.btn_submit));
        // Submitting is asynchronous. The wait ends only once the server holds a request for
        // person 1001 and the add screen is closing, so the reads below see the saved values.
        StandIn.await(() -> availability(1001) != null && add.isFinishing());
        JsonObject request = availability(1001);
        assertEquals("T", request.get("permTempInd").getAsString());
        assertEquals("R", request.get("requestStatus").getAsString());
        // The saved request's number links it to its hours row, where the all-week temporary
        // availability is expected to give duration041 a value of 1440.
        assertEquals(1440, baseHours(request.get("requestNo").getAsInt()).get("duration041").getAsInt());
    }

    /** Phone: of two rows of hours added, the first deleted; the last, with its day, stays. */
    @Test
    public void phoneDeletesTheTappedRowOfHours() {
        View calendar = RequestCalendar.open(landing, RequestCalendar.day(1)).getView();
        RequestCalendar.pickDay(calendar, RequestCalendar.day(1));
        RSMAddAvailActivityPhone add = phoneAvailability(calendar, "Lee, Morgan");
        SignedIn.click(add.findViewById(R.id.llDay1Base));
        RSMAddAvailActionsPhone hours = StandIn.next(RSMAddAvailActionsPhone.class);
        LinearLayout rows = hours.findViewById(R.id.ll_body_AV);
        // The row indexes below are counted from n, however many rows the screen opens with. With
        // n = 1: add on row 0 gives rows 0 and 1, and add on row 1 gives rows 0 to 2. Row 2's tmo
        // is then tapped and row 1 deleted, leaving 2 rows, with the tapped row now at index 1 and
        // tagged "Y".
        int n = rows.getChildCount();
        SignedIn.click(rows.getChildAt(n - 1).findViewById(R.id.btn_add));
        SignedIn.click(rows.getChildAt(n).findViewById(R.id.btn_add));
        SignedIn.click(rows.getChildAt(n + 1).findViewById(R.id.tmo));
        SignedIn.click(rows.getChildAt(n).findViewById(R.id.btn_del));
        assertEquals(n + 1, rows.getChildCount());
        assertEquals("Y", rows.getChildAt(n).findViewById(R.id.tmo).getTag());
    }

    /** Phone: availability over weeks of a pending request of the associate is refused, and the calendar says so. */
    @Test
    public void phoneRefusesAvailabilityOverAPendingOne() {
        View calendar = RequestCalendar.open(landing, RequestCalendar.day(1)).getView();
        RequestCalendar.pickDay(calendar, RequestCalendar.day(1));
        RSMAddAvailActivityPhone add = phoneAvailability(calendar, "Chen, Sam");
        SignedIn.click(add.findViewById(R.id.btn_submit));
        // The refusal shows only as the calendar's snackbar text, so the wait searches every
        // snackBarTitle view under the calendar.
        StandIn.await(() -> RequestCalendar.texts(calendar, R.id.snackBarTitle)
                .contains("The associate already has a pending availability request for these weeks."));
        // Person 1003's first availability request is still 8007, so the refused submit did not
        // put a new request ahead of it.
        assertEquals(8007, availability(1003).get("requestNo").getAsInt());
    }

    /** Phone: the day's availability request shows its hours; declined, then deleted. */
    @Test
    public void phoneViewsDeclinesAndDeletes() {
        View calendar = RequestCalendar.open(landing, RequestCalendar.day(1)).getView();
        RecyclerView list = RequestCalendar.pickDay(calendar, RequestCalendar.day(1));
        SignedIn.click(SignedIn.row(list, 0).findViewById(R.id.mainLL));
        RSMAddAvailActivityPhone view = StandIn.next(RSMAddAvailActivityPhone.class);
        // Waits until the screen has loaded the request's hours, because the day 2 text read next
        // is set along with them.
        StandIn.await(() -> "08:00 AM - 04:00 PM".contentEquals(((TextView) view.findViewById(R.id.tvDay1Base1)).getText()));
        assertEquals("03:00 PM - 08:00 PM", ((TextView) view.findViewById(R.id.tvDay2Base1)).getText().toString());
        SignedIn.click(view.findViewById(R.id.btn_decline));
        // Declining must both set status D on the server and close the view screen before the same
        // request is opened again.
        StandIn.await(() -> "D".equals(RequestCalendar.status(server, 8007)) && view.isFinishing());
        // The day is picked again so its list reloads, and then the same first row is opened a
        // second time.
        SignedIn.click(SignedIn.row(RequestCalendar.pickDay(calendar, RequestCalendar.day(1)), 0).findViewById(R.id.mainLL));
        RSMAddAvailActivityPhone again = StandIn.next(RSMAddAvailActivityPhone.class);
        // Waits until the reopened, declined request shows its delete button, then taps it.
        StandIn.await(() -> again.findViewById(R.id.btn_delete).getVisibility() == View.VISIBLE);
        SignedIn.click(again.findViewById(R.id.btn_delete));
        StandIn.await(() -> again.isFinishing());
        // The delete must remove both the request and its base hours row.
        assertNull(RequestCalendar.request(server, 8007));
        assertNull(baseHours(8007));
    }

    /** The tablet week's availability card. */
    private RSMAvailRequestTabActivity tabletAvailability() {
        // The tablet calendar opens on the week of day 0. The wait holds until some card of that
        // week shows the Availability type.
        View calendar = RequestCalendar.open(landing, RequestCalendar.day(0)).getView();
        ViewGroup week = calendar.findViewById(R.id.weeklyViewRL);
        StandIn.await(() -> RequestCalendar.texts(week, R.id.tv_request_cal_type).contains("Availability"));
        // Each child card whose type texts include Availability is clicked, and StandIn.next
        // returns the screen that was started.
        for (int i = 0; i < week.getChildCount(); i++) {
            if (RequestCalendar.texts(week.getChildAt(i), R.id.tv_request_cal_type).contains("Availability")) SignedIn.click(week.getChildAt(i));
        }
        RSMAvailRequestTabActivity request = StandIn.next(RSMAvailRequestTabActivity.class);
        // Returned only once the first day's base hours have loaded, so callers can read and tap
        // the hours at once.
        StandIn.await(() -> "08:00 AM - 04:00 PM".contentEquals(((TextView) request.findViewById(R.id.tvDay1Base1)).getText()));
        return request;
    }

    /** Tablet: the week's availability request, its details and hours; approved. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletViewsAndApproves() {
        RSMAvailRequestTabActivity request = tabletAvailability();
        assertEquals("Chen, Sam", ((TextView) request.findViewById(R.id.availAssociateName)).getText().toString());
        assertEquals("Requested", ((TextView) request.findViewById(R.id.availStatus)).getText().toString());
        // The approve button is waited on because it only becomes visible after the request loads.
        StandIn.await(() -> request.findViewById(R.id.btn_approve).getVisibility() == View.VISIBLE);
        SignedIn.click(request.findViewById(R.id.btn_approve));
        StandIn.await(() -> "A".equals(RequestCalendar.status(server, 8007)) && request.isFinishing());
    }

    /** Tablet: a day's hours opened on the select-hours screen and done; the request saved with them. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletSavesHoursFromTheSelectHoursScreen() {
        RSMAvailRequestTabActivity request = tabletAvailability();
        SignedIn.click(request.findViewById(R.id.llDay1Base));
        // delivered as Android delivers it, through a parcel (which hands maps on as HashMaps)
        Parcel parcel = Parcel.obtain();
        // The intent the hours screen was started with is written into the parcel, rewound with
        // setDataPosition(0), and read back as a new Intent. The screen therefore gets the
        // parcel's rebuilt copy rather than the object the request screen built.
        StandIn.started(RSMAvailSelectHoursRequestTabActivity.class).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Robolectric builds the hours screen straight from the rebuilt intent. Its result is
        // handed back to the request screen below by returnResult.
        RSMAvailSelectHoursRequestTabActivity hours = Robolectric.buildActivity(RSMAvailSelectHoursRequestTabActivity.class, delivered).setup().get();
        StandIn.await(() -> hours.findViewById(R.id.btn_done) != null);
        SignedIn.click(hours.findViewById(R.id.btn_done));
        assertTrue(hours.isFinishing());
        StandIn.returnResult(request, hours);
        StandIn.await(() -> request.findViewById(R.id.btn_submit).getVisibility() == View.VISIBLE);
        // Counts the server's logged calls before submitting, so the wait below looks only at
        // calls made after the tap.
        int before = server.requests().size();
        SignedIn.click(request.findViewById(R.id.btn_submit));
        // The save is recognized by an availability edit call for person 1003. The stored hours
        // are checked only after the screen closes.
        StandIn.await(() -> server.requests().subList(before, server.requests().size()).stream().anyMatch(r -> r.contains("/availability/edit/1003/")));
        StandIn.await(() -> request.isFinishing());
        assertEquals(480, baseHours(8007).get("duration011").getAsInt());
    }
}

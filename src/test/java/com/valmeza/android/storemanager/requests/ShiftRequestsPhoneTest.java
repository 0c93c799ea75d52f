package com.valmeza.android.storemanager.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.commons.CommonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.openshifts.SignedIn;
import com.valmeza.android.storemanager.requests.shiftrequestphone.activities.RSMShiftRequestActivity;
import com.valmeza.android.storemanager.requests.shiftrequestphone.details.RSMShiftRequestTabActivity;
import com.valmeza.android.testsupport.StandIn;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/**
 * Job 53: next week's shift requests on the phone, as My Store's to-do opens them: the list, a request's
 * responders, one approved, and the request declined.
 */
@RunWith(RobolectricTestRunner.class)
public class ShiftRequestsPhoneTest {
    private StandInServer server;
    private RSMShiftRequestActivity requests;
    /**
     * The request's tab activity, set by open; null until open has found and clicked a request.
     */
    private RSMShiftRequestTabActivity request;

    @Before
    public void nextWeeksShiftRequests() throws Exception {
        server = StandIn.start();
        SignedIn.landing(server);
        // The list screen is built only after landing has stored a non-empty GEN_SHIFT_ID.
        StandIn.await(() -> !TempDataStore.getInstance().getString("GEN_SHIFT_ID").isEmpty());
        // Builds next week's bounds in yyyyMMdd: start of the current week plus 7 days, and that
        // date plus 6 more. If the week starts on day d, the extras are d+7 and d+13.
        SimpleDateFormat ymd = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        Calendar week = Calendar.getInstance();
        week.setTime(CommonUtils.startOfWeek(new Date()));
        week.add(Calendar.DATE, 7);
        String start = ymd.format(week.getTime());
        week.add(Calendar.DATE, 6);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RSMShiftRequestActivity.class)
                .putExtra("SEL_WEEK_START_DATE", start).putExtra("SEL_WEEK_END_DATE", ymd.format(week.getTime()));
        // setup() drives the activity through create, start and resume, so its views exist when
        // the list is looked up.
        requests = Robolectric.buildActivity(RSMShiftRequestActivity.class, intent).setup().get();
        RecyclerView list = requests.findViewById(R.id.rvShiftRequestList);
        StandIn.await(() -> list.getAdapter() != null);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /** Opens the request listed under this name (the lists's last one: AD requests follow the open shifts, AV). */
    private void open(String name) {
        RecyclerView list = requests.findViewById(R.id.rvShiftRequestList);
        for (int i = list.getAdapter().getItemCount() - 1; i >= 0; i--) {
            View row = SignedIn.row(list, i);
            TextView requester = row.findViewById(R.id.tvAssociateDetails);
            // Rows without a shown requester text, such as headers, are skipped.
            if (requester != null && requester.isShown() && name.contentEquals(requester.getText())) {
                SignedIn.click(row.findViewById(R.id.reassignListItem));
                request = StandIn.next(RSMShiftRequestTabActivity.class);
                TabLayout tabs = request.findViewById(R.id.tabs);
                // The request counts as open once both of its tabs exist.
                StandIn.await(() -> tabs.getTabCount() == 2);
                return;
            }
        }
        throw new AssertionError("no request of " + name);
    }

    /**
     * Selects the tab, then idles the main looper so the pager switches, and returns the view of
     * the pager adapter's fragment at that position.
     */
    private View page(int tab) {
        ((TabLayout) request.findViewById(R.id.tabs)).getTabAt(tab).select();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = request.findViewById(R.id.tcViewPager);
        return ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
    }

    /**
     * Responders are on the second tab; the wait covers their adapter being set after loading.
     */
    private RecyclerView responders() {
        RecyclerView responders = page(1).findViewById(R.id.open_shift_assign_list);
        StandIn.await(() -> responders.getAdapter() != null);
        return responders;
    }

    /**
     * Finds the shift with this shiftSeqNo among the server's shifts, or returns null when there
     * is none.
     */
    private JsonObject shift(int shiftSeqNo) {
        for (JsonElement e : SignedIn.shifts(server)) {
            if (e.getAsJsonObject().get("shiftSeqNo").getAsInt() == shiftSeqNo) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * The same lookup as in the tablet requests test: the stored requestStatus, or null when the
     * number is absent.
     */
    private String status(int requestNo) {
        for (JsonElement e : server.store().seed("requests.json").getAsJsonArray("requests")) {
            if (e.getAsJsonObject().get("requestNo").getAsInt() == requestNo) return e.getAsJsonObject().get("requestStatus").getAsString();
        }
        return null;
    }

    /** The week's shift requests with responses are listed; one responder is approved and now works the shift. */
    @Test
    public void approvesAResponder() {
        // next week's seven open shifts offered with responses (AV) and the shift given away (AD), each under a header
        assertEquals(10, ((RecyclerView) requests.findViewById(R.id.rvShiftRequestList)).getAdapter().getItemCount());
        open("Rivera, Alex");
        RecyclerView responders = responders();
        // Two responders are expected; the first is approved here and the second is refused in the
        // next test.
        assertEquals(2, responders.getAdapter().getItemCount());
        SignedIn.click(SignedIn.row(responders, 0).findViewById(R.id.btn_assign_open_shift));

        // The confirm button is found by its string resource text.
        SignedIn.clickButton(request.getString(R.string.R_1000000000116));
        StandIn.await(() -> "A".equals(status(8004)));
        // The shift's assignedTo now holds the approved responder's id.
        assertEquals(1003, shift(9109).get("assignedTo").getAsInt());
    }

    /** A responder who works at that time cannot be approved: the request stays pending, the shift with its owner. */
    @Test
    public void refusesAResponderWhoWorksThen() {
        open("Rivera, Alex");
        RecyclerView responders = responders();
        SignedIn.click(SignedIn.row(responders, 1).findViewById(R.id.btn_assign_open_shift));
        SignedIn.clickButton(request.getString(R.string.R_1000000000116));
        // Waits only until the server has received the approve call, since no status change is
        // expected; the idle then lets the app handle the reply before the checks.
        StandIn.await(() -> server.requests().toString().contains("approveresponseofrequest"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("P", status(8004));
        // The shift keeps its assignedTo value of 1002.
        assertEquals(1002, shift(9109).get("assignedTo").getAsInt());
    }

    /** The request itself declined from its details, after confirming. */
    @Test
    public void declinesTheRequest() {
        open("Rivera, Alex");
        SignedIn.click(page(0).findViewById(R.id.btnDecline));
        ((Dialog) ShadowDialog.getLatestDialog()).findViewById(R.id.btnPositive).performClick();
        StandIn.await(() -> "D".equals(status(8004)));
        // Declining the request leaves the shift's assignee unchanged.
        assertEquals(1002, shift(9109).get("assignedTo").getAsInt());
    }
}

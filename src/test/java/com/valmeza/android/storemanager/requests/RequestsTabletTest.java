package com.valmeza.android.storemanager.requests;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.openshifts.SignedIn;
import com.valmeza.android.storemanager.schedule.RSMScheduleTabActivity;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.testsupport.StandIn;

import java.lang.reflect.Type;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/** Job 52: next week's pending requests on the schedule's tab screen (tablet), approved or declined. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class RequestsTabletTest {
    private StandInServer server;
    private RSMScheduleTabActivity schedule;
    /**
     * The schedule's request list, set in setup; row and the tests read it.
     */
    private RecyclerView list;

    @Before
    public void nextWeeksRequests() throws Exception {
        server = StandIn.start();
        schedule = SignedIn.nextWeeksScheduleTabs(server, 4);
        list = schedule.findViewById(R.id.request_list);
        // The list is usable only once its adapter is set; every test relies on this wait.
        StandIn.await(() -> list.getAdapter() != null);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /**
     * Scans the server's seeded requests for this requestNo and returns its requestStatus, or null
     * when no request has that number.
     */
    private String status(int requestNo) {
        for (JsonElement e : server.store().seed("requests.json").getAsJsonArray("requests")) {
            if (e.getAsJsonObject().get("requestNo").getAsInt() == requestNo) return e.getAsJsonObject().get("requestStatus").getAsString();
        }
        return null;
    }

    /** The row of this associate's request. */
    private View row(String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = SignedIn.row(list, i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.tv_associate_name)).getText())) return row;
        }
        throw new AssertionError("no request of " + name);
    }

    /**
     * Finds the alert whose title is this string resource and presses its positive button, which
     * carries out the approve or decline.
     */
    private void confirm(int title) {
        SignedIn.alert(schedule.getString(title)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The week's pending day off, time off and shift given away are listed (the approved day off is not); the day off is approved. */
    @Test
    public void approvesADayOff() {
        // Three rows are expected, so the approved day off from the test's description must be
        // absent from the list.
        assertEquals(3, list.getAdapter().getItemCount());
        SignedIn.click(row("Chen, Sam").findViewById(R.id.btn_approve));
        confirm(R.string.R_1000000000087);
        StandIn.await(() -> "A".equals(status(8001)));
        // The other request is still pending, showing that only the clicked row was approved.
        assertEquals("P", status(8002));
    }

    /** The time off is declined. */
    @Test
    public void declinesATimeOff() {
        SignedIn.click(row("Patel, Jordan").findViewById(R.id.btn_decline));
        confirm(R.string.R_1000000000085);
        StandIn.await(() -> "D".equals(status(8002)));
        // The other request stays pending, as in the approve test.
        assertEquals("P", status(8001));
    }

    /** A request's details open from its row; the day off is approved there. */
    @Test
    public void approvesFromTheDetails() {
        SignedIn.click(row("Chen, Sam"));
        // Tapping the row starts the details activity, which StandIn.next returns.
        RSMRequestDetailsTabActivity details = StandIn.next(RSMRequestDetailsTabActivity.class);
        StandIn.await(() -> details.findViewById(R.id.btn_approve) != null);
        // The details screen's title view reads "Details".
        assertEquals("Details", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());
        SignedIn.click(details.findViewById(R.id.btn_approve));
        StandIn.await(() -> "A".equals(status(8001)));
    }

    /** A day off of someone no longer among the store's associates still opens with its details. */
    @Test
    public void opensTheDetailsOfAnUnlistedAssociate() {
        // The TypeToken carries the map's generic type, which TempDataStore needs to read and
        // write the map.
        Type type = new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {}.getType();
        Map<Integer, RSMSchActiveUsersData> associates = TempDataStore.getInstance().getObject(type, "ASSOCIATE_MAP");
        // Key 1003 is dropped from the stored map, and the map is written back so the details open
        // without that entry.
        associates.remove(1003);
        TempDataStore.getInstance().putObject(type, "ASSOCIATE_MAP", associates);
        SignedIn.click(row("Chen, Sam"));
        RSMRequestDetailsTabActivity details = StandIn.next(RSMRequestDetailsTabActivity.class);
        // Reaching the approve button is the whole check: the details load even though the map
        // lacks that associate.
        StandIn.await(() -> details.findViewById(R.id.btn_approve) != null);
    }
}

/*
 * Drives RSMSwitchStoreFragment in a landscape tablet configuration against a server that each
 * test starts before signing in and stops afterwards. It checks the units the screen lists, the
 * role dropdown that switches the signed-in session to another unit, the filter dialog and paged
 * loading. Each test opens the screen through the landing's drawer and acts through its views. It
 * then reads results from the rows (through units), from the server's session and request log, and
 * from TempDataStore. openFilter and units are the shared helpers. units waits for the adapter, so
 * it can be called right after the screen opens.
 */
package com.valmeza.android.storemanager.switchstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.mystore.SignedIn;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.testsupport.StandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/** Switching store on a tablet (RSMSwitchStoreFragment): a role from a unit's dropdown, the way back home, and the filter dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class SwitchStoreTabletTest {
    private StandInServer server;
    private RSMLandingActivity landing;

    @Before
    public void signIn() throws Exception {
        // The server has to be running before SignedIn.landing, which signs in against it.
        server = StandIn.start();
        landing = SignedIn.landing(server);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /** Job 99 on a tablet: the store's role from the row's dropdown switches the landing to that store; the screen then takes the manager home. */
    @Test
    public void switchToAStoreAndBackHome() {
        Fragment screen = SignedIn.open(landing, R.string.SWITCH_STORE);
        assertEquals(RSMSwitchStoreFragment.class, screen.getClass());
        // The server lists these three units in this order, so row 0 below is store 0102.
        assertEquals(Arrays.asList("0102 - Stand-in Store 102", "0103 - Stand-in Store 103", "D01 - Stand-in District 1"), units(screen));

        RecyclerView list = screen.getView().findViewById(R.id.switchStoreRecyclerView);
        // On a tablet, tapping the row's profile name opens the roles as a popup window with a
        // dropdown list.
        list.getChildAt(0).findViewById(R.id.profileNameTV).performClick();
        PopupWindow roles = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView choices = roles.getContentView().findViewById(R.id.dropDownList);
        assertEquals(Arrays.asList("Assistant Store Manager", "Store Manager"), Arrays.asList(choices.getAdapter().getItem(0), choices.getAdapter().getItem(1)));
        // Item 1 is "Store Manager", which is why the session's switchProfileId is expected to be
        // "SM".
        shadowOf(choices).performItemClick(1);
        RSMLandingActivity store102 = StandIn.next(RSMLandingActivity.class);
        // The session is looked up by the token the app holds, so the switch is checked on the
        // server's side as well as in TempDataStore.
        JsonObject session = server.store().session(TempDataStore.getInstance().getString("AUTH_TOKEN"));
        assertEquals("0102", session.get("switchUnitId").getAsString());
        assertEquals("SM", session.get("switchProfileId").getAsString());
        assertEquals("0102", TempDataStore.getInstance().getString("HOME_UNIT_ID"));
        // A summary request with 0102 in its path shows that the new landing loads data for the
        // switched store.
        StandIn.await(() -> server.requests().toString().contains("/summarystatisticsforweek/phone/0102/"));

        // Opening Switch Store from the switched landing takes the manager home without a unit
        // being chosen: switchUnitId leaves the session and HOME_UNIT_ID returns to 0101.
        SignedIn.open(store102, R.string.SWITCH_STORE);
        StandIn.next(RSMLandingActivity.class);
        assertFalse(session.has("switchUnitId"));
        assertEquals("0101", TempDataStore.getInstance().getString("HOME_UNIT_ID"));
    }

    /** The filter dialog's org level narrows the list on the server; reset brings every unit back. */
    @Test
    public void filterDialogNarrowsTheUnits() {
        Fragment screen = SignedIn.open(landing, R.string.SWITCH_STORE);
        assertEquals(3, units(screen).size());
        DialogFragment filter = openFilter(screen);
        // Selects the "Store" org level; once applied, the server answers with the two stores only
        // and drops D01.
        for (View row : SignedIn.rows(filter.getView().findViewById(R.id.rvOrgLevel))) {
            if ("Store".equals(((TextView) row.findViewById(R.id.filterText)).getText().toString())) row.performClick();
        }
        filter.getView().findViewById(R.id.btnFilterApply).performClick();
        StandIn.await(() -> units(screen).size() == 2);
        assertEquals(Arrays.asList("0102 - Stand-in Store 102", "0103 - Stand-in Store 103"), units(screen));

        // Reset is tapped in a newly opened dialog and brings back all three units.
        openFilter(screen).getView().findViewById(R.id.btnFilterReset).performClick();
        StandIn.await(() -> units(screen).size() == 3);
    }

    /** More units than two pages: scrolling to the end of the list keeps loading pages until every unit shows. */
    @Test
    public void scrollingLoadsEveryPage() {
        // The 67 added units plus the 3 listed ones make 70; the first page shows 30 of them.
        SwitchStoreTest.addUnits(server, 67);
        Fragment screen = SignedIn.open(landing, R.string.SWITCH_STORE);
        RecyclerView list = screen.getView().findViewById(R.id.switchStoreRecyclerView);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 30);
        // Each retry of the await scrolls 100 pixels further, so the end of the list keeps coming
        // into view and loading further pages until the count reaches 70.
        StandIn.await(() -> {
            list.scrollBy(0, 100);
            return list.getAdapter().getItemCount() == 70;
        });
    }

    /**
     * The main looper has to run after the tap so that the dialog fragment is committed; only then
     * can the tag "dialog" find it in the landing's fragment manager.
     */
    private DialogFragment openFilter(Fragment screen) {
        screen.getView().findViewById(R.id.btn_filter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (DialogFragment) landing.getSupportFragmentManager().findFragmentByTag("dialog");
    }

    /**
     * Binds every adapter position through SignedIn.rows, so rows off the screen count too, and
     * reads each row's store name.
     */
    private static List<String> units(Fragment screen) {
        RecyclerView list = screen.getView().findViewById(R.id.switchStoreRecyclerView);
        StandIn.await(() -> list.getAdapter() != null);
        List<String> units = new ArrayList<>();
        for (View row : SignedIn.rows(list)) units.add(((TextView) row.findViewById(R.id.storeNameTV)).getText().toString());
        return units;
    }
}

/*
 * Drives the phone switch-store screen, opened from the landing's drawer, against a server that
 * each test starts. It covers the units it lists, a role chosen from a row's sheet that switches
 * the session, a refused switch, and the separate filter activity whose result is handed back to
 * the landing. It also covers search and paged loading. Helpers open the screen, the filter
 * activity and the role sheet. units binds every adapter row and returns nothing while the list is
 * hidden. addUnits is static so that the tablet test can grow the server's units before its screen
 * opens.
 */
package com.valmeza.android.storemanager.switchstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.mystore.SignedIn;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.switchstore.phone.RSMSwitchStoreFilterActivity;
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
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** Switching store on a phone: the units the manager may switch to, their filter, a switch and the way back to the home store. */
@RunWith(RobolectricTestRunner.class)
public class SwitchStoreTest {
    private StandInServer server;
    private RSMLandingActivity landing;

    @Before
    public void signIn() throws Exception {
        server = StandIn.start();
        landing = SignedIn.landing(server);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /** Job 99: switch to another store in a role it offers; the landing then works for that store; then back home. */
    @Test
    public void switchToAStoreAndBackHome() {
        Fragment screen = openSwitchStore(landing);
        assertEquals(Arrays.asList("0102 - Stand-in Store 102", "0103 - Stand-in Store 103", "D01 - Stand-in District 1"), units(screen));

        // Row 0 is store 0102; this picks the Assistant Store Manager role there.
        chooseRole(screen, 0, "Assistant Store Manager");
        RSMLandingActivity store102 = StandIn.next(RSMLandingActivity.class);
        // The switch finishes the old landing, so the landing for store 0102 replaces it.
        assertTrue(landing.isFinishing());
        JsonObject session = server.store().session(TempDataStore.getInstance().getString("AUTH_TOKEN"));
        assertEquals("0102", session.get("switchUnitId").getAsString());
        assertEquals("0102", TempDataStore.getInstance().getString("HOME_UNIT_ID"));
        // CURRENT_PROFILE_ID follows the chosen role: ASM after the switch, and SM again once back
        // home.
        assertEquals("ASM", TempDataStore.getInstance().getString("CURRENT_PROFILE_ID"));
        StandIn.await(() -> server.requests().toString().contains("/summarystatisticsforweek/phone/0102/"));

        // Opening the screen from the switched landing takes the manager home at once;
        // StandIn.next picks up the landing that this starts.
        openSwitchStore(store102);
        RSMLandingActivity home = StandIn.next(RSMLandingActivity.class);
        assertFalse(session.has("switchUnitId"));
        assertEquals("0101", TempDataStore.getInstance().getString("HOME_UNIT_ID"));
        assertEquals("SM", TempDataStore.getInstance().getString("CURRENT_PROFILE_ID"));
        // Back home, the same three units are listed again.
        assertEquals(Arrays.asList("0102 - Stand-in Store 102", "0103 - Stand-in Store 103", "D01 - Stand-in District 1"), units(openSwitchStore(home)));
    }

    /** The filter screen narrows the list on the server by org level and store id; reset and search act on the list. */
    @Test
    public void filterAndSearchNarrowTheUnits() {
        Fragment screen = openSwitchStore(landing);
        RSMSwitchStoreFilterActivity filter = filter(screen);
        RecyclerView levels = filter.findViewById(R.id.unitOrgLevelList);
        for (View row : SignedIn.rows(levels)) {
            if ("District".equals(((TextView) row.findViewById(R.id.filterText)).getText().toString())) row.performClick();
        }
        filter.findViewById(R.id.tv_filter_save).performClick();
        // The filter is its own activity; its result reaches the screen only once it is returned
        // to the landing, and the awaits below wait for the server's narrowed answer.
        StandIn.returnResult(landing, filter);
        StandIn.await(() -> units(screen).size() == 1);
        assertEquals(Arrays.asList("D01 - Stand-in District 1"), units(screen));

        filter = filter(screen);
        // Each reset is tapped in a newly opened filter activity, and the list goes back to three
        // units.
        filter.findViewById(R.id.tv_reset_filter).performClick();
        StandIn.returnResult(landing, filter);
        StandIn.await(() -> units(screen).size() == 3);

        filter = filter(screen);
        ((EditText) filter.findViewById(R.id.etStoreId)).setText("0103");
        filter.findViewById(R.id.tv_filter_save).performClick();
        StandIn.returnResult(landing, filter);
        StandIn.await(() -> units(screen).size() == 1);
        assertEquals(Arrays.asList("0103 - Stand-in Store 103"), units(screen));

        filter = filter(screen);
        filter.findViewById(R.id.tv_reset_filter).performClick();
        StandIn.returnResult(landing, filter);
        StandIn.await(() -> units(screen).size() == 3);
        screen.getView().findViewById(R.id.btn_switch_store_search).performClick();
        ((EditText) screen.getView().findViewById(R.id.edt_switch_store_search)).setText("district");
        assertEquals(Arrays.asList("D01 - Stand-in District 1"), units(screen));
    }

    /** A role the store no longer offers is refused: the server's message shows and the manager stays in the home store. */
    @Test
    public void refusedSwitchShowsTheMessage() {
        Fragment screen = openSwitchStore(landing);
        StandIn.await(() -> units(screen).size() == 3);
        // Removes one of the first unit's roles from the server's data after the list has loaded,
        // so the sheet still offers a role that the server now refuses.
        server.store().seed("switchstore.json").getAsJsonArray("units").get(0).getAsJsonObject().getAsJsonArray("roles").remove(1);
        chooseRole(screen, 0, "Assistant Store Manager");
        ViewGroup banner = screen.getView().findViewById(R.id.coordinatorLayout);
        // The refusal shows as a snackbar inside coordinatorLayout; the test waits until its title
        // view exists.
        StandIn.await(() -> banner.findViewById(R.id.snackBarTitle) != null);
        assertEquals("You cannot work as ASM in Stand-in Store 102.", ((TextView) banner.findViewById(R.id.snackBarTitle)).getText().toString());
        // No started activity and no switchUnitId in the session: the refusal leaves the manager
        // in home store 0101.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(server.store().session(TempDataStore.getInstance().getString("AUTH_TOKEN")).has("switchUnitId"));
        assertEquals("0101", TempDataStore.getInstance().getString("HOME_UNIT_ID"));
    }

    /** More units than two pages: scrolling to the end of the list keeps loading pages until every unit shows. */
    @Test
    public void scrollingLoadsEveryPage() {
        // The 67 added units plus the 3 listed ones make 70; the first page shows 30 of them.
        addUnits(server, 67);
        Fragment screen = openSwitchStore(landing);
        RecyclerView list = screen.getView().findViewById(R.id.switchStoreRecyclerView);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 30);
        // Each retry scrolls 100 pixels further, which keeps reaching the end of the list and
        // loading pages until the adapter holds all 70.
        StandIn.await(() -> {
            list.scrollBy(0, 100);
            return list.getAdapter().getItemCount() == 70;
        });
    }

    /** Adds units that offer the first unit's roles, each with its own id. */
    static void addUnits(StandInServer server, int count) {
        com.google.gson.JsonArray units = server.store().seed("switchstore.json").getAsJsonArray("units");
        JsonObject first = units.get(0).getAsJsonObject();
        for (int i = 0; i < count; i++) {
            JsonObject unit = new JsonObject();
            unit.addProperty("unitId", String.format("X%03d", i));
            unit.addProperty("unitName", "Extra Store " + i);
            unit.add("unitOrgLevel", first.get("unitOrgLevel"));
            unit.add("roles", first.get("roles").deepCopy());
            units.add(unit);
        }
    }

    private static Fragment openSwitchStore(RSMLandingActivity landing) {
        return SignedIn.open(landing, R.string.SWITCH_STORE);
    }

    /**
     * Taps the screen's filter button and returns the filter activity that this starts.
     */
    private RSMSwitchStoreFilterActivity filter(Fragment screen) {
        screen.getView().findViewById(R.id.btn_switch_store_filter).performClick();
        return StandIn.next(RSMSwitchStoreFilterActivity.class);
    }

    /** Taps the unit's row and the role in the sheet that opens. */
    private static void chooseRole(Fragment screen, int row, String role) {
        RecyclerView list = screen.getView().findViewById(R.id.switchStoreRecyclerView);
        StandIn.await(() -> list.getChildCount() > row);
        list.getChildAt(row).findViewById(R.id.mainLL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ViewGroup buttons = sheet.findViewById(R.id.positiveButtonSpace);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (buttons.getChildAt(i) instanceof Button && role.equals(((Button) buttons.getChildAt(i)).getText().toString())) {
                buttons.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no role " + role);
    }

    /**
     * The list is looked up again after the adapter is set. A hidden list yields an empty result,
     * so an empty list here can mean a hidden list as well as no units.
     */
    private static List<String> units(Fragment screen) {
        StandIn.await(() -> ((RecyclerView) screen.getView().findViewById(R.id.switchStoreRecyclerView)).getAdapter() != null);
        List<String> units = new ArrayList<>();
        RecyclerView list = screen.getView().findViewById(R.id.switchStoreRecyclerView);
        if (list.getVisibility() != View.VISIBLE) return units;
        for (View row : SignedIn.rows(list)) units.add(((TextView) row.findViewById(R.id.storeNameTv)).getText().toString());
        return units;
    }
}

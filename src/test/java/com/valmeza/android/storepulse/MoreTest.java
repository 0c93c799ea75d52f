package com.valmeza.android.storepulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.components.activities.FeedsActivity;
import com.valmeza.android.components.activities.LandingActivity;
import com.valmeza.android.components.activities.MapsActivity;
import com.valmeza.android.components.activities.SwitchDepartmentActivity;
import com.valmeza.android.components.activities.SwitchUnitActivity;
import com.valmeza.android.components.services.LocationService;
import com.valmeza.android.storemanager.login.RSMLoginActivity;
import com.valmeza.android.testsupport.StandIn;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** Job 116: More switches the department, the unit (with geofencing on) and the units seen, lists the feeds, logs out. */
@RunWith(RobolectricTestRunner.class)
public class MoreTest {
    private StandInServer server;
    /**
     * The auth token of the current sign-in; session() looks the session up by it, so it must be
     * replaced whenever the test signs in again.
     */
    private String token;
    private LandingActivity mywork;

    @Before
    public void signedIn() throws Exception {
        server = StandIn.start();
        MyWork.landing(server);
        // The assignment inside the call sets mywork as well, so the token always belongs to the
        // landing under test.
        token = com.valmeza.android.storepulse.util.AppUtils.getAuthToken(mywork = MyWork.shortcut(R.string.INCOMING));
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /**
     * Returns null once the server no longer holds the session, which the logout test waits for.
     */
    private JsonObject session() {
        return server.store().session(token);
    }

    /**
     * Rows without an mTvTitle are skipped; a missing title throws AssertionError so the failure
     * names the row.
     */
    private static View row(RecyclerView menu, String title) {
        for (View row : MyWork.rows(menu)) {
            if (row.findViewById(R.id.mTvTitle) != null && title.equals(MyWork.text(row, R.id.mTvTitle))) return row;
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Confirms the latest alert with its positive button; each switch and the logout ask for it.
     */
    private static void yes() {
        MyWork.alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void departmentIsSwitched() {
        row(Surveys.moreMenu(mywork), mywork.getString(R.string.DEPARTMENT)).performClick();
        SwitchDepartmentActivity departments = StandIn.next(SwitchDepartmentActivity.class);
        MyWork.click((RecyclerView) departments.findViewById(R.id.listContainer), R.id.title, "Grocery");
        yes();
        LandingActivity again = MyWork.next(LandingActivity.class);
        // The chosen department must be stored both as the switched department and as the one in
        // view.
        assertEquals("D20", session().get("switchDeptId").getAsString());
        assertEquals("D20", session().get("deptView").getAsString());
        // The new landing's department row shows the new department's name as its description.
        assertEquals("Grocery", MyWork.text(row(Surveys.moreMenu(again), again.getString(R.string.DEPARTMENT)), R.id.mTvDesc));
    }

    @Test
    public void unitIsSwitched() {
        RecyclerView menu = Surveys.moreMenu(mywork);
        row(menu, mywork.getString(R.string.UNIT_NAME)).performClick();
        SwitchUnitActivity units = StandIn.next(SwitchUnitActivity.class);
        ListView list = units.findViewById(R.id.unitListView);
        MyWork.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Item 1 is the second unit, 0102, which the session must then record.
        org.robolectric.Shadows.shadowOf(list).performItemClick(1);
        yes();
        LandingActivity again = MyWork.next(LandingActivity.class);
        assertEquals("0102", session().get("switchUnitId").getAsString());
        // After the switch, the new landing lists only unit 102's feed.
        assertEquals(Collections.singletonList("Store 102: new signage"), MyWork.titles(MyWork.feeds(again)));
    }

    /** A unit the user may no longer switch to is refused; the session stays on its unit. */
    @Test
    public void unitSwitchRefusedIsShown() {
        RecyclerView menu = Surveys.moreMenu(mywork);
        row(menu, mywork.getString(R.string.UNIT_NAME)).performClick();
        SwitchUnitActivity units = StandIn.next(SwitchUnitActivity.class);
        ListView list = units.findViewById(R.id.unitListView);
        MyWork.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The unit is removed from the seed after the list has loaded, so the app still offers it
        // while the server no longer has it.
        server.store().seed("mywork.json").getAsJsonArray("units").remove(1);
        org.robolectric.Shadows.shadowOf(list).performItemClick(1);
        yes();
        MyWork.await(() -> "You may not switch to unit 0102.".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // A refused switch leaves no switchUnitId in the session.
        assertTrue(!session().has("switchUnitId"));
    }

    /**
     * Picks unit 0102 after MyWork's own sign-in, whose home-unit check leaves the geofence checked in any unit (the
     * server asks for it): the new unit's fence comes from the server and MapsActivity checks a fix.
     */
    private MapsActivity mapsForUnit102() {
        // This sign-in replaces both mywork and token, so session() afterwards reads this session.
        token = com.valmeza.android.storepulse.util.AppUtils.getAuthToken(mywork = MyWork.signedInAtTheStore());
        // Services already started by sign-in are cleared, so the next started service checked
        // later can only come from the switch.
        org.robolectric.Shadows.shadowOf(mywork.getApplication()).clearStartedServices();
        row(Surveys.moreMenu(mywork), mywork.getString(R.string.UNIT_NAME)).performClick();
        ListView list = StandIn.next(SwitchUnitActivity.class).findViewById(R.id.unitListView);
        MyWork.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        org.robolectric.Shadows.shadowOf(list).performItemClick(1);
        yes();
        // The switch goes through MapsActivity, which waits for a fix before deciding.
        return MyWork.next(MapsActivity.class);
    }

    /** Inside the new unit's fence the unit is switched, and the fence is watched from then on (LocationService). */
    @Test
    public void unitSwitchInsideTheFence() {
        mapsForUnit102();
        // A fix inside unit 102's fence lets the switch go through to a new landing.
        StandIn.fix(40.7585, -73.9850);
        MyWork.next(LandingActivity.class);
        assertEquals("0102", session().get("switchUnitId").getAsString());
        // After a switch inside the fence, the next service started is LocationService.
        assertEquals(LocationService.class.getName(), org.robolectric.Shadows.shadowOf(mywork.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    /** Outside the new unit's fence the switch is refused with the map's message; the session stays on its unit. */
    @Test
    public void unitSwitchOutsideTheFenceIsRefused() {
        MapsActivity maps = mapsForUnit102();
        // A fix outside the fence; the map's alert must show the not-in-fence message.
        StandIn.fix(40.7484, -73.9857);
        assertTrue(Surveys.shows(MyWork.alert().getWindow().getDecorView(), maps.getString(R.string.NOT_IN_FENCE_SWITCH)));
        assertTrue(!session().has("switchUnitId"));
    }

    @Test
    public void hierarchyUnitIsAddedToTheUnitsSeen() {
        // A row titled with a unit's name adds that unit to the units seen; the session then holds
        // the codes comma-joined, the earlier unit first.
        row(Surveys.moreMenu(mywork), "Stand-in Store 102").performClick();
        MyWork.next(LandingActivity.class);
        assertEquals("0101,0102", session().get("unitView").getAsString());
    }

    @Test
    public void favoriteFeedOpensTheLandingFilteredToIt() {
        row(Surveys.moreMenu(mywork), mywork.getString(R.string.FEEDS)).performClick();
        FeedsActivity feeds = StandIn.next(FeedsActivity.class);
        ListView all = feeds.findViewById(R.id.all_feeds_list_view);
        MyWork.await(() -> all.getAdapter() != null && all.getAdapter().getCount() == 3);
        // A ListView creates its child views only when laid out, so without this getChildCount()
        // would return 0 and no favorite would be marked.
        layout(all);
        for (int i = 0; i < all.getChildCount(); i++) {
            View item = all.getChildAt(i);
            // Only the row of the Price change feed type is marked favorite.
            if ("Price change".equals(MyWork.text(item, R.id.feed_message_type_tv))) item.findViewById(R.id.feed_favorite_ib).performClick();
        }
        // tv_2 shows the favorites list, which should then hold one feed.
        feeds.findViewById(R.id.tv_2).performClick();
        ListView favorites = feeds.findViewById(R.id.favorite_list_view);
        MyWork.await(() -> favorites.getAdapter() != null && favorites.getAdapter().getCount() == 1);
        layout(favorites);
        org.robolectric.Shadows.shadowOf(favorites).performItemClick(0);
        LandingActivity filtered = StandIn.next(LandingActivity.class);
        // Opening the favorite gives a landing filtered to that feed's single item.
        assertEquals(Collections.singletonList("Price change: dairy aisle"), MyWork.titles(MyWork.feeds(filtered)));
    }

    @Test
    public void emptyFavoritesLeaveNoCoverOnAllFeeds() {
        row(Surveys.moreMenu(mywork), mywork.getString(R.string.FEEDS)).performClick();
        FeedsActivity feeds = StandIn.next(FeedsActivity.class);
        ListView all = feeds.findViewById(R.id.all_feeds_list_view);
        MyWork.await(() -> all.getAdapter() != null && all.getAdapter().getCount() == 3);
        // With no favorite marked, the favorites tab shows its empty text; switching back with
        // tv_1 must hide it again and show the full list.
        feeds.findViewById(R.id.tv_2).performClick();
        assertEquals(View.VISIBLE, feeds.findViewById(R.id.empty_tv).getVisibility());
        feeds.findViewById(R.id.tv_1).performClick();
        assertEquals(View.VISIBLE, all.getVisibility());
        assertEquals(View.GONE, feeds.findViewById(R.id.empty_tv).getVisibility());
    }

    private static void layout(ListView list) {
        // Exact specs of 1080 by 4000 give the list a fixed size, so its rows are laid out and can
        // be found as child views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    @Test
    public void logoutEndsTheSession() {
        row(Surveys.moreMenu(mywork), mywork.getString(R.string.LOGOUT)).performClick();
        yes();
        // Logout must start the login screen.
        StandIn.started(RSMLoginActivity.class);
        MyWork.await(() -> session() == null);
        assertNull(session());
        assertTrue(mywork.isFinishing());
        // Logging out also removes every dynamic launcher shortcut.
        assertTrue(mywork.getSystemService(android.content.pm.ShortcutManager.class).getDynamicShortcuts().isEmpty());
    }
}

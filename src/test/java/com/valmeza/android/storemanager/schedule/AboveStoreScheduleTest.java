/*
 * Robolectric tests drive the district schedule screen in a tablet-sized landscape configuration
 * against a server started before each test, clicking through views and then checking both the
 * shown texts and the server's JSON. Each test starts signed in at D01 with the schedule fragment
 * open. Most tests first apply a store selection through selectStores, then find rows with row or
 * narrow the list with search. ScheduleScreens and StandIn locate views, wait for conditions and
 * hand back the next started activity, so each interaction is followed by idle or await before
 * anything is asserted. The server is stopped after every test.
 */
package com.valmeza.android.storemanager.schedule;

import static com.valmeza.android.storemanager.schedule.ScheduleScreens.laidOut;
import static com.valmeza.android.storemanager.schedule.ScheduleScreens.texts;
import static com.valmeza.android.storemanager.schedule.ScheduleScreens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.openshifts.RSMOpenShiftTabActivity;
import com.valmeza.android.storemanager.openshifts.SignedIn;
import com.valmeza.android.storemanager.schedule.abovestore.RSMAboveStoreOpenShiftActivity;
import com.valmeza.android.storemanager.schedule.abovestore.RSMAboveStoreSevereAlertActivity;
import com.valmeza.android.storemanager.schedule.abovestore.RSMAboveStoreSchFragmentTemp;
import com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMAddNotesActivity;
import com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMShiftDetailsTabActivity;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.testsupport.StandIn;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/** The above-store (district) schedule of a manager signed in at the district D01, on a tablet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class AboveStoreScheduleTest {
    /**
     * Kept so tests can read a week's JSON and the seeded data, which some tests also change
     * directly before driving the screen.
     */
    private StandInServer server;
    private RSMLandingActivity landing;
    /**
     * The cast makes setup fail if the schedule opened at D01 is not the above-store fragment.
     */
    private RSMAboveStoreSchFragmentTemp screen;

    @Before
    public void signedInAtTheDistrict() throws Exception {
        server = StandIn.start();
        landing = ScheduleScreens.landing(server, "D01");
        screen = (RSMAboveStoreSchFragmentTemp) ScheduleScreens.openSchedule(landing);
        // Tests begin only once the publish bar is visible, so their first clicks never reach a
        // screen that is still loading.
        StandIn.await(() -> view(screen, R.id.ll_publish_sch).getVisibility() == View.VISIBLE);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /** Picks the stores of the store selection (their open shifts, their scheduled shifts) and applies it. */
    private void selectStores(int checkBox) {
        RecyclerView list = view(screen, R.id.aboveStoreListView);
        // The adapter is captured before applying so the later wait can tell a newly loaded list
        // from the old one.
        RecyclerView.Adapter<?> shown = list.getAdapter();
        view(screen, R.id.tv_sch_dropdown).performClick();
        ScheduleScreens.idle();
        // The store selection dialog is found by its fragment tag, which is the same "dialog" tag
        // the filter tests look up.
        DialogFragment select = (DialogFragment) landing.getSupportFragmentManager().findFragmentByTag("dialog");
        // The dialog's store list fills in later; without this wait the row scan below could see
        // no rows.
        StandIn.await(() -> ((RecyclerView) select.getView().findViewById(R.id.select_store_recycler_view)).getAdapter() != null);
        String stores = "";
        // Concatenates the texts of every row so one check covers both stores, and the failure
        // message shows everything that was listed.
        for (View r : ScheduleScreens.rows(select.getView().findViewById(R.id.select_store_recycler_view))) stores += texts(r);
        assertTrue(stores, stores.contains("0101") && stores.contains("0102"));
        // The caller's checkbox id chooses the part of the selection, either all scheduled shifts
        // or all open shifts.
        select.getView().findViewById(checkBox).performClick();
        select.getView().findViewById(R.id.btnApplySelected).performClick();
        ScheduleScreens.idle();
        // the selected stores' week is listed once loaded (a new adapter); open shifts open their own screen first
        if (checkBox == R.id.chekBoxSelectAllScheduledShifts) StandIn.await(() -> list.getAdapter() != shown);
    }

    /** The row of the associate in the district's list, once it shows this text (scrolled to). */
    private View row(String name, String shown) {
        RecyclerView list = view(screen, R.id.aboveStoreListView);
        // A one-element array lets the lambda store the match, because it cannot assign a local
        // variable.
        View[] row = new View[1];
        StandIn.await(() -> {
            // The adapter is read again on each pass; while it is null the pass returns false and
            // await tries again.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                // Scrolling makes the RecyclerView lay out position i, because only laid-out
                // children are examined.
                list.scrollToPosition(i);
                for (View r : laidOut(list)) {
                    TextView tv = r.findViewById(R.id.tv_associate_name);
                    // The name must match exactly, while the other text only has to appear in the
                    // row; an empty text matches any row with that name.
                    if (tv != null && name.contentEquals(tv.getText()) && texts(r).contains(shown)) row[0] = r;
                }
                // Scanning stops at the first position where a match is laid out, and the last
                // matching laid-out row wins.
                if (row[0] != null) return true;
            }
            return false;
        });
        return row[0];
    }

    /** A switch from the home store to the district and back sets the above-store flag both ways: the Schedule row opens the district's screen, then the store's. */
    @Test
    public void switchToTheDistrictAndBack() {
        // The one-argument landing signs in at the home store, where the above-store flag must
        // still be false.
        RSMLandingActivity home = ScheduleScreens.landing(server);
        assertFalse(TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN"));
        RecyclerView units = com.valmeza.android.storemanager.mystore.SignedIn.open(home, R.string.SWITCH_STORE).getView().findViewById(R.id.switchStoreRecyclerView);
        // The switch list is ready once its adapter is set and three units are laid out; the third
        // is clicked next.
        StandIn.await(() -> units.getAdapter() != null && units.getChildCount() == 3);
        units.getChildAt(2).findViewById(R.id.profileNameTV).performClick();
        // The click opens a popup, and choosing its first dropdown item starts the switch to the
        // district.
        shadowOf((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dropDownList)).performItemClick(0);
        RSMLandingActivity district = StandIn.next(RSMLandingActivity.class);
        assertTrue(TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN"));
        // Signed in at the district, the same Schedule entry opens the above-store fragment.
        androidx.fragment.app.Fragment schedule = ScheduleScreens.openSchedule(district);
        assertEquals(RSMAboveStoreSchFragmentTemp.class, schedule.getClass());
        StandIn.await(() -> view(schedule, R.id.ll_publish_sch).getVisibility() == View.VISIBLE);
        // Opening the switch entry from the district is enough to start the home landing again,
        // with no popup choice.
        com.valmeza.android.storemanager.mystore.SignedIn.open(district, R.string.SWITCH_STORE);
        home = StandIn.next(RSMLandingActivity.class);
        assertFalse(TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN"));
        assertEquals(RSMScheduleFragment.class, ScheduleScreens.openSchedule(home).getClass());
    }

    /** Job 41: the district's week per store and associate (both stores' shifts); a shift of the other store (0102) opens in the shift details, and a note added there is that store's. */
    @Test
    public void districtWeekPerStoreAndAssociate() {
        assertTrue(TempDataStore.getInstance().getBoolean("IS_ABOVE_STORE_LOGIN"));
        selectStores(R.id.chekBoxSelectAllScheduledShifts);
        // The first shift of week 0 is used to check that a scheduled shift of the selection
        // appears under its associate.
        JsonObject shift = ScheduleScreens.week(server, 0, "MANAGER").getAsJsonArray("shifts").get(0).getAsJsonObject();
        String start = CommonUtils.formatClockTime(shift.get("startTime").getAsInt(), landing);
        for (JsonElement e : server.store().associates()) {
            // Each associate whose personId equals the shift's must have a row showing the shift's
            // formatted start time; row's wait serves as the assertion.
            if (e.getAsJsonObject().get("personId").equals(shift.get("personId"))) row(e.getAsJsonObject().get("name").getAsString(), start);
        }
        // a shift of the other store (0102's Monday) opens in the shift details; a note added there is 0102's
        View row = row("Nguyen, Casey", CommonUtils.formatClockTime(420, landing));
        row.findViewById(R.id.shift_block_mon).performClick();
        RSMShiftDetailsTabActivity details = StandIn.next(RSMShiftDetailsTabActivity.class);
        // The shift details receive the Monday of week 0, that is the week start plus one day, as
        // a ymd string.
        assertEquals(ScheduleScreens.ymd(ScheduleScreens.weekStart(server, 0).plusDays(1)), details.getIntent().getStringExtra("SELECTED_DATE"));
        assertTrue(texts(details.getWindow().getDecorView()).toString(), texts(details.getWindow().getDecorView()).containsAll(Arrays.asList("Nguyen, Casey", CommonUtils.formatClockTime(420, landing))));
        // java.sql.Date.valueOf turns the LocalDate into a Date so the header can be compared with
        // the app's dayMonthYearE pattern.
        assertEquals(new SimpleDateFormat(DateFormats.dayMonthYearE, Locale.getDefault()).format(java.sql.Date.valueOf(ScheduleScreens.weekStart(server, 0).plusDays(1))), ((TextView) details.findViewById(R.id.tv_alert_date)).getText().toString());
        assertTrue(texts(laidOut(details.findViewById(R.id.alert_shift_list)).get(0)).get(0).contains(CommonUtils.formatClockTime(420, landing)));
        // The home week's note count is read before saving so the end of the test can show that
        // the note did not go there.
        int notes = ScheduleScreens.week(server, 0, "MANAGER").getAsJsonArray("notes").size();
        TabLayout tabs = details.findViewById(R.id.tabs);
        // The Notes tab is found by its title, not by a fixed index.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("Notes".contentEquals(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_title)).getText())) tabs.getTabAt(i).select();
        }
        ScheduleScreens.idle();
        details.findViewById(R.id.btn_addnew_notes).performClick();
        RSMAddNotesActivity editor = StandIn.next(RSMAddNotesActivity.class);
        ((EditText) editor.findViewById(R.id.edt_notes)).setText("Cover the pharmacy counter");
        editor.findViewById(R.id.btn_note_save).performClick();
        // Saving the note returns to the shift details activity.
        StandIn.next(RSMShiftDetailsTabActivity.class);
        // The note is looked up in the first week of the first unit in switchstore.json, where the
        // other store's shifts are kept.
        JsonObject note = server.store().seed("switchstore.json").getAsJsonArray("units").get(0).getAsJsonObject().getAsJsonArray("weeks").get(0).getAsJsonObject().getAsJsonArray("notes").get(0).getAsJsonObject();
        assertEquals("Cover the pharmacy counter", note.get("noteText").getAsString());
        assertEquals(1, note.get("shiftSeqNo").getAsInt());
        assertEquals(notes, ScheduleScreens.week(server, 0, "MANAGER").getAsJsonArray("notes").size());
    }

    /** Job 41: the district's search finds associates by name or by their store's staff group; one that matches nobody shows the screen's message. */
    @Test
    public void districtSearch() {
        selectStores(R.id.chekBoxSelectAllScheduledShifts);
        // Waiting for the row first ensures the list has loaded before searching.
        row("Ortiz, Riley", "");
        String byName = search("riley");
        assertTrue(byName, byName.contains("Ortiz, Riley") && !byName.contains("Nguyen, Casey"));
        String byGroup = search("pharmacists");
        // The group search must return associates from both stores and leave out one who is not in
        // the group.
        assertTrue(byGroup, byGroup.contains("Ortiz, Riley") && byGroup.contains("Nguyen, Casey") && !byGroup.contains("Lee, Morgan"));
        search("nobody");
        assertEquals(screen.getString(R.string.R_1000000000058), ((TextView) view(screen, R.id.tv_sch_err)).getText().toString());
    }

    /** Applying the filter with nothing chosen keeps the district's list whole: each search from it finds the associate again. */
    @Test
    public void searchAfterEmptyFilter() {
        selectStores(R.id.chekBoxSelectAllScheduledShifts);
        row("Ortiz, Riley", "");
        view(screen, R.id.btn_filter).performClick();
        ScheduleScreens.idle();
        ((DialogFragment) landing.getSupportFragmentManager().findFragmentByTag("dialog")).getView().findViewById(R.id.btnFilterApply).performClick();
        ScheduleScreens.idle();
        // Two rounds check that a second search, which again starts from the full list, still
        // finds the associate.
        for (int i = 0; i < 2; i++) assertTrue(search("riley").contains("Ortiz, Riley"));
    }

    /** A district filter saved with a job box checked keeps that choice among the saved filters. */
    @Test
    public void savedDistrictFilterKeepsItsJobChoice() {
        view(screen, R.id.btn_filter).performClick();
        ScheduleScreens.idle();
        View filter = ((DialogFragment) landing.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        filter.findViewById(R.id.chkBoxJobPrimary).performClick();
        ((EditText) filter.findViewById(R.id.edtFilterName)).setText("Primary jobs");
        filter.findViewById(R.id.btnFilterSave).performClick();
        // Saved filters are stored under the manager's presets in schedule.json, keyed by the name
        // typed in.
        JsonObject saved = server.store().seed("schedule.json").getAsJsonObject("presets").getAsJsonObject("mgr101").getAsJsonObject("filters");
        StandIn.await(() -> saved.has("Primary jobs"));
        // Checking the primary job box is stored as a one-element JSON array.
        assertEquals("[\"ELIGIBLE\"]", String.valueOf(saved.getAsJsonObject("Primary jobs").get("jobEligibilityTypes")));
    }

    /** The texts of the district's list after a search for this text (from the full list). */
    private String search(String text) {
        // Cancelling before opening the search resets any earlier search, so each call filters the
        // full list.
        for (int id : new int[]{R.id.btn_cancel_search, R.id.btn_search}) {
            view(screen, id).performClick();
            ScheduleScreens.idle();
        }
        ((EditText) view(screen, R.id.edt_search)).setText(text);
        view(screen, R.id.btn_search_list).performClick();
        ScheduleScreens.idle();
        String shown = "";
        for (View r : ScheduleScreens.rows(view(screen, R.id.aboveStoreListView))) shown += texts(r);
        return shown;
    }

    /** Job 42: the district's open shifts per store and day; today's of the other store (0102) is assigned to its associate there, in 0102's week (0101's unchanged); the severe alerts. */
    @Test
    public void districtOpenShiftsAndSevereAlerts() {
        // today counts days from the week start and later indexes days, which begins at Sunday, so
        // it has to fall within 0 to 6.
        int today = (int) ChronoUnit.DAYS.between(ScheduleScreens.weekStart(server, 0), LocalDate.now());
        JsonArray shifts = server.store().seed("switchstore.json").getAsJsonArray("units").get(0).getAsJsonObject().getAsJsonArray("weeks").get(0).getAsJsonObject().getAsJsonArray("shifts");
        // deepCopy leaves the seeded first shift unchanged; the copy gets a new sequence number,
        // personId 0 and today's day.
        JsonObject shift = shifts.get(0).getAsJsonObject().deepCopy();
        shift.addProperty("shiftSeqNo", 3);
        shift.addProperty("personId", 0);
        shift.addProperty("day", today);
        // The copy is added to the other store's seeded week, and the server's assignment later
        // writes into this same object.
        shifts.add(shift);
        // The home week's shifts are kept as a string so the end of the test can show that the
        // assignment left them unchanged.
        String home = ScheduleScreens.week(server, 0, "MANAGER").getAsJsonArray("shifts").toString();
        selectStores(R.id.chekBoxSelectAllOpenShifts);
        RSMAboveStoreOpenShiftActivity openShifts = StandIn.next(RSMAboveStoreOpenShiftActivity.class);
        RecyclerView stores = openShifts.findViewById(R.id.recyclerForStores);
        StandIn.await(() -> stores.getAdapter() != null);
        // Row 1 of the store list must be 0102, the store that got the added shift.
        View store = SignedIn.row(stores, 1);
        assertEquals("0102", ((TextView) store.findViewById(R.id.btn_store)).getText().toString());
        int[] days = {R.id.recyclerSunday, R.id.recyclerMonday, R.id.recyclerTuesday, R.id.recyclerWednesday, R.id.recyclerThursday, R.id.recyclerFriday, R.id.recyclerSaturday};
        // The first laid-out open shift in today's column must be the added one, which the start
        // time check confirms.
        View open = laidOut(store.findViewById(days[today])).get(0);
        assertEquals(CommonUtils.formatClockTime(shift.get("startTime").getAsInt(), openShifts), ((TextView) open.findViewById(R.id.textViewStartTime)).getText().toString());
        open.findViewById(R.id.ll_open_shift_data).performClick();
        RSMOpenShiftTabActivity tabs = StandIn.next(RSMOpenShiftTabActivity.class);
        TabLayout tabLayout = tabs.findViewById(R.id.tabs);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // The assign tab is matched by its title string. The pager is also moved to it so that
            // its fragment exists before its view is read.
            if (tabs.getString(R.string.R_1000000000116).contentEquals(((TextView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.tv_title)).getText())) {
                tabLayout.getTabAt(i).select();
                ((ViewPager) tabs.findViewById(R.id.tcViewPager)).setCurrentItem(i);
                ScheduleScreens.idle();
                View assign = ((FragmentStatePagerAdapter) ((ViewPager) tabs.findViewById(R.id.tcViewPager)).getAdapter()).getItem(i).getView();
                RecyclerView associates = assign.findViewById(R.id.open_shift_assign_list);
                StandIn.await(() -> associates.getAdapter() != null && associates.getAdapter().getItemCount() > 0);
                for (int j = 0; j < associates.getAdapter().getItemCount(); j++) {
                    View row = SignedIn.row(associates, j);
                    // Only the row with the matching associate name has its assign button clicked.
                    if ("Ortiz, Riley".contentEquals(((TextView) row.findViewById(R.id.tv_assign_name)).getText())) SignedIn.click(row.findViewById(R.id.btn_assign_open_shift));
                }
            }
        }
        // The assignment takes effect once the confirmation alert's positive button is pressed.
        SignedIn.alert(tabs.getString(R.string.R_1000000000134)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The server writes the assignee into the added shift object, so the test waits for
        // personId 2001 there.
        StandIn.await(() -> shift.get("personId").getAsInt() == 2001);
        assertEquals(home, ScheduleScreens.week(server, 0, "MANAGER").getAsJsonArray("shifts").toString());

        // back on the district's week (the open shifts screen opens again): publishing it with severe alerts lists them first
        StandIn.started(RSMAboveStoreOpenShiftActivity.class);
        // Publishing the district week opens the severe alert screen, whose list must include the
        // late shift alert.
        view(screen, R.id.btn_publish).performClick();
        RSMAboveStoreSevereAlertActivity alerts = StandIn.next(RSMAboveStoreSevereAlertActivity.class);
        RecyclerView list = alerts.findViewById(R.id.severe_alert_list);
        assertTrue(texts(list).toString(), texts(list).toString().contains("Minor scheduled past 10:00 PM"));
    }

    /** A week without a schedule (two weeks on) shows no rows but the message that there is none. */
    @Test
    public void weekWithoutSchedule() {
        view(screen, R.id.btn_next).performClick();
        // Waiting for the request for week 1's schedule context ensures the second click moves on
        // from week 1 to week 2.
        StandIn.await(() -> server.requests().toString().contains("mobileweeklyschedulecontext/D01/" + ScheduleScreens.ymd(ScheduleScreens.weekStart(server, 1))));
        view(screen, R.id.btn_next).performClick();
        StandIn.await(() -> view(screen, R.id.tv_sch_err).getVisibility() == View.VISIBLE);
        assertEquals(screen.getString(R.string.R_1000000000147), ((TextView) view(screen, R.id.tv_sch_err)).getText().toString());
        // With no schedule, the whole scroll area holding the rows is hidden and only the message
        // remains.
        assertEquals(View.GONE, view(screen, R.id.aboveStoreNestedScrollView).getVisibility());
    }
}

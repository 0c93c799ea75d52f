/*
 * Drives the tablet's timecard screens against the StandIn server, under a landscape 800dp-wide
 * configuration so Android picks the tablet layouts. Setup signs in, opens the Timecard row and
 * waits until the manager summary list has rows. Each test then taps into a screen the app starts,
 * or into the payroll page reached through the title's dialog, and checks either the shown texts
 * or the server's stored JSON. The server objects are read once and then polled with
 * TimecardLanding.await, which retries StandIn.await up to three times. Main-looper idles after
 * taps let fragment transactions and layout finish before views are searched.
 */
package com.valmeza.android.storemanager.timecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.schedule.model.RSMSchActiveUsersData;
import com.valmeza.android.storemanager.timecard.bottom_tabs.RSMTimecardManagerSummaryStatsActivity;
import com.valmeza.android.storemanager.timecard.error_details.RSMManagerSummaryErrorDetailsTabActivity;
import com.valmeza.android.storemanager.timecard.error_details.RSMManagerSummaryTabActivity;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMSpecialPayDetailsActivity;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardAssociateDetailsActivity;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardSpecialPayFragment;
import com.valmeza.android.testsupport.StandIn;

import java.lang.reflect.Type;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/** The tablet's timecard screens: the manager summary (job 74), payroll release (75), one associate's timecard (79), an error's details (81). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class TimecardTabletTest {
    private StandInServer server;
    private RSMLandingActivity landing;
    /**
     * The summary fragment's root view, which every test starts from.
     */
    private View screen;

    @Before
    public void openTimecard() throws Exception {
        server = StandIn.start();
        landing = TimecardLanding.signIn(server);
        Fragment summary = TimecardLanding.openTimecard(landing);
        // The Timecard row must land on the summary screen, since the tests below look up its ids.
        assertTrue(summary instanceof RSMTimecardSummaryFragment);
        screen = summary.getView();
        // Views.items gives -1 while the list or its adapter is missing, so "> 0" also waits for
        // the adapter to be set.
        TimecardLanding.await(() -> Views.items(screen.findViewById(R.id.managerSummaryRecyclerView)) > 0);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /** Job 74: the week's timecards with each one's hours and cost, the departments' and the store's totals, and the week's stats. */
    @Test
    public void summaryListsTheWeekAndItsStats() {
        // Waiting for the last associate makes sure every row is bound before the list texts are
        // compared.
        TimecardLanding.await(() -> Views.listTexts(screen.findViewById(R.id.managerSummaryRecyclerView)).contains("Patel, Jordan"));
        String shown = Views.listTexts(screen.findViewById(R.id.managerSummaryRecyclerView));
        // Each row's texts are joined one per line in view order, so each expected substring fixes
        // both the values and their order within the row.
        assertTrue(shown, shown.contains("Rivera, Alex\nPart Time\n1\n1\n1\nE1002\n14.80($247.00)")
                && shown.contains("Chen, Sam\nPart Time\n1\nE1003\n11.00($137.50)") && shown.contains("Patel, Jordan\nFull Time\n1\nE1004\n20.00($360.00)"));
        // The department line sums its members: Rivera 14.80 + Chen 11.00 = 25.80 hours, and
        // $247.00 + $137.50 = $384.50.
        assertTrue(shown, shown.contains("Front End") && shown.contains("25.80($384.50)"));
        // The store total is searched over the whole screen, not the list rows. Adding Patel's
        // 20.00 hours and $360.00 to the department line gives 45.80 and $744.50.
        assertTrue(Views.texts(screen).contains("45.80($744.50)"));
        screen.findViewById(R.id.summaryByDayBtn).performClick();
        Activity stats = StandIn.next(RSMTimecardManagerSummaryStatsActivity.class);
        String totals = Views.texts(stats.getWindow().getDecorView());
        assertTrue(totals, totals.contains("Total Hours 45.80") && totals.contains("Total Cost $744.50"));
    }

    /** Job 75: from the title's menu to payroll; last week's payroll is reviewed and released, and the server holds it released. */
    @Test
    public void releasesLastWeeksPayroll() {
        View payroll = openPayroll();
        // this week's payroll can't be released yet
        TimecardLanding.await(() -> Views.listTexts(payroll.findViewById(R.id.payRollReleaseRecyclerView)).contains("Patel, Jordan")
                && !payroll.findViewById(R.id.releaseBtnTV).isShown());
        payroll.findViewById(R.id.btn_prev_week).performClick();
        // last week's timecards with their hours and pay (Jordan's sick day paid), and the release button
        TimecardLanding.await(() -> payroll.findViewById(R.id.releaseBtnTV).isShown()
                && Views.listTexts(payroll.findViewById(R.id.payRollReleaseRecyclerView)).contains("Rivera, Alex\nPart Time\nE1002\n15.00 / $225.00")
                && Views.listTexts(payroll.findViewById(R.id.payRollReleaseRecyclerView)).contains("Patel, Jordan\nFull Time\nE1004\n08.00 / $288.00"));
        payroll.findViewById(R.id.releaseBtnTV).performClick();
        // The array is fetched once, so the wait sees the release only if the store appends to
        // this same array.
        JsonArray released = server.store().seed("timecard.json").getAsJsonArray("releasedWeeks");
        TimecardLanding.await(() -> released.size() == 1);
        // The Sunday on or before today, then one week back. On a Wednesday, that is the Sunday
        // three days earlier minus seven days.
        LocalDate lastWeek = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY)).minusWeeks(1);
        // BASIC_ISO_DATE formats the date as yyyyMMdd, which is parsed to an int to match the
        // number the server stores.
        assertEquals(Integer.parseInt(lastWeek.format(DateTimeFormatter.BASIC_ISO_DATE)), released.get(0).getAsInt());
    }

    /** Job 79: an associate's row opens the associate's timecard, with the week's hours as the server works them out. */
    @Test
    public void opensOneAssociatesTimecard() {
        // inRow scrolls until Alex's row is bound, then returns the tappable area with this id
        // inside it.
        Views.inRow(screen.findViewById(R.id.managerSummaryRecyclerView), R.id.associateTimecardDetailsLL, "Rivera, Alex").performClick();
        Activity details = StandIn.next(RSMTimecardAssociateDetailsActivity.class);
        // Shows hours as hours:minutes. Alex's 14.80 hours from the summary are 14 hours plus 0.80
        // × 60 = 48 minutes.
        TimecardLanding.await(() -> Views.texts(details.getWindow().getDecorView()).contains("14:48h"));
        String shown = Views.texts(details.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Rivera, Alex"));
    }

    /**
     * Job 81 on the tablet: Alex's missed punch, from the summary's violations box to the error's
     * details and its actions; adding the out punch at the scheduled end fixes it on the server.
     */
    @Test
    public void fixesAMissedPunchFromItsDetails() {
        // The violations count in Alex's row opens the day-by-day error screen, not the timecard.
        Views.inRow(screen.findViewById(R.id.managerSummaryRecyclerView), R.id.violationsCountTV, "Rivera, Alex").performClick();
        Activity byDay = StandIn.next(RSMManagerSummaryTabActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // clickRow treats this view as a RecyclerView, scrolls it until a row shows the text, and
        // throws with the list's texts if none does.
        Views.clickRow(byDay.findViewById(R.id.lv_summary_wednesday), "Missed out punch");
        Activity error = StandIn.next(RSMManagerSummaryErrorDetailsTabActivity.class);
        // The second tab is selected only after both tabs exist, since getTabAt would return null
        // sooner.
        TimecardLanding.await(() -> ((TabLayout) error.findViewById(R.id.tabs)).getTabCount() == 2);
        ((TabLayout) error.findViewById(R.id.tabs)).getTabAt(1).select();
        ListView actions = error.findViewById(R.id.llActionList);
        // withText returns null until the action row is shown, so the wait also covers the list's
        // layout.
        TimecardLanding.await(() -> Views.withText(actions, "Add out punch at scheduled end") != null);
        // inListRow only searches the ListView's laid-out children, which is why the action's
        // visibility is awaited first.
        Views.inListRow(actions, "Add out punch at scheduled end").findViewById(R.id.tv_Fix_it).performClick();
        JsonObject timecard = TimecardLanding.timecard(server, 7001);
        // The fixed timecard is expected to hold ten punches, and the added out punch is read as
        // the last one.
        TimecardLanding.await(() -> timecard.getAsJsonArray("punches").size() == 10);
        JsonObject out = timecard.getAsJsonArray("punches").get(9).getAsJsonObject();
        assertEquals(3, out.get("day").getAsInt());
        assertEquals("1700", out.get("time").getAsString());
    }

    /** Job 74: closing a search rebuilds the list, and the store's total stays the week's. */
    @Test
    public void storeTotalStaysTheWeeksAfterASearchIsClosed() {
        // Confirms the week's total before the search, so the check after closing it compares
        // against a value that was already shown.
        TimecardLanding.await(() -> Views.texts(screen).contains("45.80($744.50)"));
        screen.findViewById(R.id.btn_search).performClick();
        // Each tap is followed by an idle so the search view opens and then closes fully before
        // the next step.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.btn_cancel_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String shown = Views.texts(screen);
        assertTrue(shown, shown.contains("45.80($744.50)"));
    }

    /** Alex's bonus deleted from its details' delete tab while the associate cache lacks Alex: the server no longer holds it. */
    @Test
    public void deletesASpecialPayOfAnAssociateNotCached() {
        Views.inRow(screen.findViewById(R.id.managerSummaryRecyclerView), R.id.associateTimecardDetailsLL, "Rivera, Alex").performClick();
        RSMTimecardAssociateDetailsActivity details = StandIn.next(RSMTimecardAssociateDetailsActivity.class);
        TimecardLanding.await(() -> ((TabLayout) details.findViewById(R.id.tabs)).getTabCount() == 7);
        ((TabLayout) details.findViewById(R.id.tabs)).getTabAt(3).select();
        RecyclerView pays = TimecardLanding.tab(details, RSMTimecardSpecialPayFragment.class).findViewById(R.id.splPayRecylcerView);
        // The rows load asynchronously, so the bonus row is awaited before anything else happens.
        TimecardLanding.await(() -> Views.rowWith(pays, R.id.specialPayLl, "25.00") != null);
        // A TypeToken keeps the map's generic types, which Gson needs to read the stored map back
        // as Integer keys and RSMSchActiveUsersData values.
        Type type = new TypeToken<Map<Integer, RSMSchActiveUsersData>>() {}.getType();
        Map<Integer, RSMSchActiveUsersData> associates = TempDataStore.getInstance().getObject(type, "ASSOCIATE_MAP");
        associates.remove(1002);
        // The map is written back so the store holds it without entry 1002 before the pay details
        // screen is opened.
        TempDataStore.getInstance().putObject(type, "ASSOCIATE_MAP", associates);
        Views.rowWith(pays, R.id.specialPayLl, "25.00").performClick();
        Activity pay = StandIn.next(RSMSpecialPayDetailsActivity.class);
        ((TabLayout) pay.findViewById(R.id.tabs)).getTabAt(1).select();
        // Lets the delete tab's page attach so its delete button can be found.
        shadowOf(Looper.getMainLooper()).idle();
        pay.findViewById(R.id.btn_delete).performClick();
        JsonObject timecard = TimecardLanding.timecard(server, 7001);
        // Deletion is confirmed only on the server, by the timecard's specialPays array becoming
        // empty.
        TimecardLanding.await(() -> timecard.getAsJsonArray("specialPays").size() == 0);
    }

    /**
     * Opens payroll from the title's dropdown. The tap shows a dialog fragment tagged "dialog",
     * and its payroll row swaps the landing's content fragment.
     */
    private View openPayroll() {
        screen.findViewById(R.id.tv_timecard_dropdown).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment menu = (DialogFragment) landing.getSupportFragmentManager().findFragmentByTag("dialog");
        menu.getDialog().findViewById(R.id.ll_payroll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment payroll = landing.getSupportFragmentManager().findFragmentById(R.id.containerView);
        // The returned view belongs to the payroll fragment now in the landing's container.
        assertTrue(payroll instanceof RSMTimecardPayRollReleaseFragment);
        return payroll.getView();
    }

    /** Job 80 on the tablet: Jordan's timecard is signed from the sign button's popup; the server holds it signed by the manager. */
    @Test
    public void signsATimecardFromItsPopup() {
        Views.inRow(screen.findViewById(R.id.managerSummaryRecyclerView), R.id.associateTimecardDetailsLL, "Patel, Jordan").performClick();
        Activity details = StandIn.next(RSMTimecardAssociateDetailsActivity.class);
        // The sign button is awaited because it appears only after the details screen has loaded.
        TimecardLanding.await(() -> details.findViewById(R.id.ib_emp_signed).isShown());
        details.findViewById(R.id.ib_emp_signed).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // On the tablet the approval opens as a popup window rather than a new activity.
        // Robolectric's application shadow returns the most recent one.
        android.widget.PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup != null && popup.isShowing());
        popup.getContentView().findViewById(R.id.btn_approve).performClick();
        JsonObject timecard = TimecardLanding.timecard(server, 7003);
        // Only otherSigned is checked here; the waited-on field is this test's whole assertion.
        TimecardLanding.await(() -> "S".equals(timecard.get("otherSigned").getAsString()));
    }
}

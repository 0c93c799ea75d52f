/*
 * Drives the phone's Timecard exception screens under Robolectric against a StandIn server. Each
 * test signs in, opens the exceptions list and waits for its three associates before acting. The
 * tests then work the filter screen, the errors box and its action sets, or add a week summary
 * fragment by hand, and check either the rows shown or the server's timecard records. A tap that
 * opens another activity is followed by StandIn.next for that activity and StandIn.returnResult to
 * hand its result back. The main looper is idled after taps so posted work runs before the next
 * lookup.
 */
package com.valmeza.android.storemanager.timecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.timecard.error_details.RSMManagerSummaryTabActivity;
import com.valmeza.android.storemanager.timecard.error_details.RSMSelectActionActivity;
import com.valmeza.android.storemanager.timecard.phone.RSMTimecardExceptionMgmtPhoneFragment;
import com.valmeza.android.storemanager.timecard.phone.RSMTimecardFilterActivity;
import com.valmeza.android.storemanager.timecard.phone.RSMTimecardSummaryFragmentPhone;
import com.valmeza.android.testsupport.StandIn;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** Job 76: the phone's exception management, the drawer's Timecard row, and its filter; job 81: fixing an error from it; job 78: the week's punch exceptions. */
@RunWith(RobolectricTestRunner.class)
public class ExceptionManagementTest {
    private StandInServer server;
    private RSMLandingActivity landing;
    private View screen;

    @Before
    public void openTimecard() throws Exception {
        // The server is started before sign-in so that the sign-in and every later load go to it;
        // stop() in @After ends it before the next test.
        server = StandIn.start();
        landing = TimecardLanding.signIn(server);
        RSMTimecardExceptionMgmtPhoneFragment fragment = (RSMTimecardExceptionMgmtPhoneFragment) TimecardLanding.openTimecard(landing);
        screen = fragment.getView();
        // Every test starts only after all three associates are listed, so no test acts on a
        // half-loaded list.
        TimecardLanding.await(() -> Views.items(screen.findViewById(R.id.fixedRecycler)) == 3);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /** The week's associates with their exceptions, and the store's totals as the server works them out. */
    @Test
    public void listsTheWeeksTimecardsWithTheirExceptions() {
        TimecardLanding.await(() -> Views.listTexts(screen.findViewById(R.id.fixedRecycler)).contains("Patel, Jordan"));
        String shown = Views.listTexts(screen.findViewById(R.id.fixedRecycler));
        assertTrue(shown, shown.contains("Rivera, Alex") && shown.contains("Chen, Sam") && shown.contains("Patel, Jordan"));
        // Alex: a missed out punch and a late in; Sam: a missed meal; Jordan: a Saturday off schedule
        assertEquals("1", text(R.id.tvTotalViolationCount));
        assertEquals("1", text(R.id.tvTotalReviewWarningCount));
        assertEquals("1", text(R.id.tvTotalErrorsCount));
        assertEquals("1", text(R.id.tvTotalUnSchAbsenceCount));
        assertEquals("1", text(R.id.tvTotalUnSchWorkCount));
        // 14.8 + 11 + 20 hours, each row's fraction kept; $247 + $137.50 + $360
        assertEquals("45.8 ($744.5)", text(R.id.tvTotalHoursCost));
    }

    /** Filtering to full-time associates leaves Jordan alone in the list. */
    @Test
    public void filterNarrowsTheList() {
        screen.findViewById(R.id.btn_filter).performClick();
        Activity filter = StandIn.next(RSMTimecardFilterActivity.class);
        filter.findViewById(R.id.cbFullTime).performClick();
        filter.findViewById(R.id.tv_filter_save).performClick();
        StandIn.returnResult(landing, filter);
        // Waiting for exactly one row makes the absence check below meaningful; reading right
        // after the return could still see the unfiltered three.
        TimecardLanding.await(() -> Views.items(landing.findViewById(R.id.fixedRecycler)) == 1);
        String shown = Views.listTexts(landing.findViewById(R.id.fixedRecycler));
        assertTrue(shown, shown.contains("Patel, Jordan"));
        assertFalse(shown, shown.contains("Rivera, Alex"));
    }

    /** A department picked in the filter and then cleared there no longer narrows the list. */
    @Test
    public void clearedDepartmentNoLongerNarrowsTheList() {
        screen.findViewById(R.id.btn_filter).performClick();
        Activity filter = StandIn.next(RSMTimecardFilterActivity.class);
        filter.findViewById(R.id.departmentRL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapRow(filter.findViewById(R.id.dept_list), "Grocery");
        // Closing the picker after tapping Grocery is the step under test: the department must not
        // narrow the list once the filter is saved.
        filter.findViewById(R.id.deptSelectionCloseImg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        filter.findViewById(R.id.tv_filter_save).performClick();
        assertTrue(filter.isFinishing());
        StandIn.returnResult(landing, filter);
        TimecardLanding.await(() -> Views.items(landing.findViewById(R.id.fixedRecycler)) > 0);
        String shown = Views.listTexts(landing.findViewById(R.id.fixedRecycler));
        assertTrue(shown, shown.contains("Rivera, Alex") && shown.contains("Chen, Sam") && shown.contains("Patel, Jordan"));
    }

    /** Job 81: Sam's missed meal is fixed from the errors box with an action set; the server adds the meal and the error is gone. */
    @Test
    public void fixesAnErrorWithAnActionSet() {
        RecyclerView names = screen.findViewById(R.id.fixedRecycler);
        RecyclerView counts = screen.findViewById(R.id.horizontalScrollingRecycler);
        int sam = -1;
        for (int i = 0; sam < 0 && i < Views.items(names); i++) {
            // A row has a view holder only while it is laid out, so each position is scrolled in
            // and the looper idled before findViewHolderForAdapterPosition, which would otherwise
            // return null.
            names.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            if (Views.withText(names.findViewHolderForAdapterPosition(i).itemView, "Chen, Sam") != null) sam = i;
        }
        // The counts list is a separate RecyclerView whose rows line up with the names by
        // position, so Sam's index from the names list picks his counts row.
        counts.scrollToPosition(sam);
        shadowOf(Looper.getMainLooper()).idle();
        // The tap goes to the errors cell inside Sam's row, not to the header total that has the
        // same id.
        counts.findViewHolderForAdapterPosition(sam).itemView.findViewById(R.id.tvTotalErrorsCount).performClick();
        Activity errors = StandIn.next(RSMManagerSummaryTabActivity.class);
        RecyclerView list = errors.findViewById(R.id.lv_summary_phone);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Views.listTexts(list), Views.listTexts(list).contains("Missed meal"));
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_Fix_it).performClick();
        Activity actions = StandIn.next(RSMSelectActionActivity.class);
        ListView sets = actions.findViewById(R.id.reasons_recycler_view);
        // The action sets load after the picker opens, so the wait is on the row text; the click
        // then goes to the text's parent view.
        TimecardLanding.await(() -> Views.withText(sets, "Add a 30 minute meal") != null);
        ((View) Views.withText(sets, "Add a 30 minute meal").getParent()).performClick();
        // Read once before the wait; the asserts after it rely on this object showing the server's
        // later changes to Sam's record.
        JsonObject timecard = TimecardLanding.timecard(server, 7002);
        TimecardLanding.await(actions::isFinishing);
        assertEquals(6, timecard.getAsJsonArray("punches").size());
        assertEquals(1, timecard.getAsJsonArray("audit").size());
        StandIn.returnResult(errors, actions);
        assertTrue(errors.isFinishing());
    }

    /**
     * Job 78: the week's punch exceptions as My Store's timecard to-do opens them (with the associates
     * the Timecard module has loaded): each day's exceptions with the associate's name.
     */
    @Test
    public void listsTheWeeksPunchExceptions() {
        // Sunday of the current week, or today when today is Sunday; the summary spans it through
        // the Saturday six days on, both as yyyyMMdd strings.
        LocalDate start = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        RSMTimecardSummaryFragmentPhone summary = new RSMTimecardSummaryFragmentPhone().newInstance(
                start.format(DateTimeFormatter.BASIC_ISO_DATE), start.plusDays(6).format(DateTimeFormatter.BASIC_ISO_DATE));
        // Committing only queues the transaction; the idle below runs it so that summary.getView()
        // is not null.
        landing.getSupportFragmentManager().beginTransaction().add(R.id.containerView, summary, "FRAG_TAG")
                .addToBackStack(summary.getClass().getName()).commit();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = summary.getView().findViewById(R.id.timecardRV);
        TimecardLanding.await(() -> Views.items(list) > 0);
        String shown = Views.listTexts(list);
        // Each name is checked together with the text right after it, so an exception shown under
        // the wrong associate fails; Late in and Unscheduled absence only need to appear
        // somewhere.
        assertTrue(shown, shown.contains("Rivera, Alex\nMissed out punch") && shown.contains("Chen, Sam\nMissed meal")
                && shown.contains("Patel, Jordan\nUnscheduled work") && shown.contains("Late in") && shown.contains("Unscheduled absence"));
    }

    /** The filter's lists sit in a pager that gets no height here, so the list is laid out on its own before the tap. */
    private static void tapRow(RecyclerView list, String text) {
        // Exact 480 by 1000 pixel specs give the list a size, so RecyclerView lays out and binds
        // rows; without this no view holder exists and every lookup returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1000);
        for (int i = 0; i < Views.items(list); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && Views.withText(holder.itemView, text) != null) {
                holder.itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private String text(int id) {
        // Views.outsideLists is used because ids such as tvTotalErrorsCount also occur in every
        // counts row, and a plain findViewById could return a row's cell instead of the store
        // total.
        return ((TextView) Views.outsideLists(screen, id)).getText().toString();
    }
}

/*
 * Drives the filter, saved-filter and date-picker screens opened from the landing's incoming feed
 * list, then checks the list and the saved filters the server has stored. Before each test,
 * signedIn starts the server and signs in, keeping the landing activity and its feed list in
 * fields. After each test, stop shuts the server down. openFilter and back bracket each filter
 * session: openFilter clicks the list header's filter button and takes the FilterActivity that
 * starts, and back hands that activity's result to the landing. pick and saveAs act on the
 * filter's entity list and save dialog; savedNames and criteriaOf read the savedFilters array of
 * the server's mywork.json seed.
 */
package com.valmeza.android.storepulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.components.views.calender.CalendarPickerView;
import com.valmeza.android.components.activities.DatePickerActivity;
import com.valmeza.android.components.activities.FilterActivity;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.testsupport.StandIn;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** Job 108: the incoming feeds filtered by message type, status and dates, and by saved filters. */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {
    /**
     * Kept so that savedNames and criteriaOf can read what the server stored, and so that a test
     * can hold a lock on its store.
     */
    private StandInServer server;
    /**
     * Set in signedIn; openFilter looks up the header's filter button through its fragment, and
     * tests read the tvCalender label from it.
     */
    private RSMLandingActivity landing;
    /**
     * The incoming feed list whose titles the tests compare after a filter is applied.
     */
    private RecyclerView list;

    @Before
    public void signedIn() throws Exception {
        // The server must be up before MyWork.landing signs in against it.
        server = StandIn.start();
        landing = MyWork.landing(server);
        list = MyWork.incoming(landing);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /**
     * Returns the FilterActivity that the click starts; this fails with an exception if the
     * containerView fragment has no view yet.
     */
    private FilterActivity openFilter() {
        // the filter button of the header over the list
        View holder = landing.getSupportFragmentManager().findFragmentById(R.id.containerView).getView();
        ((View) holder.findViewById(R.id.customViewContainer)).findViewById(R.id.ibfilter).performClick();
        return StandIn.next(FilterActivity.class);
    }

    /** Picks the rows with these labels in the filter's open entity list. */
    private static void pick(FilterActivity filter, String... labels) {
        // One-element array, because a lambda may capture only effectively final locals; the await
        // condition stores the found list in it.
        RecyclerView[] entities = new RecyclerView[1];
        // Waits until the entity list exists and its adapter has at least one row, so the layout
        // below has something to create.
        MyWork.await(() -> (entities[0] = filter.findViewById(R.id.entityList)) != null
                && entities[0].getAdapter() != null && entities[0].getAdapter().getItemCount() > 0);
        // Measuring and laying out at 1080 by 4000 pixels makes the RecyclerView create row views;
        // without this getChildCount stays 0 and nothing is clicked. Rows that would lie below
        // 4000 pixels are never created, so they cannot be picked.
        entities[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        entities[0].layout(0, 0, 1080, 4000);
        List<String> wanted = Arrays.asList(labels);
        // Only rows already laid out are compared, and each row whose label is wanted gets
        // clicked; a label with no matching row is skipped silently.
        for (int i = 0; i < entities[0].getChildCount(); i++) {
            View row = entities[0].getChildAt(i);
            if (wanted.contains(MyWork.text(row, R.id.tv_entity_group_type))) row.performClick();
        }
        MyWork.await(() -> true);
    }

    private void back(Activity filter) {
        // The landing's list adapter may already be set, so this wait can pass at once; tests
        // therefore wait on the list titles themselves afterwards.
        StandIn.returnResult(landing, filter);
        MyWork.await(() -> list.getAdapter() != null);
    }

    @Test
    public void messageTypeFilterShowsOnlyThatType() {
        FilterActivity filter = openFilter();
        filter.findViewById(R.id.viewMessageTypes).performClick();
        pick(filter, "Price change");
        filter.findViewById(R.id.sectionDone).performClick();
        // After Done, the message-type summary line shows the picked type.
        assertEquals("Price change", MyWork.text(filter, R.id.tvSelectedTextMessageType));
        filter.findViewById(R.id.apply_button).performClick();
        back(filter);
        // Waits rather than asserts, because the list reloads only after the landing has handled
        // the filter's result.
        MyWork.await(() -> MyWork.titles(list).equals(Collections.singletonList("Price change: dairy aisle")));
    }

    @Test
    public void savedFilterIsListedAppliedAndSaved() {
        FilterActivity filter = openFilter();
        // Switches the same entity list over to the saved filters; pick then waits for their rows.
        filter.findViewById(R.id.savedFilterTab).performClick();
        RecyclerView[] saved = new RecyclerView[1];
        MyWork.await(() -> (saved[0] = filter.findViewById(R.id.entityList)) != null && saved[0].getAdapter() != null);
        pick(filter, "Open alerts");
        // Picking a saved filter applies it and closes the filter screen without an Apply click.
        MyWork.await(() -> filter.isFinishing());
        back(filter);
        MyWork.await(() -> MyWork.titles(list).equals(Collections.singletonList("Freezer temperature check")));
        // The date label on the landing now shows the applied saved filter's name.
        assertEquals("Open alerts", MyWork.text(landing, R.id.tvCalender));

        // a new filter of the statuses picked, saved under a name; a name already taken is refused
        FilterActivity second = openFilter();
        second.findViewById(R.id.viewStatusList).performClick();
        pick(second, "Read");
        second.findViewById(R.id.sectionDone).performClick();
        saveAs(second, "Price changes");
        // "Price changes" is already a saved filter in the seed, so this save is refused with a
        // toast.
        assertEquals("A filter named Price changes already exists.", ShadowToast.getTextOfLatestToast().trim());
        saveAs(second, "Read feeds");
        MyWork.await(() -> savedNames().contains("Read feeds"));
        // Once a status has been picked, the stored criteria string must contain an ST: entry.
        assertTrue(criteriaOf("Read feeds").contains("ST:"));
    }

    /** A saved filter of one project type names that type once. */
    @Test
    public void savedFilterNamesItsProjectTypeOnce() {
        FilterActivity filter = openFilter();
        filter.findViewById(R.id.viewProjectTypes).performClick();
        pick(filter, "Promotion");
        filter.findViewById(R.id.sectionDone).performClick();
        saveAs(filter, "Promotions");
        MyWork.await(() -> savedNames().contains("Promotions"));
        String criteria = criteriaOf("Promotions");
        // The criteria is also passed as the assertion message, so a failure shows the whole
        // string.
        assertTrue(criteria, criteria.contains("ET:PROMO;"));
        // indexOf equals lastIndexOf only if ET: occurs once; for example, "ET:PROMO;ET:PROMO;"
        // gives 0 and 9 and fails.
        assertEquals(criteria, criteria.indexOf("ET:"), criteria.lastIndexOf("ET:"));
    }

    /** The user leaves the saved filters before the server answers a delete: the filter is gone and the app stays up. */
    @Test
    public void savedFilterDeletedWhileLeavingTheList() {
        FilterActivity filter = openFilter();
        filter.findViewById(R.id.savedFilterTab).performClick();
        RecyclerView[] saved = new RecyclerView[1];
        MyWork.await(() -> (saved[0] = filter.findViewById(R.id.entityList)) != null && saved[0].getAdapter() != null);
        // Holding the store's lock while the delete is sent and the tab is left keeps the server's
        // answer from arriving until the list is gone.
        synchronized (server.store()) { // the server answers only after the user has left
            for (View row : MyWork.rows(saved[0])) {
                // The tick icon of the named row is what sends the delete.
                if ("Price changes".equals(MyWork.text(row, R.id.tv_entity_group_type))) row.findViewById(R.id.iv_tick).performClick();
            }
            filter.findViewById(R.id.filterTab).performClick();
            // Waits until the saved list is detached, so the answer reaches a screen the user has
            // left.
            MyWork.await(() -> !saved[0].isAttachedToWindow());
        }
        // The final wait cannot pass before half a second has gone by, giving the late answer time
        // to arrive while the test is still running.
        long answered = System.currentTimeMillis() + 500;
        MyWork.await(() -> !savedNames().contains("Price changes") && System.currentTimeMillis() > answered);
    }

    private void saveAs(FilterActivity filter, String name) {
        filter.findViewById(R.id.save_filter_btn).performClick();
        // The latest dialog is taken to be the name prompt opened by the save button.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        MyWork.findEditText(dialog.getWindow().getDecorView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog closes even when the name is refused. On a second save the earlier toast
        // already satisfies the toast check, so the wait is really on the dialog closing.
        MyWork.await(() -> ShadowToast.getLatestToast() != null && !dialog.isShowing());
    }

    /**
     * Builds a fresh list from the server's stored filters each time it is called, in stored
     * order, keeping any duplicates.
     */
    private List<String> savedNames() {
        List<String> names = new ArrayList<>();
        for (JsonElement e : server.store().seed("mywork.json").getAsJsonArray("savedFilters")) {
            names.add(e.getAsJsonObject().get("filterName").getAsString());
        }
        return names;
    }

    /**
     * Returns the criteria of the first stored filter with this name, or null if there is none.
     */
    private String criteriaOf(String name) {
        for (JsonElement e : server.store().seed("mywork.json").getAsJsonArray("savedFilters")) {
            if (name.equals(e.getAsJsonObject().get("filterName").getAsString())) return e.getAsJsonObject().get("criteria").getAsString();
        }
        return null;
    }

    /** The date picker's range replaces the last days: last week's feed shows, this week's do not. */
    @Test
    public void dateRangeShowsThatWeeksFeeds() {
        landing.findViewById(R.id.tvCalender).performClick();
        DatePickerActivity picker = StandIn.next(DatePickerActivity.class);
        CalendarPickerView calendar = picker.findViewById(R.id.calendar_view);
        // This is the latest Sunday on or before today; on a Wednesday, for example, it is three
        // days back. The range below then runs from the Sunday before it through the Saturday just
        // before it, seven days in all.
        LocalDate weekStart = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        select(calendar, weekStart.minusDays(7), weekStart.minusDays(1));
        picker.findViewById(R.id.btnDone).performClick();
        // Checked right after the click, with no wait, so Done must finish the picker
        // synchronously.
        assertTrue(picker.isFinishing());
        back(picker);
        MyWork.await(() -> MyWork.titles(list).equals(Collections.singletonList("Markdowns of last week")));
    }

    /** More than 31 days are refused: the picker stays open. */
    @Test
    public void dateRangeOverAMonthIsRefused() {
        landing.findViewById(R.id.tvCalender).performClick();
        DatePickerActivity picker = StandIn.next(DatePickerActivity.class);
        CalendarPickerView calendar = picker.findViewById(R.id.calendar_view);
        LocalDate today = LocalDate.now();
        // Forty days back through today is 41 days counted inclusively, which is past the 31-day
        // limit.
        select(calendar, today.minusDays(40), today);
        picker.findViewById(R.id.btnDone).performClick();
        assertFalse(picker.isFinishing());
        // The refusal toast must match the MAX_DATE_RANGE string resource exactly.
        assertEquals(picker.getString(R.string.MAX_DATE_RANGE), ShadowToast.getTextOfLatestToast());
    }

    /** The range the user picks on the picker's months. */
    private static void select(CalendarPickerView calendar, LocalDate first, LocalDate last) {
        LocalDate today = LocalDate.now();
        // Sets the selection in code rather than by tapping days. The calendar spans a year either
        // side of today, so both dates must fall within it; the ranges used here do.
        calendar.init(date(today.minusYears(1)), date(today.plusYears(1))).inMode(CalendarPickerView.SelectionMode.RANGE)
                .withSelectedDates(Arrays.asList(date(first), date(last)));
    }

    private static Date date(LocalDate day) {
        // Uses midnight in the system default zone, because the picker works with java.util.Date
        // values.
        return Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }
}

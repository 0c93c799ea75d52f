/*
 * Checks the request calendar's views: the phone month with its day lists and filter, the tablet
 * week, month and list with the display preference and filter, and opening from MyWork. Most tests
 * start the local server, sign in, and then open the calendar through RequestCalendar on a day of
 * the current week. The server is stopped after every test. The last two tests build
 * MonthlyViewAdapter directly on fixed 2026 dates, so their checks do not depend on today's date.
 */
package com.valmeza.android.storemanager.requestcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.openshifts.SignedIn;
import com.valmeza.android.storemanager.requestcalendar.adapter.MonthlyViewAdapter;
import com.valmeza.android.storemanager.requestcalendar.adapter_phone.MonthGridAdapter;
import com.valmeza.android.storemanager.requestcalendar.model.RSMReqCalStoreData;
import com.valmeza.android.storemanager.requestcalendar.requestdetails_phone.RSMRequestDetailsTabActivityPhone;
import com.valmeza.android.storemanager.requests.model.RSMWeeklyRequestData;
import com.valmeza.android.testsupport.StandIn;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/** Job 54: the request calendar's month (phone), week, month and list (tablet) and its filter. */
@RunWith(RobolectricTestRunner.class)
public class RequestCalendarTest {
    /**
     * Set before each test. phoneDayOffOfAnUnlistedReasonOpens edits a request in its store before
     * the calendar loads it.
     */
    private StandInServer server;
    private RSMLandingActivity landing;

    @Before
    public void signedIn() throws Exception {
        server = StandIn.start();
        landing = SignedIn.landing(server);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /** The phone's month: a day's requests, a day off of two days on each of its days. */
    @Test
    public void phoneMonthListsADaysRequests() throws Exception {
        View calendar = RequestCalendar.open(landing, RequestCalendar.day(2)).getView();
        // The expected title formats day 2 as month and year in the device's default locale, after
        // parsing its yyyyMMdd key in the US locale.
        String month = new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(new SimpleDateFormat("yyyyMMdd", Locale.US).parse(RequestCalendar.day(2)));
        assertEquals(month, ((TextView) calendar.findViewById(R.id.btn_req_cal_date)).getText().toString());
        RecyclerView list = RequestCalendar.pickDay(calendar, RequestCalendar.day(2));
        assertEquals(Arrays.asList("Patel, Jordan"), RequestCalendar.texts(list, R.id.tv_associate_name));
        assertEquals(Arrays.asList("Requested"), RequestCalendar.texts(list, R.id.tv_request_status));
        assertEquals(Arrays.asList("Vacation"), RequestCalendar.texts(list, R.id.tv_reason));
        list = RequestCalendar.pickDay(calendar, RequestCalendar.day(3));
        // The two-day day off shows on each of its days, so day 3 lists it alongside another
        // request: 2 rows.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** The phone's filter: approved requests only, asked of the server by status. */
    @Test
    public void phoneFilterShowsApprovedOnly() {
        View calendar = RequestCalendar.open(landing, RequestCalendar.day(2)).getView();
        RecyclerView day = RequestCalendar.pickDay(calendar, RequestCalendar.day(2));
        SignedIn.click(calendar.findViewById(R.id.btn_filter));
        RSMRequestCalendarFilterPhone filter = StandIn.next(RSMRequestCalendarFilterPhone.class);
        RecyclerView statuses = filter.findViewById(R.id.status_recycler_view);
        for (int i = 0; i < statuses.getAdapter().getItemCount(); i++) {
            View row = SignedIn.row(statuses, i);
            if ("Approved".contentEquals(((TextView) row.findViewById(R.id.nameTV)).getText())) SignedIn.click(row);
        }
        SignedIn.click(filter.findViewById(R.id.btn_Apply));
        // Hands the filter screen's result to the landing screen, as the system would when the
        // filter finishes.
        StandIn.returnResult(landing, filter);
        GridView grid = calendar.findViewById(R.id.req_calendar_monthly_gridview);
        // The cell index is found once, while the wait below keeps re-tapping it until day 2's
        // list is empty under the Approved filter.
        int cell = MonthGridAdapter.getDayList().indexOf(RequestCalendar.day(2));
        StandIn.await(() -> {
            grid.performItemClick(null, cell, cell);
            return day.getAdapter().getItemCount() == 0;
        });
        // Day 4 must still list requests, all of them approved.
        RecyclerView list = RequestCalendar.pickDay(calendar, RequestCalendar.day(4));
        assertEquals(Arrays.asList("Approved"), RequestCalendar.texts(list, R.id.tv_request_status));
    }

    /** MyWork's feed opens the calendar on its schedule date, with a back button in place of the drawer. */
    @Test
    public void myWorkOpensTheMonthOfItsDate() {
        TempDataStore.getInstance().putString("SCHEDULE_DATE_MYWORK", RequestCalendar.day(3));
        // The MyWork extra makes the calendar show a back button, and the date comes from
        // SCHEDULE_DATE_MYWORK rather than SELECTED_DATE.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RSMRequestCalendarActivity.class).putExtra("FROM_MY_WORK", true);
        RSMRequestCalendarActivity activity = Robolectric.buildActivity(RSMRequestCalendarActivity.class, intent).setup().get();
        View calendar = activity.getSupportFragmentManager().findFragmentById(R.id.containerView).getView();
        assertEquals(View.VISIBLE, calendar.findViewById(R.id.ib_back_button).getVisibility());
        RecyclerView list = RequestCalendar.pickDay(calendar, RequestCalendar.day(3));
        assertTrue(RequestCalendar.texts(list, R.id.tv_associate_name).containsAll(Arrays.asList("Patel, Jordan", "Rivera, Alex")));
        SignedIn.click(calendar.findViewById(R.id.ib_back_button));
        // With no drawer, the back button finishes the activity itself.
        assertTrue(activity.isFinishing());
    }

    /** The tablet's week shows a card a request; the display preference turns it to the month and to the list of pending requests. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletWeekMonthAndList() {
        View calendar = RequestCalendar.open(landing, RequestCalendar.day(0)).getView();
        View week = calendar.findViewById(R.id.weeklyViewRL);
        // Waits until the week has rendered a card for Patel, Jordan before reading the types on
        // all its cards.
        StandIn.await(() -> RequestCalendar.texts(week, R.id.tv_request_cal_name).contains("Patel, Jordan"));
        assertTrue(RequestCalendar.texts(week, R.id.tv_request_cal_type).containsAll(Arrays.asList("Day Off", "Time Off", "Availability")));
        RequestCalendar.display(landing, calendar, R.id.ll_monthly_view);
        StandIn.await(() -> calendar.findViewById(R.id.monthlyViewGrid).getVisibility() == View.VISIBLE);
        RequestCalendar.display(landing, calendar, R.id.ll_list_view);
        RecyclerView list = calendar.findViewById(R.id.bulk_req_cal_list);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // from today on: the temporary availability that runs four weeks and next week's requests are pending
        assertTrue(RequestCalendar.texts(list, R.id.associateNameTV).containsAll(Arrays.asList("Chen, Sam", "Patel, Jordan")));
    }

    /** The tablet's month scrolled: each cell shows its own day, not that of the cell it was before. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletMonthCellsShowTheirDaysAfterAScroll() {
        View calendar = RequestCalendar.open(landing, RequestCalendar.day(0)).getView();
        RequestCalendar.display(landing, calendar, R.id.ll_monthly_view);
        GridView grid = calendar.findViewById(R.id.monthlyViewGrid);
        StandIn.await(() -> grid.getVisibility() == View.VISIBLE && grid.getChildCount() > 0);
        // Scrolls by one full grid height, so the first visible position must move past 0 and the
        // recycled cells get new days.
        grid.scrollListBy(grid.getHeight());
        assertTrue(grid.getFirstVisiblePosition() > 0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each cell's item is a yyyyMMdd key, and its label is the day of month without a
            // leading zero: "20260305" gives "05", which gives 5, shown as "5".
            String day = (String) grid.getItemAtPosition(grid.getFirstVisiblePosition() + i);
            assertEquals(String.valueOf(Integer.parseInt(day.substring(6))), ((TextView) grid.getChildAt(i).findViewById(R.id.dayTV)).getText().toString());
        }
    }

    /** The tablet's filter: time off only. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletFilterShowsTimeOffOnly() {
        View calendar = RequestCalendar.open(landing, RequestCalendar.day(0)).getView();
        View week = calendar.findViewById(R.id.weeklyViewRL);
        StandIn.await(() -> RequestCalendar.texts(week, R.id.tv_request_cal_type).contains("Day Off"));
        SignedIn.click(calendar.findViewById(R.id.btn_filter));
        // The filter opens as a dialog fragment tagged "dialog". Its type list holds the rows to
        // tick.
        RecyclerView filter = ((DialogFragment) landing.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog().findViewById(R.id.typeList);
        for (int i = 0; i < filter.getAdapter().getItemCount(); i++) {
            View row = SignedIn.row(filter, i);
            if ("Time Off".contentEquals(((TextView) row.findViewById(R.id.filterText)).getText())) SignedIn.click(row);
        }
        // The apply button lives in the dialog's own view tree, which is reached through the
        // list's root view.
        SignedIn.click(filter.getRootView().findViewById(R.id.btnFilterApply));
        StandIn.await(() -> !RequestCalendar.texts(week, R.id.tv_request_cal_type).contains("Day Off"));
        List<String> types = RequestCalendar.texts(week, R.id.tv_request_cal_type);
        // Exactly three Time Off cards must remain, and no Availability card may show.
        assertEquals(3, Collections.frequency(types, "Time Off"));
        assertFalse(types.contains("Availability"));
    }

    /** The phone's month: a day off whose reason the store no longer lists shows its date and opens its details. */
    @Test
    public void phoneDayOffOfAnUnlistedReasonOpens() {
        // The reason is changed in place on the object the server holds, before the calendar is
        // opened, so the app is served the new reason.
        RequestCalendar.request(server, 8003).addProperty("reason", "BRV");
        View calendar = RequestCalendar.open(landing, RequestCalendar.day(11)).getView();
        RecyclerView list = RequestCalendar.pickDay(calendar, RequestCalendar.day(11));
        // The first approved row of day 11 is the one whose reason was changed.
        int row = RequestCalendar.texts(list, R.id.tv_request_status).indexOf("Approved");
        // The row must still show a date text, even though its reason is unlisted.
        assertFalse(RequestCalendar.texts(list, R.id.tv_request_time).get(row).isEmpty());
        SignedIn.click(SignedIn.row(list, row).findViewById(R.id.mainLL));
        StandIn.started(RSMRequestDetailsTabActivityPhone.class);
    }

    /** The tablet's month for a store whose weeks start on Monday: March 2026 starts on a Sunday and needs six rows, to its 31st. */
    @Test
    public void tabletMonthFromMondayHoldsItsLastDays() {
        // The store's week start is read by the adapter from TempDataStore, while the calendar
        // passed in says Sunday. The adapter must follow the store.
        TempDataStore.getInstance().putInt("START_DAY_OF_WEEK", Calendar.MONDAY);
        Calendar march = new GregorianCalendar(2026, Calendar.MARCH, 31);
        march.setFirstDayOfWeek(Calendar.SUNDAY);
        // Built straight from the adapter with no requests and no holidays. Only the day keys it
        // lays out for the month are checked.
        List<String> days = new MonthlyViewAdapter(landing, new HashMap<>(), march, new ArrayList<>(), null).getDayKeys();
        // March 1, 2026 is a Sunday, so its Monday-started week begins February 23. The rows then
        // run from Feb 23 to Mar 1, Mar 2 to 8, 9 to 15, 16 to 22, 23 to 29, and Mar 30 to Apr 5.
        assertEquals("20260223", days.get(0));
        assertTrue(days.toString(), days.contains("20260330") && days.contains("20260331"));
    }

    /** The tablet's month: a holiday from 30 January to 2 February shows on February's 1st and 2nd, not on its 3rd. */
    @Test
    public void tabletMonthShowsAHolidayAcrossTheMonthsEnd() throws Exception {
        SimpleDateFormat key = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // A single holiday that starts in January is passed in, so only its tail falls inside
        // February's grid.
        RSMReqCalStoreData holiday = new RSMReqCalStoreData();
        holiday.setCategory("HOL");
        holiday.setFromDate(key.parse("20260130").getTime());
        holiday.setToDate(key.parse("20260202").getTime());
        Map<String, ArrayList<RSMWeeklyRequestData>> requests = new HashMap<>();
        // A day off is put on each of February 1, 2 and 3, so each cell has a request besides any
        // holiday.
        for (String day : Arrays.asList("20260201", "20260202", "20260203")) {
            RSMWeeklyRequestData dayOff = new RSMWeeklyRequestData();
            dayOff.setRequestType("DO");
            dayOff.setAssociateName("Patel, Jordan");
            requests.put(day, new ArrayList<>(Collections.singletonList(dayOff)));
        }
        MonthlyViewAdapter month = new MonthlyViewAdapter(landing, requests, new GregorianCalendar(2026, Calendar.FEBRUARY, 28), Collections.singletonList(holiday), null);
        // Serves only as the parent view for getView. Cells are looked up by their day key's
        // position in getDayKeys().
        GridView grid = new GridView(landing);
        List<String> shown = new ArrayList<>();
        for (String day : Arrays.asList("20260201", "20260202", "20260203")) {
            shown.add(((TextView) month.getView(month.getDayKeys().indexOf(day), null, grid).findViewById(R.id.dayInfoTV)).getText().toString());
        }
        // The 3rd, past the holiday's end, shows an empty info text while its day off still
        // exists.
        assertEquals(Arrays.asList("Holiday", "Holiday", ""), shown);
    }
}

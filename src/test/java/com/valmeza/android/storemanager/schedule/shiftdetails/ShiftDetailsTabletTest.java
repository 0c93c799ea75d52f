package com.valmeza.android.storemanager.schedule.shiftdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.schedule.RSMScheduleFragment;
import com.valmeza.android.storemanager.schedule.RSMShiftActionFragment;
import com.valmeza.android.storemanager.schedule.adapter.RSMScheduleListAdapter;
import com.valmeza.android.storemanager.schedule.model.RSMDailyScheduleData;
import com.valmeza.android.storemanager.schedule.shiftdetails.tablet.RSMShiftDetailsTabActivity;
import com.valmeza.android.testsupport.StandIn;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/** A shift's details and operations on the tablet, opened from the day's grid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class ShiftDetailsTabletTest {
    private StandInServer server;
    private RSMLandingActivity landing;

    @Before
    public void signedIn() throws Exception {
        server = StandIn.start();
        landing = ShiftScreens.landing(server);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /** The day's grid (today) once the week has loaded. */
    private Fragment daily() {
        RSMScheduleFragment host = (RSMScheduleFragment) ShiftScreens.openSchedule(landing);
        Fragment[] grid = new Fragment[1];
        StandIn.await(() -> (grid[0] = host.getChildFragmentManager().findFragmentById(R.id.sch_container)) != null
                && ((RecyclerView) grid[0].getView().findViewById(R.id.sch_listview)).getAdapter() != null);
        return grid[0];
    }

    private static RSMScheduleListAdapter grid(Fragment daily) {
        return (RSMScheduleListAdapter) ((RecyclerView) daily.getView().findViewById(R.id.sch_listview)).getAdapter();
    }

    @SuppressWarnings("unchecked")
    private static List<RSMDailyScheduleData> rows(Fragment daily) throws Exception {
        Field f = RSMScheduleListAdapter.class.getDeclaredField("dataList");
        f.setAccessible(true);
        return (List<RSMDailyScheduleData>) f.get(grid(daily));
    }

    /** Taps the shift of an associate in the day's grid: the details host opens. */
    private RSMShiftDetailsTabActivity openShift(Fragment daily, int personId) throws Exception {
        List<RSMDailyScheduleData> rows = rows(daily);
        for (int i = 0; i < rows.size(); i++) {
            RSMDailyScheduleData row = rows.get(i);
            if (!row.isHeader() && row.getAssociateData().getPersonId() == personId && row.getShiftDataList() != null && !row.getShiftDataList().isEmpty()) {
                grid(daily).onShiftClick(row, false, i);
                return StandIn.next(RSMShiftDetailsTabActivity.class);
            }
        }
        throw new AssertionError("no shift of " + personId);
    }

    /** Selects the tab with this label and returns its page once shown. */
    private static <T extends Fragment> T tab(RSMShiftDetailsTabActivity details, String label, Class<T> page) {
        com.google.android.material.tabs.TabLayout tabs = details.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (label.equals(((android.widget.TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_title)).getText().toString())) tabs.getTabAt(i).select();
        }
        ShiftScreens.idle();
        for (Fragment f : details.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.isResumed()) return page.cast(f);
        }
        throw new AssertionError("no page " + label);
    }

    /** The day grid's row view of an associate, scrolled onto the screen. */
    private static View rowView(Fragment daily, int personId) throws Exception {
        RecyclerView list = daily.getView().findViewById(R.id.sch_listview);
        List<RSMDailyScheduleData> rows = rows(daily);
        for (int position = 0; position < rows.size(); position++) {
            if (rows.get(position).isHeader() || rows.get(position).getAssociateData().getPersonId() != personId) continue;
            list.scrollToPosition(position);
            ShiftScreens.idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAdapterPosition(list.getChildAt(i)) == position) return find(list.getChildAt(i), com.valmeza.android.storemanager.schedule.RSMDailyScheduleItemView.class);
            }
        }
        throw new AssertionError("no row of " + personId);
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) return view;
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Presses a row's first shift until the picker opens, drags by (dx, dy) and lets go. */
    @SuppressWarnings("unchecked")
    private static void longPressAndDrag(View row, float dx, float dy) throws Exception {
        Field rects = row.getClass().getDeclaredField("shiftRects");
        rects.setAccessible(true);
        android.graphics.RectF shift = ((List<android.graphics.RectF>) rects.get(row)).get(0);
        long down = android.os.SystemClock.uptimeMillis();
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, shift.centerX(), shift.centerY(), 0));
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        long now = android.os.SystemClock.uptimeMillis();
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(down, now, android.view.MotionEvent.ACTION_MOVE, shift.centerX() + dx, shift.centerY() + dy, 0));
        row.dispatchTouchEvent(android.view.MotionEvent.obtain(down, now, android.view.MotionEvent.ACTION_UP, shift.centerX() + dx, shift.centerY() + dy, 0));
        ShiftScreens.idle();
    }

    private String snackbar() {
        ShiftScreens.idle();
        return String.valueOf(ShiftScreens.texts(landing.findViewById(R.id.coordinator_layout)));
    }

    /** Job 26: a long press on a shift of the day's grid, dragged down, offers its reassignment; the chosen associate gets the shift. */
    @Test
    public void longPressOnAShiftReassignsIt() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        JsonObject shift = ShiftScreens.todayShift(server, 1001);
        ShiftScreens.offToday(server, 1004);
        Fragment daily = daily();
        longPressAndDrag(rowView(daily, 1001), 40, 200);
        RSMShiftActionFragment quick = (RSMShiftActionFragment) landing.getSupportFragmentManager().findFragmentByTag("actionDialog");
        RecyclerView options = quick.getView().findViewById(R.id.shift_swap_list);
        StandIn.await(() -> options.getAdapter() != null);
        ShiftScreens.tapRow(options, "Patel, Jordan", R.id.btn_assign);
        StandIn.await(() -> shift.get("personId").getAsInt() == 1004 && rowHasShift(1004));
        assertTrue(snackbar(), snackbar().contains("Shift reassigned to Patel, Jordan."));
    }

    /** Job 26: dragged up, the long press offers the day's other shifts; the swap exchanges the two associates. */
    @Test
    public void longPressOnAShiftSwapsIt() throws Exception {
        JsonObject mine = ShiftScreens.todayShift(server, 1001);
        JsonObject theirs = ShiftScreens.todayShift(server, 1004);
        longPressAndDrag(rowView(daily(), 1001), 40, -200);
        RSMShiftActionFragment quick = (RSMShiftActionFragment) landing.getSupportFragmentManager().findFragmentByTag("actionDialog");
        RecyclerView options = quick.getView().findViewById(R.id.shift_swap_list);
        StandIn.await(() -> options.getAdapter() != null);
        ShiftScreens.tapRow(options, "Patel, Jordan", R.id.btn_swap);
        StandIn.await(() -> snackbar().contains("Shifts swapped."));
        assertEquals(1004, mine.get("personId").getAsInt());
        assertEquals(1001, theirs.get("personId").getAsInt());
    }

    /** The quick reassignment sends no reason: for an associate owed predictability pay the server refuses, and says why. */
    @Test
    public void quickReassignOfAShiftOwedPredictabilityPayIsRefused() throws Exception {
        JsonObject shift = ShiftScreens.todayShift(server, 1002);
        ShiftScreens.offToday(server, 1004);
        longPressAndDrag(rowView(daily(), 1002), 40, 200);
        RSMShiftActionFragment quick = (RSMShiftActionFragment) landing.getSupportFragmentManager().findFragmentByTag("actionDialog");
        RecyclerView options = quick.getView().findViewById(R.id.shift_swap_list);
        StandIn.await(() -> options.getAdapter() != null);
        ShiftScreens.tapRow(options, "Patel, Jordan", R.id.btn_assign);
        StandIn.await(() -> snackbar().contains("A predictability-pay reason is required for Rivera, Alex."));
        assertEquals(1002, shift.get("personId").getAsInt());
    }

    /** Whether the day's grid, as now shown, has a shift in the associate's row. */
    private boolean rowHasShift(int personId) {
        try {
            Fragment daily = ((RSMScheduleFragment) landing.getSupportFragmentManager().findFragmentById(R.id.containerView))
                    .getChildFragmentManager().findFragmentById(R.id.sch_container);
            for (RSMDailyScheduleData row : rows(daily)) {
                if (!row.isHeader() && row.getAssociateData().getPersonId() == personId) return row.getShiftDataList() != null && !row.getShiftDataList().isEmpty();
            }
        } catch (Exception notYet) {
            return false;
        }
        return false;
    }

    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        ShiftScreens.todayShift(server, 1003).addProperty("startTime", 1080);
        ShiftScreens.todayShift(server, 1003).addProperty("duration", 540);
        Fragment daily = daily();
        RSMShiftDetailsTabActivity details = openShift(daily, 1003);
        ShiftScreens.idle();
        System.out.println("TEXTS " + ShiftScreens.texts(details.getWindow().getDecorView()));
    }
}

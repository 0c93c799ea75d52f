package com.valmeza.android.storepulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.components.activities.LSCFilterActivity;
import com.valmeza.android.components.activities.LeaderShipCalHolderActivity;
import com.valmeza.android.testsupport.StandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/** Job 123: the leadership calendar's projects of the day, narrowed by its filter. */
@RunWith(RobolectricTestRunner.class)
public class LeadershipCalendarTest {
    private StandInServer server;
    private LeaderShipCalHolderActivity calendar;

    @Before
    public void signedIn() throws Exception {
        server = StandIn.start();
        Surveys.more(Surveys.mywork(server), R.string.LEADER_CAL);
        calendar = StandIn.next(LeaderShipCalHolderActivity.class);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /** The projects the calendar lists for the day selected. */
    private List<String> projects() {
        RecyclerView list = calendar.findViewById(R.id.recycler_view_cal);
        List<String> titles = new ArrayList<>();
        if (list == null || list.getAdapter() == null || list.getVisibility() != View.VISIBLE) return titles;
        for (View row : MyWork.rows(list)) titles.add(MyWork.text(row, R.id.tvLabel).split("\n")[0]);
        return titles;
    }

    @Test
    public void projectsAreShownAndFiltered() {
        MyWork.await(() -> projects().equals(Arrays.asList("Spring reset", "District meeting")));
        calendar.findViewById(R.id.projectFilter).performClick();
        LSCFilterActivity filter = StandIn.next(LSCFilterActivity.class);
        ((CheckBox) filter.findViewById(R.id.myProjCheckBox)).setChecked(true);
        filter.findViewById(R.id.apply_button).performClick();
        MyWork.await(() -> projects().equals(Arrays.asList("Spring reset")));
        assertEquals(true, filter.isFinishing());
    }

    /** A list of the filter closed with the toolbar's back leaves no step behind: the next back leaves the filter. */
    @Test
    public void backAfterAListIsClosedLeavesTheFilter() {
        calendar.findViewById(R.id.projectFilter).performClick();
        LSCFilterActivity filter = StandIn.next(LSCFilterActivity.class);
        filter.findViewById(R.id.viewSelect).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        filter.findViewById(R.id.ib_back_navigation).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        filter.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(filter.isFinishing());
    }

    /** The month label tapped after Today, before the server has answered, opens nothing; once answered, the picker. */
    @Test
    public void monthLabelTappedBeforeTheMonthIsKnown() {
        MyWork.await(() -> !projects().isEmpty());
        String first = MyWork.text(calendar, R.id.monthSelector);
        calendar.findViewById(R.id.next).performClick();
        MyWork.await(() -> !first.equals(MyWork.text(calendar, R.id.monthSelector)));
        synchronized (server.store()) { // the server has not answered yet
            calendar.findViewById(R.id.todaySelector).performClick();
            calendar.findViewById(R.id.monthSelector).performClick();
        }
        MyWork.await(() -> first.equals(MyWork.text(calendar, R.id.monthSelector)));
        calendar.findViewById(R.id.monthSelector).performClick();
        assertTrue(MyWork.alert().findViewById(R.id.fiscal_month_picker) != null);
    }

    /** On a tablet the month is a grid of days, with the legend of the projects shown above it. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void monthIsAGridOnATablet() {
        RecyclerView grid = calendar.findViewById(R.id.grid_cal);
        MyWork.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 28
                && calendar.findViewById(R.id.project_legend_text).getVisibility() == View.VISIBLE);
    }
}

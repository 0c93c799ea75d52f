package com.valmeza.android.storemanager.schedule;

import static com.valmeza.android.storemanager.schedule.ScheduleScreens.texts;
import static com.valmeza.android.storemanager.schedule.ScheduleScreens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.server.StandInServer;

/** Job 24 on the tablet: generate, regenerate, publish, unpublish and delete a week's schedule, and undo. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
public class ScheduleOperationsTest {
    private StandInServer server;
    private RSMLandingActivity landing;
    private RSMScheduleFragment host;

    @Before
    public void weeklySchedule() throws Exception {
        server = StandIn.start();
        landing = ScheduleScreens.landing(server);
        host = (RSMScheduleFragment) ScheduleScreens.openSchedule(landing);
        StandIn.await(() -> child() != null);
        view(child(), R.id.marketLeftLL).performClick();
        child();
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    private Fragment child() {
        ScheduleScreens.idle();
        return host.getChildFragmentManager().findFragmentById(R.id.sch_container);
    }

    private TextView publishButton() {
        return view(host, R.id.btn_publish);
    }

    /** Moves the weekly view a week and waits for that week to show (or to say it has no schedule). */
    private void moveWeek(int id, int weekOffset) {
        String week = ScheduleScreens.ymd(ScheduleScreens.weekStart(server, weekOffset));
        view(host, id).performClick();
        StandIn.await(() -> server.requests().stream().anyMatch(r -> r.contains("mobileweeklyschedulecontext/" + week))
                && (((View) view(host, R.id.tvError)).getVisibility() == View.VISIBLE
                || child() != null && week.equals(child().getArguments().getString("weekStartDate"))));
    }

    /** Picks a row of the schedule options. */
    private void option(int row, int button) {
        view(host, R.id.btn_sch_options).performClick();
        ScheduleScreens.idle();
        DialogFragment options = (DialogFragment) landing.getSupportFragmentManager().findFragmentByTag("dialog");
        assertEquals(View.VISIBLE, options.getDialog().findViewById(row).getVisibility());
        options.getDialog().findViewById(button).performClick();
        ScheduleScreens.idle();
    }

    /** A published week is unpublished, then published again: the button and the server follow. */
    @Test
    public void unpublishThenPublishLastWeek() {
        moveWeek(R.id.btn_prev, -1);
        JsonObject week = ScheduleScreens.week(server, -1, "MANAGER");
        StandIn.await(() -> landing.getString(R.string.R_1000000000137).equals(publishButton().getText().toString()));
        publishButton().performClick();
        StandIn.await(() -> landing.getString(R.string.R_1000000000126).equals(publishButton().getText().toString()));
        assertFalse(week.get("published").getAsBoolean());

        publishButton().performClick();
        StandIn.await(() -> landing.getString(R.string.R_1000000000137).equals(publishButton().getText().toString()));
        assertTrue(week.get("published").getAsBoolean());
    }

    /** A week without a schedule gets one built from the patterns, which then shows; deleting it leaves the week empty again. */
    @Test
    public void generateThenDeleteAWeekLater() {
        // next week holds the open shifts offered, the week after it has no schedule
        moveWeek(R.id.btn_next, 1);
        moveWeek(R.id.btn_next, 2);
        StandIn.await(() -> ((View) view(host, R.id.tvError)).getVisibility() == View.VISIBLE);
        option(R.id.ll_build_opt_sch, R.id.btn_build_opt_sch);
        StandIn.await(() -> ScheduleScreens.week(server, 2, "MANAGER") != null && ((View) view(host, R.id.tvError)).getVisibility() == View.GONE);
        JsonArray patterns = server.store().seed("schedule.json").getAsJsonArray("patterns");
        assertEquals(patterns.size(), ScheduleScreens.week(server, 2, "MANAGER").getAsJsonArray("shifts").size());
        StandIn.await(() -> child() != null && ScheduleScreens.rows(view(child(), R.id.sch_listview)).size() > 0);

        option(R.id.ll_delete_sch, R.id.btn_delete_sch);
        StandIn.await(() -> ((View) view(host, R.id.tvError)).getVisibility() == View.VISIBLE);
        assertNull(ScheduleScreens.week(server, 2, "MANAGER"));
    }

    /** Regenerating replaces the week's shifts with the patterns; undo brings the shifts back. */
    @Test
    public void regenerateThenUndo() {
        JsonObject week = ScheduleScreens.week(server, 0, "MANAGER");
        JsonArray before = week.getAsJsonArray("shifts").deepCopy();
        option(R.id.ll_regenerate_sch, R.id.btn_regenerate_opt_sch);
        StandIn.await(() -> week.getAsJsonArray("shifts").size() == server.store().seed("schedule.json").getAsJsonArray("patterns").size());
        StandIn.await(() -> ((View) view(host, R.id.btn_undo)).getVisibility() == View.VISIBLE);

        view(host, R.id.btn_undo).performClick();
        StandIn.await(() -> before.equals(week.getAsJsonArray("shifts")));
    }

    /** Publishing a week with a severe alert lists the alert instead, and the week stays unpublished. */
    @Test
    public void severeAlertsStopPublishing() {
        StandIn.await(() -> landing.getString(R.string.R_1000000000126).equals(publishButton().getText().toString()));
        publishButton().performClick();
        RSMSevereAlertActivity alerts = StandIn.next(RSMSevereAlertActivity.class);
        RecyclerView list = alerts.findViewById(R.id.severAlertList);
        StringBuilder shown = new StringBuilder();
        for (View row : ScheduleScreens.rows(list)) shown.append(texts(row));
        assertTrue(shown.toString(), shown.toString().contains("Minor scheduled past 10:00 PM"));
        assertFalse(ScheduleScreens.week(server, 0, "MANAGER").get("published").getAsBoolean());
    }

    /** Undo with nothing to undo shows the server's refusal. */
    @Test
    public void nothingToUndoSaysSo() {
        StandIn.await(() -> ((View) view(host, R.id.btn_undo)).getVisibility() == View.VISIBLE);
        view(host, R.id.btn_undo).performClick();
        StandIn.await(() -> texts(view(host, R.id.coordinator_layout)).contains("There is nothing to undo."));
    }
}

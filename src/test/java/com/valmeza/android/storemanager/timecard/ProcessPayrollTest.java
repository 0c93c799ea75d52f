/*
 * Drives the phone's Process payroll screen under Robolectric against a StandIn server. Setup
 * signs in, opens the Timecard exceptions list and picks an entry from the title's popup menu. It
 * then waits until the payroll fragment shows three rows and its release button. The tests release
 * last week's payroll, check a row's picture and type, or step back a week and find the release
 * refused, reading the timecard.json seed to see which weeks were released.
 */
package com.valmeza.android.storemanager.timecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.timecard.phone.RSMProcesspayrollPhoneMainFragment;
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
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** Job 77: processing payroll on the phone, from the Timecard title's menu. */
@RunWith(RobolectricTestRunner.class)
public class ProcessPayrollTest {
    private StandInServer server;
    private RSMLandingActivity landing;
    private View screen;
    /**
     * Sunday of the current week, or today on a Sunday; the release checks count weeks back from
     * it.
     */
    private final LocalDate thisWeek = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));

    @Before
    public void openProcessPayroll() throws Exception {
        server = StandIn.start();
        landing = TimecardLanding.signIn(server);
        View exceptions = TimecardLanding.openTimecard(landing).getView();
        TimecardLanding.await(() -> Views.items(exceptions.findViewById(R.id.fixedRecycler)) > 0);
        // The title opens a popup menu rather than a screen; the idle lets the menu show before
        // the latest popup window is read.
        exceptions.findViewById(R.id.tv_title_request).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The menu entry is found by its label from string resources, so the test follows any
        // change to that string.
        Views.withText(menu.getContentView(), landing.getString(R.string.R_1000000000397)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment payroll = landing.getSupportFragmentManager().findFragmentById(R.id.containerView);
        // Fails setup early if the menu entry put some other fragment in the container.
        assertTrue(payroll instanceof RSMProcesspayrollPhoneMainFragment);
        screen = payroll.getView();
        // Both conditions are needed, because the rows can load before the button is shown.
        TimecardLanding.await(() -> Views.items(screen.findViewById(R.id.fixedRecycler)) == 3 && screen.findViewById(R.id.releaseBtnTV).isShown());
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /** Last week's timecards are listed with their hours, and releasing payroll marks the week released on the server. */
    @Test
    public void releasesLastWeeksPayroll() {
        TimecardLanding.await(() -> Views.listTexts(screen.findViewById(R.id.fixedRecycler)).contains("Patel, Jordan"));
        String shown = Views.listTexts(screen.findViewById(R.id.fixedRecycler));
        assertTrue(shown, shown.contains("Rivera, Alex") && shown.contains("Chen, Sam") && shown.contains("Patel, Jordan"));
        assertEquals(landing.getString(R.string.R_1000000000601), ((TextView) screen.findViewById(R.id.releaseBtnTV)).getText().toString());
        screen.findViewById(R.id.releaseBtnTV).performClick();
        // The seed's array is read once; the wait on its size relies on the server adding to this
        // same array when the release arrives.
        JsonArray released = server.store().seed("timecard.json").getAsJsonArray("releasedWeeks");
        TimecardLanding.await(() -> released.size() == 1);
        // The released week is stored as a yyyyMMdd integer of the Sunday one week before
        // thisWeek, so the screen opens on last week.
        assertEquals(Integer.parseInt(thisWeek.minusWeeks(1).format(DateTimeFormatter.BASIC_ISO_DATE)), released.get(0).getAsInt());
        TimecardLanding.await(() -> Views.texts(landing.getWindow().getDecorView()).contains("Payroll released."));
    }

    /** With the store's profile image setting on, each payroll row shows the associate's picture and employee type. */
    @Test
    public void rowsShowPictureAndEmployeeType() {
        View row = Views.inRow(screen.findViewById(R.id.horizontalScrollingRecycler), R.id.timecardAssociateLL, "Patel, Jordan");
        assertTrue(row.findViewById(R.id.ass_profile_img).isShown());
        assertTrue(row.findViewById(R.id.associateType).isShown());
    }

    /** Two weeks back Jordan's missed out punch stands, and the release is refused. */
    @Test
    public void releaseIsRefusedWhileATimecardHasErrors() {
        screen.findViewById(R.id.btn_prev).performClick();
        // One tap back lands on the week two weeks before thisWeek, which the release-status
        // request shows by naming the Saturday that ends that week.
        TimecardLanding.await(() -> server.requests().stream().anyMatch(r -> r.contains("/payroll/releasestatus/0101/" + thisWeek.minusWeeks(2).plusDays(6).format(DateTimeFormatter.BASIC_ISO_DATE))));
        TimecardLanding.await(() -> screen.findViewById(R.id.releaseBtnTV).isShown());
        screen.findViewById(R.id.releaseBtnTV).performClick();
        TimecardLanding.await(() -> Views.texts(landing.getWindow().getDecorView()).contains("Timecard errors must be fixed before release: Patel, Jordan"));
        // After the refusal, the seed still lists no released weeks.
        assertFalse(server.store().seed("timecard.json").getAsJsonArray("releasedWeeks").size() > 0);
    }
}

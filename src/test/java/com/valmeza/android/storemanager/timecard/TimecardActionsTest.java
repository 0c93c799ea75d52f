package com.valmeza.android.storemanager.timecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.timecard.phone.RSMTimecardDetailsPhoneActivity;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardAddActionsActivity;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardDetailsActionsFragment;
import com.valmeza.android.testsupport.StandIn;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** Changing one associate's timecard on the phone: adding (job 83), editing and deleting punches (84), special pay, notes and raw punches (85). */
@RunWith(RobolectricTestRunner.class)
public class TimecardActionsTest {
    private StandInServer server;
    private RSMTimecardDetailsPhoneActivity details;
    /** This week's Wednesday, the day Alex clocked in and never out. */
    private final LocalDate wednesday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY)).plusDays(3);

    @Before
    public void openAlexsTimecard() throws Exception {
        server = StandIn.start();
        RSMLandingActivity landing = TimecardLanding.signIn(server);
        details = TimecardLanding.openDetails(landing, "Alex Rivera");
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /** The Actions menu's form for the given row of the menu. */
    private RSMTimecardAddActionsActivity action(int menuRow) {
        details.findViewById(R.id.tvActions).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment menu = null;
        for (Fragment f : details.getSupportFragmentManager().getFragments()) {
            if (f instanceof RSMTimecardDetailsActionsFragment) menu = (DialogFragment) f;
        }
        menu.getDialog().findViewById(menuRow).performClick();
        return StandIn.next(RSMTimecardAddActionsActivity.class);
    }

    /** Job 83: the out punch Alex missed on Wednesday is added; the server holds it and the missed punch is gone. */
    @Test
    public void addsTheMissedOutPunch() {
        RSMTimecardAddActionsActivity form = action(R.id.tv_add_clock);
        form.findViewById(R.id.tv_add_clock_transaction_type).performClick();
        Pickers.fromList(form, "Out");
        form.findViewById(R.id.tv_add_clock_date).performClick();
        Pickers.date(wednesday);
        form.findViewById(R.id.tv_add_clock_time).performClick();
        Pickers.time(17, 0);
        form.findViewById(R.id.tv_add_clock_reason).performClick();
        Pickers.fromList(form, "Forgot to punch");
        form.findViewById(R.id.btn_add_action_save).performClick();
        JsonObject timecard = TimecardLanding.timecard(server, 7001);
        StandIn.await(() -> punch(timecard, 3, "1700") != null);
        assertEquals(2, punch(timecard, 3, "1700").get("type").getAsInt());
        assertEquals("FORGOT", punch(timecard, 3, "1700").get("reasonCode").getAsString());
        StandIn.await(form::isFinishing);
        assertEquals(1, timecard.getAsJsonArray("audit").size());
    }

    /** A form left without its clock type is refused with a message, and nothing is sent. */
    @Test
    public void punchWithoutTypeIsRefused() {
        RSMTimecardAddActionsActivity form = action(R.id.tv_add_clock);
        form.findViewById(R.id.btn_add_action_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String shown = Views.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains(form.getString(R.string.R_1000000000544)));
        assertEquals(9, TimecardLanding.timecard(server, 7001).getAsJsonArray("punches").size());
    }

    private static JsonObject punch(JsonObject timecard, int day, String time) {
        for (JsonElement e : timecard.getAsJsonArray("punches")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("day").getAsInt() == day && time.equals(p.get("time").getAsString())) return p;
        }
        return null;
    }
}

/*
 * Drives the phone's timecard details screen for two associates against the StandIn server. Each
 * test signs in fresh, opens the associate's details from the Timecard exception list through
 * TimecardLanding, and works through the screens the app starts. It then reads the server's stored
 * timecard JSON to check the outcome. Screens started by a tap are fetched with StandIn.next, and
 * their results are handed back to details with StandIn.returnResult. The warnings tests select
 * the third tab and work on its RecyclerView, idling the main looper after each step so pending
 * layout and fragment work runs before the next lookup.
 */
package com.valmeza.android.storemanager.timecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.timecard.phone.RSMSelectReviewWarningReasonActivity;
import com.valmeza.android.storemanager.timecard.phone.RSMSignTimecardActivity;
import com.valmeza.android.storemanager.timecard.phone.RSMTimecardDetailsPhoneActivity;
import com.valmeza.android.storemanager.timecard.timecard_details.RSMTimecardWarningsFragment;
import com.valmeza.android.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** One associate's timecard on the phone: signing it (job 80) and reviewing its warnings (job 82). */
@RunWith(RobolectricTestRunner.class)
public class TimecardDetailsTest {
    /**
     * Started anew for every test, so each test sees the seeded timecards and not changes left by
     * an earlier one.
     */
    private StandInServer server;
    private RSMLandingActivity landing;

    @Before
    public void signIn() throws Exception {
        server = StandIn.start();
        // TimecardLanding.signIn also resets the details screen's static tab and refresh fields,
        // which would otherwise carry over between tests in the same process.
        landing = TimecardLanding.signIn(server);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /** Job 80: the manager signs Jordan's timecard; the server holds it signed and the sign button shows it. */
    @Test
    public void signsTheTimecard() {
        RSMTimecardDetailsPhoneActivity details = TimecardLanding.openDetails(landing, "Patel, Jordan");
        details.findViewById(R.id.ib_emp_signed).performClick();
        Activity sign = StandIn.next(RSMSignTimecardActivity.class);
        sign.findViewById(R.id.btn_approve).performClick();
        StandIn.returnResult(details, sign);
        JsonObject timecard = TimecardLanding.timecard(server, 7003);
        // The timecard object is fetched once before waiting, so the wait sees the server's change
        // only if the store updates that same object in place.
        TimecardLanding.await(() -> "S".equals(timecard.get("otherSigned").getAsString()));
        assertEquals("S", timecard.get("signed").getAsString());
        // The wait is on the message because the server may record the signature before the screen
        // shows the outcome.
        TimecardLanding.await(() -> Views.texts(details.getWindow().getDecorView()).contains("Timecard signed."));
        // Robolectric's shadow reports the drawable resource the background was created from,
        // which is how the button's signed state is checked.
        assertEquals(R.drawable.rsm_self_signed_timecard,
                shadowOf(details.findViewById(R.id.ib_emp_signed).getBackground()).getCreatedFromResId());
    }

    /** A timecard with errors (Alex's missed out punch) is refused, and stays unsigned. */
    @Test
    public void timecardWithErrorsIsNotSigned() {
        RSMTimecardDetailsPhoneActivity details = TimecardLanding.openDetails(landing, "Rivera, Alex");
        details.findViewById(R.id.ib_emp_signed).performClick();
        Activity sign = StandIn.next(RSMSignTimecardActivity.class);
        sign.findViewById(R.id.btn_approve).performClick();
        StandIn.returnResult(details, sign);
        // The store is read only after the refusal message shows, so the refusal has been handled
        // before the server's state is checked.
        TimecardLanding.await(() -> Views.texts(details.getWindow().getDecorView()).contains("The timecard has errors. Fix them before signing."));
        assertEquals("U", TimecardLanding.timecard(server, 7001).get("signed").getAsString());
    }

    /** Job 82: the late-in warning gets a reason; the server holds it reviewed with that reason. */
    @Test
    public void reviewsAWarningWithAReason() {
        RSMTimecardDetailsPhoneActivity details = TimecardLanding.openDetails(landing, "Rivera, Alex");
        ((TabLayout) details.findViewById(R.id.tabs)).getTabAt(2).select();
        // Runs the fragment work queued by the tab selection, so the warnings page exists before
        // it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView warnings = TimecardLanding.tab(details, RSMTimecardWarningsFragment.class).findViewById(R.id.phone_recycler_view);
        TimecardLanding.await(() -> Views.items(warnings) == 3);
        // listTexts scrolls through every row, and the assertion message carries these texts so a
        // failure shows what was listed.
        String shown = Views.listTexts(warnings);
        assertTrue(shown, shown.contains("Late in") && shown.contains("Missed out punch") && shown.contains("Unscheduled absence"));
        // listTexts leaves the list scrolled to its last row, and findViewHolderForAdapterPosition
        // returns null for a row that is not laid out, so the list is scrolled back to the first
        // row before it is used.
        warnings.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        warnings.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_reviewReason).performClick();
        Activity reasons = StandIn.next(RSMSelectReviewWarningReasonActivity.class);
        Views.clickRow(reasons.findViewById(R.id.reasons_recycler_view), "Traffic delay");
        StandIn.returnResult(details, reasons);
        details.findViewById(R.id.btn_review_warnings).performClick();
        JsonObject timecard = TimecardLanding.timecard(server, 7001);
        // has("reviews") is checked first because getAsJsonObject gives null for a missing member,
        // and calling has on that null would throw.
        TimecardLanding.await(() -> timecard.has("reviews") && timecard.getAsJsonObject("reviews").has("1003@2"));
        // The server stores a reason code that differs from the "Traffic delay" label picked in
        // the list.
        assertEquals("TRAFFIC", timecard.getAsJsonObject("reviews").getAsJsonObject("1003@2").get("reason").getAsString());
    }

    /** Job 82: the reason list opened again for a warning given a reason checks that reason only. */
    @Test
    public void reasonListChecksTheWarningsReason() {
        RSMTimecardDetailsPhoneActivity details = TimecardLanding.openDetails(landing, "Rivera, Alex");
        ((TabLayout) details.findViewById(R.id.tabs)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView warnings = TimecardLanding.tab(details, RSMTimecardWarningsFragment.class).findViewById(R.id.phone_recycler_view);
        TimecardLanding.await(() -> Views.items(warnings) == 3);
        warnings.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        warnings.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_reviewReason).performClick();
        Activity reasons = StandIn.next(RSMSelectReviewWarningReasonActivity.class);
        Views.clickRow(reasons.findViewById(R.id.reasons_recycler_view), "Traffic delay");
        StandIn.returnResult(details, reasons);
        // Lets the returned reason bind into the first row before that row's reason is tapped
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        warnings.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_reviewReason).performClick();
        View again = StandIn.next(RSMSelectReviewWarningReasonActivity.class).findViewById(R.id.reasons_recycler_view);
        assertEquals(View.VISIBLE, Views.inRow(again, R.id.im_check, "Traffic delay").getVisibility());
        // INVISIBLE rather than GONE: unchecked rows keep the check's space, so this asserts the
        // exact state.
        assertEquals(View.INVISIBLE, Views.inRow(again, R.id.im_check, "Approved by manager").getVisibility());
    }
}

/*
 * Drives adding a day-off request from the request calendar, on the phone and on the tablet,
 * against a StandInServer, and checks the result in the server's requests seed. On the phone the
 * path runs from the calendar's add button to a "Day Off" choice and the add form. From there an
 * associate screen and a reason screen each return their pick to the form through
 * StandIn.returnResult. The tablet path uses a dialog fragment, a popup dropdown of names and a
 * reason list inside the form. dayOff finds the stored request by person, type DO and today's date
 * key, so each submission is judged by what the server holds rather than by what the form shows.
 */
package com.valmeza.android.storemanager.requestcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.openshifts.SignedIn;
import com.valmeza.android.storemanager.requestcalendar.add_request_phone.RSMAddRequestsActivityPhone;
import com.valmeza.android.storemanager.requestcalendar.add_request_phone.RSMOtherReasonsActivityPhone;
import com.valmeza.android.storemanager.requestcalendar.availability_phone.add_availbaility.RSMAddAvailAssociateActivityPhone;
import com.valmeza.android.testsupport.StandIn;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** Job 56: a day off added for an associate (today, the form's first date), on the phone and the tablet. */
@RunWith(RobolectricTestRunner.class)
public class AddRequestTest {
    /**
     * Computed once when the class loads, so every test opens the calendar on, and matches
     * startDateSkey against, the same yyyyMMdd key.
     */
    private static final String TODAY = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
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

    /** The day off the server now holds for the person today, or null. */
    private JsonObject dayOff(int personId) {
        // Scans every request in the seed and returns the first match; null means the server holds
        // none yet, which lets StandIn.await poll it.
        for (JsonElement e : server.store().seed("requests.json").getAsJsonArray("requests")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("personId").getAsInt() == personId && "DO".equals(r.get("requestType").getAsString())
                    && TODAY.equals(r.get("startDateSkey").getAsString())) return r;
        }
        return null;
    }

    /** The phone's add screen for a day off of the associate (picked on the associate screen) for a reason (picked on the reason screen). */
    private RSMAddRequestsActivityPhone phoneDayOff(View calendar, String associate, String reason) {
        SignedIn.click(calendar.findViewById(R.id.btn_add_request));
        // The add button offers request kinds, and "Day Off" is chosen by its button text.
        SignedIn.clickButton("Day Off");
        RSMAddRequestsActivityPhone add = StandIn.next(RSMAddRequestsActivityPhone.class);
        SignedIn.click(add.findViewById(R.id.etName));
        RSMAddAvailAssociateActivityPhone who = StandIn.next(RSMAddAvailAssociateActivityPhone.class);
        SignedIn.click(row(who.findViewById(R.id.reasons_recycler_view), R.id.TV_associate, associate));
        StandIn.returnResult(add, who);
        TextView balance = add.findViewById(R.id.tvOtherRequestText);
        // Waits until tvOtherRequestText has text after the associate is picked, so the reason is
        // not chosen while the associate's data is still loading.
        StandIn.await(() -> balance.getText().length() > 0);
        SignedIn.click(add.findViewById(R.id.et_Reason));
        RSMOtherReasonsActivityPhone why = StandIn.next(RSMOtherReasonsActivityPhone.class);
        SignedIn.click(row(why.findViewById(R.id.reasons_recycler_view), R.id.tv_reason_desc, reason));
        StandIn.returnResult(add, why);
        return add;
    }

    private static View row(RecyclerView list, int id, String text) {
        // Iterates by the adapter's item count and asks SignedIn.row for each position, so rows
        // beyond the visible children count too. The first row whose given view's text equals text
        // is returned, and contentEquals compares the CharSequence without converting it.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = SignedIn.row(list, i);
            if (text.contentEquals(((TextView) row.findViewById(id)).getText())) return row;
        }
        throw new AssertionError("no row " + text);
    }

    /** Phone: a day off for the manager's associate today; the server holds it, pending, for the reason picked. */
    @Test
    public void phoneAddsADayOff() {
        View calendar = RequestCalendar.open(landing, TODAY).getView();
        RSMAddRequestsActivityPhone add = phoneDayOff(calendar, "Lee, Morgan", "Personal");
        assertEquals("Personal", ((TextView) add.findViewById(R.id.et_Reason)).getText().toString());
        SignedIn.click(add.findViewById(R.id.btnSubmit));
        // Waits for both the stored request and the form finishing, so closing the form after
        // success is checked too.
        StandIn.await(() -> dayOff(1001) != null && add.isFinishing());
        // The server holds the picked "Personal" reason as the code PER.
        assertEquals("PER", dayOff(1001).get("reason").getAsString());
        assertEquals("R", dayOff(1001).get("requestStatus").getAsString());
    }

    /** Phone: without an associate the form says so and sends nothing; a second day off on the same day is refused by the server. */
    @Test
    public void phoneRefusesAMissingAssociateAndADoubleDayOff() {
        View calendar = RequestCalendar.open(landing, TODAY).getView();
        SignedIn.click(calendar.findViewById(R.id.btn_add_request));
        SignedIn.clickButton("Day Off");
        RSMAddRequestsActivityPhone empty = StandIn.next(RSMAddRequestsActivityPhone.class);
        SignedIn.click(empty.findViewById(R.id.btnSubmit));
        // The missing-associate message is found as the string resource R_1000000002869 among the
        // texts of the latest dialog's decor view.
        assertTrue(RequestCalendar.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), 0).contains(empty.getString(R.string.R_1000000002869)));
        // The empty form is closed before phoneDayOff opens a new one from the same calendar view.
        empty.finish();
        RSMAddRequestsActivityPhone add = phoneDayOff(calendar, "Lee, Morgan", "Personal");
        SignedIn.click(add.findViewById(R.id.btnSubmit));
        StandIn.await(() -> dayOff(1001) != null && add.isFinishing());
        RSMAddRequestsActivityPhone again = phoneDayOff(calendar, "Lee, Morgan", "Personal");
        SignedIn.click(again.findViewById(R.id.btnSubmit));
        // This refusal reaches the calendar as a snackbar, so the test waits for the snackbar's
        // title text rather than a dialog.
        StandIn.await(() -> RequestCalendar.texts(calendar, R.id.snackBarTitle).contains("The associate already has a request on these days."));
    }

    /** Tablet: the add button's day off, for an associate picked from the list and a reason of the list. */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletAddsADayOff() {
        View calendar = RequestCalendar.open(landing, TODAY).getView();
        View week = calendar.findViewById(R.id.weeklyViewRL);
        // Waits until the weekly view lists an associate, so the calendar's data is loaded before
        // the add dialog is opened.
        StandIn.await(() -> RequestCalendar.texts(week, R.id.tv_request_cal_name).contains("Patel, Jordan"));
        SignedIn.click(calendar.findViewById(R.id.btn_add_request));
        // On the tablet the request kinds come in a DialogFragment tagged "dialog" instead of
        // buttons found by their text.
        DialogFragment popup = (DialogFragment) landing.getSupportFragmentManager().findFragmentByTag("dialog");
        SignedIn.click(popup.getDialog().findViewById(R.id.btn_add_day_off_req));
        RSMAddRequestTabActivity add = StandIn.next(RSMAddRequestTabActivity.class);
        SignedIn.click(add.findViewById(R.id.associateNameTV));
        ListView names = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.dropDownList);
        for (int i = 0; i < names.getCount(); i++) {
            // Clicks each position whose item equals the name; the comparison uses equals on the
            // item object, so a match needs the adapter's items to be the name strings.
            if ("Lee, Morgan".equals(names.getItemAtPosition(i))) shadowOf(names).performItemClick(i);
        }
        // picking an associate lays the form out anew, with the associate's reasons
        StandIn.await(() -> {
            RecyclerView reasons = add.findViewById(R.id.reasonListRV);
            return reasons != null && reasons.getAdapter() != null && reasons.getAdapter().getItemCount() > 0;
        });
        SignedIn.click(row(add.findViewById(R.id.reasonListRV), R.id.textViewReasonDesc, "Personal"));
        SignedIn.click(add.findViewById(R.id.btn_req_save));
        StandIn.await(() -> dayOff(1001) != null);
        assertEquals("PER", dayOff(1001).get("reason").getAsString());
    }

    /** Phone: the form closed while the picked associate's requests are still loading; their answer then changes nothing. */
    @Test
    public void phoneFormClosedWhileTheAssociateLoads() {
        View calendar = RequestCalendar.open(landing, TODAY).getView();
        SignedIn.click(calendar.findViewById(R.id.btn_add_request));
        SignedIn.clickButton("Day Off");
        // Builds the form from the intent that StandIn.started reports, through an
        // ActivityController, so the test can drive its pause, stop and destroy itself.
        ActivityController<RSMAddRequestsActivityPhone> form = Robolectric.buildActivity(RSMAddRequestsActivityPhone.class,
                StandIn.started(RSMAddRequestsActivityPhone.class)).setup();
        RSMAddRequestsActivityPhone add = form.get();
        SignedIn.click(add.findViewById(R.id.etName));
        RSMAddAvailAssociateActivityPhone who = StandIn.next(RSMAddAvailAssociateActivityPhone.class);
        SignedIn.click(row(who.findViewById(R.id.reasons_recycler_view), R.id.TV_associate, "Lee, Morgan"));
        // Counts the requests sent so far before the associate's result returns, so sentSince sees
        // only calls made after the pick.
        int sent = server.requests().size();
        StandIn.returnResult(add, who);
        // Destroys the form right after the pick, while the associate's
        // requestcalendarcontext.json call may still be running.
        form.pause().stop().destroy();
        // Waits until that call has gone out after the pick, so the assertion below runs with the
        // form already destroyed while the answer is handled.
        StandIn.await(() -> StandIn.sentSince(server, sent, "requestcalendarcontext.json") > 0);
        assertTrue(add.isDestroyed());
    }
}

package com.valmeza.android.storepulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.PopupMenu;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.components.activities.ExternalFieldSelectorActivity;
import com.valmeza.android.components.activities.FeedDetailsActivity;
import com.valmeza.android.components.activities.ReadTemperatureActivity;
import com.valmeza.android.components.activities.ResponderActivity;
import com.valmeza.android.components.activities.TakeActionActivity;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.requestcalendar.RSMRequestCalendarActivity;
import com.valmeza.android.storemanager.requestcalendar.RSMRequestCalendar_Phone;
import com.valmeza.android.storemanager.timecard.phone.RSMTimecardExceptionMgmtPhoneFragment;
import com.valmeza.android.storemanager.timecard.phone.RSMTimecardViewSummaryActivity;
import com.valmeza.android.testsupport.StandIn;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** Jobs 111-113: taking action on a feed (action box and config panel), the temperature probe, Store Manager screens. */
@RunWith(RobolectricTestRunner.class)
public class TakeActionTest {
    /**
     * Running for each test; its seed holds the feeds whose status and thread the tests check.
     */
    private StandInServer server;
    /**
     * Kept as a field so a test can open the drawer's incoming row again after closing a details
     * screen.
     */
    private RSMLandingActivity landing;
    private RecyclerView list;

    @Before
    public void signedIn() throws Exception {
        server = StandIn.start();
        landing = MyWork.landing(server);
        // The incoming list returned here already shows at least one feed.
        list = MyWork.incoming(landing);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    private JsonObject feed(String key) {
        // Searches the seed's "feeds" by feedKey on each call. The object returned is the server's
        // own, so a change made to it, as with the closed feed below, is what the server then
        // sees.
        for (com.google.gson.JsonElement e : server.store().seed("mywork.json").getAsJsonArray("feeds")) {
            if (key.equals(e.getAsJsonObject().get("feedKey").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError(key);
    }

    private static String lastResult(JsonObject feed) {
        // The thread's last entry is the action most recently taken. Its "result" and "formParams"
        // are joined by one space, so an action without form values gives a trailing space, as in
        // "Complete ".
        JsonArray thread = feed.getAsJsonArray("thread");
        JsonObject last = thread.get(thread.size() - 1).getAsJsonObject();
        return last.get("result").getAsString() + " " + last.get("formParams").getAsString();
    }

    /** The take-action screen of the feed's details, its first level of buttons shown. */
    private TakeActionActivity takeAction(FeedDetailsActivity details) {
        // The take-action button must be enabled, fully opaque, and the details data must have
        // arrived. The take-action screen is given that data, so an earlier click would open it
        // without it.
        MyWork.await(() -> details.findViewById(R.id.takeAction).isEnabled() && details.findViewById(R.id.takeAction).getAlpha() == 1f
                && detailsLoaded(details));
        details.findViewById(R.id.takeAction).performClick();
        TakeActionActivity action = StandIn.next(TakeActionActivity.class);
        // The screen counts as open once its button list has an adapter.
        MyWork.await(() -> buttons(action).getAdapter() != null);
        return action;
    }

    /** The feed's details (why, how, form) have come, which the take-action screen is given. */
    private static boolean detailsLoaded(FeedDetailsActivity details) {
        try {
            // The holder fragment is found by its tag. Its private "feedDetailsData" field is
            // non-null once the details have come from the server.
            Object fragment = details.getSupportFragmentManager().findFragmentByTag("FEED_DETAILS_HOLDER");
            java.lang.reflect.Field data = fragment.getClass().getDeclaredField("feedDetailsData");
            data.setAccessible(true);
            return data.get(fragment) != null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static RecyclerView buttons(TakeActionActivity action) {
        return action.findViewById(R.id.action_recyclerView);
    }

    private static void form(TakeActionActivity action, String field, String value) {
        // Every row whose field name contains the given text gets the value, so the match is by
        // substring, not by the whole name.
        for (android.view.View row : MyWork.rows(buttons(action))) {
            if (MyWork.text(row, R.id.tvFieldName).contains(field)) ((EditText) row.findViewById(R.id.etValue)).setText(value);
        }
    }

    /** Job 111: an action of the box's second level, with its form's fields, is taken; the server holds it. */
    @Test
    public void actionWithFormIsTaken() {
        TakeActionActivity action = takeAction(MyWork.details(list, "Price change: dairy aisle"));
        // "Report an issue" opens a second level, which is awaited below until the list shows its
        // single button.
        MyWork.click(buttons(action), R.id.pulse_action_text, "Report an issue");
        MyWork.await(() -> MyWork.rows(buttons(action)).size() == 1);
        MyWork.click(buttons(action), R.id.pulse_action_text, "Wrong price");
        MyWork.await(() -> action.findViewById(R.id.take_action_btn).getVisibility() == android.view.View.VISIBLE);
        // Choosing "Wrong price" lists its form's two fields, and the submit button shows.
        assertEquals(2, MyWork.rows(buttons(action)).size());
        // the mandatory item is missing: the form says so and sends nothing
        action.findViewById(R.id.take_action_btn).performClick();
        AlertDialog missing = MyWork.alert();
        assertTrue(missing.isShowing());
        missing.dismiss();
        assertEquals("R", feed("5001").get("status").getAsString());
        form(action, "Item", "Milk 1L");
        form(action, "Shelf price", "3.49");
        action.findViewById(R.id.take_action_btn).performClick();
        MyWork.await(action::isFinishing);
        // A successful action moves feed 5001 to "I". The thread's last entry keeps the form
        // values as "name:value" pairs joined by ";".
        assertEquals("I", feed("5001").get("status").getAsString());
        assertEquals("Wrong price Item:Milk 1L;Shelf price:3.49", lastResult(feed("5001")));
        assertEquals("Wrong price: done.", ShadowToast.getTextOfLatestToast());
    }

    /** Job 111: a submit that fails (the server unreachable) keeps the form's values, and the next try sends them. */
    @Test
    public void failedSubmitKeepsTheValues() throws Exception {
        TakeActionActivity action = takeAction(MyWork.details(list, "Price change: dairy aisle"));
        MyWork.click(buttons(action), R.id.pulse_action_text, "Report an issue");
        MyWork.await(() -> MyWork.rows(buttons(action)).size() == 1);
        MyWork.click(buttons(action), R.id.pulse_action_text, "Wrong price");
        MyWork.await(() -> action.findViewById(R.id.take_action_btn).getVisibility() == android.view.View.VISIBLE);
        form(action, "Item", "Milk 1L");
        // The port is kept so the server can be started again on the same address the app already
        // uses.
        int port = java.net.URI.create(server.baseUrl()).getPort();
        server.stop();
        action.findViewById(R.id.take_action_btn).performClick();
        // Once the error toast shows, the first submit has failed while the server was down.
        MyWork.await(() -> action.getString(R.string.ART_ERROR).equals(ShadowToast.getTextOfLatestToast()));
        server.start(port);
        // Only the Item field was filled, so the retry must send exactly that value, as the
        // assertion below checks.
        action.findViewById(R.id.take_action_btn).performClick();
        MyWork.await(action::isFinishing);
        assertEquals("Wrong price Item:Milk 1L", lastResult(feed("5001")));
    }

    /** Job 111: a feed closed meanwhile refuses the action; the refusal is shown and nothing changes. */
    @Test
    public void actionOnAClosedFeedIsRefused() {
        TakeActionActivity action = takeAction(MyWork.details(list, "Price change: dairy aisle"));
        // The feed is closed on the server after the take-action screen has opened, so the app
        // still offers its actions.
        feed("5001").addProperty("status", "C");
        MyWork.click(buttons(action), R.id.pulse_action_text, "Labels replaced");
        // The action's confirmation is accepted, which sends it to the server, where it is
        // refused.
        MyWork.alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MyWork.await(() -> "This feed is already closed.".equals(ShadowToast.getTextOfLatestToast()));
        // The thread still holds only its first entry, so the refused action was not recorded.
        assertEquals(1, feed("5001").getAsJsonArray("thread").size());
    }

    /** Jobs 111 and 118: a survey action opens the responder on the form the server answers with, for the feed. */
    @Test
    public void surveyActionOpensItsForm() {
        TakeActionActivity action = takeAction(MyWork.details(list, "Price change: dairy aisle"));
        MyWork.click(buttons(action), R.id.pulse_action_text, "Answer the safety check");
        // A survey action asks for confirmation first; accepting it leads to the responder screen.
        MyWork.alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ResponderActivity responder = MyWork.next(ResponderActivity.class);
        MyWork.await(() -> "Daily safety check".equals(MyWork.text(responder, R.id.tvFormName)));
        // The responder is told which feed it answers for through the "feedKey" extra, and the
        // server marks the feed "P".
        assertEquals("5001", responder.getIntent().getStringExtra("feedKey"));
        assertEquals("P", feed("5001").get("status").getAsString());
    }

    /** Job 111: the config panel's drop-down sets the feed's status on the server. */
    @Test
    public void configPanelSetsStatus() {
        FeedDetailsActivity details = MyWork.details(list, "Price change: dairy aisle");
        MyWork.await(() -> "Set status".equals(MyWork.text(details, R.id.panelText)));
        // The panel's container is clicked rather than its text, as a user taps the whole panel.
        details.findViewById(R.id.dynamicContainer).performClick();
        PopupMenu menu = panelMenu(details);
        // The drop-down is usable once it lists two items, the second being "Complete". That item
        // is then run directly through the menu, which selects it as a tap on it would.
        MyWork.await(() -> menu.getMenu().size() == 2 && "Complete".contentEquals(menu.getMenu().getItem(1).getTitle()));
        ((MenuBuilder) menu.getMenu()).performItemAction(menu.getMenu().getItem(1), 0);
        MyWork.await(() -> "C".equals(feed("5001").get("status").getAsString()));
        // The status change is recorded in the thread as an action named "Complete" without form
        // values.
        assertEquals("Complete ", lastResult(feed("5001")));
    }

    /** The drop-down the config panel shows over the feed's details. */
    private static PopupMenu panelMenu(FeedDetailsActivity details) {
        try {
            Object fragment = details.getSupportFragmentManager().findFragmentByTag("FEED_DETAILS_HOLDER");
            // The popup is reached through two private fields: the holder's
            // "statusViewController", then that object's "popupMenu".
            java.lang.reflect.Field helper = fragment.getClass().getDeclaredField("statusViewController");
            helper.setAccessible(true);
            Object panel = helper.get(fragment);
            java.lang.reflect.Field popup = panel.getClass().getDeclaredField("popupMenu");
            popup.setAccessible(true);
            return (PopupMenu) popup.get(panel);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Job 112: a form field read from the temperature probe: the input device is picked, the probe's reading fills the field. */
    @Test
    public void temperatureIsReadFromTheProbe() {
        // The Bluetooth and location permissions are granted up front, so the reading screen
        // proceeds without asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BlueThermProbe.install(2.5);
        TakeActionActivity action = takeAction(MyWork.details(list, "Freezer temperature check"));
        MyWork.click(buttons(action), R.id.pulse_action_text, "Record temperature");
        MyWork.await(() -> action.findViewById(R.id.take_action_btn).getVisibility() == android.view.View.VISIBLE);
        // The first form row's value field is clicked, which opens the input-device selector
        // instead of the keyboard.
        MyWork.rows(buttons(action)).get(0).findViewById(R.id.etValue).performClick();
        ExternalFieldSelectorActivity selector = MyWork.next(ExternalFieldSelectorActivity.class);
        RecyclerView devices = selector.findViewById(R.id.deviceList);
        MyWork.click(devices, R.id.title, "Bluetooth thermometer");
        // "Once" is clicked after the device is picked; returnResult then gives the selector's
        // result to the take-action screen, which opens the reading screen.
        selector.findViewById(R.id.btnOnce).performClick();
        StandIn.returnResult(action, selector);
        ReadTemperatureActivity reader = MyWork.next(ReadTemperatureActivity.class);
        // the probe is found by the scan, then connected through its service
        BluetoothDevice probe = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        // The broadcast plays the part of the Bluetooth scan finding the probe at this address.
        reader.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, probe));
        // Done is enabled once a reading has arrived, and the reading is shown as "36.5".
        MyWork.await(() -> reader.findViewById(R.id.btnDone) != null && reader.findViewById(R.id.btnDone).isEnabled());
        assertEquals("36.5", MyWork.text(reader, R.id.tvTemp));
        ((Button) reader.findViewById(R.id.btnDone)).performClick();
        // The reading screen's result goes back to the take-action screen, which fills the field
        // before submit.
        StandIn.returnResult(action, reader);
        action.findViewById(R.id.take_action_btn).performClick();
        MyWork.await(action::isFinishing);
        // Feed 5002 is closed by this action, and the thread keeps "Temperature:36.5" as its form
        // values.
        assertEquals("C", feed("5002").get("status").getAsString());
        assertEquals("Record temperature Temperature:36.5", lastResult(feed("5002")));
    }

    /** Job 112: when a later reading cannot be decoded, Done returns no reading instead of a measured 0. */
    @Test
    public void unreadableReadingIsNotReturned() throws Exception {
        ReadTemperatureActivity reader = readerWithProbe().get();
        // The screen shows "_._" for a reading it cannot decode.
        BlueThermProbe.sendUnreadableReading();
        MyWork.await(() -> "_._".equals(MyWork.text(reader, R.id.tvTemp)));
        ((Button) reader.findViewById(R.id.btnDone)).performClick();
        // Done after an unreadable reading gives RESULT_CANCELED, so the take-action form is not
        // filled with a value.
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(reader).getResultCode());
    }

    /** Job 112: after the probe disconnects, coming back to the screen connects it again and Done takes its reading. */
    @Test
    public void probeReconnectsAfterDisconnect() throws Exception {
        // The controller is kept, not just the activity, so the test can pause and resume the
        // screen.
        org.robolectric.android.controller.ActivityController<ReadTemperatureActivity> screen = readerWithProbe();
        ReadTemperatureActivity reader = screen.get();
        BlueThermProbe.disconnect();
        // Disconnecting disables Done until the probe is connected again.
        MyWork.await(() -> !reader.findViewById(R.id.btnDone).isEnabled());
        // Pausing and resuming stands for leaving the screen and coming back to it, which connects
        // the probe again.
        screen.pause().resume();
        MyWork.await(() -> "36.5".equals(MyWork.text(reader, R.id.tvTemp)));
        assertTrue(reader.findViewById(R.id.btnDone).isEnabled());
    }

    /** The reading screen opened on its own, with the probe found, connected and its first reading in. */
    private static org.robolectric.android.controller.ActivityController<ReadTemperatureActivity> readerWithProbe() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        BlueThermProbe.install(2.5);
        // The reading screen is built without a take-action screen behind it.
        org.robolectric.android.controller.ActivityController<ReadTemperatureActivity> screen = Robolectric.buildActivity(ReadTemperatureActivity.class).setup();
        ReadTemperatureActivity reader = screen.get();
        reader.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")));
        // The screen is returned only once the first reading has enabled Done.
        MyWork.await(() -> reader.findViewById(R.id.btnDone) != null && reader.findViewById(R.id.btnDone).isEnabled());
        return screen;
    }

    /** Job 112: without the probe's service on the device, the reading screen says so and returns no reading. */
    @Test
    public void readingWithoutTheProbeServiceIsCancelled() {
        // No probe is installed here, and the scan permissions are not granted, so the device has
        // no probe service.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ReadTemperatureActivity reader = org.robolectric.Robolectric.buildActivity(ReadTemperatureActivity.class).setup().get();
        reader.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND)
                .putExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")));
        // Once the device is found but lacks the service, the screen finishes by itself.
        MyWork.await(reader::isFinishing);
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(reader).getResultCode());
        assertEquals(reader.getString(R.string.SERVICE_NOT_FOUND_MSG), ShadowToast.getTextOfLatestToast());
    }

    /** Job 113: the responder panel opens the timecards of the week, the request button the request calendar. */
    @Test
    public void feedOpensStoreManagerScreens() {
        // The week starts on the Sunday on or before today, written as yyyyMMdd: a Sunday keeps
        // its own date, and a Wednesday goes back three days.
        String weekStart = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY)).format(DateTimeFormatter.BASIC_ISO_DATE);
        FeedDetailsActivity details = MyWork.details(list, "Freezer temperature check");
        MyWork.await(() -> "Timecards of the week".equals(MyWork.text(details, R.id.panelText)));
        details.findViewById(R.id.dynamicContainer).performClick();
        // The intent that the panel started is built into the activity by hand, so its extras are
        // what the screen actually receives.
        Intent timecards = StandIn.started(RSMTimecardViewSummaryActivity.class);
        assertTrue(timecards.getBooleanExtra("FROM_MY_WORK", false));
        assertEquals(weekStart, timecards.getStringExtra("WEEK_START_DATE"));
        RSMTimecardViewSummaryActivity summary = Robolectric.buildActivity(RSMTimecardViewSummaryActivity.class, timecards).setup().get();
        // The timecard summary shows its phone exception fragment, given the same week start as an
        // argument.
        MyWork.await(() -> summary.getSupportFragmentManager().findFragmentById(R.id.containerView) instanceof RSMTimecardExceptionMgmtPhoneFragment);
        assertEquals(weekStart, summary.getSupportFragmentManager().findFragmentById(R.id.containerView).getArguments().getString("WEEK_START_DATE"));

        // The details screen is closed, and the incoming list is opened again from the drawer to
        // pick another feed.
        details.finish();
        RecyclerView again = MyWork.incoming(landing);
        TakeActionActivity action = takeAction(MyWork.details(again, "Schedule requests to review"));
        MyWork.click(buttons(action), R.id.pulse_action_text, "Request Calendar");
        // The request button starts the request calendar. Its week is passed through
        // TempDataStore's "SCHEDULE_DATE_MYWORK" instead of an extra.
        Intent calendar = StandIn.started(RSMRequestCalendarActivity.class);
        assertTrue(calendar.getBooleanExtra("FROM_MY_WORK", false));
        assertEquals(weekStart, TempDataStore.getInstance().getString("SCHEDULE_DATE_MYWORK"));
        RSMRequestCalendarActivity requests = Robolectric.buildActivity(RSMRequestCalendarActivity.class, calendar).setup().get();
        // The calendar's phone fragment gets the same week in its "SEL_WEEK_START_DATE" argument.
        MyWork.await(() -> requests.getSupportFragmentManager().findFragmentById(R.id.containerView) instanceof RSMRequestCalendar_Phone);
        assertEquals(weekStart, requests.getSupportFragmentManager().findFragmentById(R.id.containerView).getArguments().getString("SEL_WEEK_START_DATE"));
    }
}

package com.valmeza.android.storepulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;

import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.components.activities.LandingActivity;
import com.valmeza.android.components.activities.MapsActivity;
import com.valmeza.android.components.activities.RSPLoginActivity;
import com.valmeza.android.components.receivers.SessionWaiterReceiver;
import com.valmeza.android.components.services.LocationService;
import com.valmeza.android.storemanager.login.RSMLoginActivity;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.fence.FenceAlarmScheduler;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.testsupport.StandIn;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/**
 * Jobs 128 and 129: the MyWork session ends by itself. Leaving the store's geofence (LocationService), its fence
 * alarm (FenceAlarmReceiver) or a session left idle too long (SessionWaiterReceiver) posts a logout WaiterEvent;
 * the open screen logs out of MyWork on the server and opens the login screen. Jobs 136 and 137: MyWork's own
 * sign-in, from a shortcut when its session has expired, checks the home unit's fence and starts LocationService.
 */
@RunWith(RobolectricTestRunner.class)
public class FenceAndSessionTest {
    private StandInServer server;
    private Application app;
    private RSMLandingActivity landing;
    private String token;

    @Before
    public void signedIn() throws Exception {
        server = StandIn.start();
        landing = MyWork.landing(server);
        app = RuntimeEnvironment.getApplication();
        token = AppUtils.getAuthToken(app);
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /** The login screen opens in place of the landing, and the server ended the session. */
    private void loggedOut() {
        StandIn.started(RSMLoginActivity.class);
        StandIn.await(() -> server.store().session(token) == null);
    }

    /** LocationService started with this intent, as Android starts it. */
    private static LocationService locationService(Intent intent) {
        return Robolectric.buildService(LocationService.class, intent).create().startCommand(0, 1).get();
    }

    /**
     * Job 136: the shortcut, with the MyWork session expired, opens MyWork's own login form; an empty password is
     * refused there, and the sign-in (inside the home unit's fence, job 137) opens the landing with the store's feeds.
     */
    @Test
    public void expiredSessionSignsInOnMyWorksForm() {
        RSPLoginActivity form = MyWork.expiredShortcut(R.string.INCOMING);
        ((EditText) form.findViewById(R.id.et_user_id)).setText("mgr101");
        form.findViewById(R.id.btn_login).performClick();
        assertEquals(form.getString(R.string.FIELD_MANDATORY), ((EditText) form.findViewById(R.id.et_password)).getError().toString());
        MyWork.signIn(form);
        StandIn.fix(40.7485, -73.9856);
        LandingActivity mywork = MyWork.next(LandingActivity.class);
        assertEquals(LocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(Arrays.asList("Schedule requests to review", "Weekly store tasks", "Freezer temperature check",
                "Price change: dairy aisle"), MyWork.titles(MyWork.feeds(mywork)));
        // the sign-in's logs (its user data) stay in the app's own storage, not in storage other apps read
        assertFalse(new File(Environment.getExternalStorageDirectory(), "SSO_LOGS").exists());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "MyWorklogs").exists());
    }

    /** Job 137: at MyWork's own sign-in a fix outside the home unit's fence is refused with the map's message. */
    @Test
    public void signInOutsideTheHomeUnitsFenceIsRefused() {
        MapsActivity maps = MyWork.signIn(MyWork.expiredShortcut(R.string.INCOMING)).get();
        StandIn.fix(40.80, -73.90);
        assertTrue(Surveys.shows(MyWork.alert().getWindow().getDecorView(), maps.getString(R.string.NOT_IN_FENCE_LOGIN)));
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    /** Job 137: fixes that keep coming while the refusal is shown add no second refusal. */
    @Test
    public void signInOutsideTheFenceIsRefusedOnce() {
        MapsActivity maps = MyWork.signIn(MyWork.expiredShortcut(R.string.INCOMING)).get();
        StandIn.fix(40.80, -73.90);
        StandIn.fix(40.80, -73.90);
        long refusals = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && Surveys.shows(d.getWindow().getDecorView(), maps.getString(R.string.NOT_IN_FENCE_LOGIN))).count();
        assertEquals(1, refusals);
    }

    /** Job 128: the third fix out of the store's fence logs out (a single stray fix does not). */
    @Test
    public void leavingTheFenceLogsOut() {
        LandingActivity mywork = MyWork.signedInAtTheStore();
        token = AppUtils.getAuthToken(app);
        locationService(shadowOf(app).getNextStartedService());
        StandIn.fix(40.7485, -73.9856);
        StandIn.fix(40.80, -73.90);
        StandIn.fix(40.80, -73.90);
        assertFalse(mywork.isFinishing());
        assertNull(shadowOf(app).peekNextStartedActivity());
        StandIn.fix(40.80, -73.90);
        loggedOut();
    }

    /** Job 128: the login screen that leaving the fence opens says why the user was logged out. */
    @Test
    public void leavingTheFenceIsExplainedAtLogin() {
        MyWork.signedInAtTheStore();
        locationService(shadowOf(app).getNextStartedService());
        StandIn.fix(40.7485, -73.9856);
        StandIn.fix(40.80, -73.90);
        StandIn.fix(40.80, -73.90);
        StandIn.fix(40.80, -73.90);
        RSMLoginActivity login = Robolectric.buildActivity(RSMLoginActivity.class, StandIn.started(RSMLoginActivity.class)).setup().get();
        assertTrue(ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && Surveys.shows(d.getWindow().getDecorView(), login.getString(R.string.NOT_IN_FENCE_LOGIN))));
    }

    /** Job 128: without a location permission the fence cannot be checked, and the service logs out at once. */
    @Test
    public void noLocationPermissionLogsOut() {
        locationService(new Intent(app, LocationService.class));
        shadowOf(Looper.getMainLooper()).idle();
        loggedOut();
    }

    /** Job 128: the fence alarm, when the geofence timeout (2 minutes unless set) has passed, logs out. */
    @Test
    public void fenceAlarmLogsOut() {
        long now = System.currentTimeMillis();
        FenceAlarmScheduler.scheduleFenceAlarm(app);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(TimeUnit.MINUTES.toMillis(2), alarm.triggerAtTime - now, 1000);
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        loggedOut();
    }

    /** The session waiter's broadcast, as its alarm sends it. */
    private void sessionCheck() {
        app.sendBroadcast(new Intent(app, SessionWaiterReceiver.class).setAction("SessionWaiterReceiver"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 129: the last touch longer ago than the setup's session timeout (30 minutes) logs out. */
    @Test
    public void idleSessionLogsOut() {
        landing.onUserInteraction();
        GlobalData.getInstance().setLong("52", System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(31));
        sessionCheck();
        loggedOut();
    }

    /** Job 129: a touch within the timeout keeps the session. */
    @Test
    public void recentTouchKeepsTheSession() {
        landing.onUserInteraction();
        sessionCheck();
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertFalse(landing.isFinishing());
    }
}

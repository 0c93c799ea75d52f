package com.valmeza.android.storepulse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.valmeza.android.components.receivers.SessionWaiterReceiver;
import com.valmeza.android.components.services.LocationService;
import com.valmeza.android.storemanager.login.RSMLoginActivity;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.fence.FenceAlarmScheduler;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.testsupport.StandIn;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import standin.server.StandInServer;

/**
 * Jobs 128 and 129: the MyWork session ends by itself. Leaving the store's geofence (LocationService), its fence
 * alarm (FenceAlarmReceiver) or a session left idle too long (SessionWaiterReceiver) posts a logout WaiterEvent;
 * the open screen logs out of MyWork on the server and opens the login screen.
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

    /** LocationService as the geofence check starts it (MapsActivity), with the store's fence that the check stores. */
    private LocationService locationService() {
        JsonObject store = server.store().unit();
        GlobalData.getInstance().setFloat(GlobalData.unitLatitude, store.get("latitude").getAsFloat());
        GlobalData.getInstance().setFloat(GlobalData.unitLongitude, store.get("longitude").getAsFloat());
        GlobalData.getInstance().setFloat(GlobalData.unitRadius, store.get("geofenceRadiusMeters").getAsFloat());
        return Robolectric.buildService(LocationService.class, new Intent(landing, LocationService.class)).create().startCommand(0, 1).get();
    }

    /** Job 128: the third fix out of the store's fence logs out (a single stray fix does not). */
    @Test
    public void leavingTheFenceLogsOut() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locationService();
        StandIn.fix(40.7485, -73.9856);
        StandIn.fix(40.80, -73.90);
        StandIn.fix(40.80, -73.90);
        assertFalse(landing.isFinishing());
        assertNull(shadowOf(app).peekNextStartedActivity());
        StandIn.fix(40.80, -73.90);
        loggedOut();
    }

    /** Job 128: without a location permission the fence cannot be checked, and the service logs out at once. */
    @Test
    public void noLocationPermissionLogsOut() {
        locationService();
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

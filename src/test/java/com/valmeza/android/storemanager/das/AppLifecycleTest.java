package com.valmeza.android.storemanager.das;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.valmeza.android.account.managers.models.account.AccountData;
import com.valmeza.android.account.managers.network.cookies.RSPCookieStore;
import com.valmeza.android.account.managers.recivers.activities.LogoutReceiverActivity;
import com.valmeza.android.account.managers.validators.AccountValidator;
import com.valmeza.android.account.managers.validators.AppLevelPreferencesManager;
import com.valmeza.android.storemanager.login.RSMSplashActivity;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.testsupport.StandIn;

import java.time.Duration;
import java.util.Collections;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.server.StandInServer;

/**
 * Jobs 124 and 125: the signed-in user leaves the landing screen (Home) and comes back. RSMAppObserver saves the
 * cookies on stop and checks the session and the device (ValidateDeviceTask) on start; the logout broadcasts
 * (UtilsLogoutReceiver -> RSMLogoutReceiver -> LogoutReceiverActivity) start the app again.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLifecycleTest {
    private StandInServer server;
    private Application app;
    private ActivityController<RSMLandingActivity> landing;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StandIn.start();
        StandIn.signIn(server, "0017700101", "mgr101");
        AppLevelPreferencesManager.Companion.getInstance().setValue("P10002", true); // as goToLanding leaves it
        landing = Robolectric.buildActivity(RSMLandingActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();
        landing.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the app is in the background
    }

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** Job 124: on start the session and the device are checked with the server; on stop the cookies go into the account. */
    @Test
    public void returningChecksDeviceAndLeavingSavesCookies() {
        HttpUrl kernel = HttpUrl.get(server.kernelUrl() + "/");
        RSPCookieStore.Companion.getInstance(app).getCookieStore()
                .saveFromResponse(kernel, Collections.singletonList(Cookie.parse(kernel, "JSESSIONID=k1; Path=/")));
        landing.start();
        StandIn.await(() -> server.requests().contains("POST /kernel/auth/validatedevice/STANDIN.json"));

        landing.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(RSPCookieStore.Companion.getInstance(app).getCookieStore().getCookiesCache(),
                new AccountValidator(app).getAccountData().getCookiesCache());
    }

    /** Job 125 (IS_LOGOUT): a device the server no longer knows is signed out, its data cleared, and the app starts again. */
    @Test
    public void unregisteredDeviceIsSignedOutAndStartsAgain() {
        server.store().retireDevice(new AccountValidator(app).fetchDeviceToken());
        landing.start();
        StandIn.next(LogoutReceiverActivity.class);
        StandIn.started(RSMSplashActivity.class);
        assertNull(new AccountValidator(app).getAccountData());
        assertTrue(AppLevelPreferencesManager.Companion.getInstance().getBoolean("P100014"));
    }

    /** Job 125 (LAUNCH): the account got another session meanwhile (a sign-in elsewhere): the app starts again. */
    @Test
    public void returningWithAnotherSessionStartsAgain() {
        AccountValidator account = new AccountValidator(app);
        AccountData data = account.getAccountData();
        data.setAuthToken(server.store().signIn("mgr101", data.getDomainKey()));
        account.createAccountWithData(data);
        landing.start();
        StandIn.started(RSMSplashActivity.class);
        assertFalse(AppLevelPreferencesManager.Companion.getInstance().getBoolean("P10002"));
    }
}

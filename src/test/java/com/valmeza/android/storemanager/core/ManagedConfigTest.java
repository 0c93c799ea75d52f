/*
 * Checks how the app reacts when the device management changes its managed configuration. Setup
 * signs in, builds the landing screen as a controller that can be paused and resumed, and drops
 * earlier started activities. The restrictions helper places one key and value into
 * RestrictionsManager. changeAndReturn then broadcasts the change, runs the main looper and cycles
 * the screen through pause and resume, where the sign-in prompt appears. Two tests cover the
 * broadcast path with the provider key and with another key. The third calls AppModuleLoader
 * directly, as at app start.
 */
package com.valmeza.android.storemanager.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.RestrictionsManager;
import android.os.Bundle;
import android.os.Looper;

import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.account.managers.recivers.activities.LogoutReceiverActivity;
import com.valmeza.android.account.managers.validators.AccountValidator;
import com.valmeza.android.account.managers.validators.AppLevelPreferencesManager;
import com.valmeza.android.storemanager.das.AppModuleLoader;
import com.valmeza.android.storemanager.login.RSMSplashActivity;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.StandInServer;

/**
 * Job 126: the device's management changes the app's managed configuration. Android broadcasts
 * ACTION_APPLICATION_RESTRICTIONS_CHANGED to the open screen (RSMSuperActivity), which takes the SSO provider
 * and, on its next resume, asks the user to sign in again; at start AppModuleLoader takes the provider too.
 */
@RunWith(RobolectricTestRunner.class)
public class ManagedConfigTest {
    private Application app;
    /**
     * A controller is kept instead of the activity, because the tests need to pause and resume the
     * screen.
     */
    private ActivityController<RSMLandingActivity> landing;

    @Before
    public void signedIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        StandInServer server = StandIn.start();
        StandIn.signIn(server, "0017700101", "mgr101");
        landing = Robolectric.buildActivity(RSMLandingActivity.class).setup();
        // Activities started while signing in are dropped, so StandIn.started later sees only the
        // restart after sign-out.
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    private void restrictions(String key, String value) {
        Bundle restrictions = new Bundle();
        restrictions.putString(key, value);
        // Restrictions are set before the broadcast or the module load, because those read the
        // current configuration when they run.
        shadowOf((RestrictionsManager) app.getSystemService(RestrictionsManager.class)).setApplicationRestrictions(restrictions);
    }

    private AlertDialog changeAndReturn() {
        app.sendBroadcast(new Intent(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED));
        // Idling delivers the broadcast to the open screen's receiver before the pause and resume.
        shadowOf(Looper.getMainLooper()).idle();
        // The sign-in prompt appears on the next resume, so the screen is paused and resumed to
        // trigger it.
        landing.pause().resume();
        // This is the most recently shown dialog, or null if no dialog was shown.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void changedConfigurationTakesTheProviderAndSignsOut() {
        restrictions("setSSOProvider", "OKTA");
        AlertDialog dialog = changeAndReturn();
        // The configured provider value must be copied into the app-level preference P100024.
        assertEquals("OKTA", AppLevelPreferencesManager.Companion.getInstance().getString("P100024"));
        assertEquals(app.getString(R.string.managed_config_changed), shadowOf(dialog).getMessage().toString());
        // Confirming the prompt must lead to the logout activity, a fresh splash start and cleared
        // account data.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.next(LogoutReceiverActivity.class);
        StandIn.started(RSMSplashActivity.class);
        assertNull(new AccountValidator(app).getAccountData());
    }

    /** Any other key of the configuration still asks to sign in again, and leaves the provider as it was. */
    @Test
    public void otherKeyKeepsTheProvider() {
        // A known value is stored first, so an overwrite by the other key would show in the last
        // assertion.
        AppLevelPreferencesManager.Companion.getInstance().setValue("P100024", "SAML");
        restrictions("allowedDomains", "example.com");
        AlertDialog dialog = changeAndReturn();
        // The prompt still appears even though the changed key is not the provider.
        assertTrue(dialog.isShowing());
        assertEquals("SAML", AppLevelPreferencesManager.Companion.getInstance().getString("P100024"));
    }

    /** At start (ValmezaApplication.onCreate) the module loader takes the provider of the configuration. */
    @Test
    public void startTakesTheProvider() {
        restrictions("setSSOProvider", "PING");
        // An empty bundle is passed, so the provider can only come from the restrictions set just
        // before.
        new AppModuleLoader().loadModule(app, new Bundle());
        assertEquals("PING", AppLevelPreferencesManager.Companion.getInstance().getString("P100024"));
    }
}

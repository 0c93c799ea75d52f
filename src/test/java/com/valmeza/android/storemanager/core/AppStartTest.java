/*
 * Starts the app as the launcher would: first it checks what the application object set up, then
 * it follows the splash screen's storage permission request. The test builds the splash from a
 * launcher intent and reads the permission request Robolectric recorded. It grants that request
 * and calls onRequestPermissionsResult with granted results. It then expects the storage flag in
 * TempDataStore and the settings activity as the next started activity.
 */
package com.valmeza.android.storemanager.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import com.valmeza.android.account.managers.accountsetting.activities.UtilsSettingActivity;
import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.login.RSMSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The program starts as Android starts it: the application from the manifest, then the launcher. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Job 8: the splash asks for storage first; once answered, login starts (a new device: its settings open). */
    @Test
    public void applicationBootsAndLauncherShowsSplash() {
        // RSMApplication.onCreate ran through: its last steps (fonts, TempDataStore) are done
        assertTrue(RuntimeEnvironment.getApplication() instanceof RSMApplication);
        // ValmezaApplication.getInstance must return the very application object Robolectric
        // created, so the shared instance was set during onCreate.
        assertEquals(RuntimeEnvironment.getApplication(), ValmezaApplication.getInstance());
        assertNotNull(RSMApplication.regularFont);
        assertNotNull(RSMApplication.boldFont);
        assertNotNull(TempDataStore.getInstance());

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), RSMSplashActivity.class.getName());
        // setup() runs the splash through create, start, resume and visible before its views are
        // read.
        RSMSplashActivity splash = Robolectric.buildActivity(RSMSplashActivity.class, launch).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // Exactly one child under the content root shows that the splash set its content view.
        assertEquals(1, content.getChildCount());

        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        // Only the first requested permission is checked, and it must be write access to external
        // storage.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        // the system's permission question is all that opens until it is answered
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // The permission is granted in the shadow application as well as passed to the callback,
        // so later permission checks agree with the reported result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(TempDataStore.getInstance().getBoolean("HAS_STORAGE_PERMISSION"));
        // After the grant, the next activity started must be the account settings screen, as on a
        // device with no stored account.
        assertEquals(UtilsSettingActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}

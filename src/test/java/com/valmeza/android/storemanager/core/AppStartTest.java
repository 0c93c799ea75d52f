package com.valmeza.android.storemanager.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.login.RSMSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The program starts as Android starts it: the application from the manifest, then the launcher. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationBootsAndLauncherShowsSplash() {
        // RSMApplication.onCreate ran through: its last steps (fonts, TempDataStore) are done
        assertTrue(RuntimeEnvironment.getApplication() instanceof RSMApplication);
        assertEquals(RuntimeEnvironment.getApplication(), ValmezaApplication.getInstance());
        assertNotNull(RSMApplication.regularFont);
        assertNotNull(RSMApplication.boldFont);
        assertNotNull(TempDataStore.getInstance());

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), RSMSplashActivity.class.getName());
        RSMSplashActivity splash = Robolectric.buildActivity(RSMSplashActivity.class, launch).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());
    }
}

package com.valmeza.android.storemanager.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Browser;

import com.valmeza.android.account.managers.accountlaunchers.RflxLaunchers;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.testsupport.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 133: a link to Store Manager carrying an auth token, as another app of the suite opens it. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

    @After
    public void tearDown() {
        StandIn.stop();
    }

    /** The token in the link's query reaches the launcher (RSMSplashActivity), which signs in with it. */
    @Test
    public void linkTokenStartsTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String token = StandIn.signIn(StandIn.start(), "0017700101", "mgr101");
        // the product link that RflxLaunchers builds for Store Manager (2048), with the token, started as
        // another app of the suite starts it: an implicit intent that the package manager resolves
        Intent link = new RflxLaunchers(app).buildLaunchIntent(2048, false);
        link.setData(link.getData().buildUpon().appendQueryParameter("authToken", token).build());
        ResolveInfo resolved = app.getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(RSMDeepLinkActivity.class.getName(), resolved.activityInfo.name);
        Activity deepLink = Robolectric.buildActivity(Class.forName(resolved.activityInfo.name).asSubclass(Activity.class),
                new Intent(link).setClassName(app, resolved.activityInfo.name)).setup().get();

        Intent splash = StandIn.started(RSMSplashActivity.class);
        assertEquals(Intent.ACTION_MAIN, splash.getAction());
        assertEquals(token, splash.getStringExtra("authToken"));
        assertEquals(token, TempDataStore.getInstance().getString("DEEP_AUTH_TOKEN"));
        assertTrue(deepLink.isFinishing());
    }

    /** A link opened from a browser carries the browser's own extras; the token in the link still reaches the launcher. */
    @Test
    public void linkWithBrowserExtrasKeepsItsToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String token = StandIn.signIn(StandIn.start(), "0017700101", "mgr101");
        Intent link = new RflxLaunchers(app).buildLaunchIntent(2048, false);
        link.setData(link.getData().buildUpon().appendQueryParameter("authToken", token).build());
        link.putExtra(Browser.EXTRA_APPLICATION_ID, "com.android.chrome");
        Robolectric.buildActivity(RSMDeepLinkActivity.class, new Intent(link).setClass(app, RSMDeepLinkActivity.class)).setup();

        Intent splash = StandIn.started(RSMSplashActivity.class);
        assertEquals(token, splash.getStringExtra("authToken"));
        assertEquals(token, TempDataStore.getInstance().getString("DEEP_AUTH_TOKEN"));
    }
}

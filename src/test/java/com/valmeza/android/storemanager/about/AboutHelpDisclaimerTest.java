/*
 * Drives the landing drawer's About, Help and Disclaimer entries against a StandIn server that is
 * started before each test and stopped after it. SignedIn.open opens a drawer entry by its string
 * resource and returns the fragment, whose view is then inspected. The first test walks all three
 * pages and then reopens the drawer from the Disclaimer's menu button. The second turns on mobile
 * logs in the server's seeded login context before signing in. It then follows the mail button to
 * a chooser and the log file attached to it.
 */
package com.valmeza.android.storemanager.about;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.mystore.SignedIn;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.testsupport.StandIn;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** About, help and disclaimer from the landing's drawer. */
@RunWith(RobolectricTestRunner.class)
public class AboutHelpDisclaimerTest {
    private StandInServer server;

    @Before
    public void start() throws Exception {
        // The server is kept because aboutMailsTheLog edits its store before anyone signs in.
        server = StandIn.start();
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /** Job 100: the version and build of the app, the help page, the disclaimer; with logs off there is no log to mail. */
    @Test
    public void aboutHelpAndDisclaimerShowTheirPages() {
        RSMLandingActivity landing = SignedIn.landing(server);
        // Version and build are compared with fixed strings, while the date is compared with the
        // build_date resource itself.
        View about = SignedIn.open(landing, R.string.R_1000000000020).getView();
        assertEquals("4.1.0", ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());
        assertEquals("1 (J - 15)", ((TextView) about.findViewById(R.id.tv_build_number)).getText().toString());
        assertEquals(landing.getString(R.string.build_date), ((TextView) about.findViewById(R.id.tv_build_date)).getText().toString());
        // With the seeded log setting left as it is, the mail button is expected to be GONE rather
        // than merely disabled.
        assertEquals(View.GONE, about.findViewById(R.id.btn_email_log).getVisibility());

        View help = SignedIn.open(landing, R.string.R_1000000000019).getView();
        assertEquals("Help", ((TextView) help.findViewById(R.id.tv_title_request)).getText().toString());
        // Robolectric's WebView shadow renders nothing, so the page is checked by the last URL
        // handed to the view.
        assertEquals("https://www.google.com", shadowOf((WebView) help.findViewById(R.id.reports_web_view)).getLastLoadedUrl());

        View disclaimer = SignedIn.open(landing, R.string.DISCLAIMER).getView();
        assertTrue(((TextView) disclaimer.findViewById(R.id.tv_disclaimer_text)).getText().toString()
                .startsWith("By downloading the Example Workforce Companion"));
        // The drawer opens with an animation, so it is not yet open when the click returns.
        disclaimer.findViewById(R.id.ib_nav_lines).performClick();
        // the drawer slides open over the frames a device draws (Robolectric draws none)
        ListView drawer = landing.findViewById(R.id.lv_drawer);
        DrawerLayout drawerLayout = landing.findViewById(R.id.drawer_layout);
        // Each pass advances the main looper by one 16 ms frame and lets DrawerLayout's
        // computeScroll step the slide; at 100 passes the wait stops at 1.6 s of looper time, and
        // the assert below fails if the drawer is still closed.
        for (int frame = 0; frame < 100 && !drawerLayout.isDrawerOpen(drawer); frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawerLayout.computeScroll();
        }
        assertTrue(drawerLayout.isDrawerOpen(drawer));
    }

    /** With mobile logs on (server setting), About mails the log file to support through the chooser. */
    @Test
    public void aboutMailsTheLog() throws Exception {
        // The seeded login context is edited before SignedIn.landing so the signed-in app sees
        // enableMobileLogs as true, which the visible mail button below depends on.
        server.store().seed("login-context.json").getAsJsonObject("uicMap").getAsJsonObject("deviceLogsConfig").addProperty("enableMobileLogs", true);
        RSMLandingActivity landing = SignedIn.landing(server);
        // The log folder is made under the external cache before About opens; the last assert
        // expects store_manager.txt to be inside it.
        new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "log").mkdirs();
        // a new process has no FileProvider roots yet (Robolectric keeps the last test's, in its own folders)
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so access is forced and it is read with a null target.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Fragment about = SignedIn.open(landing, R.string.R_1000000000020);
        View mail = about.getView().findViewById(R.id.btn_email_log);
        assertEquals(View.VISIBLE, mail.getVisibility());
        mail.performClick();
        // The click starts a chooser, and the SEND_MULTIPLE intent it wraps carries the recipients
        // and the attached streams.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertArrayEquals(new String[]{"support@example.com"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        ArrayList<Uri> logs = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Exactly one attachment is expected, a URI whose path ends in the log file's name; the
        // URI is passed as the failure message so a wrong path is shown.
        assertEquals(1, logs.size());
        assertTrue(logs.get(0).toString(), logs.get(0).toString().endsWith("/log/store_manager.txt"));
        // Besides the URI, the file itself must exist under the external cache directory.
        assertTrue(new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "log/store_manager.txt").exists());
    }
}

/*
 * Checks that a downloaded PDF report reaches a viewer through a content URI. Setup clears
 * FileProvider's static root cache by reflection, starts the server, and signs in to the landing
 * screen. It then discards activities started so far, so the first started activity a test sees is
 * one the download caused. The print helper builds the report URL from the server URL, the week
 * and the stored auth token, and runs PdfDownloadTask. One test follows the success path to the
 * chooser and the saved file; the other ends the session first and expects only an error toast.
 */
package com.valmeza.android.storemanager.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.mystore.SignedIn;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.testsupport.StandIn;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * Job 135: a printed report is downloaded (PdfDownloadTask, as the timecard summary's print button runs it) and
 * handed to a viewer through the manifest's FileProvider (authority com.reflexisinc.reflexissm41).
 */
@RunWith(RobolectricTestRunner.class)
public class FileShareTest {
    private Application app;
    private StandInServer server;
    /**
     * The landing activity is the context the download task and the URL settings use.
     */
    private RSMLandingActivity landing;

    @Before
    public void signedIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // a new process has no FileProvider roots yet (Robolectric keeps the last test's, in its own folders)
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        server = StandIn.start();
        landing = SignedIn.landing(server);
        // Activities started while signing in are dropped, so the first started activity is the
        // viewer chooser or nothing.
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    private void print(String week) {
        // The auth token is read from TempDataStore when print runs, so ending the session on the
        // server beforehand still sends the same token.
        String url = UrlSettings.getServerUrl(landing) + "rta/operations/exceptionManagementPdf.jsp?weekStartDate=" + week
                + "&pageSize=A4&authToken=" + TempDataStore.getInstance().getString("AUTH_TOKEN");
        // The task runs asynchronously, which is why both tests wait for its effects instead of
        // checking right away.
        new PdfDownloadTask(landing, "exceptionManagement", week).execute(url);
    }

    @Test
    public void downloadedPdfIsSharedWithAViewer() throws Exception {
        print("20260104");
        // A one-element array lets the waiting lambda store the intent it found, since a lambda
        // may not assign to a local variable.
        Intent[] started = new Intent[1];
        StandIn.await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Intent chooser = started[0];
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual view intent in EXTRA_INTENT. The URI, MIME type and read
        // grant are all checked on that inner intent.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri pdf = view.getData();
        assertEquals("content", pdf.getScheme());
        assertEquals("com.reflexisinc.reflexissm41", pdf.getAuthority());
        assertEquals("application/pdf", view.getType());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The file is looked up under StoreManager in the external cache directory, named by the
        // URI's last path segment.
        File file = new File(app.getExternalCacheDir(), "StoreManager/" + pdf.getLastPathSegment());
        // ISO-8859-1 maps each byte to one character, so the binary PDF decodes without errors and
        // the header and text can be matched.
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("%PDF"));
        assertTrue(text.contains("Exceptions of the week of 20260104"));
        assertEquals("File downloaded Successfully", ShadowToast.getTextOfLatestToast());
    }

    /** A download the server refuses (the session has ended) is reported, and nothing is opened. */
    @Test
    public void refusedDownloadIsReported() {
        // The server drops this token's session, so the same download request is refused.
        server.store().endSession(TempDataStore.getInstance().getString("AUTH_TOKEN"));
        print("20260104");
        StandIn.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Something went wrong. Please try again.", ShadowToast.getTextOfLatestToast());
        // A null next started activity shows that the failure opened no viewer.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}

/*
 * Exercises RSMSettingActivity under Robolectric with a server from StandIn.start, building the
 * activity fresh before each test. Tests fill or click its fields, then read the app's last alert
 * through dialogButton and its tvMessage, and the next started activity, to tell whether settings
 * were saved. A save is checked through UrlSettings and the default shared preferences. A refused
 * save starts no activity, and for an unreachable URL the kernel URL stays as it was. The server
 * is stopped after each test.
 */
package com.valmeza.android.storemanager.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.testsupport.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import standin.server.StandInServer;

/** Job 16: the Store Manager settings (RSMSettingActivity, opened from the login screen or the landing's drawer). */
@RunWith(RobolectricTestRunner.class)
public class StoreManagerSettingsTest {
    private StandInServer server;
    private Application app;
    /**
     * The scanner test builds this again after adding a camera and granting permission, so the new
     * activity is created with them in place.
     */
    private RSMSettingActivity settings;

    @Before
    public void openSettings() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StandIn.start();
        // setup() takes the activity through create, start and resume, so its views exist when
        // each test begins.
        settings = Robolectric.buildActivity(RSMSettingActivity.class, new Intent(app, RSMSettingActivity.class)).setup().get();
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /** A reachable kernel URL, a domain and a language are saved; the login screen opens again with them. */
    @Test
    public void savesServerUrlAndLanguage() {
        settings.findViewById(R.id.edit_locale).performClick();
        RSMSelectLocaleActivity locales = StandIn.next(RSMSelectLocaleActivity.class);
        ListView list = locales.findViewById(R.id.recycler_list);
        // List position 4 is the entry the assertions expect: the locale_frenchCan label, saved as
        // "fr_CA".
        shadowOf(list).performItemClick(4);
        // Delivers the chooser's result back to the settings screen, which writes the chosen label
        // into edit_locale.
        StandIn.returnResult(settings, locales);
        assertEquals(settings.getString(R.string.locale_frenchCan), ((EditText) settings.findViewById(R.id.edit_locale)).getText().toString());

        ((EditText) settings.findViewById(R.id.edit_serverurl)).setText(server.kernelUrl() + "/");
        ((EditText) settings.findViewById(R.id.edit_domain)).setText("STANDIN");
        settings.findViewById(R.id.btn_save_settings).performClick();
        // Saving first asks the server at /kernel/; the wait needs both that request and the
        // confirming alert.
        StandIn.await(() -> server.requests().contains("GET /kernel/") && dialogButton() != null);
        // Confirming the alert opens the login screen; only then are the URL, domain and language
        // checked as saved.
        dialogButton().performClick();
        StandIn.started(RSMLoginActivity.class);
        assertEquals(server.kernelUrl() + "/", UrlSettings.getKernelUrl(app));
        assertEquals("STANDIN", UrlSettings.getDomain(app));
        assertEquals("fr_CA", PreferenceManager.getDefaultSharedPreferences(app).getString("SELECTED_LANG_CODE", ""));
    }

    /** With a camera, the kernel URL can be scanned from a QR code: the scanner opens; the log can be mailed. */
    @Test
    public void opensScannerAndMailsLog() {
        // Registering camera id 0 gives Robolectric one camera, so the scan button has a device to
        // open.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        settings = Robolectric.buildActivity(RSMSettingActivity.class, new Intent(app, RSMSettingActivity.class)).setup().get();
        settings.findViewById(R.id.scanCodeBtn).performClick();
        RSMBarcodeReaderActivity scanner = StandIn.next(RSMBarcodeReaderActivity.class);
        // isShown is true only when the view and all its ancestors are visible.
        assertTrue(scanner.findViewById(R.id.sv_barcode).isShown());

        settings.findViewById(R.id.btn_email_log).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real mail intent in its EXTRA_INTENT extra.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        // The mailed text includes the server URL currently saved.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(UrlSettings.getServerUrl(app)));
    }

    /** Error path: without a server URL nothing is saved; the settings say what is missing. */
    @Test
    public void emptyServerUrlIsRefused() {
        ((EditText) settings.findViewById(R.id.edit_serverurl)).setText("");
        settings.findViewById(R.id.btn_save_settings).performClick();
        StandIn.await(() -> dialogButton() != null);
        assertEquals(settings.getString(R.string.R_1000000000244), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString());
        // No activity is started, so the login screen does not reopen after a refused save.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /** Error path: a server URL that cannot be reached is not saved; the settings say the URL check failed. */
    @Test
    public void unreachableServerUrlIsRefused() {
        // Kept so the test can show that the failed save left the saved URL untouched.
        String kernelUrl = UrlSettings.getKernelUrl(app);
        ((EditText) settings.findViewById(R.id.edit_serverurl)).setText("http://127.0.0.1:1/kernel/");
        // The URL points at port 1 on the local machine, where the reachability check fails.
        settings.findViewById(R.id.btn_save_settings).performClick();
        StandIn.await(() -> dialogButton() != null);
        assertEquals(settings.getString(R.string.R_1000000003438), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString());
        dialogButton().performClick();
        // Even after the alert is dismissed, the kernel URL is still the one read before the save.
        assertEquals(kernelUrl, UrlSettings.getKernelUrl(app));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    /** The positive button of the app's alert shown last (AlertDialogHelper), or null. */
    private static android.view.View dialogButton() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may be another kind with no btnPositive, in which case this also gives
        // null.
        return dialog == null ? null : dialog.findViewById(R.id.btnPositive);
    }
}

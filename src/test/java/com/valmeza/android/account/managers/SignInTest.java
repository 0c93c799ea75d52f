/*
 * Robolectric tests that walk the app's start from the launcher against a StandIn server, which is
 * started before each test and stopped after it. Each test launches RSMSplashActivity, takes each
 * following screen through StandIn.next, and passes activity results back by hand with
 * StandIn.returnResult. It then checks what the screens left behind: preference values, UrlUtils
 * domains, the server's stored devices and sessions, its request log, toasts and started intents.
 * The helpers at the end act as the user would: typing into dialogs, clicking list rows, and
 * posting the web sign-in form with OkHttp in place of the WebView. Most steps idle the main
 * looper so that posted work and dialogs are settled before the next check.
 */
package com.valmeza.android.account.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.account.managers.accountsetting.activities.UtilsSettingActivity;
import com.valmeza.android.account.managers.logins.ForbiddenActivity;
import com.valmeza.android.account.managers.logins.WebLoginActivity;
import com.valmeza.android.account.managers.models.login.ValidateResp;
import com.valmeza.android.account.managers.network.cookies.RSPCookieStore;
import com.valmeza.android.account.managers.qrcodeproject.activities.QRCodeScannerActivity;
import com.valmeza.android.account.managers.urls.UrlUtils;
import com.valmeza.android.account.managers.validators.AccountValidator;
import com.valmeza.android.account.managers.validators.AppLevelPreferencesManager;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.login.RSMLoginActivity;
import com.valmeza.android.storemanager.login.RSMSplashActivity;
import com.valmeza.android.testsupport.StandIn;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/** The start of the app: device registration, account settings, sign-in and the hand-over to Store Manager. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Set in setUp for each test; tests read its request log (server.requests()) and its store of
     * devices and sessions keyed by token.
     */
    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The server is started before any activity is built, so the screens each test launches
        // have it to call from their first step.
        server = StandIn.start();
        // Only this permission is granted; any other permission the app checks stays denied, as
        // Robolectric denies what is not granted.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        // Runs after each test, failed or not, so no server outlives its test.
        StandIn.stop();
    }

    private RSMSplashActivity splash() {
        // Built as a home-screen launch (ACTION_MAIN with CATEGORY_LAUNCHER); setup() runs create,
        // start and resume, so the splash has already begun its start logic when it is returned.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, RSMSplashActivity.class);
        return Robolectric.buildActivity(RSMSplashActivity.class, launch).setup().get();
    }

    private String deviceToken() {
        // The tests read an empty string under "P10007" as "no device registered" (see
        // wrongRegistrationCode and the clear-data step of accountSettings).
        return AppLevelPreferencesManager.Companion.getInstance().getString("P10007");
    }

    // ---- jobs

    /** Job 1: the JWT of the device's SSO account is fetched through the account picker, then login goes on. */
    @Test
    public void jwtFromAndroidAccountStartsLogin() {
        AccountManager accounts = AccountManager.get(app);
        // The authenticator type must be registered before addAccount, or the shadow account
        // manager has no type to hold the account under.
        shadowOf(accounts).addAuthenticator("de.rewe");
        Account account = new Account("mgr101", "de.rewe");
        shadowOf(accounts).addAccount(account);
        // The token is stored under auth token type "JWT"; the check at the end expects this exact
        // value under "P100017".
        accounts.setAuthToken(account, "JWT", "jwt-of-mgr101");

        RSMSplashActivity splash = splash();
        // The splash starts the account picker first; it is answered with RESULT_OK and an empty
        // intent, as if the user had chosen the account.
        Intent picker = shadowOf(app).getNextStartedActivity();
        shadowOf(splash).receiveResult(picker, Activity.RESULT_OK, new Intent());

        StandIn.next(UtilsSettingActivity.class);
        assertEquals("jwt-of-mgr101", AppLevelPreferencesManager.Companion.getInstance().getString("P100017"));
    }

    /** Job 2: a new device opens the settings and the scanner; the user reads the FAQ, types the key; the device is registered. */
    @Test
    public void typedKeyRegistersDevice() {
        RSMSplashActivity splash = splash();
        UtilsSettingActivity settings = StandIn.next(UtilsSettingActivity.class);
        // The splash opens the settings and the settings open the scanner, so the two are taken in
        // that order.
        QRCodeScannerActivity scanner = StandIn.next(QRCodeScannerActivity.class);

        scanner.findViewById(R.id.faqBtn).performClick();
        // Idling lets the fragment transaction commit; before that, findFragmentByTag would return
        // null and the isVisible check would fail.
        shadowOf(scanner.getMainLooper()).idle();
        assertTrue(scanner.getSupportFragmentManager().findFragmentByTag("FAQFragment").isVisible());
        // Back closes the FAQ, so the key dialog is in front again before typeKey uses it.
        scanner.onBackPressed();
        typeKey(scanner, "0017700101");
        assertTrue(scanner.isFinishing());

        // Robolectric does not pass results between activities built apart, so each result is
        // handed on by hand: scanner to settings, then settings to splash.
        StandIn.returnResult(settings, scanner);
        StandIn.await(settings::isFinishing);
        StandIn.returnResult(splash, settings);
        StandIn.next(WebLoginActivity.class);
        // The server keeps the code that was typed on the device record found under the token the
        // app stored.
        assertEquals("0017700101", server.store().device(deviceToken()).get("registrationCode").getAsString());
        assertEquals("STANDIN", new UrlUtils(app).getDomainKey());
    }

    /** Job 2: the screen turns while the typed key is being registered; the turned screen takes the answer and closes. */
    @Test
    public void registrationOutlastsATurn() {
        splash();
        // Built through a controller, not StandIn.next, so the same settings screen can later be
        // recreated as if the device turned.
        ActivityController<UtilsSettingActivity> settings = Robolectric.buildActivity(UtilsSettingActivity.class, StandIn.started(UtilsSettingActivity.class)).setup();
        QRCodeScannerActivity scanner = StandIn.next(QRCodeScannerActivity.class);
        typeKey(scanner, "0017700101");

        // The scanner's result reaches the old instance first; recreate() then runs while the
        // registration it started is still waiting on the server.
        shadowOf(settings.get()).receiveResult(scanner.getIntent(), shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        settings.recreate();
        UtilsSettingActivity turned = settings.get();
        StandIn.await(turned::isFinishing);
        // The progress overlay must be hidden on the new instance as well, not only closed on the
        // one that received the result.
        assertEquals(View.GONE, turned.findViewById(R.id.progressLayout).getVisibility());
    }

    /** Job 2: a registration code kept on the device registers it at start, without asking. */
    @Test
    public void storedCodeRegistersAtStart() {
        // With a stored code the splash never opens settings or scanner; it goes straight to
        // WebLoginActivity once the device is registered.
        new AccountValidator(app).updateRegistrationCode("0017700101");
        splash();
        StandIn.next(WebLoginActivity.class);
        assertNotNull(server.store().device(deviceToken()));
    }

    /** Job 3: a scanned code of a client with two domains asks for the domain; the other domain registers the device anew. */
    @Test
    public void scannedCodeOfTwoDomainsAsksForDomain() {
        splash();
        UtilsSettingActivity settings = StandIn.next(UtilsSettingActivity.class);
        QRCodeScannerActivity scanner = StandIn.next(QRCodeScannerActivity.class);
        // handleResult stands for a decoded QR code; this code belongs to a client with two
        // domains, so the app must ask which domain to use.
        scanner.handleResult(new Result("0017700201", null, null, BarcodeFormat.QR_CODE));

        StandIn.returnResult(settings, scanner);
        // The domain dialog appears only after the server has answered, so the test polls until
        // the fragment's dialog exists and shows.
        StandIn.await(() -> dialog(settings, "TAG") != null && dialog(settings, "TAG").isShowing());
        clickText(dialog(settings, "TAG"), "STANDIN_WEST");
        StandIn.await(settings::isFinishing);
        assertEquals("STANDIN_WEST", new UrlUtils(app).getDomainKey());
        // After choosing STANDIN_WEST the device is registered with that domain's code,
        // 0017700202, not with the 0017700201 that was scanned.
        assertEquals("0017700202", server.store().device(deviceToken()).get("registrationCode").getAsString());
    }

    /** Job 4: from the sign-in page's settings button: language, DAS URL (pinged), a domain, report by mail, clear data. */
    @Test
    public void accountSettings() {
        new AccountValidator(app).updateRegistrationCode("0017700101");
        RSMSplashActivity splash = splash();
        WebLoginActivity web = StandIn.next(WebLoginActivity.class);
        // The sign-in page's image button finishes the web screen with a result; handed to the
        // splash, that result opens the settings.
        settingsButton(web).performClick();
        StandIn.returnResult(splash, web);
        UtilsSettingActivity settings = StandIn.next(UtilsSettingActivity.class);

        settings.findViewById(R.id.languageSelector).performClick();
        shadowOf(settings.getMainLooper()).idle();
        // The language list is a RecyclerView inside the dialog tagged "TAG"; clickText finds the
        // row by its text.
        clickText(dialog(settings, "TAG"), "French (Canada)");
        assertEquals("French (Canada)", ((TextView) settings.findViewById(R.id.selectedLanguage)).getText().toString());

        String das = server.dasUrl().replace("127.0.0.1", "localhost");
        settings.findViewById(R.id.edit_dasurl).performClick();
        confirmInput(das);
        StandIn.await(() -> das.equals(AppLevelPreferencesManager.Companion.getInstance().getString("P100096")));
        // The app pings the new DAS URL before saving it; the server logs the ping as "POST /das".
        assertTrue(server.requests().contains("POST /das"));

        settings.findViewById(R.id.add_domain).performClick();
        confirmInput("STANDIN_NORTH");
        // The new domain is added after the one from registration, joined by a comma.
        assertEquals("STANDIN,STANDIN_NORTH", new UrlUtils(app).getDomainKeyList());

        // A handler for ACTION_SEND of text/plain is registered, so the package manager resolves
        // the mail intent the settings send.
        android.content.pm.ResolveInfo mail = new android.content.pm.ResolveInfo();
        mail.activityInfo = new android.content.pm.ActivityInfo();
        mail.activityInfo.packageName = "com.google.android.gm";
        mail.activityInfo.name = "ComposeActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), mail);
        settings.findViewById(R.id.emailLogInnerLayout).performClick();
        shadowOf(settings.getMainLooper()).idle();
        clickText(ShadowDialog.getLatestDialog(), app.getString(R.string.EMAIL));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(settings.getMainLooper()).idle();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        // The settings start a chooser; the mail intent is inside it under EXTRA_INTENT, and only
        // its first recipient is checked.
        Intent mailIntent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@standin.invalid", mailIntent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        settings.findViewById(R.id.clearDataInnerLayout).performClick();
        Intent scan = shadowOf(app).getNextStartedActivity();
        // Clearing data sends the user back to the scanner with FROM_CLEAR_DATA set and removes
        // the stored device token.
        assertTrue(scan.getBooleanExtra("FROM_CLEAR_DATA", false));
        assertEquals("", deviceToken());
    }

    /** Job 4: the report sheet's download copies the logs into Downloads and lists each copy at its own file. */
    @Test
    public void downloadedLogIsListedAtItsFile() throws Exception {
        // A log file named after the package, ending in ".txt", is written in the files folder, so
        // the download has something to copy.
        Files.write(new File(app.getFilesDir(), app.getPackageName() + ".txt").toPath(), "log".getBytes());
        new AccountValidator(app).updateRegistrationCode("0017700101");
        RSMSplashActivity splash = splash();
        WebLoginActivity web = StandIn.next(WebLoginActivity.class);
        settingsButton(web).performClick();
        StandIn.returnResult(splash, web);
        UtilsSettingActivity settings = StandIn.next(UtilsSettingActivity.class);
        settings.findViewById(R.id.emailLogInnerLayout).performClick();
        shadowOf(settings.getMainLooper()).idle();
        clickText(ShadowDialog.getLatestDialog(), app.getString(R.string.DOWNLOAD));
        // The shadow download manager records each download added as completed; the first entry's
        // path must point to a real file.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        assertTrue(downloads.getCompletedDownloadsCount() > 0);
        assertTrue(new File(downloads.getCompletedDownload(0).getPath()).isFile());
    }

    /** Jobs 5 and 7: the web sign-in returns VALIDATE_RESP; without a licence the login ends on the forbidden screen. */
    @Test
    public void webSignInWithoutLicenceEndsOnForbidden() throws Exception {
        new AccountValidator(app).updateRegistrationCode("0017700101");
        RSMSplashActivity splash = splash();
        WebLoginActivity web = StandIn.next(WebLoginActivity.class);

        // browse posts the sign-in form as mgr101 and hands the answer to the page's script
        // bridge, as the WebView would.
        browse(web, "mgr101");
        StandIn.await(web::isFinishing);
        // The web screen returns the sign-in answer as a serialized ValidateResp under
        // "VALIDATE_RESP"; its auth token must name a session the server holds.
        ValidateResp resp = (ValidateResp) shadowOf(web).getResultIntent().getSerializableExtra("VALIDATE_RESP");
        assertNotNull(server.store().session(resp.getResponse().getAuthToken()));
        assertTrue(server.requests().contains("POST /kernel/auth/user/licensedproducts.json"));

        StandIn.returnResult(splash, web);
        // The licence request is refused, so the hand-over to the splash ends on ForbiddenActivity
        // and not on the Store Manager login.
        ForbiddenActivity forbidden = StandIn.next(ForbiddenActivity.class);
        assertEquals(app.getString(R.string.ACCESS_FORBIDDEN), ((TextView) forbidden.findViewById(R.id.tvTitle)).getText().toString());
    }

    /** Job 6: a stored session whose products are not loaded asks the kernel for the licence again; refused, it is cleared and sign-in opens. */
    @Test
    public void resumedSessionWithoutLicenceReturnsToSignIn() {
        StandIn.signIn(server, "0017700101", "mgr101");
        // Clearing every URL but the kernel's leaves a session whose products are not loaded, so
        // the splash must ask the kernel for the licence again.
        new UrlUtils(app).clearNonKernelUrls();
        splash();
        StandIn.next(WebLoginActivity.class);
        assertTrue(server.requests().contains("POST /kernel/auth/user/licensedproducts.json"));
        // The refusal clears the stored auth token, so the next start cannot resume this session.
        assertNull(new AccountValidator(app).fetchFetchAuthToken());
    }

    /** Job 9 (and 6 with a live session): the stored session resumes and hands over to the Store Manager login. */
    @Test
    public void storedSessionHandsOverToStoreManagerLogin() {
        String token = StandIn.signIn(server, "0017700101", "mgr101");
        splash();
        StandIn.next(RSMLoginActivity.class);
        // The hand-over leaves the session's token in TempDataStore under "AUTH_TOKEN" for the
        // Store Manager screens.
        assertEquals(token, TempDataStore.getInstance().getString("AUTH_TOKEN"));
    }

    /** Job 2: a scanned code that reads empty is refused with a message, and the scanner opens again once, not twice. */
    @Test
    public void emptyScanReopensOneScanner() {
        splash();
        ActivityController<UtilsSettingActivity> settings = Robolectric.buildActivity(UtilsSettingActivity.class, StandIn.started(UtilsSettingActivity.class)).setup();
        QRCodeScannerActivity scanner = StandIn.next(QRCodeScannerActivity.class);
        // Settings is paused and stopped while the scanner is in front, as Android does to a
        // covered screen; the empty scan is handled in that state.
        settings.pause().stop();
        scanner.handleResult(new Result("", null, null, BarcodeFormat.QR_CODE));

        // Restart, then the result, then resume: the same order Android uses when a stopped screen
        // gets a result back.
        settings.restart();
        StandIn.returnResult(settings.get(), scanner);
        settings.resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.SELECT_CORRECT_QR_CODE), ShadowToast.getTextOfLatestToast());
        assertEquals(QRCodeScannerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The scanner must be started exactly once: after the first started intent is taken, no
        // second one may be queued.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Job 6: the kernel's session cookie, set for its whole host (path "/"), goes with requests to that host only. */
    @Test
    public void kernelSessionCookieGoesToKernelOnly() {
        // The trailing slash makes the cookie's URL the kernel's root, so Path=/ covers every
        // kernel path.
        HttpUrl kernel = HttpUrl.get(server.kernelUrl() + "/");
        RSPCookieStore.Companion.getInstance(app).getCookieStore()
                .saveFromResponse(kernel, Collections.singletonList(Cookie.parse(kernel, "JSESSIONID=k1; Path=/")));

        // The list's toString shows the single cookie with its path; a request to another host
        // must get no cookie at all.
        assertEquals("[JSESSIONID=k1; path=/]", RSPCookieStore.Companion.getInstance(app).getCookieStore()
                .loadForRequest(HttpUrl.get(server.kernelUrl() + "/auth/user/licensedproducts.json")).toString());
        assertTrue(RSPCookieStore.Companion.getInstance(app).getCookieStore()
                .loadForRequest(HttpUrl.get("http://other.invalid/kernel/auth/user/licensedproducts.json")).isEmpty());
    }

    /** Job 6: the kernel's session cookie, set for its whole host (path "/"), is still there when the app starts again. */
    @Test
    public void kernelSessionCookieKeptOverRestart() {
        HttpUrl kernel = HttpUrl.get(server.kernelUrl() + "/");
        RSPCookieStore.Companion.getInstance(app).getCookieStore()
                .saveFromResponse(kernel, Collections.singletonList(Cookie.parse(kernel, "JSESSIONID=k1; Path=/")));

        // newProcess, as used here, starts the app over, so the cookie below must come back from
        // what the store kept and not from memory.
        StandIn.newProcess();
        List<Cookie> sent = RSPCookieStore.Companion.getInstance(app).getCookieStore()
                .loadForRequest(HttpUrl.get(server.kernelUrl() + "/auth/user/licensedproducts.json"));
        assertEquals(1, sent.size());
        assertEquals("k1", sent.get(0).value());
    }

    /** Job 6: a kernel cookie kept over a restart comes back for the kernel's own host only, not as HttpOnly. */
    @Test
    public void keptKernelCookieStaysHostOnly() {
        HttpUrl kernel = HttpUrl.get(server.kernelUrl() + "/");
        RSPCookieStore.Companion.getInstance(app).getCookieStore()
                .saveFromResponse(kernel, Collections.singletonList(Cookie.parse(kernel, "JSESSIONID=k1; Path=/kernel")));

        StandIn.newProcess();
        List<Cookie> sent = RSPCookieStore.Companion.getInstance(app).getCookieStore().loadForRequest(kernel);
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).hostOnly());
        assertFalse(sent.get(0).httpOnly());
    }

    // ---- error paths

    /** A registration code the server does not know: its message is shown and the settings open. */
    @Test
    public void wrongRegistrationCode() {
        new AccountValidator(app).updateRegistrationCode("0019999999");
        splash();
        StandIn.next(UtilsSettingActivity.class);
        // The toast shows the server's own message for the unknown code, and no device token is
        // stored.
        assertEquals("The registration code 0019999999 is not valid.", ShadowToast.getTextOfLatestToast());
        assertEquals("", deviceToken());
    }

    /** Empty fields: the product key is refused in place; an empty user name on the sign-in page comes back as the server's message. */
    @Test
    public void emptyFields() throws Exception {
        splash();
        StandIn.next(UtilsSettingActivity.class);
        QRCodeScannerActivity scanner = StandIn.next(QRCodeScannerActivity.class);
        // An empty key keeps the dialog open, the scanner is not finished, and the field shows the
        // ACCOUNT_ENTER_PRODUCT_KEY error.
        typeKey(scanner, "");
        assertFalse(scanner.isFinishing());
        assertEquals(app.getString(R.string.ACCOUNT_ENTER_PRODUCT_KEY),
                ((EditText) dialog(scanner, "TAG").findViewById(R.id.productKeyText)).getError().toString());

        new AccountValidator(app).updateRegistrationCode("0017700101");
        // A second launch in the same test, this time with a stored code, reaches the sign-in page
        // without the scanner.
        RSMSplashActivity splash = splash();
        WebLoginActivity web = StandIn.next(WebLoginActivity.class);
        browse(web, "");
        StandIn.await(web::isFinishing);
        StandIn.returnResult(splash, web);
        // The app does not check the empty user name itself; the server refuses it and the toast
        // shows the server's text.
        assertEquals("Enter your user name.", ShadowToast.getTextOfLatestToast());
    }

    /** An unreachable server: registration fails back to the scanner; a DAS URL that does not answer its ping is asked about. */
    @Test
    public void unreachableServer() {
        // Read before the server stops, as the URL is still wanted for the DAS step after the
        // stop.
        String das = server.dasUrl();
        StandIn.stop();
        splash();
        UtilsSettingActivity settings = StandIn.next(UtilsSettingActivity.class);
        QRCodeScannerActivity scanner = StandIn.next(QRCodeScannerActivity.class);
        typeKey(scanner, "0017700101");
        StandIn.returnResult(settings, scanner);
        // With no server the registration fails; the toast and a new scanner start come after the
        // server call fails, hence the await.
        StandIn.await(() -> app.getString(R.string.SELECT_CORRECT_QR_CODE).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(QRCodeScannerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        settings.findViewById(R.id.edit_dasurl).performClick();
        confirmInput(das);
        // A DAS URL that does not answer its ping opens a dialog asking whether to save it anyway;
        // the test waits for that message text.
        StandIn.await(() -> find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), app.getString(R.string.SAVE_EDITED_DAS_URL_MESSAGE)) != null);
    }

    // ---- what the user does on a screen

    /** Types a key in the product key dialog and presses the proceed arrow. */
    private static void typeKey(FragmentActivity scanner, String key) {
        // The product key dialog belongs to the DialogFragment tagged "TAG" on the scanner.
        Dialog d = dialog(scanner, "TAG");
        ((EditText) d.findViewById(R.id.productKeyText)).setText(key);
        d.findViewById(R.id.proceed).performClick();
        // Idling runs what the proceed click posted: the checks, the result and, on a good key,
        // finishing the scanner.
        shadowOf(scanner.getMainLooper()).idle();
    }

    /** Types into the open input dialog and confirms it. */
    private static void confirmInput(String text) {
        // Idled first, so the dialog the last click opened is showing before it is fetched as the
        // latest dialog.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first EditText found depth-first in the dialog gets the text.
        findType(input.getWindow().getDecorView(), EditText.class).setText(text);
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Does what the WebView's page does for the user: opens the sign-in page, posts its form, hands the page text to the app's script bridge. */
    private void browse(WebLoginActivity web, String user) throws Exception {
        WebView view = findType(web.getWindow().getDecorView(), WebView.class);
        // The shadow WebView loads no page; it only records the URL the activity asked for, which
        // the test then fetches itself.
        String url = shadowOf(view).getLastLoadedUrl();
        OkHttpClient http = new OkHttpClient();
        String form = http.newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(form.contains("name=\"user\""));
        // The form is posted with the app's current domain key, so the server signs in against the
        // same domain the device was registered with.
        FormBody body = new FormBody.Builder().add("domainKey", new UrlUtils(app).getDomainKey()).add("user", user).add("password", "pw").build();
        String page = http.newCall(new Request.Builder().url(url).post(body).build()).execute().body().string();
        // Tags are stripped and three entities decoded; &amp; goes last, so "&amp;lt;" becomes
        // "&lt;" and not "<".
        String text = page.replaceAll("<[^>]+>", "").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
        // The activity registers its script bridge on the WebView as "HtmlViewer"; getHTMLResp is
        // invoked by reflection as the page script would call it.
        Object bridge = shadowOf(view).getJavascriptInterface("HtmlViewer");
        Method read = bridge.getClass().getDeclaredMethod("getHTMLResp", String.class);
        read.setAccessible(true);
        read.invoke(bridge, text);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static View settingsButton(WebLoginActivity web) {
        // The first ImageButton found depth-first in the web screen is taken as its settings
        // button.
        return findType(web.getWindow().getDecorView(), android.widget.ImageButton.class);
    }

    private static Dialog dialog(FragmentActivity activity, String tag) {
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // Null when no fragment has the tag yet, so await conditions can poll for the dialog
        // without failing.
        return f == null ? null : f.getDialog();
    }

    /** Clicks the row of the dialog's list that shows the text. */
    private static void clickText(Dialog dialog, String text) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Rows are made and bound from the adapter one at a time, so rows outside the laid-out
        // part of the list are also reached.
        RecyclerView list = findType(dialog.getWindow().getDecorView(), RecyclerView.class);
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            View hit = find(row.itemView, text);
            if (hit != null) {
                while (!hit.hasOnClickListeners()) hit = (View) hit.getParent();
                hit.performClick();
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // No row showed the text: the test fails and names the text.
        throw new AssertionError("no row " + text);
    }

    private static View find(View v, String text) {
        // contentEquals compares the CharSequence, so styled text with the same characters also
        // matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    private static <T extends View> T findType(View v, Class<T> type) {
        // Depth-first and pre-order: the view itself is tested before its children, and the first
        // match wins.
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T hit = findType(((ViewGroup) v).getChildAt(i), type);
                if (hit != null) return hit;
            }
        }
        return null;
    }
}

package com.valmeza.android.storemanager.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.location.SettingsClient;
import com.google.gson.JsonObject;
import com.reflexisinc.reflexissm41.R;
import com.valmeza.android.account.managers.recivers.activities.LogoutReceiverActivity;
import com.valmeza.android.storemanager.api.LoginApi;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.testsupport.StandIn;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import standin.server.StandInServer;

/** Jobs 10-15: RSMLoginActivity, opened with the session a successful sign-in leaves, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StoreManagerLoginTest {
    private StandInServer server;
    private Application app;
    private String token;

    @Before
    public void signedIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StandIn.start();
        token = StandIn.signIn(server, "0017700101", "mgr101");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void stop() {
        StandIn.stop();
    }

    /** RSMLoginActivity as StoreModuleLauncher.goToLanding opens it after the sign-in. */
    private RSMLoginActivity openLogin() {
        TempDataStore.getInstance().putString("SELECTED_LANG_CODE", "en_US");
        TempDataStore.getInstance().putString("AUTH_TOKEN", token);
        return Robolectric.buildActivity(RSMLoginActivity.class, new Intent(app, RSMLoginActivity.class)).setup().get();
    }

    private JsonObject loginContext() {
        return server.store().seed("login-context.json");
    }

    /** The server offers a newer app version than this one. */
    private void offerUpdate(boolean forced) {
        JsonObject update = new JsonObject();
        update.addProperty("SMAppUpdateTitle", "Update");
        update.addProperty("SMAppUpdateMessage", "A new version is out.");
        update.addProperty("SMDownloadLinkURL", "");
        update.addProperty("SMAndroidPlayStoreURL", "market://details?id=com.reflexisinc.reflexissm41");
        update.addProperty("enableSMForceUpdate", forced);
        update.addProperty("enableSMUpdate", true);
        update.addProperty("SMAndroidAppVersion", "9.0.0");
        loginContext().getAsJsonObject("uicMap").add("managerAppUpdate", update);
    }

    /** Job 10: the login context is loaded and the device registered for push; the landing opens. */
    @Test
    public void loginContextRegistersPushAndOpensLanding() {
        openLogin();
        StandIn.started(RSMLandingActivity.class);
        assertEquals("mgr101", TempDataStore.getInstance().getString("USER_ID"));
        assertEquals("Stand-in Store 101", TempDataStore.getInstance().getString("HOME_UNIT_NAME"));
        assertEquals("4.1.0", server.store().pushDevices("mgr101").get(0).getAsJsonObject().get("appVersion").getAsString());
    }

    /** Job 11: with a deep link's token (as RSMDeepLinkActivity leaves it), the login loads the product URLs, then the context. */
    @Test
    public void deepLinkTokenLoadsProductUrlsAndLogsIn() {
        TempDataStore.getInstance().putString("DEEP_AUTH_TOKEN", token);
        UrlSettings.setKernelUrl(app, server.kernelUrl() + "/");   // as saved in the Store Manager settings
        Robolectric.buildActivity(RSMLoginActivity.class, new Intent(app, RSMLoginActivity.class)).setup();
        StandIn.started(RSMLandingActivity.class);
        assertTrue(server.requests().contains("POST /kernel/auth/license/products.rest.json"));
        assertEquals(token, TempDataStore.getInstance().getString("AUTH_TOKEN"));
        assertEquals(1, server.store().pushDevices("mgr101").size());
    }

    /** Job 12: the server's strings replace the app's; an optional update can be declined. */
    @Test
    public void serverStringsAndOptionalUpdate() {
        server.store().seed("resources.json").getAsJsonObject("resources").getAsJsonObject("en_US")
                .addProperty("1000000000020", "About this app");
        offerUpdate(false);

        RSMLoginActivity login = openLogin();
        StandIn.await(() -> alert() != null);
        assertEquals("A new version is out.", shadowOf(alert()).getMessage().toString());
        alert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        StandIn.started(RSMLandingActivity.class);
        assertEquals("About this app", login.getString(R.string.R_1000000000020));
    }

    /**
     * Job 13: a forced update's button logs out (job 17 from this screen) and loads the server's sign-in form into
     * the WebView. The WebView's own part is played here: the user's form post, the page finished, the page's
     * script handing the answer to LOGINJS; the app then signs in with the new token.
     */
    @Test
    public void forcedUpdateLogsOutToWebForm() throws Exception {
        offerUpdate(true);
        RSMLoginActivity login = openLogin();
        StandIn.await(() -> alert() != null);
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        StandIn.await(() -> server.store().session(token) == null);
        assertEquals(0, server.store().pushDevices("mgr101").size());
        List<String> started = new ArrayList<>();
        StandIn.await(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) started.add(i.getComponent() != null ? i.getComponent().getClassName() : i.getDataString());
            return started.contains(LogoutReceiverActivity.class.getName());
        });
        assertTrue(started.toString(), started.contains("market://details?id=com.reflexisinc.reflexissm41"));

        WebView web = login.findViewById(R.id.wv_login);
        String form = shadowOf(web).getLastLoadedUrl();
        assertTrue(form, form.startsWith(server.rwsUrl() + "/views/authenticate/M/"));
        assertTrue(web.getSettings().getJavaScriptEnabled());
        String page = post(form, "user=mgr101&password=secret");
        shadowOf(web).getWebViewClient().onPageFinished(web, form);
        Object bridge = shadowOf(web).getJavascriptInterface("LOGINJS");
        Method getAuthResponse = bridge.getClass().getMethod("getAuthResponse", String.class);
        getAuthResponse.setAccessible(true);
        getAuthResponse.invoke(bridge, page);
        StandIn.await(() -> server.store().pushDevices("mgr101").size() == 1);
        assertNotEquals(token, TempDataStore.getInstance().getString("AUTH_TOKEN"));
    }

    /** Job 14: with MyWork among the products, its session is connected with the same token. */
    @Test
    public void myWorkSessionConnects() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("INTEGRATE_MYWORK", true).commit();
        openLogin();
        StandIn.started(RSMLandingActivity.class);
        assertTrue(server.requests().contains("POST /mywork/service/users/getValidUserData"));
        assertEquals(token, AppUtils.getAuthToken(app));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("INTEGRATE_MYWORK", false));
    }

    /**
     * Job 15: with geofencing on, the location is asked for (fine and coarse); once the user allows what was asked,
     * it is checked against the store; inside it the landing opens.
     */
    @Test
    public void geofenceInsideStoreOpensLanding() {
        loginContext().getAsJsonObject("productFeatures").addProperty("ENABLE_MOBILE_GEOFENCING", "Y");
        RSMLoginActivity login = openLogin();
        RSMGeoLocationActivity locate = StandIn.next(RSMGeoLocationActivity.class);
        ShadowActivity.PermissionsRequest asked = shadowOf(locate).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), Arrays.asList(asked.requestedPermissions));
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(locate);
        shadowOf(app).getNextStartedActivity(); // the permission dialog: the user allows what it asks for
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        locate.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(locate);
        StandIn.fix(40.7485, -73.9856);
        StandIn.returnResult(login, locate);
        StandIn.started(RSMLandingActivity.class);
        assertTrue(TempDataStore.getInstance().getBoolean("IS_INSIDE_STORE"));
    }

    /** Job 15, refused: outside the store, a profile limited to the store is stopped with a message. */
    @Test
    public void geofenceOutsideStoreRefuses() {
        loginContext().getAsJsonObject("productFeatures").addProperty("ENABLE_MOBILE_GEOFENCING", "Y");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        RSMLoginActivity login = openLogin();
        RSMGeoLocationActivity locate = StandIn.next(RSMGeoLocationActivity.class);
        StandIn.fix(41.0, -74.5);
        StandIn.returnResult(login, locate);
        StandIn.await(() -> server.requests().contains("POST /rws/controller/rosom/unit/search.json") && dialogMessage() != null);
        assertEquals(login.getString(R.string.R_1000000004168), dialogMessage());
        assertFalse(TempDataStore.getInstance().getBoolean("IS_INSIDE_STORE"));
    }

    /** Job 15, location off: the user turns it on from the location dialog, and the check goes on. */
    @Test
    public void geofenceLocationTurnedOnGoesOn() {
        loginContext().getAsJsonObject("productFeatures").addProperty("ENABLE_MOBILE_GEOFENCING", "Y");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(false);
        RSMLoginActivity login = openLogin();
        RSMGeoLocationActivity locate = StandIn.next(RSMGeoLocationActivity.class);
        StandIn.await(() -> alert() != null);
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(locate);
        SettingsClient.ResolutionActivity dialog = StandIn.next(SettingsClient.ResolutionActivity.class);
        shadowOf(app.getSystemService(LocationManager.class)).setLocationEnabled(true);
        shadowOf(dialog).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_CANCELED, null); // back from the settings screen
        StandIn.returnResult(locate, dialog);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(locate);
        StandIn.fix(40.7485, -73.9856);
        StandIn.returnResult(login, locate);
        StandIn.started(RSMLandingActivity.class);
    }

    /** Error path: the server cannot be reached; the login says so and logs out here (the session is dropped). */
    @Test
    public void unreachableServerShowsErrorAndLogsOut() {
        StandIn.stop();
        RSMLoginActivity login = openLogin();
        StandIn.await(() -> dialogMessage() != null && TempDataStore.getInstance().getString("AUTH_TOKEN").isEmpty());
        assertEquals(login.getString(R.string.R_1000000000263), dialogMessage());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Error path: the server no longer knows the session; the login says it expired. */
    @Test
    public void expiredSessionIsReported() {
        server.store().endSession(token);
        RSMLoginActivity login = openLogin();
        StandIn.await(() -> alert() != null);
        assertEquals(login.getString(R.string.R_1000000000538), shadowOf(alert()).getMessage().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** A kernel URL saved without its scheme gives no client, rather than one bound to the last server asked. */
    @Test
    public void kernelUrlWithoutSchemeGivesNoClient() {
        openLogin();
        StandIn.started(RSMLandingActivity.class);
        UrlSettings.setKernelUrl(app, server.kernelUrl().substring("http://".length()) + "/");
        assertThrows(IllegalStateException.class, () -> RemoteApi.createService(LoginApi.class, UrlSettings.getKernelUrl(app), app));
    }

    /** The session cookie the login kept still goes to the server when the first client after a reset could not be built. */
    @Test
    public void sessionCookieSurvivesFailedFirstClient() throws Exception {
        openLogin();
        StandIn.started(RSMLandingActivity.class);
        RemoteApi.cookieManager = null; // as the login screen and the logout leave it
        UrlSettings.setKernelUrl(app, server.kernelUrl().substring("http://".length()) + "/");
        try {
            RemoteApi.createService(LoginApi.class, UrlSettings.getKernelUrl(app), app);
        } catch (RuntimeException expected) {
            // no client for that URL
        }
        RemoteApi.createService(LoginApi.class, UrlSettings.getServerUrl(app), app);
        List<HttpCookie> kept = RemoteApi.cookieManager.getCookieStore().get(new URI(UrlSettings.getServerUrl(app)));
        assertTrue(kept.toString(), kept.stream().anyMatch(c -> c.getValue().equals("RWS" + token)));
    }

    private static String post(String url, String form) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        http.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The platform alert shown last (not a progress dialog). */
    private static AlertDialog alert() {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            Dialog dialog = ShadowDialog.getShownDialogs().get(i);
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)) return (AlertDialog) dialog;
        }
        return null;
    }

    /** The message of the app's alert (AlertDialogHelper) shown last. */
    private static String dialogMessage() {
        for (int i = ShadowDialog.getShownDialogs().size() - 1; i >= 0; i--) {
            TextView message = ShadowDialog.getShownDialogs().get(i).findViewById(R.id.tvMessage);
            if (message != null) return message.getText().toString();
        }
        return null;
    }
}

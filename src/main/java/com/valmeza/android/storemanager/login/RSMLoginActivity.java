/*
 * Runs store-manager sign-in. A WebView shows the server's login page, and the LOGINJS bridge
 * reads the JSON the page ends on. A good token leads to push registration or product-URL loading
 * through LoginService, which reports back through the LoginCallback methods. onLoginSucceeded
 * copies the login context into the TempDataStore singleton, may show a warning or update dialog,
 * then fetches string resources before calling integrateMyWork, the geofence check or the landing
 * screen. Errors and blocked logins share one logout chain that ends in LogoutReceiverActivity.
 * The JS bridge runs off the main thread and passes its UI work to a Handler.
 */
package com.valmeza.android.storemanager.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.valmeza.android.account.managers.accountlaunchers.RflxLaunchers;
import com.valmeza.android.account.managers.models.usersession.RFLXSession;
import com.valmeza.android.account.managers.network.cookies.RSPCookieStore;
import com.valmeza.android.account.managers.recivers.activities.LogoutReceiverActivity;
import com.valmeza.android.account.managers.urls.UrlUtils;
import com.valmeza.android.account.managers.urls.Urls;
import com.valmeza.android.reflexisutils.utils.collection.RfxCollectionUtils;
import com.valmeza.android.reflexisutils.utils.string.RfxStringUtils;
import com.valmeza.android.storemanager.api.LoginApi;
import com.valmeza.android.storemanager.api2.DeviceApiService;
import com.valmeza.android.storemanager.commons.AlertDialogHelper;
import com.valmeza.android.storemanager.commons.AppLogger;
import com.valmeza.android.storemanager.commons.DateFormatConfig;
import com.valmeza.android.storemanager.commons.DateFormats;
import com.valmeza.android.storemanager.commons.GeneralUtils;
import com.valmeza.android.storemanager.commons.StoreManagerJsonUtils;
import com.valmeza.android.storemanager.commons.data.TempDataStore;
import com.valmeza.android.storemanager.core.RSMApplication;
import com.valmeza.android.storemanager.core.RSMSuperActivity;
import com.valmeza.android.storemanager.core.SslErrorWebViewClient;
import com.valmeza.android.storemanager.login.callbacks.LoginCallback;
import com.valmeza.android.storemanager.login.model.RSMKernelLoginData;
import com.valmeza.android.storemanager.login.model.RSMProductUrlListData;
import com.valmeza.android.storemanager.login.model.RSMRegisterPushNotificationData;
import com.valmeza.android.storemanager.login.model.RSMStoreSearchData;
import com.valmeza.android.storemanager.login.model.RSMTaskListData;
import com.valmeza.android.storemanager.login.model.RSMUiCustomizationData;
import com.valmeza.android.storemanager.login.model.RSMUnitOrgLevelDAO;
import com.valmeza.android.storemanager.login.notification.NotificationHelper;
import com.valmeza.android.storemanager.login.service.LoginService;
import com.valmeza.android.storemanager.navigation.RSMLandingActivity;
import com.valmeza.android.storemanager.preplan.model.RSMCertificationMapModel;
import com.valmeza.android.storemanager.requestcalendar.model.RSMCodeValueData;
import com.valmeza.android.storemanager.switchstore.model.RSMUserRoleProfileMappingData;
import com.valmeza.android.storemanager.timecard.model.RSMAccrualTypes;
import com.valmeza.android.storemanager.timecard.model.RSMActivityCodeModel;
import com.valmeza.android.storemanager.timecard.model.RSMChecks;
import com.valmeza.android.storemanager.timecard.model.RSMDepartments;
import com.valmeza.android.storemanager.timecard.model.RSMPayCodeData;
import com.valmeza.android.storemanager.timecard.model.RSMStaffGroupData;
import com.valmeza.android.storemanager.timecard.phone.model.RSMTimeCardPunchDevice;
import com.valmeza.android.storemanager.utils.CommonUtils;
import com.valmeza.android.storemanager.utils.RemoteApi;
import com.valmeza.android.storemanager.utils.StyleManager;
import com.valmeza.android.storemanager.utils.UrlSettings;
import com.valmeza.android.storemanager.utils.locale.LocaleInitializer;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.project.login.RSPLoginManager;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.BaseAsyncTask;
import com.valmeza.android.storepulse.util.CacheCleaner;
import com.reflexisinc.reflexissm41.R;

import java.lang.reflect.Type;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Cookie;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements LoginCallback so the LoginService created in onCreate can report login, failure and
 * product-URL results back to this activity. Most state is shared through the TempDataStore
 * singleton and default SharedPreferences, so the keys written here are read by later screens.
 */
@SuppressWarnings("deprecation")
public class RSMLoginActivity extends RSMSuperActivity implements LoginCallback {

    /**
     * Log tag for every AppLogger call in this class; the dollar signs are part of the tag text
     * itself.
     */
    private static final String TAG = "$" + RSMLoginActivity.class.getSimpleName() + "$";
    @Bind(R.id.ib_setting)
    ImageButton mSettingBtn;
    @Bind(R.id.wv_login)
    WebView mWebViewLogin;
    /**
     * Receives this activity as its LoginCallback, so calls such as registerPushNotification and
     * loadProductUrls answer later through onLoginSucceeded, onLoginFailed or onProductUrlsLoaded.
     */
    private LoginService loginPresenter;
    /**
     * Created only when no deep-link token is pending; onResume registers it for two actions and
     * onPause unregisters it.
     */
    private BroadcastReceiver registrationReceiver;
    private SharedPreferences preferences;
    private RSMApplication app;
    /**
     * Read from the "isFristTime" extra and defaults to false when the extra is absent; when true,
     * getAuthResponse always loads product URLs instead of going straight to push registration.
     */
    private boolean firstTimeLogin;
    /**
     * Written by getAuthResponse on the JavaScript bridge thread when the server reports FAILURE;
     * handler message 1 shows it and then resets it to an empty string.
     */
    private String errorMessage;
    /**
     * Flip flag shared by getAuthResponse and the handler; the handler's trailing block inverts
     * it, and the branch it takes decides whether the WebView is shown and the progress dialog
     * dismissed.
     */
    private boolean pageLoading = false;
    /**
     * True for the two seconds after a first back press; a second press inside that window
     * performs the normal back action.
     */
    boolean backPressedOnce = false;
    private LoginJsInterface jsInterface = null;
    private String placeholderText = "";
    private String deviceType = "";
    /**
     * URL of the last page whose load finished; onPageFinished injects the HTML-reading script
     * only when a finish reports a different URL from this one.
     */
    private String lastLoadedUrl = "";
    /**
     * Volatile because the WebViewClient writes it on the main thread while getAuthResponse reads
     * it on the WebView's JavaScript bridge thread to run the same-origin check.
     */
    private volatile String currentPageUrl = "";
    /**
     * Filled from PackageManager in onCreate; it is sent with push registration and compared for
     * exact equality with the server's SMAndroidAppVersion.
     */
    private String appVersion = "";
    private String packageName = "";

    /**
     * Sets up the view and services, requests storage permission, then asks Firebase for a
     * messaging token and, in that listener, sets the language and product URLs and registers for
     * push. A pending deep-link token skips the receiver setup and loads product URLs right away.
     * Any exception is only logged, so a partial setup leaves the activity open with whatever was
     * reached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            LayoutInflater inflater = (LayoutInflater) this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            setContentView(wrapWithZoom(inflater.inflate(R.layout.activity_login, null, false)));
            // Binding must follow setContentView so the @Bind fields resolve; mSettingBtn is used
            // right below.
            ButterKnife.bind(this);
            packageName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).packageName;
            appVersion = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;

            app = (RSMApplication) this.getApplicationContext();
            loginPresenter = new LoginService(this);
            jsInterface = new LoginJsInterface();
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
            Bundle extras = this.getIntent().getExtras();
            if (extras != null) {
                // The extra key is spelled "isFristTime" and must match the sender exactly; a
                // missing key yields false.
                firstTimeLogin = extras.getBoolean("isFristTime");
                // The reason of a MyWork logout (LogoutActivity.navigateToLogin).
                if (extras.containsKey("ALERT_TITLE")) {
                    AppUtils.showConfirmDialog(this, extras.getString("ALERT_TITLE"), extras.getString("ALERT_MESSAGE"),
                            getString(R.string.OK), null, null, null, false);
                }
            }
            mSettingBtn.setVisibility(View.VISIBLE);
            // Only the write permission is checked, but both read and write are requested under
            // request code 112.
            int permissionCheck = ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        112);
            }
            // Records the state at this moment; onRequestPermissionsResult and getAuthResponse
            // write the key again later, because the user may grant it after this point.
            TempDataStore.getInstance().putBoolean("HAS_STORAGE_PERMISSION", permissionCheck == PackageManager.PERMISSION_GRANTED);
            // The complete listener runs for both a successful and a failed task, so the rest of
            // the setup goes ahead even without a token; the failure listener below only adds a
            // log entry.
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                @Override
                public void onComplete(@NonNull Task<InstanceIdResult> task) {
                    String token = "";
                    try {
                        // getResult throws when the task failed; the catch leaves token as "" so
                        // registration still runs without a fresh ID.
                        token = task.getResult().getToken();
                    } catch (Exception e) {
                        AppLogger.error(TAG, e);
                    }
                    try {
                        // Only a non-blank token overwrites the stored REGISTRATION_ID, so an ID
                        // kept from an earlier run survives a failed fetch.
                        if (!CommonUtils.isNullOrBlank(token)) {
                            preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            preferences.edit().putString("REGISTRATION_ID", token).apply();
                            preferences.edit().apply();
                        }
                        AppLogger.info("newToken", CommonUtils.isNullOrBlank(token) ? "" : "received");
                        // The settings button is hidden and the loader shown once the token step
                        // is reached, whether or not a token arrived.
                        mSettingBtn.setVisibility(View.GONE);
                        showLoader();
                        // Uses the language code the user picked before, held in TempDataStore;
                        // with none stored, both the default and the active language become
                        // "en-US".
                        if (!CommonUtils.isNullOrBlank(TempDataStore.getInstance().getString("SELECTED_LANG_CODE"))) {
                            AppUtils.setDefaultLang(RSMLoginActivity.this, TempDataStore.getInstance().getString("SELECTED_LANG_CODE"));
                            AppUtils.setLanguage(RSMLoginActivity.this,TempDataStore.getInstance().getString("SELECTED_LANG_CODE"));
                        } else {
                            AppUtils.setDefaultLang(RSMLoginActivity.this, "en-US");
                            AppUtils.setLanguage(RSMLoginActivity.this, "en-US");
                        }
                        GlobalData.getInstance().setBoolean("51", true);
                        RSMRegisterPushNotificationData registerPushNotificationData = new RSMRegisterPushNotificationData();
                        // Reads back from preferences rather than using token, so the request
                        // carries a previously saved ID when this fetch came back blank.
                        if (!CommonUtils.isNullOrBlank(preferences.getString("REGISTRATION_ID", ""))) {
                            registerPushNotificationData.setREGISTRATION_ID(preferences.getString("REGISTRATION_ID", ""));
                        }
                        registerPushNotificationData.setAppVersion(appVersion);
                        registerPushNotificationData.setPkgName(packageName);
                        // deviceType is one of two string resources chosen by
                        // CommonUtils.isTablet, and is sent with every push registration.
                        deviceType = CommonUtils.isTablet(RSMLoginActivity.this) ? RSMLoginActivity.this.getString(R.string.TABLET) : RSMLoginActivity.this.getString(R.string.PHONE);
                        // The manager server URL is taken from UrlUtils here; onProductUrlsLoaded
                        // may later replace it with the base URL of the "RWS" product.
                        UrlSettings.setServerUrl(RSMLoginActivity.this,new UrlUtils(RSMLoginActivity.this).getUrl(Urls.MGR));
                        TempDataStore.getInstance().putString("MY_WORK_VERSION", new RflxLaunchers(RSMLoginActivity.this).getAppVersion(Urls.MY_WORK, ""));
                        // When isProductExist(512) holds, the MY_WORK URL becomes both the stored
                        // work URL and the saved server URL; otherwise both are cleared to "". The
                        // domain key is saved in either case.
                        if(new UrlUtils(RSMLoginActivity.this).isProductExist(512)){
                            UrlSettings.setMyWorkUrl(RSMLoginActivity.this,new UrlUtils(RSMLoginActivity.this).getUrl(Urls.MY_WORK));
                            AppUtils.saveServerUrl(RSMLoginActivity.this,new UrlUtils(RSMLoginActivity.this).getUrl(Urls.MY_WORK));
                            AppUtils.saveDomainKey(RSMLoginActivity.this,new UrlUtils(RSMLoginActivity.this).getDomainKey());
                        }else{
                            UrlSettings.setMyWorkUrl(RSMLoginActivity.this,"");
                            AppUtils.saveServerUrl(RSMLoginActivity.this, "");
                            AppUtils.saveDomainKey(RSMLoginActivity.this,new UrlUtils(RSMLoginActivity.this).getDomainKey());
                        }

                        // Copies the session cookies as strings into COOKIE_STORE. Any cookie
                        // whose text contains "RWS" is also kept as JSESSIONID, and if several
                        // match, the last one in the list wins.
                        if(!CommonUtils.isCollectionEmpty(RFLXSession.getInstance().getCookieList(RSMLoginActivity.this))) {
                            List<Cookie> cookieList = RFLXSession.getInstance().getCookieList(RSMLoginActivity.this);
                            List<String> cookies = new ArrayList<>();
                            for (int i = 0; i < cookieList.size(); i++) {
                                cookies.add(cookieList.get(i).toString());
                                if(cookieList.get(i).toString().contains("RWS")){
                                    TempDataStore.getInstance().putString("JSESSIONID", cookieList.get(i).toString());
                                }
                            }
                            TempDataStore.getInstance().putObject(new TypeToken<List<String>>() {}.getType(),"COOKIE_STORE", cookies);
                        }
                        // Runs last, after the language, URLs and cookies above are stored; the
                        // server's answer returns through the LoginCallback methods.
                        loginPresenter.registerPushNotification(deviceType, registerPushNotificationData, RSMLoginActivity.this);
                    } catch (Exception e) {
                        AppLogger.error(TAG, e);
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    AppLogger.error(TAG, e);
                }
            });
            // A deep-link token stands in for the web login: it becomes AUTH_TOKEN, product URLs
            // are loaded directly, and the slot is cleared to "" so the token is used only once.
            String deepToken = TempDataStore.getInstance().getString("DEEP_AUTH_TOKEN");
            if (!CommonUtils.isNullOrBlank(deepToken)) {
                TempDataStore.getInstance().putString("AUTH_TOKEN", deepToken);
                RSMRegisterPushNotificationData registerPushNotificationData = new RSMRegisterPushNotificationData();
                if (!CommonUtils.isNullOrBlank(preferences.getString("REGISTRATION_ID", ""))) {
                    registerPushNotificationData.setREGISTRATION_ID(preferences.getString("REGISTRATION_ID", ""));
                }
                // deviceType is set here as well, so later push registration on this path has it
                // without going through the Firebase listener.
                deviceType = CommonUtils.isTablet(this) ? this.getString(R.string.TABLET) : this.getString(R.string.PHONE);
                loginPresenter.loadProductUrls(TempDataStore.getInstance().getString("AUTH_TOKEN"));
                TempDataStore.getInstance().putString("DEEP_AUTH_TOKEN", "");
            } else {
                // On "registrationComplete" the receiver registers itself again for that action;
                // on "pushNotification" it only logs the message extra.
                registrationReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (intent.getAction().equals("registrationComplete")) {
                            LocalBroadcastManager.getInstance(RSMLoginActivity.this).registerReceiver(registrationReceiver, new IntentFilter("registrationComplete"));
                        } else if (intent.getAction().equals("pushNotification")) {
                            String message = intent.getStringExtra("message");
                            AppLogger.info(TAG, message);
                        }
                    }

                };
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int permissionCheck = ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TempDataStore.getInstance().putBoolean("HAS_STORAGE_PERMISSION", permissionCheck == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver, new IntentFilter("registrationComplete"));
            LocalBroadcastManager.getInstance(this).registerReceiver(registrationReceiver, new IntentFilter("pushNotification"));
            NotificationHelper.cancelAllNotifications(this.getApplicationContext());
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(registrationReceiver);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadLoginPage() {
        try {
            if (preferences.contains("serverAuthenticationRequired")) {
                preferences.getBoolean("serverAuthenticationRequired", false);
            }
            // Removing cookies first means the form is loaded with no session left over from a
            // previous user.
            clearSessionCookies();

            // The setter is static, so remote debugging is turned off for every WebView in the
            // process.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebViewLogin.setWebContentsDebuggingEnabled(false);
            }
            String serverName = UrlSettings.getServerUrl(this);
            if (!CommonUtils.isNullOrBlank(serverName)) {
                // With server S and login view V the result is S + "views/authenticate/M/" + V +
                // ".view?rnum=" + a random id, so each load has a new URL that never matches
                // lastLoadedUrl.
                String targetUrl = serverName + "views/authenticate/M/" + UrlSettings.getLoginViewName(RSMLoginActivity.this);
                targetUrl += ".view";
                targetUrl = targetUrl + "?rnum=" + GeneralUtils.randomId();
                showProgressWithMessage(RSMLoginActivity.this, RSMLoginActivity.this.getResources().getString(R.string.R_1000000000004));
                if (CommonUtils.isNullOrBlank(targetUrl)) {
                    mWebViewLogin.loadUrl(UrlSettings.getServerUrl(RSMLoginActivity.this));
                } else {
                    mWebViewLogin.loadUrl(targetUrl);
                }
            } else {
                // goToSettings finishes this activity, so the user must save a server URL before
                // the form can load.
                goToSettings();
            }
            mWebViewLogin.setWebViewClient(new SslErrorWebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap
                        favicon) {
                    // Recording the URL at start and again at finish lets getAuthResponse check
                    // the origin of the page the script actually ran on.
                    currentPageUrl = url;
                    showProgressWithMessage(RSMLoginActivity.this, RSMLoginActivity.this.getResources().getString(R.string.R_1000000000004));
                    // The page is hidden while a "/validateuser" URL loads, so the user does not
                    // see the raw response before the bridge reads it.
                    if (url.contains("/validateuser")) {
                        mWebViewLogin.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    currentPageUrl = url;
                    // Pages whose URL contains "authToken" stay hidden; every other finished page
                    // makes the WebView visible again.
                    if (!url.contains("authToken")) {
                        mWebViewLogin.setVisibility(View.VISIBLE);
                    }
                    try {
                        showProgressWithMessage(RSMLoginActivity.this, RSMLoginActivity.this.getResources().getString(R.string.R_1000000000004));
                        // A second finish for the same URL only dismisses the progress dialog; a
                        // new URL triggers one read of the page through the bridge.
                        if (!lastLoadedUrl.equals(url)) {
                            // Hands the page's HTML to LOGINJS so the authentication response can be read
                            mWebViewLogin.loadUrl("javascript:LOGINJS.getAuthResponse('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
                        } else {
                            RSMLoginActivity.this.dismissProgressDialog();
                        }
                        // Updated after the comparison so that the next finish is compared with
                        // this page.
                        lastLoadedUrl = url;
                    } catch (Exception e) {
                        // Message 0 makes the handler flip pageLoading; when it was false, the
                        // WebView is shown and the progress dialog dismissed.
                        handler.sendEmptyMessage(0);
                        AppLogger.error(TAG, e);
                    }
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // After the parent class handles the SSL error, the progress dialog is
                    // dismissed so it does not stay on screen for a load that stopped.
                    super.onReceivedSslError(view, handler, error);
                    RSMLoginActivity.this.dismissProgressDialog();
                }
            });
            // Passing true also clears disk-cached files, so pages are fetched again from the
            // server.
            mWebViewLogin.clearCache(true);
            mWebViewLogin.getSettings().setJavaScriptEnabled(true);
            // The name "LOGINJS" must match the object the injected script calls in
            // onPageFinished.
            mWebViewLogin.addJavascriptInterface(jsInterface, "LOGINJS");
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    private void clearSessionCookies() {
        // Removes every WebView cookie, flushes the removal, and drops RemoteApi's static
        // cookieManager reference.
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        RemoteApi.cookieManager=null;
    }

    @OnClick({R.id.ib_setting})
    void goToSettings() {
        startActivity(new Intent(this, RSMSettingActivity.class));
        this.finish();
    }

    @SuppressLint("ResourceType")
    @Override
    public void onLoginSucceeded(String responseData) {
        String authMap = null;
        try {
            Date d = new Date();
            // Fixed values are seeded before any parsing, so they exist even if parsing fails
            // partway.
            TempDataStore.getInstance().putString("PERMANANT_AVAIL_LAST_DATE", "20991231");
            TempDataStore.getInstance().putString("AVAIL_START_0", "start0");
            TempDataStore.getInstance().putString("AVAIL_DURATION_0", "duration0");
            TempDataStore.getInstance().putString("ONE_STR", "1");
            TempDataStore.getInstance().putString("TWO_STR", "2");
            TempDataStore.getInstance().putInt("TIMECARD_REGULAR_PAYSTATS", 2);
            TempDataStore.getInstance().putInt("TIMECARD_OVERTIME_PAYSTATS", 3);
            TempDataStore.getInstance().putInt("TIMECARD_SPECIAL_PAY_PAYSTATS", 4);
            AppLogger.info("Response Time", "Before login context : " + GeneralUtils.formatTimestamp(d));

            JSONObject jsonObject = new JSONObject(responseData);
            // USER_ID and PRIMARY_PROFILE_ID are stored before the OS check, so the logout started
            // by the OS alert can use USER_ID; a missing userBasicDetails object throws into the
            // catch.
            TempDataStore.getInstance().putString("USER_ID", jsonObject.getJSONObject("userBasicDetails").getString("userId"));
            TempDataStore.getInstance().putString("PRIMARY_PROFILE_ID", jsonObject.getJSONObject("userBasicDetails").getString("primaryProfileId"));
            if (StoreManagerJsonUtils.checkOsValidationRequired(responseData)) {
                String androidVersion = String.valueOf(Build.VERSION.RELEASE);
                String latestVersion = String.valueOf(TempDataStore.getInstance().getString("ANDROID_LATEST_VERSION_SUPPORT"));
                // Fills the template with the device's Android release and
                // ANDROID_LATEST_VERSION_SUPPORT; if the store returns null for the latter,
                // String.valueOf turns it into the text "null".
                String info = GeneralUtils.formatTemplate(RSMLoginActivity.this.getString(R.string.R_1000000003017), new String[]{androidVersion, latestVersion});
                showAlertMessage(info);
            } else {
                // getJSONObject and getJSONArray throw when a key is missing, so each required
                // section here, such as userRoleProfileMappingMap or applicableTasks, must be
                // present or the rest of this block is skipped.
                TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {
                }.getType(), "USER_ROLE_MAPPING", StoreManagerJsonUtils.jsonToStringMap(jsonObject.getJSONObject("userRoleProfileMappingMap")));
                TempDataStore.getInstance().putObject(new TypeToken<JSONObject>() {
                }.getType(), "USER_SWITCH_DETAILS", jsonObject.getJSONObject("userSwitchDetailsBO"));
                ArrayList<RSMUserRoleProfileMappingData> list = StoreManagerJsonUtils.parseUserRoleProfiles(jsonObject.toString());
                TempDataStore.getInstance().putObject(new TypeToken<Map<String, RSMUserRoleProfileMappingData>>() {
                }.getType(), "USER_PROFILE_MAP", RfxCollectionUtils.getHashMapFromListKeyedByProperty(list, "profileId"));
                TempDataStore.getInstance().putObject(new TypeToken<RSMUiCustomizationData>() {
                }.getType(), "UI_CUSTOMIZATION_DETAILS", StoreManagerJsonUtils.parseUiCustomization(jsonObject.getJSONArray("uiCustomizationDetails")));
                TempDataStore.getInstance().putObject(new TypeToken<List<RSMTaskListData>>() {}.getType(), "ALL_TASK_LIST", StoreManagerJsonUtils.mergeTaskLists(jsonObject.getJSONArray("applicableTasks"), jsonObject.getJSONObject("secondaryTaskGroupMap")));
                TempDataStore.getInstance().putObject(new TypeToken<List<RSMTaskListData>>() {}.getType(), "STANDARD_TASK_LIST",StoreManagerJsonUtils.parseActivityTypes(jsonObject.getJSONObject("secondaryTaskGroupMap")));
                TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {}.getType(), "TASK_DATA_MAP", StoreManagerJsonUtils.parseTaskShortNames(jsonObject.getJSONArray("applicableTasks")));
                TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {}.getType(), "TASK_MAP", StoreManagerJsonUtils.parseTaskNames(jsonObject.getJSONArray("applicableTasks")));
                TempDataStore.getInstance().putString("SECONDARY_TASK_MAP", jsonObject.getJSONObject("secondaryTaskGroupMap").toString());
                TempDataStore.getInstance().putObject(new TypeToken<HashMap<String, String>>() {}.getType(), "DEPT_MAP", StoreManagerJsonUtils.parseDepartmentNames(responseData));
                TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {}.getType(), "STAFF_GROUP_MAP", StoreManagerJsonUtils.parseStaffGroupNames(jsonObject));
                TempDataStore.getInstance().putObject(new TypeToken<Map<String, RSMStaffGroupData>>() {}.getType(), "STAFF_GROUP_MAP_WITH_DEPT", StoreManagerJsonUtils.parseStaffGroupMap(responseData));
                TempDataStore.getInstance().putObject(new TypeToken<List<RSMStaffGroupData>>() {}.getType(), "STAFF_GRP_LIST", StoreManagerJsonUtils.parseStaffGroups(responseData));
                TempDataStore.getInstance().putObject(new TypeToken<List<RSMDepartments>>() {}.getType(), "DEPARTMENT_LIST", StoreManagerJsonUtils.parseDepartments(responseData));
                TempDataStore.getInstance().putObject(new TypeToken<Map<String, RSMCertificationMapModel>>() {}.getType(), "CERTIFICATION_MAP", StoreManagerJsonUtils.parseCertificationsMap(responseData));
                TempDataStore.getInstance().putObject(new TypeToken<List<RSMCodeValueData>>() {}.getType(), "ROTATION_VALUE", StoreManagerJsonUtils.parseRotaCodeValues(responseData));
                TempDataStore.getInstance().putObject(new TypeToken<List<RSMCodeValueData>>() {}.getType(), "GEOFENCE_OPTIONS", StoreManagerJsonUtils.parseGeofenceCodeValues(responseData));

                TempDataStore.getInstance().putObject(new TypeToken<Map<String, RSMUnitOrgLevelDAO>>() {}.getType(), "ATTR_BASIC_DETAILS_MAP", StoreManagerJsonUtils.parseGroupAttributeDetails(responseData));
                TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {}.getType(), "DAY_OFF_TYPE", StoreManagerJsonUtils.parseRequestTypeMap(responseData, "DO"));
                TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {}.getType(), "TIME_OFF_TYPE", StoreManagerJsonUtils.parseRequestTypeMap(responseData, "TO"));
                TempDataStore.getInstance().putObject(new TypeToken<List<String>>() {}.getType(), "CATEGORY_ID_LIST", StoreManagerJsonUtils.parseDelegationFunctionCategories(responseData));
                TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {}.getType(), "UIC_SET_ID_DESCRIPTION_MAP", StoreManagerJsonUtils.parseUicSetIdDescriptions(responseData, "uicMap"));

                // The approval map is written only when the key is present and not JSON null;
                // otherwise nothing is written under TimeCardApprovalMap.
                if(jsonObject.has("timecardApprovalPolicyMap") && !jsonObject.isNull("timecardApprovalPolicyMap")) {
                    TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {}.getType(), "TimeCardApprovalMap", StoreManagerJsonUtils.jsonToStringMapAll(jsonObject.getJSONObject("timecardApprovalPolicyMap")));
                }

                // getString throws when dateFormat is missing; a present but blank pattern leaves
                // the current date format unchanged.
                String datePattern = jsonObject.getString("dateFormat");
                if (!CommonUtils.isNullOrBlank(datePattern)) {
                    DateFormatConfig.applyDatePattern(datePattern);
                }

                String dateTimePattern = jsonObject.getString("dateTimeFormat");
                // Any letter "a" in the pattern sets false: "hh:mm a" gives false and "HH:mm"
                // gives true.
                if (dateTimePattern.contains("a")) {
                    TempDataStore.getInstance().putBoolean("DATE_TIME_FORMAT", false);
                } else {
                    TempDataStore.getInstance().putBoolean("DATE_TIME_FORMAT", true);
                }


                // An rwsCurrency entry with a blank dispPrefix leaves currencySymbol as it was;
                // only a missing or null entry resets it to "$". An entry without a dispPrefix key
                // throws into the outer catch.
                if (jsonObject.has("rwsCurrency") && !jsonObject.isNull("rwsCurrency")) {
                    JSONObject rwsCurrency = jsonObject.getJSONObject("rwsCurrency");
                    String dispPrefix = rwsCurrency.getString("dispPrefix");
                    if (!CommonUtils.isNullOrBlank(dispPrefix)) {
                        DateFormats.currencySymbol = dispPrefix;
                    }
                } else {
                    DateFormats.currencySymbol = "$";
                }

                // CURRENCY_FORMAT is overwritten only when the key exists, so it otherwise keeps
                // its previous static value.
                if (jsonObject.has("currencyFormat")) {
                    DateFormats.CURRENCY_FORMAT = jsonObject.getString("currencyFormat");
                }
                // saveLoginContextData stores and strips the large sections and returns the rest;
                // it also writes CONTEXT_AUTH_MAP and RTA_INTEGRATION, which are read further
                // down, so it must stay before them. It returns null after a JSON error.
                responseData = saveLoginContextData(responseData);
                TempDataStore.getInstance().putObject(new TypeToken<String>() {}.getType(), "LOGIN_CONTEXT_DATA", responseData);
                TempDataStore.getInstance().putString("UNIT_TIME_ZONE", jsonObject.getString("unitTimeZone"));
                TempDataStore.getInstance().putString("CURRENT_PROFILE_ID", jsonObject.getJSONObject("userBasicDetails").getString("profileId"));
                TempDataStore.getInstance().putString("HOME_DEPT_ID", jsonObject.getJSONObject("userBasicDetails").getString("deptId"));
                TempDataStore.getInstance().putString("BASIC_DETAILS_UNIT_ID", jsonObject.getJSONObject("userBasicDetails").getString("unitId"));
                TempDataStore.getInstance().putString("BASIC_DETAILS_USER_NAME", jsonObject.getJSONObject("userBasicDetails").getString("userName"));
                TempDataStore.getInstance().putString("HOME_UNIT_ID", jsonObject.getJSONObject("currentUnit").getString("unitId"));
                TempDataStore.getInstance().putString("HOME_UNIT_NAME", jsonObject.getJSONObject("currentUnit").getString("unitName"));
                // getInt throws when unitOrgLevel is missing or not numeric, which ends parsing in
                // the catch.
                TempDataStore.getInstance().putInt("UNIT_ORG_LEVEL", jsonObject.getJSONObject("currentUnit").getInt("unitOrgLevel"));
                StoreManagerJsonUtils.saveAboveStoreLogin();
                TempDataStore.getInstance().putInt("UNITSKEY", jsonObject.getJSONObject("currentUnit").getInt("unitSkey"));
                TempDataStore.getInstance().putString("PARENT_UNIT_ID", jsonObject.getJSONObject("currentUnit").getString("parentUnitId"));
                int weekStart = StoreManagerJsonUtils.getCalendarDayOfWeek();
                // A 0 result is treated as unset and stored as Calendar.SUNDAY.
                if (weekStart != 0) {
                    TempDataStore.getInstance().putInt("START_DAY_OF_WEEK", weekStart);
                } else {
                    TempDataStore.getInstance().putInt("START_DAY_OF_WEEK", Calendar.SUNDAY);
                }
                // Crash reports get the user id and custom keys; the values come from the same
                // JSON, so they match the stored session.
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                crashlytics.setUserId(TempDataStore.getInstance().getString("USER_ID"));
                crashlytics.setCustomKey("userName", jsonObject.getJSONObject("userBasicDetails").getString("userName"));
                crashlytics.setCustomKey("homeUnitId", TempDataStore.getInstance().getString("HOME_UNIT_ID"));
                crashlytics.setCustomKey("profileId", jsonObject.getJSONObject("userBasicDetails").getString("profileId"));

                // CONTEXT_AUTH_MAP is the raw authorizedFunctions text stored by
                // saveLoginContextData; if that step stopped before storing it, parsing null here
                // throws into the catch.
                authMap = (String) TempDataStore.getInstance().getObject(new TypeToken<String>() {
                }.getType(), "CONTEXT_AUTH_MAP");
                JSONObject jsonObj = new JSONObject(authMap);
                // Example: with org level 2, RTA_INTEGRATION true and
                // {"EXCEPTION_MANAGEMENT":{"READ":"Y"}}, the timecard descriptions are loaded; an
                // org level of 1 or READ other than "Y" in both entries skips them.
                if (TempDataStore.getInstance().getInt("UNIT_ORG_LEVEL") != 1 && TempDataStore.getInstance().getBoolean("RTA_INTEGRATION") && ((jsonObj.has("PROCESS_STORE_RELEASE") && "Y".equals(jsonObj.getJSONObject("PROCESS_STORE_RELEASE").getString("READ"))) ||
                        (jsonObj.has("EXCEPTION_MANAGEMENT") && "Y".equals(jsonObj.getJSONObject("EXCEPTION_MANAGEMENT").getString("READ"))))) {
                    // Receives the trimmed context returned by saveLoginContextData, not the
                    // original response.
                    loadTimecardDescriptions(responseData);
                }

                // Builds the theme map from uicMap.mobileTheme: "primary" and "statusBar" are
                // renamed and lose their "#", "secondary" is skipped, and other keys are copied as
                // they are. Without mobileTheme, two colour resources are read as text instead. A
                // JSON null uicMap fails the cast and ends in the catch.
                if (jsonObject.has("uicMap") && jsonObject.get("uicMap") != null) {
                    JSONObject uicMap = (JSONObject) jsonObject.get("uicMap");
                    HashMap<String, String> map = new HashMap<>(0);
                    if (uicMap.has("mobileTheme") && !uicMap.isNull("mobileTheme")) {
                        JSONObject mobileTheme = uicMap.getJSONObject("mobileTheme");
                        if (mobileTheme != null) {
                            Iterator iterator = mobileTheme.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next().toString();
                                if (key.equals("primary")) {
                                    map.put("rsm_colorPrimary", mobileTheme.getString(key).replace("#", ""));
                                } else if (key.equals("statusBar")) {
                                    map.put("rsm_status_bar_color", mobileTheme.getString(key).replace("#", ""));
                                } else if(key.equals("secondary")){
                                    continue;
                                } else {
                                    map.put(key, mobileTheme.getString(key));
                                }
                            }
                        } else {
                            map.put("rsm_colorPrimary", getResources().getString(R.color.rsm_colorPrimary));
                            map.put("rsm_status_bar_color", getResources().getString(R.color.rsm_new_darker_blue));
                        }
                    } else {
                        map.put("rsm_colorPrimary", getResources().getString(R.color.rsm_colorPrimary));
                        map.put("rsm_status_bar_color", getResources().getString(R.color.rsm_new_darker_blue));
                    }
                    TempDataStore.getInstance().putObject(new TypeToken<HashMap<String, String>>() {}.getType(), "MOBILE_THEME_COLOR_MAP", map);
                    // Puts the "#" back when missing, so "#1A2B3C" stored as "1A2B3C" becomes
                    // "#1A2B3C" again; a mobileTheme without "primary" leaves no entry here and
                    // throws into the catch.
                    String primaryColor=!map.get("rsm_colorPrimary").startsWith("#")? "#"+map.get("rsm_colorPrimary"): map.get("rsm_colorPrimary");
                    TempDataStore.getInstance().putString("PRIMARY_COLOR",primaryColor);
                    StyleManager.getInstance().storeColors(this,map);
                }

                StoreManagerJsonUtils.applyLoginUiConfig(responseData);
                // LOGGED_IN_USER_PERSON_ID falls back to 0 when the context has no personId.
                if (jsonObject.has("personId")) {
                    TempDataStore.getInstance().putInt("LOGGED_IN_USER_PERSON_ID", jsonObject.getInt("personId"));
                    crashlytics.setCustomKey("personId", TempDataStore.getInstance().getInt("LOGGED_IN_USER_PERSON_ID"));
                } else {
                    TempDataStore.getInstance().putInt("LOGGED_IN_USER_PERSON_ID", 0);
                }
                // A non-blank warning takes precedence over the update check; its dialog continues
                // directly to integrateMyWork or openGeoLocationOrLanding and does not fetch
                // string resources.
                if (jsonObject.has("loginWarningMsg") && !CommonUtils.isNullOrBlank(jsonObject.getString("loginWarningMsg"))) {
                    String message = jsonObject.getString("loginWarningMsg");
                    showMessageDialog(getResources().getString(R.string.R_1000000000114), message);
                } else if (jsonObject.has("uicMap") && jsonObject.get("uicMap") != null) {
                    JSONObject uicMap = (JSONObject) jsonObject.get("uicMap");
                    if (uicMap.has("managerAppUpdate")) {
                        JSONObject jsonAppUpdate = uicMap.getJSONObject("managerAppUpdate");
                        if (jsonAppUpdate != null) {
                            String smAppUpdateTitle = jsonAppUpdate.getString("SMAppUpdateTitle");
                            String smAppUpdateMessage = jsonAppUpdate.getString("SMAppUpdateMessage");
                            String smDownloadLinkURL = jsonAppUpdate.getString("SMDownloadLinkURL");
                            String smAndroidPlayStoreURL = jsonAppUpdate.getString("SMAndroidPlayStoreURL");
                            // getBoolean and getString throw on any missing field, so a
                            // managerAppUpdate object must carry all seven fields or the catch
                            // takes over.
                            boolean isForceUpdate = jsonAppUpdate.getBoolean("enableSMForceUpdate");
                            boolean isSMUpdateEnabled = jsonAppUpdate.getBoolean("enableSMUpdate");
                            String SMAndroidAppVersion = jsonAppUpdate.getString("SMAndroidAppVersion");

                            if (isSMUpdateEnabled) {
                                String installerPackageName;
                                // Below API 30 the installer comes from getInstallerPackageName;
                                // from API 30 on it comes from getInstallSourceInfo's initiating
                                // package.
                                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                                    installerPackageName = this.getPackageManager().getInstallerPackageName(this.getPackageName());
                                } else {
                                    InstallSourceInfo installSourceInfo = this.getPackageManager().getInstallSourceInfo(this.getPackageName());
                                    installerPackageName = installSourceInfo.getInitiatingPackageName();
                                }
                                if (CommonUtils.isNullOrBlank(installerPackageName)) {
                                    installerPackageName = this.getPackageManager().getInstallerPackageName("com.reflexisinc.reflexissm41");
                                }
                                // The version check is an exact string match: "5.2" and "5.2.0"
                                // count as different and show the update dialog.
                                if (SMAndroidAppVersion.equals(appVersion)) {
                                    proceedToStringResources();
                                } else {
                                    showAppUpdateDialog(isForceUpdate, smAppUpdateTitle, smAppUpdateMessage, smAndroidPlayStoreURL);
                                }
                            } else {
                                proceedToStringResources();
                            }
                        } else {
                            proceedToStringResources();
                        }
                    } else {
                        proceedToStringResources();
                    }
                } else {
                    proceedToStringResources();
                }
                Date date = new Date();
                AppLogger.info("Response Time", "After login context : " + GeneralUtils.formatTimestamp(date));
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
            // Continuing after a parse error lets the user reach the next screen with whatever
            // context was stored before the failure.
            if (!isFinishing()) {
                proceedToStringResources();
            }
        }

    }



    /**
     * Requests STORE_MGR string resources for the selected language, defaulting to "en_US", and
     * sends the stored last-update time, "0" when none is stored. A 200 reply stores the resource
     * map and timestamp, then goes to loadResourcesInBackground; any other code, a failure, or a
     * parse error goes straight to navigateAfterResources.
     */
    private void fetchStringResources() {
        try {
            String langCodeStr = TempDataStore.getInstance().getString("SELECTED_LANG_CODE", "en_US");
            String lastModifiedTime = preferences.getString("STRING_RESOURCE_LAST_UPDATE_TIME", "0");
            LoginApi loginApi = RemoteApi.createService(LoginApi.class, UrlSettings.getServerUrl(RSMLoginActivity.this), RSMLoginActivity.this);
            Call<String> resultCallback = loginApi.fetchResources("STORE_MGR", langCodeStr, lastModifiedTime);
            resultCallback.enqueue(new Callback<String>() {

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    if (response.code() == 200) {
                        JSONObject responseObject;
                        try {
                            // A null body makes the JSONObject constructor throw, which the catch
                            // turns into navigation without resources.
                            responseObject = new JSONObject(response.body());
                            // A reply without resourceLastModified stores "0", so the next request
                            // again sends "0".
                            Long resourceLastModified = 0L;
                            if (responseObject.has("resourceLastModified") && !responseObject.isNull("resourceLastModified")) {
                                resourceLastModified = responseObject.getLong("resourceLastModified");
                            }

                            if (responseObject.has("resource") && !responseObject.isNull("resource")) {
                                JSONObject resourceData = responseObject.getJSONObject("resource");
                                TempDataStore.getInstance().putString("STRING_RESOURCE_MAP", resourceData.toString());
                            }
                            // The timestamp is kept both in preferences, which persist across
                            // launches, and in TempDataStore for the current session.
                            preferences.edit().putString("STRING_RESOURCE_LAST_UPDATE_TIME", String.valueOf(resourceLastModified)).apply();
                            TempDataStore.getInstance().putString("STRING_RESOURCE_LAST_UPDATE_TIME", String.valueOf(resourceLastModified));
                            loadResourcesInBackground();
                        } catch (Exception e) {
                            AppLogger.error(TAG, e);
                            navigateAfterResources();
                        }
                        RSMLoginActivity.this.dismissProgressDialog();
                    } else {
                        navigateAfterResources();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    RSMLoginActivity.this.dismissProgressDialog();
                    navigateAfterResources();
                }

            });
        } catch (Exception e) {
            // If building or queuing the call throws, the user still moves on and the loader is
            // hidden.
            navigateAfterResources();
            hideLoader("");
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Chooses the dialog by the server's enableSMForceUpdate flag; only the optional dialog offers
     * a way to continue into the app.
     */
    public void showAppUpdateDialog(boolean isForceUpdate, String title, String message, String smAndroidPlayStoreURL) {
        if (isForceUpdate) {
            showForcedUpdateDialog(title, message, smAndroidPlayStoreURL);
        } else {
            showOptionalUpdateDialog(title, message, smAndroidPlayStoreURL);
        }
    }

    /**
     * Non-cancelable dialog with one button that reloads the login page and then starts logout
     * with the store URL, which completeLogout opens in a browser. The button label is one of two
     * strings, chosen by whether the URL is empty.
     */
    private void showForcedUpdateDialog(String title, String message, String appMarketUrl) {
        try {
            if (!isFinishing()) {
                String buttonText;
                if (!RfxStringUtils.isNullOrEmpty(appMarketUrl)) {
                    buttonText = this.getString(R.string.R_1000000001140);
                } else {
                    buttonText = this.getString(R.string.R_1000000000527);
                }
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle(title);
                alertDialogBuilder.setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    if (!isFinishing()) {
                                        loadLoginPage();
                                        logoutAndOpenUrl(appMarketUrl);
                                    }
                                } catch (Exception e) {
                                    AppLogger.warn(TAG,e.getMessage());
                                }
                            }
                        });
                AlertDialog alert = alertDialogBuilder.create();
                // Buttons exist only once the dialog is shown, so the colour is applied in the
                // show listener instead of right after create.
                alert.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface arg0) {
                        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.rsm_text_blue));
                    }
                });
                alert.show();
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Same as the forced dialog, plus a negative button that cancels the dialog and continues the
     * normal login through the string-resource fetch.
     */
    private void showOptionalUpdateDialog(String title, String message, String appMarketUrl) {
        try {
            if (!isFinishing()) {
                String buttonText;
                if (!RfxStringUtils.isNullOrEmpty(appMarketUrl)) {
                    buttonText = this.getString(R.string.R_1000000001140);
                } else {
                    buttonText = this.getString(R.string.R_1000000000527);
                }
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setTitle(title);
                alertDialogBuilder.setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(buttonText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    if (!isFinishing()) {
                                        loadLoginPage();
                                        logoutAndOpenUrl(appMarketUrl);
                                        dialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    AppLogger.warn(TAG,e.getMessage());
                                }
                            }
                        }).setNegativeButton(getResources().getString(R.string.R_1000000001243), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                if (!isFinishing()) {
                                    dialog.cancel();
                                    proceedToStringResources();

                                }
                            }
                        });
                AlertDialog alert = alertDialogBuilder.create();
                alert.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface arg0) {
                        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.rsm_text_blue));
                    }
                });
                alert.show();
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Single entry point used by every branch of onLoginSucceeded that continues the login without
     * a dialog.
     */
    private void proceedToStringResources() {
        fetchStringResources();
    }

    /**
     * Submits one task to a new ten-thread pool; that task applies the locale and then calls
     * navigateAfterResources, so the navigation runs on a pool thread, not the main thread.
     */
    private void loadResourcesInBackground() {
        int threadSize = 5;

        final CountDownLatch countDownLatch = new CountDownLatch(threadSize);
        final int size = threadSize * 2;
        ExecutorService executorService = Executors.newFixedThreadPool(size);
        Runnable runnable = createPostLoginTask(countDownLatch);
        executorService.submit(runnable);
    }

    /**
     * Returns a task that applies the locale, counts the latch down once, and then navigates; the
     * latch is created with a count of five.
     */
    public Runnable createPostLoginTask(final CountDownLatch countDownLatch) {
        return new Runnable() {
            @Override
            public void run() {
                LocaleInitializer.applyLocale();
                countDownLatch.countDown();
                navigateAfterResources();

            }
        };
    }

    /**
     * Goes to integrateMyWork when INTEGRATE_MYWORK was set by onProductUrlsLoaded, otherwise
     * straight to the geofence or landing screen.
     */
    private void navigateAfterResources() {

        if (!preferences.getBoolean("INTEGRATE_MYWORK", false)) {
            CommonUtils.isNullOrBlank(UrlSettings.getMyWorkUrl(RSMLoginActivity.this));
            openGeoLocationOrLanding();
        } else {
            integrateMyWork();
        }

    }


    /**
     * Stores 25 timecard lookup maps parsed from the trimmed context; it is called only when the
     * RTA condition in onLoginSucceeded holds, so these keys are absent otherwise.
     */
    private void loadTimecardDescriptions(String response) {
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {
        }.getType(), "PUNCH_REASON_CODE_DESC", StoreManagerJsonUtils.parsePunchReasonCodes(response));
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {
        }.getType(), "SPECIAL_PAY_REASON_CODE_DESC", StoreManagerJsonUtils.parseSpecialPayReasonCodes(response));
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {
        }.getType(), "REVIEW_WARNING_REASON_CODE_DESC", StoreManagerJsonUtils.parseReviewWarningReasonCodes(response));
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {
        }.getType(), "ERROR_CODE_DESC", StoreManagerJsonUtils.parseErrorCodeDescriptions(response));
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {
        }.getType(), "TRANSACTION_TYPE_DESC", StoreManagerJsonUtils.parseTransactionTypeDescriptions(response, this));
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, RSMPayCodeData>>() {
        }.getType(), "PAY_CODE_DESC", StoreManagerJsonUtils.parsePayCodes(response));
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, RSMAccrualTypes>>() {
        }.getType(), "ACCRUAL_TYPE_DESC", StoreManagerJsonUtils.parseAccrualTypes(response));
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, RSMActivityCodeModel>>() {
        }.getType(), "ACTIVITY_CODE_DESC", StoreManagerJsonUtils.parseActivityCodes(response));
        TempDataStore.getInstance().putObject(new TypeToken<Map<Integer, RSMChecks>>() {
        }.getType(), "CHECK_RULE_MAP", StoreManagerJsonUtils.parseReleaseChecks(response));
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {
        }.getType(), "PAY_TYPE_DESC_MAP", StoreManagerJsonUtils.parsePayTypeDescriptions(response));
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {
        }.getType(), "PAY_CATEGORY_DESC_MAP", StoreManagerJsonUtils.parsePayCategoryDescriptions(response));
        TempDataStore.getInstance().putObject(new TypeToken<HashMap<String, String>>() {
        }.getType(), "JOB_CODE_DESC_MAP", StoreManagerJsonUtils.parseJobCodeDescriptions(response));
        TempDataStore.getInstance().putObject(new TypeToken<HashMap<String, String>>() {
        }.getType(), "EARN_CODE_DESC_MAP", StoreManagerJsonUtils.parseEarnCodeDescriptions(response));
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {
        }.getType(), "ACCEPTANCE_MODE_DESC_MAP", StoreManagerJsonUtils.parseAcceptModeDescriptions(response));
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {
        }.getType(), "ENTRY_MODE_DESC_MAP", StoreManagerJsonUtils.parseEntryModeDescriptions(response));
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {
        }.getType(), "TIMECARD_WARNING_REVIEW_STATUS_DESC_MAP", StoreManagerJsonUtils.parseTimecardWarnReviewStatuses(response));
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {
        }.getType(), "TIMECARD_AUDIT_ACTION_DESC_MAP", StoreManagerJsonUtils.parseTimecardAuditActions(response));
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {
        }.getType(), "TIMECARD_AUDIT_SOURCE_DESC_MAP", StoreManagerJsonUtils.parseTimecardAuditSources(response));
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {
        }.getType(), "TIMECARD_AUDIT_TYPE_DESC_MAP", StoreManagerJsonUtils.parseTimecardAuditTypes(response));
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {
        }.getType(), "TIMECARD_AUDIT_REVIEW_STATUS_DESC_MAP", StoreManagerJsonUtils.parseTimecardAuditReviewStatuses(response));
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {
        }.getType(), "TIMECARD_ACCURAL_UNIT_DESC_MAP", StoreManagerJsonUtils.parseAccrualUnitDescriptions(response));
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {
        }.getType(), "TIMECARD_DEVICE_TYPE_DETAILS_MAP", StoreManagerJsonUtils.parseDeviceTypeDescriptions(response));
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, RSMTimeCardPunchDevice>>() {
        }.getType(), "TIMECARD_DEVICE_DETAILS_MAP", StoreManagerJsonUtils.parsePunchDevices(response));
        TempDataStore.getInstance().putObject(new TypeToken<List<Integer>>() {
        }.getType(), "TC_UNIT_TRANSACTION_TYPES", StoreManagerJsonUtils.parseUnitTransactionTypes(response));
        TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {
        }.getType(), "PAID_UNPAID_PAY_CODE", StoreManagerJsonUtils.parsePayCodeCategories(response));
    }


    /**
     * Stores the heavy sections of the login context under their own keys, removes most of them
     * from the JSON, turns productFeatures into boolean flags, and returns what is left as text.
     * Only JSONException is caught: it dismisses the progress dialog and returns null, keeping any
     * entries already written. Other exceptions reach onLoginSucceeded's catch.
     */
    private String saveLoginContextData(String response) {
        JSONArray currentArray = null;
        try {
            JSONObject responseObject = new JSONObject(response);

            // getJSONArray throws when a section is missing, so associateBasicDetails,
            // mobileWeeksCalendar and applicableTasks are all required.
            currentArray = responseObject.getJSONArray("associateBasicDetails");
            TempDataStore.getInstance().putString("CONTEXT_ASSOCIATE_LIST", currentArray.toString());
            responseObject.remove("associateBasicDetails");
            currentArray = responseObject.getJSONArray("mobileWeeksCalendar");
            TempDataStore.getInstance().putString("CONTEXT_MOBILE_CALENDAR", currentArray.toString());
            responseObject.remove("mobileWeeksCalendar");
            currentArray = responseObject.getJSONArray("applicableTasks");
            TempDataStore.getInstance().putString("APPLICABLE_TASK_LIST", currentArray.toString());
            TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {
            }.getType(), "TASK_MAP", StoreManagerJsonUtils.parseTaskNames(responseObject.getJSONArray("applicableTasks")));
            responseObject.remove("applicableTasks");
            // secondaryTaskGroupMap is stored but not removed, so it remains in the returned text.
            JSONObject currentObject = responseObject.getJSONObject("secondaryTaskGroupMap");
            TempDataStore.getInstance().putString("SECONDARY_TASK_MAP", currentObject.toString());

            currentObject = responseObject.getJSONObject("authorizedFunctions");
            // jsonToMap turns nested objects into nested maps, which saveAuthorizationFunctions
            // then flattens; the raw text is also stored as CONTEXT_AUTH_MAP for the READ checks
            // in onLoginSucceeded.
            Map<String, Object> authMap = jsonToMap(currentObject);
            saveAuthorizationFunctions(authMap);
            TempDataStore.getInstance().putObject(new TypeToken<String>() {
            }.getType(), "CONTEXT_AUTH_MAP", responseObject.getString("authorizedFunctions"));
            responseObject.remove("authorizedFunctions");


            currentObject = responseObject.getJSONObject("naTypeByCategoryMap");
            TempDataStore.getInstance().putString("HOLIDAY_NA_CATEGORY_MAP", currentObject.toString());
            responseObject.remove("naTypeByCategoryMap");


            Gson gson = new Gson();
            JSONObject prodFeat = responseObject.getJSONObject("productFeatures");
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            // Gson reads productFeatures as a flat string-to-string map; every flag below is
            // derived from it.
            Map<String, String> otherValues = gson.fromJson(prodFeat.toString(), type);
            TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {
            }.getType(), "CONTEXT_PRODUCT_FEATURE_MAP", otherValues);
            if (otherValues.containsKey("UNIT_DISPLAY_FORMAT")) {
                TempDataStore.getInstance().putString("UNIT_DISPLAY_FORMAT", otherValues.get("UNIT_DISPLAY_FORMAT"));
            }
            if (otherValues.containsKey("ENABLE_REPORTING_HIERARCHY")) {
                // Stored only when the key exists; any value except "N" counts as enabled.
                TempDataStore.getInstance().putBoolean("ENABLE_REPORTING_HIERARCHY", !"N".equals(otherValues.get("ENABLE_REPORTING_HIERARCHY")));
            }

            // Substring checks on AVAILABILITY_OPTIONS: "BA,PR" sets base and preferred to true
            // and on-call to false; a missing key sets all three to false.
            if (otherValues.containsKey("AVAILABILITY_OPTIONS") && otherValues.get("AVAILABILITY_OPTIONS").contains("BA")) {
                TempDataStore.getInstance().putBoolean("DISPLAY_BASE_AVAILABILITY", true);
            } else {
                TempDataStore.getInstance().putBoolean("DISPLAY_BASE_AVAILABILITY", false);
            }
            if (otherValues.containsKey("AVAILABILITY_OPTIONS") && otherValues.get("AVAILABILITY_OPTIONS").contains("PR")) {
                TempDataStore.getInstance().putBoolean("DISPLAY_PREFERRED_AVAILABILITY", true);
            } else {
                TempDataStore.getInstance().putBoolean("DISPLAY_PREFERRED_AVAILABILITY", false);
            }
            if (otherValues.containsKey("AVAILABILITY_OPTIONS") && otherValues.get("AVAILABILITY_OPTIONS").contains("OC")) {
                TempDataStore.getInstance().putBoolean("DISPLAY_ON_CALL_AVAILABILITY", true);
            } else {
                TempDataStore.getInstance().putBoolean("DISPLAY_ON_CALL_AVAILABILITY", false);
            }
            if (otherValues.containsKey("RTA_INTEGRATION") && "Y".equals(otherValues.get("RTA_INTEGRATION"))) {
                TempDataStore.getInstance().putBoolean("RTA_INTEGRATION", true);
            } else {
                TempDataStore.getInstance().putBoolean("RTA_INTEGRATION", false);
            }

            // The feature key is looked up through a string resource, but the result is stored
            // under the literal key "ALLOW_PREDICTABILITY_PAY".
            if (otherValues.containsKey(getString(R.string.ALLOW_PREDICTABILITY_PAY)) && "Y".equals(otherValues.get(getString(R.string.ALLOW_PREDICTABILITY_PAY)))) {
                TempDataStore.getInstance().putBoolean("ALLOW_PREDICTABILITY_PAY", true);
            } else {
                TempDataStore.getInstance().putBoolean("ALLOW_PREDICTABILITY_PAY", false);
            }
            // True only when EMP_AVL_ROTATION and STAFF_ROTATION are both "Y".
            if (otherValues.containsKey("EMP_AVL_ROTATION") && "Y".equals(otherValues.get("EMP_AVL_ROTATION"))
                    && otherValues.containsKey("STAFF_ROTATION") && "Y".equals(otherValues.get("STAFF_ROTATION"))) {
                TempDataStore.getInstance().putBoolean("AVAILBILITY_WITH_ROTATIONS", true);
            } else {
                TempDataStore.getInstance().putBoolean("AVAILBILITY_WITH_ROTATIONS", false);
            }

            if (otherValues.containsKey("APPLY_BRK_RULES_ON_SHIFT_EDIT") && "Y".equals(otherValues.get("APPLY_BRK_RULES_ON_SHIFT_EDIT"))) {
                TempDataStore.getInstance().putBoolean("APPLY_BREAK_RULE_CONFIGURATION", true);
            } else {
                TempDataStore.getInstance().putBoolean("APPLY_BREAK_RULE_CONFIGURATION", false);
            }

            if (otherValues.containsKey("SHOW_LUNCH_TOLRNCE") && "Y".equals(otherValues.get("SHOW_LUNCH_TOLRNCE"))) {
                TempDataStore.getInstance().putBoolean("SHOW_LUNCH_TOLERANCE", true);
            } else {
                TempDataStore.getInstance().putBoolean("SHOW_LUNCH_TOLERANCE", false);
            }
            // Stored only when present, and then true only for "Y"; TCARD_APPROVAL_MODE below is
            // the reverse case, true for anything but "N".
            if (otherValues.containsKey("TC_WARN_REVIEW")) {
                TempDataStore.getInstance().putBoolean("TIMECARD_REVIEW_WARNING", "Y".equals(otherValues.get("TC_WARN_REVIEW")));
            }
            if (otherValues.containsKey("TCARD_APPROVAL_MODE")) {
                TempDataStore.getInstance().putBoolean("TCARD_APPROVAL_MODE", !"N".equals(otherValues.get("TCARD_APPROVAL_MODE")));
            }
            // The meaning is inverted: "N" stores true, and any other value or a missing key
            // stores false.
            if (otherValues.containsKey("AVAILABILITY_REQUEST") && "N".equals(otherValues.get("AVAILABILITY_REQUEST"))) {
                TempDataStore.getInstance().putBoolean("AVAILABILITY_REQUEST", true);
            } else {
                TempDataStore.getInstance().putBoolean("AVAILABILITY_REQUEST", false);
            }
            if (otherValues.containsKey("ENABLE_MOBILE_GEOFENCING") && "Y".equals(otherValues.get("ENABLE_MOBILE_GEOFENCING"))) {
                TempDataStore.getInstance().putBoolean("ENABLE_MOBILE_GEOFENCING", true);
            } else {
                TempDataStore.getInstance().putBoolean("ENABLE_MOBILE_GEOFENCING", false);
            }
            // Every login starts as outside the store; searchStoreByLocation may set this to true
            // after a location lookup.
            TempDataStore.getInstance().putBoolean("IS_INSIDE_STORE", false);

            responseObject.remove("productFeatures");
            // Employee type labels are parsed from the JSON after productFeatures was removed.
            TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {
            }.getType(), "EMPLOYEE_TYPE_MAP", StoreManagerJsonUtils.parseEmployeeTypeLabels(responseObject.toString(), this));
            if (responseObject.has("errorCodeDescMap") && !responseObject.isNull("errorCodeDescMap")) {
                TempDataStore.getInstance().putString("ERROR_DESC_MAP", responseObject.getJSONObject("errorCodeDescMap").toString());
            }
            if (responseObject.has("unitAttrMap") && !responseObject.isNull("unitAttrMap")) {
                JSONObject unitAttrMap = responseObject.getJSONObject("unitAttrMap");
                StoreManagerJsonUtils.applyMaxTimeoffConfig(unitAttrMap);
            }

            return responseObject.toString();
        } catch (JSONException e) {
            dismissProgressDialog();
            AppLogger.error(TAG, e);
        }
        return null;
    }

    /**
     * Flattens {"FUNC":{"READ":"Y"}} into {"READ^FUNC":"Y"}, with the inner key first and the
     * function name after the caret, and stores it as CONTEXT_AUTHORIZATION_FN_MAP. A function
     * whose value is not an object fails the cast and leaves nothing stored. SHOW_PROFILE_ICON is
     * true only when the key from the DISPLAY_PROFILE_IMAGE string resource maps to "Y".
     */
    private void saveAuthorizationFunctions(Map<String, Object> authFunctionMap) {
        try {
            Map<String, Object> finalFunctionMap = new HashMap<>();
            for (Map.Entry<String, Object> entry : authFunctionMap.entrySet()) {
                Map<String, Object> functionMap = (Map<String, Object>) entry.getValue();
                Set<String> players = functionMap.keySet();
                for (String hits : players) {
                    if (hits instanceof String) {
                        finalFunctionMap.put(hits + "^" + entry.getKey(), functionMap.get(hits));
                    }
                }
            }
            TempDataStore.getInstance().putObject(new TypeToken<Map<String, String>>() {
            }.getType(), "CONTEXT_AUTHORIZATION_FN_MAP", finalFunctionMap);
            if (!CommonUtils.isMapEmpty(finalFunctionMap) && "Y".equals(finalFunctionMap.get(getString(R.string.DISPLAY_PROFILE_IMAGE)))) {
                GlobalData.getInstance().setBoolean("SHOW_PROFILE_ICON", true);
            } else {
                GlobalData.getInstance().setBoolean("SHOW_PROFILE_ICON", false);
            }

        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Shows a title and message with one button; on tablets, as told by the isTab boolean
     * resource, it uses a platform AlertDialog, and on phones AlertDialogHelper. Either button
     * continues the login without the string-resource fetch.
     */
    public void showMessageDialog(String title, String message) {
        if (this.getResources().getBoolean(R.bool.isTab)) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle(title);
            alertDialog.setMessage(message);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.R_1000000000527), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (preferences.getBoolean("INTEGRATE_MYWORK", false)) {
                        integrateMyWork();
                    } else {
                        openGeoLocationOrLanding();
                    }

                }
            });
            alertDialog.show();
        } else {
            final AlertDialogHelper helper = new AlertDialogHelper(this);
            helper.setTitle(title);
            helper.setMessage(message);
            helper.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.R_1000000000521), new AlertDialogHelper.ButtonClickListener() {
                @Override
                public void onButtonClick(int buttonId) {
                    if (preferences.getBoolean("INTEGRATE_MYWORK", false)) {
                        integrateMyWork();
                    } else {
                        openGeoLocationOrLanding();
                    }
                }
            });
        }
    }

    @Override
    public void onLoginFailed(String loginFailure, boolean hasMessage) {
        try {
            if (CommonUtils.isNullOrBlank(loginFailure) || !hasMessage) {
                hideLoader("");
                showErrorAndContinue(this.getString(R.string.R_1000000000263));
            } else {
                JSONObject response = new JSONObject(loginFailure);
                hideLoader("");
                showErrorAndContinue(response.getString("message"));
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Recursive copy in which nested JSONObjects become maps and every other value, including
     * JSONArray and JSONObject.NULL, is stored as is. On an error it returns the entries copied so
     * far.
     */
    public static Map<String, Object> jsonToMap(JSONObject json) {
        Map<String, Object> retMap = new HashMap<String, Object>();
        try {
            Iterator<String> keysIter = json.keys();
            while (keysIter.hasNext()) {
                String key = keysIter.next();
                Object value = json.get(key);
                if (value instanceof JSONObject) {
                    value = jsonToMap((JSONObject) value);
                }
                retMap.put(key, value);
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
        return retMap;
    }

    /**
     * A blank URL is never a server page; otherwise the page must share the stored server URL's
     * origin.
     */
    private boolean isServerPage(String pageUrl) {
        if (CommonUtils.isNullOrBlank(pageUrl)) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        return hasSameOrigin(page, UrlSettings.getServerUrl(this)) || hasSameOrigin(page, UrlSettings.getServerUrl(this));
    }

    /**
     * Compares host and scheme ignoring case, and port exactly. A URL with no port gives -1, so a
     * page with an explicit default port does not match a base without one.
     */
    private boolean hasSameOrigin(Uri page, String baseUrl) {
        if (CommonUtils.isNullOrBlank(baseUrl)) {
            return false;
        }
        Uri base = Uri.parse(baseUrl);
        return base.getHost() != null && base.getHost().equalsIgnoreCase(page.getHost())
                && base.getScheme() != null && base.getScheme().equalsIgnoreCase(page.getScheme())
                && base.getPort() == page.getPort();
    }

    private class LoginJsInterface {

        /**
         * Receives the page HTML, strips the tags, and when a same-origin page holds a bare JSON
         * object, reads status, message and token. FAILURE sends message 1; SUCCESS with a
         * non-empty token resets the store, saves the token and locale, and starts push
         * registration or product-URL loading before sending message 999. Any other page sends
         * message 0.
         */
        @JavascriptInterface
        public void getAuthResponse(String contents) {
            try {
                Date d = new Date();
                AppLogger.info("Response Time", "Login button click: " + GeneralUtils.formatTimestamp(d));
                // Html.fromHtml drops the markup, so a page that only shows a JSON body yields
                // text starting with "{".
                CharSequence charSequence = Html.fromHtml(contents);
                String pageText = String.valueOf(charSequence);
                if (isServerPage(currentPageUrl) && !CommonUtils.isNullOrBlank(contents) && (!pageText.contains("<html>") && pageText.startsWith("{"))) {
                    // Set before the handler message is sent so the handler's trailing flip resets
                    // it to false and skips showing the WebView for messages 1 and 999.
                    pageLoading = true;
                    JSONObject jsonObject = new JSONObject(pageText);
                    RSMKernelLoginData kernelLoginData = new RSMKernelLoginData();
                    kernelLoginData.setMessage(jsonObject.getString("message"));
                    kernelLoginData.setStatus(jsonObject.getString("status"));
                    if (kernelLoginData.getStatus().equals("FAILURE")) {
                        errorMessage = kernelLoginData.getMessage();
                        handler.sendEmptyMessage(1);
                    } else {
                        // expiresOn and authToken are required on non-FAILURE replies; a missing
                        // one throws into the catch, and no handler message is sent.
                        kernelLoginData.setExpiresOn(jsonObject.getString("expiresOn"));
                        kernelLoginData.setToken(jsonObject.getString("authToken"));
                        if (jsonObject.has("localeCode")) {
                            kernelLoginData.setLocaleCode(jsonObject.getString("localeCode"));
                        }
                        if (kernelLoginData.getStatus().equals("SUCCESS") && !kernelLoginData.getToken().equals("")) {
                            // Clearing the store drops every value from the earlier session, so
                            // the permission flag and token are written again right after.
                            TempDataStore.getInstance().clear();
                            int permissionCheck = ContextCompat.checkSelfPermission(RSMLoginActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            TempDataStore.getInstance().putBoolean("HAS_STORAGE_PERMISSION", permissionCheck == PackageManager.PERMISSION_GRANTED);
                            TempDataStore.getInstance().putString("AUTH_TOKEN", kernelLoginData.getToken());
                            d = new Date();
                            RSMLoginActivity.this.showProgress(RSMLoginActivity.this);
                            AppLogger.info("Response Time", "Got authToken : " + GeneralUtils.formatTimestamp(d));
                            // Both branches apply the server's locale code in the same way
                            // whenever localeCode is present.
                            if (jsonObject.has("localeCode")) {
                                if (!CommonUtils.isNullOrBlank(kernelLoginData.getLocaleCode()) && AppUtils.getDefaultLang(RSMLoginActivity.this).equals(kernelLoginData.getLocaleCode())) {
                                    AppUtils.setDefaultLang(RSMLoginActivity.this, kernelLoginData.getLocaleCode());
                                    AppUtils.setLanguage(RSMLoginActivity.this, kernelLoginData.getLocaleCode());
                                    GlobalData.getInstance().setBoolean("51", false);
                                } else {
                                    AppUtils.setDefaultLang(RSMLoginActivity.this, kernelLoginData.getLocaleCode());
                                    AppUtils.setLanguage(RSMLoginActivity.this, kernelLoginData.getLocaleCode());
                                    GlobalData.getInstance().setBoolean("51", false);
                                }
                            }
                            preferences.edit().putString("SELECTED_LANG_CODE", kernelLoginData.getLocaleCode()).apply();
                            TempDataStore.getInstance().putString("SELECTED_LANG_CODE", kernelLoginData.getLocaleCode());
                            RSMRegisterPushNotificationData registerPushNotificationData = new RSMRegisterPushNotificationData();
                            if (!CommonUtils.isNullOrBlank(preferences.getString("REGISTRATION_ID", ""))) {
                                registerPushNotificationData.setREGISTRATION_ID(preferences.getString("REGISTRATION_ID", ""));
                            }
                            registerPushNotificationData.setAppVersion(appVersion);
                            registerPushNotificationData.setPkgName(packageName);
                            deviceType = CommonUtils.isTablet(RSMLoginActivity.this) ? RSMLoginActivity.this.getString(R.string.TABLET) : RSMLoginActivity.this.getString(R.string.PHONE);
                            // Goes straight to push registration only when settings were not saved
                            // again and this is not a first login; otherwise product URLs are
                            // loaded first, and onProductUrlsLoaded registers for push afterwards.
                            if (!UrlSettings.isSettingsSavedAgain(RSMLoginActivity.this) && !firstTimeLogin) {
                                loginPresenter.registerPushNotification(deviceType,registerPushNotificationData,RSMLoginActivity.this);
                            } else{
                                loginPresenter.loadProductUrls(TempDataStore.getInstance().getString("AUTH_TOKEN"));
                            }
                            handler.sendEmptyMessage(999);
                        } else {
                            pageLoading = false;
                            handler.sendEmptyMessage(0);
                        }
                    }
                } else {
                    pageLoading = false;
                    handler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
                AppLogger.error(TAG, e);
            }
        }

    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (!CommonUtils.isNullOrBlank(errorMessage)) {
                    // Setting the flag true before the trailing flip leaves it false afterwards
                    // and keeps the reloaded page from being shown by this message.
                    pageLoading = true;
                    loadLoginPage();
                    showMessage(getString(R.string.R_1000000000114), errorMessage);
                } else {
                    showMessage(getString(R.string.R_1000000000114), getString(R.string.R_1000000000148));
                }
                errorMessage = "";
                dismissProgressDialog();
            } else if (msg.what == 999) {
                mWebViewLogin.setVisibility(View.GONE);
            }

            if (pageLoading) {
                pageLoading = false;
            } else {
                pageLoading = true;
                mWebViewLogin.setVisibility(View.VISIBLE);
                dismissProgressDialog();
            }
        }
    };

    @Override
    public void onProductUrlsLoaded(RSMProductUrlListData productUrlListData) {
        try {
            if (productUrlListData != null && !CommonUtils.isCollectionEmpty(productUrlListData.getData())) {
                for (int i = 0; i < productUrlListData.getData().size(); i++) {
                    String smallChars = productUrlListData.getData().get(i).getProductId();
                    switch (smallChars) {
                        case "RWS":
                            UrlSettings.setServerUrl(this,productUrlListData.getData().get(i).getBaseUrl());
                            break;
                        case "RSP":
                            // Only this line sets the flag true; integrateMyWork sets it back to
                            // false only when its login fails.
                            preferences.edit().putBoolean("INTEGRATE_MYWORK", true).apply();
                            UrlSettings.setMyWorkUrl(this,productUrlListData.getData().get(i).getBaseUrl());
                            break;
                        case "RTA":
                            UrlSettings.setRtaUrl(this,productUrlListData.getData().get(i).getBaseUrl());
                            break;
                        case "ESS":
                            UrlSettings.setEssUrl(this,productUrlListData.getData().get(i).getBaseUrl());
                            break;
                        case "RTM":
                            UrlSettings.setRtmUrl(this,productUrlListData.getData().get(i).getBaseUrl());
                            break;
                        case "KPI":
                            UrlSettings.setKpiUrl(this,productUrlListData.getData().get(i).getBaseUrl());
                            break;
                    }
                }
            }
            RSMRegisterPushNotificationData registerPushNotificationData = new RSMRegisterPushNotificationData();
            if (!CommonUtils.isNullOrBlank(preferences.getString("REGISTRATION_ID", ""))) {
                registerPushNotificationData.setREGISTRATION_ID(preferences.getString("REGISTRATION_ID", ""));
            }
            registerPushNotificationData.setAppVersion(appVersion);
            registerPushNotificationData.setPkgName(packageName);
            deviceType = CommonUtils.isTablet(RSMLoginActivity.this) ? RSMLoginActivity.this.getString(R.string.TABLET) : RSMLoginActivity.this.getString(R.string.PHONE);
            loginPresenter.registerPushNotification(deviceType,registerPushNotificationData,RSMLoginActivity.this);
            UrlSettings.setSettingsSavedAgain(RSMLoginActivity.this, false);
        } catch (Exception e) {
            hideLoader("");
            AppLogger.error(TAG, e);
        }
    }

    private void integrateMyWork() {
        // Logs into the work product with AUTH_TOKEN on a background executor; a failure shows a
        // toast and turns INTEGRATE_MYWORK off for later logins, and both outcomes still open the
        // geofence or landing screen.
        BaseAsyncTask<Void, Void, Boolean> taskIntegrateMyWork = new BaseAsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                RSPLoginManager rspLoginManager = new RSPLoginManager(RSMLoginActivity.this);
                return rspLoginManager.loginWithAuthToken(TempDataStore.getInstance().getString("AUTH_TOKEN"));
            }

            @Override
            protected void onPostExecute(Boolean result) {
                super.onPostExecute(result);
                if (result) {
                    openGeoLocationOrLanding();
                } else {
                    Toast.makeText(RSMLoginActivity.this, "Error while initiating MyWork", Toast.LENGTH_LONG).show();
                    preferences.edit().putBoolean("INTEGRATE_MYWORK", false).apply();
                    openGeoLocationOrLanding();
                }
            }
        };
        taskIntegrateMyWork.executeOnExecutor(BaseAsyncTask.DEFAULT_EXECUTOR);

    }

    /**
     * With mobile geofencing on, starts the location screen under request code 9999, which
     * onActivityResult handles; otherwise opens the landing screen and leaves this activity
     * running.
     */
    public void openGeoLocationOrLanding() {
        try {
            if (TempDataStore.getInstance().getBoolean("ENABLE_MOBILE_GEOFENCING")) {
                Intent intent = new Intent(RSMLoginActivity.this, RSMGeoLocationActivity.class);
                startActivityForResult(intent, 9999);
            } else {
                startActivity(new Intent(this, RSMLandingActivity.class));
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Shows the error and starts the logout chain with no URL, so nothing extra opens in a browser
     * afterwards.
     */
    public void showErrorAndContinue(String message) {
        showMessage(this.getString(R.string.R_1000000000114), message);
        logoutAndOpenUrl("");
    }

    /**
     * Error alert whose only button starts logout, so the geofence, profile and OS-version checks
     * end the session once the user acknowledges them.
     */
    public void showAlertMessage(String message) {
        try {
            if (this.getResources().getBoolean(R.bool.isTab)) {
                AlertDialog alertDialog = new AlertDialog.Builder(RSMLoginActivity.this).create();
                alertDialog.setTitle(RSMLoginActivity.this.getString(R.string.R_1000000000114));
                alertDialog.setMessage(message);
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.R_1000000000527), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        logoutAndOpenUrl("");
                    }
                });
                alertDialog.show();
            } else {
                final AlertDialogHelper helper = new AlertDialogHelper(RSMLoginActivity.this);
                helper.setTitle(RSMLoginActivity.this.getString(R.string.R_1000000000114));
                helper.setMessage(message);
                helper.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.R_1000000000527), new AlertDialogHelper.ButtonClickListener() {
                    @Override
                    public void onButtonClick(int buttonId) {
                        helper.dismiss();
                        logoutAndOpenUrl("");
                    }
                });
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    public void onBackPressed() {
        // A second press within the two-second window performs the normal back action; a first
        // press only shows a toast and opens the window.
        if (backPressedOnce) {
            super.onBackPressed();
            return;
        }
        this.backPressedOnce = true;
        Toast.makeText(this, getResources().getString(R.string.R_1000000000528), Toast.LENGTH_SHORT)
                .show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);

    }

    @Override
    protected void onDestroy() {
        // Clears the WebView's history and children before destroy, then drops the field so later
        // code sees null.
        super.onDestroy();
        if (mWebViewLogin != null) {
            mWebViewLogin.setTag(null);
            mWebViewLogin.clearHistory();
            mWebViewLogin.removeAllViews();
            mWebViewLogin.clearView();
            mWebViewLogin.destroy();
            mWebViewLogin = null;
        }
    }

    /**
     * Starts the logout chain: unregister the device, fall back to removing it on a network
     * failure, then invalidate the session and open the logout screen. A non-empty URL opens in a
     * browser at the end.
     */
    private void logoutAndOpenUrl(final String trackerUrl) {
        unregisterDeviceAndLogout(trackerUrl);
    }

    /**
     * Sends USER_ID, the MGR string, the device type and any saved registration id. When
     * RemoteApi.handleResponse returns false, logout completes; otherwise only the loader is
     * hidden. A network failure tries removeDevice instead.
     */
    private void unregisterDeviceAndLogout(final String trackerUrl) {
        try {
            final String DEVICE_TYPE = CommonUtils.isTablet(this) ? this.getString(R.string.TABLET) : this.getString(R.string.PHONE);
            RSMRegisterPushNotificationData registerPushNotificationData = new RSMRegisterPushNotificationData();
            // A local preferences instance is read here; the field of the same name is not used in
            // this method.
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            if (!CommonUtils.isNullOrBlank(preferences.getString("REGISTRATION_ID", ""))) {
                registerPushNotificationData.setREGISTRATION_ID(preferences.getString("REGISTRATION_ID", ""));
            }
            DeviceApiService service = RemoteApi.createService(DeviceApiService.class, UrlSettings.getServerUrl(this), this);
            Call<JsonObject> unregisterResponse = service.unregisterDevice(TempDataStore.getInstance().getString("USER_ID"), this.getString(R.string.MGR), DEVICE_TYPE, registerPushNotificationData);
            unregisterResponse.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (!RemoteApi.handleResponse(RSMLoginActivity.this, response, new boolean[]{true})) {
                        completeLogout(trackerUrl);
                    } else {
                        hideLoader("");
                    }


                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    AppLogger.warn(TAG,t.getMessage());
                    notifyLogoutRequest(trackerUrl);
                    hideLoader("");
                }
            });
        } catch (Exception e) {
            hideLoader("");
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Second attempt after unregisterDevice fails on the network: it calls removeDevice, and
     * completes logout on a false handleResponse or on another network failure.
     */
    private void notifyLogoutRequest(final String trackerUrl) {
        try {
            final String DEVICE_TYPE = CommonUtils.isTablet(this) ? this.getString(R.string.TABLET) : this.getString(R.string.PHONE);
            DeviceApiService service = RemoteApi.createService(DeviceApiService.class, UrlSettings.getServerUrl(this), this);
            Call<JsonObject> unregisterResponse = service.removeDevice(TempDataStore.getInstance().getString("USER_ID"), this.getString(R.string.MGR), DEVICE_TYPE);
            unregisterResponse.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    if (!RemoteApi.handleResponse(RSMLoginActivity.this, response, new boolean[]{true})) {
                        completeLogout(trackerUrl);
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    AppLogger.warn(TAG,t.getMessage());
                    completeLogout(trackerUrl);
                }
            });
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Clears the cache and invalidates the session for AUTH_TOKEN, which is read when the call is
     * built, before the response clears the store. A response resets the stored state, removes the
     * work product's WebKit cookies when isProductExist(512) holds, and opens
     * LogoutReceiverActivity, then the URL if one was given. A failure clears the same state but
     * navigates nowhere.
     */
    private void completeLogout(final String trackerUrl) {
        try {
            new CacheCleaner(RSMLoginActivity.this).clearCache();
            DeviceApiService deviceApiService = RemoteApi.createService(DeviceApiService.class, UrlSettings.getServerUrl(this), this);
            final Call<JsonObject> logoutResponse = deviceApiService.invalidateSession(TempDataStore.getInstance().getString("AUTH_TOKEN"));
            logoutResponse.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        // Clears TempDataStore, calls initJobManager on the application, and
                        // clears saved filter preferences before leaving the screen.
                        TempDataStore.getInstance().clear();
                        app.initJobManager();
                        GeneralUtils.clearFilterPrefs(RSMLoginActivity.this);
                        dismissProgressDialog();
                        try {
                            if(new UrlUtils(RSMLoginActivity.this).isProductExist(512)) {
                                RSPCookieStore.Companion.getInstance(RSMLoginActivity.this).removeWebKitDomainCookies(new URI(new UrlUtils(RSMLoginActivity.this).getUrl(Urls.MY_WORK,false)));
                            } }catch (URISyntaxException exception){
                            AppLogger.warn(TAG,exception+"");
                        }
                        Intent logoutIntent = new Intent(RSMLoginActivity.this, LogoutReceiverActivity.class);
                        logoutIntent.setAction("IS_LOGOUT");
                        logoutIntent.putExtra("AUTO_LOGOUT", DateFormats.defaultEnabled);
                        // CLEAR_TOP with NEW_TASK starts LogoutReceiverActivity on a fresh task
                        // stack above any existing instance.
                        logoutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        logoutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(logoutIntent);
                        if (!RfxStringUtils.isNullOrEmpty(trackerUrl)) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(trackerUrl));
                            startActivity(browserIntent);
                        }
                    } catch (Exception e) {
                        hideLoader("");
                        AppLogger.error(TAG, e);
                    }finally {
                        // Runs even after an error, so RemoteApi's cookieManager reference is
                        // always dropped once a response arrives.
                        RemoteApi.cookieManager=null;
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    TempDataStore.getInstance().clear();
                    app.initJobManager();
                    GeneralUtils.clearFilterPrefs(RSMLoginActivity.this);
                    dismissProgressDialog();
                }
            });
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Location location = null;
        try {
            Map<String, String> searchParams = new HashMap<>();
            if (requestCode == 9999) {
                if (resultCode == RESULT_CANCELED) {
                    if (data != null && data.getExtras() != null) {
                        if (data.getExtras().containsKey("LOCATION")) {
                            location = data.getExtras().getParcelable("LOCATION");
                        }
                        if (location != null) {
                            searchParams.put("latitude", String.valueOf(location.getLatitude()));
                            searchParams.put("longitude", String.valueOf(location.getLongitude()));
                            searchStoreByLocation(searchParams);
                        } else {
                            showErrorAndReset(getString(R.string.R_1000000004171));
                        }
                    }
                } else if (resultCode == RESULT_FIRST_USER) {
                    showErrorAndReset(getString(R.string.R_1000000004170));
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Searches stores by latitude and longitude; a 200 reply sets IS_INSIDE_STORE by whether a
     * non-blank storeId came back and then runs the geofence check. Any other code or a network
     * failure shows an error and resets the login.
     */
    public void searchStoreByLocation(Map<String, String> searchParams) {
        try {
            LoginApi loginApi = RemoteApi.createService(LoginApi.class, UrlSettings.getServerUrl(this), this);
            Call<RSMStoreSearchData> resultCallback = loginApi.searchStores(searchParams);
            resultCallback.enqueue(new Callback<RSMStoreSearchData>() {
                @Override
                public void onResponse(Call<RSMStoreSearchData> call, Response<RSMStoreSearchData> response) {
                    if (response.code() == 200) {
                        if (response.body() != null && !CommonUtils.isNullOrBlank(response.body().getStoreId())) {
                            TempDataStore.getInstance().putBoolean("IS_INSIDE_STORE", true);
                        } else {
                            TempDataStore.getInstance().putBoolean("IS_INSIDE_STORE", false);
                        }
                        checkGeofenceAndProceed();
                    } else {
                        showErrorAndReset(getString(R.string.R_1000000004173));
                    }
                }

                @Override
                public void onFailure(Call<RSMStoreSearchData> call, Throwable t) {
                    showErrorAndReset(getString(R.string.R_1000000004173));
                    AppLogger.warn(TAG,t.getMessage());
                }

            });
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Inside a store goes straight to landing and finishes. Outside, GEOFENCE_OPTIONS decides: an
     * empty list, or a blank description met before any non-"S" value, gives the profile mismatch
     * message. Any non-"S" value allows landing, and all "S" blocks the user. Example: ["S","S"]
     * blocks, while ["S","W"] lands.
     */
    private void checkGeofenceAndProceed() {
        try {
            if (!TempDataStore.getInstance().getBoolean("IS_INSIDE_STORE")) {
                boolean geofenceValidationMessage = true;
                Type type = new com.google.common.reflect.TypeToken<List<RSMCodeValueData>>() {}.getType();
                ArrayList<RSMCodeValueData> geofenceOptions = (ArrayList<RSMCodeValueData>) TempDataStore.getInstance().getObject(type, "GEOFENCE_OPTIONS");
                if (!CommonUtils.isCollectionEmpty(geofenceOptions)) {
                    for (RSMCodeValueData data : geofenceOptions) {
                        if (CommonUtils.isNullOrBlank(data.getCodeDescription())) {
                            showProfileMismatchMessage();
                            return;
                        } else if (!"S".equals(data.getCodeDescription())) {
                            geofenceValidationMessage = false;
                            break;
                        }
                    }
                    if (geofenceValidationMessage) {
                        showAlertMessage(getString(R.string.R_1000000004168));
                        // After a block, cookies are removed and LOGIN_CONTEXT_DATA is emptied, so
                        // no session data stays behind while the alert's logout runs.
                        clearSessionCookies();
                        TempDataStore.getInstance().putObject(new TypeToken<String>() {}.getType(), "LOGIN_CONTEXT_DATA", "");
                    } else {
                        startActivity(new Intent(this, RSMLandingActivity.class));
                        this.finish();
                    }

                } else {
                    showProfileMismatchMessage();
                }
            } else {
                startActivity(new Intent(this, RSMLandingActivity.class));
                this.finish();
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }

    /**
     * Formats the mismatch text with PRIMARY_PROFILE_ID as argument {0} using the default locale,
     * shows it through the logout alert, and clears cookies and the stored context.
     */
    private  void showProfileMismatchMessage(){
        try{
            MessageFormat messageFormat = new MessageFormat( getResources().getString(R.string.R_1000000004169), Locale.getDefault() );
            Object[] msgObjects = { TempDataStore.getInstance().getString("PRIMARY_PROFILE_ID") };
            String message = messageFormat.format(msgObjects);
            showAlertMessage(message);
            clearSessionCookies();
            TempDataStore.getInstance().putObject(new TypeToken<String>() {}.getType(), "LOGIN_CONTEXT_DATA", "");
        }catch(Exception e){
            AppLogger.error(TAG,e);
        }
    }

    /**
     * Shared by the location and search error paths: shows the alert, whose button logs out, then
     * removes cookies and empties LOGIN_CONTEXT_DATA.
     */
    private void showErrorAndReset(String message) {
        try {
            showAlertMessage(message);
            clearSessionCookies();
            TempDataStore.getInstance().putObject(new TypeToken<String>() {}.getType(), "LOGIN_CONTEXT_DATA", "");
        } catch (Exception e) {
            AppLogger.error(TAG, e);
        }
    }
}

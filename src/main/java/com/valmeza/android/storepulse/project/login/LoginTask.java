/*
 * Runs a user login off the main thread, then loads the session data the app needs and steers the
 * UI by an integer result code. doLogin clears global and cached state, validates the credentials
 * through the authentication service unless a ValidateResp was supplied, stores the token and user
 * id, and then calls a fixed sequence of RSPLoginManager loaders ending with a geofence check. It
 * returns -1 for network or unexpected errors, 1 for a shown error message, 2 for the geofence
 * map, 4 for disabled GPS, 5 for a failed setup load and 0 for success. handleResult, reached
 * through onPostExecute on the UI thread, dismisses the progress dialog and then shows a dialog or
 * navigates for that code. The inProgress flag, set in onPreExecute and cleared in handleResult,
 * lets showProgress reopen the progress dialog only while the task runs.
 */
package com.valmeza.android.storepulse.project.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.valmeza.android.components.ValmezaApplication;
import com.valmeza.android.components.activities.BaseActivity;
import com.valmeza.android.components.activities.LogoutActivity;
import com.valmeza.android.components.activities.MapsActivity;
import com.valmeza.android.components.activities.SwitchUnitActivity;
import com.valmeza.android.components.activities.WebLoginActivity;
import com.valmeza.android.components.dataservices.RSPAuthenticationService;
import com.valmeza.android.reflexisutils.datamanager.SecuredSharedPreferences;
import com.valmeza.android.storepulse.data.GlobalData;
import com.valmeza.android.storepulse.model.login.LoginResponse;
import com.valmeza.android.storepulse.model.login.MenuPermission;
import com.valmeza.android.storepulse.model.login.UserSession;
import com.valmeza.android.storepulse.model.login.ValidateResp;
import com.valmeza.android.storepulse.model.userhierarchy.OrgUnit;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.dates.helpers.DateRangeHelper;
import com.valmeza.android.storepulse.project.feedpanel.PriorityIconLoader;
import com.valmeza.android.storepulse.project.navigation.NavigationHelper;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.Constants;
import com.reflexisinc.reflexissm41.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.RequestInterceptor;
import retrofit.RetrofitError;

public class LoginTask extends AsyncTask<String, Void, Integer> {

    private static final String TAG = "e";
    private final String clientId = "10005001";
    private final String source = "RFLX";
    private final String appName = "RFLX";
    private boolean inProgress;
    /**
     * When set by the second constructor, doLogin skips the server validation call and uses this
     * response directly.
     */
    private ValidateResp validateResp;
    private Context context;
    /**
     * Read by the request interceptor at the moment each request is sent, and handed to
     * fetchUserData, so every entry present at that time is attached as an HTTP header.
     */
    private HashMap<String, String> headers;
    /**
     * Extra query values sent with validateUser; a different map from the varargs parameter of
     * doLogin, which carries the user name and password.
     */
    private HashMap<String, String> params;
    private RSPLoginManager sessionManager;
    /**
     * Filled by whichever step fails and shown to the user by handleResult for result code 1.
     */
    private String errorMessage;
    private LoginListener listener;

    public LoginTask(Context context) {
        sessionManager = new RSPLoginManager(context);
        this.context = context;
        params = new HashMap<>();
        headers = new HashMap<>();
        params.put("loginType", "");
    }

    /**
     * Used when validation already happened elsewhere, so doLogin starts at the status check
     * instead of calling validateUser.
     */
    public LoginTask(Context context, ValidateResp response) {
        this(context);
        validateResp = response;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Every BaseActivity except WebLoginActivity shows a progress dialog; the same exclusion
        // applies in showProgress and handleResult, so a WebLoginActivity never gets one opened or
        // dismissed here.
        if (context instanceof BaseActivity && !(context instanceof WebLoginActivity))
            ((BaseActivity) context).showProgressDialog("");
        inProgress = true;
    }

    @Override
    protected Integer doInBackground(String... params) {
        return doLogin(params);
    }

    /**
     * Expects params[0] as the user name and params[1] as the password; fewer than two values
     * makes the array reads throw before the try blocks, so the task fails instead of returning a
     * code.
     */
    protected Integer doLogin(String... params) {
        RSPAuthenticationService service = ApiClient.createService(context, RSPAuthenticationService.class, ValidateResp.class, AppUtils.getServerUrl(context),
                new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        for (Map.Entry<String, String> header : headers.entrySet()) {
                            request.addHeader(header.getKey(), header.getValue());
                        }
                    }
                });

        SharedPreferences loginPrefs = SecuredSharedPreferences.getPrefs(context, UserSession.LOGIN_PREFERENCES);
        SharedPreferences mwconfigSharedPreferences = SecuredSharedPreferences.getPrefs(context, context.getString(R.string.mwconfig_SharedPreference));
        SharedPreferences menuPrefs = SecuredSharedPreferences.getPrefs(context, MenuPermission.TEMP_USER_PERM_KEY);

        final String userName = params[0];
        final String password = params[1];
        // Resets cached icons, navigation, global data, menu permissions and the application flags
        // before any network call, so nothing from a previous session survives even when this
        // login fails.
        PriorityIconLoader.reset();
        NavigationHelper.reset(context);
        // Keep the favourite service panel across the data reset
        String servicePanelId = GlobalData.getInstance().getString("107");
        GlobalData.getInstance().clearData();
        if (!TextUtils.isEmpty(servicePanelId))
            GlobalData.getInstance().setString("107", servicePanelId);
        // Set after clearData so the server URL is not wiped by the reset just above.
        GlobalData.getInstance().setString("106", AppUtils.getServerUrl(context));
        AppLogger.info(TAG, "Logging in the user");
        menuPrefs.edit().clear().apply();
        ValmezaApplication.isInitialized = false;
        ValmezaApplication.isRunning = false;
        try {
            // A network failure here is logged and leaves validateResp null, which the next check
            // turns into a code.
            if (validateResp == null) {
                try {
                    publishProgress();
                    validateResp = service.validateUser(userName, password, AppUtils.getDomainKey(context), this.params);
                    publishProgress();
                } catch (RetrofitError e) {
                    AppLogger.logException(TAG, e);
                }
            }
            if (validateResp == null) {
                errorMessage = context.getString(R.string.ART_ERROR);
                // No response with a network available means the server could not be reached or
                // answered badly, so the error dialog is shown (1); with no network the result is
                // -1, which shows no message and only dismisses the listener's loading state.
                return AppUtils.isNetworkAvailable(context) ? 1 : -1;
            }
            // A null status here throws, and the outer catch turns it into -1.
            if (validateResp.getStatus().equals(Constants.STATUS_OK)) {
                AppLogger.debug(TAG, "mValidateResp STATUS_OK");
                LoginResponse loginResponse = validateResp.getResponse();
                // The auth token and user id are written before any loader runs, because the
                // loaders below run in the session this login has just opened.
                SharedPreferences.Editor edit = loginPrefs.edit();
                edit.putString(context.getString(R.string.mwconfig_mw_authToken), loginResponse.getAuthToken());
                edit.putString(context.getString(R.string.mwconfig_MW_UserId), userName);
                edit.apply();
                AppUtils.saveDomainId(context, loginResponse.getDomainId());
                GlobalData.getInstance().setString("18", userName);
                GlobalData.getInstance().setString("19", password);
                sessionManager.loadProviderList();
                sessionManager.syncPriorityCookies();
                SharedPreferences.Editor mwconfigEdit = mwconfigSharedPreferences.edit();
                mwconfigEdit.putString(context.getString(R.string.mwconfig_MW_UserId), userName);
                mwconfigEdit.apply();
            } else {
                AppLogger.debug(TAG, "mValidateResp STATUS ERR from server");
                // Prefers the server's own message and falls back to the generic error text when
                // the server sent none.
                if (!AppUtils.isEmptyOrNull(validateResp.getResponseString())) {
                    errorMessage = validateResp.getResponseString();
                } else {
                    errorMessage = context.getString(R.string.ART_ERROR);
                }
                return 1;
            }
        } catch (Exception ex) {
            AppLogger.logException(TAG, ex);
            return -1;
        }
        try {
            // A non-empty string returned here is the error to show; an empty or null one means
            // the user data loaded and the sequence goes on.
            errorMessage = sessionManager.fetchUserData(headers);
            if (!TextUtils.isEmpty(errorMessage))
                return 1;
            // The unit id is stored only after fetchUserData, so it reflects the user data just
            // loaded.
            GlobalData.getInstance().setString("5", AppUtils.getUnitId());
            publishProgress();
            sessionManager.loadResourceBundle();
            // A false result stops the login with code 5, which handleResult shows as a version
            // error.
            if (!sessionManager.loadPulseSetup()) {
                return 5;
            }
            sessionManager.loadUserHierarchy(true);
            sessionManager.loadUserPerspective();

            sessionManager.loadOrgService();
            publishProgress();

            // Failures in these two loaders are logged and tolerated; an exception from any other
            // loader in this block ends the login with -1.
            try {
                sessionManager.loadProjectTypes();
                sessionManager.loadMessageType();
            } catch (Exception ex) {
                AppLogger.logException(TAG, ex);
            }

            publishProgress();
            sessionManager.loadPanelList();
            sessionManager.loadSystemSettings();
            publishProgress();
            sessionManager.loadActionTypes();
            publishProgress();
            sessionManager.loadOrgDetails();
            publishProgress();
            sessionManager.loadWalkTags();
            publishProgress();
            new DateRangeHelper().init(context, null);

            // The final step: a non-empty result is a code word or message rather than a success,
            // so it decides between 2, 4 and 1.
            errorMessage = sessionManager.checkGeoFence(context, AppUtils.getUnitId(), true);
            if (!TextUtils.isEmpty(errorMessage)) {
                // For example, SHOW_GEOFENCE_MAP gives 2, "ENABLE_GPS" gives 4, and any other text
                // is shown as an error with 1.
                if (errorMessage.equals(Constants.SHOW_GEOFENCE_MAP))
                    return 2;
                else if (errorMessage.equals("ENABLE_GPS")) {
                    return 4;
                }
                return 1;
            }
        } catch (Exception ex) {
            AppLogger.logException(TAG, ex);
            return -1;
        }
        AppLogger.debug(TAG, "Login Successful");
        return 0;
    }

    @Override
    protected void onProgressUpdate(Void... progress) {
        // Each publishProgress call in doLogin lands here on the UI thread, reopening the dialog
        // if it was closed during the login.
        this.showProgress(progress);
    }

    public boolean isInProgress() {
        return inProgress;
    }

    @Override
    protected void onPostExecute(Integer result) {
        this.handleResult(result);
    }

    /**
     * Split out from onPostExecute so the result handling can be called or overridden directly; it
     * always clears inProgress first so later progress updates no longer reopen the dialog.
     */
    protected void handleResult(Integer result) {
        super.onPostExecute(result);
        inProgress = false;
        if (context instanceof BaseActivity && !(context instanceof WebLoginActivity))
            ((BaseActivity) context).dismissProgressDialog();
        switch (result) {
            case -1:
                if (listener != null)
                    listener.dismissLoading();
                AppLogger.debug(TAG, "Network Error");
                break;
            case 1:
                if (listener != null) listener.dismissLoading();
                AppUtils.showConfirmDialog(context, "", errorMessage, context.getString(R.string.OK), "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            // With SSO enabled, dismissing the error closes the whole task stack;
                            // if the context is not a LogoutActivity the cast throws and is only
                            // logged.
                            Boolean isEnabled = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(context.getString(R.string.mwconfig_pref_id_SSO_ENABLE), false);
                            if (isEnabled) {
                                ((LogoutActivity) context).finishAffinity();
                            }
                        } catch (Exception ex) {
                            AppLogger.logException(TAG, ex);
                        }
                    }
                }, null, false);
                break;
            case 0:
                navigateAfterLogin(false);
                break;
            case 2:
                // Code 2 opens the map only when geofencing is enabled in PulseSettings; otherwise
                // it falls through to the landing screen like a normal success.
                navigateAfterLogin(true);
                break;
            case 3:
                // The unit list decides the dialog buttons: with no units the second button text
                // is empty and has no listener, so only Logout is offered.
                ArrayList<OrgUnit> units = (ArrayList<OrgUnit>) GlobalData.getInstance().get("10", new TypeToken<ArrayList<OrgUnit>>() {
                }.getType());
                AppUtils.showConfirmDialog(context, context.getString(R.string.INVALID_LOCATION), errorMessage.substring(1, errorMessage.length() - 1), context.getString(R.string.LOGOUT),
                        AppUtils.isEmptyList(units) ? "" : context.getString(R.string.SWITCH_UNIT), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                if (listener != null)
                                    listener.dismissLoading();
                                GlobalData.getInstance().clearData();
                            }
                        }, AppUtils.isEmptyList(units) ? null : new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Intent myIntent = new Intent(context, SwitchUnitActivity.class);
                                context.startActivity(myIntent);
                            }
                        }, false);
                break;
            case 4:
                if (listener != null)
                    listener.dismissLoading();
                AppUtils.showConfirmDialog(context, context.getString(R.string.GPS_DISABLE), context.getString(R.string.GPS_NOT_ENABLED_ERROR), context.getString(R.string.OK), context.getString(R.string.SETTINGS), null, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends the user to the system location settings so GPS can be turned on
                        // before the next login attempt.
                        Intent gps = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        context.startActivity(gps);
                    }
                }, false);
                break;
            case 5:
                if (listener != null)
                    listener.dismissLoading();

                // Both listeners are null, so the dialog only reports the error and the user stays
                // on the current screen.
                AppUtils.showConfirmDialog(context, context.getString(R.string.ERROR), context.getString(R.string.VERSION_ERROR_MSG), context.getString(R.string.OK), "", null, null, false);
                break;
            default:
                break;
        }
    }

    protected void showProgress(Void... values) {
        super.onProgressUpdate(values);
        // Reopens the dialog only while the task runs and only when the activity holds none, so
        // repeated progress updates do not stack dialogs.
        if (context != null && context instanceof BaseActivity && !(context instanceof WebLoginActivity))
            if (inProgress && ((BaseActivity) context).progressDialog == null)
                ((BaseActivity) context).showProgressDialog("");
    }

    /**
     * With showGeoFenceMap true and geofencing enabled, the map screen opens in login mode. Otherwise the
     * landing screen opens, which requires the context to be a LogoutActivity.
     */
    private void navigateAfterLogin(boolean showGeoFenceMap) {
        if (showGeoFenceMap && PulseSettings.getInstance().isGeoFenceEnabled()) {
            try {
                Intent mapsIntent = new Intent(context, MapsActivity.class);
                Bundle b = new Bundle();
                b.putBoolean("isLogin", true);
                mapsIntent.putExtras(b);
                context.startActivity(mapsIntent);
            } catch (Exception ex) {
                AppLogger.logException(TAG, ex);
            }
        } else {
            ((LogoutActivity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            NavigationHelper.openLandingScreen(context);
            ((LogoutActivity) context).onLoginComplete();
        }
    }

    /**
     * Implemented by the screen that started the login so its loading state can be cleared on
     * every failure code; success codes 0 and 2 do not call it.
     */
    public interface LoginListener {
        void dismissLoading();
    }
}

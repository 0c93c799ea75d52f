/*
 * Base activity that logs the user out and returns the app to the login screen. Logout starts
 * either from confirmLogout, whose Yes button goes through the overridden showUpgradeDialog to
 * logoutUser, or from a WaiterEvent carrying isLogout, which LogoutEventHandler turns into a
 * logoutUser call. logoutUser marks the app offline, clears shortcuts, builds the logout
 * parameters and runs a task: its pre-step opens the login screen and its background step reports
 * the logout to the server. The same class also holds the post-login steps that open the landing
 * screen and then finish this one.
 */
package com.valmeza.android.components.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.valmeza.android.components.dataservices.RSPAuthenticationService;
import com.valmeza.android.storemanager.login.RSMLoginActivity;
import com.valmeza.android.storepulse.events.WaiterEvent;
import com.valmeza.android.storepulse.network.ApiClient;
import com.valmeza.android.storepulse.project.navigation.NavigationHelper;
import com.valmeza.android.storepulse.project.logout.LogoutEventHandler;
import com.valmeza.android.storepulse.util.AppLogger;
import com.valmeza.android.storepulse.util.AppUtils;
import com.valmeza.android.storepulse.util.ShortcutHelper;
import com.valmeza.android.storepulse.util.TaskExecutors;
import com.reflexisinc.reflexissm41.R;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("Registered")
public class LogoutActivity extends BaseActivity {
    private static final String TAG = "e";
    public static String logoutTitle = "";
    public static String logoutMessage = "";

    /**
     * True only when the context is one of these five activity types; any other context, including
     * a non-activity one, gives false.
     */
    public static boolean isPreLoginActivity(Context context) {
        return context instanceof RSPSplashActivity || context instanceof RSPLoginActivity || context instanceof RSPSettingActivity || context instanceof WebLoginActivity || context instanceof DatePickerActivity;
    }

    /**
     * Only Yes has a listener, and it leads to showUpgradeDialog, which this class overrides to
     * log out with no title or message.
     */
    public final void confirmLogout() {
        AppUtils.showConfirmDialog(this, getString(R.string.LOGOUT),
                getString(R.string.CHK_LOG_OUT), getString(R.string.YES), getString(R.string.NO),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showUpgradeDialog();
                    }
                }, null, true);
    }

    /**
     * Runs on the main thread, so the toast and any navigation started by a logout happen there.
     * The two keys are checked separately, so one bundle can both log out and announce new
     * messages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWaiterEvent(WaiterEvent waiterEvent) {
        Bundle bundle = waiterEvent.getBundle();
        if (bundle.containsKey("isLogout")) {
            new LogoutEventHandler() {
                @Override
                public void onLogout(String title, String message) {
                    logoutUser(title, message);
                }
            }.handle(this, waiterEvent);
        }
        if(bundle.containsKey("newBroadcastMessage")) {
            int nNewMessages = bundle.getInt("newBroadcastMessage");
            // No toast is shown on RSPLoginActivity, and none for a count of zero or less.
            if(nNewMessages > 0 && !(this instanceof RSPLoginActivity))
                AppUtils.showToastMessage(LogoutActivity.this, getString(R.string.NEW_BM_TEXT, String.valueOf(nNewMessages)));
        }
    }

    public void logoutUser(String title, String message) {
        try {
            // Signed out: notification taps relaunch the app and a 401 no longer posts a logout.
            AppUtils.putSecureBoolean(this, getString(R.string.mwconfig_IS_APP_ONLINE), false);
            new ShortcutHelper(this).clearShortcuts();
            final String newTitle = title, newMessage = message;
            // The cached parameters get the user's unit and org values added; this map is the one
            // the background task sends.
            HashMap params = AppUtils.getCachedParams();
            params.put("unitCategory", AppUtils.getUnitCategory());
            params.put("originatorId", AppUtils.getUserId());
            params.put("orgLevel", AppUtils.getOrgLevel());
            params.put("maxOrgLvl", AppUtils.getMaxOrgLevel());
            // onPreExecute opens the login screen before doInBackground sends the logout, so the
            // screen change does not wait for the server. A failed server call is only printed and
            // does not undo the local sign-out.
            new TaskExecutors<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    try {
                        RSPAuthenticationService service = ApiClient.createService(LogoutActivity.this, RSPAuthenticationService.class, AppUtils.getServerUrl(LogoutActivity.this));
                        service.logoutUser(params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    navigateToLogin(newTitle, newMessage);
                }
            }.execute(TaskExecutors.executor);
        } catch (Exception e) {
            // An exception before execute, for example while filling params, means neither the
            // navigation nor the server call happens. The offline flag and the shortcut clearing
            // may already have been applied.
            AppLogger.logException(TAG, e);
        }

    }

    @Override
    public void showUpgradeDialog() {
        // Every call to showUpgradeDialog on this activity therefore logs out without an alert
        // title or message.
        logoutUser(null, null);
    }

    /**
     * Leaves the app: every screen of the task is closed.
     */
    public void closeApp() {
        finishAffinity();
    }

    /**
     * The location check after a login passed: the landing screen opens in place of this one.
     */
    public void onLocationVerified() {
        NavigationHelper.openLandingScreen(this);
        onLoginComplete();
    }

    /**
     * The landing screen has opened after a login; the login screen is left.
     */
    public void onLoginComplete() {
        finish();
    }

    public void navigateToLogin(String logoutTitle, String logoutMessage) {
        // The base version is called through super because the override here would call logoutUser
        // again and loop back into this method.
        super.showUpgradeDialog();
        AppUtils.clearCacheDir(getApplicationContext());
        Intent loginIntent = new Intent(this, RSMLoginActivity.class);
        // CLEAR_TASK with NEW_TASK, together with finish(), leaves the login screen as the only
        // screen of the task.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A logout with a reason (leaving the store's fence) has the login screen show it.
        if (logoutTitle != null) {
            // The message is sent only together with a non-null title; a message whose title is
            // null is dropped.
            loginIntent.putExtra("ALERT_TITLE", logoutTitle);
            loginIntent.putExtra("ALERT_MESSAGE", logoutMessage);
        }
        startActivity(loginIntent);
        finish();
    }

}

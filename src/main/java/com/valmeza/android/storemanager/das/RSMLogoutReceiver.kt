/*
 * Handles logout and relaunch broadcasts for the store app. Each action first clears session
 * state: shared preferences, temp data, the job manager, filter preferences and the cookie
 * manager. The logout actions then show LogoutReceiverActivity with the broadcast's title and
 * message. LAUNCH may also clear stored URLs and then relaunches login through RflxLaunchers. A
 * device flagged as rooted in TempDataStore makes the receiver end the process before it handles
 * any action.
 */
package com.valmeza.android.storemanager.das

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager
import android.text.TextUtils
import com.valmeza.android.account.managers.accountlaunchers.RflxLaunchers
import com.valmeza.android.account.managers.derivative.LibLogger
import com.valmeza.android.account.managers.models.usersession.RSPSession
import com.valmeza.android.account.managers.network.cookies.RSPCookieStore
import com.valmeza.android.account.managers.recivers.activities.LogoutReceiverActivity
import com.valmeza.android.account.managers.urls.UrlUtils
import com.valmeza.android.account.managers.urls.Urls
import com.valmeza.android.account.managers.validators.AppLevelPreferencesManager
import com.valmeza.android.storemanager.commons.CommonUtils
import com.valmeza.android.storemanager.commons.DateFormats
import com.valmeza.android.storemanager.commons.data.TempDataStore
import com.valmeza.android.storemanager.core.RSMApplication
import com.valmeza.android.storemanager.utils.RemoteApi
import java.net.URI

class RSMLogoutReceiver : BroadcastReceiver() {



    override fun onReceive(context: Context, intent: Intent?) {
        if (intent == null) return
        if (TempDataStore.getInstance().getBoolean("IS_DEVICE_ROOTED", false)) {
            System.exit(0)
            return
        }
        // IS_LOGOUT and RELOGIN are handled the same way; unknown actions are ignored.
        when (intent.action) {
            "IS_LOGOUT" -> logoutWithMessage(
                intent.getStringExtra(
                    "TITLE"
                ), intent.getStringExtra("MESSAGE"), context
            )
            "RELOGIN" -> logoutWithMessage(
                intent.getStringExtra(
                    "TITLE"
                ), intent.getStringExtra("MESSAGE"), context
            )
            "LAUNCH" -> {
                clearSessionData(context)
                // The flag is reset right after the URLs are cleared, so the clearing happens on
                // one launch only, until the flag is set again.
                if(AppLevelPreferencesManager.getInstance().getBoolean("P100014")) {
                    UrlUtils(context).clearAll(true)
                    AppLevelPreferencesManager.getInstance()
                        .setValue("P100014",false)
                }

                launchLogin(
                    intent.getStringExtra(
                        "TITLE"
                    ), intent.getStringExtra("MESSAGE"), context
                )
            }
        }
    }

    private fun logoutWithMessage(title: String?, message: String?, context: Context) {
        clearSessionData(context)
        startLogoutActivity(title, message, context)
    }

    private fun startLogoutActivity(title: String?, message: String?, context: Context) {
        // Web cookies for the MY_WORK URL's domain are removed only when isProductExist(512)
        // holds.
        if(UrlUtils(context).isProductExist(512))
            RSPCookieStore.getInstance(context).removeWebKitDomainCookies(URI(UrlUtils(context).getUrl(
                Urls.MY_WORK,false)))
        val logIntent = Intent(context, LogoutReceiverActivity::class.java)
        logIntent.putExtra("TITLE", title)
        logIntent.putExtra("MESSAGE", message)
        logIntent.putExtra("AUTO_LOGOUT", DateFormats.defaultEnabled)
        // The receiver's context is not an activity, so NEW_TASK is needed to start one; CLEAR_TOP
        // removes any activities above an existing instance of the logout screen.
        logIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        logIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(logIntent)
    }

    @SuppressLint("ApplySharedPref")
    private fun clearSessionData(context: Context) {
        val pref = PreferenceManager.getDefaultSharedPreferences(context)
        // The registration id is read before the clear and written back after it, so it is the one
        // preference that survives. Both writes use commit, so the reset is written before the
        // method returns.
        val defaultGcmId = pref.getString("REGISTRATION_ID","")
        pref.edit().clear().commit()
        TempDataStore.getInstance().clear()
        (context.applicationContext as RSMApplication).initJobManager()
        CommonUtils.clearFilterPrefs(context)
        RemoteApi.cookieManager = null
        pref.edit().putString("REGISTRATION_ID",defaultGcmId).commit()
    }



    private fun launchLogin(title: String?, message: String?, context: Context) {
        LibLogger.d("LaunchLogin","launchLogin")
        // Login is relaunched only when flag P10001 is set. The alert extras are added only if the
        // session is not re-initiating and both the title and the message are non-empty.
        if (AppLevelPreferencesManager.getInstance().getBoolean("P10001")) {
            val launcher = RflxLaunchers(context)
            val launchIntent = launcher.buildLaunchIntent(getLaunchMode(),true)
            if (!RSPSession.getInstance().isSessionStateReInitiate() && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
                launchIntent.putExtra("ALERT_TITLE", title)
                launchIntent.putExtra("ALERT_MESSAGE", message)
            }
            launcher.launchAppIfExist()

        }
        // Runs whether or not the launch happened.
        AppLevelPreferencesManager.getInstance().setValue("P10002", false)

    }

    // -1 means no stored mode, so the other stored mode is used
    private fun getLaunchMode() : Int{
        // Example: with P10005 stored as -1 and P10004 as 3, the mode is 3; with P10005 as 2, the
        // method returns 2 without reading P10004.
        var mode = AppLevelPreferencesManager.getInstance().getInt("P10005")
        if(mode == -1 )mode = AppLevelPreferencesManager.getInstance().getInt("P10004")
        return mode
    }


}

/*
 * Handles the launch, logout and relogin broadcasts for the account library. Each action is
 * forwarded to the host app's own logout receiver through an explicit broadcast. For logout, a
 * toast can be shown and the Chrome-tab auth token is emptied. The data-clear flag may be set and
 * all stored cookies are removed. When an account type exists, a background call asks the kernel
 * server whether the stored JWT is still valid, and the session is cleared only after that call
 * finishes. Otherwise the session is cleared at once.
 */
package com.valmeza.android.account.managers.recivers

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.text.TextUtils
import android.widget.Toast
import com.valmeza.android.account.managers.accountlaunchers.RflxLaunchers
import com.valmeza.android.account.managers.derivative.LibLogger
import com.valmeza.android.account.managers.deserializers.ProductDataDeserializer
import com.valmeza.android.account.managers.models.usersession.RSPSession
import com.valmeza.android.account.managers.network.RflxSsoNetworkAdapter
import com.valmeza.android.account.managers.network.RflxSsoNetworkHelper
import com.valmeza.android.account.managers.network.cookies.RSPCookieStore
import com.valmeza.android.account.managers.urls.UrlUtils
import com.valmeza.android.account.managers.urls.Urls
import com.valmeza.android.account.managers.validators.AccountValidator
import com.valmeza.android.account.managers.validators.AppLevelPreferencesManager
import com.valmeza.android.account.managers.validators.JWTTokenValidator
import org.json.JSONObject

/**
 * this class handles the launch, logout and relogin actions:
 * logout session and clear token
 */
class UtilsLogoutReceiver : BroadcastReceiver() {
    private val TAG: String = UtilsLogoutReceiver::class.java.simpleName
    override fun onReceive(context: Context, intent: Intent) {
        LibLogger.d(TAG, "onReceive")

        // Broadcasts with no action, or with an unknown action, are ignored.
        if (intent.action != null) {
            intent.action?.let {
                when (intent.action) {
                    "LAUNCH" -> {
                        LibLogger.d(TAG, "onReceive LAUNCH")
                        context.sendBroadcast(getAppBroadcast(context, it))
                    }
                    "IS_LOGOUT" -> {
                        if (intent.hasExtra("MESSAGE")) {
                            Toast.makeText(
                                context,
                                intent.getStringExtra("MESSAGE"),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        // The Chrome-tab token and the cookies are cleared before any session
                        // check, so they are gone even if the JWT check fails.
                        UrlUtils(context).chromeTabAuthToken = ""
                        // Only the presence of the CLEAR_DATA extra matters; its value is never
                        // read.
                        if (intent.hasExtra("CLEAR_DATA")) {
                            AppLevelPreferencesManager.getInstance().setValue(
                                "P100014",
                                true
                            )
                        }
                        RSPCookieStore.getInstance(context).removeAll()
                        // With an account type, clearing the session and broadcasting wait until
                        // checkJWTToken's task finishes; without one, both happen right away.
                        if (JWTTokenValidator(context).isAccountTypeExist()) {
                            checkJWTToken(
                                it,
                                AppLevelPreferencesManager.getInstance()
                                    .getString("P100017"), context
                            )
                        } else {
                            clearSessionData(context, it, true)
                        }
                        LibLogger.d(TAG, "onReceive IS_LOGOUT")
                    }
                    "RELOGIN" -> {
                        LibLogger.d(TAG, "onReceive RELOGIN")
                        clearSessionData(context, it, true)
                    }
                }
            }
        }
    }

    /**
     * build the broadcast for the app's logout receiver
     */
    @SuppressLint("WrongConstant")
    fun getAppBroadcast(context: Context, action: String): Intent {
        LibLogger.d(TAG, "getAppBroadcast $action")
        val responseInt = Intent()
        val broadCastPackageName: String =
            RflxLaunchers(context).getLogoutPackage()
        LibLogger.d(TAG, "broadCastPackageName $broadCastPackageName")
        // The target class is looked up inside the calling app's own package, so the intent is
        // explicit and reaches only that app's receiver.
        responseInt.setClassName(context.packageName, broadCastPackageName)
        responseInt.action = action
        // The broadcast also reaches the receiver while the app is in the stopped state.
        responseInt.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        return responseInt
    }

    /**
     * clear the session
     */
    fun clearSessionData(context: Context) {
        LibLogger.d(TAG, "clearSessionData")
        // This public variant marks the session state first and sends no app broadcast, because it
        // passes false for isFromLoginScreen.
        RSPSession.getInstance().setSessionState(512)
        clearSessionData(context, "", false)
    }

    /**
     * clear the session, optionally sending the app broadcast for the action first
     */
    private fun clearSessionData(context: Context, action: String, isFromLoginScreen: Boolean) {
        // The broadcast is sent before the account is invalidated, so the app's receiver is
        // notified first.
        if (isFromLoginScreen) {
            LibLogger.d(TAG, "clearSessionData with sendBroadCast: $isFromLoginScreen")
            context.sendBroadcast(getAppBroadcast(context, action))
        }
        AccountValidator(context).invalidateAccount(false)
    }

    /**
     * check the jwt token for logout  invalidate or not
     * if it is invalidate at jwt server so remove token from session too
     *
     * @param action
     * @param token
     */
    @SuppressLint("StaticFieldLeak")
    fun checkJWTToken(
        action: String,
        token: String,
        context: Context
    ) {
        try {
            // Runs the JWT check off the main thread, and logout finishes in onPostExecute on the
            // main thread.
            object : AsyncTask<Void?, Void?, Void?>() {
                override fun doInBackground(vararg p0: Void?): Void? {
                    try {
                        val mPageUrl = String.format(
                            "auth/validatejwt/%s.json",
                            UrlUtils(context).getDomainKey()
                        )
                        val param = HashMap<String, String>(0)
                        param["jwtToken"] = token
                        param["authToken"] = RSPSession.getInstance().authToken
                        // If there is no response, doInBackground returns early, but onPostExecute
                        // still runs, so the session is cleared anyway.
                        val response =
                            RflxSsoNetworkAdapter().postJWTSessionRequest(
                                context,
                                mPageUrl,
                                UrlUtils(context).getUrl(Urls.KERNEL),
                                ProductDataDeserializer.getGSONParser()
                                    .toJson(param),
                                "application/json;charset=UTF-8",
                                RflxSsoNetworkHelper(
                                    context,
                                    UrlUtils(context).getUrl(Urls.KERNEL)
                                )
                            ) ?: return null
                        val body = response.body()
                        // Every one of the three error statuses empties the stored JWT preference.
                        // Only INVALID_JWT also invalidates that token through JWTTokenValidator.
                        // Any other status leaves the stored value as it is.
                        if (!TextUtils.isEmpty(body)) {
                            val json = JSONObject(body)
                            if ("INVALID_JWT" == json["status"]) {
                                JWTTokenValidator(context).invalidateAuthToken(token)
                                AppLevelPreferencesManager.getInstance().setValue("P100017", "")
                            } else if ("INVALID_JWT_MAPPING" == json["status"]) {
                                AppLevelPreferencesManager.getInstance().setValue("P100017", "")
                            } else if ("INVALID_AUTH_TOKEN" == json["status"]) {
                                AppLevelPreferencesManager.getInstance().setValue("P100017", "")
                            }
                        }
                    } catch (ex: Exception) {
                        // A network or JSON parse error is only logged. The session is still
                        // cleared in onPostExecute.
                        LibLogger.logException(TAG, ex)
                    }
                    return null
                }

                override fun onPostExecute(unused: Void?) {
                    super.onPostExecute(unused)
                    // The session is cleared and the app is notified whatever the server answered.
                    clearSessionData(context, action, true)
                }
            }.execute()
        } catch (ex: Exception) {
            // This catches only errors from creating or starting the task, such as execute
            // failing. In that case the session is not cleared on this path.
            LibLogger.logException(TAG, ex)
        }

    }
}

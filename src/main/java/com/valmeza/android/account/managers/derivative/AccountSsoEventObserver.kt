/*
 * Runs account checks when the app moves between foreground and background, as a lifecycle
 * observer. initialization() sets up the preference and session singletons and returns this
 * observer for registration. On ON_START it marks preference P10001 and, when preference P10002 is
 * true and isOnCreateCalled is false, validates user data and acts on the session state. State 256
 * starts a device validation task; states 12 and 512 broadcast LAUNCH or IS_LOGOUT to
 * UtilsLogoutReceiver. On ON_STOP it saves the cookie cache and certificate list through
 * AccountValidator.
 */
package com.valmeza.android.account.managers.derivative

import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.text.TextUtils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.valmeza.android.account.managers.models.usersession.RFLXSession
import com.valmeza.android.account.managers.models.usersession.RSPSession
import com.valmeza.android.account.managers.network.cookies.RSPCookieStore
import com.valmeza.android.account.managers.qrcodeproject.workers.ValidateDeviceCallBack
import com.valmeza.android.account.managers.qrcodeproject.workers.ValidateDeviceTask
import com.valmeza.android.account.managers.recivers.UtilsLogoutReceiver
import com.valmeza.android.account.managers.validators.AccountValidator
import com.valmeza.android.account.managers.validators.AppLevelPreferencesManager

import java.io.UnsupportedEncodingException

abstract class AccountSsoEventObserver(protected var context: Context) : LifecycleObserver {
  private val TAG = AccountSsoEventObserver::class.java.simpleName
  /**
   * When true, the next onForeground skips the state check; onForeground always resets it to
   * false, so it covers only one ON_START.
   */
  protected var isOnCreateCalled: Boolean = false
  /**
   * Changes only through the ValidateDeviceTask callbacks. While it is true, the device validation
   * branch is skipped, so this observer never starts a second task while one is still running.
   */
  private var isTaskRunning: Boolean = false

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  open fun onForeground() {
    LibLogger.d(TAG,"onForeground")
    try {
      // Set on every ON_START, even when the state check below is skipped.
      AppLevelPreferencesManager.getInstance().setValue("P10001", true)
      // If P10002 is false, nothing but the P10001 flag happens on this start.
      if (!isOnCreateCalled && AppLevelPreferencesManager.getInstance().getBoolean("P10002")) {
        LibLogger.d(TAG,"Checking State")
        AccountValidator(context).validateUserData()
        LibLogger.d(TAG,"State is ${RSPSession.getInstance().sessionState}")
        // Act on the current session state
        when(RSPSession.getInstance().sessionState) {
          // States other than 256, 12 and 512 match no branch and cause no action.
          256 ->{
            // TextUtils.isEmpty is true for a null or empty token, so no task starts without a
            // device token.
            if (TextUtils.isEmpty(AccountValidator(context).fetchDeviceToken()).not() && !isTaskRunning) {
              LibLogger.d(TAG,"Validating Device")
              // Runs on the shared thread pool, so this task need not wait behind other AsyncTasks
              // on the serial default executor.
              ValidateDeviceTask(context, object : ValidateDeviceCallBack {
                override fun onPreExecute(isRunning: Boolean) {
                  isTaskRunning = isRunning
                }

                override fun onPostExecute(isRunning: Boolean) {
                  isTaskRunning = isRunning
                }

                // Hands the task the observer's context as it is at call time; the field is a var
                // and may have been replaced.
                override fun getContext(): Context {
                  return this@AccountSsoEventObserver.context
                }
              }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            }
          }
          // An explicit intent, so only UtilsLogoutReceiver gets it; the action string selects
          // what the receiver does.
          12 -> {
            val launchIntent = Intent(context, UtilsLogoutReceiver::class.java)
            launchIntent.action = "LAUNCH"
            context.sendBroadcast(launchIntent)
          }
          512 ->{
            val logoutIntent = Intent(context, UtilsLogoutReceiver::class.java)
            logoutIntent.action = "IS_LOGOUT"
            context.sendBroadcast(logoutIntent)
          }
        }
      }
    } finally {
      // In finally, so the flag is reset even when validation throws; the exception still reaches
      // the caller.
      isOnCreateCalled = false
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  @Throws(UnsupportedEncodingException::class)
  open fun onBackground() {
    // Update user cached cookies
    AccountValidator(context).
      updateUserCookiesCache(RSPCookieStore.getInstance(context).getCookieStore()!!.cookiesCache)
    // Runs after the cookie update, so it is not reached if the cookie call throws.
    AccountValidator(context).updateCertificateList(RFLXSession.getInstance().getCertificateList(context))
    LibLogger.d(TAG,"onBackground")
  }

  /**
   * AppLevelPreferencesManager is initialized first because LibLogger.d and onForeground read it.
   * Returning this lets a caller set up and register the observer in one expression.
   */
  open fun initialization(): LifecycleObserver {
    AppLevelPreferencesManager.initializeInstance(context)
    RSPSession.getInstance().createPreferences(context)
    RFLXSession.getInstance().createPreferences(context)
    AccountValidator(context).initializeAccount()
    LibLogger.d(TAG,"initialization")
    return this
  }
}

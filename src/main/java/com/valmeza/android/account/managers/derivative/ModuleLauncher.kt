/*
 * Switches the flags that AccountSsoEventObserver.onForeground reads. launchAgain turns preference
 * P10002 off, so later foreground checks are skipped, then clears session data. The three-argument
 * goToLanding turns P10002 on and sets the session state to 256.
 */
package com.valmeza.android.account.managers.derivative

import android.content.Context
import android.os.Bundle

import com.valmeza.android.account.managers.models.usersession.RSPSession
import com.valmeza.android.account.managers.recivers.UtilsLogoutReceiver
import com.valmeza.android.account.managers.validators.AppLevelPreferencesManager

abstract class ModuleLauncher {
  val TAG: String = ModuleLauncher::class.java.simpleName

  open fun launchAgain(context: Context) {
    LibLogger.d(TAG,"launchAgain")
    AppLevelPreferencesManager.getInstance().setValue("P10002", false)
    // Clear the session data before launching again
    val logoutReceiver = UtilsLogoutReceiver()
    // Uses the receiver's clearing logic directly rather than sending it a broadcast.
    logoutReceiver.clearSessionData(context)
  }

  /**
   * extraData and isLogoutRequired are not read here.
   */
  open fun goToLanding(context: Context, extraData: Bundle, isLogoutRequired : Boolean) {
    LibLogger.d(TAG,"goto Landing")
    AppLevelPreferencesManager.getInstance().setValue("P10002", true)
    // 256 is the state in which onForeground starts device validation, if a device token exists.
    RSPSession.getInstance().sessionState =  256
  }

  abstract fun goToLanding(context: Context, extraData: Bundle)

  abstract fun initializeAppLocalData(context: Context)
}

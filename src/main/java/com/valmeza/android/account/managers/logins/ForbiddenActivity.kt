/*
 * Shows a blocking access-forbidden screen that the user can leave only by logging out or by the
 * session becoming valid again. onCreate fills in the title and message and wires the logout
 * button to send an "IS_LOGOUT" broadcast to UtilsLogoutReceiver. Back presses do nothing. Every
 * time the screen resumes after being away, validateSession runs the account validator and reads
 * the session state. When that state is 12 or 512, it clears the non-kernel URLs and finishes with
 * RESULT_OK; any other state leaves the screen in place.
 */
package com.valmeza.android.account.managers.logins

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.valmeza.android.account.AccountResources
import com.valmeza.android.account.managers.derivative.LibLogger
import com.valmeza.android.account.managers.models.usersession.RSPSession
import com.valmeza.android.account.managers.recivers.UtilsLogoutReceiver
import com.valmeza.android.account.managers.urls.UrlUtils
import com.valmeza.android.account.managers.utils.AccountAppCompactActivity
import com.valmeza.android.account.managers.validators.AccountValidator

class ForbiddenActivity: AccountAppCompactActivity() {

    private val TAG = ForbiddenActivity::class.java.simpleName

    var isFirstTime =false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AccountResources.Layout.activity_forbidden)

        LibLogger.d(TAG, "Forbidden Activity Shown")

        findViewById<View>(AccountResources.Id.logout)?.setOnClickListener {
            // An explicit intent targets UtilsLogoutReceiver directly; the screen itself does not
            // finish here.
            val intent = Intent(this@ForbiddenActivity, UtilsLogoutReceiver::class.java)
            intent.action = "IS_LOGOUT"
            this@ForbiddenActivity.sendBroadcast(intent)
        }
        findViewById<TextView>(AccountResources.Id.tvTitle)?.text = getString(AccountResources.StringResources.ACCESS_FORBIDDEN)
        findViewById<TextView>(AccountResources.Id.tvMsg)?.text = getString(AccountResources.StringResources.ACCESS_FORBIDDEN_MSG)
        // This is true only on a fresh creation, so after a restore the very first onResume
        // already validates.
        isFirstTime = savedInstanceState == null
    }

    override fun onResume() {
        super.onResume()
        // The resume that follows a fresh onCreate skips validation, and every later resume runs
        // it.
        if(!isFirstTime)
            validateSession()
        isFirstTime = false
    }

    // Back navigation is disabled on this screen
    override fun onBackPressed() {

    }

    private fun validateSession() {
        LibLogger.d(TAG, "Forbidden Activity: validating Session")
        // The validator runs before sessionState is read below.
        AccountValidator(this).validateUserData()
        LibLogger.d(TAG, "Forbidden Activity: Session state"+RSPSession.getInstance().sessionState)
        when(RSPSession.getInstance().sessionState) {
            12,
            512 -> {
                // URLs are cleared before the result is set and the activity finishes.
                UrlUtils(this).clearNonKernelUrls()
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

    }
}

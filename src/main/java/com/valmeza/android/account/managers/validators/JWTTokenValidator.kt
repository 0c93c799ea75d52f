/*
 * Obtains a JWT auth token from the Android AccountManager and caches it in app-level preferences.
 * The init block lets stored values replace the account type, name and auth type.
 * getAuthorizationFromUser either shows an account picker in the host activity or, if that throws,
 * calls fetchAuthToken. fetchAuthToken takes the first account of the type and requests a token on
 * a background AsyncTask. TokenRefreshCallback receives the result, stores the token under key
 * P100017 and reports the outcome through the JWTAuthCallBack given to setJwtCallBack, which must
 * be set before the request for the outcome to be reported; getJwtAuthToken reads the cached value
 * back.
 */
package com.valmeza.android.account.managers.validators

import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.accounts.AccountManagerFuture
import android.accounts.AuthenticatorDescription
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.google.android.gms.common.AccountPicker
import com.valmeza.android.account.AccountResources
import com.valmeza.android.account.managers.derivative.LibLogger

class JWTTokenValidator(private var context: Context) {
    val accountManager = AccountManager.get(context)
    private val TAG = "JWTTokenValidator"
    /**
     * Nullable listener; while it is unset, success and failure results are dropped without
     * notice.
     */
    private var callback:JWTAuthCallBack?=null
    var ACCOUNT_TYPE = "de.rewe"
    var ACCOUNT_NAME = "IAM-IDP"
    var ACCOUNT_AUTH_TYPE = "JWT"

    /**
     * An empty account type makes getAuthorizationFromUser return false without touching the
     * AccountManager.
     */
    fun clearAccountType(){
        ACCOUNT_TYPE = ""
    }

    fun setJwtCallBack(callback: JWTAuthCallBack){
        this.callback = callback
    }

    init {
        // stored account settings override the defaults above
        val preferences = AppLevelPreferencesManager.getInstance()
        val accountType= preferences.getString("P100019")
        if(!TextUtils.isEmpty(accountType))
            ACCOUNT_TYPE = accountType
        val accountAuthType = preferences.getString("P100021")
        if(!TextUtils.isEmpty(accountAuthType))
            ACCOUNT_AUTH_TYPE = accountAuthType
        val accountName = preferences.getString("P100020")
        if(!TextUtils.isEmpty(accountName))
            ACCOUNT_NAME = accountName
    }

    /**
     * Returns true whenever the account type is non-empty and an authenticator for it is
     * registered, whether the picker started or the direct fetch ran instead, and false otherwise.
     * The picker's result goes to the activity's onActivityResult with request code 112, so that
     * activity must handle it.
     */
    fun getAuthorizationFromUser(): Boolean {
        if (!TextUtils.isEmpty(ACCOUNT_TYPE) && isAccountTypeExist()) {
            try {
                val chooseAccountIntent = AccountPicker.newChooseAccountIntent(
                    null,
                    null,
                    arrayOf(ACCOUNT_TYPE),
                    false,
                    "Select Account To Fetch AuthToken",
                    null,
                    null,
                    null
                )

                // Throws ClassCastException when the context is not an Activity; the catch below
                // then fetches a token from the first account without asking the user to choose.
                val activity = context as Activity
                activity.startActivityForResult(chooseAccountIntent, 112)
            } catch (e: Exception) {
                fetchAuthToken()
            }
            return true
        }
        return false
    }

    fun invalidateAuthToken(authToken: String?){
        if(!TextUtils.isEmpty(authToken))
            accountManager.invalidateAuthToken(ACCOUNT_TYPE, authToken)
    }

    fun isAccountTypeExist(): Boolean{
        return try {
            // List.contains relies on AuthenticatorDescription equality, which compares only the
            // type, so the placeholder package name and resource ids do not affect the match.
            accountManager.authenticatorTypes.contains(AuthenticatorDescription(ACCOUNT_TYPE, "", -1, -1, -1, -1))
        } catch (e: Exception) {
            LibLogger.logException(TAG, e)
            false
        }
    }

    /**
     * Does nothing, and reports nothing to the callback, when no account of the type exists; with
     * several accounts the first one returned is used.
     */
    fun fetchAuthToken() {
        val accounts = accountManager.getAccountsByType(ACCOUNT_TYPE)
        if(accounts.isEmpty())
            return
        val authAccount = accountManager.getAccountsByType(ACCOUNT_TYPE)[0]
        getAuthToken(authAccount)
    }

    /**
     * Always returns null; the token arrives later through TokenRefreshCallback. The background
     * step yields -1 only when the request itself throws, and onPostExecute turns that into a "PE
     * -1" failure message on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    private fun getAuthToken(authAccount: Account?): String? {
        try {
            object : AsyncTask<Void, Void, Int>() {
                override fun doInBackground(vararg voids: Void): Int? {
                    return try {
                        Log.d(TAG, "auth token callback ")
                        // Passing the activity lets the AccountManager show the authenticator's
                        // own prompt when credentials are needed; with a null handler the callback
                        // runs on the main thread.
                        accountManager.getAuthToken(authAccount, ACCOUNT_AUTH_TYPE,
                            null,
                            context as Activity,
                            TokenRefreshCallback(), null)
                        0
                    } catch (e: Exception) {
                        LibLogger.logException(TAG,e)
                        -1
                    }
                }

                override fun onPostExecute(code: Int?) {
                    super.onPostExecute(code)
                    if(code != null && code == -1) {
                        val msg = java.lang.String.format(
                            "%s : %s",
                            context.getString(AccountResources.StringResources.ERROR),
                            "PE " + code
                        )
                        callback?.onJWTFailure(msg)
                    }
                }
            }.execute()
        } catch (e: Exception) {
            val msg = java.lang.String.format("%s ex: %s",
                context.getString(AccountResources.StringResources.ERROR), e.message)
            LibLogger.logException(TAG,e)
            callback?.onJWTFailure(msg)
        }
        return null
    }

    inner class TokenRefreshCallback : AccountManagerCallback<Bundle> {

        override fun run(result: AccountManagerFuture<Bundle>) {
            try {
                // Reading result blocks until the request finishes and throws if it was cancelled
                // or failed, which lands in the catch below.
                val token = result.result.getString(AccountManager.KEY_AUTHTOKEN)
                LibLogger.e(TAG,if(!TextUtils.isEmpty(token)) "TOKEN RECEIVED" else "TOKEN IS EMPTY")
                if(!TextUtils.isEmpty(token)) {
                    // Stored under the key that getJwtAuthToken reads, before the success callback
                    // fires, so the listener can read the token at once.
                    AppLevelPreferencesManager.getInstance().setValue("P100017", token!!)
                    callback?.onJWTSuccess()
                } else {
                    val msg = java.lang.String.format(
                        "%s : %s",
                        context.getString(AccountResources.StringResources.ERROR),
                        "Empty Token"
                    )
                    callback?.onJWTFailure(msg)
                }
            } catch (e: Exception) {
                LibLogger.logException(TAG,e)
                val msg = java.lang.String.format(
                    "%s ex: %s",
                    context.getString(AccountResources.StringResources.ERROR),
                    e.message
                )
                callback?.onJWTFailure(msg)
            }
        }
    }

    fun getJwtAuthToken(): String{
        return AppLevelPreferencesManager.getInstance().getString("P100017")
    }

    interface JWTAuthCallBack{
        fun onJWTSuccess()
        /**
         * The empty default lets implementers call it without details; this class always passes a
         * formatted message.
         */
        fun onJWTFailure(message: String = "")
    }
}

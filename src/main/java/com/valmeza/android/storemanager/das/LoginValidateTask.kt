/*
 * Runs a login validation step as an AsyncTask. The background step marks the session as allowed
 * to update app data and always yields 1. The main-thread step then opens the store landing screen
 * through StoreModuleLauncher, whatever that value is.
 */
package com.valmeza.android.storemanager.das

import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import com.valmeza.android.account.managers.derivative.LoginTaskInterface
import com.valmeza.android.account.managers.models.login.ValidateResp
import com.valmeza.android.account.managers.models.usersession.RSPSession

class LoginValidateTask(private val context: Context) : AsyncTask<Any?, Any?, Any?>(), LoginTaskInterface {

    override fun doInBackground(vararg objects: Any?): Any? {
        // The varargs are cast to strings, but updateAppData ignores them.
        return updateAppData(*objects as Array<out String>)
    }

    override fun onPostExecute(o: Any?) {
        navigateToLanding(o as Int?)
    }

    /**
     * Ignores the response and returns this task, so calls can be chained.
     */
    override fun setValidateResp(resp: ValidateResp?): LoginTaskInterface {
        return this
    }

    /**
     * Starts through execute, so the task runs on the default AsyncTask executor.
     */
    override fun executeOnExecutor(vararg parameters: String) {
        execute(*parameters as Array<out Any?>)
    }

    protected fun updateAppData(vararg objects: String?): Int? {
        RSPSession.getInstance().allowToUpdateAppData()
        return 1
    }

    protected fun navigateToLanding(integer: Int?) {
        val objectToLaunch = StoreModuleLauncher()
        val bundle = Bundle()
        objectToLaunch.goToLanding(context, bundle)
    }

}

/*
 * Opens the store login screen after the base ModuleLauncher landing step. It first copies the
 * session's language code and auth token into TempDataStore, so both are stored before
 * RSMLoginActivity starts.
 */
package com.valmeza.android.storemanager.das

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.valmeza.android.account.managers.derivative.ModuleLauncher
import com.valmeza.android.account.managers.models.usersession.RFLXSession
import com.valmeza.android.storemanager.commons.data.TempDataStore
import com.valmeza.android.storemanager.login.RSMLoginActivity
import com.valmeza.android.storemanager.utils.CommonUtils

class StoreModuleLauncher : ModuleLauncher() {
    override fun goToLanding(applicationContext: Context,
                             bundle: Bundle) {
        // The two-argument form always passes restoreModule as false.
        goToLanding(applicationContext, bundle, false)
    }

    override fun goToLanding(context: Context, bundle: Bundle, restoreModule: Boolean) {
        super.goToLanding(context, bundle, restoreModule)
        // A null or blank language code falls back to en_US.
        val langCode = if (CommonUtils.isNullOrBlank(RFLXSession.getInstance().langCode)) "en_US" else RFLXSession.getInstance().langCode
        TempDataStore.getInstance().putString("SELECTED_LANG_CODE", langCode)
        TempDataStore.getInstance().putString("AUTH_TOKEN", RFLXSession.getInstance().authToken)
        val intent = Intent(context, RSMLoginActivity::class.java)
        // A non-activity context, such as an application context, needs NEW_TASK to start an
        // activity; an activity context starts it in its own task.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun initializeAppLocalData(applicationContext: Context) {}
}

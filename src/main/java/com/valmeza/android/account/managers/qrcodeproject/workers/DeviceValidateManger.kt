/*
 * Reads JSON responses for a device status and acts on it. validateWebViewPage returns false when
 * the caller should stop. An INVALID_DEVICE status shows any server message and broadcasts a
 * logout that clears data. REGISTRATION_OUTDATED with a deviceToken starts a migrating
 * DeviceRegisterTask. validateValidateAsync handles only the invalid case and returns nothing.
 */
package com.valmeza.android.account.managers.qrcodeproject.workers

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.Toast

import com.valmeza.android.account.managers.derivative.LibLogger
import com.valmeza.android.account.managers.recivers.UtilsLogoutReceiver

import org.json.JSONException
import org.json.JSONObject

class DeviceValidateManger(var context: Context) {
    private val tag = "DeviceValidateManger"
    private val invalidStatus = "INVALID_DEVICE"
    private val regOutdated = "REGISTRATION_OUTDATED".trim()

    fun validateWebViewPage(rsp: String?, cb: DeviceRegisterCallBack): Boolean {
        if (!TextUtils.isEmpty(rsp)) {
            try {
                val json = JSONObject(rsp)
                // Both the STATUS and status keys are checked, each compared ignoring case.
                if (invalidStatus.equals(json.optString("STATUS"), ignoreCase = true)
                        || invalidStatus.equals(json.optString("status"), ignoreCase = true)) {
                    showMessageIfExist(json)
                    clearAppData()
                    //invalid
                    return false
                } else if ((regOutdated.equals(json.optString("STATUS"), ignoreCase = true)
                                || regOutdated.equals(json.optString("status"), ignoreCase = true))) {
                    // Without a deviceToken, an outdated registration falls through and the method
                    // returns true.
                    if (!TextUtils.isEmpty(json.optString("deviceToken", ""))) {
                        val registrationCode = json.optString("deviceToken", "")
                        // The task runs asynchronously, so false returns before the migration
                        // finishes; cb receives its result.
                        DeviceRegisterTask(context, forMigation = true, forNewReg = true, registraionCode = registrationCode, callBack = cb).execute()
                        return false
                    }
                }
            } catch (e: JSONException) {
                // Unparseable text is logged and treated as valid, just like an empty response.
                LibLogger.logException(tag, e)
            }

        } else {
            LibLogger.d(tag, "Empty rsp")
        }
        return true
    }

    private fun showMessageIfExist(json: JSONObject) {
        var message = ""
        // MESSAGE takes precedence over message; no toast appears when both are empty.
        if (!TextUtils.isEmpty(json.optString("MESSAGE", ""))) {
            message = json.optString("MESSAGE", "")
        } else if (!TextUtils.isEmpty(json.optString("message", ""))) {
            message = json.optString("message", "")
        }
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Unlike validateWebViewPage, this shows no message and catches every exception, not only JSON
     * errors.
     */
    fun validateValidateAsync(rsp: String?) {
        if (!TextUtils.isEmpty(rsp)) {
            try {
                val json = JSONObject(rsp)
                if (invalidStatus.equals(json.optString("STATUS"), ignoreCase = true)
                        || invalidStatus.equals(json.optString("status"), ignoreCase = true)) {

                    clearAppData()
                }
            } catch (e: Exception) {
                LibLogger.logException(tag, e)
            }
        } else {
            LibLogger.d(tag, "Empty rsp")
        }
    }

    /**
     * Clearing is left to UtilsLogoutReceiver through a broadcast, so it runs after this call
     * returns rather than within it.
     */
    private fun clearAppData() {
        val intent = Intent(context, UtilsLogoutReceiver::class.java)
        intent.action = "IS_LOGOUT"
        intent.putExtra("CLEAR_DATA", true)
        context.sendBroadcast(intent)
    }
}

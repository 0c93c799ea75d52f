/*
 * Passes the user's choice from the SSL error prompt to the held SslErrorHandler, which either
 * proceeds with or cancels the pending request.
 */
package com.valmeza.android.account.managers.recivers.activities

import android.webkit.SslErrorHandler

import com.valmeza.android.account.managers.utils.LoginWebviewErrorHandler

class LogoutReceiverSslCallback(private val handler: SslErrorHandler?) : LoginWebviewErrorHandler.SSLHandlerCallBack {

    override fun onPositiveAction() {
        handler!!.proceed()
    }

    override fun onNegativeAction() {
        handler!!.cancel()
    }
}

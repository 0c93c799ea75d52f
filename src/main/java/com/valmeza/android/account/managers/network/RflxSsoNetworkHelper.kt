/*
 * Concrete helper that pairs the Gson factory and header interceptor with headers read from the
 * current RSPSession, plus an optional Referer.
 */
package com.valmeza.android.account.managers.network

import android.content.Context
import android.text.TextUtils

import com.valmeza.android.account.managers.models.usersession.RSPSession

import okhttp3.Interceptor

class RflxSsoNetworkHelper(context: Context, var referUrl: String) : RflxSsoNetworkAdapterHelper(context){

    override fun getGsonConverter(): RflxGsonConverter {
        return RflxSsoGsonFactory(context, this)
    }

    override fun getRequestInterceptor(): Interceptor {
        return RflxSsoRequestInterceptor(context, this)
    }

    override fun getHeaders(): HashMap<String, String> {
        // Rebuilt on every call, so each request carries the session values current when it is
        // sent.
        val params = HashMap<String, String>()

        params["X-valmeza-csrf-token-X"] = RSPSession.getInstance().authToken

        params["X-valmeza-originating-platform"] = "mobile-app-android"

        // The same auth token goes out under both the CSRF header name and authToken.
        params["authToken"] = RSPSession.getInstance().authToken

        if (!TextUtils.isEmpty(referUrl)) {
            params["Referer"] = referUrl
        }

        //Send Switch Unit Id
        if (!TextUtils.isEmpty(RSPSession.getInstance().switchUnitId)) {
            // Empty or null values are skipped here and again by the interceptor, so the header is
            // simply absent.
            params["switchUnitId"] = RSPSession.getInstance().switchUnitId
        }

        //Send Switch Profile Ids
        if (!TextUtils.isEmpty(RSPSession.getInstance().switchProfileIds)) {
            params["switchProfileIds"] = RSPSession.getInstance().switchProfileIds
        }
        //send switch department ids
        if (!TextUtils.isEmpty(RSPSession.getInstance().switchDeptIds)) {
            params["switchDeptIds"] = RSPSession.getInstance().switchDeptIds
        }

        return params
    }

}

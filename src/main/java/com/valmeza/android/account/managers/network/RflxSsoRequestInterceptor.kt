/*
 * OkHttp interceptor that stamps the helper's headers onto every outgoing request.
 */
package com.valmeza.android.account.managers.network

import android.content.Context
import android.text.TextUtils

import okhttp3.Interceptor
import okhttp3.Response

class RflxSsoRequestInterceptor(val context: Context, val helper: RflxSsoNetworkAdapterHelper)  : Interceptor {


    override fun intercept(chain: Interceptor.Chain): Response {
        val newBuilder = chain.request().newBuilder()
        val header = helper.getHeaders()
        if (header != null) {
            for (key in header.keys) {
                val value = header[key]
                // Empty values are skipped, so they never clear a header the request already has.
                if (!TextUtils.isEmpty(value)) {
                    // header() replaces any same-named header rather than adding a second one.
                    newBuilder.header(key, value!!)
                }
            }
        }
        return chain.proceed(newBuilder.build())
    }

}

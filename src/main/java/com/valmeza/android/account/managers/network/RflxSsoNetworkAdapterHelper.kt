/*
 * Context-bound supplier of the converter factory, outgoing headers and header interceptor that
 * the network adapter wires in.
 */
package com.valmeza.android.account.managers.network

import android.content.Context

import okhttp3.Interceptor

abstract class RflxSsoNetworkAdapterHelper(val context: Context) {

    abstract fun getGsonConverter(): RflxGsonConverter

    abstract fun getHeaders(): HashMap<String, String>

    abstract fun getRequestInterceptor(): Interceptor
}

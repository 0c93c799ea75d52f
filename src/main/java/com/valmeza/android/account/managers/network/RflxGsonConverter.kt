/*
 * Retrofit converter factory base: String responses come back as raw body text, and any other type
 * goes to the factory that the helper's converter builds for it.
 */
package com.valmeza.android.account.managers.network

import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

abstract class RflxGsonConverter : Converter.Factory{

    /**
     * Left unset by the no-argument constructor; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var networkAdapterHelper: RflxSsoNetworkAdapterHelper

    constructor()

    constructor(networkAdapterHelper: RflxSsoNetworkAdapterHelper) : this() {
        this.networkAdapterHelper = networkAdapterHelper
    }
    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {

        return if (String::class.java == type) Converter<ResponseBody, String> { obj: ResponseBody -> obj.string() } else networkAdapterHelper.getGsonConverter()
                .getGson(type).responseBodyConverter(type, annotations, retrofit)
    }

    abstract fun getGson(type: Type): Converter.Factory
}

/*
 * Supplies per-type Gson converter factories for Retrofit and a JSON serializer, all built on
 * fresh GsonBuilders that keep field names unchanged.
 */
package com.valmeza.android.account.managers.network

import android.content.Context

import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.valmeza.android.account.managers.deserializers.ProductDataDeserializer
import com.valmeza.android.account.managers.models.login.Product

import java.lang.reflect.Type

import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

class RflxSsoGsonFactory(var context: Context) : RflxGsonConverter() {

    /**
     * Only this constructor sets networkAdapterHelper, which responseBodyConverter needs for
     * non-String types.
     */
    constructor(context: Context, adapterHelper: RflxSsoNetworkAdapterHelper)  : this(context){
        super.networkAdapterHelper = adapterHelper
    }

    override fun getGson(type: Type): Converter.Factory {
        return getGson(context,type)
    }

    private fun getGson(context: Context, type: Type): Converter.Factory {
        val builder = getGSONParser()
        builder.setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)
        // Exact type match only: for any other response type, including List<Product>, Product
        // values are read by Gson's default reflection.
        if (type == Product::class.java) {
            builder.registerTypeAdapter(Product::class.java, ProductDataDeserializer())
        }
        return GsonConverterFactory.create(builder.create())
    }

    fun getGSONParser(): GsonBuilder {
        val builder = GsonBuilder()
        builder.setFieldNamingPolicy(FieldNamingPolicy.IDENTITY)

        return builder
    }

    fun serializedObjects(src: Any) : String {
        return getGSONParser().create().toJson(src)
    }
}

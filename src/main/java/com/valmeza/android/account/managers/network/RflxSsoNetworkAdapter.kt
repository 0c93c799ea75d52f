/*
 * Builds Retrofit services and sends blocking POSTs of string bodies to the auth service. Every
 * createService call makes a new Retrofit instance and OkHttp client, so no connection pool is
 * shared between calls. The client adds the shared cookie store when present, preference-gated
 * logging, the helper's header interceptor, custom TLS sockets and optional certificate pinning.
 */
package com.valmeza.android.account.managers.network

import android.content.Context

import com.valmeza.android.account.managers.models.login.ProviderModelResponse
import com.valmeza.android.account.managers.network.cookies.RSPCookieStore
import com.valmeza.android.account.managers.network.services.RflxSsoAuthService
import com.valmeza.android.account.managers.validators.AppLevelPreferencesManager

import java.util.concurrent.TimeUnit

import javax.net.ssl.HttpsURLConnection

import okhttp3.ConnectionPool
import okhttp3.CookieJar
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Response
import retrofit2.Retrofit

class RflxSsoNetworkAdapter {

    /**
     * The helper supplies both the converter factory and the header interceptor, so it decides how
     * responses parse and which headers go out.
     */
    fun <S> createService (context : Context, serviceClass: Class<S>,
                                    baseUrl : String, rflxSsoNetworkAdapterHelper: RflxSsoNetworkAdapterHelper) : S {
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getNetworkClient(context, rflxSsoNetworkAdapterHelper))
                .addConverterFactory(rflxSsoNetworkAdapterHelper.getGsonConverter())
                .build()
                .create(serviceClass)
    }

    fun postRequest(context: Context,path: String, baseUrl: String?, parameter : String, contentType : String, rflxSsoNetworkAdapterHelper : RflxSsoNetworkAdapterHelper) : Response<ProviderModelResponse>? {

        // MediaType.parse gives null when contentType is not a valid media type string.
        val body = RequestBody.create(MediaType.parse(contentType), parameter)
        var response : Response<ProviderModelResponse>? = null
        try {
            // A null baseUrl throws here and, like any network or parsing failure, ends with null
            // returned; an HTTP error status does not throw, so callers get a Response whose
            // isSuccessful is false.
            response = createService(context, RflxSsoAuthService::class.java, baseUrl!!,rflxSsoNetworkAdapterHelper)
                    .postRequestService(path, body)
                    .execute()
        } catch (e : NullPointerException) {

        } catch (e : Exception) {

        }
        return response
    }

    fun postJWTSessionRequest(context: Context,path: String, baseUrl: String?, parameter : String, contentType : String, rflxSsoNetworkAdapterHelper : RflxSsoNetworkAdapterHelper) : Response<String>? {

        val body = RequestBody.create(MediaType.parse(contentType), parameter)
        var response : Response<String>? = null
        try {
            // Same failure rule as postRequest; the String response type makes the converter
            // return the raw body text.
            response = createService(context, RflxSsoAuthService::class.java, baseUrl!!,rflxSsoNetworkAdapterHelper)
                    .postJWTSessionRequestService(path, body)
                    .execute()
        } catch (e : NullPointerException) {

        } catch (e : Exception) {

        }
        return response
    }

    fun getNetworkClient(context: Context, helper: RflxSsoNetworkAdapterHelper?) : OkHttpClient {
        val okHttpClientBuilder = OkHttpClient().newBuilder()
        if (RSPCookieStore.getInstance(context).getCookieStore() != null) {
            val cookieJar = RSPCookieStore.getInstance(context).getCookieStore() as CookieJar
            okHttpClientBuilder.cookieJar(cookieJar)
        }
        // Keeps at most 5 idle connections, each for 15 seconds.
        okHttpClientBuilder.connectionPool(ConnectionPool(5, 15, TimeUnit.SECONDS))
        val interceptor = HttpLoggingInterceptor()
        if (AppLevelPreferencesManager.getInstance().getBoolean("P100095")) {
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY)
        } else {
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE)

        }
        okHttpClientBuilder.addInterceptor(interceptor)

        if (helper != null) {
            // Added after the logging interceptor, so it runs later and logged requests do not
            // show the helper's headers.
            okHttpClientBuilder.addInterceptor(helper.getRequestInterceptor())
            // Only with a helper is hostname checking handed to the platform's HttpsURLConnection
            // default verifier.
            okHttpClientBuilder.hostnameVerifier { hostname, session ->
                HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
            }
        }


        okHttpClientBuilder.sslSocketFactory(ValmezaSocketFactory(context),ValmezaTrustManager(context))

        // Pin certificates when a pinner is configured
       if(ZNUrlSession.getCertificatePinnner(context)!=null) {
           okHttpClientBuilder.certificatePinner(ZNUrlSession.getCertificatePinnner(context))
       }


        return okHttpClientBuilder.build()
    }
}

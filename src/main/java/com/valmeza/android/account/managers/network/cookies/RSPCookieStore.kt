/*
 * Keeps one QuotePreservingCookieJar for the whole process, passes cookie reads, adds and clears
 * on to it, and also expires the cookies Android's WebView CookieManager holds for a URL.
 * getInstance must run before the other methods, because the jar is built only there from the
 * given Context. Later calls ignore their Context and return the same instance.
 */
package com.valmeza.android.account.managers.network.cookies

import android.content.Context
import android.text.TextUtils
import android.webkit.CookieManager
import com.valmeza.android.account.managers.derivative.LibLogger
import okhttp3.Cookie
import java.net.URI

class RSPCookieStore private constructor()
{
    private var cookieStore: QuotePreservingCookieJar? = null

    fun getCookieStore():QuotePreservingCookieJar?
    {
        return cookieStore
    }
    companion object
    {
        private var rspCookieStore: RSPCookieStore? = null
        fun getInstance(context: Context):RSPCookieStore
        {
            if (rspCookieStore == null)
            {
                rspCookieStore = RSPCookieStore()
                rspCookieStore!!.cookieStore = QuotePreservingCookieJar(context)
            }
            return rspCookieStore!!
        }
    }
    fun removeAll(){
        try {
            cookieStore?.removeAll()
        } catch (e: java.lang.Exception) {
            LibLogger.logException("RSPCookieStore", e)
        }
    }

    fun getCookies():String{
       // If the jar is missing, or getCookies returns null, this yields the text "null", because
       // toString is called on the null result.
       return cookieStore?.getCookies().toString()
    }

    fun addCookie(uri:URI,cookie:Cookie){
        cookieStore?.add(uri,QuotePreservingCookieJar.HttpCookie(cookie))
    }
    
    fun removeWebKitDomainCookies(uri: URI) {
        val url = uri.toURL()
        val webKitDomain = url.toString()
        if (!TextUtils.isEmpty(CookieManager.getInstance().getCookie(webKitDomain))) {
            val mCookieManager = CookieManager.getInstance()
            val webCookies = mCookieManager.getCookie(webKitDomain)
            val webCookieList = webCookies.split("; ").filter { !it.isBlank() }
            for (cookie in webCookieList) {
                val cookieName = cookie.substringBefore("=")
                // Each cookie is expired by setting it again with an empty value and a negative
                // Max-Age. For example, "a=1; b=2" leads to two such calls, one for a and one for
                // b.
                mCookieManager.setCookie(webKitDomain, "$cookieName=; Max-Age=-1")
            }
        }
    }
}

/*
 * X509 trust manager that forwards every check to the platform's default trust manager, found once
 * at construction.
 */
package com.valmeza.android.account.managers.network

import android.content.Context

import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate

import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class ValmezaTrustManager(context: Context) : X509TrustManager {
    private val tmf: TrustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
    private var rtManager: X509TrustManager? = null

    init {
        // A null KeyStore makes the factory load the platform's default trusted CA certificates.
        tmf.init(null as KeyStore?)
        // Delegate to the first platform X509 trust manager
        for (tm in tmf.trustManagers) {
            if (tm is X509TrustManager) {
                rtManager = tm
                break
            }
        }
    }
    @kotlin.jvm.Throws(CertificateException::class)
    override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
        rtManager?.checkClientTrusted(chain, authType)
    }

    @kotlin.jvm.Throws(CertificateException::class)
    override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
        // Throws CertificateException from the delegate when the server chain does not lead to a
        // trusted CA.
        rtManager?.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        // Returns an empty array when no delegate was found.
        return if (rtManager != null) rtManager?.acceptedIssuers!! else emptyArray()
    }
}

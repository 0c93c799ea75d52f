package com.valmeza.android.account.managers.network

import android.content.Context

import java.net.InetAddress
import java.net.Socket
import java.security.SecureRandom

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager

/**
 * SSL socket factory whose sockets check server chains through ValmezaTrustManager and enable
 * only TLS 1.1 to 1.3.
 */
class ValmezaSocketFactory(context: Context) : SSLSocketFactory() {

    private val internalSSLSocketFactory : SSLSocketFactory

    init {
        val trustManagers = arrayOf<TrustManager>(ValmezaTrustManager(context))
        // This local shadows the constructor's Context parameter, which ValmezaTrustManager has
        // already received.
        val context = SSLContext.getInstance("SSL")
        // Null key managers mean no client certificate is offered; the fresh SecureRandom seeds
        // handshakes.
        context.init(null, trustManagers, SecureRandom())
        internalSSLSocketFactory = context.socketFactory
    }

    override fun getDefaultCipherSuites(): Array<String> {
        return internalSSLSocketFactory.defaultCipherSuites
    }

    override fun getSupportedCipherSuites(): Array<String> {
        return internalSSLSocketFactory.supportedCipherSuites
    }

    override fun createSocket(): Socket? {
        return enableTLSOnSocket(internalSSLSocketFactory.createSocket())
    }

    override fun createSocket(socket: Socket, host: String, port: Int, autoClose: Boolean): Socket? {
        return enableTLSOnSocket(internalSSLSocketFactory.createSocket(socket, host, port, autoClose))
    }

    override fun createSocket(host: String, port: Int): Socket? {
        return enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port))
    }

    override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket? {
        return enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port, localHost, localPort))
    }

    override fun createSocket(host: InetAddress, port: Int): Socket? {
        return enableTLSOnSocket(internalSSLSocketFactory.createSocket(host, port))
    }

    override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket? {
        return enableTLSOnSocket(internalSSLSocketFactory.createSocket(address, port, localAddress, localPort))
    }

    /**
     * Every createSocket overload routes through here so the protocol list is applied uniformly;
     * null or non-SSL sockets pass through unchanged. Listed protocols that the platform does not
     * support are left out, since the setter throws IllegalArgumentException on them.
     */
    private fun enableTLSOnSocket(socket: Socket?): Socket? {
        if (socket != null && socket is SSLSocket) {
            socket.enabledProtocols = arrayOf("TLSv1.1", "TLSv1.2", "TLSv1.3")
                .filter { it in socket.supportedProtocols }.toTypedArray()
        }
        return socket
    }
}

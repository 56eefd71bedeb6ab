/*
 * Defines what a TLS socket helper provides: whether it handles a given SSLSocket, whether it can
 * run at all, how it applies ALPN protocols and a hostname, and how it reads back the selected
 * protocol.
 */
package tls.socket

import okhttp3.Protocol
import javax.net.ssl.SSLSocket

interface SocketAdapter {
    fun matchesSocket(sslSocket: SSLSocket): Boolean

    fun isSupported(): Boolean

    fun getSelectedProtocol(sslSocket: SSLSocket): String?

    fun configureSocket(
            sslSocket: SSLSocket,
            hostname: String?,
            protocols: List<Protocol>
    )
}

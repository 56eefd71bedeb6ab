/*
 * Adapts sockets owned by the Conscrypt provider. It detects them, turns on session tickets, sets
 * the ALPN protocol names on them, and reads back the protocol chosen in the handshake. The
 * companion factory lets DelegatingSocketAdapter create this adapter only when ConscryptPlatform
 * is supported and the socket is a Conscrypt socket.
 */
package tls.socket

import okhttp3.Protocol
import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt
import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.Platform

class ConscryptSocketAdapter : SocketAdapter {
    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        return Conscrypt.isConscrypt(sslSocket)
    }

    override fun isSupported(): Boolean {
        return ConscryptPlatform.isSupported
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        // Sockets from other providers give null without any Conscrypt call.
        return if (!matchesSocket(sslSocket)) null else Conscrypt.getApplicationProtocol(sslSocket)
    }

    override fun configureSocket(
            sslSocket: SSLSocket,
            hostname: String?,
            protocols: List<Protocol>
    ) {
        // Sockets from other providers are left unchanged.
        if (matchesSocket(sslSocket)) {
            // Enable session tickets and ALPN.
            Conscrypt.setUseSessionTickets(sslSocket, true)
            val names =
                    Platform.alpnProtocolNames(protocols).toTypedArray()
            Conscrypt.setApplicationProtocols(sslSocket, names)
        }
    }

    companion object {

        /**
         * Both conditions must hold before an adapter is created; the socket passed to
         * createSocketAdapter is not used.
         */
        val socketAdapterFactory: DelegatingSocketAdapter.SocketAdapterFactory =
            object : DelegatingSocketAdapter.SocketAdapterFactory {
                override fun matchesSocket(sslSocket: SSLSocket): Boolean {
                    return ConscryptPlatform.isSupported && Conscrypt.isConscrypt(sslSocket)
                }

                override fun createSocketAdapter(sslSocket: SSLSocket): SocketAdapter {
                    return ConscryptSocketAdapter()
                }
            }
    }
}

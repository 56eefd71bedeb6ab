/*
 * Defers to an adapter that a factory creates the first time a socket the factory accepts comes
 * through. delegateFor is synchronized, so concurrent first calls create only one delegate, which
 * is then reused for every later socket. Until that first match, getSelectedProtocol returns null
 * and configureSocket does nothing.
 */
package tls.socket

import okhttp3.Protocol
import javax.net.ssl.SSLSocket

class DelegatingSocketAdapter(private val socketAdapterFactory: SocketAdapterFactory) : SocketAdapter {
    private var delegate: SocketAdapter? = null

    @Synchronized
    private fun delegateFor(sslSocket: SSLSocket): SocketAdapter? {
        // Once set, the delegate is returned for any socket, without checking the factory again.
        if (delegate == null && socketAdapterFactory.matchesSocket(sslSocket)) {
            delegate = socketAdapterFactory.createSocketAdapter(sslSocket)
        }

        return delegate
    }

    override fun matchesSocket(sslSocket: SSLSocket): Boolean {
        // Unlike delegateFor, this asks the factory each time and never creates a delegate.
        return socketAdapterFactory.matchesSocket(sslSocket)
    }

    override fun isSupported(): Boolean {
        // Reports true in every case; whether a socket is handled is decided per socket by the
        // factory.
        return true
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return delegateFor(sslSocket)?.getSelectedProtocol(sslSocket)
    }

    override fun configureSocket(
            sslSocket: SSLSocket,
            hostname: String?,
            protocols: List<Protocol>
    ) {
        delegateFor(sslSocket)?.configureSocket(sslSocket, hostname, protocols)
    }

    interface SocketAdapterFactory {
        fun matchesSocket(sslSocket: SSLSocket): Boolean

        fun createSocketAdapter(sslSocket: SSLSocket): SocketAdapter
    }
}

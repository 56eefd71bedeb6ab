/*
 * Tests the TLS socket adapters DelegatingSocketAdapter and ConscryptSocketAdapter, and
 * CloseGuardReflector. Real unconnected sockets come from two SSLContexts, one on the JDK's
 * SunJSSE provider and one on a new Conscrypt provider, so each adapter is checked against both
 * kinds. The delegating test counts factory calls to show that the delegate is built once and then
 * reused. FakeGuard supplies reflected methods, so the close-guard reflector can be checked both
 * with and without them.
 */
package tls.socket

import java.security.Security
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.Platform
import org.conscrypt.Conscrypt
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class SocketAdapterTest {

    /**
     * ALPN order h2 then http/1.1, the same order checked later in the array Conscrypt reports.
     */
    private val protocols = listOf(Protocol.HTTP_2, Protocol.HTTP_1_1)

    // The JDK's own TLS. Robolectric tests put Conscrypt first among the JVM's providers, where
    // the JDK's TLS cannot set itself up, so it steps aside meanwhile.
    private fun jdkSocket(): SSLSocket {
        // Removed by name and put back first in the finally block, so the provider order is
        // restored even when creating the socket throws.
        val conscrypt = Security.getProvider("Conscrypt")?.also { Security.removeProvider(it.name) }
        try {
            // init with nulls takes the default key managers, trust managers and random source.
            return SSLContext.getInstance("TLS", "SunJSSE")
                .apply { init(null, null, null) }.socketFactory.createSocket() as SSLSocket
        } finally {
            conscrypt?.let { Security.insertProviderAt(it, 1) }
        }
    }

    /**
     * A fresh Conscrypt provider is passed directly, so this does not depend on the installed
     * provider list.
     */
    private fun conscryptSocket() = SSLContext.getInstance("TLS", Conscrypt.newProvider())
        .apply { init(null, null, null) }.socketFactory.createSocket() as SSLSocket

    @Test
    fun delegatingAdapterBuildsItsDelegateOnceFromTheFirstMatchingSocket() {
        val matching = jdkSocket()
        val other = jdkSocket()
        val configured = mutableListOf<SSLSocket>()
        var created = 0
        val delegate = object : SocketAdapter {
            override fun matchesSocket(sslSocket: SSLSocket) = true
            override fun isSupported() = true
            override fun getSelectedProtocol(sslSocket: SSLSocket) = "h2"
            override fun configureSocket(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
                configured += sslSocket
            }
        }
        val adapter = DelegatingSocketAdapter(object : DelegatingSocketAdapter.SocketAdapterFactory {
            // Identity check: only the matching socket is matched, never another socket of the
            // same kind.
            override fun matchesSocket(sslSocket: SSLSocket) = sslSocket === matching
            override fun createSocketAdapter(sslSocket: SSLSocket): SocketAdapter {
                created++
                return delegate
            }
        })

        // With no matching socket seen yet there is no delegate: the protocol is null, configuring
        // does nothing and the factory is not called.
        assertNull(adapter.getSelectedProtocol(other))
        adapter.configureSocket(other, "example.com", protocols)
        assertEquals(0, created)

        adapter.configureSocket(matching, "example.com", protocols)
        assertEquals("h2", adapter.getSelectedProtocol(matching))
        // Once built, the delegate answers for every socket, even one the factory rejects; created
        // staying 1 shows it is kept and never rebuilt.
        assertEquals("h2", adapter.getSelectedProtocol(other))
        assertEquals(1, created)
        // Only the matching socket reached the delegate, since other was configured before any
        // delegate existed.
        assertEquals(listOf(matching), configured)
        // matchesSocket still asks the factory, not the delegate, which would have answered true.
        assertFalse(adapter.matchesSocket(other))
    }

    @Test
    fun conscryptAdapterConfiguresAlpnOnlyOnConscryptSockets() {
        // As in OkHttp, its Platform is set up before any adapter asks about Conscrypt.
        Platform.get()
        val adapter = ConscryptSocketAdapter()
        val jdk = jdkSocket()
        // A JDK socket is left alone: configureSocket sets no application protocols, and no
        // protocol is reported.
        assertFalse(adapter.matchesSocket(jdk))
        adapter.configureSocket(jdk, "example.com", protocols)
        assertTrue(jdk.sslParameters.applicationProtocols.isEmpty())
        assertNull(adapter.getSelectedProtocol(jdk))
        assertFalse(ConscryptSocketAdapter.socketAdapterFactory.matchesSocket(jdk))

        val conscrypt = conscryptSocket()
        assertTrue(adapter.isSupported())
        assertTrue(ConscryptSocketAdapter.socketAdapterFactory.matchesSocket(conscrypt))
        adapter.configureSocket(conscrypt, "example.com", protocols)
        // Conscrypt reports the protocols in the order they were passed, h2 first.
        assertArrayEquals(arrayOf("h2", "http/1.1"), Conscrypt.getApplicationProtocols(conscrypt))
    }

    // Public static get() and open/warnIfOpen, the shape createCloseGuard looks up.
    class FakeGuard {
        var openedBy: String? = null
        var warned = false
        fun open(closer: String) { openedBy = closer }
        fun warnIfOpen() { warned = true }
        companion object { @JvmStatic fun get() = FakeGuard() }
    }

    @Test
    fun closeGuardIsANoOpWhenMissingAndOpensAndWarnsWhenPresent() {
        // With no methods to call, openCloseGuard gives null and warnIfOpen reports false.
        val missing = CloseGuardReflector(null, null, null)
        assertNull(missing.openCloseGuard("close"))
        assertFalse(missing.warnIfOpen(null))

        val c = FakeGuard::class.java
        // get needs @JvmStatic so getMethod finds a static get on the class itself; open takes a
        // String and warnIfOpen takes no arguments.
        val present = CloseGuardReflector(
            c.getMethod("get"), c.getMethod("open", String::class.java), c.getMethod("warnIfOpen")
        )
        val guard = present.openCloseGuard("close") as FakeGuard
        assertEquals("close", guard.openedBy)
        assertTrue(present.warnIfOpen(guard))
        // Both sides box to the cached Boolean.TRUE, so assertSame works here as an equality
        // check.
        assertSame(true, guard.warned)
    }
}

/*
 * Checks AdvertisingIdProxy against a local Binder that answers the id, limit-tracking and update
 * calls, so the proxy's reads and the flag it writes can be seen without Play services.
 */
package app.ads.identifier

import android.os.Binder
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdvertisingIdProxyTest {

    /** Answers the three calls the way the Play services advertising id service numbers them. */
    private class FakeIdService : Binder() {
        var limited = true
        val written = mutableListOf<Int>()

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // Fails with a SecurityException unless the proxy wrote this interface token first.
            data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
            // The reply starts with a no-exception header before any result.
            reply!!.writeNoException()
            when (code) {
                1 -> reply.writeString("38400000-8cf0-11bd-b23e-10b96e40000d")
                6 -> reply.writeInt(if (limited) 1 else 0)
                // Records the written flag, makes it the new limited state and replies 1.
                2 -> {
                    val flag = data.readInt()
                    written += flag
                    limited = flag != 0
                    reply.writeInt(1)
                }
                else -> return false
            }
            return true
        }
    }

    @Test
    fun proxyReadsTheIdAndFlagAndWritesTheFlagItIsGiven() {
        val service = FakeIdService()
        val proxy = AdvertisingIdProxy(service)
        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", proxy.id)
        assertTrue(proxy.isLimitAdTrackingEnabled)

        assertTrue(proxy.updateLimitAdTracking(false))
        assertFalse(proxy.isLimitAdTrackingEnabled)
        assertTrue(proxy.updateLimitAdTracking(true))
        // The written flags, in order, show that the proxy sent 0 then 1.
        assertEquals(listOf(0, 1), service.written)
        assertTrue(proxy.isLimitAdTrackingEnabled)
    }
}

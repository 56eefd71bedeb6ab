/*
 * Tests Settings, PushObserver.NONE and StreamResetException. Values are written by id, as a
 * number or a named constant, and read back either raw or through getters that fall back to a
 * default when the id is unset. Merge is checked to copy over only the ids set in the other table.
 * The last two tests check that NONE answers true to every callback while consuming pushed data,
 * and that a reset exception keeps its code and names it in its message.
 */
package http2

import okhttp3.internal.http2.ErrorCode
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class Http2Test {

    @Test
    fun settingsSetGetAndSize() {
        // Three sets but size 2: the Settings.SETTINGS entry is expected to add nothing, while ids
        // 4 and 7 come back through getMaxConcurrentStreams and getInitialWindowSize.
        val settings = Settings().set(4, 100).set(7, 65535).set(Settings.SETTINGS, 1)
        assertEquals(2, settings.size())
        assertTrue(settings.isSet(4))
        assertFalse(settings.isSet(5))
        assertEquals(100, settings[4])
        assertEquals(65535, settings.getInitialWindowSize())
        assertEquals(100, settings.getMaxConcurrentStreams())
    }

    @Test
    fun settingsDefaultsWhenUnset() {
        val settings = Settings()
        assertEquals(0, settings.size())
        // Unset ids fall back to -1 for the header table size, Int.MAX_VALUE streams and a 65535
        // window; the frame size falls back to whatever the caller passes, here 16384.
        assertEquals(-1, settings.getHeaderTableSize())
        assertEquals(Int.MAX_VALUE, settings.getMaxConcurrentStreams())
        assertEquals(65535, settings.getInitialWindowSize())
        assertEquals(16384, settings.getMaxFrameSize(16384))
        settings[Settings.MAX_FRAME_SIZE] = 32768
        settings[Settings.HEADER_TABLE_SIZE] = 4096
        assertEquals(32768, settings.getMaxFrameSize(16384))
        assertEquals(4096, settings.getHeaderTableSize())
    }

    @Test
    fun mergeTakesOnlyTheOtherSettingsThatAreSet() {
        val settings = Settings().set(Settings.HEADER_TABLE_SIZE, 4096).set(Settings.INITIAL_WINDOW_SIZE, 100)
        // The other table sets INITIAL_WINDOW_SIZE and MAX_FRAME_SIZE only: 4096 survives, 100
        // becomes 200, and a set value of 0 is copied too, giving 3 entries.
        settings.merge(Settings().set(Settings.INITIAL_WINDOW_SIZE, 200).set(Settings.MAX_FRAME_SIZE, 0))
        assertEquals(3, settings.size())
        assertEquals(4096, settings.getHeaderTableSize())
        assertEquals(200, settings.getInitialWindowSize())
        assertEquals(0, settings.getMaxFrameSize(16384))
    }

    @Test
    fun noneCancelsPushedStreamsAndSkipsTheirData() {
        val source = Buffer().writeUtf8("pushed-data")
        assertTrue(PushObserver.NONE.onRequest(2, emptyList()))
        assertTrue(PushObserver.NONE.onHeaders(2, emptyList(), last = false))
        // With a byte count of 7, NONE skips the first 7 bytes of "pushed-data", so only "data" is
        // left in the buffer.
        assertTrue(PushObserver.NONE.onData(2, source, 7, last = true))
        assertEquals("data", source.readUtf8())
    }

    @Test
    fun streamResetCarriesItsCode() {
        val reset = StreamResetException(ErrorCode.REFUSED_STREAM)
        assertSame(ErrorCode.REFUSED_STREAM, reset.errorCode)
        // The message is "stream was reset: " followed by the error code's name.
        assertEquals("stream was reset: REFUSED_STREAM", reset.message)
    }
}

/*
 * Checks the main dispatcher and the helpers of app.dispatch against Robolectric's paused main
 * looper. There, posted work runs only when the test calls idle(), and delayed work only once
 * idleFor moves the looper clock past its time. Coroutines launched on main therefore run in
 * visible steps, so each test can assert the state between them.
 */
package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper.getMainLooper
import java.time.Duration
import java.util.concurrent.Executors
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class MainDispatcherTest {

    @Test
    fun asyncHandlerRunsABlockAndADelayedBlockOnTheMainLooper() {
        val handler: Handler = getMainLooper().createHandler(async = true)
        val ran = mutableListOf<String>()
        handler.post { ran += "now" }
        handler.postDelayed({ ran += "later" }, 500)
        // idle() runs only what is due now, so the 500 ms block waits until the clock advances.
        shadowOf(getMainLooper()).idle()
        assertEquals(listOf("now"), ran)
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(listOf("now", "later"), ran)
    }

    @Test
    fun mainRunsBlocksAndDelaysOnTheMainLooper() {
        val ran = mutableListOf<String>()
        CoroutineScope(main!!).launch {
            ran += "start"
            delay(1000)
            ran += "after delay"
        }
        // Even on the main thread, main posts the block instead of running it in place.
        assertTrue(ran.isEmpty())
        shadowOf(getMainLooper()).idle()
        assertEquals(listOf("start"), ran)
        // At 999 ms of the 1000 ms delay nothing resumes; one more millisecond reaches it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(999))
        assertEquals(listOf("start"), ran)
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1))
        assertEquals(listOf("start", "after delay"), ran)
    }

    @Test
    fun cancellingADelayRemovesItsCallback() {
        var resumed = false
        val job = CoroutineScope(main!!).launch { delay(1000); resumed = true }
        // Runs the launch up to its delay, which leaves one callback scheduled 1000 ms ahead.
        shadowOf(getMainLooper()).idle()
        job.cancel()
        shadowOf(getMainLooper()).idle()
        // Robolectric reports Duration.ZERO when no task is queued, so cancelling took the delay's
        // callback off the looper instead of leaving it to fire.
        assertEquals(Duration.ZERO, shadowOf(getMainLooper()).nextScheduledTaskTime)
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertFalse(resumed)
        assertTrue(job.isCancelled)
    }

    @Test
    fun immediateSkipsTheDispatchOnlyOnTheHandlerThread() {
        val main = main!!
        // Asking immediate for its own immediate returns the same instance.
        assertSame(main.immediate, main.immediate.immediate)
        assertTrue(main.isDispatchNeeded(EmptyCoroutineContext))
        // Robolectric tests run on the main looper's thread, so here immediate may run in place
        // while plain main still posts.
        assertFalse(main.immediate.isDispatchNeeded(EmptyCoroutineContext))
        val executor = Executors.newSingleThreadExecutor()
        try {
            // From a worker thread, even immediate must dispatch to the handler.
            assertTrue(executor.submit<Boolean> { main.immediate.isDispatchNeeded(EmptyCoroutineContext) }.get())
        } finally {
            executor.shutdown()
        }
    }

    @Test
    fun preHandlerExceptionHandlerTakesACoroutinesFailureWhenNoPreHandlerExists() {
        val handler = PreHandlerExceptionHandler()
        // The handler is the element for its own key, so a context holding it answers lookups of
        // CoroutineExceptionHandler with it.
        assertSame(handler, handler[CoroutineExceptionHandler])
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is a static that every later test shares, so the forced value is put back in
        // finally.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 27)
        try {
            // The JVM's Thread has no getUncaughtExceptionPreHandler, so the failure stops here
            // instead of reaching the looper (which would rethrow it from idle()).
            CoroutineScope(main!! + handler).launch { throw IllegalStateException("boom") }
            shadowOf(getMainLooper()).idle()
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }
}

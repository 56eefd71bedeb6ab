/*
 * Checks InterstitialAdLoader.load. A valid request reports no fill through the callback once the
 * main looper runs, while a null ad unit or a call from another thread fails at once and reports
 * nothing.
 */
package app.ads.load

import android.content.Context
import android.os.Looper.getMainLooper
import org.robolectric.RuntimeEnvironment
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InterstitialAdLoaderTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Keeps every load failure it is told of, in order.
     */
    private class Recorder : LoadCallback() {
        val failures = mutableListOf<LoadAdError>()
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            failures += loadAdError
        }
    }

    @Test
    fun loadReportsNoFillToTheCallback() {
        val callback = Recorder()
        InterstitialAdLoader.load(context, "ca-app-pub-3940256099942544/1033173712", AdRequest.Builder().build(), callback)
        // Runs pending main-looper work before the callback is checked.
        shadowOf(getMainLooper()).idle()
        assertEquals(1, callback.failures.size)
        assertEquals(AdRequest.ERROR_CODE_NO_FILL, callback.failures[0].code)
    }

    @Test
    fun loadRefusesANullArgumentAndACallOffTheMainThread() {
        val callback = Recorder()
        // A null ad unit throws NullPointerException with this message.
        val nullUnit = runCatching { InterstitialAdLoader.load(context, null, AdRequest.Builder().build(), callback) }.exceptionOrNull()
        assertTrue(nullUnit is NullPointerException)
        assertEquals("AdUnitId cannot be null.", nullUnit!!.message)

        val executor = Executors.newSingleThreadExecutor()
        val offMain = try {
            // Calling load from a single worker thread must throw IllegalStateException, and the
            // executor is shut down either way.
            executor.submit<Throwable?> {
                runCatching { InterstitialAdLoader.load(context, "unit", AdRequest.Builder().build(), callback) }.exceptionOrNull()
            }.get()
        } finally {
            executor.shutdown()
        }
        assertTrue(offMain is IllegalStateException)
        // Idling afterwards shows that neither refused call left a failure queued for the
        // callback.
        shadowOf(getMainLooper()).idle()
        assertTrue(callback.failures.isEmpty())
    }
}

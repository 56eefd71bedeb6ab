/*
 * Guards a flow collector so values reach it only from the collecting coroutine's context. emit
 * checks the context and caches it, and releaseIntercepted clears the cache once collection ends.
 */
package internals

import flow.FlowCollector
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.currentCoroutineContext

/**
 * Passes each emitted value on to [collector], but only while it is emitted from [collectContext],
 * the context of the coroutine that called collect. An emission from any other context fails with
 * an IllegalStateException.
 */
class SafeCollector<T>(
    private val collector: FlowCollector<T>,
    private val collectContext: CoroutineContext
) : FlowCollector<T> {
    // The last context an emission was checked in, so repeated emits skip the comparison.
    private var lastEmissionContext: CoroutineContext? = null

    override suspend fun emit(value: T) {
        val emitContext = currentCoroutineContext()
        // Only a context object not seen on the last emit is compared by equality; the same object
        // again skips the check.
        if (emitContext !== lastEmissionContext) {
            check(emitContext == collectContext) {
                "Flow invariant is violated: emission from another coroutine context is detected.\n" +
                    "Collected in $collectContext, emitted in $emitContext."
            }
            // The context is cached only after the check passes, so a rejected context is checked
            // again next time.
            lastEmissionContext = emitContext
        }
        collector.emit(value)
    }

    /** Drops the context cached by emit once collect has finished. */
    fun releaseIntercepted() {
        lastEmissionContext = null
    }
}

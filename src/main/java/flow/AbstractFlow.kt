/*
 * Every collect wraps the caller's collector in a SafeCollector bound to the current coroutine
 * context and passes it to the subclass's collectImpl; releaseIntercepted runs in finally, so it
 * runs even when collection throws.
 */
package flow

import internals.SafeCollector
import kotlin.coroutines.coroutineContext

abstract class AbstractFlow<T> : Flow<T> {
    final override suspend fun collect(
        collector: FlowCollector<T>
    ) {
        val safeCollector = SafeCollector<T>(
            collector = collector,
            collectContext = coroutineContext
        )

        try {
            collectImpl(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

     abstract suspend fun collectImpl(
        collector: FlowCollector<T>
    )
}

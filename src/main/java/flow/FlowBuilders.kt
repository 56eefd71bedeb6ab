/*
 * Returns a flow whose block runs again on each collect, with the collector as the receiver.
 */
package flow

fun <T> flow(
    block: suspend FlowCollector<T>.() -> Unit
): Flow<T> = BlockFlow(block)

/*
 * A stream that delivers its values by calling emit on the collector passed to collect.
 */
package flow

interface Flow<T> {
    suspend fun collect(collector: FlowCollector<T>)
}

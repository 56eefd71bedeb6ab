/*
 * A collector that throws its error on every emit; error must be assigned before emit is called.
 */
package flow

internal class ThrowingCollector: FlowCollector<Any?> {
    lateinit var error: Throwable
    override suspend fun emit(value: Any?) {
        throw error
    }
}

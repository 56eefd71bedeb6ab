/*
 * Receives values one at a time; the in variance lets a collector of a supertype collect a flow of
 * a subtype.
 */
package flow

interface FlowCollector<in T> {
    suspend fun emit(value: T)
}

/*
 * Throws the stored error if this collector is a ThrowingCollector; any other collector returns
 * normally.
 */
package flow

internal fun FlowCollector<*>.throwIfClosed() {
    if (this is ThrowingCollector) {
        throw error
    }
}

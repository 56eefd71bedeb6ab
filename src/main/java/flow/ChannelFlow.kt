/*
 * Forwards every element of a channel to a flow collector until the channel closes. It rethrows a
 * close cause or an emit failure, and it cancels the channel when consume is set.
 */
package flow

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.CancellationException

/**
 * Always consumes, so the channel is cancelled once emitting ends, whether the channel closed or
 * emitting failed.
 */
suspend fun <T> FlowCollector<T>.emitAll(
    channel: ReceiveChannel<T>
)  = emitAllImpl(
    channel = channel,
    consume = true
)

private suspend fun <T> FlowCollector<T>.emitAllImpl(
    channel: ReceiveChannel<T>,
    consume: Boolean
) {
    // Fails before touching the channel if this collector is a ThrowingCollector.
    throwIfClosed()

    var cause: Throwable? = null
    try {
        while (true) {
            // 这个这个Channel 接收元素时抛出了异常就会返回一个 ChannleResult 不会抛出异常
            // 如果使用 receive() 就会抛出异常
            val result = channel.receiveCatching()
            if (result.isClosed) {
                // A close with a cause rethrows it; a normal close ends the loop.
                result.exceptionOrNull()?.let { throw it }
                break
            }

            // 发射一个元素
            emit(result.getOrThrow())
        }
    } catch (e:Throwable) {
        // Kept so the channel is cancelled with the actual failure.
        cause = e
        throw e
    } finally {
        // A normal close cancels with null. Any other failure is passed on as a
        // CancellationException, wrapped unless it already is one.
        if (consume) {
            // 第一个参数是主观动作，，告诉这里应该取消消费，第二个是客观事实，可能是取消，也可能是异常
            channel.cancel(cause?.let { it as? CancellationException ?: CancellationException("Channel was consumed, consumer had failed", it) })
        }
    }
}

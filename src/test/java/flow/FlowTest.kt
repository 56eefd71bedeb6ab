/*
 * Tests the flow builder, its emit invariant, emitAll over channels and ThrowingCollector.
 * Collected records every value it is handed, in arrival order, so each test compares that list
 * with what the flow should have delivered. Each test runs in its own runBlocking and builds its
 * own flows, collectors and channels, so nothing carries over from one test to the next.
 */
package flow

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class FlowTest {

    /**
     * Keeps values in arrival order and is never cleared, so each collect gets a fresh instance
     * and the lists never mix.
     */
    private class Collected<T> : FlowCollector<T> {
        val values = mutableListOf<T>()
        override suspend fun emit(value: T) {
            values += value
        }
    }

    @Test
    fun flowRunsItsBlockOnEveryCollect() = runBlocking {
        // Counts how often the block runs: 0 before any collect and 2 after two collects shows the
        // block runs lazily, once per collect.
        var runs = 0
        val numbers = flow {
            runs++
            emit(1)
            emit(2)
        }
        val first = Collected<Int>()
        val second = Collected<Int>()
        assertEquals(0, runs)
        numbers.collect(first)
        numbers.collect(second)
        assertEquals(2, runs)
        assertEquals(listOf(1, 2), first.values)
        assertEquals(listOf(1, 2), second.values)
    }

    @Test
    fun emitFromAnotherContextViolatesTheInvariant() = runBlocking {
        val collected = Collected<Int>()
        // Captures the flow's own collector, so it can be used after collect has returned and
        // outside the CoroutineName("collector") context.
        var leaked: FlowCollector<Int>? = null
        withContext(CoroutineName("collector")) {
            flow<Int> { leaked = this; emit(1) }.collect(collected)
        }
        // That late emit is expected to fail with IllegalStateException, and collected must still
        // hold only 1, so the value 2 never got through.
        val failure = runCatching { leaked!!.emit(2) }.exceptionOrNull()
        assertTrue(failure is IllegalStateException)
        assertEquals(listOf(1), collected.values)
    }

    @Test
    fun emitAllPassesValuesUntilCloseAndRethrowsTheChannelsFailure() = runBlocking {
        val closedNormally = Channel<Int>(Channel.UNLIMITED).apply { send(1); send(2); close() }
        val collected = Collected<Int>()
        flow { emitAll(closedNormally) }.collect(collected)
        assertEquals(listOf(1, 2), collected.values)

        val boom = IllegalArgumentException("boom")
        // Closed with a cause after 3 is buffered: 3 must still be delivered, and then collect
        // must rethrow the very same boom instance, not a wrapper.
        val failing = Channel<Int>(Channel.UNLIMITED).apply { send(3); close(boom) }
        val afterFailure = Collected<Int>()
        val failure = runCatching { flow { emitAll(failing) }.collect(afterFailure) }.exceptionOrNull()
        assertSame(boom, failure)
        assertEquals(listOf(3), afterFailure.values)
        // The channel is consumed: it was cancelled on the way out.
        assertTrue(failing.isClosedForReceive)
    }

    @Test
    fun throwingCollectorThrowsItsErrorBeforeTouchingTheChannel() = runBlocking {
        val error = IllegalStateException("closed")
        // The error is set before any call, so emit and emitAll both throw it at once; the channel
        // still yielding 1 shows emitAll received nothing.
        val collector = ThrowingCollector().apply { this.error = error }
        val channel = Channel<Any?>(Channel.UNLIMITED).apply { send(1) }
        assertSame(error, runCatching { collector.emit(1) }.exceptionOrNull())
        assertSame(error, runCatching { collector.emitAll(channel) }.exceptionOrNull())
        assertEquals(1, channel.tryReceive().getOrNull())
    }
}

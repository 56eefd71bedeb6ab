/*
 * Runs coroutine work on an Android Handler's looper thread and implements delays with
 * postDelayed. Each instance owns a twin for the other mode: the plain one always posts, the
 * immediate one runs in place when already on the looper thread. When the looper has quit and a
 * post is refused, the coroutine is cancelled and its block handed to Dispatchers.IO.
 */
package app.dispatch

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.NonDisposableHandle
import kotlinx.coroutines.Runnable
import kotlinx.coroutines.cancel

/**
 * Dispatcher that runs blocks on [handler]'s looper thread. Its [immediate] twin runs a block in
 * place when it is already on that thread.
 */
@OptIn(InternalCoroutinesApi::class, ExperimentalCoroutinesApi::class)
class HandlerContext private constructor(
    private val handler: Handler,
    private val invokeImmediately: Boolean
) : HandlerDispatcher() {

    constructor(handler: Handler) : this(handler, false)

    /**
     * The twin is built eagerly, and an immediate instance returns itself, so the chain stops
     * after one step.
     */
    override val immediate: HandlerContext =
        if (invokeImmediately) this else HandlerContext(handler, true)

    /**
     * Example: the plain dispatcher returns true even on the looper thread; the immediate one
     * returns false there and true on any other thread.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        if (!handler.post(block)) cancelOnRejection(context, block)
    }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        // resumeUndispatched resumes directly on the looper thread running the posted block,
        // without a second dispatch.
        val block = Runnable { with(continuation) { resumeUndispatched(Unit) } }
        if (handler.postDelayed(block, timeMillis.coerceAtMost(MAX_DELAY))) {
            // Cancelling the delay removes the pending post, so nothing runs later.
            continuation.invokeOnCancellation { handler.removeCallbacks(block) }
        } else {
            cancelOnRejection(continuation.context, block)
        }
    }

    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        if (handler.postDelayed(block, timeMillis.coerceAtMost(MAX_DELAY))) {
            // Disposing the handle removes the block if it has not run yet.
            return DisposableHandle { handler.removeCallbacks(block) }
        }
        cancelOnRejection(context, block)
        return NonDisposableHandle
    }

    // The handler's looper has quit: the coroutine is cancelled and the block still runs, elsewhere.
    private fun cancelOnRejection(context: CoroutineContext, block: Runnable) {
        context.cancel(CancellationException("The handler of $this rejected the task: its looper has quit"))
        Dispatchers.IO.dispatch(context, block)
    }

    private companion object {
        // Handler adds the delay to uptimeMillis, so longer delays would overflow.
        const val MAX_DELAY = Long.MAX_VALUE / 2
    }
}

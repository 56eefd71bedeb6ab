package http2

import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Header
import okio.BufferedSource

/**
 * Receive push promises initiated by the server.
 */
interface PushObserver {
    /**
     * Describes the request that the server intends to push a response for.
     *
     * @return true to cancel this stream; false to continue receiving headers.
     */
    fun onRequest(streamId: Int, requestHeaders: List<Header>): Boolean

    /**
     * The response headers corresponding to a pushed request.
     *
     * @param last true when no response data follows.
     *
     * @return true to cancel this stream; false to continue receiving headers.
     */
    fun onHeaders(streamId: Int, responseHeaders: List<Header>, last: Boolean): Boolean

    /**
     * A chunk of response data corresponding to a pushed request.
     */
    fun onData(streamId: Int, source: BufferedSource, byteCount: Int, last: Boolean): Boolean

    /**
     * Indicates that the stream was reset with [errorCode].
     */
    fun onReset(streamId: Int, errorCode: ErrorCode)

    companion object {
        /** An observer that cancels pushed streams. */
        @JvmField
        val NONE: PushObserver = NoOpPushObserver()

        // Every callback returns true, so each pushed stream is cancelled as soon as any event for
        // it arrives.
        private class NoOpPushObserver : PushObserver {
            override fun onRequest(streamId: Int, requestHeaders: List<Header>): Boolean {
                return true
            }

            override fun onHeaders(streamId: Int, responseHeaders: List<Header>, last: Boolean): Boolean {
                return true
            }

            override fun onData(streamId: Int, source: BufferedSource, byteCount: Int, last: Boolean): Boolean {
                // Skips the chunk's bytes instead of reading them, so none of this chunk is left
                // unread in the source.
                source.skip(byteCount.toLong())
                return true
            }

            // Nothing to clean up, since this observer keeps no pushed streams.
            override fun onReset(streamId: Int, errorCode: ErrorCode) {
            }
        }
    }
}

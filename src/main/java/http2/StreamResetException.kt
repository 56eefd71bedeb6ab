package http2

import java.io.IOException
import okhttp3.internal.http2.ErrorCode

/**
 * Extends IOException, so catch blocks for I/O failures also receive stream resets.
 */
class StreamResetException(
    /** The error code the stream was reset with.  */
    @JvmField val errorCode: ErrorCode,
) : IOException("stream was reset: $errorCode")

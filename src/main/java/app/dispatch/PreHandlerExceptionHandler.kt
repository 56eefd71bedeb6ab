package app.dispatch

import android.os.Build
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import java.lang.reflect.Method
import java.lang.reflect.Modifier

/**
 * Forwards coroutine exceptions to the thread's uncaught exception pre-handler on API 26 and 27.
 * The pre-handler is looked up reflectively once and the result is cached.
 */
class PreHandlerExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    // Holds `this` until the lookup has run, then the found method or null
    @Suppress("ObjectPropertyName")
    @Volatile
    private var _preHandler: Any? = this

    private val preHandler: Method?
        get() {
            // `this` marks "not looked up yet", because null is itself a valid cached result
            // meaning no usable pre-handler.
            _preHandler.let {
                if (it !== this) {
                    return it as Method?
                }
            }
            // Any failure, including a missing method, caches null, so later calls skip the
            // lookup.
            @Suppress("TooGenericExceptionCaught")
            val result = try {
                Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler").run {
                    // It must be public and static because it is invoked with a null receiver.
                    if (
                        Modifier.isPublic(modifiers) and
                        Modifier.isStatic(modifiers)
                    ) {
                        this
                    } else null
                }
            } catch (e: Throwable) {
                null
            }

            // Concurrent first calls may each run the lookup, but they store the same outcome.
            return result.also {
                _preHandler = it
            }
        }


    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // On other API levels the exception is not forwarded at all.
        if (Build.VERSION.SDK_INT !in Build.VERSION_CODES.O..Build.VERSION_CODES.O_MR1) return

        // If no pre-handler is set, or it is not an UncaughtExceptionHandler, nothing is reported.
        preHandler?.let {
            (it.invoke(null) as? Thread.UncaughtExceptionHandler)
                ?.uncaughtException(Thread.currentThread(), exception)
        }
    }
}

@file:JvmName("MainDispatcherLoader")

package app.dispatch

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

@Volatile
private var choreographer: Choreographer? = null

/**
 * Dispatcher bound to the main looper, or null when it could not be created.
 */
@JvmField
val main: HandlerDispatcher? = runCatching {
    // runCatching makes any creation failure yield null instead of failing file initialization.
    HandlerContext(
        Looper.getMainLooper().createHandler(async = true),
    )
}.getOrNull()

/**
 * Creates a [Handler] for this looper. When [async] is set, the handler posts asynchronous messages,
 * falling back to a plain handler if the hidden constructor is missing.
 */
fun Looper.createHandler(async: Boolean): Handler {
    if (async) {
        // Handler.createAsync exists from API 28 and is called reflectively here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, this) as Handler
        }
        val declaredConstructor: Constructor<Handler>
        try {
            // The hidden constructor is (Looper, Callback, async). If it is missing, the handler
            // posts ordinary synchronous messages.
            declaredConstructor = Handler::class.java.getDeclaredConstructor(
                Looper::class.java,
                Handler.Callback::class.java,
                Boolean::class.javaPrimitiveType
            )
        } catch (e: NoSuchMethodException) {
            return Handler(this)
        }
        // The null callback and true request an asynchronous handler.
        return declaredConstructor.newInstance(this, null, true)
    }
    return Handler(this)
}

/*
 * Shows a short toast from any thread by posting it to the main looper, so it appears on a later
 * loop pass.
 */
package extension

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/**
 * Shows a short toast; it is posted to the main looper, so any thread may call this.
 */
fun Context.showToast(message: String) {
    Handler(Looper.getMainLooper()).post {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }
}

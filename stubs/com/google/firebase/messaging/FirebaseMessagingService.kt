// Stand-in for Firebase Cloud Messaging's `FirebaseMessagingService` (firebase-messaging): the
// Android Service an app extends to receive push messages and new registration tokens. There is
// no push server here, so nothing delivers a message by itself; a caller (a test) hands one to
// onMessageReceived.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Lacks the SDK's onDeletedMessages, onMessageSent and onSendError callbacks.
 */
open class FirebaseMessagingService : Service() {

    /** Called with each data message received. */
    open fun onMessageReceived(message: RemoteMessage) {}

    /** Called when the registration token changes. */
    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}

// Stand-in for Firebase Cloud Messaging's `FirebaseMessaging` (firebase-messaging). There is no
// push server here, so asking for the registration token fails as it does on a device without
// the messaging service ("SERVICE_NOT_AVAILABLE").
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException

class FirebaseMessaging private constructor() {

    val token: Task<String>
        get() = Tasks.forException(IOException("SERVICE_NOT_AVAILABLE"))

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance() = instance
    }
}

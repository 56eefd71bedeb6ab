// Stand-in for Firebase Cloud Messaging's `RemoteMessage` (firebase-messaging): a received message
// with its data payload, and the Builder that makes one.
package com.google.firebase.messaging

class RemoteMessage private constructor(val to: String, val data: Map<String, String>) {

    class Builder(private val to: String) {
        private val data = LinkedHashMap<String, String>()

        fun addData(key: String, value: String): Builder {
            data[key] = value
            return this
        }

        fun build() = RemoteMessage(to, LinkedHashMap(data))
    }
}

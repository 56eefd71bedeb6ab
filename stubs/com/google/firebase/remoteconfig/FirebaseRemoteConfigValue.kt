// Stand-in for Firebase Remote Config's `FirebaseRemoteConfigValue` (firebase-config): one
// parameter's value (null when neither the server nor the defaults have it, which reads as false
// and 0) and the conversions the app uses.
package com.google.firebase.remoteconfig

/**
 * Only asBoolean and asLong exist here; the real class also has asString, asDouble and getSource.
 */
class FirebaseRemoteConfigValue internal constructor(private val value: String?) {

    fun asBoolean(): Boolean {
        if (value == null) return false
        return when (value.trim().lowercase()) {
            "1", "true", "t", "yes", "y", "on" -> true
            "0", "false", "f", "no", "n", "off", "" -> false
            else -> throw IllegalArgumentException("[Value: $value] cannot be converted to a boolean.")
        }
    }

    fun asLong(): Long {
        if (value == null) return 0L
        return value.trim().toLongOrNull()
            ?: throw IllegalArgumentException("[Value: $value] cannot be converted to a long.")
    }
}

// Stand-in for Firebase Remote Config's `FirebaseRemoteConfigSettings` (firebase-config): the one
// setting the app makes, the minimum interval between two fetches from the server.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {

    class Builder {
        // 12 hours unless the app sets it
        var minimumFetchIntervalInSeconds: Long = 12 * 60 * 60L

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}

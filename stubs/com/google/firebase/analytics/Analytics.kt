// Stand-in for Firebase Analytics' Kotlin API in `com.google.firebase.analytics`
// (firebase-analytics): the `Firebase.analytics` instance, the `logEvent(name) { param(...) }`
// builder and its `ParametersBuilder`.
package com.google.firebase.analytics

import android.os.Bundle
import com.google.firebase.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.instance

inline fun FirebaseAnalytics.logEvent(name: String, block: ParametersBuilder.() -> Unit) {
    logEvent(name, ParametersBuilder().apply(block).bundle)
}

class ParametersBuilder {
    val bundle = Bundle()

    /**
     * The SDK's builder also has Long, Double and Bundle overloads.
     */
    fun param(key: String, value: String) {
        bundle.putString(key, value)
    }
}

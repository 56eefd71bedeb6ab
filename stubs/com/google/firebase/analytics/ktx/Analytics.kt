// Stand-in for Firebase Analytics' older Kotlin API in `com.google.firebase.analytics.ktx`
// (firebase-analytics-ktx): the same `analytics`, `logEvent` builder and `ParametersBuilder` as
// `com.google.firebase.analytics`, on the `ktx` Firebase object.
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.analytics.analytics as mainAnalytics

val Firebase.analytics: FirebaseAnalytics
    get() = com.google.firebase.Firebase.mainAnalytics

inline fun FirebaseAnalytics.logEvent(name: String, block: ParametersBuilder.() -> Unit) {
    logEvent(name, ParametersBuilder().apply(block).bundle)
}

typealias ParametersBuilder = com.google.firebase.analytics.ParametersBuilder

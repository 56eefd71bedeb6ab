// Stand-in for Firebase's older entry point object `com.google.firebase.ktx.Firebase`
// (firebase-common-ktx), the receiver of the `ktx` extensions the app uses (`Firebase.analytics`,
// `Firebase.remoteConfig`).
package com.google.firebase.ktx

object Firebase

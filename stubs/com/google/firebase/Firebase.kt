// Stand-in for Firebase's entry point object `com.google.firebase.Firebase` (firebase-common), the
// receiver of the `Firebase.analytics` extension the app uses.
//
// It also keeps the application context that Remote Config needs to read its defaults XML. The
// real SDK learns that context at start-up from a ContentProvider that its manifest merges into
// the app's; these stand-ins have no manifest of their own, so the context is the application
// context of the first Google SDK call that is handed one: `MobileAds.initialize(context)`, which
// MainActivity makes just before it reads `Firebase.remoteConfig`. Until then Remote Config fails
// the way the real one does before Firebase is initialized.
package com.google.firebase

import android.content.Context

object Firebase {
    @Volatile
    internal var applicationContext: Context? = null
}

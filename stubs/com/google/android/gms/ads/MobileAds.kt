// Stand-in for the Google Mobile Ads SDK's `MobileAds` (play-services-ads). No ad is ever served
// here, so there is nothing to start; initialize only keeps the application context, which the
// Firebase stand-ins share (see com.google.firebase.Firebase).
package com.google.android.gms.ads

import android.content.Context
import android.util.Log
import com.google.firebase.Firebase

object MobileAds {
    /** Domain of the errors this SDK reports. */
    const val ERROR_DOMAIN = "com.google.android.gms.ads"

    /**
     * The SDK also has initialize(context, listener); only the one-argument form exists here.
     */
    @JvmStatic
    fun initialize(context: Context) {
        Firebase.applicationContext = context.applicationContext
        Log.i("Ads", "Mobile Ads initialized: no ads are served here.")
    }
}

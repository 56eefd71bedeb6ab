// Stand-in for Firebase Analytics' `FirebaseAnalytics` (firebase-analytics), with the event and
// parameter names the app uses (their documented values). Nothing is sent anywhere: each event is
// written to the log (tag "FA") and kept in `loggedEvents`, where a test can read it.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log
import androidx.annotation.VisibleForTesting
import java.util.Collections

/**
 * The SDK's getInstance(context) is absent; the only instance is reached through
 * Firebase.analytics.
 */
class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, params: Bundle?) {
        val copy = if (params == null) Bundle() else Bundle(params)
        Log.d(TAG, "Logging event: name=$name, params=$copy")
        loggedEvents.add(name to copy)
    }

    object Event {
        const val EARN_VIRTUAL_CURRENCY = "earn_virtual_currency"
        const val SELECT_CONTENT = "select_content"
    }

    object Param {
        const val AD_FORMAT = "ad_format"
        const val AD_PLATFORM = "ad_platform"
        const val CONTENT_TYPE = "content_type"
        const val ITEM_ID = "item_id"
        const val ITEM_NAME = "item_name"
    }

    companion object {
        private const val TAG = "FA"

        internal val instance = FirebaseAnalytics()

        /** Every event logged in this process, in order: (name, a copy of its parameters). */
        @VisibleForTesting
        @JvmStatic
        val loggedEvents: MutableList<Pair<String, Bundle>> = Collections.synchronizedList(mutableListOf())
    }
}

// Stand-in for Firebase Remote Config's `FirebaseRemoteConfig` (firebase-config).
//
// Defaults: `setDefaultsAsync(xml)` reads the app's defaults XML
// (`<defaultsMap><entry><key>…</key><value>…</value></entry>…</defaultsMap>`) from the
// application's resources. The application context comes from `com.google.firebase.Firebase`
// (see there); one instance is kept per application.
//
// Server: there is no Remote Config backend here. The server's values are a properties file on
// this machine named by the system property `remoteconfig.file` (e.g.
// `-Dremoteconfig.file=/path/config.properties`, or `System.setProperty` in a test).
// `fetchAndActivate()` reads it and activates its values over the defaults; without that property,
// or when the file cannot be read, the fetch fails as it does offline and the values stay as they
// were. A fetch within `minimumFetchIntervalInSeconds` of the last successful one reuses that
// fetch's values instead of reading the file again.
package com.google.firebase.remoteconfig

import android.content.Context
import android.content.res.XmlResourceParser
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import com.google.firebase.FirebaseException
import java.io.File
import java.util.Properties

class FirebaseRemoteConfig private constructor(private val context: Context) {

    private var defaults: Map<String, String> = emptyMap()
    private var activated: Map<String, String> = emptyMap()
    private var fetched: Map<String, String>? = null
    private var lastFetchMillis = 0L
    private var settings = FirebaseRemoteConfigSettings.Builder().build()

    @Synchronized
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        // Every task this stub returns is already complete when handed back, while the real SDK
        // finishes these calls later on background threads, so callers here never see a pending
        // task.
        return Tasks.forResult(null)
    }

    @Synchronized
    fun setDefaultsAsync(resourceId: Int): Task<Void?> {
        return try {
            defaults = context.resources.getXml(resourceId).use(::readDefaults)
            Tasks.forResult(null)
        } catch (e: Exception) {
            Log.e(TAG, "Could not read the defaults XML", e)
            Tasks.forException(e)
        }
    }

    /** Succeeds with true when this call activated newly fetched values, false when they were active already. */
    @Synchronized
    fun fetchAndActivate(): Task<Boolean> {
        val now = System.currentTimeMillis()
        val cached = fetched
        val values = if (cached != null && now - lastFetchMillis < settings.minimumFetchIntervalInSeconds * 1000) {
            cached
        } else {
            val path = System.getProperty(SERVER_PROPERTY)
                ?: return Tasks.forException(FirebaseException("The client is offline: no Remote Config server (system property $SERVER_PROPERTY)."))
            val properties = Properties()
            try {
                File(path).reader().use(properties::load)
            } catch (e: Exception) {
                return Tasks.forException(FirebaseException("Fetch failed: cannot read $path", e))
            }
            properties.stringPropertyNames().associateWith(properties::getProperty).also {
                fetched = it
                lastFetchMillis = now
            }
        }
        if (values === activated) return Tasks.forResult(false)
        activated = values
        return Tasks.forResult(true)
    }

    /** The activated value of [key], else its default, else the static value (empty). */
    @Synchronized
    fun getValue(key: String): FirebaseRemoteConfigValue {
        activated[key]?.let { return FirebaseRemoteConfigValue(it) }
        defaults[key]?.let { return FirebaseRemoteConfigValue(it) }
        return FirebaseRemoteConfigValue(null)
    }

    private fun readDefaults(parser: XmlResourceParser): Map<String, String> {
        val values = LinkedHashMap<String, String>()
        var key: String? = null
        var value: String? = null
        var event = parser.eventType
        while (event != XmlResourceParser.END_DOCUMENT) {
            if (event == XmlResourceParser.START_TAG) {
                when (parser.name) {
                    "key" -> key = parser.nextText().trim()
                    "value" -> value = parser.nextText()
                }
            } else if (event == XmlResourceParser.END_TAG && parser.name == "entry") {
                if (key != null && value != null) values[key] = value
                key = null
                value = null
            }
            event = parser.next()
        }
        return values
    }

    companion object {
        private const val TAG = "FirebaseRemoteConfig"

        /** System property naming the properties file that stands for the Remote Config server. */
        const val SERVER_PROPERTY = "remoteconfig.file"

        private var instance: FirebaseRemoteConfig? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseRemoteConfig {
            val context = checkNotNull(Firebase.applicationContext) {
                "Default FirebaseApp is not initialized in this process: no Google SDK has been given a Context yet."
            }
            return instance?.takeIf { it.context === context }
                ?: FirebaseRemoteConfig(context).also { instance = it }
        }
    }
}

/*
 * Wraps SharedPreferences so settings are read and written by string resource id, each id turned
 * into its key string with getString.
 */
package preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.annotation.StringRes

/**
 * Reads and writes the app's settings; each key is given as a string resource id.
 */
class PreferencesRepository(
    private val context: Context,
    private val preferences: SharedPreferences
) {

    /**
     * A missing key reads as 0, and getBoolean and getLong likewise give false and 0L.
     */
    fun getInt(@StringRes key: Int): Int = preferences.getInt(context.getString(key), 0)

    /**
     * apply updates the in-memory values at once and writes them to disk later.
     */
    fun putInt(@StringRes key: Int, value: Int) =
        preferences.edit().putInt(context.getString(key), value).apply()

    fun getBoolean(@StringRes key: Int): Boolean =
        preferences.getBoolean(context.getString(key), false)

    fun putBoolean(@StringRes key: Int, value: Boolean) =
        preferences.edit().putBoolean(context.getString(key), value).apply()

    fun getLong(@StringRes key: Int): Long = preferences.getLong(context.getString(key), 0L)

    fun putLong(@StringRes key: Int, value: Long) =
        preferences.edit().putLong(context.getString(key), value).apply()
}

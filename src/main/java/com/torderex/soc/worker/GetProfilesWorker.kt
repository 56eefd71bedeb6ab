/*
 * Refreshes stored profiles from a repository inside a WorkManager coroutine job and records the
 * outcome as an integer flag in default shared preferences: 1 after success, 0 after any
 * exception. The repository gets its database from the application object, so the app's
 * Application class must be ServicesMobilesCiApplication.
 */
package com.torderex.soc.worker

import android.content.Context
import android.os.Build
import android.util.Log
import androidx.preference.PreferenceManager
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.torderex.soc.R
import com.torderex.soc.ServicesMobilesCiApplication
import extension.showToast
import kotlinx.coroutines.Dispatchers
import preferences.PreferencesRepository
import app.repository.ProfilesRepository

class GetProfilesWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        // This cast sits outside the try, so a different Application class throws here, before any
        // sync flag is written.
        val database = (applicationContext as ServicesMobilesCiApplication).database
        val profilesRepository = ProfilesRepository(database, Dispatchers.IO)

        val preferences = PreferenceManager
            .getDefaultSharedPreferences(context)
        val preferencesRepository = PreferencesRepository(context, preferences)
        try {
            // Status becomes 1 only when refreshProfiles returns normally; any exception skips to
            // the catch and leaves 0 instead.
            profilesRepository.refreshProfiles()
            // 1 marks the profiles as synced
            preferencesRepository
                .putInt(R.string.pref_key_sync_profiles_status, 1)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.showToast("Téléchargement des profils terminés")
            }
        } catch (e: Exception) {
            // When the exception carries no message, nothing is logged.
            e.localizedMessage?.let { Log.e("GetProfilesWorker", it) }
            // 0 marks the profiles as not synced
            preferencesRepository
                .putInt(R.string.pref_key_sync_profiles_status, 0)
            // Returning failure, unlike retry, tells WorkManager not to rerun this work.
            return Result.failure()
        }

        return Result.success()
    }
}

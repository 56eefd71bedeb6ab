/*
 * Runs a services refresh as a WorkManager coroutine job, in the same way as the profiles worker
 * but writing the services sync key in default shared preferences. Control passes from the
 * application-held database to a services repository on Dispatchers.IO, then to the flag write
 * and, on Android O and later, a toast.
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
import repository.ServicesRepository

class GetServicesWorker(private val context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        val database = (applicationContext as ServicesMobilesCiApplication).database
        val servicesRepository = ServicesRepository(database, Dispatchers.IO)

        val preferences = PreferenceManager
            .getDefaultSharedPreferences(context)
        val preferencesRepository = PreferencesRepository(context, preferences)
        try {
            // The synced flag is written only after refresh completes without throwing.
            servicesRepository.refresh()
            // 1 marks the services as synced
            preferencesRepository
                .putInt(R.string.pref_key_sync_services_status, 1)

            // The toast is inside the try, so an exception it throws reaches the catch and
            // overwrites the 1 just written with 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.showToast("Téléchargement des services terminés")
            }
        } catch (e: Exception) {
            // The error is logged under this class name only when the exception has a message.
            e.localizedMessage?.let { Log.e("GetServicesWorker", it) }
            // 0 marks the services as not synced
            preferencesRepository
                .putInt(R.string.pref_key_sync_services_status, 0)
            return Result.failure()
        }

        return Result.success()
    }
}

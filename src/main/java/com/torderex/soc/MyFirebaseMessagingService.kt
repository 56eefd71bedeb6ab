/*
 * Turns push messages into background downloads. If the data payload's "download" value mentions
 * "profiles" or "services", a one-time job is enqueued for the matching worker. Each job runs only
 * once a network connection is available. Unique work names with KEEP stop repeated pushes from
 * piling up duplicate jobs.
 */
package com.torderex.soc

import android.util.Log
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.torderex.soc.worker.GetProfilesWorker
import com.torderex.soc.worker.GetServicesWorker

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Log.d("MyFirebaseMessaging", "Message data payload: " + remoteMessage.data)
        }
        // A message without a "download" key ends here. The value is matched by substring, so
        // "profiles,services" schedules both jobs.
        val isDownloadContent = remoteMessage.data["download"]?:return

        if ((isDownloadContent.contains("services") or isDownloadContent.contains("profiles")))
        {
            if (isDownloadContent.contains("profiles"))
            {
                val workConstraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                val oneTimeWorkRequest = OneTimeWorkRequest
                        .Builder(GetProfilesWorker::class.java)
                        .setConstraints(workConstraints)
                        .build()
                // With KEEP, if "getProfiles" work is still enqueued or running, this new request
                // is dropped instead of replacing it.
                WorkManager.getInstance(applicationContext).enqueueUniqueWork("getProfiles", ExistingWorkPolicy.KEEP, oneTimeWorkRequest)
            }
            if (isDownloadContent.contains("services"))
            {
                val workConstraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
                val oneTimeWorkRequest = OneTimeWorkRequest
                        .Builder(GetServicesWorker::class.java)
                        .setConstraints(workConstraints)
                        .build()
                // The same KEEP rule applies under the separate "getServices" name, so the two
                // downloads never block each other.
                WorkManager.getInstance(applicationContext).enqueueUniqueWork("getServices", ExistingWorkPolicy.KEEP, oneTimeWorkRequest)
            }
        }
    }


    /**
     * The new token is not stored or sent anywhere; the call only delegates to the base class.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }

}

/*
 * Feeds data messages to MyFirebaseMessagingService and reads back the unique work it enqueued.
 * WorkManager is set up with a synchronous executor before each test, so enqueued work is recorded
 * by the time onMessageReceived returns. enqueued then lists each unique work's worker class
 * names.
 */
package com.torderex.soc

import androidx.work.Configuration
import androidx.work.NetworkType
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.messaging.RemoteMessage
import com.torderex.soc.worker.GetProfilesWorker
import com.torderex.soc.worker.GetServicesWorker
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun initWorkManager() = WorkManagerTestInitHelper.initializeTestWorkManager(
        context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())

    private fun receive(vararg data: Pair<String, String>) {
        // Builds a data-only message from the pairs and calls onMessageReceived directly on a
        // created service.
        val message = RemoteMessage.Builder("app").apply { data.forEach { addData(it.first, it.second) } }.build()
        Robolectric.setupService(MyFirebaseMessagingService::class.java).onMessageReceived(message)
    }

    /** The worker class names of the unique work, with its network constraint checked. */
    private fun enqueued(name: String) = WorkManager.getInstance(context).getWorkInfosForUniqueWork(name).get().map {
        assertEquals(NetworkType.CONNECTED, it.constraints.requiredNetworkType)
        // WorkManager tags each request with its worker's class name, and single fails unless
        // there is exactly one such tag.
        it.tags.single { tag -> tag.endsWith("Worker") }
    }

    @Test
    fun downloadMessageEnqueuesBothSyncWorks() {
        receive("download" to "profiles,services")

        assertEquals(listOf(GetProfilesWorker::class.java.name), enqueued("getProfiles"))
        assertEquals(listOf(GetServicesWorker::class.java.name), enqueued("getServices"))
    }

    @Test
    fun onlyTheNamedListsAreDownloaded() {
        receive("download" to "profiles")
        // A message without a download key must add no work, so getProfiles still holds a single
        // entry.
        receive("title" to "no download key")

        assertEquals(listOf(GetProfilesWorker::class.java.name), enqueued("getProfiles"))
        // getServices was never enqueued, so its unique work is empty.
        assertEquals(emptyList<String>(), enqueued("getServices"))
    }
}

/*
 * Runs the profiles and services sync workers directly through WorkManager's test builder, first
 * against the local codes server and then with it stopped. doWork() is awaited inside runBlocking,
 * so the database and stored sync statuses can be checked as soon as it returns. On success both
 * statuses become 1 and the rows include the server's data. On failure both return
 * Result.failure() and the statuses drop to 0. The server is stopped after every test.
 */
package com.torderex.soc.worker

import androidx.preference.PreferenceManager
import androidx.work.ListenableWorker.Result
import androidx.work.testing.TestListenableWorkerBuilder
import codesserver.CodesServer
import com.torderex.soc.R
import com.torderex.soc.idle
import com.torderex.soc.ServicesMobilesCiApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import preferences.PreferencesRepository

@RunWith(RobolectricTestRunner::class)
class SyncWorkersTest {

    private val app = RuntimeEnvironment.getApplication() as ServicesMobilesCiApplication
    private val preferences = PreferencesRepository(app, PreferenceManager.getDefaultSharedPreferences(app))

    @After
    fun stopServer() = CodesServer.stop()

    @Test
    fun workersFillTheDatabaseFromTheCodesServerAndMarkSynced() = runBlocking {
        // Unlike the activity tests, no runCatching is used here, so the test fails if the server
        // cannot start.
        CodesServer.start()

        assertEquals(Result.success(), TestListenableWorkerBuilder<GetProfilesWorker>(app).build().doWork())
        assertEquals(Result.success(), TestListenableWorkerBuilder<GetServicesWorker>(app).build().doWork())

        assertEquals(setOf("Classique", "Nuit"), app.database.profileDao().observeByOperator("orange").first().map { it.title }.toSet())
        // Checks that the fetched row keeps its dialog fragment name and SMS text.
        val locate = app.database.serviceDao().searchByOperatorAndName("mtn", "Localiser").first().single()
        assertEquals("MtnLocaliserFragment", locate.fragment)
        assertEquals("LOCALISER", locate.smsText)
        assertEquals(1, preferences.getInt(R.string.pref_key_sync_profiles_status))
        assertEquals(1, preferences.getInt(R.string.pref_key_sync_services_status))
        // The completion toast is posted rather than shown at once, so the main looper runs first.
        idle()
        assertEquals("Téléchargement des services terminés", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun workersFailAndMarkUnsyncedWhenTheServerIsDown() = runBlocking {
        CodesServer.stop()
        // Both statuses start at 1, so the later zeros show that the failing workers reset them.
        preferences.putInt(R.string.pref_key_sync_profiles_status, 1)
        preferences.putInt(R.string.pref_key_sync_services_status, 1)

        assertEquals(Result.failure(), TestListenableWorkerBuilder<GetProfilesWorker>(app).build().doWork())
        assertEquals(Result.failure(), TestListenableWorkerBuilder<GetServicesWorker>(app).build().doWork())

        assertEquals(0, preferences.getInt(R.string.pref_key_sync_profiles_status))
        assertEquals(0, preferences.getInt(R.string.pref_key_sync_services_status))
    }
}

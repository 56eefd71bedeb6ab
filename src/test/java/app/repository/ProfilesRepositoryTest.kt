/*
 * Runs ProfilesRepository against a fresh in-memory Room database and the local CodesServer. It
 * checks that a refresh swaps the stored profiles for the server's, and that a failed refresh
 * leaves them in place.
 */
package app.repository

import androidx.room.Room
import app.entity.ProfileEntity
import codesserver.CodesServer
import com.torderex.soc.data.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ProfilesRepositoryTest {

    /**
     * JUnit builds a new instance for each test, so each test gets its own empty in-memory
     * database.
     */
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).build()
    private val repository = ProfilesRepository(database, Dispatchers.IO)
    private val stale = ProfileEntity(operator = "mtn", name = "Ancien", title = "Ancien", code = "*9#", description = "")

    @After
    fun tearDown() {
        CodesServer.stop()
        database.close()
    }

    @Test
    fun refreshReplacesTheProfilesWithTheServers() = runBlocking {
        database.profileDao().insertAll(listOf(stale))
        CodesServer.start()

        repository.refreshProfiles()

        // The stale Ancien row is gone, and only the server's Zone and Famille remain for mtn.
        assertEquals(setOf("Zone", "Famille"), repository.getProfilesFor("mtn").first().map { it.name }.toSet())
    }

    @Test
    fun failedRefreshThrowsAndKeepsTheRows() = runBlocking {
        database.profileDao().insertAll(listOf(stale))
        CodesServer.stop()

        // assertThrows takes a plain lambda, so the suspending refresh needs its own runBlocking.
        assertThrows(Exception::class.java) { runBlocking { repository.refreshProfiles() } }

        assertEquals(listOf("Ancien"), repository.getProfilesFor("mtn").first().map { it.name })
    }
}

/*
 * Tests that refreshing the services repository against the local CodesServer replaces an
 * operator's stored services while keeping those the user added. Each test instance gets a fresh
 * in-memory Room database, and the repository does its work on Dispatchers.IO. tearDown stops the
 * server and closes the database, so the next test starts with neither running.
 */
package repository

import androidx.room.Room
import app.entity.ServiceEntity
import codesserver.CodesServer
import com.torderex.soc.data.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ServicesRepositoryTest {

    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).build()
    private val repository = ServicesRepository(database, Dispatchers.IO)

    @After
    fun tearDown() {
        CodesServer.stop()
        database.close()
    }

    @Test
    fun refreshKeepsUserAddedServicesAndReplacesTheOthers() = runBlocking {
        // A stored row named "Ancien" that does not come from repository.insert; its name is
        // absent from the expected set, so refresh must drop it.
        database.serviceDao().insertAll(listOf(ServiceEntity(0, "moov", "Ancien", "", "*9#", "", "dial", "", "", 0)))
        repository.insert("moov", "Mon code", "*99#")
        // Started only after the local rows exist and before refresh, which fetches the services
        // from it.
        CodesServer.start()

        repository.refresh()

        val services = repository.servicesFor("moov").first()
        assertEquals(
            setOf("Mon code", "Recharger par carte", "Bip", "Recharger un tiers", "Transfert de crédit", "Assistance par SMS", "Consulter mon solde"),
            services.map { it.name }.toSet())
        // a user-added code has nothing to show and no dialog, so a tap dials it
        val mine = services.single { it.name == "Mon code" }
        assertEquals(listOf(1, "", "", "dial", "*99#"), listOf(mine.addedByUser, mine.codeToShow, mine.fragment, mine.type, mine.codeToDial))
    }
}

/*
 * Tests the service DAO against a fresh in-memory database for each test. It also tests the lock
 * in AppDatabase.getDatabase that makes concurrent first callers share one instance.
 */
package app.db.dao

import androidx.room.Room
import app.entity.ServiceEntity
import com.torderex.soc.data.db.AppDatabase
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ServiceDaoTest {

    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).build()
    private val dao = database.serviceDao()

    private fun service(operator: String, name: String, addedByUser: Int = 0) =
        ServiceEntity(0, operator, name, "", "*1#", "", "dial", "", "", addedByUser)

    @After
    fun close() = database.close()

    @Test
    fun searchMatchesPartOfTheNameWithinTheOperatorOnly() = runBlocking {
        dao.insertAll(listOf(service("mtn", "Transfert de crédit"), service("mtn", "Rappelle-moi"), service("moov", "Transfert de crédit")))

        // The uppercase query still finds the MTN row, and the Moov row with the same name is left
        // out.
        val found = dao.searchByOperatorAndName("mtn", "TRANSFERT").first()

        assertEquals(listOf("mtn" to "Transfert de crédit"), found.map { it.operator to it.name })
    }

    @Test
    fun deleteNonUserAddedKeepsOnlyTheUsersRows() = runBlocking {
        dao.insertAll(listOf(service("orange", "Solde")))
        dao.insert(service("orange", "Mon code", addedByUser = 1))

        dao.deleteNonUserAdded()

        assertEquals(listOf("Mon code"), dao.observeByOperator("orange").first().map { it.name })
    }

    @Test
    fun callersThatWaitedForTheFirstDatabaseAllGetThatOne() {
        // Reads the private static instance field by reflection. Its value is kept and put back at
        // the end, so later tests see the same database.
        val instance = AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        val kept = instance.get(null)
        instance.set(null, null)
        val got = arrayOfNulls<AppDatabase>(2)
        val callers = (0..1).map { thread(start = false) { got[it] = AppDatabase.getDatabase(RuntimeEnvironment.getApplication()) } }
        // Both callers find no database yet and wait for the lock that the first build holds.
        synchronized(AppDatabase) {
            callers.forEach { it.start() }
            // Waits until both threads are BLOCKED on the AppDatabase monitor, then releases it.
            while (callers.any { it.state != Thread.State.BLOCKED }) Thread.sleep(1)
        }
        callers.forEach { it.join() }
        // Both threads got the same object, so the second did not build another.
        assertSame(got[0], got[1])
        instance.set(null, kept)
    }
}

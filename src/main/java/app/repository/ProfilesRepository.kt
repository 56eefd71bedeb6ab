/*
 * Reads profiles from the Room database as Flows and refreshes them from the codes API. Reads go
 * straight to the DAO; only refreshProfiles switches to the injected dispatcher, which then runs
 * both the network call and the database rewrite.
 */
package app.repository

import androidx.room.withTransaction
import app.entity.ProfileEntity
import com.torderex.soc.data.db.AppDatabase
import com.torderex.soc.data.network.CodesApi
import com.torderex.soc.data.network.models.Profile
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class ProfilesRepository(
    private val database: AppDatabase,
    private val dispatcher: CoroutineDispatcher
) {

    fun getProfilesFor(operator: String): Flow<List<ProfileEntity>> =
        database.profileDao().observeByOperator(operator)

    fun getProfile(id: Long): Flow<ProfileEntity?> = database.profileDao().observeById(id)

    /**
     * Fetches all profiles from the codes server, then replaces the table's rows with them. A
     * failed fetch throws and leaves the table as it was.
     */
    suspend fun refreshProfiles() {
        withContext(dispatcher) {
            val profiles = CodesApi.service.getProfiles().results.map { it.toEntity() }
            // Delete and insert share one transaction, so observers of the table never see it
            // empty in between, and a failed insert keeps the old rows.
            database.withTransaction {
                database.profileDao().deleteAll()
                database.profileDao().insertAll(profiles)
            }
        }
    }

    private fun Profile.toEntity() = ProfileEntity(
        operator = operator,
        name = name,
        title = title,
        code = code,
        description = description
    )
}

/*
 * Keeps the services table in step with the codes server and the user. Reads come as Flows from
 * the service DAO, refresh swaps the fetched rows in, and insert adds one user row. Both writes
 * run on the given dispatcher.
 */
package repository

import androidx.room.withTransaction
import app.entity.ServiceEntity
import com.torderex.soc.data.db.AppDatabase
import com.torderex.soc.data.network.CodesApi
import com.torderex.soc.data.network.models.Service
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class ServicesRepository(
    private val database: AppDatabase,
    private val dispatcher: CoroutineDispatcher
) {

    fun servicesFor(operator: String): Flow<List<ServiceEntity>> =
        database.serviceDao().observeByOperator(operator)

    fun searchServices(operator: String, name: String): Flow<List<ServiceEntity>> =
        database.serviceDao().searchByOperatorAndName(operator, name)

    fun getService(id: Long): Flow<ServiceEntity?> = database.serviceDao().observeById(id)

    /**
     * Fetches all services from the codes server, then drops the rows not added by the user and
     * inserts the fetched ones. A failed fetch throws and leaves the table as it was.
     */
    suspend fun refresh() {
        // The network call and the database writes run on dispatcher, not on the caller's thread.
        withContext(dispatcher) {
            val services = CodesApi.service.getServices().results.map { it.toEntity() }
            // The delete and the insert share one transaction, so readers never see the table
            // holding only the user's rows, and a failed insert rolls the delete back.
            database.withTransaction {
                database.serviceDao().deleteNonUserAdded()
                database.serviceDao().insertAll(services)
            }
        }
    }

    /**
     * A user-added service has no code to show and no dialog, so a tap opens the dialer with its
     * code (type "dial").
     */
    suspend fun insert(operator: String, name: String, code: String) {
        withContext(dispatcher) {
            database.serviceDao().insert(
                ServiceEntity(
                    operator = operator,
                    name = name,
                    codeToShow = "",
                    codeToDial = code,
                    description = "",
                    type = "dial",
                    smsText = "",
                    fragment = "",
                    addedByUser = 1
                )
            )
        }
    }

    /**
     * id and addedByUser are left out, so fetched rows take ServiceEntity's defaults for them.
     */
    private fun Service.toEntity() = ServiceEntity(
        operator = operator,
        name = name,
        codeToShow = codeToShow,
        codeToDial = codeToDial,
        description = description,
        type = type,
        smsText = smsText,
        fragment = fragment
    )
}

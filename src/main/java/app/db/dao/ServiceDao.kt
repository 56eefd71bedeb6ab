/*
 * Room access to the services table; the added_by_user column separates the rows
 * deleteNonUserAdded removes from those it keeps.
 */
package app.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entity.ServiceEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ServiceDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(services: List<ServiceEntity>)

    /**
     * With no conflict strategy Room aborts, so inserting an existing key throws.
     */
    @Insert
    suspend fun insert(service: ServiceEntity)

    @Query("DELETE FROM services WHERE added_by_user = 0")
    suspend fun deleteNonUserAdded()

    @Query("SELECT * FROM services WHERE operator = :operator")
    fun observeByOperator(operator: String): Flow<List<ServiceEntity>>

    /**
     * Matches names containing the query, so an empty query returns every service of the operator,
     * and a % or _ in the query acts as a wildcard.
     */
    @Query("SELECT * FROM services WHERE operator = :operator AND name LIKE '%' || :query || '%'")
    fun searchByOperatorAndName(operator: String, query: String): Flow<List<ServiceEntity>>

    @Query("SELECT * FROM services WHERE id = :id")
    fun observeById(id: Long): Flow<ServiceEntity?>
}

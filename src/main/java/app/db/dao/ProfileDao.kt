/*
 * Room access to the profiles table: a bulk insert and a wipe used together on refresh, and Flow
 * queries that emit again whenever the table changes.
 */
package app.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.entity.ProfileEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ProfileDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(profiles: List<ProfileEntity>)

    @Query("DELETE FROM profiles")
    suspend fun deleteAll()

    @Query("SELECT * FROM profiles WHERE operator = :operator")
    fun observeByOperator(operator: String): Flow<List<ProfileEntity>>

    /**
     * Emits null while no row has that id.
     */
    @Query("SELECT * FROM profiles WHERE id = :id")
    fun observeById(id: Long): Flow<ProfileEntity?>
}

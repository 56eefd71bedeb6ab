package app.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Operator plus name must be unique across rows.
 */
@Entity(tableName = "profiles", indices = [Index(value = ["operator", "name"], unique = true)])
data class ProfileEntity (
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val operator: String,
    val name: String,
    val title: String,
    val code: String,
    val description: String,
)

package app.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Entity: SERVICES-TABLE
 */

@Entity(tableName = "services_table")
data class ServiceEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    val operator: String,
    val name: String,
    val codeToShow: String,
    val codeToDial: String,
    val description: String,
    val type: String,
    val smsText: String,
    val fragment: String,
    val addedByUser: Int = 0
)

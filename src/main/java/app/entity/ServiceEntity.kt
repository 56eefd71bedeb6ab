package app.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Entity: SERVICES-TABLE
 */

@Entity(tableName = "services", indices = [Index(value = ["operator", "name"], unique = true)])
data class ServiceEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    val operator: String,
    val name: String,
    @ColumnInfo(name = "code_to_show") val codeToShow: String,
    @ColumnInfo(name = "code_to_dial") val codeToDial: String,
    val description: String,
    val type: String,
    @ColumnInfo(name = "sms_text") val smsText: String,
    val fragment: String,
    @ColumnInfo(name = "added_by_user") val addedByUser: Int = 0
)

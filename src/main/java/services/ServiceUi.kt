/*
 * Holds one service's display fields; ServiceAdapter matches rows by id and compares most other
 * fields.
 */
package services

data class ServiceUi
    (
    val id: Long,
    val operator: String,
    val name: String,
    val codeToShow: String,
    val codeToDial: String,
    val description: String,
    val type: String,
    val fragment: String,
    val smsText: String,
    val addedByUser: Int
)

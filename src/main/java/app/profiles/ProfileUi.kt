/*
 * Holds one profile row's id and display text for the list.
 */
package app.profiles

data class ProfileUi(val id: Long, val name: String, val operator: String, val title: String)

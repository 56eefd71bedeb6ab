/*
 * Lists the operator tab titles, in tab order, for the profiles pager.
 */
package app.profiles

object OperatorNames {
    val names: Array<String> = arrayOf("Orange", "MTN", "Moov")
}

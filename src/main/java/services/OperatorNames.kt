/*
 * Holds the operator names used as the pager's page titles.
 */
package services

val operatorNames: Array<String> = arrayOf("Orange", "MTN", "Moov")

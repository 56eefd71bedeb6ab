package app.profiledetails

/**
 * A profile as its details screen shows it, built by ProfileEntity.toProfileDetail() from the
 * profile's operator, name, title, code and description, in that order.
 */
data class ProfileDetails(
    /** The operator: the call button shows only for a profile that has one. */
    val operator: String,
    /** The profile's name, named on the call button and under the text. */
    val name: String,
    /** The title, shown above the text. */
    val title: String,
    /** The USSD code the call button dials. */
    val number: String,
    /** The description. */
    val description: String,
)

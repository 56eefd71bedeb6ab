/*
 * Converts stored profile rows into list item models and into a detail model.
 */
package app.entity

import app.profiles.ProfileUi
import app.profiledetails.ProfileDetails

fun List<ProfileEntity>.toProfileItems(): List<ProfileUi> = map {
    ProfileUi(
        id = it.id,
        name = it.name,
        operator = it.operator,
        title = it.title,
    )
}

/**
 * Arguments are positional, so their order must match the ProfileDetails constructor; id is not
 * passed.
 */
fun ProfileEntity.toProfileDetail(): ProfileDetails = ProfileDetails(
    operator, name, title, code, description
)

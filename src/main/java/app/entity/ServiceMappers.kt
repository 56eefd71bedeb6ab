/*
 * Maps stored service rows to list items, which carry every column, and to MoovDetails, which
 * carries only a subset.
 */
package app.entity

import app.servicedetails.MoovDetails
import services.ServiceUi

/**
 * The stored fragment column is exposed as fragment.
 */
fun List<ServiceEntity>.toServiceItems(): List<ServiceUi> = map {
    ServiceUi(
        id = it.id,
        operator = it.operator,
        name = it.name,
        codeToShow = it.codeToShow,
        codeToDial = it.codeToDial,
        description = it.description,
        type = it.type,
        fragment = it.fragment,
        smsText = it.smsText,
        addedByUser = it.addedByUser
    )
}

/**
 * Positional arguments must follow the MoovDetails parameter order; id, codeToShow and addedByUser
 * are not passed.
 */
fun ServiceEntity.toServiceDetail(): MoovDetails = MoovDetails(
    operator,
    name,
    codeToDial,
    description,
    type,
    fragment,
    smsText
)

/*
 * A profile entry read from JSON by Moshi; each property maps to the same-named key as a
 * non-nullable String.
 */
package com.torderex.soc.data.network.models

import com.squareup.moshi.Json

data class Profile(

    @Json(name = "operator")
    val operator: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "title")
    val title: String,
    @Json(name = "code")
    val code: String,
    @Json(name = "description")
    val description: String

)

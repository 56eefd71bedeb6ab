/*
 * A service entry read from JSON by Moshi. Snake_case keys such as code_to_dial and sms_text map
 * to camelCase properties, all non-nullable Strings.
 */
package com.torderex.soc.data.network.models

import com.squareup.moshi.Json

data class Service(

    @Json(name = "operator")
    val operator: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "code_to_show")
    val codeToShow: String,
    @Json(name = "code_to_dial")
    val codeToDial: String,
    @Json(name = "description")
    val description: String,
    @Json(name = "type")
    val type: String,
    @Json(name = "sms_text")
    val smsText: String,
    @Json(name = "fragment")
    val fragment: String

)

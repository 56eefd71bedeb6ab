/*
 * The response wrapper whose "results" array holds the Service entries.
 */
package com.torderex.soc.data.network.models

import com.squareup.moshi.Json

data class ResponseService (

    @Json(name = "results")
    val results: List<Service>

)

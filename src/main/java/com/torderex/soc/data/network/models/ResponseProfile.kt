/*
 * The response wrapper whose "results" array holds the Profile entries.
 */
package com.torderex.soc.data.network.models

import com.squareup.moshi.Json

data class ResponseProfile (

    @Json(name = "results")
    val results: List<Profile>

)

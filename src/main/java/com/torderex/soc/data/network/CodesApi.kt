/*
 * Sets up the Retrofit client for the codes server. init builds a Moshi-backed CodesService for
 * the given base URL and stores it in service, which then serves the profile and service lists.
 */
package com.torderex.soc.data.network

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.torderex.soc.data.network.models.ResponseProfile
import com.torderex.soc.data.network.models.ResponseService
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.http.GET

/**
 * The codes server's two lists.
 */
interface CodesService {

    @GET("profiles")
    suspend fun getProfiles(): ResponseProfile

    @GET("services")
    suspend fun getServices(): ResponseService
}

/**
 * Holds the codes server client; the application builds it from the codes_server_url setting.
 */
object CodesApi {

    /**
     * Reading service before init throws UninitializedPropertyAccessException, and only init can
     * set it.
     */
    lateinit var service: CodesService
        private set

    fun init(baseUrl: String) {
        // KotlinJsonAdapterFactory lets Moshi build the response classes by reflection on their
        // Kotlin constructors.
        val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        service = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(CodesService::class.java)
    }
}

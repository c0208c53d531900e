package com.drasaren.tomodoko.backend

import retrofit2.Response
import retrofit2.http.DELETE

/**
 * Retrofit service interface for the long-timeout Retrofit instance.
 */
interface LongTimeResponseService {

    /**
     * Bulk delete meant for the 180s-timeout client rather than a 10s one.
     */
    @DELETE("/api/places/night_places")
    suspend fun deleteAllNightPlace(): Response<Unit>
}

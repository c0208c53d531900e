/*
 * Requests /generate_204 and returns only the response, so callers judge connectivity by its
 * status code.
 */
package com.drasaren.tomodoko.backend

import retrofit2.Response
import retrofit2.http.GET

interface ConnectivityDiagnosisApiService {

    @GET("/generate_204")
    suspend fun connectivityCheck(
    ): Response<Unit>
}

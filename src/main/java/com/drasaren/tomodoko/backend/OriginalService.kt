/*
 * Uploads a raw request body with PUT to a full URL given on each call. Because @Url replaces the
 * base URL, the response body is ignored.
 */
package com.drasaren.tomodoko.backend

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Url

interface OriginalService {

    @PUT
    suspend fun uploadMediaToCloudflareR2(
        @Url uploadUrl: String,
        @Body photoFile: RequestBody
    ): Response<Unit>
}

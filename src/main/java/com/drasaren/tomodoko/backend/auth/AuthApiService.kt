/*
 * Declares a Retrofit call that posts an Authorization header and an optional access token, and
 * returns the raw Response so callers can check the status.
 */
package com.drasaren.tomodoko.backend.auth

import androidx.annotation.Keep

import com.drasaren.tomodoko.data.IssueBffTokenResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface AuthApiService {

    @POST("/api/user/issue_bff_token")
    suspend fun refreshBffToken(
        @Header("Authorization") bffToken: String,
        @Body body: RefreshBffTokenBody
    ): Response<IssueBffTokenResponse>

    @Keep
    data class RefreshBffTokenBody(
        val mb_id_access_token: String?,
    )
}

/*
 * Retrofit contract for three POST calls that send a log batch, a chat message and a diagnosis
 * report. Each call takes the destination URL as an argument rather than using a fixed path.
 */
package com.drasaren.tomodoko.utility

import androidx.annotation.Keep
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface IssueTrackerApiService {
    @POST
    suspend fun uploadLogsToKibana(
        @Url uploadUrl: String,
        @Body body: IssueTrackerStack
    ): Response<Unit>

    @POST
    suspend fun sendSlackMessage(
        @Url endpoint: String,
        @Body body: SlackMessage
    ): Response<Unit>

    @POST
    suspend fun uploadRTSDiagnosisToKibana(
        @Url uploadUrl: String,
        @Body body: RTSDiagnosis
    ): Response<Unit>


    @Keep
    data class SlackMessage(val text: String)

    @Keep
    data class IssueTrackerStack(
        val uid: Int,
        val logs: List<String>
    )

    @Keep
    data class RTSDiagnosis(
        val uid: Int,
        val logs: List<String>,
        val rtsHost: String,
        val networkCapability: String,
        val dnsLookupResult: String,
        val countryCode: String,
        val isSuccessful: Boolean,
        val proxy: String
    )
}

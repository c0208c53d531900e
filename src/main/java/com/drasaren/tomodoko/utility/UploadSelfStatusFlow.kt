/*
 * Uploads a self status and emits the server's update response once. When the server answers 304,
 * it reuses the cached response instead.
 */
package com.drasaren.tomodoko.utility

import com.google.gson.Gson
import com.drasaren.tomodoko.data.user.SelfStatus
import com.drasaren.tomodoko.data.user.StatusUpdateResponse
import com.drasaren.tomodoko.utility.sharedprefs.UpdatedStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Response

suspend fun StatusUpdateManagerV2.uploadSelfStatusFlow(
    status: SelfStatus,
    onFailure: (Int, String) -> Unit
): Flow<Response<StatusUpdateResponse>> = flow {
    val ctx = applicationContext
    // On a 304, this stays null if nothing was cached.
    var result: StatusUpdateResponse? = UpdatedStatus.getStatusUpdateResponseCache(ctx)

    val response = locationApiService.updateSelfStatus(status)

    // 304 means the cached response is still valid
    if (response.code() != 304) {
        if (response.isSuccessful) {
            // The raw body is cached first, then parsed into StatusUpdateResponse with Gson.
            UpdatedStatus.cacheStatusUpdateResponse(ctx, response.body()!!)
            result = response.body()?.let { body ->
                Gson().fromJson(body, StatusUpdateResponse::class.java)
            }
        } else {
            result = null
        }
    }

    // Only a non-null result caches the sent status and emits. Otherwise onFailure gets the code,
    // for example on a 304 with an empty cache or on an error.
    result?.let { theStatus ->
        UpdatedStatus.cacheLatestUpdatedStatus(ctx, status)
        emit(Response.success(theStatus))
    } ?: onFailure(response.code(), response.message())
}

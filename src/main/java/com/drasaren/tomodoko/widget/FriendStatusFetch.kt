/*
 * Fetches one friend status snapshot for a fixed user id and emits it to the given flow collector
 * only when the HTTP response succeeds; otherwise the status code goes to onFailure.
 */
package com.drasaren.tomodoko.widget

import com.drasaren.tomodoko.backend.LocationApiService
import com.drasaren.tomodoko.data.user.status.StatusSnapshotResponse
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class FriendStatusFetch(
    private val service: LocationApiService,
    private val userId: Int,
    private val onFailure: suspend (Int) -> Unit,
) {
    suspend operator fun invoke(collector: FlowCollector<Response<StatusSnapshotResponse>>) {
        val response = service.getFriendStatusSnapshot(userId)
        if (response.isSuccessful) collector.emit(response) else onFailure(response.code())
    }
}

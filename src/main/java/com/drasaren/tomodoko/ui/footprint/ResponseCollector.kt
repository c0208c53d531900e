/*
 * Publishes successful responses to view-model state. Each kind casts the body to its own type, so
 * a collector must be paired with the request of the same kind. Unlike FailureHandler's postValue,
 * it assigns `.value` directly.
 */
package com.drasaren.tomodoko.ui.footprint

import android.util.Log
import com.drasaren.tomodoko.data.user.RankListResponse
import com.drasaren.tomodoko.data.user.UserLocationsResult
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

// Success collectors of the footprint requests; `kind` selects which result is published.
internal class ResponseCollector(
    private val kind: Int,
    private val viewModel: FootprintViewModel,
) : FlowCollector<Response<*>> {
    override suspend fun emit(response: Response<*>) {
        when (kind) {
            0 -> {
                Log.d("FootprintViewModel", "deletePlace success")
                viewModel._isDeletePlaceSuccessful.value = true
            }
            1 -> {
                Log.d("FootprintViewModel", "getRankList success")
                // The second half is always 200 on success, whatever the actual response code was.
                // A null body stays a null list.
                viewModel._rankList.value = response.body() as List<RankListResponse>? to 200
            }
            2 -> {
                Log.d("FootprintViewModel", "getSelectedPlaces success")
                // True marks success. FailureHandler posts false here.
                viewModel._selectedPlace.value = response.body() as UserLocationsResult? to true
            }
            else -> {
                Log.d("FootprintViewModel", "getUserPlaces success")
                // Keeps only entries whose name is null or empty, then sorts them by
                // visited_count, highest first. For example, counts 2, 5, 3 become 5, 3, 2. A null
                // body yields null.
                @Suppress("UNCHECKED_CAST")
                viewModel._userLocationsResult.value =
                    (response.body() as List<UserLocationsResult>?)?.filter { it.name.isNullOrEmpty() }
                        ?.sortedByDescending { it.visited_count }
            }
        }
    }
}

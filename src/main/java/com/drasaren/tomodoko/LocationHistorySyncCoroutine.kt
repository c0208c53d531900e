/*
 * Wraps the user repository's location history sync so it can be passed wherever a no-argument
 * suspend function returning a Response is expected.
 */
package com.drasaren.tomodoko

import com.drasaren.tomodoko.data.user.locationhistory.LocationHistoryResponseV2
import retrofit2.Response

class LocationHistorySyncCoroutine(
    private val model: MainActivityViewModel,
) : suspend () -> Response<LocationHistoryResponseV2> {
    /**
     * Passes through syncLocationHistory's response.
     */
    override suspend fun invoke(): Response<LocationHistoryResponseV2> = model.userRepository.syncLocationHistory()
}

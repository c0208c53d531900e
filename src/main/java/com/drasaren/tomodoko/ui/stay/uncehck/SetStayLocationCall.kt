package com.drasaren.tomodoko.ui.stay.uncehck

import com.drasaren.tomodoko.data.user.UserStaysResult
import retrofit2.Response

internal class SetStayLocationCall(
    private val latitude: Double,
    private val longitude: Double,
    private val gisPlaceId: String,
    private val userIds: List<Int>?,
    private val viewModel: EditStayViewModel,
    private val result: UserStaysResult,
) {
    // An existing stay id without user ids updates that stay; otherwise the own stay is set.
    suspend fun execute(): Response<*> {
        return if (result.id.isNotEmpty() && userIds.isNullOrEmpty()) {
            // userIds is always null or empty here, given the check above.
            viewModel.userRepository.setStayLocation(result.id, gisPlaceId, longitude, latitude, userIds?.toMutableList())
        } else {
            // Reached with an empty id or with non-empty userIds, which are passed through
            // unchanged.
            viewModel.userRepository.setSelfStayLocation(gisPlaceId, longitude, latitude, userIds?.toMutableList())
        }
    }
}

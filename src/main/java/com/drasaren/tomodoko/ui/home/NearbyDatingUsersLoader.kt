/*
 * Asks the user repository for nearby dating users around a position, sending the filter as Gson
 * JSON only when hasFilter is true and null otherwise.
 */
package com.drasaren.tomodoko.ui.home

import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.drasaren.tomodoko.data.dating.DatingUserFilter

suspend fun loadNearbyDatingUsers(
    viewModel: HomeViewModel,
    position: LatLng,
    hasFilter: Boolean,
    inputData: DatingUserFilter,
    maxUsers: Int
) = viewModel.userRepository.getNearbyDatingUsers(
    location = position,
    filter = if (hasFilter) {
        Gson().toJson(inputData)
    } else null,
    distance = maxUsers
)

/*
 * Creates a special place through the repository; latitude and longitude must be non-null, as !!
 * throws otherwise.
 */
package com.drasaren.tomodoko.ui.profile.status

internal suspend fun setSpecialPlacesCoroutine(
    viewModel: StatusDurationViewModel,
    placeName: String,
    latitude: Double?,
    longitude: Double?,
    address: String?
) = viewModel.userRepository.setSpecialPlaces(
    isEdit = false,
    id = null,
    name = placeName,
    latitude = latitude!!,
    longitude = longitude!!,
    icon = address
)

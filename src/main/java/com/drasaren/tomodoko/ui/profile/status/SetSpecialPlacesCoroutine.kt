package com.drasaren.tomodoko.ui.profile.status

/**
 * Latitude and longitude must be non-null; a null value throws NullPointerException.
 */
internal suspend fun setSpecialPlacesCoroutine(
    viewModel: StatusDurationViewModel,
    placeName: String,
    latitude: Double?,
    longitude: Double?,
    address: String?
) = viewModel.userRepository.setSpecialPlaces(
    isFavorite = false,
    address = null,
    placeName = placeName,
    latitude = latitude!!,
    longitude = longitude!!,
    number = address
)

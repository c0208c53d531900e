/*
 * Saves the edited place through the user repository, using the view model's current name and
 * place item type.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.ui.setting.specialplace.NavigationType

internal suspend fun saveSpecialPlace(
    viewModel: SpecialPlaceEditViewModel,
    placeId: String?,
    latLng: LatLng
) = viewModel.userRepository.setSpecialPlaces(
    placeId != null && viewModel.defaultArgs?.navigationType != NavigationType.TIMELINE,
    placeId?.toBigIntegerOrNull(),
    viewModel.currentPlaceName,
    latLng.longitude,
    latLng.latitude,
    viewModel.placeItem.value.type
)

/*
 * Saves the night place as home through the view model's user repository, passing longitude and
 * latitude separately, the current name and type, and placeDid parsed as a BigInteger or null when
 * not numeric.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

suspend fun setNightPlaceAsHomeLambda(
    viewModel: com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditViewModel,
    placeId: com.google.android.gms.maps.model.LatLng,
    placeDid: String?,
    userLocation: String
) = viewModel.userRepository.setNightPlaceAsHome(userLocation,placeDid?.toBigIntegerOrNull(),viewModel.currentPlaceName,placeId.longitude,placeId.latitude,viewModel.placeItem.value.type)

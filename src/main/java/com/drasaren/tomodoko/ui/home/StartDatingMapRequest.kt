/*
 * Starts the dating map at a position through the view model's repository.
 */
package com.drasaren.tomodoko.ui.home

import com.google.android.gms.maps.model.LatLng

suspend fun requestStartDatingMap(viewModel: HomeViewModel, position: LatLng) =
    viewModel.userRepository.startDatingMap(position)

/*
 * Passes the location entry's id to the repository's deletePlaces and returns whatever it returns.
 */
package com.drasaren.tomodoko.ui.footprint

import com.drasaren.tomodoko.data.user.UserLocationsResult

suspend fun deletePlacesCoroutine(viewModel: FootprintViewModel, location: UserLocationsResult) =
    viewModel.userRepository.deletePlaces(location.id)

/*
 * Wraps one repository call that deletes the saved place named by the location's id; execute must
 * be called from a coroutine.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.data.user.UserLocationsResult

class DeletePlacesAction(
    private val viewModel: HomeViewModel,
    private val location: UserLocationsResult
) {
    suspend fun execute() =
        viewModel.userRepository.deletePlaces(location.id)
}

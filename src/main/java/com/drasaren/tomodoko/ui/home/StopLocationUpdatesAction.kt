/*
 * Asks the user repository to stop the location-update request with this requestId, suspending
 * until that call returns.
 */
package com.drasaren.tomodoko.ui.home

internal class StopLocationUpdatesAction(
    private val viewModel: HomeViewModel,
    private val requestId: Int,
) {
    suspend fun execute() = viewModel.userRepository.stopRequestingLocationUpdate(requestId)
}

/*
 * Updates the user's handle through the view model's user repository when update runs.
 */
package com.drasaren.tomodoko.ui.profile.card

internal class HandleUpdateSuspend(
    private val viewModel: ProfileCardViewModel,
    private val handle: String,
) {
    suspend fun update() = with(viewModel) {
        userRepository.updateHandle(handle)
    }
}

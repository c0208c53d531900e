/*
 * Stops shake-to-add-friends via the view model's request flow; failures go to
 * StopShakeErrorLogger, emitted values to the stop-add-friends logger.
 */
package com.drasaren.tomodoko.ui.invitation.shake

class ShakeRequestCollector(
    private val viewModel: ShakeInvitationViewModel
) {
    suspend fun collect() {
        viewModel.requestFow(
            false,
            request = { viewModel.userRepository.stopShakeToAddFriends() },
            onError = StopShakeErrorLogger.INSTANCE
        ).collect(VibrateInvitationLogger.stopAddFriendsLogger)
    }
}

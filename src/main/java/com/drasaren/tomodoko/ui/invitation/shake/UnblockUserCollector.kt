/*
 * Unblocks one user through the view model's request flow and sends both failures and results to
 * block-package handlers built with the same userId. The result collector is fully qualified
 * because this class shares its simple name.
 */
package com.drasaren.tomodoko.ui.invitation.shake

import com.drasaren.tomodoko.ui.block.QrOrFailureLogLambda

class UnblockUserCollector(
    private val viewModel: ShakeInvitationViewModel,
    private val userId: Int
) {
    suspend fun collect() {
        viewModel.requestFow(
            false,
            request = { viewModel.userRepository.unblockUser(userId) },
            onError = QrOrFailureLogLambda(userId, 3)
        ).collect(
            com.drasaren.tomodoko.ui.block.UnblockUserCollector(userId, 1)
        )
    }

}

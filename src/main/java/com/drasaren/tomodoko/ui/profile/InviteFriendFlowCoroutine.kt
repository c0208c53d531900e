/*
 * Sends one friend invitation through requestFow, with InvitationResultHandler mapping failures,
 * and publishes SUCCESS for the same body on each value collected.
 */
package com.drasaren.tomodoko.ui.profile

import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.enums.InvitationSendingResultType
import com.drasaren.tomodoko.ui.InvitationSendingResult

class InviteFriendFlowCoroutine(
    private val viewModel: ProfileViewModel, private val body: UserApiService.InvitationBody
) {
    suspend operator fun invoke() {
        viewModel.requestFow(
            false,
            InviteFriendCoroutine(viewModel, body),
            InvitationResultHandler(viewModel, body),
        ).collect {
            // Uses value rather than postValue, so collection must happen on the main thread.
            viewModel._invitationSendingResult.value = InvitationSendingResult(body, InvitationSendingResultType.SUCCESS)
        }
    }

}

/*
 * Sends a comeback invitation for one user through the view model's request flow.
 */
package com.drasaren.tomodoko.ui.pops.invitation

import kotlinx.coroutines.CoroutineScope

internal class InviteComebackRequest(
    private val model: ComebackInvitationViewModel,
    private val userId: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The id goes as a one-element list, and failures are logged by InviteFailureLogger.
        model.requestFow(
            false,
            { model.userRepository.inviteComeback(listOf(userId)) },
            InviteFailureLogger,
        ).collect(ComebackInvitationCollector.INSTANCE)
    }
}

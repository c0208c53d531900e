/*
 * Coroutine body that emits the profile set given at construction, which may hold null entries,
 * into the view model's invitation-sent flow.
 */
package com.drasaren.tomodoko.ui.invitation.contacts

import com.drasaren.tomodoko.data.user.AgentProfile
import kotlinx.coroutines.CoroutineScope

class InvitationSentEmitter(
    private val viewModel: AddContactsViewModel,
    private val invitations: Set<AgentProfile?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.invitationSentList.emit(invitations)
    }
}

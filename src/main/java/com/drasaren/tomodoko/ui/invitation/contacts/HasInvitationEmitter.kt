/*
 * Coroutine body that, when launched, emits true into the view model's invitation flag.
 */
package com.drasaren.tomodoko.ui.invitation.contacts

import kotlinx.coroutines.CoroutineScope

class HasInvitationEmitter(
    private val viewModel: AddContactsViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel._hasInvitation.emit(true)
    }
}

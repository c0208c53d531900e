package com.drasaren.tomodoko.ui.invitation.contacts

/**
 * A click action that invites a registered user's handle, and does nothing when the handle is
 * null.
 */
class SendInvitationAction(
    private val item: AddByContactsUiModel.ExistUserItem,
    private val adapter: AddByContactsAdapter
) : () -> Unit {
    override fun invoke() {
        item.profile.handle?.let { adapter.sendInvitation(it) }
    }
}

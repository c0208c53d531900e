package com.drasaren.tomodoko.ui.invitation.contacts

/**
 * A retry action that behaves exactly like the send action and invites the profile's non-null
 * handle.
 */
class SendInvitationRetryAction(
    private val item: AddByContactsUiModel.ExistUserItem,
    private val adapter: AddByContactsAdapter
) : () -> Unit {

    override fun invoke() {
        item.profile.handle?.let { adapter.sendInvitation(it) }
    }
}

/*
 * Flow collector that hands each contacts list to the adapter; FriendStatusCollector passes it to
 * collectLatest.
 */
package com.drasaren.tomodoko.ui.invitation.contacts

class SubmitListReference(
    private val adapter: AddByContactsAdapter,
) : suspend (List<AddByContactsUiModel>) -> Unit {
    /**
     * Forwards each emitted list unchanged.
     */
    override suspend operator fun invoke(list: List<AddByContactsUiModel>) {
        adapter.submitList(list)
    }
}

package com.drasaren.tomodoko.ui.onboarding.addfriend

import com.drasaren.tomodoko.ui.invitation.contacts.AddByContactsAdapter
import kotlinx.coroutines.flow.collectLatest

/**
 * @param fragment [AddFirstFriendByContactFragment]
 * @param adapter [AddByContactsAdapter]
 */
class ContactsFlowCollector(
    private val fragment: AddFirstFriendByContactFragment,
    private val adapter: AddByContactsAdapter
) {
    /**
     * Submits every latest contacts list to the adapter.
     */
    suspend fun collect() {
        // Never returns while the flow stays active; cancelling the calling coroutine is what
        // stops submissions.
        fragment.viewModel.contactsFlow
            .collectLatest(adapter::submitList)
    }
}

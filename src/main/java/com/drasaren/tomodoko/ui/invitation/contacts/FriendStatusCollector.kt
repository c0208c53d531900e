/*
 * Coroutine body that feeds each list from the view model's contacts flow to the adapter;
 * collectLatest cancels an unfinished submit once a newer list arrives.
 */
package com.drasaren.tomodoko.ui.invitation.contacts

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class FriendStatusCollector(
    private val fragment: AddFriendByContactsFragment,
    private val adapter: AddByContactsAdapter,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        fragment.viewModel.contactsFlow.collectLatest(SubmitListReference(adapter))
    }
}

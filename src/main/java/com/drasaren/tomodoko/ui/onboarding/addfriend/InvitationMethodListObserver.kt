/*
 * Suspends while collecting the view model's invitation method list and hands each list to the
 * adapter, running until the flow completes or the caller's coroutine is cancelled.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

import com.drasaren.tomodoko.ui.invitation.InvitationMethodListAdapter
import kotlinx.coroutines.flow.collectLatest

// Submits each invitation method list to the adapter.
class InvitationMethodListObserver(
    private val fragment: AddFirstFriendFragment,
    private val adapter: InvitationMethodListAdapter
) {
    suspend operator fun invoke() {
        // collectLatest cancels any work still pending for an older list once a newer one arrives.
        fragment.viewModel.invitationMethodList.collectLatest { data ->
            adapter.submitList(data)
        }
    }
}

/*
 * Collects the view model's inactive friends and, for each list that arrives, updates the title's
 * visibility and hands the list to the adapter.
 */
package com.drasaren.tomodoko.ui.pops.invitation

import android.view.View
import com.drasaren.tomodoko.databinding.FragmentComebackInvitationBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class InactiveFriendsObserver(
    private val fragment: ComebackInvitationFragment,
    private val binding: FragmentComebackInvitationBinding,
    private val adapter: InviteAgentAdapter,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.inactiveFriends.collectLatest { friends ->
            binding.askForComebackTitleTextView.visibility =
                if (friends?.isNotEmpty() == true) View.VISIBLE else View.GONE
            adapter.submitList(friends)
        }
    }
}

/*
 * Collects the invitation-button flow with collectLatest, passing each value to
 * SetInvitationVisibility. The call suspends for as long as the flow stays active.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import kotlinx.coroutines.flow.collectLatest

class InvitationButtonCollector(
    private val binding: FragmentHomeBinding,
    private val fragment: HomeFragment
) {
    suspend operator fun invoke() {
        fragment.viewModel.shouldShowInvitationButton.collectLatest(
            SetInvitationVisibility(binding)
        )
    }
}

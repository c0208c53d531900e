/*
 * Collects the view model's shouldShowRewardedVideoOption flow with collectLatest and passes each
 * value to a RewardedVideoVisibilityUpdater. observe suspends while the flow is collected, so it
 * must run in a coroutine.
 */
package com.drasaren.tomodoko.ui.profile.viewhistory

import com.drasaren.tomodoko.databinding.FragmentViewHistoryBinding
import kotlinx.coroutines.flow.collectLatest

class RewardedVideoOptionObserver(
    private val binding: FragmentViewHistoryBinding,
    private val fragment: ViewHistoryFragment,
) {
    suspend fun observe() {
        fragment.viewModel.shouldShowRewardedVideoOption.collectLatest(
            RewardedVideoVisibilityUpdater(binding, fragment)
        )
    }
}

/*
 * Collects shouldShowLeaderboardButton and hands each value to a PopsLeaderboardVisibility built
 * on the binding; collectLatest cancels an unfinished handler when a newer value arrives.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Lambda class for collecting the visibility of the leaderboard button.
 */
class LeaderboardButtonCollector(private val binding: FragmentHomeBinding, private val fragment: HomeFragment) {
    @Suppress("UNUSED_PARAMETER")
    suspend operator fun invoke(scope: CoroutineScope) {
        // Suspends until the flow completes or the calling coroutine is cancelled.
        fragment.viewModel.shouldShowLeaderboardButton.collectLatest(PopsLeaderboardVisibility(binding)::invoke)
    }
}

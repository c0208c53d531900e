/*
 * Because collectLatest cancels a still-running updater when a newer badge number arrives, only
 * the latest value is fully applied, and collect suspends until cancelled.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding

import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the POPS leaderboard badge number flow with [LeaderboardBadgeUpdater].
 */
internal class LeaderboardBadgeCollector(
    private val binding: FragmentHomeBinding,
    private val fragment: HomeFragment
) {

    suspend fun collect() {
        fragment.viewModel.popsLeaderboardBadgeNumber.collectLatest(LeaderboardBadgeUpdater(binding))
    }
}

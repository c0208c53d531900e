/*
 * Shows each received count as the badge number on the leaderboard button.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding

class LeaderboardBadgeUpdater(
    private val binding: FragmentHomeBinding,
): suspend (Int) -> Unit {
    override suspend fun invoke(badgeCount: Int) {
        binding.btnPopsLeaderboard.setBadgeNumber(badgeCount)
    }
}

/*
 * Pushes an expired-leaderboard choice onto the binding's week selector; a null choice leaves the
 * selector unchanged.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking

import com.drasaren.tomodoko.databinding.FragmentPopsRankingPageBinding
import com.drasaren.tomodoko.ui.pops.bottomsheet.score.ExpiredLeaderboard

class WeekIntervalUpdater(
    private val binding: FragmentPopsRankingPageBinding
) {
    suspend fun update(leaderboard: ExpiredLeaderboard?) {
        leaderboard?.let {
            binding.weekSelector.setWeekInterval(it)
        }
    }
}

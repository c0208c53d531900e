/*
 * Keeps the binding's week selector in step with the view model's expired-leaderboard selection by
 * collecting that flow and passing each value to a WeekIntervalUpdater.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking

import com.drasaren.tomodoko.databinding.FragmentPopsRankingPageBinding
import kotlinx.coroutines.flow.collectLatest

class ExpiredLeaderboardObserver(
    private val binding: FragmentPopsRankingPageBinding,
    private val fragment: PopsRankingPageFragment
) {
    suspend fun observe() {
        val flow = fragment.viewModel.expiredLeaderboard
        WeekIntervalUpdater(binding).apply {
            flow.collectLatest { update(it) }
        }
    }
}

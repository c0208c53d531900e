/*
 * Resets the view model's expired-leaderboard selection to last week; emit suspends, so call it
 * from a coroutine.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking

import com.drasaren.tomodoko.ui.pops.bottomsheet.score.ExpiredLeaderboard

class ExpiredLeaderboardEmitter(
    private val viewModel: PopsRankingPageViewModel
) {
    suspend fun emit() {
        viewModel._expiredLeaderboard.emit(ExpiredLeaderboard.LAST_WEEK)
    }
}

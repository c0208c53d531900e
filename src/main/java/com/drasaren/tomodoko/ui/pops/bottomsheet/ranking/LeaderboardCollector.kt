/*
 * Feeds every leaderboard list the page view model emits to the ranking adapter, suspending for as
 * long as collection continues.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking

import com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.adapter.PopsRankingAdapter
import kotlinx.coroutines.flow.collectLatest

suspend fun collectLeaderboard(fragment: PopsRankingPageFragment, adapter: PopsRankingAdapter) {
    fragment.viewModel.leaderboard.collectLatest {
        adapter.submitList(it)
    }
}

/*
 * Handles a result in one of two ways chosen by variant. Variant 0 stores it as the view model's
 * expired-leaderboard selection. Any other variant opens the reward overview sheet on the parent
 * fragment manager, with the value as its bundle argument.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking

import androidx.core.os.bundleOf
import com.drasaren.tomodoko.data.user.pops.LeaderboardPrizes
import com.drasaren.tomodoko.ui.pops.bottomsheet.score.ExpiredLeaderboard
import com.drasaren.tomodoko.ui.pops.reward.overview.PopsLeaderboardRewardOverviewBottomSheet
import com.drasaren.tomodoko.utility.popup

class LeaderboardResultHandler(
    private val variant: Int,
    private val fragment: PopsRankingPageFragment
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (variant) {
            // A non-null cast, so a null or wrongly typed arg throws here; the other branch
            // ignores null.
            0 -> fragment.viewModel.setExpiredLeaderboard(arg as ExpiredLeaderboard)
            else -> (arg as LeaderboardPrizes?)?.let { rewardOverview ->
                val bottomSheet = PopsLeaderboardRewardOverviewBottomSheet()
                val fragmentManager = fragment.parentFragmentManager
                val bundle = bundleOf("rewardOverview" to rewardOverview)
                bottomSheet.popup(fragmentManager, bundle)
            }
        }
    }
}

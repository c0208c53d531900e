/*
 * Opens the reward-collection bottom sheet when invoked with a reward body. It reads the
 * fragment's view model for the selected expired leaderboard and uses the binding's context to
 * format that week's range. Both values reach the sheet through its argument bundle.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking

import androidx.core.os.bundleOf
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.databinding.FragmentPopsRankingPageBinding
import com.drasaren.tomodoko.ui.pops.reward.CollectPopsLeaderboardRewardBottomSheet
import com.drasaren.tomodoko.utility.getWeekInterval
import com.drasaren.tomodoko.utility.popup

class CollectRewardLambda(
    private val fragment: PopsRankingPageFragment,
    private val binding: FragmentPopsRankingPageBinding
) : (UserApiService.CollectPopsRewardBody) -> Unit {
    override fun invoke(body: UserApiService.CollectPopsRewardBody) {
        // While no expired leaderboard is selected, nothing is shown.
        fragment.viewModel.expiredLeaderboard.value?.let { leaderboard ->
            val bottomSheet = CollectPopsLeaderboardRewardBottomSheet()
            val fragmentManager = fragment.childFragmentManager
            val bundle = bundleOf(
                "collectRewardBody" to body,
                "weekInterval" to binding.root.context.getWeekInterval(leaderboard)
            )
            bottomSheet.popup(fragmentManager, bundle)
        }
    }
}

/*
 * Keeps the self-rank row in step with the view model's self rank: hidden on null, otherwise
 * filled and given click handlers. The collect-reward handler opens the reward bottom sheet with
 * the reward body, the expired leaderboard's week interval and the rank.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking

import android.os.Bundle
import android.view.View
import com.drasaren.tomodoko.databinding.FragmentPopsRankingPageBinding
import com.drasaren.tomodoko.ui.pops.reward.CollectPopsLeaderboardRewardBottomSheet
import com.drasaren.tomodoko.utility.getWeekInterval
import com.drasaren.tomodoko.utility.popup
import kotlinx.coroutines.flow.collectLatest

suspend fun collectSelfRank(fragment: PopsRankingPageFragment, binding: FragmentPopsRankingPageBinding) {
    fragment.viewModel.selfRankInfo.collectLatest {
        // Visibility is set first, so a null emission hides the row but leaves its last content
        // and handlers in place.
        binding.rankingSelfLayout.visibility = when (it) {
            null -> View.GONE
            else -> View.VISIBLE
        }
        it?.let {
            with(binding.rankingSelfLayout) {
                setContent(it)
                setRewardOverviewButtonEvent(PopsRankingPageClickAction(fragment, 1))
                setCollectRewardButtonEvent { collectRewardBody, rankId ->
                    fragment.viewModel.expiredLeaderboard.value?.let {
                        // Nothing opens while expiredLeaderboard has no value, since that value
                        // supplies the week interval.
                        val rewardBottomSheet = CollectPopsLeaderboardRewardBottomSheet()
                        val bundle = Bundle().apply {
                            putParcelable("collectRewardBody", collectRewardBody)
                            putString("weekInterval", binding.root.context.getWeekInterval(it))
                            putInt("rank", rankId)
                        }
                        rewardBottomSheet.popup(fragment.childFragmentManager, bundle)
                    }
                }
            }
        }
    }
}

/*
 * Maps a fixed index to one ranking-page operation, so one no-argument callback class serves
 * several buttons; callers pick the behaviour by the index they pass.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.drasaren.tomodoko.utility.logEvent

class PopsRankingPageClickAction(private val fragment: PopsRankingPageFragment, private val index: Int) : Function0<Unit> {
    override fun invoke() {
        // Any index not matched below, negative ones included, falls through to refreshing pops
        // info.
        when (index) {
            0 -> {
                fragment.context?.logEvent("bff_pops_leaderboard_click_rv")
                fragment.showRewardedAdBottomSheet()
            }

            1 -> fragment.showRewardOverview()
            2 -> fragment.viewModel.showRewardList.invoke(false)
            // Index 3 posts a fragment result under childBottomSheetDismiss carrying
            // toWeeklyLeaderboard set to true.
            3 -> fragment.setFragmentResult("childBottomSheetDismiss", bundleOf("toWeeklyLeaderboard" to true))
            else -> fragment.viewModel.updatePopsInfo()
        }
    }

}

/*
 * Maps variant to one fragment action: 0 claims, 1 refreshes, 2 checks the reward list, any other
 * shows the reward overview.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking

class RankingPageNoArgAction(
    private val fragment: PopsRankingPageFragment,
    private val variant: Int
) : () -> Unit {
    override fun invoke() = when (variant) {
        0 -> fragment.claimRewarded()
        1 -> fragment.refreshRanking()
        2 -> fragment.onCheckRewardList()
        else -> fragment.showRewardOverview()
    }
}

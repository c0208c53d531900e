package com.drasaren.tomodoko.ui.pops

import com.drasaren.tomodoko.data.user.pops.PopsRankingSummary

// Pairs both values, as the Pair constructor reference does
object RankingSummaryCombiner : suspend (Int?, PopsRankingSummary) -> Pair<Int?, PopsRankingSummary> {
    /**
     * A null needed count is kept in the pair rather than dropped.
     */
    override suspend fun invoke(
        neededRewardsToGetNextPops: Int?,
        summary: PopsRankingSummary,
    ): Pair<Int?, PopsRankingSummary> =
        Pair(neededRewardsToGetNextPops, summary)
}

/*
 * Sums up the details: userCount counts FRIENDS_INVITE entries, not their count fields, while
 * adsCount takes the first REWARDED_ADS entry's count, or 0 when there is none.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.score

import com.drasaren.tomodoko.data.user.pops.PopsDetail

@Suppress("UNUSED", "unused")
object PopsSummaryMapper : Function1<List<PopsDetail>, PopsScoreSummary> {
    override fun invoke(pops: List<PopsDetail>): PopsScoreSummary =
        PopsScoreSummary(
            userCount = pops.filter { it.type == "FRIENDS_INVITE" }.size,
            adsCount = pops.find { it.type == "REWARDED_ADS" }?.count ?: 0,
        )
}

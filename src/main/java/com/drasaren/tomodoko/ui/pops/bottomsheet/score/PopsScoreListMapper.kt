/*
 * Expands score details into list rows, one row per unit of count; types other than REWARDED_ADS
 * and FRIENDS_INVITE add no rows.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.score

import com.drasaren.tomodoko.data.user.pops.PopsDetail

@Suppress("UNUSED", "unused")
object PopsScoreListMapper : Function1<List<PopsDetail>, List<PopsScoreUiModel>> {
    override fun invoke(pops: List<PopsDetail>): List<PopsScoreUiModel> {
        val detailComparator = compareBy<PopsDetail> { it.type }
        return buildList {
            // Sorting by type string puts user rows before ad rows. An ads entry with count 2
            // gives AdsItem(1) and AdsItem(2), and numbering restarts for each entry. Invite
            // entries need a non-null invitee, or the !! throws.
            pops.sortedWith(detailComparator).forEach { item ->
                when (item.type) {
                    "REWARDED_ADS" -> repeat(item.count) { add(PopsScoreUiModel.AdsItem(it + 1)) }
                    "FRIENDS_INVITE" -> repeat(item.count) { add(PopsScoreUiModel.UserItem(item.invitee!!, 10)) }
                }
            }
        }
    }
}

/*
 * Forwards an argument to the fragment by variant: 0 treats it as the friends-only Boolean, any
 * other as a ShortProfile, and a wrong type throws.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking

import com.drasaren.tomodoko.data.user.ShortProfile

class RankingPageArgAction(
    private val fragment: PopsRankingPageFragment,
    private val variant: Int
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (variant) {
            0 -> fragment.onCheckedFriendsOnly(arg as Boolean)
            else -> fragment.onViewProfile(arg as ShortProfile)
        }
    }
}

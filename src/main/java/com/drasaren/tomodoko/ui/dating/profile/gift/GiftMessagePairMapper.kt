/*
 * Bundles the chosen gift, which may be null, with the remaining sending count into a Pair,
 * unchanged.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import com.drasaren.tomodoko.data.Gift

class GiftMessagePairMapper {
    operator fun invoke(
        gift: Gift?,
        remainingSendingCounts: Int
    ): Pair<Gift?, Int> {
        return Pair(gift, remainingSendingCounts)
    }
}

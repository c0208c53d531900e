/*
 * Wraps the sheet's acceptGift as a three-argument function value; the receiver must be a
 * ReceiveGiftHistoryBottomSheet, or the cast throws ClassCastException.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

import com.drasaren.tomodoko.data.Gift
import com.drasaren.tomodoko.data.dating.GiftTarget
import java.math.BigInteger

class AcceptGiftReference(
    private val receiver: Any
) : Function3<BigInteger, Gift, GiftTarget?, Unit> {
    override fun invoke(p1: BigInteger, p2: Gift, p3: GiftTarget?) {
        (receiver as ReceiveGiftHistoryBottomSheet).acceptGift(p1, p2, p3)
    }
}

/*
 * Lets either history sheet's showProfile be passed as a ShortProfile callback. The receiver's
 * type must match what kind selects, or the cast throws ClassCastException when invoked.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

import com.drasaren.tomodoko.data.user.ShortProfile

// kind 0 forwards to ReceiveGiftHistoryBottomSheet, any other value to SendGiftHistoryBottomSheet
class ShowProfileReference(
    private val receiver: Any,
    val kind: Int
) : Function1<ShortProfile, Unit> {
    override fun invoke(profile: ShortProfile) {
        when (kind) {
            0 -> (receiver as ReceiveGiftHistoryBottomSheet).showProfile(profile)
            else -> (receiver as SendGiftHistoryBottomSheet).showProfile(profile)
        }
    }
}

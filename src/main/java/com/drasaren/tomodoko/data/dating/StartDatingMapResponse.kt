/*
 * Groups what starting the dating map returns: coins, a purchase flag, the profile, the gift
 * showcase and position settings.
 */
package com.drasaren.tomodoko.data.dating

import androidx.annotation.Keep

@Keep
data class StartDatingMapResponse(
    val coins: Int,
    val has_purchased: Boolean,
    val profile: DatingProfile,
    val gift_showcase: GiftShowcase,
    val settings: DatingMapPositionSetting
)

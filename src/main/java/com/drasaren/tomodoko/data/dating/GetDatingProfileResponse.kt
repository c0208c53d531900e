/*
 * Bundles a profile, its gift showcase, intimacy value and nullable distance.
 */
package com.drasaren.tomodoko.data.dating

import androidx.annotation.Keep

@Keep
data class GetDatingProfileResponse(
    val profile: DatingProfile,
    val gift_showcase: GiftShowcase,
    val intimacy_value: Float,
    val distance: Double?
)

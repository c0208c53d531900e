/*
 * Groups a float intimacy value, integer popularity points and a list of gift showcase details.
 */
package com.drasaren.tomodoko.data.dating

import androidx.annotation.Keep

@Keep
data class AcceptGiftResponse(
    val intimacy_value: Float,
    val popularity_points: Int,
    val showcase: List<GiftShowcaseDetail>
)

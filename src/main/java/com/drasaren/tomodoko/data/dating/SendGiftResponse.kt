/*
 * Reply to sending a gift, with the intimacy value, the receiver's gift showcase and a coin count.
 */
package com.drasaren.tomodoko.data.dating

import androidx.annotation.Keep

@Keep
data class SendGiftResponse(
    val intimacy_value: Float,
    val receiver_info: GiftShowcase,
    val coins: Int
)

/*
 * Carries the coin count returned after a coin purchase is registered.
 */
package com.drasaren.tomodoko.data.dating

import androidx.annotation.Keep

@Keep
data class RegisterBffCoinPurchaseResponse(
    val coins: Int
)

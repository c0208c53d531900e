/*
 * Pairs a list of NormalBooster entries with a coin count, and toString prints each booster
 * through its own toString.
 */
package com.drasaren.tomodoko.data.dating.booster

import androidx.annotation.Keep

@Keep
data class PurchaseBoosterResponse(
    val boosters: List<NormalBooster>,
    val coins: Int
) {
    override fun toString(): String {
        return "PurchaseBoosterResponse(boosters=$boosters, coins=${coins})"
    }
}

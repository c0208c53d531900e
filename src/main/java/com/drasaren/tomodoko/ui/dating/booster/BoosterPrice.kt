/*
 * Booster price, either a BFF coin amount or a subscription price string.
 */
package com.drasaren.tomodoko.ui.dating.booster

sealed class BoosterPrice {
    data class BffCoin(val coinAmount: Int) : BoosterPrice()
    data class Subscription(val priceString: String) : BoosterPrice()
}

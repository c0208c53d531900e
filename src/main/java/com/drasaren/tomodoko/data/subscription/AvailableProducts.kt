/*
 * Wraps a list of store products and picks specific boosters and membership tiers out of it by
 * exact product name.
 */
package com.drasaren.tomodoko.data.subscription

import androidx.annotation.Keep

@Keep
data class AvailableProducts(
    val GOOGLE_PLAY: List<ProductInfo>?
) {
    /**
     * Each getter returns the first entry whose name matches exactly, or null when the list is
     * null or holds no match.
     */
    val heartExtension: ProductInfo?
        get() = GOOGLE_PLAY?.firstOrNull { it.name == "bff_booster_likes_expansion" }

    val heartExtensionMax: ProductInfo?
        get() = GOOGLE_PLAY?.firstOrNull { it.name == "bff_booster_likes_expansion_max" }

    val crystalBall: ProductInfo?
        get() = GOOGLE_PLAY?.firstOrNull { it.name == "bff_booster_crystal_ball" }
    val radar: ProductInfo?
        get() = GOOGLE_PLAY?.firstOrNull { it.name == "bff_booster_radar" }

    val plusProduct: ProductInfo?
        get() = GOOGLE_PLAY?.firstOrNull { it.name == "bff_plus" }
    val premiumProduct: ProductInfo?
        get() = GOOGLE_PLAY?.firstOrNull { it.name == "bff_premium" }
}

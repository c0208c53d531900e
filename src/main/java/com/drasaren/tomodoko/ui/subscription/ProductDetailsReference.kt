package com.drasaren.tomodoko.ui.subscription

import com.android.billingclient.api.ProductDetails

// Pairs the product id with the loaded product details.
object ProductDetailsReference {
    /**
     * The map is held, not copied; later changes to it show in the pair.
     */
    suspend operator fun invoke(productId: String, details: MutableMap<String, ProductDetails?>) =
        Pair(productId, details)
}

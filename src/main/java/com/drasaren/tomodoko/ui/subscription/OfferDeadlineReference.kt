package com.drasaren.tomodoko.ui.subscription

import com.drasaren.tomodoko.data.subscription.AvailableProducts

// Pairs the available products with the product id.
object OfferDeadlineReference {
    /**
     * Products come first, then the id; ProductDetailsReference uses the opposite order.
     */
    suspend operator fun invoke(products: AvailableProducts, productId: String) =
        Pair(products, productId)
}

/*
 * Emits the given product id into the view model's selected-product flow.
 */
package com.drasaren.tomodoko.ui.subscription

class ProductSelectionEmitter(
    private val model: SubscriptionViewModel,
    private val productId: String
) {
    suspend operator fun invoke() {
        model._selectedProduct.emit(productId)
    }
}

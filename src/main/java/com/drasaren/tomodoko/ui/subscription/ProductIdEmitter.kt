/*
 * Pushes the given product id into the view model's product-id flow.
 */
package com.drasaren.tomodoko.ui.subscription

class ProductIdEmitter(
    private val viewModel: ProductDetailPageViewModel,
    private val productId: String,
) {
    suspend fun emit() {
        viewModel._productId.emit(productId)
    }
}

/*
 * Keeps the product list adapter in step with the view model by submitting each emitted product
 * list through a ProductListSubmitter.
 */
package com.drasaren.tomodoko.ui.subscription.v3

import kotlinx.coroutines.flow.collectLatest

class ProductsCollector(
    private val sheet: SubscriptionBottomSheetV3,
    private val adapter: ProductListAdapter
) {
    suspend fun collect() {
        sheet.viewModel.products.collectLatest(ProductListSubmitter(adapter)::submit)
    }
}

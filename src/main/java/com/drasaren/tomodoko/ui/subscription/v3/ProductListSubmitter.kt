/*
 * Forwards each product list unchanged to the adapter's submitList.
 */
package com.drasaren.tomodoko.ui.subscription.v3

class ProductListSubmitter(private val adapter: ProductListAdapter) {
    fun submit(products: List<ProductUiModel>) {
        adapter.submitList(products)
    }
}

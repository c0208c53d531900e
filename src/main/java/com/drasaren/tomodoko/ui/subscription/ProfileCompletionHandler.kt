/*
 * Reacts to a new product list. When the list holds exactly two products, it shows the
 * subscription tabs, gives each tab a click listener carrying its index, refreshes the product
 * pages and reselects the sheet's target product. Any other count hides the tabs.
 */
package com.drasaren.tomodoko.ui.subscription

import android.view.View
import com.drasaren.tomodoko.databinding.BottomSheetSubscriptionV2Binding

class ProfileCompletionHandler(
    private val binding: BottomSheetSubscriptionV2Binding,
    private val adapter: ProductPageCollectionAdapter,
    private val sheet: SubscriptionBottomSheetV2
) {
    fun onProductsChanged(products: List<String>) {
        when (products.size) {
            2 -> {
                binding.subscriptionTabs.visibility = View.VISIBLE
                // The plus tab is built with index 0 and the premium tab with index 1.
                binding.tabPlus.setOnClickListener(
                    SubscriptionBottomSheetV2ClickListener(
                        sheet,
                        products,
                        0
                    )
                )
                binding.tabPremium.setOnClickListener(
                    SubscriptionBottomSheetV2ClickListener(
                        sheet,
                        products,
                        1
                    )
                )
                adapter.updateProductPage(products)
                // Selection changes only when the target is in the new list.
                sheet.targetProduct?.let { product ->
                    if (products.contains(sheet.targetProduct)) {
                        sheet.subViewModel.selectProduct(product)
                    }
                }
            }

            else -> {
                // Other counts, including an empty list, only hide the tabs; the adapter and
                // earlier listeners stay as they were.
                binding.subscriptionTabs.visibility = View.GONE
            }
        }
    }
}

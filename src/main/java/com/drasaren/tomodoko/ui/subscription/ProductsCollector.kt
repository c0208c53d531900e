/*
 * Rebuilds the subscription pager pages each time the view model emits products, then jumps to the
 * sheet's target product if it is in the new list. Returns only when the flow completes or the
 * coroutine is cancelled.
 */
package com.drasaren.tomodoko.ui.subscription

import com.drasaren.tomodoko.databinding.BottomSheetSubscriptionBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

suspend fun ProductsCollector(
    binding: BottomSheetSubscriptionBinding,
    pageAdapter: ProductPageCollectionAdapter,
    bottomSheet: SubscriptionBottomSheet
) {
    bottomSheet.viewModel.products.collectLatest { products ->
        pageAdapter.updateProductPage(products, bottomSheet.triggerEvent)

        // Ensure the ViewPager scrolls to the selected product
        bottomSheet.targetProduct?.let { targetProduct ->
            val targetPosition = products.indexOf(targetProduct)
            if (targetPosition != -1) {
                // collectLatest cancels this wait if a newer list arrives, so a stale position is
                // never applied.
                delay(50L)
                binding.viewPager.setCurrentItem(targetPosition, false)
            }
        }
    }
}

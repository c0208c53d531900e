/*
 * Watches the sheet view model's products flow and routes each emitted value to one
 * ProfileCompletionHandler.
 */
package com.drasaren.tomodoko.ui.subscription

import com.drasaren.tomodoko.databinding.BottomSheetSubscriptionV2Binding
import kotlinx.coroutines.flow.collectLatest

internal class ProductsObserver(
    private val binding: BottomSheetSubscriptionV2Binding,
    private val adapter: ProductPageCollectionAdapter,
    private val fragment: SubscriptionBottomSheetV2
) {
    suspend operator fun invoke() {
        // Built once before collecting, so every emission reuses the same handler while
        // collectLatest starts a fresh block per value.
        val handler = ProfileCompletionHandler(
            binding = binding,
            adapter = adapter,
            sheet = fragment,
        )
        fragment.subViewModel.products.collectLatest { handler.onProductsChanged(it) }
    }
}

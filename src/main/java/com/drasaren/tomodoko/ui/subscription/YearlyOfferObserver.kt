/*
 * Binds each yearly offer the view model emits to the yearly option, so each one is shown and each
 * non-null one is also selected.
 */
package com.drasaren.tomodoko.ui.subscription

import com.drasaren.tomodoko.databinding.FragmentProductDetailPageBinding
import kotlinx.coroutines.flow.collectLatest

class YearlyOfferObserver(
    private val binding: FragmentProductDetailPageBinding,
    private val fragment: ProductDetailPageFragment
) {
    /**
     * Returns only when the flow completes or the calling coroutine is cancelled.
     */
    suspend fun observe() {
        fragment.viewModel.yearlyOffer.collectLatest { offer ->
            val binder = YearlyOfferBinder(binding, fragment)
            binder.bind(offer)
        }
    }
}

/*
 * Redraws the monthly option each time the view model's monthly offer flow emits, building a new
 * MonthlyOfferBinder for each value.
 */
package com.drasaren.tomodoko.ui.subscription

import com.drasaren.tomodoko.databinding.FragmentProductDetailPageBinding
import kotlinx.coroutines.flow.collectLatest

class MonthlyOfferObserver(
    private val binding: FragmentProductDetailPageBinding,
    private val fragment: ProductDetailPageFragment
) {
    /**
     * Returns only when the flow completes or the calling coroutine is cancelled.
     */
    suspend fun observe() {
        fragment.viewModel.monthlyOffer.collectLatest {
            val binder = MonthlyOfferBinder(binding, fragment)
            binder.bind(it)
        }
    }
}

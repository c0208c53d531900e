/*
 * Collects the view model's offer deadline flow and hands each value to
 * SpecialOfferDurationLambda; collectLatest cancels unfinished handling when a newer deadline
 * arrives.
 */
package com.drasaren.tomodoko.ui.subscription

import com.drasaren.tomodoko.databinding.FragmentProductDetailPageV2Binding
import kotlinx.coroutines.flow.collectLatest

class OfferDeadlineCollector(
    private val binding: FragmentProductDetailPageV2Binding,
    private val fragment: ProductDetailPageFragmentV2,
) {
    suspend fun collect() {
        fragment.viewModel.offerDeadline.collectLatest(
            SpecialOfferDurationLambda(binding, fragment),
        )
    }
}

/*
 * Hands each yearly offer from the view model to applyYearlyOffer, so every non-null emission also
 * reselects the yearly plan.
 */
package com.drasaren.tomodoko.ui.subscription

import com.drasaren.tomodoko.databinding.FragmentProductDetailPageV2Binding
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ProductDetailPageFragmentV2.collectYearlyOffer(binding: FragmentProductDetailPageV2Binding) {
    viewModel.yearlyOffer.collectLatest { offer -> applyYearlyOffer(binding, offer) }
}

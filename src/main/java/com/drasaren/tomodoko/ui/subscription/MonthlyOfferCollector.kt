/*
 * Hands each monthly offer emitted by the view model to applyMonthlyOffer for as long as the flow
 * is collected.
 */
package com.drasaren.tomodoko.ui.subscription

import com.drasaren.tomodoko.databinding.FragmentProductDetailPageV2Binding
import kotlinx.coroutines.flow.collectLatest

internal suspend fun ProductDetailPageFragmentV2.collectMonthlyOffer(binding: FragmentProductDetailPageV2Binding) {
    viewModel.monthlyOffer.collectLatest { offer -> applyMonthlyOffer(binding, offer) }
}

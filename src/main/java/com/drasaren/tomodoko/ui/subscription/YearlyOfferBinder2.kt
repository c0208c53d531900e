/*
 * Binds a non-null yearly offer, selects it as soon as it arrives, and makes tapping the yearly
 * option select it again.
 */
package com.drasaren.tomodoko.ui.subscription

import com.android.billingclient.api.ProductDetails
import com.drasaren.tomodoko.databinding.FragmentProductDetailPageV2Binding

internal fun ProductDetailPageFragmentV2.applyYearlyOffer(
    binding: FragmentProductDetailPageV2Binding,
    offer: ProductDetails.SubscriptionOfferDetails?,
) {
    offer?.let { yearly ->
        bindYearlyOffer(binding, yearly)
        viewModel.selectPlan(yearly, true)
        binding.optionYearly.setOnClickListener {
            viewModel.selectPlan(yearly, true)
        }
    }
}

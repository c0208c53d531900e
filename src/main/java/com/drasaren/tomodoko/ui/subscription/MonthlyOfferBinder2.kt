/*
 * Binds a non-null monthly offer to the page and makes tapping the monthly option select it; a
 * null offer leaves the views and listener as they were.
 */
package com.drasaren.tomodoko.ui.subscription

import com.android.billingclient.api.ProductDetails
import com.drasaren.tomodoko.databinding.FragmentProductDetailPageV2Binding

internal fun ProductDetailPageFragmentV2.applyMonthlyOffer(
    binding: FragmentProductDetailPageV2Binding,
    offer: ProductDetails.SubscriptionOfferDetails?,
) {
    offer?.let { monthly ->
        bindMonthlyOffer(binding, monthly)
        binding.optionMonthly.setOnClickListener {
            viewModel.selectPlan(monthly, false)
        }
    }
}

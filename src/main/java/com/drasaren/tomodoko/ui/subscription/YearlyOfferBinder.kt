/*
 * Shows the yearly offer on the yearly option view, makes it the selected plan through the view
 * model, and sends taps on it to a ProductDetailPageClickListener.
 */
package com.drasaren.tomodoko.ui.subscription

import com.android.billingclient.api.ProductDetails
import com.drasaren.tomodoko.databinding.FragmentProductDetailPageBinding

class YearlyOfferBinder(
    private val binding: FragmentProductDetailPageBinding,
    private val fragment: ProductDetailPageFragment
) {
    fun bind(offerDetails: ProductDetails.SubscriptionOfferDetails?) {
        // Unlike the monthly binder, this passes null offers to setPlanOffer as well.
        binding.optionYearly.setPlanOffer(offerDetails, fragment.viewModel.productDetails.value)
        // A yearly offer, once available, is selected right away
        offerDetails?.let {
            fragment.viewModel.selectPlan(it, true)
        }
        offerDetails?.let {
            binding.optionYearly.setOnClickListener(
                ProductDetailPageClickListener(
                    fragment,
                    it,
                    1
                )
            )
        }
    }
}

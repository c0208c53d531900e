/*
 * Shows a monthly subscription offer on the monthly option view and sends taps on that view to a
 * ProductDetailPageClickListener built with the offer.
 */
package com.drasaren.tomodoko.ui.subscription

import com.android.billingclient.api.ProductDetails
import com.drasaren.tomodoko.databinding.FragmentProductDetailPageBinding

class MonthlyOfferBinder(
    private val binding: FragmentProductDetailPageBinding,
    private val fragment: ProductDetailPageFragment
) {
    fun bind(offerDetails: ProductDetails.SubscriptionOfferDetails?) {
        // A null offer changes nothing, so the view keeps any earlier offer and click listener.
        offerDetails?.let {
            binding.optionMonthly.setPlanOffer(it, fragment.viewModel.productDetails.value)
            binding.optionMonthly.setOnClickListener(
                ProductDetailPageClickListener(
                    fragment,
                    it,
                    0
                )
            )
        }
    }
}

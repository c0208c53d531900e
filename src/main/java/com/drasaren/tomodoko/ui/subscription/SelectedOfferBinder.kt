/*
 * Mirrors the current selection: marks the monthly or yearly option as selected according to
 * BillingUtils, and shows the subscribe button only while an offer is selected.
 */
package com.drasaren.tomodoko.ui.subscription

import androidx.core.view.isInvisible
import com.android.billingclient.api.ProductDetails
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.billing.BillingUtils
import com.drasaren.tomodoko.databinding.FragmentProductDetailPageBinding

class SelectedOfferBinder(
    private val binding: FragmentProductDetailPageBinding,
    private val fragment: ProductDetailPageFragment
) {
    fun bind(offerDetails: ProductDetails.SubscriptionOfferDetails?) {
        offerDetails?.let {
            binding.optionMonthly.select(with(BillingUtils) { (it).isMonthlyOffer() })
            binding.optionYearly.select(with(BillingUtils) { (it).isYearlyOffer() })

            binding.btnSubscribe.text = fragment.getString(R.string.subscribe)
        }
        // This runs for null too, so clearing the selection hides the button, which keeps its
        // layout space.
        binding.btnSubscribe.isInvisible = offerDetails == null
    }
}

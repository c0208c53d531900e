/*
 * Highlights the plan option matching the selected offer with a white background and blue
 * indicator and clears the other option, then shows the subscribe button only while an offer is
 * selected.
 */
package com.drasaren.tomodoko.ui.subscription

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.core.view.isInvisible
import com.android.billingclient.api.ProductDetails
import com.drasaren.tomodoko.billing.BillingUtils
import com.drasaren.tomodoko.databinding.FragmentProductDetailPageV2Binding

internal fun updateOfferTint(
    offer: ProductDetails.SubscriptionOfferDetails?,
    binding: FragmentProductDetailPageV2Binding,
) {
    offer?.let {
        // Monthly is tested first, so an offer both checks accept is drawn as monthly; a null
        // offer, or one matching neither check, leaves the tints as they were.
        when {
            with(BillingUtils) { (it).isMonthlyOffer() } -> {
                binding.optionMonthly.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
                binding.indicatorMonthly.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#0ab5f8"))

                binding.optionYearly.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                binding.indicatorYearly.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
            }

            with(BillingUtils) { (it).isYearlyOffer() } -> {
                binding.optionMonthly.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
                binding.indicatorMonthly.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)

                binding.optionYearly.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
                binding.indicatorYearly.backgroundTintList = ColorStateList.valueOf(Color.parseColor("#0ab5f8"))
            }
        }
    }

    // isInvisible keeps the button's layout space while hidden, so the layout does not shift when
    // the selection clears.
    binding.btnSubscribe.isInvisible = offer == null
}

/*
 * Writes the plan price into the sheet's price text view, using the last pricing phase of the
 * offer held in offerDetails. The sheet supplies the billing period, the view model and the view
 * binding. When the sheet's reference product has a reference price for that period that is higher
 * than the offer, both prices go into the text and the reference one is struck through. Set
 * offerDetails before calling invokeSuspend.
 */
package com.drasaren.tomodoko.ui.subscription.upgrade

import android.text.Spannable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import com.android.billingclient.api.ProductDetails
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.billing.BillingUtils

class PriceTextLambda(
    private val sheet: UpgradePlanBottomSheet,
) {
    /**
     * While this is null, invokeSuspend returns at once and leaves the view unchanged.
     */
    var offerDetails: ProductDetails.SubscriptionOfferDetails? = null

    fun invokeSuspend() {
        val offer = offerDetails ?: return

        val refPriceMicros =
            sheet.viewModel.getRefProduct()?.let { refProductDetails ->
                with(BillingUtils) { (refProductDetails).getRefPrice(
                    sheet.billingPeriod
                ) }?.priceAmountMicros
            }
        // Only the last pricing phase is compared and shown. last() throws on an empty phase list.
        val offerPriceMicros = offer.pricingPhases.pricingPhaseList.last().priceAmountMicros
        // With no reference product or no reference price, there is no strike-through. For
        // example, a reference of 9_990_000 micros and an offer of 7_990_000 gives true.
        val showStrikeThrough = refPriceMicros?.let { offerPriceMicros < it } ?: false

        // Any period other than "monthly" uses the yearly string.
        val priceTextStringRes = if (sheet.billingPeriod == "monthly") {
            R.string.this_plan_costs_per_month
        } else {
            R.string.this_plan_costs_per_year
        }

        if (showStrikeThrough) {
            // The offer is cheaper than the reference price: show the reference price struck through
            val refPrice =
                sheet.viewModel.getRefProduct()?.let { refProductDetails ->
                    with(BillingUtils) { (refProductDetails).getRefPrice(
                        sheet.billingPeriod
                    ) }?.let {
                        with(BillingUtils) { (it).getTrimmedFormattedPrice() }
                    }
                }.toString()
            val string = String.format(
                sheet.getString(priceTextStringRes),
                refPrice + " " + with(BillingUtils) { (offer.pricingPhases.pricingPhaseList.last()).getTrimmedFormattedPrice() }
            )
            // indexOf finds the first match, so the span covers the reference price text inside
            // the formatted string.
            val indexOfPrice = string.indexOf(refPrice)
            val spannable = SpannableString(string)
            spannable.setSpan(
                StrikethroughSpan(),
                indexOfPrice,
                indexOfPrice + refPrice.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            sheet.binding.priceTextView.text = spannable
        } else {
            sheet.binding.priceTextView.text = String.format(
                sheet.getString(priceTextStringRes),
                with(BillingUtils) { (offer.pricingPhases.pricingPhaseList.last()).getTrimmedFormattedPrice() }
            )
        }
    }
}

/*
 * Renders the price line from the view model's offer pricing phase. Each non-null phase becomes a
 * trimmed formatted price plus a per-month amount, and both go into a string resource on the price
 * text view.
 */
package com.drasaren.tomodoko.ui.subscription.template

import com.android.billingclient.api.ProductDetails
import com.drasaren.tomodoko.billing.BillingUtils
import com.drasaren.tomodoko.databinding.FragmentSubPaywallT1Binding
import com.drasaren.tomodoko.utility.removeDigitsDotsCommas
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class OfferPriceCollector(
    private val binding: FragmentSubPaywallT1Binding,
    private val fragment: SubPaywallFragmentT1,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.offerPrice.collectLatest { phase: ProductDetails.PricingPhase? ->
            if (phase != null) {
                val trimmedFormattedPrice = with(BillingUtils) { (phase).getTrimmedFormattedPrice() }
                // The amount is in billing-library micros, where 47,990,000 stands for 47.99 in
                // the phase's currency.
                val perMonthPrice = with(SubPaywallFragmentT1) { phase.priceAmountMicros.getPerMonthPrice() }
                binding.priceInfoTextView.text = fragment.getString(
                    2132019232,
                    trimmedFormattedPrice,
                    trimmedFormattedPrice.removeDigitsDotsCommas() + perMonthPrice
                )
            }
        }
    }
}

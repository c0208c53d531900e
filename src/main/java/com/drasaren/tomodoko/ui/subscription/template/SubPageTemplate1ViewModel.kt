/*
 * Exposes the yearly subscription offer for one product and derives display values from it. The
 * billing LiveData is filtered down to one offer, then converted to flows that each format it
 * differently: a free-price label, the raw last pricing phase, and a list of four onboarding
 * steps. Each derived flow falls back to an empty or null value when no yearly offer exists.
 */
package com.drasaren.tomodoko.ui.subscription.template

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.ProductDetails
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.billing.BillingClientLifecycle
import com.drasaren.tomodoko.billing.BillingUtils
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.utility.removeDigitsDotsCommas
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class SubPageTemplate1ViewModel(
    application: Application,
    val productId: String
) :
    BaseAndroidViewModel(application) {

    /**
     * Yields null when the product map has no entry for productId or when findYearlyOffer finds no
     * match. It re-emits whenever billingClientLifecycle publishes a new product map.
     */
    val offerDetails: LiveData<ProductDetails.SubscriptionOfferDetails?> =
        billingClientLifecycle.subProductsWithDetails.map { it[productId]?.subscriptionOfferDetails?.findYearlyOffer() }

    /**
     * Takes the last pricing phase's trimmed price and strips its digits, dots and commas, then
     * appends "0.0". A missing offer gives "". WhileSubscribed(5000L) keeps the upstream
     * collection running for five seconds after the last collector leaves.
     */
    val freePrice = offerDetails.asFlow().map {
        it
            ?.pricingPhases
            ?.pricingPhaseList
            ?.last()
            ?.let { formattedPrice -> with(BillingUtils) { (formattedPrice).getTrimmedFormattedPrice() } }
            ?.removeDigitsDotsCommas()
            ?.plus("0.0") ?: ""
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), "")

    /**
     * Starts as null, both before any emission and when no yearly offer exists.
     */
    val offerPrice = offerDetails.asFlow().map {
        it
            ?.pricingPhases
            ?.pricingPhaseList
            ?.last() // might have more than 1 pricing phases
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), null)

    /**
     * Offers without pricing phases are dropped first, so the later last() calls never throw on an
     * empty list. Returns null when the product has no yearly base plan.
     */
    private fun MutableList<ProductDetails.SubscriptionOfferDetails>.findYearlyOffer(): ProductDetails.SubscriptionOfferDetails? {
        // The filter runs before find, so isYearlyOffer only sees offers with at least one pricing
        // phase. The first match in list order wins.
        return this
            .filter { it.priceDetailsAval() }
            .find { with(BillingUtils) { it.isYearlyOffer() } }
    }

    private fun ProductDetails.SubscriptionOfferDetails.priceDetailsAval(): Boolean {
        return this.pricingPhases.pricingPhaseList.isNotEmpty()
    }

    /**
     * Rebuilt on every offerDetails emission. Indexes 0 to 3 are fixed, and only the fourth title
     * depends on the price.
     */
    val steps = offerDetails
        .asFlow()
        .map {
            // Uses the same last-phase price as freePrice but keeps the digits. It is null when
            // there is no offer.
            val trimmedPrice = it
                ?.pricingPhases
                ?.pricingPhaseList
                ?.last()
                ?.let { formattedPrice -> with(BillingUtils) { (formattedPrice).getTrimmedFormattedPrice() } }

            return@map listOf(
                SubscriptionStepUiModel(
                    0,
                    R.drawable.subscription_temp1_check,
                    appContext.getString(R.string.subscription_temp1_step1_title),
                    appContext.getString(R.string.subscription_temp1_step1_description)
                ),
                SubscriptionStepUiModel(
                    1,
                    R.drawable.subscription_temp1_notification,
                    appContext.getString(R.string.subscription_temp1_step2_title),
                    appContext.getString(R.string.subscription_temp1_step2_description)
                ),
                SubscriptionStepUiModel(
                    2,
                    R.drawable.subscription_temp1_bell,
                    appContext.getString(R.string.subscription_temp1_step3_title),
                    appContext.getString(R.string.subscription_temp1_step3_description, "Google play")
                ),
                SubscriptionStepUiModel(
                    3,
                    R.drawable.subscription_temp1_person,
                    appContext.getString(R.string.subscription_temp1_step4_title, trimmedPrice),
                    appContext.getString(R.string.subscription_temp1_step4_description)
                )
            )
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), null)

}

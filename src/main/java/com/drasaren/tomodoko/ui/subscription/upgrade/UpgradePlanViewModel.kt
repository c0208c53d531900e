/*
 * Builds the upgrade sheet's state as StateFlows from repository LiveData: the member's billing
 * period, the premium offer for that period, and the premium product's expiration deadline. The
 * offer flow combines the product map with the billing period flow, so it updates when either one
 * changes. Each flow stays active for 5 seconds after its last collector leaves.
 */
package com.drasaren.tomodoko.ui.subscription.upgrade

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.ProductDetails
import com.drasaren.tomodoko.billing.BillingUtils
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class UpgradePlanViewModel(application: Application) : BaseAndroidViewModel(application) {

    val billingPeriod = userRepository.personalMembership.asFlow().map {
        // A null membership or a null period falls back to "yearly", the same as the initial
        // value.
        it?.billingPeriod ?: "yearly"
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), "yearly")

    val offer: StateFlow<ProductDetails.SubscriptionOfferDetails?> = combine(
        iapRepository.subProductsWithDetails.asFlow(),
        billingPeriod,
        ::Pair
    ).map { (it, billingPeriod) ->
        it[iapRepository.premiumProductId]?.subscriptionOfferDetails?.firstOrNull { offerDetails ->
            (with(BillingUtils) { (offerDetails).isMonthlyOffer() } && billingPeriod == "monthly") || (with(BillingUtils) { (offerDetails).isYearlyOffer() } && billingPeriod == "yearly")
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    val offerDeadline = iapRepository.availableProducts.asFlow().map {
        // Null when there are no available products or no premium product.
        it?.premiumProduct?.expiration_time
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    val subscribeSuccessEvent: LiveData<Membership> = iapRepository.subscribeSuccessEvent

    fun getRefProduct() = iapRepository.premiumRefProduct

}

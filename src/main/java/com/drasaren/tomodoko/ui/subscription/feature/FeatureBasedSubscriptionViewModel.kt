package com.drasaren.tomodoko.ui.subscription.feature

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails
import com.drasaren.tomodoko.billing.BillingUtils
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.subscription.OfferInfoUiModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class FeatureBasedSubscriptionViewModel(application: Application) :
    BaseAndroidViewModel(application) {

    companion object {
        private const val TAG = "FeatureBasedSubscriptionViewModel"
    }

    val productId: LiveData<String?> = iapRepository.availableProducts.map(PremiumProductIdMapper)

    val refProduct get() = iapRepository.premiumRefProduct

    val _selectedOffer = MutableStateFlow<SubscriptionOfferDetails?>(null)
    val selectedOffer: StateFlow<SubscriptionOfferDetails?> get() = _selectedOffer

    /**
     * Null until both sources have emitted, and null when no subscription product matches the
     * mapped id. Each stateIn here keeps its upstream for 5 seconds after the last collector
     * leaves, so a brief gap such as a rotation doesn't restart it.
     */
    private val _productDetails = combine(
        productId.asFlow(),
        iapRepository.subProductsWithDetails.asFlow(),
    ) { productId, subProducts ->
        productId?.let { pId -> subProducts[pId] }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000L),
        null
    )

    // Cheapest monthly offer of the current product
    val monthlyOffer = _productDetails.map { productDetails ->
        return@map productDetails?.subscriptionOfferDetails?.let { subscriptionOffers ->
            sequence {
                for (offer in subscriptionOffers) {
                    if (with(BillingUtils) { (offer).isMonthlyOffer() }) {
                        yield(offer)
                    }
                }
            }.toList()
        }?.let {
            // Gets an empty list when the product has no monthly offer.
            with(BillingUtils) { (it).findLeastPriceOffer() }
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000L),
        null
    )

    // Cheapest yearly offer of the current product
    val yearlyOffer = _productDetails.map { productDetails ->
        return@map productDetails?.subscriptionOfferDetails?.let { subscriptionOffers ->
            sequence {
                for (offer in subscriptionOffers) {
                    if (with(BillingUtils) { (offer).isYearlyOffer() }) {
                        yield(offer)
                    }
                }
            }.toList()
        }?.let {
            with(BillingUtils) { (it).findLeastPriceOffer() }
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000L),
        null
    )

    /**
     * Expiry of the Google Play product entry whose product_id equals the mapped id. It is null
     * when no entry matches.
     */
    val offerDeadline = combine(
        iapRepository.availableProducts.asFlow(),
        productId.asFlow()
    ) { availableProducts, productId ->
        availableProducts?.GOOGLE_PLAY?.find { product ->
            product.product_id == productId
        }?.expiration_time
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000L),
        null
    )

    /**
     * The offer decides whether there is a model at all. The UI model carries the offer and the
     * deadline, which may itself be null.
     */
    val selectedOfferInfo = combine(
        selectedOffer,
        offerDeadline,
    ) { offer, deadline ->
        OfferInfoCombiner(offer, deadline)
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000L),
        null
    )

    /**
     * A yearly pick (true) applies only while nothing is selected; other picks replace the selection.
     */
    val selectPlan: (SubscriptionOfferDetails, Boolean) -> Unit = PlanSelectHandler(this)
}

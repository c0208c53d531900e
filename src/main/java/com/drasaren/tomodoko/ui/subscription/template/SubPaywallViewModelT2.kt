/*
 * Builds the paywall state for one subscription product. It looks up productId in the billing
 * client's product-details map, picks the cheapest monthly offer and the cheapest yearly offer,
 * and exposes the one that the yearly toggle selects. The toggle starts from defaultPlan and
 * changes through setToggle. The derived flows start at null and stay active for five seconds
 * after their last collector leaves.
 */
package com.drasaren.tomodoko.ui.subscription.template

import android.app.Application
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.ProductDetails
import com.drasaren.tomodoko.billing.BillingUtils
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.utility.isPlusId
import com.drasaren.tomodoko.utility.isPremiumId
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

class SubPaywallViewModelT2(
    application: Application,
    defaultPlan: String = "monthly",
    private val isOnBoarding: Boolean,
    private val productId: String
) : BaseAndroidViewModel(application) {

    val subProductsWithDetails = billingClientLifecycle.subProductsWithDetails

    /**
     * Emits null when the map has no entry for productId, so both offer flows then emit null.
     */
    private val offers = subProductsWithDetails.asFlow()
        .map {
            it[productId]
        }

    /**
     * Keeps only the monthly offer details and chooses the lowest-priced one; emits null if the
     * product has no offer details.
     */
    val monthlyOffer = offers.map {
        it?.subscriptionOfferDetails
            ?.filter { with(BillingUtils) { it.isMonthlyOffer() } }
            ?.let { with(BillingUtils) { it.findLeastPriceOffer() } }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000L),
        null
    )

    val yearlyOffer = offers.map {
        it?.subscriptionOfferDetails
            ?.filter { with(BillingUtils) { it.isYearlyOffer() } }
            ?.let { with(BillingUtils) { it.findLeastPriceOffer() } }
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000L),
        null
    )


    /**
     * Starts true only when defaultPlan is exactly "yearly"; any other value, including the
     * "monthly" default, starts on the monthly offer.
     */
    val _isToggleOn = MutableStateFlow (defaultPlan == "yearly")

    /**
     * Emits again whenever the toggle or either offer changes. For example, a true toggle gives
     * null until the yearly offer loads.
     */
    val selectedOffer = combine(
        _isToggleOn,
        yearlyOffer,
        monthlyOffer
    ) { toggleOn, yearly, monthly ->
        if (toggleOn) yearly else monthly
    }.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        null
    )

    val setToggle: (checked: Boolean) -> Unit = { checked ->
        _isToggleOn.update { checked }
    }

    val isToggleOn: StateFlow<Boolean> = _isToggleOn

    /** Links tapped on the main page: the terms of use or the privacy policy. */
    enum class MainPageClickType { TERMS, PRIVACY }

    val mainPageClickType = MutableSharedFlow<MainPageClickType>()

    /**
     * During onboarding, reads the product from the current billing map. Otherwise it returns the
     * repository's reference product for the id type, checking premium before plus, and null for
     * any other id.
     */
    fun getRefProduct(): ProductDetails? {
        return when {
            isOnBoarding -> {
                subProductsWithDetails.value?.get(productId)
            }

            productId.isPremiumId() -> {
                iapRepository.premiumRefProduct
            }
            productId.isPlusId() -> {
                iapRepository.plusRefProduct
            }

            else -> {
                null
            }
        }
    }
}

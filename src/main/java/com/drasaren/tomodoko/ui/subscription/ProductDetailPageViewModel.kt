/*
 * Builds the state for a subscription product page from a single product id. The id is matched
 * against the repository's product details, and the cheapest monthly and yearly offers are picked
 * from them. It is also matched against the available-products list to read an expiration time,
 * and it selects a tier-specific benefit list. Every derived StateFlow runs in viewModelScope with
 * WhileSubscribed(5_000), so it computes only while collected and stops five seconds after the
 * last collector leaves. setProduct drives all of them, and selectPlan stores the offer that
 * selectedOfferInfo pairs with the deadline.
 */
package com.drasaren.tomodoko.ui.subscription

import android.app.Application
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.ProductDetails
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.billing.BillingUtils
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.subscription.benefit.MembershipBenefit
import com.drasaren.tomodoko.utility.isPlusId
import com.drasaren.tomodoko.utility.isPremiumId
import com.drasaren.tomodoko.utility.showDebugLog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * isV2 only changes the premium benefit list: it adds a leading plus-membership line and drops the
 * repeated plus-tier items.
 */
class ProductDetailPageViewModel(
    application: Application,
    private val isV2: Boolean = false
) : BaseAndroidViewModel(application) {

    companion object {
        /**
         * Log tag used only by the debug line in selectPlan.
         */
        private const val TAG = "ProductDetailViewModel"
    }

    /**
     * Source for productDetails, offerDeadline and benefits. It starts as null, so these flows
     * stay at their defaults until setProduct runs.
     */
    val _productId = MutableStateFlow<String?>(null)

    /**
     * Written only by selectPlan. It stays null until a plan is chosen, and is exposed below as a
     * read-only StateFlow over the same instance.
     */
    val _selectedOffer = MutableStateFlow<ProductDetails.SubscriptionOfferDetails?>(null)
    val selectedOffer: StateFlow<ProductDetails.SubscriptionOfferDetails?> = _selectedOffer

    /**
     * Re-evaluates whenever the id or the repository's LiveData map changes. An id that is missing
     * from the map yields null.
     */
    val productDetails: StateFlow<ProductDetails?> = combine(
        _productId.asStateFlow(),
        iapRepository.subProductsWithDetails.asFlow()
    ) { productId, subProductsWithDetails ->
        subProductsWithDetails[productId]
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = null
    )

    /**
     * Keeps only monthly offers, then takes the cheapest of them. For example, from A (monthly), B
     * (yearly) and C (monthly), it compares only A and C. It is null when there are no product
     * details or the product has no offer list.
     */
    val monthlyOffer: StateFlow<ProductDetails.SubscriptionOfferDetails?> = productDetails.map { productDetails ->
        productDetails?.subscriptionOfferDetails?.let { offers ->
            with(BillingUtils) { (offers.filter { offer ->
                with(BillingUtils) { (offer).isMonthlyOffer() }
            }).findLeastPriceOffer() }
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = null
    )

    /**
     * Mirrors monthlyOffer, but keeps only the yearly offers before picking the cheapest.
     */
    val yearlyOffer: StateFlow<ProductDetails.SubscriptionOfferDetails?> = productDetails.map { productDetails ->
        productDetails?.subscriptionOfferDetails?.let { offers ->
            with(BillingUtils) { (offers.filter { offer ->
                with(BillingUtils) { (offer).isYearlyOffer() }
            }).findLeastPriceOffer() }
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = null
    )

    /**
     * Takes the expiration_time of the first GOOGLE_PLAY entry whose product_id equals the current
     * id. It is null when the list is absent, no entry matches, or that entry has no time.
     */
    val offerDeadline: StateFlow<Long?> = combine(
        iapRepository.availableProducts.asFlow(),
        _productId
    ) { availableProducts, productId ->
        availableProducts?.GOOGLE_PLAY?.find { it.product_id == productId }?.expiration_time
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = null
    )

    /**
     * Null until selectPlan sets an offer. It recomputes whenever the selected offer or the
     * deadline changes, pairing the offer with the deadline.
     */
    val selectedOfferInfo: StateFlow<OfferInfoUiModel?> = combine(
        selectedOffer,
        offerDeadline
    ) { selectedOffer, offerDeadline ->
        OfferInfoMapper(selectedOffer, offerDeadline).map()
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = null
    )

    /**
     * The order of the adds is the display order. ToMoConfig flags are read each time the id maps,
     * so a disabled feature simply drops its line.
     */
    val benefits: StateFlow<List<MembershipBenefit>> = _productId.map { productId ->
        if (productId.isPlusId()) {
            mutableListOf<MembershipBenefit>().apply {
                add(MembershipBenefit(application.getString(R.string.benefit_amount_of_nearby_places)))
                if (ToMoConfig.TIMELINE_ENABLED)
                    add(MembershipBenefit(application.getString(R.string.benefit_timeline_recording_add_reference_get_reference)))
                add(MembershipBenefit(application.getString(R.string.benefit_blocking)))
                if (ToMoConfig.ANY_NON_RV_AD_ENABLED)
                    add(MembershipBenefit(application.getString(R.string.benefit_hide_ad_settings)))
                add(MembershipBenefit(application.getString(R.string.benefit_few_ad)))
                add(MembershipBenefit(application.getString(R.string.benefit_number_of_place_groups)))
                // The plus-tier creation limit is passed as text into the format string.
                add(MembershipBenefit(application.getString(R.string.benefit_place_creation_limit_description, ToMoConfig.PLUS_MEMBERSHIP_WITH_CUSTOM_PLACE_CREATION_LIMIT.toString())))
                add(MembershipBenefit(application.getString(R.string.benefit_premium_place_content_management)))
                add(MembershipBenefit(application.getString(R.string.user_home_profile_badge)))
                if (ToMoConfig.IS_SMS_VERIFIER_ENABLED)
                    add(MembershipBenefit(application.getString(R.string.benefit_sms_verifier)))
                add(MembershipBenefit(application.getString(R.string.benefit_set_ai_identity)))
            }
        } else if (productId.isPremiumId()) {
            mutableListOf<MembershipBenefit>().apply {
                // In V2 the premium list opens with a plus-membership line marked premium-only.
                // This stands in for the plus-tier items that the !isV2 block would append.
                if (isV2) {
                    add(MembershipBenefit(application.getString(R.string.benefit_plus_membership), isPremiumOnly = true))
                }
                if (ToMoConfig.TIMELINE_ENABLED)
                    add(MembershipBenefit(application.getString(R.string.benefit_timeline_recording_add_reference_get_reference_trip_planning), isPremiumOnly = true))
                add(MembershipBenefit(application.getString(R.string.benefit_travel_log_add_reference_get_reference_favorite_place_list), isPremiumOnly = true))
                add(MembershipBenefit(application.getString(R.string.benefit_check_gps_position_time_for_circle_distance), isPremiumOnly = true))
                add(MembershipBenefit(application.getString(R.string.benefit_check_gps_position_time_for_peoples_list), isPremiumOnly = true))
                add(MembershipBenefit(application.getString(R.string.benefit_get_friends_distance_milestone), isPremiumOnly = true))
                add(MembershipBenefit(application.getString(R.string.benefit_gorup_chat_integration), isPremiumOnly = true))
                add(MembershipBenefit(application.getString(R.string.benefit_amount_of_nearby_places_with_more, ToMoConfig.PREMIUM_MEMBERSHIP_WITH_CUSTOM_PLACE_CREATION_LIMIT.toString()), isPremiumOnly = true))

                // Outside V2, the shared plus-tier benefits follow the premium-only ones without
                // the premium-only flag. The timeline line is not among them.
                if (!isV2) {
                    add(MembershipBenefit(application.getString(R.string.benefit_amount_of_nearby_places)))
                    add(MembershipBenefit(application.getString(R.string.benefit_blocking)))
                    if (ToMoConfig.ANY_NON_RV_AD_ENABLED)
                        add(MembershipBenefit(application.getString(R.string.benefit_hide_ad_settings)))
                    add(MembershipBenefit(application.getString(R.string.benefit_few_ad)))
                    add(MembershipBenefit(application.getString(R.string.benefit_number_of_place_groups)))
                    add(MembershipBenefit(application.getString(R.string.benefit_premium_place_content_management)))
                    add(MembershipBenefit(application.getString(R.string.user_home_profile_badge)))
                    if (ToMoConfig.IS_SMS_VERIFIER_ENABLED)
                        add(MembershipBenefit(application.getString(R.string.benefit_sms_verifier)))
                }
            }
        } else {
            // Ids that are neither plus nor premium give an empty list, the same as the initial
            // value.
            listOf()
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = listOf()
    )

    /**
     * Emitting into a MutableStateFlow does not suspend here. Because StateFlow drops values equal
     * to the current one, setting the same id again triggers no recomputation.
     */
    fun setProduct(productId: String) {
        viewModelScope.launch {
            _productId.emit(productId)
        }
    }

    /**
     * Stored as a lambda property so it can be handed out as a callback. Setting the offer re-runs
     * selectedOfferInfo, and the plan's pricing phases are logged for debugging.
     */
    val selectPlan: (ProductDetails.SubscriptionOfferDetails, Boolean) -> Unit = { plan, needToMarkRequest ->
        _selectedOffer.value = plan

        "selectPlan: ${plan.pricingPhases.pricingPhaseList}".showDebugLog(TAG)
    }
}

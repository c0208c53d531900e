/*
 * Exposes billing state from billingClientLifecycle and iapRepository to the UI and starts Google
 * Play Billing purchase flows. Each purchase call looks up cached product details by product id,
 * builds BillingFlowParams and hands them to billingClientLifecycle.launchBillingFlow. If a
 * subscription purchase is already held, the subscription calls pass its token to switch to a
 * replacement flow instead of a new purchase. Only buyOneTimeProduct turns the launch response
 * code into a result event. subscribe, subscribeBooster and upgradePlan discard that code and
 * return quietly when details, offers or purchases are missing.
 */
package com.drasaren.tomodoko.billing

import android.app.Activity
import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.subscription.familyplan.FamilyPlanSubscribeSuccessEvent
import com.drasaren.tomodoko.utility.SingleLiveEvent

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow

class BillingViewModel(application: Application) : BaseAndroidViewModel(application) {
    companion object {
        private const val TAG = "BillingViewModel"
    }

    // List of purchases
    val purchases: StateFlow<List<Purchase>> =
        billingClientLifecycle.purchases

    // Stored query results for the products and subscriptions
    val subProductDetails: MutableLiveData<Map<String, ProductDetails>> = billingClientLifecycle.subProductsWithDetails
    /**
     * Booster products are kept apart from the main subscriptions, and subscribeBooster reads only
     * this map.
     */
    val boosterProductDetails: MutableLiveData<Map<String, ProductDetails>> = billingClientLifecycle.boosterProductsWithDetails
    /**
     * Read by buyOneTimeProduct, where an id absent here produces ProductNotFound rather than a
     * silent return.
     */
    val oneTimeProductDetails: MutableLiveData<Map<String, ProductDetails>> = billingClientLifecycle.oneTimeProductWithDetails

    /**
     * The loading status of any billing operation.
     */
    val isBillingLoading: LiveData<Boolean> = iapRepository.isPurchaseProcessing

    /**
     * Mutable source behind subscribeResultEvent, and observers should use that read-only view.
     */
    val _subscribeEvent: SingleLiveEvent<SubscribeResult> = SingleLiveEvent()
    val subscribeResultEvent: LiveData<SubscribeResult> = _subscribeEvent
    /**
     * Passed straight through from billingClientLifecycle; this class never posts to it.
     */
    val swSubscribeResultEvent: LiveData<LaunchBillingFlowResult> = billingClientLifecycle.swSubscribeResultEvent

    /**
     * Written only by buyOneTimeProduct, once per call, whether the flow launched or the product
     * was missing.
     */
    val _oneTimePurchaseEvent: SingleLiveEvent<OneTimeProductPurchaseResult> = SingleLiveEvent()
    val oneTimePurchaseResultEvent: LiveData<OneTimeProductPurchaseResult> = _oneTimePurchaseEvent
    val registerPurchaseSuccessEvent: LiveData<Membership> = iapRepository.subscribeSuccessEvent
    val registerFamilyPlanSuccessEvent: LiveData<FamilyPlanSubscribeSuccessEvent> = iapRepository.subscribeFamilyPlanSuccessEvent

    /**
     * Builds params for a fresh subscription: one product paired with the chosen offer token and
     * no replacement settings.
     */
    fun billingFlowParamsBuilder(
        productDetails: ProductDetails,
        offerToken: String,
    ): BillingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(
        listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails)
                .setOfferToken(offerToken).build()
        )
    ).build()

    /**
     * Same single-product list as billingFlowParamsBuilder, plus update params naming the purchase
     * being replaced. WITH_TIME_PRORATION makes the switch take effect at once, with the old
     * plan's remaining time prorated.
     */
    fun upgradeBillingFlowBuilder(
        productDetails: ProductDetails,
        offerToken: String,
        purchaseToken: String,
    ): BillingFlowParams =
        BillingFlowParams.newBuilder().setProductDetailsParamsList(
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails).setOfferToken(offerToken).build()
            )
        ).setSubscriptionUpdateParams(
            BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                .setOldPurchaseToken(purchaseToken).setSubscriptionReplacementMode(
                    BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.WITH_TIME_PRORATION
                ).build()
        ).build()

    fun buyOneTimeProduct(activity: Activity, productId: String) {
        viewModelScope.launch {
            // A null map (details not loaded yet) and an unknown id both land in the
            // ProductNotFound branch.
            val productDetails = oneTimeProductDetails.value?.get(productId)
            if (productDetails == null) {
                _oneTimePurchaseEvent.postValue(OneTimeProductPurchaseResult.ProductNotFound)
                return@launch
            }
            // No offer token is set here, unlike the subscription builders.
            val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails).build()
                )
            ).build()
            val responseCode = billingClientLifecycle.launchBillingFlow(activity, params)
            // Map the billing response code to the purchase result
            val result = when (responseCode) {
                BillingClient.BillingResponseCode.OK -> OneTimeProductPurchaseResult.Success
                BillingClient.BillingResponseCode.USER_CANCELED -> OneTimeProductPurchaseResult.UserCanceled
                // ITEM_ALREADY_OWNED is reported as the product already being on the device.
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> OneTimeProductPurchaseResult.ProductAlreadyInDevice
                // Every code not listed, such as DEVELOPER_ERROR, falls to UnexpectedError, which
                // keeps the raw value.
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> OneTimeProductPurchaseResult.ClientNotReady
                else -> OneTimeProductPurchaseResult.UnexpectedError(responseCode)
            }
            _oneTimePurchaseEvent.postValue(result)
        }
    }

    /**
     * Null when the repository holds no plus product id, so callers must handle null.
     */
    fun getPlusProductId(): String? {
        return iapRepository.plusProductId
    }

    /**
     * upgradePlan depends on this, and a null id stops it before any coroutine starts.
     */
    fun getPremiumProductId(): String? {
        return iapRepository.premiumProductId
    }

    fun subscribe(
        activity: Activity,
        productId: String,
        offer: ProductDetails.SubscriptionOfferDetails
    ) {
        viewModelScope.launch {
            // Unloaded or unknown details end the call without posting any event.
            val productDetails = subProductDetails.value?.get(productId) ?: return@launch
            // An existing subscription is replaced, otherwise a new one is started
            val currentPurchase = purchases.value.firstOrNull()
            // Only the first purchase is considered, so if two are held, the second is never used
            // as the replaced token.
            val params = if (currentPurchase == null) {
                billingFlowParamsBuilder(productDetails, offer.offerToken)
            } else {
                upgradeBillingFlowBuilder(productDetails, offer.offerToken, currentPurchase.purchaseToken)
            }
            // The returned response code is ignored here.
            billingClientLifecycle.launchBillingFlow(activity, params)
        }
    }

    fun subscribeBooster(activity: Activity, productId: String) {
        viewModelScope.launch {
            val productDetails = boosterProductDetails.value?.get(productId) ?: return@launch
            // Boosters always take the first offer and never use a replacement flow, so a held
            // subscription stays in place.
            val offer = productDetails.subscriptionOfferDetails?.firstOrNull() ?: return@launch
            billingClientLifecycle.launchBillingFlow(
                activity,
                billingFlowParamsBuilder(productDetails, offer.offerToken)
            )
        }
    }

    /**
     * billingPeriod is matched against pricing phase periods, which Play Billing gives as ISO 8601
     * strings such as P1M or P1Y.
     */
    fun upgradePlan(activity: Activity, billingPeriod: String) {
        val productId = getPremiumProductId() ?: return
        viewModelScope.launch {
            val productDetails = subProductDetails.value?.get(productId) ?: return@launch
            // Pick the offer whose pricing matches the requested billing period
            val offer = productDetails.subscriptionOfferDetails?.firstOrNull { offerDetails ->
                offerDetails.pricingPhases.pricingPhaseList.any { it.billingPeriod == billingPeriod }
            } ?: return@launch
            // Unlike subscribe, an upgrade needs a held purchase, and with none the call does
            // nothing.
            val currentPurchase = purchases.value.firstOrNull() ?: return@launch
            // The launch response code is discarded, so no result event follows an upgrade.
            billingClientLifecycle.launchBillingFlow(
                activity,
                upgradeBillingFlowBuilder(productDetails, offer.offerToken, currentPurchase.purchaseToken)
            )
        }
    }
}

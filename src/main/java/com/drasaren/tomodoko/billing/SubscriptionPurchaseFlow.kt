/*
 * Runs one purchase attempt for a plan subscription using an offer the caller has already chosen,
 * and posts a single SubscribeResult through the view model's subscribe event. The checks follow
 * the same order as the booster flow: server status, then purchases on the device, then product
 * details. The Play billing flow is launched only after all of them pass. Loading is shown for the
 * whole attempt and cleared after the result is posted.
 */
package com.drasaren.tomodoko.billing

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.ProductDetails
import com.drasaren.tomodoko.data.repo.InAppPurchaseRepository

class SubscriptionPurchaseFlow(
    private val viewModel: BillingViewModel,
    private val productId: String,
    private val offerDetails: ProductDetails.SubscriptionOfferDetails,
    private val activity: Activity,
) {
    /**
     * Loading is shown unconditionally at the start, unlike the booster flow. Every branch then
     * ends by posting a result and hiding loading.
     */
    suspend fun purchase() {
        viewModel.showLoading(true)
        // PAUSED, PREMIUM and PLUS stop the attempt before any device check. Every other state
        // goes on to the local checks below.
        val purchaseResult = when (viewModel.iapRepository.checkSubscriptionStatus()) {
            InAppPurchaseRepository.SubscriptionState.PAUSED -> SubscribeResult.PausedPurchaseExist
            InAppPurchaseRepository.SubscriptionState.PREMIUM, InAppPurchaseRepository.SubscriptionState.PLUS -> SubscribeResult.ProductAlreadyOnServer
            else -> when {
                BillingUtils.deviceHasGooglePlaySubscription(viewModel.purchases.value, productId) ->
                    SubscribeResult.ProductAlreadyInDevice

                BillingUtils.deviceHasPendingPurchase(viewModel.purchases.value) ->
                    SubscribeResult.PendingPurchaseExist

                else -> {
                    // Details come from subProductDetails, not the booster map. A missing entry is
                    // logged and reported instead of launching.
                    val productDetails =
                        viewModel.subProductDetails.value?.get(productId)
                    if (productDetails == null) {
                        Log.e(
                            "BillingViewModel",
                            "Could not find ProductDetails to make purchase."
                        )
                        SubscribeResult.ProductNotFound
                    } else {
                        // The offer token is taken from the constructor's offerDetails, so there
                        // is no OfferNotFound case here, unlike the booster flow.
                        val flowParams = viewModel.billingFlowParamsBuilder(
                            productDetails, offerDetails.offerToken
                        )

                        val launchResult =
                            viewModel.billingClientLifecycle.launchBillingFlowSuspend(
                                activity,
                                flowParams
                            )

                        // This uses the same mapping as the booster flow, so ItemAlreadyOwned also
                        // becomes ProductAlreadyInDevice.
                        when (launchResult) {
                            is LaunchBillingFlowResult.Success -> SubscribeResult.Success
                            is LaunchBillingFlowResult.UserCanceled -> SubscribeResult.UserCanceled
                            is LaunchBillingFlowResult.ClientNotReady -> SubscribeResult.ClientNotReady
                            is LaunchBillingFlowResult.ItemAlreadyOwned -> SubscribeResult.ProductAlreadyInDevice
                            is LaunchBillingFlowResult.UnexpectedError -> SubscribeResult.UnexpectedError(
                                launchResult.code
                            )
                        }
                    }
                }
            }
        }

        viewModel._subscribeEvent.postValue(purchaseResult)
        viewModel.showLoading(false)
    }
}

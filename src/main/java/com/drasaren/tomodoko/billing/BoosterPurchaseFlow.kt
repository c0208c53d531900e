/*
 * Runs one purchase attempt for a booster subscription and reports its outcome as a single
 * SubscribeResult through the view model's subscribe event. Server status is checked first, then
 * purchases already on the device, then product and offer details. The Play billing flow is
 * launched only when all of these pass. Loading is shown for the attempt and cleared after the
 * result is posted.
 */
package com.drasaren.tomodoko.billing

import android.app.Activity
import android.util.Log
import com.drasaren.tomodoko.data.repo.InAppPurchaseRepository

class BoosterPurchaseFlow(
    private val viewModel: BillingViewModel,
    private val productId: String,
    private val activity: Activity,
) {
    /**
     * If no booster product name is found for productId, this returns before showing loading or
     * posting anything. Past that lookup, every branch yields one SubscribeResult that is posted
     * at the end.
     */
    suspend fun purchase() {
        val boosterProductName =
            viewModel.billingClientLifecycle.getBoosterProductName(productId) ?: return
        viewModel.showLoading(true)
        // Server status takes priority: PAUSED or DUPLICATED ends the attempt before the device's
        // purchase list is read. Any other state falls through to the local checks.
        val purchaseResult = when (viewModel.iapRepository.checkBoosterSubStatus(boosterProductName)) {
            InAppPurchaseRepository.BoosterSubsState.PAUSED -> SubscribeResult.PausedPurchaseExist
            InAppPurchaseRepository.BoosterSubsState.DUPLICATED -> SubscribeResult.ProductAlreadyOnServer
            else -> when {
                // Order matters here: an active Play subscription for this productId is reported
                // before any pending purchase. Either one blocks a new billing flow.
                BillingUtils.deviceHasGooglePlaySubscription(viewModel.purchases.value, productId) ->
                    SubscribeResult.ProductAlreadyInDevice

                BillingUtils.deviceHasPendingPurchase(viewModel.purchases.value) ->
                    SubscribeResult.PendingPurchaseExist

                else -> {
                    // Details are looked up in the booster map; a missing entry is logged and
                    // reported as ProductNotFound instead of launching.
                    val productDetails =
                        viewModel.boosterProductDetails.value?.get(productId)
                    if (productDetails == null) {
                        Log.e(
                            "BillingViewModel",
                            "Could not find ProductDetails to make purchase."
                        )
                        SubscribeResult.ProductNotFound
                    } else {
                        // Only the first offer is used. A product whose offer list is null or
                        // empty yields OfferNotFound rather than a launch attempt.
                        val offerDetails =
                            productDetails.subscriptionOfferDetails?.firstOrNull()
                        if (offerDetails == null) {
                            SubscribeResult.OfferNotFound
                        } else {
                            val flowParams =
                                viewModel.billingFlowParamsBuilder(
                                    productDetails, offerDetails.offerToken
                                )

                            // Each launch outcome maps onto one SubscribeResult, and
                            // UnexpectedError keeps the launch's numeric code. ItemAlreadyOwned
                            // reuses ProductAlreadyInDevice, so callers see the same result as the
                            // local device check above.
                            when (val launchResult =
                                viewModel.billingClientLifecycle.launchBillingFlowSuspend(
                                    activity,
                                    flowParams
                                )) {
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
        }

        // Every path past the name lookup reaches these two lines, so loading is not left on for
        // any result.
        viewModel._subscribeEvent.postValue(purchaseResult)
        viewModel.showLoading(false)
    }
}

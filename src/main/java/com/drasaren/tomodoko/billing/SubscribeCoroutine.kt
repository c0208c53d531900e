/*
 * Runs one subscription purchase attempt: it shows loading, then walks a fixed chain of checks
 * (server status, device duplicates, pending purchases, product details, offer) where each failure
 * ends early with its own SubscribeResult. Only when all pass does it build flow params, launch
 * billing and map the launch outcome. The result is posted to the view model's subscribe event
 * before loading is hidden.
 */
package com.drasaren.tomodoko.billing

import android.app.Activity
import android.util.Log

import com.drasaren.tomodoko.data.repo.InAppPurchaseRepository

/**
 * A helper function to handle the purchase of a subscription.
 */
suspend fun subscribeCoroutine(
    viewModel: BillingViewModel,
    productId: String,
    planType: String,
    activity: Activity
) {
    viewModel.showLoading(true)

    // Each return@run leaves only this block, so every returned result still reaches the post and
    // loading reset at the end.
    val subscribeResult = run {
        /**
         * Check if the server-side has premium or paused subscription.
         */
        val serverSubscriptionState = viewModel.iapRepository.checkSubscriptionStatus()

        // Server state is checked before local purchases, so a paused or premium server
        // subscription stops the attempt even when the device list lacks it.
        if (serverSubscriptionState == InAppPurchaseRepository.SubscriptionState.PAUSED) return@run SubscribeResult.PausedPurchaseExist
        if (serverSubscriptionState == InAppPurchaseRepository.SubscriptionState.PREMIUM) return@run SubscribeResult.ProductAlreadyOnServer

        /**
         * Check local device has duplicate purchases.
         */
        if (BillingUtils.deviceHasGooglePlaySubscription(viewModel.purchases.value, productId)) {
            return@run SubscribeResult.ProductAlreadyInDevice
        }

        // Runs after the duplicate check, so a device with both an owned product and a pending
        // purchase reports ProductAlreadyInDevice.
        if (BillingUtils.deviceHasPendingPurchase(viewModel.purchases.value)) {
            return@run SubscribeResult.PendingPurchaseExist
        }

        val skuDetailsMap = viewModel.subProductDetails.value
        // A null map and a missing product id both end as ProductNotFound.
        val productDetails = skuDetailsMap?.get(productId)

        if (productDetails == null) {
            Log.e("BillingViewModel", "Could not find ProductDetails to make purchase.")
            return@run SubscribeResult.ProductNotFound
        }

        /**
         * Obtain token if the user has a plus subscription.
         */
        val oldToken =
            viewModel.purchases.value.firstOrNull { it.products[0] == viewModel.getPlusProductId() && it.isAcknowledged }?.purchaseToken

        // Get the offer token
        val offerDetails = when (planType) {
            "monthly" -> {
                productDetails.subscriptionOfferDetails?.firstOrNull { with(BillingUtils) { (it).isMonthlyOffer() } }
            }

            "yearly" -> {
                productDetails.subscriptionOfferDetails?.firstOrNull { with(BillingUtils) { (it).isYearlyOffer() } }
            }

            else -> {
                // Any other planType, a null offer list or no matching offer all end as
                // OfferNotFound.
                null
            }
        } ?: return@run SubscribeResult.OfferNotFound

        val offerToken = offerDetails.offerToken

        // A non-null oldToken comes from an acknowledged purchase whose first product is the plus
        // product, and only then is the upgrade builder used.
        val flowParams = if (oldToken != null) {
            viewModel.upgradeBillingFlowBuilder(
                productDetails,
                offerToken,
                oldToken
            )
        } else {
            viewModel.billingFlowParamsBuilder(productDetails, offerToken)
        }

        // Launch the billing flow
        return@run when (val result =
            viewModel.billingClientLifecycle.launchBillingFlowSuspend(
                activity,
                flowParams
            )) {
            is LaunchBillingFlowResult.Success -> SubscribeResult.Success
            is LaunchBillingFlowResult.UserCanceled -> SubscribeResult.UserCanceled
            is LaunchBillingFlowResult.ClientNotReady -> SubscribeResult.ClientNotReady
            is LaunchBillingFlowResult.ItemAlreadyOwned -> SubscribeResult.ProductAlreadyInDevice
            is LaunchBillingFlowResult.UnexpectedError -> SubscribeResult.UnexpectedError(
                result.code
            )
        }
    }

    // postValue can be called off the main thread, and observers receive the result
    // asynchronously.
    viewModel._subscribeEvent.postValue(subscribeResult)
    viewModel.showLoading(false)
}

/*
 * Launches the Play billing flow for a one-time product and posts one OneTimeProductPurchaseResult
 * to the view model. Unlike the subscription flows, it makes no server or device ownership checks
 * before launching.
 */
package com.drasaren.tomodoko.billing

import android.app.Activity
import com.android.billingclient.api.BillingFlowParams

class OneTimeProductPurchaseFlow(
    private val viewModel: BillingViewModel,
    private val productId: String,
    private val activity: Activity,
) {
    /**
     * Loading is shown first, so the early ProductNotFound exit has to hide it again itself.
     */
    suspend fun purchase() {
        viewModel.showLoading(true)
        val productDetails = viewModel.oneTimeProductDetails.value?.get(productId)
        if (productDetails == null) {
            viewModel._oneTimePurchaseEvent.postValue(OneTimeProductPurchaseResult.ProductNotFound)
            viewModel.showLoading(false)
            return
        }

        // Only the product details are set and no offer token is added, unlike the subscription
        // flows, which go through billingFlowParamsBuilder.
        val flowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                listOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .build()
                )
            )
            .build()

        val launchResult =
            viewModel.billingClientLifecycle.launchBillingFlowSuspend(activity, flowParams)

        // ItemAlreadyOwned maps to ProductAlreadyInDevice, and UnexpectedError carries the launch
        // error code through.
        val purchaseResult = when (launchResult) {
            is LaunchBillingFlowResult.Success -> OneTimeProductPurchaseResult.Success
            is LaunchBillingFlowResult.UserCanceled -> OneTimeProductPurchaseResult.UserCanceled
            is LaunchBillingFlowResult.ClientNotReady -> OneTimeProductPurchaseResult.ClientNotReady
            is LaunchBillingFlowResult.ItemAlreadyOwned -> OneTimeProductPurchaseResult.ProductAlreadyInDevice
            is LaunchBillingFlowResult.UnexpectedError -> OneTimeProductPurchaseResult.UnexpectedError(launchResult.code)
        }

        viewModel._oneTimePurchaseEvent.postValue(purchaseResult)
        viewModel.showLoading(false)
    }
}

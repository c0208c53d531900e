package com.superwall.sdk.delegate.subscription_controller

import android.app.Activity
import com.android.billingclient.api.ProductDetails
import com.superwall.sdk.delegate.PurchaseResult
import com.superwall.sdk.delegate.RestorationResult

/** Stand-in for the paywall SDK's purchase controller, which the app implements (com.superwall.sdk is not served). */
interface PurchaseController {
    suspend fun purchase(activity: Activity, productDetails: ProductDetails, basePlanId: String?, offerId: String?): PurchaseResult

    suspend fun restorePurchases(): RestorationResult
}

package com.superwall.sdk

import android.content.Context
import android.net.Uri
import com.superwall.sdk.delegate.SubscriptionStatus
import com.superwall.sdk.delegate.subscription_controller.PurchaseController
import com.superwall.sdk.paywall.presentation.PaywallInfo

/**
 * Stand-in for the paywall SDK com.superwall.sdk (not served; its paywalls and campaigns come from the vendor's
 * servers). It presents no paywall and sells nothing: every placement is skipped, so the app stays unpaid unless its
 * own billing says otherwise. It keeps what the app tells it: the subscription status, the user and the attributes.
 */
class Superwall private constructor() {
    var subscriptionStatus: SubscriptionStatus = SubscriptionStatus.UNKNOWN
        private set
    internal var userId: String? = null
    internal val userAttributes = mutableMapOf<String, Any?>()
    internal var purchaseController: PurchaseController? = null

    /** The last paywall shown; none is ever shown. */
    val latestPaywallInfo: PaywallInfo? = null

    fun setSubscriptionStatus(status: SubscriptionStatus) {
        subscriptionStatus = status
    }

    /** Paywall preview links need the vendor's dashboard, so none is handled. */
    fun handleDeepLink(uri: Uri): Boolean = false

    companion object {
        @JvmStatic
        val instance: Superwall by lazy { Superwall() }

        @JvmStatic
        fun configure(
            applicationContext: Context,
            apiKey: String,
            purchaseController: PurchaseController? = null,
            completion: (() -> Unit)? = null,
        ) {
            instance.purchaseController = purchaseController
            completion?.invoke()
        }
    }
}

package com.superwall.sdk.paywall.presentation

import com.superwall.sdk.Superwall
import com.superwall.sdk.delegate.SubscriptionStatus
import com.superwall.sdk.paywall.presentation.internal.state.PaywallSkippedReason

// Stand-in for the paywall SDK's placements (com.superwall.sdk is not served; its campaigns live on the vendor's servers).

/**
 * No campaign can be loaded, so no paywall is presented and nothing is bought: the placement is skipped (because the
 * user is subscribed when the app says so) and the feature behind it runs, as the SDK does for a skipped placement.
 */
fun Superwall.register(
    placement: String,
    params: Map<String, Any>? = null,
    handler: PaywallPresentationHandler? = null,
    feature: (() -> Unit)? = null,
) {
    val reason = if (subscriptionStatus == SubscriptionStatus.ACTIVE) PaywallSkippedReason.UserIsSubscribed
    else PaywallSkippedReason.PlacementNotFound
    handler?.onSkipHandler?.invoke(reason)
    feature?.invoke()
}

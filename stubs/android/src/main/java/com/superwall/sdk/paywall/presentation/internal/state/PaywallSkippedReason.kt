package com.superwall.sdk.paywall.presentation.internal.state

/** Stand-in for the paywall SDK's reasons for showing no paywall (com.superwall.sdk is not served). */
sealed class PaywallSkippedReason {
    object PlacementNotFound : PaywallSkippedReason()
    object UserIsSubscribed : PaywallSkippedReason()
}

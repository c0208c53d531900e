package com.superwall.sdk.paywall.presentation

/** Stand-in for the paywall SDK's paywall description (com.superwall.sdk is not served). */
class PaywallInfo(val identifier: String, val closeReason: PaywallCloseReason)

/** Stand-in for the paywall SDK's close reasons (com.superwall.sdk is not served). */
sealed class PaywallCloseReason {
    object SystemLogic : PaywallCloseReason()
    object ForNextPaywall : PaywallCloseReason()
    object ManualClose : PaywallCloseReason()
    object None : PaywallCloseReason()
}

package com.superwall.sdk.paywall.presentation

import com.superwall.sdk.paywall.presentation.internal.state.PaywallSkippedReason

/** Stand-in for the paywall SDK's presentation callbacks (com.superwall.sdk is not served). */
class PaywallPresentationHandler {
    internal var onPresentHandler: ((PaywallInfo) -> Unit)? = null
    internal var onDismissHandler: ((PaywallInfo) -> Unit)? = null
    internal var onSkipHandler: ((PaywallSkippedReason) -> Unit)? = null
    internal var onErrorHandler: ((Throwable) -> Unit)? = null

    fun onPresent(handler: (PaywallInfo) -> Unit) {
        onPresentHandler = handler
    }

    fun onDismiss(handler: (PaywallInfo) -> Unit) {
        onDismissHandler = handler
    }

    fun onSkip(handler: (PaywallSkippedReason) -> Unit) {
        onSkipHandler = handler
    }

    fun onError(handler: (Throwable) -> Unit) {
        onErrorHandler = handler
    }
}

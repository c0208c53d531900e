/*
 * Wraps a completion function as a one-argument callback, where variant decides whether the result
 * is inspected, what is logged and what is returned.
 */
package com.drasaren.tomodoko

import android.util.Log
import com.superwall.sdk.paywall.presentation.PaywallCloseReason
import com.superwall.sdk.paywall.presentation.PaywallInfo
import com.superwall.sdk.paywall.presentation.internal.state.PaywallSkippedReason

// variant selects which callback behaviour this instance provides
class CallbackAdapter(
    private val onComplete: () -> Any?,
    private val variant: Int
) : (Any?) -> Any? {

    override fun invoke(result: Any?): Any? {
        when (variant) {
            0 -> {
                onComplete()
                Log.d("GeofenceBroadcastReceiver", "update location successfully")
            }
            1 -> {
                onComplete()
                Log.d("GeofenceForPlacesBroadcastReceiver", "update location successfully")
            }
            2, 3, 4, 5, 6, 7, 8, 9, 10, 13 -> onComplete()
            // Completion is skipped when the paywall closed for SystemLogic or ForNextPaywall, and
            // any other close reason completes.
            11 -> if ((result as PaywallInfo).closeReason !is PaywallCloseReason.SystemLogic &&
                result.closeReason !is PaywallCloseReason.ForNextPaywall
            ) {
                onComplete()
            }
            // Completes unless the paywall was skipped because the user is subscribed.
            12 -> if (result !is PaywallSkippedReason.UserIsSubscribed) {
                onComplete()
            }
            else -> return onComplete()
        }
        // Every listed variant returns Unit, and only unlisted variants pass onComplete's own
        // result back.
        return Unit
    }
}

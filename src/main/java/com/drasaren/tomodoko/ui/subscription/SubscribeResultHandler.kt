/*
 * Maps a billing subscribe result to a log event on the sheet: success logs "event_subscribed",
 * user cancel logs "event_cancel", and every other result logs nothing.
 */
package com.drasaren.tomodoko.ui.subscription

import com.drasaren.tomodoko.billing.SubscribeResult
import com.drasaren.tomodoko.databinding.BottomSheetSubscriptionBinding

class SubscribeResultHandler(
    private val sheet: SubscriptionBottomSheet,
    private val binding: BottomSheetSubscriptionBinding,
) : (SubscribeResult) -> Unit {
    override fun invoke(result: SubscribeResult) {
        when (result) {
            SubscribeResult.Success -> with(sheet) { binding.onLogEvent("event_subscribed") }
            SubscribeResult.UserCanceled -> with(sheet) { binding.onLogEvent("event_cancel") }
            else -> Unit
        }
    }
}

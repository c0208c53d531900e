package com.drasaren.tomodoko.ui.subscription

import com.drasaren.tomodoko.billing.SubscribeResult
import com.drasaren.tomodoko.databinding.BottomSheetSubscriptionBinding

class SubscribeResultHandler(
    private val sheet: SubscriptionBottomSheet,
    private val binding: BottomSheetSubscriptionBinding,
) : (SubscribeResult) -> Unit {
    override fun invoke(result: SubscribeResult) {
        // Only success and user cancel are logged; every other result is ignored.
        when (result) {
            SubscribeResult.Success -> sheet.onLogEvent(binding, "event_subscribed")
            SubscribeResult.UserCanceled -> sheet.onLogEvent(binding, "event_cancel")
            else -> Unit
        }
    }
}

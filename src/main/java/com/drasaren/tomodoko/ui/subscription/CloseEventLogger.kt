/*
 * Callback that logs the close event through the sheet's onLogEvent extension on the binding;
 * every kind value logs the same "event_close" event.
 */
package com.drasaren.tomodoko.ui.subscription

import com.drasaren.tomodoko.databinding.BottomSheetSubscriptionBinding

class CloseEventLogger(
    private val kind: Int,
    private val sheet: SubscriptionBottomSheet,
    private val binding: BottomSheetSubscriptionBinding,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> with(sheet) { binding.onLogEvent("event_close") }
            else -> with(sheet) { binding.onLogEvent("event_close") }
        }
    }
}

/*
 * Waits for the chat sheet to reach STATE_EXPANDED, then queues the notification tutorial runnable
 * (kind 0) on the notification button and clears the sheet's onStateChanged, so it reacts to one
 * expansion only.
 */
package com.drasaren.tomodoko.ui.chat

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.drasaren.tomodoko.databinding.BottomSheetChatBinding

internal class BottomSheetStateListener(val binding: BottomSheetChatBinding, val sheet: AgentBottomSheet) :
    (Number) -> Unit {
    override fun invoke(p1: Number) {
        if (p1.toInt() == BottomSheetBehavior.STATE_EXPANDED) {
            // post queues the runnable on the button's message queue, so the tutorial is built
            // after this callback returns rather than inside it.
            binding.btnNotification.post(DispatchRunnable(0, binding, sheet))
            sheet.onStateChanged = null
        }
    }

}

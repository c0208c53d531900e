package com.drasaren.tomodoko.ui.dating.profile

import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

internal class DelayedDismissAction(
    private val onDismiss: () -> Unit,
    private val sheet: DatingProfileBottomSheet,
    private val parentScope: CoroutineScope,
) {
    // After a short delay, runs the callback, expands the sheet, unblocks the UI and cancels both scopes.
    suspend fun run(scope: CoroutineScope) {
        // Cancellation during this 300 ms delay skips every step below.
        delay(300)
        onDismiss()
        sheet.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        sheet.viewModel.blockAllUIs.invoke(false)
        // Nothing after the delay suspends, so every step runs before these cancellations take
        // effect.
        scope.cancel()
        parentScope.cancel()
    }
}

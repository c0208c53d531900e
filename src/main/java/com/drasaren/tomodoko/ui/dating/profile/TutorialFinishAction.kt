/*
 * Finishes a profile tutorial using the dismiss and clearView callbacks it is given. Kind 0 opens
 * the gift sheet, then dismisses after 300 ms and cancels both scopes. Any other kind opens the
 * edit-profile page and hands the delayed dismiss to another action.
 */
package com.drasaren.tomodoko.ui.dating.profile

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TutorialFinishAction(
    private val sheet: DatingProfileBottomSheet,
    private val scope: CoroutineScope,
    private val kind: Int,
) : (() -> Unit, () -> Unit) -> Unit {

    override operator fun invoke(dismiss: () -> Unit, clearView: () -> Unit) {
        when (kind) {
        0 -> {
            sheet.setOnKeyListener(null)
            clearView()
            sheet.showSendGiftBottomSheet()
            sheet.viewModel.blockAllUIs(false)
            sheet.lifecycleScope.launch {
                delay(300)
                dismiss()
                // This cancels the launched coroutine's own scope. The held scope is cancelled
                // next.
                cancel()
                scope.cancel()
            }
        }
        else -> {
            clearView()
            sheet.toEditProfilePage()
            sheet.lifecycleScope.launch { DelayedDismissAction(dismiss, sheet, scope).run(this) }
        }
        }
    }
}

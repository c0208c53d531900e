/*
 * Feeds each close button state from the sheet's view model to a CloseButtonImageUpdater bound to
 * this binding. collectLatest cancels an unfinished update when a newer state arrives.
 */
package com.drasaren.tomodoko.ui.invitation

import com.drasaren.tomodoko.databinding.BottomSheetInvitationBinding
import kotlinx.coroutines.flow.collectLatest

class CloseButtonStateObserver(
    private val binding: BottomSheetInvitationBinding,
    private val sheet: InvitationBottomSheet,
) {
    suspend operator fun invoke() {
        sheet.viewModel.closeButtonState.collectLatest(CloseButtonImageUpdater(binding))
    }
}

/*
 * Collects the view model's inputContent and refreshes the confirm button's enabled state for each
 * value. observe suspends for as long as the collection runs.
 */
package com.drasaren.tomodoko.ui.invitation

import com.drasaren.tomodoko.databinding.BottomSheetInvitationBinding

import kotlinx.coroutines.flow.collectLatest

internal class InputContentObserver(
    private val binding: BottomSheetInvitationBinding,
    private val sheet: InvitationBottomSheet
) {
    suspend fun observe() {
        sheet.viewModel.inputContent.collectLatest(InputEmptyStateUpdater(binding)::update)
    }
}

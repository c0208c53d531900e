/*
 * Enables the confirm button only when the text has a non-blank character, so "" or "  " disables
 * it.
 */
package com.drasaren.tomodoko.ui.invitation

import com.drasaren.tomodoko.databinding.BottomSheetInvitationBinding

internal class InputEmptyStateUpdater(private val binding: BottomSheetInvitationBinding) {
    fun update(content: String) {
        binding.btnConfirmInput.isEnabled = !content.isBlank()
    }
}

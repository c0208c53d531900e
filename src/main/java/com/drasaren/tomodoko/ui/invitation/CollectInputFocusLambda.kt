/*
 * Keeps the sheet's close button in step with the view model's input-focus flow. Each emitted
 * focus value installs a new SheetActionLambda built from that value, the binding and the sheet.
 */
package com.drasaren.tomodoko.ui.invitation

import com.drasaren.tomodoko.databinding.BottomSheetInvitationBinding
import com.drasaren.tomodoko.ui.chat.room.SheetActionLambda
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class CollectInputFocusLambda(
    private val binding: BottomSheetInvitationBinding,
    private val sheet: InvitationBottomSheet,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest suspends while the flow stays active, so this invoke does not return by
        // itself. Each new focus value replaces the listener set by the previous one.
        sheet.viewModel.isInputFieldOnFocus.collectLatest {
            // Rebind the close button whenever the input focus state changes
            binding.btnClose.setOnSingleClickListener(SheetActionLambda(it, binding, sheet, 2))
        }
    }
}

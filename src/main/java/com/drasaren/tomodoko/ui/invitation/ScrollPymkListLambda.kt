/*
 * Submits each list emitted by the home view model's pymkList to the sheet's pymkAdapter.
 */
package com.drasaren.tomodoko.ui.invitation

import com.drasaren.tomodoko.databinding.BottomSheetInvitationBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class ScrollPymkListLambda(
    private val binding: BottomSheetInvitationBinding,
    private val sheet: InvitationBottomSheet,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheet.homeViewModel.pymkList.collectLatest {
            sheet.pymkAdapter.submitList(it)
        }
        // This scroll runs once, and only after the pymkList collection above has finished.
        binding.recyclerView.scrollToPosition(0)
    }
}

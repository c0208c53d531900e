/*
 * Shows the delete button only when isFriend is true and binds its click to SheetActionLambda type
 * 1, which opens the delete-check dialog for a non-null targetProfile.
 */
package com.drasaren.tomodoko.ui.dating.profile.action

import androidx.core.view.isVisible
import com.drasaren.tomodoko.databinding.BottomSheetDatingUserInteractBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener

internal class DeleteButtonVisibilityCollector(
    private val binding: BottomSheetDatingUserInteractBinding,
    private val sheet: DatingUserInteractBottomSheet,
) {
    suspend fun collect(isFriend: Boolean) {
        binding.btnDelete.apply {
            isVisible = isFriend
            setOnSingleClickListener(SheetActionLambda(sheet, 1))
        }
    }
}

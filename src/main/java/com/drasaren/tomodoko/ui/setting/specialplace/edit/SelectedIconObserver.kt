/*
 * Ties the confirm button to the selected icon: the button is enabled only while an icon is
 * chosen, and a click returns that icon as a fragment result and then dismisses the sheet.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.BottomSheetSelectPlaceIconBinding
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.flow.collectLatest

internal suspend fun SelectPlaceIconBottomSheet.observeSelectedIcon(binding: BottomSheetSelectPlaceIconBinding) {
    // The click listener is replaced on each emission, so a click always reports the latest icon.
    viewModel.selectedIcon.collectLatest { icon ->
        binding.btnConfirm.setOnSingleClickListener {
            setFragmentResult("childBottomSheetDismiss", bundleOf("selectedIconType" to icon))
            dismiss()
        }
        binding.btnConfirm.isEnabled = icon != null
    }
}

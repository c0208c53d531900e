package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.BottomSheetSelectPlaceIconBinding
import com.drasaren.tomodoko.ui.profile.scanning.ScanActionLambda2
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.flow.collectLatest

internal suspend fun SelectPlaceIconBottomSheet.observeSelectedIcon(binding: BottomSheetSelectPlaceIconBinding) {
    // The click listener is rebound for each new selection so Confirm acts on the latest icon. It
    // stays disabled while no icon is chosen.
    viewModel.selectedIcon.collectLatest { icon ->
        binding.btnConfirm.setOnSingleClickListener(ScanActionLambda2(8, this, icon))
        binding.btnConfirm.isEnabled = icon != null
    }
}

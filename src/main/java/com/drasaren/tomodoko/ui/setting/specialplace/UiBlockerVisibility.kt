package com.drasaren.tomodoko.ui.setting.specialplace

/**
 * Drives `uiBlocker.visibility` from `viewModel.isUiBlocked` emissions: visible while
 * blocked, gone otherwise.
 */
class UiBlockerVisibility(
    private val binding: com.drasaren.tomodoko.databinding.BottomSheetSpecialPlacesBinding,
) {

    suspend fun invoke(flag: kotlin.Boolean) {
        // GONE rather than INVISIBLE, so the blocker takes no layout space when unblocked.
        binding.uiBlocker.visibility = if (flag) android.view.View.VISIBLE else android.view.View.GONE
    }
}

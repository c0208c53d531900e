package com.drasaren.tomodoko.ui.setting.specialplace

import com.drasaren.tomodoko.ui.profile.scanning.ScanActionLambda2

/**
 * Updates the night-place toggle state. Receives each emitted [Boolean] (or null when
 * loading) and:
 *
 *   * when non-null: re-checks the toggle and re-installs the `onToggle` click handler.
 *   * sets `nightPlaceToggle.visibility` (INVISIBLE when loading).
 *   * sets `nightPlaceSettingLoadingAnim.visibility` (VISIBLE when loading).
 */
class NightPlaceToggleUpdater(
    private val binding: com.drasaren.tomodoko.databinding.BottomSheetSpecialPlacesBinding,
    private val self: com.drasaren.tomodoko.ui.setting.specialplace.SpecialPlacesBottomSheet,
) {

    suspend fun invoke(flag: kotlin.Boolean?) {
        val isChecked = flag
        // Null means loading: the toggle keeps its last checked state and handler; only the
        // visibility below changes.
        if (isChecked != null) {
            binding.nightPlaceToggle.isChecked = isChecked
            // The handler is rebuilt with each value so it carries the current checked state.
            binding.nightPlaceToggle.onToggle = ScanActionLambda2(6, self, isChecked)
        }
        // INVISIBLE keeps the toggle's layout space while loading.
        binding.nightPlaceToggle.visibility = if (flag != null) android.view.View.VISIBLE else android.view.View.INVISIBLE
        binding.nightPlaceSettingLoadingAnim.visibility = if (flag != null) android.view.View.GONE else android.view.View.VISIBLE
    }
}

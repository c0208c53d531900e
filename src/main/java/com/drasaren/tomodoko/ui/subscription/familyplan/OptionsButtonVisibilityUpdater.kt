/*
 * Makes the options button visible when enabled and GONE otherwise, so a hidden button takes no
 * layout space.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

import android.view.View
import com.drasaren.tomodoko.databinding.BottomSheetFamilyPlanBinding

class OptionsButtonVisibilityUpdater(
    private val binding: BottomSheetFamilyPlanBinding
) {
    suspend fun update(isEnabled: Boolean) {
        binding.btnOptions.visibility = if (isEnabled) View.VISIBLE else View.GONE
    }
}

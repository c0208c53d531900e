/*
 * Shows the uiBlocker view when visible is true and sets it GONE otherwise, removing it from
 * layout.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

import android.view.View
import com.drasaren.tomodoko.databinding.BottomSheetFamilyPlanBinding

class UiBlockerVisibilityUpdater(
    private val binding: BottomSheetFamilyPlanBinding
) {
    suspend fun update(visible: Boolean) {
        binding.uiBlocker.visibility = if (visible) View.VISIBLE else View.GONE
    }
}

/*
 * Shows the check-plan-offer button when the flag is true and sets it GONE otherwise, so it takes
 * no layout space.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

import android.view.View
import com.drasaren.tomodoko.databinding.BottomSheetFamilyPlanBinding

class CheckPlanOfferVisibilityUpdater(
    private val binding: BottomSheetFamilyPlanBinding
) {
    suspend fun update(isEnabled: Boolean) {
        binding.btnCheckPlanOffer.visibility = if (isEnabled) View.VISIBLE else View.GONE
    }
}

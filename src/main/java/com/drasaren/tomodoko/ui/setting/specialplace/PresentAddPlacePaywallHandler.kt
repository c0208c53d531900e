/*
 * Shows the paywall for the add-special-place prompt, choosing whether to target the premium
 * product from the user's current special-place limit.
 */
package com.drasaren.tomodoko.ui.setting.specialplace

import com.drasaren.tomodoko.billing.BillingClientLifecycle
import com.drasaren.tomodoko.databinding.SpecialLandmarkNotificationBottomSheetBinding
import com.drasaren.tomodoko.utility.presentPaywall

internal class PresentAddPlacePaywallHandler(
    private val binding: SpecialLandmarkNotificationBottomSheetBinding,
    private val sheet: SpecialPlacesPromptBottomSheet
) : (Int) -> Unit {
    override fun invoke(specialPlaceLimit: Int) {
        // A limit of 9 or more, e.g. 9 or 12, targets the premium product id; below that, e.g. 5,
        // null is passed as targetPlanProductId alongside the commonPaywall default type.
        val skuDetails = if (specialPlaceLimit >= 9) {
            BillingClientLifecycle.getInstance(binding.root.context).premiumProductId
        } else {
            null
        }

        sheet.presentPaywall(
            event = "add_special_place_prompt",
            tag = "AddSpecialPlaceDialog",
            targetPlanProductId = skuDetails,
            defaultPaywallType = "commonPaywall"
        )
    }
}

/*
 * Opens the paywall from the profile sheet as an (Int) -> Unit callback, with a fixed event, tag
 * and default paywall type.
 */
package com.drasaren.tomodoko.ui.profile

import com.drasaren.tomodoko.billing.BillingClientLifecycle
import com.drasaren.tomodoko.databinding.BottomSheetProfileBinding
import com.drasaren.tomodoko.utility.presentPaywall

class PremiumPaywallLauncher(
    private val sheet: ProfileBottomSheet,
    private val binding: BottomSheetProfileBinding
) : (Int) -> Unit {
    override fun invoke(extraEntries: Int) {
        // Nine or more entries target the premium product, so 9 yields premiumProductId and 8
        // yields null.
        val productId =
            if (extraEntries >= 9) BillingClientLifecycle.getInstance(binding.root.context).premiumProductId else null
        sheet.presentPaywall(
            event = "home_map_special_place_unlock",
            tag = "AddSpecialPlaceDialog",
            targetPlanProductId = productId,
            defaultPaywallType = "commonPaywall"
        )
    }
}

package com.drasaren.tomodoko.ui.setting.specialplace

import com.drasaren.tomodoko.utility.presentPaywall

/**
 * Opens the common paywall from the special-places sheet. From a count of 9 on it
 * passes the premium product id, otherwise none.
 */
class PaywallPresenter(
    private val binding: com.drasaren.tomodoko.databinding.BottomSheetSpecialPlacesBinding,
    private val self: com.drasaren.tomodoko.ui.setting.specialplace.SpecialPlacesBottomSheet,
) : (kotlin.Int) -> kotlin.Unit {

    override fun invoke(count: kotlin.Int) {
        // Counts of 9 and above pass the premium product id; 8, for example, opens the paywall
        // with none. Billing is only looked up then.
        val productId = if (count >= 9) com.drasaren.tomodoko.billing.BillingClientLifecycle.Companion.getInstance(binding.root.context).premiumProductId else null
        self.presentPaywall("setting_special_place_rewarded_video", tag = "AddSpecialPlaceDialog", targetPlanProductId = productId, defaultPaywallType = "commonPaywall")
    }
}

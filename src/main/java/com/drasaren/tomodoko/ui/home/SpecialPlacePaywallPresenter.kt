/*
 * Function object that opens the common paywall for unlocking a home-map special place, logged
 * with the add-special-place dialog as its source.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.billing.BillingClientLifecycle
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.utility.presentPaywall

class SpecialPlacePaywallPresenter(
    private val fragment: HomeFragment,
    private val binding: FragmentHomeBinding
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        fragment.presentPaywall(
            "home_map_special_place_unlock",
            paywallSourceForActivityLogs = "AddSpecialPlaceDialog",
            productIdOverride = if (value >= 9)
                BillingClientLifecycle.getInstance(binding.root.context).premiumProductId
            else
                null,
            paywallType = "commonPaywall"
        )
    }
}

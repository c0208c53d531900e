/*
 * Opens the paywall for the add-special-place action; it is a function object that takes a minimum
 * duration.
 */
package com.drasaren.tomodoko.ui.profile.status

import com.drasaren.tomodoko.billing.BillingClientLifecycle
import com.drasaren.tomodoko.databinding.FragmentStatusIconSpecialLandmarkBinding
import com.drasaren.tomodoko.utility.presentPaywall

internal class AddSpecialPlacePaywallHandler(
    private val binding: FragmentStatusIconSpecialLandmarkBinding,
    private val fragment: StatusIconSpecialLandmarkFragment
) : (Int) -> Unit {
    override fun invoke(minimumDuration: Int) {
        // A minimum duration of 9 or more passes the premium product id as targetPlanProductId. A
        // duration of 8 or less passes null.
        val offeringId = if (minimumDuration >= 9) {
            BillingClientLifecycle.getInstance(binding.root.context).premiumProductId
        } else {
            null
        }
        fragment.presentPaywall(
            event = "current_status_add_special_place",
            tag = "AddSpecialPlaceDialog",
            targetPlanProductId = offeringId,
            defaultPaywallType = "commonPaywall"
        )
    }
}

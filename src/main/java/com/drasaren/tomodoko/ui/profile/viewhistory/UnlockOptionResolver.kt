/*
 * Chooses the unlock offer for view history from membership, view count, the unlock permission and
 * loaded billing product details. Premium members and a zero count short-circuit to NONE.
 */
package com.drasaren.tomodoko.ui.profile.viewhistory

import com.android.billingclient.api.ProductDetails
import com.drasaren.tomodoko.billing.BillingUtils
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.profile.viewhistory.ViewHistoryViewModel.UnlockOption

/**
 * Resolves the appropriate [UnlockOption] for the current user.
 */
internal fun resolveUnlockOption(
    membership: Membership?,
    productDetails: Map<String, ProductDetails>,
    count: Int?,
    canUnlock: Boolean,
    viewModel: ViewHistoryViewModel,
): UnlockOption = if (membership?.id == MembershipType.PREMIUM.type || count == 0) {
    // A null count is not zero, so it falls through to the later checks.
    UnlockOption.NONE
} else if (!canUnlock) {
    UnlockOption.NONE
} else when (membership?.id) {
    MembershipType.NONE.type -> {
        // A free trial is offered only if the premium product is loaded and one of its
        // subscription offers is a free trial. A missing product or null offers gives BASIC.
        val premiumProduct = productDetails[viewModel.iapRepository.premiumProductId]
        val hasFreeTrial = premiumProduct
            ?.subscriptionOfferDetails
            ?.any { with(BillingUtils) { (it).isFreeTrial() } } == true

        if (hasFreeTrial) UnlockOption.FREE_TRIAL else UnlockOption.BASIC
    }

    // Plus members get UPGRADE. Any other id, including a null membership, falls to NONE.
    MembershipType.PLUS.type -> UnlockOption.UPGRADE
    else -> UnlockOption.NONE
}

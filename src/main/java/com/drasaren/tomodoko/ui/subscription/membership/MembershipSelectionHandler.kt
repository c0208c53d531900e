/*
 * Routes selection callbacks: a MembershipType opens the paywall or becomes the displayed
 * membership, a Boolean toggles the sheet's loading state, and anything else is ignored.
 */
package com.drasaren.tomodoko.ui.subscription.membership

import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.utility.presentPaywall

class MembershipSelectionHandler(private val sheet: MembershipBottomSheet) : (Any?) -> Unit {
    override fun invoke(params: Any?) {
        when (params) {
            is MembershipType -> {
                // Selecting premium without owning it opens the paywall instead
                if (params == MembershipType.PREMIUM && sheet.viewModel.membership.value?.id != MembershipType.PREMIUM.type) {
                    // Also reached when no membership is loaded yet, since a null id never equals
                    // the premium type.
                    sheet.presentPaywall("membership_get_premium", null, "MembershipBottomSheet", null, "commonPaywall")
                } else {
                    sheet.viewModel.selectDisplayMembership(params.type)
                }
            }
            is Boolean -> {
                sheet.showLoading(params)
            }
        }
    }
}

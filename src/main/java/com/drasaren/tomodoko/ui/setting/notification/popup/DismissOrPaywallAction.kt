/*
 * Maps a selected button index to an action on the free-trial fragment: index 1 opens the paywall,
 * and any other index dismisses it.
 */
package com.drasaren.tomodoko.ui.setting.notification.popup

import com.drasaren.tomodoko.utility.presentPaywall

class DismissOrPaywallAction(private val fragment: FreeTrialV2Fragment, private val index: Int) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> fragment.dismiss()
            1 -> fragment.presentPaywall("bff_end_vip_resurrect_click_vip_3", null, "FreeTrialV2Fragment", null, "commonPaywall")
            else -> fragment.dismiss()
        }
    }
}

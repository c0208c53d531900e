/*
 * Syncs the pager page, the tab highlights and an analytics event to the selected product id.
 */
package com.drasaren.tomodoko.ui.subscription

import android.content.res.ColorStateList
import android.graphics.Color
import com.drasaren.tomodoko.databinding.BottomSheetSubscriptionV2Binding
import com.drasaren.tomodoko.utility.logEvent

internal class SelectedTabUpdater(
    private val fragment: SubscriptionBottomSheetV2,
    private val binding: BottomSheetSubscriptionV2Binding
) : suspend (String?) -> Unit {
    override suspend fun invoke(value: String?) {
        // Only an exact match with the premium id selects page 1; any other value, null included,
        // falls to page 0; both branches pass false, so the page jumps without a smooth scroll.
        if (value == fragment.subViewModel.getPremiumProductId()) {
            // Update view pager
            binding.viewPager.setCurrentItem(1, false)

            // Update tab bar
            binding.tabPlus.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
            // The two tints are set as a pair, so exactly one tab shows white.
            binding.tabPremium.backgroundTintList = ColorStateList.valueOf(Color.WHITE)

            // Log
            binding.root.context.logEvent("bff_vip_premium")
        } else {
            // Update view pager
            binding.viewPager.setCurrentItem(0, false)

            // Update tab bar
            binding.tabPlus.backgroundTintList = ColorStateList.valueOf(Color.WHITE)
            // Mirror of the premium branch: plus turns white, premium clears.
            binding.tabPremium.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)

            // Log
            binding.root.context.logEvent("bff_vip_plus")
        }
    }
}

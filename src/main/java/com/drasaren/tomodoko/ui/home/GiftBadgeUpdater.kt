/*
 * Shows the given count as the badge number on the gift button.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding

class GiftBadgeUpdater(
    private val binding: FragmentHomeBinding,
) {
    fun update(badgeCount: Int) {
        binding.btnGift.setBadgeNumber(badgeCount)
    }
}

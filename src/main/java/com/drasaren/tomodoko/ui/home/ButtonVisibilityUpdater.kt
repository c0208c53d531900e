/*
 * Switches between two button groups: booster and gift show only when showBoosterButtons is true,
 * and friend-status and special-place show only when it is false.
 */
package com.drasaren.tomodoko.ui.home

import android.view.View
import com.drasaren.tomodoko.databinding.FragmentHomeBinding

class ButtonVisibilityUpdater(private val binding: FragmentHomeBinding) {
  fun update(showBoosterButtons: Boolean) {
    binding.btnFriendStatus.visibility = if (showBoosterButtons) View.GONE else View.VISIBLE
    binding.btnSpecialPlace.visibility = if (showBoosterButtons) View.GONE else View.VISIBLE
    binding.btnBooster.visibility = if (showBoosterButtons) View.VISIBLE else View.GONE
    binding.btnGift.visibility = if (showBoosterButtons) View.VISIBLE else View.GONE
  }
}

/*
 * Reveals and plays the reward animation view, then clears the sheet's loading state and binds its
 * countdown task to the same binding.
 */
package com.drasaren.tomodoko.ui.adblocker

import android.view.View
import com.drasaren.tomodoko.databinding.BottomSheetAdBlockerBinding

class RewardedAnimationCoroutine(
    private val binding: BottomSheetAdBlockerBinding,
    private val sheet: AdBlockerBottomSheet,
) {
    fun run() {
        binding.onRewardedAnimation.apply {
            visibility = View.VISIBLE
            playAnimation()
        }
        sheet.showLoading(false)
        sheet.bindCountdownTask(binding)
    }
}

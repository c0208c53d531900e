/*
 * One-shot callback that starts the fragment's highlighted intimacy value animation with the
 * stored values. It then clears the fragment's onBottomSheetExpended hook so the animation does
 * not start again.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import com.drasaren.tomodoko.databinding.FragmentSendGiftResultBinding

class IntimacyAnimationStarter(
    private val fragment: SendGiftResultFragment,
    private val binding: FragmentSendGiftResultBinding,
    private val result: GiftActionResult,
    private val startValue: Float,
    private val endValue: Float,
    private val animate: Boolean,
) : () -> Unit {
    override fun invoke() {
        fragment.playIntimacyValueAnimation(
            binding = binding,
            result = result,
            startValue = startValue,
            endValue = endValue,
            highlight = true,
            animate = animate
        )
        fragment.onBottomSheetExpended = null
    }
}

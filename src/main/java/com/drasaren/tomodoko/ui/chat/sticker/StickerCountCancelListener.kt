/*
 * Removes a count badge from the manager's parent when the shared badge animator is cancelled, as
 * happens when a newer badge starts before this one finishes.
 */
package com.drasaren.tomodoko.ui.chat.sticker

import android.animation.Animator
import com.drasaren.tomodoko.databinding.StickerCountViewBinding

class StickerCountCancelListener(
    private val manager: SendingStickerAnimationManager,
    private val binding: StickerCountViewBinding,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {
        manager.parent.removeView(binding.root)
    }

    override fun onAnimationRepeat(animation: Animator) {}
}

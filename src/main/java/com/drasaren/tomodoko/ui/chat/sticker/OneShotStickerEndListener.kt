/*
 * Removes a one-shot sticker view from the manager's parent when its flight animation ends.
 * Android also calls onAnimationEnd after a cancel, so a cancel reaches this listener too.
 */
package com.drasaren.tomodoko.ui.chat.sticker

import android.animation.Animator
import com.drasaren.tomodoko.databinding.OneShotStickerViewBinding

class OneShotStickerEndListener(
    private val manager: SendingStickerAnimationManager,
    private val binding: OneShotStickerViewBinding,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        manager.parent.removeView(binding.root)
    }
    override fun onAnimationRepeat(animation: Animator) {}
}

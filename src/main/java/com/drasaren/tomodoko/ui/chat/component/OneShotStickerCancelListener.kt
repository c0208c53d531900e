/*
 * Animator listener that acts only on cancel, removing the sticker's root view from the given
 * AnimatedStickerSender. It is paired with an end listener so the view is removed however the
 * animation stops.
 */
package com.drasaren.tomodoko.ui.chat.component

import android.animation.Animator
import com.drasaren.tomodoko.databinding.OneShotStickerViewBinding

class OneShotStickerCancelListener(
    private val animatedStickerSender: AnimatedStickerSender,
    private val binding: OneShotStickerViewBinding
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
        // Remove the sticker view before the animation ends
        animatedStickerSender.removeView(binding.root)
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}

/*
 * Removes the sticker's root view from the sender when its animation ends; the other callbacks do
 * nothing. It is paired with OneShotStickerCancelListener on the falling one-shot stickers.
 */
package com.drasaren.tomodoko.ui.chat.component

import android.animation.Animator
import com.drasaren.tomodoko.databinding.OneShotStickerViewBinding

class OneShotStickerEndListener(
    private val animatedStickerSender: AnimatedStickerSender,
    private val binding: OneShotStickerViewBinding
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        animatedStickerSender.removeView(binding.root)
    }
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}

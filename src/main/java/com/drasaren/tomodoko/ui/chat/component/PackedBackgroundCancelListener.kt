/*
 * Removes the packed-sticker banner from the sender if the banner's fade-in animator is cancelled;
 * start, end and repeat do nothing. It is registered in playPackedStickerAnimation.
 */
package com.drasaren.tomodoko.ui.chat.component

import android.animation.Animator
import com.drasaren.tomodoko.databinding.PackedStickerBackgroundBinding

class PackedBackgroundCancelListener(
    private val animatedStickerSender: AnimatedStickerSender,
    private val binding: PackedStickerBackgroundBinding
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {}

    override fun onAnimationCancel(animation: Animator) {
        animatedStickerSender.removeView(binding.root)
    }

    override fun onAnimationRepeat(animation: Animator) {}
}

/*
 * Removes the banner from the sender when the fade-out that follows the single-sticker effect
 * ends; the other callbacks are empty. PackedStickerCountEndListener attaches it only on that
 * branch.
 */
package com.drasaren.tomodoko.ui.chat.component

import android.animation.Animator
import com.drasaren.tomodoko.databinding.PackedStickerBackgroundBinding

class PackedBackgroundFirstEndListener(
    private val animatedStickerSender: AnimatedStickerSender,
    private val binding: PackedStickerBackgroundBinding
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        animatedStickerSender.removeView(binding.root)
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}

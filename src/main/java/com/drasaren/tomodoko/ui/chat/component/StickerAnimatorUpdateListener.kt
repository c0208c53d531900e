/*
 * Applies each animation frame to a one-shot sticker view. Mode 0 hands the frame to
 * AnimatedStickerSender.updateSingleStickerFrame. Any other mode grows the root view and fades it
 * out in step with the animated value.
 */
package com.drasaren.tomodoko.ui.chat.component

import android.animation.ValueAnimator
import com.drasaren.tomodoko.databinding.OneShotStickerViewBinding

class StickerAnimatorUpdateListener(
    private val binding: OneShotStickerViewBinding,
    private val mode: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                AnimatedStickerSender.updateSingleStickerFrame(binding, animation)
            }

            else -> {
                // With a value of 0.5 the view scales to 1.5 at alpha 0.5; at 1 it reaches scale 2
                // and alpha 0.
                val animationValue = animation.animatedValue as Float
                binding.root.apply {
                    scaleX = 1 + animationValue
                    scaleY = 1 + animationValue
                    alpha = 1 - animationValue
                }
            }
        }

    }

}

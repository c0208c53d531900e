/*
 * Moves, fades and enlarges a one-shot sticker view on each animator frame, easing its position
 * from the start point toward a point 32dp left of and above the end point.
 */
package com.drasaren.tomodoko.ui.chat.sticker

import android.animation.FloatEvaluator
import android.animation.ValueAnimator
import android.graphics.Point

import com.drasaren.tomodoko.databinding.OneShotStickerViewBinding
import com.drasaren.tomodoko.utility.convertDpToPx

class OneShotStickerAnimationListener(
    private val binding: OneShotStickerViewBinding,
    private val startPoint: Point,
    private val endPoint: Point,
    private val manager: SendingStickerAnimationManager,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Float values, or this cast throws.
        val value = animation.animatedValue as Float
        // Linear interpolation from startPoint toward endPoint offset by 32dp, with rate capped at 1
        val rate = minOf(value, 1f)
        binding.root.x =
            FloatEvaluator().evaluate(
                rate,
                startPoint.x.toFloat(),
                endPoint.x.toFloat() - manager.context.convertDpToPx(32f)
            ).toFloat()
        binding.root.y =
            FloatEvaluator().evaluate(
                rate,
                startPoint.y.toFloat(),
                endPoint.y.toFloat() - manager.context.convertDpToPx(32f)
            ).toFloat()
        // Fade and scale use the uncapped value, so they keep changing after the position stops at
        // value 1; for example, value 0.75 gives alpha 0.5 and scale 1.15.
        binding.root.alpha = 1 - value / 1.5f
        binding.root.scaleY = 1 + value * 0.2f
        binding.root.scaleX = 1 + value * 0.2f
    }
}

/*
 * Runs when the banner's fade-in ends and starts the sticker step. With exactly one sticker in
 * total it calls playSingleStickerEffect, otherwise playRadialStickerEffect, and both draw inside
 * the banner root. The block passed to either effect fades the banner's alpha from 1 to 0 over
 * 1000 ms, and a matching end listener then removes the banner from the sender.
 */
package com.drasaren.tomodoko.ui.chat.component

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.AccelerateDecelerateInterpolator
import com.drasaren.tomodoko.databinding.PackedStickerBackgroundBinding
import kotlin.jvm.internal.Ref

class PackedStickerCountEndListener(
    private val totalStickerCount: Ref.IntRef,
    private val animatedStickerSender: AnimatedStickerSender,
    private val stickers: Map<Int, Int>,
    private val binding: PackedStickerBackgroundBinding
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    /**
     * The total was summed before the fade-in started, so it is final here. A total of 0 also
     * takes the radial branch, which then creates no sticker and never calls its fade-out block.
     */
    override fun onAnimationEnd(animation: Animator) {
        // Stage 2-2: Play sticker animation
        if (totalStickerCount.element == 1)
            animatedStickerSender.playSingleStickerEffect(
                stickers,
                binding.root
            ) {
                // Fade out the background
                ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 1000
                    interpolator =
                        AccelerateDecelerateInterpolator()
                    addUpdateListener {
                        val value = animatedValue as Float
                        binding.root.post {
                            binding.root.alpha = 1f - value
                        }
                    }
                    addListener(PackedBackgroundFirstEndListener(animatedStickerSender, binding))
                    start()
                }
            }
        else
            animatedStickerSender.playRadialStickerEffect(
                stickers,
                binding.root
            ) {
                // Fade out the background
                ValueAnimator.ofFloat(0f, 1f).apply {
                    duration = 1000
                    interpolator =
                        AccelerateDecelerateInterpolator()
                    addUpdateListener {
                        val value = animatedValue as Float
                        binding.root.post {
                            binding.root.alpha = 1f - value
                        }
                    }
                    addListener(PackedBackgroundSecondEndListener(animatedStickerSender, binding))
                    start()
                }
            }
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}

/*
 * Runs a 640 ms animator from 1 down to 0 on the packed-sticker background each time it is invoked
 * as a function. Mode 0 pairs the updater in mode 0 with PackedStickerBackgroundEndListener. Every
 * other mode uses the updater in mode 1 and PackedStickerBackgroundSecondEndListener. A fresh
 * animator is built on each call, so repeated calls run side by side.
 */
package com.drasaren.tomodoko.ui.chat.component

import android.animation.ValueAnimator
import com.drasaren.tomodoko.databinding.PackedStickerBackgroundBinding

class PackedStickerBackgroundAnimation(
    private val binding: PackedStickerBackgroundBinding,
    private val sender: AnimatedStickerSender,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        // Only 0 selects the first branch; any other value, not just 1, takes the else branch.
        when (mode) {
            0 -> {
                // The value falls from 1 to 0, so the updater sees decreasing values over the run.
                val animator = ValueAnimator.ofFloat(1f, 0f).apply {
                    duration = 640
                    addUpdateListener(
                        PackedStickerBackgroundAnimationUpdater(
                            binding,
                            mode = 0
                        )
                    )
                    addListener(
                        PackedStickerBackgroundEndListener(
                            sender,
                            binding
                        )
                    )
                }
                animator.start()
            }

            else -> {
                val animator = ValueAnimator.ofFloat(1f, 0f).apply {
                    duration = 640
                    addUpdateListener(
                        PackedStickerBackgroundAnimationUpdater(
                            binding,
                            mode = 1
                        )
                    )
                    addListener(
                        PackedStickerBackgroundSecondEndListener(
                            sender,
                            binding
                        )
                    )
                }
                animator.start()
            }
        }
    }
}

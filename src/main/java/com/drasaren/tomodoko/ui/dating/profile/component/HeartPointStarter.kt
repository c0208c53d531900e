/*
 * Positions an already inflated heart point label above a rectangle and runs its 1.5 second
 * rise-and-fade animation. When the animation finishes, it removes the label from the sender and
 * calls onEnd. It is posted to the label so that the measured width and height are set before
 * positioning.
 */
package com.drasaren.tomodoko.ui.dating.profile.component

import android.animation.ValueAnimator
import android.graphics.RectF
import androidx.core.animation.doOnCancel
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.view.isVisible
import com.drasaren.tomodoko.databinding.HeartGiftPointAnimationViewBinding

class HeartPointStarter(
    private val rect: RectF,
    private val binding: HeartGiftPointAnimationViewBinding,
    private val offsetY: Float,
    private val sender: GiftPointAnimationSender,
    private val onEnd: () -> Unit,
) : Runnable {
    override fun run() {
        // This value is the rectangle's horizontal midpoint: left 100 and right 300 give 200, and
        // a label 80 wide then gets x 160.
        val giftPointRightX = (rect.right - rect.left) / 2 + rect.left
        val x = giftPointRightX - (binding.root.measuredWidth / 2)
        val y = rect.top - binding.root.measuredHeight - offsetY
        binding.root.x = x
        binding.root.y = y

        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 1500
        animator.addUpdateListener(PointAnimationUpdater(binding, y, 1))
        animator.doOnStart {
            binding.root.isVisible = true
        }
        // Calling cancel() on an Animator reports both cancel and end, so this flag makes the
        // removal and onEnd happen once.
        var finished = false
        animator.doOnEnd {
            if (finished) return@doOnEnd
            finished = true
            sender.removeView(binding.root)
            onEnd()
        }
        animator.doOnCancel {
            if (finished) return@doOnCancel
            finished = true
            sender.removeView(binding.root)
            onEnd()
        }
        animator.start()
    }
}

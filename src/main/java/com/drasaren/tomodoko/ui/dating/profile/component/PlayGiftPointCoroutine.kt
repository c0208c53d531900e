/*
 * Inflates a gift point label into the sender and fills in its title and its "+" value text. On
 * the next posted frame it centers the label just above startRect and animates it upward while
 * fading it out over 1.5 seconds. When the animation ends or is cancelled, the label is removed
 * and onEnd runs once.
 */
package com.drasaren.tomodoko.ui.dating.profile.component

import android.animation.ValueAnimator
import android.graphics.RectF
import android.view.LayoutInflater
import androidx.core.animation.doOnCancel
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.core.view.isVisible
import com.drasaren.tomodoko.databinding.GiftPointAnimationViewBinding
import com.drasaren.tomodoko.utility.toDisplayingIntimacyValue

fun playGiftPointCoroutine(
    sender: GiftPointAnimationSender,
    title: String,
    isIntimacy: Boolean,
    intimacy: Float?,
    point: Int?,
    startRect: RectF,
    onEnd: () -> Unit,
) {
    GiftPointAnimationViewBinding.inflate(
        LayoutInflater.from(sender.context),
        sender,
        true,
    ).also {
        it.titleTextView.text = title
        // In intimacy mode the formatted intimacy is shown with a percent sign; otherwise the
        // integer point is shown as is.
        it.giftPointTextView.text = if (isIntimacy) {
            "+ ${intimacy?.toDisplayingIntimacyValue()}%"
        } else {
            "+ $point"
        }
        // This is posted so the root has been measured, because its width and height are needed to
        // place it.
        it.root.post {
            val giftPointRightX = (startRect.right - startRect.left) / 2 + startRect.left
            val x = giftPointRightX - (it.root.measuredWidth / 2)
            val y = startRect.top - it.root.measuredHeight
            it.root.x = x
            it.root.y = y

            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.duration = 1500
            animator.addUpdateListener(PointAnimationUpdater(it, y, 0))
            animator.doOnStart { _ ->
                it.root.isVisible = true
            }
            // Guards against cancel() reporting both cancel and end, which would remove the view
            // and call onEnd twice.
            var finished = false
            animator.doOnEnd { _ ->
                if (finished) return@doOnEnd
                finished = true
                sender.removeView(it.root)
                onEnd()
            }
            animator.doOnCancel { _ ->
                if (finished) return@doOnCancel
                finished = true
                sender.removeView(it.root)
                onEnd()
            }
            animator.start()
        }
    }
}

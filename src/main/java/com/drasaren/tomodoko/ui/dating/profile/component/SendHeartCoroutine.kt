/*
 * Inflates a heart view into the sender and slides it, decelerating, from startPoint toward and
 * beyond endPoint over one second. It then removes the view and calls onEnd.
 */
package com.drasaren.tomodoko.ui.dating.profile.component

import android.animation.FloatEvaluator
import android.animation.ValueAnimator
import android.graphics.Point
import android.view.LayoutInflater
import android.view.animation.DecelerateInterpolator
import androidx.core.animation.doOnCancel
import androidx.core.animation.doOnEnd
import com.drasaren.tomodoko.databinding.HeartToSendBinding
import com.drasaren.tomodoko.utility.convertDpToPx

fun sendHeartCoroutine(
    sender: HeartSender,
    startPoint: Point,
    endPoint: Point,
    onEnd: () -> Unit,
) {
    // The view's x and y are kept this far to the left of and above the interpolated point.
    val pointSize = sender.context.convertDpToPx(100f)
    HeartToSendBinding.inflate(
        LayoutInflater.from(sender.context),
        sender,
        true,
    ).also { giftView ->
        giftView.root.elevation = sender.context.convertDpToPx(2f).toFloat()
        giftView.root.x = startPoint.x.toFloat() - pointSize
        giftView.root.y = startPoint.y.toFloat() - pointSize
        // Running the animator to 1.5 makes FloatEvaluator extrapolate past endPoint, so going
        // from x 0 to x 200 ends at 300 before the offset.
        val animator = ValueAnimator.ofFloat(0f, 1.5f)
        animator.duration = 1000
        animator.interpolator = DecelerateInterpolator()
        animator.addUpdateListener { animation ->
            val progress = animation.animatedValue as Float
            val x = FloatEvaluator().evaluate(
                progress,
                startPoint.x.toFloat(),
                endPoint.x.toFloat(),
            ) - pointSize
            val y = FloatEvaluator().evaluate(
                progress,
                startPoint.y.toFloat(),
                endPoint.y.toFloat(),
            ) - pointSize + pointSize / 4
            giftView.root.x = x
            giftView.root.y = y
        }
        animator.doOnEnd {
            // The update listeners are dropped before the view is removed, so no further position
            // updates reach it.
            animator.removeAllUpdateListeners()
            sender.removeView(giftView.root)
            onEnd()
        }
        animator.doOnCancel {
            animator.removeAllUpdateListeners()
            sender.removeView(giftView.root)
            onEnd()
        }
        animator.start()
    }
}

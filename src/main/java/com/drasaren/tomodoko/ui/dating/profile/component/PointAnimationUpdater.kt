/*
 * Update listener shared by the point labels. As the animator goes from 0 to 1, it moves the label
 * up 100 pixels from startY and fades it out.
 */
package com.drasaren.tomodoko.ui.dating.profile.component

import android.animation.FloatEvaluator
import android.animation.ValueAnimator
import androidx.viewbinding.ViewBinding
import com.drasaren.tomodoko.databinding.GiftPointAnimationViewBinding
import com.drasaren.tomodoko.databinding.HeartGiftPointAnimationViewBinding
import kotlin.math.min

class PointAnimationUpdater(
    private val binding: ViewBinding,
    private val startY: Float,
    private val type: Int,
) : ValueAnimator.AnimatorUpdateListener {
    companion object {
        private const val DY = -100
    }

    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The type selects which binding class to cast to: 0 for the gift label and any other
        // value for the heart label. A binding that does not match its type throws
        // ClassCastException.
        when (type) {
            0 -> {
                (binding as GiftPointAnimationViewBinding).run {
                    val progress = animator.animatedValue as Float
                    // At progress 0.5, y is startY minus 50 and alpha is 0.5.
                    root.y = FloatEvaluator().evaluate(min(progress, 1f), startY, startY + DY)
                    root.alpha = 1 - progress
                }
            }

            else -> {
                (binding as HeartGiftPointAnimationViewBinding).run {
                    val progress = animator.animatedValue as Float
                    root.y = FloatEvaluator().evaluate(min(progress, 1f), startY, startY + DY)
                    root.alpha = 1 - progress
                }
            }
        }
    }
}

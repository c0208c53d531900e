/*
 * Runs a 0-to-1 value animation for a number rising from startValue by increment. The update
 * listener draws the values in between, and the separate end and cancel listeners both receive the
 * final value, startValue + increment.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import android.animation.ValueAnimator

import com.drasaren.tomodoko.databinding.FragmentSendGiftResultBinding

import kotlin.math.max

class NumberIncreasingAnimation(
    private val increment: Float,
    private val startValue: Float,
    private val binding: FragmentSendGiftResultBinding,
    private val fragment: SendGiftResultFragment,
    private val highlight: Boolean,
    private val label: String
) {
    fun play() {
        ValueAnimator.ofFloat(0.0f, 1.0f).apply {
            // Below 1, the duration is increment × 1000 ms, so 0.5 gives 500 ms. Otherwise it is
            // half the increment, truncated, times 500, raised to at least 500, plus 500: an
            // increment of 1 gives 1000 ms, and 5 gives 2×500 + 500 = 1500 ms.
            duration = if (increment < 1.0f)
                (100 * increment * 10).toLong() else
                max((increment / 2).toLong() * 500, 500) + 500
            val endValue = startValue + increment
            addUpdateListener(
                NumberIncreaseUpdateListener(
                    fragment,
                    binding,
                    label,
                    startValue,
                    increment,
                    highlight
                )
            )
            addListener(
                PlayNumberIncreasingEndListener(
                    binding,
                    fragment,
                    highlight,
                    label,
                    endValue
                )
            )
            addListener(
                PlayNumberIncreasingCancelListener(
                    binding,
                    fragment,
                    highlight,
                    label,
                    endValue
                )
            )
            start()
        }
    }
}

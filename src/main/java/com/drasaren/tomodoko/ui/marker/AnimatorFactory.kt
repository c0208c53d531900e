/*
 * Returns a new float animator running from 0 to 1 on each call.
 */
package com.drasaren.tomodoko.ui.marker

import android.animation.ValueAnimator

object AnimatorFactory : () -> ValueAnimator {
    override fun invoke(): ValueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)
}

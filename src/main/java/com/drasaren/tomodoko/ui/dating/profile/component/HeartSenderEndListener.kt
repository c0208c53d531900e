/*
 * Listener on the heart's fade animator. When the fade completes it removes the heart from the
 * sender, runs the optional callback and cancels the position animator in case it is still
 * running.
 */
package com.drasaren.tomodoko.ui.dating.profile.component

import android.animation.Animator
import android.animation.ValueAnimator
import com.drasaren.tomodoko.databinding.HeartToSendBinding

internal class HeartSenderEndListener(
    private val sender: HeartSender,
    private val binding: HeartToSendBinding,
    private val finished: (() -> Unit)?,
    private val valueAnimator: ValueAnimator
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit

    /**
     * Start and cancel events are ignored.
     */
    override fun onAnimationEnd(animation: Animator) {
        sender.removeView(binding.root)
        finished?.invoke()
        valueAnimator.cancel()
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit

}

/*
 * Listener on the heart's fade animator. On cancellation it removes the heart from the sender,
 * runs the optional callback and then cancels the position animator so that it stops updating the
 * detached view.
 */
package com.drasaren.tomodoko.ui.dating.profile.component

import android.animation.Animator
import android.animation.ValueAnimator
import com.drasaren.tomodoko.databinding.HeartToSendBinding

internal class HeartSenderCancelListener(
    private val sender: HeartSender,
    private val binding: HeartToSendBinding,
    private val finished: (() -> Unit)?,
    private val valueAnimator: ValueAnimator
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) = Unit

    /**
     * Start and end events are ignored.
     */
    override fun onAnimationCancel(animation: Animator) {
        sender.removeView(binding.root)
        finished?.invoke()
        valueAnimator.cancel()
    }

    override fun onAnimationRepeat(animation: Animator) = Unit

}

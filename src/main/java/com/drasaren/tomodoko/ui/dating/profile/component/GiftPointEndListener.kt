/*
 * When a gift card animation set completes, removes the card from the sender layout and then runs
 * the optional callback; all other animator events are ignored.
 */
package com.drasaren.tomodoko.ui.dating.profile.component

import android.animation.Animator
import com.drasaren.tomodoko.databinding.GiftPointAnimationViewBinding

internal class GiftPointEndListener(
    private val sender: GiftPointAnimationSender,
    private val binding: GiftPointAnimationViewBinding,
    private val finished: (() -> Unit)?
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit

    /**
     * Removing the child keeps repeated animations from leaving finished cards in the sender.
     */
    override fun onAnimationEnd(animation: Animator) {
        sender.removeView(binding.root)
        finished?.invoke()
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit

}

/*
 * When a heart card animation set completes, removes the heart from the sender layout and then
 * runs the optional callback; all other animator events are ignored.
 */
package com.drasaren.tomodoko.ui.dating.profile.component

import android.animation.Animator
import com.drasaren.tomodoko.databinding.HeartGiftPointAnimationViewBinding

internal class HeartGiftPointEndListener(
    private val sender: GiftPointAnimationSender,
    private val binding: HeartGiftPointAnimationViewBinding,
    private val finished: (() -> Unit)?
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit

    /**
     * In showHeartAnimation this callback is what starts the follow-up popularity card.
     */
    override fun onAnimationEnd(animation: Animator) {
        sender.removeView(binding.root)
        finished?.invoke()
    }

    override fun onAnimationCancel(animation: Animator) = Unit

    override fun onAnimationRepeat(animation: Animator) = Unit

}

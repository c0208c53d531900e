/*
 * On cancellation of a heart card animation set, removes the heart from the sender layout and then
 * runs the optional callback; all other animator events are ignored.
 */
package com.drasaren.tomodoko.ui.dating.profile.component

import android.animation.Animator
import com.drasaren.tomodoko.databinding.HeartGiftPointAnimationViewBinding

internal class HeartGiftPointCancelListener(
    private val sender: GiftPointAnimationSender,
    private val binding: HeartGiftPointAnimationViewBinding,
    private val finished: (() -> Unit)?
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) = Unit

    override fun onAnimationEnd(animation: Animator) = Unit

    /**
     * Removal happens first, so the callback sees the layout without the heart.
     */
    override fun onAnimationCancel(animation: Animator) {
        sender.removeView(binding.root)
        finished?.invoke()
    }

    override fun onAnimationRepeat(animation: Animator) = Unit

}

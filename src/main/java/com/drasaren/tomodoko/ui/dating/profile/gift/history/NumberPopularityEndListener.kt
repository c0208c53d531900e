/*
 * Animator listener for the popularity count. When the animation ends, it rebuilds
 * popularityPointsTextView's text from the target value with the fragment's
 * getPopularityPointText, keeping the same newline layout used during the animation, so the final
 * frame shows the exact total. Repeat, start and cancel do nothing.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

import android.animation.Animator
import com.drasaren.tomodoko.databinding.FragmentAcceptGiftResultBinding

class NumberPopularityEndListener(
    private val binding: FragmentAcceptGiftResultBinding,
    private val fragment: AcceptGiftResultFragment,
    private val target: Int,
    private val newline: Boolean
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        binding.apply {
            popularityPointsTextView.text = fragment.getPopularityPointText(
                binding,
                target.toString(),
                newline = newline
            )
        }
    }

    override fun onAnimationCancel(animation: Animator) {

    }
}

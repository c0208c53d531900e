/*
 * Animator listener for the popularity count. On cancel, it writes the final target into
 * popularityPointsTextView through the fragment's getPopularityPointText, with the same newline
 * choice, so an intermediate number is not left showing. Its other callbacks do nothing.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

import android.animation.Animator
import com.drasaren.tomodoko.databinding.FragmentAcceptGiftResultBinding

class NumberPopularityCancelListener(
    private val binding: FragmentAcceptGiftResultBinding,
    private val fragment: AcceptGiftResultFragment,
    private val target: Int,
    private val newline: Boolean
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {
        binding.apply {
            popularityPointsTextView.text = fragment.getPopularityPointText(this, target.toString(), newline = newline)
        }
    }
}

/*
 * Runs a one-second ValueAnimator from 0 to 1. Each frame goes to an update listener given the
 * start value, the bonus and the flag. Normal end and cancel each go to their own listener, which
 * receives the computed target.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

import android.animation.ValueAnimator
import com.drasaren.tomodoko.databinding.FragmentAcceptGiftResultBinding
import kotlinx.coroutines.CoroutineScope

class NumberPopularityAnimator(
    val fromValue: Int,
    val bonusValue: Int,
    val binding: FragmentAcceptGiftResultBinding,
    val fragment: AcceptGiftResultFragment,
    val flag: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.duration = 1_000L
        // For example, 10 + 5 gives a target of 15 for both the end and cancel listeners.
        val toValue = fromValue + bonusValue
        animator.addUpdateListener(FocusChangeListener(fragment, binding, fromValue, bonusValue, flag))
        animator.addListener(NumberPopularityEndListener(binding, fragment, toValue, flag))
        animator.addListener(NumberPopularityCancelListener(binding, fragment, toValue, flag))
        // start returns at once, so this suspend call does not wait for the animation to finish.
        animator.start()
    }
}

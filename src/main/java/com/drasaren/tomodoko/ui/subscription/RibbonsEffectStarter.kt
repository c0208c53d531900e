/*
 * Starts the ribbons effect after a short pause.
 */
package com.drasaren.tomodoko.ui.subscription

import com.drasaren.tomodoko.databinding.FragmentSubscriptionCompletedBinding
import com.drasaren.tomodoko.ui.invitation.friendrequest.PlayAnimationRunnable
import kotlinx.coroutines.delay

internal class RibbonsEffectStarter(
    private val binding: FragmentSubscriptionCompletedBinding
) {
    suspend operator fun invoke() {
        // Waits 300 ms, then posts the runnable so it runs later on the view's UI thread.
        delay(300)
        binding.ribbonsEffect.post(PlayAnimationRunnable(binding.ribbonsEffect, 2))
    }
}

/*
 * Advances the agent body's staged scale sequence by one step, picked by the body's current
 * scaleX: 1.7 requests scaleTo 1.3, 1.3 requests 1.5, and 1.5 starts the looping ripple and hands
 * on to the badge animation.
 */
package com.drasaren.tomodoko.ui.subscription

import com.airbnb.lottie.LottieDrawable
import com.drasaren.tomodoko.databinding.FragmentSubscriptionCompletedBinding
import kotlin.jvm.internal.Ref

internal class AgentBodyAnimationStep(
    private val binding: FragmentSubscriptionCompletedBinding,
    private val fragment: SubscriptionCompletedFragment,
    private val callbackRef: Ref.ObjectRef<(() -> Unit)?>
) {
    /**
     * onEnd is read from callbackRef at each call, so the callback stored there at that moment is
     * the one passed; any other scaleX value does nothing.
     */
    operator fun invoke() {
        when (binding.agentBody.scaleX) {
            1.7f -> {
                fragment.scaleTo(
                    view = binding.agentBody,
                    factor = 1.3f,
                    duration = 200,
                    onEnd = callbackRef.element
                )
            }

            1.3f -> {
                fragment.scaleTo(
                    view = binding.agentBody,
                    factor = 1.5f,
                    duration = 150,
                    onEnd = callbackRef.element
                )
            }

            1.5f -> {
                with(binding.rippleEffect) {
                    repeatMode = LottieDrawable.RESTART
                    repeatCount = LottieDrawable.INFINITE
                    playAnimation()
                }

                fragment.bindBadgeAnimate(binding)
            }
        }
    }
}

/*
 * Advances the badge's staged scale sequence by one step, picked by badgeView's current scaleX:
 * 1.2 requests scaleTo 0.8, 0.8 requests 1, and 1 reveals the message text and membership button.
 */
package com.drasaren.tomodoko.ui.subscription

import android.view.View
import com.drasaren.tomodoko.databinding.FragmentSubscriptionCompletedBinding
import kotlin.jvm.internal.Ref

internal class BadgeAnimationStep(
    private val binding: FragmentSubscriptionCompletedBinding,
    private val fragment: SubscriptionCompletedFragment,
    private val callbackRef: Ref.ObjectRef<(() -> Unit)?>
) {
    /**
     * Each scaleTo gets duration 100 and the callback held in callbackRef at call time; scaleX
     * values outside these three leave everything unchanged.
     */
    operator fun invoke() {
        when (binding.badgeView.scaleX) {
            1.2f -> {
                fragment.scaleTo(
                    view = binding.badgeView,
                    factor = 0.8f,
                    duration = 100,
                    onEnd = callbackRef.element
                )
            }

            0.8f -> {
                fragment.scaleTo(
                    view = binding.badgeView,
                    factor = 1f,
                    duration = 100,
                    onEnd = callbackRef.element
                )
            }

            1f -> {
                binding.messageTextView.visibility = View.VISIBLE
                binding.btnMembership.visibility = View.VISIBLE
            }
        }
    }
}

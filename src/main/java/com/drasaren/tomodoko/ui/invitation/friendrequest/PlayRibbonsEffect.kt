/*
 * Starts the ribbons animation on a new friend screen after waiting 300 ms.
 */
package com.drasaren.tomodoko.ui.invitation.friendrequest

import com.drasaren.tomodoko.databinding.FragmentNewFriendBinding
import kotlinx.coroutines.delay

/**
 * Plays the ribbons effect after a short delay.
 */
internal class PlayRibbonsEffect(private val binding: FragmentNewFriendBinding) {
    suspend fun play() {
        delay(300L)
        // Posting queues playback on the view's UI thread; mode 0 plays without changing
        // visibility.
        binding.ribbonsEffect.post(
            PlayAnimationRunnable(
                binding.ribbonsEffect,
                0
            )
        )
    }
}

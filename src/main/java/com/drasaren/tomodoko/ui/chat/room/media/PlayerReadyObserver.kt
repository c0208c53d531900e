/*
 * Enables the play button only while the view model reports the player ready, and updates it on
 * each new readiness value.
 */
package com.drasaren.tomodoko.ui.chat.room.media

import com.drasaren.tomodoko.databinding.FragmentMediaPlayerBinding
import kotlinx.coroutines.flow.collectLatest

suspend fun playerReadyObserver(
    fragment: MediaPlayerFragment,
    binding: FragmentMediaPlayerBinding,
) {
    fragment.viewModel.isPlayerReady.collectLatest { isReady ->
        binding.btnPlay.isEnabled = isReady
    }
}

/*
 * Mirrors the view model's playing flag onto the play button by swapping between two drawable
 * resources, one for playing and one for stopped.
 */
package com.drasaren.tomodoko.ui.chat.room.media

import com.drasaren.tomodoko.databinding.FragmentMediaPlayerBinding
import kotlinx.coroutines.flow.collectLatest

suspend fun playingStateObserver(
    fragment: MediaPlayerFragment,
    binding: FragmentMediaPlayerBinding,
) {
    fragment.viewModel.isPlaying.collectLatest { isPlaying ->
        if (isPlaying) {
            binding.btnPlay.setImageResource(2131231569)
        } else {
            binding.btnPlay.setImageResource(2131231572)
        }
    }
}

/*
 * Loads each non-null URL from the view model into the fragment's MediaPlayer and starts playback
 * through the fragment's playMedia. Both branches apply the same music and media audio attributes
 * before setting the source. Afterwards the fragment binds player state to the views. If there is
 * no player, it shows a dialog that closes the fragment.
 */
package com.drasaren.tomodoko.ui.chat.room.media

import android.media.AudioAttributes
import android.net.Uri
import com.drasaren.tomodoko.databinding.FragmentMediaPlayerBinding
import com.drasaren.tomodoko.utility.DialogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

suspend fun urlObserver(
    fragment: MediaPlayerFragment,
    binding: FragmentMediaPlayerBinding,
) {
    // Null URLs are skipped entirely, and collectLatest cancels an unfinished block when a newer
    // URL arrives.
    fragment.viewModel.url.collectLatest { url ->
        if (url != null) {
            // Remote URLs are streamed directly; anything else is treated as a content/file Uri
            fragment.mediaPlayer?.let {
                if (url.startsWith("http")) {
                    it.setAudioAttributes(
                        AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .build()
                    )
                    it.setDataSource(url)
                    // prepare blocks until the remote source is ready, so it runs on the IO
                    // dispatcher.
                    withContext(Dispatchers.IO) { it.prepare() }
                    with(fragment) { it.playMedia() }
                } else {
                    it.setAudioAttributes(
                        AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .build()
                    )
                    it.setDataSource(fragment.requireContext().applicationContext, Uri.parse(url))
                    // For non-http sources, prepare runs on the collecting coroutine's dispatcher.
                    it.prepare()
                    with(fragment) { it.playMedia() }
                }
            }

            // When mediaPlayer is null, the let block above does nothing, so this branch decides
            // between binding and the dialog.
            if (fragment.mediaPlayer != null) {
                fragment.bindState(binding, fragment.mediaPlayer!!)
            } else {
                with(DialogUtils) {
                    // Kind 1 makes DismissFragmentAction dismiss the fragment when the dialog
                    // closes.
                    fragment.showDialog(
                        fragment.getString(2132017739),
                        onDismissed = DismissFragmentAction(fragment, 1)
                    )
                }
            }
        }
    }
}

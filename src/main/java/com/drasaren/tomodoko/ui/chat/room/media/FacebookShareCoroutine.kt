/*
 * Emits the playing flag given at construction into the view model's playing-state flow.
 */
package com.drasaren.tomodoko.ui.chat.room.media

class FacebookShareCoroutine(private val viewModel: MediaPlayerViewModel, private val isPlaying: Boolean) {
	suspend fun emit() {
		viewModel._isPlaying.emit(isPlaying)
	}
}

/*
 * Marks the player as ready by emitting true into the view model's readiness flow.
 */
package com.drasaren.tomodoko.ui.chat.room.media

class InstagramShareCoroutine(private val viewModel: MediaPlayerViewModel) {
	suspend fun emit() {
		viewModel._isPlayerReady.emit(true)
	}
}

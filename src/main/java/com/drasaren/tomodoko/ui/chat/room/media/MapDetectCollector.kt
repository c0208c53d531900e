/*
 * Follows the view model's readiness flow and, for each latest value, shows or hides the loading
 * panel through FriendStatusCollector.
 */
package com.drasaren.tomodoko.ui.chat.room.media

import kotlinx.coroutines.flow.collectLatest

class MapDetectCollector(private val fragment: MediaPlayerFragment) {
	suspend fun collect() {
		with(fragment) {
			viewModel.isPlayerReady.collectLatest { isReady ->
				FriendStatusCollector(fragment).collect(isReady)
			}
		}
	}
}

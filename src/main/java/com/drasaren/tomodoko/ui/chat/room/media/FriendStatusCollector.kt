/*
 * Shows the fragment's loading panel while the player is not ready, and hides it once the ready
 * flag is true.
 */
package com.drasaren.tomodoko.ui.chat.room.media

import android.view.View

class FriendStatusCollector(private val fragment: MediaPlayerFragment) {
	fun collect(isPlayerReady: Boolean) {
		with(fragment) {
			if (!isPlayerReady)
				binding.loadingPanel.visibility = View.VISIBLE
			else
				binding.loadingPanel.visibility = View.GONE
		}
	}
}

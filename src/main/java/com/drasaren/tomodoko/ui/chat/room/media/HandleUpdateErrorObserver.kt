/*
 * Resolves a media id to its final download address and publishes it through the view model's url
 * flow. It builds the request from the cached host plus the id and asks the repository for it. The
 * address it publishes is taken from the request inside the raw response, so it reflects any
 * redirects.
 */
package com.drasaren.tomodoko.ui.chat.room.media

import android.util.Log
import com.drasaren.tomodoko.utility.sharedprefs.CachedData

class HandleUpdateErrorObserver(private val viewModel: MediaPlayerViewModel, private val mediaId: String, private val authToken: String) {
	suspend fun handle() {
		with(viewModel) {
			val rtsMediaDownloadUrl = CachedData.getRTSHostForMediaDownload(appContext)
			val mediaDownloadUrl = "$rtsMediaDownloadUrl?id=$mediaId"
			try {
				val response = chatRepository.getRedirectUrlOfMediaFile(mediaDownloadUrl, authToken)
				if (response.isSuccessful) {
					val redirectUrl = response.raw().request.url.toString()
					Log.i("MediaPlayerViewModel", "get redirect url: $redirectUrl")
					_url.emit(redirectUrl)
				} else {
					Log.e(
						"MediaPlayerViewModel", "failed to get redirect url with response code " +
							"${response.code()}: ${response.message()}"
					)
					return
				}
			} catch (e: Exception) {
				Log.e("MediaPlayerViewModel", "failed to get redirect url of media file")
				return
			}
		}
	}
}

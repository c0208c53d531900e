/*
 * Holds the player screen's state as flows: readiness, which this class only moves from false to
 * true; the playing flag, set by the fragment; and the media URL, seeded from localUri.
 * getTargetMediaUrl hands the remote lookup to HandleUpdateErrorObserver.
 */
package com.drasaren.tomodoko.ui.chat.room.media

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class MediaPlayerViewModel(
    application: Application,
    localUri: String? = null,
) : BaseAndroidViewModel(application) {

    companion object {
        private const val TAG = "MediaPlayerViewModel"
    }

    val _isPlayerReady = MutableStateFlow(false)
    val isPlayerReady: StateFlow<Boolean> = _isPlayerReady

    val setPlayerReady = { _isPlayerReady.update { true } }

    val _isPlaying = MutableStateFlow(false)
    val isPlaying: StateFlow<Boolean> = _isPlaying

    val setPlayerIsPlaying: (Boolean) -> Unit = { playing -> _isPlaying.value = playing }

    val _url = MutableStateFlow(localUri)
    val url: StateFlow<String?> = _url

    /**
     * Runs on the IO dispatcher in viewModelScope, so the lookup is cancelled when the view model
     * is cleared, and each call starts a separate one.
     */
    fun getTargetMediaUrl(attachmentId: String, uploaderUUID: String) {
        viewModelScope.launch(Dispatchers.IO) {
            HandleUpdateErrorObserver(this@MediaPlayerViewModel, attachmentId, uploaderUUID).handle()
        }
    }
}

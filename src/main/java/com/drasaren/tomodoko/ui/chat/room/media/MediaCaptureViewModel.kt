/*
 * Holds the last captured image URI as observable state: onImageCaptured stores the URI it
 * receives, and cancelImageCaptured resets it to null, which is also the starting value.
 */
package com.drasaren.tomodoko.ui.chat.room.media

import android.app.Application
import android.net.Uri
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class MediaCaptureViewModel(application: Application) : BaseAndroidViewModel(application) {
    val _capturedUri = MutableStateFlow<Uri?>(null)
    val capturedUri: StateFlow<Uri?> = _capturedUri

    val onImageCaptured: (Uri) -> Unit = { uri -> _capturedUri.value = uri }
    val cancelImageCaptured = { _capturedUri.update { null } }
}

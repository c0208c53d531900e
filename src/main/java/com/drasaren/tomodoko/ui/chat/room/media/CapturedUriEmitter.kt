/*
 * Publishes a captured Uri on the view model's mutable flow, suspending until emitted.
 */
package com.drasaren.tomodoko.ui.chat.room.media

import android.net.Uri

internal suspend inline fun capturedUriEmitter(viewModel: MediaCaptureViewModel, uri: Uri) {
    viewModel._capturedUri.emit(uri)
}

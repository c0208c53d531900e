/*
 * Emits null on the captured Uri flow so that collectors receive a cleared value.
 */
package com.drasaren.tomodoko.ui.chat.room.media

internal suspend inline fun capturedUriReset(viewModel: MediaCaptureViewModel) {
    viewModel._capturedUri.emit(null)
}

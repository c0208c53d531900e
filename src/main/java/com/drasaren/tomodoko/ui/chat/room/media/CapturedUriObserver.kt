/*
 * Collects the view model's captured Uri flow, logs each value and redraws the fragment's panel
 * from it, passing null through unchanged.
 */
package com.drasaren.tomodoko.ui.chat.room.media

import android.net.Uri
import android.util.Log
import com.drasaren.tomodoko.databinding.FragmentMediaCaptureBinding
import kotlinx.coroutines.flow.collectLatest

suspend fun capturedUriObserver(
    fragment: MediaCaptureFragment,
    binding: FragmentMediaCaptureBinding,
) {
    // collectLatest cancels a still-running block when a newer Uri arrives.
    fragment.viewModel.capturedUri.collectLatest { uri: Uri? ->
        Log.d("MediaCaptureFragment", "ON_IMAGE_CAPTURED: $uri")
        fragment.setPanel(binding, uri)
    }
}

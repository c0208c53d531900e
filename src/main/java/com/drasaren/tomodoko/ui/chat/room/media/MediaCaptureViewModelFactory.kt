/*
 * Builds a MediaCaptureViewModel from the host activity's application and wraps that one instance
 * in a BaseViewModelFactory.
 */
package com.drasaren.tomodoko.ui.chat.room.media

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class MediaCaptureViewModelFactory(
    private val fragment: MediaCaptureFragment,
) : () -> BaseViewModelFactory<*> {

    override fun invoke(): BaseViewModelFactory<*> {
        // requireActivity throws when the fragment is detached.
        val application = fragment.requireActivity().application
        val viewModel = MediaCaptureViewModel(application)
        return BaseViewModelFactory(viewModel)
    }
}

package com.drasaren.tomodoko.ui.dating.profile.editing.photopicker

import kotlinx.coroutines.flow.collect

/**
 * Suspends until the flow completes or the calling coroutine is cancelled.
 */
internal suspend fun collectStartDownload(model: PhotoPickerViewModel) {
    model.photoPickerManager.apply {
        // Collects the flow only to keep it active; emitted values are ignored.
        startDownloadPhotoListFlow.collect()
    }
}

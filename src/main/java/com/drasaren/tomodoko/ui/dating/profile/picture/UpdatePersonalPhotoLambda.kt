/*
 * Coroutine block that passes a bitmap to the picker manager's update flow and collects its
 * Boolean results. It calls back with false on the main thread only when an update fails.
 */
package com.drasaren.tomodoko.ui.dating.profile.picture

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class UpdatePersonalPhotoLambda(
    private val photoPickerManager: PhotoPickerManager,
    private val bitmap: Bitmap,
    private val callback: (Boolean) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        photoPickerManager
            .updatePersonalPhoto(bitmap)
            .collectLatest(
                action = ReportFalseOnMainLambda(
                    callback = callback
                )
            )
    }
}

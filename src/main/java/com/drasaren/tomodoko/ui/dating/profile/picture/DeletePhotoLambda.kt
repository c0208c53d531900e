/*
 * Coroutine block that deletes one photo by id through the picker manager and sends each Boolean
 * the delete flow emits to the callback on the main thread.
 */
package com.drasaren.tomodoko.ui.dating.profile.picture

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class DeletePhotoLambda(
    private val photoPickerManager: PhotoPickerManager,
    private val photoId: String,
    private val callback: (Boolean) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        photoPickerManager
            .deletePhoto(photoId)
            .collectLatest(
                action = DispatchBooleanToMainLambda(
                    callback = callback
                )
            )
    }
}

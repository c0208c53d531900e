/*
 * Callable that forwards an add-photo request to the adapter's callback, when one is set.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.photopicker

internal class AddPhotoLambda(private val adapter: PhotoPickerAdapter) : () -> Unit {
    override fun invoke() {
        adapter.photoPickerCallBack?.onAddPhoto()
    }
}

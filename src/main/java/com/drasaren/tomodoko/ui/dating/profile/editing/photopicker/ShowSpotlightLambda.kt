/*
 * Puts a checked item into spotlight mode: it hides the item's delete button, shows the spotlight
 * background for the photo, and asks the adapter's callback, if set, to hide the next-page button.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.photopicker

import com.drasaren.tomodoko.ui.dating.profile.picture.PersonalPhotoUiModel

internal class ShowSpotlightLambda(
    private val holder: PhotoPickerAdapter.CheckedViewHolder,
    private val photo: PersonalPhotoUiModel.Photo,
    private val adapter: PhotoPickerAdapter
) : () -> Unit {
    override fun invoke() {
        holder.apply {
            deleteButtonVisibility(false)
            showSpotlightBackground(photo)
            val callback = adapter.photoPickerCallBack
            callback?.onHideNextPageButton(true)
        }
    }
}

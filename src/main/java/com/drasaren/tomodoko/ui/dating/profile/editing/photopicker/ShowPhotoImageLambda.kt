/*
 * Switches a checked photo item from loading to loaded: it hides the loading animation, shows the
 * image, and shows the delete button through the holder.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.photopicker

import android.view.View
import com.drasaren.tomodoko.databinding.AdapteritemPhotoPickerCheckedBinding

internal class ShowPhotoImageLambda(
    private val binding: AdapteritemPhotoPickerCheckedBinding,
    private val holder: PhotoPickerAdapter.CheckedViewHolder
) : () -> Unit {
    override fun invoke() {
        binding.loadingAnimation.visibility = View.GONE
        binding.photoImageView.visibility = View.VISIBLE
        holder.deleteButtonVisibility(true)
    }
}

/*
 * Starts deleting one photo: sets the shared flag, marks the item busy with its root tag and
 * loading animation, and requests deletion by attachment id through the adapter's callback. It
 * then dismisses the popup without waiting for the result.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.photopicker

import android.view.View
import android.widget.PopupWindow
import androidx.core.view.isVisible
import com.drasaren.tomodoko.ui.dating.profile.picture.PersonalPhotoUiModel
import kotlin.jvm.internal.Ref

internal class DeletePhotoAction(
    private val deletingFlag: Ref.BooleanRef,
    private val holder: PhotoPickerAdapter.CheckedViewHolder,
    private val adapter: PhotoPickerAdapter,
    private val photo: PersonalPhotoUiModel.Photo,
    private val popupWindow: PopupWindow
) : () -> Unit {
    override fun invoke() {
        deletingFlag.element = true
        val binding = holder.binding
        binding.root.tag = 1
        binding.loadingAnimation.visibility = View.VISIBLE
        adapter.photoPickerCallBack?.onDeletePhoto(photo.attachmentId) { success ->
            binding.root.tag = null
            binding.loadingAnimation.visibility = View.GONE

            // The delete button reappears only if the deletion failed.
            binding.btnDelete.isVisible = !success
            // The flag is cleared only after the result arrives.
            deletingFlag.element = false
        }
        popupWindow.dismiss()
    }
}

/*
 * Opens media selection for the chat room: either the system photo picker for images and video,
 * or, after a storage permission check, the fragment's own picker bottom sheet.
 */
package com.drasaren.tomodoko.ui.chat.room

import android.Manifest
import android.os.Build
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import com.drasaren.tomodoko.databinding.FragmentChatRoomBinding
import com.drasaren.tomodoko.utility.Utils

class MediaPickerLauncher(
    private val binding: FragmentChatRoomBinding,
    private val fragment: ChatRoomFragment,
    private val pickVisualMedia: Boolean,
) : () -> Unit {
    override fun invoke() {
        if (pickVisualMedia) {
            fragment.photoPicker.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageAndVideo)
            )
        } else {
            val ctx = binding.root.context
            if (Utils.hasFileAccessPermission(ctx)) {
                binding.photoPickerBottomSheet.show()
            } else {
                // On Android 10 (API 29) and later, ACCESS_MEDIA_LOCATION is requested along with
                // READ_EXTERNAL_STORAGE, while older versions ask for storage only.
                val permissions =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_MEDIA_LOCATION
                    ) else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                // This branch does not show the sheet itself; the outcome goes to the fragment's
                // mediaStoragePermissionRequest launcher.
                fragment.mediaStoragePermissionRequest.launch(permissions)
            }
        }
    }
}

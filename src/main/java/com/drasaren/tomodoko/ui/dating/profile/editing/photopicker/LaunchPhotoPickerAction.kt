/*
 * Opens the system photo picker, limited to images, through the fragment's photoPicker launcher,
 * whose registered callback receives the result.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.photopicker

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

class LaunchPhotoPickerAction(val fragment: AddPhotoFragment) :
  () -> Unit {
  override fun invoke() {
    fragment.photoPicker.launch(
      PickVisualMediaRequest(
        ActivityResultContracts.PickVisualMedia.ImageOnly,
      ),
    )
  }
}

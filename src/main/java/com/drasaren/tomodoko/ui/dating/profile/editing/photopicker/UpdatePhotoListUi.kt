/*
 * Applies one emitted photo list: sets the main button from the view model's check, which reads
 * the manager rather than photos, then passes photos to updateViewList.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.photopicker

import com.drasaren.tomodoko.databinding.FragmentPersonalPhotoPickerBinding
import com.drasaren.tomodoko.ui.dating.profile.picture.PersonalPhotoUiModel

suspend fun updatePhotoListUi(
  photos: List<PersonalPhotoUiModel>,
  binding: FragmentPersonalPhotoPickerBinding,
  fragment: PersonalPhotoPickerFragment
) {
  binding.btnMain.isEnabled = fragment.photoPickerViewModel.isMainButtonEnabled()
  binding.photoRecyclerview.updateViewList(photos)
}

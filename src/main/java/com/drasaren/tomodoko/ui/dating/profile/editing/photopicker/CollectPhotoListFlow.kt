/*
 * Feeds each photo list from the picker view model into updatePhotoListUi; collectLatest cancels
 * an unfinished update when a newer list arrives.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.photopicker

import com.drasaren.tomodoko.databinding.FragmentPersonalPhotoPickerBinding
import kotlinx.coroutines.flow.collectLatest

suspend fun collectPhotoListFlow(
  fragment: PersonalPhotoPickerFragment,
  binding: FragmentPersonalPhotoPickerBinding
) {
  fragment.photoPickerViewModel.photoList.collectLatest { photos ->
    updatePhotoListUi(photos, binding, fragment)
  }
}

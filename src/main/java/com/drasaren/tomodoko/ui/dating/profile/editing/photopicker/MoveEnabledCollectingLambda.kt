/*
 * Applies each move-enabled value from the view model to the photo RecyclerView; the call suspends
 * for as long as the flow keeps emitting.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.photopicker

import com.drasaren.tomodoko.databinding.FragmentPersonalPhotoPickerBinding
import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectMoveEnabled(
    fragment: PersonalPhotoPickerFragment,
    binding: FragmentPersonalPhotoPickerBinding
) {
    fragment.photoPickerViewModel.isMoveEnabled.collectLatest {
        binding.photoRecyclerview.updatePhotoMoveEnabled(it)
    }
}

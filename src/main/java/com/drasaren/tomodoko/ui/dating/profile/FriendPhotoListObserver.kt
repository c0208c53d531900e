package com.drasaren.tomodoko.ui.dating.profile

import com.drasaren.tomodoko.ui.dating.profile.picture.ProfilePictureHolderAdapter
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects [DatingProfileViewModel.friendPhotoListFlow] for the friend branch,
 * wrapping each emitted list in another list and submitting it to [adapter],
 * so the carousel always has a single photo list element to render.
 */
internal suspend fun friendPhotoListObserver(
    sheet: DatingProfileBottomSheet,
    adapter: ProfilePictureHolderAdapter,
) {
    // Wrapping makes the whole photo list one adapter item, so an empty list still submits that
    // single element.
    sheet.viewModel.friendPhotoListFlow.collectLatest { photoList ->
        adapter.submitList(listOf(photoList))
    }
}

package com.drasaren.tomodoko.ui.dating.profile

import com.drasaren.tomodoko.ui.dating.profile.picture.ProfilePictureHolderAdapter
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects [DatingProfileViewModel.selfPhotoList] for the self-profile branch
 * and submits each emission to [adapter].
 */
internal suspend fun selfPhotoListCollector(
    sheet: DatingProfileBottomSheet,
    adapter: ProfilePictureHolderAdapter,
) {
    // Each emission replaces the adapter content with one item holding the whole photo list, even
    // when it is empty.
    sheet.viewModel.selfPhotoList
        .collectLatest { photoList -> adapter.submitList(listOf(photoList)) }
}

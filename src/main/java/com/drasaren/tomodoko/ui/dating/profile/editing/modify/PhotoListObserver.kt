/*
 * Suspends while collecting photoListL into one reused DatingModifyPhotoListCollector;
 * collectLatest drops an unfinished handling step when a newer list arrives.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.modify

import com.drasaren.tomodoko.databinding.FragmentDatingProfileModifyBinding
import kotlinx.coroutines.flow.collectLatest

internal class PhotoListObserver(
    private val fragment: DatingProfileModifyFragment,
    private val binding: FragmentDatingProfileModifyBinding
) {
    suspend operator fun invoke() =
        fragment.viewModel.photoListL.collectLatest(DatingModifyPhotoListCollector(binding))
}

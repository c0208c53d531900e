/*
 * A suspending function object that passes each move-enabled flag to the photo recycler view;
 * MoveEnabledObserver uses it as its collector.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.modify

import com.drasaren.tomodoko.databinding.FragmentDatingProfileModifyBinding

internal class PhotoMoveEnabledUpdater(
    private val binding: FragmentDatingProfileModifyBinding
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(isEnabled: Boolean) {
        binding.photoRecyclerview.updatePhotoMoveEnabled(isEnabled)
    }
}

/*
 * Suspends for as long as isMoveEnabled emits, forwarding each flag to PhotoMoveEnabledUpdater;
 * collectLatest cancels an unfinished handler call once a newer value arrives.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.modify

import com.drasaren.tomodoko.databinding.FragmentDatingProfileModifyBinding
import kotlinx.coroutines.flow.collectLatest

internal class MoveEnabledObserver(
    private val fragment: DatingProfileModifyFragment,
    private val binding: FragmentDatingProfileModifyBinding
) {
    suspend operator fun invoke() =
        fragment.viewModel.isMoveEnabled.collectLatest(PhotoMoveEnabledUpdater(binding))
}

/*
 * Suspends while collecting shouldBlockUIs and routes each value to UiBlockerVisibilityUpdater;
 * collectLatest abandons a pending update when a newer value arrives.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.modify

import com.drasaren.tomodoko.databinding.FragmentDatingProfileModifyBinding
import kotlinx.coroutines.flow.collectLatest

internal class ShouldBlockUisObserver(
    private val fragment: DatingProfileModifyFragment,
    private val binding: FragmentDatingProfileModifyBinding
) {
    suspend operator fun invoke() =
        fragment.viewModel.shouldBlockUIs.collectLatest(UiBlockerVisibilityUpdater(binding))
}

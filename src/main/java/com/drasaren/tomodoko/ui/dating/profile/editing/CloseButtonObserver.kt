/*
 * Mirrors the view model's close-button flag onto the button's visibility; observe suspends while
 * the flow keeps emitting, so it needs its own coroutine.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

import com.drasaren.tomodoko.databinding.FragmentDatingProfileEditingBinding
import kotlinx.coroutines.flow.collectLatest

class CloseButtonObserver(
    private val binding: FragmentDatingProfileEditingBinding,
    private val fragment: DatingProfileEditingFragment
) {
    suspend fun observe() {
        fragment.viewModel.shouldShowCloseButton.collectLatest(CloseButtonVisibility(binding))
    }
}

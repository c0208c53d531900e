/*
 * Passes each selectedDuration value from the fragment's view model to one SubmitButtonUpdater,
 * created once when observe starts. observe suspends while collecting, so it needs its own
 * coroutine.
 */
package com.drasaren.tomodoko.ui.profile.status

import com.drasaren.tomodoko.databinding.FragmentStatusDurationBinding
import kotlinx.coroutines.flow.collectLatest

class SelectedDurationObserver(
    private val binding: FragmentStatusDurationBinding,
    private val fragment: StatusDurationFragment
) {
    suspend fun observe() {
        fragment.viewModel.selectedDuration.collectLatest(
            SubmitButtonUpdater(binding)::update
        )
    }
}

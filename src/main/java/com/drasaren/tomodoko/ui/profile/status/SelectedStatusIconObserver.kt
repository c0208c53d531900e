/*
 * Passes each selectedStatusIcon value from the fragment's view model to one StatusIconUpdater,
 * created once when observe starts. observe suspends while collecting, so it needs its own
 * coroutine.
 */
package com.drasaren.tomodoko.ui.profile.status

import com.drasaren.tomodoko.databinding.FragmentStatusDurationBinding
import kotlinx.coroutines.flow.collectLatest

class SelectedStatusIconObserver(
    private val binding: FragmentStatusDurationBinding,
    private val fragment: StatusDurationFragment
) {
    suspend fun observe() {
        fragment.viewModel.selectedStatusIcon.collectLatest(
            StatusIconUpdater(binding, fragment)::update
        )
    }
}

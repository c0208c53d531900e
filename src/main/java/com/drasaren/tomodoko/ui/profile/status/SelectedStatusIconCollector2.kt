/*
 * Suspends while collecting the selected-icon flow and hands each value to NextButtonEnabler;
 * collectLatest cancels a handler still running when a newer value arrives.
 */
package com.drasaren.tomodoko.ui.profile.status

import com.drasaren.tomodoko.databinding.FragmentNewStatusBinding
import kotlinx.coroutines.flow.collectLatest

class SelectedStatusIconCollector2(
    private val fragment: NewStatusFragment,
    private val binding: FragmentNewStatusBinding
) {

    suspend fun collect() {
        fragment.viewModel.selectedStatusIcon.collectLatest(
            NextButtonEnabler(
                binding
            )::invoke
        )
    }

}

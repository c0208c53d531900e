/*
 * Forwards each view model message button state to the chat button.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import kotlinx.coroutines.flow.collectLatest

suspend fun MessageButtonStateObserver(
    fragment: HomeFragment,
    binding: FragmentHomeBinding,
) {
    // A newer state cancels an update still in progress.
    fragment.viewModel.messageButtonState.collectLatest {
        MessageButtonStateCollector(binding, it)
    }
}

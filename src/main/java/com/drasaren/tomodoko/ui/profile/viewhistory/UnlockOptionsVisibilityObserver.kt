/*
 * Collects shouldShowUnlockOptions with collectLatest and forwards each Boolean to an
 * UnlockOptionsVisibilityUpdater created once per observe call. The call suspends while the flow
 * is collected.
 */
package com.drasaren.tomodoko.ui.profile.viewhistory

import com.drasaren.tomodoko.databinding.FragmentViewHistoryBinding
import kotlinx.coroutines.flow.collectLatest

class UnlockOptionsVisibilityObserver(
    private val binding: FragmentViewHistoryBinding,
    private val fragment: ViewHistoryFragment,
) {
    suspend fun observe() {
        fragment.viewModel.shouldShowUnlockOptions.collectLatest(
            UnlockOptionsVisibilityUpdater(binding)
        )
    }
}

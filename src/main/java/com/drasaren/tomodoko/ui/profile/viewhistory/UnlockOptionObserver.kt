/*
 * Collects subscriptionUnlockOption with collectLatest and hands each option to an
 * UnlockOptionBinder. A binder call still running is cancelled when a newer option arrives.
 */
package com.drasaren.tomodoko.ui.profile.viewhistory

import com.drasaren.tomodoko.databinding.FragmentViewHistoryBinding
import kotlinx.coroutines.flow.collectLatest

class UnlockOptionObserver(
    private val binding: FragmentViewHistoryBinding,
    private val fragment: ViewHistoryFragment,
) {
    suspend fun observe() {
        fragment.viewModel.subscriptionUnlockOption.collectLatest(
            UnlockOptionBinder(binding, fragment)
        )
    }
}

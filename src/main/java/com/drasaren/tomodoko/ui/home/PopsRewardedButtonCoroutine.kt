/*
 * Keeps the home screen's rewarded pops button in step with the view model's flag.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import kotlinx.coroutines.flow.collectLatest

class PopsRewardedButtonCoroutine(
    private val binding: FragmentHomeBinding,
    private val fragment: HomeFragment
) {
    suspend operator fun invoke() {
        val shouldS = fragment.viewModel.shouldShowPopsRewardedButton
        // Each value goes with the binding to PopsRewardVisibilityUpdater, and collectLatest drops
        // unfinished work when a newer value arrives.
        shouldS.collectLatest { PopsRewardVisibilityUpdater(it, binding) }
    }

}

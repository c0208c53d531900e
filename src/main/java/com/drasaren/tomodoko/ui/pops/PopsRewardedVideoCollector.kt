/*
 * Watches whether a rewarded video is loaded and restyles the claim button on each change.
 * collectLatest returns only when the flow ends or the coroutine is cancelled, so callers launch
 * it in a scope.
 */
package com.drasaren.tomodoko.ui.pops

import com.drasaren.tomodoko.databinding.FragmentPopsBinding
import kotlinx.coroutines.flow.collectLatest

class PopsRewardedVideoCollector(
    private val binding: FragmentPopsBinding,
    private val fragment: PopsFragment
) {
    suspend fun collect() {
        fragment.adViewModel.isPopsRewardedVideoLoaded.collectLatest { isAvailable ->
            PopsClaimButtonUpdater(binding, fragment).update(isAvailable)
        }
    }
}

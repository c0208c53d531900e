/*
 * Collects the dating-map readiness flow until a true value opens the map; the handler then
 * cancels the received scope, ending collection.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects [HomeViewModel.isToDatingMapReady] with [CollectDatingMapReady] in [scope].
 * */
private class CollectMapReadyToDating(
    private val fragment: HomeFragment,
    private val binding: FragmentHomeBinding,
    private val mode: Int
) {
    /**
     * Pass the scope running this call, since cancelling it is what stops collection.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.viewModel.isToDatingMapReady.collectLatest(
            CollectDatingMapReady(
                fragment,
                scope,
                binding,
                mode
            )
        )
    }
}

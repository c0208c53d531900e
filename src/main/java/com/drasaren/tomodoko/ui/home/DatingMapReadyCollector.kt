/*
 * Collects isToDatingMapReady with collectLatest, passing each value to a MapReadyCollector bound
 * to this fragment and the given scope.
 */
package com.drasaren.tomodoko.ui.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class DatingMapReadyCollector(private val fragment: HomeFragment) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        fragment.viewModel.isToDatingMapReady.collectLatest(MapReadyCollector(fragment, coroutineScope)::invoke)
    }
}

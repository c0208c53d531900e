/*
 * Collects the view model's isMapReady flow so a SplashPanelVisibilityObserver updates the splash
 * panel; collectLatest abandons handling of a value when a newer one arrives.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class MapReadyObserver(
    private val binding: FragmentHomeBinding,
    private val fragment: HomeFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.isMapReady.collectLatest(SplashPanelVisibilityObserver(binding))
    }
}

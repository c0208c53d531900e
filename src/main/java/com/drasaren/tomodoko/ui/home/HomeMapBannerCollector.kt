/*
 * Collects the ad view model's home-map banner view and applies each one through
 * BannerVisibilityCollector, cancelling an unfinished update when a newer banner arrives.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class HomeMapBannerCollector(
    private val binding: FragmentHomeBinding,
    private val fragment: HomeFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.adViewModel.homeMapBannerView.collectLatest(BannerVisibilityCollector(binding))
    }
}

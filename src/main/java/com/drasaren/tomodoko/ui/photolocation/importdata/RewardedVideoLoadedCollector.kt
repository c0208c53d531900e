/*
 * Drives ImportButtonStateUpdater from the ad view model's rewarded-video-loaded flow, passing it
 * the caller's scope so the updater can cancel that scope after its first value.
 */
package com.drasaren.tomodoko.ui.photolocation.importdata

import com.drasaren.tomodoko.databinding.FragmentFootprintImportBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class RewardedVideoLoadedCollector(
    private val fragment: FootprintImportFragment,
    private val binding: FragmentFootprintImportBinding
) {
    suspend fun collect(scope: CoroutineScope) {
        fragment.adViewModel.isGeneralRewardedVideoLoaded.collectLatest(ImportButtonStateUpdater(binding, scope, fragment))
    }
}

/*
 * Collects the ad view model's rewarded-video loaded flow and passes each value to a new
 * PopsRewardButtonVisibility. collect suspends while the flow keeps emitting, and collectLatest
 * cancels handling of a value once a newer one arrives.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.score

import com.drasaren.tomodoko.databinding.FragmentPopsScoreBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

@Suppress("UNUSED", "unused")
class PopsRewardVisibilityCollector(
    private val fragment: PopsScoreFragment,
    private val binding: FragmentPopsScoreBinding,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { collect() }
    suspend fun collect() {
        fragment.adViewModel.isPopsRewardedVideoLoaded.collectLatest(PopsRewardButtonVisibility(binding))
    }
}

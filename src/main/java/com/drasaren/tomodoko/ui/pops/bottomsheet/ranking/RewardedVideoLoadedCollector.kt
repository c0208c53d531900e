/*
 * Shows the self-rank row's rewarded-video button only while a rewarded video is loaded, clicking
 * through action index 0.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking

import com.drasaren.tomodoko.databinding.FragmentPopsRankingPageBinding
import kotlinx.coroutines.flow.collectLatest

suspend fun collectRewardedVideoLoaded(fragment: PopsRankingPageFragment, binding: FragmentPopsRankingPageBinding) {
    fragment.adViewModel.isPopsRewardedVideoLoaded.collectLatest {
        // Loaded true with interval LAST_WEEK still yields false.
        val visible = it && fragment.interval != "LAST_WEEK"
        binding.rankingSelfLayout.setRewardedVideoButton(visible, PopsRankingPageClickAction(fragment, 0))
    }
}

/*
 * Feeds each value of the social feed view model's unit-distance flow into the feed refresh check.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import kotlinx.coroutines.flow.collectLatest

private suspend fun UnitDistanceCollector(
    fragment: HomeFragment,
    binding: FragmentHomeBinding,
) {
    fragment.socialFeedViewModel.unitDistanceSharedPrefLiveData.collectLatest {
        SocialFeedRefreshCollector(binding, it)
    }
}

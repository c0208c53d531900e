/*
 * Passes each social feed emission to one TimelineListCollector, built once from the fragment,
 * binding and adapter and reused for every emission; the call suspends while the flow emits, so it
 * belongs in a lifecycle-bound scope.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.profile.adapter.TimelineAdapter
import kotlinx.coroutines.flow.collectLatest

class ObserveSocialFeed(
    private val homeFragment: HomeFragment,
    private val binding: FragmentHomeBinding,
    private val timelineAdapter: TimelineAdapter
) {
    suspend operator fun invoke() {
        homeFragment.socialFeedViewModel.socialFeedFlow.collectLatest(
            homeFragment.TimelineListCollector(binding, timelineAdapter)
        )
    }
}

/*
 * Collects the map-type preference from the social feed view model and refreshes the social feed
 * sheet for each value, cancelling unfinished handling when a newer value arrives.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.databinding.FragmentHomeBinding

import kotlinx.coroutines.flow.collectLatest

class ObserveMapTypeJob(
    private val binding: FragmentHomeBinding,
    private val fragment: HomeFragment,
) {
    suspend fun run() {
        fragment.socialFeedViewModel.mapTypeSharedPrefLiveData.collectLatest { value ->
            SocialFeedNotifier(binding).onValue(value)
        }
    }
}

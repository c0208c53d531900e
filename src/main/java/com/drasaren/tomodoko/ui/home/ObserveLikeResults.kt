/*
 * Collects like results and builds a NewTimelineCollector with each one; collectLatest cancels a
 * still-suspended handler when a newer result arrives.
 */
package com.drasaren.tomodoko.ui.home

import kotlinx.coroutines.flow.collectLatest

class ObserveLikeResults(private val socialFeedViewModel: SocialFeedViewModel) {
    suspend operator fun invoke() {
        socialFeedViewModel.timelineHeartManager.likeResult.collectLatest { socialFeedViewModel.NewTimelineCollector(it) }
    }
}

/*
 * Passes each like-result query from the heart manager to a fresh TimelineQueryUpdater, cancelling
 * an unfinished update when a newer query arrives.
 */
package com.drasaren.tomodoko.ui.profile

import kotlinx.coroutines.flow.collectLatest

class TimelineLikeResultObserver(private val viewModel: TimelineViewModel) {

    suspend fun observe() {
        viewModel.timelineHeartManager.likeResult.collectLatest { query ->
            TimelineQueryUpdater(viewModel).update(query)
        }
    }
}

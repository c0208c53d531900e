/*
 * Sets the timeline loading flag, then runs LoadFriendsTimeline through requestFow. Each response
 * goes to TimelineResponseCollector, which merges the page and clears the flag.
 */
package com.drasaren.tomodoko.ui.home

import app.callbacks.CallbackDispatcher

class LoadTimelineAction(
    private val viewModel: SocialFeedViewModel,
    private val forceRefresh: Boolean,
    private val reset: Boolean
) {
    suspend operator fun invoke() {
        viewModel.isTimelineLoading.emit(true)
        val operation = LoadFriendsTimeline(viewModel, forceRefresh, reset)
        // Errors from this request show no dialog; a failure ends the loading state.
        val flow = viewModel.requestFow(
            showLoading = false,
            request = { operation() },
            onError = { _, _ -> viewModel.isTimelineLoading.value = false }
        )
        // On success the collector, not this method, resets isTimelineLoading to false.
        flow.collect(
            TimelineResponseCollector(viewModel, reset)
        )
    }
}

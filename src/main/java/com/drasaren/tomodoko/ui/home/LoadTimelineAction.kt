package com.drasaren.tomodoko.ui.home

import app.callbacks.CallbackDispatcher

class LoadTimelineAction(
    private val viewModel: SocialFeedViewModel,
    private val forceRefresh: Boolean,
    private val reset: Boolean
) {
    suspend operator fun invoke() {
        // Loading is set before the request starts. TimelineResponseCollector clears it after
        // handling the response.
        viewModel.isTimelineLoading.emit(true)
        val operation = LoadFriendsTimeline(viewModel, forceRefresh, reset)
        val callback = CallbackDispatcher(viewModel, 10)
        // Errors from this request show no dialog.
        val flow = viewModel.requestFow(
            isShowErrorDialog = false,
            operation = operation,
            callback = callback
        )
        flow.collect(
            TimelineResponseCollector(viewModel, reset)
        )
    }
}

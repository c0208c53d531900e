package com.drasaren.tomodoko.ui.profile.timeline.notification

import kotlinx.coroutines.flow.collectLatest

class PostResultObserver2(private val viewModel: SingleTimelineViewModel) {
    suspend fun observe() {
        // Suspends for as long as postResult emits. Each bundle gets a fresh handler.
        viewModel.timelinePostManager.postResult.collectLatest { bundle ->
            NotificationEventHandler(viewModel).onBundleEvent(bundle)
        }
    }
}

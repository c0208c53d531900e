package com.drasaren.tomodoko.ui.profile.timeline.notification

import com.drasaren.tomodoko.data.repo.ResponseCollector

/**
 * Calls `userRepository.timelinePost(userId, timelineId)` through
 * `requestFow` and collects the result with ResponseCollector(13),
 * passing the timelineId along.
 *
 * Side effects:
 * - Network call via userRepository.timelinePost.
 */
class TimelineNotificationLoader(
    private val viewModel: SingleTimelineViewModel,
    private val userId: String,
    private val timelineId: String
) {
    suspend operator fun invoke() {
        // Failures go to UpdateFailureHandler with 1, and responses go to ResponseCollector with
        // 13 and this timelineId. The first argument is always false here.
        viewModel.requestFow(
            false,
            { viewModel.userRepository.timelinePost(userId, timelineId) },
            UpdateFailureHandler(viewModel, 1)
        ).collect(ResponseCollector(13, viewModel, timelineId))
    }
}
